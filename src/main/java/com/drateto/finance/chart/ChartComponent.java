package com.drateto.finance.chart;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One layer of a ChartView. The view hands it the data, asks it for the value range of the
 * visible window, then lets it draw the chart area and the value scale.
 */
public interface ChartComponent {

	/**
	 * Replaces the data and recomputes everything derived from it.
	 */
	public void setData(ChartData data);

	/**
	 * Takes new or changed data at index; the layer may recompute only what that index touches.
	 */
	public void updateData(ChartData data, int index);

	public void setTextSize(int size);

	public void setContext(Context context);

	/**
	 * Widens range to the values this layer shows in the window selection describes: range.x
	 * is the top of the scale and range.y the bottom.
	 */
	public void computeRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range);

	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range);

	/**
	 * Draws the labels of the value scale beside the chart.
	 */
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range);

	/**
	 * Width in pixels the value scale needs for this layer's labels.
	 */
	public int measureWidth();

	public String getTitle();
}
