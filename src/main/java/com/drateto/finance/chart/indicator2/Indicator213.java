package com.drateto.finance.chart.indicator2;

/**
 * On-balance volume: from 0 at the first index, the volume is added on an up close and
 * subtracted on a down close.
 */
public class Indicator213 extends CandleLineIndicator {
    public static String NAME = "OBV";

    public Indicator213() {
        lineCount = 1;
        valueFormat = new java.text.DecimalFormat("0");
        labelFormats = new String[]{"OBV:%s"};
    }

    @Override
    protected void compute() {
        for (int i = 1; i < dataCount; i++) {
            double change = data.getClose(i) - data.getClose(i - 1);
            values[0][i] = values[0][i - 1] + (change > 0 ? data.getVolume(i) : change < 0 ? -data.getVolume(i) : 0);
        }
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
