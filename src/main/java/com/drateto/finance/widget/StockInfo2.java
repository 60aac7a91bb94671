/*
 * Shows the bid price, ask price and trade time of one StockData record in a layout that the
 * constructor inflates, so the view is usable as soon as it exists. setInfo formats each price
 * with PriceFormatter. A price at the upper or lower limit gets a red or green background, and any
 * other price is colored by comparing it with referencePrice. Long formatted prices go through
 * DisplayUtil.fitText, which needs the context to be an Activity. The buy and sell blocks apply
 * identical rules to their own views.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.util.DisplayUtil;

//買賣報價用
public class StockInfo2 extends LinearLayout {
	TextView buyPriceText;
	TextView sellPriceText;
	TextView tradeTimeText;
	View buyRedBg;
	View buyGreenBg;
	View sellRedBg;
	View sellGreenBg;
	/**
	 * Kept for the Activity casts in setInfo. A non-Activity context throws ClassCastException
	 * once a formatted price reaches six characters.
	 */
	Context context;

	public StockInfo2(Context context) {
		// Passes null attributes so both constructors share one inflation path.
		this(context, null);
	}

	public StockInfo2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(FinanceViewIds.Layout.stock_info_2, this);
		buyPriceText = (TextView) findViewById(FinanceViewIds.Id.value_price_buy);
		sellPriceText = (TextView) findViewById(FinanceViewIds.Id.value_price_sell);
		tradeTimeText = (TextView) findViewById(FinanceViewIds.Id.value_trade_time);
		buyRedBg = findViewById(FinanceViewIds.Id.bg_value_price_buy_red);
		buyGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_buy_green);
		sellRedBg = findViewById(FinanceViewIds.Id.bg_value_price_sell_red);
		sellGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_sell_green);
	}

	public void setInfo(StockData stock) {
		PriceFormatter pf = PriceFormatter.getInstance();
		// The time is shown only when all five fields are non-null, even though month and
		// day are not printed. For example, "09", "30" and "05" give "09:30:05".
		if (stock.month == null || stock.day == null || stock.hour == null || stock.minute == null || stock.second == null)
			tradeTimeText.setText("--:--:--");
		else
			tradeTimeText.setText(String.format("%s:%s:%s", stock.hour, stock.minute, stock.second));
		// Shows -- in white when the price is null, empty or 0, when marketType or productType is
		// null, when productType is ZZ, or for market 05 with product 02. The null checks come
		// first so the later equals calls cannot throw.
		if (stock.buyPrice == null || stock.buyPrice.equals("") || stock.buyPrice.equals("0") || stock.marketType == null || stock.productType == null || stock.productType.equals("ZZ") || (stock.marketType.equals("05") && stock.productType.equals("02"))) {
			buyPriceText.setText("--");
			buyPriceText.setTextColor(Color.WHITE);
			buyRedBg.setVisibility(View.INVISIBLE);
			buyGreenBg.setVisibility(View.INVISIBLE);
		} else {
			// A formatted price of six or more characters goes to fitText with a tenth of the
			// screen width and 10 dp converted to pixels. Shorter prices are set directly.
			// formatPrice runs twice on this path.
			if (pf.formatPrice(stock.marketType, stock.buyPrice).length() >= 6) {
				DisplayUtil.fitText(buyPriceText, pf.formatPrice(stock.marketType, stock.buyPrice), (int) (DisplayUtil.getScreenWidth((Activity) context) / 10.0F), DisplayUtil.dpToPx((Activity) context, 10));
			} else
				buyPriceText.setText(pf.formatPrice(stock.marketType, stock.buyPrice));
			// The upperLimit match wins over the lowerLimit match when both are equal.
			if (stock.buyPrice.equals(stock.upperLimit)) {
				// At a limit the text is white and the background carries the color.
				buyPriceText.setTextColor(Color.WHITE);
				buyRedBg.setVisibility(View.VISIBLE);
				buyGreenBg.setVisibility(View.INVISIBLE);
			} else if (stock.buyPrice.equals(stock.lowerLimit)) {
				buyPriceText.setTextColor(Color.WHITE);
				buyRedBg.setVisibility(View.INVISIBLE);
				buyGreenBg.setVisibility(View.VISIBLE);
			} else {
				buyRedBg.setVisibility(View.INVISIBLE);
				buyGreenBg.setVisibility(View.INVISIBLE);
				// A missing referencePrice shows white. Otherwise referencePrice and buyPrice must parse
				// as floats. Above referencePrice shows red, below shows green, and equal shows amber.
				if (stock.referencePrice == null || stock.referencePrice.equals("")) {
					buyPriceText.setTextColor(Color.WHITE);
				} else {
					// For example, referencePrice 50.0 with buyPrice 50.5 gives red, and buyPrice
					// 49.5 gives green.
					float priceF1 = Float.parseFloat(stock.referencePrice);
					float priceF2 = Float.parseFloat(stock.buyPrice);
					if (priceF2 > priceF1)
						buyPriceText.setTextColor(Color.RED);
					else if (priceF2 < priceF1)
						buyPriceText.setTextColor(Color.GREEN);
					else
						buyPriceText.setTextColor(0xFFFFC000);
				}
			}
		}
		// Same rules as the buy side, applied to sellPrice.
		if (stock.sellPrice == null || stock.sellPrice.equals("") || stock.sellPrice.equals("0") || stock.marketType == null || stock.productType == null || stock.productType.equals("ZZ") || (stock.marketType.equals("05") && stock.productType.equals("02"))) {
			sellPriceText.setText("--");
			sellPriceText.setTextColor(Color.WHITE);
			sellRedBg.setVisibility(View.INVISIBLE);
			sellGreenBg.setVisibility(View.INVISIBLE);
		} else {
			// Uses the same six-character threshold and fitText arguments as the buy side.
			if (pf.formatPrice(stock.marketType, stock.sellPrice).length() >= 6) {
				DisplayUtil.fitText(sellPriceText, pf.formatPrice(stock.marketType, stock.sellPrice), (int) (DisplayUtil.getScreenWidth((Activity) context) / 10.0F), DisplayUtil.dpToPx((Activity) context, 10));
			} else
				sellPriceText.setText(pf.formatPrice(stock.marketType, stock.sellPrice));
			if (stock.sellPrice.equals(stock.upperLimit)) {
				sellPriceText.setTextColor(Color.WHITE);
				sellRedBg.setVisibility(View.VISIBLE);
				sellGreenBg.setVisibility(View.INVISIBLE);
			} else if (stock.sellPrice.equals(stock.lowerLimit)) {
				sellPriceText.setTextColor(Color.WHITE);
				sellRedBg.setVisibility(View.INVISIBLE);
				sellGreenBg.setVisibility(View.VISIBLE);
			} else {
				sellRedBg.setVisibility(View.INVISIBLE);
				sellGreenBg.setVisibility(View.INVISIBLE);
				// Here sellPrice is the value compared against referencePrice.
				if (stock.referencePrice == null || stock.referencePrice.equals("")) {
					sellPriceText.setTextColor(Color.WHITE);
				} else {
					float priceF1 = Float.parseFloat(stock.referencePrice);
					float priceF2 = Float.parseFloat(stock.sellPrice);
					if (priceF2 > priceF1)
						sellPriceText.setTextColor(Color.RED);
					else if (priceF2 < priceF1)
						sellPriceText.setTextColor(Color.GREEN);
					else
						sellPriceText.setTextColor(0xFFFFC000);
				}
			}
		}
	}

	/**
	 * Looks the view up by ID on each call instead of using buyPriceText. Both refer to the same
	 * ID, so this works only after the constructor has inflated the layout.
	 */
	public void setBuyClick(OnClickListener listener) {
		TextView tv = (TextView) findViewById(FinanceViewIds.Id.value_price_buy);
		tv.setOnClickListener(listener);
	}

	/**
	 * Uses the same lookup pattern for the sell price view.
	 */
	public void setSellClick(OnClickListener listener) {
		TextView tv = (TextView) findViewById(FinanceViewIds.Id.value_price_sell);
		tv.setOnClickListener(listener);
	}
}
