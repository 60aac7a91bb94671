/*
 * Computes and draws an accumulation/distribution line for a candle series as one polyline.
 * setData and updateData take only CandleSeries input. They store it in series and rebuild values
 * through computeValues; any other ChartData type is ignored and the earlier state stays in place.
 * computeRange, compareToPrevious, getValueLabel and draw all read the same values array through
 * base-class helpers, so values must be computed before any of them runs. measureWidth sizes the
 * value axis from the extremes of values and from maxValue.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

public class AccumulationDistribution extends ChartIndicator {
    /**
     * Static and mutable, and getTitle returns it, so changing it changes the title of every
     * instance.
     */
    public static String shortName = "AD";
    /**
     * Indexed as values[line][candle], with one row per line; computeValues replaces the whole
     * array.
     */
    private double values[][];

    public AccumulationDistribution() {
        // Sets the first dimension of values and the number of lines that draw and measureWidth
        // loop over.
        lineCount = 1;
        // One label format per line, matching lineCount.
        labelFormats = new String[]{
                "AD:%s"
        };
    }

    @Override
    public String getTitle() {
        return shortName;
    }

    @Override
    public void computeRange(ChartArea a, ChartArea b, Selection sel, Coordinate coord) {
        computeLineRange(a, b, sel, coord, values);
    }

    @Override
    public int measureWidth() {
        // Both start at 0, so the measured range always includes zero; values lying between 50 and
        // 80 still measure 0 as the minimum.
        double min = 0;
        double max = 0;

        paint.reset();
        paint.setTextSize(textSize);

        // values must already be computed by setData or setDataAt, and dataCount must not exceed
        // its length.
        for (int i = 0; i < lineCount; i++) {
            for (int n = 0; n < dataCount; n++) {
                double val = values[i][n];
                min = (min > val) ? val : min;
                max = (max < val) ? val : max;
            }
        }

        // Each label is padded by 8 pixels, and the widest of max, maxValue and min is returned so
        // that any of the three fits.
        int left = (int) (paint.measureText(valueFormat.format(max)) + 8);
        int center = (int) (paint.measureText(valueFormat.format(maxValue)) + 8);
        int right = (int) (paint.measureText(valueFormat.format(min)) + 8);

        return Math.max(Math.max(left, center), right);
    }

    @Override
    public void updateData(ChartData s, int position) {
        // Non-candle data returns before series or values are touched.
        if (!(s instanceof CandleSeries))
            return;
        series = (CandleSeries) s;
        computeValues();
    }

    @Override
    public void setData(ChartData s) {
        if (!(s instanceof CandleSeries))
            return;
        series = (CandleSeries) s;
        // Each pass overwrites maxValue, so it ends as the larger of low and high for the final
        // candle.
        if (s.getCount() > 0)
            for (int i = 0; i < s.getCount(); i++) {
                maxValue = Math.max(((CandleSeries) s).getLow(i), ((CandleSeries) s).getHigh(i));
            }

        computeValues();
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection sel, Coordinate coord) {
        ChartPainter.drawGrid(canvas, area, gridLines);
        // The grid is drawn even without data, so an empty series leaves a bare grid.
        if (series == null)
            return;
        paint.reset();

        for (int i = 0; i < lineCount; i++) {
            // Line i gets the palette colour at index i and plots values[i] across the current
            // selection.
            ChartPainter.drawPolyline(canvas, ChartPainter.colorAt(i),
                    area.width, area.height, sel, coord, values[i], 0);
        }

        ChartPainter.drawCursor(canvas, area, sel);
    }

    @Override
    public int getValueCount() {
        return lineCount;
    }

    @Override
    public int compareToPrevious(int value, Selection sel) {
        return compareLineToPrevious(value, sel, values);
    }

    @Override
    public String getValueLabel(int value, Selection sel) {
        return formatLineValue(value, sel, values);
    }

    @Override
    public IndicatorParams getParams() {
        // There are no adjustable parameters; setParams ignores its argument.
        return null;
    }

    @Override
    public void setParams(IndicatorParams params) {

    }

    // Running total of the money-flow multiplier weighted by volume.
    private void computeValues() {
        // With no series, the previous values and dataCount stay as they were.
        if (series != null) {
            CandleSeries data = (CandleSeries) series;
            // dataCount is set here so that measureWidth and the helpers loop over exactly the
            // rebuilt length.
            dataCount = data.getCount();
            try {

                // Rebuilt on every call, so its length always matches dataCount.
                values = new double[lineCount][data.getCount()];
                double factor;

                for (int i = 0; i < data.getCount(); i++) {
                    // When high equals low the factor is 0, which avoids dividing by zero.
                    // Example: high 12, low 10, close 12 gives (24-10-12)/(12-10) = 1, and with
                    // volume 100 that adds 100.
                    factor = data.getHigh(i) == data.getLow(i) ? 0 : ((data.getClose(i) * 2 - data.getLow(i) - data.getHigh(i)) / (data.getHigh(i) - data.getLow(i)));
                    // The first candle starts the total from zero, and each later candle adds to
                    // the previous total; factors 1 and -0.5 with volumes 100 and 40 give 100,
                    // then 80.
                    if (i == 0)
                        values[0][i] = factor * data.getVolume(i);
                    else {
                        values[0][i] = factor * data.getVolume(i) + values[0][i - 1];
                    }
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so values may be left only partly
                // filled.
                e.printStackTrace();
            }
        }
    }


}
