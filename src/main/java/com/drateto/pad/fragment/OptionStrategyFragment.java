/*
 * Hosts an AccountPage2 for option strategy inside a black full-screen layout. createContentView
 * takes dataType from fragData.offsetY, builds the root, then builds the page from a snapshot
 * cached in fragData under key 314. A reused snapshot has its offsetY and request refreshed from
 * fragData unless fragData is locked, and its size is always reset to fill the parent. GoBack and
 * GoFinish from the page are handled here. In full screen both dismiss the fragment and ask the
 * activity to ShowWindows.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountPage2;
import com.drateto.pad.state.PageSnapshot;

/**
 * 選擇權策略元件
 */
public class OptionStrategyFragment extends FragmentBase {
	int dataType;
	FragmentBase.FullScreenLayout rootLayout;
	AccountPage2 strategyView;

	public OptionStrategyFragment() {
		super();
		// The default, used when no fragData is present.
		dataType = 100144;
		rootLayout = null;
		strategyView = null;

		viewId = 107;
		fragName = "OptionStrategyFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			dataType = fragData.offsetY;
		}

		createLayout();
		createStrategyView();

		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (strategyView != null) {
			strategyView.onHide();
		}
	}

	void createLayout() {
		try {
			FragmentBase.FullScreenLayout node = new FragmentBase.FullScreenLayout(
					getActivity());

			node.setOrientation(LinearLayout.VERTICAL);
			node.setBackgroundColor(Color.BLACK);

			rootLayout = node;
		} catch (Exception ex) {
			rootLayout = null;

			DratetoLog.logDebug("createLayout", ex);
		}
	}

	PageSnapshot getStrategyData() {
		PageSnapshot state = fragData.getPage(314);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 314;
				state.width = LayoutParams.MATCH_PARENT;
				state.height = LayoutParams.MATCH_PARENT;
				// offsetY is how dataType reaches the page.
				state.offsetY = dataType;

				// A new snapshot takes fragData.request as is, while a reused one takes copy().
				state.request = fragData.request;

				LayoutParams frameParams = new LayoutParams(
						state.width, state.height);

				state.layoutParams = frameParams;
			} catch (Exception ex) {
				state = null;

				DratetoLog.logDebug("getStrategyData", ex);
			}

			fragData.putPage(314, state);
		} else {
			/**
			 * 若為試用模式則跳過設定頁面資訊
			 */
			if (!fragData.isLocked()) {
				// When locked, offsetY and request keep the values from the earlier call, but the
				// size below is still reset.
				state.offsetY = dataType;

				if (fragData.request != null) {
					state.request = fragData.request.copy();
				}
			}

			state.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		return state;
	}

	void createStrategyView() {
		PageSnapshot state = this.getStrategyData();
		try {
			strategyView = new AccountPage2();

			strategyView.setActivity(getActivity());
			strategyView.setActionHandler(this);
			// The snapshot is set before init() so that init can read it.
			strategyView.setPageState(state);
			strategyView.init();

			View node = strategyView.getContainer();
			LayoutParams nodeParams = state.layoutParams;

			rootLayout.addView(node, nodeParams);
		} catch (Exception ex) {
			strategyView = null;

			DratetoLog.logDebug("createStrategyView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean handled = false;

		if (strategyView != null) {
			handled = strategyView.onKeyDown(event);
		}

		return handled;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action,
			int senderId, Object arg1, Object arg2, Object arg3) {
		boolean handled = false;

		if (level == IDoAction.ActLevel.View) {
			// GoBack is reported as handled even when not in full screen, where it does nothing.
			if (action == IDoAction.ActType.GoBack) {
				if (fragData.isFullScreen()) {
					this.dismiss();

					PageBase ui = (PageBase) getActivity();
					// The ShowWindows call passes 1 as arg1 and this fragment's viewId as the
					// sender.
					ui.doAction(IDoAction.ActLevel.AnotherFragment,
							IDoAction.ActType.ShowWindows, this.viewId, 1, null, null);
				}

				handled = true;
			} else if (action == IDoAction.ActType.GoFinish) {
				// GoFinish is forwarded to the activity before any dismiss, and in full screen the
				// dismiss and ShowWindows follow.
				PageBase ui = (PageBase) getActivity();
				ui.doAction(IDoAction.ActLevel.Fragment,
						action, this.viewId, arg1, arg2, arg3);

				if (fragData.isFullScreen()) {
					this.dismiss();
					ui.doAction(IDoAction.ActLevel.AnotherFragment,
							IDoAction.ActType.ShowWindows, this.viewId, 1, null, null);
				}

				handled = true;
			}
		}

		return handled;
	}
}
