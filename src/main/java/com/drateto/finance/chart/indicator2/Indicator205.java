package com.drateto.finance.chart.indicator2;

/**
 * KDJ: K and D as in KD (CandleLineIndicator.computeKd), and J = 3K - 2D, or 3D - 2K when the fourth parameter
 * chooses the second formula.
 */
public class Indicator205 extends CandleLineIndicator {
    public static String NAME = "KDJ";

    public Indicator205() {
        lineCount = 3;
        setParams(new KdjParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new KdjParams();
    }

    @Override
    protected void applyParams() {
        int n = ((KdjParams) params).values[0];
        labelFormats = new String[]{"K" + n + ":%s", "D" + n + ":%s", "J" + n + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((KdjParams) params).values;
        computeKd(p[0], p[1], p[2]);
        for (int i = starts[0]; i < dataCount; i++) {
            values[2][i] = p[3] == 0 ? 3 * values[0][i] - 2 * values[1][i] : 3 * values[1][i] - 2 * values[0][i];
        }
        starts[2] = starts[0];
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
