/*
 * Shows news for the listener's stock inside NewsPanel, with its own row and detail layouts.
 * rebuildBody chooses one of three bodies: a not-supported notice when popup menu code 100023 is
 * missing for the stock, the news list when listener.enabled is true, or the detail view
 * otherwise. buildTopBar follows the same enabled flag. In list mode it builds a menu title bar,
 * and in detail mode a bar with back, font and navigation buttons. The header is rebuilt before
 * the body on every rebuild.
 */
package com.drateto.finance.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.FinanceViewIds.Colors;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.FinanceViewIds.StringRes;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

public class CombinedStockNewsView extends NewsPanel implements ResponseCallback {
    protected TextView titleView;
    protected ActionPopup helper;



    /**
     * Sets the list row and detail layouts this panel uses for its news views.
     */
    public CombinedStockNewsView(ScreenContext screenContext) {
        super(screenContext);
        listRowLayout = Layout.combined_stock_news_row;
        detailLayout = Layout.combined_stock_news_detail;
    }

    @Override
    protected void rebuildBody() {
        ProgressBarLayout container = (ProgressBarLayout) getContainer();
        // The top bar is rebuilt first, then the body is cleared and refilled.
        topBar = buildTopBar((ViewGroup) container.getTopLayout());

        LinearLayout body = container.getBody();
        body.removeAllViews();
        // Without the stock news function (code 100023) only a notice is shown
        if(!TradeUiHelper.containsPopupMenuCode(listener.stock,client, Integer.toString(100023))&&(this instanceof  CombinedStockNewsView)) {
            // The not-supported layout's format string takes the stock news label as its argument;
            // the text is centred and the notice fills the body.
            View auctionView = LayoutInflater.from(this.getActivity()).inflate(Layout.combined_not_support, null);
            String notSupportText = this.getActivity().getResources().getString(
                    StringRes.combined_not_support_messages);
            String stockNewsShort = "個股新聞";
            notSupportText = String.format(notSupportText, stockNewsShort);
            ((TextView) auctionView.findViewById(Id.combined_not_support_tv))
                    .setText(notSupportText);
            ((TextView) auctionView.findViewById(Id.combined_not_support_tv)).setGravity(Gravity.CENTER);
            body.addView(auctionView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else if(listener.enabled) {
            // The list view is added without layout params, unlike the notice and detail bodies,
            // which fill the body.
            body.addView(createListView());
        } else {
            body.addView(createDetailView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected TopBar buildTopBar(ViewGroup headerLayout) {
        // backBtn stays null and bg stays 0 except in detail mode on a Small display.
        Button backBtn = null;
        int bg = 0;

        if (listener.enabled) {

        } else {
            if (displayMode == MyView.DisplayMode.Small) {
                bg = getActivity().getResources().getColor(Colors.panel_bg2);
                backBtn = new Button(getActivity());
                // The back button wraps its text in width with a height of getPixelSize(26), and
                // its click is routed as action 400009.
                int buttonHeight = getPixelSize(26);
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                backBtn.setLayoutParams(params);
                backBtn.setText(texts.getString("BACK"));
                UiStyleManager.getInstance().applyStyleBackground(pageId, "BTN COMMON", backBtn);
                backBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTopClick(400009);
                    }
                });
            }
        }

        // Border colour ends up 0 in list mode or in non-Small detail mode, and panel_bg2 in Small
        // detail mode.
        ProgressBarLayout container = (ProgressBarLayout) getContainer();
        if (container instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) container).getBorder().setBackgroundColor(bg);
        }

        TopBar topBar = null;
        // In list mode only a Small display gets a bar; otherwise the header is left as is and
        // null is returned.
        if (listener.enabled) {
            if (displayMode == MyView.DisplayMode.Small) {
                helper = MenuFactory.createMenu(this);
                headerLayout.removeAllViews();
                topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                LinearLayout alertTitleBar = new LinearLayout(getActivity());
                alertTitleBar.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout stockInfoLayout = new LinearLayout(getActivity());
                stockInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout searchLayout = new LinearLayout(getActivity());
                searchLayout.setOrientation(LinearLayout.HORIZONTAL);

                MenuFactory.addTopBarButtons(this, titleView, helper, "個股新聞 ▼", null,null,null, alertTitleBar, stockInfoLayout, searchLayout);
                topBar.setupEmptyTitleBar(1, alertTitleBar, stockInfoLayout, searchLayout, pageId);

            }
        } else {
            // Detail mode always builds a bar, clearing the header first.
            headerLayout.removeAllViews();
            topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            if (displayMode == MyView.DisplayMode.Small) {

                int styleType;
                LinearLayout btnGroup = null;
                // Buttons appear only when there are news items, with style 3; with none the style
                // is 1 and the button slot is null.
                if (newsItems != null && newsItems.length > 0) {
                    LinearLayout navigatorButtons = new LinearLayout(getActivity());
                    navigatorButtons.setOrientation(LinearLayout.HORIZONTAL);
                    addNavButtons(navigatorButtons);

                    LinearLayout fontButtons = new LinearLayout(getActivity());
                    fontButtons.setOrientation(LinearLayout.HORIZONTAL);
                    addFontButtons(fontButtons);

                    btnGroup = new LinearLayout(getActivity());
                    btnGroup.setOrientation(LinearLayout.HORIZONTAL);
                    btnGroup.addView(fontButtons);
                    btnGroup.addView(navigatorButtons);
                    styleType = 3;
                } else {
                    styleType = 1;
                }
                // The back button goes in the left slot; larger displays get no back button.
                topBar.setupEmptyTitleBar(styleType, backBtn, null, btnGroup, pageId);
            } else {
                int styleType;
                LinearLayout btnGroup = null;
                if (newsItems != null && newsItems.length > 0) {
                    // Unlike the Small layout, navigation buttons come before the font buttons
                    // here, in a single group.
                    btnGroup = new LinearLayout(getActivity());
                    btnGroup.setOrientation(LinearLayout.HORIZONTAL);
                    addNavButtons(btnGroup);
                    addFontButtons(btnGroup);
                    styleType = 3;
                } else {
                    styleType = 1;
                }
                // Larger displays use a titled bar with the STOCK_NEWS_TITLE text.
                topBar.setupTitleBarWithViewsAndFlags(texts.getString("STOCK_NEWS_TITLE"), styleType, null, btnGroup, pageId);
            }
        }

        // Null only in list mode on a non-Small display, where nothing is added to the header.
        if (topBar != null) {
            headerLayout.addView(topBar);
        }
        return topBar;
    }
}
