/*
 * Shows a MailContentView, the only view toPopupType builds, in a ProgressBarLayout. Each rebuild
 * detaches the old view, resets the container and attaches a new one with the snapshot's request
 * and the last selected position. setRequest replaces the request and rebuilds, and the navigation
 * methods forward to doAction with this page's type 229.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.MailContentView;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;

public class StockPage extends ViewBase {
	
	int index = 0;
	
	/**
	 * Last position reported by onPageChanged; setIndex applies it on every rebuild, so the
	 * selection survives setRequest.
	 */
	int selectedPos = 0;
	
	public StockPage() {
		pageType = 229;
	}
	
	@Override
	public void setLayoutId(int code) {
		index = code;
	}
	
	@Override
	public void onPageChanged(int offset) {
		selectedPos = offset;
	}
	
	void initLayout()
	{
		try
		{
			ProgressBarLayout pgDialog = (ProgressBarLayout)MyView.createContainer(activity,
					index);
			container = pgDialog;
			((ProgressBarLayout)container).setOnSizeChangedListener(this);
		}
		catch (Exception ex)
		{
			container = null;
		}
	}
	
	@Override
	public void init() {
		initLayout();
		// init always starts on 100132 and does not read the snapshot's offsetY.
		toPopupType(100132);
	}
	
	void toPopupType(int code)
	{
		detach();
		view = null;
		ProgressBarLayout loading = (ProgressBarLayout)container;
		loading.reset();
		PadAppController padApp = getPageContext();
		MyView popup = null;
		// Only 100132 yields a view; any other code leaves the container empty.
		switch (code)
		{
			case 100132:
				popup = new MailContentView(padApp);
				break;
		}
		
		if (popup != null)
		{
			attachView(popup, code);
			/**
			 * 載入初始頁面資料
			 */
			setData(pageState.request);
			setIndex(selectedPos);
			attachTo(container);
			attach();
		}
	}
	
	@Override
	public void setRequest(Request data) {
		// pageState must be non-null here; the request is stored before the rebuild so that
		// setData reads the new one.
		pageState.request = data;
		toPopupType(100132);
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
	public void replace(int pageId, Request data) {
		// replace finishes at View level with GoFinish; navigateWithRequest and navigateInner go
		// to another view as SetStockItem and ExecOrder, carrying pageId, subCode and request.
		doAction(ActLevel.View, ActType.GoFinish, pageType, pageId, data);
	}
	
	@Override
	public void navigateWithRequest(int pageId, int subCode, Request request) {
		doAction(ActLevel.AnotherView, ActType.SetStockItem, pageType, pageId, subCode, 
				request);
	}
	
	/**
	 * 下單
	 */
	@Override
	public void navigateInner(int pageId, int subCode, Request request) {
		doAction(ActLevel.AnotherView, ActType.ExecOrder, pageType, pageId, subCode, request);
	}
	
	/**
	 * 次分頁按下"上一頁"
	 */
	@Override
	public void removeAt(int level) {
		// Back from a sub-page becomes GoBack at View level, with level as payload.
		doAction(ActLevel.View, ActType.GoBack, pageType, level);
	}
}
