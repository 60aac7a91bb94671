package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.BarSeries;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorParams;

import java.text.DecimalFormat;

/**
 * A chip indicator whose columns come ready from the server in a BarSeries, one per labelFormat,
 * drawn the way the columns' kinds ask: kinds {AMOUNT, AMOUNT} draw column 0 as a line and column
 * 1 as bars around zero on their own range, as ForeignHoldingIndicator does; a single RATIO column
 * draws bars around zero on a range symmetric about zero, as ForeignVolumeIndicator does; any
 * other set draws every column as a line on one shared range. A cell that does not parse counts
 * as 0; in the newest row it shows as "--".
 */
public abstract class ChipIndicator extends ChartIndicator {

	public static final int AMOUNT = 1;
	public static final int RATIO = 2;

	private final int[] kinds;
	private BarSeries chartData;
	private double[][] values;
	private int rowCount;
	private Coordinate barRange = new Coordinate();

	protected ChipIndicator(int[] kinds, String[] labelFormats) {
		this.kinds = kinds;
		this.labelFormats = labelFormats;
		valueFormat = new DecimalFormat("0.##");
	}

	private boolean holdingStyle() {
		return kinds.length == 2 && kinds[0] == AMOUNT && kinds[1] == AMOUNT;
	}

	private boolean ratioStyle() {
		return kinds.length == 1 && kinds[0] == RATIO;
	}

	@Override
	public int getValueCount() {
		return kinds.length;
	}

	@Override
	public String getValueLabel(int i, Selection selection) {
		return formatValue(i, selection, values);
	}

	@Override
	public int compareToPrevious(int i, Selection selection) {
		return compareToPrevious(i, selection, values);
	}

	@Override
	public IndicatorParams getParams() {
		return null;
	}

	@Override
	public void setParams(IndicatorParams params) {
	}

	@Override
	public void setData(ChartData data) {
		chartData = data instanceof BarSeries ? (BarSeries) data : null;
		rowCount = chartData == null ? 0 : chartData.getCount();
		dataCount = rowCount;
		values = chartData == null ? null : new double[rowCount][kinds.length];
		lastValueMissing = false;
		maxValue = 0;
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < kinds.length; j++) {
				try {
					values[i][j] = Double.parseDouble(chartData.getValue(i, j));
				} catch (Exception e) {
					values[i][j] = 0;
					if (i == rowCount - 1) {
						lastValueMissing = true;
					}
				}
				maxValue = Math.max(maxValue, Math.abs(values[i][j]));
			}
		}
	}

	@Override
	public void updateData(ChartData data, int index) {
		setData(data);
	}

	@Override
	public void computeRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range) {
		double max = -Double.MAX_VALUE;
		double min = Double.MAX_VALUE;
		double barMax = 0;
		if (rowCount > 0 && selection.step > 0) {
			int to = Math.min(rowCount - 1, selection.from + area.width / selection.step + 1);
			for (int i = Math.max(0, selection.from); i <= to; i++) {
				// An unreadable newest row does not pull the range to 0.
				if (i == rowCount - 1 && lastValueMissing) {
					continue;
				}
				for (int j = 0; j < kinds.length; j++) {
					if (holdingStyle() && j == 1) {
						barMax = Math.max(barMax, Math.abs(values[i][j]));
					} else if (ratioStyle()) {
						max = Math.max(max, Math.abs(values[i][j]));
						min = -max;
					} else {
						max = Math.max(max, values[i][j]);
						min = Math.min(min, values[i][j]);
					}
				}
			}
		}
		if (min > max) {
			min = 0;
			max = 1;
		}
		range.x = max;
		range.y = min;
		barRange.x = barMax == 0 ? 1 : barMax;
		barRange.y = -barRange.x;
	}

	@Override
	public int measureWidth() {
		paint.reset();
		paint.setTextSize(textSize);
		return (int) (paint.measureText(valueFormat.format(maxValue)) + 8);
	}

	@Override
	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		ChartPainter.drawGrid(canvas, area, gridLines);
		if (rowCount == 0) {
			return;
		}
		if (ratioStyle()) {
			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, range, values, 0);
		} else if (holdingStyle()) {
			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, barRange, values, 1);
			ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), area.width, area.height, selection, range, values, 0, lastValueMissing);
		} else {
			for (int j = 0; j < kinds.length; j++) {
				ChartPainter.drawSeries(canvas, ChartPainter.colorAt(j), area.width, area.height, selection, range, values, j, lastValueMissing);
			}
		}
		ChartPainter.drawCursor(canvas, area, selection);
	}
}
