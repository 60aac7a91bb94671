/*
 * Shows a UrlWebView whose starting index and layout are captured before init. onPageChanged
 * stores a mode that init passes to setIndex. setBounds or setMarginsWithDefault store the
 * rectangle and style that init passes to setLayout. Only back is forwarded, as a GoBack under
 * pageType 230.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.view.UrlWebView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class BlPage extends ViewBase {

	int mode = 0;

	int left =0, top=0, width=0, height=0;
	/**
	 * This is the default style. setMarginsWithDefault also resets styleId to this value, so it
	 * overwrites any style given earlier to setBounds.
	 */
	int styleId = 600102;

	public BlPage() {
		super();
		pageType = 230;
	}
	
	@Override
	public void onPageChanged(int index) {
		mode = index;
	}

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
		
		setBounds(left, top, width, height, 600102);
	}
	
	@Override
	public void init() {
		
		PadAppController context = this.getPageContext(); 
		
		attachView(new UrlWebView(context) , 100080);
		setData(pageState.request);
		setIndex(mode);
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
	public void removeAt(int index) {

		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

}
