/*
 * Wraps a LinearLayout so each touch event goes first to an optional OnTouchListenerImp1 and then
 * to normal child dispatch. While busy is set, events are dropped and false is returned.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DratetoLinearLayout extends LinearLayout
{
	private OnTouchListenerImp1 touchListener = null;
	private boolean busy;

	public DratetoLinearLayout(Context context)
	{
		super(context);
	}

	public DratetoLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DratetoLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean b = false;
		if (!busy)
		{
			if (touchListener != null)
			{
				// The non-short-circuit |= lets the children still get the event even when the
				// listener consumed it.
				b |= this.touchListener.onTouch(this, ev);
			}
			b |= super.dispatchTouchEvent(ev);
		}
		return b;
	}	

	public OnTouchListenerImp1 getOnDratetoTouchListener()
	{
		return touchListener;
	}

	public void setOnDratetoTouchListener(OnTouchListenerImp1 l)
	{
		this.touchListener = l;
	}

	public void setBusy(boolean busy)
	{
		this.busy = busy;
	}
}
