/*
 * Keeps the text size and Android context handed to a chart component through setters, for
 * subclasses to read.
 */
package com.drateto.finance.chart.indicator2;

import android.content.Context;

import com.drateto.finance.chart.ChartComponent;

public abstract class BaseChartComponent implements ChartComponent, IndicatorInterface {
	protected int textSize;
	protected Context context;

	@Override
	public void setTextSize(int size) {
		textSize = size;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Ignores the count by default.
	 */
	@Override
	public void setScaleLines(int i) {}

}
