/*
 * Drawable that paints a ChartView's time labels. It mirrors its bounds into a private ChartArea,
 * with the inner area equal to the whole area. When a View has been attached through setView, each
 * draw first resets the bounds to (0, 0, view width, view height), so the labels follow the view's
 * current size rather than bounds set earlier.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewChartDrawable extends Drawable
{
  private ChartView chart;
  private ChartArea chartData = new ChartArea ();
  private View view;

  /**
   * 0 is PixelFormat.UNKNOWN; alpha and colour filter calls are ignored.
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

  public ViewChartDrawable(ChartView chart)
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
    this.chartData.innerLeft = this.chartData.left;
    this.chartData.innerTop = this.chartData.top;
    this.chartData.innerWidth = this.chartData.width;
    this.chartData.innerHeight = this.chartData.height;
  }

  public void setView(View view)
  {
    this.view = view;
  }

  public void draw(Canvas canvas)
  {
    if (this.view != null)
      setBounds(0, 0, this.view.getWidth(), this.view.getHeight());
    this.chart.drawTimeLabels(canvas, this.chartData);
  }
}
