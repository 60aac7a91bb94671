/*
 * Computes VR over one period by splitting each window's volume into up, down and flat parts by
 * the change in close. It rescans the last n indexes at every index from n on.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * Volume ratio: (volume of up closes + half the volume of flat closes) * 100 over (volume of
 * down closes + half the flat volume) among the last n indexes, 0 when that divisor is 0.
 */
public class Indicator211 extends CandleLineIndicator {
    public static String NAME = "VR";

    /**
     * Default periods 26.
     */
    public static class VrParams extends PeriodParams {
        public VrParams() {
            super(new ParamOption[]{
                    new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 26, 26)});
        }
    }

    public Indicator211() {
        lineCount = 1;
        setParams(new VrParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new VrParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"VR" + ((VrParams) params).periods[0] + ":%s"};
    }

    @Override
    protected void compute() {
        int n = ((VrParams) params).periods[0];
        // Each change needs the previous close, so the first full window of n changes ends at
        // index n.
        starts[0] = n;
        for (int i = n; i < dataCount; i++) {
            double up = 0, down = 0, flat = 0;
            for (int j = i - n + 1; j <= i; j++) {
                double change = data.getClose(j) - data.getClose(j - 1);
                if (change > 0) {
                    up += data.getVolume(j);
                } else if (change < 0) {
                    down += data.getVolume(j);
                } else {
                    flat += data.getVolume(j);
                }
            }
            // Flat volume is split evenly between both sides: up 300, down 100 and flat 200 give
            // (300 + 100) * 100 / (100 + 100) = 200.
            values[0][i] = down + flat / 2 == 0 ? 0 : (up + flat / 2) * 100 / (down + flat / 2);
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
