/*
 * Adds a one-line AR indicator to CandleLineIndicator. The constructor installs ArParams,
 * applyParams puts its period into the label, and compute sums each full window of n bars from
 * scratch.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * AR: the sum of (high - open) * 100 over the sum of (open - low) for the last n indexes, 0 when
 * the second sum is 0.
 */
public class Indicator214 extends CandleLineIndicator {
    public static String NAME = "AR";

    /**
     * Default periods 26.
     */
    public static class ArParams extends PeriodParams {
        public ArParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 26, 26)});
        }
    }

    public Indicator214() {
        lineCount = 1;
        setParams(new ArParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new ArParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"AR" + ((ArParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((ArParams) params).periods[0];
        // n - 1 is the first index with a full window of n bars, so the line and the loop below
        // both begin there.
        starts[0] = n - 1;
        for (int i = n - 1; i < dataCount; i++) {
            double strong = 0, weak = 0;
            for (int j = i - n + 1; j <= i; j++) {
                strong += data.getHigh(j) - data.getOpen(j);
                weak += data.getOpen(j) - data.getLow(j);
            }
            // With strong 30 and weak 20 the value is 30 * 100 / 20, or 150.
            values[0][i] = weak == 0 ? 0 : strong * 100 / weak;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
