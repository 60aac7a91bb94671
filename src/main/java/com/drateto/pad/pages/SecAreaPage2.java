/*
 * Shows a SecAreaMenuPage laid out from stored bounds and forwards its navigation. setLayoutId,
 * setBounds and setMarginsWithDefault only store values that init reads once, so they must come
 * before it. Bottom navigation goes to another view as a Change, and back goes to the controller
 * as a GoBack, both under pageType 305.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.secarea.SecAreaMenuPage;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SecAreaPage2 extends ViewBase {

	int sourceId =0;
	
	int left =0, top=0, width=0, height=0;
	int styleId = 600102;

	public SecAreaPage2() {
		super();
		pageType = 305;
	}

	@Override
	public void setLayoutId(int id) { sourceId = id; }

	@Override
	public void setBounds(int left, int top, int width, int height, int styleId) {
		
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.styleId = styleId;
	}

	@Override
	public void setMarginsWithDefault(int left, int top, int width, int height) {
		
		// Passing the default style replaces any style set earlier through setBounds.
		setBounds(left, top, width, height,  600102);
	}
	
	@Override
	public void init() {
		
		PadAppController context = this.getPageContext(); 
		
		// The view is keyed by pageState.offsetY rather than a fixed code. sourceId is reused as
		// the sort type.
		attachView(new SecAreaMenuPage(context),pageState.offsetY);
		setData(pageState.request);
		setSortType(sourceId);
		
		setLayout(left, top, width, height, styleId);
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
	public void navigateBottom(int srcPage, int code, Request request) {	
		
		// srcPage is dropped. Only code and the request are forwarded, at AnotherView level rather
		// than View.
		doAction(IDoAction.ActLevel.AnotherView,IDoAction.ActType.Change, pageType, code, request);
	}

	@Override
	public void removeAt(int code) {
		
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
	}

}
