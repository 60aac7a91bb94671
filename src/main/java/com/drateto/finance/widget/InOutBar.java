/*
 * Fills the view with two horizontal bands: the left fraction, given by the clamped ratio, in one
 * colour and the rest in another. It redraws whenever the ratio or the colours change.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class InOutBar extends View {
	private Paint paint = new Paint();
	private float ratio;
	private int leftColor = Color.GREEN;
	private int rightColor = Color.RED;
	private float splitX = -1;
	
	public InOutBar(Context context) {
		this(context, null);
	}
	
	public InOutBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Style.FILL);
	}
	
	public InOutBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Example: width 200 and ratio 0.3 put the split at 60. A zero-width band is skipped, so
		// ratio 0, which is also the state before setData, paints only the right colour.
		splitX = getWidth() * ratio;
		if (ratio != 0) {
			paint.setColor(leftColor);
			canvas.drawRect(0, 0, splitX, getHeight(), paint);
		}
		if (ratio != 1){
			paint.setColor(rightColor);
			canvas.drawRect(splitX, 0, getWidth(), getHeight(), paint);
		}
	}
	
	public void setData(float ratio) {
		// Values outside 0 to 1 are clamped, so the bands never extend past the view.
		if (ratio < 0) {
			ratio = 0;
		} else if (ratio > 1) {
			ratio = 1;
		}
		this.ratio = ratio;
		
		invalidate();
	}
	
	public void setColorLeft(int color) {
		setColors(color, rightColor);
	}
	
	public void setColorRight(int color) {
		setColors(leftColor, color);
	}
	
	public void setColors(int leftColor, int rightColor) {
		this.leftColor = leftColor;
		this.rightColor = rightColor;
		invalidate();
	}
}
