/*
 * Shows one of fifteen quote views for a single stock, picked by a mode number, and rebuilds that
 * view whenever the mode or the stock changes. The mode is held both in mode and in
 * pageState.offsetY, and the stock both in quote and in pageState.request. changePage, onEvent and
 * removeAt each update this state and then call toPopupType to replace the child view. Drill-down
 * moves from the basic detail page and from page 100029 push a page-state snapshot before
 * switching, and removeAt pops it to return. Margins, default id, price caching and the confirm
 * dialog are set through setters, which take effect the next time a view is built.
 */
package com.drateto.pad.pages;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.view.BasicDetailView;
import com.drateto.finance.view.EmptyNoticePanel;
import com.drateto.finance.view.FiveLevelQuoteView;
import com.drateto.finance.view.NewsPage;
import com.drateto.finance.view.OptionListView;
import com.drateto.finance.view.RealtimeDiagramView;
import com.drateto.finance.view.StockListView;
import com.drateto.finance.view.TechniqueDiagram;
import com.drateto.finance.view.TechniqueDiagramView;
import com.drateto.finance.view.TickView;
import com.drateto.finance.view.UrlWebView;
import com.drateto.finance.view.VolumeStatisticsView;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.WebAfterView2;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.UrlFragment;

/**
 * Switches among quote views by mode 1 to 15. The mode is kept in pageState.offsetY so it can
 * be saved and restored.
 */
public class StockDogMainFragment extends ViewBase {
    /**
     * defaultId is passed to setLayout for every child, and setMarginsWithDefault resets it to
     * 600102.
     */
    int layoutId = 1, marginLeft = 0, marginTop = 0,
            marginRight = 0, marginBottom = 0, defaultId = 600102;
    /**
     * Applied to every child except mode 8, which never gets setDisplayMode.
     */
    MyView.DisplayMode displayMode = MyView.DisplayMode.Small;
    /**
     * 0 matches no case in toPopupType, so while the mode is 0 no child view is attached.
     */
    int mode = 0;
    /**
     * showPrice turns on caching for the mode 1 realtime view. confirmDialog decides whether
     * navigateBottom shows the dialog and whether removeAt treats sender 100080 as a return.
     */
    boolean showPrice = true, confirmDialog = true;
    /**
     * The stock on show. onEvent compares its stockCode to decide whether a rebuild is needed.
     */
    StockData quote = null;

    public StockDogMainFragment() {
        pageType = 0xd7;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom,
            int defaultId) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // These values are only stored here and are applied the next time toPopupType builds a
        // view.
        this.defaultId = defaultId;
    }

    @Override
    public void setMarginsWithDefault(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom, 600102);
    }

    public void setShowPrice(boolean show) {
        showPrice = show;
    }

    public void setConfirmDialog(boolean confirm) {
        confirmDialog = confirm;
    }

    public void changePage(int pageMode, Request request) {
        // Modes outside 0 to 15 are ignored. With a null request, a new one is built from the
        // current quote, so the new view still shows the same stock.
        if (pageMode>=0 && pageMode<16) {
            mode = pageMode;
            if (pageState!=null) {
                pageState.offsetY = mode;
                if (request != null) {
                    pageState.request = request;
                } else {
                    pageState.request = new Request(quote);
                }
            }
            // While the container is hidden, only the saved state changes and the view is not
            // rebuilt now.
            if (getContainer().getVisibility() == View.VISIBLE) {
                toPopupType(mode);
                onShow();
            }
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onEvent(StockData stock) {
        // Rebuilds only when the stock code differs or when either stock is null. For example, an
        // event for 2330 while quote already holds 2330 does nothing. A null stock clears quote.
        if (quote == null || stock == null || !TextUtils.equals(quote.stockCode, stock.stockCode)) {
            quote = stock;
            if (pageState != null) {
                pageState.request = new Request(quote);
            }
            if (getContainer().getVisibility() == View.VISIBLE) {
                // Uses pageState.offsetY rather than mode. changePage, init and removeAt keep the
                // two equal.
                toPopupType(pageState.offsetY);
                onShow();
            }
        }
    }

    @Override
    public StockData getDefaultEvent() {
        return quote;
    }

    void attachLayout() {
        try {
            container = (ProgressBarLayout) MyView.createContainer(activity,
                    layoutId);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception exception) {
            container = null;
        }
    }

    @Override
    public void init() {
        // Mode and stock are restored from saved state before the container and view are built.
        if (pageState != null) {
            mode = pageState.offsetY;
            ensureQuote();
        }
        attachLayout();
        toPopupType(mode);
    }

    void ensureQuote() {
        if (quote == null) {
            // With no saved request, a default stock with empty product and market types is
            // created and saved, so the views still have a stock to show.
            if (pageState.request == null) {
                quote = new StockData();
                quote.stockCode = "2330";
                quote.productType = "";
                quote.marketType = "";
                pageState.request = new Request(quote);
            } else {
                quote = pageState.request.stock;
            }
        }
    }

    void toPopupType(int m) {
        // The current child is detached and the container reset first, so each switch starts from
        // an empty container.
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        PadAppController host = getPageContext();
        MyView nextView;
        int newPageId = 0;
        switch (m) {
        case 1:
            RealtimeDiagramView vw = new RealtimeDiagramView(host);
            vw.setCacheEnabled(showPrice);
            nextView = vw;
            newPageId = 100024;
            break;
        case 2:
            nextView = new FiveLevelQuoteView(host);
            newPageId = 100026;
            break;
        case 3:
            if (AppConfig.getInstance().isLandscapeMode()) {
                nextView = new TechniqueDiagramView(host);
            } else {
                nextView = new TechniqueDiagram(host);
            }
            // The subtitle joins fixed text with pageState.column. For example, column 2 gives
            // StockQuote2.
            nextView.setSubtitle("StockQuote" + pageState.column);
            newPageId = 100025;
            break;
        case 4:
            nextView = new TickView(host);
            newPageId = 100027;
            break;
        case 5:
            nextView = new VolumeStatisticsView(host);
            newPageId = 100030;
            break;
        case 6:
            newPageId = 100023;
            nextView = new NewsPage(host);
            break;
        case 7:
            nextView = new BasicDetailView(host);
            newPageId = 100054;
            break;
        case 8:
            AppSettings setting = host.getObject();
            // Warrant product types come from the WARRANT_ITEM setting, with a built-in list used
            // when the setting is absent.
            String[] warrant = setting.containsInfoKey("WARRANT_ITEM")? setting.getInfo("WARRANT_ITEM") : 
                new String[] {"0C","0I","0J","0M","0N"};
            // A stock matching a warrant type gets the first web view class. For any other stock,
            // page step 2 picks the second class.
            if(quote.matchesProductType(warrant)) {
                nextView = new WebAfterView(host);
            } else if (AppConfig.getInstance().getPageStep()==2) {
                nextView = new WebAfterView2(host);
            } else {
                nextView = new WebAfterView(host);
            }
            newPageId = 100029;
            break;
        case 9:
            WebAfterView vwwa1 = new WebAfterView(host);
            // Modes 9 and 10 build the same view class with the same id. They differ only in the
            // side, 0 or 1, passed to buildSideRow, whose result is stored in the saved request's
            // codes before setData hands the request over.
            pageState.request.codes = TradeUiHelper.buildSideRow(host, 0, pageState.request.stock.stockCode);
            nextView = vwwa1;
            newPageId = 100050;
            break;
        case 10:
            WebAfterView vwwa2 = new WebAfterView(host);
            pageState.request.codes = TradeUiHelper.buildSideRow(host, 1, pageState.request.stock.stockCode);
            nextView = vwwa2;
            newPageId = 100050;
            break;
        case 11:
            nextView = new EmptyNoticePanel(host);
            newPageId = 100068;
            break;
        case 12:
            nextView =new StockListView(host);
            newPageId = 100128;
            break;
        case 13:
            nextView = new UrlWebView(host);
            newPageId = 100080;
            break;
        case 14:
            nextView =new StockListView(host);
            newPageId = 100172;
            break;
        case 15:
            nextView = new OptionListView(host, 0);
            newPageId = 100173;
            break;
        default:
            nextView = null;
            break;
        }
        if (nextView != null) {
            attachView(nextView, newPageId);
            // Every child gets the saved request, which carries the current stock after
            // changePage, onEvent or ensureQuote.
            setData(pageState.request);
            // lists and the after-hours page start at (0, 1) instead of the stored left/top margins
            if (m == 8) {
                // Unlike the list modes, mode 8 gets the (0, 1) layout without a display mode.
                setLayout(0, 1, marginRight, marginBottom, defaultId);
            } else if (m==12||m==14||m==15) {
                setLayout(0, 1, marginRight, marginBottom, defaultId);
                setDisplayMode(displayMode);
            } else {
                setLayout(marginLeft, marginTop, marginRight, marginBottom,
                        defaultId);
                setDisplayMode(displayMode);
            }

            attachTo(container);
            attach();
        }
    }
    
    @Override
    public void navigateInner(int sender, int target, Request request) {
        // Inner navigation becomes an order action in another view, with the request passed
        // through unchanged.
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, sender, target, request);
    }
    
    @Override
    public void navigateBottom(int sender, int target, final Request request) {
        // Four drill-downs are handled in place. 100054 to 100029 opens mode 8, and from 100029
        // the targets 100128, 100172 and 100173 open modes 12, 14 and 15. Each one pushes a
        // snapshot first, so removeAt can restore the earlier mode and stock.
        if (sender == 100054 && target == 100029) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            changePage(8, request);
        } else if (sender == 100029 && target == 100128) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            changePage(12, request);
        } else if (sender == 100029 && target == 100172) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            changePage(14, request);
        } else if (sender == 100029 && target == 100173) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            changePage(15, request);
        } else if (confirmDialog && sender == 100024 && target == 100134) {
            if (request!=null) {
                String msg = UrlFragment.buildInfoUrl(getPageContext(), 1, request);
                UrlFragment.showMessageDialog(getActivity(), msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                if (pageState!=null) {
                                    pageState.pushSnapshot();
                                }
                                UrlFragment.openUrl(getActivity(), 100080, request);
                            }
                        });
            }
        } else { 
            // Any other sender and target pair is passed to the host as a view change.
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, sender, target, request);
        }
    }

    @Override
    public void navigateWithRequest(int sender, int target, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, sender, target, request);
    }

    @Override
    public void removeAt(int sender) {
        // Returns from the drill-down pages pop the snapshot and restore mode and quote from it.
        // Sender 100080 counts only when confirmDialog is on, which matches the only path that
        // pushed a snapshot for it.
        if (sender == 100029 || sender == 100128 || sender == 100172 || sender == 100173
                || (confirmDialog && sender ==100080)) {
            pageState.popSnapshot();
            mode = pageState.offsetY;
            // quote is reset from the popped request so that onEvent compares against the restored
            // stock, not the one shown before the pop.
            quote = pageState.request.stock;
            toPopupType(mode);
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, sender);
        }
    }

    @Override
    public void onShow() {
        applySize();
        onRefresh();
    }

    @Override
    public void onHide() {
        detach();
    }
}
