/*
 * Wraps a single web view with page id 100020, choosing its class from the configured page step,
 * and passes its navigation to the host through doAction. init attaches the view, applies the
 * stored margins, hands it the saved request and attaches it. Only after that does init take the
 * resulting container and register for size changes.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.WebAfterView2;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class StockDogInfoFragment extends ViewBase {
    /**
     * Margins read by init. setMarginsWithDefault only stores new values, so it must be called
     * before init for them to take effect.
     */
    private int marginLeft = 1, marginTop = 0,
            marginRight = 0, marginBottom = 0;
    
    public StockDogInfoFragment() {
        pageType = 0xdc;
    }

    @Override
    public void init() {
        PadAppController host = getPageContext();
        MyView nextView;
        int pageId = 100020;
        // Page step 2 selects the second web view class, and any other value selects the first.
        if (AppConfig.getInstance().getPageStep()==2) {
            nextView = new WebAfterView2(host);
        } else {
            nextView = new WebAfterView(host);
        }
        attachView(nextView, pageId);
        setPadding(marginLeft, marginTop, marginRight, marginBottom);
        setData(pageState.request);
        attach();

        // The container is taken from the attached view after attach, instead of being created
        // here as in the detail fragment.
        container = getViewContainer();
        ((ProgressBarLayout) container).setOnSizeChangedListener(this);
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
        // Only a close from its own view 100020 goes back, and other senders are ignored.
        if (sender ==100020) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, sender);
        }
    }

    @Override
    public void navigateWithRequest(int sender, int target, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType,
                sender, target,  request);
    }

    @Override
    public void navigateBottom(int sender, int target, Request request) {
        // Bottom navigation asks the host to change this view to target, carrying the request. The
        // sender is not passed on.
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, target, request);
    }
    
    @Override
    public void goBackTo(int target) {
        // The target argument is ignored, and going back is sent as a hide action to another view.
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Hide, pageType);
    }
    
    @Override
    public void setMarginsWithDefault(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }
}
