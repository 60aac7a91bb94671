/*
 * Page type 300 that shows one order form, chosen by the menu id in the saved state's offsetY,
 * after default request params have been filled in from the presenter. toPopupType detaches the
 * current view, resets the container and attaches the new view with the stored index, bounds,
 * gravity and display mode, so those setters must run before it to take effect. Opening an account
 * view pushes a page-state snapshot and makes the body full height. Going back pops the snapshot,
 * rebuilds the earlier form and restores normal height.
 */
package com.drateto.pad.pages;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.EOOrder;
import com.drateto.finance.account.EOOrder_Push;
import com.drateto.finance.account.FOOrderV2;
import com.drateto.finance.account.FOOrder_Stop;
import com.drateto.finance.account.GOOrder;
import com.drateto.finance.account.StockOrder;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class OrderPage extends ViewBase {
	int pageIndex = 0;
	int orderType = 0;
	/**
	 * Bounds and gravity are only stored here and applied to each view that toPopupType attaches.
	 */
	int left = 0, top = 0, right = 0, bottom = 0;
	int gravity = 600102;
	MyView.DisplayMode displayMode = MyView.DisplayMode.Large;
	int currentId = 0;

	LinearLayout orderLayout = null;

	public OrderPage() {
		pageType = 300;
	}

	@Override
	public void onPageChanged(int index) {
		orderType = index;
	}

	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		setBounds(l, t, r, b, 600102);
	}

	@Override
	public void setBounds(int l, int t, int r, int b, int g) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		gravity = g;
	}

	@Override
	public void onDisplayMode(MyView.DisplayMode mode) {
		displayMode = mode;
	}

	void loadContainer() {
		try {
			container = (ProgressBarLayout) MyView.createContainer(activity, pageIndex);
			((ProgressBarLayout) container).setOnSizeChangedListener(this);
		} catch (Exception e) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null) {
			currentId = pageState.offsetY; // 要打開的是哪一個介面
			prepareTrade();
		}

		loadContainer();
		toPopupType(currentId);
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
	 * Menu 1 with no stock returns every code from the presenter. Menus 2 to 5 query by menu id
	 * with the stock, which may be null. Any other id gives null.
	 */
	String[] getOrderItems(int menuId, StockData stock) {
		QuoteDataSource ds = getPageContext().getPresenter();
		String[] result = null;

		switch (menuId) {
			case 1:
				if (stock != null) {
					result = ds.queryItems(1, stock);
				} else {
					result = ds.getAllCodes();
				}
				break;
			case 2:
				result = ds.queryItems(2, stock);
				break;
			case 3:
				result = ds.queryItems(3, stock);
				break;
			case 4:
				result = ds.queryItems(4, stock);
				break;
			case 5:
				result = ds.queryItems(5, stock);
				break;
		}

		return result;
	}

	/**
	 * Fills in only what is missing. A null request gets new params, loaded from the presenter
	 * only for menu 1; a request with no params gets them from the menu id and its stock. For
	 * example, offsetY 3 with no request gives empty params, not the menu 3 items.
	 */
	void prepareTrade() {
		if (pageState.request == null) {
			Request.QueryParams params;

			if (pageState.offsetY == 1 ) {
				params = new Request.QueryParams(getOrderItems(pageState.offsetY, null));
			} else {
				params = new Request.QueryParams();
			}

			pageState.request = new Request(params);
		} else if (pageState.request.params == null) {
			pageState.request.params = new Request.QueryParams(getOrderItems(pageState.offsetY, pageState.request.stock));
		}
	}

	/**
	 * Ids 2 and 3 both use FOOrderV2. For menus 1 to 5 a non-zero offsetZ replaces the default
	 * title id, while 6, 7 and 100110 use fixed ids. An unknown id leaves the page with no view
	 * once the old one is detached.
	 */
	void toPopupType(int orderMenuType) {
		MyView newView = null;

		detach();
		view = null;

		((ProgressBarLayout) container).reset();

		PadAppController context = getPageContext();

		int titleType = 0;

        switch (orderMenuType) {
			case 1:
				newView = new StockOrder(context);
				titleType = pageState.offsetZ != 0 ? pageState.offsetZ : 100106;
				break;
			case 2:
			case 3:
				newView = new FOOrderV2(context);
				titleType = pageState.offsetZ != 0 ? pageState.offsetZ : 100109;
				break;
			case 4:
				newView = new GOOrder(context);
				titleType = pageState.offsetZ != 0 ? pageState.offsetZ : 100115;
				break;
			case 5:
				if(AppConfig.getInstance().isPushEnabled()){
					newView = new EOOrder_Push(context);
				}
				else{
					newView = new EOOrder(context);
				}
				titleType = pageState.offsetZ != 0 ? pageState.offsetZ : 100116;
				break;
			case 6:
				newView = new AccountPage(context);
				titleType = 100121;
				break;
			case 7:
				newView = new FOOrder_Stop(context);
				titleType = 100123;
				break;
			case 100110:
				newView = new AccountPage(context);
				titleType = 100110;
				break;

		}

		if (newView != null) {
			attachView(newView, titleType);
			setData(pageState.request);
			setIndex(orderType);
			setLayout(left, top, right, bottom, gravity);
			setDisplayMode(displayMode);
			attachTo(container);
			attach();
		}
	}

	void setFullHeight(boolean isFull) {
		ProgressBarLayout main = (ProgressBarLayout) container;
		ViewGroup.LayoutParams lp = main.getBody().getLayoutParams();

		if (isFull) {
			// Full height uses the height stored in the page state; otherwise the body fills its
			// parent.
			lp.height = pageState.height;
		} else {
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	@Override public void navigateInner(int id, int inner, Request args) {
		// Handles only id 100121 with inner 100115: the snapshot pushed by navigateBottom is
		// popped, and args replace its request.
		if (id == 100121 && inner == 100115) {
			pageState.popSnapshot(); //到原 state

			currentId = pageState.offsetY;
			pageState.request = args;

			setFullHeight(false);
			toPopupType(currentId);
			onShow();
		}
	}

	@Override public void navigateBottom(int fromId, int toId, Request args) {
		// Going from 100115 to 100121 opens the account view as menu 6, and any toId of 100110
		// opens that view with args as given. Both branches push a snapshot first so that removeAt
		// or navigateInner can rebuild the order form.
		if (fromId == 100115 && toId == 100121) {
			pageState.pushSnapshot();
			currentId = 6;
			pageState.offsetY = currentId;

			if (args != null) {
				pageState.request = args;
			} else {
				pageState.request = new Request(new Request.QueryParams());
			}

			setFullHeight(true);
			toPopupType(currentId);
			onShow();
		} else if (toId == 100110) {
			currentId = toId;

			if (pageState != null) {
				pageState.pushSnapshot();
				pageState.offsetY = toId;
				pageState.request = args; //帶參數
			}

			setFullHeight(true);
			toPopupType(toId);
			onShow();
		}
	}

	@Override
	public void removeAt(int targetPageType) {
		// For the two account ids the snapshot is restored within this page; every other id is
		// passed on as GoBack.
		if (targetPageType == 100121 || targetPageType == 100110) {
			pageState.popSnapshot();

			currentId = pageState.offsetY;

			setFullHeight(false);
			toPopupType(currentId);
			onShow();
		} else {
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
		}
	}
}
