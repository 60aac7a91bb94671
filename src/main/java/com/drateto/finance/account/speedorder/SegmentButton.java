/*
 * A button that acts as one segment of a group, keeping its checked flag equal to the view's
 * selected state and reporting changes to one listener. A click on an unchecked button checks it
 * and notifies the listener. A click on a checked one does nothing, so only setChecked(false)
 * unchecks it, and that call also notifies.
 */
package com.drateto.finance.account.speedorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.finance.account.AccountResources;

public class SegmentButton extends Button {
	
	private Context context;
	private boolean checked;
	private OnCheckedChangeListener onCheckedChangeListener;
	
	public SegmentButton(Context context) {
		this(context, null);
	}

	public SegmentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyAttributes(attrs);
	}

	public SegmentButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		// Reads the starting checked value from XML, with false as the default; the listener is
		// still null at this point, so building the button never notifies anyone.
		TypedArray a = context.obtainStyledAttributes(attrs,AccountResources.StyleableAttrs.SegmentButton);
		try {
			setChecked(a.getBoolean(AccountResources.StyleableAttrs.SegmentButton_checked, false));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			a.recycle();
		}
	}
	
	/**
	 * Notifies only when the new value is false, even if the button was already unchecked;
	 * performClick reports the true case instead.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.setSelected(this.checked);
		
		/* 通知監聽器事件 */
		if(!this.checked && this.onCheckedChangeListener != null){
			this.onCheckedChangeListener.onCheckedChanged(this, this.checked);
		}
	}
	
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	@Override
	public boolean performClick() {
		/* 執行自身Click事件 */
		boolean handled = true;
		// When already checked, this returns true without calling super, so registered click
		// listeners do not run.
		if(!checked){
			this.setChecked(true);
			if(onCheckedChangeListener != null){
				onCheckedChangeListener.onCheckedChanged(this, checked);
			}
			handled = super.performClick();
		}
		
		return handled;
	}



	public interface OnCheckedChangeListener{
		public void onCheckedChanged(SegmentButton button, boolean isChecked);
	}
}
