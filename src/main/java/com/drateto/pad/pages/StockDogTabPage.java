/*
 * Builds a swipeable set of tabs, one per configured group, each holding a scrolling list of named
 * items. Tapping an item sends its code and name under id 100209 through requestWithCallback.
 * Group keys and titles are read from the host settings in onActivityReady, and each group's items
 * are read under the key plus _Code and _Name. The pages sit in a ViewPager fed by a private
 * adapter, with a tab strip above them. The chosen tab is saved to default shared preferences, so
 * the page reopens on the last tab used.
 */
package com.drateto.pad.pages;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.PagerSlidingTabStrip;
import com.drateto.finance.widget.TopBar;
import com.drateto.pad.ResourceIds;

import java.util.ArrayList;

public class StockDogTabPage extends MyView implements 
    AdapterView.OnItemClickListener, TopBar.OnTopClickListener {
    private ViewPager viewPager;
    /**
     * Group keys, index-aligned with tabTitles. onItemClick also reads them by position.
     */
    private String[] tabKeys;
    private String[] tabTitles;
    private ScreenContext host;
    private StringTable stringTable;
    /**
     * One scroll view per tab, built once in onActivityReady and shared with the adapter.
     */
    private ArrayList<View> pageViews;
    private TabPagerAdapter tabAdapter;

    public StockDogTabPage(ScreenContext host) {
        this.host = host;
        this.stringTable = StringTable.getInstance();
    }

    @Override
    public void onActivityReady() {
        tabKeys = host.getObject().getStockDogCodes();
        tabTitles = host.getObject().getStockDogNames();
        
        getActivity().getResources();
        final ProgressBarLayout layout = (ProgressBarLayout) getContainer();
        final LinearLayout body = layout.getBody();
        // Clears whatever an earlier call added, so each call rebuilds the body from scratch.
        body.removeAllViews();

        setupTopBar(layout, stringTable.getString("STOCKDOG_TOP_TITLE"));
        
        pageViews = new ArrayList<View>();
        
        // The loop counts tabs from the titles, so tabKeys needs at least as many entries.
        for (int i = 0; i < tabTitles.length; i++) {
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.setBackgroundColor(getActivity().getResources().getColor(ResourceIds.ColorRes.black));
            
            LinearLayout scrollViewLinearLayout = new LinearLayout(getActivity());
            scrollViewLinearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollViewLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            
            String codeKey = tabKeys[i] + "_Code";
            String nameKey = tabKeys[i] + "_Name";
            // For a key K, codes are read from K_Code and names from K_Name. Items are counted
            // from the names, so the code list must be at least as long.
            String[] stockDogCodes = host.getObject().getInfo(codeKey);
            String[] stockDogNames = host.getObject().getInfo(nameKey);
            
            for(int j = 0; j < stockDogNames.length; j++) {
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(ResourceIds.Layout.item_tab_item, null);
                ((TextView)item.findViewById(ResourceIds.Id.text)).setText(stockDogNames[j]);
                // Captured per item, so each click sends that item's own code and name.
                final String[] pair = new String[] {stockDogCodes[j], stockDogNames[j]};
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestWithCallback(100209, new Request(pair));
                    }
                });
                scrollViewLinearLayout.addView(item);
            }
            scrollView.addView(scrollViewLinearLayout);

            pageViews.add(scrollView);
        }
        
        tabAdapter = new TabPagerAdapter(pageViews, tabTitles);
        viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(tabAdapter);
        
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(getActivity());
        tabStrip.setUnderlineHeight(1);
        // Tab clicks and swipes both hide the keyboard and then end in selectTab, which also saves
        // the choice.
        tabStrip.setOnTabListener(new PagerSlidingTabStrip.OnTabListener() {
            @Override
            public void onTabClick(int clickedTab) {
                hideKeyboard();
                selectTab(clickedTab);
            }
        });
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int selectedTab) {
                hideKeyboard();
                selectTab(selectedTab);
            }
        });
        // Restores the last saved tab, defaulting to 0. The preference key is the class's simple
        // name followed by TAB, which gives StockDogTabPageTAB here.
        int defaultTab = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(getClass().getSimpleName() + "TAB", 0);
        selectTab(defaultTab);
        
        // The tab strip is added before the pager, so it sits above it in the body.
        body.addView(tabStrip);
        body.addView(viewPager);
    }
    
    private void selectTab(int tabIndex) {
        // Moves the pager and saves the index with commit, which writes synchronously.
        viewPager.setCurrentItem(tabIndex);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
            .putInt(getClass().getSimpleName() + "TAB", tabIndex).commit();
    }

    private void setupTopBar(final ProgressBarLayout layout, String title) {
        ViewGroup view = layout.getTopLayout();
        view.removeAllViews();
        // Only style 0 gets a top bar. Other styles leave the top layout empty after it is
        // cleared.
        if (style == 0) {
            // When a style name is set, the bar gets an extra button labelled with that name that
            // calls cancelPending, just like the back buttons.
            if (UiStyleManager.getInstance().hasStyleName()) {
                Button btn = new Button(getActivity());
                TopBar.applyButtonStyle(btn, pageId);
                btn.setText(UiStyleManager.getInstance().getStyleName());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelPending();
                    }
                });

                TopBar vw = new TopBar(getActivity());
                vw.setOnTopClickListener(this);
                vw.setupTitleBarWithViewsAndFlags(title, 1, btn, null, pageId);
                view.addView(vw);
            } else {
                TopBar vw = new TopBar(getActivity());
                vw.setOnTopClickListener(this);
                // The second flag is 1 only when marginLeft is 1, and 0 otherwise.
                vw.setupTitleBarWithFlags(title, marginLeft==1? 1:0, pageId);
                view.addView(vw);
            }
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Any key press is treated as back button 400002 and reported as handled.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int clickedButtonId) {
        // Buttons 400009 and 400002 call cancelPending, and any other button does nothing.
        if (clickedButtonId == 400009 || clickedButtonId == 400002) {
            cancelPending();
        }
    }

    @Override
    public void markFinished() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the group key at the clicked position under 100208, so position must index
        // tabKeys.
        requestWithCallback(100208, new Request(tabKeys[position]));
    }
    
    /**
     * Hide the keyboard.
     */
    public void hideKeyboard() {
        // The soft keyboard is hidden only when a view has focus, using that view's window token.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getWindow().getCurrentFocus();
        if (currentFocus!=null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    
    
    /**
     * Serves prebuilt views. instantiateItem adds the view for a position to the pager and returns
     * that view as its key, isViewFromObject matches keys by identity, and destroyItem removes the
     * view again.
     */
    private class TabPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;
        private String[] titles;

        public TabPagerAdapter(ArrayList<View> pageViews, String[] titles) {
            this.pageViews = pageViews;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The count follows the titles, not the list size, and is 0 when the list is null.
            return (pageViews == null) ? 0 : titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }
}
