package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws prices that ChartPainter2.roundValue wrote in fraction form, "whole@numerator|denominator"
 * (for example "12@1|4" for 12 1/4): the whole part at full size and the fraction at
 * FRACTION_SCALE of it. Text without '@' is drawn as it is.
 */
public class FuturesNumberChartView {

	public static final float FRACTION_SCALE = 0.6f;

	/**
	 * Width in pixels drawNumber takes for text at textSize.
	 */
	public static float measureNumber(String text, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		String[] parts = split(text);
		float width = paint.measureText(parts[0]);
		if (parts.length > 1) {
			paint.setTextSize(textSize * FRACTION_SCALE);
			width += paint.measureText(parts[1] + "/" + parts[2]);
		}
		return width;
	}

	/**
	 * Draws text with its left edge at x and its baseline at y. The fraction sits raised by half
	 * the text size. The paint's text size is restored afterwards.
	 */
	public static void drawNumber(Canvas canvas, Paint paint, float x, int y, String text) {
		String[] parts = split(text);
		canvas.drawText(parts[0], x, y, paint);
		if (parts.length > 1) {
			float textSize = paint.getTextSize();
			float left = x + paint.measureText(parts[0]);
			paint.setTextSize(textSize * FRACTION_SCALE);
			canvas.drawText(parts[1] + "/" + parts[2], left, y - textSize / 2, paint);
			paint.setTextSize(textSize);
		}
	}

	/**
	 * {whole} or {whole, numerator, denominator}.
	 */
	private static String[] split(String text) {
		int at = text.indexOf('@');
		int bar = text.indexOf('|');
		if (at < 0 || bar < at) {
			return new String[]{text};
		}
		return new String[]{text.substring(0, at), text.substring(at + 1, bar), text.substring(bar + 1)};
	}
}
