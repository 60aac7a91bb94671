/*
 * Replaces the bar drawing of Indicator2 with a close line. rangeHigh and rangeLow both return the
 * close, and draw paints the grid, one polyline of closes and the cursor, in that order, so the
 * cursor sits on top.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;

/**
 * The price layer drawn as one line through the closes; the range follows the closes alone.
 */
public class Indicator4 extends Indicator2 {
    public static String NAME = "收盤線";

    @Override
    public String getTitle() {
        return NAME;
    }

    @Override
    protected double rangeHigh(int i) {
        return data.getClose(i);
    }

    @Override
    protected double rangeLow(int i) {
        return data.getClose(i);
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        ChartPainter.drawGrid(canvas, area, gridLines);
        // With no data, or when range.x does not exceed range.y, only the grid and the cursor are
        // drawn.
        if (dataCount > 0 && range.x > range.y) {
            double[] closes = new double[dataCount];
            for (int i = 0; i < dataCount; i++) {
                closes[i] = data.getClose(i);
            }
            ChartPainter.drawPolyline(canvas, ChartPainter.colorAt(0), area.width, area.height, selection, range, closes, 0);
        }
        ChartPainter.drawCursor(canvas, area, selection);
    }
}
