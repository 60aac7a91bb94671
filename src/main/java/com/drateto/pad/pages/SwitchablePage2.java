/*
 * A quote page of page type 233 whose view is built lazily. init creates the black-bodied
 * container and builds the view only if pageState already has a request; otherwise the first
 * onEvents call builds it. The view goes under view id 100145: a HorizontalQuoteView in portrait,
 * a QuoteListView otherwise. Bottom navigation is ignored and back requests are forwarded through
 * doAction.
 */
package com.drateto.pad.pages;

import android.graphics.Color;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.HorizontalQuoteView;
import com.drateto.finance.view.QuoteListView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SwitchablePage2 extends ViewBase {

	int mode = 0;
	public SwitchablePage2() {
		pageType = 233;
	}

	@Override
	public void setLayoutId(int id) {
		mode = id;
	}

	void initLayout() {
		try {
			ProgressBarLayout ll = (ProgressBarLayout)MyView.createContainer(activity, mode);
			ll.getBody().setBackgroundColor(Color.BLACK);
			container = ll;
			ll.setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
		}
	}

	@Override
	public void onEvents(StockData[] sds) {
		if (pageState.request != null)
			pageState.request.stocks = sds;
		if (view == null)
			buildPageView();
		onShow();
	}

	@Override
	public void init() {
		initLayout();
		if (pageState.request != null)
			buildPageView();
	}

	void buildPageView() {
		PadAppController pc = getPageContext();
		MyView k = null;
		// Orientation is read only when the view is built. Since onEvents builds only when view is
		// null, a later event keeps the first choice.
		if (DeviceUtils.isPortrait(activity))
			k = new HorizontalQuoteView(pc);
		else
			k = new QuoteListView(pc);
		attachView(k, 100145);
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
	public void navigateBottom(int id, int index, Request rq) {
		
	}

	@Override
	public void onHide() {
		detach();
	}

	@Override
	public void removeAt(int index) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}
}
