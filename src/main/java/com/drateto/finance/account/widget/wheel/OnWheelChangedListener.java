package com.drateto.finance.account.widget.wheel;

/**
 * Told when the current item of a wheel changes, with the item before and after the change.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
