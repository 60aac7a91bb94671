/*
 * Draws a four-column bar series as four coloured lines on one shared scale. A grey vertical
 * marker sits at the newest row and an orange one at the selected row. setData parses every cell
 * into values and tracks the largest cell, which measureWidth uses to size the axis. computeRange
 * sets the coordinate's max and min from all four columns of the visible rows, and draw and
 * drawValueScale paint with that coordinate. Value labels come from the inherited raw formatter.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.BarSeries;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorParams;

import java.text.DecimalFormat;

public class OptionOpenInterestIndicator extends ChartIndicator{
    public static String title = "選擇權-未平倉";

    // 未平倉量

    private Paint paint;

    /**
     * One row per series entry with four cells each. It is null before any series is set and after
     * setData(null).
     */
    private double[][] values;
    private int rowCount;

    /**
     * The largest cell across all four columns. It starts at 0, so an all-negative series leaves
     * it at 0. Only measureWidth reads it.
     */
    private double maxValue;

    private int columnCount;
    private int lineWidth;
    private DecimalFormat format;

    private BarSeries chartData;

    public OptionOpenInterestIndicator() {
        chartData = null;
        maxValue = 0;
        paint = new Paint();
        // Every row in values gets four cells, and draw paints columns 0 to 3, one per entry in
        // labelFormats.
        columnCount = 4;
        lineWidth = 4;
        format = new DecimalFormat();
        format.setMaximumFractionDigits(2);

        labelFormats = new String[] { "外資:%s", "自營:%s", "投信:%s", "合計:%s"};
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IndicatorParams getParams() {
        return null;
    }

    @Override
    public IndicatorParams createParams() {
        return null;
    }

    @Override
    public int getValueCount() {
        return columnCount;
    }

    @Override
    public int measureWidth() {
        paint.reset();
        paint.setTextSize(textSize);

        String topText = format.format(maxValue);
        // The formatted maximum (at most two fraction digits) plus 8 px of padding.
        return (int) (paint.measureText(topText) + 8);
    }

    @Override
    public void updateData(ChartData data, int modifier) {
        if (data instanceof BarSeries)
            setData(data);
    }

    @Override
    public void setData(ChartData data) {
        if (data == null) {
            chartData = null;
            maxValue = 0;
            rowCount = 0;
            values = null;
        }
        else if (data instanceof BarSeries) {
            chartData = (BarSeries) data;
            maxValue = 0;
            rowCount = chartData.getCount();

            values = new double[rowCount][columnCount];

            // A cell that fails to parse becomes 0. No flag is kept for the newest row, and the
            // series calls in draw do not take one.
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    try {
                        values[i][j] = Double.parseDouble(chartData.getValue(i, j));
                    }
                    catch (Exception e) {
                        values[i][j] = 0;
                    }
                    if (maxValue < values[i][j]) {
                        maxValue = values[i][j];
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea chartArea, Selection selection, Coordinate coordinate) {
        ChartPainter.drawGrid(canvas, chartArea, lineWidth);

        if (chartData != null && rowCount > 0) {
            paint.reset();

            // Colour is chosen by column index, so column j is painted with colorAt(j), and later
            // columns are drawn over earlier ones.
            ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), chartArea.width, chartArea.height, selection, coordinate, values, 0);
            ChartPainter.drawSeries(canvas, ChartPainter.colorAt(1), chartArea.width, chartArea.height, selection, coordinate, values, 1);
            ChartPainter.drawSeries(canvas, ChartPainter.colorAt(2), chartArea.width, chartArea.height, selection, coordinate, values, 2);
            ChartPainter.drawSeries(canvas, ChartPainter.colorAt(3), chartArea.width, chartArea.height, selection, coordinate, values, 3);

            // vertical line at the last data point
            float x = (selection.step + (rowCount - 1 - selection.from) * selection.step * 2 - 1) / 2;
            // Apart from the colour, this uses the freshly reset paint, so its stroke width is the
            // Paint default.
            paint.setColor(0xFFB8B8B8);
            canvas.drawLine(x, 0, x, chartArea.height, paint);

            if (selection.index != -1) {
                // vertical line at the selected data point
                x = (selection.step + (selection.index - selection.from) * selection.step * 2 - 1) / 2;
                // Drawn after the grey line, so when the selected row is the newest one, the
                // orange line covers the grey.
                paint.setColor(0xFFFF4E00);
                canvas.drawLine(x, 0, x, chartArea.height, paint);
            }
        }
    }

    @Override
    public void drawValueScale(Canvas canvas, ChartArea chartArea, Selection selection, Coordinate coordinate) {
        if (chartData != null) {
            ChartPainter.drawAxisLabels(context, canvas, chartArea, selection, coordinate, textSize, lineWidth, format);
        }
    }

    @Override
    public void setScaleLines(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void computeRange(ChartArea scrollChartArea, ChartArea syncChartArea, Selection selection, Coordinate coordinate) {
        if (chartData != null && rowCount > 0) {

            // value range of the visible data points
            int from = Math.max(0, selection.from);
            int to = Math.min(rowCount - 1, selection.from + scrollChartArea.width / selection.step + 1);

            // coordinate.x gathers the max and coordinate.y the min across all four columns. For
            // example, a visible row of 5, -3, 2 and 4 gives a max of 5 and a min of -3.
            coordinate.x = Long.MIN_VALUE;
            coordinate.y = Long.MAX_VALUE;

            for (int i = from; i <= to; i++) {

                for (int j = 0; j < columnCount; j++) {
                    if (coordinate.x < values[i][j])
                        coordinate.x = values[i][j];
                    if (coordinate.y > values[i][j])
                        coordinate.y = values[i][j];
                }

            }

            // If no row was visited, the range becomes 0 to 1 instead of keeping the sentinels.
            if (coordinate.y == Long.MAX_VALUE)
                coordinate.y = 0;
            if (coordinate.x == Long.MIN_VALUE)
                coordinate.x = coordinate.y + 1;

        }
    }

    @Override
    public void setParams(IndicatorParams params) {

    }

    @Override
    public String getValueLabel(int index, Selection selection) {
        // Labels come from the inherited formatRawValue, applied to the same matrix that draw
        // paints.
        return formatRawValue(index, selection, values);
    }
}
