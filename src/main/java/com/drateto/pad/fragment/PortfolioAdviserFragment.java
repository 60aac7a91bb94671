/*
 * Shows a portfolio page inside a black vertical layout and passes its keys, results and actions
 * along. createContentView reads fragData.row as the view mode and fragData.column as the page,
 * and showPage builds a PortfolioView only for column 1. That view reads its state from the page
 * snapshot under key 212, which getPortData creates once and keeps in fragData, so the snapshot
 * lives on when the view is rebuilt. doAction passes chosen view actions up to the hosting
 * PageBase activity with this fragment's viewId. For GoBack it either resets fragData to the
 * portfolio state or hands the action back to the activity.
 */
package com.drateto.pad.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ChooserPage;
import com.drateto.pad.pages.PortfolioView;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.StockSoundPlayer;

import java.util.HashMap;

public class PortfolioAdviserFragment extends FragmentBase {

	/**
	 * Copied from fragData.row when the content is created; a value of 2 makes createPortView call
	 * onVisibility(2) before init.
	 */
	int viewMode = 1;
	MyLinearLayout container = null;
	
	PortfolioView portView = null;
	ChooserPage finView = null;
	
	/**
	 * When not null, each new PortfolioView gets this map as its extras, so it must be set before
	 * createContentView or showPage runs.
	 */
	public HashMap<String, String> settings;
	
	public PortfolioAdviserFragment() {
		super();
		viewId = 86;
		fragName = "PortfolioFragForInvestmentAdviserList";
	}
	
	@Override
	public void onEvent(int id, Object data) {

		// Events only reach the view while column 1 is shown at offset 100015, and data is cast to
		// String, so any other payload type throws ClassCastException.
		if (fragData.column == 1 && 
				fragData.offsetY == 100015) {
			String groupId = (String)data;
			// Only an event whose group id equals the id of GroupManager's selectLastGroup is
			// passed on.
			if (GroupManager.getInstance().selectLastGroup().id.equals(groupId)) { 
				
				portView.setParam(id, data);
			}
		}
	}
	
	/**
	 * Returns null if building the layout throws; the exception is logged.
	 */
	FragmentBase.MyLinearLayout createLayout() {
		FragmentBase.MyLinearLayout container = null;
		try {
			container = new FragmentBase.MyLinearLayout(getActivity());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundColor(0xFF000000);
		} catch (Exception e) {
			com.drateto.pad.crash.ExceptionLogger.logException(e);
			container = null;
			DratetoLog.logDebug("createLayout", e);
		}
		return container;
	}
	
	@Override
	protected View createContentView() {
		if (fragData != null)
			viewMode = fragData.row;
		// The layout must exist before showPage, which clears it and adds the new page to it.
		container = createLayout();

		showPage(fragData.column);
		return container;
	}

	@Override
	protected void destroyContent() {
		if (portView != null)
			portView.onHide();
		if (finView != null)
			finView.onHide();
	}
	
	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean handled = false;
		// Only column 1 has a page, so any other column returns false and leaves the key
		// unhandled.
		switch (fragData.column) {
		case 1: {
			if (portView != null) {
				handled = portView.onKeyDown(event);
			}
			break;
		}
		}
		return handled;
	}

	@Override
	public boolean onActivityResultHandled(int requestCode, Intent data) {
		boolean handled = false;
		switch (fragData.column) {
		case 1: {
			if (portView != null) {
				handled = portView.onActivityResult(requestCode, data);
			}
			break;
		}
		}
		return handled;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType type, int id, Object object, Object object2, Object object3) {
		// SetStockItem from page 212 is forwarded only when object2 is the Integer 100024, while
		// ExecOrder from 212 is always forwarded; both go to the activity at AnotherFragment level
		// with id replaced by viewId.
		if (level == IDoAction.ActLevel.AnotherView) {
			if (type == IDoAction.ActType.SetStockItem && id == 212) {
				int view = ((Integer)object2).intValue();
				if (view == 100024) {
					PageBase container = (PageBase)getActivity();
					container.doAction(IDoAction.ActLevel.AnotherFragment, type, viewId, object, object2, object3);
					return true;
				}
			} else if (type == IDoAction.ActType.ExecOrder && id == 212) {
				PageBase container = (PageBase)getActivity();
				container.doAction(IDoAction.ActLevel.AnotherFragment, type, viewId, object, object2, object3);
				return true;
			}
		} else if (level == IDoAction.ActLevel.View) {
			if (type == IDoAction.ActType.GoBack) {
				PageBase activity = (PageBase)getActivity();
				int pageId = ((Integer)object).intValue();
				switch (pageId) {
				
				// fragData is reset to column 1 at offset 100015 and the stored request's payload
				// is cleared, but showPage is not called, so the current view is not rebuilt here.
				case 100031:
				case 100130: {
					//資訊看完往回走照理都是自選股頁面
					fragData.column = 1;
					fragData.offsetY = 100015;
					fragData.clearHistory();
					getPortData().request.payload = null;
					return true;
				}
				case 100216: {
					// viewId stays 53 for the rest of this instance, so every later forwarded
					// action carries 53 instead of 86.
					viewId = 53;
					activity.doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, viewId, 60, null, null);
					return true;
				}
				}
				// send to self as fragment level
				activity.doAction(IDoAction.ActLevel.Fragment, type, viewId, object, object2, object3);
				return true;
			} else if (type == IDoAction.ActType.Change) {
				// Change and GoFinish at View level are taken as handled with nothing done.
				return true;
			} else if (type == IDoAction.ActType.GoFinish) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The old views are hidden before the container is cleared; afterwards the activity is told
	 * onStatusChange(false).
	 */
	void showPage(int state) {
		destroyContent();
		container.removeAllViews();
		switch (state) {
		case 1: 
			createPortView();
			break;
		}
		PageBase activity = (PageBase)getActivity();
		activity.onStatusChange(false);
	}
	
	/**
	 * On first use this builds snapshot 212 sized MATCH_PARENT, with a new Request whose sortOrder
	 * comes from readLayoutMode, and sets ready when the sound setting is 1. Later calls reuse the
	 * stored snapshot and only reset its size. offsetY is copied from fragData on every call.
	 */
	PageSnapshot getPortData() {
		PageSnapshot portData = fragData.getPage(212);
		if (portData == null) {
			try {
				portData = new PageSnapshot();
				portData.id = 212;
				portData.width = ViewGroup.LayoutParams.MATCH_PARENT;
				portData.height = ViewGroup.LayoutParams.MATCH_PARENT;
				portData.layoutParams = new ViewGroup.LayoutParams(portData.width, portData.height);
				portData.request = new Request();
				portData.request.sortOrder = StockTopBarHelper.readLayoutMode(getActivity());
				if (StockSoundPlayer.getInstance().getSoundSetting() == 1) {
					portData.request.ready = true;
				}
			} catch (Exception e) {
				portData = null;
				DratetoLog.logDebug("getPortData", e);
			}
			fragData.putPage(212, portData);
		} else {
			portData.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		portData.offsetY = fragData.offsetY;
		return portData;
	}
	
	void createPortView() {
		PageSnapshot portData = getPortData();
		try {
			portView = new PortfolioView();
			if(settings!=null)
				portView.extras = settings;
			portView.setActivity(getActivity());
			portView.setActionHandler(this);
			// The view works on the shared snapshot itself, so changes it makes stay in fragData.
			portView.setPageState(portData);
			portView.setLayoutId(0);
			portView.setMarginsWithDefault(0, 0, 0, 0);
			if (viewMode == 2)
				portView.onVisibility(2);
			// onVisibility is applied before init so the view starts in the chosen mode.
			portView.init();
			container.addView(portView.getContainer(), portData.layoutParams);
		} catch (Exception e) {
			com.drateto.pad.crash.ExceptionLogger.logException(e);
			e.printStackTrace();
			// Leaving portView null makes onBackKey and onActivityResultHandled skip the failed
			// view.
			portView = null;
			DratetoLog.logDebug("createPortView", e);
		}
	}
}
