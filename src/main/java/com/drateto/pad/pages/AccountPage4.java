/*
 * Shows a SecuritiesManageView whose padding comes from four values stored earlier by
 * setMarginsWithDefault. init is the only reader of those values, so the setter must run before
 * it. After attach, the container is read again and this page registers for size changes. Back and
 * bottom navigation go to the controller under pageType 315.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.SecuritiesManageView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class AccountPage4 extends ViewBase {

	/**
	 * These are stored by setMarginsWithDefault and passed to setPadding in init. If the setter is
	 * never called, init passes four zeros.
	 */
	int left =0, top=0, width=0, height=0;

	public AccountPage4() {
		super();
		pageType = 315;
	}

	@Override
	public void setMarginsWithDefault(int left, int top, int width, int height) {
		
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
	}

	@Override
	public void init() {
		PadAppController context = this.getPageContext();
		attachView(new SecuritiesManageView(context), 100124);
		setData(pageState.request);
		
		this.setPadding(left, top, width, height);
		attach();
	
		// set container again, after attach, may change view group
		container = getViewContainer();
		((ProgressBarLayout) container).setOnSizeChangedListener(this);
	}

	@Override
	public void onShow() {
		super.applySize();
		super.onRefresh();
	}

	@Override
	public void onHide() {
		super.detach();
	}

	@Override
	public void removeAt(int code) {
		
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
	}

	@Override
	public void navigateBottom(int srcPage, int code, Request request) {	
		// srcPage is not forwarded. Only code and the request reach the controller.
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, code, request);
	}

}
