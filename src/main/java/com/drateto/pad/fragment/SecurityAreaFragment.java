/*
 * Lays out a three-pane screen in a black RelativeLayout. A menu page (snapshot 304) sits across
 * the top, a menu page (305) sits at the left below it, and a dynamic page (306) fills the rest to
 * the right. Each pane's container is given its snapshot id as view id, and the BELOW and RIGHT_OF
 * rules refer to those ids. Menu selections arrive through doAction and either switch the
 * right-hand page, open a dialog, or lay a full-size trade page (301) over everything. Pages can
 * also open and close a full-size map page (252) the same way. Every snapshot is cached in
 * fragData, so it persists when the view is re-created.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.DynamicPage;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.pages.SecAreaPage2;
import com.drateto.pad.pages.TradePage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.UserGroup;

public class SecurityAreaFragment
extends FragmentBase {
	MyRelativeLayout rootLayout = null;

	MenuPage topView = null;	//頂端Menu
	SecAreaPage2 menuView = null;	//左側Menu
	DynamicPage areaView = null;	//右側Page
	/**
	 * Overlay pages, non-null only while shown. They are added after the panes with plain
	 * full-size params, so they are drawn on top of all three panes.
	 */
	TradePage accView = null;
	DynamicPage mapView = null;

	public SecurityAreaFragment() {
		viewId = 102;
		fragName = "SecurityAreaFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createTopView();
		createMenuView();
		createAreaView();
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (topView != null) {
			topView.onHide();
		}
		if (menuView != null) {
			menuView.onHide();
		}
		if (areaView != null) {
			areaView.onHide();
		}
		if (accView != null) {
			accView.onHide();
		}
		if (mapView != null) {
			mapView.onHide();
		}
	}

	void createLayout() {
		try {
			MyRelativeLayout layout = new MyRelativeLayout(getActivity() );
			layout.setBackgroundColor(Color.BLACK);

			rootLayout = layout;
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			rootLayout = null;

			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot getTopData() {
		PageSnapshot data = fragData.getPage(304);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 304;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.WRAP_CONTENT;
				data.offsetY = 1;

				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(data.width, data.height);
				parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				data.layoutParams = parms;
			}
			catch (Exception e) {
				data = null;

				DratetoLog.logDebug("getTopData", e);
			}

			fragData.putPage(304, data);
		}
		else
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		return data;
	}

	void createTopView() {
		PageSnapshot cd = getTopData();
		try {
			topView = new MenuPage();
			topView.setActivity(getActivity() );
			topView.setActionHandler(this);
			topView.setPageState(cd);
			topView.init();
			// The id has to be 304 because both the menu and area layout params place their views
			// BELOW that id.
			topView.getContainer().setId(cd.id);

			rootLayout.addView(topView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			topView = null;
			DratetoLog.logDebug("createTopView", e);
		}
	}

	PageSnapshot getMenuData() {
		// The width is re-read from a dimension resource on every call, and a cached snapshot is
		// resized to it as well.
		int width = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_left_menu_width);
		PageSnapshot data = fragData.getPage(305);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 305;
				data.width = width;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;
				data.offsetY = 100075;

				RelativeLayout.LayoutParams parms = menuLayoutParams(data);
				data.layoutParams = parms;
			}
			catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getMenuData", e);
			}

			fragData.putPage(305, data);
		}
		else
			data.setSize(width, FrameLayout.LayoutParams.MATCH_PARENT);

		return data;
	}

	/**
	 * createMenuView calls this again instead of using the params stored in the snapshot, so the
	 * width and height the snapshot holds at that moment are used.
	 */
	RelativeLayout.LayoutParams menuLayoutParams(PageSnapshot data) {
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(data.width, data.height);
		parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		parms.addRule(RelativeLayout.BELOW, 304);

		return parms;
	}

	void createMenuView() {
		PageSnapshot cd = getMenuData();
		try {
			menuView = new SecAreaPage2();
			menuView.setActivity(getActivity() );
			menuView.setActionHandler(this);
			menuView.setPageState(cd);
			menuView.setBounds(0, 0, 0, 0, 600105);
			menuView.init();
			// Id 305 is the anchor for the area's RIGHT_OF rule.
			menuView.getContainer().setId(cd.id);

			rootLayout.addView(menuView.getContainer(), menuLayoutParams(cd));
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			menuView = null;
			DratetoLog.logDebug("createMenuView", e);
		}
	}

	PageSnapshot getAreaData() {
		PageSnapshot data = fragData.getPage(306);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 306;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;

				RelativeLayout.LayoutParams parms = areaLayoutParams(data);
				data.layoutParams = parms;
			}
			catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getAreaData", e);
			}

			fragData.putPage(306, data);
		}
		else
			data.setSize(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

		return data;
	}

	/**
	 * Aligning to the parent's right while staying right of 305 stretches the area across the
	 * space between the left menu and the right edge.
	 */
	RelativeLayout.LayoutParams areaLayoutParams(PageSnapshot data) {
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(data.width, data.height);
		parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		parms.addRule(RelativeLayout.BELOW, 304);
		parms.addRule(RelativeLayout.RIGHT_OF, 305);
		return parms;
	}

	void createAreaView() {
		PageSnapshot cd = getAreaData();
		try {
			areaView = new DynamicPage();
			areaView.setActivity(getActivity() );
			areaView.setActionHandler(this);
			areaView.setPageState(cd);
			areaView.setBounds(0, 0, 0, 0, 600105);
			areaView.init();
			areaView.getContainer().setId(cd.id);

			rootLayout.addView(areaView.getContainer(), areaLayoutParams(cd));
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			areaView = null;
			DratetoLog.logDebug("createAreaView", e);
		}
	}

	/**
	 * code and r overwrite the cached values on every call, so the overlay always opens with the
	 * latest selection. r is stored as given.
	 */
	PageSnapshot getAccData(int code, Request r) {
		PageSnapshot data = fragData.getPage(301);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 301;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height = FrameLayout.LayoutParams.MATCH_PARENT;
				data.offsetY = code;
				data.request = r;

				// No rules are added, so the overlay sits at the top-left at full size and covers
				// the panes added before it.
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(data.width, data.height);
				data.layoutParams = parms;
			}
			catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getAccData", e);
			}

			fragData.putPage(301, data);
		}
		else {
			data.offsetY = code;
			data.request = r;
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}

		return data;
	}

	void createAccView(int code, Request r) {
		PageSnapshot cd = getAccData(code, r);
		try {
			accView = new TradePage();
			accView.setActivity(getActivity() );
			accView.setActionHandler(this);
			accView.setPageState(cd);
			accView.setMarginsWithDefault(0, 1, 0, 0);
			accView.init();

			rootLayout.addView(accView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			accView = null;
			DratetoLog.logDebug("createAccView", e);
		}
	}

	/**
	 * onHide runs before the container is detached. Clearing the field passes back keys on to the
	 * next view in onBackKey's order.
	 */
	void removeAccView() {
		if (accView != null) {
			accView.onHide();
			rootLayout.removeView(accView.getContainer());

			accView = null;
		}
	}

	PageSnapshot getMapData(Request r) {
		PageSnapshot data = fragData.getPage(252);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 252;
				data.width = FrameLayout.LayoutParams.MATCH_PARENT;
				data.height= FrameLayout.LayoutParams.MATCH_PARENT;
				// 100071 is the same code that doAction uses to open this page on Change and to
				// close it on GoBack.
				data.offsetY = 100071;
				data.request = r;

				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(data.width, data.height);
				data.layoutParams = parms;
			}
			catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getAccData", e);
			}

			fragData.putPage(252, data);
		}
		else {
			data.request = r;
			data.setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}

		return data;
	}

	void createMapView(Request r) {
		PageSnapshot cd = getMapData(r);
		try {
			mapView = new DynamicPage();
			mapView.setActivity(getActivity() );
			mapView.setActionHandler(this);
			mapView.setPageState(cd);
			mapView.setMarginsWithDefault(0, 1, 0, 0);
			mapView.init();

			rootLayout.addView(mapView.getContainer(), cd.layoutParams);
		}
		catch (Exception e) {
			mapView = null;
			DratetoLog.logDebug("createMapView", e);
		}
	}

	void removeMapView() {
		if (mapView != null) {
			mapView.onHide();
			rootLayout.removeView(mapView.getContainer());

			mapView = null;
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// The checks run in this order, so an open overlay gets the key first. topView is null
		// only when its creation failed, so the menu and area pages see the key only in that case.
		if (accView != null)
			return accView.onKeyDown(event);
		else if (mapView != null)
			return mapView.onKeyDown(event);
		else if (topView != null)
			return topView.onKeyDown(event);
		else if (menuView != null)
			return menuView.onKeyDown(event);
		else if (areaView != null)
			return areaView.onKeyDown(event);
		else
			return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType act, int id, Object param0, Object param1, Object param2) {
		if (level == ActLevel.AnotherView) {
			if (act == ActType.Change && id == 305) {
				// param0 must be an Integer code and param1 a Request or null. Any other type
				// throws ClassCastException here.
				int code = (Integer)param0;
				Request depend = (Request)param1;
				if (code == 100178) {
					// When no Request is supplied, one is built from the user's account list for
					// the trade overlay.
					if (null == depend)
						depend = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject() ) );

					createAccView(code, depend);
				}
				else if (code == 100129) {
					UiHelper.showAccManageDialog(getActivity(), code, depend);
				}
				else {
					// Any other code switches the right-hand page in place. The action is still
					// reported handled when areaView is null.
					if (areaView != null)
						areaView.changePage(code, depend);
				}

				return true;
			}
		}
		else if (level == ActLevel.View) {
			if (act == ActType.GoBack) {
				// A code in param0 closes the matching overlay. Other codes do nothing but still
				// return true. Without a code, the GoBack goes to the activity under viewId 102.
				if (param0 != null) {
					int code = (Integer)param0;

					if (code == 100178)
						removeAccView();
					else if (code == 100071)
						removeMapView();
				}
				else {
					((PageBase)getActivity()).doAction(ActLevel.Fragment, act, viewId, param0, param1, param2);
				}

				return true;
			}
			else if (act == ActType.Change) {
				// Only code 100071 is acted on, opening the map overlay with param1 as its
				// Request. This branch returns false even then.
				if (param0 != null) {
					int code = (Integer)param0;
					
					if (code == 100071)
						createMapView((Request)param1);
				}
			}
		}

		return false;
	}

}
