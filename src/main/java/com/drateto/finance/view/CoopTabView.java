/*
 * Builds a tabbed pager with one page per coop menu title from the host object. Each page is a
 * scrolling column of rows whose texts and URLs come from the info keys
 * COOP_SUBMENU_NAME_STOCK_DOG_ and COOP_SUBMENU_URL_STOCK_DOG_ plus the menu code; tapping a row
 * requests view 100214 with its text and URL. A PagerSlidingTabStrip is bound to the ViewPager,
 * and both tab taps and page swipes go through selectTab. selectTab moves the pager and saves the
 * index in default shared preferences under the class simple name plus "TAB", and that index is
 * restored on the next activation. The back key and the top bar's 400002 and 400009 actions call
 * cancelPending.
 */
package com.drateto.finance.view;

import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.PagerSlidingTabStrip;
import com.drateto.finance.widget.TopBar;

import java.util.ArrayList;

public class CoopTabView extends MyView implements TopBar.OnTopClickListener{
	
	private ScreenContext host;
	private ViewPager viewPager;
	/**
	 * Parallel to menuTitles: entry i gives the info key suffix for page i, so it needs at least
	 * as many entries as there are titles.
	 */
	private String[] menuCodes;
	private String[] menuTitles;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Every page is built up front and kept here; the adapter only attaches and detaches them.
	 */
	private ArrayList<View> pages;
	
	public CoopTabView(ScreenContext host) {
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		menuCodes = this.host.getObject().getCoopMenuCodesStockDog();
		menuTitles = this.host.getObject().getCoopMenuNamesStockDog();
        ProgressBarLayout mainContainer = (ProgressBarLayout) getContainer();
        
        LinearLayout body = mainContainer.getBody();
        body.removeAllViews();
        
        String mainTitleText = "";
        setupTopBar(mainContainer, mainTitleText);
        
        pages = new ArrayList<View>();
		// One page is built for each title, each with its own ScrollView and vertical column.
		for ( int i = 0; i < menuTitles.length; i++ ) {
			final ScrollView scrollView = new ScrollView(getActivity());
			
			FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			scrollView.setLayoutParams(scrollViewParams);
			scrollView.setBackgroundColor(getActivity().getResources().getColor(FinanceViewIds.Colors.black));
			
			final LinearLayout scrollViewLayout = new LinearLayout(getActivity());
			scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			scrollViewLayout.setLayoutParams(scrollViewLayoutParams);
			
			String itemKey = "COOP_SUBMENU_NAME_STOCK_DOG_"+menuCodes[i];
			String targetKey = "COOP_SUBMENU_URL_STOCK_DOG_"+menuCodes[i];
			
			String[] itemText = this.host.getObject().getInfo(itemKey);
			// Parallel to itemText, so it needs at least as many entries as there are row texts.
			final String[] urlText = this.host.getObject().getInfo(targetKey);
			
			
			for ( int j = 0; j < itemText.length; j++ ) {
				RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.item_tab_item, null);
	
				TextView itemTextview = (TextView) view.findViewById(FinanceViewIds.Id.text);
				itemTextview.setText(itemText[j]);
				itemTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				
				// Captured per row so each click listener sends its own text and URL pair.
				final String[] itemInfo = {itemText[j], urlText[j]};
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						requestWithCallback(100214, new Request(itemInfo));
					}
				});
				
				scrollViewLayout.addView(view);
			}
			
			scrollView.addView(scrollViewLayout);
			pages.add(scrollView);
		}
		
		pagerAdapter = new TabPagerAdapter(pages, menuTitles);
		
		viewPager = new ViewPager(getActivity());
		viewPager.setAdapter(pagerAdapter);
		
		PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(getActivity());
		tabStrip.setUnderlineHeight(1);
		tabStrip.setTextSize(18);
		
		tabStrip.setOnTabListener(new PagerSlidingTabStrip.OnTabListener() {
			@Override
			public void onTabClick(int position) {
				selectTab(position);
			}
		});
		// Once bound, swipes reach selectTab through the strip's page-change listener, so a swiped
		// tab is saved as well.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Defaults to 0 on first use; ViewPager limits an out-of-range index to the available
		// pages.
		int selectetTab = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(getClass().getSimpleName()+"TAB", 0);
		// Also writes the restored index back to the preferences.
		selectTab(selectetTab);
		
		// The tab strip is added before the pager.
		body.addView(tabStrip);
		body.addView(viewPager);
	}
	
	private class TabPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private String[] titles;

		public TabPagerAdapter(ArrayList<View> views, String[] titles) {
			this.views = views;
			this.titles = titles;
		}

  	
		@Override
		public int getCount() {
			// Counts titles, not views; both are built with the same length in onActivityReady.
			return views == null ? 0 : titles.length;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are used as their own keys, so a view matches only its own object.
			return view == object;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		
		/**
		 * Attaches the prebuilt page; destroyItem only detaches it, and the page stays in the list
		 * for reuse.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
		
	}
	
    /**
     * Builds a top bar only when style is 0; marginLeft equal to 1 passes flag 1, any other value
     * passes 0.
     */
    private void setupTopBar(ProgressBarLayout mainContainer, String titleText) {
        ViewGroup topLayout = mainContainer.getTopLayout();
        topLayout.removeAllViews();
        if ( style == 0 ){
        	if ( UiStyleManager.getInstance().hasStyleName() ) {
	            TopBar titleBar = new TopBar(getActivity());
	            titleBar.setOnTopClickListener(this);
	            titleBar.setupTitleBarWithViewsAndFlags(titleText, 1, null, null, pageId);
	            topLayout.addView(titleBar);
        	}
        	else{
	            TopBar titleBar = new TopBar(getActivity());
	            titleBar.setOnTopClickListener(this);
	            titleBar.setupTitleBarWithFlags(titleText, marginLeft != 1 ? 0 : 1, pageId);
	            topLayout.addView(titleBar);
        	}
        }
    }
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
    	return true;
    }

	@Override
	public void onTopClick(int action) {
		switch( action ){
		case 400009:
		case 400002:
            cancelPending();
			break;
		}
	}
	
	/**
	 * commit writes synchronously, so the saved tab is stored before this method returns.
	 */
	private void selectTab(int position) {
		viewPager.setCurrentItem(position);
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt(getClass().getSimpleName()+"TAB", position).commit();
	}
}
