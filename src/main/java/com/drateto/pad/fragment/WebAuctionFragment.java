/*
 * Shows a WebPage in a black vertical layout, keeping its snapshot under page 318 in fragData.
 * System auto-rotation is switched off while the page is shown and back on when the content is
 * destroyed. Creation handles rotation first, then builds the layout, then the page; reload()
 * calls onExit on the page's view right after init. The back key goes to the page first, and a
 * GoBack from page 318 is forwarded to the activity.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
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
import com.drateto.pad.pages.WebPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;

public class WebAuctionFragment extends FragmentBase {

	MyLinearLayout layout = null;
	WebPage webView = null;

	public WebAuctionFragment() {
		 viewId = 110;
		 fragName = "Fragment_Web_Auction";
	}

	@Override
	protected View createContentView() {
		Activity activity = getActivity();

		// Turn off system auto-rotation while this page is shown
		int autoRotate = AutoRotateScreen.loadAutoRotate(activity);
		// Rotation is switched off only when the stored setting is 0 and system auto-rotation
		// currently reads as on; otherwise it is left alone.
		if (autoRotate == 0 && AutoRotateScreen.isSystemAutoRotate(activity)) {
			AutoRotateScreen.setAutoRotate(activity, false);
		}

		createLayout();
		createWebAuctionView();

		return layout;
	}

	@Override
	protected void destroyContent() {
		Activity activity = getActivity();

		// Turn auto-rotation back on when leaving
		int autoRotate = AutoRotateScreen.loadAutoRotate(activity);
		// The reverse check: rotation is switched back on only when the stored setting is non-zero
		// and system auto-rotation reads as on.
		if (autoRotate != 0 && AutoRotateScreen.isSystemAutoRotate(activity)) {
			AutoRotateScreen.setAutoRotate(activity, true);
		}

		if (webView != null)
			webView.onHide();
	}

	void createLayout() {
		try {
			MyLinearLayout layWarrant = new MyLinearLayout(getActivity());
			layWarrant.setOrientation(LinearLayout.VERTICAL);
			layWarrant.setBackgroundColor(Color.BLACK);

			layout = layWarrant;
		} catch (Exception ex) {
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	PageSnapshot getWebAuctionData() {
		PageSnapshot state = fragData.getPage(318);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 318;
				state.width = ViewGroup.LayoutParams.MATCH_PARENT;
				state.height = ViewGroup.LayoutParams.MATCH_PARENT;
				// New snapshots start with offsetY 100218 and an empty Request; a reused snapshot
				// only has its size reset.
				state.offsetY = 100218;
				state.request = new Request();

				state.layoutParams = new ViewGroup.LayoutParams(state.width, state.height);
			} catch (Exception ex) {
				state = null;
				DratetoLog.logDebug("getWebAuctionData", ex);
			}
			fragData.putPage(318, state);
		} else
			state.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return state;
	}

	void createWebAuctionView() {
		PageSnapshot state = getWebAuctionData();
		try {
			webView = new WebPage();
			webView.setActivity(getActivity());
			webView.setActionHandler(this);
			webView.setPageState(state);
			webView.setMarginsWithDefault(0, 1, 0, 0);
			webView.init();

			// Called after init() and before the container is added to the layout.
			reload();

			layout.addView(webView.getContainer(), state.layoutParams);
		} catch (Exception ex) {
			// Cleared on failure so that onBackKey, destroyContent and reload skip the page.
			webView = null;
			DratetoLog.logDebug("createWebAuctionView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return webView != null ? webView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int id, Object param1, Object param2, Object param3) {
		if (level == ActLevel.View) {
			if (type == ActType.GoBack) {
				// Only a GoBack from page 318 is passed up at Fragment level; every other action
				// returns false.
				if (id == 318) {
					((PageBase) getActivity()).doAction(ActLevel.Fragment, type, viewId, param1, param2, param3);
					return true;
				}
			}
		}
		return false;
	}

	public void reload() {
		// Does nothing if the page failed to build; otherwise it calls onExit on the page's view.
		if (webView != null)
			webView.getView().onExit();
	}

}
