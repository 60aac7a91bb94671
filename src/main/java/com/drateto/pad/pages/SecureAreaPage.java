/*
 * Hosts a BranchReportView whose id is pageState.offsetY, fed pageState.request and sorted by the
 * value given through setLayoutId. init attaches the view first and then takes its container as
 * the page's own to receive size changes. Bottom navigation goes to another view as a Change under
 * page type 401, and removal goes back through doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.secarea.BranchReportView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SecureAreaPage extends ViewBase {
    public SecureAreaPage() {
        this.pageType = 401;
    }

    int pageId = 0;

    @Override
    public void setLayoutId(int layoutId) {
        // The layout id is stored in pageId and reaches the view only as its sort type in init.
        this.pageId = layoutId;
    }

    @Override
    public void init() {
        PadAppController ctx = getPageContext();
        attachView(new BranchReportView(ctx), this.pageState.offsetY);

        setData(this.pageState.request);

        setSortType(this.pageId);

        attach();

        this.container = getViewContainer();
        ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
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
    public void navigateBottom(int from, int pageId, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, this.pageType, Integer.valueOf(pageId), request);
    }

    @Override
    public void removeAt(int index) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, this.pageType, Integer.valueOf(index));
    }
}
