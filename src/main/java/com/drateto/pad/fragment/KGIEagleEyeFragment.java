/*
 * Hosts a ListPage in a black vertical layout, with its snapshot cached in fragData under id 405.
 * While the content exists, the screen's auto-rotation follows a saved setting. Building the
 * content may switch system auto-rotation off and destroying it may switch it back on, with both
 * decisions made from AutoRotateScreen.loadAutoRotate. The page's offsetY is dataId, which is
 * 100177 unless fragData supplies a column. Only a go-back raised by page 405 is passed to the
 * activity.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ListPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;

public class KGIEagleEyeFragment extends FragmentBase {
	MyLinearLayout layout = null;
	int dataId = 100177;
	ListPage eagleView = null;

	public KGIEagleEyeFragment() {
		super();
		viewId = 155;
		fragName = "KGIEagleEyeFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			dataId = fragData.column;
		}
		Activity activity = getActivity();
		// With a saved value of 0, auto-rotation is turned off, but only if the system currently
		// has it on; with any other value this step leaves rotation alone.
		if (AutoRotateScreen.loadAutoRotate(activity) == 0) {
			if (AutoRotateScreen.isSystemAutoRotate(activity)) {
				AutoRotateScreen.setAutoRotate(activity, false);
			}
		}
		createLayout();
		createEagleView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		Activity activity = getActivity();
		// The reverse test: a nonzero saved value calls setAutoRotate with true when the system
		// setting is on, and a saved 0 leaves rotation as it is.
		if (AutoRotateScreen.loadAutoRotate(activity) != 0) {
			if (AutoRotateScreen.isSystemAutoRotate(activity)) {
				AutoRotateScreen.setAutoRotate(activity, true);
			}
		}
		if (eagleView != null) {
			eagleView.onHide();
		}
	}

	void createLayout() {
		try {
			layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
		}
		catch (Exception e) {
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot createEagleData() {
		PageSnapshot fsd = fragData.getPage(405);
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 405;
				fsd.width = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.height = ViewGroup.LayoutParams.MATCH_PARENT;
				// Copied only into a new snapshot; a snapshot already stored under 405 keeps its
				// earlier offsetY even if fragData.column has since changed.
				fsd.offsetY = dataId;
				fsd.request = new Request();
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getEagleData", e);
			}
			fragData.putPage(405, fsd);
		}
		else {
			fsd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return fsd;
	}

	void createEagleView() {
		PageSnapshot fsd = createEagleData();
		try {
			eagleView = new ListPage();
			eagleView.setActivity(getActivity());
			eagleView.setActionHandler(this);
			eagleView.setPageState(fsd);
			eagleView.setMarginsWithDefault(0, 1, 0, 0);
			eagleView.init();
			layout.addView(eagleView.getContainer(), fsd.layoutParams);
		}
		catch (Exception e) {
			eagleView = null;
			DratetoLog.logDebug("createEagleView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean result = false;
		if (eagleView != null) {
			result = eagleView.onKeyDown(event);
		}
		return result;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if (actLevel == ActLevel.View) {
			if (actType == ActType.GoBack && fromViewId == 405) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
		}
		return result;
	}
}
