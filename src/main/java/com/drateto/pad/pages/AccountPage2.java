/*
 * Hosts an OrderData view as page type 314, feeding it the saved request and watching the size of
 * the view's own container. Showing the page re-applies size and refreshes it, and hiding detaches
 * it. Back and finish requests are handed to doAction with this page's type.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.OrderData;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class AccountPage2 extends ViewBase {
	public AccountPage2() {
		pageType = 314;
	}

	@Override
	public void init() {
		PadAppController context = getPageContext();
		
		attachView(new OrderData(context), 100144);
		setData(pageState.request);
		attach();
		
		// The container is read from the view only after attach(), and the cast requires it to be
		// a ProgressBarLayout.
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
	public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}
	
	@Override
	public void replace(int targetPageType, Request args) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, pageType, targetPageType, args);
	}
}
