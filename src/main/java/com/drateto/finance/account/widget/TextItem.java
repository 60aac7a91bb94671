/*
 * Contract for a text element drawn straight onto a Canvas, with its visibility, size, paint,
 * baseline, text, gravity, colour and drawing position.
 */
package com.drateto.finance.account.widget;

import android.graphics.Canvas;
import android.text.TextPaint;

public interface TextItem {
	boolean isVisible();
	void setSize(int w, int h);
	float getTextSize();
	TextPaint getPaint();
	float getBaseline();
	String getText();
	int getGravity();
	int getColor();
	void drawText(Canvas canvas, float left, float top);
}
