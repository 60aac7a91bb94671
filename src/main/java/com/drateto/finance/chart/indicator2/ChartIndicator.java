package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;

import java.text.DecimalFormat;

/**
 * A chart layer that shows one or more values per index and reports them for the value bar:
 * getValueCount values, each with a label, a colour index and its move against the previous
 * index. Subclasses keep their values either row by row (values[index][column]) or line by line
 * (values[line][index]); the helpers below come in both forms.
 */
public abstract class ChartIndicator extends BaseChartComponent {

	/**
	 * Shared by subclasses that draw or measure text.
	 */
	protected Paint paint = new Paint();

	protected DecimalFormat valueFormat = new DecimalFormat("0.00");

	/**
	 * One String.format pattern per value, with %s for the formatted number.
	 */
	protected String[] labelFormats;

	/**
	 * Patterns used instead of labelFormats for values of one hundred million or more, which are
	 * shown in units of 億.
	 */
	protected String[] alternateLabelFormats;

	/**
	 * Text whose width measureWidth reserves for the value scale.
	 */
	protected String widthSample = "00000";

	/**
	 * Set when the newest value could not be read; it then shows as "--".
	 */
	protected boolean lastValueMissing = false;

	protected int decimals = 2;

	protected int lineCount = 0;

	protected double maxValue = 0;

	/**
	 * Number of dashed scale lines, from setScaleLines.
	 */
	protected int gridLines = 3;

	protected ChartData series;

	protected int dataCount = 0;

	private static final DecimalFormat HUNDRED_MILLION_FORMAT = new DecimalFormat("0.00");

	public abstract int getValueCount();

	/**
	 * Label of value i at the selected index, or at the last index when nothing is selected.
	 */
	public abstract String getValueLabel(int i, Selection selection);

	/**
	 * -1 when value i fell from the previous index, 1 when it rose, 0 otherwise.
	 */
	public int compareToPrevious(int i, Selection selection) {
		return 0;
	}

	public abstract IndicatorParams getParams();

	public abstract void setParams(IndicatorParams params);

	/**
	 * A fresh parameter set of this indicator's kind, or null when it has no parameters.
	 */
	public IndicatorParams createParams() {
		return null;
	}

	/**
	 * Index into the line colours for value i.
	 */
	public int getColorIndex(int i) {
		return i;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	/**
	 * Number of fixed reference levels the indicator draws; none by default.
	 */
	public int getLevelCount() {
		return 0;
	}

	@Override
	public void setScaleLines(int count) {
		gridLines = count;
	}

	@Override
	public int measureWidth() {
		paint.reset();
		paint.setTextSize(textSize);
		return (int) (paint.measureText(widthSample) + 8);
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		if (dataCount > 0) {
			ChartPainter.drawAxisLabels(context, canvas, area, selection, range, textSize, gridLines, valueFormat);
		}
	}

	/**
	 * The index the labels describe: the selection, or the last of count indexes when there is
	 * none or it lies past the data.
	 */
	protected static int labelIndex(Selection selection, int count) {
		return (selection.index == -1 || selection.index >= count) ? count - 1 : selection.index;
	}

	private static int compare(double previous, double current) {
		if (previous > current) {
			return -1;
		} else if (previous < current) {
			return 1;
		}
		return 0;
	}

	// ---- values kept row by row: rows[index][column] ----

	/**
	 * Label of column at the selected row. The newest row shows "--" when it could not be read,
	 * and with alternateLabelFormats set a value of 1e8 or more shows in 億.
	 */
	protected String formatValue(int column, Selection selection, double[][] rows) {
		if (rows == null || rows.length == 0) {
			return String.format(labelFormats[column], "--");
		}
		int index = labelIndex(selection, rows.length);
		if (index == rows.length - 1 && lastValueMissing) {
			return String.format(labelFormats[column], "--");
		}
		double value = rows[index][column];
		if (alternateLabelFormats != null && Math.abs(value) >= 1e8) {
			return String.format(alternateLabelFormats[column], HUNDRED_MILLION_FORMAT.format(value / 1e8));
		}
		return String.format(labelFormats[column], valueFormat.format(value));
	}

	/**
	 * Label of column at the selected row with the value as it is stored.
	 */
	protected String formatRawValue(int column, Selection selection, double[][] rows) {
		if (rows == null || rows.length == 0) {
			return String.format(labelFormats[column], "--");
		}
		return String.format(labelFormats[column], valueFormat.format(rows[labelIndex(selection, rows.length)][column]));
	}

	protected int compareToPrevious(int column, Selection selection, double[][] rows) {
		if (rows == null || rows.length == 0) {
			return 0;
		}
		int index = labelIndex(selection, rows.length);
		return index > 0 ? compare(rows[index - 1][column], rows[index][column]) : 0;
	}

	// ---- values kept line by line: lines[line][index] ----

	protected String formatLineValue(int line, Selection selection, double[][] lines) {
		if (lines == null || lines[line].length == 0) {
			return String.format(labelFormats[line], "--");
		}
		return String.format(labelFormats[line], valueFormat.format(lines[line][labelIndex(selection, lines[line].length)]));
	}

	protected int compareLineToPrevious(int line, Selection selection, double[][] lines) {
		if (lines == null || lines[line].length == 0) {
			return 0;
		}
		int index = labelIndex(selection, lines[line].length);
		return index > 0 ? compare(lines[line][index - 1], lines[line][index]) : 0;
	}

	protected void computeLineRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range,
			double[][] lines) {
		computeLineRange(area, valueArea, selection, range, lines, null);
	}

	/**
	 * Sets range to the extremes of every line over the visible window, from one index before
	 * selection.from to one past the last whole slot. Line i counts from starts[i] on, so warm-up
	 * entries before a line's first value do not pull the range; starts may be null. With nothing
	 * to scan the range becomes 0..1.
	 */
	protected void computeLineRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range,
			double[][] lines, int[] starts) {
		double max = -Double.MAX_VALUE;
		double min = Double.MAX_VALUE;
		if (lines != null && selection.step > 0) {
			for (int i = 0; i < lines.length; i++) {
				int from = Math.max(Math.max(0, selection.from), starts == null ? 0 : starts[i]);
				int to = Math.min(lines[i].length - 1, selection.from + area.width / selection.step + 1);
				for (int n = from; n <= to; n++) {
					max = Math.max(max, lines[i][n]);
					min = Math.min(min, lines[i][n]);
				}
			}
		}
		if (min > max) {
			min = 0;
			max = 1;
		}
		range.x = max;
		range.y = min;
	}
}
