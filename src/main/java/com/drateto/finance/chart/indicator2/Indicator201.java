/*
 * Draws volume as bars colored by the direction of the close. compute copies each volume into the
 * single line and records a sign for each index, and drawing passes both to the colored-bar
 * painter instead of drawing a polyline.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;

import java.text.DecimalFormat;

/**
 * Volume bars from 0, red when the close rose from the previous one, green when it fell and
 * yellow otherwise.
 */
public class Indicator201 extends CandleLineIndicator {
    public static String NAME = "成交量";

    /**
     * The sign of each close change: 1 up, -1 down, 0 flat; index 0 stays 0 because it has no
     * previous close.
     */
    private byte[] colors;

    public Indicator201() {
        lineCount = 1;
        valueFormat = new DecimalFormat("0");
        labelFormats = new String[]{"量:%s"};
    }

    @Override
    protected void compute() {
        // Reallocated on each compute so its length matches dataCount.
        colors = new byte[dataCount];
        for (int i = 0; i < dataCount; i++) {
            values[0][i] = data.getVolume(i);
            if (i > 0) {
                double change = data.getClose(i) - data.getClose(i - 1);
                colors[i] = (byte) (change > 0 ? 1 : change < 0 ? -1 : 0);
            }
        }
    }

    @Override
    public void computeRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range) {
        super.computeRange(area, valueArea, selection, range);
        // Keeps the top computed by the base class but pins the bottom at zero, so bar heights
        // stay proportional to volume.
        range.y = 0;
    }

    @Override
    protected void drawLines(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        ChartPainter.drawColoredBars(canvas, area.width, area.height, selection, range, values[0], colors);
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
