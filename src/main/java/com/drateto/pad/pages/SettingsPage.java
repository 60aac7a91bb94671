/*
 * A function page of page type 234 that hosts a HomeFunctionPage under view id 100147. It is
 * padded by the layout id and margins stored through setMarginsWithDefault. After attach it takes
 * its container from the attached view and listens to its size changes. Back, bottom and
 * string-keyed navigation are forwarded unchanged through doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.HomeFunctionPage;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SettingsPage extends ViewBase {

	int mode = 0;
	int left = 0, top = 0, bottom = 0;

	public SettingsPage() {
		pageType = 234;
	}

	/**
	 * Only stores the values. They are applied when init calls setPadding, so this must be called
	 * before init.
	 */
	@Override
	public void setMarginsWithDefault(int layoutId, int l, int t, int b) {
		mode = layoutId;
		left = l;
		top = t;
		bottom = b;
	}

	@Override
	public void init() {
		PadAppController pc = getPageContext();
		MyView k = null;

		k = new HomeFunctionPage(pc);
		attachView(k, 100147);

		// pageState must be set before init, because its request is read here without a check.
		setData(pageState.request);
		setPadding(mode, left, top, bottom);
		
		attach();
		
		// The container is read only after attach. The cast below needs it to be a
		// ProgressBarLayout.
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
	public void removeAt(int index) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

	@Override
	public void navigateBottom(int oldid, int index, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, index, rs);
	}
	
	@Override
	public void navigateTo(int oldId, String type, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, type, rs);
	}
}
