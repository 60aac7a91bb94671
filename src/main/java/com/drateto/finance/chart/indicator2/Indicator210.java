/*
 * Computes two PSY lines, one per period, by counting at each index how many of the last n closes
 * rose from the one before. The count is recomputed for every window rather than carried forward
 * from the previous index.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Psychological line: the percentage of indexes among the last n whose close is above the
 * previous close.
 */
public class Indicator210 extends CandleLineIndicator {
    public static String NAME = "PSY";

    /**
     * Default periods 12, 24.
     */
    public static class PsyParams extends PeriodParams {
        public PsyParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), 12, 12),
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"), 24, 24)});
        }
    }

    public Indicator210() {
        lineCount = 2;
        setParams(new PsyParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new PsyParams();
    }

    @Override
    protected void applyParams() {
        int[] p = ((PsyParams) params).periods;
        labelFormats = new String[]{"PSY" + p[0] + ":%s", "PSY" + p[1] + ":%s"};
    }

    @Override
    protected void compute() {
        int[] p = ((PsyParams) params).periods;
        for (int t = 0; t < lineCount; t++) {
            // Each step compares with the previous close, so the window ending at i needs index i
            // - n; the line therefore starts at n.
            starts[t] = p[t];
            for (int i = p[t]; i < dataCount; i++) {
                int ups = 0;
                for (int j = i - p[t] + 1; j <= i; j++) {
                    // An unchanged close is not counted as a rise.
                    if (data.getClose(j) > data.getClose(j - 1)) {
                        ups++;
                    }
                }
                // Using 100.0 keeps the division in floating point; 3 rises in 12 gives 25.
                values[t][i] = ups * 100.0 / p[t];
            }
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
