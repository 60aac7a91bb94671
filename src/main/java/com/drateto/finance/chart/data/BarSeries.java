/*
 * Keeps a growing table of string rows keyed by strictly rising times. appendRow and appendPoint
 * grow the arrays through ensureCapacity and store the time. They extend the one shared span and
 * add a Marker when the calendar field chosen by the inherited frequencyKind changes from the
 * previous row. setRow later overwrites the values of a stored row whose time matches.
 */
package com.drateto.finance.chart.data;

import com.drateto.finance.chart.ChartData;

import java.util.ArrayList;
import java.util.Calendar;

public class BarSeries extends ChartData{
	
	private long[] times;
	/**
	 * Each row holds columns cells, and column i takes value[i + 1] of the input array.
	 */
	private String[][] values;
	private int columns;
	
	private Span span = new Span();
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	/**
	 * Number of stored rows; slots at count and beyond are spare capacity.
	 */
	private int count = 0;
	private String name;
	public BarSeries(Frequency frequency,String name,int columns) {
		super(frequency);
		this.name = name;
		this.columns = columns;
		this.times = new long[10];
		this.values = new String[10][columns];
	}
	
	/**
	 * columns need +1,ex TSE -> value[0] -> TSE value
	 * @param time
	 * @param value
	 */
	public void appendRow(long time, String[] value) {
		ensureCapacity(count + 1);
		if (count == 0)
			span.startTime = time;

		// A time not above span.endTime (0 before the first row) stores nothing and leaves count
		// unchanged.
		if (span.endTime < time) {
			span.endTime = time;
			span.endIndex = count;
			times[count] = time;
			for (int i = 0; i < columns; i++) {
				// With a null array, the new row's cells stay null.
				if(value == null)
					continue;
				
				// Offset by one, because value[0] is skipped, so value needs at least columns + 1
				// entries.
				values[count][i] = value[i + 1];
			}

			if (count > 0) {

				int preValue = -1;
				int currentValue = -1;
				Calendar preCal = Calendar.getInstance();
				Calendar currentCal = Calendar.getInstance();
				preCal.setTimeInMillis(times[count - 1]);
				currentCal.setTimeInMillis(times[count]);

				// With case 1, rows at 23:00 on the 3rd and 00:30 on the 4th differ in
				// DAY_OF_MONTH, so a Marker is added at the new index; other kinds leave both at
				// -1 and add none.
				switch (frequencyKind) {
				case 0:
					preValue = preCal.get(Calendar.HOUR);
					currentValue = currentCal.get(Calendar.HOUR);
					break;
				case 1:
					preValue = preCal.get(Calendar.DAY_OF_MONTH);
					currentValue = currentCal.get(Calendar.DAY_OF_MONTH);
					break;
				case 2:
					preValue = preCal.get(Calendar.MONTH);
					currentValue = currentCal.get(Calendar.MONTH);
					break;
				case 3:
					preValue = preCal.get(Calendar.YEAR);
					currentValue = currentCal.get(Calendar.YEAR);
					break;
				default:
					break;

				}
				if (preValue != currentValue) {
					markers.add(new Marker(count, time));
				}
			}
			count++;
		} else {
			assert (false);
		}
	}
	
	/**
	 * Works like appendRow but stores only the time; the row's cells stay as they were.
	 */
	public void appendPoint(long time) {
		ensureCapacity(count + 1);
		if (count == 0)
			span.startTime = time;

		if (span.endTime < time) {
			span.endTime = time;
			span.endIndex = count;
			times[count] = time;

			if (count > 0) {

				int preValue = -1;
				int currentValue = -1;
				Calendar preCal = Calendar.getInstance();
				Calendar currentCal = Calendar.getInstance();
				preCal.setTimeInMillis(times[count - 1]);
				currentCal.setTimeInMillis(times[count]);

				switch (frequencyKind) {
				case 0:
					preValue = preCal.get(Calendar.HOUR);
					currentValue = currentCal.get(Calendar.HOUR);
					break;
				case 1:
					preValue = preCal.get(Calendar.DAY_OF_MONTH);
					currentValue = currentCal.get(Calendar.DAY_OF_MONTH);
					break;
				case 2:
					preValue = preCal.get(Calendar.MONTH);
					currentValue = currentCal.get(Calendar.MONTH);
					break;
				case 3:
					preValue = preCal.get(Calendar.YEAR);
					currentValue = currentCal.get(Calendar.YEAR);
					break;
				default:
					break;

				}
				if (preValue != currentValue) {
					markers.add(new Marker(count, time));
				}
			}
			count++;
		} else {
			assert (false);
		}
	}
	
	/**
	 * columns need +1,ex TSE -> value[0] -> TSE value
	 * @param position
	 * @param time
	 * @param value
	 */
	public void setRow(int position,long time,String... value){
		// Only a stored row whose time equals time changes; otherwise the call returns without
		// writing anything.
		if (!(position < count && times[position] == time)) {
			assert (false);
			return;
		}
		
		for (int i = 0; i < columns; i++) {
			values[position][i] = value[i + 1];
		}
	}
	
	
	private void ensureCapacity(int size) {
		if (times.length < size) {
			// With length 10 and size 11 this gives max(21, 11) = 21; the first count rows are
			// copied and each later slot gets a fresh empty row.
			int newSize = Math.max(times.length * 2 + 1, size);
			long[] newTimes = new long[newSize];
			System.arraycopy(times, 0, newTimes, 0, count);
			times = newTimes;

			String[][] newValues = new String[newSize][];
			System.arraycopy(values, 0, newValues, 0, count);
			for (int i = count; i < newSize; i++)
				newValues[i] = new String[columns];
			values = newValues;
		}
	}

	@Override
	public int nearestIndex(int index){
		return index;
	}
	
	/**
	 * Every index maps to the one span covering all rows.
	 */
	@Override
	public Span getSpan(int index){
		return span;
	}

	@Override
	public int getSpanCount() {
		return 1;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public long getTime(int index) {
		// index is not checked against count, and slots past count within capacity hold 0.
		return times[index];
	}

	@Override
	public ArrayList<Marker> getMarkers() {
		return markers;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getDataCount() {
		return count;
	}
	
	public String getValue(int row,int columnIndex){
		return values[row][columnIndex];
	}
}
