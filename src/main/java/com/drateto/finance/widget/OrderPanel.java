/*
 * Contract for an order panel: bind two StockData values and a Bundle, reset, report a total price
 * string, take a click listener.
 */
package com.drateto.finance.widget;

import android.os.Bundle;
import android.view.View;

import com.drateto.finance.core.network2.StockData;

public interface OrderPanel {

	void reset();

	void bindOrder(StockData stockData, StockData newsRank, Bundle extra);

	String get_totalPriceValue();

	void setOrderPriceListener(View.OnClickListener onClickListener);


}
