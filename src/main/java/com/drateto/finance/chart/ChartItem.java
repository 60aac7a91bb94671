/*
 * Contract for an element a chart can order, show or hide, colour and draw; draw receives a length
 * and a total length, and setDimensions a rotation and centre Y.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.text.TextPaint;

public interface ChartItem {
	public int getOrder();
	public boolean isVisible();
	public int getColor();
	public float getSize();
	public float getSpacing();
	public String getLabel();
	public void draw (Canvas canvas, float length, float totalLength);
	public void setDimensions (int rotation, int centerY);
	public TextPaint getPaint ();
}
