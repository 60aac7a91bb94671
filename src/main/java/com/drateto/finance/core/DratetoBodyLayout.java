/*
 * A LinearLayout that can be put into a busy state with setBusy, in which it refuses every touch
 * event instead of dispatching it to its children.
 */
package com.drateto.finance.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DratetoBodyLayout extends LinearLayout {
	private boolean	busy;

	public DratetoBodyLayout(Context context) {
		super(context);
	}

	public DratetoBodyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false drops the whole gesture, so no child sees any touch until busy is
		// cleared again.
		if (busy) {
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
}
