/*
 * Shows an amount worked out from a per-product formula for a futures quote. When the view is
 * built it reads three '='-separated text tables: formulas with their token lists, contract
 * multipliers and margin rates. setDataProductID picks the product's formula, or the "Futures"
 * one, copies it and writes table values over its CONTRACT and INITIAL_MARGIN tokens. setDataPrice
 * and setDataVolum store the quote and post a message. The handler then puts PRICE and VOLUM into
 * that formula, evaluates it with the expr parser and shows the whole-number result, or "--" until
 * a product id is set.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drateto.finance.core.object.PriceFormatter;

import expr.Parser;
import expr.SyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class FuturePaymentTextView extends TextView {
	private Context context;

	/**
	 * Keyed by product id; each value holds a formula and the comma-separated token names that
	 * setDataProductID and updateText replace in it.
	 */
	private Hashtable<String, ProductRule> rules = new Hashtable<String, ProductRule>();
	private Hashtable<String, String> contracts = new Hashtable<String, String>();
	/**
	 * Keyed by product id, with "_A" or "_B" appended for the variant rates.
	 */
	private Hashtable<String, MarginRate> margins = new Hashtable<String, MarginRate>();

	private QuoteState quote;
	private ProductRule currentRule;

	public FuturePaymentTextView(Context context) {
		super(context);
		this.context = context;
		// In the layout editor no tables and no quote are built.
		if (!isInEditMode()) {
			loadData();
		}
	}

	public FuturePaymentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
			loadData();
		}
	}

	public FuturePaymentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (!isInEditMode()) {
			loadData();
		}
	}

	/**
	 * 先載入所有合約規則與原始保證金率
	 */
	private void loadData() {
		quote = new QuoteState();
		// Its fields start as null; updateText returns "--" before reading them while
		// quote.productId is null.
		currentRule = new ProductRule();

		// 合約規則(換算公式)
		byte[] productRule = PriceFormatter.getInstance().readFile(context, "FuturePayment.txt");
		if (productRule != null) {
			String[] ruleStr = null;
			try {
				ruleStr = new String(productRule, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				ruleStr = PriceFormatter.getInstance().bytesToString(productRule).split("\r\n");
			}
			// Each line not starting with '#' must read id=formula=tokens, e.g.
			// X1=PRICE*CONTRACT*VOLUM=PRICE,CONTRACT,VOLUM; a blank line or one with fewer than
			// three fields throws ArrayIndexOutOfBoundsException. split drops trailing empty
			// strings, so a final line break does no harm.
			for (int i = 0; i < ruleStr.length; i++) {
				if (ruleStr[i].startsWith("#")) {
					continue;
				}
				String[] temp = ruleStr[i].split("\\=");
				ProductRule rule = new ProductRule();
				rule.productId = temp[0];
				rule.formula = temp[1];
				rule.ruleNames = temp[2];
				rules.put(temp[0], rule);
			}
		}

		// 合約乘數
		byte[] contract = PriceFormatter.getInstance().readFile(context, "Contract.txt");
		if (contract != null) {
			String[] contractStr = null;
			try {
				contractStr = new String(contract, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				contractStr = PriceFormatter.getInstance().bytesToString(contract).split("\r\n");
			}
			for (int i = 0; i < contractStr.length; i++) {
				if (contractStr[i].startsWith("#")) {
					continue;
				}
				String[] temp = contractStr[i].split("\\=");
				// A later line with the same key replaces the earlier value.
				contracts.put(temp[0], temp[1]);
			}
		}

		// 保證金率基本資料
		byte[] margin = PriceFormatter.getInstance().readFile(context, "Margin.txt");
		if (margin != null) {
			String[] marginStr = null;
			try {
				marginStr = new String(margin, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				marginStr = PriceFormatter.getInstance().bytesToString(margin).split("\r\n");
			}
			for (int i = 0; i < marginStr.length; i++) {
				if (marginStr[i].startsWith("#")) {
					continue;
				}
				String[] temp = marginStr[i].split("\\=");
				// The three rates come in the order clearing, extra, initial, e.g. 0.1,0.12,0.13.
				String[] m = temp[1].split("\\,");

				MarginRate rate = new MarginRate();
				rate.clearingMarginRate = m[0];
				rate.extraMarginRate = m[1];
				rate.initialMarginRate = m[2];
				margins.put(temp[0], rate);
			}
		}
	}

	private void updateText() {
		if (rules.isEmpty() || quote.productId == null) {
			setText("--");
			return;
		}

		// Each token name must be a RuleEvent constant, or valueOf throws
		// IllegalArgumentException; a token whose value is still null stays in the formula as
		// written.
		String[] events = currentRule.ruleNames.split("\\,");
		String formula = currentRule.formula;
		for (int i = 0; i < events.length; i++) {
			switch (RuleEvent.valueOf(events[i])) {
			case PRICE:
				if (quote.price != null) {
					formula = formula.replaceAll(events[i], quote.price);
				}
				break;
			case VOLUM:
				if (quote.volume != null) {
					formula = formula.replaceAll(events[i], quote.volume);
				}
				break;
			default:
				break;
			}
		}

		try {
			// With PRICE*200*VOLUM, price 100 and volume 2 the formula becomes 100*200*2 and the
			// text shows 40000; the int cast truncates toward zero, so 1234.9 shows 1234.
			double amount = Parser.parse(formula).value();
			setText(String.valueOf((int) amount));
		} catch (SyntaxException e) {
			e.printStackTrace();
			setText("--");
		}
	}

	public void setDataProductID(String productID) {
		quote.productId = productID;

		// Unknown ids fall back to the "Futures" rule, which must exist or the copy below throws
		// NullPointerException.
		if (rules.containsKey(quote.productId)) {
			currentRule = rules.get(quote.productId);
		} else {
			currentRule = rules.get("Futures");
		}
		ProductRule base = currentRule;
		currentRule = new ProductRule();
		currentRule.productId = base.productId;
		currentRule.ruleNames = base.ruleNames;
		currentRule.formula = base.formula;

		// 選定 Product 號碼後依照條件看是否需要查表轉換[合約乘數、保證金率]代入變數繼續運算公式
		String[] events = currentRule.ruleNames.split("\\,");
		// Each lookup here also falls back to the "Futures", "Futures_A" or "Futures_B" key, which
		// must be present; every occurrence of the token in the formula is replaced.
		for (int i = 0; i < events.length; i++) {
			switch (RuleEvent.valueOf(events[i])) {
			case CONTRACT:
				if (contracts.containsKey(quote.productId)) {
					// Table values are written into a copy of the rule held in rules, so they stay in
					// its formula for later price and volume substitution.
					currentRule.formula = currentRule.formula.replaceAll(events[i], contracts.get(quote.productId));
				} else {
					currentRule.formula = currentRule.formula.replaceAll(events[i], contracts.get("Futures"));
				}

				break;
			case INITIAL_MARGIN:
				if (margins.containsKey(quote.productId)) {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get(quote.productId).initialMarginRate);
				} else {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get("Futures").initialMarginRate);
				}
				break;
			case INITIAL_MARGIN_A:
				if (margins.containsKey(quote.productId + "_A")) {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get(quote.productId + "_A").initialMarginRate);
				} else {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get("Futures_A").initialMarginRate);
				}
				break;
			case INITIAL_MARGIN_B:
				if (margins.containsKey(quote.productId + "_B")) {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get(quote.productId + "_B").initialMarginRate);
				} else {
					currentRule.formula = currentRule.formula.replaceAll(events[i], margins.get("Futures_B").initialMarginRate);
				}
				break;
			default:
				break;
			}
		}
		// The handler belongs to the thread that built the view, so updateText runs there even
		// when a setter is called from another thread.
		handler.sendEmptyMessage(0);
	}

	public void setDataPrice(String price) {
		// The string goes into the formula unchanged, so it must be a number the parser accepts.
		quote.price = price;
		handler.sendEmptyMessage(0);
	}

	public void setDataVolum(String volum) {
		quote.volume = volum;
		handler.sendEmptyMessage(0);
	}

	/**
	 * Holds the three values of one Margin.txt line as text.
	 */
	private class MarginRate {
		String clearingMarginRate;
		String extraMarginRate;
		String initialMarginRate;
	}

	private class ProductRule {
		String productId;
		String ruleNames;
		String formula;
	}

	/**
	 * Latest product id, price and volume; each is null until its setter runs.
	 */
	public class QuoteState {
		public String productId;
		public String price;
		public String volume;
	}

	/**
	 * The names double as the tokens written in formulas and token lists; CLEARING_MARGIN tokens
	 * have no case in either switch, so they are left in place.
	 */
	private enum RuleEvent {
		PRICE,
		VOLUM,
		INITIAL_MARGIN,
		INITIAL_MARGIN_A,
		INITIAL_MARGIN_B,
		CLEARING_MARGIN,
		CLEARING_MARGIN_A,
		CLEARING_MARGIN_B,
		CONTRACT
	}

	/**
	 * Created without a Looper argument, so it uses the constructing thread's looper; as a field
	 * initializer it exists before any constructor calls loadData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The text only changes when a message with what 0 arrives; the setters send it.
			if (msg.what == 0) {
				updateText();
			}
		}
	};
}
