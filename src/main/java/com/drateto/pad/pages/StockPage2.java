/*
 * Stock page with two content states in one ProgressBarLayout: an EtfMenuView (100220) or a
 * WebPageView2 (100221) built from the request's first two codes. The current state is kept in
 * pageState.offsetY, where 0 means the default menu. removeAt from the web view returns to the
 * menu in place; other exits and navigation are forwarded through doAction as GoBack, GoFinish,
 * SetStockItem or Popup actions.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.EtfMenuView;
import com.drateto.finance.view.WebPageView2;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class StockPage2 extends ViewBase {
    int type = 0;
    int viewType = 100220;
    int marketCode = 0;
    int sortKey = 0;
    int sortOrder = 0;
    int pageSize = 0;
    /**
     * Passed to setMarginsWithDefault's setBounds call; showView never reads these layout fields.
     */
    int defaultTarget = 600102;

    public StockPage2() {
        pageType = 407;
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

    void initProgressBar() {
        try {
            container = (ProgressBarLayout) MyView.createContainer(activity, type);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        // An offsetY of 0 means no saved state, so the default menu view is kept.
        if (pageState != null && pageState.offsetY != 0) {
            viewType = pageState.offsetY;
        }
        initProgressBar();
        // Any stored type other than 100220 reopens the web view with the stored request.
        if (viewType == 100220) {
            showView(100220, null);
        } else {
            showView(100221, pageState.request);
        }
    }

    private void showView(int viewType, Request r) {
        // The request is stored before the view is built, so showing the menu with null also
        // clears any earlier request.
        pageState.request = r;
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        MyView v = null;
        PadAppController controller = getPageContext();

        if (viewType == 100220) {
            v = new EtfMenuView(controller);
            attachView(v, 100220);
        } else if (r != null) {
            v = new WebPageView2(controller, r.codes[0], r.codes[1]);
            attachView(v, 100221);
        }
        if (v != null) {
            setData(pageState.request);
            attachTo(container);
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
    public void removeAt(int tag) {
        // Tag 100221 means leaving the web view, which returns to the menu on this page; any other
        // tag leaves the page.
        if (tag == 100221) {
            pageState.offsetY = 100220;
            showView(100220, null);
            onShow();
        } else {
            // Resets the saved state so the next init starts from the menu.
            pageState.offsetY = 0;
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, tag);
        }
    }

    @Override
    public void replace(int tag, Request r) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, pageType, tag, r);
    }

    @Override
    public void navigateBottom(int from, int to, Request r) {
        // The target and request are stored before showView so that init can rebuild the same view
        // later.
        viewType = to;
        pageState.offsetY = viewType;
        pageState.request = r;

        showView(to, r);
    }

    @Override
    public void navigateWithRequest(int to, int type, Request r) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, to, type, r);
    }

    @Override
    public void navigateWithUrl(int titleRes, int closeRes, String urlStr) {
        // The title, close resource and URL are wrapped in RequestParams and sent with a Popup
        // action to another fragment.
        RequestPresenter.RequestParams params = new RequestPresenter.RequestParams(titleRes, closeRes, urlStr);
        doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1, params);
    }
}
