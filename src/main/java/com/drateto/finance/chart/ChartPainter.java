package com.drateto.finance.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;

/**
 * Common painting functions for charts.
 */
public abstract class ChartPainter<T> {
//--------------------------------------------------------------------------//
//  Class variables
//--------------------------------------------------------------------------//

    private static Paint linePaint = new Paint();
    public static float lineWidth = 2f;

    /**
     * index must be a valid position in ChartIcons.colors.
     */
    public static int colorAt(int index) {
        return ChartIcons.colors[index];
    }

    /**
     * Draw colored bars for time chart.
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param colorsData Color information for each data: -1 green, 1 red, otherwise yellow
     */
    public static void drawColoredBars(Canvas canvas, int width, int height,
                                       Selection selection, Coordinate range, double[] series, byte[] colorsData) {
        Paint barPaint = new Paint();
        // range.x is the upper bound and range.y the lower. Screen y grows downward, so range.y
        // maps to height and range.x to 0. With height 100 and a range of 10..0, ratio is 10 and a
        // value of 4 reaches y 60. range.x must be greater than range.y.
        double ratio = height / (range.x - range.y);
        // A negative from starts drawing at index 0. j stays relative to from, so each bar keeps
        // its slot.
        int first = Math.max(0, selection.from);
        // Goes one index past the last full slot so a partly visible bar at the right edge is
        // drawn too, capped at the end of the data. width / step is integer division: width 100,
        // step 6 and from 10 give min(length - 1, 27).
        int last = Math.min(series.length-1, selection.from + width / selection.step+1);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            // The -1 leaves a one-pixel gap between neighbouring bars: step 6 and j 2 span x 12 to
            // 17.
            float x2 = (j+1) * selection.step - 1;
            float y1 = (float) (height - (series[i] - range.y) * ratio);
            // colorsData is read at the same index as series, so it must be at least as long as
            // the visible part of series.
            if (colorsData[i] == -1) {
                barPaint.setColor(Color.GREEN);
            } else if (colorsData[i] == 1) {
                barPaint.setColor(Color.RED);
            } else {
                barPaint.setColor(Color.YELLOW);
            }
            // Bars grow from the bottom edge up to the value.
            canvas.drawRect(x1, y1, x2, height, barPaint);
        }
    }

    /**
     * Draw bars for time chart, using the absolute value of each data.
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param colorIndex Column of the data set to draw
     * @see #drawSignedBars(Canvas, int, int, Selection, Coordinate, double[][], int)
     */
    public static void drawBars(Canvas canvas, int width, int height, Selection selection,
                                Coordinate range, double[][] series, int colorIndex) {
        Paint barPaint = new Paint();
        double ratio = height / (range.x - range.y);
        int first = Math.max(0, selection.from);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j+1) * selection.step - 1;
            // Height is the magnitude measured from 0, not from range.y. The int cast drops the
            // fraction before scaling, so 3.7 draws like 3.
            float y1 = (float) (height - (int) Math.abs(series[i][colorIndex]) * ratio);
            barPaint.setColor(Color.YELLOW);
            canvas.drawRect(x1, y1, x2, height, barPaint);
        }
    }
    /**
     * Draw bars for time chart, colored by the sign of each data.
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param colorIndex Column of the data set to draw
     * @see #drawBars(Canvas, int, int, Selection, Coordinate, double[][], int)
     */
    public static void drawSignedBars(Canvas canvas, int width, int height, Selection selection, Coordinate range, double[][] series, int colorIndex) {
        Paint barPaint = new Paint();
        // Scaled by the larger bound magnitude, so the biggest value in either direction fills the
        // height. All bars grow up from the bottom and only the color shows the sign. A range of
        // 5..-20 gives a ratio of height / 20.
        double ratio = height / (Math.max(Math.abs(range.x), Math.abs(range.y)));
        int first = Math.max(0, selection.from);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j+1) * selection.step - 1;
            float y1 = (float) (height - Math.abs(series[i][colorIndex]) * ratio);
            // Negative values are green, positive red and zero yellow, matching the -1, 1 and
            // other codes of drawColoredBars.
            if(series[i][colorIndex] < 0) {
                barPaint.setColor(Color.GREEN);
            } else if(series[i][colorIndex] > 0) {
                barPaint.setColor(Color.RED);
            } else {
                barPaint.setColor(Color.YELLOW);
            }
            canvas.drawRect(x1, y1, x2, height, barPaint);
        }
    }

    /**
     * To draw a polyline chart.
     * @param canvas
     * @param color The color of the line
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param firstPoint Segments ending before this index are not drawn
     */
    public static void drawPolyline(Canvas canvas, int color, int width, int height,
                                    Selection selection, Coordinate range, double[] series, int firstPoint) {
        // height - 1 keeps a value equal to range.y on the last pixel row instead of one row past
        // it.
        double ratio = (height - 1) / (range.x - range.y);
        float lastX = 0;
        float lastY = 0;
        // linePaint is shared by all line-drawing methods. Only its color is set here, so the
        // stroke style is whatever the last reset left.
        linePaint.setColor(color);
        // Starts one point before from so the line enters from the left edge. That point has j =
        // -1 and a negative x.
        int first = Math.max(0, selection.from - 1);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j+1) * selection.step - 1;
            // Points sit at the slot centre: step 6 and j 2 give (12 + 17) / 2 = 14.5.
            float x = (x1 + x2) / 2;
            // Measured down from range.x, so range.x lands on y 0 and range.y on y height - 1.
            float y = (float) ((range.x - series[i]) * ratio);
            // Points before firstPoint are not joined to their predecessor, but they still become
            // the start of the next segment.
            if (i >= firstPoint && i > first) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Draws every segment, including the one into the last point.
     */
    public static void drawSeries(Canvas canvas, int color, int width, int height, Selection selection,
                                  Coordinate range,double[][] series, int colorIndex) {
        drawSeries(canvas, color, width, height, selection, range, series, colorIndex, false);
    }

    /**
     * To draw a polyline chart.
     * @param canvas
     * @param color The color of the line
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param colorIndex Column of the data set to draw
     * @param paintLast When true, the segment ending at the last visible point is not drawn
     */
    public static void drawSeries(Canvas canvas, int color, int width, int height, Selection selection,
                                  Coordinate range,double[][] series, int colorIndex, boolean paintLast) {
        double ratio = (height - 1) / (range.x - range.y);
        float lastX = 0;
        float lastY = 0;
        linePaint.setColor(color);
        int first = Math.max(0, selection.from - 1);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j+1) * selection.step - 1;
            float x = (x1 + x2) / 2;
            float y = (float) ((range.x - series[i][colorIndex]) * ratio);
            // A lastX of 0 is read as "no previous point", so the first point visited only sets
            // where the line starts.
            if (i >= 0 && lastX != 0) {
                // With paintLast set, the segment into the last visited point is left out. That
                // point may lie one slot past the visible width.
                if(!paintLast || (paintLast && i!=last)) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
            }
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Draw a bars chart by comparing the values with a fixed base.
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param fixedBase The value of the y-axis the bars start from
     * @param seriesIndex Bars before index seriesIndex - 1 are not drawn
     * @see #drawBars(Canvas, int, int, Selection, Coordinate, double[][], int)
     */
    public static void drawBarsAgainstBase(Canvas canvas, int width, int height, Selection selection,
                                           Coordinate range, double[] series, double fixedBase, int seriesIndex) {
        Paint barPaint = new Paint();
        double ratio = height / (range.x - range.y);
        // Bars before seriesIndex - 1 are skipped even when they are in view.
        int first = Math.max(seriesIndex-1, selection.from);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        // The base line is placed with the same mapping as the values and, unlike the bar end, is
        // not clamped.
        float baseY = (float) (height - (fixedBase - range.y) * ratio);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j+1) * selection.step - 1;
            float y = (float) (height - (series[i] - range.y) * ratio);
            // The bar end is kept within rows 1..height-1, so a value beyond the range still draws
            // up to the edge.
            if (y <= 0) {
                y = 1;
            }
            if (y >= height) {
                y = height-1;
            }
            // Below the base the bar is green and runs from the base down to the value, because
            // baseY is the smaller y. Above the base it is red and runs from the value down to the
            // base.
            if (fixedBase > series[i]) {
                barPaint.setColor(Color.GREEN);
                canvas.drawRect(x1, baseY, x2, y, barPaint);
            } else if (fixedBase < series[i]) {
                barPaint.setColor(Color.RED);
                canvas.drawRect(x1, y, x2, baseY, barPaint);
            } else {
                // A value equal to the base is white, and the bar normally has no height because y
                // equals baseY.
                barPaint.setColor(Color.WHITE);
                canvas.drawRect(x1, y, x2, baseY, barPaint);
            }
        }
    }

    /**
     * <p>方法功能说明：绘制上正下负的直方图。</p>
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     * @param seriesIndex Column of the data set to draw
     */
    public static void drawCenteredBars(Canvas canvas, int width, int height, Selection selection,
                                        Coordinate range, double[][] series, int seriesIndex) {
        Paint barPaint = new Paint();
        double max = Math.max(Math.abs(range.x), Math.abs(range.y));
        // Zero sits at mid-height, and the larger bound magnitude spans half the height. height /
        // 2 is integer division, so height 101 gives 50. For height 100 and a range of 20..-10,
        // ratio is 2.5 and a value of -8 reaches y 70.
        double ratio = height / 2 / max;
        int first = Math.max(0, selection.from);
        int last = Math.min(series.length - 1, selection.from + width / selection.step + 1);
        float baseY = height / 2;
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            float x1 = j * selection.step;
            float x2 = (j + 1) * selection.step - 1;
            float y = (float) (baseY - series[i][seriesIndex] * ratio);
            // Only the bottom is clamped. Values inside the range never reach above y 0.
            if (y >= height) {
                y = height - 1;
            }
            if (series[i][seriesIndex] < 0) {
                barPaint.setColor(Color.GREEN);
                canvas.drawRect(x1, y, x2, baseY, barPaint);
            } else if (series[i][seriesIndex] > 0) {
                barPaint.setColor(Color.RED);
                canvas.drawRect(x1, y, x2, baseY, barPaint);
            } else {
                barPaint.setColor(Color.WHITE);
                canvas.drawRect(x1, y, x2, baseY, barPaint);
            }
        }
    }

    /**
     * <p>方法功能说明：用水平线段表示点。</p>
     * @param canvas
     * @param width The width that canvas needs to draw chart
     * @param height The height that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param series Data set
     */
    public static void drawTicks(Canvas canvas, int width, int height, Selection selection,
                                 Coordinate range, double[] series) {
        // Always drawn in the first color of ChartIcons.colors.
        int color = colorAt(0);
        linePaint.setColor(color);
        int first = Math.max(0, selection.from - 1);
        int last = Math.min(series.length-1, selection.from + width / selection.step + 1);
        // Uses height rather than height - 1, so range.y maps to y = height.
        double ratio = height / (range.x - range.y);
        for (int i = first; i <= last; i++) {
            int j = i - selection.from;
            // The tick covers the middle half of the slot. step / 4 and step * 3 / 4 are integer
            // arithmetic, so step 8 and j 2 give x 18 to 22.
            float x1 = j * selection.step + selection.step/4;
            float x2 = j * selection.step + selection.step*3/4;
            float y = (float) (height - (series[i] - range.y) * ratio);
            canvas.drawLine(x1, y, x2, y, linePaint);
        }
    }

    /**
     * Draw axis legends.
     * @param context
     * @param canvas
     * @param chartArea The area that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param fontSize The size of the text which use to draw legends
     * @param segmentCount How many horizontal axis need to draw
     * @param formatter The format of the legend
     * @see #drawAxisLabels(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat, boolean)
     */
    public static void drawAxisLabels(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                      Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter) {
        drawAxisLabels(context, canvas, chartArea, selection, range, fontSize, segmentCount, formatter, false);
    }

    /**
     * Draw axis legends. The number of decimals follows the size of the y-axis range.
     * @param context
     * @param canvas
     * @param chartArea The area that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param fontSize The size of the text which use to draw legends
     * @param segmentCount How many horizontal axis need to draw
     * @param formatter Replaced by a format chosen from the y-axis range
     * @param hasScrollAnimation Passed on to the label drawing
     * @see #drawAxisLabels(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat)
     */
    public static void drawAxisLabels(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                      Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter, boolean hasScrollAnimation) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        // Labels split the range into segmentCount + 1 equal steps. A range of 100..0 with 4
        // segments gives steps of 20, placed height / 5 pixels apart.
        double yValue = (range.x - range.y) / (segmentCount + 1);
        float yPixels = chartArea.height / (segmentCount + 1);
        Rect[] textRects = {null, null};
        double range_val = range.x - range.y;
        // The formatter passed in is replaced, and decimals grow as the range shrinks: a range of
        // 3 gives "0.0" and a range of 0.02 gives "0.000". DecimalFormat rounds half-even.
        if (range_val >= 5) {
            formatter = new DecimalFormat("0");
        }else if (range_val >= 0.5) {
            formatter = new DecimalFormat("0.0");
        }else if (range_val >= 0.05) {
            formatter = new DecimalFormat("0.00");
        }else if (range_val >= 0.005) {
            formatter = new DecimalFormat("0.000");
        }else {
            formatter = new DecimalFormat("0.0000");
        }
        // The longest of all label strings sets the font size, so every label fits chartArea.width
        // at one shared size.
        String maxWidthLabel = formatLargeNumber(formatter.format(range.x), range);
        String lowLabel = formatLargeNumber(formatter.format(range.y), range);
        if (maxWidthLabel.length() < lowLabel.length()) {
            maxWidthLabel = lowLabel;
        }
        for (int i = 0; i <= segmentCount; ++i) {
            String yString = formatLargeNumber(formatter.format(range.x - i * yValue), range);
            if (maxWidthLabel.length() < yString.length()) {
                maxWidthLabel = yString;
            }
        }
        // context must be an Activity, or the cast throws ClassCastException. The font size is
        // scaled with toPixels before fitting.
        fitTextSize(textPaint, maxWidthLabel, (int) toPixels((Activity) context, fontSize), chartArea.width);
        // The top label goes at y 0 and the bottom label at chartArea.height. The bottom call
        // receives the top label's rect in textRects.
        textRects[0] = ChartPainter2.drawLabelBounded(canvas, textPaint, 4, Color.WHITE, 0, formatLargeNumber(
                formatter.format(range.x), range), 2, chartArea.width, 1, 0,
                null, new Rect[]{}, ChartPainter2.precision, hasScrollAnimation);
        textRects[1] = ChartPainter2.drawLabelBounded(canvas, textPaint, 4, Color.WHITE, 0,
                formatLargeNumber(formatter.format(range.y), range), 2, chartArea.width,
                2, chartArea.height, null, textRects, ChartPainter2.precision, hasScrollAnimation);
        for (int i = 1; i <= segmentCount; ++i) {
            Rect yAxis_rect = ChartPainter2.drawLabelBounded(canvas, textPaint, 4, Color.WHITE,
                    0, formatLargeNumber(formatter.format(range.x - i * yValue), range), 2, chartArea.width,
                    0, i * yPixels, null, textRects, ChartPainter2.precision, hasScrollAnimation);
            if(yAxis_rect!=null) {
                // textRects[0] grows into the union of the top label and every middle label drawn
                // so far, and later calls receive that array.
                if (textRects[0].left > yAxis_rect.left) {
                    textRects[0].left = yAxis_rect.left;
                }
                if (textRects[0].right < yAxis_rect.right) {
                    textRects[0].right = yAxis_rect.right;
                }
                if (textRects[0].top > yAxis_rect.top) {
                    textRects[0].top = yAxis_rect.top;
                }
                if (textRects[0].bottom < yAxis_rect.bottom) {
                    textRects[0].bottom = yAxis_rect.bottom;
                }
            }
        }
    }

    public static void drawAxisLabels(Context context, Boolean showCenter, Canvas canvas, ChartArea chartArea,
                                      Selection selection, Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        double yValue = (range.x - range.y) / (segmentCount + 1);
        float yPixels = chartArea.height / (segmentCount + 1);
        Rect[] textRects = {null, null};
        double range_val = range.x - range.y;
        if (range_val >= 5) {
            formatter = new DecimalFormat("0");
        }else if (range_val >= 0.5) {
            formatter = new DecimalFormat("0.0");
        }else if (range_val >= 0.05) {
            formatter = new DecimalFormat("0.00");
        }else if (range_val >= 0.005) {
            formatter = new DecimalFormat("0.000");
        }else {
            formatter = new DecimalFormat("0.0000");
        }
        String maxWidthLabel = formatLargeNumber(formatter.format(range.x), range);
        String lowLabel = formatLargeNumber(formatter.format(range.y), range);
        if (maxWidthLabel.length() < lowLabel.length()) {
            maxWidthLabel = lowLabel;
        }
        for (int i = 0; i <= segmentCount; ++i) {
            String yString = formatLargeNumber(formatter.format(range.x - i * yValue), range);
            if (maxWidthLabel.length() < yString.length()) {
                maxWidthLabel = yString;
            }
        }
        fitTextSize(textPaint, maxWidthLabel, (int) toPixels((Activity) context, fontSize), chartArea.width);
        // This overload draws the raw formatted values. formatLargeNumber is applied only when
        // choosing the font size.
        textRects[0] = ChartPainter2.drawTextLabel(showCenter, canvas, textPaint, 4, Color.WHITE, 0, formatter.format(range.x),
                2, chartArea.width, 1, 0, null, new Rect[]{});
        textRects[1] = ChartPainter2.drawTextLabel(showCenter, canvas, textPaint, 4, Color.WHITE, 0, formatter.format(range.y),
                2, chartArea.width, 2, chartArea.height, null, textRects);
        for (int i = 1; i <= segmentCount; ++ i) {
            Rect yAxis_rect = ChartPainter2.drawTextLabel(showCenter, canvas, textPaint, 4, Color.WHITE, 0, formatter.format(range.x - i * yValue),
                    2, chartArea.width, 0, i * yPixels, null, textRects);
            if(yAxis_rect!=null){
                if(textRects[0].left > yAxis_rect.left){
                    textRects[0].left = yAxis_rect.left;
                }
                if(textRects[0].right < yAxis_rect.right){
                    textRects[0].right = yAxis_rect.right;
                }
                if(textRects[0].top > yAxis_rect.top){
                    textRects[0].top = yAxis_rect.top;
                }
                if(textRects[0].bottom < yAxis_rect.bottom){
                    textRects[0].bottom = yAxis_rect.bottom;
                }
            }
        }
    }

    public static void drawAxisLabelsPlain(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                           Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        double yValue = (range.x - range.y) / (segmentCount + 1);
        float yPixels = chartArea.height / (segmentCount + 1);
        Rect[] textRects = {null, null};
        // Unlike drawAxisLabels, this method uses the caller's formatter as given.
        String maxWidthLabel = formatLargeNumber(formatter.format(range.x), range);
        String lowLabel = formatLargeNumber(formatter.format(range.y), range);
        if (maxWidthLabel.length() < lowLabel.length()) {
            maxWidthLabel = lowLabel;
        }
        for (int i = 0; i <= segmentCount; ++i) {
            String yString = formatLargeNumber(formatter.format(range.x - i * yValue), range);
            if (maxWidthLabel.length() < yString.length()) {
                maxWidthLabel = yString;
            }
        }
        fitTextSize(textPaint, maxWidthLabel, (int) toPixels((Activity) context, fontSize), chartArea.width);
        String top_text = formatLargeNumber(formatter.format(range.x), range);
        fitTextSize(textPaint, top_text, (int) toPixels((Activity) context, fontSize), chartArea.width);
        textRects[0] = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE, 0, top_text
                , 2, chartArea.width, 1, 0, null, new Rect[]{});
        textRects[1] = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE, 0,
                formatLargeNumber(formatter.format(range.y), range), 2, chartArea.width,
                2, chartArea.height, null, textRects);
        for (int i = 1; i <= segmentCount; ++i) {
            Rect yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                    0, formatLargeNumber(formatter.format(range.x - i * yValue), range), 2, chartArea.width,
                    0, i * yPixels, null, textRects);
            if (yAxis_rect != null) {
                if (textRects[0].left > yAxis_rect.left) {
                    textRects[0].left = yAxis_rect.left;
                }
                if (textRects[0].right < yAxis_rect.right) {
                    textRects[0].right = yAxis_rect.right;
                }
                if (textRects[0].top > yAxis_rect.top) {
                    textRects[0].top = yAxis_rect.top;
                }
                if (textRects[0].bottom < yAxis_rect.bottom) {
                    textRects[0].bottom = yAxis_rect.bottom;
                }
            }
        }
    }
    public static void drawPercentLabelsUp(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                           Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter) {
        // Same labels, with hasScrollAnimation false.
        drawPercentLabelsUp(context, canvas, chartArea, selection, range, fontSize, segmentCount, formatter, false);
    }

    /**
     * Draw the legends 80, 50 and 20 at 2/10, 5/10 and 8/10 of the chart height.
     * @param context
     * @param canvas
     * @param chartArea The area that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param fontSize The size of the text which use to draw legends
     * @param segmentCount Not used
     * @param formatter Not used
     * @param hasScrollAnimation Not used
     * @see #drawPercentLabelsDown(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat, boolean)
     * @see #drawPercentLabelsQuarter(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat, boolean)
     * @see #drawAxisLabels(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat)
     */
    public static void drawPercentLabelsUp(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                           Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter, boolean hasScrollAnimation) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        // Positions are in tenths of the height. Labels sit at 2, 5 and 8 tenths, the rows that
        // drawPercentGrid dashes.
        float yPixels = chartArea.height / 10;
        // A single-slot array: the first label sees a null entry, and that entry then holds the
        // running bounds.
        Rect[] textRects = new Rect[1];
        // Sized as if each label were five characters wide, so all three labels share one size.
        fitTextSize(textPaint, "00000", (int) toPixels((Activity) context, fontSize), chartArea.width);
        Rect yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE, 0,
                "80", 2, chartArea.width, 0, 2*yPixels, null,
                textRects);
        textRects[0] = yAxis_rect;
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE, 0,
                "50", 2, chartArea.width, 0, 5*yPixels, null,
                textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE, 0,
                "20", 2, chartArea.width, 0, 8*yPixels, null,
                textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
    }

    public static void drawPercentLabelsDown(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                             Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter, boolean hasScrollAnimation) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        float yPixels = chartArea.height / 10;
        Rect[] textRects = new Rect[1];
        textPaint.setTextSize(fontSize);
        fitTextSize(textPaint, "00000", (int) toPixels((Activity) context, fontSize), chartArea.width);
        // Negative labels: -20 is at the top and -80 at the bottom.
        Rect yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "-20", 2, chartArea.width, 0, 2*yPixels, null,
                textRects);
        textRects[0] = yAxis_rect;
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        textPaint.setTextSize(fontSize);
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "-50", 2, chartArea.width, 0, 5*yPixels, null,
                textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        textPaint.setTextSize(fontSize);
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "-80", 2, chartArea.width, 0, 8*yPixels, null,
                textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
    }

    public static void drawPercentLabelsQuarter(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                                Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter) {
        drawPercentLabelsQuarter(context, canvas, chartArea, selection, range, fontSize, segmentCount, formatter, false);
    }

    /**
     * Draw the legends 75, 50 and 25 at 2.5/10, 5/10 and 7.5/10 of the chart height.
     * @param context
     * @param canvas
     * @param chartArea The area that canvas needs to draw chart
     * @param selection Shows interval on the x-axis
     * @param range Shows lower and upper bound of the y-axis
     * @param fontSize The size of the text which use to draw legends
     * @param segmentCount Not used
     * @param formatter Not used
     * @param hasScrollAnimation Not used
     * @see #drawPercentLabelsUp(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat, boolean)
     * @see #drawPercentLabelsDown(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat, boolean)
     * @see #drawAxisLabels(Context, Canvas, ChartArea, Selection, Coordinate, int, int, DecimalFormat)
     */
    public static void drawPercentLabelsQuarter(Context context, Canvas canvas, ChartArea chartArea, Selection selection,
                                                Coordinate range, int fontSize, int segmentCount, DecimalFormat formatter, boolean hasScrollAnimation) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        float yPixels = chartArea.height / 10;
        Rect[] textRects = new Rect[1];
        textPaint.setTextSize(fontSize);
        fitTextSize(textPaint, "00000", (int) toPixels((Activity) context, fontSize), chartArea.width);
        // Quarter marks at 2.5, 5 and 7.5 tenths of the height.
        Rect yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "75", 2, chartArea.width, 0, 2.5f*yPixels,
                null, textRects);
        textRects[0] = yAxis_rect;
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "50", 2, chartArea.width, 0, 5*yPixels,
                null, textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
        yAxis_rect = ChartPainter2.drawLabelAvoiding(canvas, textPaint, 4, Color.WHITE,
                0, "25", 2, chartArea.width, 0, 7.5f*yPixels,
                null, textRects);
        if (yAxis_rect != null) {
            if (textRects[0].left > yAxis_rect.left) {
                textRects[0].left = yAxis_rect.left;
            }
            if (textRects[0].right < yAxis_rect.right) {
                textRects[0].right = yAxis_rect.right;
            }
            if (textRects[0].top > yAxis_rect.top) {
                textRects[0].top = yAxis_rect.top;
            }
            if (textRects[0].bottom < yAxis_rect.bottom) {
                textRects[0].bottom = yAxis_rect.bottom;
            }
        }
    }

    //--------------------------------------------------------------------------//
//  draw grid
//--------------------------------------------------------------------------//
    public static void drawGrid(Canvas canvas, ChartArea chartArea, int segmentCount) {
        // linePaint is shared, so resetting it before and after keeps an earlier color or the dash
        // effect from leaking into other lines.
        linePaint.reset();
        linePaint.setColor(0xFF3A3A3A);
        linePaint.setStyle(Paint.Style.STROKE);
        // Inset by one pixel so the right and bottom borders fall inside the area.
        canvas.drawRect(0,0,chartArea.width-1,chartArea.height-1,linePaint);
        // Dashes of 2 px on and 2 px off.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 2, 2 }, 0);
        linePaint.setPathEffect(dashPathEffect);
        // Rows are spaced like the axis labels: height 101 with 4 segments gives lines at 20, 40,
        // 60 and 80.
        float value = (chartArea.height-1) / (segmentCount + 1);
        for (int i = 1; i <= segmentCount; ++i) {
            canvas.drawLine(0f, value * i, chartArea.width, value * i, linePaint);
        }
        linePaint.reset();
    }

    public static void drawPercentGrid(Canvas canvas, ChartArea chartArea, int segmentCount) {
        linePaint.reset();
        linePaint.setColor(0xFF3A3A3A);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0,0,chartArea.width-1,chartArea.height-1,linePaint);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 2, 2 }, 0);
        linePaint.setPathEffect(dashPathEffect);
        // Lines at 2, 5 and 8 tenths, matching the percent labels. Height 101 gives rows 20, 50
        // and 80.
        float count = (chartArea.height-1) / 10;
        canvas.drawLine(0f, 2*count, chartArea.width, 2*count, linePaint);
        canvas.drawLine(0f, 5*count, chartArea.width, 5*count, linePaint);
        canvas.drawLine(0f, 8*count, chartArea.width, 8*count, linePaint);
        linePaint.reset();
    }

    public static void drawCursor(Canvas canvas, ChartArea chartArea, Selection selection) {
        // An index of -1 means no cursor is shown.
        if (selection.index != -1) {
            // Puts the cursor at the centre of the slot for selection.index, the same x that
            // drawPolyline and drawSeries use for that point. For step 6 and index - from = 2,
            // this is (24 + 5) / 2.
            float x = ((selection.index - selection.from) * (selection.step*2) + selection.step - 1) / 2;
            // Only the color is set, so the line takes whatever style linePaint currently holds.
            linePaint.setColor(0xFFF06400);
            canvas.drawLine(x, 0, x, chartArea.height, linePaint);
        }
    }

    //--------------------------------------------------------------------------//
//  formatting utility methods
//--------------------------------------------------------------------------//

    /**
     * According to the widthPixels, so that the paint adjusted to the appropriate font size,
     * to ensure the entire text can be displayed.
     * @param paint
     * @param text
     * @param fontSizePixels
     * @param widthPixels
     */
    public static void fitTextSize(Paint paint, String text,
                                   int fontSizePixels, int widthPixels){
        fitTextSize(paint, text, (float)fontSizePixels, widthPixels);
    }

    /**
     * According to the widthPixels, so that the paint adjusted to the appropriate font size,
     * to ensure the entire text can be displayed.
     * @param paint
     * @param text
     * @param fontSizePixels
     * @param widthPixels
     */
    public static void fitTextSize(Paint paint, String text,
                                   float fontSizePixels, int widthPixels){
        // Text under five characters is measured as "00000", so a short label is sized as if it
        // were five digits wide. Only the local reference changes; the caller's string is
        // untouched.
        if(text.length()<5) text = "00000";
        float[] widths = new float[text.length()];
        // The size always restarts from fontSizePixels, so an earlier fit on the same paint is
        // discarded.
        paint.setTextSize(fontSizePixels);
        paint.getTextWidths(text, widths);
        // widths[0] becomes the total width of the text.
        for(int i=1;i< widths.length;i++)
            widths[0] += widths[i];
        // Shrinks until the text takes at most 95% of the width, and a width of 0 turns fitting
        // off. Text over twice the width halves the size; otherwise the size drops 2 px per pass.
        // For a 100 px width, 250 px of text halves the size and 120 px removes 2.
        while(widthPixels != 0 && widths[0] > widthPixels*0.95f){
            if(widths[0]/widthPixels > 2)
                paint.setTextSize(paint.getTextSize()/2);
            else
                paint.setTextSize(paint.getTextSize()-2);
            // getTextWidths overwrites every entry, so the total is rebuilt from scratch.
            paint.getTextWidths(text, widths);
            for(int i=1;i< widths.length;i++)
                widths[0] += widths[i];
        }
    }

    /**
     * For the large-scale value, for example: 9999999 will become 999萬.
     * @param valueStr
     * @param range
     * @return
     */
    public static String formatLargeNumber(String valueStr, Coordinate range) {
        // Values are shortened only when the y-axis range is at least 5, the same bound at which
        // the axis labels switch to the "0" pattern, so strings with decimals pass through as they
        // are. A null range always shortens.
        if(range!=null && (range.x - range.y) < 5) return valueStr;
        // Works on string length alone and truncates rather than rounds, so the input is expected
        // to be an unsigned integer string.
        int length = valueStr.length();
        // Strings under seven characters are returned as they are. From eleven digits on, the last
        // eight are dropped, so 12345678901 gives "123億".
        if(length>=7){
            // Seven or eight digits drop the last four, so 9999999 gives "999萬" and 12345678 gives
            // "1234萬".
            if(length<9)
                valueStr = valueStr.substring(0, --length-3) + "萬";
            else if(length<10) {
                // Nine digits keep three, with the point after the first, so 123456789 gives
                // "1.23億".
                StringBuilder sb = new StringBuilder(valueStr.substring(0, --length-5));
                sb.insert(sb.length()-2, ".");
                valueStr = sb.append("億").toString();
            }
            else if(length<11) {
                // Ten digits keep three, with the point before the last, so 1234567890 gives
                // "12.3億".
                StringBuilder sb = new StringBuilder(valueStr.substring(0, --length-6));
                sb.insert(sb.length()-1, ".");
                valueStr = sb.append("億").toString();
            }
            else valueStr = valueStr.substring(0, --length-7) + "億";
        }
        return valueStr;
    }

    //--------------------------------------------------------------------------//
//  conversion methods
//--------------------------------------------------------------------------//

    public static float getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static float toPixels(Activity activity, int dp) {
        // Defaults to scaling by the shorter screen side.
        return toPixels(activity, dp, true);
    }
	
	/**
	 * Scales a size given for a 320-pixel-wide screen to the current screen.
	 * @param activity When null, dp is returned unchanged
	 * @param dp The size for a 320-pixel-wide screen
	 * @param proportion When true, scales by the shorter screen side instead of the width
	 * @return
	 */
	public static float toPixels(Activity activity, int dp, boolean proportion) {
		// Without an activity, the size is returned unscaled.
		if (activity == null) {
			return dp;
		} else if(proportion) {
			// Sizes are given for a 320-pixel-wide screen. Using the shorter side keeps the size
			// the same after rotation: 12 on a 1080 x 1920 screen gives 40.5 either way.
			return dp * Math.min(getScreenWidth(activity), getScreenHeight(activity)) / 320.0f;
		} else {
			// Scales by the current width instead, so the same 12 becomes 72 on a screen 1920
			// pixels wide in landscape.
			return dp * getScreenWidth(activity) / 320.0f;
		}
	}

    public static float getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
