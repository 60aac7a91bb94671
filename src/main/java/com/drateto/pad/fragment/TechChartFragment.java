/*
 * Shows a QuotePage chart in a black vertical layout, building or reusing its page snapshot under
 * page 223 in fragData. When no request was given, a default one is set before the page is built.
 * The back key goes to the page first. Change and GoBack actions from the page are passed up to
 * the activity, tagged with this fragment's viewId, and all other actions go to FragmentBase.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.QuotePage;
import com.drateto.pad.state.PageSnapshot;

public class TechChartFragment extends FragmentBase {

	MyLinearLayout layout = null;
	QuotePage chartView = null;

	public TechChartFragment() {
		// viewId is the id this fragment passes to the activity whenever doAction forwards an
		// event.
		viewId = 60;
		fragName = "TechChartFrag";
	}

	@Override
	protected View createContentView() {
		// This builds the root layout. It must run before createTechView, which
		// adds the page container to it.
		createLayout();
		// Runs before createTechView so that the snapshot built in getTechData picks up the
		// default request.
		initDefaultStock();
		createTechView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (chartView != null)
			chartView.onHide();
	}

	void createLayout() {
		try {
			MyLinearLayout layTech = new MyLinearLayout(getActivity());
			layTech.setOrientation(LinearLayout.VERTICAL);
			layTech.setBackgroundColor(Color.BLACK);

			layout = layTech;
		} catch (Exception ex) {
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	void initDefaultStock() {
		// A request is only filled in when none was given, using a fixed stock code with empty
		// product and market types.
		if (fragData.request == null) {
			StockData stock = new StockData();
			stock.stockCode = "2330";
			stock.productType = "";
			stock.marketType = "";
			fragData.request = new Request(stock);
		}
	}

	PageSnapshot getTechData() {
		// Snapshot 223 is kept in fragData, so a recreated view reuses the saved page state. In
		// both branches the fragment's current request replaces the page's, and the size is reset
		// to fill the parent.
		PageSnapshot state = fragData.getPage(223);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 223;
				state.width = ViewGroup.LayoutParams.MATCH_PARENT;
				state.height = ViewGroup.LayoutParams.MATCH_PARENT;

				if (fragData.request != null)
					state.request = fragData.request;
				state.layoutParams = new ViewGroup.LayoutParams(state.width, state.height);
			} catch (Exception ex) {
				state = null;
				DratetoLog.logDebug("getTechData", ex);
			}
			// The snapshot is stored even when building it failed, in which case null is stored
			// and returned.
			fragData.putPage(223, state);
		} else {
			if (fragData.request != null)
				state.request = fragData.request;
			state.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return state;
	}

	View createTechView() {
		View v = null;
		PageSnapshot state = getTechData();
		try {

			chartView = new QuotePage();
			chartView.setActivity(getActivity());

			chartView.setActionHandler(this);
			chartView.setPageState(state);
			chartView.init();
			layout.addView(chartView.getContainer(), state.layoutParams);
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
			// Cleared on failure so that onBackKey and destroyContent skip the half-built page.
			chartView = null;
			DratetoLog.logDebug("createTechView", ex);
		}
		return v;
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return chartView != null ? chartView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int id, Object param1, Object param2, Object param3) {
		// Change and GoBack are re-raised to the activity at Fragment level with this fragment's
		// viewId, while anything else falls through to FragmentBase.
		if (level == ActLevel.View) {
			if (type == ActType.Change) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, type, viewId, param1, param2, param3);
				return true;
			} else if (type == ActType.GoBack) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, type, viewId, param1, param2, param3);
				return true;
			}
		}
		return super.doAction(level, type, id, param1, param2, param3);
	}

}
