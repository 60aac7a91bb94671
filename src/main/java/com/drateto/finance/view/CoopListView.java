/*
 * Shows the coop names from the host object as a black list under a top bar. onActivityReady
 * rebuilds the body and binds an adapter that reads coopNames directly, so the row count follows
 * that array. Only the first row gets an icon and name, and tapping it requests view 100213; other
 * rows do nothing. The back key and the top bar's 400002 and 400009 actions call cancelPending.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

/**
 * 合作廠商選單
 */
public class CoopListView extends MyView implements AdapterView.OnItemClickListener, TopBar.OnTopClickListener {
    private ScreenContext host;
    private ListView listView;
    private String[] coopNames;
    private RelativeLayout layout;
    private CoopListAdapter adapter;
    final int initialIndex = 0;

    public CoopListView(ScreenContext host) {
        this.host = host;
    }

    @Override
    public void onActivityReady() {

        // Read again on every activation before the adapter is created, since getCount depends on
        // it.
        coopNames = host.getObject().getCoopNames();
        ProgressBarLayout mainContainer = (ProgressBarLayout) getContainer();
        LinearLayout body = mainContainer.getBody();
        body.removeAllViews();

        layout = (RelativeLayout) inflateView(FinanceViewIds.Layout.coop_layout);
        listView = (ListView) (layout.findViewById(FinanceViewIds.Id.coop_list_view));
        listView.setBackgroundColor(Color.BLACK);
        adapter = new CoopListAdapter();
        listView.setAdapter(adapter);
        // A zero cache colour hint turns off the list's scrolling cache colour, so the black
        // background is not painted over while scrolling.
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);

        String mainTitleText = "";

        setupTopBar(mainContainer, mainTitleText);

        // -1 is MATCH_PARENT for both width and height.
        body.addView(layout, new LinearLayout.LayoutParams(-1, -1));

    }

    /**
     * Builds a top bar only when style is 0; marginLeft equal to 1 passes flag 1, any other value
     * passes 0.
     */
    private void setupTopBar(ProgressBarLayout mainContainer, String titleText) {
        ViewGroup topLayout = mainContainer.getTopLayout();
        topLayout.removeAllViews();
        if (style == 0) {
            if (UiStyleManager.getInstance().hasStyleName()) {
                TopBar titleBar = new TopBar(getActivity());
                titleBar.setOnTopClickListener(this);
                titleBar.setupTitleBarWithViewsAndFlags(titleText, 1, null, null, pageId);
                topLayout.addView(titleBar);
            } else {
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
        switch (action) {
            case 400009:
            case 400002:
                cancelPending();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            requestWithCallback(100213, null);
        }
    }

    //選單顯示內容Adapter
    private class CoopListAdapter extends BaseAdapter {

        public CoopListAdapter() {

        }

        @Override
        public int getCount() {
            int icmain = (coopNames.length != 0 ? coopNames.length : 0);
            return icmain;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its holder when one is given; only position 0 has its icon and
         * text set, so other rows keep whatever the inflated or recycled view already shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CoopItemHolder coopItemHolder;
            if (convertView == null) {
                coopItemHolder = new CoopItemHolder();
                convertView = inflateView(FinanceViewIds.Layout.coop_list);
                coopItemHolder.icon = (ImageView) convertView.findViewById(FinanceViewIds.Id.left_image);
                coopItemHolder.nameText = (TextView) convertView.findViewById(FinanceViewIds.Id.features_name);
                convertView.setTag(coopItemHolder);
            } else {
                coopItemHolder = (CoopItemHolder) convertView.getTag();
            }

            if (position == 0) {
                coopItemHolder.icon.setImageResource(FinanceViewIds.Drawable2.stock_dog);
                coopItemHolder.nameText.setText(coopNames[position]);
            }
            return convertView;

        }
    }

    public class CoopItemHolder {
        private ImageView icon;
        private TextView nameText;
    }
}
