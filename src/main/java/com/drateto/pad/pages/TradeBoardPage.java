/*
 * Page type 313 that shows stock details for the saved request and picks the view from the state's
 * offsetY: two ids get non-interactive order-info views, and any other id gets a StockDetailView.
 * The container comes from the layout id and has a fixed background. The stock code is written to
 * the saved bundle and read back into the request, so that a restored request names the same
 * stock.
 */
package com.drateto.pad.pages;

import android.os.Bundle;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.OrderStockInfo2View;
import com.drateto.finance.view.OrderStockInfo3View;
import com.drateto.finance.view.StockDetailView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds.Drawable2;

public class TradeBoardPage extends ViewBase {
	int pageIndex = 0;
	int pageId = 100139;

	int backgroundRes = Drawable2.trade_board_n;

	public TradeBoardPage() {
		pageType = 313;
	}

	@Override
	public void setLayoutId(int layoutId) {
		pageIndex = layoutId;
	}

	void loadView() {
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
		if (pageState != null) {
			pageId = pageState.offsetY;
		}

		loadView();
		
		PadAppController context = getPageContext();
		MyView newView = null;

		// Any id other than 100219 and 100140, including the default 100139, falls through to
		// StockDetailView.
		if (pageId == 100219) {
			newView = new OrderStockInfo3View(context);
			newView.setInteractive(false);
		} else if (pageId == 100140) {
			newView = new OrderStockInfo2View(context);
			newView.setInteractive(false);
		} else {
			newView = new StockDetailView(context);
		}
		
		attachView(newView, pageId);
		setData(pageState.request);
		attachTo(container);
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

	@Override public void navigateInner(int inner, int target, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, inner, target, args);
	}

	@Override
	public void navigateUp(int from, int to, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ChangeOrderPrice, pageType, from, to, args);
	}

	/**
	 * Bottom navigation does nothing on this page.
	 */
	@Override public void navigateBottom(int inner, int target, Request args) {
	}

	@Override public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}

	@Override public void onSaveState(Bundle out) {
		super.onSaveState(out);

		// Only the stock code is saved, under key stkidcode; with no request or no stock nothing
		// extra is written.
		if (pageState.request != null) {
			if (pageState.request.stock != null) {
				out.putString("stkidcode", pageState.request.stock.stockCode);
			}
		}
	}

	@Override public void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);

		// A missing stock object is created first. If no code was saved, getString returns null
		// and that null becomes the code. With no request, the saved code is not used.
		if (savedState != null) {
			if (pageState.request != null) {
				if (pageState.request.stock == null) {
					pageState.request.stock = new StockData();
				}

				pageState.request.stock.stockCode = savedState.getString("stkidcode");
			}
		}
	}

	/**
	 * Closes everything open in the attached view instead of navigating; does nothing before a
	 * view exists.
	 */
	@Override public void popToRoot() {
		if (view != null) {
			view.closeAll();
		}
	}
}
