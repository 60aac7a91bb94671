/*
 * Renders a five-level order-book panel with titled columns: two parallel price/volume ladders
 * built from the levelsA/levelsB and levelsC/levelsD arrays of a StockData, plus an in/out ratio
 * bar, two volume totals and an optional extra row. inflateLayout must run before bindDepth,
 * because bindDepth looks up every row, image and title view inside the inflated layout. bindDepth
 * redraws the whole panel on each call: a null StockData blanks all rows, and a null price array
 * blanks only its own ladder. Each price level gets a text colour, an optional "H"/"L" marker and
 * at most one of five highlight images, chosen by comparing the level string with fields of the
 * same StockData. addParsedVolume adds up the shown volumes, skipping any that do not parse as
 * integers.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;

/**
 * Adds a buy and a sell title to the inherited depth panel and can enlarge its text; the row view
 * ids, trade flag and order listeners it uses come from BestFive.
 */
public class BestFiveTitled extends BestFive {
	/**
	 * Set only by inflateLayout, so they stay null until it has run.
	 */
	private TextView titleSell;
	private TextView titleBuy;
	/**
	 * Set to true by bindDepth for a portrait width between 600 and 800, and never set back to
	 * false, so once it is on, later binds keep the larger price and marker text.
	 */
	private boolean largeText;
	
	public BestFiveTitled(Context context) {
		super(context);
	}
	
	/**
	 * Inflates the titled layout directly into this view and keeps both title views, so bindDepth
	 * can resize them without looking them up again.
	 */
	@Override
	public void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(FinanceViewIds.Layout.best_five_3, this);
		
		titleBuy = (TextView) findViewById(FinanceViewIds.Id.Title_Buy);
		titleSell = (TextView) findViewById(FinanceViewIds.Id.Title_Sell);
	}

	/**
	 * Index i is a row from top to bottom; column 0 is the highlight container behind the levelsA
	 * price and column 1 is the one behind the levelsC price. Each container holds the five image
	 * views that bindDepth toggles.
	 */
	private static final int[][] rowImageIds = new int[][] {
		{ FinanceViewIds.Id.IV_URow1_2, FinanceViewIds.Id.IV_URow1_3 },
		{ FinanceViewIds.Id.IV_URow2_2, FinanceViewIds.Id.IV_URow2_3 },
		{ FinanceViewIds.Id.IV_URow3_2, FinanceViewIds.Id.IV_URow3_3 },
		{ FinanceViewIds.Id.IV_URow4_2, FinanceViewIds.Id.IV_URow4_3 },
		{ FinanceViewIds.Id.IV_URow5_2, FinanceViewIds.Id.IV_URow5_3 },
	};

	/**
	 * Fills all five rows from data. Rows are addressed through ROW_VIEW_IDS: columns 0 to 2 are
	 * the marker, volume and price for levelsA, and columns 3 to 5 are the price, volume and
	 * marker for levelsC. Each level string is compared with the StockData price fields to choose
	 * its colour, its marker and which highlight image shows. The width argument only controls the
	 * text size.
	 */
	@Override
	public void bindDepth(StockData data, int width) {
		// Both bounds are exclusive. A portrait width of 700 turns large text on and sets the
		// titles to 19, while 600, 800 or any landscape width leave the text size unchanged.
		if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The title size is set only here and is never set back.
			if(width > 600 && width < 800) {
				largeText = true;
				titleBuy.setTextSize(19);
				titleSell.setTextSize(19);
			}
		}
		
		// With no data every row is reset, so no values from the previous stock stay on screen.
		if(null == data) {
			for(int i = 0; i < 5; ++ i) {
				// Clearing the text list on both volume cells means neither keeps formatted
				// volumes from an earlier bind.
				TextView TV_BP = (TextView)super.findViewById(ROW_VIEW_IDS[i][0]);
				VolumeTextView TV_buyCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][1]);
				TV_buyCount.setTextList(null);
				TextView TV_buyPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][2]);

				TextView TV_SP = (TextView)super.findViewById(ROW_VIEW_IDS[i][3]);
				VolumeTextView TV_sellCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][4]);
				TextView TV_sellPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][5]);
				// Row Image
				View Image_buy = (View)super.findViewById(rowImageIds[i][0]);
				// Hiding all five images leaves neither row container with a highlight.
				Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
				Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
				Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
				Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
				Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

				// Row Image
				View Image_Sell = (View)super.findViewById(rowImageIds[i][1]);
				Image_Sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
				Image_Sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
				Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
				Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
				Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);

				// The two marker cells (columns 0 and 5) are hidden instead of given "--", while
				// the volume and price cells show "--". Both price cells also lose their click
				// listeners, so an empty row cannot start an order.
				TV_BP.setTextColor(Color.WHITE);
				TV_BP.setVisibility(View.INVISIBLE);
				TV_buyCount.setTextColor(Color.WHITE);
				TV_buyCount.setText("--");
				TV_buyPrice.setTextColor(Color.WHITE);
				TV_buyPrice.setText("--");
				// Column 2 is the levelsA price cell; column 3, the levelsC price cell, has its
				// listener cleared further down.
				TV_buyPrice.setOnClickListener(null);
				
				TV_SP.setTextColor(Color.WHITE);
				TV_SP.setText("--");
				TV_sellCount.setTextList(null);
				TV_sellCount.setTextColor(Color.WHITE);
				TV_sellCount.setText("--");
				TV_sellPrice.setTextColor(Color.WHITE);
				TV_sellPrice.setVisibility(View.INVISIBLE);
				TV_SP.setOnClickListener(null);
			}
		}
		else {
			// sellTotal adds up levelsB and buyTotal adds up levelsD, and only levels whose price
			// is present count. Both totals are printed into the TV_SRow views after both ladders
			// have been drawn.
			PriceFormatter formatter = PriceFormatter.getInstance();
			int sellTotal = 0;
			int buyTotal = 0;

			// Null fields become strings, so each value below can be used as an equals argument
			// and compared with the level strings.
			String referencePrice = data.referencePrice != null
					? data.referencePrice : "";
			// The value read into highestPrice decides the red "H" marker and the one read into
			// lowestPrice decides the green "L" marker.
			String highestPrice = data.fDomesticWarrant_SubRights != null
					? data.fDomesticWarrant_SubRights : "";
			String lowestPrice = data.endQuoteDate != null
					? data.endQuoteDate : "";
			String bestSellBid = data.sellPrice != null
					? data.sellPrice : "";
			String bestBuyBid = data.buyPrice != null
					? data.buyPrice : "";

			// Index i in levelsA and levelsB describes the same row, as does index i in levelsC
			// and levelsD. The volume array must be non-null and at least as long as its price
			// array whenever the price array is non-null.
			String[] levelsA = data.levelsA;
			String[] levelsB = data.levelsB;
			String[] levelsC = data.levelsC;
			String[] levelsD = data.levelsD;
			
			// A is buy
			// B is buyCount
			// C is sell
			// D is sellCount
			
			// Buy side
			if(null == levelsA) {
				for(int i = 0; i < 5; ++ i) {
					TextView TV_SP = (TextView)super.findViewById(ROW_VIEW_IDS[i][0]);
					VolumeTextView TV_sellCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][1]);
					TextView TV_sellPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][2]);
					
					// Row Image
					View Image_Sell = (View)super.findViewById(rowImageIds[i][0]);
					Image_Sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
					Image_Sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
					Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
					Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
					Image_Sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
					
					TV_SP.setTextColor(Color.WHITE);
					TV_SP.setVisibility(View.INVISIBLE);
					TV_sellCount.setTextColor(Color.WHITE);
					TV_sellCount.setText("--");
					TV_sellCount.setTextList(null);
					TV_sellPrice.setTextColor(Color.WHITE);
					TV_sellPrice.setText("--");					
					TV_sellPrice.setOnClickListener(null);
				}	
			}
			else {
				// Formats every volume once so that the array handed to each volume cell and the
				// text shown in that cell come from the same strings.
				String[] levelsForParse = new String[levelsB.length];
				for(int i=0; i < levelsB.length; i++) {
					levelsForParse[i] = formatter.formatVolume(data.marketType, levelsB[i]);
				}
				
				// Only the first levelsA.length rows are touched, and ROW_VIEW_IDS covers five
				// rows, so rows past the array end keep whatever they showed before.
				for(int i = 0; i < levelsA.length; ++ i) {
					// Buy side
					TextView TV_SP = (TextView)super.findViewById(ROW_VIEW_IDS[i][0]);
					VolumeTextView TV_buyCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][1]);
					// Every volume cell in this ladder gets the whole formatted array, not only
					// its own entry.
					TV_buyCount.setTextList(levelsForParse);
					TextView TV_buyPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][2]);
					// Row buyImage
					View Image_buy = (View) super.findViewById(rowImageIds[i][0]);
								
					// A row with a price shows its volume in yellow and adds the raw volume to the
					// running total; a row without a price goes to the else branch further down.
					if(!PriceFormatter.isEmptyValue(levelsA[i])) {
						TV_buyCount.setTextColor(0xFFFFFF00);
						TV_buyCount.setText(levelsForParse[i]);
						
						// Worked example: levelsB of {"10", "20", "x"}, each with a non-empty
						// price, gives 0+10+20 and the "x" is skipped, so sellTotal ends at 30.
						sellTotal = addParsedVolume(sellTotal, levelsB[i]);
						
						// The best-sell match is checked first, so a level equal to both bid
						// fields gets the red highlight. In both bid cases the price text stays
						// white, and the image shows whether the level also equals the reference
						// price.
						if(levelsA[i].equals(bestSellBid)) {
							TV_buyPrice.setTextColor(Color.WHITE);
							if(levelsA[i].equals(referencePrice)) {
								// Equal to the best sell bid and to the reference price: only the
								// yellow-red border is visible.
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.VISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
							else {
								// Best sell bid alone: only the red image is visible.
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.VISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						else if(levelsA[i].equals(bestBuyBid)) {
							// Best buy bid: the green image is shown, or the yellow-green border
							// when the level also equals the reference price.
							TV_buyPrice.setTextColor(Color.WHITE);
							if(levelsA[i].equals(referencePrice)) {
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.VISIBLE);
							}
							else {
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.VISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						else {
							// When askPrice is present, both strings must parse as floats here, or
							// parseFloat throws. A missing askPrice leaves the price white. A
							// price above askPrice turns red, an equal one turns yellow and a
							// lower one turns green.
							float price = data.askPrice != null ? Float.parseFloat(levelsA[i]) - Float.parseFloat(data.askPrice) : 0.0f;
							if(data.askPrice == null) {
								TV_buyPrice.setTextColor(Color.WHITE);
							}
							else if(price > 0.0f) {
								TV_buyPrice.setTextColor(Color.RED);
							}
							else if(price == 0.0f){
								TV_buyPrice.setTextColor(0xFFFFFF00);
							}
							else {
								TV_buyPrice.setTextColor(Color.GREEN);
							}
							// In this branch the highlight only marks the reference price with a
							// plain yellow border; any other level has all five images hidden.
							if(levelsA[i].equals(referencePrice)) {
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.VISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
							else {
								Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						
						// "H" has priority over "L", so a level that equals both of those fields
						// is marked "H".
						if(levelsA[i].equals(highestPrice)) {
							TV_SP.setTextColor(Color.RED);
							TV_SP.setText("H");
							TV_SP.setVisibility(View.VISIBLE);
						}
						else if(levelsA[i].equals(lowestPrice)) {
							TV_SP.setTextColor(Color.GREEN);
							TV_SP.setText("L");
							TV_SP.setVisibility(View.VISIBLE);
						}
						else {
							TV_SP.setTextColor(Color.WHITE);
							TV_SP.setVisibility(View.INVISIBLE);
						}
						
						// The price is stored as a raw string for every comparison above, and only
						// the displayed text is run through formatPrice.
						TV_buyPrice.setText(formatter.formatPrice(data.marketType, levelsA[i]));
						// Larger text is applied per row only when the row has a price, so empty
						// rows keep their existing size.
						if(largeText) {
							TV_SP.setTextSize(18);
							TV_buyPrice.setTextSize(18);
						}
					}
					else {
						// Row buyImage
						Image_buy.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
						// An empty price clears every highlight, whatever the volume.
						Image_buy.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
						Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
						Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
						Image_buy.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
						
						// For market types "03" and "04" a row whose price is empty can still show
						// its volume in yellow, and the price cell gets levelsA[i] unformatted.
						// That row adds nothing to sellTotal, and its price colour is left as it
						// was.
						if(data.marketType != null
							&& (data.marketType.equals("03") || data.marketType.equals("04")) 
							&& !PriceFormatter.isEmptyValue(levelsB[i])) {
							TV_buyCount.setTextColor(0xFFFFFF00);
							TV_buyCount.setText(levelsForParse[i]);
							TV_buyPrice.setText(levelsA[i]);
							TV_SP.setVisibility(View.INVISIBLE);
						}
						else {
							// Any other empty row is blanked the same way as when there is no
							// data, except that its click listener is kept.
							TV_SP.setTextColor(Color.WHITE);
							TV_SP.setVisibility(View.INVISIBLE);
							TV_buyCount.setTextColor(Color.WHITE);
							TV_buyCount.setText("--");
							TV_buyPrice.setTextColor(Color.WHITE);
							TV_buyPrice.setText("--");
						}
					}
					// With trading off the listener is neither set nor cleared, so one set by an
					// earlier bind stays attached.
					if(mTradeEnabled) {
						TV_buyPrice.setOnClickListener(mOrderBuyListener);
					}
				}
			}
            
			// Sell side
			if(null == levelsC) {
				// The levelsC ladder is handled separately, so one side can be blank while the
				// other shows data; here only columns 3 to 5 and the right image container are
				// reset.
				for(int i = 0; i < 5; ++ i) {				
					// Sell side
					TextView TV_buyPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][3]);
					VolumeTextView TV_buyCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][4]);
					TV_buyCount.setTextList(null);
					TextView TV_SP = (TextView)super.findViewById(ROW_VIEW_IDS[i][5]);
					
					// Row sellImage
					View Image_sell = (View)super.findViewById(rowImageIds[i][1]);
					Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
					Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
					Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
					Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
					Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
					
					TV_buyCount.setTextColor(Color.WHITE);
					TV_buyCount.setText("--");
					TV_buyPrice.setTextColor(Color.WHITE);
					TV_buyPrice.setText("--");
					TV_SP.setTextColor(Color.WHITE);
					TV_SP.setVisibility(View.INVISIBLE);
					TV_buyPrice.setOnClickListener(null);
				}	
			}
			else {
				
				// Mirrors the levelsA ladder: levelsD supplies the volumes, and levelsD must be at
				// least as long as levelsC.
				String[] levelsForParse = new String[levelsD.length];
				for(int i=0; i < levelsD.length; i++) {
					levelsForParse[i] = formatter.formatVolume(data.marketType, levelsD[i]);
				}

				
				// The same five-row bound and the same untouched trailing rows apply as in the
				// levelsA loop.
				for(int i = 0; i < levelsC.length; ++ i) {
					// Sell side
					TextView TV_buyPrice = (TextView)super.findViewById(ROW_VIEW_IDS[i][3]);
					VolumeTextView TV_buyCount = (VolumeTextView)super.findViewById(ROW_VIEW_IDS[i][4]);
					TV_buyCount.setTextList(levelsForParse);
				
					TextView TV_SP = (TextView)super.findViewById(ROW_VIEW_IDS[i][5]);
					
					View Image_sell = (View)super.findViewById(rowImageIds[i][1]);
					
					// The volumes counted here go into buyTotal, which fills TV_SRow_2.
					if(!PriceFormatter.isEmptyValue(levelsC[i])) {
						TV_buyCount.setTextColor(0xFFFFFF00);
						TV_buyCount.setText(levelsForParse[i]);
						
						// A volume that does not parse as an int is skipped, so it shows in its
						// cell but is left out of the total.
						buyTotal = addParsedVolume(buyTotal, levelsD[i]);		
						
						// Same highlight rules as the levelsA side: red or yellow-red for the best
						// sell bid, green or yellow-green for the best buy bid, and askPrice
						// colouring otherwise.
						if(levelsC[i].equals(bestSellBid)) {
							TV_buyPrice.setTextColor(Color.WHITE);
							if(levelsC[i].equals(referencePrice)) {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.VISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
							else {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.VISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						else if(levelsC[i].equals(bestBuyBid)) {
							TV_buyPrice.setTextColor(Color.WHITE);
							if(levelsC[i].equals(referencePrice)) {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.VISIBLE);
							}
							else {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.VISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						else {
							// If askPrice is set, levelsC[i] and askPrice must both parse as
							// floats or this line throws. With askPrice 10.5, a level of 10.6
							// turns red, 10.5 turns yellow and 10.4 turns green.
							float price = data.askPrice != null ? Float.parseFloat(levelsC[i]) - Float.parseFloat(data.askPrice) : 0.0f;
							if(data.askPrice == null) {
								TV_buyPrice.setTextColor(Color.WHITE);
							}
							else if(price > 0.0f) {
								TV_buyPrice.setTextColor(Color.RED);
							}
							else if(price == 0.0f){
								TV_buyPrice.setTextColor(0xFFFFFF00);
							}
							else {
								TV_buyPrice.setTextColor(Color.GREEN);
							}
							if(levelsC[i].equals(referencePrice)) {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.VISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
							else {
								Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
								Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
							}
						}
						// "H" is checked before "L", so a level equal to both gets "H".
						if(levelsC[i].equals(highestPrice)) {
							TV_SP.setTextColor(Color.RED);	
							TV_SP.setText("H");
							TV_SP.setVisibility(View.VISIBLE);		
						}
						else if(levelsC[i].equals(lowestPrice)) {
							TV_SP.setTextColor(Color.GREEN);
							TV_SP.setText("L");
							TV_SP.setVisibility(View.VISIBLE);
						}
						else {
							TV_SP.setTextColor(Color.WHITE);
							TV_SP.setVisibility(View.INVISIBLE);
						}
						
						// Only the displayed text is formatted; the comparisons above used the raw
						// string.
						TV_buyPrice.setText(formatter.formatPrice(data.marketType, levelsC[i]));
						if(largeText){
							TV_SP.setTextSize(18);
							TV_buyPrice.setTextSize(18);
						}
					}
					else {
						// An empty price leaves no highlight image visible.
						Image_sell.findViewById(FinanceViewIds.Id.image_red).setVisibility(View.INVISIBLE);
						Image_sell.findViewById(FinanceViewIds.Id.image_green).setVisibility(View.INVISIBLE);
						Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow).setVisibility(View.INVISIBLE);
						Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_red).setVisibility(View.INVISIBLE);
						Image_sell.findViewById(FinanceViewIds.Id.image_border_yellow_green).setVisibility(View.INVISIBLE);
						
						// Market types "03" and "04" keep the volume visible for a row with no
						// price, and this row is not counted in buyTotal.
						if(data.marketType != null
							&& (data.marketType.equals("03") || data.marketType.equals("04")) 
							&& !PriceFormatter.isEmptyValue(levelsD[i])) {
							TV_buyCount.setTextColor(0xFFFFFF00);
							TV_buyCount.setText(levelsForParse[i]);
							TV_buyPrice.setText(levelsC[i]);
							TV_SP.setVisibility(View.INVISIBLE);
						}
						else {
							TV_buyCount.setTextColor(Color.WHITE);
							TV_buyCount.setText("--");
							TV_buyPrice.setTextColor(Color.WHITE);
							TV_buyPrice.setText("--");
							TV_SP.setTextColor(Color.WHITE);
							TV_SP.setVisibility(View.INVISIBLE);
						}
					}
					// levelsC prices open the sell-order listener, while levelsA prices above open
					// the buy-order listener.
					if(mTradeEnabled) {
						TV_buyPrice.setOnClickListener(mOrderSellListener);
					}
				}
			}						
			
			// The ratio bar is drawn only when the layout contains the Five_InRedGreen view.
			if(null != findViewById(FinanceViewIds.Id.Five_InRedGreen)){
				String ratioString;
				ratioString = data.inOutPercent;
				// null, the text "null" and "" all become "0". Any other value must parse as a
				// float, and it is divided by 100, so "45" sets the bar to 0.45.
				if(ratioString != null && !ratioString.equals("null") && !ratioString.equals("")) {
				} else {
					ratioString = "0";
				}				
				((InOutBar) super.findViewById(FinanceViewIds.Id.view_inoutbar)).setColors(Color.RED, Color.GREEN);
				((InOutBar) super.findViewById(FinanceViewIds.Id.view_inoutbar)).setData(Float.parseFloat(ratioString)/100f);
			}
			//find SellTotal
			TextView TV_SRow_1 = (TextView)findViewById(FinanceViewIds.Id.TV_SRow_1);
			// A total of 0 or a null marketType prints "(0)". A total of 30 prints "(" plus
			// formatVolume of "30" plus ")".
			if(null != TV_SRow_1) {
				String SellTotalTemp = "";
				if(data.marketType != null && sellTotal != 0) {
					SellTotalTemp = "(" + formatter.formatVolume(data.marketType, Integer.toString(sellTotal)) + ")"; 
				}
				else {
					SellTotalTemp = "(" + 0 + ")"; 
				}
				TV_SRow_1.setText(SellTotalTemp);
			}
			//find BuyTotal
			TextView TV_SRow_2 = (TextView)findViewById(FinanceViewIds.Id.TV_SRow_2);
			// Same rule for buyTotal, which is built from levelsD.
			if(null != TV_SRow_2){
				String BuyTotalTemp = "";
				// A zero total is printed as "(0)" without going through formatVolume.
				if(data.marketType != null && buyTotal !=0){
					BuyTotalTemp = "(" + formatter.formatVolume(data.marketType, Integer.toString(buyTotal)) + ")"; 
				}
				else{
					BuyTotalTemp = "(" + 0 + ")"; 
				}
				TV_SRow_2.setText(BuyTotalTemp);
			}

			//find out V group Data 
			if(data.marketType != null && data.marketType.equals("03")) {
				// set title visiable
				View Title = findViewById(FinanceViewIds.Id.TV_VTilte);
				// Only market type "03" shows this title and the extra row; every other type,
				// including null, hides both.
				Title.setVisibility(View.VISIBLE);

				View Virtual_Layout = findViewById(FinanceViewIds.Id.Virtual_Layout);
				Virtual_Layout.setVisibility(View.VISIBLE);

				String[] codeArray = data.codeArray;
				// set v data visiable
				if(null != Virtual_Layout && codeArray != null) {
					// codeArray must hold at least four entries. Entries 0 and 2 go through
					// bindVolumeCell; null, "" and "0" show "--" instead.
					if(codeArray[0] != null && !codeArray[0].equals("") && !codeArray[0].equals("0")){
						bindVolumeCell(formatter, data, (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_2), codeArray[0]);
					} else {
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_2)).setText("--");
					}
					if(codeArray[2] != null && !codeArray[2].equals("") && !codeArray[2].equals("0")){
						bindVolumeCell(formatter, data, (TextView) findViewById(FinanceViewIds.Id.TV_VRow1_3), codeArray[2]);
					} else {
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_3)).setText("--");
					}
					
					// Entries 1 and 3 are shown as given, with the same "--" rule for null, "" and
					// "0".
					if(codeArray[1] != null && !codeArray[1].equals("") && !codeArray[1].equals("0")){
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_1)).setText(codeArray[1]);
					} else {
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_1)).setText("--");
					}
					if(codeArray[3] != null && !codeArray[3].equals("") && !codeArray[3].equals("0")){
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_4)).setText(codeArray[3]);
					} else {
						((TextView) findViewById(FinanceViewIds.Id.TV_VRow1_4)).setText("--");
					}
				}
			} else {
				// set title invisiable
				View Title = findViewById(FinanceViewIds.Id.TV_VTilte);
				// The row is made invisible rather than gone, so it still takes up its space in
				// the layout.
				Title.setVisibility(View.INVISIBLE);
				
				View Virtual_Layout = findViewById(FinanceViewIds.Id.Virtual_Layout);
				Virtual_Layout.setVisibility(View.INVISIBLE);
			}
		}
        
	}
	/**
	 * Returns volume plus intString read as an int. Input that cannot be parsed, such as null,
	 * "abc", "1.5" or a number beyond int range, leaves volume unchanged. The sum is plain int
	 * addition, so a result past Integer.MAX_VALUE wraps around.
	 */
	@Override
	protected int addParsedVolume(int volume, String intString) {
		// Catching Exception means one bad volume cannot stop the rest of the bind.
		try {
			int value = Integer.parseInt(intString);
			volume += value;
		} catch (Exception e) {
		}
		// Example: volume 30 and "20" return 50, while volume 30 and "x" return 30.
		return volume;
	}
}
