/*
 * Draws one candle for an open, close, high and low price: a wick from high to low at the
 * horizontal centre and a body between open and close, coloured by direction. setValues parses the
 * strings and invalidates. onDraw maps prices to y around refPrice at mid height, using fixed
 * limits when both are positive and otherwise a symmetric scale that it widens as new highs or
 * lows arrive.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class KBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float open = 0;
	private float close = 0;
	private float high = 0;
	private float low = 0;
	private float refPrice = 0;
	private float upperLimit = 0;
	private float lowerLimit = 0;
	/**
	 * Self-fitted scale and the high and low it was fitted to; they persist across draws and are
	 * refit only when high or low falls outside them.
	 */
	private float scaleMax = 0;
	private float scaleMin = 0;
	private float windowHigh = 0;
	private float windowLow = 0;

	public KBar(Context context) {
		this(context, null);
	}

	public KBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1.0f);
	}

	public KBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1.0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		int mx = width / 2;
		int my = height / 2;
		float open1 = 0;
		float close1 = 0;
		float high1 = 0;
		float low1 = 0;
		// Nothing is drawn while any price is 0, which is also what setValues stores for an
		// unparsable string. A zero refPrice is replaced by open and kept.
		if (open != 0 && close != 0 && high != 0 && low != 0) {
			if (refPrice == 0) {
				refPrice = open;
			}
			if (close > open) {
				paint.setColor(Color.RED);
			} else if (close < open) {
				paint.setColor(Color.GREEN);
			} else {
				paint.setColor(Color.YELLOW);
			}
			if (upperLimit > 0 && lowerLimit > 0) {
				// Fixed scale: the limit range spans the full height with refPrice at the middle,
				// so a price a quarter of the range away sits a quarter height from the centre.
				float total = upperLimit - lowerLimit;
				open1 = my - ((open - refPrice) / total) * height;
				high1 = my - ((high - refPrice) / total) * height;
				low1 = my - ((low - refPrice) / total) * height;
				close1 = my - ((close - refPrice) / total) * height;
				if (Math.abs(high1 - low1) == 0) {
					canvas.drawLine(mx, high1, mx, high1 + 1.0f, paint);
				} else {
					canvas.drawLine(mx, high1, mx, low1, paint);
				}
				if (open1 > close1) {
					canvas.drawRect(mx - (width - 2) / 2, close1, (width - 2) / 2 + mx, open1, paint);
				} else if (open1 < close1) {
					canvas.drawRect(mx - (width - 2) / 2, open1, (width - 2) / 2 + mx, close1, paint);
				} else {
					canvas.drawLine(mx - (width - 2) / 2, close1, (width - 2) / 2 + mx, close1, paint);
				}
			} else {
				// Example: refPrice 10, high 10.4, low 9.8. The larger deviation 0.4 gives range
				// 0.04, widened by a quarter to 0.05, so the scale runs from 9.5 to 10.5; in a 100
				// px view high sits at 50 - 0.4 * 100 = 10.
				if (high > windowHigh || low < windowLow) {
					if ((high - refPrice) > (refPrice - low)) {
						float range = (high - refPrice) / refPrice;
						scaleMax = refPrice + (range + range / 4) * refPrice;
						scaleMin = refPrice - (range + range / 4) * refPrice;
						windowHigh = high;
						windowLow = low;
					} else {
						float range = (refPrice - low) / refPrice;
						scaleMax = refPrice + (range + range / 4) * refPrice;
						scaleMin = refPrice - (range + range / 4) * refPrice;
						windowHigh = high;
						windowLow = low;
					}
				}
				float total = scaleMax - scaleMin;
				open1 = my - ((open - refPrice) / total) * height;
				high1 = my - ((windowHigh - refPrice) / total) * height;
				low1 = my - ((windowLow - refPrice) / total) * height;
				close1 = my - ((close - refPrice) / total) * height;
				// The wick spans the fitted window, and a span under one pixel is drawn as a
				// one-pixel line so it stays visible.
				if (Math.abs(high1 - low1) < 1) {
					canvas.drawLine(mx, high1, mx, high1 + 1.0f, paint);
				} else {
					canvas.drawLine(mx, high1, mx, low1, paint);
				}
				if (open1 > close1) {
					canvas.drawRect(mx - (width - 2) / 2, close1, width / 2 + mx, open1, paint);
				} else if (open1 < close1) {
					canvas.drawRect(mx - (width - 2) / 2, open1, width / 2 + mx, close1, paint);
				} else {
					canvas.drawLine(mx - (width - 2) / 2, close1, (width - 2) / 2 + mx, close1, paint);
				}
			}
		}
	}

	/**
	 * Set the K bar data
	 */
	public void setValues(String open, String close, String high, String low, String refPrice,
			String upperLimit, String lowerLimit) {
		// Each value is parsed on its own; null or unparsable input becomes 0.
		try {
			this.open = Float.parseFloat(open);
		} catch (Exception e) {
			this.open = 0;
		}
		try {
			this.close = Float.parseFloat(close);
		} catch (Exception e) {
			this.close = 0;
		}
		try {
			this.high = Float.parseFloat(high);
		} catch (Exception e) {
			this.high = 0;
		}
		try {
			this.low = Float.parseFloat(low);
		} catch (Exception e) {
			this.low = 0;
		}
		try {
			this.refPrice = Float.parseFloat(refPrice);
		} catch (Exception e) {
			this.refPrice = 0;
		}
		try {
			this.upperLimit = Float.parseFloat(upperLimit);
		} catch (Exception e) {
			this.upperLimit = 0;
		}
		try {
			this.lowerLimit = Float.parseFloat(lowerLimit);
		} catch (Exception e) {
			this.lowerLimit = 0;
		}
		invalidate();
	}
}
