package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Commodity channel index, the indicator of code 215: with the typical price (high + low + close)
 * / 3, CCI = (typical price - its moving average) / (0.015 * mean absolute deviation) over n, 0
 * when the deviation is 0. It also holds scrollOffset, the sub-chart offset the parameter popup
 * confirmed last.
 */
public class ChartGlobals extends CandleLineIndicator {
    public static String NAME = "CCI";

    public static int scrollOffset = 0;

    /**
     * Default period 14.
     */
    public static class CciParams extends PeriodParams {
        public CciParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 14, 14)});
        }
    }

    public ChartGlobals() {
        lineCount = 1;
        setParams(new CciParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new CciParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"CCI" + ((CciParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((CciParams) params).periods[0];
        double[] tp = new double[dataCount];
        for (int i = 0; i < dataCount; i++) {
            tp[i] = (data.getHigh(i) + data.getLow(i) + data.getClose(i)) / 3;
        }
        starts[0] = n - 1;
        for (int i = n - 1; i < dataCount; i++) {
            double ma = mean(tp, i, n);
            double deviation = 0;
            for (int j = i - n + 1; j <= i; j++) {
                deviation += Math.abs(tp[j] - ma);
            }
            deviation /= n;
            values[0][i] = deviation == 0 ? 0 : (tp[i] - ma) / (0.015 * deviation);
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
