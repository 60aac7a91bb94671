/*
 * Order page built like the account pages: one ProgressBarLayout shows either an AccountPage (type
 * 100110) or an AccountsView (type 100058). The page registers as type 404 in every doAction call.
 * The current type and request are kept in pageState, so init, changeView and removeAt can rebuild
 * the view. Inner navigation is forwarded as an ExecOrder action.
 */
package com.drateto.pad.pages;

import android.view.View;

import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.AccountsView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;

public class OrderPage2 extends ViewBase {
    int type = 0;
    int viewType = 100110;
    int marketCode = 0;
    int sortKey = 0;
    int sortOrder = 0;
    int pageSize = 0;
    int defaultTarget = 600102;
    int borderRes = ResourceIds.Drawable2.myview_border;

    public OrderPage2() {
        // Page type sent with every doAction call so the receiver knows which page acted.
        pageType = 404;
    }

    @Override
    public void setLayoutId(int type) {
        this.type = type;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom, int defaultTarget) {
        marketCode = left;
        sortKey = top;
        sortOrder = right;
        pageSize = bottom;
        this.defaultTarget = defaultTarget;
    }

    @Override
    public void setMarginsWithDefault(int l, int t, int r, int b) {
        setBounds(l, t, r, b, 600102);
    }

    public void setBorderResource(int type) {
        borderRes = type;
    }

    /**
     * Records the target view and request in pageState before any rebuild, so a hidden page shows
     * them when it is next built.
     */
    public void changeView(int type, Request r) {
        viewType = type;
        if (pageState != null) {
            pageState.offsetY = viewType;
            pageState.request = r;
        }
        // Rebuilds only while the container is visible; a hidden page relies on the stored
        // offsetY.
        if (getContainer().getVisibility() == View.VISIBLE) {
            showContent(viewType);
            onShow();
        }
    }

    void initLayout() {
        try {
            ProgressBarLayout pb = (ProgressBarLayout) MyView.createContainer(activity, type);

            pb.getBody().setBackgroundResource(borderRes);
            container = pb;
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        if (pageState != null) {
            viewType = pageState.offsetY;
        }
        initLayout();
        showContent(viewType);
    }

    void showContent(int viewType) {
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        PadAppController controller = getPageContext();
        MyView v = null;

        // 100110 builds AccountPage and 100058 builds AccountsView; any other type leaves the
        // container empty after reset.
        if (viewType == 100110) {
            v = new AccountPage(controller);
        } else {
            if (viewType == 100058) {
                v = new AccountsView(controller);
            }
        }
        if (v != null) {
            attachView(v, viewType);
            setData(pageState.request);
            attachTo(container);
            setLayout(marketCode, sortKey, sortOrder, pageSize, defaultTarget);
            attach();
        }
    }

    @Override
    public void onShow() {
        applySize();
        onRefresh();
    }

    @Override
    public void onHide() {
        detach();
    }

    @Override
    public void navigateBottom(int from, int to, Request r) {
        // Only going from 100058 to 100110 is handled locally; every other pair, such as 100110 to
        // 100058, is forwarded as Change.
        if (from != 100058 || to != 100110) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to, r);
        } else {
            if (pageState != null) {
                // Clears snapshot history so that the rebuilt base view is what removeAt leaves
                // from.
                pageState.clearHistory();
            }
            viewType = to;
            if (pageState != null) {
                pageState.offsetY = viewType;
                pageState.request = r;
            }
            showContent(viewType);
            onShow();
        }
    }

    @Override
    public void removeAt(int tag) {
        // Pops one snapshot, which restores offsetY, and rebuilds; with none left it hands GoBack
        // to the owner with the tag.
        if (pageState.getHistorySize() > 0) {
            pageState.popSnapshot();
            viewType = pageState.offsetY;
            showContent(viewType);
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, tag);
        }
    }

    @Override
    public void navigateInner(int level, int type, Request r) {
        // Passes level, type and request through unchanged as an ExecOrder action for this page
        // type.
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.ExecOrder, pageType, level, type, r);
    }
}
