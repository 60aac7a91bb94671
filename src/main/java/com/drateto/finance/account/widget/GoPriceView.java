package com.drateto.finance.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.securities.object.QuoteInfo;

import java.math.BigDecimal;

/**
 * Price picker of the overseas (sub-brokerage) order screen: the quote's buy, sell and deal
 * prices and the previous close, each under its label. Tapping a price hands its TextView to the
 * order price listener, which copies the text into the order. Prices above the previous close
 * show red, below it green, and equal to it white; a missing price shows "-" and cannot be
 * tapped.
 */
public class GoPriceView extends LinearLayout {
	private static final String EMPTY = "-";

	private final TextView buyText;
	private final TextView sellText;
	private final TextView dealText;
	private final TextView closeText;
	private View.OnClickListener orderPriceListener;

	public GoPriceView(Context context) {
		this(context, null);
	}

	public GoPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		buyText = addCell("買進");
		sellText = addCell("賣出");
		dealText = addCell("成交");
		closeText = addCell("昨收");
		reset();
	}

	public void setOrderPriceListener(View.OnClickListener listener) {
		orderPriceListener = listener;
	}

	public void reset() {
		showPrice(buyText, null, null);
		showPrice(sellText, null, null);
		showPrice(dealText, null, null);
		showPrice(closeText, null, null);
	}

	public void setData(StockData stock, QuoteInfo info) {
		String close = info != null ? info.yClose : null;
		showPrice(buyText, stock != null ? stock.buyPrice : null, close);
		showPrice(sellText, stock != null ? stock.sellPrice : null, close);
		showPrice(dealText, stock != null ? stock.dealPrice : null, close);
		showPrice(closeText, close, close);
	}

	private TextView addCell(String label) {
		LinearLayout cell = new LinearLayout(getContext());
		cell.setOrientation(VERTICAL);
		TextView labelText = new TextView(getContext());
		labelText.setText(label);
		labelText.setTextColor(Color.LTGRAY);
		labelText.setGravity(Gravity.CENTER);
		cell.addView(labelText);
		TextView priceText = new TextView(getContext());
		priceText.setGravity(Gravity.CENTER);
		priceText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderPriceListener != null && !EMPTY.equals(((TextView) v).getText().toString())) {
					orderPriceListener.onClick(v);
				}
			}
		});
		cell.addView(priceText);
		addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		return priceText;
	}

	/**
	 * Empty and "0" prices show "-". The colour compares the price with the previous close as
	 * numbers; text that is not a number stays white.
	 */
	private void showPrice(TextView view, String price, String close) {
		if (price == null || price.trim().length() == 0 || isZero(price)) {
			view.setText(EMPTY);
			view.setTextColor(Color.WHITE);
			return;
		}
		view.setText(price.trim());
		int color = Color.WHITE;
		try {
			if (close != null && !isZero(close)) {
				int compared = new BigDecimal(price.trim()).compareTo(new BigDecimal(close.trim()));
				color = compared > 0 ? Color.RED : compared < 0 ? Color.GREEN : Color.WHITE;
			}
		} catch (NumberFormatException e) {
			color = Color.WHITE;
		}
		view.setTextColor(color);
	}

	private static boolean isZero(String value) {
		try {
			return new BigDecimal(value.trim()).signum() == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
