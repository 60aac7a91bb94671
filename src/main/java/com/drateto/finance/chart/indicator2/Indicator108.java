package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Money flow index: the typical price (high + low + close) / 3 times volume is money flow, positive
 * when the typical price rose and negative when it fell. MFI = 100 - 100 / (1 + positive /
 * negative) over the last n indexes: 100 with no negative flow, 50 with no flow at all.
 */
public class Indicator108 extends CandleLineIndicator {
    public static String NAME = "MFI";

    /**
     * Default periods 14.
     */
    public static class MfiParams extends PeriodParams {
        public MfiParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 14, 14)});
        }
    }

    public Indicator108() {
        lineCount = 1;
        setParams(new MfiParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new MfiParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"MFI" + ((MfiParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((MfiParams) params).periods[0];
        double[] tp = new double[dataCount];
        for (int i = 0; i < dataCount; i++) {
            tp[i] = (data.getHigh(i) + data.getLow(i) + data.getClose(i)) / 3;
        }
        starts[0] = n;
        for (int i = n; i < dataCount; i++) {
            double positive = 0, negative = 0;
            for (int j = i - n + 1; j <= i; j++) {
                if (tp[j] > tp[j - 1]) {
                    positive += tp[j] * data.getVolume(j);
                } else if (tp[j] < tp[j - 1]) {
                    negative += tp[j] * data.getVolume(j);
                }
            }
            if (negative == 0) {
                values[0][i] = positive == 0 ? 50 : 100;
            } else {
                values[0][i] = 100 - 100 / (1 + positive / negative);
            }
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
