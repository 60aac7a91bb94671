/*
 * Shows a PdfReportPage in a ProgressBarLayout when the page id is 100090, which is also the
 * default when there is no pageState. init takes the id from pageState.offsetY, builds the
 * container from layoutId and calls showPage. switchPage changes the id and request, and rebuilds
 * the view only while the container is visible. Navigation and removal are passed to doAction
 * under page type 402.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.secarea.PdfReportPage;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SecureInfoPage extends ViewBase {

	public SecureInfoPage() {
        this.pageType = 402;
    }

    int layoutId = 0;
    int pageId = 100090;

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void switchPage(int newPageId, Request newRequest) {
        this.pageId = newPageId;
        if (this.pageState != null) {
            this.pageState.offsetY = this.pageId;
            // The request is replaced even when newRequest is null.
            this.pageState.request = newRequest;
        }
        // Visibility 0 is View.VISIBLE; a hidden page keeps the new id and request without
        // rebuilding.
        if (getContainer().getVisibility() == 0) {
            showPage(this.pageId);

            onShow();
        }
    }

    void initLayout() {
        try {
            this.container = ((ProgressBarLayout) MyView.createContainer(this.activity, this.layoutId));
            ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            this.container = null;
        }
    }

    @Override
    public void init() {
        if (this.pageState != null) {
            this.pageId = this.pageState.offsetY;
        }

        initLayout();

        showPage(this.pageId);
    }

    void showPage(int pageId) {
        MyView v = null;
        // The old view is detached and cleared and the container reset first, so any id other than
        // 100090 leaves it empty. For 100090, pageState must be non-null because setData reads its
        // request.
        detach();
        this.view = null;

        ((ProgressBarLayout) this.container).reset();

        PadAppController ctx = getPageContext();
        if (pageId == 100090) {
            v = new PdfReportPage(ctx);
        }
        if (v == null) {
            return;
        }
        attachView(v, pageId);

        setData(this.pageState.request);

        attachTo(this.container);

        attach();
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
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, this.pageType, Integer.valueOf(pageId), request);
    }

    @Override
    public void removeAt(int index) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, this.pageType, Integer.valueOf(index));
    }
}
