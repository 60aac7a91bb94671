/*
 * Hosts exactly one child in a FrameLayout whose scroll position is set from outside with
 * scrollTo, for example by CrossGridView. The child is measured unconstrained, so it can be larger
 * than the panel. The scrollbar values are rescaled so that the view's own size is the full range.
 */
package com.drateto.finance.widget.crossgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateto.finance.view.FinanceViewIds.StyleIds;

public class CrossScrollView extends FrameLayout {

	@Override
	public void addView(View child) {
		// Every addView overload rejects a second child, because the scrollbar math and scroll
		// clamping read only child 0.
		if (getChildCount() > 0) {
	    	throw new IllegalStateException("CrossScrollView can host only one direct child");
	    }
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		if (getChildCount() > 0) {
	    	throw new IllegalStateException("CrossScrollView can host only one direct child");
	    }
		super.addView(child, index);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
	    	throw new IllegalStateException("CrossScrollView can host only one direct child");
	    }
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
	    	throw new IllegalStateException("CrossScrollView can host only one direct child");
	    }
		super.addView(child, index, params);
	}

	public CrossScrollView(Context context) {
		this(context, null);
	}

	public CrossScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, StyleIds.CrossScrollViewStyle);
	}

	public CrossScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		// Clears the will-not-draw flag so this group still draws even though it has no
		// background.
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    if (getChildCount() > 0) {
	    	final View child = getChildAt(0);
	    	// A plain pixel count has zero mode bits, so it reaches the child as an UNSPECIFIED
	    	// spec; this lets the child be larger than the panel, which is what gives it room to
	    	// scroll.
	    	child.measure(getMeasuredWidth(), getMeasuredHeight());
	    }
	}
	
	@Override
	protected int computeHorizontalScrollExtent() {
		// The range is the view width, and the extent and offset are scaled by view width over
		// content width. Example: width 400 and content 1000 give an extent of 160; at scrollX 600
		// the offset is 240, and the thumb ends at 400. Content width 0 gives 0.
		return getChildAt(0).getWidth() != 0 ? (getWidth() * getWidth() / getChildAt(0).getWidth()) : 0;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return getChildAt(0).getWidth() != 0 ? (getWidth() * getScrollX() / getChildAt(0).getWidth()) : 0;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getWidth();
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return getChildAt(0).getHeight() != 0 ? (getHeight() * getHeight() / getChildAt(0).getHeight()) : 0;
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return getChildAt(0).getHeight() != 0 ? (getHeight() * getScrollY() / getChildAt(0).getHeight()) : 0;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getHeight();
	}

}
