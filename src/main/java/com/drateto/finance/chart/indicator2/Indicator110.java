/*
 * Computes WVAD as a rolling sum of each candle's body-to-range ratio weighted by volume. A
 * per-index flow array is filled first, then summed over the last n indexes from n - 1 on. The
 * constructor sets a format with no decimals, so values show as whole numbers.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Williams variable accumulation/distribution: the sum over the last n indexes of
 * (close - open) / (high - low) * volume, a flat index adding 0.
 */
public class Indicator110 extends CandleLineIndicator {
    public static String NAME = "WVAD";

    /**
     * Default periods 24.
     */
    public static class WvadParams extends PeriodParams {
        public WvadParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 24, 24)});
        }
    }

    public Indicator110() {
        lineCount = 1;
        valueFormat = new java.text.DecimalFormat("0");
        setParams(new WvadParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new WvadParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"WVAD:%s"};
    }

    @Override
    protected void compute() {
        int n = ((WvadParams) params).periods[0];
        double[] flow = new double[dataCount];
        for (int i = 0; i < dataCount; i++) {
            double span = data.getHigh(i) - data.getLow(i);
            // Close 11, open 10, high 12, low 9 and volume 300 give 1 / 3 * 300 = 100.
            flow[i] = span == 0 ? 0 : (data.getClose(i) - data.getOpen(i)) / span * data.getVolume(i);
        }
        starts[0] = n - 1;
        for (int i = n - 1; i < dataCount; i++) {
            // Mean times n turns the window average back into its sum; for n = 24 this sums
            // indexes i - 23 through i.
            values[0][i] = mean(flow, i, n) * n;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
