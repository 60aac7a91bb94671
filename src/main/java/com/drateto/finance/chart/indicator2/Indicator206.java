/*
 * Computes three BIAS lines, one per parameter value, each from the simple average of closes over
 * its own period. Each line starts at its period minus one, the first index with a full window.
 */
package com.drateto.finance.chart.indicator2;

/**
 * BIAS: (close - moving average) * 100 / moving average for each of the three periods, 0 when the
 * average is 0.
 */
public class Indicator206 extends CandleLineIndicator {
    public static String NAME = "BIAS";

    public Indicator206() {
        lineCount = 3;
        setParams(new BiasParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new BiasParams();
    }

    @Override
    protected void applyParams() {
        int[] p = ((BiasParams) params).values;
        labelFormats = new String[]{"BIAS" + p[0] + ":%s", "BIAS" + p[1] + ":%s", "BIAS" + p[2] + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((BiasParams) params).values;
        double[] c = closes();
        for (int t = 0; t < lineCount; t++) {
            starts[t] = p[t] - 1;
            for (int i = starts[t]; i < dataCount; i++) {
                double ma = mean(c, i, p[t]);
                // A close of 110 against an average of 100 gives (110 - 100) * 100 / 100 = 10.
                values[t][i] = ma == 0 ? 0 : (c[i] - ma) * 100 / ma;
            }
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
