/*
 * Page type 224 that hosts an OptionListView, using the layout id given to setLayoutId as its sort
 * type. Back, stock selection and bottom navigation are forwarded to doAction with this page's
 * type.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.OptionListView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

/**
 * Hosts OptionListView. The saved state's offsetY replaces 100018 as the attach id.
 */
public class TradePanelPage extends ViewBase {
	int pageIndex = 0;
	int pageId = 100018;

	public TradePanelPage() {
		pageType = 224;
	}

	@Override
	public void setLayoutId(int layoutId) {
		pageIndex = layoutId;
	}

	@Override
	public void init() {
		if (pageState != null) {
			pageId = pageState.offsetY;
		}

		PadAppController context = getPageContext();
		attachView(new OptionListView(context, 0), pageId);
		// Without saved state no request is set, but the view is still attached and sorted.
		if (pageState != null) {
			setData(pageState.request);
		}
		// Here the layout id acts as the sort type, because the container is taken from the
		// attached view rather than built from a layout.
		setSortType(pageIndex);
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

	@Override public void navigateWithRequest(int targetId, int newId, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, targetId, newId, args);
	}
	
	@Override public void navigateBottom(int targetId, int newId, Request args) {
		// targetId is dropped; only newId and args are forwarded.
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, newId, args);
	}
}
