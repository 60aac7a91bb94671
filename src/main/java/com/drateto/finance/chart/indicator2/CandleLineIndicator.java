package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

/**
 * A sub-chart indicator computed from candle data into lineCount lines, values[line][index].
 * Line i has no value before starts[i]; those entries stay 0 and are neither drawn nor counted
 * in the range. Any other kind of data clears the values.
 */
public abstract class CandleLineIndicator extends ChartIndicator {

	protected CandleSeries data;
	/**
	 * An overlay draws on the price chart: it widens the range the price layer set instead of
	 * setting its own, and leaves grid and cursor to that layer.
	 */
	protected boolean overlay = false;
	protected double[][] values;
	protected int[] starts;
	protected IndicatorParams params;

	/**
	 * Fills values and starts from data, which holds dataCount candles.
	 */
	protected abstract void compute();

	/**
	 * Called after new parameters are set and before the values are recomputed, so lineCount and
	 * labelFormats can follow them.
	 */
	protected void applyParams() {
	}

	protected void recalc() {
		dataCount = data == null ? 0 : data.getCount();
		if (dataCount > 0) {
			values = new double[lineCount][dataCount];
			starts = new int[lineCount];
			compute();
		} else {
			values = null;
			starts = null;
		}
	}

	@Override
	public IndicatorParams getParams() {
		return params;
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		applyParams();
		recalc();
	}

	@Override
	public void setData(ChartData chartData) {
		data = chartData instanceof CandleSeries ? (CandleSeries) chartData : null;
		series = data;
		recalc();
	}

	/**
	 * Every value may depend on the changed candle, so all are recomputed.
	 */
	@Override
	public void updateData(ChartData chartData, int index) {
		setData(chartData);
	}

	@Override
	public int getValueCount() {
		return lineCount;
	}

	@Override
	public String getValueLabel(int i, Selection selection) {
		return formatLineValue(i, selection, values);
	}

	@Override
	public int compareToPrevious(int i, Selection selection) {
		return compareLineToPrevious(i, selection, values);
	}

	@Override
	public void computeRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range) {
		if (!overlay) {
			computeLineRange(area, valueArea, selection, range, values, starts);
		} else if (values != null && selection.step > 0) {
			for (int i = 0; i < lineCount; i++) {
				int from = Math.max(Math.max(0, selection.from), starts[i]);
				int to = Math.min(dataCount - 1, selection.from + area.width / selection.step + 1);
				for (int n = from; n <= to; n++) {
					range.x = Math.max(range.x, values[i][n]);
					range.y = Math.min(range.y, values[i][n]);
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		if (!overlay) {
			ChartPainter.drawGrid(canvas, area, gridLines);
		}
		if (values == null) {
			return;
		}
		drawLines(canvas, area, selection, range);
		if (!overlay) {
			ChartPainter.drawCursor(canvas, area, selection);
		}
	}

	protected void drawLines(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		for (int i = 0; i < lineCount; i++) {
			ChartPainter.drawPolyline(canvas, ChartPainter.colorAt(getColorIndex(i)), area.width, area.height,
					selection, range, values[i], starts[i]);
		}
	}

	/**
	 * The price layer draws the value scale of an overlay.
	 */
	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		if (!overlay) {
			super.drawValueScale(canvas, area, selection, range);
		}
	}

	// ---- building blocks for compute ----

	/**
	 * Fills lines 0 and 1 with K and D: RSV = (close - lowest low) * 100 / (highest high - lowest
	 * low) over n, 0 when the range is flat; K smooths RSV and D smooths K, each as
	 * (old * (t - 1) + new) / t starting from 50. Both lines start at index n - 1.
	 */
	protected void computeKd(int n, int kt, int dt) {
		double k = 50;
		double d = 50;
		for (int i = n - 1; i < dataCount; i++) {
			double h = highest(i, n);
			double l = lowest(i, n);
			double rsv = h > l ? (data.getClose(i) - l) * 100 / (h - l) : 0;
			k = (k * (kt - 1) + rsv) / kt;
			d = (d * (dt - 1) + k) / dt;
			values[0][i] = k;
			values[1][i] = d;
		}
		starts[0] = n - 1;
		starts[1] = n - 1;
	}

	/**
	 * Mean of src over the n indexes ending at end.
	 */
	protected static double mean(double[] src, int end, int n) {
		double sum = 0;
		for (int j = end - n + 1; j <= end; j++) {
			sum += src[j];
		}
		return sum / n;
	}

	/**
	 * Moving average of src over n into dst from index from + n - 1 on, the first index with n
	 * values of src that start at from. Returns that first index.
	 */
	protected static int movingAverage(double[] src, int from, int n, double[] dst) {
		int first = from + n - 1;
		for (int i = first; i < src.length; i++) {
			dst[i] = mean(src, i, n);
		}
		return first;
	}

	/**
	 * Exponential average of src with factor 2 / (n + 1), seeded at from + n - 1 with the mean of
	 * the n values of src that start at from. Returns the seed index.
	 */
	protected static int exponentialAverage(double[] src, int from, int n, double[] dst) {
		int first = from + n - 1;
		if (first < src.length) {
			dst[first] = mean(src, first, n);
			for (int i = first + 1; i < src.length; i++) {
				dst[i] = dst[i - 1] + (src[i] - dst[i - 1]) * 2 / (n + 1);
			}
		}
		return first;
	}

	protected double[] closes() {
		double[] c = new double[dataCount];
		for (int i = 0; i < dataCount; i++) {
			c[i] = data.getClose(i);
		}
		return c;
	}

	protected double highest(int end, int n) {
		double h = data.getHigh(end);
		for (int j = end - n + 1; j < end; j++) {
			h = Math.max(h, data.getHigh(j));
		}
		return h;
	}

	protected double lowest(int end, int n) {
		double l = data.getLow(end);
		for (int j = end - n + 1; j < end; j++) {
			l = Math.min(l, data.getLow(j));
		}
		return l;
	}
}
