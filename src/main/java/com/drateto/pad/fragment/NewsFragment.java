/*
 * Shows product news in a black vertical layout that hosts a ReportPage. createContentView reads
 * the layout mode from fragData.row, builds the root layout and then the page, so createLayout
 * must run first because the page is added to rootLayout. The page's snapshot is cached in
 * fragData under key 219, so a later view creation reuses it instead of building a new Request.
 * Back keys, hide, save and restore are passed on to the page. Actions raised by the page are sent
 * on to the hosting PageBase activity.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ReportPage;
import com.drateto.pad.state.PageSnapshot;

/**
 * 產品新聞元件
 */
public class NewsFragment extends FragmentBase {
	/**
	 * Returned as the content view; it is null when building it threw.
	 */
	FragmentBase.MyLinearLayout rootLayout;
	/**
	 * Defaults to 1 and is replaced by fragData.row when fragData exists; only the value 2 changes
	 * the page margins.
	 */
	int layoutMode;
	ReportPage newsView;

	public NewsFragment() {
		super();
		layoutMode = 1;
		rootLayout = null;
		newsView = null;

		viewId = 55;
		fragName = "NewsFrag";
	}

	@Override
	protected View createContentView() {
		if (fragData != null) {
			layoutMode = fragData.row;
		}

		createLayout();
		createNewsView();

		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		if (newsView != null) {
			// newsView stays null when page creation failed, so this guard and the others like it
			// skip the call.
			newsView.onHide();
		}
	}

	void createLayout() {
		try {
			FragmentBase.MyLinearLayout node = new FragmentBase.MyLinearLayout(
					getActivity());

			node.setOrientation(LinearLayout.VERTICAL);
			node.setBackgroundColor(Color.BLACK);

			rootLayout = node;
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);

			rootLayout = null;

			DratetoLog.logDebug("createLayout", ex);
		}
	}

	ItemCatalog buildCatalog() {
		AppSettings settings = getPadApp().getSettings();

		// The code and name arrays from settings are passed to ItemCatalog as they are, and that
		// catalog seeds the page's Request.
		String[] codes = settings.getNewsCodes();
		String[] names = settings.getNewsNames();

		return new ItemCatalog(codes, names);
	}

	PageSnapshot getNewsData() {
		// Without fragData a fresh snapshot is built on every call and nothing is cached.
		PageSnapshot state = (fragData != null) ? fragData.getPage(219) : null;
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 219;
				state.width = LayoutParams.MATCH_PARENT;
				state.height = LayoutParams.MATCH_PARENT;

				state.request = new Request(this.buildCatalog());

				LayoutParams frameParams = new LayoutParams(
						state.width, state.height);

				state.layoutParams = frameParams;
			} catch (Exception ex) {
				state = null;

				DratetoLog.logDebug("getNewsData", ex);
			}

			// Caching the snapshot under 219 lets a recreated view get the same Request back.
			if (fragData != null) {
				fragData.putPage(219, state);
			}
		} else {
			// A reused snapshot keeps its Request, but its size is reset to fill the parent.
			state.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		return state;
	}

	void createNewsView() {
		PageSnapshot state = this.getNewsData();

		try {
			newsView = new ReportPage();
			newsView.setActivity(getActivity());
			newsView.setActionHandler(this);
			// Mode 2 puts 3 in the third margin slot, and any other mode puts 2 in the second.
			if (layoutMode == 2) {
				/**
				 * 設定產品新聞外框與元件之間的邊界寬度
				 */
				newsView.setMarginsWithDefault(0, 0, 3, 0);
			} else {
				/**
				 * 設定產品新聞外框與元件之間的邊界寬度
				 */
				newsView.setMarginsWithDefault(0, 2, 0, 0);
			}
			// The snapshot is set before init() so that init can read it.
			newsView.setPageState(state);
			newsView.init();

			View node = newsView.getContainer();
			LayoutParams nodeParams = state.layoutParams;

			// The layoutParams come from the snapshot, which is MATCH_PARENT in both directions.
			rootLayout.addView(node, nodeParams);
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);

			newsView = null;

			DratetoLog.logDebug("createNewsView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean handled = false;

		if (newsView != null) {
			// Returns false unless the page consumes the key, leaving the default back handling to
			// the caller.
			handled = newsView.onKeyDown(event);
		}

		return handled;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action,
			int senderId, Object arg1, Object arg2, Object arg3) {
		boolean handled = false;

		if (level == IDoAction.ActLevel.View) {
			// Only a GoBack whose sender is the news page's snapshot id 219 is forwarded, re-sent
			// at Fragment level with this fragment's viewId as the sender.
			if (action == IDoAction.ActType.GoBack
					&& senderId == 219) {
				PageBase ui = (PageBase) getActivity();
				ui.doAction(IDoAction.ActLevel.Fragment,
						action, this.viewId,
						arg1, arg2, arg3);

				handled = true;
			}
		} else if (level == IDoAction.ActLevel.AnotherView) {
			if (action == IDoAction.ActType.SetStockItem) {
				/*
				 * 點擊產品新聞，通知切換個股頁面
				 */
				PageBase ui = (PageBase) getActivity();
				// The event is raised to AnotherFragment level so that a different fragment can
				// react, and the three arguments are passed on unchanged.
				ui.doAction(IDoAction.ActLevel.AnotherFragment,
						action, this.viewId,
						arg1, arg2, arg3);

				handled = true;
			}
		}

		return handled;
	}

	@Override
	public void onSaveInstanceState(android.os.Bundle state) {
		// super runs first, then the page writes its own state into the same bundle.
		super.onSaveInstanceState(state);

		if (newsView != null) {
			newsView.onSaveState(state);
		}
	}

	@Override
	public void onViewStateRestored(android.os.Bundle state) {
		super.onViewStateRestored(state);

		if (newsView != null) {
			newsView.onRestoreState(state);
		}
	}
}
