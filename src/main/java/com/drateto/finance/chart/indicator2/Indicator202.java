package com.drateto.finance.chart.indicator2;

/**
 * KD stochastic: K and D as CandleLineIndicator.computeKd gives them for the period and the two
 * smoothing lengths.
 */
public class Indicator202 extends CandleLineIndicator {
    public static String NAME = "KD";

    public Indicator202() {
        lineCount = 2;
        setParams(new KdParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new KdParams();
    }

    @Override
    protected void applyParams() {
        int n = ((KdParams) params).values[0];
        labelFormats = new String[]{"K" + n + ":%s", "D" + n + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((KdParams) params).values;
        computeKd(p[0], p[1], p[2]);
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
