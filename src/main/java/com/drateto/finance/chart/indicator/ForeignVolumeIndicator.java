/*
 * Renders a single-column BarSeries as bars around zero, scaled to the largest magnitude among the
 * visible rows. setData parses each cell into values, storing unparseable cells as 0, and records
 * the column's maximum and minimum. measureWidth sizes the value scale from those extremes,
 * computeRange makes the caller's range symmetric from the visible rows, and draw and
 * drawValueScale both use that range. Values and labels use two decimals.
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

public class ForeignVolumeIndicator extends ChartIndicator
{

	public static String title = "外資/成交";

	private BarSeries chartData = null;
	/**
	 * Column-0 extremes; both start at 0, so the maximum is never below 0 and the minimum never
	 * above 0.
	 */
	private double maxValue = 0, minValue = 0;

	private Paint paint = new Paint();
	private int columnCount = 1;
	private int lineWidth = 4;
	private int rowCount;
	private double[][] values;
	/**
	 * Two-decimal format shared by measureWidth and the axis labels.
	 */
	private DecimalFormat format = new DecimalFormat("0.00");

	{
		labelFormats = new String[] { "外資成交比:%s" };
	}

	@Override
	public int getValueCount()
	{
		return columnCount;
	}

	@Override
	public String getValueLabel(int rowIndex, Selection selection)
	{
		return formatValue(rowIndex, selection, values);
	}

	@Override
	public int compareToPrevious(int rowIndex, Selection selection)
	{
		return compareToPrevious(rowIndex, selection, values);
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public IndicatorParams getParams()
	{
		return null;
	}

	@Override
	public void computeRange(ChartArea chartArea, ChartArea overviewArea, Selection selection, Coordinate range)
	{

		if (chartData != null && rowCount > 0)
		{
			// The start is only clamped to 0; the end is one visible width of rows past from,
			// capped at the last row.
			int firstRowIndex = Math.max(0, selection.from);
			int lastRowIndex = Math.min(this.rowCount - 1, selection.from + chartArea.width / selection.step + 1);

			// Seeding from the first visible row means a single visible row still yields a range.
			range.x = Math.abs(values[firstRowIndex][0]);
			// The largest magnitude sets the half-height. Example: 0.4 and -0.9 give range.x 0.9 and
			// range.y -0.9.
			for (int i = firstRowIndex + 1; i <= lastRowIndex; i++)
			{
				if (range.x < Math.abs(values[i][0]))
				{
					range.x = Math.abs(values[i][0]);
				}
			}
			// symmetric range around zero
			range.y = range.x * -1;
		}

	}

	@Override
	public int measureWidth()
	{

		int strWidth = 0;

		// The wider string sets the width, plus 8 pixels: maximum 1.5 and minimum -12.3 give
		// "1.50" and "12.30".
		String maxString = format.format(Math.abs(maxValue));
		String minString = format.format(Math.abs(minValue));
		paint.reset();
		paint.setTextSize(textSize);
		strWidth = (int) Math.max(paint.measureText(maxString) + 8, paint.measureText(minString) + 8);

		return strWidth;
	}

	@Override
	public IndicatorParams createParams()
	{
		return null;
	}

	@Override
	public void updateData(ChartData dataProvider, int size)
	{
		// Loads a BarSeries as setData does, but does not reset or update minValue, so
		// measureWidth keeps the minimum from the last setData; null and other inputs are ignored.
		if (dataProvider instanceof BarSeries)
		{
			chartData = (BarSeries) dataProvider;
			maxValue = 0;

			rowCount = chartData.getCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++)
			{

				for (int j = 0; j < columnCount; j++)
				{
					try
					{
						values[i][j] = Double.parseDouble(chartData.getValue(i, j));
					}
					catch (Exception ex)
					{
						// Unparseable cells become 0.
						values[i][j] = 0;
					}
					if (j == 0 && maxValue < values[i][j])
					{
						maxValue = values[i][j];
					}
				}
			}
		}
	}

	@Override
	public void setData(ChartData dataProvider)
	{
		if (dataProvider == null)
		{
			// Null clears everything, so draw and drawValueScale skip their content until a new
			// series arrives.
			chartData = null;
			maxValue = 0;
			minValue = 0;
			rowCount = 0;
			values = null;
		}
		else if (dataProvider instanceof BarSeries)
		{
			chartData = (BarSeries) dataProvider;
			maxValue = 0;
			minValue = 0;
			rowCount = chartData.getCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++)
			{

				for (int j = 0; j < columnCount; j++)
				{
					try
					{
						values[i][j] = Double.parseDouble(chartData.getValue(i, j));
					}
					catch (Exception ex)
					{
						values[i][j] = 0;
					}

					if (j == 0 && maxValue < values[i][j])
					{
						maxValue = values[i][j];

					}
					// The minimum is tracked so measureWidth can allow room for negative ratios.
					if (j == 0 && minValue > values[i][j])
					{
						minValue = values[i][j];
					}
				}

			}
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range)
	{

		ChartPainter.drawGrid(canvas, area, lineWidth);

		if (chartData != null && rowCount > 0)
		{
			paint.reset();
			// The caller's range from computeRange is symmetric, so zero falls halfway between
			// range.y and range.x.
			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, range, values, 0);
			float lastRowPosition = ((rowCount - 1 - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
			if (selection.index != -1)
			{
				// Centre x of the selected row, measured from the first shown row in half-step
				// units.
				float selectionPosition = ((selection.index - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(0xffff4e00);
				canvas.drawLine(selectionPosition, 0, selectionPosition, area.height, paint);
			}
		}
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range)
	{

		if (chartData != null)
		{
			// Axis labels use the two-decimal format and the symmetric range.
			ChartPainter.drawAxisLabels(context, canvas, area, selection, range, textSize, lineWidth, format);
		}
	}

	@Override
	public void setParams(IndicatorParams marker)
	{

	}

	@Override
	public void setScaleLines(int lineWidth)
	{
		this.lineWidth = lineWidth;
	}
}
