package com.drateto.finance.widget;

import android.graphics.Canvas;
import android.text.TextPaint;

/**
 * Draws text onto a canvas at a given point, within set bounds.
 */
public interface TextDrawer {

	void setBounds(int w,int h);

	void drawOn(Canvas c,float x,float y);

	
	TextPaint getPaint();
	
	float getTextSize();

	public float getWidth2();

	public boolean isEnabled();
	
	public String getText3();

	public int getLineCount();
	
	public int getPadding();
	
}
