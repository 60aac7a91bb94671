/*
 * A button whose background and enabled state follow a three-way state: BUY and SELL enable it
 * with their own backgrounds, and anything else disables it with the default one. Each of the
 * three backgrounds starts from a built-in drawable and can be replaced by an XML attribute.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.finance.account.AccountResources;

public class ConfirmButton extends Button {

	public static enum State {
		DEFAULT, BUY, SELL
	}

	/**
	 * Fallbacks used when the matching attribute is absent; the sell background starts out the
	 * same as the default.
	 */
	int defaultBackgroundResId = AccountResources.Drawable2.glass_black_button;
	int buyBackgroundResId = AccountResources.Drawable2.glass_red_button;
	int sellBackgroundResId = AccountResources.Drawable2.glass_black_button;

	public ConfirmButton(Context context) {
		super(context);
	}

	public ConfirmButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, AccountResources.StyleableAttrs.ConfirmButton);

		int id = a.getResourceId(AccountResources.StyleableAttrs.ConfirmButton_defBackground, 0);
		// A resource id of 0 means the attribute was not set, so the fallback stays.
		if (id != 0) {
			defaultBackgroundResId = id;
		}

		id = a.getResourceId(AccountResources.StyleableAttrs.ConfirmButton_buyBackground, 0);
		if (id != 0) {
			buyBackgroundResId = id;
		}

		id = a.getResourceId(AccountResources.StyleableAttrs.ConfirmButton_sellBackground, 0);
		if (id != 0) {
			sellBackgroundResId = id;
		}

		a.recycle();

		// Skipped in the layout editor preview; the code-only constructor never applies the
		// default background.
		if(!super.isInEditMode()) {
			super.setBackgroundResource(defaultBackgroundResId);
		}
	}

	public void setState(ConfirmButton.State state) {
		// A null state makes this switch throw NullPointerException.
		switch (state) {
		case BUY:
			super.setEnabled(true);
			super.setBackgroundResource(buyBackgroundResId);
			break;
		case SELL:
			super.setEnabled(true);
			super.setBackgroundResource(sellBackgroundResId);
			break;
		default:
			super.setEnabled(false);
			super.setBackgroundResource(defaultBackgroundResId);
			break;
		}
	}

}
