/*
 * Page type 312 whose container is built from the layout id given to setLayoutId, gets a fixed
 * background and holds an OrderStockPager fed by the saved request. Side navigation and stock
 * selection go to doAction at AnotherView level, and removal goes back at View level.
 */
package com.drateto.pad.pages;

import android.os.Bundle;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.OrderStockPager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds.Drawable2;

public class CoverPage extends ViewBase {
	int pageIndex = 0, backgroundRes = Drawable2.acc_trade_cover_bg;
	OrderStockPager stockPager;

	public CoverPage() {
		pageType = 312;
	}

	@Override
	public void setLayoutId(int layoutId) {
		pageIndex = layoutId;
	}

	void loadView() {
		// Any exception while building or casting the container leaves container null instead of
		// ending init().
		try {
	        ProgressBarLayout main = (ProgressBarLayout) MyView.createContainer(activity, pageIndex);

	        main.getBody().setBackgroundResource(backgroundRes);

			container = main;
			((ProgressBarLayout) container).setOnSizeChangedListener(this);
		} catch (Exception e) {
			container = null;
		}
	}

	@Override
	public void init() {
		loadView();
		
		PadAppController context = getPageContext();
		stockPager = new OrderStockPager(context);
		attachView(stockPager, 100138);
		setData(pageState.request);
		attachTo(container);
		attach();
	}

	@Override public void onSaveState(Bundle out) {
		super.onSaveState(out);
	}

	@Override public void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
	}

	@Override public void onShow() {
		applySize();
		onRefresh();
	}

	@Override public void onHide() {
		detach();
	}

	@Override public void navigateSide(int from, int to, Request args) {
		// from and to are passed through unchanged as a Change action.
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, pageType, from, to, args);
	}

	@Override public void navigateWithRequest(int targetId, int newId, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, targetId, newId, args);
	}

	@Override public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}
}
