/*
 * Shows one child view at a time inside a progress-bar container: a tab page for id 100207 and a
 * web page for any other id. The current id is kept in pageId and copied into pageState.offsetY,
 * so navigation can be saved and restored. navigateBottom pushes a snapshot and switches to a new
 * page, and removeAt pops the snapshot and switches back. Every switch goes through toPopupType,
 * which detaches and resets the old view before it attaches the new one with the stored request.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class StockDogDetailFragment extends ViewBase {
    int layoutId = 0;
    /**
     * Defaults to 100003, which toPopupType maps to the web page. init overwrites it from
     * pageState when pageState exists.
     */
    int pageId = 100003;

    public StockDogDetailFragment() {
        pageType = 0xff;
    }

    void attachLayout() {
        try {
            container = (ProgressBarLayout) MyView.createContainer(activity,
                    layoutId);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception exception) {
            // If building or wiring the container throws anything, container is cleared rather
            // than left half set up.
            container = null;
        }
    }

    @Override
    public void init() {
        // Restores the id shown before, so a recreated fragment reopens on the same child page.
        if (pageState != null) {
            this.pageId = pageState.offsetY;
        }
        attachLayout();
        toPopupType(pageId);
    }

    void toPopupType(int id) {
        // The previous child is detached and the container reset before the next child is built,
        // so the old view is gone before the new one is added.
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        PadAppController host = getPageContext();
        MyView nextView;
        if (id == 100207) {
            nextView = new StockDogTabPage(host);
        } else {
            nextView = new StockDogWebPage(host);
        }
        if (nextView != null) {
            attachView(nextView, pageId);
            if (pageState != null) {
                // The child receives the request saved with the page state. When there is no
                // pageState, it is given no data.
                setData(pageState.request);
            }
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
    public void removeAt(int sender) {
        switch (sender) {
        case 100208:
        case 100209:
            // Pops the state pushed in navigateBottom, then rebuilds and shows the page for the
            // offsetY that the pop leaves.
            pageState.popSnapshot();
            pageId = pageState.offsetY;
            toPopupType(pageId);
            onShow();
            break;
        default:
            // Any other sender is passed up as a go-back action for this page type.
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, sender);
            break;
        }
    }

    @Override
    public void navigateWithRequest(int sender, int target, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, sender,
                target, request);
    }

    @Override
    public void navigateWithUrl(int sender, int target, String url) {
        RequestPresenter.RequestParams rq = new RequestPresenter.RequestParams(sender, target, url);
        // URL navigation is handed to another fragment as a popup, with sender, target and url
        // packed into RequestParams.
        doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1, rq);
    }

    @Override
    public void navigateBottom(int sender, int target, Request request) {
        // Only these three targets switch in place, and any other target is ignored. The snapshot
        // is pushed before offsetY and request are overwritten, so removeAt can come back here.
        // For example, navigateBottom(x, 100209, r) while on 100207 first saves the 100207 state
        // and then builds the web page with r.
        if (target == 100207 || target == 100208 || target == 100209) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            pageId = target;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request = request;
            }
            toPopupType(pageId);
            onShow();
        }
    }

}
