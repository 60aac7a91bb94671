package com.drateto.finance.account.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter showing the whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}
}
