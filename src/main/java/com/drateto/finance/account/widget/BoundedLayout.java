/*
 * Measures like a normal LinearLayout, then overrides the measured size so each axis stays within
 * optional minimum and maximum bounds, where 0 means unset. setMaxSize is the only shown way to
 * set bounds, and a positive fixedWidth or fixedHeight replaces the measured size before clamping.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class BoundedLayout extends LinearLayout {
	int fixedWidth = 0, fixedHeight = 0;
	int minWidth = 0;
	int minHeight = 0;
	int maxWidth = 0;
	int maxHeight = 0;
	
	public BoundedLayout(Context context) {
		super(context);
	}

	public void setMaxSize(int w, int h) {
		maxWidth = w;
		maxHeight = h;
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int oriW = getMeasuredWidth(), oriH = getMeasuredHeight();
		if (fixedWidth>0) oriW = fixedWidth;
		if (fixedHeight>0) oriH = fixedHeight;
		int newW = oriW, newH = oriH;		
		// Here 0 marks an axis with no bound, so that axis keeps its measured size further down.
		// For example, maxWidth 100 with a measured 150 gives newW 100. With no bound on either
		// axis nothing is overridden, so the fixed sizes apply only alongside a bound.
		if (minWidth<=0 && maxWidth<=0) {
			newW = 0;
		} else {
			if (minWidth>0 && newW<minWidth) newW = minWidth;
			if (maxWidth>0 && newW>maxWidth) newW = maxWidth;
		}
		if (minHeight<=0 && maxHeight<=0) {
			newH = 0;
		} else {
			if (minHeight>0 && newH<minHeight) newH = minHeight;
			if (maxHeight>0 && newH>maxHeight) newH = maxHeight;
		}
		if (newW>0 || newH>0) {
			if (newW==0) newW = oriW;
			if (newH==0) newH = oriH;
			// The measured width already holds the padding, so a maxWidth of 100 caps it at 100.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newH, MeasureSpec.EXACTLY);
			super.setMeasuredDimension(
					resolveSize(newW, widthMeasureSpec), 
					resolveSize(newH, heightMeasureSpec));
		}
	}
}
