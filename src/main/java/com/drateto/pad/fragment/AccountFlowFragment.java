/*
 * Hosts a top strip page (AccountPage) plus either a single trade page (mode 1) or a stock board
 * page and an order switch view (mode 2) inside a RelativeLayout subclass that positions its
 * children by hand. Each page's state is a PageSnapshot cached in fragData under ids 310, 301, 313
 * and 300. The getters create those snapshots or refresh them from a copy of fragData.request
 * unless fragData is locked. Pages report user actions through doAction, which switches modes,
 * rebuilds pages or starts data requests whose RequestPresenter callbacks feed back into
 * refreshViews. Child index matters throughout: 0 is the strip, 1 the trade or stock page, 2 the
 * order page, and both onLayout and removeViewAt rely on that order.
 */
package com.drateto.pad.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.drateto.finance.account.AccountPage2;
import com.drateto.finance.account.AccountPage2.FunctionItem;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.RequestPresenter.RequestListener;
import com.drateto.finance.view.helper.RequestPresenter.RequestParams;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountPage;
import com.drateto.pad.pages.OrderSwitchView;
import com.drateto.pad.pages.TradeBoardPage;
import com.drateto.pad.pages.TradePage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.finance.view.helper.TradeUiHelper;

import java.util.ArrayList;

public class AccountFlowFragment extends FragmentBase implements RequestListener
{
	/**
	 * Strip page, always added first so it sits at child index 0 and survives keepFirstChild.
	 */
	AccountPage flowView;
	/**
	 * Trade page shown in mode 1 at child index 1; set to null when leaving that mode.
	 */
	TradePage accountView;
	/**
	 * Stock board page shown in mode 2 at child index 1.
	 */
	TradeBoardPage stockView;
	/**
	 * Order page shown in mode 2 at child index 2.
	 */
	OrderSwitchView orderView;
	ContainerLayout contentLayout = null;

	// 1: account mode, 2: order mode
	int viewMode = 1;
	/**
	 * Written to fragData.column and to snapshots' offsetY. It comes from UiHelper.mapStatusCode
	 * on a group index, or directly from likeFunctionID when a Change action switches to account
	 * mode.
	 */
	int productType = 0;
	/**
	 * Raw group index: kept in fragData.offsetY and in the order snapshot's offsetZ.
	 */
	int marketType = 0;

	/**
	 * Created lazily by addDataListener or removeDataListener; this fragment is registered as its
	 * listener.
	 */
	RequestPresenter stockListHelper = null;
    /**
     * First stock snapshot seen in mode 2. refreshViews reuses it to rebuild the stock page when
     * it receives a null request while staying in mode 2.
     */
    PageSnapshot defaultFlowData = null;

	/**
	 * Container whose onLayout places the strip and the mode's pages by child index rather than by
	 * RelativeLayout rules.
	 */
	class ContainerLayout extends RelativeLayout
	{
		public ContainerLayout(Context context)
		{
			super(context);
		}

		/**
		 * Drops every child except index 0, the strip, so a mode switch can add fresh pages at
		 * indexes 1 and 2. Does nothing when the layout is empty.
		 */
		public void keepFirstChild()
		{
			if (getChildCount() > 0)
			{
				View oldview = getChildAt(0);
				removeAllViews();
				addView(oldview);
			}
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			
			// fragData may be null, so the new size is only recorded when it exists.
			if(fragData != null)
			{
				fragData.setSize(w, h);
			}			
			DratetoLog.logDebug("AccountFlowFrag ID=" + viewId +
					" width=" + w + " height=" + h + 
					" oldWidth=" + oldw + " oldHeight=" + oldh);
		}


		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			DratetoLog.logDebug("AccountFlowFrag onLayout changed=" + changed +
					" l=" + l + " t=" + t +
					" r=" + r + " b=" + b);

			// With only the strip, or nothing, present there is nothing to arrange by hand, so
			// normal RelativeLayout layout is used.
			if (getChildCount() < 2)
			{
				super.onLayout(changed, l, t, r, b);
				return;
			}

			int width = getWidth();
			int height = getHeight();

			// Layout of the Coverflow
			View coverflow = getChildAt(0);
			// The strip takes a fixed-height band at the top; every other page starts at y =
			// offset.
			int offset = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_coverflow_height);
			coverflow.layout(0, 0, width, offset);

			// In order mode, portrait stacks the stock list above a fixed-height order view, while
			// landscape puts a fixed-width order view on the right.
			if (viewMode == 2)
			{
				if (DeviceUtils.isPortrait(getActivity()))
				{
					// Layout of the Order view in vertical mode
					int orderViewHeight = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_view_height);

					// Layout of the StockList
					int stockListHeight = height - offset - orderViewHeight;

					View stockList = getChildAt(1);
					int targetWidth = width;
					int targetHeight = stockListHeight;
					int bottom = offset + stockListHeight;

					int w = stockList.getMeasuredWidth();
					int h = stockList.getMeasuredHeight();

					// A child is remeasured only when its measured size differs from its slot, and
					// EXACTLY specs make it fill the slot it is laid into.
					if (targetWidth != w || targetHeight != h)
					{
						stockList.measure(
								MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
					}
					stockList.layout(0, offset, targetWidth, bottom);

					// Layout of the Order view in vertical mode
					int orderViewOffset = offset + stockListHeight;
					View orderView = getChildAt(2);
					targetWidth = width;
					targetHeight = orderViewHeight;

					w = orderView.getMeasuredWidth();
					h = orderView.getMeasuredHeight();

					if (targetWidth != w || targetHeight != h)
					{
						orderView.measure(
								MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
					}
					orderView.layout(0, orderViewOffset, width, height);
				}
				else
				{
					// Layout of the Order view
					View orderView = getChildAt(2);
					int orderViewWidth = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_view_width);

					// Layout of the StockList
					int stockListWidth = width - orderViewWidth;

					View stockList = getChildAt(1);
					int targetWidth = stockListWidth;
					int targetHeight = height - offset;


					int w = stockList.getMeasuredWidth();
					int h = stockList.getMeasuredHeight();

					if (targetWidth != w || targetHeight != h)
					{
						stockList.measure(
								MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
					}
					stockList.layout(0, offset, targetWidth, height);

					// Layout of the Order view
					targetWidth = orderViewWidth;
					targetHeight = height - offset;

					w = orderView.getMeasuredWidth();
					h = orderView.getMeasuredHeight();

					if (targetWidth != w || targetHeight != h)
					{
						orderView.measure(
								MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
					}
					int orderViewOffset = width - orderViewWidth;
					orderView.layout(orderViewOffset, offset, width, height);
				}
			}
			else
			{
				// Layout of the Trade view
				View tradeView = getChildAt(1);
				int targetWidth = width;
				int targetHeight = height - offset;
				
				int w = tradeView.getMeasuredWidth();
				int h = tradeView.getMeasuredHeight();
				if (targetWidth != w || targetHeight != h)
				{
					tradeView.measure(
							MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
				}
				tradeView.layout(0, offset, width, height);
			}
		}
	}
	
	/**
	 * viewId is also passed up to the activity when a page asks to go back.
	 */
	public AccountFlowFragment()
	{
		viewId = 105;
		fragName = "AccountFlowFrag";
	}

	@Override
	protected View createContentView()
	{	
		if(fragData != null)
		{
			viewMode = fragData.row;
			productType = fragData.column;
			marketType = fragData.offsetY;
		}
		createLayout(); 
		
		addFlowView();

		if(viewMode == 1)
		{
			PageSnapshot accData = getAccountData();
			addAccountView(accData);
		}
		else if (viewMode == 2)
		{
			PageSnapshot stkData = getStockData();
            // Only the first stock snapshot is kept as the default; later rebuilds do not replace
            // it here.
            if (defaultFlowData == null)
            {
                defaultFlowData = stkData;
            }
			addStockView(stkData);

			PageSnapshot orderData = getOrderData();
			addOrderView(orderData);			
		}
        // One-shot listener: after the first layout pass it posts a keyboard hide 500 ms later,
        // then unregisters itself so this happens once per content view.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                contentLayout.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        TradeUiHelper.hideKeyboard(getActivity());
                    }
                }, 500);
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
		
		return contentLayout;
	}

	@Override
	protected void destroyContent()
	{
		if(flowView != null) { flowView.onHide(); }
		if(accountView != null) { accountView.onHide(); }
		if(stockView != null) { stockView.onHide(); }
		if(orderView != null) { orderView.onHide(); }
	}

	/**
	 * Builds the black container. On failure contentLayout stays null, and the later add methods
	 * then fail inside their own catch blocks.
	 */
	void createLayout()
	{
		try
		{
			ContainerLayout layout = new ContainerLayout(getActivity());
			layout.setBackgroundColor(Color.BLACK);
			contentLayout = layout;
		}
		catch(Exception e)
		{
			ExceptionLogger.logException(e);
			contentLayout = null;
			DratetoLog.logDebug("createLayout", e);
		}		
	}
	
	/**
	 * Snapshot 310 is built once with a request over UserGroup's accounts object and cached. If
	 * building throws, null is passed to putPage. A cached snapshot is only resized to full width
	 * and wrap height.
	 */
	PageSnapshot getFlowData()
	{		
		PageSnapshot accData = fragData.getPage(310);
		if(accData == null)
		{
			try
			{
				accData = new PageSnapshot();
				accData.id = 310;
				accData.width = LayoutParams.MATCH_PARENT;
				accData.height = LayoutParams.WRAP_CONTENT;				
				accData.offsetY = 100111;     
																 			
				Request req = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
				accData.request = req;

				accData.layoutParams = new LayoutParams(accData.width, accData.height);
			}
			catch(Exception e)
			{
				accData = null;
				DratetoLog.logDebug("getFlowData", e);
			}
			
			fragData.putPage(310, accData);
		}
		else
		{
			accData.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		
		return accData;
	}

	/**
	 * Order matters: separators are synced before the page reads its state, and
	 * selectAccountInFlow runs after init because it reads the page's account helper. Only then is
	 * the page added at index 0.
	 */
	void addFlowView()
	{
		PageSnapshot flowData = getFlowData();
		PageSnapshot accData = syncAccountData(flowData);
		
		try
		{
			flowView = new AccountPage();
			flowView.setActivity(getActivity());
			flowView.setActionHandler(this); 
			flowView.setPageState(flowData);
			// Init flowView's data.
			flowView.init();

			selectAccountInFlow(accData);
		
			contentLayout.addView(flowView.getContainer(), 0, flowData.layoutParams);
			addLifecycleListener(flowView);
		}
		catch(Exception e)
		{
			ExceptionLogger.logException(e);
			flowView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createFlowView", e);
		}
	}
	
	/**
	 * Auto refresh is turned on only when fragData.request and the account snapshot's request both
	 * exist and fragData.request.autoRefresh is true. In that case the strip copies the account
	 * request's separator and the account request is also flagged. Otherwise the strip's auto
	 * refresh is cleared and its separator set to an empty string.
	 */
	private PageSnapshot syncAccountData(PageSnapshot flowData)
	{
		// Update Flow's separator according to the AccData.
		PageSnapshot accData = getAccountData();
		if(fragData.request == null || accData.request == null ||
				!fragData.request.autoRefresh)
		{
			flowData.request.autoRefresh = false;
			flowData.request.params.separator = "";
		}
		else
		{
			flowData.request.autoRefresh = true;
			flowData.request.params.separator = accData.request.params.separator;

			accData.request.autoRefresh = true;
		}
		
		return accData;
	}

	/**
	 * Returns early without a request, with auto refresh off, or when index is -1. Otherwise it
	 * finds the first function item whose name equals matrix[index][0] and selects it by position.
	 * Example: index 2 whose name matches the third item selects item 2.
	 */
	private void selectAccountInFlow(PageSnapshot aData)
	{
		if (aData.request == null || !aData.request.autoRefresh ||
				aData.request.params.index == -1)
			return;
		
		AccountPage2 accountHelper = flowView.getAccountHelper(); 
		ArrayList<FunctionItem> functionItems = accountHelper.getFunctionItems();
		int i = 0;
		for (FunctionItem item:functionItems)
		{
			if(item.getName().equals(aData.request.
					params.matrix[aData.request.params.index][0])
					&& accountHelper != null && accountHelper.getCoverFlow() != null)
			{
				accountHelper.getCoverFlow().selectItem(i);
				break;
			}

			i++;
		}
	}
	
	/**
	 * Snapshot 301 is created from a copy of fragData.request. On reuse while fragData is
	 * unlocked, offsetY and the request copy are refreshed. While locked only the size is reset,
	 * so values a caller set after locking are kept.
	 */
	PageSnapshot getAccountData()
	{
		PageSnapshot accData = fragData.getPage(301);
		if(accData == null)
		{
			try
			{
				accData = new PageSnapshot();
				accData.id = 301;
				accData.width = LayoutParams.MATCH_PARENT;
				accData.height = LayoutParams.MATCH_PARENT;
				accData.offsetY = productType;     
				if (fragData.request != null)
				{
					// Use a copy of the request, not the shared reference.
					accData.request = fragData.request.copy();
				}
				accData.layoutParams = new LayoutParams(accData.width, accData.height);
			}
			catch(Exception e)
			{
				accData = null;
				DratetoLog.logDebug("getAccData", e);
			}
			
			fragData.putPage(301, accData);
		}
		else
		{
			if (!fragData.isLocked())
			{
				// Update productType
				accData.offsetY = productType;
				if (fragData.request != null)
				{
					// Update index info. at first.
					if (fragData.request.params.matrix == null &&
							accData.request != null &&
							accData.request.params != null)
					{

						fragData.request.params.matrix = 
								accData.request.params.matrix;

						fragData.request.params.index = 
								accData.request.params.index;
					}
					// Use a copy of the request, not the shared reference.
					accData.request = fragData.request.copy();
				}
			}
			accData.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		
		return accData;
	}

	/**
	 * Builds the trade page from the snapshot and inserts it at index 1. On failure accountView is
	 * left null.
	 */
	void addAccountView(PageSnapshot accData)
	{
		try
		{
			accountView = new TradePage();
			accountView.setActivity(getActivity());
			accountView.setActionHandler(this);
			accountView.setPageState(accData);
			accountView.setBounds(0, 0, 0, 0, 600106);
			accountView.setBorderResId(ResourceIds.Drawable2.acc_trade_board);
			accountView.init();

			contentLayout.addView(accountView.getContainer(), 1, accData.layoutParams);
			addLifecycleListener(accountView);
		}
		catch(Exception e)
		{
			accountView = null;
			DratetoLog.logDebug("createAccView", e);
		}
	}

	/**
	 * Returns the cached stock-list state (id 313). Its request never carries a stock on return,
	 * so callers that need one must set request afterwards.
	 */
	PageSnapshot getStockData()
	{
		PageSnapshot stkData = fragData.getPage(313);
		if(stkData == null)
		{
			try
			{
				stkData = new PageSnapshot();
				stkData.id = 313;
				stkData.width = LayoutParams.WRAP_CONTENT;
				stkData.height = LayoutParams.WRAP_CONTENT;
				// Default value also restored below while unlocked, so a likeFunctionID written by
				// refreshViews persists only while fragData is locked.
				stkData.offsetY = 100139;     
				if (fragData.request != null)
				{
					// Use a copy of the request, not the shared reference.
					stkData.request = fragData.request.copy();
				}
				else
				{
					// Without a fragment request a fresh Request is used, so the stock can still
					// be cleared below.
					stkData.request = new Request();
				}
				stkData.layoutParams = new LayoutParams(stkData.width, stkData.height);
			}
			catch(Exception e)
			{
				DratetoLog.logDebug("getStkData", e);
				stkData = null;
			}
			
			fragData.putPage(313, stkData);
		}
		else
		{
			if (!fragData.isLocked())
			{
				stkData.offsetY = 100139;
				if (fragData.request != null)
				{
					// Use a copy of the request, not the shared reference.
					stkData.request = fragData.request.copy();
				}
			}
			stkData.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		stkData.request.stock = null;
		
		return stkData;
	}

	/**
	 * Inserts the stock board page at index 1, under the strip. On failure stockView is left null.
	 */
	void addStockView(PageSnapshot stkData)
	{
		try
		{
			stockView = new TradeBoardPage();
			stockView.setActivity(getActivity());
			stockView.setActionHandler(this);
			stockView.setPageState(stkData);
			stockView.init();

			contentLayout.addView(stockView.getContainer(), 1, stkData.layoutParams);
			addLifecycleListener(stockView);
		}
		catch(Exception e)
		{
			stockView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createStkView", e);
		}
	}

	/**
	 * On first creation the selected group index is read from the strip's request, mapped to
	 * productType and kept as marketType. A new request for that group is built and published to
	 * fragData, so later getters copy it. On reuse while unlocked, the types are refreshed and the
	 * request becomes a copy of fragData's, or null when there is none.
	 */
	PageSnapshot getOrderData()
	{
		PageSnapshot orderData = fragData.getPage(300);
		if(orderData == null)
		{
			try
			{
				orderData = new PageSnapshot();
				orderData.id = 300;
				orderData.width = LayoutParams.WRAP_CONTENT;
				orderData.height = LayoutParams.WRAP_CONTENT;

				// Read the selected group from CoverFlow
				PageSnapshot flowStateInfo = getFlowData();
				int dataGroupIndex = flowStateInfo.request.groupIndex;

				// Transform internal GroupIndex to system's definitions.
				productType = UiHelper.mapStatusCode(getPadApp().getPresenter(), dataGroupIndex);
				marketType = dataGroupIndex;
				
				orderData.offsetY = productType;
				orderData.offsetZ = marketType;     
																 			
				Request req = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
				req.groupIndex = orderData.offsetZ;
				orderData.request = req;

				// Share with the fragment data.
				if (fragData != null)
				{
					fragData.column = productType;
					fragData.offsetY = marketType;
					// Unlike the other getters, this stores the request object itself in fragData,
					// not a copy.
					fragData.request = req;
				}
				
				orderData.layoutParams = new LayoutParams(orderData.width, orderData.height);
			}
			catch(Exception e)
			{
				DratetoLog.logDebug("getOrderData", e);
				orderData = null;
			}
			
			fragData.putPage(300, orderData);
		}
		else
		{
			if (!fragData.isLocked())
			{
				orderData.offsetY = productType;
				orderData.offsetZ = marketType;
				if (fragData.request != null)
				{
					orderData.request = fragData.request.copy();
				}
				else
				{
					orderData.request = null;
				}
			}
			orderData.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		
		return orderData;
	}

	/**
	 * Inserts the order page at index 2 with a one-unit left margin. On failure orderView is left
	 * null.
	 */
	void addOrderView(PageSnapshot orderData)
	{
		try
		{
			orderView = new OrderSwitchView(); 
			orderView.setActivity(getActivity());
			orderView.setActionHandler(this);			
			orderView.setPageState(orderData);
			orderView.setMarginsWithDefault(1, 0, 0, 0);
			orderView.init();

			contentLayout.addView(orderView.getContainer(), 2, orderData.layoutParams);
			addLifecycleListener(orderView);
		}
		catch(Exception e)
		{
			orderView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createOrderView", e);
		}
	}

	/**
	 * Switches to account mode. The stock and order pages are hidden only when coming from another
	 * mode. The strip stays, and a new trade page is built from a copy of req, or with no request
	 * when req is null.
	 */
	void showAccountView(int oldMode, Request req)
	{
		viewMode = 1;
		fragData.row = viewMode;
		fragData.column = productType;
		
		if (oldMode != 1)
		{
			if (stockView != null)
			{
				stockView.onHide();
				stockView = null;
			}

			if (orderView != null)
			{
				orderView.onHide();
				orderView = null;
			}
		}
		
		// Keep the account strip only.
		contentLayout.keepFirstChild();
		// Locking stops the getters from overwriting the cached snapshots with fragData.request
		// while new pages are built from them.
		fragData.setLocked(true);
		
		PageSnapshot accountData = getAccountData();
		accountData.offsetY = productType;
		// Use a copy of the request, not the shared reference.
		accountData.request = (req != null) ? req.copy() : null;
		addAccountView(accountData);
	}

	/**
	 * The action's function id serves as the group index here. Example: an index mapped to product
	 * P gives productType P and marketType equal to the index. The refresh then rebuilds the order
	 * page, but does not compare or replace the stock page from req.
	 */
	void applyMarketSelection(int mode, Request req, int marketIndex)
	{
		int groupIdx = marketIndex;
		// Transform internal GroupIndex to system's definitions.
		productType = UiHelper.mapStatusCode(getPadApp().getPresenter(), groupIdx);
		marketType = groupIdx;
		
		refreshViews(mode, req, -1, false, true);
	}

	/**
	 * Delegates to the order page's navigateUp with the previous mode, function id and request.
	 */
	void updateOrderView(int oldMode, Request req, int functionID)
	{
		if(orderView != null)
		{
			orderView.navigateUp(oldMode, functionID, req);
		}
	}

	/**
	 * Returns the stock board page to its root.
	 */
	void refreshStockView()
	{
		if(stockView != null)
		{
			stockView.popToRoot();
		}
	}

	/**
	 * Always ends in mode 2. Arriving from another mode, it replaces the trade page with new stock
	 * and order pages. Staying in mode 2, it rebuilds only the pages the flags and req call for.
	 * likeFunctionIDParam is applied only when greater than 0.
	 */
	void refreshViews(int oldMode, Request req,
			int likeFunctionIDParam, boolean compare2Update, boolean orderViewUpdate)
	{
		viewMode = 2;
		fragData.row = viewMode;
		fragData.column = productType;
		fragData.offsetY = marketType;
		
		if(oldMode != 2) // Go from ACC to STK
		{
			// A request whose stock has one of these market codes moves the strip selection to its
			// first item before the pages are rebuilt.
			if (req != null && req.stock != null &&
					!TextUtils.isEmpty(req.stock.marketType) &&
					(req.stock.marketType.equals("06") ||
					req.stock.marketType.equals("02") ||
					req.stock.marketType.equals("01")))
			{
                AccountPage2 accountHelper = flowView.getAccountHelper();
                if (accountHelper != null && accountHelper.getCoverFlow() != null)
                {
                    accountHelper.getCoverFlow().selectItem(0);
                }
            }

			// Keep the account strip only.
			contentLayout.keepFirstChild();
			if (accountView != null)
			{
				accountView.onHide();
				accountView = null;
			}
			fragData.setLocked(true);
			
			PageSnapshot stockData = getStockData();

			// ** Update stock's state according to req, likeFunctionID **
			if (compare2Update)
			{
				// Update likeFunctionID
				if (likeFunctionIDParam > 0)
				{
					stockData.offsetY = likeFunctionIDParam;
				}
				// Update Request
				if (req != null && req.stock != null)
				{
					stockData.request = req.copy();
				}
			}
			
			addStockView(stockData);

			PageSnapshot orderData = getOrderData();
			// ** Update Order's state according to req and internal group index
			if (orderViewUpdate)
			{
				orderData.offsetY = productType;
				orderData.offsetZ = marketType;
				// Update Request
				orderData.request = (req != null) ? req.copy() : null;
			}
			
			addOrderView(orderData);
		}
		else // Stay in STK, update the stock info.
		{
			// Locking here keeps getStockData and getOrderData from replacing the request copies
			// set below.
			fragData.setLocked(true);
			
			// ** Detect the stock is changed. And then update stockView **
			if (compare2Update && req != null && req.stock != null)
			{
				PageSnapshot stockData = getStockData();
				if (stockData.request.stock == null ||
						!stockData.request.stock.stockCode.equals(req.stock.stockCode))
				{					
					// Recreate stock page.
					if (stockView != null)
					{
						stockView.onHide();
					}
					
					// Removes the stock page by its fixed index 1 before a new one is inserted at
					// the same place.
					contentLayout.removeViewAt(1);
					
					// Update likeFunctionID
					if (likeFunctionIDParam > 0)
					{
						stockData.offsetY = likeFunctionIDParam;
					}
					// Update Request
					stockData.request = req.copy();

					addStockView(stockData);
				}
			}

			// ** Recreate orderView **
			if (orderViewUpdate)
			{
				// Removes the order page by index 2; addOrderView then inserts the replacement at
				// index 2 again.
				contentLayout.removeViewAt(2);
				if (orderView != null)
				{
					orderView.onHide();
				}

				PageSnapshot orderData = getOrderData();
				// ** Update state according to req and GroupIndex
				orderData.offsetY = productType;	
				orderData.offsetZ = marketType;	
				// Update Request
				orderData.request = (req != null) ? req.copy() : null;
				addOrderView(orderData);
			}

			// A null request replaces the stock page with the saved default snapshot after
			// clearing its stock. If no usable default exists, the current stock snapshot becomes
			// the default.
			if (req == null)
			{
				contentLayout.removeViewAt(1);
				if (stockView != null)
				{
					stockView.onHide();
					stockView = null;
				}

                PageSnapshot stkData = getStockData();
                if (defaultFlowData == null || defaultFlowData.request == null)
                {
                    defaultFlowData = stkData;
                }
                defaultFlowData.request.stock = null;
				addStockView(defaultFlowData);
			}
		}
	}

	/**
	 * Keeps the current mode, compares the stock and leaves the order page unchanged.
	 */
	void refreshFromFlow(Request req, int likeFunctionID)
	{
		refreshViews(viewMode, req, likeFunctionID, true, false);
	}

	/**
	 * Sends the parameters through the shared presenter. Its results arrive in onResult, onResults
	 * or onResultsWithExtras.
	 */
	void addDataListener(RequestParams listenerData)
	{
		PadAppController padApp = getPadApp();
		if (stockListHelper == null)
		{
			stockListHelper = new RequestPresenter(padApp);
			stockListHelper.setListener(this);
		}
				
		stockListHelper.requestWithParams(listenerData);
	}

	/**
	 * Same lazy presenter setup as addDataListener, but passes the parameters to applyParams.
	 */
	void removeDataListener(RequestParams listenerData)
	{
		PadAppController padApp = getPadApp();
        if (stockListHelper == null)
		{
			stockListHelper = new RequestPresenter(padApp);
			stockListHelper.setListener(this);
		}
				
		stockListHelper.applyParams(listenerData);
	}
	
	/**
	 * Routes by level, action type and the sender's viewId; the ids match the snapshot ids the
	 * getters give the pages. Handled combinations return true and all others return false. The
	 * Integer casts throw if a page sends another type.
	 */
	@Override
	public boolean doAction(ActLevel actLevel, ActType actType,
			int viewId, Object actObject1, Object actObject2, Object actObject3)
	{
		boolean result = false;

		if(actLevel == ActLevel.AnotherView)
		{
			if(actType == ActType.ExecOrder &&
				(viewId == 310 ||
				 viewId == 313))
			{
				int functionID = (Integer)actObject2;
				Request req = ((actObject3 == null) || !(actObject3 instanceof Request)) ?
						null : (Request)actObject3;
				// The function id in actObject2 is treated as the market group index.
				applyMarketSelection(viewMode, req, functionID);
				result = true;
			}
			else if(actType == ActType.ChangeOrderPrice &&
				 (viewId == 310 ||
				  viewId == 313))
			{
				int functionID = (Integer)actObject2;
				Request req = ((actObject3 == null) || !(actObject3 instanceof Request)) ?
						null : (Request)actObject3;
				updateOrderView(viewMode, req, functionID);
				result = true;
			}			
			else if(actType == ActType.ClearOrderStockInfo &&
				 viewId == 313)
			{
				refreshStockView();
				result = true;
			}
			else if(actType == ActType.SetStockItem &&
				 viewId == 300)
			{									
    			Request req = ((actObject3 == null) || !(actObject3 instanceof Request)) ?
    						null : (Request)actObject3;

    			// Refreshes with the stock page's default likeFunctionID value, so the stock page
    			// keeps that setting.
    			refreshFromFlow(req, 100139);
				result = true;
			}
			else if(actType == ActType.SetStockID &&
				 viewId == 301)
			{
				int functionID = (Integer)actObject1;
				int flag = (Integer)actObject2;
				String stockIDList = (String)actObject3;

				RequestParams listenerData = new RequestParams(functionID, flag, stockIDList);
				addDataListener(listenerData);
				result = true;
			}
			else if(actType == ActType.SetStockIDList &&
				 viewId == 300)
			{											
				int functionID = (Integer)actObject1;
				int flag = (Integer)actObject2;
				// Two possible objects
				if(actObject3 instanceof String[])
				{
					String[] stockIDListArray = (String[])actObject3;
					removeDataListener(new RequestParams(functionID, flag, stockIDListArray));
				}
				else if(actObject3 instanceof Bundle)
				{
					Bundle extraInfoList = (Bundle)actObject3;
					removeDataListener(new RequestParams(functionID, flag, extraInfoList));
				}
				result = true;
			}
			else if(actType == ActType.Change &&
					(viewId == 310 ||
					 viewId == 300 ||
					 viewId == 301))
			{
				int likeFunctionID = (Integer)actObject1;
				Request req = ((actObject2 == null) || !(actObject2 instanceof Request)) ?
						null : (Request)actObject2;
				// These values open an account management dialog and this one an info dialog built
				// from the request. Any other value becomes productType and switches to account
				// mode.
				if (likeFunctionID == 100112 ||
					likeFunctionID == 100129)
				{
					UiHelper.showAccManageDialog(getActivity(), likeFunctionID, req); 
				}
				else if (likeFunctionID == 100134)
				{								
					if(actObject2 != null && actObject2 instanceof Request)
					{
						final Request data = (Request)actObject2;
						String url = UrlFragment.buildInfoUrl(getPadApp(), 2, data);
		
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								UrlFragment.openUrl(getActivity(), 100080, data);
							}
						};
						
						UrlFragment.showMessageDialog(getActivity(), url, listener);
					}
				}
				else
				{
					productType = likeFunctionID;
					// showAccountView copies req when the action carries a Request.
					showAccountView(viewMode, req);
				}
				result = true;
			}
			else if(actType == ActType.Popup &&
				 viewId == 300)
			{
				int likeFunctionID = (Integer)actObject1;
				Request req = ((actObject2 == null) || !(actObject2 instanceof Request)) ?
						null : (Request)actObject2;
				// Only this value opens a dialog, yet every Popup from the order page is reported
				// as handled.
				if(likeFunctionID == 100144)
				{						
					UiHelper.showOptionStrategyDialog(getActivity(), likeFunctionID, req);
				}
				result = true;
			}
		}
		else if(actLevel == ActLevel.View)
		{
			if(actType == ActType.GoBack)
			{
				// Going back is forwarded to the hosting activity at Fragment level with this
				// fragment's id; that activity must be a PageBase.
				PageBase page = (PageBase)getActivity();
				page.doAction(ActLevel.Fragment, actType,
						this.viewId, actObject1, actObject2, actObject3);
				result = true;
			}
			else if(actType == ActType.ExecOrder &&
					viewId == 301)
			{
				int functionID = (Integer)actObject2;
				Request req = ((actObject3 == null) || !(actObject3 instanceof Request)) ?
						null : (Request)actObject3;
				
				applyMarketSelection(viewMode, req, functionID);
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Completion and errors from the presenter are ignored.
	 */
	@Override
	public void onComplete(){}
	
	@Override
	public void onError(int req, int flag, String errMsg)
	{	
	}

	@Override
	public void onResult(int req, int flag, StockData stockData)
	{
		// A single result is wrapped in a Request and forces both the stock comparison and an
		// order page rebuild. The flag serves as likeFunctionID, applied only when positive.
		refreshViews(viewMode, new Request(stockData), flag, true, true);
	}

	@Override
	public void onResults(int action, int flag, StockData[] stockDataArray)
	{
		// Multiple results refresh only the stock side and leave the order page as is.
		refreshFromFlow(new Request(stockDataArray), flag);
	}

	@Override
	public void onResultsWithExtras(int action, int flag,
			StockData[] stockDataArray, Bundle extraInfoList)
	{
		refreshFromFlow(new Request(stockDataArray, extraInfoList), flag);						
	}

	@Override
	public void onEvent(int funcId, Object data)
	{
		// Each event is passed to every page that currently exists.
		if(flowView != null)
		{
			flowView.setParam(funcId, data);
		}
		if(accountView != null)
		{
			accountView.setParam(funcId, data);
		}
		if(stockView != null)
		{
			stockView.setParam(funcId, data);
		}
		if(orderView != null)
		{
			orderView.setParam(funcId, data);
		}
	}

	@Override
	public void onResultData(int req, Request result)
	{
		// Result data goes only to the order page.
		if(orderView != null)
		{
			orderView.setItem(req, result);
		}
	}
	
	@Override
	public boolean onBackKey(KeyEvent keyEvent)
	{
		// The first existing page in this order handles the key. In mode 2 the stock page
		// therefore takes it, and the order page does so only when there is no stock page.
		boolean result = false;

		if(accountView != null)
		{
			result = accountView.onKeyDown(keyEvent);
		}
		else if(stockView != null)
		{
			result = stockView.onKeyDown(keyEvent);
		}
		else if(orderView != null)
		{
			result = orderView.onKeyDown(keyEvent);
		}
		
		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{	
		// Every existing page writes into the same bundle after the base state is saved.
		super.onSaveInstanceState(state);
		if (accountView != null)
		{
			accountView.onSaveState(state);
		}
		if (orderView != null)
		{
			orderView.onSaveState(state);
		}
		if (flowView != null)
		{
			flowView.onSaveState(state);
		}
		if (stockView != null)
		{
			stockView.onSaveState(state);
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{	
		super.onViewStateRestored(savedInstanceState);
		// Restoring is skipped when there is no saved bundle; each existing page then reads from
		// the same bundle.
		if (savedInstanceState != null)
		{
			if (accountView != null)
			{
				accountView.onRestoreState(savedInstanceState);
			}
			if (orderView != null)
			{
				orderView.onRestoreState(savedInstanceState);
			}
			if (flowView != null)
			{
				flowView.onRestoreState(savedInstanceState);
			}
			if (stockView != null)
			{
				stockView.onRestoreState(savedInstanceState);
			}
		}
	}
	
    @Override
    public void onResume()
    {
        // Adds nothing beyond the base fragment's resume handling.
        super.onResume();
    }
}
