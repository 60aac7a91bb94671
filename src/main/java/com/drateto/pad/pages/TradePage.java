/*
 * Hosts account views in one bordered container, rebuilding the view chosen by the page id kept in
 * pageState.offsetY. Forward moves from 100111 push a pageState snapshot before swapping, and
 * removeAt pops it to return, so the history stack and offsetY must move together. The screen
 * orientation seen at init decides whether hiding a 100110 view also pops back. Other moves, order
 * requests and stock-id requests go up through doAction.
 */
package com.drateto.pad.pages;

import android.content.res.Configuration;
import android.os.Bundle;

import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.AccountsView;
import com.drateto.finance.account.ChangePasswordView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.UrlWebView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.util.AppSettings;

public class TradePage extends ViewBase {
    int layoutId = 0, pageId = 100111;
    int style = 0, marginLeft = 0, marginTop = 0, marginRight = 0, defaultPageId = 600102;
    int orientation;
    /**
     * Drawable used as the body background; set it with setBorderResId before init, since
     * createPageLayout reads it once.
     */
    int borderResId = ResourceIds.Drawable2.myview_border;

    public TradePage() {
        pageType = 301;
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void setBounds(int style, int marginLeft, int marginTop, int marginRight, int defaultPageId) {
        this.style = style;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.defaultPageId = defaultPageId;
    }

    @Override
    public void setMarginsWithDefault(int style, int marginLeft, int marginTop, int marginRight) {
        setBounds(style, marginLeft, marginTop, marginRight, 600102);
    }

    public void setBorderResId(int borderResId) {
        this.borderResId = borderResId;
    }

    void createPageLayout() {
        try {
            ProgressBarLayout progressBarLayout = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            progressBarLayout.getBody().setBackgroundResource(borderResId);
            container = progressBarLayout;
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        if (pageState != null) {
            pageId = pageState.offsetY;
        }
        createPageLayout();
        toPopupType(pageId);
        // Recorded for onHide, which compares it with the orientation at hide time.
        Configuration configuration = getActivity().getResources().getConfiguration();
        orientation = configuration.orientation;
    }

    /**
     * Every id yields a view. Four ids get AccountPage, whose flag is true when the home page id
     * is 4; 100080 gets UrlWebView; any other id, including the 100111 default, gets AccountsView.
     */
    void toPopupType(int pageId) {
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        MyView uiContainer = null;
        PadAppController controller = getPageContext();
        if (pageId == 100110 || pageId == 100119 || pageId == 100121 || pageId == 100178) {
            uiContainer = new AccountPage(controller, AppSettings.getInstance().getHomePageId() == 4);
        } else if (pageId == 100080) {
            uiContainer = new UrlWebView(controller);
        } else {
            uiContainer = new AccountsView(controller);
        }
        if (uiContainer != null) {
            attachView(uiContainer, pageId);
            setData(pageState.request);
            attachTo(container);
            setLayout(style, marginLeft, marginTop, marginRight, defaultPageId);
            attach();
        }
    }


    @Override
    public void onShow() {
        applySize();
        onRefresh();
    }

    /**
     * Hiding a 100110 view pops back to the previous page only when the orientation matches the
     * one recorded at init, so a hide with a different orientation keeps 100110 in offsetY for the
     * next build.
     */
    @Override
    public void onHide() {
        if (pageState.offsetY == 100110) {
            Configuration configuration = getActivity().getResources().getConfiguration();
            if (orientation == configuration.orientation) {
                pageState.popSnapshot();
                pageId = pageState.offsetY;
            }
        }
        detach();
    }

    @Override
    public void navigateInner(int viewId, int requestCode, Request s) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.ExecOrder, pageType, viewId, requestCode, s);
    }

    @Override
    public void navigateWithUrl(int viewId, int requestCode, String code) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockID, pageType, viewId, requestCode, code);
    }

    @Override
    public void navigateBottom(int from, int to, Request s) {
        // The push comes before offsetY is overwritten, so the snapshot holds 100111 as the return
        // point.
        if (from == 100111 && (to == 100110 || to == 100119)) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            pageId = to;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request = s;
            }
            toPopupType(pageId);
            onShow();
        } else if (from == 100111 && to == 100103) {
            // The password view is built and readied directly with this page as navigator, without
            // replacing the hosted view or touching pageState.
            PadAppController controller = getPageContext();
            com.drateto.finance.core.MyView uiContainer = new ChangePasswordView(controller);
            uiContainer.setNavigator(this);
            uiContainer.setViewId(to);
            uiContainer.setListener(s);
            uiContainer.onActivityReady();
        } else if (from == 100110 && to == 100080) {
            pageId = to;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request = s;
            }
            toPopupType(pageId);
            onShow();
        } else if (from == 100205 && to == 100110) {
            // offsetY is set to 100111 before the push, so going back from 100110 lands on 100111
            // rather than 100205.
            if (pageState != null) {
                pageState.offsetY = 100111;
                pageState.pushSnapshot();
            }
            pageId = to;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request = s;
            }
            toPopupType(pageId);
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to, s);
        }
    }

    /**
     * A request with autoRefresh set always goes back through doAction. Otherwise the page pops
     * locally only when history is non-empty and page is 100110, 100119 or 100080. For example,
     * page 100119 with one snapshot pops to its saved id, while the same page with no history goes
     * back through doAction.
     */
    @Override
    public void removeAt(int page) {
        if (pageState.request != null && pageState.request.autoRefresh) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, page);
        } else if (pageState.getHistorySize() <= 0
                || (page != 100110 && page != 100119 && page != 100080)) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, page);
        } else {
            pageState.popSnapshot();
            pageId = pageState.offsetY;
            toPopupType(pageId);
            onShow();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
    }
}
