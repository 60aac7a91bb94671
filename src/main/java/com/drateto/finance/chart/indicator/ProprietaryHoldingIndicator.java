/*
 * Renders a two-column BarSeries as one panel: column 0 is a line against the caller's range, and
 * column 1 is bars against a private range. setData parses the cells once, storing failures as 0
 * and flagging a failure in the last row. computeRange scans only the visible rows to set both
 * ranges, and draw then reads them. Draw also marks the last row with a vertical line and the
 * selected row with another, so computeRange must run after setData and before draw.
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

public class ProprietaryHoldingIndicator extends ChartIndicator
{

	/**
	 * Public and static, so all instances share it.
	 */
	public static String title = "自營商";

	private BarSeries chartData = null;
	private double maxValue = 0;

	private Paint paint = new Paint();
	private int columnCount = 2;

	private int lineWidth = 4;
	private int rowCount;
	private double[][] values;
	// value range of the second column, drawn as bars
	private Coordinate range = new Coordinate();
	{
		// Whole-number values; the label formats match columns 0 and 1, and the alternate set has
		// another suffix.
		valueFormat = new DecimalFormat("0");
		labelFormats = new String[] { "自營商持股(估):%s張", "自營商買賣超:%s張" };
		alternateLabelFormats = new String[] { "自營商持股(估):%s億", "自營商買賣超:%s億" };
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
			// Start clamped to 0, end one visible width past from, capped at the last row:
			// rowCount 40, from 30, width 300, step 6 gives min(39, 81) = 39.
			int firstRowIndex = Math.max(0, selection.from);
			int lastRowIndex = Math.min(this.rowCount - 1, selection.from + chartArea.width / selection.step + 1);

			// Long extremes serve as sentinels, so the first scanned row replaces both bounds of
			// each range.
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

				if (range.y > values[firstRowIndex][0])
				{
					range.y = values[firstRowIndex][0];
				}

				// The bar range is reset above, so it reflects only the visible rows.
				if (this.range.x < values[firstRowIndex][1])
				{
					this.range.x = values[firstRowIndex][1];
				}
				if (this.range.y > values[firstRowIndex][1])
				{
					this.range.y = values[firstRowIndex][1];
				}

			}

			// When no row was scanned, the caller's range falls back to 0..1.
			if (range.y == 9223372036854775807L)
			{
				range.y = 0;
			}

			if (range.x == -9223372036854775808L)
			{
				range.x = range.y + 1;
			}
		}
	}

	@Override
	public int measureWidth()
	{
		paint.reset();
		paint.setTextSize(textSize);

		// Width is the formatted maxValue plus 8 pixels; pattern "0" turns 12345.6 into "12346".
		return (int) (paint.measureText(valueFormat.format(maxValue)) + 8);
	}

	@Override
	public IndicatorParams createParams()
	{
		return null;
	}

	@Override
	public void updateData(ChartData dataProvider, int size)
	{
		if (dataProvider instanceof BarSeries)
		{
			// setData leaves the flag as it was, so it is cleared here first.
			lastValueMissing = false;
			setData(dataProvider);
		}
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
			for (int i = 0; i < rowCount; i++)
			{

				for (int j = 0; j < columnCount; j++)
				{

					try
					{
						values[i][j] = Double.parseDouble(chartData.getValue(i, j));
						// maxValue changes only after a successful parse, so the zeros stored for
						// failed cells are never compared.
						if (j == 0 && maxValue < values[i][j])
						{
							maxValue = values[i][j];
						}

					}
					catch (Exception ex)
					{
						values[i][j] = 0;
						// Only a failure in the last row sets the base-class flag
						// lastValueMissing.
						if (i == rowCount - 1)
						{
							lastValueMissing = true;
						}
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

			ChartPainter.drawCenteredBars(canvas, area.width, area.height, selection, this.range, values, 1);
			// Drawn after the bars, so the column-0 line lies on top.
			ChartPainter.drawSeries(canvas, ChartPainter.colorAt(0), area.width, area.height, selection, range, values, 0);

			// The last row's centre x, found the same way as the selection position; a line in a
			// fixed colour marks it before the selection line is drawn.
			float lastRowPosition = ((rowCount - 1 - selection.from) * (selection.step * 2) + selection.step - 1) / 2;

			paint.setColor(0xFFB8B8B8);
			canvas.drawLine(lastRowPosition, 0, lastRowPosition, area.height, paint);

			if (selection.index != -1)
			{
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
			// Whole-number axis labels scaled by the caller's range.
			ChartPainter.drawAxisLabels(context, canvas, area, selection, range, textSize, lineWidth, valueFormat);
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
