/*
 * Computes momentum as the change in close across the first period, and a moving average of it
 * over the second; both labels carry their periods.
 */
package com.drateto.finance.chart.indicator2;

/**
 * Momentum: MTM = close - close n indexes earlier, and its moving average over the second
 * period.
 */
public class Indicator208 extends CandleLineIndicator {
    public static String NAME = "MTM";

    public Indicator208() {
        lineCount = 2;
        setParams(new MtmParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new MtmParams();
    }

    @Override
    protected void applyParams() {
        int[] p = ((MtmParams) params).periods;
        labelFormats = new String[]{"MTM" + p[0] + ":%s", "MA" + p[1] + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((MtmParams) params).periods;
        // Starting at p[0] keeps i - p[0] at 0 or above; with period 10 the first value is
        // close[10] - close[0].
        for (int i = p[0]; i < dataCount; i++) {
            values[0][i] = data.getClose(i) - data.getClose(i - p[0]);
        }
        starts[0] = p[0];
        // The average reads momentum only from its first filled index.
        starts[1] = movingAverage(values[0], p[0], p[1], values[1]);
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
