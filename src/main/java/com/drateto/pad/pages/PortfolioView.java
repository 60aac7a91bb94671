/*
 * Builds one list-style view into a progress container, with the type taken from pageState.offsetY
 * at init. Each build tells the activity, through onLayoutChange, whether the chosen view is a pop
 * type. It then applies the stored padding and visibility level. Navigation callbacks build
 * nothing here: each is forwarded through doAction, tagged with pageType 212.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.CrossRateView;
import com.drateto.finance.view.CustomListEditPage;
import com.drateto.finance.view.CustomerAlertEditView;
import com.drateto.finance.view.DiagramInfoList;
import com.drateto.finance.view.StockInfoListView;
import com.drateto.finance.view.StockListView;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.page.PageBase;
import com.drateto.securities.utility.ErrorLogger;

import java.util.HashMap;

/**
 * Shows one list-type page chosen by pageState.offsetY. pageId 100015 and any other unlisted id fall to
 * the layout-mode branch.
 */
public class PortfolioView extends ViewBase {
	
	int layoutId = 0;
	int left = 0;
	/**
	 * Set by onVisibility and passed to setStyle on each new view.
	 */
	int displayLevel = 1;
	int top = 0;
	int right = 0;
	int bottom = 0;
	int pageId = 100015;
	/**
	 * Copied into request.extras2 only when the layout-mode branch builds a StockListView.
	 */
	public HashMap<String,String> extras;
	
	public PortfolioView() {
		pageType = 212;
	}
	
	@Override
	public void setLayoutId(int id) {
		layoutId = id;
	}
	
	@Override
	public void setMarginsWithDefault(int left, int top, int right, int bottom) {
		this.left=left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	@Override
	public void onVisibility(int level) {
		displayLevel = level;
	}
	
	void createProgressLayout() {
		try {
			// Failures are swallowed silently, leaving the container null.
			container = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
			((ProgressBarLayout)container).setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null) {
			pageId = pageState.offsetY;
		}
		createProgressLayout();
		
		toPopupType(pageId);
	}
	
	void toPopupType(final int type) {
		MyView newView = null;
		// Stays true except for CrossRateView and StockListView.
		boolean isPopType = true;
        detach();
		view = null;
		((ProgressBarLayout)container).reset();
		PadAppController controller = getPageContext();
		switch (type) {
		case 100031:
			newView = new CustomListEditPage(controller);
			break;
		case 100168:
			newView = new CrossRateView(controller);
			isPopType = false;
			break;
		case 100130:
			newView = new CustomerAlertEditView(controller);
			break;
		default:
			int mode =	StockTopBarHelper.readLayoutMode(activity);
			// Keeps the request in step with the stored mode. For example, sortOrder 2 with stored
			// mode 3 sets sortOrder to 3, clears payload, and builds StockInfoListView. A null
			// request skips this step.
			if(pageState.request != null && pageState.request.sortOrder!=mode){
				pageState.request.sortOrder = mode;
				// 模式變換時清除舊的資料
				pageState.request.payload = null;
			}
			switch(mode) {
			case 3:
				newView = new StockInfoListView(controller);
				break;
			case 4:
				newView = new DiagramInfoList(controller);
				break;
			default:
				newView = new StockListView(controller);
				if(this.extras != null)
					pageState.request.extras2 = this.extras;
				isPopType = false;
				break;
			}
			break;
		}
		
		((PageBase)activity).onLayoutChange(isPopType);
		
		if (newView != null) {
			// The requested type itself is used as the page id.
			attachView(newView, type);
			setData(pageState.request);
			
			setPadding(left, top, right, bottom);
			setStyle(displayLevel);
			attachTo(container);
			attach();
		}
	}
	
	@Override
	public void onShow() {
		ErrorLogger.log("PortfolioView.calcDisplay()");
		applySize();
		onRefresh();
	}
	
	@Override
	public void onHide() {
		detach();
	}
	
	@Override
	public void navigateWithRequest(int from, int to, Request request) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, from, to, request);
	}
	
	@Override
	public void navigateInner(int from, int to, Request request) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, from, to, request);
	}
	
	@Override
	public void navigateBottom(int from, int to, Request request) {
		// Arguments are reordered for Change: to and request come first, from comes last.
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to, request, from);
	}
	
	@Override
	public void replace(int from, Request request) {
		// replace finishes the view level through GoFinish.
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, pageType, from, request);
	}
	
	@Override
	public void removeAt(int to) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, to);
	}
}
