/*
 * Shows a single alert-setup view under id 100163, built once in init with the request held in
 * pageState, and hands every navigation request back up through doAction as a Change or a GoBack.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.AlertSetupView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class QueryPage extends ViewBase {
    public QueryPage() {
        pageType = 243;
    }

    @Override
    public void init() {
        PadAppController controller = getPageContext();
        com.drateto.finance.core.MyView uiContainer = new AlertSetupView(controller);
        attachView(uiContainer, 100163);
        setData(pageState.request);
        attach();
        // Unlike pages that create their own container, this one takes the container the attached
        // view ended up in, so it is read only after attach.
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
    public void removeAt(int page) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, page);
    }

    @Override
    public void navigateBottom(int from, int to, Request s) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to, s);
    }
}
