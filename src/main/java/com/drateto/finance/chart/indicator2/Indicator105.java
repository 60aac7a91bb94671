package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Average true range: the true range is max(high, previous close) - min(low, previous close),
 * high - low on the first index; its first average at n - 1 is the mean of the first n, later
 * ones move as (old * (n - 1) + new) / n.
 */
public class Indicator105 extends CandleLineIndicator {
    public static String NAME = "ATR";

    /**
     * Default periods 14.
     */
    public static class AtrParams extends PeriodParams {
        public AtrParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 14, 14)});
        }
    }

    public Indicator105() {
        lineCount = 1;
        setParams(new AtrParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new AtrParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"ATR" + ((AtrParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((AtrParams) params).periods[0];
        double[] tr = new double[dataCount];
        for (int i = 0; i < dataCount; i++) {
            double high = data.getHigh(i), low = data.getLow(i);
            if (i > 0) {
                high = Math.max(high, data.getClose(i - 1));
                low = Math.min(low, data.getClose(i - 1));
            }
            tr[i] = high - low;
        }
        starts[0] = n - 1;
        if (n - 1 < dataCount) {
            values[0][n - 1] = mean(tr, n - 1, n);
            for (int i = n; i < dataCount; i++) {
                values[0][i] = (values[0][i - 1] * (n - 1) + tr[i]) / n;
            }
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
