/*
 * One data point located by its index, holding the time, value and volume there.
 */
package com.drateto.finance.chart.data;

public class Sample {
	
	public int index;
	public long time;
	public double value;
	public long volume;
	
	public Sample(int index, long time, double value, long volume) {
		this.index = index;
		this.time = time;
		this.value = value;
		this.volume = volume;
	}
}
