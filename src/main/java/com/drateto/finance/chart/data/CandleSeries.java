package com.drateto.finance.chart.data;

import com.drateto.finance.chart.ChartData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * append candle data
 * 
 *
 */
public class CandleSeries extends ChartData {
	
	private long[] times;
	private double[] opens;
	private double[] highs;
	private double[] lows;
	private double[] closes;
	private long[] volumes;
	private Span span = new Span();
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	private int count = 0;
	private String label;
	/**
	 * Trailing zeros are dropped, so 1.50 prints as 1.5; the constructor caps fraction digits,
	 * while setDecimals switches to fixed digits.
	 */
	private DecimalFormat formatter = new DecimalFormat("#.##");
	private Boolean dirty = false;
	private SimpleDateFormat timeFormatter;

	private int decimals = 2;
	
	/**
	 * Constructor
	 * @param frequency
	 * @param label
	 * @param decimals
	 */
	public CandleSeries(Frequency frequency, String label, int decimals) {
		super(frequency);
		this.label = label;
		formatter.setMaximumFractionDigits(decimals);
		times = new long[10];
		opens = new double[10];
		highs = new double[10];
		lows = new double[10];
		closes = new double[10];
		volumes = new long[10];
		
		// Any other kind leaves timeFormatter null, so formatTime then throws NullPointerException
		// for every valid index.
		switch (frequencyKind) {
		case 0:
		case 1:
			timeFormatter = new SimpleDateFormat("HH:mm");
			break;
		case 2:
		case 3:
			timeFormatter = new SimpleDateFormat("MM/dd");
			break;
		default:
			assert(false);
			break;
		}
	}
	/**
	 * append candle to chartData
	 * 
	 * @param time
	 * @param open
	 * @param high
	 * @param low
	 * @param close
	 * @param volume
	 */
	public void appendCandle(long time, double open, double high, double low, double close, long volume) {
		// Growth happens when count + 1 reaches the capacity, keeping one slot spare. Example: at
		// count 9 with 10 slots, the arrays grow to 22.
		ensureCapacity(1);
		if (count == 0)
			span.startTime = time;

		// A repeat of the last time replaces that candle only if its volume has not dropped; count
		// and markers stay unchanged.
		if (span.endTime == time && volume >= volumes[count - 1]) {
			opens[count - 1] = open;
			highs[count - 1] = high;
			lows[count - 1] = low;
			closes[count - 1] = close;
			volumes[count - 1] = volume;
		}
		// An earlier time is ignored without any assertion.
		if (span.endTime < time) {
			span.endTime = time;
			span.endIndex = count;
			times[count] = time;
			opens[count] = open;
			highs[count] = high;
			lows[count] = low;
			closes[count] = close;
			volumes[count] = volume;
			
			if (count > 0) {
				int preValue = -1;
				int currentValue = -1;
				Calendar preCal = Calendar.getInstance();
				Calendar currentCal = Calendar.getInstance();
				preCal.setTimeInMillis(times[count -1]);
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
				// Compares one calendar field only, so kind 1 adds no marker between Jan 5 and Feb
				// 5. The first candle never gets a marker.
				if (preValue != currentValue)	//different time point
					markers.add(new Marker(count, time));
			}
			
			count++;
		}
	}
	
	private void ensureCapacity(int adder){
		if (count + adder >= times.length) {
			int newSize = Math.max((times.length + 1) * 2, count + adder);
			long[] newTimes = new long[newSize];
			System.arraycopy(times, 0, newTimes, 0, count);
			times = newTimes;

			double[] newOpens = new double[newSize];
			System.arraycopy(opens, 0, newOpens, 0, count);
			opens = newOpens;

			double[] newHighs = new double[newSize];
			System.arraycopy(highs, 0, newHighs, 0, count);
			highs = newHighs;

			double[] newLows = new double[newSize];
			System.arraycopy(lows, 0, newLows, 0, count);
			lows = newLows;

			double[] newCloses = new double[newSize];
			System.arraycopy(closes, 0, newCloses, 0, count);
			closes = newCloses;

			long[] newVolumes = new long[newSize];
			System.arraycopy(volumes, 0, newVolumes, 0, count);
			volumes = newVolumes;
		}
	}
	
	
	@Override
	public int nearestIndex(int offset) {
		return offset;
	}
	
	
	/**
	 * get candle high value
	 * 
	 * @param offset
	 * @return double
	 */
	public double getHigh(int offset) {
		// Out-of-range offsets return 0.0 from the getters and "--" from the formatters instead of
		// throwing.
		if (offset >= 0 && offset < count)
			return highs[offset];

		return 0.0;
	}
	
	/**
	 * get format value
	 * @param offset
	 * @return String
	 */
	public String formatHigh(int offset) {
		if (offset >= 0 && offset < count)
			return formatter.format(highs[offset]);

		return "--";
	}
	
	/**
	 * get low value
	 * 
	 * @param offset
	 * @return double
	 */
	public double getLow(int offset) {
		if (offset >= 0 && offset < count)
			return lows[offset];

		return 0.0;
	}
	/**
	 * get format value
	 * @param offset
	 * @return String
	 */
	public String formatLow(int offset) {
		if (offset >= 0 && offset < count)
			return formatter.format(lows[offset]);

		return "--";
	}
	
	/**
	 * get close value
	 * @param offset
	 * @return double close value
	 */
	public double getClose(int offset) {
		if (offset >= 0 && offset < count)
			return closes[offset];

		return 0.0;
	}
	
	/**
	 * get formatValue
	 * @param offset
	 * @return String formatValue
	 */
	public String formatClose(int offset) {
		if (offset >= 0 && offset < count)
			return formatter.format(closes[offset]);

		return "--";
	}
	
	/**
	 * get open value
	 * @param offset
	 * @return double
	 */
	public double getOpen(int offset) {
		if (offset >= 0 && offset < count)
			return opens[offset];

		return 0.0;
	}
	/**
	 * get formatValue
	 * @param offset
	 * @return String
	 */
	public String formatOpen(int offset) {
		if (offset >= 0 && offset < count)
			return formatter.format(opens[offset]);

		return "--";
	}
	
	/**
	 * get span
	 * @param offset
	 * @return Span
	 */
	@Override
	public Span getSpan(int offset) {
		// The offset is ignored; one span covers every candle.
		return span;
	}
	
	/**
	 * get span count
	 * @return int
	 */
	@Override
	public int getSpanCount() {
		return 1;
	}
	
	/**
	 * get type, always zero
	 * @return int
	 */
	@Override
	public int getType() {
		return 0;
	}
	
	/**
	 * get time value
	 * @param index
	 * @return long
	 */
	@Override
	public long getTime(int index) {
		if (index >= 0 && index < count)
			return times[index];

		return 0;
	}
	
	/**
	 * get time format value
	 * @param index
	 * @return String
	 */
	public String formatTime(int index) {
		if (index >= 0 && index < count)
			return timeFormatter.format(times[index]);

		return "";
	}
	
	/**
	 * get Marker
	 * @return ArrayList of Marker
	 */
	@Override
	public ArrayList<Marker> getMarkers() {
		return markers;
	}
	
	/**
	 * get spec time volume value
	 * @param index
	 * @return volume value
	 */
	public long getVolume(int index) {
		if (index >= 0 && index < count)
			return volumes[index];

		return 0;
	}
	
	/**
	 * get spec volume Value format
	 * @param index
	 * @return String
	 */
	public String formatVolume(int index) {
		if (index >= 0 && index < count) {
			// A zero volume renders as an empty string, the same as an out-of-range index.
			if (volumes[index] == 0)
				return "";

			return Long.toString(volumes[index]);
		}

		return "";
	}
	
	/**
	 * get data count
	 * @return count
	 */
	@Override
	public int getCount() {
		return count;
	}
	
	/**
	 * get data count
	 * @return count
	 */
	@Override
	public int getDataCount() {
		return count;
	}
	
	/**
	 * transform decimalFormatter
	 * @see DecimalFormat
	 * @param decimals
	 */
	public void setDecimals(int decimals) {
		// The value is stored even when outside 0–6, but the formatter then falls back to two
		// fixed digits. Example: 3 prints 1.5 as 1.500.
		this.decimals = decimals;

		if (this.decimals == 0)
			formatter = new DecimalFormat("0");
		else if (this.decimals == 1)
			formatter = new DecimalFormat("0.0");
		else if (this.decimals == 2)
			formatter = new DecimalFormat("0.00");
		else if (this.decimals == 3)
			formatter = new DecimalFormat("0.000");
		else if (this.decimals == 4)
			formatter = new DecimalFormat("0.0000");
		else if (this.decimals == 5)
			formatter = new DecimalFormat("0.00000");
		else if (this.decimals == 6)
			formatter = new DecimalFormat("0.000000");
		else
			formatter = new DecimalFormat("0.00");
	}
}
