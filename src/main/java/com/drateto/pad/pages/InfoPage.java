/*
 * An information page of page type 236 that shows one web view under view id 100149 and has no
 * padding settings. After attach it takes its container from the attached view and listens for
 * size changes. It forwards string-keyed page changes through doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.WebHomeView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class InfoPage extends ViewBase {

	public InfoPage() {
		pageType = 236;
	}

	@Override
	public void init() {
		PadAppController pc = getPageContext();
		MyView k = null;

		k = new WebHomeView(pc);
		attachView(k, 100149);

		// pageState must be set before init, because its request is read here without a null
		// check.
		setData(pageState.request);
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
	public void navigateTo(int oldId, String type, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, type, rs);
	}
}
