/*
 * Places children by measured size, each centred in the full height. The first starts at the left
 * padding and the third ends at the right padding. The second is centred on the whole width, then
 * moved inward by any overlap with its neighbours. The fallback test compares the measured widths
 * of all children plus the horizontal padding against getWidth().
 */
package com.drateto.pad.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewGroup，可將包含的 3 個 View 分別水平置於左、中、右的位置。<br>
 * 若子 View 少於 3 個或容器空間不足以放置它們，就會使用 LinearLayout 原本的排版方式。
 */
public class TrisectionLayout extends LinearLayout
{

	public TrisectionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TrisectionLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int count = getChildCount();
		int containerWidth = getWidth();
		int containerHeight = getHeight();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int childrenWidth = paddingLeft + paddingRight;
		int child_l=0, child_t=0, child_r=0, child_b=0, child_w=0, child_h=0;
		for (int i=0; i<count; i++) {
			View child = getChildAt(i);
			// Every child adds to the sum here, including any beyond the third.
			childrenWidth += child.getMeasuredWidth();
		}
		if (count<3 || childrenWidth > containerWidth) {
			
			// use linear layout instead
			super.onLayout(changed, l, t, r, b);
		}
		else {
			
			// 1st
			View child = getChildAt(0);
			child_w = child.getMeasuredWidth();
			child_h = child.getMeasuredHeight();
			child_l = paddingLeft;
			child_r = child_l + child_w;
			child_t = (containerHeight-child_h)/2;
			child_b = containerHeight - child_t;
			child.layout(child_l, child_t, child_r, child_b);
			int firstRight = child_r;
			
			// 3rd
			child = getChildAt(2);
			child_w = child.getMeasuredWidth();
			child_h = child.getMeasuredHeight();
			child_l = containerWidth-paddingRight-child_w;
			child_r = containerWidth-paddingRight;
			child_t = (containerHeight-child_h)/2;
			child_b = containerHeight - child_t;
			child.layout(child_l, child_t, child_r, child_b);
			int thirdLeft = child_l;
			
			// 2nd: 置中，但不與左右兩個 View 重疊
			child = getChildAt(1);
			child_w = child.getMeasuredWidth();
			child_h = child.getMeasuredHeight();
			child_l = containerWidth/2-child_w/2;
			child_r = child_l+child_w;
			child_t = (containerHeight-child_h)/2;
			child_b = containerHeight - child_t;
			// Pushes right past the first child, then left off the third; because the widths were
			// checked to fit, the second push cannot recreate the first overlap. Example: with
			// width 300 and widths 140, 60 and 80, centring gives 120..180, which overlaps the
			// first child by 20, so the result is 140..200.
			int overlap = firstRight-child_l;
			if(overlap>0){
				child_l += overlap;
				child_r += overlap;
			}
			overlap = child_r-thirdLeft;
			if(overlap>0){
				child_l -= overlap;
				child_r -= overlap;
			}
			child.layout(child_l, child_t, child_r, child_b);
		}
	}

}
