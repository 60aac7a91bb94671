/*
 * Shows a ranked table of quotes: the first quote of the response supplies the total turnover, and
 * each later quote becomes a row with its change, its turnover in units of 1e8 and its share of
 * that total. onActivityReady sends the request and subscribes; the reply reaches dataHandler
 * through onEvent, which builds RowData, adds rank labels, measures columns and sorts, then
 * uiHandler builds the layout, subscribes to live quotes and starts a polling thread. onResponse
 * parses live updates into the shared quote array and raises quotesChanged, which the polling
 * thread turns into recomputed rows, a re-sort and a redraw on the UI thread. The rows and
 * columnWidths arrays are shared by reference with two RankBarView instances, a fixed left one for
 * names and a horizontally scrolled right one for the other columns. markFinished stops the thread
 * and drops the subscriptions.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.ViewFactory;
import com.drateto.finance.widget.QuoteRowBuilder;
import com.drateto.finance.widget.TopBar;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Implements three callbacks: EventListener delivers the initial list through onEvent,
 * ResponseCallback delivers live quote updates through onResponse, and TopBar clicks and the key
 * handler both end in onTopClick.
 */
public class MarketRankView extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {
    /**
     * Message codes for uiHandler: MSG_REFRESH builds the layout once data is ready, MSG_REDRAW
     * invalidates both bar views, and MSG_UPDATE_TITLE flashes the info panel.
     */
    private static int MSG_REFRESH = 0;
    private static int MSG_REDRAW = 1;
    private static int MSG_UPDATE_TITLE = 2;
    /**
     * Set by onResponse for any quote after the first and cleared by MSG_REDRAW; the polling
     * thread only recomputes while it is set.
     */
    private boolean quotesChanged;
    private QuoteRowBuilder infoPanel;
    /**
     * Keeps the polling thread's loop alive; set in MSG_REFRESH and cleared by markFinished.
     */
    private boolean running;
    private String stockCode;
    private String titleText;
    private String[] headers;
    /**
     * Number of rows drawn and measured; rows is allocated with this length, and each bar view
     * gets its own copy through setCount.
     */
    private int rowCount;
    /**
     * One entry per quote after the first. The same array object goes to both bar views and is
     * sorted in place, so a re-sort shows on the next draw without calling setRows again.
     */
    private RowData[] rows;
    private int textSize;
    /**
     * Width of the digit 9 at textSize, used as the padding unit on both sides of every column in
     * the header cells and in the bar views alike.
     */
    private int charWidth;
    /**
     * Content widths of the six columns: 0 name, 1 change, 2 change bar, 3 turnover, 4 share, 5
     * share bar. Shared by reference with both bar views and read by addColumn, so
     * computeColumnWidths must fill it before buildLayout.
     */
    private int[] columnWidths;
    private AppConfig settings;
    private StringTable strings;
    private PriceFormatter textMeasurer;
    /**
     * Turns the initial response into rows. The order of steps matters: updateRankLabels leaves
     * the rows sorted by share, so the user's sort has to be applied after it.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            RequestPacket response = (RequestPacket)msg.obj;
            // An error flag or a nonzero status passes the server message to openPageById and
            // leaves the view as it is.
            if (response.errorFlag != 0 || response.status != 0) {
                MarketRankView.this.openPageById(9, response.message);
            } else if (response.rowCount > 0) {
                // The quote array is kept on the listener, so onResponse, the polling thread and
                // markFinished all work on the same quote objects.
                MarketRankView.this.listener.stocks = response.itemArray;
                double totalMoneyDouble = Double.parseDouble(MarketRankView.this.listener.stocks[0].tradeValue);
                // Total in units of 1e8. For example, a turnover of 250000000000 gives 2500.
                MarketRankView.this.totalMoney = (int)DecimalMath.divideDefaultScale(totalMoneyDouble, 1.0E8);
                MarketRankView.this.rowCount = MarketRankView.this.listener.stocks.length - 1;
                // The info panel shows quote 0, the same quote whose turnover is used as the
                // total.
                MarketRankView.this.infoPanel.setItem(MarketRankView.this.listener.stocks[0]);
                MarketRankView.this.infoPanel.setShowHeader(false);
                MarketRankView.this.infoPanel.setMode(1);
                MarketRankView.this.rowCount = response.rowCount - 1;
                MarketRankView.this.rows = new RowData[MarketRankView.this.rowCount];
                int count = MarketRankView.this.listener.stocks.length - 1;

                // Row i takes quote i + 1 because quote 0 is the total, which is why computeRow is
                // given both indexes.
                for(int i = 0; i < count; ++i) {
                    MarketRankView.this.rows[i] = new RowData();
                    MarketRankView.this.rows[i].code = MarketRankView.this.listener.stocks[i + 1].stockCode;
                    MarketRankView.this.rows[i].name = MarketRankView.this.listener.stocks[i + 1].name;
                    MarketRankView.this.rows[i].range = MarketRankView.this.listener.stocks[i + 1].changePercent;
                    MarketRankView.this.computeRow(i, i + 1);
                }

                MarketRankView.this.updateRankLabels();
                MarketRankView.this.computeColumnWidths();
                // Negative sortField and sortOrder values are replaced with column 1 and order 1.
                if (MarketRankView.this.listener.sortField < 0) {
                    MarketRankView.this.listener.sortField = 1;
                }

                if (MarketRankView.this.listener.sortOrder < 0) {
                    MarketRankView.this.listener.sortOrder = 1;
                }

                // Order 1 maps to descending and order 2 to ascending everywhere in this class.
                MarketRankView.this.sortRows(MarketRankView.this.rows, MarketRankView.this.listener.sortField, MarketRankView.this.listener.sortOrder == 1 ? false : true);
                // The layout is built through uiHandler only after rows and columnWidths are
                // complete.
                MarketRankView.this.uiHandler.sendEmptyMessage(MarketRankView.MSG_REFRESH);
            }

        }
    };
    /**
     * Minimum milliseconds between recomputes, checked by the polling thread against
     * lastUpdateTime.
     */
    private int refreshInterval = 10000;
    private LinearLayout headerRow;
    private HorizontalScrollView topScroll;
    private LinearLayout headerContent;
    private android.widget.ScrollView bodyScroll;
    private HorizontalScrollView bottomScroll;
    /**
     * Total turnover in whole units of 1e8; RankBarView uses it as the denominator of the share
     * bar level.
     */
    private int totalMoney;
    private RankBarView leftBarView;
    private RankBarView rightBarView;
    private ScreenContext dataService;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * this object; view building, row recomputes and invalidation all run through it.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (MarketRankView.MSG_REFRESH == msg.what) {
                // buildLayout reads rows, rowCount and columnWidths, all of which dataHandler
                // fills before it sends MSG_REFRESH.
                MarketRankView.this.buildLayout();
                MarketRankView.this.stopLoading();
                // dirty records that the live subscription exists: markFinished unsubscribes only
                // when it is set, and isCancelled reports true while it is set and finished is
                // not.
                MarketRankView.this.dirty = true;
                MarketRankView.this.dataService.getNetwork().subscribeStocks(MarketRankView.this, MarketRankView.this.listener.stocks);
                MarketRankView.this.running = true;
                (new Thread(new Runnable() {
                    // Polls once a second until markFinished clears running. Work is done only
                    // when all of these hold: onResponse has set quotesChanged for a row quote, no header
                    // click is in progress, and refreshInterval ms have passed since
                    // lastUpdateTime.
                    public void run() {
                        while (true == MarketRankView.this.running) {
                            if (!MarketRankView.this.clicking && true == MarketRankView.this.quotesChanged && System.currentTimeMillis() - MarketRankView.this.lastUpdateTime > (long) MarketRankView.this.refreshInterval) {
                                // The work is posted back to uiHandler, so rows are changed and
                                // sorted on the same thread that draws them and runs header
                                // clicks.
                                MarketRankView.this.uiHandler.post(new Runnable() { public void run() {
                                int count = MarketRankView.this.listener.stocks.length;

                                int j;
                                // j starts at 1 to skip the total quote. Each flagged quote is
                                // matched to its row by code, because the rows have been re-sorted
                                // and no longer line up with the quote array.
                                for(j = 1; j < count; ++j) {
                                    int rowTotal = MarketRankView.this.rows.length;

                                    for(int k = 0; k < rowTotal; ++k) {
                                        if (true == MarketRankView.this.listener.stocks[j].bitmask[0] && MarketRankView.this.rows[k].code.equals(MarketRankView.this.listener.stocks[j].stockCode)) {
                                            // range is reset from the quote before computeRow adds
                                            // the sign and percent again, so signs and rank
                                            // suffixes do not stack up over repeated updates.
                                            MarketRankView.this.rows[k].range = MarketRankView.this.listener.stocks[j].changePercent;
                                            MarketRankView.this.computeRow(k, j);
                                            // Clearing the flag makes the next pass skip this
                                            // quote while the flag stays clear.
                                            MarketRankView.this.listener.stocks[j].bitmask[0] = false;
                                            break;
                                        }
                                    }
                                }

                                // Rank labels are rebuilt after the new values and before the
                                // user's sort, because updateRankLabels reorders rows.
                                MarketRankView.this.updateRankLabels();
                                MarketRankView.this.sortRows(MarketRankView.this.rows, MarketRankView.this.listener.sortField, MarketRankView.this.listener.sortOrder == 1 ? false : true);
                                MarketRankView.this.computeColumnWidths();
                                // invalidate must run on the UI thread, so the redraw goes through
                                // uiHandler, which also clears quotesChanged.
                                MarketRankView.this.uiHandler.sendEmptyMessage(MarketRankView.MSG_REDRAW);
                                }});
                            }

                            // The loop checks once a second, so after markFinished clears running
                            // the thread ends within about one sleep. An interrupt is only
                            // printed, and the loop goes on.
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                })).start();
            } else if (MarketRankView.MSG_REDRAW == msg.what) {
                MarketRankView.this.leftBarView.invalidate();
                MarketRankView.this.rightBarView.invalidate();
                // quotesChanged is cleared here on the UI thread, after the recompute that sent
                // MSG_REDRAW.
                MarketRankView.this.quotesChanged = false;
            } else if (MarketRankView.MSG_UPDATE_TITLE == msg.what && MarketRankView.this.infoPanel != null) {
                MarketRankView.this.infoPanel.startFlash();
            }

        }
    };
    private long lastUpdateTime;
    private int lastX;
    private int lastY;
    private VelocityTracker velocityTracker;
    /**
     * The scroller the current gesture is applied to; reset to null when the gesture ends.
     */
    private View touchedView;
    /**
     * True while a header click re-sorts and rebuilds the header; the polling thread posts no work
     * while it is set.
     */
    private boolean clicking;
    /**
     * Shared by topScroll, bodyScroll and bottomScroll, and always returns true, so the views' own
     * scrolling is bypassed and this listener moves them instead. Horizontal moves on either
     * horizontal scroller move both together, and vertical moves on the body move bodyScroll.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Activity activity = MarketRankView.this.getActivity();
            int x = (int)event.getX();
            int y = (int)event.getY();
            if (MarketRankView.this.velocityTracker == null) {
                MarketRankView.this.velocityTracker = VelocityTracker.obtain();
            }

            MarketRankView.this.velocityTracker.addMovement(event);
            int dx;
            int dy;
            // Action 0 is ACTION_DOWN: it records the start point and which scroller was touched.
            if (event.getAction() == 0) {
                MarketRankView.this.touchedView = v;
                MarketRankView.this.lastX = x;
                MarketRankView.this.lastY = y;
            } else if (event.getAction() == 2) {
                // If a move arrives for a different view than the last event, the reference point
                // is reset first, so the step is never measured across two views' coordinates.
                if (MarketRankView.this.touchedView != v) {
                    MarketRankView.this.touchedView = v;
                    MarketRankView.this.lastX = x;
                    MarketRankView.this.lastY = y;
                }

                // The step is the last position minus the new one. Moving the finger from x 200 to
                // 180 gives dx 20, and scrollBy(20, 0) reveals content further right.
                dx = MarketRankView.this.lastX - x;
                dy = MarketRankView.this.lastY - y;
                MarketRankView.this.lastX = x;
                MarketRankView.this.lastY = y;
                // The header and lower horizontal scrollers get the same dx, so their columns stay
                // aligned; bodyScroll takes only the vertical step.
                if (MarketRankView.this.touchedView != MarketRankView.this.topScroll && MarketRankView.this.touchedView != MarketRankView.this.bottomScroll) {
                    if (MarketRankView.this.touchedView == MarketRankView.this.bodyScroll) {
                        MarketRankView.this.bodyScroll.scrollBy(0, dy);
                    }
                } else {
                    MarketRankView.this.topScroll.scrollBy(dx, 0);
                    MarketRankView.this.bottomScroll.scrollBy(dx, 0);
                }
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                // Velocity is in pixels per second. A fling starts only above the platform's
                // minimum fling velocity, with the sign flipped because finger motion and scroll
                // direction are opposite.
                MarketRankView.this.velocityTracker.computeCurrentVelocity(1000);
                dx = (int)MarketRankView.this.velocityTracker.getXVelocity();
                dy = (int)MarketRankView.this.velocityTracker.getYVelocity();
                if ((MarketRankView.this.touchedView == MarketRankView.this.topScroll || MarketRankView.this.touchedView == MarketRankView.this.bottomScroll) && Math.abs(dx) > ViewConfiguration.get(activity).getScaledMinimumFlingVelocity()) {
                    MarketRankView.this.topScroll.fling(-dx);
                    MarketRankView.this.bottomScroll.fling(-dx);
                } else if (MarketRankView.this.touchedView == MarketRankView.this.bodyScroll && Math.abs(dy) > ViewConfiguration.get(activity).getScaledMinimumFlingVelocity()) {
                    MarketRankView.this.bodyScroll.fling(-dy);
                }

                // The tracker is recycled and cleared so that the next gesture obtains a fresh
                // one.
                if (MarketRankView.this.velocityTracker != null) {
                    MarketRankView.this.velocityTracker.recycle();
                    MarketRankView.this.velocityTracker = null;
                }

                MarketRankView.this.touchedView = null;
            }

            return true;
        }
    };

    /**
     * Only stores the shared services; views and requests wait for onActivityReady, which needs
     * the activity.
     */
    public MarketRankView(ScreenContext dataService) {
        this.dataService = dataService;
        this.settings = AppConfig.getInstance();
        this.strings = StringTable.getInstance();
        this.textMeasurer = PriceFormatter.getInstance();
    }

    @Override
    public void onActivityReady() {
        // The listener's tag must be a String array holding the code at index 0 and the title at
        // index 1.
        String[] args = (String[])this.listener.tag;
        this.stockCode = args[0];
        this.titleText = args[1];
        this.infoPanel = new QuoteRowBuilder(this.getActivity());
        Activity activity = this.getActivity();
        Resources resources = activity.getResources();
        this.textSize = resources.getDimensionPixelSize(R.dimen.message_textsize);
        this.charWidth = (int)this.textMeasurer.measureTextWidth("9", this.textSize);
        // Six headers. Columns 2 and 5 are the bar columns, with a blank title, and addColumn
        // gives them no sort arrow and no click handler.
        this.headers = new String[]{this.strings.getString("INDEX_PRODUCT"), this.strings.getString("INDEX_UPDNPRICE"), " ", this.strings.getString("INDEX_MONEY"), this.strings.getString("INDEX_WEIGHT"), " "};
        this.columnWidths = new int[6];
        this.dataService.getNetwork().sendRequestTo(100039, (ResponseCallback) this);
        // The loading text covers the body until MSG_REFRESH calls stopLoading.
        this.showLoading(this.strings.getString("DATA_LOAD"));
        // Subscribes to entries 0 to 999 of the range query for stockCode.
        this.dataService.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildRangeQuery(this.stockCode, 0, 999), "STK", 100000);
    }

    /**
     * Rebuilds the top bar and body: the info panel; a header row whose column 0 is fixed while
     * columns 1 to 5 scroll in topScroll; and a vertical bodyScroll holding the fixed left bar
     * view beside bottomScroll with the right bar view. Keeping column 0 outside both horizontal
     * scrollers keeps names visible while the numeric columns scroll.
     */
    private void buildLayout() {
        Activity activity = this.getActivity();
        ProgressBarLayout layout = (ProgressBarLayout)this.getContainer();
        ViewGroup topLayout = layout.getTopLayout();
        // Both containers are emptied first, so a second call does not add duplicate views.
        topLayout.removeAllViews();
        LinearLayout body = layout.getBody();
        body.removeAllViews();
        LinearLayout.LayoutParams layoutParams;
        // The title bar is added only for style 0.
        if (this.style == 0) {
            TopBar bar = new TopBar(this.getActivity());
            bar.setOnTopClickListener(this);
            bar.setupTitleBarWithFlags(this.titleText, 1, this.pageId);
            topLayout.addView(bar);
        }

        body.addView(this.infoPanel.buildView(), new LinearLayout.LayoutParams(-1, this.infoPanel.getRowHeight()));
        this.headerRow = new LinearLayout(activity);
        this.headerRow.setOrientation(0);
        this.addColumn(0, this.headerRow);
        this.headerContent = new LinearLayout(activity);
        this.headerContent.setOrientation(0);

        for(int i = 1; i < 6; ++i) {
            this.addColumn(i, this.headerContent);
        }

        this.topScroll = new HorizontalScrollView(activity);
        this.topScroll.setVerticalScrollBarEnabled(false);
        this.topScroll.setHorizontalScrollBarEnabled(false);
        this.topScroll.setOnTouchListener(this.scrollTouchListener);
        this.topScroll.addView(this.headerContent);
        this.headerRow.addView(this.topScroll);
        body.addView(this.headerRow);
        this.bodyScroll = new android.widget.ScrollView(activity);
        this.bodyScroll.setVerticalScrollBarEnabled(false);
        this.bodyScroll.setHorizontalScrollBarEnabled(false);
        this.bodyScroll.setOnTouchListener(this.scrollTouchListener);
        // Height -2 with weight 1 lets bodyScroll take the space left below the header row.
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.weight = 1.0F;
        body.addView(this.bodyScroll, layoutParams);
        LinearLayout scrollContent = new LinearLayout(activity);
        scrollContent.setOrientation(0);
        this.bodyScroll.addView(scrollContent);
        this.leftBarView = new RankBarView(activity, true);
        this.leftBarView.setTextMetrics(this.textSize, this.charWidth);
        this.leftBarView.setRows(this.rows);
        this.leftBarView.setCount(this.rowCount);
        this.leftBarView.setColumnWidths(this.columnWidths);
        scrollContent.addView(this.leftBarView);
        this.bottomScroll = new HorizontalScrollView(activity);
        this.bottomScroll.setVerticalScrollBarEnabled(false);
        this.bottomScroll.setHorizontalScrollBarEnabled(false);
        this.bottomScroll.setOnTouchListener(this.scrollTouchListener);
        this.rightBarView = new RankBarView(activity, false);
        this.rightBarView.setTextMetrics(this.textSize, this.charWidth);
        this.rightBarView.setRows(this.rows);
        this.rightBarView.setCount(this.rowCount);
        this.rightBarView.setColumnWidths(this.columnWidths);
        this.bottomScroll.addView(this.rightBarView);
        scrollContent.addView(this.bottomScroll);
    }

    /**
     * Builds one header cell, sized to match the bar view columns: content width plus two
     * charWidth of padding, with a 1 px left margin matching the +1 in RankBarView's column sums.
     * The view id is the column index and the label id is index + 10; the click handler reads the
     * column back from the view id.
     */
    private void addColumn(int columnIndex, LinearLayout parent) {
        Activity activity = this.getActivity();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(0);
        column.setId(columnIndex);
        TextView label = ViewFactory.createTextView(activity, this.headers[columnIndex], this.textSize, -1, false, -999, 17);
        label.setId(columnIndex + 10);
        column.addView(label);
        LinearLayout.LayoutParams arrowLayout = new LinearLayout.LayoutParams(-2, -2);
        arrowLayout.gravity = 17;
        arrowLayout.leftMargin = this.textSize / 4;
        // Bar columns 2 and 5 are neither sortable nor marked.
        if (columnIndex != 2 && columnIndex != 5) {
            // The sorted column shows an arrow chosen from sortOrder, and every other sortable
            // column shows the neutral form.
            if (columnIndex == this.listener.sortField) {
                if (this.listener.sortOrder == 1) {
                    column.addView(ViewFactory.createSortArrows(activity, 2, this.textSize), arrowLayout);
                } else if (this.listener.sortOrder == 2) {
                    column.addView(ViewFactory.createSortArrows(activity, 1, this.textSize), arrowLayout);
                }
            } else {
                column.addView(ViewFactory.createSortArrows(activity, 0, this.textSize), arrowLayout);
            }

            // Each click flips the order, even when it moves to a new column: with column 1 sorted
            // in order 1 (descending), a click on column 3 sorts column 3 ascending.
            column.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    MarketRankView.this.clicking = true;
                    int selectedColumn = v.getId();
                    MarketRankView.this.listener.sortOrder = MarketRankView.this.listener.sortOrder == 1 ? 2 : 1;
                    MarketRankView.this.listener.sortField = selectedColumn;
                    MarketRankView.this.sortRows(MarketRankView.this.rows, selectedColumn, MarketRankView.this.listener.sortOrder == 1 ? false : true);
                    // The header cells are rebuilt so the arrows show the new sort. Removing all
                    // views from headerRow also detaches topScroll, which still holds
                    // headerContent, so topScroll is added back after column 0.
                    MarketRankView.this.headerRow.removeAllViews();
                    MarketRankView.this.addColumn(0, MarketRankView.this.headerRow);
                    MarketRankView.this.headerContent.removeAllViews();

                    for(int i = 1; i < 6; ++i) {
                        MarketRankView.this.addColumn(i, MarketRankView.this.headerContent);
                    }

                    MarketRankView.this.headerRow.addView(MarketRankView.this.topScroll);
                    // A redraw is enough, because the bar views hold the same rows array that was
                    // just sorted.
                    MarketRankView.this.leftBarView.invalidate();
                    MarketRankView.this.rightBarView.invalidate();
                    MarketRankView.this.clicking = false;
                }
            });
        }

        column.setGravity(17);
        column.setBackgroundResource(R.drawable.title_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.columnWidths[columnIndex] + this.charWidth * 2, -2);
        params.leftMargin = 1;
        column.setVisibility(View.VISIBLE);
        parent.addView(column, params);
    }

    /**
     * Passes the received response on to the data handler.
     */
    @Override
    public void onEvent(RequestPair p) {
        // p.info must be a RequestPacket, since dataHandler casts msg.obj to that type.
        this.dataHandler.sendMessage(this.dataHandler.obtainMessage(0, p.info));
    }

    /**
     * Fills rows[dst] from quotes[src]; quotes[0] is the total used for the share. For example,
     * range "1.25%" with operator "+" gives rangeValue 125 and "+1.25%" in red. A turnover of 5e9
     * against a total of 2.5e11 gives money "50.00" plus the BILLION text, moneyValue 50 and
     * proportion "2.00%".
     */
    private void computeRow(int dst, int src) {
        double totalMoneyDouble = Double.parseDouble(this.listener.stocks[0].tradeValue);
        String newValue = this.rows[dst].range;
        // rangeValue is parsed from the raw text before any sign is added, so a percent sign is
        // stripped first.
        if (newValue.indexOf("%") > -1) {
            newValue = newValue.substring(0, newValue.indexOf("%"));
        }

        // Stored in hundredths of a percent, the unit the change bar level in RankBarView divides.
        this.rows[dst].rangeValue = (int)DecimalMath.multiplyDoubles(Double.parseDouble(newValue), 100.0D);
        // -1 stays the colour for a sign that is neither a rise nor a fall, and that text gets no
        // prefix.
        this.rows[dst].rangeColor = -1;

        double money;
        // Both + and * count as a rise, and both - and / as a fall.
        if (this.listener.stocks[src].changeSign.equals("+") || this.listener.stocks[src].changeSign.equals("*")) {
            this.rows[dst].range = "+" + this.rows[dst].range;
            this.rows[dst].rangeColor = -65536;
        } else if (this.listener.stocks[src].changeSign.equals("-") || this.listener.stocks[src].changeSign.equals("/")) {
            this.rows[dst].range = "-" + this.rows[dst].range;
            this.rows[dst].rangeColor = -16711936;
        }

        // A percent sign is appended only when the raw text had none.
        if (this.rows[dst].range.indexOf("%") < 0) {
            this.rows[dst].range = this.rows[dst].range + "%";
        }

        double tradeValue = Double.parseDouble(this.listener.stocks[src].tradeValue);
        money = DecimalMath.divideDefaultScale(tradeValue, 100000000.0D);
        // moneyValue drops the fraction, so a turnover of 0.99 units of 1e8 gives 0 and an empty
        // share bar.
        this.rows[dst].moneyValue = (int)money;
        this.rows[dst].money = String.format("%1.2f", new Object[]{money}) + this.strings.getString("BILLION");
        double share = 0.0D;

        // If the division throws, share stays 0 and prints as 0.00%.
        try {
            share = DecimalMath.divideDefaultScale(DecimalMath.multiplyDoubles(tradeValue, 100.0D), totalMoneyDouble);
        } catch (Exception e) {
            DratetoLog.logDebug("rowIndex = " + dst);
            e.printStackTrace();
        }

        this.rows[dst].proportion = String.format("%1.2f", new Object[]{share}) + "%";
    }

    /**
     * Sets the width of columns 0, 1, 3 and 4 to the widest of the header and every row text, then
     * gives the space left over to the two bar columns.
     */
    private void computeColumnWidths() {
        // i walks the four text columns and maps them to column indexes 0, 1, 3 and 4.
        for(int i = 0; i < 4; ++i) {
            byte column = 0;
            if (i == 0) {
                column = 0;
            } else if (i == 1) {
                column = 1;
            } else if (i == 2) {
                column = 3;
            } else if (i == 3) {
                column = 4;
            }

            this.columnWidths[column] = (int)this.textMeasurer.measureTextWidth(this.headers[column], this.textSize);

            for(int j = 0; j < this.rowCount; ++j) {
                String text = "";
                if (i == 0) {
                    text = this.rows[j].name;
                } else if (i == 1) {
                    text = this.rows[j].range;
                } else if (i == 2) {
                    text = this.rows[j].money;
                } else if (i == 3) {
                    text = this.rows[j].proportion;
                }

                this.columnWidths[column] = Math.max(this.columnWidths[column], (int)this.textMeasurer.measureTextWidth(text, this.textSize));
            }
        }

        // 12 charWidth is two padding units for each of the six columns, and 6 is one pixel per
        // column, matching addColumn and RankBarView.
        int totalRequiredWidth = this.columnWidths[0] + this.columnWidths[1] + this.columnWidths[3] + this.columnWidths[4] + 12 * this.charWidth + 6;
        if (this.getActivity().getResources().getConfiguration().orientation == 2) {
            // Orientation 2 is landscape. For example, widths 100, 80, 90 and 70 with charWidth 10
            // need 340 + 120 + 6 = 466 px, so a 600 px container leaves 67 px for each bar. In
            // portrait (1) each bar gets a quarter of the container; any other value leaves the
            // bar widths unchanged.
            this.columnWidths[2] = this.columnWidths[5] = (this.getContainerWidth() - totalRequiredWidth) / 2;
        } else if (this.getActivity().getResources().getConfiguration().orientation == 1) {
            this.columnWidths[2] = this.columnWidths[5] = this.getContainerWidth() / 4;
        }

    }

    /**
     * Sorts by change descending to label ranks on range, then by share descending to label
     * proportion. This leaves the rows in share order, so callers sort again for display.
     */
    private void updateRankLabels() {
        this.sortRows(this.rows, 1, false);
        this.appendRankNumbers(1);
        this.sortRows(this.rows, 4, false);
        this.appendRankNumbers(4);
    }

    /**
     * Expects rows sorted descending on the given column. The rank goes up by one for each new
     * value, so ties share a number, and zero values get (--) without taking a rank. For example,
     * shares 3.00%, 3.00%, 1.50% and 0.00% become 3.00%(01), 3.00%(01), 1.50%(02) and 0.00%(--).
     * Ranks below 10 get a leading zero.
     */
    private void appendRankNumbers(int column) {
        String prev = "";
        int rank = 0;

        for(int i = 0; i < this.rowCount; ++i) {
            if (column == 4) {
                if (!prev.equals(this.rows[i].proportion) && !this.rows[i].proportion.equals("0.00%")) {
                    ++rank;
                }

                prev = this.rows[i].proportion;
                // Any earlier suffix is cut at the first ( before the new one is added, so
                // repeated calls replace the label instead of stacking it.
                if (this.rows[i].proportion.indexOf("(") > -1) {
                    this.rows[i].proportion = this.rows[i].proportion.substring(0, this.rows[i].proportion.indexOf("("));
                }

                if (this.rows[i].proportion.equals("0.00%")) {
                    this.rows[i].proportion = this.rows[i].proportion + "(--)";
                } else {
                    this.rows[i].proportion = this.rows[i].proportion + "(" + (rank < 10 ? "0" : "") + Integer.toString(rank) + ")";
                }
            } else if (column == 1) {
                // For the change column, only text that reads exactly 0% is treated as zero.
                if (!prev.equals(this.rows[i].range) && !this.rows[i].range.equals("0%")) {
                    ++rank;
                }

                prev = this.rows[i].range;
                if (this.rows[i].range.indexOf("(") > -1) {
                    this.rows[i].range = this.rows[i].range.substring(0, this.rows[i].range.indexOf("("));
                }

                if (this.rows[i].range.equals("0%")) {
                    this.rows[i].range = this.rows[i].range + "(--)";
                } else {
                    this.rows[i].range = this.rows[i].range + "(" + (rank < 10 ? "0" : "") + Integer.toString(rank) + ")";
                }
            }
        }

    }

    /**
     * True between the live subscription made in MSG_REFRESH and markFinished.
     */
    @Override
    public boolean isCancelled() {
        return this.dirty && !this.finished;
    }

    @Override
    public void onProgress(int ref, int percent) {
    }

    @Override
    public void onResponse(String symbol, byte[] buf) {
        // Parses the update into the matching quote while holding its lock. An update to quotes[0]
        // refreshes totalMoney and flashes the info panel; any other quote sets quotesChanged for the
        // refresh thread.
        if (this.listener.stocks != null) {
            for (int n = 0; n < this.listener.stocks.length; ++n) {
                // The update is matched by code, and only the first matching quote is handled.
                if (this.listener.stocks[n].stockCode.equals(symbol)) {
                    synchronized (this.listener.stocks[n]) {
                        this.dataService.handleResponse(this.listener.stocks[n], buf);
                    }

                    if (n == 0) {
                        // Recomputed as the integer part of the turnover over 1e8, the same unit
                        // dataHandler uses, via string division and a float parse.
                        this.totalMoney = (int)Float.parseFloat(DecimalMath.divideToString(this.listener.stocks[0].tradeValue, "100000000"));
                        this.uiHandler.sendEmptyMessage(MSG_UPDATE_TITLE);
                    } else {
                        this.quotesChanged = true;
                    }
                    break;
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        // Every key is handled as action 400002 and reported as consumed.
        this.onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int actionId) {
        // Only these two actions call cancelPending; every other top bar action is ignored.
        if (actionId == 400009 || actionId == 400002) {
            this.cancelPending();
        }

    }

    @Override
    public void markFinished() {
        // Clearing running lets the polling thread leave its loop after its current sleep.
        this.running = false;
        // Stock subscriptions are dropped only when dirty shows they were made. dirty is then
        // cleared, so a second call does not unsubscribe the stocks again, and finished turns
        // isCancelled false.
        if (this.dirty && this.listener.stocks != null) {
            this.dataService.getNetwork().unsubscribeStocks(this, this.listener.stocks);
        }

        this.dirty = false;
        this.dataService.getNetwork().unsubscribeFrom(100039, (ResponseCallback) this);
        this.finished = true;
    }

    /**
     * Sorts in place with a comparator chosen by column; columns 2 and 5, and any other index,
     * leave the order as it is. Column 0 compares names as strings. Columns 1, 3 and 4 compare the
     * number in front of the first % or 億, so rank suffixes are ignored while signs count:
     * +1.25%(03) compares as +1.25. ascending true puts smaller values first, and Arrays.sort on
     * objects is stable, so ties keep their previous order.
     */
    private void sortRows(RowData[] rows, final int columnIndex, final boolean ascending) {
        if (columnIndex == 0) {
            Arrays.sort(rows, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return this.compareRows((MarketRankView.RowData)o1, (MarketRankView.RowData)o2);
                }

                public int compareRows(MarketRankView.RowData row1, MarketRankView.RowData row2) {
                    return ascending ? row1.name.compareTo(row2.name) : row2.name.compareTo(row1.name);
                }
            });
        } else if (columnIndex == 1) {
            Arrays.sort(rows, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return this.compareRows((MarketRankView.RowData)o1, (MarketRankView.RowData)o2);
                }

                public int compareRows(MarketRankView.RowData row1, MarketRankView.RowData row2) {
                    String value1 = row1.range.substring(0, row1.range.indexOf("%"));
                    String value2 = row2.range.substring(0, row2.range.indexOf("%"));
                    return MarketRankView.this.compareNumeric(value1, value2, ascending);
                }
            });
        } else if (columnIndex == 3) {
            Arrays.sort(rows, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return this.compareRows((MarketRankView.RowData)o1, (MarketRankView.RowData)o2);
                }

                public int compareRows(MarketRankView.RowData row1, MarketRankView.RowData row2) {
                    String value1 = row1.money.substring(0, row1.money.indexOf("億"));
                    String value2 = row2.money.substring(0, row2.money.indexOf("億"));
                    return MarketRankView.this.compareNumeric(value1, value2, ascending);
                }
            });
        } else if (columnIndex == 4) {
            Arrays.sort(rows, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return this.compareRows((MarketRankView.RowData)o1, (MarketRankView.RowData)o2);
                }

                public int compareRows(MarketRankView.RowData row1, MarketRankView.RowData row2) {
                    String value1 = row1.proportion.substring(0, row1.proportion.indexOf("%"));
                    String value2 = row2.proportion.substring(0, row2.proportion.indexOf("%"));
                    return MarketRankView.this.compareNumeric(value1, value2, ascending);
                }
            });
        }

    }

    /**
     * Text that does not parse counts as 0, so an unparsable value sorts with zero instead of
     * throwing out of the sort.
     */
    private int compareNumeric(String a, String b, boolean ascending) {
        try {
            Double d1;
            Double d2;
            try {
                d1 = Double.parseDouble(a);
            } catch (Exception e) {
                d1 = 0.0D;
            }

            try {
                d2 = Double.parseDouble(b);
            } catch (Exception e) {
                d2 = 0.0D;
            }

            return ascending ? d1.compareTo(d2) : d2.compareTo(d1);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Draws every row of one side inside a single view. The left instance draws names; the right
     * one draws change text, change bar, turnover, share text and share bar from left to right,
     * with the same width formula as the header cells so the columns line up.
     */
    private class RankBarView extends View {
        private int padding;
        private RowData[] rows;
        private int count;
        private int rowHeight;
        private int rowPadding;
        private int[] columnWidths;
        private boolean leftSide;
        private Paint paint;
        private android.graphics.drawable.GradientDrawable[] barBackgrounds;
        private android.graphics.drawable.ClipDrawable[] barFills;
        private Rect rect;

        public RankBarView(Context context, boolean leftSide) {
            super(context);
            this.leftSide = leftSide;
            this.paint = new Paint();
            this.paint.setTextAlign(Paint.Align.RIGHT);
            this.paint.setAntiAlias(true);
            this.rect = new Rect();
            // Four bar styles: index 0 is the track drawn behind every bar, 1 fills the share bar,
            // 2 fills the change bar for rows with the rising colour, and 3 fills it for all other
            // rows.
            this.barBackgrounds = new android.graphics.drawable.GradientDrawable[4];
            this.barFills = new android.graphics.drawable.ClipDrawable[4];
            int[][] gradientColors = new int[][]{{-6974059, -11184811, -9079435}, {-256, -26368, -20992}, {-65536, -6750208, -5373952}, {-16711936, -16738048, -16732672}};

            for(int i = 0; i < this.barBackgrounds.length; ++i) {
                this.barBackgrounds[i] = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[i]);
                this.barBackgrounds[i].setShape(0);
                this.barBackgrounds[i].setGradientType(0);
                this.barBackgrounds[i].setGradientRadius(270.0F);
                this.barBackgrounds[i].setGradientCenter(0.0F, 0.75F);
                // Gravity 3 (LEFT) and orientation 1 (HORIZONTAL) make the ClipDrawable show a
                // left part of the gradient in proportion to its level out of 10000.
                this.barFills[i] = new android.graphics.drawable.ClipDrawable(this.barBackgrounds[i], 3, 1);
            }

        }

        public void setTextMetrics(int textSize, int padding) {
            this.padding = padding;
            this.paint.setTextSize((float)textSize);
            // ascent is negative. For example, ascent -22, descent 6 and font spacing 28 give a
            // row height of -16 + 56 = 40, a row padding of 5 and a corner radius of 10.
            this.rowHeight = (int)(this.paint.ascent() + this.paint.descent() + this.paint.getFontSpacing() * 2.0F);
            this.rowPadding = this.rowHeight / 8;
            int radius = this.rowHeight / 4;
            this.barBackgrounds[0].setCornerRadius((float)radius);
            this.barBackgrounds[1].setCornerRadius((float)radius);
            this.barBackgrounds[2].setCornerRadius((float)radius);
            this.barBackgrounds[3].setCornerRadius((float)radius);
        }

        /**
         * Keeps a reference, so sorting rows in the outer class changes what is drawn without
         * calling this again.
         */
        public void setRows(RowData[] rows) {
            this.rows = rows;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setColumnWidths(int[] w) {
            this.columnWidths = w;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int y = 0;

            // Rows are stacked from y 0, each rowHeight tall. Text is right aligned, so each
            // string is drawn at its column's right edge less one padding unit.
            for(int i = 0; i < this.count; ++i) {
                int x0;
                int barWidth;
                int right;

                if (true == this.leftSide) {
                    x0 = this.columnWidths[0] + this.padding * 2 + 1;
                    this.paint.setColor(-1);
                    canvas.drawText(this.rows[i].name, (float)(x0 - this.padding + 1), (float)(y + this.paint.getFontSpacing()), this.paint);
                } else {
                    x0 = this.columnWidths[1] + this.padding * 2 + 1;
                    this.paint.setColor(this.rows[i].rangeColor);
                    canvas.drawText(this.rows[i].range, (float)(x0 - this.padding + 1), (float)(y + this.paint.getFontSpacing()), this.paint);
                    barWidth = this.columnWidths[2] + this.padding * 2 + 1;
                    right = x0 + barWidth;
                    this.rect.set(x0, y + this.rowPadding, right, y + this.rowHeight - this.rowPadding);
                    this.barBackgrounds[0].setBounds(this.rect);
                    this.barBackgrounds[0].draw(canvas);
                    int fillIndex;
                    // -65536 is the rising colour set by computeRow; it selects fill 2, and every
                    // other colour selects fill 3.
                    if (this.rows[i].rangeColor == -65536) {
                        fillIndex = 2;
                    } else {
                        fillIndex = 3;
                    }

                    this.barFills[fillIndex].setBounds(this.rect);
                    // rangeValue is in hundredths of a percent, so 125 (1.25%) gives level 125 *
                    // 10000 / 700 = 1785, about 18% of the bar, and a rangeValue of 700 fills it.
                    this.barFills[fillIndex].setLevel((int) Math.floor(MarketRankView.this.rows[i].rangeValue * 10000 / 700));
                    this.barFills[fillIndex].draw(canvas);
                    x0 += barWidth;

                    // The turnover column has no bar, so x0 moves over its whole width and the
                    // text is drawn at its right edge.
                    barWidth = this.columnWidths[3] + this.padding * 2 + 1;
                    x0 += barWidth;
                    this.paint.setColor(-256);
                    canvas.drawText(this.rows[i].money, (float)(x0 - this.padding + 1), (float)(y + this.paint.getFontSpacing()), this.paint);
                    x0 += this.columnWidths[4] + this.padding * 2 + 1;
                    this.paint.setColor(-256);
                    canvas.drawText(this.rows[i].proportion, (float)(x0 - this.padding + 1), (float)(y + this.paint.getFontSpacing()), this.paint);
                    barWidth = this.columnWidths[5] + this.padding * 2 + 1;
                    right = x0 + barWidth;
                    this.rect.set(x0, y + this.rowPadding, right, y + this.rowHeight - this.rowPadding);
                    this.barBackgrounds[0].setBounds(this.rect);
                    this.barBackgrounds[0].draw(canvas);
                    this.barFills[1].setBounds(this.rect);

                    try {
                        // The share bar level is the row's turnover over the total, both in units
                        // of 1e8: 50 against 2500 gives 200, which is 2% of the bar. If totalMoney
                        // is 0, the integer division throws and the level falls back to 0.
                        this.barFills[1].setLevel((int) Math.floor(this.rows[i].moneyValue * 10000 / MarketRankView.this.totalMoney));
                    } catch (Exception e) {
                        this.barFills[1].setLevel(0);
                    }

                    this.barFills[1].draw(canvas);
                }

                this.paint.setColor(-7303024);
                // A one-pixel line closes each row at its bottom edge.
                canvas.drawRect(0.0F, (float)(y + this.rowHeight - 1), (float)this.getWidth(), (float)(y + this.rowHeight), this.paint);
                y += this.rowHeight;
            }

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Sizes the view to its content unless the parent gives an exact size, so the
            // scrollers can cover the full width and height.
            int measuredWidth = this.measureSize(widthMeasureSpec, true);
            int measuredHeight = this.measureSize(heightMeasureSpec, false);
            this.setMeasuredDimension(measuredWidth, measuredHeight);
        }

        private int measureSize(int measureSpec, boolean horizontal) {
            int size = 0;
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            if (specMode == MeasureSpec.EXACTLY) {
                size = specSize;
            } else if (true == horizontal) {
                if (true == this.leftSide) {
                    size = this.columnWidths[0] + this.padding * 2 + 1;
                } else {
                    // The right view's width sums columns 1 to 5, each with the padding and 1 px
                    // that onDraw adds.
                    for(int i = 0; i < 5; ++i) {
                        size += this.columnWidths[i + 1] + this.padding * 2 + 1;
                    }
                }
            } else {
                // Height is one rowHeight for each of count rows.
                size = this.rowHeight * this.count;
            }

            return size;
        }
    }

    /**
     * Display and sort values for one row. range and proportion are texts carrying sign, percent
     * and a rank suffix. money is the turnover text in units of 1e8 followed by the BILLION
     * string. rangeValue is the change in hundredths of a percent, moneyValue the whole units of
     * 1e8, and rangeColor the text colour chosen from the sign.
     */
    private class RowData {
        public String code;
        public String name;
        public String range;
        public int rangeValue;
        public int rangeColor;
        public String money;
        public int moneyValue;
        public String proportion;

        private RowData() {
        }

        /**
         * Lists each field except name, with null texts shown as empty.
         */
        @Override
        public String toString() {
            StringBuffer output = new StringBuffer();
            output.append("[isCode:").append(this.code == null ? "" : this.code).append("],");
            output.append("[range:").append(this.range == null ? "" : this.range).append("],");
            output.append("[iRange:").append(this.rangeValue).append("],");
            output.append("[rangeColor:").append(this.rangeColor).append("],");
            output.append("[money:").append(this.money == null ? "" : this.money).append("],");
            output.append("[iMoney:").append(this.moneyValue).append("],");
            output.append("[proportion:").append(this.proportion == null ? "" : this.proportion).append("]");
            return output.toString();
        }
    }
}
