/*
 * Renders one StockData record into a quote header built from a layout: a name row, the deal price
 * with limit-hit backgrounds, a change row with arrows and colors, a KBar, and an optional status
 * label. The constructors leave every view field null, so initViews must run before any other
 * method. Subclasses override initViews to swap the layout and the name limit. setInfo drives
 * everything else and, on the non-error path, calls setLight, setSummarized and KBar.setValues.
 * The fields are protected so subclasses fill the same slots, and showSign lets a subclass drop
 * the +/- prefix.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.crossgrid.UnderLineTextView;

public class StockInfo1 extends RelativeLayout {
	/**
	 * Width budget for the name row, read in initViews. At 0 the width check is off, so the name
	 * stays on one line unless the tag rule or the market 04 rule applies.
	 */
	protected int nameLengthLimit = 0;
	protected TextView stockNameText;
	/**
	 * Two-line alternative to stockNameText. Every name branch of setInfo leaves exactly one of
	 * the pair visible.
	 */
	protected TextView stockNameLongText;
	protected UnderLineTextView dealPriceText;
	protected TextView priceRangeText;
	protected TextView errorText;
	/**
	 * dealRedBg marks a deal price at upperLimit and dealGreenBg one at lowerLimit. At most one of
	 * the two is visible after setInfo.
	 */
	protected View dealRedBg;
	protected View dealGreenBg;
	protected View rangeUpImage;
	protected View rangeDownImage;
	protected KBar kBar;
	protected TextView summaryText;
	/**
	 * When false, setInfo drops the leading + or - from the change row. StockInfo1ForHome sets it
	 * to false in both constructors.
	 */
	protected boolean showSign = true;

	public StockInfo1(Context context) {
		super(context);
	}

	public StockInfo1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates the layout into this view and caches its child views. The name limit comes from an
	 * integer resource. A cast throws ClassCastException if the layout puts a different view type
	 * at one of these IDs.
	 */
	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(FinanceViewIds.Layout.stock_info_1, this);
		nameLengthLimit = getResources().getInteger(FinanceViewIds.Dimens2.Stock1_Name_Length_Limit);
		stockNameText = (TextView) findViewById(FinanceViewIds.Id.value_stock_name_id);
		stockNameLongText = (TextView) findViewById(FinanceViewIds.Id.value_stock_name_long_id);
		dealPriceText = (UnderLineTextView) findViewById(FinanceViewIds.Id.value_price_deal);
		priceRangeText = (TextView) findViewById(FinanceViewIds.Id.value_price_range);
		errorText = (TextView) findViewById(FinanceViewIds.Id.text_error);
		dealRedBg = findViewById(FinanceViewIds.Id.bg_value_price_deal_red);
		dealGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_deal_green);
		rangeUpImage = findViewById(FinanceViewIds.Id.image_range_up);
		rangeDownImage = findViewById(FinanceViewIds.Id.image_range_down);
		kBar = (KBar) findViewById(FinanceViewIds.Id.view_kbar);
		summaryText = (TextView)findViewById(FinanceViewIds.Id.before_match);
	}

	/**
	 * Name rows are picked first, then a non-empty errorText swaps the whole price area for
	 * errorText. Otherwise the deal price, change row and KBar are filled in.
	 */
	public void setInfo(StockData stock) {
		// pf is used only to format the deal price.
		PriceFormatter pf = PriceFormatter.getInstance();
		// tags must hold at least two entries, which are joined with no separator and placed above
		// the stock code.
		if (stock.tags != null) {// 有標籤時顯示兩行：標籤與代號
			stockNameText.setVisibility(View.INVISIBLE);
			stockNameLongText.setVisibility(View.VISIBLE);
			stockNameLongText.setText(stock.tags[0] + stock.tags[1] + "\n" + stock.stockCode);
		} else if (stock.marketType != null && stock.marketType.equals("04") && stock.shortName.indexOf("月") > -1) {// 04 市場且名稱含「月」時顯示兩行
			// Reached only when tags is null. shortName is dereferenced only when marketType is
			// 04, because the null check short-circuits first.
			stockNameText.setVisibility(View.INVISIBLE);
			stockNameLongText.setVisibility(View.VISIBLE);
			stockNameLongText.setText(stock.shortName + "\n" + stock.stockCode);
		} else if (nameLengthLimit == 0) {// 正常只有一行
			stockNameLongText.setVisibility(View.INVISIBLE);
			stockNameText.setVisibility(View.VISIBLE);
			stockNameText.setText(stock.shortName + " " + stock.stockCode);
		} else {// 判斷名稱長度，過長則顯示兩行
			String nameCode = stock.shortName + " " + stock.stockCode;
			int len = nameCode.length();
			int chineseCharNum = 0;
			// Each character outside the 0x00-0xFF range is counted so it can be weighted as two
			// columns.
			for (int i = 0; i < nameCode.length(); i++) {
				String s = nameCode.substring(i, i + 1);
				if (s.matches("[^\\x00-\\xff]"))
					chineseCharNum++;
			}
			// Equals len + chineseCharNum. For example, four such characters plus a space and 2330
			// give len 9 and chineseCharNum 4, so the width is 13, and the two-line form is used
			// when 13 exceeds nameLengthLimit.
			int chineseNum = len - chineseCharNum + chineseCharNum * 2;
			if (chineseNum > nameLengthLimit) {// 兩行
				stockNameText.setVisibility(View.INVISIBLE);
				stockNameLongText.setVisibility(View.VISIBLE);
				stockNameLongText.setText(stock.shortName + "\n" + stock.stockCode);
			} else {// 一行
				stockNameLongText.setVisibility(View.INVISIBLE);
				stockNameText.setVisibility(View.VISIBLE);
				stockNameText.setText(stock.shortName + " " + stock.stockCode);
			}
		}
		// An error replaces the price area but keeps the name row set above. setLight,
		// setSummarized and KBar are skipped, so summaryText keeps whatever state it had before.
		if (stock.errorText != null && !stock.errorText.equals("")) {
			errorText.setText(stock.errorText);
			errorText.setVisibility(View.VISIBLE);
			dealPriceText.setVisibility(View.INVISIBLE);
			priceRangeText.setVisibility(View.INVISIBLE);
			dealRedBg.setVisibility(View.INVISIBLE);
			dealGreenBg.setVisibility(View.INVISIBLE);
			rangeUpImage.setVisibility(View.INVISIBLE);
			rangeDownImage.setVisibility(View.INVISIBLE);
			kBar.setVisibility(View.INVISIBLE);
		} else {
			errorText.setVisibility(View.INVISIBLE);
			dealPriceText.setVisibility(View.VISIBLE);
			priceRangeText.setVisibility(View.VISIBLE);
			kBar.setVisibility(View.VISIBLE);
			// Updates only the light flag of dealPriceText. It reads timeStamps[4], so that array
			// needs at least five entries.
			setLight(stock);
			// Only an empty string or exactly "0" counts as no trade. In that case the limit
			// backgrounds are hidden and not compared.
			if (stock.dealPrice == null || stock.dealPrice.equals("") || stock.dealPrice.equals("0")) {
				dealPriceText.setText("--");
				dealRedBg.setVisibility(View.INVISIBLE);
				dealGreenBg.setVisibility(View.INVISIBLE);
			} else {
				dealPriceText.setText(pf.formatPrice(stock.marketType, stock.dealPrice));
				// The checks are plain string equality. If dealPrice equals both upperLimit and
				// lowerLimit, the red background wins.
				if (stock.dealPrice.equals(stock.upperLimit)) {
					dealRedBg.setVisibility(View.VISIBLE);
					dealGreenBg.setVisibility(View.INVISIBLE);
				} else if (stock.dealPrice.equals(stock.lowerLimit)) {
					dealRedBg.setVisibility(View.INVISIBLE);
					dealGreenBg.setVisibility(View.VISIBLE);
				} else {
					dealRedBg.setVisibility(View.INVISIBLE);
					dealGreenBg.setVisibility(View.INVISIBLE);
				}
			}
			// The prefix stays empty for = and any unrecognized sign, so only +, -, * and /
			// produce one.
			String upDownText="";//"+" or "-"
			String changeText;
			// changePercent is shown verbatim unless it is null, empty or the exact string 0,
			// which become --%.
			if (stock.changePercent == null || stock.changePercent.equals("") || stock.changePercent.equals("0"))
				changeText = "--%";
			else
				changeText = stock.changePercent;
			// totalVolumeText starts as stock.change and becomes the first value of the change
			// row.
			String totalVolumeText = stock.change;
			// changeSign must be non-null. It acts as a marker where "+" and "*" color the change
			// row red with the up arrow, and "-" and "/" color it green with the down arrow.
			if (stock.changeSign.equals("+")) {
				dealPriceText.setTextColor(Color.RED);
				priceRangeText.setTextColor(Color.RED);
				rangeUpImage.setVisibility(View.VISIBLE);
				rangeDownImage.setVisibility(View.INVISIBLE);
				upDownText = "+";
			} else if (stock.changeSign.equals("-")) {
				dealPriceText.setTextColor(Color.GREEN);
				priceRangeText.setTextColor(Color.GREEN);
				rangeUpImage.setVisibility(View.INVISIBLE);
				rangeDownImage.setVisibility(View.VISIBLE);
				upDownText = "-";
			} else if (stock.changeSign.equals("*")) {
				// For * and / the deal price stays white and only the change row takes the red or
				// green color.
				dealPriceText.setTextColor(Color.WHITE);
				priceRangeText.setTextColor(Color.RED);
				rangeUpImage.setVisibility(View.VISIBLE);
				rangeDownImage.setVisibility(View.INVISIBLE);
				upDownText = "+";
			} else if (stock.changeSign.equals("/")) {
				dealPriceText.setTextColor(Color.WHITE);
				priceRangeText.setTextColor(Color.GREEN);
				rangeUpImage.setVisibility(View.INVISIBLE);
				rangeDownImage.setVisibility(View.VISIBLE);
				upDownText = "-";
			} else {
				// Only in this branch does an empty or "0" change become "--". The signed
				// branches print it as given.
				if (stock.change == null || stock.change.equals("") || stock.change.equals("0"))
					totalVolumeText = "--";
				rangeUpImage.setVisibility(View.INVISIBLE);
				rangeDownImage.setVisibility(View.INVISIBLE);
				// = gives both texts the 0xFFFFC000 color. Any other sign value falls through to
				// white.
				if (stock.changeSign.equals("=")) {
					dealPriceText.setTextColor(0xFFFFC000);
					priceRangeText.setTextColor(0xFFFFC000);
				} else {
					dealPriceText.setTextColor(Color.WHITE);
					priceRangeText.setTextColor(Color.WHITE);
					upDownText = "";
				}
			}
			if(!showSign)
				upDownText="";
			// setSummarized runs only on the non-error path.
			setSummarized(stock);
			// The row reads sign, change, then percent in parentheses. For example, sign +, change
			// 0.5 and changePercent 1.2 give +0.5 (1.2).
			priceRangeText.setText(String.format("%s%s (%s)", upDownText, totalVolumeText, changeText));
			// All seven price strings go to KBar unformatted, including the raw dealPrice even
			// when the text shows --.
			kBar.setValues(stock.openPrice, stock.dealPrice, stock.highPrice, stock.lowPrice, stock.referencePrice, stock.upperLimit, stock.lowerLimit);
		}
	}

	/**
	 * The light is on when timeStamps[4] is less than 2000 ms before the current time, so 1500 ms
	 * ago lights it and 2500 ms ago does not. A timestamp ahead of the clock gives a negative gap
	 * and also lights it.
	 */
	public void setLight(StockData stock) {
		boolean lightStatus = (System.currentTimeMillis() - stock.timeStamps[4]) < 2000;
		dealPriceText.setLight(lightStatus);
	}

	/**
	 * Both listeners attach only to the deal price text, so initViews must have run first.
	 */
	public void setDealClickListeners(OnClickListener click, OnLongClickListener longClick) {
		dealPriceText.setOnClickListener(click);
		dealPriceText.setOnLongClickListener(longClick);
	}
	
	/**
	 * summaryText is null in StockInfo1ForHome, because that subclass never looks it up, so this
	 * method returns without doing anything there.
	 */
	public void setSummarized(StockData stock){
		if(summaryText == null)
			return;
		// Bits are tested in a fixed order and the first set bit wins: timestamp 5 sets bits 1 and
		// 4 and shows the bit-1 label. Bits 8 and 2048 give the same text and color. A positive
		// value with none of these bits set, such as 16, hides the label, as do 0 and negative
		// values.
		if(stock.timestamp > 0){
			summaryText.setVisibility(View.VISIBLE);
			if((stock.timestamp & 1) > 0){//暫停
				summaryText.setBackgroundColor(Color.parseColor("#454545"));
				summaryText.setText("暫停");
			}
			else if((stock.timestamp & 2) > 0){//緩跌
				summaryText.setBackgroundColor(Color.parseColor("#003C00"));
				summaryText.setText("緩跌");
			}
			else if((stock.timestamp & 4) > 0){//緩漲
				summaryText.setBackgroundColor(Color.parseColor("#5D0000"));
				summaryText.setText("緩漲");
			}
			else if((stock.timestamp & 8) > 0){//延後
				summaryText.setBackgroundColor(Color.parseColor("#6C4700"));
				summaryText.setText("延後");
			}
			else if((stock.timestamp & 256) > 0){//試撮
				summaryText.setBackgroundColor(Color.parseColor("#803000"));
				summaryText.setText("試撮");
			}
			else if((stock.timestamp & 2048) > 0){//延後
				summaryText.setBackgroundColor(Color.parseColor("#6C4700"));
				summaryText.setText("延後");
			}
			else
				summaryText.setVisibility(View.GONE);
		}
		else
			summaryText.setVisibility(View.GONE);
	}
}
