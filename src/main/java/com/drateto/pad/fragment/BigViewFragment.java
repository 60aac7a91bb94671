/*
 * Shows a popup holding either a stock function page (StkFuncPage, content 1) or an order page
 * (OrderPage, content 2) inside BigViewLayout. BigViewLayout can override its measured size with
 * fixed, minimum and maximum limits, and it writes every size change back into fragData.
 * createContentView copies row, column, offsetY and offsetZ from fragData, then showContent clears
 * the layout and builds the chosen page from a snapshot cached under 237 or 300. An ExecOrder from
 * the chart page either forwards a new Request to the activity (viewMode 2) or switches this popup
 * to the order page in place. In the second case the new values are written back into fragData, so
 * a rebuilt view also shows the order page.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.OrderPage;
import com.drateto.pad.pages.StkFuncPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;

public class BigViewFragment extends FragmentBase
{
	/**
	 * In each limit, 0 or a negative value means "not set", because onMeasure only applies values
	 * above 0.
	 */
	public class BigViewLayout extends LinearLayout
	{
		int fixedWidth = 0;
		int fixedHeight = 0;
		int minWidth = 0;
		int minHeight = 0;
		int maxWidth = 0;
		int maxHeight = 0;
		
		public BigViewLayout(Context context)
		{
			super(context);
			setContentDescription("BigViewFrag.MyLayout");
		}
		
		/**
		 * Called after the chart page is added, so limits left over from an earlier order page do
		 * not clamp the chart.
		 */
		public void resetSize()
		{
			fixedWidth = 0;
			fixedHeight = 0;
			minWidth = 0;
			minHeight = 0;
			maxWidth = 0;
			maxHeight = 0;
		}
		
		public void setFixedSize(int width, int height)
		{
			fixedWidth = width;
			fixedHeight = height;
		}
		
		public void setMinSize(int width, int height)
		{
			minWidth = width;
			minHeight = height;
		}
		
		public void setMaxSize(int width, int height)
		{
			maxWidth = width;
			maxHeight = height;
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			
			// Each size change is written into fragData, so the stored popup size follows the real
			// layout size.
			if (fragData != null)
				fragData.setSize(w, h);
			
			DratetoLog.logDebug("BigViewFrag ID="+viewId+" width="+w+" height="+h);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			// The normal measure runs first, and its result is then overridden. For example, with
			// fixedWidth 500, fixedHeight -2, maxHeight 600 and a measured height of 900: the
			// width becomes 500, the fixed height is ignored, newH becomes 600, the children are
			// measured again at exactly 600, and the result is 500 plus horizontal padding by 600.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			
			if (fixedWidth > 0)
				w = fixedWidth;
			
			if (fixedHeight > 0)
				h = fixedHeight;
			
			int newW = 0;
			int newH = 0;
			
			// A fixed size takes effect only when some minimum or maximum is also set; otherwise
			// newW and newH stay 0 and the measured size from super is kept.
			if (minWidth > 0 || maxWidth > 0)
			{
				newW = w;
				
				if (minWidth > 0 && newW < minWidth)
					newW = minWidth;
				
				if (maxWidth > 0 && newW > maxWidth)
					newW = maxWidth;
			}
			
			if (minHeight > 0 || maxHeight > 0)
			{
				newH = h;
				
				if (minHeight > 0 && newH < minHeight)
					newH = minHeight;
				
				if (maxHeight > 0 && newH > maxHeight)
				{
					newH = maxHeight;
					// The page is measured again within the cap, so it scrolls instead of being cut.
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
				}
			}
			
			// A dimension with no limit keeps its measured or fixed value, because its new value
			// stays 0.
			if (newW > 0 || newH > 0)
			{
				if (newW != 0)
					w = newW;
				
				if (newH != 0)
					h = newH;
				
				// Padding is added to the width only; the height is used as clamped.
				w += getPaddingLeft() + getPaddingRight();
				
				// resolveSize with an EXACTLY spec of the same value returns that value, so w and
				// h become the measured size.
				setMeasuredDimension(
						resolveSize(w, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)),
						resolveSize(h, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
					);
			}
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			DratetoLog.logDebug("BigViewFrag ID="+viewId+" onLayout changed="+changed+" l="+l+" t="+t+" r="+r+" b="+b);
			super.onLayout(changed, l, t, r, b);
		}
	}
	
	BigViewLayout layout = null;
	/**
	 * Copied from fragData.row; the value 2 makes ExecOrder forward to the activity instead of
	 * switching to the order page.
	 */
	int viewMode = 1;
	/**
	 * From fragData.column: 1 shows the chart page and 2 shows the order page; onBackKey uses it
	 * to choose the page that receives the key.
	 */
	int contentType = 0;
	/**
	 * stockType and stockCode become the snapshot's offsetY and offsetZ; an ExecOrder switch
	 * replaces them with the mapped resource id and the code.
	 */
	int stockType = 0;
	int stockCode = 0;
	
	StkFuncPage chartView = null;
	OrderPage orderView = null;
	
	public BigViewFragment()
	{
		viewId = 59;
		fragName = "BigViewFrag";
	}
	
	@Override
	protected View createContentView()
	{
		if (fragData != null)
		{
			viewMode = fragData.row;
			contentType = fragData.column;
			stockType = fragData.offsetY;
			stockCode = fragData.offsetZ;
		}
		
		createLayout();
		showContent(contentType);
		
		return layout;
	}
	
	@Override
	protected void destroyContent()
	{
		if (chartView != null)
			chartView.onHide();
		
		if (orderView != null)
			orderView.onHide();
	}
	
	void createLayout()
	{
		try
		{
			BigViewLayout lay = new BigViewLayout(getActivity());
			lay.setOrientation(LinearLayout.VERTICAL);
			
			if (fragData.isFullScreen())
				UiStyleManager.getInstance().applyGroupStyle(lay);
			
			layout = lay;
		}
		catch (Exception ex)
		{
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}
	
	void showContent(int contentKind)
	{
		Activity activity = getActivity();
		
		layout.removeAllViews();
		
		switch (contentKind)
		{
			case 1:
			{
				createStkView(activity);
				break;
			}
			case 2:
			{
				createOrderView(activity);
				break;
			}
		}
	}
	
	PageSnapshot getStockQuotData()
	{
		Activity activity = getActivity();
		
		// The chart popup is sized as a share of the screen from the dimension resources.
		final int defWidth = DeviceUtils.getWidthPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_width);
		final int defHeight = DeviceUtils.getHeightPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_height);
		
		PageSnapshot pageData = fragData.getPage(237);
		
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = 237;
				pageData.width = defWidth;
				pageData.height = defHeight;
				pageData.row = viewMode;
				pageData.offsetY = stockType;
				pageData.offsetZ = stockCode;
				
				if (fragData.request != null)
					pageData.request = fragData.request.copy();
				
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width,
						pageData.height
					);
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getStockQuotData", ex);
			}
			
			// Stored even when building failed, in which case null is cached under 237.
			fragData.putPage(237, pageData);
		}
		else
		{
			// While fragData is locked, the reused snapshot keeps its earlier row, stock values
			// and request; only its size is refreshed.
			if (!fragData.isLocked()) {
				pageData.row = viewMode;
				pageData.offsetY = stockType;
				pageData.offsetZ = stockCode;
				
				if (fragData.request != null)
					pageData.request = fragData.request.copy();
			}
			
			pageData.setSize(defWidth, defHeight);
		}
		
		return pageData;
	}
	
	PageSnapshot getOrderData()
	{
		final int defWidth = DeviceUtils.getWidthPercent(getActivity(), ResourceIds.Dimen2.syspage1_pad_order_width);
		// -2 is WRAP_CONTENT, so the order page's height follows its content and is then clamped
		// by BigViewLayout.
		final int defHeight = -2;
		
		PageSnapshot pageData = fragData.getPage(300);
		
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = 300;
				pageData.width = defWidth;
				pageData.height = defHeight;
				pageData.offsetY = stockType;
				pageData.offsetZ = stockCode;
				
				if (fragData.request != null)
					pageData.request = fragData.request.copy();
				
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width,
						pageData.height
					);
			}
			
			catch (Exception ex) {
				pageData = null;
				DratetoLog.logDebug("getOrderData", ex);
			}
			
			fragData.putPage(300, pageData);
		}
		else
		{
			if (!fragData.isLocked()) {
				pageData.offsetY = stockType;
				pageData.offsetZ = stockCode;
				
				// Unlike the chart snapshot, a missing request here clears the request already
				// stored.
				if (fragData.request != null)
					pageData.request = fragData.request.copy();
				else
					pageData.request = null;
			}

			pageData.setSize(defWidth, defHeight);
		}
		
		return pageData;
	}
	
	void createStkView(Activity activity)
	{
		PageSnapshot pageData = getStockQuotData();
		
		try
		{
			chartView = new StkFuncPage();
			chartView.setActivity(activity);
			chartView.setActionHandler(this);
			chartView.setPageState(pageData);
			chartView.setLayoutId(1);
			chartView.setBounds(0, 1, 0, 0, 600104);
			
			if (fragData.isFullScreen())
				chartView.onPageChanged(1);
			
			chartView.init();
			layout.addView(chartView.getContainer(), pageData.layoutParams);
			// Clears any fixed, minimum or maximum size, so the chart popup keeps the size from
			// its layout params.
			layout.resetSize();
		}
		catch (Exception ex)
		{
			chartView = null;
			DratetoLog.logDebug("createStkView", ex);
		}
	}
	
	void createOrderView(Activity activity)
	{
		PageSnapshot pageData = getOrderData();
		
		try
		{
			orderView = new OrderPage();
			orderView.setActivity(activity);
			orderView.setActionHandler(this);
			orderView.setPageState(pageData);
			orderView.setBounds(0, 1, 0, 0, 600104);
			
			if (fragData.isFullScreen())
				orderView.onPageChanged(1);
			
			orderView.init();
			layout.addView(orderView.getContainer(), pageData.layoutParams);
			
			// Only the width takes effect here, because the height of -2 is not above 0 and
			// onMeasure ignores it.
			layout.setFixedSize(pageData.width, pageData.height);
			
			int minH = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_order_minHeight);
			// With a width of 0 the width is not clamped; setting a height range is what makes
			// onMeasure apply the fixed width.
			layout.setMinSize(0, minH);
			int maxH = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_order_maxHeight);
			layout.setMaxSize(0, maxH);
		}
		catch (Exception ex)
		{
			orderView = null;
			DratetoLog.logDebug("createOrderView", ex);
		}
	}
	
	@Override
	public boolean onBackKey(KeyEvent event) {
		// After an in-place switch contentType is 2, so the back key then goes to the order page.
		switch (contentType)
		{
			case 1:
			{
				if (chartView != null)
					return chartView.onKeyDown(event);
				
				break;
			}
			
			case 2:
			{
				if (orderView != null)
					return orderView.onKeyDown(event);
					
				break;
			}
		}
		
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int withId,
			Object object1, Object object2, Object object3)
	{
		// A GoBack from the page is handled only in full screen; otherwise it falls through to
		// false, so the caller handles it.
		if (level == ActLevel.View)
		{
			if (type == ActType.GoBack) {
				if (fragData.isFullScreen()) {
					dismiss();
					return true;
				}
			}

		}
		else
		{
			// This branch handles every level other than View.
			if (type == ActType.ExecOrder && withId == 237)
			{
				int status = (Integer)object1;
				int code = (Integer)object2;
				
				if (object3 != null && object3 instanceof Request)
				{
					Request requestData = ((Request)object3);
					// If the code maps to resource id 0, nothing happens and false is returned.
					int resId = UiHelper.mapStatusCode(getPadApp().getPresenter(), code);
					
					if (resId == 0)
						return false;
					
					if (viewMode == 2)
					{
						Request newData;
						
						// The new request keeps the fragment's stock list and index when there is
						// one, and its single stock otherwise; the params come from the page's
						// request.
						if (fragData.request.stocks != null)
							newData = new Request(fragData.request.stocks, fragData.request.stockIndex);
						else
							newData = new Request(fragData.request.stock);
						
						newData.params = requestData.params;
						
						((PageBase)getActivity()).doAction(ActLevel.AnotherFragment, type, viewId,
								object1, object2, newData);

						if (fragData.isFullScreen())
							dismiss();
					}
					else {
						// Saving the new values into fragData as well lets a rebuilt view come
						// back on the order page; showContent then clears the chart and builds the
						// order page.
						contentType = 2;
						stockType = resId;
						stockCode = code;

						if (fragData != null) {
							fragData.column = contentType;
							fragData.offsetY = stockType;
							fragData.offsetZ = stockCode;
							fragData.request = requestData.copy();
						}

						showContent(contentType);
					}
				}
				
				return true;
			}
			else if (level == ActLevel.AnotherView && type == ActType.SetStockItem && withId == 237)
			{
				int code = (Integer)object2;
				
				if (object3 != null && object3 instanceof Request)
				{
					PageBase pb = (PageBase)getActivity();
					pb.doAction(ActLevel.AnotherFragment, type, viewId, object1, object2, object3);

					if (fragData.isFullScreen())
						dismiss();
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Only the chart page's state is saved, and only it is restored.
		if (chartView != null)
			chartView.onSaveState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		
		if (chartView != null)
			chartView.onRestoreState(savedInstanceState);
	}
}
