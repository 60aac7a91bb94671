/*
 * Draws the moving average and the upper and lower bands over the price chart from candle closes.
 * As an overlay it widens the price layer's range and leaves the grid, cursor and value scale to
 * that layer.
 */
package com.drateto.finance.chart.indicator2;

/**
 * Bollinger bands over the price chart: the moving average of closes over the period, and bands
 * that many population standard deviations above and below it.
 */
public class Indicator102 extends CandleLineIndicator {
    public static String NAME = "BBand";

    public Indicator102() {
        overlay = true;
        // Set before setParams, because recalc sizes values and starts by lineCount.
        lineCount = 3;
        setParams(new BollingerParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new BollingerParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"MA" + ((BollingerParams) params).period + ":%s", "UB:%s", "LB:%s"};
    }

    @Override
    protected void compute() {
        BollingerParams p = (BollingerParams) params;
        int n = p.period;
        double[] c = closes();
        for (int i = n - 1; i < dataCount; i++) {
            double ma = mean(c, i, n);
            double squares = 0;
            for (int j = i - n + 1; j <= i; j++) {
                squares += (c[j] - ma) * (c[j] - ma);
            }
            // Divides by n, not n - 1. Closes 1, 2, 3 with n 3 give mean 2, squares 2 and
            // deviation sqrt(2/3), about 0.816.
            double deviation = Math.sqrt(squares / n);
            values[0][i] = ma;
            values[1][i] = ma + p.deviations[0] * deviation;
            // The upper and lower bands take separate multipliers, deviations[0] and
            // deviations[1].
            values[2][i] = ma - p.deviations[1] * deviation;
        }
        for (int t = 0; t < lineCount; t++) {
            starts[t] = n - 1;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
