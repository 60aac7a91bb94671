/*
 * Shows a scrolling list of names from controller.getObject().getStockDogNames(), with a parallel
 * array of codes from getStockDogCodes(). onActivityReady fills both arrays, clears the body,
 * builds the top bar and adds a ListView backed by ItemListAdapter. A tap at position p sends
 * requestWithCallback(100208) carrying itemCodes[p]. The adapter counts names while the click
 * reads codes, so the two arrays must line up index for index. The back key and top-bar ids
 * 400002/400009 close the screen through cancelPending.
 */
package com.drateto.finance.view;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

/**
 * Lists item names; selecting one requests the matching item code.
 */
public class StringListView extends MyView implements AdapterView.OnItemClickListener,
        TopBar.OnTopClickListener {
    private StringTable strings;
    private String[] itemNames, itemCodes;
    /**
     * Size in pixels, read from the message_textsize dimension and applied to every row with
     * COMPLEX_UNIT_PX.
     */
    private int textSize;
    private ScreenContext controller;
    
    public static boolean active = false;
    
    public StringListView(ScreenContext controller) {
        this.controller = controller;
        strings = StringTable.getInstance();
    }
    
    @Override
    public void onActivityReady() {
        itemCodes = controller.getObject().getStockDogCodes();
        itemNames = controller.getObject().getStockDogNames();
        
        Resources r = getActivity().getResources();
        textSize = r.getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
        
        ProgressBarLayout container = (ProgressBarLayout) this.getContainer();
        LinearLayout root = container.getBody();
        // Clearing first keeps a repeated onActivityReady from stacking a second list in the body.
        root.removeAllViews();
        setupTopBar(container, strings.getString("STOCKDOG_TOP_TITLE"));
        
        ItemListAdapter adapter = new ItemListAdapter(itemNames);
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(adapter);
        // A zero cache colour hint stops the list from drawing a solid background behind its rows
        // while scrolling.
        list.setCacheColorHint(0);
        list.setDivider(r.getDrawable(FinanceViewIds.Drawable2.sepa_hori));
        list.setOnItemClickListener(this);
        
        root.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        
    }
    
    private void setupTopBar(ProgressBarLayout layout, String title) {
        ViewGroup container = layout.getTopLayout();
        container.removeAllViews();
        
        if (style == 0) {
            // When the style manager has a style name, a left button labelled with that name
            // closes the screen. Otherwise a plain title bar is used, whose flag is 1 only when
            // marginLeft is 1.
            if (UiStyleManager.getInstance().hasStyleName()) {
                Button b = new Button(getActivity());
                TopBar.applyButtonStyle(b, this.pageId);
                b.setText(UiStyleManager.getInstance().getStyleName());
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelPending();
                    }
                });
                
                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(title,
                        1,
                        b, null, this.pageId);
                container.addView(topBar);
            } else {
                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithFlags(title,
                        ((this.marginLeft == 1) ? 1 : 0),
                        this.pageId);
                container.addView(topBar);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
        // The key takes the same path as top-bar id 400002 and is always consumed.
        onTopClick(400002);
        return true;
    }
    
    @Override
    public void markFinished() {
    }
    
    @Override
    public void onTopClick(int id) {
        switch (id) {
        case 400002:
        case 400009:
            cancelPending();
            break;
        }
    }
    
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes itemCodes directly, so tapping the third row sends itemCodes[2]
        // whatever name that row shows.
        requestWithCallback(100208, new Request(itemCodes[position]));
    }
    
    /**
     * The custom adapter for displaying Strings
     */
    private class ItemListAdapter extends BaseAdapter {
        /**
         * This is the same array the view passed in, not a copy.
         */
        private String[] items;
        
        public ItemListAdapter(String[] items) {
            this.items = items;
        }
        
        @Override
        public int getCount() {
            return items.length;
        }
        
        @Override
        public Object getItem(int position) {
            return items[position];
        }
        
        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always the LinearLayouts built below, with the TextView as child
            // 0, and the else branch relies on that.
            LinearLayout layout = (LinearLayout) convertView;
            if (layout == null) {
                layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                TextView textView = new TextView(getActivity());
                textView.setTextColor(0xff000000);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(items[position]);
                textView.setGravity(Gravity.CENTER);
                // A 30 px left padding only; the text is centered within the TextView.
                textView.setPadding(30, 0, 0, 0);
                layout.addView(textView);
            } else {
                TextView textView = (TextView) layout.getChildAt(0);
                textView.setText(items[position]);
            }
            return layout;
        }
    }
    
}
