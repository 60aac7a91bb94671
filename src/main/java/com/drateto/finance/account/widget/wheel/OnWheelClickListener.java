package com.drateto.finance.account.widget.wheel;

/**
 * Told when an item other than the centre one is tapped, with the index of the tapped item.
 */
public interface OnWheelClickListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
