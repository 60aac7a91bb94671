package com.drateto.finance.chart.indicator;

/**
 * Futures volume of foreign investors, dealers, investment trusts and their total, shown as
 * OptionVolumeIndicator shows the options' four columns.
 */
public class Indicator326 extends OptionVolumeIndicator {
    public static String NAME = "期貨-交易量";

    @Override
    public String getTitle() {
        return NAME;
    }
}
