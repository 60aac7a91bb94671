package com.drateto.finance.chart.indicator2;

/**
 * A chart layer that draws horizontal scale lines; ChartView hands it the view's line count.
 */
public interface IndicatorInterface {
	public void setScaleLines(int count);
}
