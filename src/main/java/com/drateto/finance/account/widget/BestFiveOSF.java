/*
 * Displays a ten-level order book from the same quote data, with FuturesNumberView cells for
 * prices and price text built by formatRelative against prevClose. updateQuotes fills bid rows on
 * the left and ask rows on the right. It colours prices against referencePrice, marks the high and
 * low, boxes the last traded price and sizes two bars, while clearValues restores the blank look.
 * The layout is added in onFinishInflate, and buy and sell listeners are attached to the price
 * cells during each update. No market type gets special first-row handling here.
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
import com.drateto.finance.widget.FuturesNumberView;

import java.math.BigDecimal;

public class BestFiveOSF extends LinearLayout {

	/**
	 * Each row holds six cells in this order: 0 marker, 1 bid volume, 2 bid price, 3 ask price, 4
	 * ask volume, 5 marker.
	 */
	private static final int[][] rowViewIds = {
			{AccountResources.Id.TV_URow1_0, AccountResources.Id.TV_URow1_1, AccountResources.Id.TV_URow1_2, AccountResources.Id.TV_URow1_3, AccountResources.Id.TV_URow1_4, AccountResources.Id.TV_URow1_5}, 
			{AccountResources.Id.TV_URow2_0, AccountResources.Id.TV_URow2_1, AccountResources.Id.TV_URow2_2, AccountResources.Id.TV_URow2_3, AccountResources.Id.TV_URow2_4, AccountResources.Id.TV_URow2_5}, 
			{AccountResources.Id.TV_URow3_0, AccountResources.Id.TV_URow3_1, AccountResources.Id.TV_URow3_2, AccountResources.Id.TV_URow3_3, AccountResources.Id.TV_URow3_4, AccountResources.Id.TV_URow3_5}, 
			{AccountResources.Id.TV_URow4_0, AccountResources.Id.TV_URow4_1, AccountResources.Id.TV_URow4_2, AccountResources.Id.TV_URow4_3, AccountResources.Id.TV_URow4_4, AccountResources.Id.TV_URow4_5}, 
			{AccountResources.Id.TV_URow5_0, AccountResources.Id.TV_URow5_1, AccountResources.Id.TV_URow5_2, AccountResources.Id.TV_URow5_3, AccountResources.Id.TV_URow5_4, AccountResources.Id.TV_URow5_5}, 
			{AccountResources.Id.TV_URow6_0, AccountResources.Id.TV_URow6_1, AccountResources.Id.TV_URow6_2, AccountResources.Id.TV_URow6_3, AccountResources.Id.TV_URow6_4, AccountResources.Id.TV_URow6_5}, 
			{AccountResources.Id.TV_URow7_0, AccountResources.Id.TV_URow7_1, AccountResources.Id.TV_URow7_2, AccountResources.Id.TV_URow7_3, AccountResources.Id.TV_URow7_4, AccountResources.Id.TV_URow7_5}, 
			{AccountResources.Id.TV_URow8_0, AccountResources.Id.TV_URow8_1, AccountResources.Id.TV_URow8_2, AccountResources.Id.TV_URow8_3, AccountResources.Id.TV_URow8_4, AccountResources.Id.TV_URow8_5}, 
			{AccountResources.Id.TV_URow9_0, AccountResources.Id.TV_URow9_1, AccountResources.Id.TV_URow9_2, AccountResources.Id.TV_URow9_3, AccountResources.Id.TV_URow9_4, AccountResources.Id.TV_URow9_5}, 
			{AccountResources.Id.TV_URow10_0, AccountResources.Id.TV_URow10_1, AccountResources.Id.TV_URow10_2, AccountResources.Id.TV_URow10_3, AccountResources.Id.TV_URow10_4, AccountResources.Id.TV_URow10_5}
	};
			
	/**
	 * Read only by updateQuotes; setting one to null later leaves listeners already attached on
	 * the cells.
	 */
	OnClickListener buyListener = null;
    OnClickListener sellListener = null;

	public BestFiveOSF(Context context) {
		super(context);
	}

	public BestFiveOSF(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflateContent();
	}

	public void inflateContent() {
		// Cells 2 and 3 of each row in this layout must be FuturesNumberView, or the casts in
		// clearValues and updateQuotes throw ClassCastException.
		View v = View.inflate(getContext(), AccountResources.Layout.order_best_five_osf, null);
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
	 * Resets all ten rows to blank markers and "--" volumes and prices with no border, and hides
	 * both bars.
	 */
	public void clearValues() {
		for(int i = 0; i < 10; i++) {
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][0]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][1]);
			
			FuturesNumberView FNV_columnCLeft = (FuturesNumberView) super.findViewById( rowViewIds[i][2]);
			FNV_columnCLeft.setTextColor(Color.WHITE);
			FNV_columnCLeft.setText("--");
			FNV_columnCLeft.setBackgroundColor((android.R.color.background_dark));
			FNV_columnCLeft.setBackgroundDrawable(null);
			
			TV_columnA.setTextColor(Color.WHITE);
			TV_columnA.setText("");
			
			TV_columnB.setTextColor(Color.WHITE);
			TV_columnB.setText("--");
		}

		for(int i = 0; i < 10; i++) {
			FuturesNumberView FNV_columnCRight = (FuturesNumberView) super.findViewById(rowViewIds[i][3]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][4]);
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][5]);
			
			FNV_columnCRight.setTextColor(Color.WHITE);
			FNV_columnCRight.setText("--");
			FNV_columnCRight.setBackgroundColor((android.R.color.background_dark));
			FNV_columnCRight.setBackgroundDrawable(null);
			
			TV_columnB.setTextColor(Color.WHITE);
			TV_columnB.setText("--");
			
			TV_columnA.setTextColor(Color.WHITE);
			TV_columnA.setText("");
		}
		
		TextView inRed = (TextView)super.findViewById(AccountResources.Id.InRed);
		inRed.setVisibility(View.GONE);
		
		TextView inGreen = (TextView)super.findViewById(AccountResources.Id.InGreen);
		inGreen.setVisibility(View.GONE);
	}

	/**
	 * bidPrices and askPrices must have at most ten entries, and bidVolumes and askVolumes at least as many.
	 * Prices are formatted against prevClose and coloured against referencePrice: higher is red, equal
	 * is yellow, lower is green.
	 */
	public void updateQuotes(StockData stockData, int barwidth) {
		// A null quote leaves every cell as it was.
		if(stockData == null) {
			return;
		}
		
		PriceFormatter formatter = PriceFormatter.getInstance();

		String H_price = stockData.highPrice;
		String L_price = stockData.lowPrice;

		String[] levelA = stockData.bidPrices;
		String[] levelB = stockData.bidVolumes;
		String[] levelC = stockData.askPrices;
		String[] levelD = stockData.askVolumes;

		// Rows past levelA.length keep whatever an earlier update or clearValues left.
		for(int i = 0; i < levelA.length; i++) {
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][0]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][1]);
			
			FuturesNumberView FNV_columnCLeft = (FuturesNumberView) super.findViewById(rowViewIds[i][2]);

			// The empty test is spelled out here: null, "" and "0" all count as no price, so a "0"
			// level takes the fallback path.
			final boolean shouldUpdate = !(levelA[i] == null || levelA[i].equals("") || levelA[i].equals("0"));
			if(shouldUpdate) {
				TV_columnB.setText(levelB[i]);

				// Example: bid "7.25" with referencePrice "7.20" gives a positive difference, so
				// the text is red; an equal price gives yellow.
				float temp = Float.parseFloat(levelA[i]) - Float.parseFloat(stockData.referencePrice);
				if(temp > 0) {					
					FNV_columnCLeft.setTextColor(Color.RED);
				} else if (temp == 0) {
					FNV_columnCLeft.setTextColor(Color.YELLOW);
				} else {
					FNV_columnCLeft.setTextColor(Color.GREEN);
				}

				// A string match, so differently written but equal numbers do not get the border.
				if(stockData.dealPrice.equals(levelA[i])) {
					FNV_columnCLeft.setBackgroundColor((Color.TRANSPARENT));
					FNV_columnCLeft.setBackgroundResource(AccountResources.Drawable2.yellow_border);

				} else {
					FNV_columnCLeft.setBackgroundColor((android.R.color.background_dark));
					FNV_columnCLeft.setBackgroundDrawable(null);
				}

				// H is checked before L, so a price equal to both is marked H.
				if(levelA[i].equals(H_price)) {
					TV_columnA.setTextColor(Color.RED);
					TV_columnA.setText("H");

				} else if(levelA[i].equals(L_price)) {
					TV_columnA.setTextColor(Color.GREEN);
					TV_columnA.setText("L");

				} else {

					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");

				}

				// The text is formatted against prevClose, while the colour above came from
				// referencePrice.
				FNV_columnCLeft.setText(formatter.formatRelative(levelA[i], stockData.prevClose));
			} else {
				// Only market types 03 and 04 fall back to showing non-empty bidVolumes text with the
				// raw levelA value. Colour and background stay as the last update left them.
				final boolean shouldCheckLevelB = (stockData.marketType.equals("03") || stockData.marketType.equals("04"));
				// Any non-empty string counts as a volume, including "0". For example, market 03
				// with price "0" and volume "12" shows 12 and leaves the raw "0" in the price
				// cell.
				final boolean doShow = !(levelB[i] == null || levelB[i].length() == 0);
				
				if(shouldCheckLevelB && doShow) {
					TV_columnB.setText(levelB[i]);
					FNV_columnCLeft.setText(levelA[i]);
					
					TV_columnA.setText("");
				} else {
					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");
					
					TV_columnB.setTextColor(Color.WHITE);
					TV_columnB.setText("--");
					
					FNV_columnCLeft.setTextColor(Color.WHITE);
					FNV_columnCLeft.setText("--");
				}
			} 

			// Attached on every update, including to rows that show "--".
			if(buyListener != null) {
				FNV_columnCLeft.setOnClickListener(buyListener);
			}
		}

		for(int i = 0; i < levelC.length; i++) {
			FuturesNumberView FNV_columnCRight = (FuturesNumberView) super.findViewById(rowViewIds[i][3]);
			TextView TV_columnB = (TextView) super.findViewById(rowViewIds[i][4]);
			TextView TV_columnA = (TextView) super.findViewById(rowViewIds[i][5]);

			// Same empty test as the bid side: null, "" or "0".
			final boolean shouldUpdate = !(levelC[i] == null || levelC[i].equals("") || levelC[i].equals("0"));
			if(shouldUpdate) {
				TV_columnB.setText(levelD[i]);

				float temp = Float.parseFloat(levelC[i]) - Float.parseFloat(stockData.referencePrice);
				if(temp > 0) {
					FNV_columnCRight.setTextColor(Color.RED);
				} else if(temp == 0) {
					FNV_columnCRight.setTextColor(Color.YELLOW);
				} else {
					FNV_columnCRight.setTextColor(Color.GREEN);
				}

				if(stockData.dealPrice.equals(levelC[i])) {
					FNV_columnCRight.setBackgroundColor((Color.TRANSPARENT));
					FNV_columnCRight.setBackgroundResource(AccountResources.Drawable2.yellow_border);
				} else {
					FNV_columnCRight.setBackgroundColor((android.R.color.background_dark));
					FNV_columnCRight.setBackgroundDrawable(null);
				}

				if(levelC[i].equals(H_price)) {
					TV_columnA.setTextColor(Color.RED);
					TV_columnA.setText("H");

				} else if(levelC[i].equals(L_price)) {
					TV_columnA.setTextColor(Color.GREEN);
					TV_columnA.setText("L");

				} else {
					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");
				}

				// Formatted against prevClose, as on the bid side.
				FNV_columnCRight.setText(formatter.formatRelative(levelC[i], stockData.prevClose));
			} else {
				// Mirrors the bid fallback for the sell side.
				final boolean shouldCheckLevelD = (stockData.marketType.equals("03") || stockData.marketType.equals("04"));
				final boolean doShow = !(levelD[i] == null || levelD[i].length() == 0);
				
				if(shouldCheckLevelD && doShow) {
					TV_columnB.setText(levelD[i]);
					FNV_columnCRight.setText(levelC[i]);
					
					TV_columnA.setText("");
				} else {
					TV_columnB.setTextColor(Color.WHITE);
					TV_columnB.setText("--");
					
					FNV_columnCRight.setTextColor(Color.WHITE);
					FNV_columnCRight.setText("--");
					
					TV_columnA.setTextColor(Color.WHITE);
					TV_columnA.setText("");
				}
			}
			
			if(sellListener != null) {
				FNV_columnCRight.setOnClickListener(sellListener);
			}
		}
		
		String inOutPercent = stockData.inOutPercent;
		// The literal text "null" is treated like a missing value.
		if(inOutPercent == null || inOutPercent.equals("null") || inOutPercent.equals("")){
			inOutPercent = "0";
		}
		
		// Example: "40" with barwidth 150 gives 60, so red is 60 wide and green 90.
		float realRedBarWidth = Float.parseFloat(inOutPercent) / 100f * barwidth;
		BigDecimal bd = new BigDecimal(realRedBarWidth);

		TextView inRed = (TextView)super.findViewById(AccountResources.Id.InRed);
		inRed.setVisibility(View.VISIBLE);
		inRed.setWidth(bd.intValue());
		
		TextView inGreen = (TextView)super.findViewById(AccountResources.Id.InGreen);
		inGreen.setVisibility(View.VISIBLE);
		inGreen.setWidth(barwidth - bd.intValue());
	}

	public void setTitleClickable(boolean isClickable) {
		// Only toggles the buy and sell title images.
		super.findViewById(AccountResources.Id.Title_Buy_Image).setVisibility(isClickable ? View.VISIBLE : View.GONE);
		super.findViewById(AccountResources.Id.Title_Sell_Image).setVisibility(isClickable ? View.VISIBLE : View.GONE);
	}

}
