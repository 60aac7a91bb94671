/*
 * Shows one OrderPage2 quote page (404) in a black vertical layout, with its PageSnapshot kept in
 * fragData so state carries over when the view is rebuilt. The layout is created before the page
 * that is added to it, and destroyContent hides the page. Back keys go to the page. doAction sends
 * go-back from page 404 to the hosting activity, and opens a larger view for any order-execution
 * action.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.OrderPage2;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.UserGroup;

public class SnpHkQuoteFragment extends FragmentBase {
	MyLinearLayout layout = null;
	OrderPage2 quoteView = null;

	public SnpHkQuoteFragment() {
		viewId = 153;
		fragName = "SNPHKQuoteFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createQuotView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if(quoteView != null) {
			quoteView.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
			this.layout = layout;
		} catch(Exception e) {
			this.layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * A stored snapshot is reused with its size reset to MATCH_PARENT by MATCH_PARENT. Otherwise a
	 * new one gets offsetY 100058 and a request built from the current accounts object. If
	 * building throws, null is stored and returned.
	 */
	PageSnapshot getQuotData() {
		PageSnapshot data = fragData.getPage(404);
		if(data == null) {
			try {
				data = new PageSnapshot();
				data.id = 404;
				data.width = -1;
				data.height = -1;
				data.offsetY = 100058;
				data.request = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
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
	 * If any step throws, quoteView becomes null, so onBackKey and destroyContent skip it.
	 */
	void createQuotView() {
		PageSnapshot state = getQuotData();
		try {
			quoteView = new OrderPage2();
			quoteView.setActivity(getActivity());
			quoteView.setActionHandler(this);
			quoteView.setPageState(state);
			// Margins are set before init(), like the other setup calls.
			quoteView.setMarginsWithDefault(0, 1, 0, 0);
			quoteView.init();
			layout.addView(quoteView.getContainer(), state.layoutParams);
		} catch(Exception e) {
			quoteView = null;
			DratetoLog.logDebug("createQuotView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if(quoteView != null) return quoteView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int view, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if(level == IDoAction.ActLevel.View) {
			if(action == IDoAction.ActType.GoBack) {
				if(view == 404) {
					result = true;
					((PageBase) getActivity()).doAction(IDoAction.ActLevel.Fragment, action, viewId, arg1, arg2, arg3);
				}
			} else if(action == IDoAction.ActType.ExecOrder) {
				((Integer) arg1).intValue();
				// Unlike GoBack, ExecOrder is handled for any view id. arg2 must be a non-null
				// Integer. An arg3 that is not a Request reaches showBigView as null.
				int groupIndex = (Integer) arg2;
				Request request = (arg3 != null && arg3 instanceof Request) ? (Request) arg3 : null;
				UiHelper.showBigView(getActivity(), groupIndex, request);
				result = true;
			}
		}
		return result;
	}
}
