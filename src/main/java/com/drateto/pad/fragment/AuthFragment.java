/*
 * Hosts one SwitchablePage inside a vertical linear layout, chosen and configured from the
 * fragment's fragData. createContentView reads the mode and menu id from fragData, builds the
 * layout and then calls loadMode, which creates the page only for mode 1. buildAuthData keeps the
 * page's PageSnapshot in fragData under key 245, so a rebuilt view reuses it, and refreshes its
 * size on every build. Back keys, saved state and restored state are passed on to the page when it
 * exists. GoBack and GoFinish actions from page 245 are forwarded to the hosting activity, and a
 * full-screen fragment then dismisses itself.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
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
import com.drateto.pad.pages.SwitchablePage;
import com.drateto.pad.state.PageSnapshot;

public class AuthFragment extends FragmentBase {

	MyLinearLayout layout;
	SwitchablePage authView;
	/**
	 * Defaults to 0, and loadMode builds a page only for mode 1, so the layout stays empty unless
	 * fragData supplies column 1.
	 */
	int mode = 0;
	int menuId = 100112;
	private boolean popup;

	public AuthFragment(boolean popup) {
		super();
		this.viewId = 72;
		this.fragName = "MobileAuthFrag";
		this.popup = popup;
	}

    public AuthFragment() {
        this(false);
    }

	@Override
	protected View createContentView() {
		if (this.fragData != null) {
			// fragData fields are reused here: column carries the mode and offsetY carries the
			// menu id, both overriding the field defaults.
			this.mode = this.fragData.column;
			this.menuId = this.fragData.offsetY;
		}
		createLayout();
		loadMode(this.mode, this.menuId);
		return this.layout;
	}
	
	@Override
	protected void destroyContent() {
		if (this.authView != null) {
			this.authView.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			// Only a full-screen fragment gets the shared group style; the popup form keeps a
			// plain layout.
			if (this.fragData.isFullScreen()) {
				UiStyleManager.getInstance().applyGroupStyle(layout);
			}
			this.layout = layout;
		} catch (Exception ex) {
			this.layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	void loadMode(int mode, int menuId) {
		Activity activity = getActivity();
		if (layout != null) {
			// Clearing first means a repeated loadMode replaces the page instead of stacking a
			// second one below it.
			layout.removeAllViews();
		}
		switch (mode) {
		case 1:
			createAuthView(activity, menuId);
			break;
		}
	}

	PageSnapshot buildAuthData(int menuId) {
		Activity activity = getActivity();
		int width = DeviceUtils.getWidthPercent(activity,
				ResourceIds.Dimen2.syspage1_pad_popup_width);
		int height = DeviceUtils.getHeightPercent(activity,
				ResourceIds.Dimen2.syspage1_pad_popup_height);
		// Key 245 is also the subid that doAction matches, and caching the snapshot in fragData
		// lets a recreated view pick up the same page state.
		PageSnapshot data = this.fragData.getPage(245);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 245;
				data.width = width;
				data.height = height;
				data.offsetY = menuId;
				if (this.fragData.request != null) {
					data.request = this.fragData.request.copy();
				} else {
					data.request = new Request();
				}
				data.layoutParams = new ViewGroup.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				// A failed build leaves data null, and that null is what gets stored and returned
				// to createAuthView.
				data = null;
				DratetoLog.logDebug("getAuthData", ex);
			}
			this.fragData.putPage(245, data);
		} else {
			// A locked fragData keeps the cached menu id and request; an unlocked one takes the
			// new menu id and a fresh copy of the request, or an empty Request when there is none.
			if (!this.fragData.isLocked()) {
				data.offsetY = menuId;
				if (this.fragData.request != null) {
					data.request = this.fragData.request.copy();
				} else {
					data.request = new Request();
				}
			}
			// The size is refreshed in both the locked and unlocked case, so a rebuilt view uses
			// the current percentage-based popup width and height.
			data.setSize(width, height);
		}
		return data;
	}

	void createAuthView(Activity activity, int menuId) {
		PageSnapshot data = buildAuthData(menuId);
		try {
			authView = new SwitchablePage(this.popup);
			authView.setActivity(activity);
			authView.setActionHandler(this);
			authView.setPageState(data);
			authView.setBounds(0, 0, 0, 0, 600104);
			// For full screen, page 1 is selected before init runs, so init starts from that page.
			if (this.fragData.isFullScreen()) {
				authView.onPageChanged(1);
			}
			authView.init();
			// The container is added with the snapshot's layout params, which carry the width and
			// height computed in buildAuthData.
			this.layout.addView(authView.getContainer(), data.layoutParams);
		} catch (Exception ex) {
			// A failure leaves authView null, so the back-key, hide, save and restore paths all
			// skip the page.
			authView = null;
			DratetoLog.logDebug("createAuthView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if (this.authView != null) {
			return this.authView.onKeyDown(event);
        }
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int subid, Object arg1,
			Object arg2, Object arg3) {
		if (level == ActLevel.View) {
			// The action is passed up at Fragment level with this fragment's viewId (72) in place
			// of subid 245; true is returned only when full screen causes a dismiss, otherwise the
			// call falls through to false even though it was forwarded.
			if (type == ActType.GoBack && subid == 245) {
				PageBase activity = (PageBase) getActivity();
				activity.doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
				if (this.fragData.isFullScreen()) {
					this.dismiss();
                    return true;
                }
            } else if (type == ActType.GoFinish && subid == 245) {
                PageBase activity = (PageBase) getActivity();
                activity.doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
				if (this.fragData.isFullScreen()) {
					this.dismiss();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The page writes its own state into the same bundle after the superclass has written the
		// fragment state.
		if (this.authView != null) {
			this.authView.onSaveState(outState);
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (this.authView != null) {
			this.authView.onRestoreState(savedInstanceState);
		}
	}
	
}
