package com.drateto.finance.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every touch event meant for its children to an InterceptListener
 * first. When the listener returns true the layout takes the event from its children.
 */
public class TouchLayout extends LinearLayout {

	public interface InterceptListener {
		boolean onIntercept(MotionEvent ev);
	}

	private InterceptListener interceptListener;

	public TouchLayout(Context context) {
		super(context);
	}

	public TouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInterceptTouchEventListener(InterceptListener listener) {
		interceptListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptListener != null && interceptListener.onIntercept(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
