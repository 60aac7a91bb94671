/*
 * Shows a single SystemSetupView page and forwards its navigation to the host controller. init
 * attaches the view, then reads the container again and registers this page for size changes.
 * onShow reapplies the size and refreshes, and onHide detaches. Back, finish and bottom-navigation
 * requests each become a doAction call tagged with pageType 225.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.SystemSetupView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class AbPage extends ViewBase {

	public AbPage() {
		super();
		pageType = 225;
	}

	@Override
	public void init() {
		
		PadAppController context = this.getPageContext(); 
		
		attachView(new SystemSetupView(context) , 100088);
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
	public void removeAt(int index) {

		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

	
	@Override
	public void replace(int index, Request request) {
				
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, pageType, index, request);
	}

	@Override
	public void navigateBottom(int index, int code, Request request) {		 
		
		// The index argument is dropped here. Only code and the request are forwarded.
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, code, request);
	}

}
