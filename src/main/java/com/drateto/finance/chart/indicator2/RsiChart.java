/*
 * Computes relative strength index lines from candle closes and draws them on a fixed 0 to 100
 * scale. setParams takes the periods, and setData or updateData takes a CandleSeries; each
 * recomputes rsiValues. draw, getValueLabel and compareToPrevious then read rsiValues by sample
 * index. lineCount is set to 2, so only the first two rows are drawn and labelled.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

import java.text.DecimalFormat;

public class RsiChart extends ChartIndicator {
	public static String NAME = "RSI";

	private RsiParams2 params;
	private CandleSeries chartData = null;
	/**
	 * Row per period, column per sample; entries before a row's period stay 0.
	 */
	private double[][] rsiValues;
	private int dataCount;
	private int[] periods;
	private DecimalFormat format = new DecimalFormat("0.00");
	private int offset = 4;
	private int lineCount = 0;
	private Paint paint = new Paint();

	public RsiChart() {
		setParams(new RsiParams2());
	}

	private void calculateRsi() {
		dataCount = 0;
		if (chartData != null) {
			dataCount = chartData.getCount();
			rsiValues = new double[3][dataCount];
			for (int t = 0; t < periods.length; t++) {
				// The seed reads close i + 1 up to index periods[t], so a row is filled only when
				// there are more samples than the period.
				if (periods[t] < dataCount) {
					// RS=n日內收盤價上漲總幅度/n日內收盤價下跌總幅度
					// RSI=100-[100/(1+RS)]
					float upSum = 0;
					float downSum = 0;
					// 起步算法
					for (int i = 0; i < periods[t]; i++) {
						if (chartData.getClose(i + 1) > chartData.getClose(i)) {
							upSum += chartData.getClose(i + 1) - chartData.getClose(i);
						} else if (chartData.getClose(i + 1) < chartData.getClose(i)) {
							downSum += chartData.getClose(i) - chartData.getClose(i + 1);
						}
					}
					// Seeds index periods[t], e.g. rises 3 and falls 1 give RS 3 and 100 - 100/4 =
					// 75. With no rises the seed is 0, even when there are no falls either.
					if (upSum == 0) {
						rsiValues[t][(periods[t])] = 0;
					} else if (downSum == 0) {
						rsiValues[t][(periods[t])] = 100;
					} else {
						rsiValues[t][(periods[t])] = 100 - (100 / (1 + (upSum / downSum)));
					}

					float up = upSum / periods[t];
					float down = downSum / periods[t];

					// Smoothing for period 6: up = (up*5 + rise)/6 and down = down*5/6. An
					// unchanged close takes the else branch and adds 0 to down.
					for (int i = periods[t] + 1; i < dataCount; i++) {
						// Continuing with period 6: averages 0.5 and about 0.167, then a rise of
						// 0.6, give up 0.517 and down 0.139, so RSI is about 78.8.
						if (chartData.getClose(i) > chartData.getClose(i - 1)) {
							up = (float) (((up * (periods[t] - 1)) + (chartData.getClose(i) - chartData.getClose(i - 1))) / periods[t]);
							down = (down * (periods[t] - 1)) / periods[t];
						} else {
							up = (up * (periods[t] - 1)) / periods[t];
							down = (float) (((down * (periods[t] - 1)) + (chartData.getClose(i - 1) - chartData.getClose(i))) / periods[t]);
						}

						// Zero averages on both sides give 50.
						if (up + down != 0) {
							rsiValues[t][i] = (100 * up) / (up + down);
						} else {
							rsiValues[t][i] = 50;
						}
					}
				}
			}
		}
	}

	@Override
	public int getValueCount() {
		return lineCount;
	}

	@Override
	public String getValueLabel(int i, Selection sel) {
		// Period, T, then the value at the cursor, or at the last sample without one, e.g.
		// 6T:78.80; with no data only the prefix shows.
		StringBuffer buf = new StringBuffer();
		buf.append(periods[i]).append("T:");
		if (chartData != null && dataCount > 0) {
			double value;
			int index = sel.index;
			if (index == -1)
				index = dataCount - 1;
			value = rsiValues[i][index];
			buf.append(format.format(value));
		}
		return buf.toString();
	}

	@Override
	public int compareToPrevious(int i, Selection sel) {
		// 1 if the value rose from the previous sample, -1 if it fell, 0 if equal, at the first
		// sample or with no data.
		if (chartData != null && dataCount > 0) {
			double value;
			int index = sel.index;
			if (index == -1)
				index = dataCount - 1;
			value = rsiValues[i][index];
			if (index > 0) {
				if (rsiValues[i][index - 1] > value) {
					return -1;
				} else if (rsiValues[i][index - 1] < value) {
					return 1;
				}
			}
		}
		return 0;
	}

	@Override
	public String getTitle() {
		return NAME;
	}

	@Override
	public IndicatorParams getParams() {
		return params;
	}

	@Override
	public void computeRange(ChartArea minimumChartArea, ChartArea maximumChartArea, Selection selection, Coordinate range) {
		range.x = 100;
		range.y = 0;
	}

	@Override
	public int measureWidth() {
		paint.reset();
		paint.setTextSize(textSize);

		// Widest label on the fixed scale.
		float width = paint.measureText("100.00");

		return (int) (width + 8f);
	}

	@Override
	public IndicatorParams createParams() {
		return new RsiParams2();
	}

	@Override
	public void updateData(ChartData data, int switchType) {
		if (data instanceof CandleSeries) {
			chartData = (CandleSeries) data;
			calculateRsi();
		}
	}

	@Override
	public void setData(ChartData data) {
		if (data instanceof CandleSeries) {
			chartData = (CandleSeries) data;
			calculateRsi();
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea area, Selection sel, Coordinate range) {
		ChartPainter.drawPercentGrid(canvas, area, offset);

		if (chartData == null || dataCount <= 0)
			return;

		paint.reset();
		for (int i = 0; i < lineCount; i++) {
			ChartPainter.drawPolyline(canvas, ChartPainter.colorAt(i), area.width, area.height, sel, range, rsiValues[i], periods[i]);
		}

		if (sel.index != -1) {
			// integer division: the cursor line snaps to a whole pixel
			float x = ((sel.index - sel.from) * (sel.step * 2) + sel.step - 1) / 2;

			paint.setColor(0xfff06400);
			canvas.drawLine(x, 0, x, area.height, paint);
		}
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection sel, Coordinate range) {
		if (chartData != null)
			ChartPainter.drawPercentLabelsUp(context, canvas, area, sel, range, textSize, offset, format);
	}

	@Override
	public void setParams(IndicatorParams p) {
		// lineCount stays 2 whatever periods holds; values are recomputed against the current
		// series.
		params = (RsiParams2) p;
		lineCount = 2;
		periods = params.periods;
		calculateRsi();
	}

	@Override
	public void setScaleLines(int n) {
		offset = n;

	}
}
