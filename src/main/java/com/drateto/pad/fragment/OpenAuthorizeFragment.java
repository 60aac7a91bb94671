/*
 * Hosts a ModePage for opening authorization inside a vertical layout. createContentView takes
 * layoutType from fragData.column and dataType from fragData.offsetY, then builds the root and
 * calls buildView. buildView creates the page only when layoutType is 1, and any other value
 * leaves an empty layout. The page's snapshot is cached in fragData under key 308 and sized from
 * percent dimensions of the screen. In full screen the root gets the group style, the page is
 * switched with onPageChanged(1) before init, and a GoBack from sender 302 dismisses the fragment.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.pages.ModePage;
import com.drateto.pad.state.PageSnapshot;

/**
 * 開通授權元件
 */
public class OpenAuthorizeFragment extends FragmentBase {
	FragmentBase.MyLinearLayout rootLayout;
	/**
	 * Defaults to 0, which builds no page unless fragData supplies 1.
	 */
	int layoutType;
	/**
	 * Reaches the page as the index argument of getManageData.
	 */
	int dataType;
	ModePage manageView;

	public OpenAuthorizeFragment() {
		super();
		rootLayout = null;
		layoutType = 0;
		dataType = 100112;
		manageView = null;

		viewId = 104;
		fragName = "OpenAuthorizeFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			layoutType = fragData.column;
			dataType = fragData.offsetY;
		}

		createLayout();
		buildView(layoutType, dataType);

		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (manageView != null) {
			manageView.onHide();
		}
	}

	void createLayout() {
		try {
			FragmentBase.MyLinearLayout node = new FragmentBase.MyLinearLayout(
					getActivity());

			node.setOrientation(LinearLayout.VERTICAL);

			// Outside full screen no background is set on the root here.
			if (fragData.isFullScreen()) {
				/**
				 * 設定群組底色
				 */
				UiStyleManager manage = UiStyleManager.getInstance();

				manage.applyGroupStyle(node);
			}

			rootLayout = node;
		} catch (Exception ex) {
			rootLayout = null;

			DratetoLog.logDebug("createLayout", ex);
		}
	}

	void buildView(final int layoutType, final int dataType) {
		Activity ui = getActivity();

		// Clearing the root first keeps repeated calls from stacking pages.
		rootLayout.removeAllViews();

		switch (layoutType) {
		case 1:
			createManageView(ui, dataType);
			break;
		}
	}

	/**
	 * Width and height are recomputed from percent dimensions on every call, so a reused snapshot
	 * follows the current screen. request is refreshed from fragData on both the new and the
	 * reused path.
	 */
	PageSnapshot getManageData(int index) {
		Activity ui = getActivity();
		int w = DeviceUtils.getWidthPercent(ui,
				ResourceIds.Dimen2.syspage1_pad_popup_width);
		int h = DeviceUtils.getHeightPercent(ui,
				ResourceIds.Dimen2.syspage1_pad_popup_height);

		PageSnapshot state = fragData.getPage(308);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 308;
				state.width = w;
				state.height = h;
				// The index is stored only when the snapshot is first built, so a reused snapshot
				// keeps its earlier offsetY even if a different index is passed.
				state.offsetY = index;

				// When fragData has no request, the page's request stays unset.
				if (fragData.request != null) {
					state.request = fragData.request.copy();
				}

				LayoutParams frameParams = new LayoutParams(
						state.width, state.height);

				state.layoutParams = frameParams;
			} catch (Exception ex) {
				state = null;

				DratetoLog.logDebug("getManageData", ex);
			}

			fragData.putPage(308, state);
		} else {
			if (fragData.request != null) {
				state.request = fragData.request.copy();
			}

			state.setSize(w, h);
		}

		return state;
	}

	void createManageView(Activity ui, int index) {
		PageSnapshot state = this.getManageData(index);

		try {
			manageView = new ModePage();

			manageView.setActivity(ui);
			manageView.setActionHandler(this);
			manageView.setPageState(state);
			/**
			 * 設定開通授權位置顯示參數
			 */
			manageView.setBounds(0, 1, 0, 0, 600104);
			if (fragData.isFullScreen()) {
				manageView.onPageChanged(1);
			}
			manageView.init();

			View node = manageView.getContainer();
			LayoutParams nodeParams = state.layoutParams;

			rootLayout.addView(node, nodeParams);
		} catch (Exception ex) {
			manageView = null;

			DratetoLog.logDebug("createManageView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean handled = false;

		if (manageView != null) {
			// Returns false when the page is missing or ignores the key.
			handled = manageView.onKeyDown(event);
		}

		return handled;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int senderId, Object arg1, Object arg2, Object arg3) {
		boolean handled = false;

		// Only this exact combination is handled; outside full screen the GoBack returns false and
		// goes to the caller.
		if (level == IDoAction.ActLevel.View && action == IDoAction.ActType.GoBack && senderId == 302 && fragData.isFullScreen()) {
			this.dismiss();
			handled = true;
		}

		return handled;
	}
}
