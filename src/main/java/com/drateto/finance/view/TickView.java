/*
 * Shows a stock's trade rows in a horizontally scrollable table, either in a real-time mode
 * (viewId 100027) that keeps merging pushed rows on top, or in a paged mode with a bottom bar and
 * page wheel. requestTick sends a GETTICK or GETETICK request; the reply comes back through
 * onEvent to dataHandler, which stores it in listener.group, fills the table and calls
 * sendTextFlagged for the stock code. Pushed bytes arrive in onResponse, are parsed by
 * connection.handleResponse into listener.stock.ticks, and pushHandler merges only newer rows into
 * tickData. Title and row cells share one width table (rowViews, columnWidths, finalWidths), so
 * any column that widens is re-applied to every row.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.StockColumnFormat;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.NumericWheelAdapter;

import static com.drateto.finance.view.helper.StockColumnFormat.ColumnType.*;

public class TickView extends MyView implements EventListener, ResponseCallback{
	/**
	 * Six columns used for ZZ products in markets 07/08/09, paired with the six titlesRedGreen in
	 * updateTitles. Each spec names a column type and the row field it reads.
	 */
	private static final StockColumnFormat.ColumnSpec[] COLUMNS_INDEX = new StockColumnFormat.ColumnSpec[]
            { new StockColumnFormat.ColumnSpec(NORMAL, 0),
			  new StockColumnFormat.ColumnSpec(DATA, 3),
			  new StockColumnFormat.ColumnSpec(VOLUME, 4, 4, 5),
			  new StockColumnFormat.ColumnSpec(RATE, 3),
			  new StockColumnFormat.ColumnSpec(RATE_PERCENT , 3),
			  new StockColumnFormat.ColumnSpec(SUM , 4)
			};
	
    /**
     * Eight columns matching the eight titlesStock entries; the default layout, also used for
     * non-ZZ products in 07/08/09.
     */
    private static final StockColumnFormat.ColumnSpec[] COLUMNS_STOCK = new StockColumnFormat.ColumnSpec[]
            {
                    new StockColumnFormat.ColumnSpec(NORMAL, 0),
                    new StockColumnFormat.ColumnSpec(DATA, 1),
                    new StockColumnFormat.ColumnSpec(DATA, 2),
                    new StockColumnFormat.ColumnSpec(DATA, 3),
                    new StockColumnFormat.ColumnSpec(VOLUME, 4, 4, 5),
                    new StockColumnFormat.ColumnSpec(RATE, 3),
                    new StockColumnFormat.ColumnSpec(RATE_PERCENT , 3),
                    new StockColumnFormat.ColumnSpec(SUM , 4)
            };

    /**
     * Nine columns for the index layout, reading row fields 0 to 8 and paired with the nine
     * titlesIndex; it is the widest layout and sets the nine-slot size of the width arrays.
     */
    private static final StockColumnFormat.ColumnSpec[] COLUMNS_RED_GREEN = new StockColumnFormat.ColumnSpec[]
            {
                    new StockColumnFormat.ColumnSpec(NORMAL, 0),
                    new StockColumnFormat.ColumnSpec(RED, 1),
                    new StockColumnFormat.ColumnSpec(GREEN, 2),
                    new StockColumnFormat.ColumnSpec(RED, 3),
                    new StockColumnFormat.ColumnSpec(GREEN, 4),
                    new StockColumnFormat.ColumnSpec(YELLOW , 5),
                    new StockColumnFormat.ColumnSpec(MONEY , 6),
                    new StockColumnFormat.ColumnSpec(POINT , 7),
                    new StockColumnFormat.ColumnSpec(CHANGE , 8)
            };

    /**
     * Same fields as COLUMNS_STOCK with an extra flag per column; used only for market "10", whose
     * rows use tick_cell_osf and may contain FuturesNumberView cells.
     */
    private static final StockColumnFormat.ColumnSpec[] COLUMNS_OSF = new StockColumnFormat.ColumnSpec[]
            {
                    new StockColumnFormat.ColumnSpec(NORMAL, 0,false),
                    new StockColumnFormat.ColumnSpec(DATA, 1,true),
                    new StockColumnFormat.ColumnSpec(DATA, 2,true),
                    new StockColumnFormat.ColumnSpec(DATA, 3,true),
                    new StockColumnFormat.ColumnSpec(VOLUME, 4, 4, 5,false),
                    new StockColumnFormat.ColumnSpec(RATE, 3,true),
                    new StockColumnFormat.ColumnSpec(RATE_PERCENT , 3,false),
                    new StockColumnFormat.ColumnSpec(SUM , 4,false)
            };

    /**
     * Set in onActivityReady from viewId; true picks push merging and hides the paging bar, false
     * shows paging.
     */
    private boolean isRealTime = false;
    /**
     * True for the index layout; makes pushHandler compare rows on column 6 and updateTitles pick
     * titlesIndex.
     */
    private boolean isIndex = false;


    /**
     * Offset passed to buildTickRequest; -1 is the starting value, restored by reset and by
     * updatePageInfo when the computed offset passes recordCount.
     */
    private int requestOffset = -1;
    /**
     * Copied from listener.group.count after each paged load; loadNextPage uses it as the next
     * offset.
     */
    private int totalCount = -1;
    /**
     * Rows per request and the cap on displayed rows; mergeRows keeps pageSize + 1 rows so the
     * last displayed row still has a following row for applyColumns.
     */
    private int pageSize = 30;
    /**
     * Copied from listener.group.retryCount by setRecordCount; drives pageCount and the upper
     * bound for requestOffset.
     */
    private int recordCount = 0;

    /**
     * Zero-based index of the last page, (recordCount - 1) / pageSize; for 95 records that is 94 /
     * 30 = 3, shown as "1 / 4" to "4 / 4".
     */
    private int pageCount = 0;
    /**
     * Zero-based page shown; Prev is enabled only above 0 and Next only below pageCount.
     */
    private int currentPage = 0;

    // while set, pushed data is queued instead of applied
    private boolean touchActive = false;

    /**
     * ACTION_DOWN and ACTION_MOVE set touchActive. ACTION_UP clears it when set; when it was
     * clear, it sets it and asks hideTouchHandler to flip it 3000 ms later. Returning false lets
     * the scroll view still handle every event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                touchActive = true;
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                touchActive = true;
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                if(touchActive == false) {
                    touchActive = true;
                    hideTouchHandler.sendEmptyMessageDelayed(0, 3000);
                }else{
                    touchActive = false;
                }
            }
            return false;
        }
    };

    /**
     * Flips touchActive once per message; the only sender is the ACTION_UP branch above, which
     * sets the flag true just before scheduling this.
     */
    private Handler hideTouchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            touchActive = !touchActive;
        }
    };

    /**
     * Handles the outcome posted by onEvent: a negative what is a failure, otherwise msg.obj is
     * the reply packet. Running on the Handler keeps every view change on the thread that owns it.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // markFinished sets finished, so replies arriving after the view is finished are
            // dropped.
            if (finished) {
                return;
            }
            if (msg.what < 0) {
                DratetoLog.logDebug("NewTick2 callback error");
                stopLoading();
                // A null packet shows the generic NO_TELEGRAM_CALLBACK text, a packet with a
                // message shows that text, and a packet with a null message only stops the loading
                // indicator.
                RequestPacket r = (RequestPacket) msg.obj;
                if (r == null)
                    showProgressMessage(stringTable.getString("NO_TELEGRAM_CALLBACK"));
                else if (r.message != null)
                    showProgressMessage(r.message);
            } else {
                try {
                    listener.group = (RequestPacket) msg.obj;
                    if (stockPanel != null)
                        stockPanel.setSTKItem(listener.stock);
                    // With an empty back array, mergeRows copies the first min(rows.length,
                    // pageSize + 1) reply rows, so at most 31 rows reach fillRows.
                    if(listener.group.rowCount > 0){
                        tickData = mergeRows(listener.group.rows
                                , new String[0][0], listener.group.rows.length);
                        fillRows(tickData);
                        listener.setBusy(true);
                    }

                    // Both modes set dirty and call sendTextFlagged for the stock code; reset and
                    // markFinished check dirty before calling sendTextWithAck for the same code.
                    if (isRealTime) {
                        dirty = true;
                        connection.getNetwork().sendTextFlagged(TickView.this,
                                listener.stock.stockCode, true);
                    } else {
                        totalCount = listener.group.count;
                        // setRecordCount rewrites pageCount and touches btnPrev, btnPage and
                        // wheelPage, so initPageControls must have run first.
                        setRecordCount(listener.group.retryCount);
                        dirty = true;
                        connection.getNetwork().sendTextFlagged(TickView.this,
                                listener.stock.stockCode, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressMessage(stringTable.getString("GET_DATA_ERROR"));
                }
                // Placed after the try so the loading indicator is cleared even when handling the
                // reply threw.
                stopLoading();
            }
        }
    };

    /**
     * onProgress posts what 0 here for progress code 1; the handler swaps the progress view for
     * the loading text and sends the request again.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hideProgress();
                showLoading(stringTable.getString("DATA_LOAD"));
                requestTick();
            }
        }
    };

    /**
     * pendingData holds only the latest push that came in while touching or while pushHandler was
     * running; each new one replaces it. pendingDataCopy is the buffer handed to handleResponse
     * and stays non-null when that call returns false, which keeps message 1 from retrying until
     * onResponse replaces it.
     */
    private byte[] pendingData = null;
    private byte[] pendingDataCopy = null;
    /**
     * True only while pushHandler.handleMessage runs; onResponse queues data instead of parsing
     * while it is set.
     */
    private boolean handlingPush = false;
    /**
     * Message 0 means the stock was just parsed and the display must catch up; message 1 retries
     * the queued pendingData. Every message 0 is followed by a message 1, and a successful retry
     * sends 0 again, so queued pushes are drained one at a time.
     */
    private Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }
            handlingPush = true;
            if (msg.what == 0) {
                if (isRealTime && listener.stock.ticks != null) {
                    String[][] newData = listener.stock.ticks;
                    //Merge data
                    //Get difference
                    int diffEndIndex = -1;
                    try {
                        // With nothing shown yet, every pushed row counts as new.
                        if (tickData == null  ||  tickData.length < 1) {
                            tickData = new String[0][10];
                            diffEndIndex = newData.length;
                        } else {
                            // Scans from the end of newData, skipping rows with empty column 0 or
                            // 3, and stops at the first row whose key is greater than the key of
                            // tickData[0]; rows 0..i are then new. For column 4 values 103, 102,
                            // 101, 100, 99 against a top value of 100, the scan passes 99 and 100,
                            // stops at 101 (i = 2), and diffEndIndex = 3 prepends 103, 102 and
                            // 101.
                            for(int i = newData.length-1; i >= 0; i--) {
                                if (!newData[i][0].equals("")  && !newData[i][3].equals("")) {
                                    String[] endItem = newData[i];
                                    // Stock rows are compared on column 4 and index rows on column
                                    // 6. Market "06" parses that field as float and other stocks
                                    // as int. A parse failure lands in the catch below, so the
                                    // whole push is dropped.
                                    if (!isIndex) {
                                        if (listener.stock.marketType.equals("06")) {
                                            if (Float.parseFloat(endItem[4]) >
                                                    Float.parseFloat(tickData[0][4])) {
                                                diffEndIndex = i+1;
                                                break;
                                            }
                                        } else {
                                            if (Integer.parseInt(endItem[4]) >
                                                    Integer.parseInt(tickData[0][4])) {
                                                diffEndIndex = i+1;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (Long.parseLong(endItem[6]) >
                                                Long.parseLong(tickData[0][6])) {
                                            diffEndIndex = i+1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // -1 means no pushed row is newer than the top row, so nothing is merged
                        // or redrawn.
                        if (diffEndIndex != -1){
                            tickData = mergeRows(newData, tickData, diffEndIndex);

                            // The panel is redrawn now and once more 1500 ms later.
                            if (stockPanel !=null){
                                stockPanel.postInvalidate();
                                stockPanel.postInvalidateDelayed(1500);
                            }
                            if(tickData.length > 0)
                                fillRows(tickData);
                            tickView.postInvalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (stockPanel != null) {
                            stockPanel.postInvalidate();
                            stockPanel.postInvalidateDelayed(1500);
                        }
                        tickView.postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Checks whether a push was queued while this message was being handled.
                sendEmptyMessage(1);
            } else if (msg.what == 1){
                // Runs only when no earlier copy is left over from a parse that failed. Cloning
                // keeps the buffer being parsed separate from pendingData, which onResponse may
                // replace; on success both are cleared and message 0 redraws.
                if (pendingData != null && pendingDataCopy == null) {
                    pendingDataCopy = pendingData.clone();
                    if (connection.handleResponse(listener.stock, pendingDataCopy)) {
                        pendingData = null;
                        pendingDataCopy = null;
                        sendEmptyMessage(0);
                    }
                }
            }
            handlingPush = false;
        }
    };

    private View tickView;

    /**
     * Route chosen from the stock code; DRATETO when no stock is set.
     */
    private INetworkHandle.RouteType getRouteType() {
        if (listener.stock != null)
            return connection.getNetwork().parseRouteType(listener.stock.stockCode);
        else
            return INetworkHandle.RouteType.DRATETO;
    }

    private ScreenContext connection;
    private StringTable stringTable;
    private LinearLayout.LayoutParams itemLayoutParams;
    private TickRowAdapter rowAdapter;
    /**
     * Created in showContent only when arrowMode is 0, so it can be null and every use checks it.
     */
    private StockTitleView stockPanel;
    private PriceFormatter textMeasurer;
    private Button btnPage, btnPrev, btnNext;

    private WheelView wheelPage;
    private StockColumnFormat columnFormat;

    // UI adjustment
    private int columnCount = 9;
    /**
     * Number of active columns, taken from the titles array in setTitles; only these columns are
     * measured and resized.
     */
    private int titleCount = 0;
    private TextView[] titleViews = new TextView[columnCount];
    /**
     * Index 0 is always the title row (see clearRows), followed by the cells of each data row;
     * resizeColumn walks all of them.
     */
    private List<View[]> rowViews = new ArrayList<View[]>();
    /**
     * Container width minus 4 px per active column; narrower tables are stretched to fill it.
     */
    private int availableWidth = 0;
    /**
     * Raw width last recorded for each column by resizeColumn; their sum decides the stretch
     * factor. setTitles zeroes all nine.
     */
    private int[] columnWidths = new int[columnCount];
    /**
     * Widths actually applied: columnWidths scaled up to fill availableWidth; a cell only triggers
     * a resize when it is wider than this.
     */
    private int[] finalWidths = new int[columnCount];
    /**
     * Recomputed on every adjustColumnWidth call from the stock's market and product.
     */
    private int cellPadding = 8;

    /**
     * Rows currently shown, newest first, at most pageSize + 1; markFinished writes it back into
     * listener.group.rows so onPause can redraw from it.
     */
    private String[][] tickData;
    private String[] titlesStock, titlesRedGreen, titlesIndex;

    private TopBarClickListener topBarClickListener = new TopBarClickListener();

    /**
     * Only stores the context and shared singletons; views and formats are built later in
     * onActivityReady.
     */
    public TickView(ScreenContext ctx) {
        connection = ctx;
        textMeasurer = PriceFormatter.getInstance();
        stringTable = StringTable.getInstance();
    }

    /**
     * Rebuilds the view in place when switching between the real-time and paged tabs.
     * onActivityReady must come before onLayoutChanged, because updateTitles needs tickView and
     * the title arrays; onPause then loads data, from the cache or by request.
     */
    void reset() {
        requestOffset = -1;
        currentPage = 0;
        // Unsubscribing must happen before listener.reset(), which drops the quoteEntry whose
        // stockCode is needed here.
        if (dirty && listener.stock != null && listener.stock.stockCode != null)
            connection.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        listener.reset();
        // onActivityReady copies a positive selectedIndex back into viewId, so storing it here
        // keeps the mode just chosen.
        listener.selectedIndex = this.viewId;
        onActivityReady();
        onLayoutChanged(-1, -1);
        onPause();
    }
    /**
     * True only for market "10"; selects the osf row layout and the FuturesNumberView width
     * handling.
     */
    private boolean isOsf = false;

    /**
     * Builds the title arrays, picks the column format from product and market, inflates the
     * table, decides the mode and wires the paging controls. Any exception, including a null
     * productType or marketType reaching equals, is only logged, leaving later fields unset.
     */
    @Override
    public void onActivityReady() {
        try {
            titlesRedGreen = new String[] { stringTable.getString("STKITEM_DATE"),
                    stringTable.getString("STKITEM_DEAL"),
                    stringTable.getString("STKITEM_STARTDAY"),
                    stringTable.getString("STKITEM_UPDNPRICE"),
                    stringTable.getString("STKITEM_RANGE"),
                    stringTable.getString("STKITEM_VOLUM") };
            titlesStock = new String[] { stringTable.getString("STKITEM_DATE"),
                    stringTable.getString("STKITEM_BUY"),
                    stringTable.getString("STKITEM_SELL"),
                    stringTable.getString("STKITEM_DEAL"),
                    stringTable.getString("STKITEM_STARTDAY"),
                    stringTable.getString("STKITEM_UPDNPRICE"),
                    stringTable.getString("STKITEM_RANGE"),
                    stringTable.getString("STKITEM_VOLUM") };
            titlesIndex = new String[]{stringTable.getString("STKITEM_DATE"),
                    stringTable.getString("UP_STOCK_COUNT"),
                    stringTable.getString("DN_STOCK_COUNT"),
                    stringTable.getString("UP_STOP_COUNT"),
                    stringTable.getString("DN_STOP_COUNT"),
                    stringTable.getString("MID_STOCK_COUNT"),
                    stringTable.getString("TOTAL_DEAL_MONEY"),
                    stringTable.getString("INDEX_PRICE"),
                    stringTable.getString("STKITEM_UPDNPRICE")};
            itemLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.weight = 1;

            isOsf = false;
            // ZZ products outside markets 07/08/09/46/47/48 uses the index layout. requestTick uses
            // the same test to pick GETETICK, so the two conditions must change together.
            if (listener.stock.productType.equals("ZZ")
                    && !(listener.stock.marketType.equals("07")
                    || listener.stock.marketType.equals("08")
                    || listener.stock.marketType.equals("09")
                    || listener.stock.marketType.equals("46")
                    || listener.stock.marketType.equals("47")
                    || listener.stock.marketType.equals("48"))) {
                isIndex = true;
                columnFormat = new StockColumnFormat(COLUMNS_RED_GREEN,
                        listener.stock);
            } else if (listener.stock.marketType.equals("07")
                    || listener.stock.marketType.equals("08")
                    || listener.stock.marketType.equals("09")) {
                // For 07/08/09, ZZ gets the six-column COLUMNS_INDEX, paired with the six
                // titlesRedGreen in updateTitles. Other products get COLUMNS_STOCK.
                if (listener.stock.productType.equals("ZZ"))
                    columnFormat = new StockColumnFormat(COLUMNS_INDEX,
                            listener.stock);
                else
                    columnFormat = new StockColumnFormat(COLUMNS_STOCK,
                            listener.stock);
            }
            else if (listener.stock.marketType.equals("10"))
            {
                // Market "10" takes COLUMNS_OSF and sets isOsf, which fillRows uses to choose
                // tick_cell_osf rows.
                columnFormat = new StockColumnFormat(COLUMNS_OSF,
                        listener.stock);
                isOsf = true;
            }
            else{
                // Everything else, including ZZ products in 46/47/48, uses COLUMNS_STOCK, matching
                // the titlesStock branch of updateTitles.
                columnFormat = new StockColumnFormat(COLUMNS_STOCK,
                        listener.stock);
            }

            tickView = inflateView(R.layout.tick_table);
            ((HorizontalScrollView)tickView.findViewById(R.id.HV)).setOnTouchListener(touchListener);
            listView = (ListView) tickView
                    .findViewById(R.id.ticket_list_view);

            rowAdapter = new TickRowAdapter(getActivity());
            listView.setAdapter(rowAdapter);

            // A positive selectedIndex stored in listener overrides viewId, so the chosen mode
            // survives a rebuild.
            if (listener.selectedIndex > 0) {
                viewId = listener.selectedIndex;
            }
            // 100027 is the real-time mode; every other viewId gives the paged mode.
            if (viewId == 100027) {
                isRealTime = true;
            } else {
                isRealTime = false;
            }

            initPageControls();

            // Stays false until a reply arrives and sendTextFlagged has been called.
            dirty = false;
            if (isRealTime) {
                // Registers this view for pushes on 100027; markFinished calls unsubscribeFrom
                // with the same id.
                connection.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
            }
        } catch (Exception e) {
            DratetoLog.logDebug("NewTick2 init fail", e);
        }
    }

    /**
     * The bottom bar is shown only in paged mode. The wheel lists pages 1..pageCount + 1 (see
     * setRecordCount), and its current item is zero-based, so OK stores it directly as
     * currentPage.
     */
    private void initPageControls() {
        LinearLayout linButtomBackground = (LinearLayout) tickView
                .findViewById(R.id.ButtomBar);

        if (!isRealTime) {
            linButtomBackground.setVisibility(View.VISIBLE);
        } else {
            linButtomBackground.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.tick_wheel_dialog);
        dialog.setTitle("選擇頁數");
        wheelPage = (WheelView) dialog.findViewById(R.id.wheel1);
        Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = wheelPage.getCurrentItem();
                reloadPage();
                dialog.dismiss();
            }
        });

        // A click on a wheel item sets the wheel to the value passed to the callback.
        wheelPage.addClickingListener(new OnWheelClickListener() {
            @Override
            public void onItemClicked(WheelView wheel, int oldValue) {
                wheel.setCurrentItem(oldValue);
            }
        });


        btnPage = (Button) tickView.findViewById(R.id.btn_page);
        btnPrev = (Button) tickView.findViewById(R.id.btn_prev);
        btnNext = (Button) tickView.findViewById(R.id.btn_next);
        // Only Prev is set here; updatePageInfo sets both buttons once a record count is known.
        if(currentPage == 0)
            btnPrev.setEnabled(false);

        btnPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage > 0) {
                    currentPage--;
                    reloadPage();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageCount is the last zero-based page, so Next stops at pageCount.
                if (currentPage < pageCount) {
                    currentPage++;
                    reloadPage();
                }
            }
        });
    }
    /**
     * Stores the page position in listener so onPause can restore it when it reuses the cached
     * reply.
     */
    public void reloadPage(){
        updatePageInfo();
        listener.pageNo = currentPage;
        listener.pageNum = pageCount;
        showLoading(stringTable.getString("DATA_LOAD"));
        requestTick();
    }
    /**
     * Offsets count back from the end of the records. With recordCount 95, pageSize 30 and
     * pageCount 3: page 0 gives (3 - 0 + 1) * 30 = 120 > 95, so -1; page 1 gives 90, page 2 gives
     * 60 and page 3 gives 30.
     */
    public void updatePageInfo(){
        requestOffset = (pageCount-currentPage+1)*pageSize;
        if(requestOffset > recordCount){
            requestOffset = -1;
        }
        if(currentPage == 0){
            btnPrev.setEnabled(false);
        }else{
            btnPrev.setEnabled(true);
        }
        if(currentPage == pageCount){
            btnNext.setEnabled(false);
        }else{
            btnNext.setEnabled(true);
        }
        // Label is one-based: page index 2 of pageCount 3 shows "3 / 4".
        String pageStr = (currentPage+1)+" / "+(pageCount+1);
        btnPage.setText(pageStr);
        wheelPage.setCurrentItem(currentPage);
    }

    /**
     * Integer division truncates toward zero, so 0 or 30 records give pageCount 0 (one page) and
     * 31 records give 1. The wheel is rebuilt for the new range.
     */
    private void setRecordCount(int count){
        recordCount = count;
        pageCount = (recordCount-1)/pageSize;
        updatePageInfo();
        wheelPage.setViewAdapter(new NumericWheelAdapter(getActivity(),
                1, pageCount+1));
    }

    /**
     * updateTitles resets every column width and the row list, then showContent re-adds the table
     * to the container.
     */
    @Override
    public void onLayoutChanged(int textSize, int bmpSize) {
        try {
            updateTitles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showContent();
    }

    /**
     * When listener.isRequestTimedOut() returns true, the cached listener.group is redrawn and the
     * page state restored without a request; otherwise a new request is sent.
     */
    @Override
    public void onPause() {
        if (listener.isRequestTimedOut()) {
            try {
                if(listener.group.rowCount > 0){
                    tickData = mergeRows(listener.group.rows
                            , new String[0][0], listener.group.rows.length);
                    fillRows(tickData);
                }
                if (isRealTime) {
                    dirty = true;
                    connection.getNetwork().sendTextFlagged(this,
                            listener.stock.stockCode, true);
                } else {
                    totalCount = listener.group.count;
                    // Restored before setRecordCount so its updatePageInfo call computes the
                    // offset and button states for this page.
                    currentPage = listener.pageNo;
                    pageCount = listener.pageNum;
                    setRecordCount(listener.group.retryCount);
                    dirty = true;
                    connection.getNetwork().sendTextFlagged(this,
                            listener.stock.stockCode, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoading(stringTable.getString("DATA_LOAD"));
            requestTick();
        }
    }

    /**
     * The GETETICK test matches the isIndex test in onActivityReady, with null checks added. The
     * reply returns through onEvent and progress through onProgress.
     */
    private void requestTick() {
        String cmd;
        if (listener.stock.productType != null && listener.stock.marketType != null
                && listener.stock.productType.equals("ZZ")
                && !(listener.stock.marketType.equals("07")
                  || listener.stock.marketType.equals("08")
                  || listener.stock.marketType.equals("09")
                  || listener.stock.marketType.equals("46")
                  || listener.stock.marketType.equals("47")
                  || listener.stock.marketType.equals("48"))) {
            cmd = "GETETICK";
        } else {
            cmd = "GETTICK";
        }

        String dataRequest = RequestBuilder.getInstance().buildTickRequest(cmd,
                listener.stock.marketType, listener.stock.stockCode, requestOffset, pageSize);

        connection.getNetwork().connectRoute(this, new AuthResult(listener.stock),
                dataRequest, "STK", 100000, 1, getRouteType());
    }

    /**
     * Every key cancels pending work, and the event is always reported as handled.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        cancelPending();
        return true;
    }

    /**
     * sendTextWithAck runs before dirty is cleared, since dirty gates it. Saving tickData and the
     * request time lets onPause redraw from the cache; finished stops both reply handlers.
     */
    @Override
    public void markFinished() {
        if (dirty && listener.stock != null && listener.stock.stockCode != null)
            connection.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        dirty = false;
        connection.getNetwork().unsubscribeFrom(100027, (ResponseCallback) this);
        if (listener.group != null) {
            if (tickData != null)
                listener.group.rows = tickData;
            listener.markRequestTime();
        }
        finished = true;
        cancelPendingMessages();
    }

    /**
     * Rebuilds the body and top bar on every call. The tab for the current mode is selected and
     * disabled, so a tab click only ever switches to the other mode.
     */
    public void showContent() {
        ProgressBarLayout pl = (ProgressBarLayout) getContainer();
        LinearLayout cntLayout = pl.getBody();
        cntLayout.removeAllViews();
        ViewGroup topBar = pl.getTopLayout();
        topBar.removeAllViews();

        final int layoutId = R.layout.panel_topbar_tick;
        if (style == 0) {
            ViewBinder binder = new ViewBinder(getActivity().getBaseContext(),
                    layoutId);
            binder.setClickListeners(topBarClickListener, new int[] {
                    R.id.btn_back, R.id.btn_rt, R.id.btn_today });
            final String pageTitle = isRealTime ? stringTable.getString("RT_NOTE_TITLE") : stringTable.getString("TODAY_NOTE_TITLE");
            binder.setTexts(new int[]{R.id.txt_header, R.id.btn_back, R.id.btn_rt, R.id.btn_today},
                    new String[]{pageTitle, stringTable.getString("BACK"),
                            stringTable.getString("RT_NOTE_TITLE"),
                            stringTable.getString("TODAY_NOTE_TITLE")}, getDimensionPx(4));
            topBar.addView(binder.getView(), 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if(isRealTime){
                binder.getView().findViewById(R.id.btn_rt).setSelected(true);
                binder.getView().findViewById(R.id.btn_rt).setEnabled(false);
                binder.getView().findViewById(R.id.btn_today).setEnabled(true);
            }
            else{
                binder.getView().findViewById(R.id.btn_today).setSelected(true);
                binder.getView().findViewById(R.id.btn_rt).setEnabled(true);
                binder.getView().findViewById(R.id.btn_today).setEnabled(false);
            }
        }

        if (arrowMode == 0) {
            stockPanel = new StockTitleView(getActivity(), this);
            stockPanel.setSTKItem(listener.stock);
            stockPanel.setMode(0);
            LinearLayout.LayoutParams panelItem = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, stockPanel.getPanelHeight());
            cntLayout.addView(stockPanel, panelItem);
        }

        // Without market or product type the table is replaced by an empty view.
        if (listener.stock.marketType == null || listener.stock.productType == null) {
            View emptyContent = new View(getActivity());
            cntLayout.addView(emptyContent, itemLayoutParams);
        } else {
            cntLayout.addView(tickView, itemLayoutParams);
        }
    }

    /**
     * Mirrors the format choice in onActivityReady so the title count matches the column count: 9
     * for index, 6 for ZZ in 07/08/09, 8 otherwise.
     */
    private void updateTitles() {
        if (isIndex) {
            setTitles(titlesIndex);
        } else if((listener.stock.marketType.equals("07")
                || listener.stock.marketType.equals("08")
                || listener.stock.marketType.equals("09") )
                && listener.stock.productType.equals("ZZ")){
            setTitles(titlesRedGreen);
        }else{

            setTitles(titlesStock);
        }
    }

    /**
     * Rebuilds every row: clears the adapter and rowViews (the title row stays), inflates at most
     * pageSize rows and passes each row its next row for comparison, with null only for the final
     * row of rowValues. With 31 merged rows, row 30 still gets row 31.
     */
    private void fillRows(String[][] rowValues) {
        rowAdapter.clearRows();
        clearRows();
        int rowCount = rowValues.length;
        if(rowCount > pageSize)
            rowCount = pageSize;

        for (int i = 0; i < rowCount; i++) {
            ViewGroup row;
            if(isOsf)
                row = (ViewGroup) inflateView(R.layout.tick_cell_osf);
            else
                row = (ViewGroup) inflateView(R.layout.tick_cell);
            if (i+1 == rowValues.length) {
                columnFormat.applyColumns(row, rowValues[i], null);
            } else
                columnFormat.applyColumns(row, rowValues[i],rowValues[i+1]);
            addRow(row);
            rowAdapter.addRow(row);

        }


        rowAdapter.notifyDataSetChanged();

    }

    /**
     * Only a non-null packet with errorFlag 0 and status 0 counts as success (what 0); everything
     * else goes to the error branch of dataHandler as -1.
     */
    @Override
    public void onEvent(RequestPair rp) {
        RequestPacket r = rp.info;
        int what = -1;
        if ((r != null) && (r.errorFlag == 0)){
            if(r.status == 0)
                what = 0;
        }
        dataHandler.sendMessage(dataHandler.obtainMessage(what, r));
    }

    /**
     * True from the first loaded reply (dirty) until markFinished sets finished.
     */
    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    /**
     * Only progress code 1 is acted on.
     */
    @Override
    public void onProgress(int code, int progress) {
        if (code == 1)
            loadHandler.sendEmptyMessage(0);
    }

    /**
     * Pushes for other stock codes are ignored. When neither touching nor inside pushHandler, the
     * bytes are parsed at once and a successful parse posts message 0; otherwise they wait in
     * pendingData, replacing anything already queued.
     */
    @Override
    public void onResponse(String stockCode, byte[] data) {
        if (listener.stock != null && listener.stock.stockCode.equals(stockCode)) {
            if (!handlingPush && !touchActive) {
                // Both branches parse the new bytes; the else branch also drops the older queued
                // push in favour of this newer one.
                if(pendingData == null) {
                    pendingDataCopy = data;
                }else{
                    pendingData = null;
                    pendingDataCopy = data;
                }

                if (connection.handleResponse(listener.stock, pendingDataCopy)) {
                    pendingDataCopy = null;
                    pushHandler.sendEmptyMessage(0);
                }
            } else {
                pendingData = data;
            }
        }
    }

    /**
     * Only pushHandler messages are removed; dataHandler checks finished instead.
     */
    void cancelPendingMessages() {
        pushHandler.removeMessages(0);
        pushHandler.removeMessages(1);
    }

    /**
     * Back cancels pending work; the two tabs set the mode id and rebuild through reset.
     */
    private class TopBarClickListener implements View.OnClickListener {

        TopBarClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_back) {
                cancelPending();
            } else if (v.getId() == R.id.btn_rt) {
                viewId = 100027;
                reset();
            } else if (v.getId() == R.id.btn_today) {
                viewId = 100028;
                reset();
            }
        }
    }

    /**
     * Holds the row views built by fillRows; getView returns the stored view and ignores the
     * recycled one, so each position always shows its own prebuilt row.
     */
    class TickRowAdapter extends BaseAdapter {

        public ArrayList<View> rows = new ArrayList<View>();

        public TickRowAdapter(Context c) {
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return rows.get(position);
        }

        public void addRow(View row) {
            rows.add(row);
        }

        public void clearRows() {
            rows.clear();
        }
    }

    /**
     * Places endIndex rows from newData first, then backData, capped at pageSize + 1. With
     * pageSize 30, 31 shown rows and endIndex 3, len is capped at 31: slots 0 to 2 take the new
     * rows and slots 3 to 30 take backData[0..27], dropping the three oldest. Each slot holds the
     * source row itself, so the allocated 10-wide rows are replaced.
     */
    private String[][] mergeRows(String[][] newData, String[][] backData, int endIndex){
        int len = backData.length+endIndex;
        if(len>pageSize+1){
            len = pageSize+1;
        }
        String[][] merge = new String[len][10];
        int i = 0;
        int j = 0;
        for(int k=0; k<len; k++){
            if(k<endIndex){
                merge[k] = newData[i++];
            }else{
                merge[k] = backData[j++];
            }
        }
        return merge;
    }
    /**
     * Resets all width state, binds the nine title views, restarts rowViews with only the title
     * row and sizes each active title. For 8 titles in a 720 px container, availableWidth is 720 -
     * 32 = 688.
     */
    private void setTitles(String[] titlesString) {
        titleCount = titlesString.length;
        availableWidth = getContainerWidth() - titleCount * 4;
        for (int i = 0; i < columnCount; i++) {
            columnWidths[i] = 0;
            finalWidths[i] = 0;
        }

        // adjust titles
        titleViews[0] = (TextView) tickView.findViewById(R.id.TextView_Title01);
        titleViews[1] = (TextView) tickView.findViewById(R.id.TextView_Title02);
        titleViews[2] = (TextView) tickView.findViewById(R.id.TextView_Title03);
        titleViews[3] = (TextView) tickView.findViewById(R.id.TextView_Title04);
        titleViews[4] = (TextView) tickView.findViewById(R.id.TextView_Title05);
        titleViews[5] = (TextView) tickView.findViewById(R.id.TextView_Title06);
        titleViews[6] = (TextView) tickView.findViewById(R.id.TextView_Title07);
        titleViews[7] = (TextView) tickView.findViewById(R.id.TextView_Title08);
        titleViews[8] = (TextView) tickView.findViewById(R.id.TextView_Title09);

        clearRows();
        for (int i = 0; i < titleCount; i++) {
            titleViews[i].setText(titlesString[i]);
            adjustColumnWidth(i, (TextView) titleViews[i]);
        }
    }

    /**
     * Keeps the title row at index 0 so every resize also re-widths the headers.
     */
    private void clearRows() {
        rowViews.clear();
        rowViews.add(0, titleViews);
    }

    /**
     * Binds all nine cell ids but sizes only the first titleCount, joining the row to the shared
     * column widths.
     */
    private void addRow(View row) {
        View[] rowCells = new View[columnCount];
        rowCells[0] = row.findViewById(R.id.TV_ROW1);
        rowCells[1] = row.findViewById(R.id.TV_ROW2);
        rowCells[2] = row.findViewById(R.id.TV_ROW3);
        rowCells[3] = row.findViewById(R.id.TV_ROW4);
        rowCells[4] = row.findViewById(R.id.TV_ROW5);
        rowCells[5] = row.findViewById(R.id.TV_ROW6);
        rowCells[6] = row.findViewById(R.id.TV_ROW7);
        rowCells[7] = row.findViewById(R.id.TV_ROW8);
        rowCells[8] = row.findViewById(R.id.TV_ROW9);
        rowViews.add(rowCells);

        for (int i = 0; i < titleCount; i++) {
            adjustColumnWidth(i, rowCells[i]);
        }
    }

    /**
     * Measures the cell (text width at getDimensionPx(6), or the component width for
     * FuturesNumberView in market "10") and adds padding. A wider cell triggers resizeColumn for
     * the whole table; otherwise only this view is set to the column's current width.
     */
    private void adjustColumnWidth(int column, View view) {
        // A ZZ product in market 01 gets the narrower 8 px padding; everything else gets 20.
        if (listener.stock != null &&
                listener.stock.marketType.equals("01")
                && listener.stock.productType.equals("ZZ")) {
            cellPadding = 8;
        } else {
            cellPadding = 20;
        }
        int cellWidth;

            int textWidth;
            if(isOsf && (view instanceof  FuturesNumberView ))
                textWidth = ((FuturesNumberView) view).getComponentWidth();
            else {
                String text = ((TextView) view).getText().toString();
                textWidth = (int) textMeasurer.measureTextWidth(text, getDimensionPx(6));
            }
            cellWidth = textWidth + cellPadding;

        if (cellWidth > finalWidths[column]) {
            resizeColumn(column, cellWidth);
        } else {
            if(isOsf && (view instanceof FuturesNumberView))
                ((FuturesNumberView)view).setWidth(finalWidths[column]);
            else
                ((TextView) view).setWidth(finalWidths[column]);
        }
    }

    /**
     * Sums all nine raw widths (unused ones are zero after setTitles). Narrower tables are
     * stretched, wider ones keep scale 1 and scroll horizontally. With availableWidth 600 and raw
     * sum 400, scale is 1.5 and an 80 px column becomes 120. The new widths are applied to every
     * row in rowViews.
     */
    private void resizeColumn(int column, int cellWidth) {
        columnWidths[column] = cellWidth;

        int totalWidth = 0;
        for (int i : columnWidths) {
            totalWidth += i;
        }
        float columnScale = 1.0f;
        if (availableWidth > totalWidth) {
            columnScale = (float) availableWidth / totalWidth;
        }

        for (int i = 0; i < titleCount; i++) {
            finalWidths[i] = Math.round(columnWidths[i] * columnScale);
        }
        for (View[] row : rowViews) {
            for (int i = 0; i < titleCount; i++) {
                if(isOsf && (row[i] instanceof FuturesNumberView))
                    ((FuturesNumberView)row[i]).setWidth(finalWidths[i]);
                else
                    ((TextView)row[i]).setWidth(finalWidths[i]);
            }
        }
    }

    private boolean hasMore;
    private boolean footerShown;
    private boolean loadingMore;
    private ListView listView;
    private View footerView;

    /**
     * onScroll sets hasMore when the last item is visible and recordCount > totalCount - 1;
     * onScrollStateChanged then loads the next page when idle or flinging, unless a load is
     * flagged.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            hasMore = false;
            footerShown = false;

            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (recordCount > totalCount - 1) {
                    hasMore = true;
                } else {
                    footerView.setVisibility(View.GONE);
                    listView.removeFooterView(footerView);
                    footerShown = false;
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
                if (hasMore && !loadingMore) {
                    loadNextPage();
                }
            }
        }
    };

    /**
     * Requests from offset totalCount; loadingMore is cleared as soon as requestTick returns, and
     * the reply arrives later through onEvent.
     */
    public void loadNextPage() {
        loadingMore = true;

        requestOffset = totalCount;

        requestTick();
        loadingMore = false;
    }
}
