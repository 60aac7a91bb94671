/*
 * A Button whose every constructor applies white text and a fixed drawable background. This gives
 * the same look whether the button is created in code or inflated from a layout.
 */
package com.drateto.securities.vote.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.securities.ResourceIds.DrawableRes;

public class DratetoButton extends Button {

	public DratetoButton(Context context) {
		super(context);
		applyStyle();
	}

	public DratetoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public DratetoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}
	/**
	 * Runs after the super constructor, so it replaces any text color or background that layout
	 * attributes set.
	 */
	private void applyStyle() {
		
		this.setTextColor(Color.WHITE);
		this.setBackgroundResource(DrawableRes.drateto_button_dkgray);
	}

}
