/*
 * Shows a quote screen for one stock at a time: a depth widget, a table of up to eight recent tick
 * rows and an in/out ratio bar. Parsed network packets arrive through onEvent and are handed to
 * stockHandler or tickHandler. Raw pushed payloads arrive through onResponse and are queued
 * through pendingData, activeData and dataHandler before the widgets are redrawn. The expected
 * order is onActivityReady (inflate and register), then onPause (request the quote and ticks), and
 * markFinished last (unregister). The finished flag makes every later handler message a no-op.
 * When listener.stocks has more than one entry, up and down buttons cycle the shown stock through
 * selectStock.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.BestFive;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.VolumeTextView;

import java.math.BigDecimal;

/**
 * Implements EventListener for parsed packets, ResponseCallback for raw pushed data and progress,
 * and TopBar.OnTopClickListener for title bar buttons. The fields listener, finished, dirty,
 * viewId, style, arrowMode, pageId and displayMode are used here without being declared in this
 * class, so they come from MyView.
 */
public class FiveLevelView extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {
    private GestureDetector gestureDetector;
    private PriceFormatter numFormatter;
    private BestFive.OrderBuyListener buyListener;
    private BestFive.OrderSellListener sellListener;

    private BestFive bestFive;
    private InOutBar inOutBar;
    private ImageButton upButton;
    private ImageButton downButton;
    private StockTitleView stockPanel;
    /**
     * Tick rows shown in the table. Each row is a String[] of which indexes 0 to 6 are read.
     * Column 4 is compared numerically to decide which ticks are newer. Column 5 picks the volume
     * colour. Column 6 is either "NO" or the text shown in the volume cell.
     */
    private String[][] quoteRows;
    /**
     * Reset to false by each tick packet that has rows. The first bindRows call after that sets it
     * to true, and every later call realigns the rows with the ticks pushed in listener.stock.
     */
    private boolean hasPrevTick = false;

    private StringTable stringTable;
    private ScreenContext dataManager;

    /**
     * Runs the result of a GETSTK query on the UI thread. A negative what means onEvent rejected
     * the packet, and a non-negative what carries a packet whose first item matches the current
     * stock.
     */
    private Handler stockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After markFinished sets finished, any message still queued is dropped, so a late
            // packet cannot touch widgets or listener state.
            if (!finished) {
                if (msg.what < 0) {
                    stopLoading();
                    RequestPacket errResponse = (RequestPacket) msg.obj;

                    String errStr = TradeUiHelper.getResponseErrorMessage((RequestPacket) msg.obj);
                    // A null error string means nothing is re-requested or shown, and only the
                    // debug log records the failure.
                    if (errStr != null) {
                        // A packet marked valid but rejected, for example one for another stock
                        // code, causes the quote to be subscribed again for the current code. An
                        // invalid packet puts its error text on screen instead.
                        if (errResponse.isValid) {
                            dataManager.getNetwork().subscribeTopicRoute(FiveLevelView.this, RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK", 100000, 1, getRouteType());
                        } else {
                            showProgressMessage(errStr);
                        }
                    }
                    DratetoLog.logDebug("NewFive2 callback error, " + errStr);
                } else {
                    try {
                        // onEvent posts a non-negative what only when itemArray[0] is non-null and
                        // carries the current code, so this replaces listener.stock with the fresh
                        // copy.
                        listener.stock = ((RequestPacket)msg.obj).itemArray[0];
                        listener.setBusy(true);
                        if (stockPanel != null)
                            stockPanel.setSTKItem(listener.stock);
                        // A null productType also skips the depth and bar refresh, because the
                        // check requires a non-null value that differs from "ZZ".
                        if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                            updateBestFive();
                            updateInOutBar();
                        }
                        // Setting dirty records that sendTextFlagged was issued for this code.
                        // markFinished and selectStock then answer it with sendTextWithAck, and
                        // isCancelled reports true while this holds.
                        dirty = true;
                        dataManager.getNetwork().sendTextFlagged(FiveLevelView.this, listener.stock.stockCode, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopLoading();
                }
            }
        }
    };

    /**
     * Runs the result of a GETTICK or GETETICK request on the UI thread. Errors are either retried
     * or shown, and a success replaces the tick rows.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                if (msg.what < 0) {
                    stopLoading();
                    RequestPacket response = (RequestPacket) msg.obj;
                    String errStr = "";

                    // A null packet has no message of its own, so a fixed string from the string
                    // table is shown.
                    if (response == null) {
                        errStr = stringTable.getString("NO_TELEGRAM_CALLBACK");
                        showProgressMessage(errStr);
                    } else if (response.message != null) {
                        errStr = response.message;
                        // A packet marked valid is requested again through requestTick, and an
                        // invalid one shows its message.
                        if (response.isValid) {
                            requestTick();
                        } else {
                            showProgressMessage(response.message);
                        }
                    }
                    DratetoLog.logDebug("NewTick2 callback error, " + errStr);
                } else {
                    try {
                        listener.group = (RequestPacket)msg.obj;
                        if (listener.group.rowCount > 0) {
                            // Passing an empty old array makes combineRows copy just the first
                            // rows of the packet, capped at eight. For example, a packet with 12
                            // rows yields 8.
                            quoteRows = combineRows(listener.group.rows, new String[0][0], listener.group.rows.length);
                            // clone gives prevRows its own outer array. Later reassignments of
                            // quoteRows then leave the base used by alignPrevRows unchanged, while
                            // the row arrays themselves stay shared.
                            prevRows = quoteRows.clone();
                            listener.setBusy(true);
                            // Clearing the flag makes the next bindRows merge quoteRows with
                            // itself instead of realigning with pushed ticks.
                            hasPrevTick = false;
                        }
                        // Runs even when rowCount is 0, in which case the rows already held are
                        // drawn again.
                        bindRows();
                    } catch (Exception e) {}
                }
            }
        }
    };

    /**
     * Posted from onProgress when its current value is 1. It restarts the quote subscription with
     * a loading caption shown.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hideProgress();
                showLoading(stringTable.getString("DATA_LOAD"));
                dataManager.getNetwork().subscribeTopicRoute(FiveLevelView.this,
                        RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode),
                        "STK", 100000, 1, getRouteType());
            }
        }
    };

    /**
     * Latest raw payload that arrived while dataHandler was busy. Only one is kept, so a newer
     * payload replaces an older one that was never processed.
     */
    private byte[] pendingData = null;
    /**
     * Payload currently being passed to handleResponse. dataHandler only takes pendingData while
     * this is null.
     */
    private byte[] activeData = null;
    /**
     * True while dataHandler is handling a message. onResponse then parks incoming data in
     * pendingData instead of processing it at once.
     */
    private boolean dataBusy = false;

    /**
     * Closes the view in a fixed order. It acknowledges the code if the view is dirty, removes
     * both registrations made in onActivityReady, records the request time, sets finished so that
     * queued handler messages are ignored, and purges dataHandler's queue.
     */
    @Override
    public void markFinished() {
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            dataManager.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        }
        dirty = false;
        // The casts pick which registration is removed, mirroring the pair of calls in
        // onActivityReady.
        dataManager.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
        dataManager.getNetwork().unsubscribe(viewId, (EventListener) this);

        listener.markRequestTime();
        finished = true;
        clearPendingMessages();
    }

    /**
     * Processes pushed data in a loop. What 0 redraws the widgets from listener.stock and then
     * posts 1. What 1 feeds any parked payload into handleResponse and posts 0 again. The two
     * messages alternate until pendingData is empty.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                dataBusy = true;

                if (msg.what == 0) // update stockData
                {
                    if (listener.stock != null) {
                        try {
                            if (stockPanel != null) {
                                // One repaint happens now and another after 1500 ms, so the panel
                                // is drawn again after the update settles.
                                stockPanel.postInvalidate();
                                stockPanel.postInvalidateDelayed(1500);
                            }

                            // The depth widget, tick table and bar are refreshed only for a
                            // non-null productType other than "ZZ". contentView is repainted in
                            // every case.
                            if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                                updateBestFive();
                                bindRows();
                                updateInOutBar();
                            }
                            contentView.postInvalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Always posts 1 after a redraw, so a payload that arrived during the redraw
                    // is picked up next.
                    sendEmptyMessage(1);
                } else if (msg.what == 1) // load next pending data
                {
                    // The parked payload is taken only when nothing is active. It is copied,
                    // processed, and both slots are then cleared before the next redraw.
                    if (pendingData != null && activeData == null) {
                        activeData = pendingData.clone();
                        dataManager.handleResponse(listener.stock, activeData);
                        pendingData = null;
                        activeData = null;

                        sendEmptyMessage(0); // update
                    }
                }

                dataBusy = false;
            }
        }
    };

    /**
     * Rebuilds the header and body from scratch: it empties both containers, adds a title bar when
     * style is 0 and a stock panel when arrowMode is 0, and then either contentView or the
     * unsupported message view. It runs on every layout change, so everything added here must be
     * safe to re-add.
     */
    public void buildLayout() {
        ProgressBarLayout pbLayout = (ProgressBarLayout) getContainer();

        if (pbLayout instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) pbLayout).getContentLayout().setPadding(0, 0, 0, 0);
        }

        LinearLayout root = pbLayout.getBody();
        root.removeAllViews();
        ViewGroup header = pbLayout.getTopLayout();
        header.removeAllViews();

        if (style == 0) {
            // Up and down buttons are only built when there are at least two stocks to move
            // between. Otherwise the title bar is created without them.
            if (listener.stocks != null && listener.stocks.length > 1) {
                UiStyleManager um = UiStyleManager.getInstance();

                LinearLayout btnLayout = new LinearLayout(getActivity());
                btnLayout.setOrientation(LinearLayout.HORIZONTAL);

                upButton = new ImageButton(getActivity());
                um.applyStyleBackground(pageId, "BTN UP", upButton);
                upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving up wraps around. With 3 stocks at index 0 the target is 2, and at
                        // index 2 it is 1.
                        int dest = listener.stockIndex;
                        if (dest > 0) {
                            dest--;
                        } else {
                            dest = listener.stocks.length - 1;
                        }
                        selectStock(dest);
                    }
                });

                downButton = new ImageButton(getActivity());
                um.applyStyleBackground(pageId, "BTN DOWN", downButton);
                downButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving down wraps around. With 3 stocks at index 2 the target is 0, and
                        // at index 0 it is 1.
                        int dest = listener.stockIndex;
                        if (dest < listener.stocks.length - 1) {
                            dest++;
                        } else {
                            dest = 0;
                        }
                        selectStock(dest);
                    }
                });

                btnLayout.addView(upButton);
                btnLayout.addView(downButton);

                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(stringTable.getString("NEW_FRIVE"), 3, null,
                        btnLayout, pageId);

                header.addView(topBar);
            } else {
                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithFlags(stringTable.getString("NEW_FRIVE"), 1, pageId);
                header.addView(topBar);
            }
        }

        if (arrowMode == 0) {
            stockPanel = new StockTitleView(getActivity(), this);
            stockPanel.setSTKItem(listener.stock);
            stockPanel.setMode(0);
            root.addView(stockPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, stockPanel.getPanelHeight()));
        }

        if (listener.sortOrder == -1) {
            // The id 1 lets selectStock find and remove this view. contentView is given the same
            // id in inflateFiveView.
            View errView = createNotSupportedView(TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", pageTitle));
            errView.setId(1);
            root.addView(errView, itemLayoutParams);
        } else {
            root.addView(contentView, itemLayoutParams);
        }

    }

    @Override
    public void showLoading(String caption) {
        // Buttons are disabled while loading, so the stock cannot be switched in the middle of a
        // request.
        setButtonsEnabled(false);
        super.showLoading(caption);
    }

    @Override
    public void stopLoading() {
        // Buttons are re-enabled whenever loading stops, including on the error paths of both
        // packet handlers.
        setButtonsEnabled(true);
        super.stopLoading();
    }

    private void setButtonsEnabled(boolean en) {
        if (upButton != null)
            upButton.setEnabled(en);
        if (downButton != null)
            downButton.setEnabled(en);
    }

    /**
     * Switches to listener.stocks[dest]. It drops the current tick rows, acknowledges the old code
     * if dirty, resets listener state and clears dirty before rebuilding the body. When the stock
     * is supported it inflates a fresh contentView and requests data through onPause. Otherwise it
     * shows the unsupported message.
     */
    void selectStock(int dest) {
        quoteRows = null;

        // The acknowledgement must be sent before listener.stock is replaced, because it uses the
        // old stock code.
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            dataManager.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        }

        listener.stockIndex = dest;
        listener.stock = listener.stocks[dest];
        listener.reset();
        dirty = false;

        hideProgress();

        LinearLayout root = ((ProgressBarLayout) getContainer()).getBody();
        // Only the first view with id 1 is found. The branches below then clear the whole body
        // anyway.
        View errView = root.findViewById(1);
        if (errView != null)
            root.removeView(errView);
        if (stockPanel != null) {
            stockPanel.setSTKItem(listener.stock);
            stockPanel.setMode(0);
        }


        if (TradeUiHelper.containsPopupMenuCode(listener.stock, dataManager, Integer.toString(viewId))) {
            // A sortOrder of 0 marks the stock as supported, which lets onPause continue past its
            // early return.
            listener.sortOrder = 0;

            try {
                inflateFiveView();
                if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                    bindBestFive();
                    bindHeaderRow();
                    bindInOutBar();
                }

                // The body is cleared after inflation so the stock panel, when present, stays
                // above the new contentView.
                root.removeAllViews();
                if (stockPanel != null)
                    root.addView(stockPanel,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, stockPanel.getPanelHeight()));
                root.addView(contentView, itemLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            onPause();
        } else {
            root.removeAllViews();

            // A sortOrder of -1 makes onPause return at once and makes buildLayout show the
            // unsupported view.
            listener.sortOrder = -1;
            View notSupportedView = createNotSupportedView(TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", pageTitle));
            notSupportedView.setId(1);
            if (stockPanel != null)
                root.addView(stockPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, stockPanel.getPanelHeight()));
            root.addView(notSupportedView, itemLayoutParams);
        }
    }

    /**
     * Only stores the context and looks up the formatter and string singletons. Views and
     * listeners are created later in onActivityReady.
     */
    public FiveLevelView(ScreenContext dataManager) {
        this.dataManager = dataManager;
        this.numFormatter = PriceFormatter.getInstance();
        stringTable = StringTable.getInstance();
        this.pageTitle = "五檔";
    }

    /**
     * Without a current stock, the DRATETO route is used.
     */
    private INetworkHandle.RouteType getRouteType() {
        return listener.stock != null ?
                dataManager.getNetwork().parseRouteType(listener.stock.stockCode) :
                INetworkHandle.RouteType.DRATETO;
    }

    /**
     * Sets up gestures, the order listeners for the depth widget and the content view, then
     * registers this object for both callback kinds. Any exception is printed and the rest of the
     * setup is skipped.
     */
    @Override
    public void onActivityReady() {
        try {
            gestureDetector = new GestureDetector(getActivity(), new GestureListener());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A weight of 1 lets the content take the height left under the stock panel.
            layoutParams.weight = 1;
            itemLayoutParams = layoutParams;

            buyListener = new BestFive.OrderBuyListener(dataManager, this);
            sellListener = new BestFive.OrderSellListener(dataManager, this);

            // containsPopupMenuCode decides whether this view supports the current stock. When it
            // does not, no content view is inflated and sortOrder becomes -1.
            if (TradeUiHelper.containsPopupMenuCode(listener.stock, dataManager, Integer.toString(viewId))) {
                listener.sortOrder = 0;
                inflateFiveView();
                if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                    bindBestFive();
                    bindHeaderRow();
                    bindInOutBar();
                }
            } else {
                listener.sortOrder = -1;
            }

            dirty = false;
            // These two registrations are undone by unsubscribeFrom and unsubscribe in
            // markFinished with the same viewId.
            dataManager.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
            dataManager.getNetwork().sendRequest(viewId, (EventListener) this);
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutChanged(int width, int height) {
        buildLayout();
    }

    /**
     * Starts or refreshes data for the current stock. Nothing happens for an unsupported stock.
     * When listener.isRequestTimedOut() is true, the widgets are redrawn from the stored stock,
     * ticks are requested and sendTextFlagged is issued. Otherwise the quote is subscribed under a
     * loading caption and ticks are requested.
     */
    @Override
    public void onPause() {
        if (listener.sortOrder == -1) {
            return;
        }

        if (listener.isRequestTimedOut()) {
            try {
                if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                    updateBestFive();
                    requestTick();
                    updateInOutBar();
                }

                // dirty is set before the flagged send, so a later markFinished or selectStock
                // acknowledges this code.
                dirty = true;
                dataManager.getNetwork().sendTextFlagged(this, listener.stock.stockCode, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoading(stringTable.getString("DATA_LOAD"));
            dataManager.getNetwork().subscribeTopicRoute(this,
                    RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode),
                    "STK", 100000, 1, getRouteType());
            requestTick();
        }
    }

    /**
     * Builds a tick request and sends it over the route chosen by getRouteType. GETETICK is used
     * only when productType is "ZZ" and marketType is none of the six codes listed. Every other
     * case, including a null productType or marketType, uses GETTICK. onEvent accepts replies
     * under both tokens.
     */
    private void requestTick() {
        String token;

        if (listener.stock.productType != null && listener.stock.marketType != null &&
                listener.stock.productType.equals("ZZ") &&
                !listener.stock.marketType.equals("07") &&
                !listener.stock.marketType.equals("08") &&
                !listener.stock.marketType.equals("09") &&
                !listener.stock.marketType.equals("46") &&
                !listener.stock.marketType.equals("47") &&
                !listener.stock.marketType.equals("48")
        ) {
            token = "GETETICK";
        } else {
            token = "GETTICK";
        }

        String message = RequestBuilder.getInstance().buildTickRequest(token, listener.stock.marketType, listener.stock.stockCode, -1, 7);
        dataManager.getNetwork().connectRoute(this, new AuthResult(listener.stock), message,
                "STK", 100000, 1, getRouteType());
    }

    /**
     * Every key event is turned into a top bar click with code 400002 and reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    /**
     * Only codes 400009 and 400002 cancel pending work, and all other button codes are ignored.
     */
    @Override
    public void onTopClick(int buttonCode) {
        if (buttonCode == 400009 || buttonCode == 400002) {
            cancelPending();
        }
    }

    /**
     * Chooses the layout: a dedicated layout for product type "ZZ", five_v2_1 for the small
     * display mode, and five_v2_2 otherwise. Only the small layout gets the touch listener on its
     * root.
     */
    private void inflateFiveView() {
        if (listener.stock.productType != null && listener.stock.productType.equals("ZZ")) {
            contentView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.five_no_support, null);
        } else if (displayMode == DisplayMode.Small) {
            contentView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.five_v2_1, null);
            contentView.setOnTouchListener(touchListener);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.five_v2_2, null);
        }

        // The id 1 is what selectStock looks for when it removes the previous content.
        contentView.setId(1);
    }

    /**
     * Hooks the order listeners created in onActivityReady into the depth widget and binds it to
     * the current stock.
     */
    private void bindBestFive() {
        bestFive = (BestFive) contentView.findViewById(FinanceViewIds.Id.BestFive);
        bestFive.setOnTouchListener(touchListener);
        if (bestFive != null) {
            bestFive.setOrderBuyListener(buyListener);
            bestFive.setOrderSellListener(sellListener);
            bestFive.bindQuote(dataManager, listener.stock);
        }
    }

    private void updateBestFive() {
        if (bestFive != null) {
            // The container width is passed along with the stock, so the widget is laid out for
            // the current width on each update.
            bestFive.bindDepth(listener.stock, getContainerWidth());
        }
    }

    /**
     * The eight titles fill row 1 of the table, one per column that bindRows fills in each data
     * row.
     */
    private void bindHeaderRow() {
        final String[] titles = {
                stringTable.getString("STKITEM_DATE"),
                stringTable.getString("STKITEM_BUY"),
                stringTable.getString("STKITEM_SELL"),
                stringTable.getString("STKITEM_DEAL"),
                stringTable.getString("STKITEM_STARTDAY"),
                stringTable.getString("STKITEM_UPDNPRICE"),
                stringTable.getString("STKITEM_RANGE"),
                stringTable.getString("STKITEM_VOLUM"),
        };


        setTextById(FinanceViewIds.Id.TV_MRow1_1, titles[0]);
        setTextById(FinanceViewIds.Id.TV_MRow1_2, titles[1]);
        setTextById(FinanceViewIds.Id.TV_MRow1_3, titles[2]);
        setTextById(FinanceViewIds.Id.TV_MRow1_4, titles[3]);
        setTextById(FinanceViewIds.Id.TV_MRow1_5, titles[4]);
        setTextById(FinanceViewIds.Id.TV_MRow1_6, titles[5]);
        setTextById(FinanceViewIds.Id.TV_MRow1_7, titles[6]);
        setTextById(FinanceViewIds.Id.TV_MRow1_8, titles[7]);
    }

    /**
     * Refreshes tick rows and then draws them. Row index i fills the cells TV_MRow(i+2)_1 to
     * TV_MRow(i+2)_8, and the loop visits at most 8 rows, with the branches below mapping indexes
     * 0 to 6 onto those cells. Column 0 is plain text, columns 1 to 3 are coloured prices, column
     * 3 also drives the change cells, and column 4 is shown formatted in the last cell.
     */
    private void bindRows() {
        StockData stkData = listener.stock;

        // after the first tick packet, newer ticks from the pushed stock data are merged in
        if (listener.group != null) {
            // On the first call after a tick packet, mergeRows receives quoteRows itself. No row
            // is newer than its own first row, so the rows come back unchanged (at most 8) and
            // volumeList is rebuilt. Later calls realign with listener.stock.ticks.
            if (hasPrevTick) {
                quoteRows = alignPrevRows(listener.stock.ticks, 8);
                prevRows = quoteRows;
            } else {
                hasPrevTick = true;
            }
            mergeRows(quoteRows);
        }

        if (quoteRows != null) {
            int maxRows = quoteRows.length;
            int minrows = 8;
            if (maxRows>=minrows) maxRows=minrows;

            for (int i = 0; i<maxRows;i++) {

                String[] rowData = quoteRows[i];
                // "XXX" means no row follows. setAmountText then shows column 4 itself instead of
                // a difference.
                String next_volume = "XXX";

                if ((i + 1 < quoteRows.length)&&( quoteRows[i + 1]!=null) ) next_volume = quoteRows[i + 1][4];

                if (i == 0) {
                    setTextById(FinanceViewIds.Id.TV_MRow2_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    // A column 6 other than "NO" is shown as given. "NO" makes the cell show this
                    // row's column 4 minus the next row's, which treats column 4 as a running
                    // total.
                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow2_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow2_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 1) {
                    setTextById(FinanceViewIds.Id.TV_MRow3_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow3_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow3_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 2) {
                    setTextById(FinanceViewIds.Id.TV_MRow4_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow4_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow4_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 3) {
                    setTextById(FinanceViewIds.Id.TV_MRow5_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow5_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow5_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 4) {
                    setTextById(FinanceViewIds.Id.TV_MRow6_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow6_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow6_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 5) {
                    setTextById(FinanceViewIds.Id.TV_MRow7_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow7_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow7_8, numFormatter.formatNumber(rowData[4]));
                } else if (i == 6) {
                    setTextById(FinanceViewIds.Id.TV_MRow8_1, rowData[0]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_2), stkData, rowData[1]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_3), stkData, rowData[2]);
                    setPriceColor((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_4), stkData, rowData[3]);

                    String rainbow_bar = rowData[6];

                    if (!(rainbow_bar.equals("NO"))) {
                        setVolumeText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_5), rowData[6], rowData[5],i);
                    } else {
                        setAmountText((VolumeTextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_5), rowData[4], next_volume, rowData[5], i);
                    }

                    setChangeTexts((TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_6),
                            (TextView) this.contentView.findViewById(FinanceViewIds.Id.TV_MRow8_7), stkData, rowData[3]);

                    setTextById(FinanceViewIds.Id.TV_MRow8_8, numFormatter.formatNumber(rowData[4]));
                }
            }
        }
    }

    /**
     * A missing id is tolerated. Each filled cell also gets the touch listener, so a double tap on
     * any cell reaches the gesture detector.
     */
    private void setTextById(int textViewId, String text) {
        TextView tv = (TextView) contentView.findViewById(textViewId);
        if (tv != null) {
            tv.setText(text);
            tv.setOnTouchListener(touchListener);
        }
    }

    /**
     * Colours and formats one price cell. A null text and a text of "0" both show "--", with
     * different colours. Prices are formatted per marketType, and the cell always receives the
     * touch listener.
     */
    private void setPriceColor(TextView tv, StockData stock,  String text) {
       if (tv != null) {
           if (text == null) {
               tv.setTextColor(-65281);
               tv.setBackgroundColor(0);
               tv.setText("--");
           } else if (text.equals("0")) {
               tv.setTextColor(-1);
               tv.setBackgroundColor(0);
               tv.setText("--");
           } else {
               // A price at or above upperLimit, or at or below lowerLimit, gets a highlighted
               // background. This only applies when that field is not "0". Any other price is
               // coloured by its sign against referencePrice. All three fields must parse as floats.
               if ((Float.parseFloat(text) >= Float.parseFloat(stock.upperLimit)) &&  ! stock.upperLimit.equals("0")) {
                   tv.setTextColor(-1);
                   tv.setBackgroundColor(-6750208);
               } else if ((Float.parseFloat(text) <= Float.parseFloat(stock.lowerLimit)) &&  ! stock.lowerLimit.equals("0")) {
                   tv.setTextColor(-1);
                   tv.setBackgroundColor(-16738048);
               }  else {
                   // For example, 51 against a referencePrice of 50 gives 1 and the first colour,
                   // 50 gives 0 and the middle colour, and 49 gives -1 and the last.
                   float price = Float.parseFloat(text) - Float.parseFloat(stock.referencePrice);
                   if (price > 0) {
                       tv.setTextColor(-65536);
                   } else if (price == 0) {
                       tv.setTextColor(-256);
                   } else {
                       tv.setTextColor(-16711936);
                   }
                   tv.setBackgroundColor(0);
               }
               tv.setText(numFormatter.formatPrice((stock.marketType), text));
           }
           tv.setOnTouchListener(touchListener);
       }
    }

    /**
     * Fills the change and change rate cells from a price string. A null price shows "--" in both
     * cells, and a missing view is skipped.
     */
    private void setChangeTexts(TextView tvChgPrice, TextView tvChgRate, StockData stock,  String text) {
        if (text == null) {
            if (tvChgPrice != null) {
                tvChgPrice.setOnTouchListener(touchListener);
                tvChgPrice.setTextColor(-65281);
                tvChgPrice.setText("--");
            }
            if (tvChgRate != null) {
                tvChgRate.setOnTouchListener(touchListener);
                tvChgRate.setTextColor(-65281);
                tvChgRate.setText("--");
            }
        } else {

            // The change is measured against referencePrice. For example, 52.5 against 50 gives 2.5 and
            // a rate of 2.5 / 50 * 100 = 5. A zero change shows "--" in both cells.
            double price = Double.parseDouble(text) - Double.parseDouble(stock.referencePrice);
            int color;
            if (price > 0) {
                color = -65536;
            } else if (price == 0) {
                color = -1;
            } else {
                color = -16711936;
            }

            String chg_price="--";
            String chg_rate="--";
            if (price != 0) {
                // Only the magnitude is formatted, and the direction is carried by the colour
                // chosen above.
                price = Math.abs(price);
                chg_price = numFormatter.formatChange((stock.marketType),price);
                chg_rate="";
                // Any exception while computing or formatting the rate leaves the rate cell empty
                // while the change cell still shows its value.
                try {
                    price = (price / Double.parseDouble((stock.referencePrice))) * 100;
                    chg_rate = numFormatter.formatPercent((stock.marketType),price);
                }
                catch(Exception e) {
                }
            }

            if (tvChgPrice != null) {
                tvChgPrice.setOnTouchListener(touchListener);
                tvChgPrice.setTextColor(color);
                tvChgPrice.setText(chg_price);
            }
            if (tvChgRate != null) {
                tvChgRate.setOnTouchListener(touchListener);
                tvChgRate.setTextColor(color);
                tvChgRate.setText(chg_rate);
            }
        }
    }

    /**
     * The colour comes from column 5: null, "0" and any other value each pick their own colour.
     * The text is stored in volumeList at the row index before the whole list is passed to the
     * view, so every row's VolumeTextView sees the same shared list.
     */
    private void setVolumeText(VolumeTextView view, String text, String defaultText, int place) {
        if (view != null) {
            if (defaultText == null) {
                view.setTextColor(-256);
            } else if (defaultText.equals("0")) {
                view.setTextColor(-16711936);
            } else {
                view.setTextColor(-65536);
            }
            volumeList[place] = text;
            view.setTextList(volumeList);
            view.setOnTouchListener(touchListener);
            view.setText(text);
        }
    }

    /**
     * Shows the amount traded between this row and the next as the difference of their column 4
     * values. A null value on either side shows "--". Having no next row shows this row's value
     * formatted. The colour follows the same column 5 rule as setVolumeText.
     */
    private void setAmountText(VolumeTextView view, String text, String next_text, String defaultText, int place) {
        if (view != null) {
            String amount_text = "--";
            if ((text == null) || (next_text == null)) {
                view.setTextColor(-65281);
            } else if (next_text.equals("XXX")) {
                view.setTextColor(-256);
                amount_text = numFormatter.formatNumber(text);
            } else {
                BigDecimal sum = DecimalMath.subtractWithScale(text, next_text, 2, 4);
                if (defaultText == null) {
                    view.setTextColor(-256);
                } else if (defaultText.equals("0")) {
                    view.setTextColor(-16711936);
                } else {
                    view.setTextColor(-65536);
                }
                // A result whose text ends in ".00" is shown as an integer. For example, "300.00"
                // becomes "300", while "300.50" keeps its decimals.
                amount_text = sum.toString().endsWith(".00") ? String.valueOf(sum.intValue()) : sum.toString();
                amount_text = numFormatter.formatNumber(amount_text);
                amount_text = PriceFormatter.getInstance().formatNumber(amount_text);
            }
            // As in setVolumeText, the shown text is written into the shared volumeList at the row
            // index.
            volumeList[place] = amount_text;
            view.setTextList(volumeList);
            view.setOnTouchListener(touchListener);
            view.setText(amount_text);
        }
    }

    /**
     * The bar starts with both colours set to 0 until updateInOutBar supplies data.
     */
    private void bindInOutBar() {
        inOutBar = (InOutBar) contentView.findViewById(FinanceViewIds.Id.view_inoutbar);
        inOutBar.setOnTouchListener(touchListener);
        if (inOutBar != null) {
            ((TextView) contentView.findViewById(FinanceViewIds.Id.TV_TITLE)).setText(stringTable.getString("IN_OUT_RATE"));
            inOutBar.setColors(0, 0);
        }
    }

    /**
     * Redraws the in/out bar. Stock codes POW00 and OTC00 and product type "ZZ" leave the bar
     * untouched. Data is drawn when either totalSellVolume or totalVolume is present and non-zero.
     * Otherwise both labels are cleared and the bar is filled with one grey value at 1.
     */
    private void updateInOutBar() {
        StockData stock = listener.stock;

        if (!stock.stockCode.equals("POW00") &&
                !stock.stockCode.equals("OTC00") &&
                !stock.productType.equals("ZZ"))  {
            // The bar shows the inner volume (totalSellVolume) against the sum of the inner and the
            // outer (iopv). For example, 300 and 700 give 300 / 1000 = 0.3.
            if ( (stock.totalSellVolume != null && !stock.totalSellVolume.equals("0")) ||
                    (stock.totalVolume != null && !stock.totalVolume.equals("0")) ) {
                ((TextView)this.contentView.findViewById(FinanceViewIds.Id.TV_IN)).setText(stock.totalSellVolume);
                ((TextView)this.contentView.findViewById(FinanceViewIds.Id.TV_OUT)).setText(stock.iopv);

                // The two colours are set here, so a bar that was greyed out earlier gets its data
                // colours back.
                inOutBar.setColors(-16755947, -1769472);

                String total = DecimalMath.addStrings(stock.totalSellVolume, stock.iopv);
                BigDecimal p = DecimalMath.divideWithScale(stock.totalSellVolume, total, -1, -1);


                inOutBar.setData(p.floatValue());
            } else  {
                ((TextView)this.contentView.findViewById(FinanceViewIds.Id.TV_IN)).setText("");
                ((TextView)this.contentView.findViewById(FinanceViewIds.Id.TV_OUT)).setText("");

                inOutBar.setColors(-9211021, -9211021);
                inOutBar.setData(1f);
            }
        }
    }

    /**
     * Routes parsed packets by token. GETSTK goes to stockHandler and both tick tokens go to
     * tickHandler, while unknown tokens are ignored. Packets with an error flag or non-zero status
     * return at once, so neither handler gets a message for them.
     */
    @Override
    public void onEvent(RequestPair obj) {
        RequestPacket response = obj.info;

        if (response == null || response.errorFlag != 0 || response.status != 0)
            return;

        if (response.token.equals("GETSTK")) {
            RequestPacket packet = (RequestPacket) obj.info;
            boolean isCompleted = true;

            if (packet != null && packet.errorFlag == 0 && packet.status == 0)
            {
                if (packet.itemArray != null && packet.itemArray[0] != null) {
                    StockData stock = packet.itemArray[0];
                    // A stock packet for a different code, or one that carries errorText, is sent
                    // to stockHandler as an error. If the packet is valid there, the stock query
                    // is sent again.
                    if (!stock.stockCode.equals(listener.stock.stockCode) || stock.errorText != null) {
                        isCompleted = false;
                    }
                }
                else {
                    isCompleted = false;
                }
            }

            // The packet travels in msg.obj, and what is 0 for a matching stock or -1 for a
            // mismatch.
            stockHandler.sendMessage( stockHandler.obtainMessage( (isCompleted ? 0 : -1), packet) );
        } else if (response.token.equals("GETTICK") || response.token.equals("GETETICK")) {
            RequestPacket packet = (RequestPacket) obj.info;
            boolean isCompleted = true;

            // Because of the early return above, a tick packet that gets here has errorFlag and
            // status 0 and is posted with what 0.
            if (packet == null || packet.errorFlag != 0 || packet.status != 0)
            {
                isCompleted = false;
            }

            tickHandler.sendMessage( tickHandler.obtainMessage( (isCompleted ? 0 : -1), packet) );
        }
    }

    /**
     * Reports true while a flagged send is outstanding and the view is still open.
     */
    @Override
    public boolean isCancelled() {
        return (dirty && !finished);
    }

    @Override
    public void onProgress(int current, int total) {
        // Only a progress value of 1 triggers a resubscription, and other values are ignored.
        if (current == 1)
            refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Accepts pushed bytes only for the current stock code. When dataHandler is idle, any parked
     * payload is dropped and the new one is processed at once, and a true result from
     * handleResponse starts a redraw. A false result leaves activeData set, and dataHandler then
     * skips pendingData until it is cleared. While dataHandler is busy, the bytes are parked in
     * pendingData for its what 1 step.
     */
    @Override
    public void onResponse(String stock, byte[] data) {
        if (listener.stock != null && listener.stock.stockCode.equals(stock)) {
            if (!dataBusy) {
                if (pendingData == null) {
                    activeData = data;
                } else {
                    pendingData = null;
                    activeData = data;
                }

                if (dataManager.handleResponse(listener.stock, activeData)) {
                    activeData = null;
                    dataHandler.sendEmptyMessage(0);
                }
            } else {
                pendingData = data;
            }
        }
    }

    /**
     * Every touch goes to gestureDetector, which is created in onActivityReady, so only double
     * taps have an effect.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Purges both message kinds of dataHandler so no redraw or payload step runs after
     * markFinished.
     */
    void clearPendingMessages() {
        dataHandler.removeMessages(0);
        dataHandler.removeMessages(1);
    }

    /**
     * The table layout inflated by inflateFiveView, tagged with id 1.
     */
    private View contentView;
    /**
     * Created in onActivityReady with weight 1 and reused for every view added to the body.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * One text per tick row, handed whole to each VolumeTextView. mergeRows rebuilds it from
     * column 6, and setVolumeText and setAmountText overwrite entries by row index.
     */
    private String[] volumeList;
    /**
     * The last aligned tick rows. alignPrevRows measures newer ticks against their first row and
     * fills with them.
     */
    private String[][] prevRows;

    //// Gesture Detector

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            popTo(viewId);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

    }

    // puts ticks newer than the first kept row ahead of the kept rows, at most 8 rows
    private void mergeRows(String[][] newTicks) {
        // A null input clears the rows. With no existing rows the input is taken as is, and the
        // volume list is rebuilt in both cases.
        if (newTicks == null) {
            quoteRows = null;
        } else if (quoteRows == null) {
            quoteRows = newTicks;
        } else {
            StringBuffer sb = new StringBuffer("");
            long maxMatchVol = 0L;
            // Only a whole number, optionally followed by zeros after a point, sets the threshold.
            // "1500.00" gives 1500, while "1500.5" leaves 0, so every new tick with a positive
            // column 4 then counts as newer.
            if (quoteRows[0][4].matches("^\\d+(\\.[0]+)?$"))
                maxMatchVol = new BigDecimal(quoteRows[0][4]).longValue();

            int match_count = 0;
            // The scan stops at the first tick that is not newer, so newTicks must be newest
            // first. Each column 4 value checked by the loop must be a number.
            for (int i = 0; (i < newTicks.length) && (new BigDecimal(newTicks[i][4]).longValue() > maxMatchVol); i++) {
                sb.append(newTicks[i][0]).append(",");
                sb.append(newTicks[i][1]).append(",");
                sb.append(newTicks[i][2]).append(",");
                sb.append(newTicks[i][3]).append(",");
                sb.append(newTicks[i][4]).append(",");
                sb.append(newTicks[i][5]).append(",");
                sb.append(newTicks[i][6]).append(";");
                match_count++;
            }
            // Example: kept rows start at 1000 and new ticks are 1300, 1200 and 1000, giving 2
            // newer rows. With 7 kept rows, 7 + 2 is more than 8, so only the first 6 kept rows
            // follow the 2 new ones.
            if (quoteRows.length + match_count <= 8) {
                for (int i = 0; i < quoteRows.length; i++) {
                    sb.append(quoteRows[i][0]).append(",");
                    sb.append(quoteRows[i][1]).append(",");
                    sb.append(quoteRows[i][2]).append(",");
                    sb.append(quoteRows[i][3]).append(",");
                    sb.append(quoteRows[i][4]).append(",");
                    sb.append(quoteRows[i][5]).append(",");
                    sb.append(quoteRows[i][6]).append(";");
                }

            } else {
                for (int i = 0; i < 8 - match_count; i++) {
                    sb.append(quoteRows[i][0]).append(",");
                    sb.append(quoteRows[i][1]).append(",");
                    sb.append(quoteRows[i][2]).append(",");
                    sb.append(quoteRows[i][3]).append(",");
                    sb.append(quoteRows[i][4]).append(",");
                    sb.append(quoteRows[i][5]).append(",");
                    sb.append(quoteRows[i][6]).append(";");
                }
            }


            // The trailing ";" is removed before splitting. Rows are rebuilt from text, so a field
            // containing "," or ";" would be split into different columns.
            sb = sb.deleteCharAt(sb.length() - 1);
            String[] rowTexts = sb.toString().split(";");
            quoteRows = null;
            this.quoteRows = new String[rowTexts.length][];
            for (int i = 0; i < this.quoteRows.length; i++) {
                quoteRows[i] = rowTexts[i].split(",");
            }
        }

        if (quoteRows != null) {
            volumeList = new String[quoteRows.length];
            for (int i = 0; i < quoteRows.length; i++) {
                volumeList[i] = quoteRows[i][6];
            }
        }
    }

    // new ticks first, then old ones, at most 8 rows
    private String[][] combineRows(String[][] newTicks, String[][] oldTicks, int size) {
        // Example: size 5 with 5 old rows gives 8 rows, new rows 0 to 4 followed by old rows 0 to
        // 2. newTicks must hold at least as many rows as are copied from it.
        int newLength = size + oldTicks.length;
        if (newLength > 8) newLength = 8;
        // The inner arrays of length 10 are replaced by references to the source rows, so the
        // result shares its rows with the inputs.
        String[][] rowValue = new String[newLength][10];
        int cout = 0;

        for (int i = 0; i < newLength; i++) {
            if (i < size)
                rowValue[i] = newTicks[i];
            else {
                rowValue[i] = oldTicks[cout];
                cout++;
            }
        }

        return rowValue;
    }

    // ticks newer than the previous first row, filled up with the previous rows
    private String[][] alignPrevRows(String[][] newTicks, int maxLength) {
        String[][] refreshRows = new String[maxLength][];
        int cout = 0;
        int lagCout = 0;
        if (prevRows != null) {

            long matchVol = new BigDecimal(prevRows[0][4]).longValue();

            // Unlike mergeRows, this scan does not stop early. It keeps every tick whose column 4
            // is greater than the first previous row's, in input order. For example, with 1000 as
            // the threshold, ticks 1200, 900 and 1100 keep 1200 and 1100.
            for (int i = 0; i < newTicks.length; i++) {
                if (new BigDecimal(newTicks[i][4]).longValue() > matchVol) {
                    refreshRows[lagCout] = newTicks[i];
                    lagCout++;
                }
            }
        }

        // Previous rows fill the free slots up to maxLength. The loop reads prevRows.length, so it
        // relies on tickHandler having set prevRows before.
        for (int i = lagCout; i < maxLength && cout < prevRows.length; i++) {
            refreshRows[i] = prevRows[cout];
            cout++;
        }

        // The result is trimmed to the slots actually filled and becomes the new prevRows. For
        // example, 2 newer ticks and 10 previous rows with a maxLength of 8 give 8 rows.
        prevRows = java.util.Arrays.copyOf(refreshRows, lagCout + cout);
        return prevRows;
    }

}
