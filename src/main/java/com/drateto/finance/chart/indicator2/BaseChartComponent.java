package com.drateto.finance.chart.indicator2;

import android.content.Context;

import com.drateto.finance.chart.ChartComponent;

public abstract class BaseChartComponent implements ChartComponent {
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
	 * Ignored by default; components that use grid lines override it.
	 */
	public void setGap(int i) {}

}
