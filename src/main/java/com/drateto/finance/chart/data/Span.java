/*
 * An index range with start and end times, where both index bounds count as inside.
 */
package com.drateto.finance.chart.data;

public class Span {
	
	public int startIndex = 0;
	public int endIndex = 0;
	public long startTime = 0;
	public long endTime = 0;
	
	public Span(int startIndex, int endIndex, long startTime, long endTime) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public Span() {
	}

	public boolean contains(int i) {
		return startIndex <= i && i <= endIndex;
	}

	/**
	 * The count is inclusive, so startIndex 3 and endIndex 5 give 3.
	 */
	public int length() {
		return endIndex - startIndex + 1;
	}
}
