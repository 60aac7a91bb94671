/*
 * Renders a financial chart inside a custom Android view. The view's bounds are split into a top
 * value-label bar, the main plot, a value scale beside the plot and a time strip below it. Time
 * grid lines, time labels and every attached ChartComponent layer are drawn inside those
 * rectangles. Layout runs in two stages that must stay in order: layoutAreas sizes the four
 * ChartArea rectangles from the view size, text height and padding, then layoutLayers clamps the
 * visible index window held in timeScale and lets each layer compute its value range into
 * valueScale. Drawing, touch lookup and scrolling all read that same timeScale and the ChartData,
 * whose spans may be separated by a fixed pixel gap.
 */
package com.drateto.finance.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.drateto.finance.chart.data.Marker;
import com.drateto.finance.chart.data.Span;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ChartView extends View {

    /**
     * Callbacks to the host: onWidthChanged fires from setDiagramTextSize when the computed
     * value-scale width exceeds widthValueScale, and onIndexChanged fires with 0 after every size
     * change.
     */
    public interface ChartEventListener {

        public void onWidthChanged(int width);

        public void onIndexChanged(int index);
    }

    /**
     * Mutable style values read by layout and drawing. It is a non-static inner class, so it can
     * only be created through a ChartView instance. borderWidth is subtracted twice from the
     * plot's inner width and height, and scaleLines reaches layers only in setLayers.
     */
    public class ChartStyle {

        public int borderWidth = 0;
        public int lineWidth = 0;
        public int scaleLines = 0;

        public boolean timeLineVisible = true;
        public boolean timeUnitVisible = false;
    }

    /**
     * Corner captions drawn when timeUnitVisible is set, indexed by chartData.getTimeUnit(). Their
     * order 0..3 matches the unit cases in drawTimeLabels, so the unit must stay in that range.
     */
    private static final String unitLabels[] = {
        "時", "日", "月", "年"
    };

    /**
     * Default formats for the selected-time label, indexed by the same time unit as unitLabels;
     * they are used only while timeFormatSelect is null.
     */
    private static final SimpleDateFormat dateFormats[] = {
        new SimpleDateFormat("MM/dd HH:mm"),
        new SimpleDateFormat("MM/dd HH:mm"),
        new SimpleDateFormat("yyyy/MM/dd"),
        new SimpleDateFormat("yyyy/MM")
    };

    private Drawable chartBackground = null;
    private Drawable valueScaleBackground = null;
    private Drawable timeScaleBackground = null;

    private int diagramTextSize = 0;

    private ChartData chartData;
    
    /**
     * Every component drawn in the plot and value scale, in list order, so later layers paint over
     * earlier ones.
     */
    private ArrayList<ChartComponent> layers = new ArrayList<ChartComponent>();
    /**
     * Subset of layers holding ChartIndicator instances that reported at least one value when
     * added; only the first one feeds the top label bar.
     */
    private ArrayList<ChartComponent> valueLayers = new ArrayList<ChartComponent>();

    /**
     * Four rectangles recomputed together by layoutAreas; each holds its outer bounds, its padding
     * and the inner box that drawing translates and clips to.
     */
    private ChartArea chartArea = new ChartArea();
    private ChartArea timeArea = new ChartArea();
    private ChartArea barArea = new ChartArea();
    private ChartArea valueArea = new ChartArea();

    private int lineColor = 0xFF3A3A3A;

    private ChartEventListener eventListener = null;

    private Paint paint = new Paint();
    private ChartStyle style = new ChartStyle();

    private int textHeight = 0;

    /**
     * Null means automatic labels: time labels fall back to unit-based numbers and the selection
     * label falls back to dateFormats.
     */
    private SimpleDateFormat timeFormat = null;
    private SimpleDateFormat timeFormatSelect = null;

    /**
     * Visible window shared with the layers: from is the first visible data index, to the last,
     * step the pixels per index (0 fits all data to the width), and the index is the selected
     * position, -1 for none.
     */
    private Selection timeScale = new Selection();
    /**
     * Value range that the layers fill in computeRange; layoutLayers resets it to y 0 and x 1 when
     * there is no data.
     */
    private Coordinate valueScale = new Coordinate();

    /**
     * Gravity.RIGHT puts the value scale to the right of the plot; any other value puts it on the
     * left.
     */
    private int valueScaleAlign = Gravity.RIGHT;

    /**
     * Fixed value-scale width in pixels; 0 makes layoutAreas derive the width from the orientation
     * ratios below.
     */
    public int widthValueScale = 0;

    /**
     * Fractions of the view width used for the value scale: a 720 px portrait view gives 720 *
     * 0.15 = 108 px, and a 1280 px landscape view gives (int) 108.8 = 108 px.
     */
    public double portraitWidthRatio = 0.15d;
    public double landscapeWidthRatio = 0.085d;

    private boolean timeScaleOnSelectVisible = true;

    /**
     * Number of empty slots that layoutLayers lets the window scroll past the last data point.
     */
    private int extraSlots = 2;

    /**
     * When this flag and rtDiagram are both true, drawGridLines and drawTimeLabels switch to
     * span-based lines and labels; either flag alone keeps the marker-based mode.
     */
    private boolean foeItem = false;

    private boolean rtDiagram = false;
    private Context context;
	

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, AppResourceIds.StyleResourceIds.style_chart_view);
    }

    /**
     * Both branches call setters that each run layoutAreas, but getWidth and getHeight are still 0
     * at this point. The areas therefore stay empty until onSizeChanged or onLayout lays them out
     * with real bounds. defStyle is only used to resolve the styled attributes; the superclass
     * receives 0.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.context = context;
        // In the layout editor no attributes are read; fixed defaults are applied instead, with
        // every area hidden.
        if (isInEditMode()) {
            this.setChartBackground(null);
            this.setTimeScaleBackground(null);

            this.setLineColor(0xFF3A3A3A);

            this.setDiagramTextSize(26);

            this.setUnitWidth(4);
            this.setBorderWidth(2);
            this.setLineWidth(1);
            this.setScaleLines(3);
            this.setAreaVisibility(false, false, false);

            this.setTimeLineVisibility(true);
            this.setTimeUnitVisibility(false);
            this.setValueScaleAlign(Gravity.RIGHT);

            this.setTimeFormat(null);
        } else {

            // Every attribute is read before the recycle call at the end; nothing may read from
            // the TypedArray after it.
            TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.ChartViewStyleable.ChartView, defStyle, 0);

            int padding;

            this.setChartBackground(a.getDrawable(AppResourceIds.ChartViewStyleable.ChartView_ChartBackground));
            this.setValueScaleBackground(a.getDrawable(AppResourceIds.ChartViewStyleable.ChartView_ValueScaleBackground));
            this.setTimeScaleBackground(a.getDrawable(AppResourceIds.ChartViewStyleable.ChartView_TimeScaleBackground));

            this.setLineColor(a.getColor(AppResourceIds.ChartViewStyleable.ChartView_LineColor, 0xFF3A3A3A));

            this.setDiagramTextSize(a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_DiagramTextSize, 26));

            this.setUnitWidth(a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_UnitWidth, 10));
            this.setBorderWidth(a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_BorderWidth, 0));
            this.setLineWidth(a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_LineWidth, 1));
            this.setScaleLines(a.getInt(AppResourceIds.ChartViewStyleable.ChartView_ScaleLines, 3));

            this.setValueScaleAlign(a.getInt(AppResourceIds.ChartViewStyleable.ChartView_ValueScaleAlign, Gravity.RIGHT));

            // An empty or missing string leaves the formatter null, which selects the automatic
            // labels.
            this.setTimeFormat(a.getString(AppResourceIds.ChartViewStyleable.ChartView_TimeFormat));
            this.setTimeFormatSelect(a.getString(AppResourceIds.ChartViewStyleable.ChartView_TimeFormatSelect));

            this.setAreaVisibility(
                    a.getBoolean(AppResourceIds.ChartViewStyleable.ChartView_ValueBarVisibility, false),
                    a.getBoolean(AppResourceIds.ChartViewStyleable.ChartView_TimeScaleVisibility, false),
                    a.getBoolean(AppResourceIds.ChartViewStyleable.ChartView_ValueScaleVisibility, false));

            this.setTimeLineVisibility(a.getBoolean(AppResourceIds.ChartViewStyleable.ChartView_TimeLineVisibility, true));
            this.setTimeUnitVisibility(a.getBoolean(AppResourceIds.ChartViewStyleable.ChartView_TimeUnitVisibility, false));

            // The generic chart padding is the fallback for each side, so PaddingChart 12 with
            // only PaddingChartTop 4 yields top 4 and 12 on the other three sides.
            padding = a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingChart, 0);
            this.setChartPadding(
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingChartTop, padding),
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingChartBottom, padding),
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingChartLeft, padding),
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingChartRight, padding));
            this.setScalePadding(
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingScaleLeft, 0),
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingScaleRight, 0));
            this.setTimePadding(
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingTimeTop, 0),
                    a.getDimensionPixelSize(AppResourceIds.ChartViewStyleable.ChartView_PaddingTimeBottom, 0));
            
            a.recycle();
        }
    }
    
    /**
     * Maps a touch position to a data index, reversing the pixel placement used in drawGridLines
     * and drawTimeLabels. Returns -1 when no data is set. Otherwise the result goes through
     * chartData.nearestIndex.
     */
    public int findIndexAt(float x, float y) {
        int index = -1;

        if (chartData != null) {
            // Pixels per index; when the step is 0 it is derived from the plot width the same way
            // as in getUnitWith.
            double unitWith = getUnitWith();

            // Converts to plot-local x and clamps it to the plot, so a touch left of the plot maps
            // to the first visible slot. Example: innerLeft 5 and x 155 give 150; with 5 px per
            // index and from 20, the candidate is 20 + 150 / 5 = 50.
            x = x - chartArea.innerLeft;
            if (x < 0) {
                x = 0;
            }
            if (x > chartArea.innerWidth) {
                x = chartArea.innerWidth;
            }

            Span spanPrev = null, span;
            float dis = 0;
            int nowDis;
            int candidate;
            // Spans are scanned in order. dis accumulates the pixel shift caused by index jumps
            // between consecutive visible spans, minus the fixed span gap, and is added to x
            // before dividing.
            for (int i = 0; i < chartData.getSpanCount(); i++) {
                span = chartData.getSpan(i);
                if (spanPrev != null) {
                    dis = (float) ((span.startIndex - spanPrev.endIndex) * unitWith - chartData.getSpanGap() + dis);
                }
                
                candidate = timeScale.from + (int) ((x + dis) / unitWith);
                // The first span that contains the candidate wins.
                if (span.contains(candidate)) {
                    index = candidate;
                    break;
                }

                // otherwise keep the span border closest to the computed index
                nowDis = Math.abs(candidate - index);

                // index starts at -1, so on the first miss nowDis is candidate + 1 and a nearer
                // span border replaces it. The end border is tested after the start border and
                // wins when both are nearer.
                if (nowDis > Math.abs(candidate - span.startIndex)) {
                    index = span.startIndex;
                }
                if (nowDis > Math.abs(candidate - span.endIndex)) {
                    index = span.endIndex;
                }

                // Only spans that reach the visible window count as the previous span for the
                // shift.
                if (timeScale.from <= span.endIndex) {
                    spanPrev = span;
                }
            }

            // Even when no span matched, the nearest border found so far is passed through
            // nearestIndex.
            return chartData.nearestIndex(index);
        }

        return index;
    }

    /**
     * Clamps the visible window and then asks every layer for its value range. Nothing happens
     * when there are no layers.
     */
    public void layoutLayers() {
        if (layers.size() > 0) {
            if (chartData == null) {
                valueScale.y = 0;
                valueScale.x = 1;
            } else {

                if (timeScale.step == 0) {
                    timeScale.from = 0;
                } else {
                    // f is the number of whole slots that fit. Example: innerWidth 300 and step 10
                    // give f 30; with 100 data points and extraSlots 2, max = 100 - 30 + 2 = 72,
                    // so from is clamped to -1..72 and to becomes from + 29, capped at getCount()
                    // - 1.
                    int f = chartArea.innerWidth / timeScale.step;
                    int max = chartData.getDataCount() - f + extraSlots;
                    if (max < 0) {
                        max = 0;
                    }

                    // When one slot is wider than the plot, f is 0 and the upper bound drops by
                    // one more.
                    if (f == 0) {
                        max = max - 1;
                    }

                    // scrollToEnd relies on this clamp: Integer.MAX_VALUE becomes max.
                    timeScale.from = Math.max(-1, Math.min(timeScale.from, max));

                    timeScale.to = timeScale.from + f - 1;
                    if (timeScale.to >= chartData.getCount()) {
                        timeScale.to = chartData.getCount() - 1;
                    }
                }

                for (int i = 0; i < layers.size(); i++) {
                    // Layers run only after the window is final because computeRange reads it.
                    layers.get(i).computeRange(chartArea, valueArea, timeScale, valueScale);
                }

                // A flat range would have zero height, so x is raised to 1.1 times y; for example,
                // 50 becomes 55. With y at 0, both stay 0.
                if (valueScale.x == valueScale.y) {
                    valueScale.x = valueScale.y * 1.1;
                }
            }
        }
    }
   

    public int getBorderWidth() {
        return style.borderWidth;
    }

    public int getDiagramTextSize() {
        return diagramTextSize;
    }

    public int getIndexStart() {
        return timeScale.from;
    }

    /**
     * Returns a shallow copy: adding to or removing from the result leaves the view's list
     * unchanged, but the components themselves are shared.
     */
    public ArrayList<ChartComponent> getLayers() {
        return (ArrayList<ChartComponent>) layers.clone();
    }

    public int getLayerSize() {
        return layers.size();
    }

    public int getLineWidth() {
        return style.lineWidth;
    }

    public int getSelect() {
        return timeScale.getIndex();
    }

    /**
     * Returns the live selection object; changes made through it skip layoutLayers until the next
     * layout call.
     */
    public Selection getTimeScale() {
        return timeScale;
    }

    /**
     * Each call wraps this view in a new drawable.
     */
    public ViewChartDrawable getTimeScaleDrawable() {
        return new ViewChartDrawable(this);
    }

    /**
     * Returns the configured step, which can be 0 while the effective width is derived; see
     * getUnitWith.
     */
    public int getUnitWidth() {
        return timeScale.step;
    }

    /**
     * Effective pixels per index: the step when set, otherwise a share of the plot width. With a
     * non-negative span gap, the gaps between spans are removed first: 300 px, 3 spans, gap 10 and
     * 56 data points give (300 - 20) / 56 = 5.0. With a negative gap the result is innerWidth /
     * getCount(). Without data the step is returned unchanged.
     */
    private double getUnitWith() {
        double unitWith = timeScale.step;
        if (chartData != null) {
            int qty = chartData.getCount();
            int dataSize = chartData.getDataCount();
            if (unitWith == 0) {
                if (chartData.getSpanGap() >= 0) {
                    unitWith = ((double) chartArea.innerWidth - ((chartData.getSpanCount() - 1) * chartData.getSpanGap())) / dataSize;
                } else {
                    unitWith = (double) chartArea.innerWidth / qty;
                }
            }
        }

        return unitWith;
    }

    public ChartDrawable getValueBarDrawable() {
        return new ChartDrawable(this);
    }

    public int getWidthValueScale() {
        return widthValueScale;
    }

    /**
     * Heights come first because the plot height depends on the bar and time strips; widths come
     * next because the time strip copies the plot width; positions come last. Example: a 720 x 400
     * portrait view with text height 30 and all areas visible gives bar and time heights 30, plot
     * height 340, value width 108, plot width 612 and a time strip top of 370. The method ends
     * with layoutLayers because the slot count depends on the plot's inner width.
     */
    public void layoutAreas() {

        if (barArea.visible) {
            barArea.height = textHeight;
        } else {
            barArea.height = 0;
        }

        if (timeArea.visible) {
            timeArea.height = textHeight;
        } else {
            timeArea.height = 0;
        }

        chartArea.height = Math.max(0, getHeight() - barArea.height - timeArea.height);

        if (valueArea.visible) {
            valueArea.height = chartArea.height;
        } else {
            valueArea.height = 0;
        }

        if (barArea.visible) {
            barArea.width = getWidth();
        } else {
            barArea.width = 0;
        }

        if (valueArea.visible) {
            // A zero widthValueScale means the width is derived from the orientation ratio.
            if (widthValueScale == 0) {
                valueArea.width = computeValueScaleWidth();
            } else {
                valueArea.width = widthValueScale;
            }
        } else {
            valueArea.width = 0;
        }

        chartArea.width = Math.max(0, getWidth() - valueArea.width);

        if (timeArea.visible) {
            timeArea.width = chartArea.width;
        } else {
            timeArea.width = 0;
        }

        chartArea.top = barArea.height;
        valueArea.top = chartArea.top;
        timeArea.top = chartArea.top + chartArea.height;

        // With right alignment the value scale starts where the plot ends; otherwise the plot is
        // pushed right by the value-scale width.
        if (valueScaleAlign == Gravity.RIGHT) {
            chartArea.left = 0;
            valueArea.left = valueArea.visible ? chartArea.width : 0;
        } else {
            chartArea.left = valueArea.visible ? valueArea.width : 0;
            valueArea.left = 0;
        }

        timeArea.left = chartArea.left;

        // The bar has no padding, so its inner box equals its outer box.
        barArea.innerWidth = barArea.width;
        barArea.innerHeight = barArea.height;
        barArea.innerLeft = barArea.left;
        barArea.innerTop = barArea.top;

        // Padding and the border are removed from both sides, and negative results clamp to 0.
        chartArea.innerWidth = chartArea.width - chartArea.paddingLeft - chartArea.paddingRight
                - style.borderWidth * 2;
        if (chartArea.innerWidth < 0) {
            chartArea.innerWidth = 0;
        }
        chartArea.innerHeight = chartArea.height - chartArea.paddingTop - chartArea.paddingBottom
                - style.borderWidth * 2;
        if (chartArea.innerHeight < 0) {
            chartArea.innerHeight = 0;
        }
        // An empty inner box is placed at the middle of its outer box, so later translate calls
        // still land inside the area.
        if (chartArea.innerWidth == 0) {
            chartArea.innerLeft = chartArea.left + (chartArea.width / 2);
        } else {
            chartArea.innerLeft = chartArea.left + chartArea.paddingLeft;
        }
        if (chartArea.innerHeight == 0) {
            chartArea.innerTop = chartArea.top + (chartArea.height / 2) + style.borderWidth;
        } else {
            chartArea.innerTop = chartArea.top + chartArea.paddingTop + style.borderWidth;
        }

        // The value scale has its own left and right padding from setScalePadding. It shares top
        // and bottom padding with the plot and also removes the border, so its vertical box lines
        // up with the plot.
        valueArea.innerWidth = valueArea.width - valueArea.paddingLeft - valueArea.paddingRight;
        if (valueArea.innerWidth < 0) {
            valueArea.innerWidth = 0;
        }
        valueArea.innerHeight = valueArea.height - valueArea.paddingTop - valueArea.paddingBottom
                - style.borderWidth * 2;
        if (valueArea.innerHeight < 0) {
            valueArea.innerHeight = 0;
        }
        if (valueArea.innerWidth == 0) {
            valueArea.innerLeft = valueArea.left + (valueArea.width / 2);
        } else {
            valueArea.innerLeft = valueArea.left + valueArea.paddingLeft;
        }
        if (valueArea.innerHeight == 0) {
            valueArea.innerTop = valueArea.top + (valueArea.height / 2) + style.borderWidth;
        } else {
            valueArea.innerTop = valueArea.top + valueArea.paddingTop + style.borderWidth;
        }

        // The time strip shares left and right padding with the plot, has its own top and bottom
        // padding and has no border term.
        timeArea.innerWidth = timeArea.width - timeArea.paddingLeft - timeArea.paddingRight;
        if (timeArea.innerWidth < 0) {
            timeArea.innerWidth = 0;
        }
        timeArea.innerHeight = timeArea.height
                - timeArea.paddingTop - timeArea.paddingBottom;
        if (timeArea.innerHeight < 0) {
            timeArea.innerHeight = 0;
        }
        if (timeArea.innerWidth == 0) {
            timeArea.innerLeft = timeArea.left + (timeArea.width / 2);
        } else {
            timeArea.innerLeft = timeArea.left + timeArea.paddingLeft;
        }
        if (timeArea.innerHeight == 0) {
            timeArea.innerTop = timeArea.top + (timeArea.height / 2);
        } else {
            timeArea.innerTop = timeArea.top + timeArea.paddingTop;
        }

        layoutLayers();
    }

    /**
     * Uses the current view width, so it returns 0 before the first layout.
     */
    public int computeValueScaleWidth() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (int) (getWidth() * landscapeWidthRatio);
        } else {
            return (int) (getWidth() * portraitWidthRatio);
        }
    }

    /**
     * Negative offsets scroll back; layoutLayers clamps the result.
     */
    public void scrollBy(int offset) {

        timeScale.from += offset;

        layoutLayers();
    }

    public void setIndexStart(int index) {

        timeScale.from = index;

        layoutLayers();

    }

    /**
     * Integer.MAX_VALUE is clamped by layoutLayers to the last reachable start index.
     */
    public void scrollToEnd() {
        setIndexStart(Integer.MAX_VALUE);
    }

    /**
     * Passes an incremental update to every layer; no relayout or invalidate happens here.
     */
    public void updateLayersData(ChartData data, int dataIndex) {
        if (layers.size() > 0) {
            for (ChartComponent layer : layers) {
                layer.updateData(data, dataIndex);
            }
        }
    }

    /**
     * Clears the selection first. Layout and the jump to the newest data only happen when layers
     * exist; otherwise only the reference is stored, and setLayers hands it on later.
     */
    public void setChartData(ChartData data) {
        chartData = data;
        timeScale.setIndex(-1);
        if (layers.size() > 0) {
            for (ChartComponent layer : layers) {

                layer.setData(data);
            }

            layoutAreas();

            scrollToEnd();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Sections are painted in a fixed order, and later ones cover earlier ones: bar labels, time
     * background and labels, unit caption, value scale, plot background, border, grid lines, then
     * the layers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero bar width is derived from the orientation ratio, for example 720 * 0.15 = 108 in
        // portrait.
        if (barArea.width == 0) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                barArea.width = (int) (getWidth() * landscapeWidthRatio);
            } else {
                barArea.width = (int) (getWidth() * portraitWidthRatio);
            }
        }

        // When the data reports itself unsupported, only a fixed notice is drawn, at half the
        // plot's inner width and height, at 1.5 times the chart text size; nothing else is
        // painted.
        if (chartData != null && !chartData.isSupported()) {

            paint.setTextSize(getResources().getDimension(
                    AppResourceIds.DimenResourceIds.dmn_chart_textsize) * 1.5f);

            ChartPainter2.drawLabel(canvas, paint, 0, 0xFF5B6164, 0, "此指標不支援",
                    0, (chartArea.innerWidth / 2), 0, (chartArea.innerHeight / 2));
        } else {

            if (barArea.width == 0) {
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    barArea.width = (int) (getWidth() * landscapeWidthRatio);
                } else {
                    barArea.width = (int) (getWidth() * portraitWidthRatio);
                }
                widthValueScale = barArea.width;
                this.layoutAreas();
            }

            // Each section saves the canvas, moves the origin to its box and clips, so the callee
            // draws in local coordinates from (0,0); restore undoes both before the next section.
            if (barArea.visible && barArea.width > 0 && barArea.height > 0) {
                canvas.save();
                {
                    canvas.translate(barArea.left, barArea.top);

                    canvas.clipRect(0, 0, barArea.width, barArea.height);

                    drawValueLabels(canvas, barArea);
                }
                canvas.restore();
            }

            if (timeArea.visible && timeArea.width > 0 && timeArea.height > 0) {
                // The time background fills the whole strip including padding, while the labels
                // use only the inner box.
                if (timeScaleBackground != null) {
                    timeScaleBackground.setBounds(timeArea.left, timeArea.top,
                            timeArea.left + timeArea.width, timeArea.top + timeArea.height);
                    timeScaleBackground.draw(canvas);
                }
            }

            if (timeArea.visible && timeArea.innerWidth > 0 && timeArea.innerHeight > 0) {
                canvas.save();
                {
                    canvas.translate(timeArea.innerLeft, timeArea.innerTop);

                    canvas.clipRect(0, 0, timeArea.innerWidth, timeArea.innerHeight);

                    this.drawTimeLabels(canvas, timeArea);
                }
                canvas.restore();
            }

            // The unit caption is drawn in view coordinates at the bottom of the time strip: on
            // the value-scale side when aligned right, otherwise at the time strip's left edge.
            if (style.timeUnitVisible && chartData != null) {
                int unit = chartData.getTimeUnit();

                if (valueScaleAlign == Gravity.RIGHT) {
                    ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, unitLabels[unit],
                            2, valueArea.innerLeft + valueArea.innerWidth, 2,
                            timeArea.innerTop + timeArea.innerHeight);
                } else {
                    ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, unitLabels[unit],
                            1, timeArea.innerLeft, 2,
                            timeArea.innerTop + timeArea.innerHeight);
                }
            }

            if (valueArea.visible && valueArea.innerWidth > 0 && valueArea.innerHeight > 0) {
                canvas.save();
                {
                    canvas.translate(valueArea.innerLeft, valueArea.innerTop);

                    canvas.clipRect(0, 0, valueArea.innerWidth, valueArea.innerHeight);

                    if (valueScaleBackground != null) {
                        valueScaleBackground.setBounds(0, 0, valueArea.innerWidth, valueArea.innerHeight);
                        valueScaleBackground.draw(canvas);
                    }

                    // Each layer draws its own scale in order, on top of the previous one.
                    for (ChartComponent layer : layers) {
                        layer.drawValueScale(canvas, valueArea, timeScale, valueScale);
                    }
                }
                canvas.restore();
            }

            if (chartArea.width > 0 && chartArea.height > 0) {
                if (chartBackground != null) {
                    chartBackground.setBounds(chartArea.left, chartArea.top,
                            chartArea.left + chartArea.width, chartArea.top + chartArea.height);

                    chartBackground.draw(canvas);
                }
            }

            if (chartArea.innerWidth > 0 && chartArea.innerHeight > 0) {

                // The border is four filled bars of borderWidth along the outer plot edges. A 2 px
                // border therefore covers 2 px on each side, which innerWidth and innerHeight
                // already exclude.
                if (style.borderWidth > 0) {
                    paint.reset();

                    paint.setColor(0xFF888888);

                    int lft = chartArea.left, rgt = chartArea.left + chartArea.width;
                    int top = chartArea.top, btm = chartArea.top + chartArea.height;
                    int bw = style.borderWidth;
                    canvas.drawRect(lft, top, rgt, top + bw, paint);
                    canvas.drawRect(lft, btm - bw, rgt, btm, paint);
                    canvas.drawRect(lft, top, lft + bw, btm, paint);
                    canvas.drawRect(rgt - bw, top, rgt, btm, paint);
                }

                canvas.save();
                {
                    canvas.translate(chartArea.innerLeft, chartArea.innerTop);

                    canvas.clipRect(0, 0, chartArea.innerWidth, chartArea.innerHeight);

                    // Grid lines are drawn before the layers so the layers cover them.
                    if (style.timeLineVisible) {
                        this.drawGridLines(canvas);
                    }

                    for (ChartComponent layer : layers) {
                        layer.draw(canvas, chartArea, timeScale, valueScale);
                    }
                }
                canvas.restore();
            }
        }
    }

    /**
     * Draws vertical time lines in plot-local coordinates. The unit width is derived as in
     * getUnitWith, but in float.
     */
    public void drawGridLines(Canvas canvas) {
        paint.reset();

        paint.setColor(lineColor);

        if (chartData != null) {
            int qty = chartData.getCount();
            int dataSize = chartData.getDataCount();
            float unitWidth = timeScale.step;
            float w;
            float dis = 0;
            float x;
            int p;
            Span spanPrev = null, span;
            ArrayList<Marker> timeArray;

            if (unitWidth == 0) {
                if (chartData.getSpanGap() >= 0) {
                    unitWidth = ((float) chartArea.innerWidth - ((chartData.getSpanCount() - 1) * chartData.getSpanGap())) / dataSize;
                } else {
                    unitWidth = (float) chartArea.innerWidth / qty;
                }
            }

            boolean b = true;
            w = chartArea.innerWidth;

            timeArray = chartData.getMarkers();

            // p becomes the first marker at or after the window start. It only moves forward
            // across spans, so markers must be sorted by index for every line to appear.
            for (p = 0; p < timeArray.size(); p++) {
                if (timeScale.from <= timeArray.get(p).index) {
                    break;
                }
            }
            
            // The scan stops once a line lies past the right edge. Spans that end before the
            // window are skipped and do not change dis.
            for (int i = 0; b && i < chartData.getSpanCount(); i++) {
                span = chartData.getSpan(i);
                if (timeScale.from <= span.endIndex) {

                    if (spanPrev != null) {
                        // Each later span adds the fixed gap and removes the pixels of the index
                        // jump. Example: gap 10, previous end 49, next start 50 and unit 5 give
                        // dis += 10 - 5 = 5.
                        dis += chartData.getSpanGap() - (span.startIndex - spanPrev.endIndex) * unitWidth;
                    }
                    
                    // In span mode, lines are drawn every 180 indices from each span's start up to
                    // before its end. The second span's start line uses stroke width 2.5, and that
                    // width stays on the paint for later lines in this call.
                    if (foeItem == true && rtDiagram) {

                            for (int j = span.startIndex; b && j < span.endIndex; j += 180) {
                                
                                x = (j - timeScale.from) * unitWidth + dis;
                               
                                if (x > w) {
                                    b = false;
                                }
                                
                                // Lines at or left of x 0 are skipped, including one exactly on
                                // the plot's left edge.
                                if (x > 0) {
                                    canvas.drawLine(x, 0, x, chartArea.innerHeight, paint);
                                }
                                
                            }

                        if (i == 1) {
                        	paint.setStrokeWidth(2.5f);
                            x = (span.startIndex - timeScale.from) * unitWidth + dis;
                            canvas.drawLine(x, 0, x, chartArea.innerHeight, paint);
                        }
                    } else {
                        while (b && p < timeArray.size() && timeArray.get(p).index <= span.endIndex) {
                            // Example: marker 60, from 50, unit 5 and dis 0 give x 50.
                            x = (timeArray.get(p).index - timeScale.from) * unitWidth + dis;

                            if (x > w) {
                                b = false;
                            }

                            if (x > 0) {
                                canvas.drawLine(x, 0, x, chartArea.innerHeight, paint);
                            }

                            p++;
                        }
                    }

                    spanPrev = span;
                }
            }
        }
    }

    /**
     * Draws the labels along the time strip and the selected-time label. It walks spans and
     * markers the same way as drawGridLines, so labels line up with the lines.
     */
    public void drawTimeLabels(Canvas canvas, ChartArea area) {

        int color = 0, type = 0, p;
        float w, s = 0, nowX = -1, textSize, x, charWidth;
        float[] widths;
        float dis = 0;
        String label;
        Marker marker;
        Span spanPrev = null, span;
        ArrayList<Marker> timeArray;

        // Without data only an empty string is drawn.
        if (chartData == null) {
            paint.reset();

            paint.setTextSize(diagramTextSize);

            ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, "", 1,
                    0, 2, timeArea.innerHeight);

        } else {
            int unit = chartData.getTimeUnit();
            int qty = chartData.getCount();
            int dataSize = chartData.getDataCount();
            float unitWidth = timeScale.step;

            // Same width derivation as getUnitWith, but based on the passed area's inner width.
            if (unitWidth == 0) {
                if (chartData.getSpanGap() >= 0) {
                    unitWidth = ((float) area.innerWidth - ((chartData.getSpanCount() - 1) * chartData.getSpanGap())) / dataSize;
                } else {
                    unitWidth = (float) area.innerWidth / qty;
                }
            }

            paint.reset();

            paint.setTextSize(diagramTextSize);

            boolean b = true;
            w = area.innerWidth;

            timeArray = chartData.getMarkers();

            for (p = 0; p < timeArray.size(); p++) {
                if (timeScale.from <= timeArray.get(p).index) {
                    break;
                }
            }

            // One Calendar in the default time zone is reused for every label.
            Calendar c = Calendar.getInstance();
            textSize = paint.getTextSize();

            for (int i = 0; b && i < chartData.getSpanCount(); i++) {
                span = chartData.getSpan(i);
                if (timeScale.from <= span.endIndex) {

                    if (spanPrev != null) {
                        dis += chartData.getSpanGap() - (span.startIndex - spanPrev.endIndex) * unitWidth;
                    }
                    // Span mode uses 9/10 of the text size (26 becomes 23.4). The first span gets
                    // its start time as HH:mm at its first index. Each later span gets span 0's
                    // end time and its own start time joined by a slash at its start index, plus
                    // its own end time at its end index.
                    if (foeItem == true && rtDiagram) {
                        paint.setTextSize(9 * textSize / 10);
                        StringBuilder sb = new StringBuilder();
                        if (i == 0) {

                            x = (span.startIndex - timeScale.from) * unitWidth + dis;
                            c.setTimeInMillis(chartData.getSpan(0).startTime);
                            sb.append(String.format("%02d", c.get(Calendar.HOUR_OF_DAY))).append(":")
                                .append(String.format("%02d", c.get(Calendar.MINUTE)));
                            ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, sb.toString(), 1,
                                	x, 0, area.innerHeight / 2);
                        } else {

                        	 x = (span.startIndex - timeScale.from) * unitWidth + dis;
                             c.setTimeInMillis(chartData.getSpan(0).endTime);
                             sb.append(String.format("%02d", c.get(Calendar.HOUR_OF_DAY))).append(":")
                                 .append(String.format("%02d", c.get(Calendar.MINUTE)));
                             sb.append("/");
                             c.setTimeInMillis(span.startTime);
                             sb.append(String.format("%02d", c.get(Calendar.HOUR_OF_DAY))).append(":")
                                 .append(String.format("%02d", c.get(Calendar.MINUTE)));
                             
                             ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, sb.toString(), 0,
                                	x, 0, area.innerHeight / 2);

                            StringBuilder endLabel = new StringBuilder();
                            x = (span.endIndex - timeScale.from) * unitWidth + dis;
                            c.setTimeInMillis(span.endTime);
                            endLabel.append(String.format("%02d", c.get(Calendar.HOUR_OF_DAY))).append(":")
                                .append(String.format("%02d", c.get(Calendar.MINUTE)));

                            ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, endLabel.toString(), 2,
                                	x, 0, area.innerHeight / 2);
                        }
                    } else {
                        while (b && p < timeArray.size() && timeArray.get(p).index <= span.endIndex) {
                            marker = timeArray.get(p);
                            x = (marker.index - timeScale.from) * unitWidth + dis;

                            if (x > w) {
                                b = false;
                            }

                            // nowX is the right edge of the last drawn label plus 4 px, and a
                            // marker that does not pass it is skipped. Example: a 30 px label at x
                            // 40 sets nowX to 74, so a marker at 70 gets no label.
                            if (x > nowX) {
                                if (timeFormat == null) {
                                    c.setTimeInMillis(marker.time);
                                    // Units 0..3 select hour, day of month, month or year as the
                                    // number shown. In the month unit, January shows the year in
                                    // the highlight color instead of 1. Any other unit keeps the
                                    // previous number and color.
                                    switch (unit) {
                                        case 0:
                                            type = c.get(Calendar.HOUR_OF_DAY);
                                            color = 0xFFCCCCCC;
                                            break;
                                        case 1:
                                            type = c.get(Calendar.DAY_OF_MONTH);
                                            color = 0xFFCCCCCC;
                                            break;
                                        case 2:
                                            type = c.get(Calendar.MONTH) + 1;
                                            if (type == 1) {
                                                type = c.get(Calendar.YEAR);
                                                color = 0xFF00E4FF;
                                            } else {
                                                color = 0xFFCCCCCC;
                                            }
                                            break;
                                        case 3:
                                            type = c.get(Calendar.YEAR);
                                            color = 0xFF00E4FF;
                                            break;
                                        default:
                                            break;
                                    }

                                    // The fit check estimates the label width as the first
                                    // character's width times the length; a four-character label
                                    // with a 12 px first character counts as 48 px. Labels that
                                    // would end past the strip are not drawn.
                                    widths = new float[String.valueOf(type).length()];
                                    paint.getTextWidths(String.valueOf(type), widths);
                                    charWidth = widths[0];
                                    if (x + (widths.length * charWidth) < w) {
                                        nowX = ChartPainter2.drawLabel(canvas, paint, 0, color, 0, String.valueOf(type),
                                                1, x, 0, area.innerHeight / 2).width() + x + 4;
                                    }
                                } else {
                                    // A custom-format label is shifted left rather than dropped.
                                    // Example: x 280, six characters with a 10 px first character
                                    // and a 300 px strip move x back by 40 to 240.
                                    label = timeFormat.format(marker.time);

                                    widths = new float[label.length()];
                                    paint.getTextWidths(label, widths);
                                    if (x + (widths.length * widths[0]) > area.innerWidth) {
                                        x -= (x + (widths.length * widths[0])) - area.innerWidth;
                                    }

                                    if (x > nowX) {
                                        nowX = ChartPainter2.drawLabel(canvas, paint, 0, 0xFFCCCCCC, 0, label,
                                                1, x, 0, area.innerHeight / 2).width() + x + 4;
                                    }
                                }
                            }

                            p++;
                        }
                    }

                    // s stores the x of the selected index when a visible span contains it. If no
                    // span does, s keeps its initial 0.
                    if (span.contains(timeScale.getIndex())) {
                        s = (timeScale.getIndex() - timeScale.from) * unitWidth + dis;
                    }
                } else {
                    // A span before the window leaves spanPrev unchanged, so the gap shift starts
                    // from the first visible span.
                    span = spanPrev;
                }

                spanPrev = span;
            }

            // The selected time is formatted with dateFormats[unit] unless a select format was
            // set. It is drawn at s, bounded by the strip rectangle r, with an empty list of
            // rectangles to avoid.
            if (timeScaleOnSelectVisible && timeScale.getIndex() > -1) {
                Rect r = new Rect(0, 0, area.innerWidth, area.innerHeight);

                if (timeFormatSelect == null) {
                    ChartPainter2.drawLabelAvoiding(canvas, paint, 4,
                            0xFFCCCCCC, 0xFFF06400, dateFormats[unit].format(chartData.getTime(timeScale.getIndex())),
                            0, s, 0, area.innerHeight / 2, r, new Rect[] {
                            });
                } else {
                    ChartPainter2.drawLabelAvoiding(canvas, paint, 4,
                            0xFFCCCCCC, 0xFFF06400, timeFormatSelect.format(chartData.getTime(timeScale.getIndex())),
                            0, s, 0, area.innerHeight / 2, r, new Rect[] {
                            });
                }
            }
        }
    }

    /**
     * Labels only the first value layer, spacing its values evenly after a 5 px margin on each
     * side. The step uses integer division: width 320 and 3 values give 310 / 3 = 103, placing
     * labels at 5, 108 and 211. Colors come from each value's color index and text from
     * getValueLabel for the current window.
     */
    public void drawValueLabels(Canvas canvas, ChartArea area) {
        if (valueLayers.size() > 0) {
            ChartIndicator indicator = (ChartIndicator) valueLayers.get(0);
            int len = indicator.getValueCount();
            
            if (len > 0) {
                float step = (area.width - 10) / len;
                paint.reset();
                paint.setTextSize(diagramTextSize);
                for (int i = 0; i < len; i++) {

                    int color = ChartPainter.colorAt(indicator.getColorIndex(i));
                    String label = indicator.getValueLabel(i, timeScale);

                    ChartPainter2.drawLabel(canvas, paint, 0, color, 0, label, 1,
                            step * i + 5, 0, area.height / 2);
                }
            }
        }
    }

    /**
     * Areas are recomputed on every layout pass, not only when the size changes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutAreas();
    }

    /**
     * Recomputes the areas for the new size, then reports index 0 to the listener.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.layoutAreas();
        if(eventListener!= null) {
        	eventListener.onIndexChanged(0);
        }
    }

    public void setAction(int action) {
    }

    public void setBorderWidth(int borderWidth) {
        style.borderWidth = borderWidth;
    }

    public void setChartBackground(Drawable value) {
        chartBackground = value;
    }

    public void setValueScaleBackground(Drawable value) {
        valueScaleBackground = value;
    }

    public void setTimeScaleBackground(Drawable value) {
        timeScaleBackground = value;
    }

    /**
     * textHeight is bottom minus top of the font metrics plus 1: top -24.4 and bottom 6.3 give
     * (int) 30.7 + 1 = 31. It sets the bar and time strip heights, so layout reruns before the
     * layers receive the new size and context.
     */
    public void setDiagramTextSize(int size) {
        diagramTextSize = size;

        Paint paint = new Paint();
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        textHeight = (int) (fm.bottom - fm.top) + 1;

        this.layoutAreas();

        if (layers.size() > 0) {
            int w;

            for (ChartComponent layer : layers) {
                layer.setTextSize(size);
                layer.setContext(context);
            }

            // The listener hears about the computed width only when it exceeds the fixed
            // widthValueScale.
            w = computeValueScaleWidth();
            if (widthValueScale < w && eventListener != null) {
                eventListener.onWidthChanged(w);
            }
        }
    }

    /**
     * Copies the given list. Each layer receives the text size, the context, the scale line count
     * and any current data. No relayout or redraw happens here; a later setChartData or size
     * change provides it.
     */
    public void setLayers(ArrayList<ChartComponent> layers ) {
        this.layers.clear();
        valueLayers.clear();
        for (ChartComponent layer : layers) {
        	this.layers.add(layer);
            layer.setTextSize(diagramTextSize);
            layer.setContext(context);

            if (layer instanceof IndicatorInterface) {
                ((IndicatorInterface) layer).setScaleLines(style.scaleLines);
            }
            
            if (layer instanceof ChartIndicator) {
            	((ChartIndicator)layer).setScaleLines(style.scaleLines);
                // A layer with no values at the time it is added is never used for the top bar,
                // even if it gains values later.
                if (((ChartIndicator)layer).getValueCount() > 0) {
                    valueLayers.add((ChartIndicator)layer);
                }
            }

            if (chartData != null) {
            	layer.setData(chartData);
            }
        }
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(int lineWidth) {
        style.lineWidth = lineWidth;
    }

    /**
     * The plot's vertical padding is shared with the value scale and its horizontal padding with
     * the time strip, so both stay aligned with the plot.
     */
    private void setChartPadding(int top, int bottom, int left, int right) {
        chartArea.paddingTop = top;
        chartArea.paddingBottom = bottom;
        chartArea.paddingLeft = left;
        chartArea.paddingRight = right;

        valueArea.paddingTop = top;
        valueArea.paddingBottom = bottom;

        timeArea.paddingLeft = left;
        timeArea.paddingRight = right;

        this.layoutAreas();
    }

    private void setScalePadding(int left, int right) {
        valueArea.paddingLeft = left;
        valueArea.paddingRight = right;
        this.layoutAreas();
    }

    private void setTimePadding(int top, int bottom) {
        timeArea.paddingTop = top;
        timeArea.paddingBottom = bottom;

        this.layoutAreas();
    }
    
    public void setScaleLines(int value) {
        style.scaleLines = value;
    }

    /**
     * Changes only the selection and redraws; the window is not scrolled to show the selection.
     */
    public void setSelect(int value) {
        timeScale.setIndex(value);
        invalidate();
    }

    /**
     * Null or empty selects automatic labels. Otherwise the pattern is parsed by SimpleDateFormat
     * for the default locale, which throws IllegalArgumentException on an invalid pattern.
     */
    public void setTimeFormat(String format) {
        if (format == null || format.length() == 0) {
            timeFormat = null;
        } else {
            timeFormat = new SimpleDateFormat(format);
        }
    }

    public void setTimeFormatSelect(String format) {
        if (format == null || format.length() == 0) {
            timeFormatSelect = null;
        } else {
            timeFormatSelect = new SimpleDateFormat(format);
        }
    }

    public void setTimeLineVisibility(boolean value) {
        style.timeLineVisible = value;
    }

    /**
     * Copies the four fields, so later changes to the caller's object do not reach this view, then
     * clamps the window again.
     */
    public void setTimeScale(Selection value) {
        timeScale.from = value.from;
        timeScale.to = value.to;
        timeScale.step = value.step;
        timeScale.index = value.index;

        layoutLayers();
    }

    public void setTimeUnitVisibility(boolean value) {
        style.timeUnitVisible = value;
    }

    /**
     * A step of 0 selects fit-to-width; see getUnitWith.
     */
    public void setUnitWidth(int value) {
        timeScale.step = value;

        layoutLayers();
    }

    /**
     * No relayout happens here; the new side takes effect at the next layoutAreas.
     */
    public void setValueScaleAlign(int value) {
        valueScaleAlign = value;
    }
    
    /**
     * Hidden areas get zero size in layoutAreas, and the plot takes over their space.
     */
    public void setAreaVisibility(boolean barVisible, boolean timeVisible,
            boolean valueVisible) {
        barArea.visible = barVisible;
        timeArea.visible = timeVisible;
        valueArea.visible = valueVisible;

        this.layoutAreas();
    }

    /**
     * Both the stored width and the bar width are derived from the current view width and the
     * orientation ratio, then the areas are laid out again.
     */
    public void setWidthValueScale(int value) {

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            value = barArea.width = (int) (getWidth() * landscapeWidthRatio);
        } else {
            value = barArea.width = (int) (getWidth() * portraitWidthRatio);
        }

        widthValueScale = value;
        this.layoutAreas();
    }

    public void setOnChartEventListener(ChartEventListener value) {
        eventListener = value;
    }

    /**
     * Returns the laid-out value-scale width, which is 0 while the scale is hidden.
     */
    public int getFrameWidth() {
        return valueArea.width;
    }

    /**
     * Returns the first layer's measureWidth, or 0 when there are no layers.
     */
    public int getFirstLayerType() {
        if (layers.size() > 0) {
            return layers.get(0).measureWidth();
        } else {
            return 0;
        }
    }

    /**
     * Layout is skipped when the width is unchanged; 0 returns to the ratio-based width.
     */
    public void setValueScaleWidth(int newValueScaleWidth) {
        if (widthValueScale != newValueScaleWidth) {
            widthValueScale = newValueScaleWidth;

            this.layoutAreas();
        }
    }

    /**
     * Only hides or shows the selected-time label; the selection itself is kept.
     */
    public void setTimeScaleOnSelectVisibility(boolean value) {

        timeScaleOnSelectVisible = value;
    }

    /**
     * Takes effect together with setIsRTDiagram at the next draw; no redraw is requested here.
     */
    public void setFoeItem(boolean switcher) {
		
    	this.foeItem = switcher;
                
	}
	/**
	 * Takes effect together with setFoeItem at the next draw; no redraw is requested here.
	 */
	public void setIsRTDiagram(boolean isRTDiagram) {
				
				this.rtDiagram = isRTDiagram;
				
		}
}
