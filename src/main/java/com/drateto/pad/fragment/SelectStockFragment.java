/*
 * Shows one DatePage in a black vertical root layout for choosing a stock item. The page's Request
 * is built once from the app's menu item codes and names, plus a title from the string table, and
 * kept in snapshot 222 in fragData. fragData.row chooses the page's margins. When the page reports
 * an item with code 100026 and a Request, the choice is forwarded to the hosting activity at the
 * another-fragment level. GoBack is forwarded at fragment level under viewId 57.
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
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.DatePage;
import com.drateto.pad.state.PageSnapshot;

public class SelectStockFragment
extends FragmentBase {
	/**
	 * Only the value 2 changes anything. Any other row value, including this default, gets the (0,
	 * 2, 0, 0) margins in createDetailView.
	 */
	int selectMode = 1;

	MyLinearLayout rootLayout = null;
	DatePage detailView = null;

	public SelectStockFragment() {
		viewId = 57;
		fragName = "SelectStockFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			selectMode = fragData.row;
		}

        createLayout();
        createDetailView();
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (detailView != null) {
			detailView.onHide();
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

	PageSnapshot getDetailData() {
		PageSnapshot data = fragData.getPage(222);

		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 222;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;

				// This branch runs only when no snapshot is cached, so a reused snapshot keeps its
				// first Request even if the settings change later.
				AppSettings setting = getPadApp().getSettings();
				ItemCatalog catalog = new ItemCatalog(setting.getMenuI15Codes(), setting.getMenuI15Names(), setting);

				Request r = new Request(catalog);
				r.sortName = StringTable.getInstance().getString("STOCK_GOD_TITLE");
				data.request = r;

				data.layoutParams = new ViewGroup.LayoutParams(data.width, data.height);
			}
			catch (Exception e) {
				data = null;

				DratetoLog.logDebug("getDetailData", e);
			}

			fragData.putPage(222, data);
		}
		else
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		return data;
	}

	void createDetailView() {
		PageSnapshot cd = getDetailData();
		try {
			detailView = new DatePage();
			detailView.setActivity(getActivity() );
			detailView.setActionHandler(this);
			if (selectMode == 2)
				detailView.setMarginsWithDefault(0, 0, 3, 0);
			else
				detailView.setMarginsWithDefault(0, 2, 0, 0);

			// Margins are applied before the state and init, so init already sees them.
			detailView.setPageState(cd);
			detailView.init();
			rootLayout.addView(detailView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			detailView = null;

			DratetoLog.logDebug("createDetailView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if (detailView != null)
			return detailView.onKeyDown(event);
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType act, int id, Object param0, Object param1, Object param2) {
		if (level == ActLevel.AnotherView) {
			if (act == ActType.SetStockItem && id == 222) {
				int aID = (Integer)param0;
				int code = (Integer)param1;
				// Only code 100026 with a Request in param2 is forwarded. Any SetStockItem from
				// page 222 is still reported handled, whatever its code.
				if (code == 100026) {
					if (param2 != null && param2 instanceof Request)
						((PageBase)getActivity()).doAction(ActLevel.AnotherFragment, act, viewId, param0, param1, param2);
				}

				return true;
			}
		}
		else if (level == ActLevel.View) {
			// Actions at other levels, or from ids other than 222, return false.
			if (act == ActType.GoBack && id == 222) {
				((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// The bundle is passed on even when it is null, as it is on first creation, so the page's
		// onRestoreState also receives null.
		if (null != detailView) {
			detailView.onRestoreState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (detailView != null) {
			detailView.onSaveState(outState);
		}
	}
}
