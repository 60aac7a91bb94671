/*
 * Shows a stock's tick rows as a paged table, or as a live table that grows from pushed data, with
 * an optional inner/outer volume bar. onActivityReady picks a column format and header set from
 * the stock's product and market type, inflates the content view and wires the page controls.
 * refreshPage and requestTicks then send a request. onEvent passes the reply to requestHandler,
 * which builds the rows with mergeRows and draws them through fillRows, TickRowPool and the
 * column-measuring helpers. In immediate mode, onResponse feeds pushed payloads to pushHandler,
 * which prepends newer rows; isHandling, isTouching and pendingData hold updates back during
 * handling and scrolling. markFinished saves the rows into listener.group, and its finished flag
 * stops the handlers from acting on messages still queued.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableRow;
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
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds.Colors;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.helper.StockColumnFormat;
import com.drateto.finance.view.helper.StockColumnFormat.ColumnSpec;
import com.drateto.finance.view.helper.StockColumnFormat.ColumnType;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TopBar.OnTopClickListener;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.NumericWheelAdapter;

/**
 * Serves as the EventListener for request replies (onEvent), the ResponseCallback for pushed data
 * (onResponse, onProgress, isCancelled) and the click listener for the top bar.
 */
public class TickView2 extends MyView implements EventListener, ResponseCallback, OnTopClickListener {
    /**
     * The three formats have 6, 8 and 9 columns, matching indexHeaders, headers and detailHeaders. Their
     * lengths must stay within maxColumns.
     */
    private static final ColumnSpec[] indexColumnFormats = {new ColumnSpec(ColumnType.NORMAL, 0), new ColumnSpec(ColumnType.DATA, 3), new ColumnSpec(ColumnType.VOLUME, 4, 4, 5), new ColumnSpec(ColumnType.RATE, 3), new ColumnSpec(ColumnType.RATE_PERCENT, 3), new ColumnSpec(ColumnType.SUM, 4)};
    /**
     * Used for every stock that neither takes the detail format nor is a ZZ product in markets
     * 07/08/09; two branches of onActivityReady choose it.
     */
    private static final ColumnSpec[] tickColumnFormats = {new ColumnSpec(ColumnType.NORMAL, 0), new ColumnSpec(ColumnType.DATA, 1), new ColumnSpec(ColumnType.DATA, 2), new ColumnSpec(ColumnType.DATA, 3), new ColumnSpec(ColumnType.VOLUME, 4, 4, 5), new ColumnSpec(ColumnType.RATE, 3), new ColumnSpec(ColumnType.RATE_PERCENT, 3), new ColumnSpec(ColumnType.SUM, 4)};
    /**
     * Chosen only when isIndexFormat is true, and always paired with detailHeaders by
     * updateHeaders.
     */
    private static final ColumnSpec[] detailColumnFormats = {new ColumnSpec(ColumnType.NORMAL, 0), new ColumnSpec(ColumnType.RED, 1), new ColumnSpec(ColumnType.GREEN, 2), new ColumnSpec(ColumnType.RED, 3), new ColumnSpec(ColumnType.GREEN, 4), new ColumnSpec(ColumnType.YELLOW, 5), new ColumnSpec(ColumnType.MONEY, 6), new ColumnSpec(ColumnType.POINT, 7), new ColumnSpec(ColumnType.CHANGE, 8)};
    /**
     * Created only in createTopBar's Small display mode; pushHandler writes the stock's
     * hour:minute:second into it after each merge.
     */
    TextView headerTextView;
    protected ActionPopup panelHelper;
    protected TextView titleView;
    protected TopBar topBar;
    /**
     * Container width less 4 px per column, set by setHeaders; updateColumnWidth stretches columns
     * only when this exceeds the summed measured widths.
     */
    private int availableWidth;
    private Button btnNext;
    private Button btnPage;
    private Button btnPrev;
    private ScreenContext coreManager;
    private LinearLayout.LayoutParams params;
    /**
     * Sizes columnWeights, columnWidths, titleViews and every row array in columnViews, matching
     * the nine title and nine row TextView ids.
     */
    private int maxColumns = 9;
    private int columnCount = 0;
    private int columnPadding = 8;
    /**
     * Widest measured text, plus padding, seen per column since the last setHeaders; columnWidths
     * holds these values after scaling.
     */
    private int[] columnWeights = new int[this.maxColumns];
    private int[] columnWidths = new int[this.maxColumns];
    private View contentView;
    private StockColumnFormat formatter;
    private String[] headers;
    private String[] indexHeaders;
    private String[] detailHeaders;
    /**
     * True only when viewId is 100154; this selects pushed updates over paging and hides the page
     * bar.
     */
    private boolean isImmediate = false;
    protected List<String> keys = new ArrayList();
    /**
     * Zero-based index of the last page, derived from totalRows in setTotalRows.
     */
    private int maxPage = 0;
    /**
     * Rows per page. fillRows also draws at most this many rows, and mergeRows keeps at most one
     * more.
     */
    private int pageSize = 30;
    private WheelView pageWheel;
    /**
     * Newest pushed payload held back while a push is being handled or the user is touching; a
     * later payload overwrites it, so only the latest survives.
     */
    private byte[] pendingData = null;
    private PriceFormatter textMeasurer;
    private LinearLayout ticketListView;
    private InOutBar inOutBar;
    private int totalRows = 0;
    /**
     * Row count passed to buildTickRequest; updatePageControls sets it to -1 whenever the computed
     * count would exceed totalRows.
     */
    private int requestCount = -1;
    private int serverCount = -1;
    private boolean isTouching = false;

    /**
     * Header TextViews; clearColumns also puts them first in columnViews so the header is resized
     * with the rows.
     */
    private TextView[] titleViews = new TextView[this.maxColumns];
    private List<TextView[]> columnViews = new ArrayList();
    /**
     * Rows currently shown, with row 0 at the top; pushHandler compares pushed rows against field
     * 4, or field 6 in index format, of row 0.
     */
    private String[][] tickRows;
    private int currentPage = 0;
    private boolean isIndexFormat = false;
    /**
     * Message 0 merges pushed ticks and redraws; message 1 replays a deferred payload. Both are
     * ignored once finished is set.
     */
    private Handler pushHandler = new Handler() {
        public void handleMessage(Message m) {
            if (!TickView2.this.finished) {
                // While this is true, onResponse parks incoming data in pendingData instead of
                // handling it at once.
                TickView2.this.isHandling = true;
                if (m.what == 0) {
                    String[][] rv;
                    // Only immediate mode with ticks present merges rows; otherwise the title
                    // panel and content are simply redrawn.
                    if (TickView2.this.isImmediate && TickView2.this.listener.stock.ticks != null) {
                        rv = TickView2.this.listener.stock.ticks;
                        try {
                            // A count of -1 means no newer row was found, so the merge and redraw
                            // below are skipped.
                            int count = -1;
                            if (TickView2.this.tickRows == null || TickView2.this.tickRows.length < 1) {
                                // With nothing shown yet, an empty array takes every pushed row,
                                // since count becomes rv.length.
                                TickView2.this.tickRows = (String[][]) Array.newInstance(String.class, new int[]{0, 10});
                                count = rv.length;
                            } else {
                                // Pushed rows are scanned from the oldest; rows newer than the top displayed row are prepended
                                for (int i = rv.length - 1; i >= 0; i--) {
                                    // Rows whose column 0 or 3 is empty are skipped and never end
                                    // the scan.
                                    if (!((rv[i][0].equals("") || rv[i][3].equals("")) ? false : true)) {
                                        continue;
                                    } else if (!TickView2.this.isIndexFormat) {
                                        // Example: the top shown row has field 4 = 120 and the
                                        // pushed fields 4 run 121, 119, 118 at indexes 2, 3, 4.
                                        // Scanning from index 4 stops at index 2, so count = 3 and
                                        // rows 0..2 are prepended.
                                        if (Integer.parseInt(rv[i][4]) > Integer.parseInt(TickView2.this.tickRows[0][4])) {
                                            count = i + 1;
                                            break;
                                        }
                                    } else if (Long.parseLong(rv[i][6]) > Long.parseLong(TickView2.this.tickRows[0][6])) {
                                        count = i + 1;
                                        break;
                                    }
                                }
                            }
                            if (count != -1) {
                                // The first count pushed rows go on top of the old rows, and the
                                // total is capped at pageSize + 1.
                                TickView2.this.tickRows = TickView2.this.mergeRows(rv, TickView2.this.tickRows, count);
                                if (TickView2.this.tickPanel != null) {
                                    TickView2.this.tickPanel.postInvalidate();
                                    TickView2.this.tickPanel.postInvalidateDelayed(1500);
                                }
                                if (TickView2.this.tickRows.length > 0) {
                                    // clear=false keeps the pooled TableRows and refills them in
                                    // place.
                                    TickView2.this.fillRows(TickView2.this.tickRows, false);
                                }
                                TickView2.this.headerTextView.setText(TickView2.this.listener.stock.hour + ":" + TickView2.this.listener.stock.minute + ":" + TickView2.this.listener.stock.second);
                                TickView2.this.updateInOutBar();
                                TickView2.this.contentView.postInvalidate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (TickView2.this.tickPanel != null) {
                                TickView2.this.tickPanel.postInvalidate();
                                TickView2.this.tickPanel.postInvalidateDelayed(1500);
                            }
                            TickView2.this.contentView.postInvalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After each redraw, checks whether a payload arrived while this message was
                    // being handled.
                    sendEmptyMessage(1);
                } else if (m.what == 1 && TickView2.this.pendingData != null && TickView2.this.sentData == null) {
                    TickView2.this.sentData = (byte[]) TickView2.this.pendingData.clone();
                    if (TickView2.this.coreManager.handleResponse(TickView2.this.listener.stock, TickView2.this.sentData)) {
                        TickView2.this.pendingData = null;
                        TickView2.this.sentData = null;
                        // A successful replay loops back to message 0 to merge the rows it
                        // produced.
                        sendEmptyMessage(0);
                    }
                }
                TickView2.this.isHandling = false;
            }
        }
    };
    private StockTitleView tickPanel;
    private StringTable stringLoader;
    private byte[] sentData = null;
    TickRowPool rowPool;
    private boolean isHandling = false;

    // Holds back pushed updates while the user scrolls the table
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN (0) and ACTION_MOVE (2) both mark a touch in progress.
            if (event.getAction() == 0) {
                TickView2.this.isTouching = true;
            } else if (event.getAction() == 2) {
                TickView2.this.isTouching = true;
            } else if (event.getAction() == 1) {
                // On ACTION_UP (1), a marked touch is cleared at once. Otherwise the flag is set,
                // and delayHandler flips it 3000 ms later.
                if (TickView2.this.isTouching) {
                    TickView2.this.isTouching = false;
                } else {
                    TickView2.this.isTouching = true;
                    TickView2.this.delayHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
            // Returning false leaves the event to the HorizontalScrollView, so scrolling still
            // works.
            return false;
        }
    };

    /**
     * Inverts isTouching rather than clearing it, so the result depends on the state it finds
     * after the delay.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TickView2.this.isTouching = !TickView2.this.isTouching;
        }
    };

    /**
     * Driven by onProgress on the first progress step; it swaps the progress display for the
     * loading message and sends the tick request again.
     */
    private Handler requestHandle = new Handler() {
        public void handleMessage(Message m) {
            if (m.what == 0) {
                TickView2.this.hideProgress();
                TickView2.this.showLoading(TickView2.this.stringLoader.getString("DATA_LOAD"));
                TickView2.this.requestTicks();
            }
        }
    };

    /**
     * Receives onEvent's result on the handler's thread; a negative what marks a failed request.
     */
    private Handler requestHandler = new Handler() {
        public void handleMessage(Message m) {
            if (!TickView2.this.finished) {
                if (m.what < 0) {
                    DratetoLog.logDebug("NewTick2 callback error");
                    TickView2.this.stopLoading();
                    RequestPacket info = (RequestPacket) m.obj;
                    // A null packet shows a generic message; a packet with a null message shows
                    // none.
                    if (info == null) {
                        TickView2.this.showProgressMessage(TickView2.this.stringLoader.getString("NO_TELEGRAM_CALLBACK"));
                    } else if (info.message != null) {
                        TickView2.this.showProgressMessage(info.message);
                    }
                } else {
                    try {
                        // Keeps the reply in listener.group, where onPause can redraw from it and
                        // markFinished writes the shown rows back.
                        TickView2.this.listener.group = (RequestPacket) m.obj;
                        if (TickView2.this.tickPanel != null) {
                            TickView2.this.tickPanel.setSTKItem(TickView2.this.listener.stock);
                        }
                        // A positive rowCount replaces the table with the fresh rows, capped at
                        // pageSize + 1 by merging against an empty array.
                        if (TickView2.this.listener.group.rowCount > 0) {
                            TickView2.this.tickRows = TickView2.this.mergeRows(TickView2.this.listener.group.rows, (String[][]) Array.newInstance(String.class, new int[]{0, 0}), TickView2.this.listener.group.rows.length);
                            TickView2.this.fillRows(TickView2.this.tickRows, true);
                            TickView2.this.listener.setBusy(true);
                        }
                        // The in/out bar is updated only for a non-null, non-ZZ product type, the
                        // same rule initInOutBar follows.
                        if (!(TickView2.this.listener.stock.productType == null || TickView2.this.listener.stock.productType.equals("ZZ"))) {
                            TickView2.this.updateInOutBar();
                        }
                        // Both modes subscribe to pushes and set dirty, which makes reset and
                        // markFinished send sendTextWithAck and isCancelled return true until
                        // finished. Only paged mode takes serverCount and the row total from the
                        // reply.
                        if (TickView2.this.isImmediate) {
                            TickView2.this.dirty = true;
                            TickView2.this.coreManager.getNetwork().sendTextFlagged(TickView2.this, TickView2.this.listener.stock.stockCode, true);
                        } else {
                            TickView2.this.serverCount = TickView2.this.listener.group.count;
                            TickView2.this.setTotalRows(TickView2.this.listener.group.retryCount);
                            TickView2.this.dirty = true;
                            TickView2.this.coreManager.getNetwork().sendTextFlagged(TickView2.this, TickView2.this.listener.stock.stockCode, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TickView2.this.showProgressMessage(TickView2.this.stringLoader.getString("GET_DATA_ERROR"));
                    }
                    // Runs after the catch too, so the loading indicator is always stopped once a
                    // reply arrives.
                    TickView2.this.stopLoading();
                }
            }
        }
    };

    /**
     * Grows lazily and keeps rows until clear, so later fills reuse existing TableRows; rows past
     * the current fill stay in the container.
     */
    class TickRowPool {
        private LinearLayout container;
        private ArrayList<View> rows;

        public TickRowPool(LinearLayout container) {
            this.container = container;
            this.rows = new ArrayList();
        }

        /**
         * fillRows asks for indexes in order from 0, so each call adds at most one new row.
         */
        public View getRow(int index) {
            if (index >= this.rows.size()) {
                TableRow row = (TableRow) TickView2.this.inflateView(Layout.tick_cell);
                this.rows.add(row);
                this.container.addView(row);
            }
            return (View) this.rows.get(index);
        }

        public void clear() {
            this.rows.clear();
            this.container.removeAllViews();
        }
    }

    /**
     * Only stores collaborators; onActivityReady, which uses listener and viewId, does the setup.
     */
    public TickView2(ScreenContext coreManager) {
        this.coreManager = coreManager;
        this.textMeasurer = PriceFormatter.getInstance();
        this.stringLoader = StringTable.getInstance();
    }

    /**
     * Called by the mode buttons after they change viewId. It releases a live subscription, resets
     * the listener and stores viewId as selectedIndex so onActivityReady keeps it. onActivityReady
     * must run before onLayoutChanged, because setHeaders reads the newly inflated contentView;
     * onPause then loads data.
     */
    void reset() {
        this.requestCount = -1;
        this.currentPage = 0;
        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.coreManager.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
        }
        this.listener.reset();
        this.listener.selectedIndex = this.viewId;
        onActivityReady();
        onLayoutChanged(-1, -1);
        onPause();
    }

    /**
     * Falls back to the DRATETO route when there is no stock.
     */
    private INetworkHandle.RouteType getRouteType() {
        if (this.listener.stock != null) {
            return this.coreManager.getNetwork().parseRouteType(this.listener.stock.stockCode);
        }
        return INetworkHandle.RouteType.DRATETO;
    }

    @Override
    public void onActivityReady() {
        try {
            // Header lengths 6, 8 and 9 must match the indexColumnFormats, tickColumnFormats and
            // detailColumnFormats lengths.
            this.indexHeaders = new String[]{this.stringLoader.getString("STKITEM_DATE"), this.stringLoader.getString("STKITEM_DEAL"), this.stringLoader.getString("STKITEM_STARTDAY"), this.stringLoader.getString("STKITEM_UPDNPRICE"), this.stringLoader.getString("STKITEM_RANGE"), this.stringLoader.getString("STKITEM_VOLUM")};
            this.headers = new String[]{this.stringLoader.getString("STKITEM_DATE"), this.stringLoader.getString("STKITEM_BUY"), this.stringLoader.getString("STKITEM_SELL"), this.stringLoader.getString("STKITEM_DEAL"), this.stringLoader.getString("STKITEM_STARTDAY"), this.stringLoader.getString("STKITEM_UPDNPRICE"), this.stringLoader.getString("STKITEM_RANGE"), this.stringLoader.getString("STKITEM_VOLUM")};
            this.detailHeaders = new String[]{this.stringLoader.getString("STKITEM_DATE"), this.stringLoader.getString("UP_STOCK_COUNT"), this.stringLoader.getString("DN_STOCK_COUNT"), this.stringLoader.getString("UP_STOP_COUNT"), this.stringLoader.getString("DN_STOP_COUNT"), this.stringLoader.getString("MID_STOCK_COUNT"), this.stringLoader.getString("TOTAL_DEAL_MONEY"), this.stringLoader.getString("INDEX_PRICE"), this.stringLoader.getString("STKITEM_UPDNPRICE")};
            // MATCH_PARENT width and WRAP_CONTENT height with weight 1, so the content takes the
            // space left in the body.
            this.params = new LinearLayout.LayoutParams(-1, -2);
            this.params.weight = 1.0f;
            // Index products outside markets 07/08/09/46/47/48 use the 9-column detail format. The
            // same test picks GETETICK in requestTicks and detailHeaders in updateHeaders, so the three
            // must change together.
            if (this.listener.stock.productType.equals("ZZ") && !this.listener.stock.marketType.equals("07") && !this.listener.stock.marketType.equals("08") && !this.listener.stock.marketType.equals("09") && !this.listener.stock.marketType.equals("46") && !this.listener.stock.marketType.equals("47") && !this.listener.stock.marketType.equals("48")) {
                this.isIndexFormat = true;
                this.formatter = new StockColumnFormat(detailColumnFormats, this.listener.stock);
            } else if (!this.listener.stock.marketType.equals("07") && !this.listener.stock.marketType.equals("08") && !this.listener.stock.marketType.equals("09")) {
                this.formatter = new StockColumnFormat(tickColumnFormats, this.listener.stock);
            } else if (this.listener.stock.productType.equals("ZZ")) {
                this.formatter = new StockColumnFormat(indexColumnFormats, this.listener.stock);
            } else {
                this.formatter = new StockColumnFormat(tickColumnFormats, this.listener.stock);
            }
            this.contentView = LayoutInflater.from(getActivity()).inflate(Layout.combined_tick, null);
            ((HorizontalScrollView) this.contentView.findViewById(Id.HV)).setOnTouchListener(onTouchListener);
            this.ticketListView = (LinearLayout) this.contentView.findViewById(Id.ticket_list_view);
            this.rowPool = new TickRowPool(this.ticketListView);
            // A positive selectedIndex restores the viewId chosen before a reset.
            if (this.listener.selectedIndex > 0) {
                this.viewId = this.listener.selectedIndex;
            }
            this.isImmediate = this.viewId == 100154;
            initPageControls();
            this.dirty = false;
            // Immediate mode registers for pushes by viewId as both a ResponseCallback and an
            // EventListener.
            if (this.isImmediate) {
                this.coreManager.getNetwork().sendRequestTo(this.viewId, (ResponseCallback) this);
                this.coreManager.getNetwork().sendRequest(this.viewId, (EventListener) this);
            }
            // Before any reply, maxPage and totalRows are 0, so requestCount becomes (0 - 0 + 1) *
            // 30 = 30 > 0 and is sent as -1.
            refreshPage();
            if (!(this.listener.stock.productType == null || this.listener.stock.productType.equals("ZZ"))) {
                initInOutBar();
            }
        } catch (Exception e) {
            DratetoLog.logDebug("NewTick2 init fail", e);
        }
    }

    /**
     * The two mode buttons set viewId and rebuild through reset; the button for the current mode
     * is disabled. A wheel dialog and the previous/next buttons move between pages.
     */
    private void initPageControls() {
        Button btnRt = (Button) this.contentView.findViewById(Id.btn_rt);
        btnRt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TickView2.this.viewId = 100027;
                TickView2.this.reset();
            }
        });
        Button btnToday = (Button) this.contentView.findViewById(Id.btn_today);
        btnToday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TickView2.this.viewId = 100028;
                TickView2.this.reset();
            }
        });
        LinearLayout page = (LinearLayout) this.contentView.findViewById(Id.ButtomBar);
        if (this.isImmediate) {
            btnRt.setEnabled(false);
            btnToday.setEnabled(true);
            // The page bar is GONE (8) in immediate mode and VISIBLE (0) otherwise.
            page.setVisibility(8);
        } else {
            btnRt.setEnabled(true);
            btnToday.setEnabled(false);
            page.setVisibility(0);
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(Layout.tick_wheel_dialog);
        dialog.setTitle("選擇頁數");
        this.pageWheel = (WheelView) dialog.findViewById(Id.wheel1);
        ((Button) dialog.findViewById(Id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The wheel adapter counts from 1 to maxPage + 1, so the zero-based item index
                // equals the page number.
                TickView2.this.currentPage = TickView2.this.pageWheel.getCurrentItem();
                TickView2.this.refreshPage();
                dialog.dismiss();
            }
        });
        this.pageWheel.addClickingListener(new OnWheelClickListener() {
            public void onItemClicked(WheelView wheel, int value) {
                wheel.setCurrentItem(value);
            }
        });
        this.btnPage = (Button) this.contentView.findViewById(Id.btn_page);
        this.btnPrev = (Button) this.contentView.findViewById(Id.btn_prev);
        this.btnNext = (Button) this.contentView.findViewById(Id.btn_next);
        if (this.currentPage == 0) {
            this.btnPrev.setEnabled(false);
        }
        this.btnPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.show();
            }
        });
        this.btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TickView2.this.currentPage > 0) {
                    TickView2.this.currentPage = TickView2.this.currentPage - 1;
                    TickView2.this.refreshPage();
                }
            }
        });
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TickView2.this.currentPage < TickView2.this.maxPage) {
                    TickView2.this.currentPage = TickView2.this.currentPage + 1;
                    TickView2.this.refreshPage();
                }
            }
        });
    }

    /**
     * Stores the page and page count in the listener so that onPause can restore them when it
     * redraws from cached data.
     */
    public void refreshPage() {
        updatePageControls();
        this.listener.pageNo = this.currentPage;
        this.listener.pageNum = this.maxPage;
        showLoading(this.stringLoader.getString("DATA_LOAD"));
        requestTicks();
    }

    public void updatePageControls() {
        // Example: totalRows 95 gives maxPage 3. Page 1 asks for (3 - 1 + 1) * 30 = 90 rows, which
        // is kept; page 0 computes 120 > 95 and sends -1.
        this.requestCount = (this.maxPage - this.currentPage + 1) * this.pageSize;
        if (this.requestCount > this.totalRows) {
            this.requestCount = -1;
        }
        if (this.currentPage == 0) {
            this.btnPrev.setEnabled(false);
        } else {
            this.btnPrev.setEnabled(true);
        }
        if (this.currentPage == this.maxPage) {
            this.btnNext.setEnabled(false);
        } else {
            this.btnNext.setEnabled(true);
        }
        // Pages are shown one-based, so page 0 of maxPage 3 reads "1 / 4".
        this.btnPage.setText((this.currentPage + 1) + " / " + (this.maxPage + 1));
        this.pageWheel.setCurrentItem(this.currentPage);
    }

    private void setTotalRows(int rows) {
        this.totalRows = rows;
        // Example: 60 rows give (59) / 30 = 1, so two pages; 0 rows give -1 / 30 = 0 under Java's
        // truncating division, so one page.
        this.maxPage = (rows - 1) / this.pageSize;
        updatePageControls();
        this.pageWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, this.maxPage + 1));
    }

    @Override
    public void onLayoutChanged(int fullWidth, int fullHeight) {
        try {
            updateHeaders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rebuildLayout();
    }

    @Override
    public void onPause() {
        // When isRequestTimedOut returns true, the cached listener.group is redrawn without a
        // network request; otherwise a fresh request is sent.
        if (this.listener.isRequestTimedOut()) {
            try {
                if (this.listener.group.rowCount > 0) {
                    this.tickRows = mergeRows(this.listener.group.rows, (String[][]) Array.newInstance(String.class, new int[]{0, 0}), this.listener.group.rows.length);
                    fillRows(this.tickRows, true);
                }
                if (!(this.listener.stock.productType == null || this.listener.stock.productType.equals("ZZ"))) {
                    updateInOutBar();
                }
                if (this.isImmediate) {
                    this.dirty = true;
                    this.coreManager.getNetwork().sendTextFlagged(this, this.listener.stock.stockCode, true);
                    return;
                }
                this.serverCount = this.listener.group.count;
                // Restores the page position saved by refreshPage before setTotalRows recomputes
                // maxPage from retryCount.
                this.currentPage = this.listener.pageNo;
                this.maxPage = this.listener.pageNum;
                setTotalRows(this.listener.group.retryCount);
                this.dirty = true;
                this.coreManager.getNetwork().sendTextFlagged(this, this.listener.stock.stockCode, true);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        showLoading(this.stringLoader.getString("DATA_LOAD"));
        requestTicks();
    }

    private void requestTicks() {
        // Mirrors the format test in onActivityReady, but also falls back to GETTICK when the
        // product or market type is null.
        String command = (this.listener.stock.productType == null || this.listener.stock.marketType == null || !this.listener.stock.productType.equals("ZZ") || this.listener.stock.marketType.equals("07") || this.listener.stock.marketType.equals("08") || this.listener.stock.marketType.equals("09") || this.listener.stock.marketType.equals("46") || this.listener.stock.marketType.equals("47") || this.listener.stock.marketType.equals("48")) ? "GETTICK" : "GETETICK";
        // The request carries requestCount and pageSize; its reply comes back through onEvent.
        String request = RequestBuilder.getInstance().buildTickRequest(command, this.listener.stock.marketType, this.listener.stock.stockCode, this.requestCount, this.pageSize);
        this.coreManager.getNetwork().connectRoute(this, new AuthResult(this.listener.stock), request, "STK", 100000, 1, getRouteType());
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key is handled as top-bar id 400002 and consumed.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int id) {
        // Ids 400009 and 400002 both cancel the pending request.
        if (id == 400009 || id == 400002) {
            cancelPending();
        }
    }

    @Override
    public void markFinished() {
        // A live push subscription is released before the unsubscribes below.
        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.coreManager.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
        }
        this.dirty = false;
        // Unsubscribes id 100027 through both interfaces, whatever the current viewId is.
        this.coreManager.getNetwork().unsubscribeFrom(100027, (ResponseCallback) this);
        this.coreManager.getNetwork().unsubscribe(100027, (EventListener) this);
        if (this.listener.group != null) {
            // Writes the shown rows and the request time back to the listener so a later onPause
            // can redraw without a request.
            if (this.tickRows != null) {
                this.listener.group.rows = this.tickRows;
            }
            this.listener.markRequestTime();
        }
        // Must precede clearing the queue: any message already being handled then also sees
        // finished and does nothing.
        this.finished = true;
        removePendingMessages();
    }

    public void rebuildLayout() {
        // Clears body and top, recreates the top bar, adds a StockTitleView only when arrowMode is
        // 0, then adds the table, or an empty placeholder when the market or product type is null.
        ProgressBarLayout parent = (ProgressBarLayout) getContainer();
        if (parent instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) parent).getBorder().setBackgroundResource(Drawable2.w_frame);
        }
        LinearLayout body = parent.getBody();
        body.removeAllViews();
        ViewGroup top = parent.getTopLayout();
        top.removeAllViews();
        this.topBar = createTopBar(top);
        if (this.arrowMode == 0) {
            this.tickPanel = new StockTitleView(getActivity(), this);
            this.tickPanel.setSTKItem(this.listener.stock);
            this.tickPanel.setMode(0);
            body.addView(this.tickPanel, new LinearLayout.LayoutParams(-1, this.tickPanel.getPanelHeight()));
        }
        if (this.listener.stock.marketType == null || this.listener.stock.productType == null) {
            body.addView(new View(getActivity()), this.params);
        } else {
            body.addView(this.contentView, this.params);
        }
    }

    private void updateHeaders() {
        // Uses the same tests as the formatter choice in onActivityReady, so the header count
        // matches the number of ColumnSpecs.
        if (this.isIndexFormat) {
            setHeaders(this.detailHeaders);
        } else if ((this.listener.stock.marketType.equals("07") || this.listener.stock.marketType.equals("08") || this.listener.stock.marketType.equals("09")) && this.listener.stock.productType.equals("ZZ")) {
            setHeaders(this.indexHeaders);
        } else {
            setHeaders(this.headers);
        }
    }

    private void fillRows(String[][] rows, boolean clear) {
        if (clear) {
            this.rowPool.clear();
        }
        clearColumns();
        int n = rows.length;
        // mergeRows keeps pageSize + 1 rows, so the last drawn row still has a following row to
        // pass to applyColumns. With 31 rows, row 29 gets rows[30]; with 10 rows, row 9 gets null.
        if (n > this.pageSize) {
            n = this.pageSize;
        }
        for (int i = 0; i < n; i++) {
            ViewGroup v = (ViewGroup) this.rowPool.getRow(i);
            // Only odd rows are recoloured; a reused row keeps whatever background it had before.
            if (i % 2 == 1) {
                v.setBackgroundColor(getActivity().getResources().getColor(Colors.panel_bg));
            }
            if (i + 1 == rows.length) {
                this.formatter.applyColumns(v, rows[i], null);
            } else {
                this.formatter.applyColumns(v, rows[i], rows[i + 1]);
            }
            addColumnRow(v);
        }
    }

    @Override
    public void onEvent(RequestPair pair) {
        RequestPacket r = pair.info;
        int ret = -1;
        // ret stays -1 unless a packet exists with errorFlag and status both 0; the message moves
        // the result onto requestHandler's thread.
        if (!(r == null || r.errorFlag != 0 || r.status != 0)) {
            ret = 0;
        }
        this.requestHandler.sendMessage(this.requestHandler.obtainMessage(ret, r));
    }

    @Override
    public boolean isCancelled() {
        // True from the first reply that subscribes to pushes until markFinished.
        return this.dirty && !this.finished;
    }

    @Override
    public void onProgress(int count, int total) {
        // Only the first progress step triggers requestHandle; later steps are ignored.
        if (count == 1) {
            this.requestHandle.sendEmptyMessage(0);
        }
    }

    @Override
    public void onResponse(String productId, byte[] data) {
        // Payloads for other stock codes are ignored.
        if (this.listener.stock != null && this.listener.stock.stockCode.equals(productId)) {
            // While a push is being handled or the user is touching, the payload is parked;
            // pushHandler message 1 replays it later.
            if (this.isHandling || this.isTouching) {
                this.pendingData = data;
                return;
            }
            // A direct payload supersedes any parked one, which is dropped.
            if (this.pendingData == null) {
                this.sentData = data;
            } else {
                this.pendingData = null;
                this.sentData = data;
            }
            // handleResponse updates listener.stock from the bytes; on success, pushHandler merges
            // the resulting ticks.
            if (this.coreManager.handleResponse(this.listener.stock, this.sentData)) {
                this.sentData = null;
                this.pushHandler.sendEmptyMessage(0);
            }
        }
    }

    void removePendingMessages() {
        this.pushHandler.removeMessages(0);
        this.pushHandler.removeMessages(1);
    }

    private String[][] mergeRows(String[][] newRows, String[][] oldRows, int splitRow) {
        int j = 0;
        // Example: 3 new rows and 30 old give 33, capped to 31; rows 0..2 come from newRows and
        // rows 3..30 from oldRows[0..27].
        int count = splitRow + oldRows.length;
        if (count > this.pageSize + 1) {
            count = this.pageSize + 1;
        }
        // The 10-wide inner arrays are replaced below by references to the source rows.
        String[][] rows = (String[][]) Array.newInstance(String.class, new int[]{count, 10});
        for (int i = 0; i < count; i++) {
            if (i < splitRow) {
                rows[i] = newRows[i];
            } else {
                rows[i] = oldRows[j];
                j++;
            }
        }
        return rows;
    }

    /**
     * Resets all widths, rebinds the nine title views, starts columnViews with only the header,
     * then measures each header. Titles past columnCount keep their old text.
     */
    private void setHeaders(String[] column) {
        this.columnCount = column.length;
        // Example: a 720 px container with 8 columns leaves 720 - 32 = 688 px.
        this.availableWidth = getContainerWidth() - (this.columnCount * 4);
        for (int i = 0; i < this.maxColumns; i++) {
            this.columnWeights[i] = 0;
            this.columnWidths[i] = 0;
        }
        this.titleViews[0] = (TextView) this.contentView.findViewById(Id.TextView_Title01);
        this.titleViews[1] = (TextView) this.contentView.findViewById(Id.TextView_Title02);
        this.titleViews[2] = (TextView) this.contentView.findViewById(Id.TextView_Title03);
        this.titleViews[3] = (TextView) this.contentView.findViewById(Id.TextView_Title04);
        this.titleViews[4] = (TextView) this.contentView.findViewById(Id.TextView_Title05);
        this.titleViews[5] = (TextView) this.contentView.findViewById(Id.TextView_Title06);
        this.titleViews[6] = (TextView) this.contentView.findViewById(Id.TextView_Title07);
        this.titleViews[7] = (TextView) this.contentView.findViewById(Id.TextView_Title08);
        this.titleViews[8] = (TextView) this.contentView.findViewById(Id.TextView_Title09);
        clearColumns();
        for (int i = 0; i < this.columnCount; i++) {
            this.titleViews[i].setText(column[i]);
            measureColumn(i, this.titleViews[i]);
        }
    }

    private void clearColumns() {
        this.columnViews.clear();
        this.columnViews.add(0, this.titleViews);
    }

    /**
     * Each drawn row's nine cells join columnViews so later width changes reach them; only the
     * first columnCount cells are measured.
     */
    private void addColumnRow(View v) {
        TextView[] row = new TextView[this.maxColumns];
        row[0] = (TextView) v.findViewById(Id.TV_ROW1);
        row[1] = (TextView) v.findViewById(Id.TV_ROW2);
        row[2] = (TextView) v.findViewById(Id.TV_ROW3);
        row[3] = (TextView) v.findViewById(Id.TV_ROW4);
        row[4] = (TextView) v.findViewById(Id.TV_ROW5);
        row[5] = (TextView) v.findViewById(Id.TV_ROW6);
        row[6] = (TextView) v.findViewById(Id.TV_ROW7);
        row[7] = (TextView) v.findViewById(Id.TV_ROW8);
        row[8] = (TextView) v.findViewById(Id.TV_ROW9);
        this.columnViews.add(row);
        for (int i = 0; i < this.columnCount; i++) {
            measureColumn(i, row[i]);
        }
    }

    private void measureColumn(int index, TextView tv) {
        String s = tv.getText().toString();
        // Text is measured at the size from getDimensionPx(6), then columnPadding is added.
        int textWidth = ((int) this.textMeasurer.measureTextWidth(s, getDimensionPx(6))) + this.columnPadding;
        int settedWidth = tv.getWidth();
        // A wider text grows the column. Otherwise, a cell narrower than its column is widened, so
        // widths only grow until setHeaders.
        if (textWidth > this.columnWidths[index]) {
            updateColumnWidth(index, textWidth);
        } else if (settedWidth < this.columnWidths[index]) {
            tv.setWidth(this.columnWidths[index]);
        }
    }

    // Stretches the column widths proportionally to fill the available width
    private void updateColumnWidth(int col, int newValue) {
        // Example: with 688 px available and weights summing to 400, the ratio is 1.72 and a
        // weight of 50 becomes 86. When the sum reaches the available width, the ratio stays 1 and
        // the table scrolls horizontally. Weights past columnCount are 0 after setHeaders.
        this.columnWeights[col] = newValue;
        int sum = 0;
        for (int v : this.columnWeights) {
            sum += v;
        }
        float ratio = 1.0f;
        if (this.availableWidth > sum) {
            ratio = ((float) this.availableWidth) / ((float) sum);
        }
        for (int i = 0; i < this.columnCount; i++) {
            this.columnWidths[i] = Math.round(((float) this.columnWeights[i]) * ratio);
        }
        // Every row registered so far, including the header, is resized.
        for (TextView[] tvs : this.columnViews) {
            for (int i = 0; i < this.columnCount; i++) {
                tvs[i].setWidth(this.columnWidths[i]);
            }
        }
    }

    protected TopBar createTopBar(ViewGroup parent) {
        TopBar bar = null;
        ProgressBarLayout parentView = (ProgressBarLayout) getContainer();
        if (parentView instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) parentView).getBorder().setBackgroundColor(0);
        }
        // Only Small display mode builds a bar; in other modes null is returned and nothing is
        // added.
        if (this.displayMode == DisplayMode.Small) {
            this.panelHelper = MenuFactory.createMenu(this);
            parent.removeAllViews();
            bar = new TopBar(getActivity());
            bar.setOnTopClickListener(this);
            String header = this.listener.stock.hour + ":" + this.listener.stock.minute + ":" + this.listener.stock.second;
            LinearLayout leftLayout = new LinearLayout(getActivity());
            leftLayout.setOrientation(0);
            LinearLayout centerLayout = new LinearLayout(getActivity());
            centerLayout.setOrientation(0);
            LinearLayout rightLayout = new LinearLayout(getActivity());
            rightLayout.setOrientation(0);
            this.headerTextView = new TextView(getActivity());
            this.headerTextView.setTextSize(18.0f);
            MenuFactory.addTopBarButtons(this, this.titleView, this.panelHelper, "分時明細 ▼", this.headerTextView, null, header, leftLayout, centerLayout, rightLayout);
            bar.setupEmptyTitleBar(3, leftLayout, centerLayout, rightLayout, this.pageId);
        }
        if (bar != null) {
            parent.addView(bar);
        }
        return bar;
    }

    /**
     * The bar starts with both colours 0 until updateInOutBar has data.
     */
    private void initInOutBar() {
        this.inOutBar = (InOutBar) this.contentView.findViewById(Id.view_inoutbar);
        if (this.inOutBar != null) {
            ((TextView) this.contentView.findViewById(Id.TV_TITLE)).setText(this.stringLoader.getString("IN_OUT_RATE"));
            this.inOutBar.setColors(0, 0);
        }
    }

    private void updateInOutBar() {
        StockData s = this.listener.stock;
        // The frame is hidden whenever the inner volume (totalSellVolume) is missing or "0".
        if (s.totalSellVolume == null || s.totalSellVolume.equals("0")) {
            this.contentView.findViewById(Id.framelayout_inoutbar).setVisibility(8);
        } else {
            this.contentView.findViewById(Id.framelayout_inoutbar).setVisibility(0);
        }
        // POW00, OTC00 and ZZ products keep whatever labels and bar they had.
        if (!s.stockCode.equals("POW00") && !s.stockCode.equals("OTC00") && !s.productType.equals("ZZ")) {
            // Labels are blanked and the bar is set to 1 when both volumes are missing or "0", or
            // when iopv is null.
            if ((s.totalSellVolume == null || s.totalSellVolume.equals("0")) && (s.totalVolume == null || s.totalVolume.equals("0")) || s.iopv == null) {
                ((TextView) this.contentView.findViewById(Id.TV_IN)).setText("");
                ((TextView) this.contentView.findViewById(Id.TV_OUT)).setText("");
                this.inOutBar.setColors(0, 0);
                this.inOutBar.setData(1.0f);
                return;
            }
            // With an inner volume of 300 and an outer (iopv) of 100 the total is 400, so in shows 75%, out shows 25%
            // and the bar gets 0.75. Out is 100 minus the rounded in value, so the two always add
            // to 100.
            float totalTrade = Float.parseFloat(s.totalSellVolume) + Float.parseFloat(s.iopv);
            int bid = Math.round((Float.parseFloat(s.totalSellVolume) / totalTrade) * 100.0f);
            ((TextView) this.contentView.findViewById(Id.TV_IN)).setText(bid + "%");
            ((TextView) this.contentView.findViewById(Id.TV_OUT)).setText((100 - bid) + "%");
            this.inOutBar.setColors(-16755947, -1769472);
            this.inOutBar.setData(Float.parseFloat(s.totalSellVolume) / totalTrade);
        }
    }
}
