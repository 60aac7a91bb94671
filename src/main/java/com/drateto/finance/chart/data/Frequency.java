package com.drateto.finance.chart.data;

/**
 * Duration of one data point. kind is the calendar unit the series mark on the time axis: 0
 * hour, 1 day, 2 month, 3 year.
 */
public enum Frequency {
	Minute(0),
	FiveMinutes(0),
	FifteenMinutes(1),
	ThirtyMinutes(1),
	Hour(1),
	Day(2),
	Week(2),
	Month(3);

	public final int kind;

	Frequency(int kind) {
		this.kind = kind;
	}
}
