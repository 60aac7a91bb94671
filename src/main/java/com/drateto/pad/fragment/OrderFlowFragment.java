/*
 * Builds a three-panel order screen: a cover page on top, a trade board and an order page below,
 * each driven by a PageSnapshot kept in fragData under a page id (310, 313, 300, plus 301 for the
 * account page). Each snapshot getter creates its snapshot once, then refreshes it from the
 * fragment's request and market values unless fragData is locked. Child pages report through
 * doAction, which rebuilds the board or order panel in place, requests stock lists whose results
 * return through onResults, or swaps both lower panels for an account page. createLayout must run
 * before the view builders, which add their containers at fixed child indexes 0, 1 and 2 that
 * OrderLayout relies on.
 */
package com.drateto.pad.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.drateto.finance.account.AccountPage2;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.Request.QueryParams;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.RequestPresenter.RequestListener;
import com.drateto.finance.view.helper.RequestPresenter.RequestParams;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.CoverPage;
import com.drateto.pad.pages.OrderSwitchView;
import com.drateto.pad.pages.TradeBoardPage;
import com.drateto.pad.pages.TradePage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

/**
 * 委託下單一體式
 *
 */
public class OrderFlowFragment extends FragmentBase implements RequestListener {

	/**
	 * Cover page held at child index 0; left null when building it throws.
	 */
	CoverPage flowView;
	
	/**
	 * Trade board at child index 1; refreshStockView hides it and replaces it with a new instance.
	 */
	TradeBoardPage stockView;

	/**
	 * Order page at child index 2; refreshOrderView replaces it, and showAccountView drops it to
	 * null.
	 */
	OrderSwitchView orderView;

	/**
	 * Account page that showAccountView adds at index 1 once the board and order page are gone.
	 */
	TradePage accountView;

	/**
	 * Stays null if the constructor throws, and createContentView then returns null.
	 */
	OrderLayout contentLayout = null;

	/**
	 * Taken from fragData.column at creation and updated by a Change from source 300; copied into
	 * offsetY of the order and account snapshots.
	 */
	int marketType = 0;

	/**
	 * Taken from fragData.offsetY at creation and copied into offsetZ of the order snapshot.
	 */
	int subMarket = 0;

	/**
	 * Created on the first stock-list request and reused after that, with this fragment as its
	 * listener.
	 */
	RequestPresenter listHelper = null;

	/**
	 * Passed as the type argument to navigateUp; showAccountView sets it to 1 and also stores it
	 * in fragData.row.
	 */
	int viewMode = 1;

	public OrderFlowFragment() {
		super();
		// Used as the source id when this fragment forwards actions to the activity, and shown in
		// the layout logs.
		viewId = 106;
		fragName = "OrderFlowFrag";
	}

	@Override
	protected View createContentView() {
		// Without fragData both market values keep their default of 0.
		if (fragData != null) {
			marketType = fragData.column;
			subMarket = fragData.offsetY;
		}
		// Order matters: each builder adds its container at an index equal to the current child
		// count, so the layout must exist first and the views must come in cover, board, order
		// order.
		createLayout();
		createFlowView();
		createStockView(getStockData());
		createOrderView(getOrderData());
		return contentLayout;
	}

	@Override
	protected void destroyContent() {
		// Only tells each page it is hidden; the containers stay in contentLayout.
		if (flowView != null) flowView.onHide();
		if (stockView != null) stockView.onHide();
		if (orderView != null) orderView.onHide();
	}

	void createLayout() {
		try {
			contentLayout = new OrderLayout(getActivity());
			contentLayout.setBackgroundColor(Color.BLACK);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			contentLayout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * Returns the cover snapshot (id 310), full width and wrap height, creating and registering it
	 * on first use.
	 */
	PageSnapshot getFlowData() {
		PageSnapshot stkData = fragData.getPage(310);
		if (stkData == null) {
			try {
				stkData = new PageSnapshot();
				stkData.id = 310;
				stkData.width = LayoutParams.MATCH_PARENT;
				stkData.height = LayoutParams.WRAP_CONTENT;
				// The request is copied only when the fragment has one; otherwise the new
				// snapshot's request keeps its default.
				if (fragData.request != null) {
					stkData.request = fragData.request.copy();
				}
				stkData.layoutParams = new RelativeLayout.LayoutParams(
						stkData.width, stkData.height);
			} catch (Exception e) {
				stkData = null;
				DratetoLog.logDebug("getFlowData", e);
			}
			fragData.putPage(310, stkData);
		} else {
			// After a restore the saved request is kept. Otherwise the fragment's current
			// the request is applied again.
			if (!fragData.isLocked() && fragData.request != null) {
				stkData.request = fragData.request.copy();
			}
			// The size is set again on every call, so a restored snapshot always gets full width
			// and wrap height.
			stkData.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return stkData;
	}

	void createFlowView() {
		PageSnapshot stkData = getFlowData(); 
		try {
			flowView = new CoverPage();
			flowView.setActivity(getActivity());
			flowView.setActionHandler(this);
			flowView.setPageState(stkData);
			flowView.init();
			// Index 0 keeps the cover first; resetChildren keeps only child 0, and onLayout places
			// child 0 in the top strip.
			contentLayout.addView(flowView.getContainer(), 0, stkData.layoutParams);
			// Registered for lifecycle callbacks; destroyContent also calls onHide on it directly.
			addLifecycleListener(flowView);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			flowView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createFlowView", e);
		}
	}

	/**
	 * Returns the board snapshot (id 313), resetting offsetY to 100139 whenever fragData is
	 * unlocked, so an id set by refreshStockView lasts only while locked.
	 */
	PageSnapshot getStockData() {
		PageSnapshot stkData = fragData.getPage(313);
		if (stkData == null) {
			try {
				stkData = new PageSnapshot();
				stkData.id = 313;
				stkData.width = LayoutParams.WRAP_CONTENT;
				stkData.height = LayoutParams.WRAP_CONTENT;
				stkData.offsetY = 100139;
				if (fragData.request != null) {
					stkData.request = fragData.request.copy();
				} else {
					stkData.request = null;
				}
				stkData.layoutParams = new RelativeLayout.LayoutParams(
						stkData.width, stkData.height);
			} catch (Exception e) {
				DratetoLog.logDebug("getStkData", e);
				stkData = null;
			}
			fragData.putPage(313, stkData);
		} else {
			// When locked, the saved offsetY and request are kept as they are.
			if (!fragData.isLocked()) {
				stkData.offsetY = 100139;
				if (fragData.request != null) {
					stkData.request = fragData.request.copy();
				}
			}
			stkData.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		return stkData;
	}

	/**
	 * Used both at first build and by refreshStockView, which passes the existing 313 snapshot
	 * after changing it.
	 */
	void createStockView(PageSnapshot stkData) {
		try {
			stockView = new TradeBoardPage();
			stockView.setActivity(getActivity());
			stockView.setActionHandler(this);
			stockView.setPageState(stkData);
			stockView.init();
			// Index 1 is the slot that refreshStockView empties with removeViewAt(1) just before
			// calling here.
			contentLayout.addView(stockView.getContainer(), 1, stkData.layoutParams);
			addLifecycleListener(stockView);
		} catch (Exception e) {
			stockView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createStkView", e);
		}
	}

	/**
	 * Returns the order snapshot (id 300); for example fragData.column 2 and offsetY 5 give
	 * offsetY 2 and offsetZ 5 here.
	 */
	PageSnapshot getOrderData() {
		PageSnapshot orderData = fragData.getPage(300);
		if (orderData == null) {
			try {
				orderData = new PageSnapshot();
				orderData.id = 300;
				orderData.width = LayoutParams.WRAP_CONTENT;
				orderData.height = LayoutParams.WRAP_CONTENT;
				orderData.offsetY = marketType;
				orderData.offsetZ = subMarket;
				if (fragData.request != null) {
					orderData.request = fragData.request.copy();
				}
				orderData.layoutParams = new RelativeLayout.LayoutParams(
						orderData.width, orderData.height);
			} catch (Exception e) {
				orderData = null;
				DratetoLog.logDebug("getOrderData", e);
			}
			fragData.putPage(300, orderData);
		} else {
			if (!fragData.isLocked()) {
				orderData.offsetY = marketType;
				orderData.offsetZ = subMarket;
				if (fragData.request != null) {
					orderData.request = fragData.request.copy();
				}
			}
			orderData.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		return orderData;
	}

	void createOrderView(PageSnapshot orderData) {
		try {
			orderView = new OrderSwitchView();
			orderView.setActivity(getActivity());
			orderView.setActionHandler(this);
			orderView.setPageState(orderData);
			
			orderView.setMarginsWithDefault(1, 0, 0, 0);
			
			orderView.init();
			// Index 2 is the slot that refreshOrderView empties before rebuilding.
			contentLayout.addView(orderView.getContainer(), 2, orderData.layoutParams);
			addLifecycleListener(orderView);			
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			orderView = null;
			DratetoLog.logDebug("createOrderView", e);
		}
	}

	/**
	 * Does nothing when the request has no stock. onResults passes true/false, so only the board
	 * is rebuilt; SetStockItem from 312 rebuilds both panels, from 300 only the board.
	 */
	void updateFromResult(Request request, int id, boolean updateSiComm,
			boolean updateOrder) {
		if (request.stock != null) {
			if (updateSiComm)
				refreshStockView(id, request);
			if (updateOrder)
				refreshOrderView(request);
		}
	}

	/**
	 * Expects snapshot 313 to exist. The old container is removed first so the new one lands at
	 * the same index 1.
	 */
	void refreshStockView(int id, Request request) {
		PageSnapshot stkData = fragData
				.getPage(313);
		if (stockView != null)
			stockView.onHide();
		contentLayout.removeViewAt(1);
		// An id of 0 or less keeps the previous offsetY; for example a list result at index 0
		// keeps the current board type.
		if (id > 0) {
			stkData.offsetY = id;
		}
		stkData.request = request.copy();
		createStockView(stkData);
	}

	void refreshOrderView(Request request) {
		// A result of 0 is treated as not tradable and only shows an alert; any other value
		// becomes the order snapshot's offsetY and picks the order page to build.
		int viewId = UiHelper.mapAccountResult(getPadApp().getPresenter(), request.stock);
		
		if(viewId != 0){
			if (orderView != null) {
				orderView.onHide();
			}
			contentLayout.removeViewAt(2);
			PageSnapshot orderData = fragData
					.getPage(300);
			orderData.offsetY = viewId;
			// Unlike the other snapshot updates, the request is assigned, not copied, so the order
			// page shares the caller's object.
			orderData.request = request;
			createOrderView(orderData);
		}else{
			//不提供交易提示訊息
			UiStyleManager
			.getInstance()
			.createAlertBuilder(getActivity())
			.setIcon(ResourceIds.Drawable2.alert_icon)
			.setTitle(
					StringTable.getInstance().getString(
							"MSG_NOTIFICATION"))
			.setMessage("此商品不提供交易")
			.setPositiveButton("確定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							// The only button just closes the alert; nothing else changes.
							dialog.dismiss();
						}
					}).show();			
		}
	}

	/**
	 * Results of this request come back asynchronously through the RequestListener methods below.
	 */
	void requestStockList(RequestParams params) {
		PadAppController app = getPadApp();
		if (listHelper == null) {
			listHelper = new RequestPresenter(app);
			listHelper.setListener(this);
		}
		listHelper.applyParams(params);
	}

	/**
	 * Completion, errors and single results are ignored; only array results update the board.
	 */
	@Override
	public void onComplete() {

	}

	@Override
	public void onError(int j, int size, String s) {

	}

	@Override
	public void onResult(int j, int index, StockData obj) {

	}

	@Override
	public void onResults(int j, int index, StockData[] objs) {
		// The result index becomes the id for refreshStockView, so a positive index sets the
		// board's offsetY.
		Request request = new Request(objs);
		updateFromResult(request, index, true, false);
	}

	@Override
	public void onResultsWithExtras(int j, int index, StockData[] objs,
			Bundle extras) {
		Request request = new Request(objs, extras);
		updateFromResult(request, index, true, false);
	}

	/**
	 * Looks up the account for the stock in the order snapshot and asks the activity to run an
	 * account query; needs snapshot 300 with a non-null request.
	 */
	void queryAccount(int pageId) {
		// 100142 selects the option account; any other page id, such as 100141, selects the stock
		// account.
		boolean forOption = (pageId == 100142);
		PageSnapshot orderData = fragData.getPage(300);
		// Default market key, replaced by the stock's marketType when the order request has a
		// stock.
		String accNo = "01";
		if (orderData.request.stock != null)
			accNo = orderData.request.stock.marketType;
		ViewStyles styles = ViewStyles.getInstance();
		String custId;
		if (forOption)
			custId = styles.getOptionAccount(accNo);
		else
			custId = styles.getStockAccount(accNo);
		// An empty account id ends the query without any action.
		if (custId.length() > 0) {
			AccountsObject accData = UserGroup.getInstance().getAccountsObject();
			Request request = new Request(new QueryParams(accData));
			if (findAccountTarget(accData, custId, request)) {
				PageBase activity = (PageBase) getActivity();
				// The query is sent with this fragment's viewId as source, the page id as the
				// target and auto refresh turned on.
				request.autoRefresh = true;
				activity.doAction(ActLevel.Fragment,
						ActType.ExecAccountQuery, viewId, pageId, request, null);
			}
		}
	}

	/**
	 * Searches the stock, futures, sub-brokerage and overseas lists in that order, matching column
	 * 1 against custId. The first match fills the accounts, index and type label of request.params
	 * and returns true. With no match, request is left untouched and false is returned.
	 */
	boolean findAccountTarget(AccountsObject accData, String custId,
			Request request) {
		String accId[][] = accData.getStockAccounts();
		if (accId != null) {
			for (int i = 0; i < accId.length; i++) {
				// Rows must have at least two columns; for example a match in futures row 2 gives
				// matrix = future accounts, index 2 and title 期權.
				if (accId[i][1].equals(custId)) {
					request.params.matrix = accId;
					request.params.index = i;
					request.params.title = "證券";
					return true;
				}
			}
		}
		accId = accData.getFutureAccounts();
		if (accId != null) {
			for (int i = 0; i < accId.length; i++) {
				if (accId[i][1].equals(custId)) {
					request.params.matrix = accId;
					request.params.index = i;
					request.params.title = "期權";
					return true;
				}
			}
		}
		accId = accData.getSubBrokerageAccounts();
		if (accId != null) {
			for (int i = 0; i < accId.length; i++) {
				if (accId[i][1].equals(custId)) {
					request.params.matrix = accId;
					request.params.index = i;
					request.params.title = "複委託";
					return true;
				}
			}
		}
		accId = accData.getOverseasAccounts();
		if (accId != null) {
			for (int i = 0; i < accId.length; i++) {
				if (accId[i][1].equals(custId)) {
					request.params.matrix = accId;
					request.params.index = i;
					request.params.title = AccountPage2.overseasTabName;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onEvent(int eventId, Object param) {
		// The account page is not included; only the three main panels receive events.
		if (flowView != null)
			flowView.setParam(eventId, param);
		if (stockView != null)
			stockView.setParam(eventId, param);
		if (orderView != null)
			orderView.setParam(eventId, param);
	}

	@Override
	public void onResultData(int j, Request request) {
		// Result data is forwarded to the order page only; nothing happens without one.
		if (orderView != null) {
			orderView.setItem(j, request);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// The back key goes only to the first page that exists, and its answer is returned even
		// when it is false.
		if (flowView != null) return flowView.onKeyDown(event);
		if (stockView != null) return stockView.onKeyDown(event);
		if (orderView != null) return orderView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType action, int sourceId,
			Object param1, Object param2, Object param3) {
		// GoBack from a view is passed to the activity as a fragment-level action with this
		// fragment's viewId. AnotherView actions are chosen by action type and source id; anything
		// unmatched returns false.
		if (level == ActLevel.View) {
			if (action == ActType.GoBack) {
				PageBase activity = (PageBase) getActivity();
				activity.doAction(ActLevel.Fragment, action, viewId,
						param1, param2, param3);
				return true;
			}
		} else if (level == ActLevel.AnotherView) {
			if (action == ActType.Change && sourceId == 312) {
				// This local shadows the field viewId; only 100141 and 100142 start a query, but
				// the action is consumed either way.
				int viewId = (Integer) param2;
				if (viewId == 100141 || viewId == 100142) queryAccount(viewId);
				return true;
			} else if (action == ActType.SetStockItem &&
					(sourceId == 312 || sourceId == 300)) {
				if (param3 != null && param3 instanceof Request) {
					// The board is always rebuilt with param2 as its id; the order page is rebuilt
					// only when the item comes from source 312.
					boolean updateSiComm = (sourceId != 300);
					//設定報價資料
					int stockId = (Integer) param2;
					updateFromResult((Request) param3, stockId, true, updateSiComm);
				}
				return true;
			} else if (action == ActType.SetStockIDList &&
					sourceId == 300) {
				// A String[] or a Bundle picks the RequestParams constructor; any other param3
				// sends no request but still counts as handled.
				int src = (Integer) param1;
				int column = (Integer) param2;
				if (param3 instanceof String[]) {
					requestStockList(new RequestParams(
							src, column, (String[]) param3));
				} else if (param3 instanceof Bundle) {
					requestStockList(new RequestParams(
							src, column, (Bundle) param3));
				}
				return true;
			} else if (action == ActType.ExecOrder &&
					sourceId == 313) {
				if (param3 != null && param3 instanceof Request) {
					// Rebuilds the order view for the fragment's own stock with the query taken
					// from the board's request. fragData.request must be non-null here.
					Request stkRequest = new Request(
							fragData.request.stock);
					stkRequest.params = ((Request)param3).params;
					refreshOrderView(stkRequest);
				}
				return true;
			} else if (action == ActType.Popup &&
					sourceId == 300) {
				int uiViewId = (Integer) param1;
				Request request = null;
				if (param2 != null && param2 instanceof Request)
					request = (Request) param2;
				// Only page id 100144 opens the option strategy dialog; other ids are consumed
				// without effect.
				if (uiViewId == 100144) {
					UiHelper.showOptionStrategyDialog(getActivity(), uiViewId, request);
				}
				return true;
			} else if (action == ActType.Change &&
					sourceId == 300) {
					marketType = (Integer) param1;
					Request request = null;
					if (param2 != null && param2 instanceof Request) {
						request = (Request) param2;
					}
					showAccountView(request);
			} else if (action == ActType.ChangeOrderPrice &&
					(sourceId == 310 || sourceId == 313)) {
				// The op number from param2 and the current viewMode are passed on to the order
				// page.
				int opNo = (Integer) param2;
				Request request = null;
				if (param3 != null && param3 instanceof Request) {
					request = (Request) param3;
				}
				updateOrderPrice(viewMode, request, opNo);
				return true;
			}
		}
		return false;
	}

	void updateOrderPrice(int type, Request request, int opNo) {
		if (orderView != null) {
			// No-op when the order page is absent, for example after showAccountView.
			orderView.navigateUp(type, opNo, request);
		}
	}

	void showAccountView(Request request) {
		// Records the mode and market type in fragData before the views are torn down.
		viewMode = 1;
		fragData.row = viewMode;
		fragData.column = marketType;
		if (stockView != null) {
			stockView.onHide();
			stockView = null;
		}
		if (orderView != null) {
			orderView.onHide();
			orderView = null;
		}
		// Keeps only the cover at index 0, so the account page can take index 1.
		contentLayout.resetChildren();
		// Locking before getAccountData makes it skip its refresh branch; offsetY and request are
		// set explicitly right after.
		fragData.setLocked(true);
		PageSnapshot accData = getAccountData();
		accData.offsetY = marketType;
		// A copy of the request, or no request when none was given.
		accData.request = (request != null) ? request.copy() : null;
		createAccountView(accData);
	}

	void createAccountView(PageSnapshot accData) {
		try {
			accountView = new TradePage();
			accountView.setActivity(getActivity());
			accountView.setActionHandler(this);
			accountView.setPageState(accData);
			
			accountView.setBounds(0, 0, 0, 0, 600106);
			
			accountView.setBorderResId(ResourceIds.Drawable2.acc_trade_board);
			accountView.init();
			// With only two children OrderLayout falls back to normal RelativeLayout placement,
			// using the full-size layout params.
			contentLayout.addView(accountView.getContainer(), 1, accData.layoutParams);
		} catch (Exception e) {
			accountView = null;
			DratetoLog.logDebug("createAccView", e);
		}
	}

	/**
	 * Returns the account snapshot (id 301), sized to fill its parent on every call.
	 */
	PageSnapshot getAccountData() {
		PageSnapshot accData = fragData.getPage(301);
		if (accData == null) {
			try {
				accData = new PageSnapshot();
				accData.id = 301;
				accData.width = LayoutParams.MATCH_PARENT;
				accData.height = LayoutParams.MATCH_PARENT;
				accData.offsetY = marketType;
				if (fragData.request != null) {
					accData.request = fragData.request.copy();
				}
				accData.layoutParams = new RelativeLayout.LayoutParams(
						accData.width, accData.height);
			} catch (Exception e) {
				accData = null;
				DratetoLog.logDebug("getAccData", e);
			}
			fragData.putPage(301, accData);
		} else {
			if (!fragData.isLocked()) {
				accData.offsetY = marketType;
				if (fragData.request != null) {
					// When the fragment's request has no account matrix, it takes the matrix and
					// index from the saved snapshot before copying, so an account chosen earlier
					// is kept; the saved snapshot must have a request here.
					if (fragData.request.params.matrix == null) {
						fragData.request.params.matrix = accData.request.params.matrix;
						fragData.request.params.index = accData.request.params.index;
					}
				}
				accData.request = fragData.request.copy();
			}
			accData.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return accData;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only the cover and order pages save state; the board is rebuilt from its snapshot.
		if (flowView != null) flowView.onSaveState(savedInstanceState);
		if (orderView != null) orderView.onSaveState(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// Restore runs only with a non-null bundle, and only for the same two pages that saved
			// state.
			if (flowView != null) flowView.onRestoreState(savedInstanceState);
			if (orderView != null) orderView.onRestoreState(savedInstanceState);
		}
	}

	/**
	 * RelativeLayout that places exactly three children itself: cover on top, board and order page
	 * below or beside each other.
	 */
	class OrderLayout extends RelativeLayout {

		public OrderLayout(Context context) {
			super(context);
		}

		/**
		 * 移除第一個以外的所有子 View
		 */
		public void resetChildren() {
			// Nothing happens when there are no children; otherwise child 0 is put back after all
			// views are removed.
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				removeAllViews();
				addView(child);
			}
		}

		/**
		 * 取得螢幕變動後的寬與高,輸出於 LogCat
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Keeps fragData's size in step with the layout's actual size.
			if (fragData != null) fragData.setSize(w, h);
			DratetoLog.logDebug("OrderFlowFrag ID=" + viewId +
					" width=" + w + " height=" + h + " oldWidth=" + oldw + " oldHeight=" + oldh);
		}

		/**
		 * @param changed true if this is a new size
		 * @param l left position
		 * @param t top position
		 * @param r right position
		 * @param b bottom position
		 */
		@Override
		protected void onLayout(boolean changed,
				int l, int t, int r, int b) {
			DratetoLog.logDebug("OrderFlowFrag" +
					" onLayout changed=" + changed +
					" l=" + l + " t=" + t + " r=" + r + " b=" + b);
			// Fewer than three children, as in account mode (cover plus account page), uses the
			// normal RelativeLayout rules.
			if (getChildCount() < 3) {
				super.onLayout(changed, l, t, r, b);
			} else {
				int width = getWidth();
				int height = getHeight();
				//coverflow
				View childView = getChildAt(0);
				// The cover always spans the full width at a fixed height from the dimension
				// resources.
				int topHeight = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_coverflow_height);
				childView.layout(0, 0, width, topHeight);
				//stock list & order view
				boolean isPort = DeviceUtils.isPortrait(getActivity());
				if (isPort) {
					int orderViewHeight = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_view_height);
					// Portrait stacks the panels; for example height 1200, top 200 and order 400
					// give a board from 200 to 800 and an order page from 800 to 1200.
					int stockViewHeight = height - topHeight - orderViewHeight;
					//stock list
					childView = getChildAt(1);
					int tempHeight = topHeight + stockViewHeight;
					int oldWidth = childView.getMeasuredWidth();
					int oldHeight = childView.getMeasuredHeight();
					// A child is measured again only when its slot size changed, with EXACTLY
					// specs so it fills the slot.
					if (width != oldWidth || stockViewHeight != oldHeight) {
						childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
										  MeasureSpec.makeMeasureSpec(stockViewHeight, MeasureSpec.EXACTLY));
					}
					childView.layout(0, topHeight, width, tempHeight);
					//order view
					childView = getChildAt(2);
					oldWidth = childView.getMeasuredWidth();
					oldHeight = childView.getMeasuredHeight();
					if (width != oldWidth || orderViewHeight != oldHeight) {
						childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
										  MeasureSpec.makeMeasureSpec(orderViewHeight, MeasureSpec.EXACTLY));
					}
					childView.layout(0, tempHeight, width, height);
				} else {
					int orderViewWidth = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_view_width);
					// Landscape puts them side by side; for example width 1000 and order width 350
					// give a board from 0 to 650 and an order page from 650 to 1000.
					int stockViewWidth = width - orderViewWidth;
					//stock list
					childView = getChildAt(1);
					int stockViewHeight = height - topHeight;
					int oldWidth = childView.getMeasuredWidth();
					int oldHeight = childView.getMeasuredHeight();
					if (stockViewWidth != oldWidth || stockViewHeight != oldHeight) {
						childView.measure(MeasureSpec.makeMeasureSpec(stockViewWidth, MeasureSpec.EXACTLY),
										  MeasureSpec.makeMeasureSpec(stockViewHeight, MeasureSpec.EXACTLY));
					}
					childView.layout(0, topHeight, stockViewWidth, height);
					//order view
					childView = getChildAt(2);
					oldWidth = childView.getMeasuredWidth();
					oldHeight = childView.getMeasuredHeight();
					// The order page uses the board's height, so both fill the space below the
					// cover.
					if (orderViewWidth != oldWidth || stockViewHeight != oldHeight) {
						childView.measure(MeasureSpec.makeMeasureSpec(orderViewWidth, MeasureSpec.EXACTLY),
										  MeasureSpec.makeMeasureSpec(stockViewHeight, MeasureSpec.EXACTLY));
					}
					childView.layout(stockViewWidth, topHeight, width, height);
				}
			}
		}

	}
	
}
