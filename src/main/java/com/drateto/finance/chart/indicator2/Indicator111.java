/*
 * Plots how far each close sits from the simple average of the n closes ending at that index. The
 * single line starts at n - 1, the first index with a full window, and its label carries the
 * period.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Oscillator: close minus its moving average over n.
 */
public class Indicator111 extends CandleLineIndicator {
    public static String NAME = "OSC";

    /**
     * Default periods 10.
     */
    public static class OscParams extends PeriodParams {
        public OscParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 10, 10)});
        }
    }

    public Indicator111() {
        lineCount = 1;
        setParams(new OscParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new OscParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"OSC" + ((OscParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((OscParams) params).periods[0];
        double[] c = closes();
        starts[0] = n - 1;
        for (int i = n - 1; i < dataCount; i++) {
            // Positive when the close is above its average: closes 1, 2, 3 with n = 3 give 3 - 2 =
            // 1.
            values[0][i] = c[i] - mean(c, i, n);
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
