/*
 * Computes two BR lines, one per period, by rescanning the window of the last n candles at every
 * index, so the work grows with the data size times the period.
 */
package com.drateto.finance.chart.indicator2;

/**
 * BR for each period: the sum of max(0, high - previous close) * 100 over the sum of
 * max(0, previous close - low), 0 when the second sum is 0.
 */
public class Indicator209 extends CandleLineIndicator {
    public static String NAME = "BR";

    public Indicator209() {
        lineCount = 2;
        setParams(new BrParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new BrParams();
    }

    @Override
    protected void applyParams() {
        int[] p = ((BrParams) params).values;
        labelFormats = new String[]{"BR" + p[0] + ":%s", "BR" + p[1] + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((BrParams) params).values;
        for (int t = 0; t < lineCount; t++) {
            // Each term reads the previous close, so a window ending at i reaches back to i - n;
            // starting at n keeps that index at 0 or above.
            starts[t] = p[t];
            for (int i = p[t]; i < dataCount; i++) {
                double strong = 0, weak = 0;
                for (int j = i - p[t] + 1; j <= i; j++) {
                    strong += Math.max(0, data.getHigh(j) - data.getClose(j - 1));
                    weak += Math.max(0, data.getClose(j - 1) - data.getLow(j));
                }
                // A strong sum of 30 over a weak sum of 20 gives 150.
                values[t][i] = weak == 0 ? 0 : strong * 100 / weak;
            }
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
