/*
 * Stacks an AccountPage (310) in a fixed-height top band above an OrderPage2 quote page (404) that
 * fills the rest, using the custom SnpHkFlowLayout. Each page reads its PageSnapshot from
 * fragData, or creates and stores one, so state is reused when the view is rebuilt. The layout
 * must be created first. The flow page is added at index 0 and the quote page at index 1, which is
 * the order onLayout relies on. doAction sends group changes from page 310 to the quote page and
 * go-back from 310 to the hosting activity.
 */
package com.drateto.pad.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountPage;
import com.drateto.pad.pages.OrderPage2;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

public class SnpHkFlowQuoteFragment extends FragmentBase {
	SnpHkFlowLayout layout = null;
	AccountPage flowView;
	OrderPage2 quoteView = null;

	public SnpHkFlowQuoteFragment() {
		viewId = 153;
		fragName = "SNPHKQuoteFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createFlowView();
		createQuotView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if(flowView != null) {
			flowView.onHide();
		}
		if(quoteView != null) {
			quoteView.onHide();
		}
	}

	void createLayout() {
		try {
			SnpHkFlowLayout layout = new SnpHkFlowLayout(getActivity());
			layout.setBackgroundColor(Color.BLACK);
			this.layout = layout;
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			this.layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * A cached snapshot for 310 is resized to MATCH_PARENT width and WRAP_CONTENT height (-1, -2).
	 * Otherwise a new one is built with offsetY 100058 and a request made from the current
	 * accounts object. If building throws, null is stored and returned.
	 */
	PageSnapshot getFlowData() {
		PageSnapshot data = fragData.getPage(310);
		if(data == null) {
			try {
				data = new PageSnapshot();
				data.id = 310;
				data.width = -1;
				data.height = -2;
				data.offsetY = 100058;
				data.request = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
				data.layoutParams = new android.view.ViewGroup.LayoutParams(data.width, data.height);
			} catch(Exception e){
				data = null;
				DratetoLog.logDebug("getFlowData", e);
			}

			fragData.putPage(310, data);
		} else {
			data.setSize(-1, -2);
		}
		return data;
	}

	void createFlowView() {
		PageSnapshot state = getFlowData();
		try {
			flowView = new AccountPage();
			flowView.setActivity(getActivity());
			flowView.setActionHandler(this);
			flowView.setPageState(state);
			flowView.init();
			// Index 0 makes this the top child in SnpHkFlowLayout.
			layout.addView(flowView.getContainer(), 0, state.layoutParams);
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			this.flowView = null;
			e.printStackTrace();
			DratetoLog.logDebug("createFlowView", e);
		}
	}

	/**
	 * The new quote request has groupIndex 100058. When the accounts object has a quote matrix,
	 * the request starts at its first row (index 0). Otherwise matrix and index keep their
	 * constructor values.
	 */
	PageSnapshot getQuotData() {
		PageSnapshot data = fragData.getPage(404);
		if(data == null) {
			try {
				data = new PageSnapshot();
				data.id = 404;
				data.width = -1;
				data.height = -1;
				data.offsetY = 100110;

				AccountsObject accountObj = UserGroup.getInstance().getAccountsObject();

				Request request = new Request(new Request.QueryParams(accountObj));
				request.groupIndex = 100058;

				if(accountObj.getHkQuoteMatrix() != null){
					request.params.matrix = accountObj.getHkQuoteMatrix();
					request.params.index = 0;
				}

				data.request = request;
				data.layoutParams = new android.view.ViewGroup.LayoutParams(data.width, data.height);
			} catch(Exception e) {
				data = null;
				DratetoLog.logDebug("getQuotData", e);
			}
			fragData.putPage(404, data);
		} else {
			data.setSize(-1, -1);
		}
		return data;
	}

	/**
	 * A new quote page is built on each call. Bounds and border are set before init(). Any failure
	 * leaves quoteView null, so back-key, destroy and change handling skip it.
	 */
	void createQuotView() {
		PageSnapshot state = getQuotData();
		try {
			quoteView = new OrderPage2();
			quoteView.setActivity(getActivity());
			quoteView.setActionHandler(this);
			quoteView.setPageState(state);

			quoteView.setBounds(0, 0, 0, 0, 600106);

			quoteView.setBorderResource(ResourceIds.Drawable2.acc_trade_board);

			quoteView.init();
			// Index 1 makes the quote page the lower child, given all height below the band.
			layout.addView(quoteView.getContainer(), 1, state.layoutParams);
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			quoteView = null;
			DratetoLog.logDebug("createQuotView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// Only one page gets the back key. While flowView exists, its answer is returned and
		// quoteView is never asked.
		if(flowView != null) return flowView.onKeyDown(event);
		if(quoteView != null) return quoteView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int view, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if(level == IDoAction.ActLevel.View) {
			if(action == IDoAction.ActType.GoBack) {
				if(view == 310) {
					result = true;
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.Fragment, action, viewId, arg1, arg2, arg3);
				}
			}
		} else if(level == IDoAction.ActLevel.AnotherView) {
			if(action == IDoAction.ActType.Change) {
				if(view == 310) {
					// arg1 must be a non-null Integer, and an arg2 that is not a Request becomes
					// null. Any group from page 310 makes result true, but only group 100110 is
					// passed to the quote page.
					int groupId = (Integer) arg1;
					Request request = (arg2 != null && arg2 instanceof Request)? (Request)arg2 : null;
					result = true;
					if(groupId == 100110 && quoteView != null) {
						quoteView.changeView(groupId, request);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Places exactly two children as a fixed-height top band and a lower area. Any other child
	 * count is laid out by RelativeLayout itself.
	 */
	class SnpHkFlowLayout extends RelativeLayout {
		public SnpHkFlowLayout(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldWidht, int oldHeight) {
			super.onSizeChanged(width, height, oldWidht, oldHeight);
			// Whenever the container's size changes, its pixel size is stored in fragData if
			// fragData exists.
			if(fragData != null) {
				fragData.setSize(width, height);
			}
			DratetoLog.logDebug("SNPHKQuoteFrag ID=" + viewId + " width=" + width + " height=" + height + " oldWidth=" + oldWidht + " oldHeight=" + oldHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			DratetoLog.logDebug("SNPHKQuoteFrag onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
			int childCount = getChildCount();
			if(childCount != 2) {
				super.onLayout(changed, l, t, r, b);
				return;
			}
			int width = getWidth();
			int height = getHeight();
			View child0 = getChildAt(0);
			int firstViewHeight = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_order_coverflow_height);	// 由xml設定高度
			child0.layout(0, 0, width, firstViewHeight);
			View child1 = getChildAt(1);
			// For example, a 900px container with a 250px band leaves 650px for the lower child.
			int secViewHeight = height - firstViewHeight;
			int cmw = child1.getMeasuredWidth(), cmh = child1.getMeasuredHeight();
			// The lower child is measured again with EXACTLY specs only when its last measurement
			// differs from the frame it will get, so its measured and laid-out sizes match.
			if(width != cmw || secViewHeight != cmh) {
				int wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
				int hSpec = View.MeasureSpec.makeMeasureSpec(secViewHeight, View.MeasureSpec.EXACTLY);
				child1.measure(wSpec, hSpec);
			}
			child1.layout(0, firstViewHeight, width, height); // 剩餘空間給下方View
		}
	}
}
