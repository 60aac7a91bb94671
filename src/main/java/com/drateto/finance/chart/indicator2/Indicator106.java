/*
 * Computes DMA as the gap between a short and a long simple average of closes, then AMA as the
 * moving average of that gap over the third period. The params supply all three periods. compute
 * fills values[0] from the first index where both averages exist, then hands that start to
 * movingAverage, and AMA starts at the index it returns.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * DMA: the short moving average of closes minus the long one, and AMA, the moving average of DMA
 * over the third period.
 */
public class Indicator106 extends CandleLineIndicator {
    public static String NAME = "DMA";

    /**
     * Default periods 10, 50, 10.
     */
    public static class DmaParams extends PeriodParams {
        public DmaParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), 10, 10),
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"), 50, 50),
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_3"), 10, 10)});
        }
    }

    public Indicator106() {
        lineCount = 2;
        setParams(new DmaParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new DmaParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"DMA:%s", "AMA:%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((DmaParams) params).periods;
        double[] c = closes();
        // The longer of the first two periods sets the first index where both averages are
        // defined: with 10 and 50, DMA starts at 49.
        starts[0] = Math.max(p[0], p[1]) - 1;
        for (int i = starts[0]; i < dataCount; i++) {
            values[0][i] = mean(c, i, p[0]) - mean(c, i, p[1]);
        }
        // AMA reads DMA only from starts[0] onward, so the unfilled leading slots of values[0]
        // never enter its average.
        starts[1] = movingAverage(values[0], starts[0], p[2], values[1]);
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
