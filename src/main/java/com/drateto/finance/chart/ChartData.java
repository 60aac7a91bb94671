package com.drateto.finance.chart;

import com.drateto.finance.chart.data.Frequency;
import com.drateto.finance.chart.data.Marker;
import com.drateto.finance.chart.data.Span;

import java.util.ArrayList;

/**
 * Time-indexed data a ChartView shows. Indexes run from 0 to getCount() - 1 and fall into one or
 * more spans; markers name the indexes where the calendar unit of the frequency changes.
 */
public abstract class ChartData {

	/**
	 * Calendar unit the markers follow: 0 hour, 1 day, 2 month, 3 year. ChartView also picks its
	 * unit label and date format by it.
	 */
	protected int frequencyKind;

	/**
	 * Pixels left between two spans, or -1 when spans follow each other with no gap.
	 */
	protected int spanGap = -1;

	public ChartData(Frequency frequency) {
		frequencyKind = frequency.kind;
	}

	/**
	 * The index that holds data and lies nearest to index.
	 */
	public abstract int nearestIndex(int index);

	public abstract Span getSpan(int index);

	public abstract int getSpanCount();

	public abstract int getType();

	public abstract long getTime(int index);

	public abstract ArrayList<Marker> getMarkers();

	/**
	 * Number of index slots from the first span's start to the last span's end.
	 */
	public abstract int getCount();

	/**
	 * Number of index slots that hold data, gaps between spans left out.
	 */
	public abstract int getDataCount();

	public int getSpanGap() {
		return spanGap;
	}

	public int getTimeUnit() {
		return frequencyKind;
	}

	/**
	 * Every series here can be charted; a series that cannot makes ChartView show a notice
	 * instead.
	 */
	public boolean isSupported() {
		return true;
	}
}
