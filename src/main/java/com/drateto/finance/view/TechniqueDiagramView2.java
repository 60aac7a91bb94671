/*
 * Draws a stock chart with candlesticks, three moving-average lines and one chosen indicator pane,
 * and runs the screen around it: menus, the period editor, the cursor readout and timed refreshes.
 * requestQuote asks the network layer for bars. onEvent posts each reply to resultHandler, which
 * either replaces listener.group (requestType 0) or merges new bars into it (requestType 1), then
 * passes the packet to chart.setData. The inner DiagramView computes every indicator array lazily
 * on its next onDraw, and keeps a visible window of bars through clampRange and scrollBy.
 * RefreshHandler runs on its own HandlerThread and sends an incremental request keyed by
 * dataBuffer whenever onResponse has set dataChanged. onActivityReady must run before buildLayout
 * and onLayoutChanged, because they use the labels, handler and chart it sets up.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.PopMenuView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller that also acts as its own click, event, response, menu and top-bar listener.
 * The same instance is handed to the network layer in requestQuote and markFinished, to the
 * buttons in buildLayout and to popMenu in onClick. State is shared between the outer class and
 * DiagramView in both directions: the chart writes legend texts, candle geometry and indicator
 * counts into outer fields, and reads the period arrays and computed MA and MACD series from them.
 */
public class TechniqueDiagramView2
        extends MyView
        implements
        View.OnClickListener,
        EventListener,
        ResponseCallback,
        PopMenuView.OnOptionSelectedListener,
        TopBar.OnTopClickListener {

    /**
     * Chart surface with two panes: a price pane on top and an indicator pane below. In xBounds
     * and yBounds the first index selects the pane (0 price, 1 indicator) and the second selects
     * the start (0) or end (1) edge in pixels. Both panes share the same left and right edges, and
     * the area to the right of xBounds[0][1] is kept for the price-axis labels.
     */
    private class DiagramView extends View implements OnTouchListenerImp1.GestureCallback {
        /**
         * Visible window of bar indices, from firstVisible inclusive to lastVisible exclusive.
         * Both start at Integer.MAX_VALUE so that the first clampRange or scrollBy with data pins
         * the window to the newest bars.
         */
        private int firstVisible;
        private int lastVisible;
        /**
         * Pixel width kept free on the right for the price and indicator axis labels, sized in
         * onSizeChanged from the widest expected price text.
         */
        int priceAxisWidth = 0;

        /**
         * Packet currently drawn. resultHandler passes listener.group here, so after setData this
         * field and listener.group refer to the same object, and merges done on listener.group
         * show up here as well.
         */
        RequestPacket data = null;

        /**
         * Half of a candle's width without the wick, derived from barStep as (barStep - 2) / 2. It
         * must be recomputed whenever barStep changes, as adjustZoom does.
         */
        private int halfBar = 0;
        private int textSize = 14;
        private int labelSize = 18;
        /**
         * Pixel heights of the price pane (70%) and the indicator pane (30%), taken from the view
         * height left after the three text bands.
         */
        private float priceHeight = 0.0f;
        private float volumeHeight = 0.0f;
        private float[][] xBounds;
        private float[][] yBounds;
        /**
         * Value range of the indicator pane, rebuilt on every drawIndicator call from the visible
         * bars. scaleValue and the axis labels both depend on it.
         */
        private float maxValue;
        private float minValue;
        /**
         * Indicator series by line and then by bar index. Its number of rows depends on the
         * indicator (one to three), and computeIndicators replaces the whole array whenever it
         * recomputes.
         */
        private float[][] indicatorValues;
        /**
         * Bar index under the cursor. It also selects which values the legend and the
         * moving-average labels show, even outside cursor mode.
         */
        private int cursorIndex;
        /**
         * Price range of the visible bars and their moving averages, rebuilt in drawIndicator and
         * used to map prices to pixel rows in drawBar, drawMaLine and drawCursor.
         */
        private float priceMax;
        private float priceMin;
        /**
         * Right edge of the last time label drawn in the bottom band. drawBar skips a label that
         * would start at or before this edge, so labels never overlap. drawIndicator resets it to
         * -1 before each pass.
         */
        private float lastLabelX;
        private Paint linePaint;
        private Paint textPaint;
        OnTouchListenerImp1 touchListener;
        /**
         * Horizontal pixels per bar. Its value is kept between 2 and 20 by adjustZoom, and it sets
         * how many bars fit in the window.
         */
        private int barStep;
        /**
         * Set when the data or the indicator changes. onDraw then recomputes all series once and
         * clears it, so plain redraws do not redo the indicator math.
         */
        private boolean needsRedraw;
        /**
         * Selected indicator, an index into techniqueNames (0 ADV to 13 OBV). The outer class
         * reads and writes it directly when restoring settings and in the menus.
         */
        private int indicatorIndex;

        public DiagramView(Context context) {
            this(context, null);
        }

        public DiagramView(Context context, AttributeSet attributeSet) {
            this(context, attributeSet, 0);
        }

        public DiagramView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
            this.xBounds = new float[2][2];
            this.yBounds = new float[2][2];
            this.maxValue = 0.0f;
            this.minValue = 0.0f;
            this.indicatorValues = null;
            this.cursorIndex = 0;
            this.priceMax = 0.0f;
            this.priceMin = 0.0f;
            this.lastLabelX = -1.0f;
            this.linePaint = new Paint();
            this.linePaint.setAntiAlias(true);
            this.textPaint = new Paint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setColor(-1);
            // The touch listener turns raw touches into the GestureCallback calls below (onDrag,
            // onSingleTap, onLongPress, the zoom callbacks and others).
            this.touchListener = new OnTouchListenerImp1(context, this);
            setOnTouchListener(this.touchListener);
            // Starting zoom: 10 px per bar gives halfBar 4, so a candle is 4 px of body, a 1 px
            // wick and 4 px of body.
            this.barStep = 10;
            this.halfBar = (this.barStep - 2) / 2;
            // Integer.MAX_VALUE makes the first clamp snap to the newest bars. For example, with
            // 300 rows and a window of 34 bars, firstVisible becomes 266, lastVisible 300 and
            // cursorIndex 299.
            this.firstVisible = Integer.MAX_VALUE;
            this.lastVisible = Integer.MAX_VALUE;
            this.cursorIndex = Integer.MAX_VALUE;
            this.needsRedraw = true;
        }

        /**
         * Replaces the packet, re-clamps the window to its row count and asks for a full recompute
         * on the next draw. Passing null leaves the window as it is, because clampRange does
         * nothing without data.
         */
        public void setData(RequestPacket requestPacket) {
            this.data = requestPacket;
            clampRange();
            this.needsRedraw = true;
            invalidate();
        }

        /**
         * Forwards the flag to the touch listener's setDisallowIntercept. buildLayout passes true
         * in Small display mode.
         */
        public void setTouchEnabled(boolean disallow) {
            if (this.touchListener != null) {
                this.touchListener.setDisallowIntercept(disallow);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            int axisTextSize;
            super.onSizeChanged(w, h, oldw, oldh);
            // Text sizes follow the smaller of the height and width rules. For example, with w 400
            // and h 600: textSize = min(36, 20) = 20 and labelSize = min(25, 16) = 16.
            int textByHeight = (int) (h * 0.06D);
            int textByWidth = (int) (w * 0.05D);
            if (textByHeight >= textByWidth) {
                textByHeight = textByWidth;
            }
            this.textSize = textByHeight;
            int labelByHeight = (int) (h * 0.042D);
            int labelByWidth = (int) (w * 0.042D);
            if (labelByHeight >= labelByWidth) {
                labelByHeight = labelByWidth;
            }
            this.labelSize = labelByHeight;
            // Three bands of textSize + 4 pixels are taken off the height first: the
            // moving-average labels above the price pane, the legend between the panes and the
            // time labels below. The rest is split 70/30. With h 600 and textSize 20 that gives
            // 528 px, so 369.6 for prices and 158.4 for the indicator.
            this.priceHeight = (h - ((this.textSize + 4) * 3)) * 70.0f / 100.0f;
            this.volumeHeight = (h - ((this.textSize + 4) * 3)) * 30.0f / 100.0f;
            // Axis labels use half the label size, but never less than 12 dp in pixels. The same
            // rule is repeated in drawAxisLabels, so the reserved width matches the text actually
            // drawn.
            int halfLabel = this.labelSize / 2;
            int minAxisTextSize = MyView.getDpToPx(getContext(), 12);
            if (halfLabel >= minAxisTextSize) {
                axisTextSize = halfLabel;
            } else {
                axisTextSize = minAxisTextSize;
            }
            Paint paint = new Paint();
            paint.setTextSize(axisTextSize);
            // The reserved axis width is the width of a sample seven-character price at the axis
            // text size, plus 8 px of padding.
            this.priceAxisWidth = ((int) paint.measureText("9999.99")) + 8;
            this.xBounds[0][0] = 0.0f;
            this.xBounds[0][1] = w - this.priceAxisWidth;
            // Pane edges sit one pixel inside the bands so that the 2 px frame lines in drawGrid
            // fit. Continuing the example: price pane 25 to 393.6, indicator pane 418.6 to 576.
            this.yBounds[0][0] = this.textSize + 4 + 1;
            this.yBounds[0][1] = (this.yBounds[0][0] + this.priceHeight) - 1.0f;
            this.xBounds[1][0] = this.xBounds[0][0];
            this.xBounds[1][1] = this.xBounds[0][1];
            this.yBounds[1][0] = this.yBounds[0][1] + this.textSize + 4.0f + 1.0f;
            this.yBounds[1][1] = (this.yBounds[1][0] + this.volumeHeight) - 1.0f;
            // The number of bars that fit changes with the width, so the window and cursor are
            // clamped again here.
            clampRange();
        }

        /**
         * Scrolls the window, or moves the cursor in cursor mode. It reacts only when there is
         * loaded data with status 0 and the gesture's start point lies horizontally inside the
         * chart, between the top of the price pane and the bottom of the indicator pane. Otherwise
         * it returns false so the touch can go elsewhere.
         */
        @Override
        public boolean onDrag(View view, float fromX, float fromY, float x, float y) {
            boolean handled = true;
            boolean moved = false;
            if (this.data != null && this.data.rowCount > 0 && this.data.status == 0 && this.xBounds[0][0] <= fromX && fromX <= this.xBounds[0][1] && this.yBounds[0][0] <= fromY && fromY <= this.yBounds[1][1]) {
                float distance = fromX - x;
                if (!TechniqueDiagramView2.this.cursorMode) {
                    // The drag distance is turned into a bar count in proportion to the view
                    // width. For example, 300 rows, a 400 px view and fromX - x = 40 scroll by
                    // (int)(300 * 0.1) = 30 bars toward newer data.
                    scrollBy((int) (this.data.rowCount * (distance / getWidth())));
                    moved = true;
                } else if (Math.abs(distance) > this.barStep) {
                    // For example, firstVisible 266, x 125 and barStep 10 give (int)(266 + 12.5) =
                    // 278.
                    this.cursorIndex = (int) (this.firstVisible + (x / this.barStep));
                    if (this.cursorIndex < this.firstVisible) {
                        this.cursorIndex = this.firstVisible;
                    }
                    if (this.cursorIndex >= this.lastVisible) {
                        this.cursorIndex = this.lastVisible - 1;
                    }
                    moved = true;
                }
                if (moved) {
                    // The data bar texts are refreshed before the redraw so that they match the
                    // bar under the cursor.
                    TechniqueDiagramView2.this.updateValueLabels(this.data, this.cursorIndex);
                    invalidate();
                }
            } else {
                handled = false;
            }
            return handled;
        }

        /**
         * A tap in the price pane moves the cursor only in cursor mode. A tap in the indicator
         * pane steps to the next indicator and wraps from OBV (13) back to ADV (0). Only the
         * indicator switch returns true.
         */
        @Override
        public boolean onSingleTap(View view, float x, float y) {
            if (this.xBounds[0][0] <= x && x <= this.xBounds[0][1] && this.yBounds[0][0] <= y && y <= this.yBounds[0][1]) {
                if (TechniqueDiagramView2.this.cursorMode) {
                    this.cursorIndex = (int) (this.firstVisible + (x / this.barStep));
                    // clampRange keeps a tap past the newest bar, or into an empty area, on a
                    // valid index before the labels read the arrays.
                    clampRange();
                    TechniqueDiagramView2.this.updateValueLabels(this.data, this.cursorIndex);
                    invalidate();
                }
            } else if (this.xBounds[1][0] <= x && x <= this.xBounds[1][1] && this.yBounds[1][0] <= y && y <= this.yBounds[1][1]) {
                setIndicator((this.indicatorIndex + 1) % TechniqueDiagramView2.techniqueNames.length);
                return true;
            }
            return false;
        }

        /**
         * A long press in the price pane toggles cursor mode. Leaving it needs no data. Entering
         * it needs a non-empty packet with status 0, places the cursor under the finger and shows
         * the data bar. Both outcomes return true. A long press anywhere else returns false.
         */
        @Override
        public boolean onLongPress(View view, float x, float y) {
            if (this.xBounds[0][0] <= x && x <= this.xBounds[0][1] && this.yBounds[0][0] <= y && y <= this.yBounds[0][1]) {
                if (TechniqueDiagramView2.this.cursorMode) {
                    TechniqueDiagramView2.this.cursorMode = false;
                    TechniqueDiagramView2.this.hideDataBar();
                    invalidate();
                    return true;
                } else if (this.data == null || this.data.rowCount <= 0 || this.data.status != 0) {
                    return false;
                } else {
                    this.cursorIndex = (int) (this.firstVisible + (x / this.barStep));
                    clampRange();
                    TechniqueDiagramView2.this.cursorMode = true;
                    TechniqueDiagramView2.this.showDataBar();
                    TechniqueDiagramView2.this.updateValueLabels(this.data, this.cursorIndex);
                    invalidate();
                    return true;
                }
            }
            return false;
        }

        /**
         * Down and fling events are not consumed, so the touch listener can go on to report drags,
         * taps and long presses.
         */
        @Override
        public boolean onDown(View view, float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(View view, int velocityX, int velocityY) {
            return false;
        }

        /**
         * Draws one of three screens. It shows the stock's error text when errorText is set, the
         * chart when the stock has both market and product types, and otherwise the
         * unsupported-function message. Indicator series are computed here, inside the draw, so
         * that several data or indicator changes in a row cost only one computation.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.needsRedraw) {
                computeIndicators(this.data);
                this.needsRedraw = false;
            }
            // When errorText is set, its text replaces the chart and the loading indicator is
            // stopped. Without market or product types, the unsupported-function message is shown
            // with ${FuncName} replaced by the page title.
            StockData stockData = TechniqueDiagramView2.this.listener.stock;
            if (stockData.errorText != null) {
                Paint paint = new Paint();
                int messageSize = MyView.getDpToPx(getContext(), 24);
                paint.setAntiAlias(true);
                paint.setColor(-256);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(messageSize);
                canvas.drawText(stockData.shortName, 5.0f, messageSize + 5, paint);
                paint.setColor(-1);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(stockData.errorText, getWidth() / 2, getHeight() / 2, paint);
                // stopLoading runs on every draw while the error text is shown, so a load that
                // ends in an error still hides the progress indicator.
                TechniqueDiagramView2.this.stopLoading();
            } else if (stockData.marketType != null && stockData.productType != null) {
                // The grid is drawn even with no rows, so an empty chart still shows both framed
                // panes.
                drawGrid(canvas);
                if (this.data != null && this.data.rowCount > 0) {
                    drawIndicator(canvas);
                    // The legend texts fill three slots per indicator. A slot holding "NO" is
                    // skipped when drawing, which lets one- and two-line indicators use the same
                    // three-slot layout. Every value is read at cursorIndex, so the legend follows
                    // the cursor.
                    TechniqueDiagramView2.this.indicatorName = TechniqueDiagramView2.techniqueNames[this.indicatorIndex];
                    if (this.indicatorIndex == 0) {
                        // ADV labels use the "T" suffix after the period, the same way as the
                        // moving-average labels at the top.
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + "T:" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + "T:" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = getPeriods(this.indicatorIndex, false)[2] + "T:" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex]));
                    } else if (this.indicatorIndex == 1) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = getPeriods(this.indicatorIndex, false)[2] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex]));
                    } else if (this.indicatorIndex == 2) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 3) {
                        // KD has one period for both lines, so K and D are both labelled with
                        // period [0].
                        TechniqueDiagramView2.this.valueTexts[0] = "K" + getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = "D" + getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 4) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = getPeriods(this.indicatorIndex, false)[2] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex]));
                    } else if (this.indicatorIndex == 5) {
                        // MACD reads DIF from the outer difValues array, and only the signal line
                        // from indicatorValues, whose single row is filled from period [1] + 8
                        // onward.
                        TechniqueDiagramView2.this.valueTexts[0] = "DIF:" + String.format("%1.3f", Float.valueOf(TechniqueDiagramView2.this.difValues[this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = "MACD:" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 6) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 7) {
                        // VR values are ratios times 100, so a percent sign is added.
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex])) + "%";
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex])) + "%";
                        TechniqueDiagramView2.this.valueTexts[2] = getPeriods(this.indicatorIndex, false)[2] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex])) + "%";
                    } else if (this.indicatorIndex == 8) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = "TW:" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 9) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 10) {
                        TechniqueDiagramView2.this.valueTexts[0] = getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = getPeriods(this.indicatorIndex, false)[1] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = getPeriods(this.indicatorIndex, false)[2] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex]));
                    } else if (this.indicatorIndex == 11) {
                        TechniqueDiagramView2.this.valueTexts[0] = "+DI" + getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[1] = "-DI" + getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[1][this.cursorIndex]));
                        TechniqueDiagramView2.this.valueTexts[2] = "ADX" + getPeriods(this.indicatorIndex, false)[0] + ":" + String.format("%1.3f", Float.valueOf(this.indicatorValues[2][this.cursorIndex]));
                    } else if (this.indicatorIndex == 12) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // BBI shows one combined value labelled with all three periods joined by
                        // "+", for example "3+12+24:" with the default periods.
                        stringBuffer.append(getPeriods(this.indicatorIndex, false)[0]).append("+").append(getPeriods(this.indicatorIndex, false)[1]).append("+").append(getPeriods(this.indicatorIndex, false)[2]);
                        stringBuffer.append(":").append(String.format("%1.3f", Float.valueOf(this.indicatorValues[0][this.cursorIndex])));
                        TechniqueDiagramView2.this.valueTexts[0] = stringBuffer.toString();
                        TechniqueDiagramView2.this.valueTexts[1] = "NO";
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    } else if (this.indicatorIndex == 13) {
                        // OBV is concatenated without String.format, so it prints in Java's
                        // default float form, for example "1234.0", not with three decimals.
                        TechniqueDiagramView2.this.valueTexts[0] = "OBV:" + this.indicatorValues[0][this.cursorIndex];
                        TechniqueDiagramView2.this.valueTexts[1] = "NO";
                        TechniqueDiagramView2.this.valueTexts[2] = "NO";
                    }
                    // The legend baseline row is the middle of the gap between the two panes.
                    int legendY = (int) ((this.yBounds[1][0] + this.yBounds[0][1]) / 2.0f);
                    this.linePaint.setTextSize(this.textSize);
                    int nameWidth = ((int) this.linePaint.measureText(TechniqueDiagramView2.this.indicatorName)) + 8;
                    // The width left after the indicator name is split into three equal slots. The
                    // legend size shrinks until the widest text fits its slot: with a slot of 100
                    // px, textSize 20 and a text measuring 125 px, the size becomes (int)(100 /
                    // 125 * 20) = 16, and all three texts use it.
                    int slotsWidth = (getWidth() - 8) - nameWidth;
                    int slotWidth = slotsWidth / 3;
                    int legendSize = this.textSize;
                    for (int slot = 0; slot < TechniqueDiagramView2.this.valueTexts.length; slot++) {
                        legendSize = (int) Math.min(legendSize, (slotWidth / this.linePaint.measureText(TechniqueDiagramView2.this.valueTexts[slot])) * this.linePaint.getTextSize());
                    }
                    this.linePaint.setTextSize(this.textSize);
                    int valuesStart = ((int) this.linePaint.measureText(TechniqueDiagramView2.this.indicatorName)) + 8;
                    int[] positions = new int[3];
                    positions[0] = valuesStart + 4;
                    positions[1] = positions[0] + slotWidth;
                    positions[2] = positions[1] + slotWidth;
                    // The name is drawn left-aligned at x 4 and centred vertically on legendY.
                    // Values start one name width plus 12 px from the left edge.
                    drawText(canvas, legendSize, TechniqueDiagramView2.this.indicatorName, 1, 4.0f, 0, legendY, -1, 0, 0);
                    for (int slot = 0; slot < TechniqueDiagramView2.this.valueTexts.length; slot++) {
                        if (!TechniqueDiagramView2.this.valueTexts[slot].equals("NO")) {
                            drawText(canvas, legendSize, TechniqueDiagramView2.this.valueTexts[slot], 1, positions[slot], 0, legendY, TechniqueDiagramView2.this.lineColors[slot], 0, 0);
                        }
                    }
                    // The three moving-average values share the top band, each in a third of the
                    // width. Their colors (yellow, cyan and green) match the lines drawn by
                    // drawMaLine.
                    int maLabelY = (int) (this.yBounds[0][0] / 2.0f);
                    int maSlotWidth = (getWidth() - 8) / 3;
                    positions[0] = 4;
                    positions[1] = positions[0] + maSlotWidth;
                    positions[2] = positions[1] + maSlotWidth;
                    drawText(canvas, this.textSize, TechniqueDiagramView2.this.maPeriods[0] + "T:" + String.format("%1.3f", Float.valueOf(TechniqueDiagramView2.this.maValues[0][this.cursorIndex])), 1, positions[0], 0, maLabelY, -256, 0, 0);
                    drawText(canvas, this.textSize, TechniqueDiagramView2.this.maPeriods[1] + "T:" + String.format("%1.3f", Float.valueOf(TechniqueDiagramView2.this.maValues[1][this.cursorIndex])), 1, positions[1], 0, maLabelY, -16711681, 0, 0);
                    drawText(canvas, this.textSize, TechniqueDiagramView2.this.maPeriods[2] + "T:" + String.format("%1.3f", Float.valueOf(TechniqueDiagramView2.this.maValues[2][this.cursorIndex])), 1, positions[2], 0, maLabelY, -16711936, 0, 0);
                    // The cursor is drawn last so that its lines and info box lie on top of the
                    // candles and the indicator lines.
                    if (TechniqueDiagramView2.this.cursorMode) {
                        drawCursor(canvas);
                    }
                }
            } else {
                // Neither an error text nor both market and product types are set, so the stock's
                // short name and the unsupported-function message are shown instead of the chart.
                Paint paint = new Paint();
                int messageSize = MyView.getDpToPx(getContext(), 24);
                paint.setAntiAlias(true);
                paint.setColor(-256);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(messageSize);
                canvas.drawText(stockData.shortName, 5.0f, messageSize + 5, paint);
                paint.setColor(-1);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", TechniqueDiagramView2.this.pageTitle), getWidth() / 2, getHeight() / 2, paint);
            }
        }

        /**
         * Draws the two framed panes: the price pane gets three light inner lines (four rows) and
         * the indicator pane two (three rows), each inside a 2 px gray frame drawn just outside
         * the pane edges. drawAxisLabels writes a label at the same fractions of the pane height,
         * so the row counts here and there must change together.
         */
        protected void drawGrid(Canvas canvas) {
            float priceStep = (this.yBounds[0][1] - this.yBounds[0][0]) / 4.0f;
            this.linePaint.setColor(-12961222);
            this.linePaint.setStrokeWidth(1.0f);
            for (int i = 1; i < 4; i++) {
                int y = (int) (this.yBounds[0][0] + (i * priceStep));
                canvas.drawLine(this.xBounds[0][0], y, this.xBounds[0][1] + 1.0f, y + 1, this.linePaint);
            }
            this.linePaint.setColor(-7829368);
            this.linePaint.setStrokeWidth(2.0f);
            canvas.drawLine(this.xBounds[0][0], this.yBounds[0][0] - 1.0f, this.xBounds[0][1], this.yBounds[0][0] - 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[0][0], this.yBounds[0][1] + 1.0f, this.xBounds[0][1], this.yBounds[0][1] + 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[0][0], this.yBounds[0][0] - 1.0f, this.xBounds[0][0], this.yBounds[0][1] + 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[0][1], this.yBounds[0][0] - 1.0f, this.xBounds[0][1], this.yBounds[0][1] + 1.0f, this.linePaint);
            float indicatorStep = (this.yBounds[1][1] - this.yBounds[1][0]) / 3.0f;
            this.linePaint.setColor(-12961222);
            this.linePaint.setStrokeWidth(1.0f);
            for (int i = 1; i < 3; i++) {
                int y = (int) (this.yBounds[1][0] + (i * indicatorStep));
                canvas.drawLine(this.xBounds[1][0], y, this.xBounds[1][1] + 1.0f, y + 1, this.linePaint);
            }
            this.linePaint.setColor(-7829368);
            this.linePaint.setStrokeWidth(2.0f);
            canvas.drawLine(this.xBounds[1][0], this.yBounds[1][0] - 1.0f, this.xBounds[1][1], this.yBounds[1][0] - 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[1][0], this.yBounds[1][1] + 1.0f, this.xBounds[1][1], this.yBounds[1][1] + 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[1][0], this.yBounds[1][0] - 1.0f, this.xBounds[1][0], this.yBounds[1][1] + 1.0f, this.linePaint);
            canvas.drawLine(this.xBounds[1][1], this.yBounds[1][0] - 1.0f, this.xBounds[1][1], this.yBounds[1][1] + 1.0f, this.linePaint);
        }

        /**
         * Makes three passes over the visible window. The first finds the price range and the
         * indicator range, the second draws candles plus the ADV volume bars or the MACD
         * histogram, and the third draws the moving-average lines and indicator lines. The axis
         * labels come last because they use the ranges. It sets the outer indicatorCount, which
         * decides how many indicator lines are drawn.
         */
        protected void drawIndicator(Canvas canvas) {
            this.linePaint.setTextSize(this.textSize);
            // Both ranges start from the first visible bar and only grow after that. ADV, RSI and
            // KD keep a floor of 0 and WMSR keeps a ceiling of 0, so those panes always include
            // zero.
            this.priceMax = this.data.highPrices[this.firstVisible];
            this.priceMin = this.data.lowPrices[this.firstVisible];
            this.lastLabelX = -1.0f;
            if (this.indicatorIndex == 0) {
                this.maxValue = this.data.volumes[this.firstVisible];
                this.minValue = 0.0f;
                TechniqueDiagramView2.this.indicatorCount = 3;
            } else if (this.indicatorIndex == 1) {
                this.maxValue = this.indicatorValues[0][this.firstVisible];
                this.minValue = 0.0f;
                TechniqueDiagramView2.this.indicatorCount = getPeriods(this.indicatorIndex, false).length;
            } else if (this.indicatorIndex == 11) {
                this.maxValue = this.indicatorValues[0][this.firstVisible];
                this.minValue = this.indicatorValues[0][this.firstVisible];
                TechniqueDiagramView2.this.indicatorCount = 3;
            } else if (this.indicatorIndex == 2 || this.indicatorIndex == 4 || this.indicatorIndex == 6 || this.indicatorIndex == 7 || this.indicatorIndex == 9 || this.indicatorIndex == 10) {
                this.maxValue = this.indicatorValues[0][this.firstVisible];
                this.minValue = this.indicatorValues[0][this.firstVisible];
                TechniqueDiagramView2.this.indicatorCount = getPeriods(this.indicatorIndex, false).length;
            } else if (this.indicatorIndex == 3) {
                this.maxValue = this.indicatorValues[0][this.firstVisible];
                this.minValue = 0.0f;
                TechniqueDiagramView2.this.indicatorCount = 2;
            } else if (this.indicatorIndex == 5) {
                this.maxValue = TechniqueDiagramView2.this.difValues[this.firstVisible];
                this.minValue = TechniqueDiagramView2.this.difValues[this.firstVisible];
                TechniqueDiagramView2.this.indicatorCount = getPeriods(this.indicatorIndex, false).length;
            } else if (this.indicatorIndex == 8) {
                this.maxValue = 0.0f;
                this.minValue = this.indicatorValues[0][this.firstVisible];
                TechniqueDiagramView2.this.indicatorCount = getPeriods(this.indicatorIndex, false).length;
            } else if (this.indicatorIndex == 12 || this.indicatorIndex == 13) {
                this.maxValue = this.indicatorValues[0][this.firstVisible];
                this.minValue = this.indicatorValues[0][this.firstVisible];
                TechniqueDiagramView2.this.indicatorCount = 1;
            }
            // Each visible bar widens the ranges. A moving average or indicator line counts only
            // from index period - 1 on, the first index its computation fills, so the zero entries
            // before it do not pull the range to zero.
            for (int i = this.firstVisible; i < this.lastVisible; i++) {
                if (this.data.highPrices[i] > this.priceMax) {
                    this.priceMax = this.data.highPrices[i];
                }
                if (this.data.lowPrices[i] < this.priceMin) {
                    this.priceMin = this.data.lowPrices[i];
                }
                // The moving averages are part of the price range, so the lines never leave the
                // pane. Note the else-if: a value above the current maximum is never also checked
                // against the minimum.
                for (int line = 0; line < 3; line++) {
                    if (i > TechniqueDiagramView2.this.maPeriods[line] - 2) {
                        if (TechniqueDiagramView2.this.maValues[line][i] > this.priceMax) {
                            this.priceMax = TechniqueDiagramView2.this.maValues[line][i];
                        } else if (TechniqueDiagramView2.this.maValues[line][i] < this.priceMin) {
                            this.priceMin = TechniqueDiagramView2.this.maValues[line][i];
                        }
                    }
                }
                if (this.indicatorIndex == 0) {
                    if (this.data.volumes[i] > this.maxValue) {
                        this.maxValue = this.data.volumes[i];
                    }
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2 && this.indicatorValues[line][i] > this.maxValue) {
                            this.maxValue = this.indicatorValues[line][i];
                        }
                    }
                } else if (this.indicatorIndex == 1) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2 && this.indicatorValues[line][i] > this.maxValue) {
                            this.maxValue = this.indicatorValues[line][i];
                        }
                    }
                } else if (this.indicatorIndex == 2) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 3) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        // KD's two lines share one period, so both are gated on period [0].
                        if (i > getPeriods(this.indicatorIndex, false)[0] - 2 && this.indicatorValues[line][i] > this.maxValue) {
                            this.maxValue = this.indicatorValues[line][i];
                        }
                    }
                } else if (this.indicatorIndex == 4) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 5) {
                    // MACD's range takes in DIF, the signal line and the histogram values, so all
                    // three plots stay inside the pane.
                    for (int line = 0; line < 3; line++) {
                        if (line < 2 && i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (TechniqueDiagramView2.this.difValues[i] > this.maxValue) {
                                this.maxValue = TechniqueDiagramView2.this.difValues[i];
                            } else if (TechniqueDiagramView2.this.difValues[i] < this.minValue) {
                                this.minValue = TechniqueDiagramView2.this.difValues[i];
                            }
                            if (this.indicatorValues[0][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[0][i];
                            } else if (this.indicatorValues[0][i] < this.minValue) {
                                this.minValue = this.indicatorValues[0][i];
                            }
                            if (TechniqueDiagramView2.this.macdBarValues[i] > this.maxValue) {
                                this.maxValue = TechniqueDiagramView2.this.macdBarValues[i];
                            } else if (TechniqueDiagramView2.this.macdBarValues[i] < this.minValue) {
                                this.minValue = TechniqueDiagramView2.this.macdBarValues[i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 6) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 7) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 8) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[0] - 2 && this.indicatorValues[line][i] < this.minValue) {
                            this.minValue = this.indicatorValues[line][i];
                        }
                    }
                } else if (this.indicatorIndex == 9) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 10) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if (this.indicatorIndex == 11) {
                    for (int line = 0; line < TechniqueDiagramView2.this.indicatorCount; line++) {
                        if (i > getPeriods(this.indicatorIndex, false)[0] - 2) {
                            if (this.indicatorValues[line][i] > this.maxValue) {
                                this.maxValue = this.indicatorValues[line][i];
                            } else if (this.indicatorValues[line][i] < this.minValue) {
                                this.minValue = this.indicatorValues[line][i];
                            }
                        }
                    }
                } else if ((this.indicatorIndex == 12 || this.indicatorIndex == 13) && i > 1) {
                    if (this.indicatorValues[0][i] > this.maxValue) {
                        this.maxValue = this.indicatorValues[0][i];
                    } else if (this.indicatorValues[0][i] < this.minValue) {
                        this.minValue = this.indicatorValues[0][i];
                    }
                }
            }
            // A zero-height price range would divide by zero when prices are mapped to pixels. A
            // flat positive price gets a floor of 0, so with all prices at 50 the range becomes 0
            // to 50. A flat negative price gets a ceiling of 0. A flat zero stays 0 to 0.
            if (this.priceMax == this.priceMin) {
                if (this.priceMax > 0.0f) {
                    this.priceMin = 0.0f;
                } else if (this.priceMax == 0.0f) {
                    this.priceMax = 0.0f;
                    this.priceMin = 0.0f;
                } else {
                    this.priceMax = 0.0f;
                }
            }
            // Second pass: column and index advance together and x moves one barStep per bar,
            // starting at the pane's left edge.
            this.linePaint.setStrokeWidth(1.0f);
            float x = this.xBounds[0][0];
            int column = this.firstVisible;
            int index = this.firstVisible;
            while (index < this.lastVisible) {
                drawBar(canvas, this.linePaint, this.data, index, this.priceHeight, x);
                // ADV draws volume bars colored against the previous close: green for a lower
                // close, red for a higher one, yellow for an equal close or the first bar.
                if (this.indicatorIndex == 0) {
                    if (index == 0) {
                        this.linePaint.setColor(-256);
                    } else if (this.data.closePrices[index - 1] > this.data.closePrices[index]) {
                        this.linePaint.setColor(-16711936);
                    } else if (this.data.closePrices[index - 1] < this.data.closePrices[index]) {
                        this.linePaint.setColor(-65536);
                    } else {
                        this.linePaint.setColor(-256);
                    }
                    // Bar height is the volume scaled to the pane, and the bar is anchored at the
                    // pane bottom. For example, volume 250 with a range of 0 to 1000 and a 158.4
                    // px pane gives 39.6 px.
                    float barHeight = scaleValue(this.data.volumes[index]);
                    if (barHeight > 0.0f) {
                        this.linePaint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(x, this.yBounds[1][0] + this.volumeHeight - barHeight, this.barStep + x - 1.0f, this.yBounds[1][1], this.linePaint);
                    }
                }
                float top = this.yBounds[1][0];
                float bottom = this.volumeHeight + top;
                // The MACD histogram starts only after the signal line exists (index > slow period
                // + 8). Its base is the zero line, bottom - scaleValue(minValue). Negative values
                // extend down from it in green and positive ones up in red. The first visible bar
                // is left out.
                for (int line = 0; line < 3; line++) {
                    if (column > 0 && TechniqueDiagramView2.this.indicatorCount > line && index != this.firstVisible) {
                        this.linePaint.setStyle(Paint.Style.FILL);
                        if (this.indicatorIndex == 5 && index > getPeriods(this.indicatorIndex, false)[1] + 8) {
                            if (TechniqueDiagramView2.this.macdBarValues[index] < 0.0f) {
                                this.linePaint.setColor(-16711936);
                                canvas.drawRect(x, bottom - scaleValue(this.minValue), x + this.halfBar * 2, bottom - scaleValue(this.minValue) + scaleValue(TechniqueDiagramView2.this.macdBarValues[index]), this.linePaint);
                            } else {
                                this.linePaint.setColor(-65536);
                                float[] edges = new float[2];
                                edges[0] = bottom - scaleValue(this.minValue);
                                edges[1] = edges[0] - scaleValue(TechniqueDiagramView2.this.macdBarValues[index]);
                                canvas.drawRect(x, edges[0], x + this.halfBar * 2, edges[1], this.linePaint);
                            }
                        }
                    }
                }
                x += (float) this.barStep;
                index++;
                column++;
            }
            // Third pass: every segment joins the previous bar's value to the current one, from
            // halfBar + 2 px left of the bar start to halfBar + 1 px right of it. The first
            // visible bar only serves as the left end of the next segment.
            float lineX = this.xBounds[0][0];
            int position = this.firstVisible;
            for (int current = this.firstVisible; current < this.lastVisible; current++) {
                float bottom = this.yBounds[1][0] + this.volumeHeight;
                for (int line = 0; line < 3; line++) {
                    drawMaLine(canvas, this.linePaint, current, line, this.priceHeight, position, lineX);
                    if (position > 0 && TechniqueDiagramView2.this.indicatorCount > line && current != this.firstVisible) {
                        this.linePaint.setStyle(Paint.Style.FILL);
                        if (this.indicatorIndex == 5) {
                            this.linePaint.setColor(TechniqueDiagramView2.this.lineColors[0]);
                            // The DIF line is drawn for every visible bar. The signal line joins
                            // it only once its values exist, after the slow period + 8.
                            canvas.drawLine(lineX - this.halfBar - 2.0f, bottom - scaleValue(TechniqueDiagramView2.this.difValues[current - 1] - this.minValue), this.halfBar + lineX + 1.0f, bottom - scaleValue(TechniqueDiagramView2.this.difValues[current] - this.minValue), this.linePaint);
                            if (current > getPeriods(this.indicatorIndex, false)[1] + 8) {
                                this.linePaint.setColor(TechniqueDiagramView2.this.lineColors[1]);
                                canvas.drawLine(lineX - this.halfBar - 2.0f, bottom - scaleValue(this.indicatorValues[0][current - 1] - this.minValue), this.halfBar + lineX + 1.0f, bottom - scaleValue(this.indicatorValues[0][current] - this.minValue), this.linePaint);
                            }
                        } else {
                            // Other indicators draw one line per row up to indicatorCount, each in
                            // lineColors[line], offset by minValue so that the pane's minimum lies
                            // at its bottom edge.
                            this.linePaint.setColor(TechniqueDiagramView2.this.lineColors[line]);
                            canvas.drawLine(lineX - this.halfBar - 2.0f, bottom - scaleValue(this.indicatorValues[line][position - 1] - this.minValue), this.halfBar + lineX + 1.0f, bottom - scaleValue(this.indicatorValues[line][position] - this.minValue), this.linePaint);
                        }
                    }
                }
                position++;
                lineX += (float) this.barStep;
            }
            drawAxisLabels(canvas);
        }

        /**
         * Writes price labels at the top, bottom and three inner grid rows, and indicator labels
         * at the top, bottom and two inner rows, all right-aligned to the view edge inside the
         * reserved axis width. For example, a price range of 100 to 110 gives 110.00, 107.50,
         * 105.00, 102.50 and 100.00.
         */
        private void drawAxisLabels(Canvas canvas) {
            float priceStep = (this.yBounds[0][1] - this.yBounds[0][0]) / 4.0f;
            float priceDelta = (this.priceMax - this.priceMin) / 4.0f;
            int axisTextSize = this.labelSize / 2;
            int minAxisTextSize = MyView.getDpToPx(getContext(), 12);
            if (axisTextSize < minAxisTextSize) {
                axisTextSize = minAxisTextSize;
            }
            drawText(canvas, axisTextSize, String.format("%.2f", Float.valueOf(this.priceMax)), 2, getWidth(), 1, this.yBounds[0][0], -7829368, 0, 0);
            drawText(canvas, axisTextSize, String.format("%.2f", Float.valueOf(this.priceMin)), 2, getWidth(), 2, this.yBounds[0][1], -7829368, 0, 0);
            for (int row = 1; row < 4; row++) {
                drawText(canvas, axisTextSize, String.format("%.2f", Float.valueOf(this.priceMax - (row * priceDelta))), 2, getWidth(), 0, this.yBounds[0][0] + (row * priceStep), -7829368, 0, 0);
            }
            float indicatorStep = (this.yBounds[1][1] - this.yBounds[1][0]) / 3.0f;
            float indicatorDelta = (this.maxValue - this.minValue) / 3.0f;
            // Indicator extremes are printed as whole numbers (cast to long). The inner rows use
            // two decimals below 10000 and whole numbers from 10000 up, so large volumes keep the
            // axis narrow.
            drawText(canvas, axisTextSize, String.format("%d", Long.valueOf((long) this.maxValue)), 2, getWidth(), 1, this.yBounds[1][0], -7829368, 0, 0);
            drawText(canvas, axisTextSize, String.format("%d", Long.valueOf((long) this.minValue)), 2, getWidth(), 2, this.yBounds[1][1], -7829368, 0, 0);
            for (int row = 1; row < 3; row++) {
                float y = this.yBounds[1][0] + (row * indicatorStep);
                float value = this.maxValue - (row * indicatorDelta);
                if (value >= 10000.0f) {
                    drawText(canvas, axisTextSize, String.format("%d", Integer.valueOf((int) value)), 2, getWidth(), 0, y, -7829368, 0, 0);
                } else {
                    drawText(canvas, axisTextSize, String.format("%.2f", Float.valueOf(value)), 2, getWidth(), 0, y, -7829368, 0, 0);
                }
            }
        }

        /**
         * Draws one candle and, from the second bar on, the time marker when a label field changes
         * between neighbours. It writes the candle geometry into the outer openY, closeY and
         * bodyHeight fields, which only serve as scratch space for this method.
         */
        private void drawBar(Canvas canvas, Paint paint, RequestPacket requestPacket, int index, float height, float x) {
            if (index > 0) {
                int changed = 0;
                paint.setColor(-1);
                this.textPaint.setTextSize(this.textSize - 1);
                Rect rect = new Rect();
                float labelX = 0.0f;
                String label = "";
                // The field compared depends on the duration choice: amountList for technique 0 to
                // 3, priceList for 4 to 6, and codeList otherwise or when the chosen field did not
                // change.
                if (TechniqueDiagramView2.this.technique < 4 && !requestPacket.amountList[index - 1].equals(requestPacket.amountList[index])) {
                    changed = 1;
                    label = requestPacket.amountList[index];
                    // A label reading "09" is moved left by halfBar; every other label starts at
                    // the bar's x.
                    labelX = label.equals("09") ? x - this.halfBar : x;
                } else if (TechniqueDiagramView2.this.technique > 3 && TechniqueDiagramView2.this.technique < 7 && !requestPacket.priceList[index - 1].equals(requestPacket.priceList[index])) {
                    changed = 1;
                    label = requestPacket.priceList[index];
                    labelX = x;
                } else if (!requestPacket.codeList[index - 1].equals(requestPacket.codeList[index])) {
                    changed = 1;
                    label = requestPacket.codeList[index];
                    labelX = x;
                }
                // A label is drawn only if it starts past the end of the previous one. The end is
                // measured with textPaint at textSize - 1 and 4 px of spacing are added, so dense
                // zoom levels show fewer labels.
                if (this.lastLabelX < labelX) {
                    this.textPaint.getTextBounds(label, 0, label.length(), rect);
                    this.lastLabelX = rect.width() + labelX + 4.0f;
                    canvas.drawText(label, labelX, this.yBounds[1][1] + this.textSize, paint);
                }
                // A change is marked by a one-pixel dark vertical line through both panes at the
                // bar's left edge.
                if (changed != 0) {
                    paint.setColor(-12961222);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, this.yBounds[0][0], 1.0f + x, this.yBounds[0][1], paint);
                    canvas.drawRect(x, this.yBounds[1][0], 1.0f + x, this.yBounds[1][1], paint);
                }
            }
            // Candles compare open with close: red when the close is above the open, green when it
            // is below, white when they are equal.
            if (requestPacket.openPrices[index] > requestPacket.closePrices[index]) {
                paint.setColor(-16711936);
            } else if (requestPacket.openPrices[index] < requestPacket.closePrices[index]) {
                paint.setColor(-65536);
            } else {
                paint.setColor(-1);
            }
            // Price to pixel row: yBounds[0][0] + (priceMax - p) * height / (priceMax - priceMin).
            // For example, with range 100 to 110 and height 369.6, a price of 105 lands 184.8 px
            // below the pane top.
            TechniqueDiagramView2.this.openY = this.yBounds[0][0] + (((this.priceMax - requestPacket.openPrices[index]) * height) / (this.priceMax - this.priceMin));
            TechniqueDiagramView2.this.closeY = this.yBounds[0][0] + (((this.priceMax - requestPacket.closePrices[index]) * height) / (this.priceMax - this.priceMin));
            // bodyHeight is the body's pixel height, at least 1 so an unchanged open and close
            // still shows a line.
            if (TechniqueDiagramView2.this.openY != TechniqueDiagramView2.this.closeY) {
                TechniqueDiagramView2.this.bodyHeight = TechniqueDiagramView2.this.closeY > TechniqueDiagramView2.this.openY ? TechniqueDiagramView2.this.closeY - TechniqueDiagramView2.this.openY : TechniqueDiagramView2.this.openY - TechniqueDiagramView2.this.closeY;
            } else {
                TechniqueDiagramView2.this.bodyHeight = 1.0f;
            }
            paint.setStyle(Paint.Style.FILL);
            // The body is drawn as two halves on either side of the wick. With halfBar 4: body x
            // to x+4, wick x+4 to x+5, body x+5 to x+9, so bars are separated by a 1 px gap at
            // barStep 10.
            canvas.drawRect(x, TechniqueDiagramView2.this.closeY > TechniqueDiagramView2.this.openY ? TechniqueDiagramView2.this.openY : TechniqueDiagramView2.this.closeY, x + this.halfBar, (TechniqueDiagramView2.this.closeY > TechniqueDiagramView2.this.openY ? TechniqueDiagramView2.this.openY : TechniqueDiagramView2.this.closeY) + TechniqueDiagramView2.this.bodyHeight, paint);
            // The wick runs from the high to the low row. When high equals low it shrinks to a 1
            // px tick at the open row, so a flat bar still shows.
            if (requestPacket.highPrices[index] != requestPacket.lowPrices[index]) {
                canvas.drawRect(x + this.halfBar, this.yBounds[0][0] + (((this.priceMax - requestPacket.highPrices[index]) * height) / (this.priceMax - this.priceMin)), 1.0f + (this.halfBar + x), this.yBounds[0][0] + (((this.priceMax - requestPacket.lowPrices[index]) * height) / (this.priceMax - this.priceMin)), paint);
            } else {
                canvas.drawRect(x + this.halfBar, TechniqueDiagramView2.this.openY, 1.0f + (this.halfBar + x), 1.0f + TechniqueDiagramView2.this.openY, paint);
            }
            canvas.drawRect(1.0f + (this.halfBar + x), TechniqueDiagramView2.this.closeY > TechniqueDiagramView2.this.openY ? TechniqueDiagramView2.this.openY : TechniqueDiagramView2.this.closeY, 1.0f + (this.halfBar * 2 + x), TechniqueDiagramView2.this.bodyHeight + (TechniqueDiagramView2.this.closeY > TechniqueDiagramView2.this.openY ? TechniqueDiagramView2.this.openY : TechniqueDiagramView2.this.closeY), paint);
        }

        /**
         * Draws one segment of a moving-average line in its fixed color. A segment is drawn once
         * the average exists (index > period - 2), the bar is not the first visible one and the
         * previous average is above zero. A zero previous value means that average has not been
         * computed yet.
         */
        private void drawMaLine(Canvas canvas, Paint paint, int index, int line, float height, int position, float x) {
            if (index > TechniqueDiagramView2.this.maPeriods[line] - 2) {
                if (line == 0) {
                    paint.setColor(-256);
                } else if (line == 1) {
                    paint.setColor(-16711681);
                } else {
                    paint.setColor(-16711936);
                }
                if (position > 0 && index != this.firstVisible && TechniqueDiagramView2.this.maValues[line][position - 1] > 0.0f) {
                    canvas.drawLine(x - this.halfBar - 2.0f, this.yBounds[0][0] + (((this.priceMax - TechniqueDiagramView2.this.maValues[line][position - 1]) * height) / (this.priceMax - this.priceMin)), 1.0f + (this.halfBar + x), this.yBounds[0][0] + (((this.priceMax - TechniqueDiagramView2.this.maValues[line][position]) * height) / (this.priceMax - this.priceMin)), paint);
                }
            }
        }

        protected void drawCursor(Canvas canvas) {
            this.linePaint.setColor(-1);
            this.linePaint.setStyle(Paint.Style.FILL);
            // x offset of the cursor from the pane's left edge. For example, cursorIndex 278,
            // firstVisible 266, barStep 10 and halfBar 4 give 124 px.
            float cursorX = ((this.cursorIndex - this.firstVisible) * this.barStep) + this.halfBar;
            canvas.drawRect((int) (this.xBounds[0][0] + cursorX), (int) this.yBounds[0][0], (int) (this.xBounds[0][0] + cursorX + 1.0f), (int) this.yBounds[0][1], this.linePaint);
            canvas.drawRect((int) (this.xBounds[1][0] + cursorX), (int) this.yBounds[1][0], (int) (this.xBounds[1][0] + cursorX + 1.0f), (int) this.yBounds[1][1], this.linePaint);
            float priceY = this.yBounds[0][0] + ((this.priceMax - this.data.closePrices[this.cursorIndex]) * this.priceHeight) / (this.priceMax - this.priceMin);
            canvas.drawRect((int) this.xBounds[0][0], (int) priceY, (int) this.xBounds[0][1], (int) (priceY + 1.0f), this.linePaint);
            float valueY = this.yBounds[1][0] + this.volumeHeight - scaleValue(this.indicatorValues[0][this.cursorIndex] - this.minValue);
            canvas.drawRect((int) this.xBounds[1][0], (int) valueY, (int) this.xBounds[1][1], (int) (valueY + 1.0f), this.linePaint);
            this.linePaint.setTextSize(this.labelSize);
            this.linePaint.setAntiAlias(true);
            StringBuffer stringBuffer = new StringBuffer();
            // For duration codes A, 3, 4, 8 and 9 the box shows characters 2 to 3 of the code,
            // price, volume, amount and rate. Other codes show code, price and volume only. For
            // the first group substring(2, 4) needs a code of at least four characters.
            if (TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("A") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("3") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("4") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("8") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("9")) {
                stringBuffer.append(this.data.codeList[this.cursorIndex].substring(2, 4));
                stringBuffer.append("/");
                stringBuffer.append(this.data.priceList[this.cursorIndex]);
                stringBuffer.append("/");
                stringBuffer.append(this.data.volumeList[this.cursorIndex]);
                stringBuffer.append(" ");
                stringBuffer.append(this.data.amountList[this.cursorIndex]).append(":").append(this.data.rateList[this.cursorIndex]);
            } else {
                stringBuffer.append(this.data.codeList[this.cursorIndex]);
                stringBuffer.append("/");
                stringBuffer.append(this.data.priceList[this.cursorIndex]);
                stringBuffer.append("/");
                stringBuffer.append(this.data.volumeList[this.cursorIndex]);
            }
            // The box opens to the right of the cursor in the left half of the view and to the
            // left of it in the right half, so it stays on screen.
            if (cursorX < getWidth() / 2) {
                drawText(canvas, this.labelSize, stringBuffer.toString(), 1, 1.0f + cursorX, 1, this.yBounds[0][0], -1, -7829368, 75);
            } else {
                drawText(canvas, this.labelSize, stringBuffer.toString(), 2, cursorX, 1, this.yBounds[0][0], -1, -7829368, 75);
            }
        }

        /**
         * Draws text inside a box with 4 px padding on each side. hAlign 1 puts the left edge at
         * x, 2 the right edge at x, and any other value centres on x. vAlign 1 puts the top at y,
         * 2 the bottom at y, and any other value centres on y. A background is painted only when
         * alpha is above 0.
         */
        public void drawText(Canvas canvas, int size, String text, int hAlign, float x, int vAlign, float y, int color, int backColor, int alpha) {
            float left;
            float right;
            float bottom;
            this.linePaint.setAntiAlias(true);
            this.linePaint.setTextSize(size);
            Paint.FontMetrics fontMetrics = this.linePaint.getFontMetrics();
            float boxWidth = this.linePaint.measureText(text) + 8;
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            if (hAlign == 1) {
                right = boxWidth + x;
                left = x;
            } else if (hAlign == 2) {
                left = x - boxWidth;
                right = x;
            } else {
                left = x - (boxWidth / 2.0f);
                right = left + boxWidth;
            }
            if (vAlign == 1) {
                bottom = textHeight + y;
            } else if (vAlign == 2) {
                bottom = y;
                y -= textHeight;
            } else {
                y -= textHeight / 2.0f;
                bottom = y + textHeight;
            }
            if (alpha > 0) {
                this.linePaint.setStyle(Paint.Style.FILL);
                this.linePaint.setColor(backColor);
                this.linePaint.setAlpha(alpha);
                canvas.drawRect(left, y, right, bottom, this.linePaint);
            }
            // setColor also resets the alpha set for the background, so the text is drawn with
            // color's own alpha. The baseline sits fontMetrics.bottom above the box bottom.
            this.linePaint.setColor(color);
            canvas.drawText(text, 4 + left, bottom - fontMetrics.bottom, this.linePaint);
        }

        /**
         * Zooms by two pixels per bar, only when the outer group holds rows. "Amp" widens bars up
         * to 20 and "Close" narrows them down to 2 (from 10: 8, 6, 4, 2). halfBar and the window
         * are updated to match, and cursor mode is cleared.
         */
        private void adjustZoom(String direction) {
            if (TechniqueDiagramView2.this.listener.group != null && TechniqueDiagramView2.this.listener.group.rowCount > 0) {
                if (direction.equals("Amp") && this.barStep < 20) {
                    this.barStep += 2;
                } else if (direction.equals("Close") && this.barStep > 3) {
                    this.barStep -= 2;
                }
                this.halfBar = (this.barStep - 2) / 2;
                clampRange();
                TechniqueDiagramView2.this.cursorMode = false;
            }
        }

        /**
         * Switches the indicator and saves its index under storageKey(0), so onLayoutChanged
         * restores it. ADV and WMSR show localized names in typeLabel, and the others use their
         * short names. needsRedraw forces the series to be recomputed on the next draw.
         */
        private void setIndicator(int index) {
            TechniqueDiagramView2.this.saveSetting(TechniqueDiagramView2.this.storageKey(0), Integer.toString(index));
            this.indicatorIndex = index;
            if (TechniqueDiagramView2.this.typeLabel != null) {
                if (index == 0) {
                    TechniqueDiagramView2.this.typeLabel.setText(TechniqueDiagramView2.this.stringTable.getString("ADV_LINE"));
                } else if (index == 8) {
                    TechniqueDiagramView2.this.typeLabel.setText(TechniqueDiagramView2.this.stringTable.getString("WMSR_LINE"));
                } else {
                    TechniqueDiagramView2.this.typeLabel.setText(TechniqueDiagramView2.techniqueNames[index]);
                }
            }
            this.needsRedraw = true;
            invalidate();
        }

        /** Returns the default periods of an indicator, or the current ones. */
        private int[] getPeriods(int indicatorIndex, boolean isDefault) {
            // With isDefault true it returns a new array holding the built-in periods. With
            // isDefault false it returns the outer field itself, so callers that write into the
            // result change the live settings.
            if (isDefault) {
                // ADV's default periods depend on the chosen duration: 5/10/22 below 6, 4/8/13 at
                // 6, 3/6/12 at 7, and three zeros for any other value.
                if (indicatorIndex == 0) {
                    int[] periods = new int[3];
                    if (TechniqueDiagramView2.this.technique < 6) {
                        periods[0] = 5;
                        periods[1] = 10;
                        periods[2] = 22;
                        return periods;
                    } else if (TechniqueDiagramView2.this.technique == 6) {
                        periods[0] = 4;
                        periods[1] = 8;
                        periods[2] = 13;
                        return periods;
                    } else if (TechniqueDiagramView2.this.technique != 7) {
                        return periods;
                    } else {
                        periods[0] = 3;
                        periods[1] = 6;
                        periods[2] = 12;
                        return periods;
                    }
                } else if (indicatorIndex == 1) {
                    return new int[]{6, 12, 24};
                } else if (indicatorIndex == 2) {
                    return new int[]{13, 26};
                } else if (indicatorIndex == 3) {
                    return new int[]{9};
                } else if (indicatorIndex == 4) {
                    return new int[]{10, 20, 30};
                } else if (indicatorIndex == 5) {
                    return new int[]{12, 26};
                } else if (indicatorIndex == 6) {
                    return new int[]{12, 24};
                } else if (indicatorIndex == 7) {
                    return new int[]{10, 15, 25};
                } else if (indicatorIndex == 8) {
                    return new int[]{9};
                } else if (indicatorIndex == 9) {
                    return new int[]{13, 26};
                } else if (indicatorIndex == 10) {
                    return new int[]{5, 10, 20};
                } else if (indicatorIndex == 11) {
                    return new int[]{10};
                } else if (indicatorIndex == 12) {
                    return new int[]{3, 12, 24};
                } else if (indicatorIndex == 13) {
                    return new int[]{10};
                }
            } else {
                // Indicator 0 returns maPeriods, so ADV's periods and the three price moving
                // averages are the same array. Editing ADV's periods also changes the price lines.
                if (indicatorIndex == 0) {
                    return TechniqueDiagramView2.this.maPeriods;
                }
                if (indicatorIndex == 1) {
                    return TechniqueDiagramView2.this.rsiPeriods;
                }
                if (indicatorIndex == 2) {
                    return TechniqueDiagramView2.this.arPeriods;
                }
                if (indicatorIndex == 3) {
                    return TechniqueDiagramView2.this.kdPeriods;
                }
                if (indicatorIndex == 4) {
                    return TechniqueDiagramView2.this.mtmPeriods;
                }
                if (indicatorIndex == 5) {
                    return TechniqueDiagramView2.this.macdPeriods;
                }
                if (indicatorIndex == 6) {
                    return TechniqueDiagramView2.this.psyPeriods;
                }
                if (indicatorIndex == 7) {
                    return TechniqueDiagramView2.this.vrPeriods;
                }
                if (indicatorIndex == 8) {
                    return TechniqueDiagramView2.this.wmsrPeriods;
                }
                if (indicatorIndex == 9) {
                    return TechniqueDiagramView2.this.brPeriods;
                }
                if (indicatorIndex == 10) {
                    return TechniqueDiagramView2.this.biasPeriods;
                }
                if (indicatorIndex == 11) {
                    return TechniqueDiagramView2.this.dmiPeriods;
                }
                if (indicatorIndex == 12) {
                    return TechniqueDiagramView2.this.bbiPeriods;
                }
            }
            // Index 13 (OBV) has no period field, so the non-default branch returns null for it.
            // This is why the setup menu leaves out the period editor for OBV.
            return null;
        }

        /**
         * Stores the given array itself in the outer field; nothing is copied. An index outside 0
         * to 12 changes nothing.
         */
        private void setPeriods(int indicatorIndex, int[] periods) {
            if (indicatorIndex == 0) {
                TechniqueDiagramView2.this.maPeriods = periods;
            } else if (indicatorIndex == 1) {
                TechniqueDiagramView2.this.rsiPeriods = periods;
            } else if (indicatorIndex == 2) {
                TechniqueDiagramView2.this.arPeriods = periods;
            } else if (indicatorIndex == 3) {
                TechniqueDiagramView2.this.kdPeriods = periods;
            } else if (indicatorIndex == 4) {
                TechniqueDiagramView2.this.mtmPeriods = periods;
            } else if (indicatorIndex == 5) {
                TechniqueDiagramView2.this.macdPeriods = periods;
            } else if (indicatorIndex == 6) {
                TechniqueDiagramView2.this.psyPeriods = periods;
            } else if (indicatorIndex == 7) {
                TechniqueDiagramView2.this.vrPeriods = periods;
            } else if (indicatorIndex == 8) {
                TechniqueDiagramView2.this.wmsrPeriods = periods;
            } else if (indicatorIndex == 9) {
                TechniqueDiagramView2.this.brPeriods = periods;
            } else if (indicatorIndex == 10) {
                TechniqueDiagramView2.this.biasPeriods = periods;
            } else if (indicatorIndex == 11) {
                TechniqueDiagramView2.this.dmiPeriods = periods;
            } else if (indicatorIndex == 12) {
                TechniqueDiagramView2.this.bbiPeriods = periods;
            }
        }

        /** Keeps the visible range and the cursor inside the loaded data. */
        private void clampRange() {
            if (this.data != null) {
                // Window size is the number of whole bars that fit in the pane. For example, with
                // a 340 px pane and barStep 10, 34 bars fit, and with 300 rows firstVisible may
                // not go past 266.
                int width = (int) ((this.xBounds[0][1] - this.xBounds[0][0]) / this.barStep);
                int count = this.data == null ? 0 : this.data.rowCount;
                int maxFirst = count - width;
                if (this.firstVisible > maxFirst) {
                    this.firstVisible = maxFirst;
                }
                // The lower limit is checked after the upper one, so with fewer rows than the
                // window holds the window starts at 0 and lastVisible drops to the row count.
                if (this.firstVisible < 0) {
                    this.firstVisible = 0;
                }
                this.lastVisible = this.firstVisible + width;
                if (this.lastVisible > count) {
                    this.lastVisible = count;
                }
                if (this.lastVisible < 0) {
                    this.lastVisible = 0;
                }
                // The cursor is pulled back to the last visible bar and the last row, and to at
                // least 0. Unlike scrollBy, this method does not move it up to firstVisible.
                if (this.cursorIndex >= this.lastVisible) {
                    this.cursorIndex = this.lastVisible - 1;
                }
                if (this.cursorIndex >= count) {
                    this.cursorIndex = count - 1;
                }
                if (this.cursorIndex < 0) {
                    this.cursorIndex = 0;
                }
            }
        }

        /**
         * Moves the window by amount bars, clamped like clampRange, then keeps the cursor inside
         * the new window. For example, with 300 rows, a 34-bar window at 266 and amount -30: first
         * 236, last 270, and a cursor at 299 moves to 269.
         */
        private void scrollBy(int amount) {
            int width = (int) ((this.xBounds[0][1] - this.xBounds[0][0]) / this.barStep);
            // With no packet the count is 0, so the window collapses to 0..0 and the cursor to 0.
            int count = this.data == null ? 0 : this.data.rowCount;
            int maxFirst = count - width;
            this.firstVisible += amount;
            if (this.firstVisible > maxFirst) {
                this.firstVisible = maxFirst;
            }
            if (this.firstVisible < 0) {
                this.firstVisible = 0;
            }
            this.lastVisible = this.firstVisible + width;
            if (this.lastVisible > count) {
                this.lastVisible = count;
            }
            if (this.lastVisible < 0) {
                this.lastVisible = 0;
            }
            if (this.cursorIndex >= this.lastVisible) {
                this.cursorIndex = this.lastVisible - 1;
            }
            if (this.cursorIndex < this.firstVisible) {
                this.cursorIndex = this.firstVisible;
            }
            if (this.cursorIndex >= count) {
                this.cursorIndex = count - 1;
            }
            if (this.cursorIndex < 0) {
                this.cursorIndex = 0;
            }
        }

        /**
         * Computes the moving averages and the selected indicator's series for the whole packet,
         * not only the visible window. It runs only when the stock has market and product types
         * and the packet has rows; otherwise every array keeps its previous contents.
         */
        private void computeIndicators(RequestPacket requestPacket) {
            if (TechniqueDiagramView2.this.listener.stock != null && TechniqueDiagramView2.this.listener.stock.marketType != null && TechniqueDiagramView2.this.listener.stock.productType != null && requestPacket != null && requestPacket.rowCount != 0) {
                this.indicatorValues = null;
                this.maxValue = 0.0f;
                this.minValue = 0.0f;
                // Records the duration and stock code these series were built for. onLayoutChanged
                // compares them to decide whether the moving-average periods must be reloaded.
                TechniqueDiagramView2.this.prevTechnique = TechniqueDiagramView2.this.technique;
                TechniqueDiagramView2.this.lastCode = TechniqueDiagramView2.this.listener.stock.stockCode;
                // Simple moving averages of the close. For a 5-bar line at index 4: the closes at
                // 0 to 4 summed and divided by 5. The loop starts at maPeriods[0] - 1 and each
                // line starts writing at its own period - 1, so earlier entries stay 0.
                TechniqueDiagramView2.this.maValues = new float[3][requestPacket.rowCount];
                for (int i = TechniqueDiagramView2.this.maPeriods[0] - 1; i < requestPacket.rowCount; i++) {
                    for (int line = 0; line < 3; line++) {
                        if (i > TechniqueDiagramView2.this.maPeriods[line] - 2) {
                            float sum = 0.0f;
                            for (int back = 0; back < TechniqueDiagramView2.this.maPeriods[line]; back++) {
                                sum += requestPacket.closePrices[i - back];
                            }
                            TechniqueDiagramView2.this.maValues[line][i] = sum / TechniqueDiagramView2.this.maPeriods[line];
                        }
                    }
                }

                //adv
                if (this.indicatorIndex == 0) {
                    // ADV has three rows and uses the same periods as the price moving averages,
                    // so each of its lines lines up with a price line.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    // ADV uses the same moving average as the price lines, but over the per-bar
                    // volumes values instead of closes.
                    for (int i = getPeriods(this.indicatorIndex, false)[0] - 1; i < requestPacket.rowCount; i++) {
                        for (int line = 0; line < 3; line++) {
                            if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                                float sum = 0.0f;
                                for (int back = 0; back < getPeriods(this.indicatorIndex, false)[line]; back++) {
                                    sum += (float) requestPacket.volumes[i - back];
                                }
                                this.indicatorValues[line][i] = sum / getPeriods(this.indicatorIndex, false)[line];
                            }
                        }
                    }
                }
                //rsi
                else if (this.indicatorIndex == 1) {
                    // RSI is seeded from the price changes among the first period closes, then
                    // smoothed. Each line is skipped when its period is not below the row count,
                    // and its row then stays all zeros.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        if (getPeriods(this.indicatorIndex, false)[line] < requestPacket.rowCount) {
                            float losses = 0.0f;
                            float gains = 0.0f;
                            // The seed loop covers period - 1 differences. For period 6 these are
                            // the five steps among closes 0 to 5, and the first value is stored at
                            // index 6.
                            for (int i = 0; i < getPeriods(this.indicatorIndex, false)[line] - 1; i++) {
                                if (requestPacket.closePrices[i + 1] > requestPacket.closePrices[i]) {
                                    gains += requestPacket.closePrices[i + 1] - requestPacket.closePrices[i];
                                } else if (requestPacket.closePrices[i + 1] < requestPacket.closePrices[i]) {
                                    losses += requestPacket.closePrices[i] - requestPacket.closePrices[i + 1];
                                }
                            }
                            // Seed value: 0 when there were no gains, 100 when there were no
                            // losses, otherwise 100 - 100 / (1 + gains/losses). Gains are checked
                            // first, so a flat seed gives 0.
                            if (gains == 0.0f) {
                                this.indicatorValues[line][getPeriods(this.indicatorIndex, false)[line]] = 0.0f;
                            } else if (losses == 0.0f) {
                                this.indicatorValues[line][getPeriods(this.indicatorIndex, false)[line]] = 100.0f;
                            } else {
                                this.indicatorValues[line][getPeriods(this.indicatorIndex, false)[line]] = 100.0f - (100.0f / (gains / losses + 1.0f));
                            }
                            // The seed sums are divided by the full period even though period - 1
                            // differences were added.
                            float avgGain = gains / getPeriods(this.indicatorIndex, false)[line];
                            float avgLoss = losses / getPeriods(this.indicatorIndex, false)[line];
                            // Each later bar blends in its change: avg = (avg * (n - 1) + change)
                            // / n. An equal close takes the else branch and adds a zero loss. For
                            // example, n = 6, avgGain 0.5 and a gain of 1.1 give (2.5 + 1.1) / 6 =
                            // 0.6.
                            for (int i = getPeriods(this.indicatorIndex, false)[line] + 1; i < requestPacket.rowCount; i++) {
                                if (requestPacket.closePrices[i] > requestPacket.closePrices[i - 1]) {
                                    avgGain = (avgGain * (getPeriods(this.indicatorIndex, false)[line] - 1) + (requestPacket.closePrices[i] - requestPacket.closePrices[i - 1])) / getPeriods(this.indicatorIndex, false)[line];
                                    avgLoss = avgLoss * (getPeriods(this.indicatorIndex, false)[line] - 1) / getPeriods(this.indicatorIndex, false)[line];
                                } else {
                                    avgGain = avgGain * (getPeriods(this.indicatorIndex, false)[line] - 1) / getPeriods(this.indicatorIndex, false)[line];
                                    avgLoss = (avgLoss * (getPeriods(this.indicatorIndex, false)[line] - 1) + (requestPacket.closePrices[i - 1] - requestPacket.closePrices[i])) / getPeriods(this.indicatorIndex, false)[line];
                                }
                                // When both averages are zero the value is set to 50, which avoids
                                // a division by zero.
                                if (avgGain + avgLoss != 0.0f) {
                                    this.indicatorValues[line][i] = (100.0f * avgGain) / (avgGain + avgLoss);
                                } else {
                                    this.indicatorValues[line][i] = 50.0f;
                                }
                            }
                        }
                    }
                }
                //ar
                else if (this.indicatorIndex == 2) {
                    // AR is the sum of high minus open over the sum of open minus low, across the
                    // period, times 100. For example, 6 against 4 gives 150. A zero denominator
                    // stores 0.
                    this.indicatorValues = new float[2][requestPacket.rowCount];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        for (int i = getPeriods(this.indicatorIndex, false)[line] - 1; i < requestPacket.rowCount; i++) {
                            if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                                float upSum = 0.0f;
                                float downSum = 0.0f;
                                for (int back = 0; back < getPeriods(this.indicatorIndex, false)[line]; back++) {
                                    upSum += requestPacket.highPrices[i - back] - requestPacket.openPrices[i - back];
                                    downSum += requestPacket.openPrices[i - back] - requestPacket.lowPrices[i - back];
                                }
                                if (downSum == 0.0f) {
                                    this.indicatorValues[line][i] = 0.0f;
                                } else {
                                    this.indicatorValues[line][i] = (upSum * 100.0f) / downSum;
                                }
                            }
                        }
                    }
                }
                //kd
                else if (this.indicatorIndex == 3) {
                    // KD starts at index period so that each window of period bars ending at i
                    // lies inside the data. RSV is the close's position within that window's
                    // high-low range as a percentage, and 0 when the range is flat.
                    this.indicatorValues = new float[2][requestPacket.rowCount];
                    int period = getPeriods(this.indicatorIndex, false)[0];
                    for (int i = period; i < requestPacket.rowCount; i++) {
                        float high = requestPacket.highPrices[i];
                        float low = requestPacket.lowPrices[i];
                        for (int j = i; j > i - period; j--) {
                            if (requestPacket.highPrices[j] > high) {
                                high = requestPacket.highPrices[j];
                            }
                            if (requestPacket.lowPrices[j] < low) {
                                low = requestPacket.lowPrices[j];
                            }
                        }
                        float rsv = high > low ? ((requestPacket.closePrices[i] - low) * 100.0f) / (high - low) : 0.0f;
                        // The first K and D are seeded from a base of 33. For example, RSV 60
                        // gives K = 20 + 33 = 53 and D = 53/3 + 33 ≈ 50.67. After that, K = RSV/3
                        // + 2/3 of the previous K, and D = K/3 + 2/3 of the previous D.
                        if (i == period) {
                            this.indicatorValues[0][i] = rsv / 3.0f + 33.0f;
                            this.indicatorValues[1][i] = this.indicatorValues[0][i] / 3.0f + 33.0f;
                        } else {
                            this.indicatorValues[0][i] = rsv / 3.0f + this.indicatorValues[0][i - 1] * 2.0f / 3.0f;
                            this.indicatorValues[1][i] = this.indicatorValues[0][i] / 3.0f + this.indicatorValues[1][i - 1] * 2.0f / 3.0f;
                        }
                    }
                }
                //mtm
                else if (this.indicatorIndex == 4) {
                    // Momentum is the close minus the close period bars earlier. For example,
                    // closes of 105 now and 100 ten bars ago give 5. Entries before index period
                    // stay 0.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        for (int i = getPeriods(this.indicatorIndex, false)[line]; i < requestPacket.rowCount; i++) {
                            this.indicatorValues[line][i] = requestPacket.closePrices[i] - requestPacket.closePrices[i - getPeriods(this.indicatorIndex, false)[line]];
                        }
                    }
                }
                //macd
                else if (this.indicatorIndex == 5) {
                    // difIndex is the DIF index and starts where the slow EMA first exists. signalIndex is
                    // where the 9-bar signal line starts: slow + 8. With 12/26, DIF starts at 25
                    // and the signal at 34.
                    int difIndex = getPeriods(this.indicatorIndex, false)[1] - 1;
                    int signalIndex = getPeriods(this.indicatorIndex, false)[1] + 8;
                    TechniqueDiagramView2.this.emaValues = new float[2][requestPacket.rowCount];
                    TechniqueDiagramView2.this.difValues = new float[requestPacket.rowCount];
                    this.indicatorValues = new float[1][requestPacket.rowCount];
                    TechniqueDiagramView2.this.macdBarValues = new float[requestPacket.rowCount];
                    // The fast EMA is updated on every bar from fast - 1 on. The slow EMA is
                    // seeded at slow - 1 and updated after that. With 12/26 the fast one starts at
                    // 11 and the slow one at 25.
                    for (int i = getPeriods(this.indicatorIndex, false)[0] - 1; i < requestPacket.rowCount; i++) {
                        for (int ema = 0; ema < 2; ema++) {
                            if (i == getPeriods(this.indicatorIndex, false)[ema] - 1) {
                                // The seed for each EMA sums the weighted price (high + low + 2 *
                                // close) / 4 over indices 0 to period-1, then divides by the
                                // period.
                                for (int j = i; j >= 0; j--) {
                                    TechniqueDiagramView2.this.emaValues[ema][i] += (requestPacket.highPrices[j] + requestPacket.lowPrices[j] + 2.0f * requestPacket.closePrices[j]) / 4.0f;
                                }
                                TechniqueDiagramView2.this.emaValues[ema][i] = TechniqueDiagramView2.this.emaValues[ema][i] / getPeriods(this.indicatorIndex, false)[ema];
                            } else if (ema == 0) {
                                // EMA step with weight 2 / (n + 1): 2/13 for the fast line and
                                // 2/27 for the slow line with the default periods.
                                float price = (requestPacket.highPrices[i] + requestPacket.lowPrices[i] + 2.0f * requestPacket.closePrices[i]) / 4.0f;
                                float previous = TechniqueDiagramView2.this.emaValues[0][i - 1];
                                TechniqueDiagramView2.this.emaValues[0][i] = (price - TechniqueDiagramView2.this.emaValues[0][i - 1]) * 2.0f / (getPeriods(this.indicatorIndex, false)[ema] + 1) + previous;
                            } else if (i > getPeriods(this.indicatorIndex, false)[1] - 1) {
                                float price = (requestPacket.highPrices[i] + requestPacket.lowPrices[i] + 2.0f * requestPacket.closePrices[i]) / 4.0f;
                                float previous = TechniqueDiagramView2.this.emaValues[1][i - 1];
                                TechniqueDiagramView2.this.emaValues[1][i] = (price - TechniqueDiagramView2.this.emaValues[1][i - 1]) * 2.0f / (getPeriods(this.indicatorIndex, false)[ema] + 1) + previous;
                            }
                            // DIF is fast EMA minus slow EMA. Because difIndex starts at slow-1 and
                            // advances once per bar, it always equals i here.
                            if (ema == 1 && i > getPeriods(this.indicatorIndex, false)[1] - 2) {
                                TechniqueDiagramView2.this.difValues[difIndex] = TechniqueDiagramView2.this.emaValues[0][i] - TechniqueDiagramView2.this.emaValues[1][i];
                                if (difIndex > signalIndex - 1) {
                                    if (difIndex == signalIndex) {
                                        // The signal line is seeded with the average of the nine
                                        // DIF values ending at signalIndex (26 to 34 with 12/26),
                                        // then follows an EMA with weight 2/10. From then on
                                        // signalIndex advances once per bar, so it equals difIndex
                                        // and i, and the histogram reads the matching signal
                                        // value.
                                        for (int k = 0; k < 9; k++) {
                                            this.indicatorValues[0][signalIndex] += TechniqueDiagramView2.this.difValues[difIndex - k];
                                        }
                                        this.indicatorValues[0][signalIndex] = this.indicatorValues[0][signalIndex] / 9.0f;
                                    } else {
                                        this.indicatorValues[0][signalIndex] = (TechniqueDiagramView2.this.difValues[difIndex] - this.indicatorValues[0][signalIndex - 1]) * 2.0f / 10.0f + this.indicatorValues[0][signalIndex - 1];
                                    }
                                    // macdBarValues holds DIF minus signal. The histogram draws it
                                    // and also feeds it into the pane's range.
                                    TechniqueDiagramView2.this.macdBarValues[i] = TechniqueDiagramView2.this.difValues[i] - this.indicatorValues[0][i];
                                    signalIndex++;
                                }
                                difIndex++;
                            }
                        }
                    }
                }
                //psy
                else if (this.indicatorIndex == 6) {
                    // PSY counts rising closes in each window of period bars and turns the count
                    // into a percentage. For example, 7 rises in 12 bars give 58.33. The loop
                    // starts at index period so every compared bar has a previous close.
                    this.indicatorValues = new float[2][requestPacket.rowCount];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        for (int i = getPeriods(this.indicatorIndex, false)[line]; i < requestPacket.rowCount; i++) {
                            float ups = 0.0f;
                            for (int j = i; j > i - getPeriods(this.indicatorIndex, false)[line]; j--) {
                                if (requestPacket.closePrices[j] > requestPacket.closePrices[j - 1]) {
                                    ups += 1.0f;
                                }
                            }
                            this.indicatorValues[line][i] = (ups * 100.0f) / getPeriods(this.indicatorIndex, false)[line];
                        }
                    }
                }
                //vr
                else if (this.indicatorIndex == 7) {
                    // VR buckets each bar's volumes value by close direction against the
                    // previous bar. Index 0 has no previous close and is skipped.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    for (int i = getPeriods(this.indicatorIndex, false)[0] - 1; i < requestPacket.rowCount; i++) {
                        for (int line = 0; line < 3; line++) {
                            if (i > getPeriods(this.indicatorIndex, false)[line] - 2) {
                                float down = 0.0f;
                                float flat = 0.0f;
                                float up = 0.0f;
                                for (int back = 0; back < getPeriods(this.indicatorIndex, false)[line]; back++) {
                                    if (i - back > 0) {
                                        if (requestPacket.closePrices[i - back] > requestPacket.closePrices[(i - back) - 1]) {
                                            up += (float) requestPacket.volumes[i - back];
                                        } else if (requestPacket.closePrices[i - back] < requestPacket.closePrices[(i - back) - 1]) {
                                            down += (float) requestPacket.volumes[i - back];
                                        } else {
                                            flat += (float) requestPacket.volumes[i - back];
                                        }
                                    }
                                }
                                // VR = (up + flat/2) * 100 / (down + flat/2). For example, up 600,
                                // down 300 and flat 100 give 65000 / 350 ≈ 185.7. When there is
                                // neither down nor flat volume, the entry stays 0 and no division
                                // by zero occurs.
                                if (down > 0.0f || flat > 0.0f) {
                                    this.indicatorValues[line][i] = ((up + (flat / 2.0f)) * 100.0f) / (down + (flat / 2.0f));
                                }
                            }
                        }
                    }
                }
                //wmsr
                else if (this.indicatorIndex == 8) {
                    this.indicatorValues = new float[2][requestPacket.rowCount];
                    for (int i = getPeriods(this.indicatorIndex, false)[0] - 1; i < requestPacket.rowCount; i++) {
                        // Highest starts at 0 and lowest at the largest float, so the first bar in
                        // each window sets both.
                        float lowest = Float.MAX_VALUE;
                        float highest = 0.0f;
                        for (int back = 0; back < getPeriods(this.indicatorIndex, false)[0]; back++) {
                            if (requestPacket.highPrices[i - back] > highest) {
                                highest = requestPacket.highPrices[i - back];
                            }
                            if (requestPacket.lowPrices[i - back] < lowest) {
                                lowest = requestPacket.lowPrices[i - back];
                            }
                        }
                        if (highest != lowest) {
                            this.indicatorValues[0][i] = ((-100.0f) * (highest - requestPacket.closePrices[i])) / (highest - lowest);
                            this.indicatorValues[1][i] = (-1.0f) * (this.indicatorValues[0][i] + 100.0f);
                        }
                    }
                }
                //br
                else if (this.indicatorIndex == 9) {
                    // BR compares each bar's high and low with the previous close: the sum of high
                    // minus previous close over the sum of previous close minus low, as a plain
                    // ratio without times 100. It starts at period + 1 and stores 0 when the
                    // denominator is zero.
                    this.indicatorValues = new float[2][requestPacket.rowCount];
                    float[] sums = new float[2];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        for (int i = getPeriods(this.indicatorIndex, false)[line] + 1; i < requestPacket.rowCount; i++) {
                            sums[0] = 0.0f;
                            sums[1] = 0.0f;
                            for (int j = i; j > i - getPeriods(this.indicatorIndex, false)[line]; j--) {
                                sums[0] += requestPacket.highPrices[j] - requestPacket.closePrices[j - 1];
                                sums[1] += requestPacket.closePrices[j - 1] - requestPacket.lowPrices[j];
                            }
                            if (sums[1] == 0.0f) {
                                this.indicatorValues[line][i] = 0.0f;
                            } else {
                                this.indicatorValues[line][i] = sums[0] / sums[1];
                            }
                        }
                    }
                }
                //bias
                else if (this.indicatorIndex == 10) {
                    // BIAS is the close's distance from its own period average as a percentage.
                    // For example, close 105 with an average of 100 gives 5. The average includes
                    // bar i. A zero average stores 0.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    for (int line = 0; line < getPeriods(this.indicatorIndex, false).length; line++) {
                        for (int i = getPeriods(this.indicatorIndex, false)[line]; i < requestPacket.rowCount; i++) {
                            float sum = 0.0f;
                            for (int j = i; j > i - getPeriods(this.indicatorIndex, false)[line]; j--) {
                                sum += requestPacket.closePrices[j];
                            }
                            float average = sum / getPeriods(this.indicatorIndex, false)[line];
                            if (average == 0.0f) {
                                this.indicatorValues[line][i] = 0.0f;
                            } else {
                                this.indicatorValues[line][i] = (requestPacket.closePrices[i] - average) * 100.0f / average;
                            }
                        }
                    }
                }
                //dmi
                else if (this.indicatorIndex == 11) {
                    // DMI keeps running averages in dmSums: true range [0], +DM [1] and -DM [2].
                    // dxValues holds a running sum [0] and the current DX [1]. +DI and -DI start
                    // at index period and ADX at index 2 * period.
                    this.indicatorValues = new float[3][requestPacket.rowCount];
                    float[] dmSums = {0.0f, 0.0f, 0.0f};
                    float[] dxValues = {0.0f, 0.0f};
                    for (int i = getPeriods(this.indicatorIndex, false)[0]; i < requestPacket.rowCount; i++) {
                        if (i == getPeriods(this.indicatorIndex, false)[0]) {
                            dmSums[0] = 0.0f;
                            dmSums[1] = 0.0f;
                            dmSums[2] = 0.0f;
                            for (int j = i; j > i - getPeriods(this.indicatorIndex, false)[0]; j--) {
                                // In the seed the true range uses the same bar's close (the
                                // largest of high - low, high - close and close - low). Later bars
                                // use the previous close instead.
                                float trueRange = 0.0f;
                                if (requestPacket.highPrices[j] - requestPacket.lowPrices[j] > 0.0f) {
                                    trueRange = requestPacket.highPrices[j] - requestPacket.lowPrices[j];
                                }
                                if (requestPacket.highPrices[j] - requestPacket.closePrices[j] > trueRange) {
                                    trueRange = requestPacket.highPrices[j] - requestPacket.closePrices[j];
                                }
                                if (requestPacket.closePrices[j] - requestPacket.lowPrices[j] > trueRange) {
                                    trueRange = requestPacket.closePrices[j] - requestPacket.lowPrices[j];
                                }
                                dmSums[0] = trueRange + dmSums[0];
                                // A bar counts as +DM only when its up move is positive and larger
                                // than its down move, and as -DM only when its down move is
                                // positive and larger than its up move. Equal moves count for
                                // neither.
                                if (requestPacket.highPrices[j] - requestPacket.highPrices[j - 1] > 0.0f && requestPacket.highPrices[j] - requestPacket.highPrices[j - 1] > requestPacket.lowPrices[j - 1] - requestPacket.lowPrices[j]) {
                                    dmSums[1] += requestPacket.highPrices[j] - requestPacket.highPrices[j - 1];
                                }
                                if (requestPacket.lowPrices[j - 1] - requestPacket.lowPrices[j] > 0.0f && requestPacket.highPrices[j] - requestPacket.highPrices[j - 1] < requestPacket.lowPrices[j - 1] - requestPacket.lowPrices[j]) {
                                    dmSums[2] += requestPacket.lowPrices[j - 1] - requestPacket.lowPrices[j];
                                }
                            }
                            // The seed sums become averages, and +DI and -DI are their DM over the
                            // true range, times 100.
                            dmSums[0] /= (float) getPeriods(this.indicatorIndex, false)[0];
                            dmSums[1] /= (float) getPeriods(this.indicatorIndex, false)[0];
                            dmSums[2] /= (float) getPeriods(this.indicatorIndex, false)[0];
                            this.indicatorValues[0][i] = (dmSums[1] * 100.0f) / dmSums[0];
                            this.indicatorValues[1][i] = (dmSums[2] * 100.0f) / dmSums[0];
                        } else {
                            float trueRange = 0.0f;
                            if (requestPacket.highPrices[i] - requestPacket.lowPrices[i] > 0.0f) {
                                trueRange = requestPacket.highPrices[i] - requestPacket.lowPrices[i];
                            }
                            if (requestPacket.highPrices[i] - requestPacket.closePrices[i - 1] > trueRange) {
                                trueRange = requestPacket.highPrices[i] - requestPacket.closePrices[i - 1];
                            }
                            if (requestPacket.closePrices[i - 1] - requestPacket.lowPrices[i] > trueRange) {
                                trueRange = requestPacket.closePrices[i - 1] - requestPacket.lowPrices[i];
                            }
                            // Later bars smooth each average as (old * (n - 1) + new) / n. A bar
                            // without a qualifying move adds 0 and simply decays the average.
                            dmSums[0] = (trueRange + dmSums[0] * (getPeriods(this.indicatorIndex, false)[0] - 1)) / getPeriods(this.indicatorIndex, false)[0];
                            if (requestPacket.highPrices[i] - requestPacket.highPrices[i - 1] > 0.0f && requestPacket.highPrices[i] - requestPacket.highPrices[i - 1] > requestPacket.lowPrices[i - 1] - requestPacket.lowPrices[i]) {
                                dmSums[1] = (dmSums[1] * (getPeriods(this.indicatorIndex, false)[0] - 1) + (requestPacket.highPrices[i] - requestPacket.highPrices[i - 1])) / getPeriods(this.indicatorIndex, false)[0];
                            } else {
                                dmSums[1] = dmSums[1] * (getPeriods(this.indicatorIndex, false)[0] - 1) / getPeriods(this.indicatorIndex, false)[0];
                            }
                            if (requestPacket.lowPrices[i - 1] - requestPacket.lowPrices[i] > 0.0f && requestPacket.highPrices[i] - requestPacket.highPrices[i - 1] < requestPacket.lowPrices[i - 1] - requestPacket.lowPrices[i]) {
                                dmSums[2] = (dmSums[2] * (getPeriods(this.indicatorIndex, false)[0] - 1) + requestPacket.lowPrices[i - 1] - requestPacket.lowPrices[i]) / getPeriods(this.indicatorIndex, false)[0];
                            } else {
                                dmSums[2] = dmSums[2] * (getPeriods(this.indicatorIndex, false)[0] - 1) / getPeriods(this.indicatorIndex, false)[0];
                            }
                            this.indicatorValues[0][i] = (dmSums[1] * 100.0f) / dmSums[0];
                            this.indicatorValues[1][i] = (dmSums[2] * 100.0f) / dmSums[0];
                            // ADX is seeded at index 2n as the average DX over the last n bars (11
                            // to 20 for n = 10), where DX = |+DI - -DI| * 100 / (+DI + -DI). For
                            // example, 30 and 10 give 50. After that ADX is smoothed like the
                            // other averages.
                            if (i == getPeriods(this.indicatorIndex, false)[0] * 2) {
                                dxValues[0] = 0.0f;
                                for (int j = i; j > i - getPeriods(this.indicatorIndex, false)[0]; j--) {
                                    dxValues[1] = ((this.indicatorValues[0][j] - this.indicatorValues[1][j]) * 100.0f) / (this.indicatorValues[0][j] + this.indicatorValues[1][j]);
                                    if (dxValues[1] < 0.0f) {
                                        dxValues[1] = (-1.0f) * dxValues[1];
                                    }
                                    dxValues[0] += dxValues[1];
                                }
                                this.indicatorValues[2][i] = dxValues[0] / getPeriods(this.indicatorIndex, false)[0];
                            } else if (i > getPeriods(this.indicatorIndex, false)[0] * 2) {
                                dxValues[1] = ((this.indicatorValues[0][i] - this.indicatorValues[1][i]) * 100.0f) / (this.indicatorValues[0][i] + this.indicatorValues[1][i]);
                                if (dxValues[1] < 0.0f) {
                                    dxValues[1] = (-1.0f) * dxValues[1];
                                }
                                this.indicatorValues[2][i] = (this.indicatorValues[2][i - 1] * (getPeriods(this.indicatorIndex, false)[0] - 1) + dxValues[1]) / getPeriods(this.indicatorIndex, false)[0];
                            }
                        }
                    }
                }
                //bbi
                else if (this.indicatorIndex == 12) {
                    this.indicatorValues = new float[1][requestPacket.rowCount];
                    float[] averages = new float[3];
                    // BBI starts at the shortest period. Until a longer period is reached, its
                    // average stays 0 and still counts in the division by 3. For example, with
                    // 3/12/24 at index 12 the 24-bar part adds 0 until index 24.
                    for (int i = Math.min(getPeriods(this.indicatorIndex, false)[0], Math.min(getPeriods(this.indicatorIndex, false)[1], getPeriods(this.indicatorIndex, false)[2])); i < requestPacket.rowCount; i++) {
                        averages[0] = 0.0f;
                        averages[1] = 0.0f;
                        averages[2] = 0.0f;
                        if (i >= getPeriods(this.indicatorIndex, false)[0]) {
                            // Each average uses the n bars before index i, not bar i itself.
                            // Example with 3/12/24 at index 5: closes 2 to 4 give the first
                            // average, and the value is that average / 3.
                            for (int j = i - 1; j >= i - getPeriods(this.indicatorIndex, false)[0]; j--) {
                                averages[0] += requestPacket.closePrices[j];
                            }
                            averages[0] /= (float) getPeriods(this.indicatorIndex, false)[0];
                        }
                        if (i >= getPeriods(this.indicatorIndex, false)[1]) {
                            for (int j = i - 1; j >= i - getPeriods(this.indicatorIndex, false)[1]; j--) {
                                averages[1] += requestPacket.closePrices[j];
                            }
                            averages[1] /= (float) getPeriods(this.indicatorIndex, false)[1];
                        }
                        if (i >= getPeriods(this.indicatorIndex, false)[2]) {
                            for (int j = i - 1; j >= i - getPeriods(this.indicatorIndex, false)[2]; j--) {
                                averages[2] += requestPacket.closePrices[j];
                            }
                            averages[2] /= (float) getPeriods(this.indicatorIndex, false)[2];
                        }
                        this.indicatorValues[0][i] = (averages[0] + averages[1] + averages[2]) / 3.0f;
                    }
                }
                //obv
                else if (this.indicatorIndex == 13) {
                    this.indicatorValues = new float[1][requestPacket.rowCount];
                    // OBV is a running sum of the volumes values: added on an up close,
                    // subtracted on a down close, carried on an equal close. Index 0 stays 0.
                    for (int i = 1; i < requestPacket.rowCount; i++) {
                        if (requestPacket.closePrices[i] > requestPacket.closePrices[i - 1]) {
                            this.indicatorValues[0][i] = this.indicatorValues[0][i - 1] + requestPacket.volumes[i];
                        } else if (requestPacket.closePrices[i] < requestPacket.closePrices[i - 1]) {
                            this.indicatorValues[0][i] = this.indicatorValues[0][i - 1] - requestPacket.volumes[i];
                        } else if (requestPacket.closePrices[i] == requestPacket.closePrices[i - 1]) {
                            this.indicatorValues[0][i] = this.indicatorValues[0][i - 1];
                        }
                    }
                }
            }
        }

        /**
         * Converts a value to a pixel height in the indicator pane, always as a positive size. For
         * example, volumeHeight 158.4, range 0 to 1000 and value 250 give 39.6. A zero range
         * returns 0, so nothing is drawn instead of dividing by zero.
         */
        private float scaleValue(float value) {
            if (this.maxValue - this.minValue != 0.0f) {
                return Math.abs((this.volumeHeight * value) / (this.maxValue - this.minValue));
            }
            return 0.0f;
        }

        /**
         * Pinch gestures use the same zoom steps as the Amp and Close menu options and redraw at
         * once.
         */
        @Override
        public void onZoomOut(View view) {
            adjustZoom("Close");
            invalidate();
        }

        @Override
        public void onZoomIn(View view) {
            adjustZoom("Amp");
            invalidate();
        }

        /**
         * Double taps are left to the touch listener, and the two single taps do not toggle the
         * cursor here.
         */
        @Override
        public boolean onDoubleTap(View view, float x, float y) {
            return false;
        }
    }

    /**
     * Handler on the HandlerThread started in onActivityReady, so each request it makes leaves
     * that background thread. refreshTask sends message 1 here, and each message 1 schedules the
     * next refreshTask, which keeps the refresh cycle running.
     */
    public final class RefreshHandler extends Handler {
        public RefreshHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // After the user picks a new interval, any earlier scheduled refreshTask is removed,
            // so only the newly posted one keeps the cycle going.
            if (refreshPending) {
                removeCallbacks(refreshTask);
                refreshPending = false;
            }
            // An incremental request is sent only when onResponse reported new data since the last
            // tick and a packet is loaded. requestType 1 makes onEvent deliver the reply as a
            // merge, and dataBuffer holds the key of the last known bar.
            if (1 == message.what && dataChanged && listener.group != null) {
                requestType = 1;
                requestQuote(dataBuffer.toString());
                removeCallbacks(refreshTask);
            }
            // Index 0 means no refresh: its interval is -1 and the cycle is not rescheduled. For
            // example, index 3 schedules the next tick in 20000 ms.
            if (refreshIndex > 0) {
                refreshHandler.postDelayed(refreshTask, refreshIntervals[refreshIndex]);
            }
            // The flag is cleared on every tick, so a tick without new responses sends no request.
            dataChanged = false;
        }
    }

    /**
     * Labels for each refresh choice, index-aligned with refreshIntervals. onActivityReady
     * replaces these defaults with localized strings.
     */
    private static String[] refreshLabels = {"不更新", "5秒更新", "10秒更新", "20秒更新", "30秒更新"};
    /**
     * Refresh delays in milliseconds. Entry 0 (-1) stands for no timed refresh and is never
     * rescheduled by RefreshHandler.
     */
    private static final int[] refreshIntervals = {-1, 5000, 10000, 20000, 30000};
    private int[] lineColors = {-16737895, -6750055, -6711040};
    /**
     * Selected duration, an index into techniqueCodes and durationLabels. It is part of each
     * period storage key, so each duration keeps its own periods.
     */
    private int technique;
    private int prevTechnique;
    /**
     * Moving averages of the close, three rows by bar index, rebuilt in computeIndicators.
     * maPeriods holds zeros until loadIndicatorSettings(0, ...) runs.
     */
    private float[][] maValues = null;
    private int[] maPeriods = new int[3];
    /**
     * Number of lines the indicator pane draws, set in drawIndicator from the indicator's shape.
     */
    private int indicatorCount = 0;
    /**
     * Current periods for each indicator, seeded with the same values getPeriods returns as
     * defaults. loadIndicatorSettings and the editor replace them for the active duration.
     */
    private int[] kdPeriods = {9};
    private int[] dmiPeriods = {10};
    private int[] rsiPeriods = {6, 12, 24};
    private int[] mtmPeriods = {10, 20, 30};
    private int[] psyPeriods = {12, 24};
    private int[] bbiPeriods = {3, 12, 24};
    private int[] arPeriods = {13, 26};
    private int[] macdPeriods = {12, 26};
    private int[] vrPeriods = {10, 15, 25};
    private int[] wmsrPeriods = {9};
    private int[] brPeriods = {13, 26};
    private int[] biasPeriods = {5, 10, 20};
    /**
     * MACD intermediates: the fast and slow EMA rows, DIF, and the histogram (DIF minus signal).
     * They are filled only while MACD is the selected indicator.
     */
    private float[][] emaValues = null;
    private float[] difValues = null;
    private float[] macdBarValues = null;
    /**
     * Short indicator names in indicatorIndex order. They are used for the legend, the period
     * storage keys and typeLabel.
     */
    private static final String[] techniqueNames = {"ADV", "RSI", "AR", "KD", "MTM", "MACD", "PSY", "VR", "WMSR", "BR", "BIAS", "DMI", "BBI", "OBV"};
    private String lastCode = "";
    /**
     * Scratch values for the candle being drawn in drawBar: its body height, and the pixel rows of
     * its open and close (openY, closeY below).
     */
    private float bodyHeight = 1.0f;
    private String indicatorName = "";
    /**
     * Three legend slots written by onDraw. The text "NO" marks an unused slot.
     */
    private String[] valueTexts = new String[3];
    /**
     * True while the cross-hair and data bar are shown. Drags then move the cursor instead of
     * scrolling.
     */
    private boolean cursorMode = false;
    /**
     * Whether timed refreshes run. onActivityReady sets it from the stored
     * UPDATE_TECHNIQUE_DIAGRAM flag, and when false the refresh option is left out of the setup
     * menu.
     */
    private boolean updateEnabled = true;
    private LinearLayout mainPanel = null;
    private LinearLayout setupBar = null;
    private HorizontalScrollView dataScroll = null;
    private LinearLayout dataLine = null;
    private LinearLayout diagramPanel = null;
    private ScrollView settingPanel = null;
    private PopMenuView popMenu = null;
    private Looper looper;
    private Button durationButton = null;
    private TextView typeLabel = null;
    private TextView intervalLabel = null;
    private Button setupButton = null;
    TextView openText = null;
    TextView closeText = null;
    TextView hiText = null;
    TextView lowText = null;
    TextView volText = null;
    private ImageButton prevButton = null;
    private ImageButton nextButton = null;
    private boolean bigLayout = false;
    private boolean hideArrows = true;
    /**
     * Which menu is open: 0 none, 1 setup, 2 duration, 3 indicator list, 4 period editor, 7
     * refresh interval. onOptionSelected and onTopClick branch on it.
     */
    private int menuState;
    /**
     * Duration codes sent in each request, index-aligned with durationLabels (without its final
     * BACK entry).
     */
    private static final String[] techniqueCodes = {"A", "3", "8", "9", "4", "5", "6", "7"};
    private RefreshHandler refreshHandler;
    protected List<String> itemList = new ArrayList<>();
    private Handler dataHandler;
    private String[] durationLabels;
    /**
     * Set by onResponse and cleared by each refresh tick and by a full load. It is the gate for
     * incremental requests.
     */
    private boolean dataChanged;
    private String[] priceLabels;
    private String[] analysisNames;
    private DiagramView chart;
    private int refreshIndex;
    private ScreenContext engine;

    private PriceFormatter priceFormatter;

    private StringTable stringTable;
    private AppConfig appConfig;
    protected TopBar topBar;
    protected TextView titleView;
    protected ActionPopup topBarDecor;
    /**
     * What the next data reply is: 0 replaces the packet, 1 is merged into it. onEvent uses it as
     * the message code for resultHandler.
     */
    private int requestType;
    private Handler resultHandler;
    /**
     * Set when a new refresh interval is chosen, so the next tick drops an earlier scheduled task.
     */
    private boolean refreshPending;
    private Runnable refreshTask;
    /**
     * Key of the newest known bar, in the same layout resultHandler uses for the first bar of an
     * incremental reply. It is also the "since" argument of incremental requests.
     */
    private StringBuffer dataBuffer;
    private float closeY;
    private float openY;

    /**
     * Builds the three message paths: dataHandler starts full loads, resultHandler applies
     * replies, and refreshTask triggers RefreshHandler. The no-argument Handler constructor binds
     * dataHandler and resultHandler to the thread that builds this view. RefreshHandler itself is
     * created later in onActivityReady.
     */
    public TechniqueDiagramView2(ScreenContext screenContext) {
        this.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Message 0, sent by onProgress, starts a full load: requestType 0, a loading
                // indicator and an empty "since" value.
                if (message.what == 0) {
                    TechniqueDiagramView2.this.requestType = 0;
                    TechniqueDiagramView2.this.showLoading(TechniqueDiagramView2.this.stringTable.getString("DATA_LOAD"));
                    TechniqueDiagramView2.this.requestQuote("");
                }
            }
        };
        this.dataChanged = false;
        this.resultHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                boolean repeated = true;
                // A negative code is a failed reply. It only logs and hides the progress
                // indicator, and keeps the current packet.
                if (message.what < 0) {
                    DratetoLog.logDebug("TechniqueDiagram callback error");
                    TechniqueDiagramView2.this.stopLoading();
                } else if (message.what == 0) {
                    try {
                        TechniqueDiagramView2.this.listener.group = (RequestPacket) message.obj;
                        RequestPacket requestPacket = TechniqueDiagramView2.this.listener.group;
                        TechniqueDiagramView2.this.stopLoading();
                        if (TechniqueDiagramView2.this.dataChanged) {
                            TechniqueDiagramView2.this.dataChanged = false;
                        }
                        // dirty stays true until markFinished, which then sends its
                        // acknowledgement and resets it. isCancelled also reads it.
                        TechniqueDiagramView2.this.dirty = true;
                        TechniqueDiagramView2.this.engine.getNetwork().sendTextFlagged(TechniqueDiagramView2.this, TechniqueDiagramView2.this.listener.stock.stockCode, false);
                        if (TechniqueDiagramView2.this.dataBuffer != null && TechniqueDiagramView2.this.dataBuffer.length() > 0) {
                            TechniqueDiagramView2.this.dataBuffer.setLength(0);
                        }
                        // Without rows the key is built from the stock's full name, exchange and
                        // currency plus a fixed suffix. Otherwise it comes from the last bar's
                        // code, price and volume, plus its amount and rate, each replaced by a
                        // fixed pair when missing, and a final "00".
                        if (requestPacket == null || requestPacket.rowCount <= 0) {
                            TechniqueDiagramView2.this.dataBuffer.append(TechniqueDiagramView2.this.listener.stock.fullName);
                            TechniqueDiagramView2.this.dataBuffer.append(TechniqueDiagramView2.this.listener.stock.exchange);
                            TechniqueDiagramView2.this.dataBuffer.append(TechniqueDiagramView2.this.listener.stock.currency);
                            TechniqueDiagramView2.this.dataBuffer.append("010000");
                        } else {
                            TechniqueDiagramView2.this.dataBuffer.append(requestPacket.codeList[requestPacket.rowCount - 1]);
                            TechniqueDiagramView2.this.dataBuffer.append(requestPacket.priceList[requestPacket.rowCount - 1]);
                            TechniqueDiagramView2.this.dataBuffer.append(requestPacket.volumeList[requestPacket.rowCount - 1]);
                            if (requestPacket.amountList == null || requestPacket.amountList[requestPacket.rowCount - 1] == null) {
                                TechniqueDiagramView2.this.dataBuffer.append("01");
                            } else {
                                TechniqueDiagramView2.this.dataBuffer.append(requestPacket.amountList[requestPacket.rowCount - 1]);
                            }
                            if (requestPacket.rateList == null || requestPacket.rateList[requestPacket.rowCount - 1] == null) {
                                TechniqueDiagramView2.this.dataBuffer.append("00");
                            } else {
                                TechniqueDiagramView2.this.dataBuffer.append(requestPacket.rateList[requestPacket.rowCount - 1]);
                            }
                            TechniqueDiagramView2.this.dataBuffer.append("00");
                        }
                        // The refresh interval is the saved index. When none is saved, or when
                        // updates are off, index 3 (20 s) is stored instead, but the timer starts
                        // only if updates are on.
                        String savedIndex = TechniqueDiagramView2.this.loadSetting(TechniqueDiagramView2.this.storageKey(3));
                        if (savedIndex == null || !TechniqueDiagramView2.this.updateEnabled) {
                            TechniqueDiagramView2.this.refreshIndex = 3;
                            TechniqueDiagramView2.this.saveSetting(TechniqueDiagramView2.this.storageKey(3), Integer.toString(TechniqueDiagramView2.this.refreshIndex));
                            if (TechniqueDiagramView2.this.updateEnabled) {
                                TechniqueDiagramView2.this.refreshHandler.postDelayed(TechniqueDiagramView2.this.refreshTask, (long) TechniqueDiagramView2.refreshIntervals[TechniqueDiagramView2.this.refreshIndex]);
                                if (TechniqueDiagramView2.this.intervalLabel != null) {
                                    TechniqueDiagramView2.this.intervalLabel.setText("(" + TechniqueDiagramView2.refreshLabels[TechniqueDiagramView2.this.refreshIndex] + ")");
                                }
                            }
                        } else {
                            TechniqueDiagramView2.this.refreshIndex = Integer.parseInt(savedIndex);
                            TechniqueDiagramView2.this.refreshHandler.postDelayed(TechniqueDiagramView2.this.refreshTask, (long) TechniqueDiagramView2.refreshIntervals[TechniqueDiagramView2.this.refreshIndex]);
                            if (TechniqueDiagramView2.this.intervalLabel != null) {
                                TechniqueDiagramView2.this.intervalLabel.setText("(" + TechniqueDiagramView2.refreshLabels[TechniqueDiagramView2.this.refreshIndex] + ")");
                            }
                        }
                        TechniqueDiagramView2.this.chart.setData(TechniqueDiagramView2.this.listener.group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (1 == message.what) {
                    try {
                        RequestPacket incoming = (RequestPacket) message.obj;
                        RequestPacket merged = TechniqueDiagramView2.this.listener.group;
                        // The first new bar's key is built the same way as dataBuffer. repeated stays
                        // true only when it equals the stored last bar, meaning the reply starts
                        // by repeating that bar.
                        if (incoming.rowCount > 0) {
                            StringBuffer firstKey = new StringBuffer();
                            firstKey.append(incoming.codeList[0]);
                            firstKey.append(incoming.priceList[0]);
                            firstKey.append(incoming.volumeList[0]);
                            if (TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("3") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("4") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("8") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("9") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("A")) {
                                firstKey.append(incoming.amountList[0]);
                                firstKey.append(incoming.rateList[0]);
                                firstKey.append("00");
                            } else {
                                // For durations without amount and rate, the fixed suffix equals
                                // the one dataBuffer gets when both are missing ("01" + "00" +
                                // "00"), so the two keys stay comparable.
                                firstKey.append("010000");
                            }
                            if (!firstKey.toString().equals(TechniqueDiagramView2.this.dataBuffer.toString())) {
                                repeated = false;
                            }
                            // A repeated first bar is left out of the counts and, through the 1
                            // passed to mergeArray, out of every merged array. For example, 300
                            // stored rows and 3 incoming rows starting with the repeat give 302.
                            merged.retryCount += incoming.retryCount - (repeated ? 1 : 0);
                            merged.rowCount += incoming.rowCount - (repeated ? 1 : 0);
                            merged.codeList = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.codeList, repeated ? 1 : 0, incoming.codeList);
                            merged.priceList = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.priceList, repeated ? 1 : 0, incoming.priceList);
                            merged.volumeList = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.volumeList, repeated ? 1 : 0, incoming.volumeList);
                            // amountList and rateList are merged only for the durations that send
                            // them, the same five codes checked above.
                            if (TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("3") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("4") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("8") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("9") || TechniqueDiagramView2.techniqueCodes[TechniqueDiagramView2.this.technique].equals("A")) {
                                merged.amountList = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.amountList, repeated ? 1 : 0, incoming.amountList);
                                merged.rateList = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.rateList, repeated ? 1 : 0, incoming.rateList);
                            }
                            merged.openPrices = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.openPrices, repeated ? 1 : 0, incoming.openPrices);
                            merged.highPrices = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.highPrices, repeated ? 1 : 0, incoming.highPrices);
                            merged.lowPrices = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.lowPrices, repeated ? 1 : 0, incoming.lowPrices);
                            merged.closePrices = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.closePrices, repeated ? 1 : 0, incoming.closePrices);
                            merged.volumes = TechniqueDiagramView2.this.priceFormatter.mergeArray(merged.volumes, repeated ? 1 : 0, incoming.volumes);
                            // The key is rebuilt from the merged packet's new last bar, so the
                            // next tick asks only for bars after it.
                            TechniqueDiagramView2.this.dataBuffer.delete(0, TechniqueDiagramView2.this.dataBuffer.length());
                            TechniqueDiagramView2.this.dataBuffer.append(merged.codeList[merged.rowCount - 1]);
                            TechniqueDiagramView2.this.dataBuffer.append(merged.priceList[merged.rowCount - 1]);
                            TechniqueDiagramView2.this.dataBuffer.append(merged.volumeList[merged.rowCount - 1]);
                            if (merged.amountList == null || merged.amountList[merged.rowCount - 1] == null) {
                                TechniqueDiagramView2.this.dataBuffer.append("01");
                            } else {
                                TechniqueDiagramView2.this.dataBuffer.append(merged.amountList[merged.rowCount - 1]);
                            }
                            if (merged.rateList == null || merged.rateList[merged.rowCount - 1] == null) {
                                TechniqueDiagramView2.this.dataBuffer.append("00");
                            } else {
                                TechniqueDiagramView2.this.dataBuffer.append(merged.rateList[merged.rowCount - 1]);
                            }
                            TechniqueDiagramView2.this.dataBuffer.append("00");
                            TechniqueDiagramView2.this.chart.setData(TechniqueDiagramView2.this.listener.group);
                            // setData first re-clamps the window, and then it moves one bar when
                            // the first bar repeated. Example: window 266 to 300 with 302 rows
                            // stays at 266 after the clamp, then moves to 267 to 301.
                            TechniqueDiagramView2.this.chart.scrollBy(repeated ? 1 : 0);
                        }
                    } catch (Exception e) {
                        TechniqueDiagramView2.this.stopLoading();
                        e.printStackTrace();
                    }
                }
            }
        };
        this.refreshPending = false;
        // Each run sends message 1 to RefreshHandler instead of doing work itself, so requests
        // always leave the refresh thread.
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                Message message = TechniqueDiagramView2.this.refreshHandler.obtainMessage();
                message.what = 1;
                message.sendToTarget();
            }
        };
        engine = screenContext;
        this.priceFormatter = PriceFormatter.getInstance();
        this.stringTable = StringTable.getInstance();
        this.appConfig = AppConfig.getInstance();
    }

    /**
     * Reads the update flag, builds the localized label arrays, sets the default duration, starts
     * the background refresh thread, subscribes with the network layer and builds the layout.
     * buildLayout reads priceLabels, so the labels must be ready first.
     */
    @Override
    public void onActivityReady() {
        String[] updateSetting = engine.getObject().getInfo("UPDATE_TECHNIQUE_DIAGRAM");
        if (updateSetting != null) {
            // A missing setting leaves updates enabled. Otherwise only "Y", in either case,
            // enables them.
            updateEnabled = updateSetting[0].equalsIgnoreCase("Y");
        }
        // Fourteen indicator names in techniqueNames order, then BACK. onOptionSelected treats the
        // final entry as cancel.
        analysisNames = new String[]{
                this.stringTable.getString("ADV_LINE"),
                "RSI",
                "AR",
                "KD",
                "MTM",
                "MACD",
                "PSY",
                "VR",
                this.stringTable.getString("WMSR_LINE"),
                "BR",
                "BIAS",
                "DMI",
                "BBI",
                "OBV",
                stringTable.getString("BACK")};
        priceLabels = new String[]{
                this.stringTable.getString("PRODUCT_RT_TIME"),
                this.stringTable.getString("PRODUCT_RT_OPEN"),
                this.stringTable.getString("PRODUCT_RT_CLOSE"),
                this.stringTable.getString("PRODUCT_RT_HI"),
                this.stringTable.getString("PRODUCT_RT_LOW"),
                this.stringTable.getString("PRODUCT_RT_VOLUM")};
        // Eight durations, one per entry of techniqueCodes, then BACK, which onOptionSelected
        // treats as cancel.
        durationLabels = new String[]{
                this.stringTable.getString("ONE_MINUTE_ITEM"),
                this.stringTable.getString("FIVE_MINUTE_ITEM"),
                this.stringTable.getString("FIFTEEN_MINUTE_ITEM"),
                this.stringTable.getString("THIRTY_MINUTE_ITEM"),
                this.stringTable.getString("ONE_HOUR_ITEM"),
                this.stringTable.getString("DAY_LINE"),
                this.stringTable.getString("WEEK_LINE"),
                this.stringTable.getString("MONTH_LINE"),
                stringTable.getString("BACK")};
        refreshLabels = new String[]{
                stringTable.getString("REFRESH_NONE"),
                stringTable.getString("REFRESH_5S"),
                stringTable.getString("REFRESH_10S"),
                stringTable.getString("REFRESH_20S"),
                stringTable.getString("REFRESH_30S")};
        // Default duration index. onLayoutChanged replaces it with the stored choice when one
        // exists.
        technique = 5;
        // The thread's looper runs RefreshHandler, so refresh requests stay off the view's own
        // thread. markFinished quits it.
        HandlerThread handlerThread = new HandlerThread("Diagram");
        handlerThread.start();
        looper = handlerThread.getLooper();
        refreshHandler = new RefreshHandler(looper);
        pageTitle = stringTable.getString("FUNC_NAME_TECH");
        engine.getNetwork().sendRequestTo(viewId, this);
        engine.getNetwork().sendRequest(viewId, this);
        buildLayout();
    }

    /**
     * Clears the container, adds the top bar, inflates the big or small frame, looks up the panels
     * and text views, adds a new DiagramView filling the diagram panel, and wires the buttons and
     * text to this class.
     */
    private void buildLayout() {
        ProgressBarLayout progressBarLayout = (ProgressBarLayout) getContainer();
        LinearLayout linearLayout = progressBarLayout.getBody();
        linearLayout.removeAllViews();
        ViewGroup topLayout = progressBarLayout.getTopLayout();
        topLayout.removeAllViews();
        if (progressBarLayout instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) progressBarLayout).getBorder().setBackgroundResource(FinanceViewIds.Drawable2.w_frame);
        }
        topBar = createTopBar(topLayout);
        LinearLayout frame;
        if (bigLayout) {
            frame = (LinearLayout) inflateView(FinanceViewIds.Layout.frame_tech_diagram_big);
        } else {
            frame = (LinearLayout) inflateView(FinanceViewIds.Layout.frame_tech_diagram_small);
        }
        // -1 is LayoutParams.MATCH_PARENT for both width and height, so the frame fills the body.
        linearLayout.addView(frame, new LinearLayout.LayoutParams(-1, -1));
        mainPanel = (LinearLayout) frame.findViewById(FinanceViewIds.Id.panel_data);
        setupBar = (LinearLayout) frame.findViewById(FinanceViewIds.Id.panel_setup_bar);
        dataScroll = (HorizontalScrollView) frame.findViewById(FinanceViewIds.Id.panel_data_bar);
        dataLine = (LinearLayout) frame.findViewById(FinanceViewIds.Id.panel_data_line);
        diagramPanel = (LinearLayout) frame.findViewById(FinanceViewIds.Id.panel_diagram);
        settingPanel = (ScrollView) frame.findViewById(FinanceViewIds.Id.panel_setting);
        popMenu = (PopMenuView) frame.findViewById(FinanceViewIds.Id.panel_pop_menu);
        durationButton = (Button) setupBar.findViewById(FinanceViewIds.Id.btn_duration);
        typeLabel = (TextView) setupBar.findViewById(FinanceViewIds.Id.lbl_type);
        intervalLabel = (TextView) setupBar.findViewById(FinanceViewIds.Id.lbl_interval);
        setupButton = (Button) setupBar.findViewById(FinanceViewIds.Id.btn_setup);
        openText = (TextView) dataLine.findViewById(FinanceViewIds.Id.txt_open);
        closeText = (TextView) dataLine.findViewById(FinanceViewIds.Id.txt_close);
        hiText = (TextView) dataLine.findViewById(FinanceViewIds.Id.txt_hi);
        lowText = (TextView) dataLine.findViewById(FinanceViewIds.Id.txt_low);
        volText = (TextView) dataLine.findViewById(FinanceViewIds.Id.txt_vol);
        chart = new DiagramView(getActivity());
        diagramPanel.addView(chart, new LinearLayout.LayoutParams(-1, -1));
        // In Small mode the chart asks its touch listener to keep touches from parent views. Both
        // modes load the font-size list that matches them.
        switch (displayMode) {
            case Small:
                this.popMenu.setFontSizeList(getActivity().getResources().getIntArray(FinanceViewIds.Integers.DefaultFontSizeListSmall));
                this.chart.setTouchEnabled(true);
                break;
            case Large:
                this.popMenu.setFontSizeList(getActivity().getResources().getIntArray(FinanceViewIds.Integers.DefaultFontSizeListLarge));
                break;
            default:
                break;
        }
        ((TextView) this.settingPanel.findViewById(FinanceViewIds.Id.lbl_title)).setText(this.stringTable.getString("DIAGRAM_VALUE_SETTING"));
        ((TextView) this.settingPanel.findViewById(FinanceViewIds.Id.lbl_description)).setText(this.stringTable.getString("PLEASE_CHANGE_ANALYSIS_CYCLE_VALUE"));
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_confirm)).setText(this.stringTable.getString("OK"));
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_default)).setText(this.stringTable.getString("DEFAULT_NAME"));
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_cancel)).setText(this.stringTable.getString("CANCEL"));
        ((TextView) this.dataLine.findViewById(FinanceViewIds.Id.lbl_open)).setText(this.priceLabels[1]);
        ((TextView) this.dataLine.findViewById(FinanceViewIds.Id.lbl_close)).setText(this.priceLabels[2]);
        ((TextView) this.dataLine.findViewById(FinanceViewIds.Id.lbl_hi)).setText(this.priceLabels[3]);
        ((TextView) this.dataLine.findViewById(FinanceViewIds.Id.lbl_low)).setText(this.priceLabels[4]);
        ((TextView) this.dataLine.findViewById(FinanceViewIds.Id.lbl_vol)).setText(this.priceLabels[5]);
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_confirm)).setOnClickListener(this);
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_default)).setOnClickListener(this);
        ((Button) this.settingPanel.findViewById(FinanceViewIds.Id.btn_cancel)).setOnClickListener(this);
        this.durationButton.setOnClickListener(this);
        this.setupButton.setOnClickListener(this);
        // Touching the data bar closes it and leaves cursor mode. Consuming the down event keeps
        // the scroll view from handling that touch.
        this.dataScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TechniqueDiagramView2.this.hideDataBar();
                    return true;
                }
                return false;
            }
        });
        this.dataLine.setOnClickListener(this);
    }

    /**
     * Resets the last-bar key, restores the saved duration and indicator, and loads the period
     * settings for them. It must run after buildLayout because it uses durationButton and chart.
     * Requests made after it start as full loads.
     */
    @Override
    public void onLayoutChanged(int width, int height) {
        DratetoLog.logDebug("TechniqueDiagram calcDisplay");
        if (this.dataBuffer == null) {
            this.dataBuffer = new StringBuffer();
        } else {
            this.dataBuffer.delete(0, this.dataBuffer.length());
        }
        String savedRange = loadSetting(storageKey(1));
        if (savedRange != null) {
            this.technique = Integer.parseInt(savedRange);
            this.durationButton.setText(this.durationLabels[this.technique]);
        }
        // Moving-average periods (indicator 0) are reloaded only when the stock or duration
        // differs from the one computeIndicators last used.
        if (!(this.listener.stock.marketType == null || this.listener.stock.productType == null)) {
            if (!this.listener.stock.stockCode.equals(this.lastCode) || this.prevTechnique != this.technique) {
                loadIndicatorSettings(0, this.technique);
            }
        }
        String savedIndicator = loadSetting(storageKey(0));
        if (savedIndicator != null) {
            this.chart.indicatorIndex = Integer.parseInt(savedIndicator);
        }
        // The selected indicator's periods are always loaded. For ADV this reloads the same
        // moving-average array.
        loadIndicatorSettings(this.chart.indicatorIndex, this.technique);
        this.requestType = 0;
    }

    /**
     * Shows the loading indicator, sends a full request and fills the stock name label.
     */
    @Override
    public void onPause() {
        DratetoLog.logDebug("TechniqueDiagram initData");
        if (this.listener.stock.marketType == null || this.listener.stock.productType == null) {
            this.lastCode = this.listener.stock.stockCode;
        }
        showLoading(this.stringTable.getString("DATA_LOAD"));
        // An empty "since" value asks for the full history of the current duration.
        requestQuote("");
        TextView textView = (TextView) this.setupBar.findViewById(FinanceViewIds.Id.lbl_name);
        if (textView != null) {
            StockData stockData = this.listener.stock;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(stockData.shortName);
            if (this.listener.stock.errorText == null && stockData.marketType != null) {
                // The code is appended in parentheses only for the listed market types when
                // errorText is unset.
                if (((stockData.marketType.equals("01") || stockData.marketType.equals("02")) && !stockData.productType.equals("ZZ")) || stockData.marketType.equals("06") || stockData.marketType.equals("07") || stockData.marketType.equals("08") || stockData.marketType.equals("09")) {
                    stringBuffer.append("(").append(stockData.stockCode).append(")");
                }
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(stringBuffer.toString());
        }
    }

    /**
     * An empty since value requests a full load. The timer passes dataBuffer for an incremental load.
     */
    private void requestQuote(String since) {
        String request = RequestBuilder.getInstance().buildTechQuery(
                listener.stock.stockCode,
                listener.stock.marketType + listener.stock.productType,
                techniqueCodes[this.technique],
                since,
                "",
                "300"
        );
        // The duration code is passed to the network layer together with the query, and the route
        // type comes from the stock.
        INetworkHandle handle = engine.getNetwork();
        handle.connectRoute(this, new AuthResult(techniqueCodes[this.technique]), request, "STK", 100000, 1, handle.findRouteType(this.listener.stock));
    }

    /**
     * Saved periods are stored per indicator name and duration as comma-separated numbers. For
     * example, "RSI_5" may hold "6,12,24,", and split drops the trailing empty part. Without a
     * saved value the defaults for the current duration are used.
     */
    private void loadIndicatorSettings(int indicator, int dataRange) {
        String saved = loadSetting(indicatorKey(techniqueNames[indicator], dataRange));
        if (saved != null) {
            String[] values = saved.split(",");
            int[] periods = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                periods[i] = Integer.parseInt(values[i]);
            }
            this.chart.setPeriods(indicator, periods);
            return;
        }
        this.chart.setPeriods(indicator, this.chart.getPeriods(indicator, true));
    }

    /**
     * Switches duration: saves it, drops the loaded packet, resets the window to MAX_VALUE so the
     * next data shows the newest bars, loads the indicator's periods for this duration and sends a
     * full request.
     */
    public void setTechnique(int technique) {
        this.technique = technique;
        saveSetting(storageKey(1), Integer.toString(technique));
        this.durationButton.setText(this.durationLabels[technique]);
        this.listener.group = null;
        this.requestType = 0;
        // setData(null) comes before the window reset because clampRange does nothing without
        // data, so the MAX_VALUE values survive until real data arrives.
        this.chart.setData(null);
        this.chart.firstVisible = Integer.MAX_VALUE;
        this.chart.lastVisible = Integer.MAX_VALUE;
        loadIndicatorSettings(this.chart.indicatorIndex, technique);
        showLoading(this.stringTable.getString("DATA_LOAD"));
        requestQuote("");
    }

    /**
     * reference is the previous close. Below it is green, above it red, and equal yellow.
     */
    private int trendColor(float reference, float price) {
        return reference > price ? -16711936 : reference < price ? -65536 : -256;
    }

    /**
     * The view counts as cancelled while it holds a loaded, unacknowledged state and markFinished
     * has not run.
     */
    @Override
    public boolean isCancelled() {
        return this.dirty && !this.finished;
    }

    @Override
    public void onProgress(int target, int progress) {
        // Only target 1 starts a load, through dataHandler, so the request is made on the thread
        // that built this view.
        if (target == 1) {
            this.dataHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onResponse(String code, byte[] data) {
        // Responses for other stock codes are ignored. A matching one updates the stock, and for
        // market type "06" divides lastPrice by the stock's scale.
        if (this.listener.stock != null && this.listener.stock.stockCode.equals(code)) {
            this.engine.handleResponse(this.listener.stock, data);
            if (this.listener.stock.marketType.equals("06")) {
                this.listener.stock.lastPrice = String.valueOf(Long.parseLong(this.listener.stock.lastPrice) / this.listener.stock.scale);
            }
            // Marks new data so the next refresh tick sends an incremental request.
            this.dataChanged = true;
        }
    }

    @Override
    public void onEvent(RequestPair requestPair) {
        RequestPacket requestPacket = requestPair.info;
        // For market type "06" the volumes values are scaled by priceDivisor too, before
        // posting.
        if (this.listener.stock.marketType.equals("06")) {
            for (int i = 0; i < requestPacket.volumes.length; i++) {
                requestPacket.volumes[i] = requestPacket.volumes[i] / this.listener.stock.scale;
            }
        }
        // requestType picks the resultHandler branch: 0 replaces the packet, 1 merges it.
        this.resultHandler.sendMessage(this.resultHandler.obtainMessage(this.requestType, requestPacket));
    }

    @Override
    public void markFinished() {
        // Acknowledges the stock only when a full load has happened since the last finish, then
        // unsubscribes, stops the refresh cycle and ends the refresh thread. Callbacks are removed
        // before the looper quits so that no refresh tick is left pending.
        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.engine.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, false);
        }
        this.dirty = false;
        this.engine.getNetwork().unsubscribeFrom(this.viewId, this);
        this.engine.getNetwork().unsubscribe(this.viewId, this);
        this.refreshHandler.removeCallbacks(this.refreshTask);
        this.looper.quit();
        this.finished = true;
    }

    /**
     * Index 3 is one shared key for the refresh interval. Indexes 0 and 1 are prefixed with the
     * subtitle (when not empty) and the account key, so each account keeps its own indicator and
     * duration.
     */
    private String storageKey(int index) {
        if (index == 3) {
            return "FlashIndex";
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (this.subtitle != null && this.subtitle.length() > 0) {
            stringBuffer.append(this.subtitle).append("_");
        }
        stringBuffer.append(this.appConfig.getAccountKey(1));
        if (index == 0) {
            stringBuffer.append("TechIndex");
        } else if (index == 1) {
            stringBuffer.append("TechDataRange");
        }
        return stringBuffer.toString();
    }

    /**
     * The key is the indicator name and the duration index joined by "_", for example "MACD_5".
     */
    private String indicatorKey(String name, int dataRange) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(name).append("_").append(dataRange);
        return stringBuffer.toString();
    }

    /**
     * A failed write is only printed, so the setting applies just for the session.
     */
    private void saveSetting(String key, String value) {
        try {
            LocalStore.putBytes(getActivity(), key, priceFormatter.stringToBytes(value.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed or missing read returns null, and every caller then falls back to its default.
     */
    private String loadSetting(String key) {
        try {
            byte[] bytes = LocalStore.getBytes(getActivity(), key);
            if (bytes != null) {
                return priceFormatter.bytesToString(bytes);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the data bar for one bar. Open, close, high and low are colored against the previous
     * bar's close, as trendColor decides. The first bar and the volume are always yellow.
     */
    protected void updateValueLabels(RequestPacket requestPacket, int index) {
        if (requestPacket != null && requestPacket.rowCount > 0) {
            // For index 0 the bar's own close is used as the reference, but the index 0 checks
            // below color everything yellow anyway.
            float previousClose = requestPacket.closePrices[index - 1 > -1 ? index - 1 : 0];
            if (index == 0) {
                this.openText.setTextColor(-256);
            } else {
                this.openText.setTextColor(trendColor(previousClose, requestPacket.openPrices[index]));
            }
            this.openText.setText(Float.toString(requestPacket.openPrices[index]));
            if (index == 0) {
                this.closeText.setTextColor(-256);
            } else {
                this.closeText.setTextColor(trendColor(previousClose, requestPacket.closePrices[index]));
            }
            this.closeText.setText(Float.toString(requestPacket.closePrices[index]));
            if (index == 0) {
                this.hiText.setTextColor(-256);
            } else {
                this.hiText.setTextColor(trendColor(previousClose, requestPacket.highPrices[index]));
            }
            this.hiText.setText(Float.toString(requestPacket.highPrices[index]));
            if (index == 0) {
                this.lowText.setTextColor(-256);
            } else {
                this.lowText.setTextColor(trendColor(previousClose, requestPacket.lowPrices[index]));
            }
            this.lowText.setText(Float.toString(requestPacket.lowPrices[index]));
            this.volText.setTextColor(-256);
            this.volText.setText(this.priceFormatter.formatNumber(Long.toString(requestPacket.volumes[index])));
        }
    }

    /**
     * Entering cursor mode swaps the setup bar for the data bar. The visibility check makes a
     * second call do nothing.
     */
    private void showDataBar() {
        if (this.dataScroll.getVisibility() != View.VISIBLE) {
            this.cursorMode = true;
            this.setupBar.setVisibility(View.GONE);
            this.dataScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving cursor mode restores the setup bar and redraws the chart without the cursor. It does
     * nothing when the data bar is already hidden.
     */
    private void hideDataBar() {
        if (this.dataScroll.getVisibility() == View.VISIBLE) {
            this.cursorMode = false;
            this.setupBar.setVisibility(View.VISIBLE);
            this.dataScroll.setVisibility(View.GONE);
            this.chart.invalidate();
        }
    }

    /**
     * Routes the buttons: the data line closes cursor mode, duration and setup open their menus,
     * and the editor's confirm, default and cancel buttons apply or discard periods and return to
     * the chart.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == FinanceViewIds.Id.panel_data_line) {
            hideDataBar();
        } else if (view.getId() == FinanceViewIds.Id.btn_duration) {
            this.popMenu.showMenu(this.stringTable.getString("DIALOG_ANALYSIS_CYCLE_TITLE"), this.durationLabels);
            this.popMenu.showWithAnimation(this.mainPanel, this, 0);
            this.menuState = 2;
            this.popMenu.setVisibility(View.VISIBLE);
            this.mainPanel.setVisibility(View.GONE);
            this.settingPanel.setVisibility(View.GONE);
            if (!this.hideArrows && this.style == 0) {
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == FinanceViewIds.Id.btn_setup) {
            // Option codes for the setup menu: 3 indicator list, 4 period editor, 5 zoom in, 6
            // zoom out, 7 refresh interval, 8 back. OBV has no period array, so code 4 is left out
            // for it, and code 7 appears only when updates are enabled.
            int[] options;
            String[] labels;
            String title = this.stringTable.getString("DIALOG_ANALYSIS_TITLE");
            if (this.chart.indicatorIndex == 13) {
                if (this.updateEnabled) {
                    options = new int[]{3, 5, 6, 7, 8};
                    labels = new String[]{
                            this.stringTable.getString("ANALYSIS_INDEX"),
                            this.stringTable.getString("DIAGRAM_AMP"),
                            this.stringTable.getString("DIAGRAM_CLOSE"),
                            this.stringTable.getString("DIAGRAM_FLASH"),
                            this.stringTable.getString("BACK")};
                } else {
                    options = new int[]{3, 5, 6, 8};
                    labels = new String[]{
                            this.stringTable.getString("ANALYSIS_INDEX"),
                            this.stringTable.getString("DIAGRAM_AMP"),
                            this.stringTable.getString("DIAGRAM_CLOSE"),
                            this.stringTable.getString("BACK")};
                }
            } else if (this.updateEnabled) {
                options = new int[]{3, 4, 5, 6, 7, 8};
                labels = new String[]{
                        this.stringTable.getString("ANALYSIS_INDEX"),
                        this.stringTable.getString("DIAGRAM_VALUE_SETTING"),
                        this.stringTable.getString("DIAGRAM_AMP"),
                        this.stringTable.getString("DIAGRAM_CLOSE"),
                        this.stringTable.getString("DIAGRAM_FLASH"),
                        this.stringTable.getString("BACK")};
            } else {
                options = new int[]{3, 4, 5, 6, 8};
                labels = new String[]{
                        this.stringTable.getString("ANALYSIS_INDEX"),
                        this.stringTable.getString("DIAGRAM_VALUE_SETTING"),
                        this.stringTable.getString("DIAGRAM_AMP"),
                        this.stringTable.getString("DIAGRAM_CLOSE"),
                        this.stringTable.getString("BACK")};
            }
            this.popMenu.showMenuWithValues(title, options, labels);
            this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
            this.menuState = 1;
            this.popMenu.setVisibility(View.VISIBLE);
            this.settingPanel.setVisibility(View.GONE);
            this.mainPanel.setVisibility(View.GONE);
            if (!this.hideArrows && this.style == 0) {
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == FinanceViewIds.Id.btn_confirm) {
            TradeUiHelper.hideKeyboard(getActivity());
            boolean valid;
            // periods is the live array from getPeriods. Values accepted before a rejected field
            // are already written into it, while saving and recomputing happen only when every
            // field is valid.
            int[] periods = this.chart.getPeriods(this.chart.indicatorIndex, false);
            int[] fieldIds = {
                    FinanceViewIds.Id.tech_value01,
                    FinanceViewIds.Id.tech_value02,
                    FinanceViewIds.Id.tech_value03};
            int i = 0;
            while (true) {
                if (i >= periods.length) {
                    valid = true;
                    break;
                }
                String text = ((EditText) this.settingPanel.findViewById(fieldIds[i])).getText().toString();
                int period;
                try {
                    period = Integer.parseInt(text);
                } catch (Exception e) {
                    openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_STRING"));
                    valid = false;
                    break;
                }
                // Each period must be an integer from 2 to 300. The first invalid field stops the
                // check and opens page 9 with the matching message.
                if (period < 2) {
                    openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_LESS_TWO"));
                    valid = false;
                    break;
                }
                if (period > 300) {
                    openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_THAN_NINE"));
                    valid = false;
                    break;
                }
                periods[i] = period;
                i++;
            }
            if (valid) {
                // Saved as comma-separated values with a trailing comma, the format
                // loadIndicatorSettings reads. setIndicator is called again with the same index so
                // that the series are recomputed.
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < periods.length; j++) {
                    stringBuffer.append(periods[j]).append(",");
                }
                saveSetting(indicatorKey(techniqueNames[this.chart.indicatorIndex], this.technique), stringBuffer.toString());
                this.chart.setPeriods(this.chart.indicatorIndex, periods);
                this.chart.setIndicator(this.chart.indicatorIndex);
            }
            this.menuState = 0;
            this.mainPanel.setVisibility(View.VISIBLE);
            if (!this.hideArrows && this.style == 0) {
                this.prevButton.setVisibility(View.VISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            }
            this.popMenu.setVisibility(View.GONE);
            this.settingPanel.setVisibility(View.GONE);
        } else if (view.getId() == FinanceViewIds.Id.btn_default) {
            TradeUiHelper.hideKeyboard(getActivity());
            // Restores the built-in periods for the current duration, saves them so they survive a
            // restart, and recomputes.
            int[] defaults = this.chart.getPeriods(this.chart.indicatorIndex, true);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < defaults.length; i++) {
                stringBuffer.append(defaults[i]).append(",");
            }
            saveSetting(indicatorKey(techniqueNames[this.chart.indicatorIndex], this.technique), stringBuffer.toString());
            this.chart.setPeriods(this.chart.indicatorIndex, defaults);
            this.chart.setIndicator(this.chart.indicatorIndex);
            this.menuState = 0;
            this.mainPanel.setVisibility(View.VISIBLE);
            if (!this.hideArrows && this.style == 0) {
                this.prevButton.setVisibility(View.VISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            }
            this.popMenu.setVisibility(View.GONE);
            this.settingPanel.setVisibility(View.GONE);
        } else if (view.getId() == FinanceViewIds.Id.btn_cancel) {
            TradeUiHelper.hideKeyboard(getActivity());
            this.menuState = 0;
            this.mainPanel.setVisibility(View.VISIBLE);
            if (!this.hideArrows && this.style == 0) {
                this.prevButton.setVisibility(View.VISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            }
            this.popMenu.setVisibility(View.GONE);
            this.settingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Handles menu choices according to menuState: setup options (1), a duration (2), an indicator
     * (3) or a refresh interval (7). A choice on the final BACK entry of the duration or indicator
     * list only closes the menu.
     */
    @Override
    public void onOptionSelected(int value, String label) {
        switch (this.menuState) {
            case 1:
                switch (value) {
                    case 3:
                        this.popMenu.showMenu(this.stringTable.getString("DIALOG_ANALYSIS_INDEX_TITLE"), this.analysisNames);
                        this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
                        this.menuState = 3;
                        this.popMenu.setVisibility(View.VISIBLE);
                        this.mainPanel.setVisibility(View.GONE);
                        this.settingPanel.setVisibility(View.GONE);
                        break;
                    case 4:
                        showSettingEditor();
                        this.menuState = 4;
                        break;
                    case 5:
                        // postInvalidate queues the redraw, and the new bar width shows on the
                        // next draw.
                        this.chart.adjustZoom("Amp");
                        this.chart.postInvalidate();
                        this.menuState = 0;
                        this.mainPanel.setVisibility(View.VISIBLE);
                        if (!this.hideArrows && this.style == 0) {
                            this.prevButton.setVisibility(View.VISIBLE);
                            this.nextButton.setVisibility(View.VISIBLE);
                        }
                        this.popMenu.setVisibility(View.GONE);
                        this.settingPanel.setVisibility(View.GONE);
                        break;
                    case 6:
                        this.chart.adjustZoom("Close");
                        this.chart.postInvalidate();
                        this.menuState = 0;
                        this.mainPanel.setVisibility(View.VISIBLE);
                        if (!this.hideArrows && this.style == 0) {
                            this.prevButton.setVisibility(View.VISIBLE);
                            this.nextButton.setVisibility(View.VISIBLE);
                        }
                        this.popMenu.setVisibility(View.GONE);
                        this.settingPanel.setVisibility(View.GONE);
                        break;
                    case 7:
                        this.popMenu.showMenu(this.stringTable.getString("DIALOG_FLASH_TITLE"), refreshLabels);
                        this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
                        this.menuState = 7;
                        this.mainPanel.setVisibility(View.GONE);
                        this.popMenu.setVisibility(View.VISIBLE);
                        this.settingPanel.setVisibility(View.GONE);
                        break;
                    case 8:
                        this.menuState = 0;
                        this.mainPanel.setVisibility(View.VISIBLE);
                        if (!this.hideArrows && this.style == 0) {
                            this.prevButton.setVisibility(View.VISIBLE);
                            this.nextButton.setVisibility(View.VISIBLE);
                        }
                        this.popMenu.setVisibility(View.GONE);
                        this.settingPanel.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                if (value < this.durationLabels.length - 1) {
                    setTechnique(value);
                }
                this.menuState = 0;
                this.mainPanel.setVisibility(View.VISIBLE);
                if (!this.hideArrows && this.style == 0) {
                    this.prevButton.setVisibility(View.VISIBLE);
                    this.nextButton.setVisibility(View.VISIBLE);
                }
                this.popMenu.setVisibility(View.GONE);
                this.settingPanel.setVisibility(View.GONE);
                break;
            case 3:
                if (value < this.analysisNames.length - 1) {
                    this.chart.setIndicator(value);
                } else {
                    this.chart.invalidate();
                }
                this.menuState = 0;
                this.mainPanel.setVisibility(View.VISIBLE);
                if (!this.hideArrows && this.style == 0) {
                    this.prevButton.setVisibility(View.VISIBLE);
                    this.nextButton.setVisibility(View.VISIBLE);
                }
                this.popMenu.setVisibility(View.GONE);
                this.settingPanel.setVisibility(View.GONE);
                break;
            case 7:
                this.refreshIndex = value;
                if (this.intervalLabel != null) {
                    this.intervalLabel.setText("(" + refreshLabels[this.refreshIndex] + ")");
                }
                saveSetting(storageKey(3), Integer.toString(this.refreshIndex));
                // refreshPending makes the next tick drop the earlier schedule. Android treats the
                // -1 delay of index 0 as no delay, so the task runs at once and, because index 0
                // is not rescheduled, stops the cycle.
                this.refreshPending = true;
                this.refreshHandler.postDelayed(this.refreshTask, (long) refreshIntervals[this.refreshIndex]);
                this.chart.invalidate();
                this.menuState = 0;
                this.mainPanel.setVisibility(View.VISIBLE);
                if (!this.hideArrows && this.style == 0) {
                    this.prevButton.setVisibility(View.VISIBLE);
                    this.nextButton.setVisibility(View.VISIBLE);
                }
                this.popMenu.setVisibility(View.GONE);
                this.settingPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the period editor for the selected indicator. One field is shown per period, up to
     * three, and the rest are hidden, so confirm reads exactly as many fields as the array has.
     */
    private void showSettingEditor() {
        ((TextView) this.settingPanel.findViewById(FinanceViewIds.Id.lbl_title)).setText(this.stringTable.getString("DIAGRAM_VALUE_SETTING") + "-" + this.analysisNames[this.chart.indicatorIndex]);
        int[] periods = this.chart.getPeriods(this.chart.indicatorIndex, false);
        int[] fieldIds = {
                FinanceViewIds.Id.tech_value01,
                FinanceViewIds.Id.tech_value02,
                FinanceViewIds.Id.tech_value03};
        for (int i = 0; i < fieldIds.length; i++) {
            EditText editText = (EditText) this.settingPanel.findViewById(fieldIds[i]);
            if (i < periods.length) {
                editText.setText(String.valueOf(periods[i]));
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.GONE);
            }
        }
        this.settingPanel.setVisibility(View.VISIBLE);
        this.popMenu.setVisibility(View.GONE);
        this.mainPanel.setVisibility(View.GONE);
    }

    /**
     * Every key press is handled like top-bar code 400002 and consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int code) {
        // Codes 400009 and 400002 close any open menu or the editor and return to the chart. With
        // nothing open, cancelPending runs.
        if (code == 400009 || code == 400002) {
            switch (this.menuState) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                    TradeUiHelper.hideKeyboard(getActivity());
                    this.menuState = 0;
                    this.diagramPanel.setVisibility(View.VISIBLE);
                    this.chart.postInvalidate();
                    this.mainPanel.setVisibility(View.VISIBLE);
                    if (!this.hideArrows && this.style == 0) {
                        this.prevButton.setVisibility(View.VISIBLE);
                        this.nextButton.setVisibility(View.VISIBLE);
                    }
                    this.popMenu.setVisibility(View.GONE);
                    this.settingPanel.setVisibility(View.GONE);
                    break;
                default:
                    cancelPending();
                    break;
            }
        }
    }

    /**
     * Builds a top bar with the menu decoration and three button rows only in Small display mode,
     * and returns null otherwise. The container border becomes transparent in every mode.
     */
    protected TopBar createTopBar(ViewGroup inTopLayout) {
        TopBar topBar = null;
        ProgressBarLayout pc = (ProgressBarLayout) getContainer();
        if (pc instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) pc).getBorder().setBackgroundColor(0);
        }
        if (displayMode == DisplayMode.Small) {
            this.topBarDecor = MenuFactory.createMenu(this);
            inTopLayout.removeAllViews();
            topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            LinearLayout stockButtons = new LinearLayout(getActivity());
            stockButtons.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout topButtons = new LinearLayout(getActivity());
            topButtons.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout productButtons = new LinearLayout(getActivity());
            productButtons.setOrientation(LinearLayout.HORIZONTAL);
            MenuFactory.addTopBarButtons(this, this.titleView, this.topBarDecor,
                    "技術分析 ▼", null, null, null,
                    stockButtons, topButtons, productButtons);
            topBar.setupEmptyTitleBar(3, stockButtons, topButtons, productButtons, pageId);
        }
        if (topBar != null) {
            inTopLayout.addView(topBar);
        }
        return topBar;
    }
}
