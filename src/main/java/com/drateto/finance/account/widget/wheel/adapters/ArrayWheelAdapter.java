package com.drateto.finance.account.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter showing the elements of an array, by their toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, items.length - 1);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
