/*
 * Builds a tools screen from three pages in a MyStyleLayout: a MenuPage at the top, an InvestPage3
 * menu in the centre with a fixed width and an InvestPage at the bottom. Each page's PageSnapshot
 * is cached in fragData under its own id (304, 248, 249) and is created once with a fixed offsetY,
 * after which the cached copy is returned unchanged. Change actions at AnotherView level from the
 * centre or bottom page tell the bottom page which page to show, passing an index and a Request.
 * Only the bottom page takes part in saving and restoring instance state, and back keys go to the
 * first page that exists.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.InvestPage;
import com.drateto.pad.pages.InvestPage3;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.state.PageSnapshot;

public class MoneyToolsFragment extends FragmentBase {

    /**
     * Each view field stays null if its page fails to build, and every later use checks for that.
     */
    MyStyleLayout layout = null;
	MenuPage topView = null;
	InvestPage3 menuView = null;
    InvestPage toolsView = null;

	public MoneyToolsFragment() {
		this.viewId = 75;
		this.fragName = "MoneyToolsFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createTopView();
		createMenuView();
		createToolsView();
		return this.layout;
	}

	@Override
	protected void destroyContent() {
		if (this.topView != null) {
			this.topView.onHide();
		}
		if (this.menuView != null) {
			this.menuView.onHide();
		}
        if (this.toolsView != null) {
            this.toolsView.onHide();
        }
	}

	void createLayout() {
		try {
			MyStyleLayout layout = new MyStyleLayout(getActivity());
			layout.setBackgroundColor(Color.BLACK);
			this.layout = layout;
		} catch (Exception ex) {
			this.layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	PageSnapshot buildTopData() {
		PageSnapshot data = fragData.getPage(304);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 304;
				// Only id and offsetY are set here; this snapshot has no size or layout params,
				// since MyStyleLayout places the container.
				data.offsetY = 4;
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getTopData", ex);
			}
			fragData.putPage(304, data);
		}
		return data;
	}

	void createTopView() {
        PageSnapshot data = buildTopData();
		try {
			topView = new MenuPage();
			topView.setActivity(getActivity());
			topView.setActionHandler(this);
			topView.setPageState(data);
			topView.init();
			// The container's view id is set to the snapshot id, giving each of the three
			// containers its own id (304, 248, 249).
			topView.getContainer().setId(data.id);
			layout.addTopView(topView.getContainer());
		} catch (Exception ex) {
            // Failures go both to ExceptionLogger and to the debug log, and the view is left null
            // so the later paths skip it.
            ExceptionLogger.logException(ex);
			topView = null;
			DratetoLog.logDebug("createTopView", ex);
		}
	}

    PageSnapshot buildMenuData() {
        PageSnapshot data = fragData.getPage(248);
        if (data == null) {
            try {
                data = new PageSnapshot();
                data.id = 248;
                data.offsetY = 100072;
            } catch (Exception ex) {
                data = null;
                DratetoLog.logDebug("getMenuData", ex);
            }
            fragData.putPage(248, data);
        }
        return data;
    }

    void createMenuView() {
        PageSnapshot data = buildMenuData();
        try {
            menuView = new InvestPage3();
            menuView.setActivity(getActivity());
            menuView.setActionHandler(this);
            menuView.setPageState(data);
            menuView.init();
            menuView.getContainer().setId(data.id);
            // The centre menu's width comes from a dimension resource, so it is a fixed pixel size
            // rather than a share of the screen.
            int w = getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_left_menu_width);
            layout.addCenterView(menuView.getContainer(), w);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            menuView = null;
            DratetoLog.logDebug("createMenuView", ex);
        }
    }

	PageSnapshot buildToolsData() {
        PageSnapshot data = fragData.getPage(249);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 249;
				data.offsetY = 100073;
                // The tools snapshot is the only one of the three created with a Request, an empty
                // one.
                data.request = new Request();
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getToolsData", ex);
			}
			fragData.putPage(249, data);
		}
		return data;
	}

	void createToolsView() {
        PageSnapshot data = buildToolsData();
		try {
            toolsView = new InvestPage();
            toolsView.setActivity(getActivity());
            toolsView.setActionHandler(this);
            toolsView.setPageState(data);
            toolsView.init();
            toolsView.getContainer().setId(data.id);
            layout.addBottomView(toolsView.getContainer());
		} catch (Exception ex) {
            ExceptionLogger.logException(ex);
            toolsView = null;
			DratetoLog.logDebug("createToolsView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// The key goes only to the first page that exists, top first; the centre and bottom pages
		// get it only if the top page failed to build.
		if (this.topView != null) {
			return this.topView.onKeyDown(event);
		} else if (this.menuView != null) {
            return this.menuView.onKeyDown(event);
		} else if (this.toolsView != null) {
			return this.toolsView.onKeyDown(event);
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // Only the tools page writes into the bundle, after the fragment's own state.
        if (toolsView != null) {
            toolsView.onSaveState(outState);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

        // The bundle is null when there is no saved state, so the tools page is asked to restore
        // only when one exists.
        if (toolsView != null && savedInstanceState != null) {
            toolsView.onRestoreState(savedInstanceState);
		}
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int subid, Object arg1,
			Object arg2, Object arg3) {
		if (level == ActLevel.View) {
			if (type == ActType.GoBack) {
				PageBase activity = (PageBase) getActivity();
				// Passed up at Fragment level with this fragment's viewId (75), and always
				// reported as handled.
				activity.doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
				return true;
			}
		} else if (level == ActLevel.AnotherView) {
			if (type == ActType.Change) {
				// Only Change actions from the centre menu (248) or the tools page itself (249)
				// switch the tools page; any other subid returns false.
				if (subid == 248
						|| subid == 249) {
					// arg1 must be a non-null Integer, or unboxing throws. arg2 is the Request handed
					// to the tools view.
					int index = (Integer) arg1;
                    Request req = (Request) arg2;
                    if (toolsView != null) {
                        // The switch is skipped when the tools page failed to build, but true is
                        // still returned.
                        toolsView.switchPage(index, req);
                    }
					return true;
				}
			}
		}
		return false;
	}

}
