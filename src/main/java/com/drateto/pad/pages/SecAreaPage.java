/*
 * Wraps an InvestmentAdviserPage and, instead of creating a container, uses the one the attached
 * view provides. init needs pageState: the view code comes from its offsetY, the data from its
 * request and the sort type from the layout id. Navigation goes out as Change actions to another
 * view.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.secarea.InvestmentAdviserPage;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;

public class SecAreaPage extends ViewBase {
	
	int index = 0;

	public SecAreaPage() {
		pageType = 406;
	}
	
	@Override
	public void setLayoutId(int code) {
		index = code;
	}
	
	@Override
	public void init() {
        PadAppController padApp = getPageContext();
        InvestmentAdviserPage page = new InvestmentAdviserPage(padApp);
        attachView(page, pageState.offsetY);
         
        setData(pageState.request);
                
        setSortType(index);
        attach(); 
        // container is read only after attach, from the view that was attached.
        container = getViewContainer();
        ((ProgressBarLayout)container).setOnSizeChangedListener(this);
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
	
	/**
	 * 主外接分頁 次分頁按鈕 
	 */
	@Override
	public void navigateBottom(int pageId, int offset, Request data) {
		int secAreaV1Id = offset;
		// Offset 100216 is sent as 61; every other offset goes out unchanged, so 100200 stays
		// 100200.
		if(offset == 100216){
	         secAreaV1Id  = 61;
		}
		
		doAction(ActLevel.AnotherView, ActType.Change, pageType, 
				secAreaV1Id, data);	
	}
	
	/**
	 * 次分頁按下"上一頁"
	 */
	@Override
	public void removeAt(int level) {		
		doAction(ActLevel.View, ActType.GoBack, pageType, level);
	}
}
