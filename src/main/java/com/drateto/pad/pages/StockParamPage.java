/*
 * Page type 84 that shows a web page, built from a two-element argument array given at
 * construction, inside a container made from the layout id. init() takes the page id from the
 * saved state's offsetY and attaches the WebPageView under that id with the stored bounds and
 * gravity. What back and bottom navigation do depends on the account's broker code.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.WebPageView;
import com.drateto.pad.page.PageBase;
import com.drateto.securities.object.ACCInfo;

public class StockParamPage extends ViewBase {
	int pageIndex = 0;
	int pageId = 101001;
	int left = 0, top = 0, right = 0, bottom = 0;
	int gravity = 600102;
	String[] webArgs;

	public StockParamPage(String[] params) {
		pageType = 84;

		// Only an array of exactly two strings yields a view; any other array, or null, leaves the
		// page empty after toPopupType.
		webArgs = params;
	}

	@Override
	public void setLayoutId(int layoutId) {
		pageIndex = layoutId;
	}

	@Override
	public void setBounds(int l, int t, int r, int b, int g) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		gravity = g;
	}

	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		// The current gravity is kept rather than being reset to a fixed default.
		setBounds(l, t, r, b, gravity);
	}

	void loadContainer() {
		try {
			container = (ProgressBarLayout) MyView.createContainer(activity, pageIndex);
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

		loadContainer();

		toPopupType(pageId);
	}

	void toPopupType(int popupId) {
		detach();
		view = null;

		((ProgressBarLayout) container).reset();

		PadAppController context = getPageContext();

		MyView newView = null;

		if (webArgs != null && webArgs.length == 2) {
			newView = new WebPageView(context, webArgs[0], webArgs[1]);
		}

		if (newView != null) {
			attachView(newView, popupId);
			setData(pageState.request);
			attachTo(container);
			setLayout(left, top, right, bottom, gravity);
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
	public void removeAt(int targetPageType) {
		// For the broker code checked here, removal finishes the whole activity instead of going
		// back.
		if(ACCInfo.getInstance().getBrokerCode().equals("MEGA")){
			((PageBase) getActivity()).finishActivity();
		}
		else {
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
		}
	}

	@Override public void navigateBottom(int id, int newId, Request args) {
		// For other broker codes bottom navigation does nothing; for the matching one the fragment
		// is changed by newId and args are dropped.
		if(ACCInfo.getInstance().getBrokerCode().equals("MEGA")){
			doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, pageType, newId);
		}
	}
}
