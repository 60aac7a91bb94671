/*
 * A detail page of page type 235 that hosts a single titled web view under view id 100148. Before
 * init, setMarginsWithDefault stores a layout id and margins, and init applies them as padding.
 * Its container is taken from the attached view rather than created here, and the page listens to
 * that container's size changes. Back, item-selection and page-change requests are not handled
 * locally; each is forwarded through doAction tagged with this page's type.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.WebHomeWithTitleView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class DetailPage2 extends ViewBase {
	private int mode = 1;
	private int left = 0;
	private int top = 0;
	private int bottom = 0;

	public DetailPage2() {
		pageType = 235;
	}

	@Override
	public void setMarginsWithDefault(int layoutId, int l , int t , int b) { 
		mode = layoutId ; 
		this.left = l;
		this.top = t;
		this.bottom = b;
	}

	@Override
	public void init() {
		PadAppController pc = getPageContext();
		MyView k = new WebHomeWithTitleView(pc);
		//整個只放 webview
		attachView(k, 100148);
		setPadding(mode, left, top, bottom);
		// setData reads pageState.request, so pageState must already be set when init runs.
		setData(pageState.request);
		
		attach();
		
		// The container is read only after attach. The cast below needs getViewContainer to return
		// a ProgressBarLayout, or it throws.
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
	public void navigateWithRequest(int oldId, int newId, Request rs) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType,
				oldId, newId, rs);
	}
	
	@Override
	public void navigateBottom(int oldid , int index, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, index, rs);
	}
	
	@Override
	public void navigateTo(int oldId, String type, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, type, rs);
	}
}
