/*
 * Shows a SelectorPage in a black vertical layout and relays the page's choices upward. The page's
 * snapshot is cached in fragData under id 246, and doAction only reacts when the action reports
 * that same id as its source. Two kinds of action are passed on: a stock-item selection that
 * carries one of two data ids and a Request, and a go-back from the page. Both go to the activity,
 * which must be a PageBase.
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
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.SelectorPage;
import com.drateto.pad.state.PageSnapshot;

public class IndexListFragment extends FragmentBase {
	MyLinearLayout layout = null;
	SelectorPage indexView = null;

	public IndexListFragment() {
		super();
		viewId = 73;
		fragName = "IndexListFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createIndexView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (indexView != null) {
			indexView.onHide();
		}
	}

	void createLayout() {
		try {
			layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot createIndexData() {
		PageSnapshot fsd = fragData.getPage(246);
		// A new snapshot is given no Request. A cached one only has its size reset, so offsetY
		// keeps whatever it held before.
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 246;
				fsd.width = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.height = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.offsetY = 100003;
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getIndexData", e);
			}
			fragData.putPage(246, fsd);
		}
		else {
			fsd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return fsd;
	}

	void createIndexView() {
		PageSnapshot fsd = createIndexData();
		try {
			indexView = new SelectorPage();
			indexView.setActivity(getActivity());
			indexView.setActionHandler(this);
			indexView.setPageState(fsd);
			indexView.init();
			layout.addView(indexView.getContainer(), fsd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			indexView = null;
			DratetoLog.logDebug("createIndexView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean result = false;
		if (indexView != null) {
			result = indexView.onKeyDown(event);
		}
		return result;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if (actLevel == ActLevel.AnotherView) {
			if (actType == ActType.SetStockItem && fromViewId == 246) {
				// arg1 and arg2 must be Integers; a null or any other type throws here, before
				// anything is forwarded.
				int searchType = (Integer) arg1;
				int dataId = (Integer) arg2;

				// For example, dataId 100024 with a Request in arg3 is forwarded as an
				// AnotherFragment action. dataId 100025, or an arg3 that is not a Request, is
				// dropped, yet the method still returns true.
				if (dataId == 100024 || dataId == 100026) {
					if (arg3 != null && arg3 instanceof Request) {
						((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, viewId, arg1, arg2, arg3);
					}
				}

				result = true;
			}
		}
		else if (actLevel == ActLevel.View) {
			if (actType == ActType.GoBack && fromViewId == 246) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
		}
		return result;
	}
}
