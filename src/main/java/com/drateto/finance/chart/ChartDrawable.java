package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ChartDrawable extends Drawable
{
  private ChartView chart;
  private QuoteEntry chartData = new QuoteEntry ();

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

  /**
   * The plot area is set to the full bounds, with no margins.
   */
  public void setBounds(int left, int top, int right, int bottom)
  {
    super.setBounds(left, top, right, bottom);
    Rect rect = getBounds();
    this.chartData.left = rect.left;
    this.chartData.top = rect.top;
    this.chartData.width = rect.width();
    this.chartData.height = rect.height();
    this.chartData.plotLeft = this.chartData.left;
    this.chartData.plotTop = this.chartData.top;
    this.chartData.plotWidth = this.chartData.width;
    this.chartData.plotHeight = this.chartData.height;
  }

  /**
   * Bounds come only from setBounds, because no view size is read here.
   */
  public void draw(Canvas canvas)
  {
    this.chart.drawValueLabels(canvas, this.chartData);
  }
}
