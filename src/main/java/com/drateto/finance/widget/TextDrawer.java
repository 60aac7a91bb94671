/*
 * Text drawing helper contract: take a view's measure specs, draw at a point, and report paint,
 * text, width, line height and padding.
 */
package com.drateto.finance.widget;

import android.graphics.Canvas;
import android.text.TextPaint;

public interface TextDrawer {

	void setBounds(int widthMeasureSpec,int heightMeasureSpec);

	void drawOn(Canvas c,float x,float y);

	
	TextPaint getPaint();
	
	float getTextWidth();

	public float getLineHeight();

	public boolean isEnabled();
	
	public String getText();

	public int getLeftPadding();
	
	public int getMeasuredWidth();
	
}
