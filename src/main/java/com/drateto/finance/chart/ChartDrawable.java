/*
 * Wraps a ChartView as an Android Drawable that paints its value labels. setBounds copies the
 * drawable's bounds into a private ChartArea, with the inner area set equal to the whole area, and
 * draw passes that area to the chart's drawValueLabels.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ChartDrawable extends Drawable
{
  private ChartView chart;
  private ChartArea chartData = new ChartArea ();

  /**
   * 0 is the value of PixelFormat.UNKNOWN; setAlpha and setColorFilter below ignore their
   * arguments.
   */
  public int getOpacity() {
    return 0;
  }

  public void setAlpha(int alpha)
  {
  }

  public void setColorFilter(ColorFilter cf)
  {
  }

  public ChartDrawable(ChartView chart)
  {
    this.chart = chart;
  }

  public void setBounds(int left, int top, int right, int bottom)
  {
    super.setBounds(left, top, right, bottom);
    Rect rect = getBounds();
    this.chartData.left = rect.left;
    this.chartData.top = rect.top;
    this.chartData.width = rect.width();
    this.chartData.height = rect.height();
    // The inner area equals the full bounds, so no margin is kept around the labels.
    this.chartData.innerLeft = this.chartData.left;
    this.chartData.innerTop = this.chartData.top;
    this.chartData.innerWidth = this.chartData.width;
    this.chartData.innerHeight = this.chartData.height;
  }

  public void draw(Canvas canvas)
  {
    this.chart.drawValueLabels(canvas, this.chartData);
  }
}
