/*
 * Shows one portfolio page filling a vertical black linear layout, backed by a request over a
 * fixed pair of market codes sorted by the layout mode the top-bar helper reads. The page's
 * snapshot is cached in fragData under id 212 so a rebuilt view reuses it, and the orientation
 * saved in fragData.row decides whether the page gets its landscape signal before init. Actions
 * the page raises with code 212 are acknowledged and passed on to the host activity, which must be
 * a PageBase, except SetStockItem with other stock indexes.
 */
package com.drateto.pad.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.PortfolioView;
import com.drateto.pad.state.PageSnapshot;

public class EtfPriceFragment extends FragmentBase {
    MyLinearLayout rootLayout = null;
    PortfolioView portView = null;

    /**
     * Starts as portrait and is replaced by fragData.row in createContentView, before the page is
     * built.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;

    public EtfPriceFragment() {
        super();
        viewId = 77;
        fragName = "ETFPrice";
    }

    @Override
    protected View createContentView() {
        if (fragData != null) {
            orientation = fragData.row;
        }
        createLayout();
        this.createPortView();
        return rootLayout;
    }

    @Override
    protected void destroyContent() {
        if (portView != null) portView.onHide();
    }

    void createLayout() {
        try {
            rootLayout = new MyLinearLayout(this.getActivity());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(Color.BLACK);
        } catch (Exception ex) {
            rootLayout = null;
            DratetoLog.logDebug("createLayout", ex);
        }
    }

    /**
     * Needs fragData to be set, as it is read without a check. The first call builds a full-size
     * snapshot with id 212, offsetY 100183 and the market request, and caches it; later calls keep
     * the cached request and only reset the size. A build failure caches and returns null.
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
                retV.layoutParams = new LayoutParams(
                        retV.width, retV.height);
                retV.offsetY = 100183;

                String[] myMarket = {"STK4425", "ETF"};
                retV.request = new Request(myMarket);
                retV.request.sortOrder = StockTopBarHelper.readLayoutMode(this.getActivity());
            } catch (Exception ex) {
                retV = null;
                DratetoLog.logDebug("getPortData", ex);
            }
            fragData.putPage(212, retV);
        } else {
            retV.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return retV;
    }

    void createPortView() {
        PageSnapshot portData = getPortViewData();
        try {
            portView = new PortfolioView();
            portView.setActivity(this.getActivity());
            portView.setActionHandler(this);
            portView.setPageState(portData);
            portView.setLayoutId(0);
            portView.setMarginsWithDefault(0, 0, 0, 0);
            // The landscape signal is sent before init; in portrait onVisibility is not called at
            // all.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) portView.onVisibility(Configuration.ORIENTATION_LANDSCAPE);

            portView.init();

            // With a null snapshot, reading layoutParams here throws at the latest, and the catch
            // clears portView.
            rootLayout.addView(portView.getContainer(), portData.layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
            portView = null;
            DratetoLog.logDebug("createPortView", ex);
        }
    }

    @Override
    public boolean onBackKey(KeyEvent event) {
        // The page decides on the back key; with no page it is reported unhandled.
        return portView != null ? portView.onKeyDown(event) : false;
    }

    /**
     * Only code 212 is acted on, under three routes that all return true: SetStockItem and
     * ExecOrder from another view, and GoBack from a view. ExecOrder and GoBack are re-sent to the
     * host activity with level AnotherFragment or Fragment and this fragment's viewId 77 as the
     * code, the payloads unchanged; everything else returns false.
     */
    @Override
    public boolean doAction(IDoAction.ActLevel actLevel, IDoAction.ActType actType, int actCode, Object param1,
                            Object param2, Object param3) {
        boolean retV = false;
        if (actLevel == null || actType == null) {
            return retV;
        }
        switch (actLevel) {
            case AnotherView: {
                switch (actType) {
                    case SetStockItem: {
                        switch (actCode) {
                            case 212: {
                                // param1 and param2 must be Integers; a null or other type throws
                                // on the cast or unboxing.
                                int itemId = (Integer) param1;
                                int stockIndex = (Integer) param2;
                                switch (stockIndex) {
                                    // Only stock indexes 100024 and 100026 with a Request in
                                    // param3 are forwarded; other indexes are still acknowledged
                                    // with true.
                                    case 100024:
                                    case 100026:
                                        if(param3 !=null && param3 instanceof Request) {
                                            ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment
                                                    , actType, viewId, param1, param2, param3);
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
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, actType, viewId, param1, param2, param3);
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
                            case 212: {
                                ((PageBase) this.getActivity()).doAction(IDoAction.ActLevel.Fragment, actType, viewId, param1, param2, param3);
                                retV = true;
                            }
                            break;
                        }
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

}
