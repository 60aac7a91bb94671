package com.drateto.finance.chart.data;

import com.drateto.finance.chart.ChartData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * append stock time series data
 * 
 * @see Sample
 * @see Span
 *
 */
public class IntradaySeries  extends ChartData {

	public String market;
	public String code;
	public String exchange;
	public int decimals = 4;
	public String label = "";
	public boolean locked = false;
	public boolean adjusted = false;
	/**
	 * Must stay sorted by index for the binary searches, and addSample only appends, so indexes
	 * must arrive in increasing order.
	 */
	public ArrayList<Sample> samples = new ArrayList<Sample>();

	private ArrayList<Span> sessions = new ArrayList<Span>();

	public double firstPrice = Double.NaN;
	/**
	 * While maxPrice or minPrice is NaN, addSample takes the next value as its starting number.
	 */
	public double maxPrice = Double.NaN;
	public long maxVolume = 0;

	public int precision = 2;  
	public double highLimit = Double.NaN;
	public double minPrice = Double.NaN;
	public String unit = "";
	public String suffix = "";

	public int type = 0;

	private ArrayList<Marker> markers = new ArrayList<Marker>();

	public long baseTime = 0;

	public boolean visible = true;
	public double scale = 0.0;

	/**
	 * Constructor
	 *
	 * @param code StockCode
	 * @param market Market
	 * @param exchange 
	 */
	public IntradaySeries(String code,String market,String exchange){
		super(Frequency.Minute);
		this.code = code;
		this.market = market;
		this.exchange = exchange;
	}

	/**
	 * add Session
	 * 
	 * @param startIndex startIndex
	 * @param endIndex endIndex
	 * @param startTime startTime
	 * @param endTime endTime
	 */
	public void addSession(int startIndex, int endIndex, long startTime, long endTime) {
		int lastMarker = -1;

		Span session = new Span(startIndex, endIndex, startTime, endTime);
		sessions.add(session);

		Calendar cal = Calendar.getInstance();
		long time = 0;
		// Times come from getTime, counted from the first session's start. The first index of each
		// session always gets a marker because lastMarker starts at -1, unless the kind is
		// unknown.
		for (int i = session.startIndex; i <= session.endIndex; ++i) {
			int curMarker = -1;
			time  = getTime(i);
			cal.setTimeInMillis(getTime(i));
			switch (frequencyKind) {
			case 0:
				curMarker = cal.get(Calendar.HOUR);
				break;
			case 1:
				curMarker = cal.get(Calendar.DAY_OF_MONTH);
				break;
			case 2:
				curMarker = cal.get(Calendar.MONTH);
				break;
			case 3:
				curMarker = cal.get(Calendar.YEAR);
				break;
			default:
				break;
			}
			if (lastMarker != curMarker) {
				markers.add(new Marker(i, time));
				lastMarker = curMarker;
			}
		}
	}

	/**
	 * find the sample index nearest to the given index
	 * @param index
	 * @return index
	 */
	@Override
	public int nearestIndex(int index) {
		// Returns the nearest sample's index, not its position; -1 when there are no samples.
		// Example: indexes 0, 5, 10 and query 7 give 5; a tie goes to the higher index.
		if (samples.size() == 0)
			return -1;

		int low = 0, high = samples.size() - 1;
		int mid;
		int midIndex;
		while (high - low > 1) {
			mid = (low + high) / 2;
			midIndex = samples.get(mid).index;
			if (midIndex > index) {
				high = mid;
			} else if (midIndex < index) {
				low = mid;
			} else {
				return midIndex;
			}
		}

		if (Math.abs(samples.get(low).index - index) < Math.abs(samples.get(high).index
				- index))
			return samples.get(low).index;
		else
			return samples.get(high).index;
	}

	/**
	 * find sample
	 * @param index
	 * @return sample
	 */
	public Sample findSample(int index) {

		if (samples == null || samples.size() <= 0)
			return null;

		int low = 0, high = samples.size() - 1;
		int mid;
		Sample midSample;

		// binary search
		while (low < high) {
			mid = (low + high) / 2;
			midSample = samples.get(mid);
			if (midSample.index > index) {
				high = mid - 1;
			} else if (midSample.index < index) {
				low = mid + 1;
			} else {
				return midSample;
			}
		}

		Sample candidate = samples.get(low);
		Sample neighbour;
		// The search may stop next to the target, so the one neighbour on the target's side is
		// compared too; on a tie, that neighbour wins.
		if (candidate.index > index) {
			if (low == 0)
				return candidate;

			neighbour = samples.get(low - 1);
		} else if (candidate.index < index) {
			if (low == samples.size() - 1)
				return candidate;

			neighbour = samples.get(low + 1);
		} else {
			return candidate;
		}

		// find nearest one
		if (Math.abs(candidate.index - index) < Math.abs(neighbour.index - index))
			return candidate;
		else
			return neighbour;
	}

	/**
	 * get lastSample
	 * 
	 * @return last sample
	 */
	public Sample lastSample() {
		// Null when there are no samples.
		return (samples.size() == 0) ? null : samples.get(samples.size() - 1);
	}

	/**
	 * get session
	 * @param index
	 * @return session
	 */
	@Override
	public Span getSpan(int index) {
		// Null when there are no sessions; an out-of-range index still throws.
		return (sessions.size() > 0) ? sessions.get(index) : null;
	}

	/**
	 * get SessionCount
	 * @return sessionCount
	 */
	@Override
	public int getSpanCount() {
		return sessions.size();
	}

	/**
	 * get type
	 * @return type
	 */
	@Override
	public int getType() {
		return type;
	}

	/**
	 * get time of the index, one minute per index from the first session start
	 * @param index
	 * @return time
	 */
	@Override
	public long getTime(int index) {
		if (sessions == null || sessions.size() == 0)
			return 0;

		// Example: index 90 is 5,400,000 ms after the start. The product is int, so indexes above
		// 35791 overflow.
		return sessions.get(0).startTime + index * 60 * 1000;
	}

	/**
	 * get Marker
	 * @return marker
	 */
	@Override
	public ArrayList<Marker> getMarkers() {
		return markers;
	}

	/**
	 * get count
	 * @return count
	 */
	@Override
	public int getCount() {
		if (sessions == null || sessions.size() == 0)
			return 0;
		// Counts from the first session's start to the last session's end, gaps included. Example:
		// sessions 0–134 and 180–299 give 300, while getDataCount gives 255.
		return sessions.get(sessions.size() - 1).endIndex
				- sessions.get(0).startIndex + 1;
	}

	/**
	 * add Sample
	 * @param index
	 * @param time
	 * @param value
	 * @param volume
	 */
	public void addSample(int index, long time, double value, long volume) {
		if (Double.isNaN(maxPrice) || maxPrice < value)
			maxPrice = value;

		if (Double.isNaN(minPrice) || minPrice > value)
			minPrice = value;

		if (maxVolume < volume)
			maxVolume = volume;

		Sample existingSample = findSample(index);
		// Only an exact index match is replaced in place; a nearest-neighbour result is appended
		// as a new sample instead.
		if (existingSample != null && existingSample.index == index) {
			existingSample.time = time;
			existingSample.value = value;
			existingSample.volume = volume;
		} else {
			samples.add(new Sample(index, time, value, volume));
		}
	}

	/**
	 * get total length of all sessions
	 * @return count
	 */
	@Override
	public int getDataCount() {
		if (sessions == null || sessions.size() == 0)
			return 0;

		int count = 0;
		for (Span session : sessions) {
			count += session.length();
		}
		return count;
	}
}
