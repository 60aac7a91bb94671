/*
 * A Gallery that draws its children with anti-aliasing and bitmap filtering on: each constructor
 * builds one draw filter, and every dispatchDraw installs it on the canvas before the children are
 * drawn.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.Gallery;

public class AntiAliasGallery extends Gallery
{
  private PaintFlagsDrawFilter drawFilter;

  public AntiAliasGallery(Context context)
  {
    super(context);
    initDrawFilter();
  }

  public AntiAliasGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDrawFilter();
  }

  public AntiAliasGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDrawFilter();
  }

  // Enables anti-aliasing and bitmap filtering (flags 1 | 2)
  private void initDrawFilter() {
    this.drawFilter = new PaintFlagsDrawFilter(0, 3);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // The filter must be set before super.dispatchDraw, since that call draws the children onto
    // this canvas.
    canvas.setDrawFilter(this.drawFilter);
    super.dispatchDraw(canvas);
  }
}
