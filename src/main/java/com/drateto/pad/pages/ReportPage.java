/*
 * Page type 219 that hosts a NewsPage and applies the margins from setMarginsWithDefault as
 * padding when init() attaches it. Back goes to doAction as GoBack, bottom navigation as Change
 * with only the new page type and args, and stock selection as SetStockItem for another view.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.NewsPage;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class ReportPage extends ViewBase {
	int marginLeft = 0, marginTop = 0;
	int marginRight = 0, marginBottom = 0;

	public ReportPage() {
		pageType = 219;
	}

	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		marginLeft = l;
		marginTop = t;
		marginRight = r;
		marginBottom = b;
	}

	@Override
	public void init() {
		PadAppController context = getPageContext();

		attachView(new NewsPage(context), 100022);
		setData(pageState.request);
		setPadding(marginLeft, marginTop, marginRight, marginBottom);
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
	public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}
	
	@Override public void navigateBottom(int id, int newPageType,
			Request args) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, newPageType, args);
	}

	@Override public void navigateWithRequest(int targetId, int newId, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, targetId, newId, args);
	}
}
