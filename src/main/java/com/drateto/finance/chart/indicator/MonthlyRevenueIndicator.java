/*
 * Turns a one-column bar series into a single line plot that has its own value axis. setData (or
 * updateData, when it is given a bar series) parses every cell into the values matrix and records
 * the overall extremes. measureWidth sizes the axis from those extremes. computeRange fits the
 * vertical scale to the visible rows by writing into the coordinate, and draw and drawValueScale
 * then paint with that coordinate. If the newest row fails to parse, a flag is set and passed on
 * to the series painter.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.BarSeries;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorParams;

import java.text.DecimalFormat;

public class MonthlyRevenueIndicator extends ChartIndicator{
    public static String title = "營收月增率";
	

	private Paint paint;

	/**
	 * Parsed cells, with one row per series entry and columnCount columns. It is null until a
	 * series is set, and becomes null again after setData(null).
	 */
	private double[][] values;
	private int rowCount;

	/**
	 * Extremes of column 0 across all rows, used only to size the axis. Both start at 0, so
	 * maxValue is never below 0 and minValue is never above 0: rows 3 and 5 give a max of 5 and a
	 * min of 0.
	 */
	private double maxValue;
	private double minValue;

	private int columnCount;
	private int lineWidth;
	private DecimalFormat format;

	private BarSeries chartData;

	public MonthlyRevenueIndicator() {
		chartData = null;
		maxValue = 0;
		minValue = 0;
		paint = new Paint();
		columnCount = 1;
		lineWidth = 4;
		format = new DecimalFormat();
		format.setMaximumFractionDigits(2);

		labelFormats = new String[] { "營收月增率:%s"};
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getParams() {
		return null;
	}

	@Override
	public IndicatorParams createParams() {
		return null;
	}

	@Override
	public int getValueCount() {
		return columnCount;
	}

	@Override
	public int measureWidth() {
		// The shared paint is reset first so that settings left over from draw do not change the
		// measured text width.
		paint.reset();
		paint.setTextSize(textSize);

		String topText = format.format(maxValue);
		String bottomText = format.format(minValue);
		// Takes the wider of the two formatted extremes and adds 8 px of padding. For -12.5 and 3,
		// this is the width of "-12.5" plus 8.
		int leftWidth = (int)Math.max(paint.measureText(topText) + 8,
				paint.measureText(bottomText) + 8);
		return leftWidth;
	}

	@Override
	public void updateData(ChartData data, int modifier) {
		// Any other data type, including null, leaves the previous state in place. A BarSeries
		// is loaded as setData loads it.
		if (data instanceof BarSeries)
			setData(data);
	}

	@Override
	public void setData(ChartData data) {
		if (data == null) {
			chartData = null;
			maxValue = 0;
			minValue = 0;
			rowCount = 0;
			values = null;
		}
		else if (data instanceof BarSeries) {
			chartData = (BarSeries)data;
			maxValue = 0;
			minValue = 0;
			rowCount = chartData.getCount();

			// A fresh matrix is built for each series and every cell is written below, so a cell
			// that fails to parse ends up as 0 rather than a stale value.
			values = new double[rowCount][columnCount];

			// Cleared before parsing so that the flag reflects only the series being loaded now.
			lastValueMissing = false;
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					try {
						values[i][j] = Double.parseDouble(chartData.getValue(i, j));
					}
					catch (Exception e) {
						values[i][j] = 0;
						// the newest row could not be parsed
						if (i == rowCount - 1)
							lastValueMissing = true;
					}
					if (j == 0 && maxValue < values[i][j])
						maxValue = values[i][j];
					if (j == 0 && minValue > values[i][j])
						minValue = values[i][j];
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea chartArea, Selection selection, Coordinate coordinate) {
		ChartPainter.drawGrid(canvas, chartArea, lineWidth);

		if (chartData != null && rowCount > 0 && values != null) {
			paint.reset();
			// Column 0 is the only series that is plotted. The flag is passed along so the painter
			// knows the newest point is a 0 standing in for a cell that could not be parsed.
			ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), chartArea.width, chartArea.height, selection, coordinate, values, 0, lastValueMissing);

			// horizontal position of the last data point
			float x = (selection.step + (rowCount - 1 - selection.from) * selection.step * 2 - 1) / 2;

			if (selection.index != -1) {
				// vertical line at the selected data point
				x = (selection.step + (selection.index - selection.from) * selection.step * 2 - 1) / 2;

				paint.setColor(0xFFFF4E00);
				paint.setStrokeWidth(ChartPainter.lineWidth);
				canvas.drawLine(x, 0, x, chartArea.height, paint);
			}
		}
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea chartArea, Selection selection, Coordinate coordinate) {
		if (chartData != null) {
			ChartPainter.drawAxisLabels(context, canvas, chartArea, selection, coordinate, textSize, lineWidth, format);
		}
	}

	@Override
	public void setScaleLines(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	@Override
	public void computeRange(ChartArea scrollChartArea, ChartArea syncChartArea, Selection selection, Coordinate coordinate) {
		if (chartData != null && rowCount > 0) {

			// value range of the visible data points
			int from = Math.max(0, Math.min(rowCount - 2, Math.max(0, selection.from)));
			// Includes one row beyond the number that fit in the width, capped at the last row.
			int to = Math.min(rowCount - 1, selection.from + scrollChartArea.width / selection.step + 1);

			// coordinate.x collects the maximum and coordinate.y collects the minimum. The first
			// value seen replaces each sentinel.
			coordinate.x = Long.MIN_VALUE;
			coordinate.y = Long.MAX_VALUE;

			for (int i = from; i <= to; i++) {

				for (int j = 0; j < columnCount; j++) {
					if (coordinate.x < values[i][j])
						coordinate.x = values[i][j];
					if (coordinate.y > values[i][j])
						coordinate.y = values[i][j];
				}

			}

			// If no row was visited, the range falls back to a min of 0 and a max of 1 instead of
			// keeping the sentinels.
			if (coordinate.y == Long.MAX_VALUE)
				coordinate.y = 0;
			if (coordinate.x == Long.MIN_VALUE)
				coordinate.x = coordinate.y + 1;

		}
	}

	@Override
	public void setParams(IndicatorParams params) {

	}

	@Override
	public int compareToPrevious(int index, Selection selection) {
		// Hands this indicator's matrix to the inherited helper. getValueLabel below does the same
		// with formatValue.
		return compareToPrevious(index, selection, values);
	}

	@Override
	public String getValueLabel(int index, Selection selection) {
		return formatValue(index, selection, values);
	}

}
