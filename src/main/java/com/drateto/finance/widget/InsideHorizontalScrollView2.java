package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Inside version of horizontal scroll view.
 */
public class InsideHorizontalScrollView2 extends HorizontalScrollView {
	private float downX, downY;
	private final int touchSlop = 20;

	public InsideHorizontalScrollView2(Context context) {
		super(context);
	}

	public InsideHorizontalScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float newX, newY, diffX, diffY;
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Remember our initial down event location.
			downX = event.getX();
			downY = event.getY();
			
			break;
		case MotionEvent.ACTION_MOVE:

			newX = event.getX();
			newY = event.getY();
			diffX = Math.abs(downX - newX);
			diffY = Math.abs(downY - newY);

			// Horizontal scrolling is relatively more important than vertical,
			// so we'd
			// rather do the test this way, cutting vertical motion some slack.
			if (diffX > diffY) {
				// The user has since moved far enough for this to be considered
				// a scroll.
				if (diffX > touchSlop || diffY > touchSlop) {
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);

					}
				}

			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}
	
	
}
