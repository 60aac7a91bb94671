/*
 * Routes navigation between a portfolio list and a chooser page inside one black vertical layout.
 * Views report moves as View-level Change, GoBack and GoFinish actions to doAction. doAction sets
 * fragData.offsetY to the target page id and fragData.column to the page kind, stores the caller's
 * Request in the matching snapshot and calls showPage to rebuild. The snapshots live in fragData
 * under keys 212 and 218 and are created lazily by getPortData and getFinData, so request and
 * offset survive rebuilds. Some targets open a popup or a dialog and leave the shown page as it
 * is. Portfolio view state is also saved and restored through the instance-state Bundle.
 */
package com.drateto.pad.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.drateto.pad.util.AppSettings;
import com.drateto.pad.util.StockSoundPlayer;

/**
 * Holds two pages. State 1 shows the PortfolioView and state 2 shows the ChooserPage.
 * fragData.column decides which page gets back keys and activity results.
 */
public class PortfolioFragment extends FragmentBase{
	/**
	 * Taken from fragData.row; 2 makes each new page call onVisibility(2) before init.
	 */
	int viewMode = 1;
	MyLinearLayout container = null;
	
	PortfolioView portView = null;
	ChooserPage finView = null;
	
	public PortfolioFragment() {
		super();
		viewId = 51;
		fragName = "PortfolioFrag";
	}
	
	@Override
	public void onEvent(int id, Object data) {

		// Only events at column 1 and offset 100015 are passed on, and only when the String data
		// equals the last selected group's id.
		if (fragData.column == 1 && 
				fragData.offsetY == 100015) {
			String groupId = (String)data;
			if (GroupManager.getInstance().selectLastGroup().id.equals(groupId)) { 
				
				portView.setParam(id, data);
			}
		}
	}
	
	@Override
	protected View createContentView() {
		if (fragData != null)
			viewMode = fragData.row;
		container = createLayout();

		// column 1 builds the PortfolioView and column 2 builds the ChooserPage.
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
		switch (fragData.column) {
		case 1: {
			if (portView != null) {
				handled = portView.onKeyDown(event);
			}
			break;
		}
		case 2: {
			if (finView != null) {
				handled = finView.onKeyDown(event);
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
		case 2: {
			if (finView != null) {
				handled = finView.onActivityResult(requestCode, data);
			}
			break;
		}
		}
		return handled;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType type, int id, Object object, Object object2, Object object3) {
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
				// Returning to the portfolio list clears history and the stored payload, then
				// rebuilds the page. The null check is needed because a Change may have stored a
				// null request.
				case 100031:
				case 100130: {
					//資訊看完往回走照理都是自選股頁面
					fragData.column = 1;
					fragData.offsetY = 100015;
					fragData.clearHistory();
					if (getPortData().request != null)
						getPortData().request.payload = null;
					showPage(fragData.column);
					return true;
				}
				// Any other page id is handed to the activity at Fragment level, and the action
				// still counts as handled.
				default: {
					activity.doAction(IDoAction.ActLevel.Fragment, type, viewId, object, object2, object3);
					return true;
				}
				}
			} else if (type == IDoAction.ActType.Change) {
				// object must be the Integer target page, object2 an optional Request and object3
				// an optional Integer source page, read as 0 when null. Example: object 100032,
				// object3 100015 stops all sounds, sets offsetY 100032 and column 2, and rebuilds
				// as the chooser with request flags -1.
				int pageFrom = 0;
				if (object3 != null)
					pageFrom = ((Integer)object3).intValue();
				int pageTo = ((Integer)object).intValue();
				Request request = null;
				if (object2 instanceof Request) {
					request = (Request)object2;
				}
				// The targets 100025, 100134, 100157 and 100163 return early. fragData is not
				// changed, the view is not rebuilt and the sound stop below does not run.
				if (pageTo == 100025) {
					PageBase container = (PageBase)getActivity();
					container.doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, Integer.valueOf(2), request, null);
					return true;
				} else if (pageTo == 100134) {
					// The info URL is built with mode 0 from source 100015 or mode 2 from 100056.
					// Any other source shows no dialog but still returns true.
					if (pageFrom == 100015) {
						String link = UrlFragment.buildInfoUrl(getPadApp(), 0, request);
						// request is assigned twice, so it is not effectively final; the anonymous
						// listener needs this final copy to capture it.
						final Request requestCopy = request;
						UrlFragment.showMessageDialog(getActivity(), link, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UrlFragment.openUrl(getActivity(), 100080, requestCopy);
							}
						});
					} else if (pageFrom == 100056) {
						String link = UrlFragment.buildInfoUrl(getPadApp(), 2, request);
						final Request requestCopy = request;
						UrlFragment.showMessageDialog(getActivity(), link, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UrlFragment.openUrl(getActivity(), 100080, requestCopy);
							}
						});
					}
					return true;
				} else if (pageTo == 100157) {
					PageBase activity = (PageBase)getActivity();
					// Popup mode opens popup 4 at Fragment level; otherwise the target page is
					// forwarded as a SetStockItem action with 13.
					if (AppSettings.getInstance().isPopupMode()) {
						activity.doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, Integer.valueOf(4), request, null);
					} else {
						activity.doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.SetStockItem, viewId, Integer.valueOf(13), Integer.valueOf(pageTo), request);
					}
					
					return true;
				} else if (pageTo == 100163) {
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, Integer.valueOf(5), request, null);
					return true;
				}

				//離開自選轉頁讓聲音停止
				if (pageFrom == 100015 && pageTo != 100015) {
					StockSoundPlayer.getInstance().stopAll();
				}
				// offsetY is set before any getPortData or getFinData call here, because those
				// copy fragData.offsetY into the snapshot.
				fragData.offsetY = pageTo;
				PageBase activity = (PageBase)getActivity();
				switch (fragData.offsetY) {
				case 100015:
				case 1000135: {
					fragData.column = 1;
					// request takes the caller's request, which may be null.
					getPortData().request = request;
					break;
				}
				case 100031: {
					fragData.column = 1;
					getPortData().request = request;
					break;
				}
				case 100032:
				case 100033: {
					fragData.column = 2;
					getFinData().request = request != null ? request : new Request();
					// The request is stored first, so the flag is written onto the caller's own
					// Request object, or onto a new one when none was given.
					getFinData().request.flags = -1;
					break;
				}
				case 100056: {
					fragData.clearHistory();
					// object2 is cast directly, so a non-null value that is not a Request throws
					// ClassCastException; history is cleared first.
					getPortData().request = (Request)object2;
					fragData.column = 1;
					break;
				}
				case 100125:
				case 100126:
				case 100127: {
					fragData.clearHistory();
					fragData.column = 1;
					getPortData().request = request;
					break;
				}
				case 100130: {
					fragData.column = 1;
					getPortData().request = request;
					break;
				}
				default: {
					fragData.column = 1;
					getPortData().request = request;
				}
				}
				// The activity receives Hide with 1 and the original object2 and object3 before
				// the page is rebuilt.
				activity.doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, viewId, Integer.valueOf(1), object2, object3);
				showPage(fragData.column);
				return true;
			} else if (type == IDoAction.ActType.GoFinish) {
				// object must be an Integer page id. Finishing the chooser pages 100032 or 100033
				// returns to the portfolio at offset 100031, taking object2 as its request when it
				// is one. Any other id returns to offset 100015.
				int finish = ((Integer)object).intValue();
				if (finish == 100032  ||  finish == 100033) {
					fragData.column = 1;
					fragData.offsetY = 100031;
					if (object2 instanceof Request) {
						getPortData().request = (Request)object2;
					}
					showPage(fragData.column);
				}

				else {
					fragData.column = 1;
					fragData.offsetY = 100015;
					// ready is set on the existing request before the view is rebuilt.
					// fragData.clearHistory runs only after showPage has built the view.
					if (getPortData().request != null)
						getPortData().request.ready=true;
					showPage(fragData.column);
					
					fragData.clearHistory();
				}
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The old views are hidden before the container is cleared, so a view being replaced is always
	 * told onHide first.
	 */
	void showPage(int state) {
		destroyContent();
		container.removeAllViews();
		switch (state) {
		case 1: 
			createPortView();
			break;
		case 2: 
			{
			createFinView();
			}
		}
		PageBase activity = (PageBase)getActivity();
		activity.onStatusChange(false);
	}

	/**
	 * Lazily builds snapshot 212 with MATCH_PARENT size and a Request whose sortOrder comes from
	 * readLayoutMode; ready is set when the sound setting is 1. Later calls reuse it and only
	 * reset the size.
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
		// Keeps the snapshot's offset in step with the page id last chosen in doAction.
		portData.offsetY = fragData.offsetY;
		return portData;
	}
	
	/**
	 * Works like getPortData but uses key 218 and a plain Request with no sort order or ready
	 * flag.
	 */
	PageSnapshot getFinData() {
		PageSnapshot finData = fragData.getPage(218);
		if (finData == null) {
			try {
				finData = new PageSnapshot();
				finData.id = 218;
				finData.width = ViewGroup.LayoutParams.MATCH_PARENT;
				finData.height = ViewGroup.LayoutParams.MATCH_PARENT;
				finData.layoutParams = new ViewGroup.LayoutParams(finData.width, finData.height);
				finData.request = new Request();
			} catch (Exception e) {
				finData = null;
				DratetoLog.logDebug("getFinData", e);
			}
			fragData.putPage(218, finData);
		} else {
			finData.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		finData.offsetY = fragData.offsetY;
		return finData;
	}
	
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
	
	void createPortView() {
		PageSnapshot portData = getPortData();
		try {
			portView = new PortfolioView();
			portView.setActivity(getActivity());
			portView.setActionHandler(this);
			portView.setPageState(portData);
			portView.setLayoutId(0);
			portView.setMarginsWithDefault(0, 0, 0, 0);
			if (viewMode == 2)
				portView.onVisibility(2);
			portView.init();
			container.addView(portView.getContainer(), portData.layoutParams);
		} catch (Exception e) {
			com.drateto.pad.crash.ExceptionLogger.logException(e);
			e.printStackTrace();
			portView = null;
			DratetoLog.logDebug("createPortView", e);
		}
	}
	
	/**
	 * The result is always null and showPage ignores it. The chooser gets a top margin of 1 and
	 * the same shared snapshot handling as the portfolio view.
	 */
	View createFinView() {
		PageSnapshot finData = getFinData();
		try {
			finView = new ChooserPage();
			finView.setActivity(getActivity());
			finView.setActionHandler(this);
			finView.setPageState(finData);
			finView.setMarginsWithDefault(0, 1, 0, 0);
			if (viewMode == 2)
				finView.onVisibility(2);
			finView.init();
			container.addView(finView.getContainer(), finData.layoutParams);
		} catch (Exception e) {
			com.drateto.pad.crash.ExceptionLogger.logException(e);
			finView = null;
			DratetoLog.logDebug("createFinView", e);
		}
		return null;
	}
	
	
	/**
	 * Only the portfolio view's state is written to the Bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (portView != null) {
			portView.onSaveState(outState);
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// The portfolio view restores its own state after the base class restores the fragment.
		super.onViewStateRestored(savedInstanceState);
		if (portView != null) {
			portView.onRestoreState(savedInstanceState);
		}
	}
}
