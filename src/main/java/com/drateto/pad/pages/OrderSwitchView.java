/*
 * Order-entry host page. init copies the order type from pageState.offsetY, fills in any missing
 * pageState.request parameters, creates the container, maps type 100110 to the saved tab choice,
 * and then builds the view. toPopupType passes the stored bounds, pager index, stock code and
 * display mode to each new view. Moving from order page 100115 to the account page 100121 also
 * limits the body height; leaving 100121 restores full height. Other navigation calls that reach
 * this page are forwarded through doAction, tagged with this pageType.
 */
package com.drateto.pad.pages;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.AccountPage2;
import com.drateto.finance.account.EOOrderV2;
import com.drateto.finance.account.FOOrderV2;
import com.drateto.finance.account.FOOrder_StopV2;
import com.drateto.finance.account.GOOrderV2;
import com.drateto.finance.account.StockOrderV2;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.widget.popup.AddStockPopup;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

/**
 * Hosts one order page at a time inside a ProgressBarLayout, picked by orderType. Moving between
 * an order page and the account page uses pageState.pushSnapshot()/pop(), so the order page can be restored
 * afterwards.
 */
public class OrderSwitchView extends ViewBase {
	
	/**
	 * Container id passed to MyView.createContainer.
	 */
	int layoutId = 0;
	int index = 0;
	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;
	/**
	 * Passed as the last argument of setLayout; setMarginsWithDefault resets it to 600102.
	 */
	int stockCode = 600102;
	MyView.DisplayMode displayMode = MyView.DisplayMode.Large;
	/**
	 * Types 1 to 7 select a view in toPopupType; 100110 is replaced from the saved preference.
	 */
	int orderType = 0;
	
	LinearLayout progressLayout = null;
	public OrderSwitchView(){
		pageType = 300;
	}
	
	@Override
	public void setLayoutId(int id) {
		layoutId = id;
	}
	
	@Override
	public void onPageChanged(int page) {
		index = page;
	}
	
	@Override
	public void setMarginsWithDefault(int left, int top, int right, int bottom) {
		// Unlike setBounds, this always resets the stock code to 600102.
		setBounds(left, top, right, bottom, 600102);
	}
	
	@Override
	public void setBounds(int left, int top, int right, int bottom, int code) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		
		stockCode = code;
	}

	@Override
	public void onDisplayMode(MyView.DisplayMode mode) {
		displayMode = mode;
	}
	
	void createProgressLayout() {
		try {
			// On any exception the container is left null and the stack trace printed.
			ProgressBarLayout layout = (ProgressBarLayout)MyView.createContainer(activity, layoutId);
			// Colour 0 makes the body background fully transparent.
			layout.getBody().setBackgroundColor(0);
			
			container = layout;
			((ProgressBarLayout)container).setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
			ex.printStackTrace();
		}
	}

	@Override
	public void init() {
		// Without pageState, orderType keeps its current value and no request is prepared.
		if(pageState != null){
			orderType = pageState.offsetY;
			prepareOrderState();
		}
		
		createProgressLayout();
		
		// Resolve runs after prepareOrderState, so prepareOrderState still sees the raw
		// pageState.offsetY. An unresolved 100110 loads no items there.
		orderType = resolveOrderType(orderType);
		toPopupType(orderType);
	}
	
	
	//解析订单类型
	private int resolveOrderType(int type) {
		// Only 100110 is remapped: for example, a saved "期權" gives 2. A saved string that matches
		// none of the four tabs leaves 100110, which toPopupType treats as unknown.
		if (type == 100110) {
			if(getSavedOrderType().equals("證券")){
				type = 1;
			}else if(getSavedOrderType().equals("期權")){
				type = 2;
			}else if(getSavedOrderType().equals("複委託")){
				type = 4;
			}else if(getSavedOrderType().equals(AccountPage2.overseasTabName)){
				type = 5;
			}
		}
		return type;
	}
	
	
	
	public String getSavedOrderType() {
		// Preference file and key are both "thi" (mode 0 is private). When nothing is saved, "證券"
		// is returned, so the type resolves to 1.
		SharedPreferences pref = getActivity().getSharedPreferences("thi", 0);
		return pref.getString("thi", "證券");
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
	 * Returns the presenter's codes for order types 1 to 5, and null for any other type.
	 */
	String[] loadStockItems(int orderType, StockData data) {
		QuoteDataSource source = getPageContext().getPresenter();
		String[] items;
		
		switch (orderType) {
		case 1:
			// Only type 1 has a fallback: with no stock it returns every code instead of a
			// filtered query.
			if (data != null) {
				items = source.queryItems(1, data);
			} else {
				items = source.getAllCodes();
			}
			break;
		case 2:
			items = source.queryItems(2, data);
			break;
		case 3:
			items = source.queryItems(3, data);
			break;		
		case 4:// 複委托
			items = source.queryItems(4, data);
			break;
		case 5:
			items = source.queryItems(5, data);
			break;
		default:
			items = null;
			break;
		}

		return items;
	}
	
	
	// 預備下單的參數
	void prepareOrderState() {
		// Builds only what is missing. A request that already has params is kept unchanged.
		if(pageState.request == null){
			Request.QueryParams qp;
			// Only type 1 preloads the full code list when no request exists; every other type
			// starts with empty params.
			if(pageState.offsetY == 1){
				qp = new Request.QueryParams(loadStockItems(pageState.offsetY, null));
			}else{
				qp = new Request.QueryParams();
			}
			
			pageState.request = new Request(qp);
		}else if(pageState.request.params == null){
			// The existing request's stock narrows the lookup.
			pageState.request.params = new Request.QueryParams(loadStockItems(pageState.offsetY, pageState.request.stock));
		}
	}
	
	
	
	
	/**
	 * The old view is detached and the container reset before the new page is built. An unknown
	 * type leaves the container empty. Types 1..5 open pageState.offsetZ when it is non-zero,
	 * otherwise their default page. Types 6 and 7 always open a fixed page.
	 */
	void toPopupType(final int type) {
		MyView newView = null;
        detach();
		view = null;
		((ProgressBarLayout)container).reset();
		PadAppController controller = getPageContext();
		int defaultPageID = 0;
		switch (type) {
		case 1:
			// With offsetZ 0 this opens 100106; any non-zero offsetZ is opened instead.
			defaultPageID = (pageState.offsetZ != 0) ? pageState.offsetZ : 100106;
			newView = new StockOrderV2(controller);
			break;
		case 2: 
			defaultPageID = (pageState.offsetZ != 0) ? pageState.offsetZ : 100109;
			newView = new FOOrderV2(controller);
			break;
		case 3:
			defaultPageID = (pageState.offsetZ != 0) ? pageState.offsetZ : 100109;
			newView = new FOOrderV2(controller);
			break;
		case 4:
			defaultPageID = (pageState.offsetZ != 0) ? pageState.offsetZ : 100115;
			newView = new GOOrderV2(controller);// 複委托
			break;
		case 5:
			defaultPageID = (pageState.offsetZ != 0) ? pageState.offsetZ : 100116;  
			newView = new EOOrderV2(controller); 
			break;
		case 6:
			defaultPageID = 100121;
			newView = new AccountPage(controller);
			break;
		case 7:
			defaultPageID = 100123;
			newView = new FOOrder_StopV2(controller);
			break; // 停損单
		}
		if (newView != null) {
			 // setData and the setters come after attachView so they reach the new view. Attaching
			 // to the container happens last.
			 attachView(newView, defaultPageID);

			setData(pageState.request);
			setIndex(index);
			setLayout(left, top, right, bottom, stockCode);
			setDisplayMode(displayMode);


			attachTo(container);
			attach();
		}
	}
	void setProgressHeight(boolean focused){
		// The body is limited to pageState.height while the account page is shown, and fills the
		// parent otherwise. The existing LayoutParams object is modified in place.
		ViewGroup.LayoutParams lp=((ProgressBarLayout)container).getBody().getLayoutParams();
		// Callers follow with toPopupType and onShow, so applySize runs after the height changes.
		if(focused)
			lp.height=pageState.height;
		else
			lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
	}
	@Override
	public void navigateInner(int from, int id, Request request){
		// Only the 100121 to 100115 transition is handled; any other pair is ignored.
		if(from == 100121 && id == 100115){//from accountpage to fororder
			// Restores the offsets saved by navigateBottom, so offsetY holds the earlier order
			// type again.
			pageState.popSnapshot();
			orderType = pageState.offsetY;
			// Unlike removeAt, the request passed in replaces the restored one.
			pageState.request = request;

			setProgressHeight(false);

			toPopupType(orderType);
			onShow();
		}
	}
	@Override
	public void navigateUp(int from, int id, Request request){
		// Does nothing when no view is attached.
		if(view!=null){
			view.onResult(request);
		}
	}
	@Override
	public void navigateBottom(int from, int id, Request request) {
		if(from == 100115 && id == 100121){//from fororder to account
			// The snapshot must be taken before offsetY is overwritten with 6, or the pop could
			// not restore the order type.
			pageState.pushSnapshot();
			orderType = 6;
			pageState.offsetY = orderType;
			// A null request is replaced by one with empty params, so the account view always gets
			// non-null data.
			if(request != null){
				pageState.request = request;
			}else{
				pageState.request = new Request(new Request.QueryParams());
			}
			setProgressHeight(true);

			toPopupType(orderType);
			onShow();
		}
	}
	
	@Override
	public void navigate(int from, Request request){
		// Only source 100144 is forwarded, as a popup on another view.
		if(from == 100144){
			doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Popup, pageType, from,request);
		}
	}
	@Override
	public void navigateFromView(int from, View alias, Request request) {		
		if (from == 100202) {
			// The popup opens anchored at alias. request.tag must be a String because of the cast.
			AddStockPopup popup = new AddStockPopup(getActivity(), getPageContext(), true);
			popup.setInitialMode(from);
			if(request != null){
				if(request.tag != null){
					popup.setInitialCode((String) request.tag);
				}
				popup.setOrderType(request.orderType);
			}
			popup.init();
			popup.setDismissCallback(new AddStockPopup.OnStockAddListener() {
				@Override
				public void onStockAdded(String code, StockData quote) {
					// The chosen code goes back to the current view as a 100202 result.
					view.onRequestResult(100202, new Request(code));
				}
			});
			popup.showAt(alias);
		}
	}
	
	@Override
	public void navigateWithRequest(int from, int to, Request request) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, from, to, request);
	}
	
	
	@Override
	public void navigateWithArgs(int from, int to, Bundle args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockIDList, pageType, from, to, args);
	}
	
	
	@Override
	public void removeAt(int fromid){
		// Leaving the account page restores the saved order page and its request. Any other id is
		// sent back one level through GoBack.
		if(fromid == 100121){//from accountpage
			pageState.popSnapshot();
			orderType = pageState.offsetY;
			setProgressHeight(false);

			toPopupType(orderType);
			onShow();
		}else{
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, fromid);
		}
		
	}
	
	
	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}
	
	
	@Override
	public void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
	}
	
	
	@Override
	public void popToRoot() {
		if (actionHandler != null) {
			// Asks another view to clear its order stock info, tagged 313. Does nothing when no
			// actionHandler is set.
			actionHandler.doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ClearOrderStockInfo, 313, null, null, null);
		}
	}
}
