package com.drateto.finance.chart.data;

/**
 * Index and time where a series' tracked calendar field changes.
 */
public class Marker {

	
	//marker index
	public int index;
	
	//marker time
	public long time;
	
	/**
	 * constructor
	 * 
	 * @param index
	 * @param time
	 */
	public Marker(int index, long time) {
		super();
		this.index = index;
		this.time = time;
	}

}
