/*
 * Lays out three pages in a black relative layout: a full-width top page, a left menu whose width
 * comes from a dimension resource, and a report page filling the rest of the area to its right.
 * Each page's size and placement come from a PageSnapshot cached in fragData under the page's id,
 * so a rebuilt view reuses the stored snapshot and only resets its size. The pages report back
 * through doAction, where a code-401 change from another view is handed to the report page. The
 * back key goes to the menu page first, and the root layout must exist before any page adds its
 * container to it.
 */
package com.drateto.pad.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.R;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.pages.SecureAreaPage;
import com.drateto.pad.pages.SecureInfoPage;
import com.drateto.pad.state.PageSnapshot;

public class EsunReportFragment extends FragmentBase {
    /**
     * Null if createLayout failed; each later addView then throws inside its try, so every page
     * field ends up null.
     */
    MyRelativeLayout rootLayout = null;
    /**
     * Each page field stays null when its creation throws, which is why destroyContent and
     * onBackKey check them before use.
     */
    MenuPage topView = null;
    SecureAreaPage menuView = null;
    SecureInfoPage reportView = null;

    /**
     * Sets the inherited identity fields: viewId 151 and the fragment name.
     */
    public EsunReportFragment() {
        super();
        viewId = 151;
        fragName = "ESUNReportFrag";

    }

    @Override
    protected View createContentView() {
        // The root must be built first; the pages are then added in the order top, menu, report.
        createLayout();
        this.createTopView();
        this.createMenuView();
        this.createReportView();

        return rootLayout;
    }

    @Override
    protected void destroyContent() {
        if (topView != null)
            topView.onHide();
        if (menuView != null)
            menuView.onHide();
        if (reportView != null)
            reportView.onHide();
    }

    void createLayout() {
        try {
            rootLayout = new MyRelativeLayout(this.getActivity());
            rootLayout.setBackgroundColor(Color.BLACK);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            rootLayout = null;
            DratetoLog.logDebug("createLayout", ex);
        }
    }

    /**
     * Returns the top page's snapshot, building and caching one under id 304 on first use: full
     * width, wrapped height, offsetY 2, pinned to the parent's top. A cached snapshot keeps its
     * layout rules and only has its size reset. If building throws, null is cached and returned.
     */
    PageSnapshot getTopViewData() {
        PageSnapshot retV = null;
        retV = fragData.getPage(304);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 304;
                retV.width = LayoutParams.MATCH_PARENT;
                retV.height = LayoutParams.WRAP_CONTENT;
                retV.offsetY = 2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        retV.width, retV.height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                retV.layoutParams = layoutParams;
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getTopData", ex);
            }
            fragData.putPage(304, retV);
        } else {
            retV.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        return retV;
    }

    void createTopView() {
        PageSnapshot topData = getTopViewData();
        try {
            topView = new MenuPage();
            topView.setActivity(this.getActivity());
            topView.setActionHandler(this);
            topView.setPageState(topData);
            topView.init();

            // The container id must match the snapshot id, because the menu and report rules place
            // themselves BELOW view 304.
            topView.getContainer().setId(topData.id);
            rootLayout.addView(topView.getContainer(), topData.layoutParams);
        } catch (Exception ex) {
            // Any failure, including a null snapshot read above, is logged and the page dropped so
            // the later null checks skip it.
            ExceptionLogger.logException(ex);
            topView = null;
            DratetoLog.logDebug("createTopView", ex);
        }
    }

    PageSnapshot getMenuViewData() {
        int left_menu_width;
        // The menu width is read in pixels on every call, so a cached snapshot is also resized to
        // the current resource value.
        Resources resources = getResources();
        left_menu_width = resources.getDimensionPixelSize(R.dimen.syspage1_pad_left_menu_width);
        PageSnapshot retV = null;
        retV = fragData.getPage(401);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 401;

                retV.width = left_menu_width;
                retV.height = LayoutParams.MATCH_PARENT;
                retV.offsetY = 100090;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        retV.width, retV.height);
                // Left edge, directly below the top page, with full height.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.BELOW, 304);
                retV.layoutParams = layoutParams;
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getMenuData", ex);
            }
            fragData.putPage(401, retV);
        } else {
            retV.setSize(left_menu_width, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    void createMenuView() {
        PageSnapshot menuData = getMenuViewData();
        try {
            menuView = new SecureAreaPage();
            menuView.setActivity(this.getActivity());
            menuView.setActionHandler(this);
            menuView.setPageState(menuData);
            menuView.init();

            // Id 401 is the anchor the report page's RIGHT_OF rule refers to.
            menuView.getContainer().setId(menuData.id);
            rootLayout.addView(menuView.getContainer(), menuData.layoutParams);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            menuView = null;
            DratetoLog.logDebug("createMenuView", ex);
        }
    }

    /**
     * Report snapshot under id 402: a fresh one is anchored right, below view 304 and right of
     * view 401, so its MATCH_PARENT size fills what the top and menu pages leave. A cached one
     * keeps its rules and gets a wrap-content width with full height.
     */
    PageSnapshot getReportViewData() {
        PageSnapshot retV = null;
        retV = fragData.getPage(402);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 402;
                retV.width = LayoutParams.MATCH_PARENT;
                retV.height = LayoutParams.MATCH_PARENT;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        retV.width, retV.height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.BELOW, 304);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 401);
                retV.layoutParams = layoutParams;
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getReportData", ex);
            }
            fragData.putPage(402, retV);
        } else {
            retV.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    void createReportView() {
        PageSnapshot reportData = getReportViewData();
        try {
            reportView = new SecureInfoPage();
            reportView.setActivity(this.getActivity());
            reportView.setActionHandler(this);
            reportView.setPageState(reportData);
            reportView.init();

            reportView.getContainer().setId(reportData.id);
            rootLayout.addView(reportView.getContainer(), reportData.layoutParams);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            reportView = null;
            DratetoLog.logDebug("createReportView", ex);
        }
    }

    /**
     * The menu page takes the back key whenever it exists, whatever it returns; the report page is
     * asked only when the menu is null, and false means unhandled.
     */
    @Override
    public boolean onBackKey(KeyEvent event) {
        return menuView != null ? menuView.onKeyDown(event) : reportView != null ? reportView
                .onKeyDown(event) : false;
    }

    /**
     * Only AnotherView/Change with code 401 is handled: param2 is unboxed as the new page position
     * and param3 cast to Request, so a wrong type throws and a null param2 throws on unboxing.
     * Both go to the report page's switchPage, and true is returned even when the report page is
     * null; any other combination returns false.
     */
    @Override
    public boolean doAction(IDoAction.ActLevel actLevel, IDoAction.ActType actType, int actCode, Object param2,
            Object param3, Object param4) {
        boolean retV = false;
        // A switch on a null enum throws, so null levels or types are rejected first.
        if (actLevel == null || actType == null) {
            return retV;
        }
        switch (actLevel) {
            case AnotherView: {
                switch (actType) {
                    case Change: {
                        switch (actCode) {
                            case 401: {
                                int newPos = (Integer) param2;
                                Request request = (Request) param3;
                                if (reportView != null) {
                                    reportView.switchPage(newPos, request);
                                }
                                retV = true;
                            }
                                break;
                            default:
                                break;
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
                break;
            default:
                break;
        }
        return retV;
    }

}
