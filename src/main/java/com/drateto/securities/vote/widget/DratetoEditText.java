/*
 * An EditText that styles itself when built: a cursor drawable and hint color chosen by the shared
 * VoteSession state, black text, and a fixed background. The cursor is set by writing a private
 * TextView field through reflection. setCursorColorDrawable lets callers replace the cursor the
 * same way.
 */
package com.drateto.securities.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.securities.ResourceIds.DrawableRes;
import com.drateto.securities.vote.util.VoteSession;

import java.lang.reflect.Field;

/**
 * 依狀態設定游標、提示文字顏色與背景的EditText。
 * 游標圖示透過Reflection設定。
 */
public class DratetoEditText extends EditText {

	public DratetoEditText(Context context) {
		super(context);
		applyStyle();
	}

	public DratetoEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public DratetoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}
	
	private void applyStyle() {
		try {
			// Writes the private TextView field mCursorDrawableRes. Any reflection failure is
			// caught and ignored, which leaves the platform's default cursor.
			Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
			field.setAccessible(true);
			if(VoteSession.getInstance().getState() == 3) {
				field.set(this, DrawableRes.bg_edittext_cursor_white);
			} else {
				field.set(this, DrawableRes.bg_edittext_cursor_black);
			}
		} catch (Exception e) {
		}
		// The hint color follows the same state-3 test used for the cursor.
		if(VoteSession.getInstance().getState() == 3) {
			setHintTextColor(0xff777e81);
		} else {
			setHintTextColor(0xff000000);
		}
		this.setTextColor(0xff000000);
		// Applied last, so this background replaces any background set from layout attributes.
		super.setBackgroundDrawable(getResources().getDrawable(DrawableRes.drateto_edit_text));
	}

	/**
	 * Uses the same reflective write with a resource id supplied by the caller. On failure, the
	 * current cursor stays.
	 */
	public void setCursorColorDrawable(int id) {
		try {
			Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
			field.setAccessible(true);
			field.set(this, id);
		} catch (Exception ignored) {

		}
	}

}
