package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Small filled marks drawn beside chart labels.
 */
public class ShapePainter {

	public static final int UP = 1;
	public static final int DOWN = 2;

	/**
	 * Fills an equilateral-looking triangle of the given side centred on x, y in the paint's
	 * current colour: apex up for UP, apex down for DOWN.
	 */
	public static void drawTriangle(float x, float y, float size, int direction, Paint paint, Canvas canvas) {
		float half = size / 2;
		Path path = new Path();
		if (direction == UP) {
			path.moveTo(x, y - half);
			path.lineTo(x + half, y + half);
			path.lineTo(x - half, y + half);
		} else {
			path.moveTo(x, y + half);
			path.lineTo(x + half, y - half);
			path.lineTo(x - half, y - half);
		}
		path.close();
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
		paint.setStyle(style);
	}
}
