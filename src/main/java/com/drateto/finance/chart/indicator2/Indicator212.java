/*
 * Adds a one-line Williams %R to CandleLineIndicator. The constructor installs RsiParams,
 * applyParams puts the first period into the label, and compute fills values[0] from highest and
 * lowest over the window ending at each index.
 */
package com.drateto.finance.chart.indicator2;

/**
 * Williams %R: -100 * (highest high - close) / (highest high - lowest low) over n, from -100 to
 * 0; 0 when the range is flat.
 */
public class Indicator212 extends CandleLineIndicator {
    public static String NAME = "W%R";

    public Indicator212() {
        lineCount = 1;
        setParams(new RsiParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new RsiParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"W%%R" + ((PeriodParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((PeriodParams) params).periods[0];
        starts[0] = n - 1;
        for (int i = n - 1; i < dataCount; i++) {
            double h = highest(i, n);
            double l = lowest(i, n);
            // With h 110, l 100 and close 104 the value is -100 * 6 / 10, or -60.
            values[0][i] = h > l ? -100 * (h - data.getClose(i)) / (h - l) : 0;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
