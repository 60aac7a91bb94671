/*
 * Renders a single-column BarSeries as bars in a range symmetric about zero. setData parses each
 * cell into values, with failures as 0, and records the column's extremes for measureWidth.
 * updateData forwards a BarSeries to setData. computeRange sets the caller's range from the
 * largest magnitude among the visible rows, and draw and drawValueScale read that range.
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

public class ProprietaryVolumeIndicator extends ChartIndicator
{

	public static String title = "自營/成交";

	private BarSeries chartData = null;
	/**
	 * Column-0 extremes; starting at 0 keeps the maximum at 0 or above and the minimum at 0 or
	 * below.
	 */
	private double maxValue = 0, minValue = 0;

	private Paint paint = new Paint();
	private int columnCount = 1;
	private int lineWidth = 4;
	private int rowCount;
	private double[][] values;
	/**
	 * Two-decimal format for both width measurement and axis labels.
	 */
	private DecimalFormat format = new DecimalFormat("0.00");
	{
		labelFormats = new String[] { "自營商成交比:%s" };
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
		try
		{

			if (chartData != null && rowCount > 0)
			{
				// Start clamped to between 0 and rowCount - 2; end one visible width of rows past
				// from, capped at the last row.
				int firstRowIndex = Math.min(rowCount - 2, Math.max(0, selection.from));
				int lastRowIndex = Math.min(rowCount - 1, selection.from + chartArea.width / selection.step + 1);

				// Seeding from the first scanned row's magnitude gives a range even if only one
				// row is scanned.
				range.x = Math.abs(values[firstRowIndex][0]);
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
		catch (Exception ex)
		{
			// Any exception during the scan leaves the caller's range at 0..1.
			range.y = 0;
			range.x = 1;
		}

	}

	@Override
	public int measureWidth()
	{

		int strWidth = 0;

		// The wider magnitude string plus 8 pixels: 0.8 and -3.25 give "0.80" and "3.25".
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
		// Inputs that are not a BarSeries are ignored and the previous data stays. A BarSeries
		// is loaded as setData loads it.
		if (dataProvider instanceof BarSeries)
			setData(dataProvider);
	}

	@Override
	public void setData(ChartData dataProvider)
	{
		// Null clears all data, so draw and drawValueScale draw no content.
		if (dataProvider == null)
		{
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
						// Unparseable cells become 0 and still count toward both extremes.
						values[i][j] = 0;
					}
					if (j == 0 && maxValue < values[i][j])
					{
						maxValue = values[i][j];

					}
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

		// Bars use the symmetric caller range, so zero falls halfway between its bounds.
		if (chartData != null && rowCount > 0 && values != null)
		{
			paint.reset();
			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, range, values, 0);
			float lastRowPosition = ((rowCount - 1 - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
			if (selection.index != -1)
			{
				// Centre x of the selected row in half-step units from the first shown row.
				float selectionPosition = ((selection.index - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(0xffff4e00);
				// Stroke width comes from ChartPainter.lineWidth; the lineWidth field only sizes
				// the grid and axis.
				paint.setStrokeWidth(ChartPainter.lineWidth);
				canvas.drawLine(selectionPosition, 0, selectionPosition, area.height, paint);
			}
		}
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range)
	{

		if (chartData != null)
		{
			// Two-decimal axis labels scaled by the symmetric range.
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
