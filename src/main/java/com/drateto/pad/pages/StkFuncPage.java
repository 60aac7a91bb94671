/*
 * Hosts one of several stock detail views inside a progress-bar container and swaps which view is
 * shown. init reads the saved row and page from pageState, creates the container and builds the
 * selected view through toPopupType. toPopupType detaches the old view, creates the one for the
 * page number, and attaches it with the stored request, index, bounds, theme and display mode.
 * switchPage and onEvent rebuild only while the container is visible. navigateBottom pushes a
 * pageState snapshot before opening some inner pages, removeAt pops it to restore the earlier page
 * and stock, and other navigation goes through doAction.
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
import com.drateto.finance.view.EmptyNoticePanel;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.WebAfterView2;
import com.drateto.finance.view.RealtimeDiagramView;
import com.drateto.finance.view.FiveLevelView;
import com.drateto.finance.view.FiveLevelQuoteView;
import com.drateto.finance.view.TickTableView;
import com.drateto.finance.view.TickView;
import com.drateto.finance.view.VolumeStatisticsView;
import com.drateto.finance.view.NewsPanel;
import com.drateto.finance.view.NewsPage;
import com.drateto.finance.view.BasicDetailView;
import com.drateto.finance.view.StockListView;
import com.drateto.finance.view.UrlWebView;
import com.drateto.finance.view.OptionListView;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.UrlFragment;

public class StkFuncPage extends ViewBase {
    /**
     * type is the layout id handed to MyView.createContainer; subType is the index given to each
     * new view through setIndex.
     */
    int type = 0, subType = 0;
    /**
     * Bounds and code handed to setLayout, and offset is handed to setTheme; setMarginsWithDefault
     * resets stockCode to 600102.
     */
    int left = 0, top = 0, right = 0, bottom = 0, stockCode = 600102, offset = 0;
    MyView.DisplayMode displayMode = MyView.DisplayMode.Large;

    /**
     * Value 2 picks FiveLevelView, TickTableView and NewsPanel for pages 2, 4 and 6; any other
     * value picks the quote, tick and news page variants.
     */
    int layoutMode = 1;
    /**
     * Page number understood by toPopupType; switchPage mirrors it into pageState.offsetY, from
     * which init and removeAt restore it.
     */
    int selectedPage = 0;
    /**
     * Passed to setCacheEnabled on the realtime diagram view built for page 1.
     */
    boolean showNumber = true;
    /**
     * When false, navigateBottom skips the confirm-dialog route and removeAt forwards 100080 as an
     * ordinary go-back.
     */
    boolean confirmEnabled = true;
    StockData stockItem = null;

    public StkFuncPage() {
        pageType = 237;
    }

    @Override
    public void setLayoutId(int val) {
        type = val;
    }

    @Override
    public void onPageChanged(int val) {
        subType = val;
    }

    @Override
    public void setBounds(int l, int t, int r, int b, int s) {
        left = l; top = t; right = r; bottom = b; stockCode = s;
    }

    @Override
    public void setMarginsWithDefault(int l, int t, int r, int b) {
        setBounds(l, t, r, b, 600102);
    }

    @Override
    public void onDisplayMode(MyView.DisplayMode mode) {
        displayMode = mode;
    }

    /**
     * Only pages 0 to 15 are accepted; others are ignored. A null request falls back to a new
     * request for the current stockItem.
     */
    public void switchPage(int page, Request request) {
        if (page >= 0 && page < 16) {
            selectedPage = page;

            if (pageState != null) {
                pageState.offsetY = page;

                if (request != null) {
                    pageState.request = request;
                } else {
                    pageState.request = new Request(stockItem);
                }
            }

            // While the container is hidden only the state changes and no view is rebuilt.
            if (getContainer().getVisibility() == View.VISIBLE) {
                toPopupType(selectedPage);
                onShow();
            }
        }
    }

    @Override
    public void onEvent(StockData data) {
        // Rebuilds when there is no current item, when the incoming item is null, or when the
        // stock codes differ; a repeat of the same code is ignored.
        if (stockItem == null || data == null || !TextUtils.equals(stockItem.stockCode, data.stockCode)) {
            stockItem = data;

            if (pageState != null) {
                pageState.request = new Request(stockItem);
            }

            if (getContainer().getVisibility() == View.VISIBLE) {
                toPopupType(pageState.offsetY);
                onShow();
            }
        }
    }

    @Override
    public StockData getDefaultEvent() {
        return stockItem;
    }

    /**
     * On any exception while creating or casting the container, container is left null.
     */
    void createPageView() {
        try {
            container = (ProgressBarLayout)MyView.createContainer(activity, type);
            ((ProgressBarLayout)container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        // ensureStockItem runs here so a stock and a request exist before toPopupType reads
        // pageState.request.
        if (pageState != null) {
            layoutMode = pageState.row;
            selectedPage = pageState.offsetY;
            ensureStockItem();
        }

        createPageView();
        // toPopupType casts the container, so it must be set here; pageState is read only for
        // pages that build a view.
        toPopupType(selectedPage);
    }

    @Override
    public void onShow() {
        // Runs after every rebuild in switchPage, onEvent and removeAt.
        applySize();
        onRefresh();
    }

    @Override
    public void onHide() {
        detach();
    }

    /**
     * Without a current item, a saved request supplies it; with no request either, a default item
     * with code "2330" and empty product and market types is created and wrapped in a new request.
     */
    void ensureStockItem() {
        if (stockItem == null) {
            if (pageState.request == null) {
                stockItem = new StockData();
                stockItem.stockCode = "2330";
                stockItem.productType = "";
                stockItem.marketType = "";

                pageState.request = new Request(stockItem);
            } else {
                stockItem = pageState.request.stock;
            }
        }
    }

    void toPopupType(int val) {
        // The previous view is detached and the container reset before a new one is attached, so
        // one view is hosted at a time.
        detach();

        view = null;
        ((ProgressBarLayout)container).reset();
        // For unmatched numbers such as 0 and 3, title stays 0 and mv stays null, so nothing is
        // attached after the reset.
        int title = 0;
        PadAppController pac = getPageContext();
        MyView mv = null;

        switch (val) {
            case 1:
                title = 100024;
                mv = new RealtimeDiagramView(pac);
                ((RealtimeDiagramView)mv).setCacheEnabled(showNumber);
                break;

            case 2: {
                title = 100026;
                mv = layoutMode == 2 ? new FiveLevelView(pac) : new FiveLevelQuoteView(pac);
                break;
            }

            case 4: {
                title = 100027;
                mv = layoutMode == 2 ? new TickTableView(pac) : new TickView(pac);
                break;
            }

            case 5: {
                title = 100030;
                mv = new VolumeStatisticsView(pac);
                break;
            }

            case 6: {
                title = 100023;
                mv = layoutMode == 2 ? new NewsPanel(pac) : new NewsPage(pac);
                break;
            }

            case 7: {
                title = 100054;
                mv = new BasicDetailView(pac);
                break;
            }

            case 8: {
                title = 100029;

                AppSettings as = pac.getSettings();
                // Product type codes come from the WARRANT_ITEM setting, or from a built-in list
                // when that key is absent.
                String[] codes = as.containsInfoKey("WARRANT_ITEM") ?
                        as.getInfo("WARRANT_ITEM") : new String[] {"0C", "0I", "0J", "0M", "0N"};

                // request 的商品與目前商品不同時，改用 request 的商品
                if (pageState.request.stock.stockCode != null &&
                        !stockItem.stockCode.equals(pageState.request.stock.stockCode)) {
                    stockItem = pageState.request.stock;
                }

                // Items matching those codes use WebAfterView; other items use WebAfterView2 only
                // when the page step is 2.
                if (stockItem.matchesProductType(codes)) {
                    mv = new WebAfterView(pac);
                } else {
                    if (AppConfig.getInstance().getPageStep() == 2) {
                        mv = new WebAfterView2(pac);
                    } else {
                        mv = new WebAfterView(pac);
                    }
                }
                break;
            }

            case 9:
                mv = new WebAfterView(pac);
                // Pages 9 and 10 share one view and title and differ only in the side argument, 0
                // or 1, used to build the request codes from the request's stock code.
                pageState.request.codes = TradeUiHelper.buildSideRow(pac, 0, pageState.request.stock.stockCode);
                title = 100050;
                break;

            case 10:
                mv = new WebAfterView(pac);
                pageState.request.codes = TradeUiHelper.buildSideRow(pac, 1, pageState.request.stock.stockCode);
                title = 100050;
                break;

            case 11:
                title = 100068;
                mv = new EmptyNoticePanel(pac);
                break;

            case 12:
                title = 100128;
                mv = new StockListView(pac);
                break;

            case 13:
                title = 100080;
                mv = new UrlWebView(pac);
                break;

            case 14:
                title = 100172;
                mv = new StockListView(pac);
                break;

            case 15:
                title = 100173;
                mv = new OptionListView(pac, 0);
                break;
        }

        // The request, index, bounds, theme and display mode are applied after attachView and
        // before the view is attached to the container.
        if (mv != null) {
            attachView(mv, title);

            setData(pageState.request);
            setIndex(subType);

            // Pages 8, 12, 14 and 15 use left 0 and top 1 in place of the stored left and top; all
            // other pages use the stored bounds.
            if (val == 8) {
                setLayout(0, 1, right, bottom, stockCode);
            } else if (val == 12 || val == 14 || val == 15) {
                setLayout(0, 1, right, bottom, stockCode);
            } else {
                setLayout(left, top, right, bottom, stockCode);
            }

            setTheme(offset);
            setDisplayMode(displayMode);

            attachTo(container);
            attach();
        }
    }

    @Override
    public void navigateInner(int actLevel, int toPage, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, actLevel, toPage, request);
    }

    @Override
    public void navigateBottom(int fromPage, int toPage, final Request request) {
        // Each inner move saves a snapshot before switchPage overwrites offsetY and the request,
        // and removeAt pops it. Example: from 100054 to 100029 opens page 8, whose title is
        // 100029; from there 100128, 100172 and 100173 open pages 12, 14 and 15, whose titles
        // match.
        if (fromPage == 100054 && toPage == 100029) {
            if (pageState != null) pageState.pushSnapshot();
            switchPage(8, request);
        } else if (fromPage == 100029 && toPage == 100128) {
            if (pageState != null) pageState.pushSnapshot();
            switchPage(12, request);
        } else if (fromPage == 100029 && toPage == 100172) {
            if (pageState != null) pageState.pushSnapshot();
            switchPage(14, request);
        } else if (fromPage == 100029 && toPage == 100173) {
            if (pageState != null) pageState.pushSnapshot();
            switchPage(15, request);
        } else if (confirmEnabled && fromPage == 100024 && toPage == 100134) {
            if (request != null) {
                String url = UrlFragment.buildInfoUrl(getPageContext(), 1, request);
                UrlFragment.showMessageDialog(getActivity(), url, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pageState != null) pageState.pushSnapshot();
                        UrlFragment.openUrl(getActivity(), 100080, request);
                    }
                });
            }
        } else {
            // Every other page pair is forwarded as a view change.
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, fromPage, toPage, request);
        }
    }

    @Override
    public void navigateWithRequest(int fromPage, int toPage, Request request) {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, fromPage, toPage, request);
    }

    @Override
    public void removeAt(int requestCode) {
        // These codes match the pages opened after a snapshot; popping restores the saved page
        // number and request, and the view is rebuilt from them. Any other code is forwarded as a
        // go-back.
        if (requestCode == 100029 || requestCode == 100128 || requestCode == 100172 ||
                requestCode == 100173 || (confirmEnabled && requestCode == 100080)) {
            // reset and refresh
            pageState.popSnapshot();

            selectedPage = pageState.offsetY;
            stockItem = pageState.request.stock;
            toPopupType(selectedPage);
            
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, requestCode);
        }
    }
}
