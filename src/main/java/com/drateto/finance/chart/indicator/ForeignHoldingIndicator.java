/*
 * Renders a two-column BarSeries as one panel: column 0 is a line drawn against the range the
 * caller passes in, and column 1 is bars drawn against a private range this class keeps. setData
 * parses every cell into values once, storing unparseable cells as 0 and noting whether the last
 * row had one. computeRange then scans only the rows the selection shows and sets both ranges, and
 * draw reads them. So computeRange must run after setData and before draw, or the bars keep the
 * range from the previous scan.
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

public class ForeignHoldingIndicator extends ChartIndicator
{

	/**
	 * Public and static, so every instance shares one title and reassigning it renames all such
	 * panels.
	 */
	public static String title = "外資";

	private BarSeries chartData = null;
	/**
	 * Largest column-0 value from the last setData; it starts at 0 so it is never negative, and
	 * measureWidth uses it to choose its sample text.
	 */
	private double maxValue = 0;

	private Paint paint = new Paint();
	/**
	 * Number of parsed columns per row, also reported as the value count.
	 */
	private int columnCount = 2;

	private int lineWidth = 4;
	private int rowCount;
	/**
	 * Parsed cells indexed [row][column]; null until setData receives a BarSeries and again after
	 * setData(null).
	 */
	private double[][] values;
	// value range of the second column, drawn as bars
	private Coordinate range = new Coordinate();

	{
		// Values print as whole numbers; the two label formats match columns 0 and 1, and the
		// alternate set shows the same two with another suffix.
		valueFormat = new DecimalFormat("0");
		labelFormats = new String[] { "外資持股:%s張", "外資買賣超:%s張" };
		alternateLabelFormats = new String[] { "外資持股:%s億", "外資買賣超:%s億" };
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
				// The start is clamped to between 0 and rowCount - 2; the end is one visible width
				// of rows past from, capped at the last row: from 10, width 300, step 6 gives
				// min(rowCount - 1, 61).
				int firstRowIndex = Math.min(rowCount - 2, Math.max(0, selection.from));
				int lastRowIndex = Math.min(rowCount - 1, selection.from + chartArea.width / selection.step + 1);

				// Long.MIN_VALUE and Long.MAX_VALUE act as sentinels for the maximum (x) and
				// minimum (y), so the first scanned row replaces both.
				range.x = -9223372036854775808L;
				range.y = 9223372036854775807L;
				this.range.x = -9223372036854775808L;
				this.range.y = 9223372036854775807L;

				for (; firstRowIndex <= lastRowIndex; firstRowIndex++)
				{
					if (range.x < values[firstRowIndex][0])
					{
						range.x = values[firstRowIndex][0];
					}

					// a last row holding only zeros does not lower the minimum
					if (range.y > values[firstRowIndex][0]
							&& (firstRowIndex != rowCount - 1 || values[firstRowIndex][0] != 0 || values[firstRowIndex][1] != 0))
					{
						range.y = values[firstRowIndex][0];
					}

					// The bar range is reset above, so it reflects only the visible rows.
					if (this.range.x < values[firstRowIndex][1])
					{
						this.range.x = values[firstRowIndex][1];
					}

					if (this.range.y > values[firstRowIndex][1]
							&& (firstRowIndex != rowCount - 1 || values[firstRowIndex][0] != 0 || values[firstRowIndex][1] != 0))
					{
						this.range.y = values[firstRowIndex][1];
					}

				}

				// A sentinel survives only if no row moved it: with no rows scanned both ranges
				// become 0..1, and with only an all-zero last row the maximum is 0 and the minimum
				// falls back to 0.
				if (range.y == 9223372036854775807L)
				{
					range.y = 0;
				}

				if (range.x == -9223372036854775808L)
				{
					range.x = range.y + 1;
				}

				if (this.range.y == 9223372036854775807L)
				{
					this.range.y = 0;
				}

				if (this.range.x == -9223372036854775808L)
				{
					this.range.x = this.range.y + 1;
				}

			}
		}
		catch (Exception ex)
		{
			// Any exception during the scan, such as an index outside values, leaves both ranges
			// at 0..1 instead of at sentinels.
			range.y = 0;
			range.x = 1;
			this.range.y = 0;
			this.range.x = 1;
		}

	}

	@Override
	public int measureWidth()
	{
		int strWidth = 0;

		paint.reset();
		paint.setTextSize(textSize);
		// The cast truncates; from 1,000,000 up a fixed six-digit sample sets the width, otherwise
		// the base class's widthSample does, plus 8 pixels of padding.
		if (((int) maxValue) >= 1000000)

		{
			strWidth = (int) (paint.measureText("999999") + 8);
		}
		else
		{
			strWidth = (int) (paint.measureText(widthSample) + 8);
		}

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
		// Only a BarSeries reloads; null or any other input keeps the current data, whereas
		// setData clears on null. The size argument is not read.
		if (dataProvider instanceof BarSeries)
			setData(dataProvider);
	}

	@Override
	public void setData(ChartData dataProvider)
	{
		if (dataProvider == null)
		{
			chartData = null;
			maxValue = 0;

			rowCount = 0;
			values = null;
		}
		else if (dataProvider instanceof BarSeries)
		{
			chartData = (BarSeries) dataProvider;
			maxValue = 0;

			rowCount = chartData.getCount();
			values = new double[rowCount][columnCount];
			// Cleared before parsing so only this load's last row decides it; draw passes it on to
			// drawSeries.
			lastValueMissing = false;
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
						// A missing or unparseable cell reads as 0, so the row keeps its index.
						values[i][j] = 0;
						if (i == rowCount - 1)
						{
							lastValueMissing = true;
						}
					}
					// Only column 0 feeds maxValue, including cells that defaulted to 0.
					if (j == 0 && maxValue < values[i][j])
					{
						maxValue = values[i][j];
					}

				}

			}
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range)
	{
		// The grid is drawn even when there is no data.
		ChartPainter.drawGrid(canvas, area, lineWidth);

		if (chartData != null && rowCount > 0 && values != null)
		{
			paint.reset();
			// Bars use the private range from computeRange; the column-0 line uses the caller's
			// range and is drawn after, so it lies over the bars.
			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, this.range, values, 1);
			ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), area.width, area.height, selection, range, values, 0, lastValueMissing);
			float lastRowPosition = ((rowCount - 1 - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
			if (selection.index != -1)
			{
				// Centre x of the selected row from its offset from the first shown row: index 12,
				// from 10, step 6 gives a numerator of 2 * 12 + 5 = 29, halved to about 14.
				float selectionPosition = ((selection.index - selection.from) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(0xffff4e00);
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
			// Plain axis labels in whole numbers, scaled by the range the caller passes.
			ChartPainter.drawAxisLabelsPlain(context, canvas, area, selection, range, textSize, lineWidth, valueFormat);
		}
	}

	@Override
	public void setParams(IndicatorParams marker)
	{
	}

	@Override
	public void setScaleLines(int lineWidth)
	{
		// Width used for the grid and the axis labels.
		this.lineWidth = lineWidth;
	}
}
