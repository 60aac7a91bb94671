/*
 * Variant of BestFive that only overrides inflateLayout to load best_five_2; all binding behaviour
 * is inherited.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.finance.view.FinanceViewIds;

public class BestFive2 extends BestFive {

	public BestFive2(Context context) {
		super(context);
	}

	public BestFive2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void inflateLayout() {
		View.inflate(getContext(), FinanceViewIds.Layout.best_five_2, this);
	}
}
