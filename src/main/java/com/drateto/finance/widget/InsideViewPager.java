/*
 * Lets a pager nested in a scrolling parent keep its swipes. It claims touch events from the
 * parent on press and releases them only when the user drags more than 20 px past the first or
 * last page, so the parent can take over that swipe.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InsideViewPager extends ViewPager {
	private float downX;

	public InsideViewPager(Context context) {
		super(context);
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bRet = false;
		
		if (getParent() == null)
			return super.onTouchEvent(ev);
		
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Remember our initial down event location.
			downX = ev.getX();

			getParent().requestDisallowInterceptTouchEvent(true);
		}
		else if (action == MotionEvent.ACTION_MOVE) {		
			int index = getCurrentItem();
			float diffX = downX - ev.getX();
			if ((diffX > 20 && index == getAdapter().getCount() - 1) ||
					(ev.getX() - downX > 20 && index == 0)) {
				getParent().requestDisallowInterceptTouchEvent(false);
				// Returns false without passing the move to the pager, leaving it to the parent.
				return bRet;
			}
			else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		
		bRet = super.onTouchEvent(ev);
		
		return bRet;
	}
}
