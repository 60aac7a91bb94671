/*
 * Hosts one content view, looked up by id 100204, inside a ProgressBarLayout container and
 * rebuilds it when the user navigates. init restores the view type kept in pageState, creates the
 * container, then calls showContent. showContent detaches the old view, resets the container, and
 * attaches the new view with the stored request and layout values. navigateBottom and removeAt
 * either rebuild in place or pass the step to doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.ResourceIds;

public class AccountListPage extends ViewBase {
    /**
     * Container layout id handed to MyView.createContainer; it must be set through setLayoutId
     * before init.
     */
    int type = 0;
    int viewType = 100110;
    int marketCode = 0;
    int sortKey = 0;
    int sortOrder = 0;
    int pageSize = 0;
    int defaultTarget = 600102;
    int borderRes = ResourceIds.Drawable2.myview_border;

    public AccountListPage() {
        pageType = 403;
    }

    @Override
    public void setLayoutId(int type) {
        this.type = type;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom, int defaultTarget) {
        // The five bounds are stored only to be passed on, in this order, to setLayout in
        // showContent.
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

    void initLayout() {
        try {
            // If creation or the cast fails, container stays null and no listener is registered.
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
        // pageState.offsetY holds the view type rather than a scroll offset, so reopening the page
        // shows the same view.
        if (pageState != null) {
            viewType = pageState.offsetY;
        }
        initLayout();
        showContent(viewType);
    }

    void showContent(int viewType) {
        // The old view is detached before the field is cleared and the container is reset, so no
        // stale view stays attached.
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        MyView v = findView(100204);

        if (v != null) {
            attachView(v, viewType);
            // This reads pageState.request, so pageState must be non-null here even though init
            // checks it.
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
        // Only the exact pair 100057 to 100110 is handled here; for example 100057 to 100058 goes
        // up as a Change action.
        if (from != 100057 || to != 100110) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to, r);
        } else {
            if (pageState != null) {
                // History is cleared so that a later removeAt goes back out of the page instead of
                // popping an older view.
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
        // One snapshot is popped, which restores offsetY, and the view is rebuilt from it; with no
        // history the page asks for GoBack.
        if (pageState.getHistorySize() > 0) {
            pageState.popSnapshot();
            viewType = pageState.offsetY;
            showContent(viewType);
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, tag);
        }
    }
}
