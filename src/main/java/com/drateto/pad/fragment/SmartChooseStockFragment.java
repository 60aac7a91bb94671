/*
 * Hosts one SwitchPage inside a black vertical container and relays the page's actions up to the
 * activity. createContentView builds the container first, because createSmartView adds the page to
 * it. The page's state comes from fragData under key 247 and is reused on later builds, with only
 * its size reset. doAction sends stock-item selections from view 247 to the activity as
 * AnotherFragment actions when they are on panel 100024 or 100026 and carry a Request. It sends
 * GoBack from view 247 as a Fragment action, and the back key goes to the page.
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
import com.drateto.pad.pages.SwitchPage;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;

public class SmartChooseStockFragment extends FragmentBase {
	/**
	 * Root container returned by createContentView. It is left null when construction throws; the
	 * later addView then fails inside createSmartView's catch, which leaves smartView null too.
	 */
	MyLinearLayout layout;

	SwitchPage smartView;

	public SmartChooseStockFragment() {
		// viewId is the source id in both actions doAction forwards to the activity, so receivers
		// see 74 rather than the child's 247.
		viewId = 74;
		fragName = "SmartChooseStockFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createSmartView();

		return layout;
	}

	@Override
	protected void destroyContent() {
		if (smartView != null) {
			smartView.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout mll = new MyLinearLayout(getActivity());
			mll.setOrientation(LinearLayout.VERTICAL);
			mll.setBackgroundColor(Color.BLACK);
			layout = mll;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot getSmartData() {
		PageSnapshot data = fragData.getPage(247);

		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 247;
				data.width = ViewGroup.LayoutParams.MATCH_PARENT;
				data.height = ViewGroup.LayoutParams.MATCH_PARENT;

				data.offsetY = 100097;
				data.request = new Request();
				data.layoutParams = new ViewGroup.LayoutParams(data.width,
						data.height);
			} catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getSmartData", e);
			}

			// Stores the result even when construction failed, so null can be cached under key
			// 247.
			fragData.putPage(247, data);
		} else {
			data.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		return data;
	}

	void createSmartView() {
		PageSnapshot data = getSmartData();

		try {
			smartView = new SwitchPage();
			smartView.setActivity(getActivity());
			smartView.setActionHandler(this);
			smartView.setPageState(data);
			// 设定上下左右的margin
			smartView.setMarginsWithDefault(0, 1, 0, 0);
			smartView.init();

			layout.addView(smartView.getContainer(), data.layoutParams);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			smartView = null;
			DratetoLog.logDebug("createSmartView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// Returns false when the child was never built, leaving the key unhandled here.
		return (smartView != null) ? smartView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel al, ActType at, int viewID, Object arg1,
			Object arg2, Object arg3) {
		// 把聯動的動作先攔截下來
		if (al == ActLevel.AnotherView) {
			if (at == ActType.SetStockItem
					&& viewID == 247) {
				int padID = (Integer) arg1;
				int panID = (Integer) arg2;

				if ((panID == 100024) || (panID == 100026)) {
					if ((arg3 != null) && (arg3 instanceof Request)) {
						at = ActType.SetStockItem;
						((PageBase) getActivity()).doAction(
								ActLevel.AnotherFragment, at, viewId, arg1,
								arg2, arg3);
					}
				}

				// Consumed even when the panel id or payload doesn't match, so such selections are
				// dropped.
				return true;
			}
		} else if (al == ActLevel.View) {
			if (at == ActType.GoBack) {
				if (viewID == 247) {
					at = ActType.GoBack;
					((PageBase) getActivity()).doAction(ActLevel.Fragment, at, viewId, arg1,
							arg2, arg3);
					return true;
				}
			}
		}

		return false;
	}

}
