/*
 * Hosts one account management page in a vertical root layout and picks what to show from the
 * fragment data: column selects the mode and offsetY the action code handed to the page.
 * createContentView builds the root first and then fills it through showPage. Only mode 1 adds a
 * page, and any other mode leaves the root empty. The page's state is kept as snapshot 302 inside
 * fragData, so it outlives the view. Back keys, saved state and page actions all go through
 * accountView, which stays null when building fails.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ModePage;
import com.drateto.pad.state.PageSnapshot;

public class AccountManageFragment
extends FragmentBase {
	MyLinearLayout rootLayout = null;
	/**
	 * Mode 0 matches no case in showPage, so a page appears only when the fragment data carries
	 * column 1.
	 */
	int mode = 0;
	int actionCode = 100112;

	ModePage accountView = null;

	public AccountManageFragment() {
		viewId = 101;
		fragName = "AccountManageFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			mode = fragData.column;
			actionCode = fragData.offsetY;
		}

		createLayout();
		showPage(mode, actionCode);
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (accountView != null)
			accountView.onHide();
	}

	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity() );
			layout.setOrientation(MyLinearLayout.VERTICAL);

			if (fragData.isFullScreen())
				UiStyleManager.getInstance().applyGroupStyle(layout);

			rootLayout = layout;
		}
		catch (Exception e) {
			rootLayout = null;

			DratetoLog.logDebug("createLayout", e);
		}
	}

	void showPage(int newMode, int code) {
		Activity a = getActivity();
		// Clearing first means a repeated call replaces the current page instead of stacking a
		// second one beside it.
		rootLayout.removeAllViews();

		switch (newMode) {
		case 1:
			addManageView(a, code);
			break;

		default:
			break;
		}
	}

	/**
	 * The size is a percentage of the screen taken from dimension resources and is re-read on
	 * every call. request is copied, never shared, so the page cannot change the fragment's own
	 * state. A reused snapshot also gets the new code and size.
	 */
	PageSnapshot getManageData(int code) {
        Activity a = getActivity();
		int width = DeviceUtils.getWidthPercent(a, ResourceIds.Dimen2.syspage1_pad_popup_width);
		int height = DeviceUtils.getHeightPercent(a, ResourceIds.Dimen2.syspage1_pad_popup_height);
		// Snapshot 302 is cached in fragData, so later views reuse it. If building throws, null is
		// stored under 302 and returned.
		PageSnapshot data = fragData.getPage(302);

		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 302;
				data.width = width;
				data.height = height;
				data.offsetY = code;
				if (fragData.request != null) {
					data.request = fragData.request.copy();
				}

				data.layoutParams = new ViewGroup.LayoutParams(data.width, data.height);
			}
			catch (Exception e) {
				data = null;

				DratetoLog.logDebug("getManageData", e);
			}

			fragData.putPage(302, data);
		}
		else {
			if (fragData.request != null) {
				data.request = fragData.request.copy();
			}
			data.offsetY = code;
			data.setSize(width, height);
		}

		return data;
	}

	void addManageView(Activity a, int code) {
		PageSnapshot cd = getManageData(code);
		try {
			accountView = new ModePage();
			accountView.setActivity(a);
			accountView.setActionHandler(this);
			accountView.setPageState(cd);
			accountView.setBounds(0, 1, 0, 0, 	600104);
			if (fragData.isFullScreen())
				accountView.onPageChanged(1);

			accountView.init();
			// addView runs last, so if any earlier step throws, nothing is added to the root.
			rootLayout.addView(accountView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			// Resetting the field makes onBackKey return false and skips saving and restoring the
			// page's state.
			accountView = null;
			DratetoLog.logDebug("createManageView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if (accountView != null)
			return accountView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType act, int viewIndex, Object param0, Object param1, Object param2) {
		if (level == ActLevel.View) {
			// GoBack from page 302 dismisses the fragment only when it is full screen, and
			// otherwise returns false. GoFinish is forwarded to the activity at fragment level
			// under viewId 101, yet it still returns false.
			if (act == ActType.GoBack && viewIndex == 302) {
				if (fragData.isFullScreen()) {
					this.dismiss();
					return true;
				}
			}
			else if (act == ActType.GoFinish && viewIndex == 302) {
				((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
			}
		}

		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (accountView != null)
			accountView.onSaveState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Android calls this callback and onActivityCreated with the same bundle, so the page's
		// onRestoreState can run twice for one restore.
		if (null != accountView && null != savedInstanceState) {
			accountView.onRestoreState(savedInstanceState);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (null != accountView && null != savedInstanceState) {
			accountView.onRestoreState(savedInstanceState);
		}
	}

}
