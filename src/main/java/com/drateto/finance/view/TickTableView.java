/*
 * Shows a paged table of tick rows for the stock held in listener.stock, either in a realtime mode
 * that merges pushed updates on top (viewId 100027) or in a history mode with previous, next and
 * page-wheel controls. onActivityReady inflates the table, picks the columns in setupColumns and
 * wires the buttons; onLayoutChanged rebuilds the screen through buildLayout; onPause then either
 * redraws the cached listener.group or sends requestTicks. Replies go through onEvent into
 * dataHandler, which stores the packet, renders rows and sets the page totals. Pushed payloads
 * arrive in onResponse and are merged by updateHandler, with the paused, repainting, pendingBytes
 * and decodingBytes flags deciding when decoding may run. Column widths grow to fit the widest
 * text and are spread across the body width.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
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
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.NumericWheelAdapter;

/**
 * Serves as the view and as the callback for network progress, request results, pushed stock
 * payloads and top-bar clicks, so the network layer calls back into this one instance.
 */
public class TickTableView extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {
    private StockTitleView tickPanel;
    private LinearLayout stockNavBar;
    private View tableView;
    private LinearLayout.LayoutParams rowParams;
    /**
     * Table currently shown, with row 0 at the top; updateHandler compares incoming ticks against
     * rows[0], and mergeRows keeps at most pageRows + 1 entries.
     */
    private String[][] rows;
    private String[] titles;
    /**
     * Current pixel width per column; index 0 stays at the width of the first title's layout
     * params.
     */
    private int[] widths;
    /**
     * Smallest width each column needs, raised by layoutRow whenever a cell's measured text is
     * wider.
     */
    private int[] minWidths;
    private StockColumnFormat columnFormat;
    private RowCache rowCache;
    /**
     * True only when viewId is 100027 and the market is not excluded; it selects pushed merging
     * over paging.
     */
    private boolean isRealtime = false;
    private boolean isExcludedMarket;
    private LinearLayout tickListView;
    /**
     * Set by setupColumns; chooses which field updateHandler compares to find newer ticks (field 6
     * as long when true, field 4 as int when false).
     */
    private boolean isIndexType = false;
    /**
     * Row count passed to buildTickRequest; -1 after reload or whenever updatePageInfo's product
     * exceeds totalRows.
     */
    private int requestCount = -1;
    private PriceFormatter textMeasurer;
    private ImageButton upButton;
    private ImageButton downButton;
    private int lastRowCount = -1;
    /**
     * Rows per page; renderRows draws at most this many, and mergeRows keeps one extra.
     */
    private int pageRows = 30;
    private TextView[] titleViews;
    /**
     * Entry 0 is always titleViews, followed by one array per row laid out since the last
     * clearRowViews, so width and text-size changes reach the header and every drawn row.
     */
    private List<TextView[]> rowViews;
    private ScreenContext coreHost;
    /**
     * Zero until adjustTextSize sets a small pixel size; from then on layoutRow applies it to
     * every column except the first.
     */
    private int textSize;
    private int totalRows = 0;
    private int lastPage = 0;
    /**
     * Zero-based page index; the page button shows it plus one.
     */
    private int currentPage = 0;
    private Button nextButton;
    private Button prevButton;
    private Button pageButton;
    private WheelView pageWheel;
    private StringTable languageManager;
    /**
     * Number of visible columns; it can be below titles.length when the text size hides trailing
     * columns, and it drives setTitles, RowCache and layoutRow.
     */
    private int columnCount = 0;

    /**
     * Only keeps the host and shared singletons; views are built later in onActivityReady.
     */
    public TickTableView(ScreenContext coreHost) {
        this.rowViews = new ArrayList<TextView[]>();
        this.coreHost = coreHost;
        this.textMeasurer = PriceFormatter.getInstance();
        this.languageManager = StringTable.getInstance();
    }

    /**
     * The stock up and down buttons are disabled while loading, so switchStock cannot start until
     * the load ends.
     */
    @Override
    public void showLoading(String s) {
        setNavEnabled(false);
        super.showLoading(s);
    }

    @Override
    public void stopLoading() {
        setNavEnabled(true);
        super.stopLoading();
    }

    /**
     * The buttons exist only after buildLayout has run with style 0 and more than one stock, hence
     * the null checks.
     */
    private void setNavEnabled(boolean enabled) {
        if (upButton != null) {
            upButton.setEnabled(enabled);
        }
        if (downButton != null) {
            downButton.setEnabled(enabled);
        }
    }

    /**
     * Restarts the view from scratch for the current viewId: first page, fresh inflation, fresh
     * layout, then loading.
     */
    void reload() {
        requestCount = -1;
        currentPage = 0;
        // When dirty, sendTextWithAck is called for the current stock code before the listener
        // state is reset.
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            coreHost.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        }

        listener.reset();
        // viewId is copied after reset() because onActivityReady prefers listener.selectedIndex over its
        // own when it is positive. Without this, the mode chosen by the buttons would not carry
        // over.
        listener.selectedIndex = viewId;
        // Inflation and setupColumns must run before onLayoutChanged, because buildLayout reads
        // tableView, titles and columnCount.
        onActivityReady();
        onLayoutChanged(-1, -1);
        // onPause is used here for its loading step: it redraws cached data when
        // listener.isRequestTimedOut() returns true, and otherwise sends a new tick request.
        onPause();
    }

    /**
     * Without a stock there is no code to parse, so the default route constant is returned.
     */
    private INetworkHandle.RouteType getRouteType() {
        return (listener.stock != null) ? coreHost.getNetwork().parseRouteType(listener.stock.stockCode) : INetworkHandle.RouteType.DRATETO;
    }

    @Override
    public void onActivityReady() {
        try {
            // The detector is attached only in Small mode, where a double tap on the tick list
            // calls popTo(viewId).
            GestureDetector detector = new GestureDetector(getActivity(), new TickGestureListener());
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 lets the table
            // take the body height left over after the title panel.
            rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.weight = 1.0f;
            if (displayMode == DisplayMode.Small) {
                tableView = LayoutInflater.from(getActivity()).inflate(
                        FinanceViewIds.Layout.tick_table_v2_1, null);
            } else {
                tableView = LayoutInflater.from(getActivity()).inflate(
                        FinanceViewIds.Layout.tick_table_v2_2, null);
            }

            // Touches on the horizontal scroller set the paused flag, so pushed payloads wait in
            // pendingBytes while the user scrolls.
            HorizontalScrollView view = (HorizontalScrollView) tableView.findViewById(FinanceViewIds.Id.HV);
            if (view != null) {
                view.setOnTouchListener(touchListener);
            }
            tickListView = (LinearLayout) tableView.findViewById(FinanceViewIds.Id.ticket_list_view);
            if (displayMode == DisplayMode.Small) {
                tickListView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
            }
            // A new RowCache is needed for each inflation, because the list container belongs to
            // the newly inflated tableView.
            rowCache = new RowCache(tickListView);

            // A positive selectedIndex saved in the listener wins over this view's own viewId,
            // which is how reload and the mode buttons carry their choice across.
            if (listener.selectedIndex > 0) {
                this.viewId = listener.selectedIndex;
            }

            // Market type "05" hides the realtime button in initButtons and forces history mode
            // below, even when viewId is 100027.
            isExcludedMarket = listener.stock.marketType.equals("05");

            // handle view id and button state
            if (viewId == 100027 && !isExcludedMarket) {
                isRealtime = true;
            } else {
                isRealtime = false;
            }
            // Columns must be chosen before any layout, because setTitles and RowCache depend on
            // titles and columnCount.
            setupColumns();
            initButtons();

            // dirty is cleared before the realtime calls; it is set again only after data arrives
            // in dataHandler or onPause.
            dirty = false;
            if (isRealtime) {
                // In realtime mode both sendRequestTo and sendRequest are called with viewId;
                // markFinished later calls unsubscribeFrom and unsubscribe with 100027.
                coreHost.getNetwork().sendRequestTo(
                        viewId, this);
                coreHost.getNetwork().sendRequest(
                        viewId, this);
            }
        } catch (Exception ex) {
            // A failure anywhere in setup is only logged, and the view keeps whatever fields were
            // assigned before it.
            DratetoLog.logDebug("NewTick2 init fail", ex);
        }
    }

    /**
     * Picks titles, per-column formatting and columnCount from productType, marketType,
     * displayMode and the text size. The first branch (product "ZZ" outside markets 07, 08, 09,
     * 46, 47, 48) gives the index layout and sets isIndexType. Markets 07 to 09 use a six-column
     * set for "ZZ" products and otherwise the default sets. Each ColumnSpec pairs a formatting
     * type with a number, or three for VOLUME, that StockColumnFormat applies to that column.
     */
    private void setupColumns() {
        StockColumnFormat.ColumnSpec cols[];
        // 設定標題名稱，指數類型與股票漲跌停不同, displayMode設定不同欄位
        if (listener.stock.productType.equals("ZZ") && !listener.stock.marketType.equals("07") &&
                !listener.stock.marketType.equals("08") && !listener.stock.marketType.equals("09")
                && !listener.stock.marketType.equals("46") && !listener.stock.marketType.equals("47") && !listener.stock.marketType.equals("48")) {
            isIndexType = true;
            if (displayMode == DisplayMode.Small) {
                titles = new String[]{
                        languageManager.getString("STKITEM_DATE"),
                        languageManager.getString("INDEX_PRICE"),
                        languageManager.getString("STKITEM_UPDNPRICE"),
                        languageManager.getString("TOTAL_DEAL_MONEY2"),
                        languageManager.getString("UP_STOCK_COUNT2"),
                        languageManager.getString("DN_STOCK_COUNT2")
                };
                cols = new StockColumnFormat.ColumnSpec[]{
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.POINT, 7),     // price
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.CHANGE, 8),    // change
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.MONEY, 6),     // deal money
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RED, 1),       // up stock count
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.GREEN, 2),     // dn stock count
                };
                if (getTextSize() == 3) {
                    columnCount = titles.length - 2;    // text size 3 hides the last two columns
                } else {
                    columnCount = titles.length;
                }
            } else {
                titles = new String[]{languageManager.getString("STKITEM_DATE"),
                        languageManager.getString("INDEX_PRICE"),
                        languageManager.getString("STKITEM_UPDNPRICE"),
                        languageManager.getString("TOTAL_DEAL_MONEY"),
                        languageManager.getString("UP_STOCK_COUNT"),
                        languageManager.getString("DN_STOCK_COUNT"),
                        languageManager.getString("UP_STOP_COUNT"),
                        languageManager.getString("DN_STOP_COUNT"),
                        languageManager.getString("MID_STOCK_COUNT")};
                cols = new StockColumnFormat.ColumnSpec[]{
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.POINT, 7),     // price
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.CHANGE, 8),    // change
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.MONEY, 6),     // deal money
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RED, 1),       // up stock count
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.GREEN, 2),     // dn stock count
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RED, 3),       // up stop count
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.GREEN, 4),     // dn stop count
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.YELLOW, 5),    // mid stock count
                };
                columnCount = titles.length;
            }
        } else if (listener.stock.marketType.equals("07") ||
                listener.stock.marketType.equals("08") ||
                listener.stock.marketType.equals("09")) {
            isIndexType = false;
            // This six-column set is used in every displayMode, and all six columns stay visible.
            if (listener.stock.productType.equals("ZZ")) {
                titles = new String[]{
                        languageManager.getString("STKITEM_DATE"),
                        languageManager.getString("STKITEM_DEAL"),
                        languageManager.getString("STKITEM_STARTDAY"),
                        languageManager.getString("STKITEM_UPDNPRICE"),
                        languageManager.getString("STKITEM_RANGE"),
                        languageManager.getString("STKITEM_VOLUM")};
                cols = new StockColumnFormat.ColumnSpec[]{
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 3),      // price
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.VOLUME, 4, 4, 5),
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE, 3),      // change
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE_PERCENT, 3), // change percent
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.SUM, 4),};    // count

                columnCount = titles.length;
            } else {
                if (displayMode == DisplayMode.Small) {
                    titles = new String[]{
                            languageManager.getString("STKITEM_DATE"),
                            languageManager.getString("STKITEM_BUY"),
                            languageManager.getString("STKITEM_SELL"),
                            languageManager.getString("STKITEM_DEAL"),
                            languageManager.getString("STKITEM_UPDNPRICE"),
                            languageManager.getString("STKITEM_STARTDAY")};
                    cols = new StockColumnFormat.ColumnSpec[]{
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 1),      // buy
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 2),      // sell
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 3),      // deal
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE, 3),      // change
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.VOLUME, 4, 4, 5)};
                    // Example: a Small stock table in portrait at text size 3 has six titles but
                    // columnCount 5, so the last column (STKITEM_STARTDAY) gets no header or
                    // cells.
                    if (isPortrait() && getTextSize() == 3) {
                        // portrait with text size 3 hides the last column
                        columnCount = titles.length - 1;
                    } else {
                        columnCount = titles.length;
                    }
                } else {
                    titles = new String[]{
                            languageManager.getString("STKITEM_DATE"),
                            languageManager.getString("STKITEM_BUY"),
                            languageManager.getString("STKITEM_SELL"),
                            languageManager.getString("STKITEM_DEAL"),
                            languageManager.getString("STKITEM_STARTDAY"),
                            languageManager.getString("STKITEM_UPDNPRICE"),
                            languageManager.getString("STKITEM_RANGE"),
                            languageManager.getString("STKITEM_VOLUM")};
                    cols = new StockColumnFormat.ColumnSpec[]{
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 1),      // buy
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 2),      // sell
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 3),      // deal
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.VOLUME, 4, 4, 5),
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE, 3),      // change
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE_PERCENT, 3), // change percent
                            new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.SUM, 4)};    // count

                    columnCount = titles.length;
                }
            }
        } else {
            isIndexType = false;
            if (displayMode == DisplayMode.Small) {
                titles = new String[]{
                        languageManager.getString("STKITEM_DATE"),
                        languageManager.getString("STKITEM_BUY"),
                        languageManager.getString("STKITEM_SELL"),
                        languageManager.getString("STKITEM_DEAL"),
                        languageManager.getString("STKITEM_UPDNPRICE"),
                        languageManager.getString("STKITEM_STARTDAY")};
                cols = new StockColumnFormat.ColumnSpec[]{
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 1),      // buy
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 2),      // sell
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 3),      // deal
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE, 3),      // change
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.VOLUME, 4, 4, 5)};
                if (isPortrait() && getTextSize() == 3) {
                    // portrait with text size 3 hides the last column
                    columnCount = titles.length - 1;
                } else {
                    columnCount = titles.length;
                }
            } else {
                titles = new String[]{
                        languageManager.getString("STKITEM_DATE"),
                        languageManager.getString("STKITEM_BUY"),
                        languageManager.getString("STKITEM_SELL"),
                        languageManager.getString("STKITEM_DEAL"),
                        languageManager.getString("STKITEM_STARTDAY"),
                        languageManager.getString("STKITEM_UPDNPRICE"),
                        languageManager.getString("STKITEM_RANGE"),
                        languageManager.getString("STKITEM_VOLUM")};
                cols = new StockColumnFormat.ColumnSpec[]{
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.NORMAL, 0),    // date
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 1),      // buy
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 2),      // sell
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.DATA, 3),      // deal
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.VOLUME, 4, 4, 5),
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE, 3),      // change
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.RATE_PERCENT, 3), // change percent
                        new StockColumnFormat.ColumnSpec(StockColumnFormat.ColumnType.SUM, 4)};    // count

                columnCount = titles.length;
            }
        }

        // Rebuilt on every setupColumns call so the formatter matches the current columns and
        // stock.
        columnFormat = new StockColumnFormat(cols, listener.stock);
    }

    /**
     * Wires the mode buttons, the page dialog and prev/next; it runs on every onActivityReady, so
     * listeners and the dialog are recreated after each reload.
     */
    private void initButtons() {
        Button btn_rt = (Button) tableView.findViewById(FinanceViewIds.Id.btn_rt);
        // The realtime button is removed for the excluded market, and its click handler is cleared
        // as well.
        if (isExcludedMarket) {
            btn_rt.setVisibility(View.GONE);
            btn_rt.setOnClickListener(null);
        } else {
            btn_rt.setVisibility(View.VISIBLE);
            btn_rt.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // viewId changes before reload so that it carries into listener.selectedIndex.
                    viewId = 100027;
                    reload();
                }
            });
        }

        // today button
        Button btn_today = (Button) tableView.findViewById(FinanceViewIds.Id.btn_today);
        btn_today.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Any viewId other than 100027 leaves isRealtime false after reload, so this
                // button switches to the paged history mode.
                viewId = 100028;
                reload();
            }
        });

        final LinearLayout ButtomBar = (LinearLayout) tableView.findViewById(FinanceViewIds.Id.ButtomBar);

        // 設定即時盤與歷史盤按鈕狀態
        if (isRealtime) {
            btn_rt.setEnabled(false);
            btn_rt.setSelected(true);
            btn_today.setEnabled(true);
            ButtomBar.setVisibility(View.INVISIBLE);
        } else {
            btn_rt.setEnabled(true);
            btn_today.setEnabled(false);
            btn_today.setSelected(true);
            ButtomBar.setVisibility(View.VISIBLE);
        }

        // initialize wheel view
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(FinanceViewIds.Layout.tick_wheel_dialog);
        dialog.setTitle("選擇頁數");
        pageWheel = (WheelView) dialog.findViewById(FinanceViewIds.Id.wheel1);
        Button btn_ok = (Button) dialog.findViewById(FinanceViewIds.Id.btn_ok);

        btn_ok.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The wheel item is zero-based, like currentPage, because NumericWheelAdapter's
                // first item (the number 1) is at index 0.
                currentPage = pageWheel.getCurrentItem();
                loadCurrentPage();
                dialog.dismiss();
            }
        });

        // Tapping an item only moves the wheel; the page loads when OK is pressed.
        pageWheel.addClickingListener(new OnWheelClickListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex);
            }
        });
        pageButton = (Button) tableView.findViewById(FinanceViewIds.Id.btn_page);
        prevButton = (Button) tableView.findViewById(FinanceViewIds.Id.btn_prev);
        nextButton = (Button) tableView.findViewById(FinanceViewIds.Id.btn_next);

        // Only prev is set here; updatePageInfo sets both prev and next once the total is known.
        if (currentPage == 0) {
            prevButton.setEnabled(false);
        }
        pageButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.show();
            }
        });

        prevButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (currentPage > 0) {
                    currentPage--;
                    loadCurrentPage();
                }
            }
        });

        nextButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // lastPage bounds forward moves; it stays 0 until setTotalCount runs, so next does
                // nothing before the first reply.
                if (currentPage < lastPage) {
                    currentPage++;
                    loadCurrentPage();
                }
            }
        });
    }

    /**
     * updatePageInfo must run first so requestCount matches the new page; pageNo and pageNum are
     * kept in the listener so onPause can restore them when it redraws cached data.
     */
    public void loadCurrentPage() {
        updatePageInfo();
        listener.pageNo = currentPage;
        listener.pageNum = lastPage;
        showLoading(languageManager.getString("DATA_LOAD"));
        requestTicks();
    }

    /**
     * Derives requestCount from the distance to the last page and syncs the buttons, label and
     * wheel. Example with totalRows 95: lastPage is 3; page 0 gives 120, which exceeds 95, so -1;
     * page 1 gives 90; page 3 gives 30.
     */
    public void updatePageInfo() {
        requestCount = ((lastPage - currentPage) + 1) * pageRows;
        if (requestCount > totalRows) {
            requestCount = -1;
        }
        if (currentPage == 0) {
            prevButton.setEnabled(false);
        } else {
            prevButton.setEnabled(true);
        }
        if (currentPage == lastPage) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        StringBuilder text = new StringBuilder();
        // Shown one-based, such as "2 / 4" for currentPage 1 and lastPage 3.
        text.append(currentPage + 1).append(" / ").append(lastPage + 1);
        pageButton.setText(text.toString());
        pageWheel.setCurrentItem(currentPage);
    }

    /**
     * Example: 95 rows give lastPage 94 / 30 = 3, so the wheel offers 1 to 4; 0 rows give (0 - 1)
     * / 30, which Java truncates to 0, so one page.
     */
    private void setTotalCount(int totalCount) {
        totalRows = totalCount;
        lastPage = (totalRows - 1) / pageRows;
        updatePageInfo();
        pageWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, lastPage + 1));
    }

    /**
     * The new width and height are not used; the whole screen is rebuilt from the current state.
     */
    @Override
    public void onLayoutChanged(int width, int height) {
        this.buildLayout();
    }

    @Override
    public void onPause() {
        // When listener.isRequestTimedOut() returns true, the stored listener.group is redrawn and
        // no tick request is sent; otherwise a loading message is shown and a new request goes
        // out.
        if (listener.isRequestTimedOut()) {
            try {
                if (listener.group.rowCount > 0) {
                    // Merging with an empty old array copies row references from the cached
                    // packet, cut to pageRows + 1.
                    this.rows = this.mergeRows(listener.group.rows, new String[0][0], listener.group.rows.length);
                    this.renderRows(rows, true);
                }
                if (isRealtime) {
                    this.dirty = true;
                    coreHost.getNetwork().sendTextFlagged(this, listener.stock.stockCode, true);
                } else {
                    // History mode restores the page position saved by loadCurrentPage before
                    // setTotalCount recalculates the buttons.
                    lastRowCount = listener.group.count;
                    currentPage = listener.pageNo;
                    lastPage = listener.pageNum;
                    setTotalCount(listener.group.retryCount);
                    this.dirty = true;
                    coreHost.getNetwork().sendTextFlagged(this, listener.stock.stockCode, true);
                }
            } catch (Exception ex) {
                // Any failure while redrawing cached data is only printed; no loading indicator is
                // shown on this path.
                ex.printStackTrace();
            }
        } else {
            this.showLoading(languageManager.getString("DATA_LOAD"));
            requestTicks();
        }
    }

    // send ticks request
    private void requestTicks() {
        // Uses the same product and market test as setupColumns' index branch, plus null checks,
        // to choose between "GETETICK" and "GETTICK".
        String telegramType = listener.stock.productType != null &&
                listener.stock.marketType != null &&
                listener.stock.productType.equals("ZZ") &&
                !listener.stock.marketType.equals("07") &&
                !listener.stock.marketType.equals("08") &&
                !listener.stock.marketType.equals("09") &&
                !listener.stock.marketType.equals("46") &&
                !listener.stock.marketType.equals("47") &&
                !listener.stock.marketType.equals("48")
                ? "GETETICK" : "GETTICK";
        String requestText = RequestBuilder.getInstance().buildTickRequest(telegramType, listener.stock.marketType, listener.stock.stockCode, requestCount, pageRows);
        // The request carries requestCount and pageRows, and passes this view as the callback
        // together with the route parsed from the stock code.
        coreHost.getNetwork().connectRoute(this, new AuthResult(listener.stock), requestText, "STK", 100000, 1, getRouteType());
    }

    /**
     * Every key is handled as top-bar code 400002 and reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        this.onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int leftRightModeFlag) {
        // Codes 400009 and 400002 both call cancelPending; other codes are ignored.
        if (leftRightModeFlag == 400009) {
            cancelPending();
        } else if (leftRightModeFlag == 400002) {
            cancelPending();
        }
    }

    /**
     * Called when the view is finished. It calls sendTextWithAck if dirty, makes the two
     * unsubscribe calls for 100027, and writes the merged rows back into listener.group so a later
     * cached redraw in onPause shows them. Setting finished makes updateHandler and dataHandler
     * drop later messages, and cancelPendingUpdates removes any that are already queued.
     */
    @Override
    public void markFinished() {
        if (this.dirty && listener.stock != null && listener.stock.stockCode != null) {
            coreHost.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        }
        this.dirty = false;
        coreHost.getNetwork().unsubscribeFrom(100027, this);
        coreHost.getNetwork().unsubscribe(100027, this);

        if (listener.group != null) {
            if (rows != null)
                listener.group.rows = rows;
            listener.markRequestTime();
        }
        this.finished = true;
        this.cancelPendingUpdates();
    }

    /**
     * sendTextWithAck is called with false for the old stock before the index changes; dirty is
     * then cleared so reload does not call it again for the new stock.
     */
    void switchStock(int newIndex) {
        if (this.dirty && listener.stock != null && listener.stock.stockCode != null) {
            coreHost.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        }
        listener.stockIndex = newIndex;
        listener.stock = listener.stocks[newIndex];
        listener.reset();

        this.dirty = false;
        this.hideProgress();

        // Both branches reload; only listener.sortOrder differs, 0 when TradeUiHelper finds the
        // view code for this stock and -1 otherwise.
        if (TradeUiHelper.containsPopupMenuCode(listener.stock, coreHost, Integer.toString(viewId))) {
            listener.sortOrder = 0;
            this.reload();
        } else {
            listener.sortOrder = -1;
            this.reload();
        }
    }

    /**
     * Both the body and the top layout are emptied first, so calling this again does not duplicate
     * views.
     */
    public void buildLayout() {
        ProgressBarLayout progressLayout = (ProgressBarLayout) getContainer();
        if (progressLayout instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) progressLayout).getBorder().setBackgroundResource(FinanceViewIds.Drawable2.w_frame);
        }
        LinearLayout body = progressLayout.getBody();
        body.removeAllViews();

        ViewGroup topBarGroup = progressLayout.getTopLayout();
        topBarGroup.removeAllViews();

        // 上方標題與功能鍵
        if (style == 0) {
            // The stock up and down buttons are built only when there is more than one stock to
            // move between.
            if (listener.stocks != null && listener.stocks.length > 1) {
                UiStyleManager srcManager = UiStyleManager.getInstance();
                this.stockNavBar = new LinearLayout(getActivity());
                this.stockNavBar.setOrientation(LinearLayout.HORIZONTAL);

                this.upButton = new ImageButton(getActivity());
                srcManager.applyStyleBackground(this.pageId, "BTN UP", this.upButton);
                this.upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int newIndex;
                        int index = listener.stockIndex;
                        // Wraps around: with three stocks, pressing up at index 0 moves to index
                        // 2.
                        if (index > 0) {
                            newIndex = index - 1;
                        } else {
                            newIndex = listener.stocks.length - 1;
                        }
                        switchStock(newIndex);
                    }
                });

                this.downButton = new ImageButton(getActivity());
                srcManager.applyStyleBackground(this.pageId, "BTN DOWN", this.downButton);
                this.downButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int newIndex;
                        int index = listener.stockIndex;
                        // Wraps around: with three stocks, pressing down at index 2 moves to index
                        // 0.
                        if (index < listener.stocks.length - 1) {
                            newIndex = index + 1;
                        } else {
                            newIndex = 0;
                        }
                        switchStock(newIndex);
                    }
                });

                this.stockNavBar.addView(this.upButton);
                this.stockNavBar.addView(this.downButton);

                final TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                // The title follows the current mode; the numeric flag passed differs from the
                // single-stock branch below.
                topBar.setupTitleBarWithViewsAndFlags(
                        (isRealtime) ? languageManager.getString("RT_NOTE_TITLE") : languageManager.getString("TODAY_NOTE_TITLE"),
                        3, null, this.stockNavBar, this.pageId);

                topBarGroup.addView(topBar);
            } else {
                final TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithFlags(
                        (isRealtime) ? languageManager.getString("RT_NOTE_TITLE") : languageManager.getString("TODAY_NOTE_TITLE"),
                        1, this.pageId);

                topBarGroup.addView(topBar);
            }
        }

        // The stock title panel is added above the table only when arrowMode is 0; updateHandler
        // and dataHandler check it for null.
        if (this.arrowMode == 0) {
            this.tickPanel = new StockTitleView(getActivity(), this);
            this.tickPanel.setSTKItem(this.listener.stock);
            this.tickPanel.setMode(0);
            body.addView(this.tickPanel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    this.tickPanel.getPanelHeight()));
        }

        // setTitles needs tableView and columnCount from onActivityReady, and it resets the width
        // arrays before any row is laid out.
        this.setTitles(this.titles);

        // Without both market and product type an empty placeholder View takes the table's place,
        // with the same weighted params.
        if (listener.stock.marketType != null && listener.stock.productType != null) {
            body.addView(tableView, rowParams);
        } else {
            View emptyView = new View(getActivity());
            body.addView(emptyView, rowParams);
        }
    }

    /**
     * Fills up to pageRows cached row views from rows. pageChanged drops all cached row views so
     * they are inflated again; otherwise existing views are reused.
     */
    private void renderRows(String[][] rows, boolean pageChanged) {
        if (pageChanged) {
            this.rowCache.clear();
        }
        this.clearRowViews();

        int origRowCount = rows.length;
        // 把資料填入
        int rowCount = origRowCount;
        // rows can hold pageRows + 1 entries; the extra one is never drawn but is passed as the
        // next row to row pageRows - 1.
        if (origRowCount > pageRows) {
            rowCount = pageRows;
        }
        columnFormat.setTitles(new String[rowCount]);
        columnFormat.setTags(new String[rowCount]);
        for (int i = 0; i < rowCount; ++i) {
            ViewGroup row = this.rowCache.getRow(i);
            // Only odd rows get the panel background, which gives striped rows.
            if (i % 2 == 1) {
                row.setBackgroundColor(getActivity().getResources().getColor(FinanceViewIds.Colors.panel_bg));
            }
            // Each row is formatted with the row after it as its neighbour; the last available row
            // gets null. Example: 31 rows draw 30, and row 29 receives rows[30].
            if (i + 1 == origRowCount) {
                columnFormat.applyColumnsAt(row, rows[i], null, i);
            } else {
                columnFormat.applyColumnsAt(row, rows[i], rows[i + 1], i);
            }
            // layoutRow also adds this row's cells to rowViews, which clearRowViews above had cut
            // back to the header alone.
            layoutRow(i, row);
        }
    }

    /**
     * Returns true only while dirty is set and the view is not yet finished.
     */
    @Override
    public boolean isCancelled() {
        return this.dirty && !this.finished;
    }

    @Override
    public void onProgress(int total, int current) {
        // Only a total of 1 triggers a reload, which is posted to reloadHandler so the request is
        // made on that handler's thread.
        if (total == 1) {
            reloadHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onEvent(RequestPair obj) {
        RequestPacket object = obj.info;
        // what 0 means success and needs a non-null packet with errorFlag and status both 0; every
        // other case becomes -1 and carries the packet (possibly null) as obj.
        int msg = (object != null && object.errorFlag == 0 && object.status == 0) ? 0 : -1;
        dataHandler.sendMessage(dataHandler.obtainMessage(msg, object));
    }

    @Override
    public void onResponse(String stockid, byte[] data) {
        // Payloads for any other stock code are ignored.
        if (listener.stock != null && listener.stock.stockCode.equals(stockid)) {
            if (repainting || paused) {
                // While busy or paused only the latest payload is kept; an earlier parked one is
                // overwritten.
                this.pendingBytes = data;
            } else {
                if (pendingBytes == null) {
                    decodingBytes = data;
                } else {
                    // A parked payload is dropped when a newer one can be decoded at once.
                    pendingBytes = null;
                    decodingBytes = data;
                }
                // decodingBytes stays set when handleResponse returns false, and the what 1 step
                // of updateHandler skips replaying pendingBytes while it is set.
                if (coreHost.handleResponse(listener.stock, decodingBytes)) {
                    decodingBytes = null;
                    updateHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    private byte[] pendingBytes = null;
    private byte[] decodingBytes = null;
    private boolean paused = false;
    private boolean repainting = false;

    /**
     * Returns false so the scroll view still handles the touch. A normal drag sets paused on DOWN
     * or MOVE and clears it on UP; an UP with nothing paused sets paused and queues resumeHandler
     * to flip it after 3000 ms.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                paused = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                paused = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (paused) {
                    paused = false;
                } else {
                    paused = true;
                    resumeHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
            return false;
        }
    };

    /**
     * Flips paused on each delayed message instead of setting a fixed value.
     */
    private Handler resumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            paused = !paused;
        }
    };

    /**
     * Removes both queued message codes of updateHandler.
     */
    void cancelPendingUpdates() {
        updateHandler.removeMessages(0);
        updateHandler.removeMessages(1);
    }

    /**
     * Message 0 merges pushed ticks or refreshes views, then sends 1; message 1 decodes a parked
     * payload and, on success, sends 0 again, so parked data is worked off one payload per cycle.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Returns before setting repainting, so after markFinished the flag is left as it was.
            if (finished) {
                return;
            }
            // While repainting is set, onResponse parks incoming payloads in pendingBytes instead of
            // decoding them.
            repainting = true;

            if (msg.what == 0) {
                if (isRealtime && listener.stock.ticks != null) {
                    String newTicks[][] = listener.stock.ticks;
                    try {
                        int startIndex = -1;
                        // With no rows yet, every pushed tick is taken.
                        if (rows == null || rows.length < 1) {
                            rows = new String[][]{};
                            startIndex = newTicks.length;
                        } else {
                            // scan from the end for the first entry newer than the top row
                            int len = newTicks.length;
                            // Example: rows[0][4] is "1000" and field 4 of newTicks reads 1003,
                            // 1002, 1001, 1000, 999. The scan from the end first finds 1001 > 1000
                            // at i = 2, so startIndex is 3 and the three newer ticks go on top.
                            for (int i = len - 1; i >= 0; i--) {
                                // Ticks with an empty field 0 or field 3 are skipped, so they are
                                // never parsed or chosen.
                                if (newTicks[i][0].equals("") || newTicks[i][3].equals("")) {
                                    continue;
                                }

                                String addition[] = newTicks[i];
                                boolean regUpdTime = false;
                                if (isIndexType) {
                                    if (Long.parseLong(addition[6]) > Long.parseLong(rows[0][6])) {
                                        regUpdTime = true;
                                    }
                                } else {
                                    if (Integer.parseInt(addition[4]) > Integer.parseInt(rows[0][4])) {
                                        regUpdTime = true;
                                    }
                                }
                                if (regUpdTime) {
                                    startIndex = i + 1;
                                    break;
                                }
                            }
                        }

                        // When no newer tick is found, startIndex stays -1 and the table is left
                        // untouched.
                        if (startIndex != -1) {
                            rows = mergeRows(newTicks, rows, startIndex);
                            if (tickPanel != null) {
                                tickPanel.postInvalidate();
                                // Each refresh invalidates the title panel now and again 1500 ms
                                // later.
                                tickPanel.postInvalidateDelayed(1500);
                            }
                            if (rows.length > 0) {
                                // pageChanged false reuses the cached row views, so only their
                                // contents and widths change.
                                renderRows(rows, false);
                            }
                            tableView.postInvalidate();
                        }
                    } catch (Exception e) {
                        // A parse failure (a non-numeric field) is printed, and the table keeps
                        // its previous rows.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (tickPanel != null) {
                            tickPanel.postInvalidate();
                            tickPanel.postInvalidateDelayed(1500);
                        }
                        tableView.postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every message 0 is followed by a check for a parked payload.
                sendEmptyMessage(1);
            } else if (msg.what == 1) {
                // 如果太忙就不執行後面的指令
                if (pendingBytes == null || decodingBytes != null) {
                    repainting = false;
                    return;
                }

                // A copy of the parked payload is decoded; pendingBytes is cleared only when
                // handleResponse succeeds.
                decodingBytes = (byte[]) pendingBytes.clone();
                if (coreHost.handleResponse(listener.stock, decodingBytes)) {
                    pendingBytes = null;
                    decodingBytes = null;
                    sendEmptyMessage(0);
                }
            }
            repainting = false;
        }
    };

    /**
     * On error, a null packet shows the missing-callback text, a packet with a message re-requests
     * silently when isValid is true and otherwise shows the message, and a packet without a
     * message is only logged. On success the packet becomes listener.group, rows are rendered when
     * rowCount > 0, the page totals are set in history mode, and dirty is set with a
     * sendTextFlagged call.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (finished) return;
            if (msg.what < 0) {
                stopLoading();
                RequestPacket object = (RequestPacket) msg.obj;
                String errorString = "";
                if (object == null) {
                    errorString = languageManager.getString("NO_TELEGRAM_CALLBACK");
                    showProgressMessage(errorString);
                } else if (object.message != null) {
                    errorString = object.message;
                    if (object.isValid)       // invisible error message
                    {
                        requestTicks();
                    } else {
                        showProgressMessage(object.message);
                    }
                }
                DratetoLog.logDebug("NewTick2 callback error, " + errorString);
            } else {
                try {
                    listener.group = (RequestPacket) msg.obj;
                    if (tickPanel != null) {
                        tickPanel.setSTKItem(listener.stock);
                        tickPanel.setMode(0);
                        tickPanel.postInvalidate();
                        tickPanel.postInvalidateDelayed(1500);
                    }
                    // Data counts as ready only when rowCount is above 0.
                    if (listener.group.rowCount > 0) {
                        // An empty old array means the reply replaces the table entirely, capped
                        // at pageRows + 1.
                        rows = mergeRows(listener.group.rows, new String[0][0], listener.group.rows.length);
                        renderRows(rows, true);
                        listener.setBusy(true);
                    }
                    if (isRealtime) {
                        dirty = true;
                        coreHost.getNetwork().sendTextFlagged(TickTableView.this, listener.stock.stockCode, true);
                    } else {
                        lastRowCount = listener.group.count;
                        // retryCount from the packet is used as the total row count for paging.
                        setTotalCount(listener.group.retryCount);
                        dirty = true;
                        coreHost.getNetwork().sendTextFlagged(TickTableView.this, listener.stock.stockCode, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The loading state ends even when handling the reply threw.
                stopLoading();
            }
        }
    };

    /**
     * Runs on its handler's thread after onProgress: it hides the old progress, shows the loading
     * text and sends a new tick request.
     */
    private Handler reloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hideProgress();
                showLoading(languageManager.getString("DATA_LOAD"));
                requestTicks();
            }
        }
    };

    /**
     * Builds the table from the first startIndex entries of newRows followed by oldRows from its start,
     * capped at pageRows + 1 rows. startIndex must not exceed newRows.length. Example with pageRows
     * 30: startIndex 3 and 40 old rows give 43, cut to 31, so rows 0-2 come from newRows and rows
     * 3-30 from oldRows[0..27]. The row arrays are placed by reference.
     */
    private String[][] mergeRows(String newRows[][], String oldRows[][], int startIndex) {
        int i = 0;
        int j = 0;

        int totalLength = startIndex + oldRows.length;
        if (totalLength > pageRows + 1) {
            totalLength = pageRows + 1;
        }
        // Each inner array allocated here is replaced by a reference in the loop, so only the
        // outer length matters.
        String rows[][] = new String[totalLength][10];
        for (; i < totalLength; i++) {
            if (i < startIndex) {
                rows[i] = newRows[i];
            } else {
                rows[i] = oldRows[j];
                j++;
            }
        }
        return rows;
    }

    /**
     * Only nine title slots exist, so columnCount must not exceed 9, which the nine-title index
     * layout reaches. Slots past columnCount are hidden. Column 0's width comes from its layout
     * params and the others from their measured titles.
     */
    private void setTitles(String titles[]) {
        int[] titleResIds = {
                FinanceViewIds.Id.TextView_Title01,
                FinanceViewIds.Id.TextView_Title02,
                FinanceViewIds.Id.TextView_Title03,
                FinanceViewIds.Id.TextView_Title04,
                FinanceViewIds.Id.TextView_Title05,
                FinanceViewIds.Id.TextView_Title06,
                FinanceViewIds.Id.TextView_Title07,
                FinanceViewIds.Id.TextView_Title08,
                FinanceViewIds.Id.TextView_Title09
        };
        this.titleViews = new TextView[this.columnCount];
        for (int i = 0; i < titleResIds.length; ++i) {
            if (i < columnCount) {
                this.titleViews[i] = (TextView) tableView.findViewById(titleResIds[i]);
                this.titleViews[i].setText(titles[i]);
            } else {
                tableView.findViewById(titleResIds[i]).setVisibility(View.GONE);
            }
        }
        // Runs after titleViews is replaced, so rowViews[0] points at the new header cells.
        clearRowViews();

        minWidths = new int[this.columnCount];
        widths = new int[columnCount];
        for (int i = 0; i < this.columnCount; ++i) {
            if (i == 0) {
                minWidths[0] = this.titleViews[i].getLayoutParams().width;
                widths[0] = minWidths[0];
            } else {
                minWidths[i] = (int) textMeasurer.measureTextWidth(this.titleViews[i]);
                widths[i] = minWidths[i];
            }
        }
    }

    /**
     * Leaves only the header in rowViews; each layoutRow call adds one row after it.
     */
    private void clearRowViews() {
        this.rowViews.clear();
        this.rowViews.add(0, titleViews);
    }

    /**
     * Measures each cell and raises minWidths. The sign flag marks that some column needed more
     * than its current width. If nothing grew and the columns already fill the window, only this
     * row's short cells are widened. Otherwise widths are spread again over every row in rowViews,
     * and in Small mode the text is shrunk first.
     */
    private void layoutRow(int rowIndex, ViewGroup row) {
        TextView[] views = new TextView[this.columnCount];
        int marginWidth = 0, originWidth = 0, newWidth = 0;
        int sign = 0;
        for (int i = 0; i < this.columnCount; ++i) {
            views[i] = (TextView) row.getChildAt(i);
            // Column 0 keeps its layout size; the others take the size set by adjustTextSize once
            // it has run.
            if (textSize > 0 && i > 0) {
                views[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            int width = (int) textMeasurer.measureTextWidth(views[i]);
            if (i > 0 && width > minWidths[i]) {
                minWidths[i] = width;
            }
            if (width > widths[i]) {
                // widths takes minWidths here, which for columns above 0 has already been raised
                // to this width.
                widths[i] = minWidths[i];
                sign = 1;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views[i].getLayoutParams();
            marginWidth += layoutParams.leftMargin + layoutParams.rightMargin;
            originWidth += minWidths[i];
            newWidth += widths[i];
        }
        this.rowViews.add(views);

        int windowWidth = getBodyWidth();
        // Cells are widened only when narrower than their column width; column 0 is never changed.
        if (sign == 0 && windowWidth <= newWidth + marginWidth) {
            for (int i = 1; i < this.columnCount; ++i) {
                if (views[i].getWidth() < widths[i]) {
                    views[i].setWidth(widths[i]);
                }
            }
        } else {
            DratetoLog.logDebug("resetWidthByWindow row=" + rowIndex +
                    " windowWidth=" + windowWidth +
                    " widthSum=" + originWidth +
                    " extendSum=" + newWidth +
                    " marginSum=" + marginWidth);
            if (displayMode == DisplayMode.Small) {
                originWidth = adjustTextSize(views);
                DratetoLog.logDebug("adjustTextSize widthSum=" + originWidth);
            }
            distributeWidths(windowWidth, originWidth, marginWidth);
        }
    }

    /**
     * Switches every cell in rowViews, header included, to the small text size, then sets
     * minWidths for columns above 0 to the larger of the header and this row's measured text. It
     * returns the sum of all minimum widths, including column 0's fixed width.
     */
    private int adjustTextSize(TextView[] views) {
        textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.TICK_TEXT_SIZE_SMALL_EX);
        for (TextView[] columns : this.rowViews) {
            for (int k = 0; k < this.columnCount; ++k) {
                columns[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        int sum = 0;
        for (int k = 0; k < this.columnCount; ++k) {
            if (k > 0) {
                int titleWidth = (int) textMeasurer.measureTextWidth(this.titleViews[k]);
                int textWidth = (int) textMeasurer.measureTextWidth(views[k]);
                minWidths[k] = Math.max(titleWidth, textWidth);
            }
            sum += minWidths[k];
        }

        return sum;
    }

    /**
     * When the window is wider than the content plus margins, the spare pixels are split evenly
     * over columns 1 and up, and the integer remainder goes to the last column. Example: window
     * 1000, minimum sum 700, margins 43, six columns: each gets 51 more, the total becomes 955,
     * and the last column takes the remaining 2.
     */
    private void distributeWidths(int windowWidth, int originWidth, int marginWidth) {
        if (windowWidth > originWidth + marginWidth) {
            int adding = (windowWidth - originWidth - marginWidth) / (this.columnCount - 1);
            for (int i = 1; i < this.columnCount; ++i) {
                widths[i] = minWidths[i] + adding;
            }
            int total = 0;
            for (int i = 0; i < widths.length; ++i) {
                total += widths[i];
            }
            int remaining = windowWidth - total - marginWidth;
            if (remaining > 0) {
                widths[this.columnCount - 1] += remaining;
            }
        }

        // Runs even when nothing was spread, so every row picks up the current widths; column 0 is
        // left at its layout width.
        for (TextView[] columns : this.rowViews) {
            for (int k = 0; k < this.columnCount; ++k) {
                if (k > 0) {
                    columns[k].setWidth(widths[k]);
                }
            }
        }
    }

    /**
     * Inflates row views on demand into the list container and keeps them for reuse until clear;
     * cells past columnCount are hidden when a row is created.
     */
    private class RowCache {
        private LinearLayout container;
        private ArrayList<ViewGroup> rows;

        public RowCache(LinearLayout container) {
            this.container = container;
            this.rows = new ArrayList<ViewGroup>();
        }

        /**
         * Callers ask for indices in order from 0, so the index is at most the current size and
         * each miss appends exactly the requested row.
         */
        public ViewGroup getRow(int index) {
            if (index >= this.rows.size()) {
                int cellLayoutId = (displayMode == DisplayMode.Small) ? FinanceViewIds.Layout.tick_cell_v2_1 : FinanceViewIds.Layout.tick_cell_v2_2;
                TableRow row = (TableRow) inflateView(cellLayoutId);
                int childCount = row.getChildCount();
                for (int k = columnCount; k < childCount; ++k) {
                    row.getChildAt(k).setVisibility(View.GONE);
                }
                this.rows.add(row);
                this.container.addView(row);
            }
            return this.rows.get(index);
        }

        /**
         * Empties the container too, so the next getRow calls inflate fresh rows.
         */
        public void clear() {
            this.rows.clear();
            this.container.removeAllViews();
        }
    }

    /**
     * onDown returns true so the detector keeps receiving the events it needs to see a double tap,
     * which calls popTo(viewId).
     */
    private class TickGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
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
}
