/*
 * Shows one AccountPage4 that fills a black vertical root layout. createContentView builds the
 * root first and then the page. The page's state is snapshot 315, cached in fragData. Back keys go
 * to the page while it exists. A GoBack from a page is passed up to the hosting activity at
 * fragment level under viewId 108.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountPage4;
import com.drateto.pad.state.PageSnapshot;

public class SecuritiesManageFragment
extends FragmentBase {
	MyLinearLayout rootLayout;
	AccountPage4 manageView;

	public SecuritiesManageFragment() {
		viewId = 108;
		fragName = "SecuritiesManageFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createManageView();
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (manageView != null) {
			manageView.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity() );
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);

			rootLayout = layout;
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			rootLayout = null;

			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * Snapshot 315 is kept in fragData, so a re-created view reuses it and only its size is
	 * refreshed. A new snapshot holds the same request object as the fragment, not a copy. If
	 * building fails, null is stored and createManageView then fails inside its own try.
	 */
	PageSnapshot getNewsData() {
		PageSnapshot data = fragData.getPage(315);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 315;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;

				if (fragData.request != null) {
					data.request = fragData.request;
				}

				data.layoutParams = new ViewGroup.LayoutParams(data.width, data.height);
			}
			catch (Exception e) {
				data = null;

				DratetoLog.logDebug("getNewsData", e);
			}

			fragData.putPage(315, data);
		}
		else
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		return data;
	}

	void createManageView() {
		PageSnapshot cd = getNewsData();
		try {
			manageView = new AccountPage4();
			manageView.setActivity(getActivity() );
			manageView.setActionHandler(this);
			manageView.setPageState(cd);
			manageView.init();
			// addView comes last, so a failure in any earlier step leaves the root empty and
			// manageView null, and onBackKey then returns false.
			rootLayout.addView(manageView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			manageView = null;
			DratetoLog.logDebug("createManageView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if (manageView != null)
			return manageView.onKeyDown(event);

		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType act, int viewIndex, Object param0, Object param1, Object param2) {
		boolean handled = false;

		if (level == ActLevel.View) {
			// viewIndex is not checked, so a GoBack from any page reaches the activity. Every
			// other action returns false.
			if (act == ActType.GoBack) {
				((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
				handled = true;
			}
		}

		return handled;
	}
}
