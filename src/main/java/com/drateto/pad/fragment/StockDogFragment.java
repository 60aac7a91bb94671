/*
 * Hosts one StockDogDetailFragment page in a black vertical container and relays its actions to
 * the activity. The container is built before the page. The page is added with layout parameters
 * from a snapshot cached in fragData under key 255, and a cached snapshot is only resized to fill
 * its parent. Stock-item selections from view 255 on panel 100024 or 100026 that carry a Request
 * go to the activity as AnotherFragment actions. GoBack from view 255 goes as a Fragment action,
 * and the back key goes to the page.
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
import com.drateto.pad.pages.StockDogDetailFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;

public class StockDogFragment extends FragmentBase {
	MyLinearLayout layout = null;
	StockDogDetailFragment indexView = null;

	public StockDogFragment() {
		viewId = 82;
		fragName = "StockDog";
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

	PageSnapshot getIndexData() {
		// A cached snapshot keeps the request and offsetY it already had. A fresh one gets no
		// request here, only an id, sizes, offsetY and layoutParams.
		PageSnapshot data = fragData.getPage(255);

		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 255;
				data.width = ViewGroup.LayoutParams.MATCH_PARENT;
				data.height = ViewGroup.LayoutParams.MATCH_PARENT;

				data.offsetY = 100207;
				data.layoutParams = new ViewGroup.LayoutParams(data.width,
						data.height);
			} catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getData", e);
			}

			fragData.putPage(255, data);
		} else {
			data.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		return data;
	}

	void createIndexView() {
		PageSnapshot data = getIndexData();

		try {
			indexView = new StockDogDetailFragment();
			indexView.setActivity(getActivity());
			indexView.setActionHandler(this);
			indexView.setPageState(data);
			indexView.init();

			// If getIndexData returned null or layout is null, this line throws and the catch
			// clears indexView, so onBackKey and destroyContent skip it.
			layout.addView(indexView.getContainer(), data.layoutParams);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			indexView = null;
			DratetoLog.logDebug("createIndexView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return (indexView != null) ? indexView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel al, ActType at, int viewID, Object arg1,
			Object arg2, Object arg3) {
		// 把聯動的動作先攔截下來
		if (al == ActLevel.AnotherView) {
			// The forwarded action names this fragment's viewId 82 as its source, not the child's
			// 255. arg1 and arg2 must be non-null Integers for the unboxing casts.
			if (at == ActType.SetStockItem && viewID == 255) {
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

				return true;
			}
		} else if (al == ActLevel.View) {
			if (at == ActType.GoBack) {
				if (viewID == 255) {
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
