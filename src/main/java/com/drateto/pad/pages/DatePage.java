/*
 * Shows a WebAfterView under pageType 222 and forwards its navigation to the controller.
 * setMarginsWithDefault only stores its four values, and init later hands them to setPadding, so
 * it must run first. navigateWithRequest sends a SetStockItem to another view with both indexes
 * and the request.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.WebAfterView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class DatePage extends ViewBase {
	
	/**
	 * First value of this page's four-argument setMarginsWithDefault. It is passed to setPadding
	 * ahead of the three margins.
	 */
	private int style = 1;
	
	/**
	 * Filled by setMarginsWithDefault from its second, third and fourth arguments. Each stays zero
	 * when the setter is never called.
	 */
	private int marginLeft =0, marginTop=0, marginRight=0;


	public DatePage() {
		super();
		pageType = 222;
	}
	
	@Override
	public void init() {
		
		PadAppController context = this.getPageContext();
		attachView(new WebAfterView(context), 100049);
		
		// Uses the values stored by setMarginsWithDefault.
		setPadding(style, marginLeft, marginTop, marginRight);
		setData(pageState.request);
		attach();
	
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
		
		// Back is sent only for the code the view was attached under. Any other code is dropped
		// with no action.
		if(code ==100049) {
			
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
		}
		
	}
	
	@Override
	public void navigateWithRequest(int folderIndex, int index,Request request) {
		
		doAction(IDoAction.ActLevel.AnotherView,IDoAction.ActType.SetStockItem, pageType,  folderIndex, index, request);

	}
	
	@Override
	public void navigateBottom(int index, int code, Request request) {	
		
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, code, request);
	}

	@Override
	public void setMarginsWithDefault(int style, int marginLeft, int marginTop, int marginRight) {
		this.style = style;
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
	}
}
