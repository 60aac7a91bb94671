/*
 * Displays a five-level order book. updateQuotes fills bid rows from the left cells and ask rows
 * from the right cells, colours each price against the reference price, marks the session high and
 * low, and boxes the last traded price. It also sizes two bars from an inside/outside percentage.
 * The layout is only added in onFinishInflate, so clearValues, updateQuotes and the title setters
 * need inflation to have run first. Buy and sell listeners are stored by their setters and then
 * attached to the price cells on each update. For market type 06, the first row is overwritten
 * afterwards from codeArray.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;

import java.math.BigDecimal;

/**
 * Shows five price rows. Columns 0-2 hold the bid side: marker, bidVolumes text, then price.
 * Columns 3-5 hold the ask side in mirror order: price, askVolumes text, then marker.
 */
public class BestFive extends LinearLayout {

	/**
	 * The row index is the price level and the column index is the cell; updateQuotes indexes this
	 * array by level position.
	 */
	private static final int[][] rowViewIds = { 
			{AccountResources.Id.TV_URow1_0, AccountResources.Id.TV_URow1_1, AccountResources.Id.TV_URow1_2, AccountResources.Id.TV_URow1_3, AccountResources.Id.TV_URow1_4, AccountResources.Id.TV_URow1_5 }, 
			{AccountResources.Id.TV_URow2_0, AccountResources.Id.TV_URow2_1, AccountResources.Id.TV_URow2_2, AccountResources.Id.TV_URow2_3, AccountResources.Id.TV_URow2_4, AccountResources.Id.TV_URow2_5 }, 
			{AccountResources.Id.TV_URow3_0, AccountResources.Id.TV_URow3_1, AccountResources.Id.TV_URow3_2, AccountResources.Id.TV_URow3_3, AccountResources.Id.TV_URow3_4, AccountResources.Id.TV_URow3_5 }, 
			{AccountResources.Id.TV_URow4_0, AccountResources.Id.TV_URow4_1, AccountResources.Id.TV_URow4_2, AccountResources.Id.TV_URow4_3, AccountResources.Id.TV_URow4_4, AccountResources.Id.TV_URow4_5 }, 
			{AccountResources.Id.TV_URow5_0, AccountResources.Id.TV_URow5_1, AccountResources.Id.TV_URow5_2, AccountResources.Id.TV_URow5_3, AccountResources.Id.TV_URow5_4, AccountResources.Id.TV_URow5_5 } };
			
	/**
	 * Read only by updateQuotes, which attaches them to price cells; setting one to null later
	 * does not remove listeners already attached.
	 */
	OnClickListener buyListener = null;
    OnClickListener sellListener = null;

	public BestFive(Context context) {
		super(context);
	}

	public BestFive(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflateContent();
	}

	/**
	 * Each call adds another copy of the layout as a child.
	 */
	public void inflateContent() {
		View v = View.inflate(getContext(), AccountResources.Layout.order_best_five, null);
		if (v != null) {
			super.addView(v);
		}
	}

	public void setOrderBuyListener(OnClickListener listener) {
		buyListener = listener;
	}

	public void setOrderSellListener(OnClickListener listener) {
		sellListener = listener;
	}

	/**
	 * Resets all five rows to blank markers, "--" volumes and prices with no border, and hides
	 * both bars until the next updateQuotes makes them visible.
	 */
	public void clearValues() {
		for (int i = 0; i < 5; i++) {
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][0]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][1]);
			TextView TV_columnC = (TextView) super.findViewById(rowViewIds[i][2]);
			
			TV_columnA.setTextColor(Color.WHITE);
			TV_columnA.setText("");
			
			TV_columnB.setTextColor(Color.WHITE);
			TV_columnB.setText("--");
			
			TV_columnC.setTextColor(Color.WHITE);
			TV_columnC.setText("--");
			TV_columnC.setBackgroundColor((android.R.color.background_dark));
			TV_columnC.setBackgroundDrawable(null);
		}

		for (int i = 0; i < 5; i++) {
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][3]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][4]);
			TextView TV_columnC = (TextView) super.findViewById(rowViewIds[i][5]);
			
			TV_columnB.setTextColor(Color.WHITE);
			TV_columnB.setText("--");
			
			TV_columnA.setTextColor(Color.WHITE);
			TV_columnA.setText("--");
			TV_columnA.setBackgroundColor((android.R.color.background_dark));
			TV_columnA.setBackgroundDrawable(null);
			
			TV_columnC.setTextColor(Color.WHITE);
			TV_columnC.setText("");
		}
		
		TextView inRed = (TextView)super.findViewById(AccountResources.Id.InRed);
		inRed.setVisibility(View.GONE);
		
		TextView inGreen = (TextView)super.findViewById(AccountResources.Id.InGreen);
		inGreen.setVisibility(View.GONE);
	}

	/**
	 * bidPrices and askPrices set how many rows are filled, so each must have at most five entries.
	 * bidVolumes and askVolumes must be at least as long as those. Prices are coloured against referencePrice:
	 * higher is red, equal is yellow, lower is green.
	 */
	public void updateQuotes(StockData stockData, int barwidth) {
		// A null quote leaves every cell as it was.
		if (stockData == null) {
			return;
		}
		
		PriceFormatter formatter = PriceFormatter.getInstance();

		String H_price = stockData.highPrice;
		String L_price = stockData.lowPrice;

		String[] levelA = stockData.bidPrices;
		String[] levelB = stockData.bidVolumes;
		String[] levelC = stockData.askPrices;
		String[] levelD = stockData.askVolumes;

		// Rows past levelA.length are not touched, so they keep text from an earlier update unless
		// clearValues ran first.
		for (int i = 0; i < levelA.length; i++) {

			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][0]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][1]);
			TextView TV_columnC = (TextView) super.findViewById(rowViewIds[i][2]);

			boolean shouldDisable = PriceFormatter.isEmptyValue(levelA[i]);
			if (shouldDisable) {
				// Only market types 03 and 04 still show bidVolumes text next to the raw, unformatted
				// levelA value. Colour and background keep whatever the previous update set.
				final boolean shouldCheckLevelB = (stockData.marketType.equals("03") || stockData.marketType.equals("04"));
				if (shouldCheckLevelB && !PriceFormatter.isEmptyValue(levelB[i])) {
					TV_columnB.setText(levelB[i]);
					TV_columnC.setText(levelA[i]);
					TV_columnA.setText("");
				} else {
					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");
					
					TV_columnB.setTextColor(Color.WHITE);
					TV_columnB.setText("--");
					
					TV_columnC.setTextColor(Color.WHITE);
					TV_columnC.setText("--");
				}
			} else {
				TV_columnB.setText(levelB[i]);

				// levelA and referencePrice must both parse as floats, or NumberFormatException ends the
				// whole update.
				float temp = Float.parseFloat(levelA[i]) - Float.parseFloat(stockData.referencePrice);
				// Example: price "50.5" with referencePrice "50" gives 0.5, so the text is red;
				// price "50" gives 0, so it is yellow.
				if (temp > 0) {

					TV_columnC.setTextColor(Color.RED);

				} else if (temp == 0) {

					TV_columnC.setTextColor(Color.YELLOW);

				} else {

					TV_columnC.setTextColor(Color.GREEN);

				}

				// This is a string comparison, so "50.0" and "50" do not match and the border
				// appears only for identical text.
				if (stockData.dealPrice.equals(levelA[i])) {

					TV_columnC.setBackgroundColor((Color.TRANSPARENT));
					TV_columnC.setBackgroundResource(AccountResources.Drawable2.yellow_border);

				} else {
					TV_columnC.setBackgroundColor((android.R.color.background_dark));
					TV_columnC.setBackgroundDrawable(null);
				}

				// H is tested first, so a price equal to both high and low is marked H.
				if (levelA[i].equals(H_price)) {

					TV_columnA.setTextColor(Color.RED);
					TV_columnA.setText("H");

				} else if (levelA[i].equals(L_price)) {

					TV_columnA.setTextColor(Color.GREEN);
					TV_columnA.setText("L");

				} else {

					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");

				}

				// The colour is chosen from the raw string first; only then is the text replaced
				// with the formatted price.
				TV_columnC.setText(formatter.formatPrice(stockData.marketType, levelA[i]));
			}

			// Attached on every update, whether the row is filled or empty, so empty rows are
			// clickable too.
			if (buyListener != null) {
				TV_columnC.setOnClickListener(buyListener);
			}
		}

		for (int i = 0; i < levelC.length; i++) {
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][3]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][4]);
			TextView TV_columnC = (TextView) super.findViewById(rowViewIds[i][5]);

			boolean shouldDisable = PriceFormatter.isEmptyValue(levelC[i]);
			if (shouldDisable) {
				// Mirrors the bid fallback, but for the sell side with askVolumes and askPrices.
				final boolean shouldCheckLevelD = (stockData.marketType.equals("03") || stockData.marketType.equals("04"));
				if (shouldCheckLevelD && !PriceFormatter.isEmptyValue(levelD[i])) {
					TV_columnB.setText(levelD[i]);
					TV_columnA.setText(levelC[i]);
					TV_columnC.setText("");
				} else {
					TV_columnB.setTextColor(Color.WHITE);
					TV_columnB.setText("--");
					
					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("--");
					
					TV_columnC.setTextColor(Color.WHITE);
					TV_columnC.setText("");
				}
			} else {
				TV_columnB.setText(levelD[i]);

				float temp = Float.parseFloat(levelC[i]) - Float.parseFloat(stockData.referencePrice);
				if (temp > 0) {

					TV_columnA.setTextColor(Color.RED);

				} else if (temp == 0) {

					TV_columnA.setTextColor(Color.YELLOW);

				} else {

					TV_columnA.setTextColor(Color.GREEN);

				}

				if (stockData.dealPrice.equals(levelC[i])) {

					TV_columnA.setBackgroundColor((Color.TRANSPARENT));
					TV_columnA.setBackgroundResource(AccountResources.Drawable2.yellow_border);

				} else {
					TV_columnA.setBackgroundColor(getResources().getColor((android.R.color.background_dark)));
					TV_columnA.setBackgroundDrawable(null);
				}

				if (levelC[i].equals(H_price)) {

					TV_columnC.setTextColor(Color.RED);
					TV_columnC.setText("H");

				} else if (levelC[i].equals(L_price)) {

					TV_columnC.setTextColor(Color.GREEN);
					TV_columnC.setText("L");

				} else {

					TV_columnC.setTextColor(Color.WHITE);
					TV_columnC.setText("");

				}

				TV_columnA.setText(formatter.formatPrice(stockData.marketType, levelC[i]));
			}

			if (sellListener != null) {
				TV_columnA.setOnClickListener(sellListener);
			}
		}

		// Runs after both loops, so for market type 06 these four first-row cells end up with
		// codeArray values. codeArray needs at least four entries: 0 is the bid price, 1 the bid
		// volume, 2 the ask price and 3 the ask volume.
		if (stockData.marketType.equals("06")) {
			String[] codeArray = stockData.codeArray;
			if (codeArray != null) {

				// A null, empty or "0" entry shows "--" and leaves the colour and background
				// unchanged.
				if (codeArray[0] == null || codeArray[0].equals("") || codeArray[0].equals("0")) {
					((TextView) super.findViewById(rowViewIds[0][2])).setText("--");
				} else {
					bindPrice((TextView) super.findViewById(rowViewIds[0][2]), codeArray[0], formatter, stockData);
				}

				if (codeArray[2] == null || codeArray[2].equals("") || codeArray[2].equals("0")) {
					((TextView) super.findViewById(rowViewIds[0][3])).setText("--");
				} else {
					bindPrice((TextView) super.findViewById(rowViewIds[0][3]), codeArray[2], formatter, stockData);
				}

				// Volumes are shown as raw text, without formatting or colour.
				if (codeArray[1] == null || codeArray[1].equals("") || codeArray[1].equals("0")) {
					((TextView) super.findViewById(rowViewIds[0][1])).setText("--");
				} else {
					((TextView) super.findViewById(rowViewIds[0][1])).setText(codeArray[1]);
				}

				if (codeArray[3] == null || codeArray[3].equals("") || codeArray[3].equals("0")) {
					((TextView) super.findViewById(rowViewIds[0][4])).setText("--");
				} else {
					((TextView) super.findViewById(rowViewIds[0][4])).setText(codeArray[3]);
				}
			}
		}
		
		String inOutPercent = stockData.inOutPercent;
		
		// The literal text "null" is treated like a missing value and becomes 0.
		if(inOutPercent == null || inOutPercent.equals("null") || inOutPercent.equals("")){
			inOutPercent = "0";
		}
		
		// Example: "62.7" with barwidth 200 gives 125.4. BigDecimal.intValue drops the fraction,
		// so red is 125 and green is 75, and the two widths add up to barwidth.
		float realRedBarWidth = Float.parseFloat(inOutPercent) / 100f * barwidth;
		BigDecimal bd = new BigDecimal(realRedBarWidth);

		TextView inRed = (TextView)super.findViewById(AccountResources.Id.InRed);
		inRed.setVisibility(View.VISIBLE);
		inRed.setWidth(bd.intValue());
		
		TextView inGreen = (TextView)super.findViewById(AccountResources.Id.InGreen);
		inGreen.setVisibility(View.VISIBLE);
		inGreen.setWidth(barwidth - bd.intValue());
	}

	/**
	 * Colours one codeArray price cell. At or above upperLimit it is white on dark red, at or
	 * below lowerLimit white on dark green, otherwise the text is coloured against referencePrice;
	 * the text is then formatted. The null and "0" branches return before any parsing.
	 */
	private void bindPrice(final TextView target, final String price, final PriceFormatter formatter, final StockData quakeData) {
		if (price == null) {
			target.setTextColor(Color.MAGENTA);
			target.setText("--");
			
			return;
		} else if (price.equals("0")) {
			target.setBackgroundColor((android.R.color.background_dark));
			target.setTextColor(Color.WHITE);
			target.setText("--");
			
			return;
		}

		// upperLimit and lowerLimit are parsed before their "0" checks, so both must be numeric. A
		// "0" turns that threshold off. The bid test runs first, so it wins when both tests hold.
		if (Float.parseFloat(price) >= Float.parseFloat(quakeData.upperLimit) && !quakeData.upperLimit.equals("0")) {
			target.setTextColor(Color.WHITE);
			target.setBackgroundColor(0xff990000);
		} else if (Float.parseFloat(price) <= Float.parseFloat(quakeData.lowerLimit) && !quakeData.lowerLimit.equals("0")) {
			target.setTextColor(Color.WHITE);
			target.setBackgroundColor(0xff009900);
		} else {
			// Between the two thresholds, the price is coloured against referencePrice in the same way
			// as the rows.
			target.setBackgroundColor((android.R.color.background_dark));
			float temp = Float.parseFloat(price) - Float.parseFloat(quakeData.referencePrice);
			if (temp > 0) {
				target.setTextColor(Color.RED);
			} else if (temp == 0) {
				target.setTextColor(Color.YELLOW);
			} else {
				target.setTextColor(Color.GREEN);
			}
		}
		
		target.setText(formatter.formatPrice(quakeData.marketType, price));
	}

	public void setTitleAndFormVisible(boolean isTitleVisible, boolean isFromVisible) {
		super.findViewById(AccountResources.Id.BestFiveTitle).setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
		// The second flag shows or hides the BestFiveForm view.
		super.findViewById(AccountResources.Id.BestFiveForm).setVisibility(isFromVisible ? View.VISIBLE : View.GONE);
	}

	public void setTitleClickable(boolean isClickable) {
		// Only shows or hides the buy and sell title images; no listeners are attached here.
		super.findViewById(AccountResources.Id.Title_Buy_Image).setVisibility(isClickable ? View.VISIBLE : View.GONE);
		super.findViewById(AccountResources.Id.Title_Sell_Image).setVisibility(isClickable ? View.VISIBLE : View.GONE);
	}
}
