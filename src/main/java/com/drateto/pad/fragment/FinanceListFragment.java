/*
 * Shows one of three pages at a time in a vertical black layout: a chooser on tab 1, a portfolio
 * on tab 2, a trade panel on tab 3, and nothing on any other tab number. fragData holds the
 * orientation in row, the current tab in column, the selected category in offsetY and the active
 * Request, plus a cached PageSnapshot per page id (218, 212, 224) and a history of pushed
 * snapshots. A Change action picks the tab and category, stores its request and usually pushes the
 * prior state first, then rebuilds through switchView; GoBack pops that history and, once it is
 * empty, hands the back action to the host activity. Every forwarded action goes through the host
 * activity cast to PageBase.
 */
package com.drateto.pad.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ChooserPage;
import com.drateto.pad.pages.PortfolioView;
import com.drateto.pad.pages.TradePanelPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AppSettings;

public class FinanceListFragment extends FragmentBase {
    MyLinearLayout rootLayout = null;

    /**
     * switchView hides all three pages but does not null these fields, so a field can still hold a
     * page from an earlier tab; the current tab, not the field, decides which page gets keys and
     * results.
     */
    ChooserPage finView = null;
    PortfolioView portView = null;
    TradePanelPage optView = null;

    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * currentTab is 1, 2 or 3 for a page and anything else for none; selectedCategory is the
     * category code last chosen, copied into fragData.offsetY whenever a Change records a new tab.
     */
    int currentTab = 0;
    int selectedCategory = 0;

    /**
     * Set when a code-218 Change stores a new request for tab 2 or 3; getOptViewData uses it to
     * decide whether a cached trade-panel snapshot gets a fresh copy, and clears it.
     */
    private boolean pendingRefresh = false;


    public FinanceListFragment() {
        super();
        viewId = 54;
        fragName = "FinanceListFrag";
    }

    @Override
    protected View createContentView() {
        // Without fragData the tab stays 0, so switchView leaves the layout empty.
        if (fragData != null) {
            orientation = fragData.row;
            currentTab = fragData.column;
            selectedCategory = fragData.offsetY;
        }
        createLayout();
        switchView(currentTab);
        return rootLayout;
    }

    @Override
    protected void destroyContent() {
        if (finView != null) finView.onHide();
        if (portView != null) portView.onHide();
        if (optView != null) optView.onHide();
    }

    void createLayout() {
        try {
            rootLayout = new MyLinearLayout(this.getActivity());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(Color.BLACK);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            rootLayout = null;
            DratetoLog.logDebug("createLayout", ex);
        }
    }

    /**
     * Hides every page and empties the layout before building only the page for tabId, so pages
     * are never stacked; rootLayout must be non-null. The host activity gets onStatusChange(false)
     * after each switch, including switches to an empty tab.
     */
    void switchView(int tabId) {
        destroyContent();
        rootLayout.removeAllViews();

        switch (tabId) {
            case 1: {
                createFinView();
            }
            break;
            case 2: {
                createPortView();
            }
            break;
            case 3: {

                createOptView();
            }
            break;
            default:
                break;
        }
        ((PageBase) this.getActivity()).onStatusChange(false);
    }

    /**
     * Chooser snapshot under id 218. A fresh one starts at the current category with a new Request
     * whose flags are -1; a build failure caches null without logging. A cached one takes
     * selectedCategory only when it is positive: a stored offsetY of 100015 survives a
     * selectedCategory of 0.
     */
    PageSnapshot getFinViewData() {
        PageSnapshot retV = null;
        retV = fragData.getPage(218);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 218;
                retV.width = LayoutParams.MATCH_PARENT;
                retV.height = LayoutParams.MATCH_PARENT;
                retV.offsetY = selectedCategory;
                retV.request = new Request();
                retV.request.flags = -1;

                retV.layoutParams = new LayoutParams(
                        retV.width, retV.height);
            } catch (Exception ex) {
                retV = null;
            }
            fragData.putPage(218, retV);
        } else {
            if (selectedCategory > 0)
                retV.offsetY = selectedCategory;
            retV.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    View createFinView() {
        PageSnapshot finData = getFinViewData();
        try {
            finView = new ChooserPage();
            finView.setActivity(this.getActivity());
            finView.setActionHandler(this);
            finView.setPageState(finData);
            finView.setMarginsWithDefault(0, 1, 0, 0);
            // The landscape signal is sent before init; in portrait onVisibility is not called.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) finView.onVisibility(Configuration.ORIENTATION_LANDSCAPE);
            finView.init();

            // A null snapshot makes reading layoutParams throw, which the catch turns into a null
            // finView.
            rootLayout.addView(finView.getContainer(), finData.layoutParams);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            finView = null;
            DratetoLog.logDebug("createFinView", ex);
        }
        return null;
    }

    /**
     * Portfolio snapshot under id 212. The fresh and cached paths both hand it the
     * fragData.request object itself, so a request stored by a Change reaches a cached portfolio
     * on the next switchView; when fragData.request is null the snapshot's own request is left as
     * it was.
     */
    PageSnapshot getPortViewData() {
        PageSnapshot retV = null;
        retV = fragData.getPage(212);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 212;
                retV.width = LayoutParams.MATCH_PARENT;
                retV.height = LayoutParams.MATCH_PARENT;
                retV.offsetY = selectedCategory;
                // The portfolio uses fragData.request itself, while the trade panel takes
                // pendingRequest.copy().
                if (fragData.request != null)
                    retV.request = fragData.request;
                retV.layoutParams = new LayoutParams(
                        retV.width, retV.height);
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getPortData", ex);
            }
            fragData.putPage(212, retV);
        } else {
            if (selectedCategory > 0)
                retV.offsetY = selectedCategory;
            if (fragData.request != null)
                retV.request = fragData.request;

            retV.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    View createPortView() {
        PageSnapshot portData = getPortViewData();
        try {
            portView = new PortfolioView();
            portView.setActivity(this.getActivity());
            portView.setActionHandler(this);
            portView.setPageState(portData);
            portView.setLayoutId(0);
            portView.setMarginsWithDefault(0, 1, 0, 0);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) portView.onVisibility(Configuration.ORIENTATION_LANDSCAPE);

            portView.init();

            rootLayout.addView(portView.getContainer(), portData.layoutParams);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            portView = null;
            DratetoLog.logDebug("createPortView", ex);
        }
        return null;
    }

    /**
     * Trade-panel snapshot under id 224, given fragData.request.copy() instead of the shared
     * object. A cached snapshot is given a new copy only while pendingRefresh is set and
     * fragData.request is non-null, and the flag is then cleared, so rebuilding the panel without
     * a new code-218 Change keeps the request it already had.
     */
    PageSnapshot getOptViewData() {
        PageSnapshot retV = null;
        retV = fragData.getPage(224);
        if (retV == null) {
            try {
                retV = new PageSnapshot();
                retV.id = 224;
                retV.width = LayoutParams.MATCH_PARENT;
                retV.height = LayoutParams.MATCH_PARENT;
                retV.offsetY = selectedCategory;
                if (fragData.request != null)
                    retV.request = fragData.request.copy();
                retV.layoutParams = new LayoutParams(
                        retV.width, retV.height);
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getOptData", ex);
            }
            fragData.putPage(224, retV);
        } else {
            if (selectedCategory > 0)
                retV.offsetY = selectedCategory;
            if (pendingRefresh && fragData.request != null) {
                retV.request = fragData.request.copy();
                pendingRefresh = false;
            }

            retV.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    /**
     * The trade panel gets layout id 0 but, unlike the other pages, no margins and no landscape
     * signal.
     */
    View createOptView() {
        PageSnapshot optData = getOptViewData();
        try {
            optView = new TradePanelPage();
            optView.setActivity(this.getActivity());
            optView.setActionHandler(this);
            optView.setPageState(optData);
            optView.setLayoutId(0);
            optView.init();

            rootLayout.addView(optView.getContainer(), optData.layoutParams);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            optView = null;
            DratetoLog.logDebug("createOptView", ex);
        }
        return null;
    }

    @Override
    public boolean onBackKey(KeyEvent event) {
        // Only the current tab's page sees the key; tab 0 or a page whose creation failed yields
        // false.
        switch (currentTab) {
            case 1: {
                if (finView != null)
                    return finView.onKeyDown(event);
                break;
            }
            case 2: {
                if (portView != null)
                    return portView.onKeyDown(event);
                break;
            }
            case 3: {
                if (optView != null)
                    return optView.onKeyDown(event);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onActivityResultHandled(int requestCode, Intent data) {
        // Activity results follow the same routing as the back key, with false meaning unhandled.
        switch (currentTab) {
            case 1: {
                if (finView != null)
                    return finView.onActivityResult(requestCode, data);
                break;
            }
            case 2: {
                if (portView != null)
                    return portView.onActivityResult(requestCode, data);
                break;
            }
            case 3: {
                if (optView != null)
                    return optView.onActivityResult(requestCode, data);
                break;
            }
        }
        return false;
    }

    /**
     * The payloads are named param2, param3 and param4 but are the first, second and third. True
     * is returned for SetStockItem on 212 or 224, ExecOrder on 212, GoBack on 218, 212 or 224, and
     * every Change from a view whatever its code; anything else returns false.
     */
    @Override
    public boolean doAction(IDoAction.ActLevel actLevel, IDoAction.ActType actType, int actCode, Object param2,
                            Object param3, Object param4) {
        boolean retV = false;
        if (actLevel == null || actType == null) {
            return retV;
        }
        switch (actLevel) {
            case AnotherView: {
                switch (actType) {
                    case SetStockItem: {
                        switch (actCode) {
                            case 212:
                            case 224: {
                                // The stock index arrives in param3 as an Integer; only 100024 is
                                // forwarded to the other fragment, yet both codes are
                                // acknowledged.
                                int stockIndex = (Integer) param3;
                                switch (stockIndex) {
                                    case 100024: {
                                        ((PageBase) this.getActivity()).
                                                doAction(IDoAction.ActLevel.AnotherFragment, actType, viewId, param2, param3, param4);
                                    }
                                    break;
                                    default:
                                        break;
                                }

                                retV = true;
                            }
                            break;
                            default: {
                                break;
                            }
                        }

                    }
                    break;
                    case ExecOrder: {
                        switch (actCode) {
                            case 212: {
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, actType, viewId, param2, param3, param4);
                                retV = true;
                            }
                            break;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case View: {
                switch (actType) {
                    case GoBack: {
                        switch (actCode) {
                            // The chooser leaves through the host activity straight away, with no
                            // history check.
                            case 218: {
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.Fragment, actType, viewId, param2, param3, param4);
                                retV = true;
                                break;
                            }
                            case 212:
                            case 224: {
                                // An empty history sends the back action to the host activity.
                                // Otherwise the other fragment is hidden with code 1, the latest
                                // snapshot is popped, and tab and category are re-read from
                                // fragData before the view is rebuilt.
                                if (fragData.getHistorySize() == 0) {
                                    ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.Fragment, actType, viewId, param2, param3, param4);
                                } else {
                                    ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, viewId, 1, param3, param4);
                                    fragData.popSnapshot();
                                    currentTab = fragData.column;
                                    selectedCategory = fragData.offsetY;
                                    switchView(currentTab);
                                }
                            }
                            retV = true;
                            break;
                        }
                    }
                    break;
                    case Change: {
                        // theLast is 0 when param4 is null; param2 must be a non-null Integer or
                        // the unboxing throws.
                        int theLast = param4 == null ? 0 : (Integer) param4;
                        int category = (Integer) param2;
                        if (actCode == 218) {
                            selectedCategory = category;

                            // The push happens before any fragData field changes here, so the
                            // snapshot holds the state GoBack returns to; a theLast of 100089
                            // skips it.
                            if (theLast != 100089)
                                fragData.pushSnapshot();

                            // Example: category 100018 with a Request in param3 and theLast 0
                            // pushes a snapshot, sets tab 3 with column 3 and offsetY 100018,
                            // stores the request and sets pendingRefresh; switchView(3) then gives
                            // a cached trade-panel snapshot a copy and clears the flag. A listed
                            // category without a Request keeps the current tab but still updates
                            // selectedCategory and rebuilds.
                            switch (category) {
                                // 100015 moves to the portfolio even without a Request, leaving
                                // fragData.request as it was.
                                case 100015: {
                                    currentTab = 2;
                                    if (fragData != null) {
                                        fragData.column = currentTab;
                                        fragData.offsetY = selectedCategory;
                                    }
                                }
                                break;
                                case 100016:
                                case 100017:
                                case 100019:
                                case 100021:
                                case 100035:
                                case 100089:
                                case 100170:
                                case 100185:
                                case 100187:
                                case 100189:
                                case 100191:
                                    if (param3 != null && param3 instanceof Request) {
                                        currentTab = 2;
                                        if (fragData != null) {
                                            fragData.column = currentTab;
                                            fragData.offsetY = selectedCategory;
                                        }
                                        fragData.request = (Request) param3;
                                        pendingRefresh = true;
                                    }
                                    break;
                                case 100018:
                                case 100180:
                                    if (param3 != null && param3 instanceof Request) {
                                        currentTab = 3;
                                        if (fragData != null) {
                                            fragData.column = currentTab;
                                            fragData.offsetY = selectedCategory;
                                        }
                                        fragData.request = (Request) param3;
                                        pendingRefresh = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, viewId, 1, param3, param4);
                            switchView(currentTab);

                        } else if (actCode == 212) {
                            Request request = null;
                            if (param3 instanceof Request) request = (Request) param3;

                            // These three categories only open a popup through the host (codes 2,
                            // 4 and 5) or, for 100157 outside popup mode, send SetStockItem with
                            // code 13 to the other fragment; this view is not rebuilt.
                            if (category == 100025) {
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, 2, request, null);
                            } else if (category == 100157) {
                                PageBase pb = (PageBase) this.getActivity();
                                if (AppSettings.getInstance().isPopupMode()) {
                                    pb.doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, 4, request, null);
                                } else
                                    pb.doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.SetStockItem, viewId, 13, category, request);
                            } else if (category == 100163) {
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.Fragment, IDoAction.ActType.Popup, viewId, 5, request, null);
                            } else if (request != null) {
                                // Reached only with a non-null request; any other category without
                                // one changes nothing, though true is still returned.
                                boolean toggle = false;
                                switch (category) {
                                    case 100127:
                                        if (param3 != null && param3 instanceof Request) {

                                            // Push a snapshot only if the last change was not this category.
                                            if (theLast != 100089) {
                                                fragData.pushSnapshot();
                                            }
                                            currentTab = 2;
                                            // 100127 is recorded as category 100089, the value
                                            // theLast is compared with before pushing.
                                            selectedCategory = 100089;
                                            if (fragData != null) {
                                                fragData.column = currentTab;
                                                fragData.offsetY = selectedCategory;
                                                fragData.request = request;
                                            }
                                        }
                                        break;
                                    case 100168:
                                        // 100168 always pushes, moves to the portfolio and sets
                                        // toggle, so the other fragment is always hidden;
                                        // fragData.request is not replaced here.
                                        fragData.pushSnapshot();
                                        currentTab = 2;
                                        selectedCategory = 100168;
                                        if (fragData != null) {
                                            fragData.column = currentTab;
                                            fragData.offsetY = selectedCategory;
                                        }
                                        toggle = true;
                                        break;
                                    default:
                                        // Any other category keeps the tab and category and only
                                        // replaces fragData.request, which a rebuilt portfolio
                                        // picks up directly.
                                        if (fragData != null) {
                                            fragData.request = request;
                                        }
                                        break;
                                }

                                if (request != null) {
                                    // Sort orders 3 and 4 also hide the other fragment before the
                                    // rebuild.
                                    if (request.sortOrder == 3 || request.sortOrder == 4)
                                        toggle = true;
                                }

                                if (toggle) {
                                    ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, viewId, 1, param3, param4);
                                }
                                switchView(currentTab);
                            }
                        }
                        retV = true;
                    }
                    break;
                    default: {
                        break;
                    }
                }

            }
            break;
            default:
                break;
        }
        return retV;
    }

    /**
     * Only the trade panel adds its own state to the bundle, and only it restores from the bundle
     * after the view state comes back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (optView != null) {
            optView.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (optView != null) {
            optView.onRestoreState(savedInstanceState);
        }
    }
}
