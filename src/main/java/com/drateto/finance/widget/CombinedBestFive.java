/*
 * Shows a quote's five best bid and ask levels in a grid of text views, colours each price against
 * the limit, deal and reference prices, and turns taps on prices into order requests. orderEnabled
 * is false until showQuote sets it, and showBestFive reads it to attach buyListener or
 * sellListener to each price cell, so showQuote must run first for each stock. The two nested
 * listeners take the price from the tapped text, build query parameters through the presenter and
 * post a Request to the parent MyView. A tap on a title text falls back to the first entry of
 * levelsA or levelsC, then to askPrice. valueViewIds maps each level row to the six cells that
 * both sides share.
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
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;

public class CombinedBestFive extends LinearLayout {

    /**
     * Set on the buy title and on every bid price cell only while orderEnabled is true; when it is
     * null, those views have no click handler.
     */
    protected BuyClickListener buyListener;

    protected SellClickListener sellListener;

    /**
     * Recomputed by every showQuote call with a non-null stock and read by showBestFive; it
     * defaults to false, so no cell gets a listener before the first showQuote.
     */
    protected boolean orderEnabled;

    /**
     * Does not inflate the layout, because Android calls onFinishInflate only for views inflated
     * from XML; code that builds this view must call inflateLayout before showQuote or
     * showBestFive can find their child views.
     */
    public CombinedBestFive(Context context) {
	super(context);
    }

    public CombinedBestFive(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	// Attaches the layout's views as extra children of this view, after any children already
	// declared in XML.
	inflateLayout();
    }

    /**
     * Inflate layout, subclass may override this method to inflate another
     * layout id.
     */
    public void inflateLayout() {
	inflate(getContext(), FinanceViewIds.Layout.combined_best_five, this);
    }

    public void setOrderBuyListener(BuyClickListener listener) {
	buyListener = listener;
    }

    public BuyClickListener getOrderBuyListener() {
	return buyListener;
    }

    public void setOrderSellListener(SellClickListener listener) {
	sellListener = listener;
    }

    public SellClickListener getOrderSellListener() {
	return sellListener;
    }

    /**
     * Sets the title texts, recomputes orderEnabled and sets the visibility of the virtual panel
     * for the given stock; a null stock leaves everything, orderEnabled included, as it was.
     */
    public void showQuote(ScreenContext context, StockData stock) {
	if (stock != null) {
	    boolean virtual = false;

	    StringTable stringTable = StringTable.getInstance();

	    TextView buyTitle = (TextView) findViewById(Id.Title_Buy);
	    if (buyTitle != null)
		buyTitle.setText(stringTable.getString("COMMISSIONED_BUY"));
	    TextView sellTitle = (TextView) findViewById(Id.Title_Sell);
	    if (sellTitle != null)
		sellTitle.setText(stringTable.getString("COMMISSIONED_SELL"));

	    // Reset before the checks, so a stock with a null or unlisted marketType disables ordering
	    // even if an earlier stock enabled it.
	    orderEnabled = false;

	    if (stock.marketType != null) {
		if (stock.marketType.equals("01") || stock.marketType.equals("02")
			|| stock.marketType.equals("06") || stock.marketType.equals("03")
			|| stock.marketType.equals("04")) {
		    // For the five listed market types the presenter decides; for example "01" with
		    // isValidCode returning false still leaves ordering disabled.
		    orderEnabled = context.getPresenter().isValidCode(
			    stock.marketType);
		}

		// Only "03" makes the panel visible, which matches the extra virtual rows that
		// showBestFive fills for the same type.
		if (stock.marketType.equals("03")) {
		    virtual = true;
		}
	    }

	    // Passing null removes a listener that was attached for an earlier stock.
	    if (buyTitle != null)
		buyTitle.setOnClickListener(orderEnabled ? buyListener : null);
	    if (sellTitle != null)
		sellTitle.setOnClickListener(orderEnabled ? sellListener : null);

	    InOutBar bar = (InOutBar) findViewById(Id.view_inoutbar);
	    if (bar != null) {
		// Hides the bar's colours; showBestFive sets them again when the Five_InRedGreen view
		// exists.
		bar.setColors(Color.TRANSPARENT, Color.TRANSPARENT);
	    }

	    View virtualPanel = findViewById(Id.Virtual_Layout);
	    if (virtualPanel != null) {
		virtualPanel.setVisibility(virtual ? View.VISIBLE : View.GONE);
	    }
	}
    }

    /**
     * Null input also counts as zero, because Integer.parseInt throws on null; accumulate(300,
     * "200") returns 500, and a formatted volume such as "1,200" adds nothing.
     */
    private int accumulate(int v, String s) {
	int n = 0;
	try {
	    n = Integer.parseInt(s);
	} catch (Exception e) {
	    // non-numeric values count as zero
	}

	return v + n;
    }

    /**
     * Levels arrays are indexed by row, so bidPrices and askPrices may hold at most five entries (the
     * rows of valueViewIds). Each volume array must be at least as long as its price array.
     * Does nothing when stock is null.
     */
    public void showBestFive(StockData stock, int decimals) {
	// stock.bidPrices and stock.askPrices must be non-null, because each loop reads its length;
	// each level's cells must exist in the layout, or the first setText on them throws.
	if (stock != null) {
	    PriceFormatter pf = PriceFormatter.getInstance();
	    // Null fields become "", so the equals checks below can run without a null test.
	    String high = stock.highPrice != null ? stock.highPrice : "";
	    String low = stock.lowPrice != null ? stock.lowPrice : "";
	    String dealPrice = stock.dealPrice != null ? stock.dealPrice : "";

	    String upperLimit = stock.upperLimit != null ? stock.upperLimit : "";
	    String lowerLimit = stock.lowerLimit != null ? stock.lowerLimit : "";

	    String bidPrices[] = stock.bidPrices;
	    String bidVolumes[] = stock.bidVolumes;
	    String askPrices[] = stock.askPrices;
	    String askVolumes[] = stock.askVolumes;

	    // Only levels with a non-empty price add to the totals, so a volume shown in the "03"/"04"
	    // fallback branch below is not counted.
	    int bidTotal = 0;
	    int askTotal = 0;
	    // First side: bidPrices with bidVolumes in columns 0 to 2 (logo, volume, price).
	    // The bidVolumes sum goes to TV_SRow_1.
	    for (int index = 0; index < bidPrices.length; ++index) {
		TextView aTlogo = (TextView) super
			.findViewById(valueViewIds[index][0]);
		TextView aVolume = (TextView) super
			.findViewById(valueViewIds[index][1]);
		TextView aPrice = (TextView) super
			.findViewById(valueViewIds[index][2]);
		if (!PriceFormatter.isEmptyValue(bidPrices[index])) {
		    // The shown volume is formatted for the market type, while the raw text is what gets
		    // summed.
		    aVolume.setText(pf.formatVolume(stock.marketType,
			    bidVolumes[index]));
		    bidTotal = accumulate(bidTotal, bidVolumes[index]);

		    // upperLimit is tested before lowerLimit, so a price equal to both gets its styling. Matching
		    // dealPrice switches to the bordered background.
		    if (bidPrices[index].equals(upperLimit)) {
			aPrice.setTextColor(Color.WHITE);
			if (bidPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border_red_grid);
			} else {
			    aPrice.setBackgroundColor(0xFF990000);
			}
		    } else if (bidPrices[index].equals(lowerLimit)) {
			aPrice.setTextColor(Color.WHITE);
			if (bidPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border_green_grid);
			} else {
			    aPrice.setBackgroundColor(0xFF009900);
			}
		    } else {
			// Reached only for prices matching neither limit. Both this level and
			// stock.referencePrice must parse as floats. A price above it shows red, equal shows
			// yellow, below shows green.
			float diff = Float.parseFloat(bidPrices[index])
				- Float.parseFloat(stock.referencePrice);
			// This compares floats, but the limit and deal checks above compare strings; with
			// reference "10.5", a price "10.50" shows yellow here and still fails to match an
			// upperLimit of "10.5".
			if (diff > 0)
			    aPrice.setTextColor(Color.RED);
			else if (diff == 0)
			    aPrice.setTextColor(Color.YELLOW);
			else
			    aPrice.setTextColor(Color.GREEN);

			if (bidPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border);
			} else {
			    aPrice.setBackgroundColor(Color.TRANSPARENT);
			}
		    }

		    // H marks a price equal to stock.highPrice and L one equal to stock.lowPrice. H
		    // wins if both match.
		    if (bidPrices[index].equals(high)) {
			aTlogo.setTextColor(Color.RED);
			aTlogo.setText("H");
		    } else if (bidPrices[index].equals(low)) {
			aTlogo.setTextColor(Color.GREEN);
			aTlogo.setText("L");
		    } else {
			aTlogo.setTextColor(Color.WHITE);
			aTlogo.setText("");
		    }

		    // The price is shown as received, not passed through PriceFormatter.
		    aPrice.setText(bidPrices[index]);
		} else {
		    // For "03"/"04", a level with an empty price but a non-empty volume shows the raw
		    // volume and price texts; every other empty level shows "--" placeholders.
		    if (stock.marketType != null
			    && (stock.marketType.equals("03") || stock.marketType
				    .equals("04"))
			    && !PriceFormatter.isEmptyValue(bidVolumes[index])) {
			aVolume.setText(bidVolumes[index]);
			aPrice.setText(bidPrices[index]);
			aTlogo.setText("");
		    } else {
			aTlogo.setTextColor(Color.WHITE);
			aTlogo.setText("");
			aVolume.setTextColor(Color.YELLOW);
			aVolume.setText("--");
			aPrice.setTextColor(Color.WHITE);
			aPrice.setText("--");

		    }

		}

		// Set on every row, "--" rows included; the listeners ignore taps whose text is "" or
		// "--".
		aPrice.setOnClickListener(orderEnabled ? buyListener : null);
	    }

	    // Second side: askPrices with askVolumes in columns 3 to 5 (price, volume,
	    // logo). The askVolumes sum goes to TV_SRow_2.
	    for (int index = 0; index < askPrices.length; ++index) {
		// Columns mirror the bid side (price 3, volume 4, logo 5), so the two sides sit back to
		// back around the centre of each row.
		TextView aPrice = (TextView) super
			.findViewById(valueViewIds[index][3]);
		TextView aVolume = (TextView) super
			.findViewById(valueViewIds[index][4]);
		TextView aTlogo = (TextView) super
			.findViewById(valueViewIds[index][5]);
		// Same rules as the bid loop, with sellListener; a change to one loop needs the same
		// change in the other.
		if (!PriceFormatter.isEmptyValue(askPrices[index])) {
		    aVolume.setText(pf.formatVolume(stock.marketType,
			    askVolumes[index]));
		    askTotal = accumulate(askTotal, askVolumes[index]);

		    if (askPrices[index].equals(upperLimit)) {
			aPrice.setTextColor(Color.WHITE);

			if (askPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border_red_grid);
			} else {
			    aPrice.setBackgroundColor(0xFF990000);
			}
		    } else if (askPrices[index].equals(lowerLimit)) {
			aPrice.setTextColor(Color.WHITE);

			if (askPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border_green_grid);
			} else {
			    aPrice.setBackgroundColor(0xFF009900);
			}
		    } else {
			float diff = Float.parseFloat(askPrices[index])
				- Float.parseFloat(stock.referencePrice);
			if (diff > 0)
			    aPrice.setTextColor(Color.RED);
			else if (diff == 0)
			    aPrice.setTextColor(Color.YELLOW);
			else
			    aPrice.setTextColor(Color.GREEN);

			if (askPrices[index].equals(dealPrice)) {
			    aPrice.setBackgroundResource(Drawable2.yellow_border);
			} else {
			    aPrice.setBackgroundColor(Color.TRANSPARENT);
			}
		    }

		    if (askPrices[index].equals(high)) {
			aTlogo.setTextColor(Color.RED);
			aTlogo.setText("H");
		    } else if (askPrices[index].equals(low)) {
			aTlogo.setTextColor(Color.GREEN);
			aTlogo.setText("L");
		    } else {
			aTlogo.setTextColor(Color.WHITE);
			aTlogo.setText("");
		    }

		    aPrice.setText(askPrices[index]);
		} else {
		    if (stock.marketType != null
			    && (stock.marketType.equals("03") || stock.marketType
				    .equals("04"))
			    && !PriceFormatter.isEmptyValue(askVolumes[index])) {
			aVolume.setText(askVolumes[index]);
			aPrice.setText(askPrices[index]);
			aTlogo.setText("");
		    } else {
			aVolume.setTextColor(Color.YELLOW);
			aVolume.setText("--");
			aPrice.setTextColor(Color.WHITE);
			aPrice.setText("--");
			aTlogo.setTextColor(Color.WHITE);
			aTlogo.setText("");
		    }

		}

		aPrice.setOnClickListener(orderEnabled ? sellListener : null);
	    }

	    // ratio shown by the in/out bar, in percent
	    if (findViewById(Id.Five_InRedGreen) != null) {
		// The percentage is read from stock.inOutPercent. Null, "" and the literal text "null" count
		// as 0, and any other non-numeric text throws. For example "35" gives setData(0.35f).
		String ratio = stock.inOutPercent;

		if (ratio == null || ratio.equals("null") || ratio.equals("")) {
		    ratio = "0";
		}

		// Looked up again here; setColors replaces the transparent colours that showQuote set.
		InOutBar bar = (InOutBar) findViewById(Id.view_inoutbar);
		if (bar != null) {
		    bar.setColors(0xFF005315, 0xFFE50000);
		    // The percentage becomes a fraction without clamping; "100" gives 1.0f, and "150"
		    // would pass 1.5f.
		    bar.setData(Float.parseFloat(ratio) / 100f);
		}
	    }

	    TextView bids = (TextView) findViewById(Id.TV_SRow_1);
	    if (bids != null) {
		// A zero total skips formatting; a total of 1500 shows "(" plus formatVolume(marketType,
		// "1500") plus ")".
		bids.setText((bidTotal == 0 ? "(0)" : "("
			+ pf.formatVolume(stock.marketType,
				Integer.toString(bidTotal)) + ")"));

	    }

	    TextView asks = (TextView) findViewById(Id.TV_SRow_2);
	    if (asks != null) {
		asks.setText((askTotal == 0 ? "(0)" : "("
			+ pf.formatVolume(stock.marketType,
				Integer.toString(askTotal)) + ")"));
	    }

	    // marketType may be null here.
	    if ("03".equals(stock.marketType)) {
		// codeArray must hold at least four entries. Entries 0 and 2 go through setPriceText for
		// colouring, entries 1 and 3 are shown raw, and null, "" or "0" shows "--". Each
		// TV_VRow1_* view must exist whenever Virtual_Layout does.
		View virtualPanel = findViewById(Id.Virtual_Layout);
		String cArray[] = stock.codeArray;

		if (virtualPanel != null && cArray != null) {
		    if ((cArray[0] != null) && !cArray[0].equals("")
			    && !cArray[0].equals("0")) {
			// The checks above already filter null and "0", so setPriceText's own "--" branches
			// are not reached from here.
			setPriceText(stock,
				(TextView) findViewById(Id.TV_VRow1_2), cArray[0]);
		    } else {
			((TextView) findViewById(Id.TV_VRow1_2)).setText("--");
		    }

		    if ((cArray[2] != null) && !cArray[2].equals("")
			    && !cArray[2].equals("0")) {
			setPriceText(stock,
				(TextView) findViewById(Id.TV_VRow1_3), cArray[2]);
		    } else {
			((TextView) findViewById(Id.TV_VRow1_3)).setText("--");
		    }
		    if ((cArray[1] != null) && !cArray[1].equals("")
			    && !cArray[1].equals("0")) {
			((TextView) findViewById(Id.TV_VRow1_1))
				.setText(cArray[1]);
		    } else {
			((TextView) findViewById(Id.TV_VRow1_1)).setText("--");
		    }

		    if ((cArray[3] != null) && !cArray[3].equals("")
			    && !cArray[3].equals("0")) {
			((TextView) findViewById(Id.TV_VRow1_4))
				.setText(cArray[3]);
		    } else {
			((TextView) findViewById(Id.TV_VRow1_4)).setText("--");
		    }
		}
	    }
	}
    }

    /**
     * Null shows magenta "--", and "0" shows white "--". Any other text must parse as a float and
     * is compared with stock.upperLimit first, then stock.lowerLimit, skipping a field that is "0".
     * The rest is coloured against referencePrice like the best-five cells. Only the first two branches
     * set a background.
     */
    public void setPriceText(StockData stock, TextView tv, String text) {
	// tv must be non-null. For numeric text, stock.upperLimit, lowerLimit and referencePrice must
	// be non-null numbers, because each is parsed before its "0" test; an upperLimit of "" throws
	// NumberFormatException.
	if (text == null) {
	    tv.setTextColor(Color.MAGENTA);
	    tv.setText("--");
	} else {
	    if (text.equals("0")) {
		tv.setTextColor(Color.WHITE);
		tv.setText("--");
	    } else {
		// Unlike the string match in showBestFive, this tests for values at or beyond the limit;
		// text "11" with upperLimit "10.5" gets the limit background.
		if ((Float.parseFloat(text) >= Float
			.parseFloat(stock.upperLimit))
			&& !stock.upperLimit.equals("0")) {
		    tv.setTextColor(Color.WHITE);
		    tv.setBackgroundColor(0xFF990000);
		} else if ((Float.parseFloat(text) <= Float
			.parseFloat(stock.lowerLimit))
			&& !stock.lowerLimit.equals("0")) {
		    tv.setTextColor(Color.WHITE);
		    tv.setBackgroundColor(0xFF009900);
		} else {
		    float diff = Float.parseFloat(text)
			    - Float.parseFloat(stock.referencePrice);
		    if (diff > 0)
			tv.setTextColor(Color.RED);
		    else if (diff == 0)
			tv.setTextColor(Color.YELLOW);
		    else
			tv.setTextColor(Color.GREEN);
		}

		tv.setText(text);
	    }
	}
    }

    /**
     * Handles taps on the buy title and on bid price cells; the tapped view must be a TextView,
     * because its text is read as the price.
     */
    public static class BuyClickListener implements OnClickListener {

	private ScreenContext client;

	private StockData[] quotes;

	private int index;

	private MyView parentView;

	/**
	 * When false, the presenter gets "" as the side instead of "B" or "S".
	 */
	private boolean sideEnabled;

	public BuyClickListener(ScreenContext client, MyView parentView) {
	    this(client, parentView, true);
	}

	public BuyClickListener(ScreenContext client, MyView parentView,
		boolean sideEnabled) {
	    this.client = client;
	    this.parentView = parentView;
	    this.sideEnabled = sideEnabled;
	}

	/**
	 * Uses quotes[index] when quotes is set, otherwise the stock held by the parent view's
	 * listener; onClick needs a non-null result, because it reads marketType at once.
	 */
	public StockData currentQuote() {
	    return quotes != null ? quotes[index] : parentView.getListener().stock;
	}

	@Override
	public void onClick(View v) {
	    StringTable stringTable = StringTable.getInstance();

	    StockData stock = currentQuote();

	    // A title tap yields the COMMISSIONED_BUY text, and a cell tap yields a price or "--".
	    String testPrice = ((TextView) v).getText().toString();
	    if (client.getPresenter().isReady() && stock.marketType != null) {
		if (stock.marketType.equals("03")) {
		    if ((client.getPresenter().getMaxCount() > 0)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {

			// A title tap uses levelsA[0] unless it is null, "--" or empty, and askPrice
			// otherwise; with levelsA[0] "--" and askPrice "10.5", the price is "10.5". Any other
			// text is used as it is.
			String price = testPrice.equals(stringTable
				.getString("COMMISSIONED_BUY")) ? (stock.levelsA[0] == null
				|| stock.levelsA[0].equals("--")
				|| stock.levelsA[0].length() <= 0 ? stock.askPrice
				: stock.levelsA[0])
				: testPrice;
			String side = "";
			String suffix = "";
			if (sideEnabled) {
			    // A code containing "/" gets side "S" and suffix "B" (for example "X/Y"); other
			    // codes get side "B" and an empty suffix.
			    if (stock.stockCode.indexOf("/") > -1) {
				side = "S";
				suffix = "B";
			    } else {
				side = "B";
			    }
			}

			// The price is not among the query arguments for this type; it travels in the suffix
			// field, which is assigned after QueryParams is built.
			String params[] = client.getPresenter().queryFull("",
				stock.stockCode, "", "", "", "", side, suffix,
				"", "", "1", "");

			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			QueryParams p = new QueryParams(params);
			p.suffix = price;
			r.params = p;
			parentView.postWithListener(100109, r);
		    }

		} else if (stock.marketType.equals("04")) {
		    if ((client.getPresenter().getMaxCount() > 0)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {
			// Takes the last character of shortName, which must be non-empty or substring throws;
			// tw becomes "C" or "P" when that character matches the BUY_NAME or SELL_NAME text,
			// and "" otherwise.
			String prodType = stock.shortName.substring(
				stock.shortName.length() - 1,
				stock.shortName.length());
			String tw = "";
			if (prodType.equals(stringTable.getString("BUY_NAME")))
			    tw = "C";
			else if (prodType.equals(stringTable
				.getString("SELL_NAME")))
			    tw = "P";

			if (testPrice.equals(stringTable
				.getString("COMMISSIONED_BUY"))) {
			    // Here the resolved price replaces testPrice itself, so it goes both into the last
			    // queryFull argument and into the suffix.
			    testPrice = (stock.levelsA[0] == null
				    || stock.levelsA[0].equals("--") || stock.levelsA[0]
				    .length() <= 0 ? stock.askPrice
				    : stock.levelsA[0]);
			}

			// tags must hold at least two entries and tags[1] must be non-empty; "abc" gives "ab".
			String dw = stock.tags[1].substring(0,
				stock.tags[1].length() - 1);
			String side = sideEnabled ? "B" : "";

			String params[] = client.getPresenter().queryFull(
				"",
				stock.stockCode,
				stock.fullName + stock.exchange,
				"",
				dw,
				"",
				side,
				"",
				tw,
				"",
				"1",
				testPrice);

			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			QueryParams p = new QueryParams(params);
			p.suffix = testPrice;
			r.params = p;
			parentView.postWithListener(100109, r);
		    }
		} else if (stock.marketType.equals("01")
			|| stock.marketType.equals("02")
			|| stock.marketType.equals("06")) {
		    // These types check getStatus and isValidCode instead of getMaxCount, and they post a
		    // different request id from the "03"/"04" branches.
		    if (client.getPresenter().getStatus() > 0
			    && client.getPresenter().isValidCode(stock.marketType)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {
			String price = testPrice.equals(stringTable
				.getString("COMMISSIONED_BUY")) ? (stock.levelsA[0] == null
				|| stock.levelsA[0].equals("--")
				|| stock.levelsA[0].length() <= 0 ? stock.askPrice
				: stock.levelsA[0])
				: testPrice;

			String side = sideEnabled ? "B" : "";

			String params[] = client.getPresenter()
				.queryRange(stock.stockCode, "", "", "C",
					side, price);

			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			r.params = new QueryParams(params);
			parentView.postWithListener(100106, r);
		    }
		}

	    } else {
		// Reached when the presenter is not ready or marketType is null; a listed type whose
		// checks fail, or an unlisted type, does nothing.
		parentView.openPageById(9, stringTable.getString("O_UNAVAILBLE"));
	    }
	}

    }

    /**
     * Mirrors BuyClickListener for ask cells and the sell title, using levelsC and
     * COMMISSIONED_SELL and swapping "B" and "S"; a change in one listener usually needs the same
     * change in the other.
     */
    public static class SellClickListener implements OnClickListener {

	private ScreenContext client;

	private StockData[] quotes;

	private int index;

	private MyView parentView;

	private boolean sideEnabled;

	public SellClickListener(ScreenContext client, MyView parentView) {
	    this(client, parentView, true);
	}

	public SellClickListener(ScreenContext client, MyView parentView,
		boolean sideEnabled) {
	    this.client = client;
	    this.parentView = parentView;
	    this.sideEnabled = sideEnabled;
	}

	public StockData currentQuote() {
	    return quotes != null ? quotes[index] : parentView.getListener().stock;
	}

	@Override
	public void onClick(View v) {
	    StringTable stringTable = StringTable.getInstance();

	    StockData stock = currentQuote();

	    String testPrice = ((TextView) v).getText().toString();
	    if (client.getPresenter().isReady() && stock.marketType != null) {
		if (stock.marketType.equals("03")) {
		    if ((client.getPresenter().getMaxCount() > 0)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {

			// A title tap uses levelsC[0] unless it is null, "--" or empty, and otherwise falls
			// back to askPrice.
			String price = testPrice.equals(stringTable
				.getString("COMMISSIONED_SELL")) ? (stock.levelsC[0] == null
				|| stock.levelsC[0].equals("--")
				|| stock.levelsC[0].length() <= 0 ? stock.askPrice
				: stock.levelsC[0])
				: testPrice;
			String side = "";
			String suffix = "";
			if (sideEnabled) {
			    // A code containing "/" gets side "B" and suffix "S"; other codes get side "S" and
			    // an empty suffix.
			    if (stock.stockCode.indexOf("/") > -1) {
				side = "B";
				suffix = "S";
			    } else {
				side = "S";
			    }
			}

			String params[] = client.getPresenter().queryFull("",
				stock.stockCode, "", "", "", "", side, suffix,
				"", "", "1", "");

			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			QueryParams p = new QueryParams(params);
			p.suffix = price;
			r.params = p;
			parentView.postWithListener(100109, r);
		    }

		} else if (stock.marketType.equals("04")) {
		    if ((client.getPresenter().getMaxCount() > 0)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {
			String prodType = stock.shortName.substring(
				stock.shortName.length() - 1,
				stock.shortName.length());
			String tw = "";
			if (prodType.equals(stringTable.getString("BUY_NAME")))
			    tw = "C";
			else if (prodType.equals(stringTable
				.getString("SELL_NAME")))
			    tw = "P";

			if (testPrice.equals(stringTable
				.getString("COMMISSIONED_SELL"))) {
			    // As on the buy side, the resolved price replaces testPrice, so it reaches both
			    // queryFull and the suffix.
			    testPrice = stock.levelsC[0] == null
				    || stock.levelsC[0].equals("--")
				    || stock.levelsC[0].length() <= 0 ? stock.askPrice
				    : stock.levelsC[0];
			}
			String dw = stock.tags[1].substring(0,
				stock.tags[1].length() - 1);
			String side = sideEnabled ? "S" : "";

			String params[] = client.getPresenter().queryFull(
				"",
				stock.stockCode,
				stock.fullName + stock.exchange,
				"",
				dw,
				"",
				side,
				"",
				tw,
				"",
				"1",
				testPrice);

			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			QueryParams p = new QueryParams(params);
			p.suffix = testPrice;
			r.params = p;
			parentView.postWithListener(100109, r);
		    }
		} else if (stock.marketType.equals("01")
			|| stock.marketType.equals("02")
			|| stock.marketType.equals("06")) {
		    if ((client.getPresenter().getStatus() > 0)
			    && client.getPresenter().isValidCode(stock.marketType)
			    && !testPrice.equals("")
			    && !testPrice.equals("--")) {
			String params[] = null;
			String price = testPrice.equals(stringTable
				.getString("COMMISSIONED_SELL")) ? (stock.levelsC[0] == null
				|| stock.levelsC[0].equals("--")
				|| stock.levelsC[0].length() <= 0 ? stock.askPrice
				: stock.levelsC[0])
				: testPrice;
			String side = sideEnabled ? "S" : "";
			// The price goes directly into queryRange here, not into the suffix.
			params = client.getPresenter().queryRange(
				stock.stockCode, "", "", "C", side, price);
			Request r = quotes != null ? new Request(quotes, index)
				: new Request();
			r.params = new QueryParams(params);
			parentView.postWithListener(100106, r);
		    }
		}

	    } else {
		parentView.openPageById(9, stringTable.getString("O_UNAVAILBLE"));
	    }
	}

    }

    /**
     * Row i holds the cells for level index i of both sides: bid logo, volume and price in columns
     * 0 to 2, then ask price, volume and logo in columns 3 to 5. Five rows limit each side to five
     * levels.
     */
    public static final int[][] valueViewIds = {
	{
	    Id.TV_URow1_0, Id.TV_URow1_1, Id.TV_URow1_2, Id.TV_URow1_3,
	    Id.TV_URow1_4, Id.TV_URow1_5 },
	{
	    Id.TV_URow2_0, Id.TV_URow2_1, Id.TV_URow2_2, Id.TV_URow2_3,
	    Id.TV_URow2_4, Id.TV_URow2_5 },
	{
	    Id.TV_URow3_0, Id.TV_URow3_1, Id.TV_URow3_2, Id.TV_URow3_3,
	    Id.TV_URow3_4, Id.TV_URow3_5 },
	{
	    Id.TV_URow4_0, Id.TV_URow4_1, Id.TV_URow4_2, Id.TV_URow4_3,
	    Id.TV_URow4_4, Id.TV_URow4_5 },
	{
	    Id.TV_URow5_0, Id.TV_URow5_1, Id.TV_URow5_2, Id.TV_URow5_3,
	    Id.TV_URow5_4, Id.TV_URow5_5 } };
}
