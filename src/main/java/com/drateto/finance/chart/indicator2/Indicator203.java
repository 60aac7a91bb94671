/*
 * Computes three MACD lines from a weighted price DI and draws OSC as bars, with DIF and MACD as
 * lines over them. Fast and slow exponential averages of DI are filled first. DIF starts at the
 * later of their first indexes, MACD is an exponential average of DIF from there, and OSC shares
 * MACD's start.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;

/**
 * MACD on the demand index DI = (high + low + 2 * close) / 4: DIF is the fast minus the slow
 * exponential average of DI, MACD the exponential average of DIF, and OSC = DIF - MACD, drawn as
 * bars around zero.
 */
public class Indicator203 extends CandleLineIndicator {
    public static String NAME = "MACD";

    public Indicator203() {
        lineCount = 3;
        setParams(new MacdParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new MacdParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"DIF:%s", "MACD:%s", "OSC:%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((MacdParams) params).periods;
        double[] di = new double[dataCount];
        for (int i = 0; i < dataCount; i++) {
            // The close counts twice: high 12, low 8 and close 10 give (12 + 8 + 20) / 4 = 10.
            di[i] = (data.getHigh(i) + data.getLow(i) + 2 * data.getClose(i)) / 4;
        }
        double[] fast = new double[dataCount];
        double[] slow = new double[dataCount];
        // DIF needs both averages, so it waits for whichever one begins later.
        int first = Math.max(exponentialAverage(di, 0, p[0], fast), exponentialAverage(di, 0, p[1], slow));
        for (int i = first; i < dataCount; i++) {
            values[0][i] = fast[i] - slow[i];
        }
        starts[0] = first;
        // MACD averages DIF only from DIF's first index, so the empty slots before it are skipped.
        starts[1] = exponentialAverage(values[0], first, p[2], values[1]);
        for (int i = starts[1]; i < dataCount; i++) {
            values[2][i] = values[0][i] - values[1][i];
        }
        // OSC needs MACD at the same index, so it cannot start before MACD does.
        starts[2] = starts[1];
    }

    @Override
    protected void drawLines(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        // The bars are drawn first so the DIF and MACD lines paint over them, with the bar base at
        // value 0.
        ChartPainter.drawBarsAgainstBase(canvas, area.width, area.height, selection, range, values[2], 0, starts[2] + 1);
        for (int i = 0; i < 2; i++) {
            ChartPainter.drawPolyline(canvas, ChartPainter.colorAt(i), area.width, area.height, selection, range,
                    values[i], starts[i]);
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
