/*
 * Renders a five-level order book into a layout of text cells and turns taps on those cells into
 * order requests. bindQuote sets the buy and sell title texts and decides, from the market type
 * and the session presenter, whether trading is allowed. It stores that decision in mTradeEnabled
 * and attaches the two listeners to the titles. bindDepth then fills each row's marker, volume and
 * price cells, totals the volumes, draws the in/out bar and, for market type "03", a virtual-order
 * row; it reads mTradeEnabled to wire price taps, so bindQuote must run first. The nested
 * listeners read the tapped text, pick a price, build parameters through the presenter and send a
 * Request under a market-dependent id.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.Request.QueryParams;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds.Dimens;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.pad.util.DisplayUtil;

/**
 * A LinearLayout whose children come from Layout.best_five_0; every binding method finds its cells
 * by the ids in ROW_VIEW_IDS and in FinanceViewIds.Id.
 */
public class BestFive extends LinearLayout {
	
	/**
	 * Five rows of six cell ids, where row i shows entry i of the price and volume arrays. In
	 * bindDepth, columns 0 to 2 are the bid marker, bid volume and bid price, and columns 3 to 5
	 * are the ask price, ask volume and ask marker.
	 */
	public static final int [][] ROW_VIEW_IDS = {
		{ Id.TV_URow1_0,
		Id.TV_URow1_1,
		Id.TV_URow1_2,
		Id.TV_URow1_3,
		Id.TV_URow1_4,
		Id.TV_URow1_5 },
		
		{ Id.TV_URow2_0,
		Id.TV_URow2_1,
		Id.TV_URow2_2,
		Id.TV_URow2_3,
		Id.TV_URow2_4,
		Id.TV_URow2_5 },
		
		{ Id.TV_URow3_0,
		Id.TV_URow3_1,
		Id.TV_URow3_2,
		Id.TV_URow3_3,
		Id.TV_URow3_4,
		Id.TV_URow3_5 },
		
		{ Id.TV_URow4_0,
		Id.TV_URow4_1,
		Id.TV_URow4_2,
		Id.TV_URow4_3,
		Id.TV_URow4_4,
		Id.TV_URow4_5 },
		
		{ Id.TV_URow5_0,
		Id.TV_URow5_1,
		Id.TV_URow5_2,
		Id.TV_URow5_3,
		Id.TV_URow5_4,
		Id.TV_URow5_5 },
	};
	
	/**
	 * Written by bindQuote and read by bindDepth; while false, bindDepth attaches no click
	 * listeners to price cells.
	 */
	protected boolean mTradeEnabled;
	/**
	 * Both listeners are only attached to views during bindQuote and bindDepth, so a listener set
	 * later takes effect on the next bind.
	 */
	protected OrderBuyListener mOrderBuyListener;
	protected OrderSellListener mOrderSellListener;

	public BestFive(Context context) {
		super(context);
	}
	
	public BestFive(Context context, AttributeSet set) {
		super(context, set);
	}
	
	/**
	 * The children are added here only when this view is inflated from XML; an instance built with
	 * BestFive(Context) must call inflateLayout itself.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		inflateLayout();
	}
	
	public void inflateLayout() {
		// Passing this as the root attaches the inflated children to this layout, so each further
		// call adds another copy of them.
		View.inflate(getContext(), Layout.best_five_0, this);
	}
	
	/**
	 * Must be called before bindQuote and bindDepth, because those pass the current value straight
	 * to setOnClickListener.
	 */
	public void setOrderBuyListener(OrderBuyListener listener) {
		mOrderBuyListener = listener;
	}
	
	public OrderBuyListener getOrderBuyListener() {
		return mOrderBuyListener;
	}
	
	public void setOrderSellListener(OrderSellListener listener) {
		mOrderSellListener = listener;
	}
	
	public OrderSellListener getOrderSellListener() {
		return mOrderSellListener;
	}
	
	/**
	 * A null quote returns at once and leaves every cell as it was. Title views are optional, so
	 * each lookup is null-checked.
	 */
	public void bindQuote(ScreenContext session, StockData quote) {
		if (quote == null) {
			return;
		}
		
		StringTable stringTable = StringTable.getInstance();
		
		TextView tvQuoteTitle = (TextView)findViewById(Id.Title_Buy);
		if (tvQuoteTitle != null) {
			tvQuoteTitle.setText(stringTable.getString("COMMISSIONED_BUY"));
		}
		
		TextView tvSellTitle = (TextView)findViewById(Id.Title_Sell);
		if (tvSellTitle != null) {
			tvSellTitle.setText(stringTable.getString("COMMISSIONED_SELL"));
		}
		
		// Reset on every call so a quote with a null or unlisted market type never keeps the
		// previous quote's permission.
		mTradeEnabled = false;
		
		boolean isTaiwanFuture = false;
		if (quote.marketType != null) {
			// Only these nine codes can enable trading, and even then the presenter's isValidCode
			// must accept the code; for example "05" leaves mTradeEnabled false without asking the
			// presenter.
			if (quote.marketType.equals("01") || quote.marketType.equals("02") || quote.marketType.equals("06")
					|| quote.marketType.equals("03") || quote.marketType.equals("04") || quote.marketType.equals("09")
					|| quote.marketType.equals("11") || quote.marketType.equals("12") || quote.marketType.equals("13")) {
				mTradeEnabled = session.getPresenter().isValidCode(quote.marketType);
			}
			
			// True only for "03"; it controls whether the virtual-order section is shown below.
			isTaiwanFuture = quote.marketType.equals("03");
		}
		
		// Titles get listeners only when trading is enabled. A tap on a title makes the listener
		// see the title text, which it swaps for the best price.
		if (mTradeEnabled) {
			if (tvQuoteTitle != null) {
				tvQuoteTitle.setOnClickListener(mOrderBuyListener);
			}
			
			if (tvSellTitle != null) {
				tvSellTitle.setOnClickListener(mOrderSellListener);
			}
		}
		
		InOutBar viewInoutbar = (InOutBar)findViewById(Id.view_inoutbar);
		if (viewInoutbar != null) {
			// Both colours are set to zero here; bindDepth sets the real colours when the
			// Five_InRedGreen view exists.
			viewInoutbar.setColors(0, 0);
		}
		
		View viewVirtual = findViewById(Id.Virtual_Layout);
		if (viewVirtual != null) {
			// GONE rather than INVISIBLE, so the section takes no space for market types other
			// than "03".
			viewVirtual.setVisibility(isTaiwanFuture ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Adds a volume string to a running total. Any parse failure, including null or "", counts as
	 * 0; for example (120, "30") gives 150 and (120, "") gives 120. The int sum wraps on overflow.
	 */
	protected int addParsedVolume(int oldVolume, String addedVolume) {
		int parsedVolume = 0;
		try {
			parsedVolume = Integer.parseInt(addedVolume);
		} catch (Exception e) {
		}
		
		return (oldVolume + parsedVolume);
	}
	
	/**
	 * A null quote returns at once. quote.referencePrice must parse as a float whenever a
	 * non-empty price matches neither limit, or Float.parseFloat throws.
	 */
	public void bindDepth(StockData quote, int titleID) {
		if (quote == null) {
			return;
		}
		
		PriceFormatter priceFormatter = PriceFormatter.getInstance();
		
		// Null high, low, deal and limit values become "" so the equals calls below never throw on
		// them. Prices match these values only as identical strings, so "10.5" does not match
		// "10.50".
		String referenceHigh = (quote.highPrice != null) ? quote.highPrice : "";
		String referenceLow = (quote.lowPrice != null) ? quote.lowPrice : "";
		String dealPrice = (quote.dealPrice != null) ? quote.dealPrice : "";
		String upperLimit = (quote.upperLimit != null) ? quote.upperLimit : "";
		String lowerLimit = (quote.lowerLimit != null) ? quote.lowerLimit : "";
		
		// The four arrays are used as they are, so each must be non-null or the length reads below
		// throw.
		String[] bidPrices = quote.bidPrices;
		String[] bidVolumes = quote.bidVolumes;
		String[] askPrices = quote.askPrices;
		String[] askVolumes = quote.askVolumes;
		
		// Precondition: bidVolumes must be at least as long as bidPrices, and bidPrices may hold
		// no more than the five rows in ROW_VIEW_IDS. Each volume is formatted once up front so
		// every row cell can share the whole column list.
		String[] formattedBidVolumes = new String[bidVolumes.length];
		for (int i = 0; i < bidVolumes.length; i++) {
			formattedBidVolumes[i] = priceFormatter.formatVolume(quote.marketType, bidVolumes[i]);
		}
		
		int bestFiveSum1 = 0;
		for (int i = 0; i < bidPrices.length; i++) {
			// Bid side uses columns 0, 1 and 2 of row i.
			TextView tvMarker = (TextView)findViewById(ROW_VIEW_IDS[i][0]);
			
			VolumeTextView tvUnits = (VolumeTextView)findViewById(ROW_VIEW_IDS[i][1]);
			// Every volume cell gets the whole formatted column, not only its own entry.
			tvUnits.setTextList(formattedBidVolumes);
			
			TextView tvPrice = (TextView)findViewById(ROW_VIEW_IDS[i][2]);
			
			if (!PriceFormatter.isEmptyValue(bidPrices[i])) {
				tvUnits.setText(formattedBidVolumes[i]);
				
				// The total is built from the raw volume strings, not the formatted ones, and only
				// rows whose price is non-empty add to it.
				bestFiveSum1 = addParsedVolume(bestFiveSum1, bidVolumes[i]);
				
				// textColor always ends up holding the same colour constant given to
				// setTextColor, and it is passed on as the last argument of fitTextSize.
				int textColor = 0;
				// Upper limit is checked first, then lower limit, then the comparison with the
				// reference price. In each case a price equal to the deal price gets a bordered
				// drawable instead of a plain background; for example, a bid equal to both
				// upperLimit and dealPrice gets white text on yellow_border_red_grid.
				if (bidPrices[i].equals(upperLimit)) {
					tvPrice.setTextColor(Color.WHITE);
					textColor = Color.WHITE;
					if (bidPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border_red_grid);
					} else {
						tvPrice.setBackgroundColor(0xFF990000);
					}
				} else if (bidPrices[i].equals(lowerLimit)) {
					tvPrice.setTextColor(Color.WHITE);
					textColor = Color.WHITE;
					if (bidPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border_green_grid);
					} else {
						tvPrice.setBackgroundColor(0xFF009900);
					}
				} else {
					// For example, a bid of "10.5" against a reference of "10.0" gives +0.5 and
					// red text, "10.0" gives 0 and yellow, and "9.8" gives green.
					float priceDiff = Float.parseFloat(bidPrices[i]) - Float.parseFloat(quote.referencePrice);
					if (priceDiff > 0) {
						tvPrice.setTextColor(Color.RED);
						textColor = Color.RED;
					} else if (priceDiff == 0) {
						tvPrice.setTextColor(Color.YELLOW);
						textColor = Color.YELLOW;
					} else {
						tvPrice.setTextColor(Color.GREEN);
						textColor = Color.GREEN;
					}
					if (bidPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border);
					} else {
						tvPrice.setBackgroundColor(Color.TRANSPARENT);
					}
				}
				
				// High is checked before low, so a price equal to both is marked "H".
				if (bidPrices[i].equals(referenceHigh)) {
					tvMarker.setTextColor(Color.RED);
					tvMarker.setText("H");
				} else if (bidPrices[i].equals(referenceLow)) {
					tvMarker.setTextColor(Color.GREEN);
					tvMarker.setText("L");
				} else {
					tvMarker.setTextColor(Color.WHITE);
					tvMarker.setText("");
				}
				
				// The cell shows the formatted price, while fitTextSize receives the raw string
				// and the view's current width, which is 0 before the first layout pass.
				tvPrice.setText(priceFormatter.formatPrice(quote.marketType, bidPrices[i]));
				
				DisplayUtil.fitTextSize(tvPrice,
						bidPrices[i], 
						tvPrice.getWidth(), 
						getContext().getResources().getDimensionPixelSize(Dimens.FIVE_TEXT_SIZE),
						textColor);
			} else if ((quote.marketType != null) && (quote.marketType.equals("03") || quote.marketType.equals("04"))) {
				if (!PriceFormatter.isEmptyValue(bidVolumes[i])) {
					tvUnits.setText(formattedBidVolumes[i]);
					tvPrice.setText(bidPrices[i]);
					tvMarker.setText("");
				} else {
					tvMarker.setTextColor(Color.WHITE);
					tvMarker.setText("");
					
					tvUnits.setTextColor(Color.YELLOW);
					tvUnits.setText("--");
					
					tvPrice.setTextColor(Color.WHITE);
					tvPrice.setText("--");
					tvPrice.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				// All other empty-price rows show "--" placeholders and a transparent price
				// background.
				tvMarker.setTextColor(Color.WHITE);
				tvMarker.setText("");
				
				tvUnits.setTextColor(Color.YELLOW);
				tvUnits.setText("--");
				
				tvPrice.setTextColor(Color.WHITE);
				tvPrice.setText("--");
				tvPrice.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// Every bid price cell gets the buy listener, including "--" cells; the listeners send
			// nothing for "" or "--" text in each market branch.
			if (mTradeEnabled) {
				tvPrice.setOnClickListener(mOrderBuyListener);
			}
		}
		
		// Same rules as the buy side: askVolumes must be at least as long as askPrices, and
		// askPrices may hold at most five entries.
		String[] formattedAskVolumes = new String[askVolumes.length];
		for (int i = 0; i < askVolumes.length; i++) {
			formattedAskVolumes[i] = priceFormatter.formatVolume(quote.marketType, askVolumes[i]);
		}
		
		int bestFiveSum2 = 0;
		// Ask side uses columns 3, 4 and 5 of row i, in the reverse order of the bid side: price,
		// volume, marker.
		for (int i = 0; i < askPrices.length; i++) {
			TextView tvPrice = (TextView)findViewById(ROW_VIEW_IDS[i][3]);
			
			VolumeTextView tvUnits = (VolumeTextView)findViewById(ROW_VIEW_IDS[i][4]);
			tvUnits.setTextList(formattedAskVolumes);
			
			TextView tvMarker = (TextView)findViewById(ROW_VIEW_IDS[i][5]);
			
			if (!PriceFormatter.isEmptyValue(askPrices[i])) {
				tvUnits.setText(formattedAskVolumes[i]);
				
				// Same colouring, marker and placeholder rules as the bid loop above.
				bestFiveSum2 = addParsedVolume(bestFiveSum2, askVolumes[i]);
				
				int textColor = 0;
				if (askPrices[i].equals(upperLimit)) {
					tvPrice.setTextColor(Color.WHITE);
					textColor = Color.WHITE;
					if (askPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border_red_grid);
					} else {
						tvPrice.setBackgroundColor(0xFF990000);
					}
				} else if (askPrices[i].equals(lowerLimit)) {
					tvPrice.setTextColor(Color.WHITE);
					textColor = Color.WHITE;
					if (askPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border_green_grid);
					} else {
						tvPrice.setBackgroundColor(0xFF009900);
					}
				} else {
					float priceDiff = Float.parseFloat(askPrices[i]) - Float.parseFloat(quote.referencePrice);
					if (priceDiff > 0) {
						tvPrice.setTextColor(Color.RED);
						textColor = Color.RED;
					} else if (priceDiff == 0) {
						tvPrice.setTextColor(Color.YELLOW);
						textColor = Color.YELLOW;
					} else {
						tvPrice.setTextColor(Color.GREEN);
						textColor = Color.GREEN;
					}
					if (askPrices[i].equals(dealPrice)) {
						tvPrice.setBackgroundResource(Drawable2.yellow_border);
					} else {
						tvPrice.setBackgroundColor(Color.TRANSPARENT);
					}
				}
				
				if (askPrices[i].equals(referenceHigh)) {
					tvMarker.setTextColor(Color.RED);
					tvMarker.setText("H");
				} else if (askPrices[i].equals(referenceLow)) {
					tvMarker.setTextColor(Color.GREEN);
					tvMarker.setText("L");
				} else {
					tvMarker.setTextColor(Color.WHITE);
					tvMarker.setText("");
				}
				
				tvPrice.setText(priceFormatter.formatPrice(quote.marketType, askPrices[i]));
				
				DisplayUtil.fitTextSize(tvPrice,
						askPrices[i], 
						tvPrice.getWidth(), 
						getContext().getResources().getDimensionPixelSize(Dimens.FIVE_TEXT_SIZE),
						textColor);
			} else if ((quote.marketType != null) && (quote.marketType.equals("03") || quote.marketType.equals("04"))) {
				if (!PriceFormatter.isEmptyValue(askVolumes[i])) {
					tvUnits.setText(formattedAskVolumes[i]);
					tvPrice.setText(askPrices[i]);
					tvMarker.setText("");
				} else {
					tvUnits.setTextColor(Color.YELLOW);
					tvUnits.setText("--");
					
					tvPrice.setTextColor(Color.WHITE);
					tvPrice.setText("--");
					
					tvMarker.setTextColor(Color.WHITE);
					tvMarker.setText("");
				}
			} else {
				tvUnits.setTextColor(Color.YELLOW);
				tvUnits.setText("--");
				
				tvPrice.setTextColor(Color.WHITE);
				tvPrice.setText("--");
				
				tvMarker.setTextColor(Color.WHITE);
				tvMarker.setText("");
			}
			
			if (mTradeEnabled) {
				tvPrice.setOnClickListener(mOrderSellListener);
			}
		}
		
		// The bar is drawn only when the Five_InRedGreen view exists. A null, "null" or empty
		// ratio counts as "0", and the value is divided by 100, so "65" gives 0.65. Any other
		// non-numeric ratio makes Float.parseFloat throw.
		View viewMarkInOut = findViewById(Id.Five_InRedGreen);
		if (viewMarkInOut != null) {
			String inOutRatio = quote.inOutRatio;
			if (inOutRatio == null || inOutRatio.equals("null") || inOutRatio.equals("")) {
				inOutRatio = "0";
			}
			
			InOutBar viewInoutbar = (InOutBar)findViewById(Id.view_inoutbar);
			if (viewInoutbar != null) {
				viewInoutbar.setColors(0xFFE50000, 0xFF005315);
				viewInoutbar.setData(Float.parseFloat(inOutRatio) / 100f);				
			}
		}
		
		// A zero total shows "(0)" without formatting; otherwise the total is formatted as a
		// volume, so 1500 shows as "(" plus formatVolume of "1500" plus ")".
		TextView tvSumTitle = (TextView)findViewById(Id.TV_SRow_1);
		if (tvSumTitle != null) {
			tvSumTitle.setText((bestFiveSum1 == 0) ? "(0)" : ("(" + priceFormatter.formatVolume(quote.marketType, Integer.toString(bestFiveSum1)) + ")"));
		}
		
		TextView tvSumTitle2 = (TextView)findViewById(Id.TV_SRow_2);
		if (tvSumTitle2 != null) {
			tvSumTitle2.setText((bestFiveSum2 == 0) ? "(0)" : ("(" + priceFormatter.formatVolume(quote.marketType, Integer.toString(bestFiveSum2)) + ")"));
		}
		
		// When virtualOrders is non-null it must hold at least four entries. Entries 0 and 2 go
		// through bindVolumeCell into cells 2 and 3, while entries 1 and 3 are shown as they are
		// in cells 1 and 4. A null, "" or "0" entry shows "--".
		if (quote.marketType != null && quote.marketType.equals("03")) {
			View viewVirtual = findViewById(Id.Virtual_Layout);

			String [] units = quote.virtualOrders;
			if (viewVirtual != null && units != null) {
				if (units[0] == null || units[0].equals("") || units[0].equals("0")) {
					TextView tvVRow1Cell2 = (TextView)findViewById(Id.TV_VRow1_2);
					tvVRow1Cell2.setText("--");
				} else {
					bindVolumeCell(priceFormatter, quote, (TextView)findViewById(Id.TV_VRow1_2), units[0]);
				}
				
				if (units[2] == null || units[2].equals("") || units[2].equals("0")) {
					TextView tvVRow1Cell3 = (TextView)findViewById(Id.TV_VRow1_3);
					tvVRow1Cell3.setText("--");
				} else {
					bindVolumeCell(priceFormatter, quote, (TextView)findViewById(Id.TV_VRow1_3), units[2]);
				}
				
				if (units[1] == null || units[1].equals("") || units[1].equals("0")) {
					TextView tvVRow1Cell1 = (TextView)findViewById(Id.TV_VRow1_1);
					tvVRow1Cell1.setText("--");
				} else {
					TextView tvVRow1Cell1 = (TextView)findViewById(Id.TV_VRow1_1);
					tvVRow1Cell1.setText(units[1]);
				}
				
				if (units[3] == null || units[3].equals("") || units[3].equals("0")) {
					TextView tvVRow1Cell4 = (TextView)findViewById(Id.TV_VRow1_4);
					tvVRow1Cell4.setText("--");
				} else {
					TextView tvVRow1Cell4 = (TextView)findViewById(Id.TV_VRow1_4);
					tvVRow1Cell4.setText(units[3]);
				}
			}
		}
	}
	
	/**
	 * The value is treated as a price: it is compared with the quote's limits and reference price,
	 * and then formatted with formatPrice. A null value gets a fixed colour and "--", and "0" gets
	 * white "--"; in both cases the method returns before any parsing.
	 */
	public void bindVolumeCell(PriceFormatter priceFormatter, StockData quote, TextView volumeCell, String volume) {
		if (volume == null) {
			volumeCell.setTextColor(0xFFFF00FF);
			volumeCell.setText("--");
			return;
		} else if (volume.equals("0")) {
			volumeCell.setTextColor(Color.WHITE);
			volumeCell.setText("--");
			return;
		}
		
		// Each value is parsed before the "0" check, so upperLimit, lowerLimit and referencePrice
		// must be non-null and numeric. A limit of "0" never matches; for example a value of 12
		// with upperLimit "12" gets white text on a fixed fill, and with upperLimit "0" it falls
		// through to the lowerLimit test.
		if (Float.parseFloat(volume) >= Float.parseFloat(quote.upperLimit) && !quote.upperLimit.equals("0")) {
			volumeCell.setTextColor(Color.WHITE);
			volumeCell.setBackgroundColor(0xFF990000);
		} else if (Float.parseFloat(volume) <= Float.parseFloat(quote.lowerLimit) && !quote.lowerLimit.equals("0")) {
			volumeCell.setTextColor(Color.WHITE);
			volumeCell.setBackgroundColor(0xFF009900);
		} else {
			float priceDiff = Float.parseFloat(volume) - Float.parseFloat(quote.referencePrice);
			if (priceDiff > 0) {
				volumeCell.setTextColor(Color.RED);
			} else if (priceDiff == 0) {
				volumeCell.setTextColor(Color.YELLOW);
			} else {
				volumeCell.setTextColor(Color.GREEN);
			}
		}
		
		volumeCell.setText(priceFormatter.formatPrice(quote.marketType, volume));
	}
	
	/** 點擊價格後，依市場別帶入委賣價格並送出下單請求 */
	public static class OrderSellListener implements View.OnClickListener {
		
		/**
		 * When mQuotes is set, the quote comes from mQuotes[mQuoteIndex]; otherwise
		 * getCurrentQuote falls back to the stock held by mView's listener.
		 */
		private ScreenContext mSession;
		private MyView mView;
		private StockData [] mQuotes;
		private int mQuoteIndex;
		/**
		 * True sends through requestOnce and false through postWithListener, with the same request
		 * id in either case.
		 */
		private boolean mPostMode;
		
		/** 是否預先帶入買賣別 */
		private boolean mSendFlag;
		
		public void setPostMode(boolean postMode) {
			mPostMode = postMode;
		}
		
		/**
		 * Defaults mSendFlag to true, so a side flag is filled in.
		 */
		public OrderSellListener(ScreenContext session, MyView activity) {
			this(session, activity, true);
		}
		
		public OrderSellListener(ScreenContext session, MyView activity, boolean mSendFlag) {
			mSession = session;
			mView = activity;
			this.mSendFlag = mSendFlag;
		}
		
		/**
		 * quoteIndex must be a valid index into quotes; passing null quotes makes getCurrentQuote
		 * use the view's listener stock.
		 */
		public void setQuotes(StockData [] quotes, int quoteIndex) {
			mQuotes = quotes;
			mQuoteIndex = quoteIndex;
		}
		
		public StockData getCurrentQuote() {
			return (mQuotes != null) ? mQuotes[mQuoteIndex] : mView.getListener().stock;
		}
		
		@Override
		public void onClick(View view) {
			// The tapped view must be a TextView. Its text is either a formatted price from a
			// price cell or the COMMISSIONED_SELL title text from the title cell.
			StringTable stringTable = StringTable.getInstance();
			
			StockData quote = getCurrentQuote();
			String price = ((TextView)view).getText().toString();
			
			// When the presenter is not ready or the market type is null, page 9 opens with the
			// O_UNAVAILBLE text and no order is built.
			if (!mSession.getPresenter().isReady() || quote.marketType == null) {
				mView.openPageById(9, stringTable.getString("O_UNAVAILBLE"));
				return;
			}
			
			if (quote.marketType.equals("03")) {
				// "03" and "04" require getMaxCount() above zero, while the other branches use
				// getStatus() and isValidCode.
				if ((mSession.getPresenter().getMaxCount() > 0)
						&& !price.equals("") && !price.equals("--"))
				{		
					// A tap on the title uses the best ask, askPrices[0], unless it is null, "--"
					// or empty, in which case referencePrice is used; a tap on a price cell uses
					// that cell's text. For example, title text with askPrices[0] "--" and a
					// reference of "100" gives "100".
					String defaultTradePrice = (price.equals(stringTable.getString("COMMISSIONED_SELL")) ? ((quote.askPrices[0] != null && !quote.askPrices[0].equals("--") && (quote.askPrices[0].length() > 0)) ? quote.askPrices[0] : quote.referencePrice) : price);
					
					String callBuySellFlag = "";
					String putBuySellFlag = "";
					
					// A stock code containing "/" gets call flag "B" and put flag "S"; any other
					// code gets only call flag "S". With mSendFlag false both flags stay empty.
					if (mSendFlag) {
						if (quote.stockCode.indexOf("/") > -1) {
							callBuySellFlag = "B";
							putBuySellFlag = "S";
						} else {
							callBuySellFlag = "S";
						}
					}
					
					// For "03" the price travels only in params.suffix and not in the built
					// params.
					String [] params = mSession.getPresenter().queryFull("", quote.stockCode, "", "", "", "", callBuySellFlag, putBuySellFlag, "", "", "1", "");
					
					Request marketQuery;
					// The quote list and index go into the request only when a list was set.
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}

					marketQuery.params = new QueryParams(params);
					marketQuery.params.suffix = defaultTradePrice;
					
					if (mPostMode) {
						mView.requestOnce(100109, marketQuery);
					} else {
						mView.postWithListener(100109, marketQuery);
					}
				}
			} else if (quote.marketType.equals("04")) {
				// Market type codes other than "03", "04", "01", "02", "06", "09" and "11" to "13"
				// fall through every branch and send nothing.
				if ((mSession.getPresenter().getMaxCount() > 0)
						&& !price.equals("") && !price.equals("--"))
				{
					String callPut = "";
					// The call or put side comes from the last character of quote.name compared
					// with the BUY_NAME and SELL_NAME strings; if it matches neither, the side
					// stays "". quote.name must be non-empty or substring throws.
					if (quote.name.substring(quote.name.length() - 1, quote.name.length()).equals(stringTable.getString("BUY_NAME"))) {
						callPut = "C";
					} else if (quote.name.substring(quote.name.length() - 1, quote.name.length()).equals(stringTable.getString("SELL_NAME"))) {
						callPut = "P";
					}
					
					price = (price.equals(stringTable.getString("COMMISSIONED_SELL")) ? ((quote.askPrices[0] != null && !quote.askPrices[0].equals("--") && (quote.askPrices[0].length() > 0)) ? quote.askPrices[0] : quote.referencePrice) : price);
					// Drops the last character of contractInfo[1], so "ABCD" becomes "ABC";
					// contractInfo needs at least two entries and a non-empty second one.
					String maturity = quote.contractInfo[1].substring(0, quote.contractInfo[1].length() - 1);
					String buySellFlag = mSendFlag ? "S" : "";
					
					// Here the price is passed both as the last query argument and as the suffix.
					String [] params = mSession.getPresenter().queryFull(
							"",
							quote.stockCode,
							quote.productCode + quote.productSuffix,
							"",
							maturity,
							"",
							buySellFlag,
							"",
							callPut,
							"",
							"1",
							price);
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}
					
					marketQuery.params = new QueryParams(params);
					marketQuery.params.suffix = price;
					
					if (mPostMode) {
						mView.requestOnce(100109, marketQuery);
					} else {
						mView.postWithListener(100109, marketQuery);
					}
				}
			} else if (quote.marketType.equals("01") || quote.marketType.equals("02") || quote.marketType.equals("06")) {
				// These markets also require a positive presenter status and a market type
				// accepted by isValidCode.
				if ((mSession.getPresenter().getStatus() > 0)
						&& (mSession.getPresenter().isValidCode(quote.marketType))
						&& !price.equals("") && !price.equals("--"))
				{
					price = (price.equals(stringTable.getString("COMMISSIONED_SELL")) ? ((quote.askPrices[0] != null && !quote.askPrices[0].equals("--") && (quote.askPrices[0].length() > 0)) ? quote.askPrices[0] : quote.referencePrice) : price);
					String sellFlag = mSendFlag ? "S" : "";
					
					// The parameters come from queryRange, and the request goes under id 100106
					// without a suffix.
					String [] params = mSession.getPresenter().queryRange(
							quote.stockCode,
							"",
							"",
							"C",
							sellFlag,
							price);
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}
					
					marketQuery.params = new Request.QueryParams(params);
					
					if (mPostMode) {
						mView.requestOnce(100106, marketQuery);
					} else {
						mView.postWithListener(100106, marketQuery);
					}
				}
			} else if (MarketCodeChecks.isCode09(quote.marketType) || MarketCodeChecks.isCode11To13(quote.marketType)) {
				if ((mSession.getPresenter().getStatus() > 0)
						&& (mSession.getPresenter().isValidCode(quote.marketType))
						&& !price.equals("") && !price.equals("--"))
				{
					price = (price.equals(stringTable.getString("COMMISSIONED_SELL")) ? ((quote.askPrices[0] != null && !quote.askPrices[0].equals("--") && (quote.askPrices[0].length() > 0)) ? quote.askPrices[0] : quote.referencePrice) : price);
					
					String sellFlag = mSendFlag ? "S" : "";
					
					// The whole quote is passed to queryHistory, and the request uses id 100115.
					String [] params = mSession.getPresenter().queryHistory(
							quote,
							"",
							sellFlag,
							price);
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}
					
					marketQuery.params = new Request.QueryParams(params);
					
					if (mPostMode) {
						mView.requestOnce(100115, marketQuery);
					} else {
						mView.postWithListener(100115, marketQuery);
					}
				}
			}
		}
	}
	
	/** 點擊價格後，依市場別帶入委買價格並送出下單請求 */
	public static class OrderBuyListener implements View.OnClickListener {
		
		/**
		 * Mirrors OrderSellListener on the buy side, using bidPrices[0], the COMMISSIONED_BUY
		 * title text and the "B" flag.
		 */
		private ScreenContext mSession;
		private MyView mView;
		private StockData [] mQuotes;
		private int mQuoteIndex;
		private boolean mPostMode;
		
		/** 是否預先帶入買賣別 */
		private boolean mSendFlag;
		
		public void setPostMode(boolean postMode) {
			mPostMode = postMode;
		}
		
		public OrderBuyListener(ScreenContext session, MyView activity) {
			this(session, activity, true);
		}
		
		public OrderBuyListener(ScreenContext session, MyView activity, boolean mSendFlag) {
			mSession = session;
			mView = activity;
			this.mSendFlag = mSendFlag;
		}
		
		public void setQuotes(StockData [] quotes, int quoteIndex) {
			mQuotes = quotes;
			mQuoteIndex = quoteIndex;
		}
		
		/**
		 * quoteIndex from setQuotes must be valid for mQuotes whenever mQuotes is non-null.
		 */
		public StockData getCurrentQuote() {
			return (mQuotes != null) ? mQuotes[mQuoteIndex] : mView.getListener().stock;
		}
		
		@Override
		public void onClick(View view) {
			StringTable stringTable = StringTable.getInstance();
			
			StockData quote = getCurrentQuote();
			String price = ((TextView)view).getText().toString();
			
			// Shares the sell listener's readiness check, which opens page 9 and stops.
			if (!mSession.getPresenter().isReady() || quote.marketType == null) {
				mView.openPageById(9, stringTable.getString("O_UNAVAILBLE"));
				return;
			}
			
			if (quote.marketType.equals("03")) {
				if ((mSession.getPresenter().getMaxCount() > 0)
						&& !price.equals("") && !price.equals("--"))
				{
					// A tap on the title uses the best bid, bidPrices[0], unless it is null, "--"
					// or empty, in which case referencePrice is used; for example, bidPrices[0]
					// "99.5" gives "99.5".
					String defaultTradePrice = (price.equals(stringTable.getString("COMMISSIONED_BUY")) ? ((quote.bidPrices[0] != null && !quote.bidPrices[0].equals("--") && (quote.bidPrices[0].length() > 0)) ? quote.bidPrices[0] : quote.referencePrice) : price);
					
					String callBuySellFlag = "";
					String putBuySellFlag = "";
					
					// The flags are the reverse of the sell side: a code containing "/" gets call
					// "S" and put "B", and any other code gets only call "B".
					if (mSendFlag) {
						if (quote.stockCode.indexOf("/") > -1) {
							callBuySellFlag = "S";
							putBuySellFlag = "B";
						} else {
							callBuySellFlag = "B";
						}
					}
					
					String [] params = mSession.getPresenter().queryFull("", quote.stockCode, "", "", "", "", callBuySellFlag, putBuySellFlag, "", "", "1", "");
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}

					marketQuery.params = new QueryParams(params);
					// As on the sell side, "03" carries the price only in the suffix, while "04"
					// also passes it to queryFull.
					marketQuery.params.suffix = defaultTradePrice;
					
					if (mPostMode) {
						mView.requestOnce(100109, marketQuery);
					} else {
						mView.postWithListener(100109, marketQuery);
					}
				}
			} else if (quote.marketType.equals("04")) {
				if ((mSession.getPresenter().getMaxCount() > 0)
						&& !price.equals("") && !price.equals("--"))
				{
					String callPut = "";
					if (quote.name.substring(quote.name.length() - 1, quote.name.length()).equals(stringTable.getString("BUY_NAME"))) {
						callPut = "C";
					} else if (quote.name.substring(quote.name.length() - 1, quote.name.length()).equals(stringTable.getString("SELL_NAME"))) {
						callPut = "P";
					}
					
					price = (price.equals(stringTable.getString("COMMISSIONED_BUY")) ? ((quote.bidPrices[0] != null && !quote.bidPrices[0].equals("--") && (quote.bidPrices[0].length() > 0)) ? quote.bidPrices[0] : quote.referencePrice) : price);
					// Same maturity trimming as the sell side; "ABCD" gives "ABC".
					String maturity = quote.contractInfo[1].substring(0, quote.contractInfo[1].length() - 1);
					String buySellFlag = mSendFlag ? "B" : "";
					
					String [] params = mSession.getPresenter().queryFull(
							"",
							quote.stockCode,
							quote.productCode + quote.productSuffix,
							"",
							maturity,
							"",
							buySellFlag,
							"",
							callPut,
							"",
							"1",
							price);
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}
					
					marketQuery.params = new QueryParams(params);
					marketQuery.params.suffix = price;
					
					if (mPostMode) {
						mView.requestOnce(100109, marketQuery);
					} else {
						mView.postWithListener(100109, marketQuery);
					}
				}
			} else if (quote.marketType.equals("01") || quote.marketType.equals("02") || quote.marketType.equals("06")) {
				// Needs a positive status and isValidCode approval, like the sell side's matching
				// branch.
				if ((mSession.getPresenter().getStatus() > 0)
						&& (mSession.getPresenter().isValidCode(quote.marketType))
						&& !price.equals("") && !price.equals("--"))
				{
					price = (price.equals(stringTable.getString("COMMISSIONED_BUY")) ? ((quote.bidPrices[0] != null && !quote.bidPrices[0].equals("--") && (quote.bidPrices[0].length() > 0)) ? quote.bidPrices[0] : quote.referencePrice) : price);
					String buyFlag = mSendFlag ? "B" : "";
					
					String [] params = mSession.getPresenter().queryRange(
							quote.stockCode,
							"",
							"",
							"C",
							buyFlag,
							price);

					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();	
					}
					
					marketQuery.params = new Request.QueryParams(params);
					
					if (mPostMode) {
						mView.requestOnce(100106, marketQuery);
					} else {
						mView.postWithListener(100106, marketQuery);
					}
				}
			} else if (MarketCodeChecks.isCode09(quote.marketType) || MarketCodeChecks.isCode11To13(quote.marketType)) {
				// Covers "09" and "11" to "13" through MarketCodeChecks and sends id 100115 with
				// queryHistory parameters.
				if ((mSession.getPresenter().getStatus() > 0)
						&& (mSession.getPresenter().isValidCode(quote.marketType))
						&& !price.equals("") && !price.equals("--"))
				{
					price = (price.equals(stringTable.getString("COMMISSIONED_BUY")) ? ((quote.bidPrices[0] != null && !quote.bidPrices[0].equals("--") && (quote.bidPrices[0].length() > 0)) ? quote.bidPrices[0] : quote.referencePrice) : price);
					
					String buyFlag = mSendFlag ? "B" : "";
					
					String [] params = mSession.getPresenter().queryHistory(
							quote,
							"",
							buyFlag,
							price);
					
					Request marketQuery;
					if (mQuotes != null) {
						marketQuery = new Request(mQuotes, mQuoteIndex);
					} else {
						marketQuery = new Request();
					}
					
					marketQuery.params = new Request.QueryParams(params);
					
					if (mPostMode) {
						mView.requestOnce(100115, marketQuery);
					} else {
						mView.postWithListener(100115, marketQuery);
					}
				}
			}
		}
	}
}
