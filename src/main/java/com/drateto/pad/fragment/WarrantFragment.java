/*
 * Hosts a ViewSwitchPage in a black vertical layout, keeping its snapshot under page 227 in
 * fragData. Events from that page are relayed to the activity with this fragment's viewId, and the
 * back key goes to the page first. The page saves and restores its own state through the
 * fragment's instance-state Bundle.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.drateto.pad.pages.ViewSwitchPage;
import com.drateto.pad.state.PageSnapshot;

public class WarrantFragment extends FragmentBase {

	MyLinearLayout layout = null;
	ViewSwitchPage warrantView = null;

	public WarrantFragment() {
		viewId = 61;
		fragName = "WarrantFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createWrntView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (warrantView != null)
			warrantView.onHide();
	}

	void createLayout() {
		try {
			MyLinearLayout layWarrant = new MyLinearLayout(getActivity());
			layWarrant.setOrientation(LinearLayout.VERTICAL);
			layWarrant.setBackgroundColor(Color.BLACK);

			layout = layWarrant;
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	PageSnapshot getWrntData() {
		PageSnapshot state = fragData.getPage(227);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 227;
				state.width = ViewGroup.LayoutParams.MATCH_PARENT;
				state.height = ViewGroup.LayoutParams.MATCH_PARENT;
				// The snapshot gets no request; apart from its size, offsetY 100052 is its only
				// page setting.
				state.offsetY = 100052;

				state.layoutParams = new ViewGroup.LayoutParams(state.width, state.height);
			} catch (Exception ex) {
				state = null;
				DratetoLog.logDebug("getWrntData", ex);
			}
			fragData.putPage(227, state);
		} else
			state.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return state;
	}

	void createWrntView() {
		View v = null;
		PageSnapshot state = getWrntData();
		try {
			warrantView = new ViewSwitchPage();
			warrantView.setActivity(getActivity());
			warrantView.setActionHandler(this);
			warrantView.setPageState(state);
			warrantView.init();
			v = warrantView.getContainer();
			layout.addView(v, state.layoutParams);
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
			// Cleared on failure so that onBackKey, destroyContent and the state callbacks skip
			// the page.
			warrantView = null;
			DratetoLog.logDebug("createWrntView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return warrantView != null ? warrantView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int id, Object param1, Object param2, Object param3) {
		if (level == ActLevel.AnotherView) {
			if (type == ActType.SetStockItem) {
				if (id == 227) {
					// param1 and param2 are unboxed as Integer, so the caller must pass both as
					// non-null Integers. Only action ids 100024 and 100026 with a Request in
					// param3 are forwarded, yet any SetStockItem from page 227 returns true, so
					// other action ids are consumed without being passed on.
					int pageId = (Integer) param1;
					int actionId = (Integer) param2;
					if (actionId == 100024 || actionId == 100026) {
						if (param3 != null && param3 instanceof Request) {
							((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, type, viewId, param1, param2, param3);
						}
					}
					return true;
				}
			}
		} else if (level == ActLevel.View) {
			// A GoBack from page 227 is forwarded at Fragment level; anything else returns false.
			if (type == ActType.GoBack) {
				if (id == 227) {
					((PageBase) getActivity()).doAction(ActLevel.Fragment, type, viewId, param1, param2, param3);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The page writes its own state into the same Bundle after the fragment has written its
		// state.
		if (warrantView != null)
			warrantView.onSaveState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Restore runs only when a Bundle exists and the page was built, which requires
		// createContentView to have run first.
		if (warrantView != null && savedInstanceState != null)
			warrantView.onRestoreState(savedInstanceState);
	}

}
