package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.WebAfterView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class DatePage extends ViewBase {
	
	/**
	 * First value of this page's four-argument setMarginsWithDefault. It is passed to setPadding
	 * ahead of left, top and width.
	 */
	private int pageType2 = 1;
	
	private int left =0, top=0, width=0;


	public DatePage() {
		super();
		pageType = 222;
	}
	
	@Override
	public void init() {
		
		PadAppController context = this.getPageContext();
		attachView(new WebAfterView(context), 100049);
		
		// Uses the values stored by setMarginsWithDefault, which here takes a type value in place
		// of a height.
		setPadding(pageType2, left, top, width);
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
		
		// Only 100049, the code the WebAfterView is attached under, navigates back. Any other code
		// is ignored.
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
	public void setMarginsWithDefault(int pageType2, int left, int top, int width) {
		this.pageType2 = pageType2;
		this.left = left;
		this.top = top;
		this.width = width;
	}
}
