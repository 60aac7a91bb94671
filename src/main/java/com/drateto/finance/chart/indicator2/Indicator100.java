/*
 * Computes one rate-of-change line from candle closes for a sub-chart. The constructor's setParams
 * first runs applyParams to build the label, then recalc, which sizes values and starts by
 * lineCount and calls compute.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Rate of change: (close - close n indexes earlier) * 100 / that earlier close, 0 when it is
 * 0.
 */
public class Indicator100 extends CandleLineIndicator {
    public static String NAME = "ROC";

    /**
     * Default periods 12.
     */
    public static class RocParams extends PeriodParams {
        public RocParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 12, 12)});
        }
    }

    public Indicator100() {
        lineCount = 1;
        setParams(new RocParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new RocParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"ROC" + ((RocParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((RocParams) params).periods[0];
        // Index n is the first with a close n indexes back; earlier entries stay 0 and the range
        // skips them. With period 12, a close of 110 at index 12 against 100 at index 0 gives 10.
        starts[0] = n;
        for (int i = n; i < dataCount; i++) {
            double before = data.getClose(i - n);
            values[0][i] = before == 0 ? 0 : (data.getClose(i) - before) * 100 / before;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
