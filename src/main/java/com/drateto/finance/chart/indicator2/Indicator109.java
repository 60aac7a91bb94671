/*
 * Builds TRIX by running closes through three chained exponential averages over the first period,
 * each stage starting where the previous one returned its first index. It then takes the one-step
 * percent change of the third stage and averages that over the second period.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * TRIX: the percentage change of the triple exponential average of closes over n, and its moving
 * average over the second period.
 */
public class Indicator109 extends CandleLineIndicator {
    public static String NAME = "TRIX";

    /**
     * Default periods 12, 9.
     */
    public static class TrixParams extends PeriodParams {
        public TrixParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), 12, 12),
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"), 9, 9)});
        }
    }

    public Indicator109() {
        lineCount = 2;
        setParams(new TrixParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new TrixParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"TRIX:%s", "MATRIX:%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((TrixParams) params).periods;
        double[] e1 = new double[dataCount];
        double[] e2 = new double[dataCount];
        double[] e3 = new double[dataCount];
        // The innermost call runs first: e1 from closes at 0, then e2 from e1 at e1's first index,
        // then e3 from e2 at e2's first index, and first is where e3 begins.
        int first = exponentialAverage(e2, exponentialAverage(e1, exponentialAverage(closes(), 0, p[0], e1), p[0], e2), p[0], e3);
        // The change needs e3 at i - 1 as well, so TRIX begins one index after e3.
        starts[0] = first + 1;
        for (int i = first + 1; i < dataCount; i++) {
            // A zero previous value gives 0 instead of dividing by zero; otherwise 100 then 101
            // gives 1.
            values[0][i] = e3[i - 1] == 0 ? 0 : (e3[i] - e3[i - 1]) * 100 / e3[i - 1];
        }
        starts[1] = movingAverage(values[0], starts[0], p[1], values[1]);
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
