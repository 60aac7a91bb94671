/*
 * Hosts a SecAreaPage in a black vertical layout, with its snapshot cached in fragData under id
 * 406. The page's offsetY comes from dataId, which starts at 100215 and is replaced by
 * fragData.column whenever fragData is set before the view is built. Actions from the page are
 * sent on to the activity. Anything aimed at another view goes out as an AnotherFragment action,
 * and a go-back from page 406 goes out at Fragment level.
 */
package com.drateto.pad.fragment;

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
import com.drateto.pad.pages.SecAreaPage;
import com.drateto.pad.state.PageSnapshot;

public class InvestmentAdviserAreaFragment extends FragmentBase {
	MyLinearLayout layout = null;
	int dataId = 100215;
	SecAreaPage eagleView = null;

	public InvestmentAdviserAreaFragment() {
		super();
		viewId = 157;
		fragName = "InvestmentAdviserAreaFrag";
	}

	@Override
	protected View createContentView() {
		// Must run before createEagleData, which copies dataId into a newly made snapshot; a
		// cached snapshot keeps the offsetY it got the first time.
		if (fragData != null) {
			dataId = fragData.column;
		}
		createLayout();
		createEagleView();
		return layout;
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
		// fragData is read here without a null check, so createContentView requires it to be set.
		PageSnapshot fsd = fragData.getPage(406);
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 406;
				fsd.width = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.height = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.offsetY = dataId;
				fsd.request = new Request();
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getEagleData", e);
			}
			fragData.putPage(406, fsd);
		}
		else {
			fsd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return fsd;
	}

	void createEagleView() {
		PageSnapshot fsd = createEagleData();
		try {
			eagleView = new SecAreaPage();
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
		if (eagleView != null) {
			return eagleView.onKeyDown(event);
		}
		return false;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		// Every actType is forwarded at this level and reported as handled.
		if (actLevel == ActLevel.AnotherView) {
			// Reports 53 as the source view id for this call only; viewId keeps its own value.
			((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, 53, arg1, arg2, arg3);
			result = true;
		}
		else if (actLevel == ActLevel.View) {
			// Any other View-level action, or a go-back from another source, returns false.
			if (actType == ActType.GoBack && fromViewId == 406) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
		}
		return result;
	}
}
