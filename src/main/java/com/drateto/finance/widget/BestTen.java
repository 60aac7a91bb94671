/*
 * Renders a ten-level order book. The class reuses BestFive but inflates the best_ten layout and
 * overrides bindDepth to fill a ten-row grid from a StockData quote. bindDepth writes the ask
 * arrays into the left three cells of each row and the bid arrays into the right three. It colours
 * each price by limit, reference price and last deal, marks the day's high and low, and sums the
 * volumes. It then drives the in/out bar, writes the two totals, and for market type "03" fills an
 * extra row from codeArray. Every view is found by id, so these ids must exist in the inflated
 * layout.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;

public class BestTen extends BestFive {

	public BestTen(Context context) {
		super(context);
	}

	public BestTen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void inflateLayout() {
		// best_ten must contain every id in ROW_VIEW_IDS2 and the row ids that bindDepth looks up
		// without a null check.
		inflate(getContext(), FinanceViewIds.Layout.best_ten, this);
	}

	/**
	 * Ten rows of six view ids, indexed by depth level. Columns 0 to 2 are the ask side (high/low
	 * marker, volume, price). Columns 3 to 5 are the bid side in mirrored order (price, volume,
	 * marker), so the two price cells sit next to each other. A price array longer than ten would
	 * index past this table.
	 */
	private static final int[][] ROW_VIEW_IDS2 = {

			{ FinanceViewIds.Id.TV_URow1_0, FinanceViewIds.Id.TV_URow1_1, FinanceViewIds.Id.TV_URow1_2, FinanceViewIds.Id.TV_URow1_3,
					FinanceViewIds.Id.TV_URow1_4, FinanceViewIds.Id.TV_URow1_5, }, { FinanceViewIds.Id.TV_URow2_0,
					FinanceViewIds.Id.TV_URow2_1, FinanceViewIds.Id.TV_URow2_2, FinanceViewIds.Id.TV_URow2_3, FinanceViewIds.Id.TV_URow2_4,
					FinanceViewIds.Id.TV_URow2_5, }, { FinanceViewIds.Id.TV_URow3_0, FinanceViewIds.Id.TV_URow3_1,
					FinanceViewIds.Id.TV_URow3_2, FinanceViewIds.Id.TV_URow3_3, FinanceViewIds.Id.TV_URow3_4, FinanceViewIds.Id.TV_URow3_5, },
			{ FinanceViewIds.Id.TV_URow4_0, FinanceViewIds.Id.TV_URow4_1, FinanceViewIds.Id.TV_URow4_2, FinanceViewIds.Id.TV_URow4_3,
					FinanceViewIds.Id.TV_URow4_4, FinanceViewIds.Id.TV_URow4_5, }, { FinanceViewIds.Id.TV_URow5_0, FinanceViewIds.Id.TV_URow5_1,
			FinanceViewIds.Id.TV_URow5_2, FinanceViewIds.Id.TV_URow5_3, FinanceViewIds.Id.TV_URow5_4, FinanceViewIds.Id.TV_URow5_5, },
			{ FinanceViewIds.Id.TV_URow6_0, FinanceViewIds.Id.TV_URow6_1, FinanceViewIds.Id.TV_URow6_2, FinanceViewIds.Id.TV_URow6_3,
					FinanceViewIds.Id.TV_URow6_4, FinanceViewIds.Id.TV_URow6_5, }, { FinanceViewIds.Id.TV_URow7_0, FinanceViewIds.Id.TV_URow7_1,
			FinanceViewIds.Id.TV_URow7_2, FinanceViewIds.Id.TV_URow7_3, FinanceViewIds.Id.TV_URow7_4, FinanceViewIds.Id.TV_URow7_5, },
			{ FinanceViewIds.Id.TV_URow8_0, FinanceViewIds.Id.TV_URow8_1, FinanceViewIds.Id.TV_URow8_2, FinanceViewIds.Id.TV_URow8_3,
					FinanceViewIds.Id.TV_URow8_4, FinanceViewIds.Id.TV_URow8_5, }, { FinanceViewIds.Id.TV_URow9_0, FinanceViewIds.Id.TV_URow9_1,
			FinanceViewIds.Id.TV_URow9_2, FinanceViewIds.Id.TV_URow9_3, FinanceViewIds.Id.TV_URow9_4, FinanceViewIds.Id.TV_URow9_5, },
			{ FinanceViewIds.Id.TV_URow10_0, FinanceViewIds.Id.TV_URow10_1, FinanceViewIds.Id.TV_URow10_2, FinanceViewIds.Id.TV_URow10_3,
					FinanceViewIds.Id.TV_URow10_4, FinanceViewIds.Id.TV_URow10_5, }, };

	@Override
	public void bindDepth(StockData quoteEntry, int refreshCodes) {
		// A null quote leaves every view as it was. Past this check, the four price and volume
		// arrays must be non-null, each volume array at least as long as its price array, and
		// neither price array longer than ten.
		if (quoteEntry == null) {
			return;
		}
		
		PriceFormatter priceFormatter = PriceFormatter.getInstance();

		// Missing high, low, deal and limit prices become empty strings, so the equals checks
		// below fail to match instead of throwing.
		String high = (quoteEntry.highPrice != null) ? quoteEntry.highPrice : "";
		String low = (quoteEntry.lowPrice != null) ? quoteEntry.lowPrice : "";
		String dealPrice = (quoteEntry.dealPrice != null) ? quoteEntry.dealPrice : "";
		String upperLimit = (quoteEntry.upperLimit != null) ? quoteEntry.upperLimit : "";
		String lowerLimit = (quoteEntry.lowerLimit != null) ? quoteEntry.lowerLimit : "";

		String[] askPrices = quoteEntry.askPrices;
		String[] askVolumes = quoteEntry.askVolumes;
		String[] bidPrices = quoteEntry.bidPrices;
		String[] bidVolumes = quoteEntry.bidVolumes;

		// All ask volumes are formatted up front. Every row's VolumeTextView receives the whole
		// array through setTextList, and each row shows its own entry as its text.
		int buyTotal = 0;
		String[] sumBuyAry = new String[askVolumes.length];

		// 賣單
		for (int i = 0; i < askVolumes.length; i++) {
			sumBuyAry[i] = priceFormatter.formatVolume(quoteEntry.marketType, askVolumes[i]);
		}

		for (int i = 0; i < askPrices.length; i++) {
			TextView high_low = (TextView) findViewById(ROW_VIEW_IDS2[i][0]);
			VolumeTextView volume = (VolumeTextView) findViewById(ROW_VIEW_IDS2[i][1]);
			volume.setTextList(sumBuyAry);
	        FuturesNumberView futuresNumberView = (FuturesNumberView) findViewById(ROW_VIEW_IDS2[i][2]);
	            
			// A level counts as filled only when PriceFormatter.isEmptyValue rejects its price.
			// Only filled levels add to buyTotal and get colours; the others show "--".
			boolean isServerReply = !PriceFormatter.isEmptyValue(askPrices[i]);
			if (isServerReply) {				
				volume.setText(sumBuyAry[i]);
				
				// addParsedVolume is inherited from BestFive, and its return value replaces the
				// running total that is later shown in TV_SRow_1.
				buyTotal = addParsedVolume(buyTotal, askVolumes[i]);
				
				// Check order matters: an upperLimit match wins over a lowerLimit match. Inside each, a
				// dealPrice match switches to a bordered drawable instead of a plain opaque fill.
				if (askPrices[i].equals(upperLimit)) {
					futuresNumberView.setTextColor(Color.WHITE);
					if (askPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border_red_grid);
					} else {
						futuresNumberView.setBackgroundColor(0xFF990000);
					}
				} else if (askPrices[i].equals(lowerLimit)) {
					futuresNumberView.setTextColor(Color.WHITE);
					if (askPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border_green_grid);
					} else {
						futuresNumberView.setBackgroundColor(0xFF009900);
					}
				} else {
					// Other prices are coloured against quoteEntry.referencePrice: above is red,
					// equal is yellow, below is green. For example, 10.5 against 10.45 is red. A
					// null or non-numeric referencePrice throws.
					float floatAskPriceValue = Float.parseFloat(askPrices[i]);
					float compare = floatAskPriceValue - Float.parseFloat(quoteEntry.referencePrice);
					if (compare > 0.0F) {
						futuresNumberView.setTextColor(Color.RED);
					} else if (compare == 0.0F) {
						futuresNumberView.setTextColor(Color.YELLOW);
					} else {
						futuresNumberView.setTextColor(Color.GREEN);
					}
					
					if (askPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border);
					} else {
						futuresNumberView.setBackgroundColor(0);
					}
				}
				
				// The high check runs first, so when high and low are the same price the marker
				// shows a red H.
				if (askPrices[i].equals(high)) {
					high_low.setTextColor(Color.RED);
					high_low.setText("H");
				} else if (askPrices[i].equals(low)) {
					high_low.setTextColor(Color.GREEN);
					high_low.setText("L");
				} else {
					high_low.setTextColor(Color.WHITE);
					high_low.setText("");
				}
				
				// The displayed text is reformatted against prevClose through formatRelative; all
				// the colour decisions above compare the raw price string.
				futuresNumberView.setText(priceFormatter.formatRelative(askPrices[i], quoteEntry.prevClose));
			} else {
				// For an empty level the text colours are reset, but the price cell's background
				// is not touched, so it keeps whatever an earlier bind set.
				high_low.setTextColor(Color.WHITE);
				high_low.setText("");
				volume.setTextColor(Color.YELLOW);
				volume.setText("--");
				futuresNumberView.setTextColor(Color.WHITE);
				futuresNumberView.setText("--");
			}

            // Ask cells get mOrderBuyListener and bid cells get mOrderSellListener. Listeners are
            // only set when trading is enabled, and nothing here clears them.
            if (mTradeEnabled) {
                futuresNumberView.setOnClickListener(mOrderBuyListener);
            }
		}

		// The bid pass repeats the ask pass on columns 3 to 5, and sellTotal sums the bid volumes
		// of filled levels only.
		int sellTotal = 0;
		String[] sumSellAry = new String[bidVolumes.length];

		// 買單
		for (int i = 0; i < bidVolumes.length; i++) {
			sumSellAry[i] = priceFormatter.formatVolume(quoteEntry.marketType, bidVolumes[i]);

		}
		
		for (int i = 0; i < bidPrices.length; i++) {
			FuturesNumberView futuresNumberView = (FuturesNumberView) findViewById(ROW_VIEW_IDS2[i][3]);
			VolumeTextView volume = (VolumeTextView) findViewById(ROW_VIEW_IDS2[i][4]);
			volume.setTextList(sumSellAry);
			TextView high_low = (TextView) findViewById(ROW_VIEW_IDS2[i][5]);
					
			boolean isServerReply = !PriceFormatter.isEmptyValue(bidPrices[i]);
			if (isServerReply) {
				volume.setText(sumSellAry[i]);
				
				sellTotal = addParsedVolume(sellTotal, bidVolumes[i]);
	
				// The checks run in the same order as on the ask side: upperLimit before
				// lowerLimit, with a dealPrice match inside each one choosing the bordered
				// drawable.
				if (bidPrices[i].equals(upperLimit)) {
					futuresNumberView.setTextColor(Color.WHITE);
					if (bidPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border_red_grid);
					} else {
						futuresNumberView.setBackgroundColor(0xFF990000);
					}
					
				} else if (bidPrices[i].equals(lowerLimit)) {
					futuresNumberView.setTextColor(Color.WHITE);
					if (bidPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border_green_grid);
					} else {
						futuresNumberView.setBackgroundColor(0xFF009900);
					}
				} else {
					float floatBidPriceValue = Float.parseFloat(bidPrices[i]);					
					// Bid prices are also compared against quoteEntry.referencePrice, the same
					// reference the ask side uses.
					float compare = floatBidPriceValue - Float.parseFloat(quoteEntry.referencePrice);
					if (compare > 0.0F) {
						futuresNumberView.setTextColor(Color.RED);
					} else if (compare == 0.0F) {
						futuresNumberView.setTextColor(Color.YELLOW);
					} else {
						futuresNumberView.setTextColor(Color.GREEN);
					}
					
					if (bidPrices[i].equals(dealPrice)) {
						futuresNumberView.setBackgroundResource(FinanceViewIds.Drawable2.yellow_border);
					} else {
						futuresNumberView.setBackgroundColor(0);
					}
				}
				
				if (bidPrices[i].equals(high)) {
					high_low.setTextColor(Color.RED);
					high_low.setText("H");
				} else if (bidPrices[i].equals(low)) {
					high_low.setTextColor(Color.GREEN);
					high_low.setText("L");
				} else {
					high_low.setTextColor(Color.WHITE);
					high_low.setText("");
				}
				
				futuresNumberView.setText(priceFormatter.formatRelative(bidPrices[i], quoteEntry.prevClose));
			} else if (quoteEntry.marketType != null && (quoteEntry.marketType.equals("03") || quoteEntry.marketType.equals("04"))) {
				if (!PriceFormatter.isEmptyValue(bidVolumes[i])) {
					volume.setText(sumSellAry[i]);
					futuresNumberView.setText(bidPrices[i]);
					high_low.setText("");
				} else {
					volume.setTextColor(Color.YELLOW);
					volume.setText("--");
					futuresNumberView.setTextColor(Color.WHITE);
					futuresNumberView.setText("--");
					high_low.setTextColor(Color.WHITE);
					high_low.setText("");
				}
            } else {
                // Any other empty bid level gets the same placeholder as the ask side: a yellow
                // "--" for volume and a white "--" for price.
                volume.setTextColor(Color.YELLOW);
                volume.setText("--");
                futuresNumberView.setTextColor(Color.WHITE);
                futuresNumberView.setText("--");
                high_low.setTextColor(Color.WHITE);
                high_low.setText("");
            }

            if (mTradeEnabled){
                futuresNumberView.setOnClickListener(mOrderSellListener);
            }
		}

        // 內外盤
        if ((findViewById(FinanceViewIds.Id.Five_InRedGreen)) != null) {
            String inPercent = quoteEntry.inOutPercent;

            if (inPercent == null || inPercent.equals("null") || inPercent.equals("")) {
                inPercent = "0";
            }

            InOutBar inOutBar = (InOutBar) findViewById(FinanceViewIds.Id.view_inoutbar);

            if (inOutBar != null) {
                inOutBar.setColors(0xffe50000, 0xff005315);
                inOutBar.setData(Float.parseFloat(inPercent)/100);
            }
        }
		
		// 買賣數量統計
		TextView textView = (TextView) findViewById(FinanceViewIds.Id.TV_SRow_1);
		// A zero total is written directly as "(0)". Otherwise the sum goes through formatVolume
		// and is wrapped in parentheses; for a buyTotal of 350 the text is "(" plus
		// formatVolume(marketType, "350") plus ")". Both total views are optional in the layout.
		if (textView != null) {
			textView.setText(buyTotal == 0 ? "(" + 0 + ")" : "(" + priceFormatter.formatVolume(quoteEntry.marketType, Integer.toString(buyTotal)) + ")");
		}
		textView = (TextView) findViewById(FinanceViewIds.Id.TV_SRow_2);
		if (textView != null) {
			textView.setText(sellTotal == 0 ? "(" + 0 + ")" : "(" + priceFormatter.formatVolume(quoteEntry.marketType, Integer.toString(sellTotal)) + ")");
		}

        // Only market type "03" gets the virtual row. This check calls equals on marketType
        // directly, so marketType must be non-null here. A missing Virtual_Layout or codeArray
        // returns early, which skips only this block because it is the last step.
        if (quoteEntry.marketType.equals("03")) {
            View view = findViewById(FinanceViewIds.Id.Virtual_Layout);
            String[] values = quoteEntry.codeArray;
            if (view == null || values == null) {
                return;
            }
            
            // codeArray needs at least four entries. Entries 0 and 2 go through the inherited
            // bindVolumeCell into TV_VRow1_2 and TV_VRow1_3. Each of the four entries shows "--"
            // when it is null, empty or "0".
            if (values[0] != null && !values[0].equals("") && !values[0].equals("0")) {
				textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_2);
				bindVolumeCell(priceFormatter, quoteEntry, textView, values[0]);
            } else {
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_2);
                textView.setText("--");
            }

            if (values[2] != null && !values[2].equals("") && !values[2].equals("0")) {
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_3);
                bindVolumeCell(priceFormatter, quoteEntry, textView, values[2]);
            } else {
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_3);
                textView.setText("--");
            }

            // Entries 1 and 3 are shown as raw text in TV_VRow1_1 and TV_VRow1_4, with no volume
            // formatting.
            if (values[1] != null && !values[1].equals("") && !values[1].equals("0")){
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_1);
                textView.setText(values[1]);
            }else{
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_1);
                textView.setText("--");
            }

            if (values[3] != null && !values[3].equals("") && !values[3].equals("0")) {
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_4);
                textView.setText(values[3]);
            } else {
                textView = (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_4);
                textView.setText("--");
            }
        }
	}
}
