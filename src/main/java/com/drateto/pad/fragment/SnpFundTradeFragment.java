/*
 * Shows one AccountListPage in a black vertical layout, fed by the PageSnapshot stored in fragData
 * under 403 so its state carries over when the view is rebuilt. The layout is created first, then
 * the page is built, initialised and added to it. destroyContent hides the page and back keys go
 * to it. A go-back from page 403 is passed to the hosting activity as a fragment-level action
 * carrying this fragment's viewId.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountListPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.securities.object.UserGroup;

public class SnpFundTradeFragment extends FragmentBase {
	MyLinearLayout layout = null;
	AccountListPage fundTradeView = null;

	public SnpFundTradeFragment() {
		viewId = 152;
		fragName = "SNPFundFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createFundView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if(fundTradeView != null) {
			fundTradeView.onHide();
		}
	}

	/**
	 * If creating the layout throws, layout stays null, and adding the page to it later fails
	 * inside createFundView's own try.
	 */
	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
			this.layout = layout;
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			this.layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * A stored snapshot is reused with its size reset to -1 by -1 (MATCH_PARENT). Otherwise a new
	 * one is created with a request built from the current user's accounts object. If creation
	 * throws, null is stored and returned.
	 */
	PageSnapshot getFundData() {
		PageSnapshot data = fragData.getPage(403);
		if(data == null) {
			try {
				data = new PageSnapshot();
				data.id = 403;
				data.width = -1;
				data.height = -1;
				data.offsetY = 100057;
				data.request = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
				data.layoutParams = new android.view.ViewGroup.LayoutParams(data.width, data.height);
			} catch(Exception e) {
				data = null;
				DratetoLog.logDebug("getFundData", e);
			}

			fragData.putPage(403, data);
		} else {
			data.setSize(-1, -1);
		}
		return data;
	}

	/**
	 * The page is created, given its handler, state and margins, and initialised before it is
	 * added. On any exception the error is logged and fundTradeView becomes null, so later calls
	 * skip it.
	 */
	void createFundView() {
		PageSnapshot state = getFundData();
		try {
			fundTradeView = new AccountListPage();
			fundTradeView.setActivity(getActivity());
			fundTradeView.setActionHandler(this);
			fundTradeView.setPageState(state);
			fundTradeView.setMarginsWithDefault(0, 1, 0, 0);
			fundTradeView.init();
			layout.addView(fundTradeView.getContainer(), state.layoutParams);
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			fundTradeView = null;
			DratetoLog.logDebug("createFundView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// Returns false when the page was never created or failed to build.
		if(fundTradeView != null) return fundTradeView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int view, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		// Only a go-back from page 403 is forwarded and returns true. Every other combination
		// returns false.
		if(level == IDoAction.ActLevel.View) {
			if(action == IDoAction.ActType.GoBack) {
				if(view == 403) {
					result = true;
					((PageBase) getActivity()).doAction(IDoAction.ActLevel.Fragment, action, viewId, arg1, arg2, arg3);
				}
			}
		}
		return result;
	}
}
