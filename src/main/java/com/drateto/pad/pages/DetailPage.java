/*
 * Shows a GoodiesView page, filled from the saved request, inside a progress-bar container, and
 * forwards back, change and stock-item navigation to doAction tagged with this page's type.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.GoodiesView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class DetailPage extends ViewBase {

	int left = 0, top = 0, right = 0, bottom = 0;

	/**
	 * The margins are only stored here, and init applies them as padding, so they must be set
	 * before init runs.
	 */
	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
	}

	public DetailPage(){
		pageType = 256;
	}

	@Override
	public void init() {
		// The order matters: the view is attached and given data before padding and attach. The
		// container is read afterwards, and it must be a ProgressBarLayout for the size-listener
		// cast.
		PadAppController ac = getPageContext();
        attachView(new GoodiesView(ac), 100211);
        setData(pageState.request);
		setPadding(left, top, right, bottom);
        attach();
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
	public void removeAt(int step) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, step);
	}

	@Override
	public void navigateBottom(int cmdId, int step, Request out) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, step, out);
	}

    @Override
	public void navigateWithRequest(int cmdId, int step, Request out) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, cmdId, step, out);
	}
}
