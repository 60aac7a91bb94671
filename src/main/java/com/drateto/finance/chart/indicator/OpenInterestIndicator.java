/*
 * Plots a two-column bar series on one shared vertical scale: column 1 is drawn as centred bars,
 * and column 0 as a line on top of them. setData parses both columns into values, tracks the
 * largest cell for measureWidth, and flags a newest row that fails to parse. computeRange folds
 * both columns of the visible rows into the coordinate's max and min, which draw and
 * drawValueScale then use. The selected row gets an orange vertical marker.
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

public class OpenInterestIndicator extends ChartIndicator {

    public static String title = "未平倉量";

    private Paint paint;

    /**
     * values[i][0] feeds the line and values[i][1] feeds the bars.
     */
    private double[][] values;
    private int rowCount;

    /**
     * The largest cell across both columns and all rows. It starts at 0, so it is never negative,
     * and only the axis width depends on it.
     */
    private double maxValue;

    private int columnCount;
    private int lineWidth;
    private DecimalFormat format;

    private BarSeries chartData;

    public OpenInterestIndicator() {
        chartData = null;
        maxValue = 0;
        paint = new Paint();
        columnCount = 2;
        lineWidth = 4;
        format = new DecimalFormat();
        format.setMaximumFractionDigits(2);

        labelFormats = new String[] { "未平倉量:%s", "未平倉增減:%s"};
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
        // Width of the formatted maximum plus 8 px of padding. A maxValue of 1234.567 is measured
        // as that number with at most two fraction digits.
        return (int) (paint.measureText(topText) + 8);
    }

    @Override
    public void updateData(ChartData data, int modifier) {
        // Data of any other type, including null, leaves the current series, values and extremes
        // as they are.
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

            // Every cell is written in the loop below, and any cell that fails to parse becomes 0.
            values = new double[rowCount][columnCount];

            // Reset for each new series. It is set below if either column of the newest row fails
            // to parse.
            lastValueMissing = false;
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    try {
                        values[i][j] = Double.parseDouble(chartData.getValue(i, j));
                    }
                    catch (Exception e) {
                        values[i][j] = 0;
                        // the newest row could not be parsed
                        if (i == rowCount - 1)
                            lastValueMissing = true;
                    }
                    // Compares every column, so a bar value can set the width of the axis text as
                    // easily as a line value can.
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

        if (chartData != null && rowCount > 0 && values != null) {
            paint.reset();
            // Bars are painted first so the column-0 line lands on top of them. Both take the same
            // coordinate, so they share one vertical scale.
            ChartPainter.drawCenteredBars(canvas, chartArea.width, chartArea.height, selection, coordinate, values, 1);
            ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), chartArea.width, chartArea.height, selection, coordinate, values, 0, lastValueMissing);

            // horizontal position of the last data point
            float x = (selection.step + (rowCount - 1 - selection.from) * selection.step * 2 - 1) / 2;

            if (selection.index != -1) {
                // vertical line at the selected data point
                x = (selection.step + (selection.index - selection.from) * selection.step * 2 - 1) / 2;

                paint.setColor(0xFFFF4E00);
                // The marker uses the painter's shared stroke width and the orange colour, both
                // set after the reset above.
                paint.setStrokeWidth(ChartPainter.lineWidth);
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

            // coordinate.x gathers the max and coordinate.y the min across both columns. For
            // example, line values 100 and 120 with bars -15 and 8 give a max of 120 and a min of
            // -15.
            coordinate.x = Long.MIN_VALUE;
            coordinate.y = Long.MAX_VALUE;

            for (int i = from; i <= to; i++) {
                if (coordinate.x < values[i][0])
                    coordinate.x = values[i][0];
                if (coordinate.y > values[i][0])
                    coordinate.y = values[i][0];

                if (coordinate.x < values[i][1])
                    coordinate.x = values[i][1];
                if (coordinate.y > values[i][1])
                    coordinate.y = values[i][1];
            }

            // When no row was visited, the sentinels are replaced by a range of 0 to 1.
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
    public int compareToPrevious(int index, Selection selection) {
        // Passes this two-column matrix to the inherited helper, as getValueLabel below does with
        // formatValue.
        return compareToPrevious(index, selection, values);
    }

    @Override
    public String getValueLabel(int index, Selection selection) {
        return formatValue(index, selection, values);
    }
}
