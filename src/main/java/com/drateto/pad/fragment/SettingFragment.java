/*
 * Shows one settings page in a black vertical root layout and turns its Change actions into
 * dialogs. The page's snapshot 225 is cached in fragData and carries no Request. GoBack and
 * GoFinish from the page both go to the hosting activity at fragment level under viewId 58. The
 * page's state is saved into and restored from the fragment's bundle, and back keys go to the page
 * while it exists.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AbPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;

public class SettingFragment
extends FragmentBase {
	MyLinearLayout rootLayout = null;
	AbPage settingView = null;

	public SettingFragment() {
		viewId = 58;
		fragName = "SettingFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createSettingView();
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (settingView != null)
			settingView.onHide();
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

	PageSnapshot getSettingData() {
		PageSnapshot data = fragData.getPage(225);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 225;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;

				data.layoutParams = new ViewGroup.LayoutParams(data.width, data.height);
			}
			catch (Exception e) {
				data = null;

				DratetoLog.logDebug("getSettingData", e);
			}

			fragData.putPage(225, data);
		}
		else
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		return data;
	}

	void createSettingView() {
		PageSnapshot cd = getSettingData();
        try {
        	// The page object is built only when the field is null, so an existing one is reused
        	// and only its container is added to the new root. A failure resets the field, so the
        	// next call builds it again.
        	if (settingView == null ) {
        		settingView = new AbPage();
        		settingView.setActivity(getActivity() );
        		settingView.setActionHandler(this);
        		settingView.setPageState(cd);
       			settingView.init();
			}

        	rootLayout.addView(settingView.getContainer(), cd.layoutParams);
        }
        catch (Exception e) {
        	ExceptionLogger.logException(e);
        	settingView = null;

        	DratetoLog.logDebug("Exception on createSettingView", e);
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (settingView != null)
			settingView.onSaveState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// savedInstanceState is passed even when it is null, as it is on first creation.
		if (settingView != null)
			settingView.onRestoreState(savedInstanceState);
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if (settingView != null)
			return settingView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType act, int id, Object param0, Object param1, Object param2) {
		boolean handled = false;

		if (level == ActLevel.View) {
			// Any action at another level, or from an id other than 225, leaves handled false.
			if (act == ActType.GoBack && id == 225) {
				((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
				handled = true;
			}
			else if (act == ActType.GoFinish && id == 225) {
				((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
				handled = true;
			}
			else if (act == ActType.Change && id == 225) {
				// param0 must be an Integer and param1 a Request or null. Codes 100069 and 100203
				// open the same notify dialog, and 100166 and 100167 share the mobile auth dialog.
				// Codes that match none of these open nothing but are still reported handled.
				int code = (Integer)param0;
        		Request r = (Request)param1;
        		if (code == 100069) {
    				UiHelper.showAccNotifyDialog(getActivity(), code, r);
        		}
        		else if (code == 100068) {
 					UiHelper.showBigViewDialog(getActivity(), 1, 1, 11, code, r);
        		}
        		else if (code == 100166 || code == 100167) {
        			UiHelper.showMobileAuthDialog(getActivity(), code, r, true);
        		}
        		else if (code == 100203) {
        			UiHelper.showAccNotifyDialog(getActivity(), code, r);
        		}

				handled = true;
			}
		}

		return handled;
	}
}
