package com.drateto.finance.chart.indicator2;

/**
 * Bull and bear index over the price chart: the mean of the moving averages of closes over the
 * four periods, from the index where the longest has its first value.
 */
public class Indicator103 extends CandleLineIndicator {
    public static String NAME = "BBI";

    public Indicator103() {
        overlay = true;
        lineCount = 1;
        labelFormats = new String[]{"BBI:%s"};
        setParams(new MultiPeriodParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new MultiPeriodParams();
    }

    @Override
    protected void compute() {
        int[] p = ((PeriodParams) params).periods;
        double[] c = closes();
        int first = 0;
        for (int n : p) {
            first = Math.max(first, n - 1);
        }
        starts[0] = first;
        for (int i = first; i < dataCount; i++) {
            double sum = 0;
            for (int n : p) {
                sum += mean(c, i, n);
            }
            values[0][i] = sum / p.length;
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
