/*
 * Shows a live matrix of cross rates between currencies, with a hand-made US dollar row added
 * ahead of the quotes fetched for dataKeys[0]. onActivityReady builds the top bar and requests the
 * snapshot. onEvent turns the reply into CurrencyItem rows, fills every cellValues entry and posts
 * to the main-thread handler, which builds the header, the frozen name column and the scrollable
 * value grid, subscribes to live quotes and starts a worker thread. onResponse sets dataDirty as
 * quotes arrive; the worker checks that flag every second, recomputes each matched item's row and
 * column, and asks the handler to redraw. Three touch listeners share drag, velocity and selection
 * fields to scroll the header and body in step and to highlight a tapped row, cell or column.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.finance.widget.ViewBinder;
import com.drateto.finance.widget.crossgrid.CrossGridView;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrossRateView extends MyView implements EventListener, ResponseCallback {

    /**
     * Width of one "9" at textSize, set in the constructor. Each cell is a column width plus twice
     * this plus one pixel, for example 60 + 2×10 + 1 = 81.
     */
    private int cellPadding;
    private float textSize;

    /**
     * leftGrid is the frozen currency-name column (leftColumn true) and rightGrid the value
     * matrix. Both share items, columnWidths and cellValues with headerView by reference.
     */
    private CrossRateView.RateGridView leftGrid;
    private CrossRateView.RateGridView rightGrid;
    private CrossRateView.HeaderRowView headerView;

    /**
     * Display strings that loadTitles looks up in StringTable; buildViews uses only titles[0], for
     * the corner cell.
     */
    private String[] titles;
    /**
     * One width per column, all equal to the width of "999999" from initColumnWidths. The touch
     * listeners therefore use columnWidths[3] as the width of every column, which needs at least
     * four items.
     */
    private int[] columnWidths;
    /**
     * Size of items, and of each side of the square cellValues matrix; it is also the column count
     * given to all three views.
     */
    private int itemCount;

    /**
     * 0 when idle, 1 while a press may still be a tap, 2 once colTouchListener sees a drag. Only 1
     * turns a release into a column selection.
     */
    private int touchMode = 0;

    /**
     * View the current gesture began on. ACTION_MOVE resets the drag anchor when events come from
     * a different view, and release clears it.
     */
    private View touchedView;

    /**
     * Last pointer position per listener: dragX for rowTouchListener, dragXLeft for
     * colTouchListener, dragXRight for headerTouchListener, with dragY shared by all three. Each
     * move scrolls by the difference from the stored position and then stores the new one.
     */
    private int dragX, dragY;
    private int dragXLeft, dragXRight;
    /**
     * Shared by the three listeners. It is obtained on the first event of a gesture, then recycled
     * and set to null on release or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * Column of the highlighted currency. Rows and columns use the same index, so the highlight
     * colour lives on items.get(selectedCol).
     */
    private int selectedCol;
    /**
     * -1 when the column was picked from the header, which highlights the whole column; otherwise
     * the grid row of the tapped cell.
     */
    private int selectedGridRow;
    /**
     * Row whose item carries the selection background; starts at 0 and is cleared before each new
     * pick.
     */
    private int selectedListRow = 0;


    /**
     * Quotes from the snapshot reply, also subscribed for live updates. Their order differs from
     * items, which puts USD first and leaves out metals and rows with errors, so every lookup goes
     * by stockCode.
     */
    private StockData[] rates;

    /**
     * cellValues[r][c] holds the text of the rate between items r and c, at most six characters,
     * as written by computeCell.
     */
    private String[][] cellValues;
    /**
     * The worker thread reads this list while the main thread draws it and changes its colours;
     * onEvent creates it as a synchronized list.
     */
    private List<CrossRateView.CurrencyItem> items;

    /**
     * Set by onResponse when a quote for a known code arrives. The worker clears it before
     * recomputing, so an update that lands during a pass triggers another pass.
     */
    private boolean dataDirty;
    /**
     * Keeps the worker loop alive. handleMessage sets it before starting the thread; after
     * markFinished clears it, the loop exits when its current sleep ends.
     */
    private volatile boolean running;

    /**
     * Pause of the worker between checks of dataDirty, in milliseconds.
     */
    private int refreshInterval = 1000;


    private String crossCode;

    /**
     * Vertical container added to the body in onActivityReady; buildViews fills it with the header
     * row and then the weighted scroll area.
     */
    private LinearLayout rootLayout;

    private LinearLayout headerRow;
    private ScrollView verticalScroll;

    /**
     * The listeners on these two views consume every touch event and apply each drag and fling to
     * both of them, which keeps the header columns aligned with the grid columns.
     */
    private HorizontalScrollView headerScroll;
    private HorizontalScrollView bodyScroll;

    private StringTable strings;
    private ViewBinder titleBar = null;

    View contentView = null;

    CrossGridView[] gridViews = null;
    StringBuffer buffer = new StringBuffer();

    private final ScreenContext host;
    /**
     * Both point at this view; the network subscriptions and the unsubscribe in markFinished go
     * through these fields.
     */
    private EventListener dataListener;
    private ResponseCallback callback;


    /**
     * Posted 800 ms after each update redraw so that the name column and header repaint once the
     * 800 ms update markers have expired, which removes them. rightGrid draws no markers, so it is
     * not repainted here.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            leftGrid.invalidate();
            headerView.invalidate();
        }
    };

    public CrossRateView(ScreenContext host) {
        this.host = host;
        this.dataListener = this;
        this.callback = this;

        host.getNetwork().sendRequestTo(100168, (ResponseCallback) this);

        strings = StringTable.getInstance();
        textSize = 26;
        // Cell spacing is the width of a single digit at textSize, so the gaps scale with the
        // font.
        cellPadding = (int) PriceFormatter.getInstance().measureTextWidth("9", (int) textSize);
    }

    @Override
    public void onActivityReady() {
        // Stays false until handleMessage builds the grid, so isCancelled reports false while
        // loading.
        dirty = false;

        ProgressBarLayout container = (ProgressBarLayout) getContainer();
        LinearLayout layout = container.getBody();

        ViewGroup topContainer = container.getTopLayout();
        // Both containers are emptied first so a repeated call does not stack a second bar or
        // grid.
        topContainer.removeAllViews();
        layout.removeAllViews();

        StockTopBarHelper builder = new StockTopBarHelper(this, host, listener);
        //1.Top Bar
        crossCode = strings.getString("CROSS");
        // screenType 1 uses buildTopBar; any other value uses buildV2TopBar. Both get the
        // localized CROSS title.
        if (this.screenType == 1) {
            titleBar = builder.buildTopBar(viewId, crossCode, INetworkHandle.RouteType.DRATETO);
        } else {
            titleBar = builder.buildV2TopBar(viewId, crossCode, INetworkHandle.RouteType.DRATETO);
        }

        topContainer.addView(titleBar.getView(), 0);

        //2.Grid View
        rootLayout = new LinearLayout(host.getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rootLayout);

        // In this class only handleMessage and the error branch of onEvent call stopLoading; a
        // successful reply with zero rows calls neither.
        showLoading(strings.getString("DATA_LOAD"));

        // listener.tag must hold a String[]. Its first key goes to buildRangeQuery with 0 and 100,
        // and the reply comes back through onEvent on dataListener.
        this.dataKeys = (String[]) (listener.tag);
        String request = RequestBuilder.getInstance().buildRangeQuery(dataKeys[0], 0, 100);
        host.getNetwork().subscribeTopic(dataListener, request, "STK", 100000);
    }


    private String[] dataKeys;


    /**
     * Runs on the handler from message 0, after onEvent has set items, itemCount, titles and
     * columnWidths. The views keep those objects by reference, so later changes to cellValues
     * appear on the next invalidate. Each custom view gets setTextMetrics before setColumnCount.
     */
    @SuppressWarnings("deprecation")
    public void buildViews() {
        headerView = new CrossRateView.HeaderRowView(host.getContext());
        headerView.setTextMetrics((int) textSize, cellPadding);
        headerView.setItems(items);
        headerView.setColumnCount(itemCount);
        headerView.setColumnWidths(columnWidths);


        headerRow = new LinearLayout(host.getContext());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        // Corner cell above the name column. Its width, columnWidths[0] + 2·cellPadding + 1, is
        // the width leftGrid measures for itself, so the header cells line up with the grid
        // columns below.
        this.addTitleCell(0, headerRow, headerView.getRowHeight());


        headerScroll = new HorizontalScrollView(host.getContext());
        headerScroll.setVerticalScrollBarEnabled(false);
        headerScroll.setHorizontalScrollBarEnabled(false);
        headerScroll.setOnTouchListener(headerTouchListener);
        headerScroll.addView(headerView,
                columnWidths[1] + cellPadding * 2 + 1, headerView.getRowHeight());
        headerRow.addView(headerScroll);
        rootLayout.addView(headerRow);

        verticalScroll = new ScrollView(host.getContext());
        verticalScroll.setVerticalScrollBarEnabled(false);
        verticalScroll.setHorizontalScrollBarEnabled(false);
        // rowTouchListener also selects the row under the finger on every press.
        verticalScroll.setOnTouchListener(rowTouchListener);
        LinearLayout.LayoutParams scrollParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the scroll area take the height left below the header row.
        scrollParams.weight = 1.0f;
        rootLayout.addView(verticalScroll, scrollParams);


        // The name column and the value grid sit side by side inside the one ScrollView, so
        // vertical scrolling moves both together while only the values scroll sideways.
        LinearLayout gridRow = new LinearLayout(host.getContext());
        gridRow.setOrientation(LinearLayout.HORIZONTAL);
        verticalScroll.addView(gridRow);

        //Left Grid Column
        leftGrid = new CrossRateView.RateGridView(host.getContext(), true);
        leftGrid.setTextMetrics((int) textSize, cellPadding);
        leftGrid.setItems(items);
        leftGrid.setColumnCount(itemCount);
        leftGrid.setColumnWidths(columnWidths);
        gridRow.addView(leftGrid);

        //Right Grid Column
        bodyScroll = new HorizontalScrollView(host.getContext());
        bodyScroll.setVerticalScrollBarEnabled(false);
        bodyScroll.setHorizontalScrollBarEnabled(false);
        bodyScroll.setOnTouchListener(colTouchListener);


        rightGrid = new CrossRateView.RateGridView(host.getContext(), false);
        rightGrid.setTextMetrics((int) textSize, cellPadding);
        rightGrid.setItems(items);
        rightGrid.setColumnCount(itemCount);
        rightGrid.setColumnWidths(columnWidths);
        bodyScroll.addView(rightGrid);
        gridRow.addView(bodyScroll);
    }

    /**
     * Builds one fixed header cell: the outer layout gets id idx and its text gets id 10 + idx.
     * Its width uses the same formula as a grid column so it lines up with the cells below.
     */
    private void addTitleCell(int idx, LinearLayout row, int height) {
        LinearLayout head = new LinearLayout(host.getContext());
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setId(idx);

        // -999 tells createTextView to set no background colour.
        TextView name = createTextView(host.getContext(), titles[idx], (int) textSize, false, Color.WHITE, false, -999, Gravity.CENTER);
        name.setId(10 + idx);
        head.addView(name);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.leftMargin = (int) (textSize / 4);
        head.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(columnWidths[idx] + cellPadding * 2 + 1,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cellParams.height = height;
        row.addView(head, cellParams);
    }

    /**
     * Scrolls the title bar to the smaller of two offsets, clamped at zero: the title centred over
     * the mid panel, or the bar width minus the text width. Example: bar 720, text 200, mid panel
     * 100 to 620 gives leftMargin 520 and left (620 + 100 − 200) / 2 = 260, so it scrolls to 260.
     */
    @Override
    public void onLayoutChanged(int width, int height) {
        // Does nothing when the bar has no pnl_topbar view.
        View container = titleBar.getView().findViewById(R.id.pnl_topbar);
        if (container != null) {
            int leftMargin = container.getWidth() - getTextWidth();
            View midView = container.findViewById(R.id.pnl_mid);
            int midLeft = midView.getLeft();
            int midRight = midView.getRight();
            int length;
            int left = (midRight + midLeft - getTextWidth()) / 2;
            if (left > leftMargin) {
                length = leftMargin;
            } else {
                length = left;
            }
            if (length < 0)
                length = 0;
            titleBar.getView().scrollTo(length, 0);
        }
    }


    @Override
    public void onPause() {
    }

    /**
     * Stops the update loop and the quote subscription. The worker sees running as false only
     * after its current sleep, so one more pass may still run.
     */
    @Override
    public void markFinished() {
        this.finished = true;
        dirty = false;
        running = false;
        host.getNetwork().unsubscribeStocks(callback, rates);
    }


    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key is consumed after cancelPending, so none reaches other handlers.
        cancelPending();
        return true;

    }

    /**
     * Needs idCount of at least two and no larger than items.size(). Each title comes from
     * StringTable keyed by an item's idCode, except that the first two keys are replaced by FUND
     * and USDD.
     */
    public void loadTitles(int idCount) {
        String[] ids = new String[idCount];
        titles = new String[idCount];
        int i = 0;
        for (i = 0; i < idCount; i++) {
            CrossRateView.CurrencyItem item = items.get(i);
            ids[i] = item.idCode;
        }
        ids[0] = "FUND";
        ids[1] = "USDD";
        for (i = 0; i < ids.length; i++) {
            titles[i] = StringTable.getInstance().getString(ids[i]);
        }
    }

    /**
     * Every column gets the width of "999999" at textSize, so six-character cell text fits and all
     * columns are equal. There is one entry per title, which means one per item.
     */
    private void initColumnWidths() {
        columnWidths = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            columnWidths[i] = (int) PriceFormatter.getInstance().measureTextWidth("999999", (int) textSize);
        }
    }




    /**
     * Convenience overload that passes type 1.
     */
    public static TextView createTextView(Context context, String text, int fontSize, boolean boldTypeface,
                                          int textColor, boolean isBgResource, int bgColor, int layoutGravity) {
        return createTextView(context, text, fontSize, boldTypeface, 1, textColor, isBgResource,
                bgColor, layoutGravity);
    }

    /**
     * Builds a single-line marquee TextView. Both branches give 26 sp text, because setTextSize
     * without a unit also uses sp.
     */
    public static TextView createTextView(Context context, String text, int fontSize, boolean boldTypeface,
                                          int type, int textColor, boolean isBgResource, int bgColor, int layoutGravity) {
        TextView txtView = new TextView(context);
        if (true == boldTypeface)
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
        else
            txtView.setTextSize(26.0F);

        txtView.setText(text);
        txtView.setTextColor(textColor);
        txtView.setGravity(layoutGravity);
        // bgColor is a colour unless isBgResource is true, in which case it is a drawable resource
        // id. The value -999 with isBgResource false leaves the background unset.
        if (false == isBgResource && bgColor != -999)
            txtView.setBackgroundColor(bgColor);
        else if (true == isBgResource)
            txtView.setBackgroundResource(bgColor);

        txtView.setSingleLine();
        txtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        return txtView;
    }

    /**
     * Handles the snapshot reply. On success with rows, it builds items with USD first, computes
     * the full matrix, titles and widths, then posts message 0 so the views are built on the
     * handler's thread. On an error flag or status, it shows the packet message and stops loading.
     */
    @Override
    public void onEvent(RequestPair pair) {
        RequestPacket packet = pair.info;

        if (packet.errorFlag == 0 && packet.status == 0) {
            if (packet.rowCount > 0) {
                rates = packet.itemArray;
                items = Collections.synchronizedList(new ArrayList<CrossRateView.CurrencyItem>());
                // USD has no quote of its own, so it is added by hand at index 0. crossRate never
                // reads these two fields, because it special-cases the USDD code.
                CrossRateView.CurrencyItem dollars = new CrossRateView.CurrencyItem("USDD",
                        strings.getString("USDD"), "1", "1.00");
                items.add(dollars);
                for (int i = 0; i < rates.length; i++) {
                    //除去貴金屬，若有Server Port亦剔除
                    if (!this.isGoldCode(rates[i].stockCode) && rates[i].errorText == null) {
                        CrossRateView.CurrencyItem item = new CrossRateView.CurrencyItem(rates[i]);
                        items.add(item);
                    }
                }
                // Example: six quotes, one of them a metal code, give 1 + 5 = 6 items and a 6×6
                // matrix.
                itemCount = items.size();
                int[] sizes = new int[]{itemCount, itemCount};
                // Reflective equivalent of new String[itemCount][itemCount].
                cellValues = (String[][]) Array.newInstance(String.class, sizes);
                // A null code recomputes every cell.
                fillCells((String) null);
                // Titles must come first, because initColumnWidths sizes columnWidths from
                // titles.length.
                this.loadTitles(itemCount);
                this.initColumnWidths();

                // can not change view in background
                handler.sendEmptyMessage(0);
            }
        } else {
            showProgressMessage(packet.message);
            stopLoading();
        }
    }

    /*************************************************
     * 是否為兩貴金屬
     *
     * @param  stockCode
     * @return boolean
     *************************************************/
    private boolean isGoldCode(String stockCode) {
        // Exact, case-sensitive match on the two codes; null counts as not a metal.
        boolean ret = false;
        if (stockCode != null && (stockCode.equals("XAUD") || stockCode.equals("XAGD")))
            ret = true;
        return ret;
    }

    @Override
    public boolean isCancelled() {
        // True only after handleMessage has built the grid and before markFinished sets finished;
        // onActivityReady also clears dirty.
        return dirty && !finished;
    }

    @Override
    public void onProgress(final int total, final int current) {
    }

    /**
     * Recomputes either the whole matrix (code null) or only the row and column of the currency
     * with that code. Example: with 4 items and code equal to items[2].idCode, row 2 gets all 4
     * cells and rows 0, 1 and 3 get only column 2, which makes 7 cells. An unknown code recomputes
     * nothing.
     */
    private void fillCells(String code) {
        boolean checkName = false;

        for (int r = 0; r < itemCount; r++) {

            // checkName is true when code is null or row r is the changed currency; in both cases
            // the whole row is recomputed.
            if (code != null && !(items.get(r)).idCode.equals(code))
                checkName = false;
            else
                checkName = true;

            for (int c = 0; c < itemCount; c++) {

                if (checkName || (items.get(c)).idCode.equals(code))
                    computeCell(items, r, c);
            }
        }
    }

    /**
     * Stores the formatted rate of item x (row) against item y (column). The text is cut to six
     * characters, an all-zero result becomes "0.0000", and a trailing dot left by the cut is
     * dropped: "12345.678" becomes "12345." and then "12345". Any exception, such as a non-numeric
     * rate string, stores "0.0000".
     */
    private void computeCell(List<CrossRateView.CurrencyItem> items,
                             int x, int y) {
        try {
            CrossRateView.CurrencyItem item1 = items.get(x);
            CrossRateView.CurrencyItem item2 = items.get(y);

            String ret = item1.crossRate(item2);

            if (ret.length() > 6)
                ret = ret.substring(0, 6);

            // Catches forms such as "0", "00" or "0.000" so that zero always shows as "0.0000".
            if (ret.matches("^[0]+(\\.[0]+)?$"))
                ret = "0.0000";

            if (ret.endsWith("."))
                ret = ret.substring(0, ret.length() - 1);

            cellValues[x][y] = ret;

        } catch (Exception ex) {
            ex.printStackTrace();

            cellValues[x][y] = "0.0000";
        }
    }

    /**
     * Receives a quote key and raw bytes. The first rate with that stockCode is passed with the
     * bytes to host.handleResponse, and dataDirty asks the worker to recompute. Unknown keys, and
     * calls before the snapshot arrives, are ignored.
     */
    @Override
    public void onResponse(String key, byte[] buffer) {
        if (rates == null)
            return;

        for (int i = 0; i < rates.length; i++) {
            if (rates[i].stockCode.equals(key)) {
                host.handleResponse(rates[i], buffer);
                dataDirty = true;
                break;
            }
        }
    }

    /**
     * Compares the item's stored raw quote with the new dealPrice. Only when they differ does it
     * stamp updateTime for the 800 ms marker and recompute both rates through setExchange. Strong
     * codes keep the raw quote in exchangeToUsd and the others keep it in exchange, so the field
     * compared depends on strongMoney.
     */
    private boolean updateItem(String id, int dataIndex) {
        boolean changed = false;
        int i = 0;

        for (i = 0; i < itemCount; i++) {
            CrossRateView.CurrencyItem item = items.get(i);

            if (!item.idCode.equals(id))
                continue;

            String exchange = item.strongMoney ? item.exchangeToUsd
                    : item.exchange;

            if (!exchange.equals(rates[dataIndex].dealPrice)) {
                item.updateTime = System.currentTimeMillis();
                item.setExchange(rates[dataIndex].dealPrice);
                changed = true;
            }
            break;
        }
        return changed;
    }

    /**
     * Draws either the frozen name column or the full value matrix, one row per item, from the
     * outer view's items, cellValues and selection fields. It measures itself from columnWidths
     * and rowHeight.
     */
    private class RateGridView extends View {
        private int cellPadding;
        private int rowHeight;
        private int rowPadding;
        private List<CrossRateView.CurrencyItem> items;
        private int columnCount;
        private int[] columnWidths;
        private int pendingOffset = 0;
        private boolean leftColumn;

        private Paint paint;
        private Rect rect;

        private GradientDrawable[] gradients;
        private ClipDrawable[] clips;

        public RateGridView(Context context, boolean first) {
            super(context);
            leftColumn = first;

            paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            rect = new Rect();

            gradients = new GradientDrawable[columnCount];
            clips = new ClipDrawable[columnCount];

            int[][] colors = new int[][]{
                    {0xff959595, 0xff555555, 0xff757575},
                    {0xffffff00, 0xffff9900, 0xffffae00},
                    {0xffff0000, 0xff990000, 0xffae0000},
                    {0xff00ff00, 0xff009900, 0xff00ae00}};

            for (int i = 0; i < gradients.length; i++) {
                gradients[i] = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors[i]);
                gradients[i].setShape(GradientDrawable.RECTANGLE);
                gradients[i].setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradients[i].setGradientRadius(270);
                gradients[i].setGradientCenter(0f, 0.75f);

                clips[i] = new ClipDrawable(gradients[i], Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            setWillNotDraw(false);
        }

        /**
         * Row height is ascent + descent + three font spacings − 4. Ascent is negative, so ascent
         * −24, descent 6 and spacing 30 give 68. Callers here run this before setColumnCount,
         * while columnCount is still zero; the corner-radius loop indexes gradients, whose length
         * was fixed in the constructor.
         */
        public void setTextMetrics(int fontSize, int padding) {
            cellPadding = padding;
            paint.setTextSize(fontSize);
            rowHeight = (int) (paint.ascent() + paint.descent() + paint
                    .getFontSpacing() * 3 - 4);
            rowPadding = rowHeight / 8;
            int radius = rowHeight / 4;


            for (int i = 0; i < columnCount; i++)
                gradients[i].setCornerRadius(radius);
        }

        public void setItems(List<CrossRateView.CurrencyItem> items) {
            this.items = items;
        }

        public void setColumnCount(int count) {
            columnCount = count;
        }

        public void setColumnWidths(int[] widths) {
            columnWidths = widths;
        }

        public int getRowHeight() {
            return rowHeight;
        }

        /**
         * Walks the items top to bottom, one rowHeight per row. Each row's highlight and
         * background colours decide the overlays, which are drawn after its text.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            DratetoLog.logDebug("GridView.onDraw()");
            super.onDraw(canvas);

            long now = System.currentTimeMillis();
            int offy = 0;
            int offx = 0;

            for (int r = 0; r < items.size(); r++) {
                // The row index selects from columnWidths; every entry is equal, so any index
                // gives the same width.
                int width = columnWidths[r] + cellPadding;
                int height = rowHeight;
                CrossRateView.CurrencyItem item = items.get(r);

                if (true == leftColumn) {
                    paint.setColor(Color.CYAN);
                    // This code's name is drawn on two lines, characters 0 to 2 and 3 to 6, so the
                    // name needs at least seven characters.
                    if (item.idCode.equals("PGDDH.AB")) {
                        canvas.drawText(item.name.substring(0, 3), width / 2 + offx + 2, offy + height / 4 + 10, paint);
                        canvas.drawText(item.name.substring(3, 7), width / 2 + offx + 2, offy + height / 2 + 22, paint);
                    } else {
                        canvas.drawText(item.name, width / 2 + offx + 2, offy + height / 2 + 8, paint);
                    }
                    // mark items updated within the last 800 ms
                    if (now - item.updateTime < 800L) {
                        paint.setColor(0xFFFF21FF);
                        canvas.drawRect(offx + 1, offy + height - 8, offx + width + cellPadding + 0, offy + height - 2, paint);
                    }
                } else {
                    // Cell text is right-aligned. offsetX starts at 1 and advances one cell (width
                    // + 2·cellPadding + 1) per column. With a column width of 60 and padding 10,
                    // column 0 ends at x = 1 + 70 + 1 = 72 and column 1 at 72 + 81 = 153.
                    int offsetX = 1;
                    paint.setTextAlign(Paint.Align.RIGHT);

                    //畫出每個欄位的內容
                    for (int c = 0; c < columnCount; c++) {
                        //從第二格開始位移
                        if (c > 0)
                            offsetX += columnWidths[c] + cellPadding * 2 + 1;
                        //當格子等於1 改顏色為灰
                        if (cellValues[r][c].equals("1.00")) {
                            paint.setColor(0xff888888);
                        } else {
                            paint.setColor(item.textColor);
                        }
                        canvas.drawText(cellValues[r][c], offx
                                + offsetX + width + 1, offy + height / 2 + 8, paint);
                    }

                    // Only the item at selectedCol carries a non-transparent highlightColor. The
                    // highlight is therefore painted on the pass for row selectedCol, and its
                    // rectangle is placed by selectedCol and selectedGridRow rather than by this
                    // row's offset.
                    if (item.highlightColor == Color.TRANSPARENT) {
                        paint.setColor(Color.DKGRAY);
                        canvas.drawRect(0, offy + height - 3,
                                getWidth(), offy + height, paint);
                    } else {
                        // Column width taken from columnWidths[3], which needs at least four
                        // items.
                        int scaleFocusSize = columnWidths[3] + cellPadding * 2 + 1;
                        paint.setColor(item.highlightColor);
                        // -1 comes from a header tap. The rectangle runs from one row above the
                        // top to columnCount + 1 rows down, which covers the whole column.
                        if (selectedGridRow == -1) {
                            canvas.drawRect(scaleFocusSize * selectedCol, selectedGridRow * height,
                                    scaleFocusSize * (selectedCol + 1), (columnCount + 1) * height, paint);
                        } else {
                            // A grid tap covers only the cell at selectedGridRow.
                            canvas.drawRect(scaleFocusSize * selectedCol, selectedGridRow * height,
                                    scaleFocusSize * (selectedCol + 1), (selectedGridRow + 1) * height, paint);
                        }
                        paint.setColor(Color.DKGRAY);
                        canvas.drawRect(0, offy + height - 3, getWidth(), offy + height, paint);
                    }
                }

                // bgColor marks the row picked by rowTouchListener, and its translucent fill is
                // drawn over the row's text. Every row ends with a 3 px dark grey separator.
                if (item.bgColor == Color.TRANSPARENT) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawRect(0, offy + height - 3, getWidth(), offy + height, paint);
                } else {
                    paint.setColor(item.bgColor);
                    canvas.drawRect(0, offy, getWidth(), offy + height, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawRect(0, offy + height - 3, getWidth(), offy + height, paint);

                }
                offy += height;
            }
        }


        @Override
        protected void onMeasure(final int widthMeasureSpec,
                                 final int heightMeasureSpec) {
            setMeasuredDimension(measureSize(widthMeasureSpec, true),
                    measureSize(heightMeasureSpec, false));
        }

        /**
         * An EXACTLY spec is used as given. Otherwise the width is one cell for the name column or
         * the sum of all cells for the matrix, and the height is columnCount rows, one per item:
         * five items of height 68 give 340.
         */
        private int measureSize(final int measureSpec, final boolean horizontal) {
            int result = 0;
            final int specMode = MeasureSpec.getMode(measureSpec);
            final int specSize = MeasureSpec.getSize(measureSpec);
            if (specMode != MeasureSpec.EXACTLY) {
                if (true == horizontal) {
                    if (true == leftColumn) {
                        result = columnWidths[0] + cellPadding * 2 + 1 + 0;
                    } else {
                        for (int i = 0; i < columnCount; i++) {
                            result += columnWidths[i] + cellPadding * 2 + 1;
                        }
                    }
                } else {
                    int itemHeight = rowHeight;
                    result = columnCount * itemHeight;
                }
            } else {
                result = specSize;
            }
            return result;
        }
    }

    /**
     * Draws the currency names left to right as column headings, with update markers and the
     * selected-column highlight, using the same widths and cell sizes as the value grid.
     */
    private class HeaderRowView extends View {
        private Paint paint;
        private int cellPadding;
        private int rowHeight;
        private List<CrossRateView.CurrencyItem> items;

        private int columnCount = 0;
        private int[] columnWidths;
        private GradientDrawable[] gradients;
        private ClipDrawable[] clips;

        public HeaderRowView(Context context) {
            super(context);
            paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            gradients = new GradientDrawable[columnCount];
            clips = new ClipDrawable[columnCount];

            int[][] colors = new int[][]{
                    {0xff959595, 0xff555555, 0xff757575},
                    {0xffffff00, 0xffff9900, 0xffffae00},
                    {0xffff0000, 0xff990000, 0xffae0000},
                    {0xff00ff00, 0xff009900, 0xff00ae00}};

            for (int i = 0; i < gradients.length; i++) {
                gradients[i] = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors[i]);
                gradients[i].setShape(GradientDrawable.RECTANGLE);
                gradients[i].setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradients[i].setGradientRadius(270);
                gradients[i].setGradientCenter(0.0f, 0.75f);

                clips[i] = new ClipDrawable(gradients[i], Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            setWillNotDraw(false);
        }

        /**
         * Same row-height formula as RateGridView, so header and grid rows have equal height.
         */
        public void setTextMetrics(int size, int padding) {
            cellPadding = padding;
            paint.setTextSize(size);
            rowHeight = (int) (paint.ascent() + paint.descent() + paint
                    .getFontSpacing() * 3 - 4);
            int radius = rowHeight / 4;

            for (int i = 0; i < columnCount; i++)
                gradients[i].setCornerRadius(radius);
        }

        public int getRowHeight() {
            return rowHeight;
        }

        public void setColumnCount(int count) {
            columnCount = count;
        }

        public void setColumnWidths(int[] widths) {
            columnWidths = widths;
        }

        public void setItems(List<CrossRateView.CurrencyItem> items) {
            this.items = items;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            long now = System.currentTimeMillis();
            int offx = 0;
            // Here each item is a column: x advances by one cell per item while y stays at the
            // top.
            for (int r = 0; r < items.size(); r++) {
                int offy = 0;
                int width = columnWidths[r] + cellPadding * 2 + 1;
                int height = rowHeight;
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.CYAN);
                CrossRateView.CurrencyItem item = items.get(r);
                canvas.drawText(item.name, width / 2 + offx + 1, offy
                        + height / 2 + 6, paint);


                if (now - item.updateTime < 800L) {
                    paint.setColor(0xFFFF21FF);
                    canvas.drawRect(offx + 1, offy + height - 8, offx + width
                            - 1, offy + height - 2, paint);
                }

                offx += width;
                paint.setColor(Color.DKGRAY);
                // The separator spans the full width and is redrawn on every pass.
                canvas.drawRect(0, offy + height - 3, getWidth(), offy
                        + height, paint);
                // Transparent highlight colours paint nothing. A visible mark comes only from the
                // selected column's item, and only after a header tap sets selectedGridRow to −1.
                int scaleFocusSize = columnWidths[3] + cellPadding * 2 + 1;
                paint.setColor(item.highlightColor);
                if (selectedGridRow == -1) {
                    canvas.drawRect(scaleFocusSize * selectedCol,
                            selectedGridRow * rowHeight, scaleFocusSize
                                    * (selectedCol + 1), rowHeight * columnCount,
                            paint);
                }
            }
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec,
                                 final int heightMeasureSpec) {
            setMeasuredDimension(measureSize(widthMeasureSpec, true),
                    measureSize(heightMeasureSpec, false));
        }

        /**
         * When the spec is not EXACTLY, the width sums one cell per column, matching the width
         * rightGrid measures.
         */
        private int measureSize(final int measureSpec, final boolean horizontal) {
            int result = 0;
            final int specMode = MeasureSpec.getMode(measureSpec);
            final int specSize = MeasureSpec.getSize(measureSpec);
            if (specMode != MeasureSpec.EXACTLY) {
                if (true == horizontal) {
                    for (int i = 0; i < columnCount; i++) {
                        result += columnWidths[i] + cellPadding * 2 + 1;
                    }

                } else {
                    int itemHeight = rowHeight;
                    result = (columnCount - 1) * itemHeight;
                }
            } else {
                result = specSize;
            }
            return result;
        }
    }

    /**
     * One currency with its rate in both directions: exchange as units per US dollar and
     * exchangeToUsd as dollars per unit. It also holds its display colours and the time of its
     * last price change.
     */
    private class CurrencyItem {
        public String idCode;
        public String name;
        public String exchange;
        public long updateTime;
        public int textColor;
        public int bgColor;
        public int highlightColor;
        public String exchangeToUsd;
        public boolean strongMoney;

        /**
         * A null StockData leaves every field at its default, including a null idCode.
         */
        public CurrencyItem(StockData data) {
            if (data != null) {
                init(data.stockCode, data.shortName, data.dealPrice, null);
                computeRates();
            }
        }

        public CurrencyItem(String id, String name, String exchange,
                            String exchToUsd) {
            init(id, name, exchange, exchToUsd);
        }

        private void init(String id, String name, String exchange,
                          String exchToUsd) {
            this.idCode = id;
            this.name = name;
            this.exchange = exchange;
            this.exchangeToUsd = exchToUsd;
            this.textColor = Color.WHITE;

            // For the four strong codes, computeRates treats the raw quote as dollars per unit.
            if (isStrongCode(id))
                strongMoney = true;
            else
                strongMoney = false;

            dataDirty = false;
        }

        private boolean isStrongCode(String code) {
            if (code == null)
                return false;
            return code.equals("XEUD") || code.equals("GBPD")
                    || code.equals("AUDD") || code.equals("NZDD");
        }

        /**
         * Derives the missing direction as 1 / raw through DecimalMath.divideWithScale with scale
         * 5. For a strong code, raw "1.25" stays in exchangeToUsd and exchange becomes about 0.8.
         * For other codes, raw "30" stays in exchange and exchangeToUsd becomes about 0.03333. A
         * null raw quote sets both to "0".
         */
        private void computeRates() {
            if (exchange != null) {
                if (strongMoney) {
                    exchangeToUsd = exchange;
                    exchange = DecimalMath.divideWithScale("1", exchange,
                            5, -1).toString();
                } else {
                    exchangeToUsd = DecimalMath.divideWithScale("1", exchange,
                            5, -1)
                            .toString();
                }
            } else {
                exchange = "0";
                exchangeToUsd = "0";
            }
        }

        /**
         * Takes a raw quote and recomputes both directions, so for strong codes the value passed
         * in ends up in exchangeToUsd.
         */
        public void setExchange(String exchange) {
            this.exchange = exchange;

            computeRates();
        }

        /**
         * A currency against itself returns exactly "1.00", which onDraw greys out. The USD row
         * reads the other item's units per dollar (exchange), and the USD column this item's
         * dollars per unit (exchangeToUsd), for strong codes as for others.
         */
        public String crossRate(CrossRateView.CurrencyItem item2) {
            String ret = "1";

            if (item2.idCode.equals(this.idCode)) {
                ret = "1.00";
            } else if (this.idCode.equals("USDD")) {
                ret = item2.exchange;

            } else if (item2.idCode.equals("USDD")) {
                ret = this.exchangeToUsd;
            } else {

                // Neither side is USD, so this multiplies dollars per unit of this item by units
                // per dollar of item2, giving item2 units per unit of this. Example: 0.03333 ×
                // 0.80000 = 0.0266640000, which is cut to "0.0266".
                BigDecimal num1 = new BigDecimal(exchangeToUsd);
                BigDecimal num2 = new BigDecimal(item2.exchange);

                ret = (num1.multiply(num2)).toString();
                // Scientific notation from toString shows as "0.0000"; other results are cut to
                // their first six characters.
                if (ret.indexOf("E") != -1) {
                    ret = "0.0000";
                } else if (ret.length() > 5)
                    ret = ret.substring(0, 6);
            }
            return ret;
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("idCode=").append(idCode).append(";");
            buf.append("isStrongMony=").append(strongMoney).append(";");
            buf.append("Name=").append(name).append(";");
            buf.append("exchange=").append(exchange).append(";");
            buf.append("exchange2US=").append(exchangeToUsd).append(";");
            return buf.toString();
        }
    }

    /**
     * Runs on the looper of the thread that constructs this view. Message 0 comes once from
     * onEvent; message 1 comes from the worker after each recompute pass.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                buildViews();
                stopLoading();
                dirty = true;
                // Live quotes are subscribed only once the grid exists; their updates arrive
                // through onResponse.
                host.getNetwork().subscribeStocks(callback, rates);

                running = true;
                // Worker loop: every refreshInterval it checks dataDirty. If the flag is set, it
                // updates each item that has a matching rate and recomputes that item's row and
                // column, even when the price did not change, then posts message 1.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true == running) {
                            if (true == dataDirty) {
                                dataDirty = false;
                                int i = 0;
                                int j = 0;
                                // Items and rates are matched by code because their indices
                                // differ: USD sits at index 0 of items, and filtered rates have no
                                // item.
                                for (i = 0; i < itemCount; i++) {
                                    CrossRateView.CurrencyItem item = items.get(i);
                                    for (j = 0; j < rates.length; j++) {
                                        if (rates[j].stockCode.equals(item.idCode)) {
                                            updateItem(rates[j].stockCode, j);
                                            fillCells(rates[j].stockCode);
                                            break;
                                        }
                                    }
                                }
                                // can not change view in background
                                handler.sendEmptyMessage(1);
                            }
                            try {
                                Thread.sleep(refreshInterval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();

            } else if (1 == msg.what) {
                // Repaints all three views now; refreshTask repaints again 800 ms later.
                leftGrid.invalidate();
                rightGrid.invalidate();
                headerView.invalidate();
                handler.postDelayed(refreshTask, 800);
            }

        }

    };

    /**
     * Attached to verticalScroll. A press selects the row under the finger, moves scroll the view
     * the gesture began on, and release flings it. Returning true keeps the ScrollView's own touch
     * handling from running, so scrolling happens only through the calls here.
     */
    private View.OnTouchListener rowTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            final int x = (int) event.getX();
            final int y = (int) event.getY();

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // Clears the previous row background and column highlight before picking; after a
                // row press no column is highlighted.
                items.get(selectedListRow).bgColor = Color.TRANSPARENT;
                items.get(selectedCol).highlightColor = Color.TRANSPARENT;

                touchedView = v;

                dragX = x;
                dragY = y;
                int top = verticalScroll.getScrollY();

                // Content row = (scrollY + y) / rowHeight: scrollY 136, y 100 and rowHeight 68
                // give 236 / 68 = 3. A press below the last item selects nothing but still clears
                // the old selection.
                int row = (top + dragY) / leftGrid.getRowHeight();
                if (row < items.size()) {
                    selectedListRow = row;
                    items.get(selectedListRow).bgColor = 0x3300FFFF;
                }
                leftGrid.invalidate();
                rightGrid.invalidate();
                headerView.invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (touchedView != v) {
                    touchedView = v;
                    dragX = x;
                    dragY = y;
                }

                final int deltaX = dragX - x;
                final int deltaY = dragY - y;

                dragX = x;
                dragY = y;
                // A gesture on either horizontal scroller moves both by the same delta. This
                // listener sits on verticalScroll, so the vertical branch is the one that applies
                // here.
                if (touchedView == headerScroll || touchedView == bodyScroll) {
                    headerScroll.scrollBy(deltaX, 0);
                    bodyScroll.scrollBy(deltaX, 0);
                } else if (touchedView == verticalScroll) {
                    verticalScroll.scrollBy(0, deltaY);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                // Velocity in pixels per second. Only speeds above the system minimum fling
                // velocity cause a fling, and the velocity is negated because the content scrolls
                // opposite to the finger.
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();
                final int velocityY = (int) velocityTracker.getYVelocity();

                if ((touchedView == headerScroll || touchedView == bodyScroll) &&
                        Math.abs(velocityX) > ViewConfiguration.get(host.getContext()).
                                getScaledMinimumFlingVelocity()) {


                    headerScroll.fling(-velocityX);
                    bodyScroll.fling(-velocityX);

                } else if (touchedView == verticalScroll &&
                        Math.abs(velocityY) > ViewConfiguration
                                .get(host.getContext())
                                .getScaledMinimumFlingVelocity()) {
                    verticalScroll.fling(-velocityY);
                }

                // The tracker is shared, so it is released here for the next gesture on any of the
                // three views.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchedView = null;
            }

            return true;
        }
    };

    /**
     * Attached to bodyScroll. Drags scroll the header and body together, and a release with no
     * drag selects the cell under the finger.
     */
    private View.OnTouchListener colTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            if (action == MotionEvent.ACTION_DOWN) {
                touchedView = v;
                dragXLeft = x;
                dragY = y;
                // A press starts as a possible tap.
                touchMode = 1;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (touchedView != v) {
                    touchedView = v;
                    dragXLeft = x;
                    dragY = y;
                }

                final int deltaX = dragXLeft - x;
                final int deltaY = dragY - y;

                // a drag cancels the tap selection
                if (deltaX > 2 || deltaY > 2) {
                    touchMode = 2;
                }

                dragXLeft = x;
                dragY = y;

                if (touchedView == headerScroll || touchedView == bodyScroll) {
                    headerScroll.scrollBy(deltaX, 0);
                    bodyScroll.scrollBy(deltaX, 0);
                } else if (touchedView == verticalScroll) {
                    verticalScroll.scrollBy(0, deltaY);
                }
            } else if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL) {
                // Tap: column = (scrollX + x) / cell width and row = (scrollY + y) / rowHeight.
                // Example: scrollX 162, x 50 and a cell width of 81 give 212 / 81 = 2.
                if (touchMode == 1) {

                    items.get(selectedListRow).bgColor = Color.TRANSPARENT;
                    items.get(selectedCol).highlightColor = Color.TRANSPARENT;

                    touchedView = v;
                    dragXLeft = x;
                    dragY = y;

                    int top = bodyScroll.getScrollY();
                    int left = bodyScroll.getScrollX();

                    selectedCol = (left + dragXLeft) / (columnWidths[3] + cellPadding * 2 + 1);
                    selectedGridRow = (top + dragY) / rightGrid.getRowHeight();
                    // The highlight is stored on the item whose index equals the column, since
                    // rows and columns share the order of items.
                    items.get(selectedCol).highlightColor = 0x3300FFFF;
                    leftGrid.invalidate();
                    rightGrid.invalidate();
                    headerView.invalidate();
                    // Back to idle. After a drag, touchMode stays 2 until the next press sets it
                    // to 1.
                    touchMode = 0;
                }
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();
                final int velocityY = (int) velocityTracker.getYVelocity();

                if ((touchedView == headerScroll || touchedView == bodyScroll) &&
                        Math.abs(velocityX) > ViewConfiguration.get(host.getContext()).
                                getScaledMinimumFlingVelocity()) {

                    headerScroll.fling(-velocityX);
                    bodyScroll.fling(-velocityX);

                } else if (touchedView == verticalScroll &&
                        Math.abs(velocityY) > ViewConfiguration
                                .get(host.getContext())
                                .getScaledMinimumFlingVelocity()) {
                    verticalScroll.fling(-velocityY);
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchedView = null;
            }

            return true;
        }
    };

    /**
     * Attached to headerScroll. It scrolls the header and body together, and on release selects
     * the column under the finger with selectedGridRow −1 for a whole-column highlight. Moves here
     * never change touchMode, so a release after a drag also selects.
     */
    private View.OnTouchListener headerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            if (action == MotionEvent.ACTION_DOWN) {
                touchedView = v;
                dragXRight = x;
                dragY = y;
                touchMode = 1;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (touchedView != v) {
                    touchedView = v;
                    dragXRight = x;
                    dragY = y;
                }

                final int deltaX = dragXRight - x;
                final int deltaY = dragY - y;

                dragXRight = x;
                dragY = y;

                if (touchedView == headerScroll || touchedView == bodyScroll) {
                    headerScroll.scrollBy(deltaX, 0);
                    bodyScroll.scrollBy(deltaX, 0);
                } else if (touchedView == verticalScroll) {
                    verticalScroll.scrollBy(0, deltaY);
                }
            } else if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL) {
                if (touchMode == 1) {
                    items.get(selectedListRow).bgColor = Color.TRANSPARENT;
                    items.get(selectedCol).highlightColor = Color.TRANSPARENT;
                    int top = bodyScroll.getScrollY();
                    int left = bodyScroll.getScrollX();
                    // Same column arithmetic as colTouchListener, using the body's scrollX, which
                    // equals the header's because both always scroll by the same amounts.
                    selectedCol =
                            (left + dragXRight) /
                                    (columnWidths[3] + cellPadding * 2 + 1);
                    selectedGridRow = -1;
                    items.get(selectedCol).highlightColor = 0x3300FFFF;
                    leftGrid.invalidate();
                    rightGrid.invalidate();
                    headerView.invalidate();
                }
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();
                final int velocityY = (int) velocityTracker.getYVelocity();

                if ((touchedView == headerScroll || touchedView == bodyScroll) &&
                        Math.abs(velocityX) > ViewConfiguration.get(host.getContext()).
                                getScaledMinimumFlingVelocity()) {

                    headerScroll.fling(-velocityX);
                    bodyScroll.fling(-velocityX);

                } else if (touchedView == verticalScroll &&
                        Math.abs(velocityY) > ViewConfiguration
                                .get(host.getContext())
                                .getScaledMinimumFlingVelocity()) {
                    verticalScroll.fling(-velocityY);
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchedView = null;
            }

            return true;
        }
    };

}
