package com.drateto.finance.chart.indicator;

/**
 * Futures open interest of foreign investors, dealers, investment trusts and their total, shown
 * as OptionOpenInterestIndicator shows the options' four columns.
 */
public class Indicator325 extends OptionOpenInterestIndicator {
    public static String NAME = "期貨-未平倉";

    @Override
    public String getTitle() {
        return NAME;
    }
}
