/*
 * Shows an option margin estimate as this TextView's text by filling a text formula with quote
 * values and table lookups, then evaluating it. At construction, loadData reads five text files
 * through PriceFormatter into the rule, multiplier, margin, option-list and underlying tables.
 * Callers store quote strings in optionData through the setData methods, which compute nothing.
 * Only when the handler receives message 0 does calculate run: it takes the rule's token list,
 * swaps each token in the formula for a quote or a value looked up by series key, and shows the
 * evaluated result as a whole number or "--".
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drateto.finance.core.object.PriceFormatter;

import expr.SyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * 算期貨保證金
 *
 */
public class OptionPaymentTextView extends TextView {

	/**
	 * Keyed by the first field of each OptionPayment.txt line; a later line with the same key
	 * replaces the earlier one.
	 */
	private Hashtable<String, PaymentRule> rules = new Hashtable<String, PaymentRule>(); // 試算規則
	private HashSet<String> optionList = new HashSet<String>(); // 期貨(指數)商品
	/**
	 * Multiplier text per series key; calculate falls back to the entry keyed "Options" when a
	 * series has none.
	 */
	private Hashtable<String, String> contracts = new Hashtable<String, String>(); // 期貨(指數)商品乘數
	/**
	 * Maps a series key to the margins key of its underlying; calculate falls back to the entry
	 * keyed "Futures".
	 */
	private Hashtable<String, String> underlies = new Hashtable<String, String>(); // 期貨(指數)商品標的物
	/**
	 * Keyed by series key, series key plus "_A" or "_B", or the fallback keys "Options",
	 * "Options_A" and "Options_B".
	 */
	private Hashtable<String, MarginRate> margins = new Hashtable<String, MarginRate>(); // 期貨(指數)商品保證金率
	private Context context;
	/**
	 * loadData starts this with every field null, so calculate shows "--" until a formula is set
	 * on it.
	 */
	private PaymentRule rule; // 選擇期貨商品試算規則
	/**
	 * Each field is pasted verbatim into the formula, so it must be text the expression parser
	 * reads as a number; a null field is skipped and its token stays in the formula.
	 */
	private OptionData optionData; // 報價資料

	/**
	 * formula is expression text naming tokens; ruleList is the comma-separated list of those
	 * tokens, each of which must be a RuleEvent name.
	 */
	private class PaymentRule {

		String key;
		String formula;
		String ruleList;
	}

	private class MarginRate {

		String initialMargin;
		String clearingMargin;
		String maintenanceMargin;
	}

	public class OptionData {
		public String seriesKey;
		public String price;
		public String volume;
		public String strikePrice1;
		public String strikePrice2;
		public String underlyPrice1;
		public String underlyPrice2;
		public String putPrice1;
		public String putPrice2;
		public String callPrice1;
		public String callPrice2;
		public String underlyValue1;
		public String underlyValue2;
		public String premium1;
		public String premium2;
	}

	/**
	 * Each name serves both as an entry in a rule's ruleList and as the literal text replaced in
	 * its formula.
	 */
	private enum RuleEvent {
		INPUT_PRICE, VOLUM, INITIAL_MARGIN, INITIAL_MARGIN_A, INITIAL_MARGIN_B, CLEARING_MARGIN, CLEARING_MARGIN_A, CLEARING_MARGIN_B, CONTRACT, STRIKE_PRICE1, STRIKE_PRICE2, UNDERLY_PRICE1, UNDERLY_PRICE2, UNDERLY_VALUE1, UNDERLY_VALUE2, PUT_PRICE1, PUT_PRICE2, CALL_PRICE1, CALL_PRICE2, PREMIUM1, PREMIUM2, FUTURE_CLEARING_MARGIN
	}

	public OptionPaymentTextView(Context context) {
		super(context);
		this.context = context;

		// Skips file loading while a layout editor renders the view.
		if (!isInEditMode()) {
			loadData();
		}
	}

	public OptionPaymentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		if (!isInEditMode()) {
			loadData();
		}
	}

	public OptionPaymentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		if (!isInEditMode()) {
			loadData();
		}
	}

	/**
	 * Created without a Looper, so it binds to the looper of the thread that builds the view, and
	 * calculate with its setText runs on that thread; messages other than what 0 are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					calculate();
					break;
			}
		}
	};

	private void loadData() {
		optionData = new OptionData();
		rule = new PaymentRule();

		// 試算規則
		byte[] buf = PriceFormatter.getInstance().readFile(context, "OptionPayment.txt");
		// A null buffer leaves the rule table empty, which makes calculate show "--".
		if (buf != null) {
			String[] source = null;
			try {
				// Lines are split on CRLF only; a file with bare LF endings becomes a single line.
				source = new String(buf, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				source = PriceFormatter.getInstance().bytesToString(buf).split("\r\n");
			}

			for (int i = 0; i < source.length; i++) {
				if (!source[i].startsWith("#")) {
					// Each line not starting with '#' must read key=formula=tokens; an '=' inside
					// the formula would shift the fields.
					String[] array = source[i].split("\\=");

					PaymentRule r = new PaymentRule();
					r.key = array[0];
					r.formula = array[1];
					r.ruleList = array[2];
					rules.put(array[0], r);
				}
			}
		}

		// 期貨(指數)商品乘數
		buf = PriceFormatter.getInstance().readFile(context, "Contract.txt");
		if (buf != null) {
			String[] source = null;
			try {
				source = new String(buf, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				source = PriceFormatter.getInstance().bytesToString(buf).split("\r\n");
			}

			for (int i = 0; i < source.length; i++) {
				if (!source[i].startsWith("#")) {
					// Line form key=multiplier, so "ABC=50" stores "50" under ABC.
					String[] array = source[i].split("\\=");
					contracts.put(array[0], array[1]);
				}
			}
		}

		// 期貨(指數)商品保證金率
		buf = PriceFormatter.getInstance().readFile(context, "Margin.txt");
		if (buf != null) {
			String[] source = null;
			try {
				source = new String(buf, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				source = PriceFormatter.getInstance().bytesToString(buf).split("\r\n");
			}

			for (int i = 0; i < source.length; i++) {
				if (!source[i].startsWith("#")) {
					String[] array = source[i].split("\\=");
					// Line form key=clearing,maintenance,initial, an order unlike the field
					// declarations: "ABC=100,80,120" gives clearingMargin 100, maintenanceMargin
					// 80 and initialMargin 120.
					String[] rate = array[1].split("\\,");

					MarginRate r = new MarginRate();
					r.clearingMargin = rate[0];
					r.maintenanceMargin = rate[1];
					r.initialMargin = rate[2];
					margins.put(array[0], r);
				}
			}
		}

		// 期貨(指數)商品
		buf = PriceFormatter.getInstance().readFile(context, "OptionList.txt");
		if (buf != null) {
			String[] source = null;
			try {
				source = new String(buf, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				source = PriceFormatter.getInstance().bytesToString(buf).split("\r\n");
			}

			for (int i = 0; i < source.length; i++) {
				if (!source[i].startsWith("#")) {
					// Whole lines are stored, and a repeated line is kept once.
					optionList.add(source[i]);
				}
			}
		}

		// 期貨(指數)商品標的物對應
		buf = PriceFormatter.getInstance().readFile(context, "Underly.txt");
		if (buf != null) {
			String[] source = null;
			try {
				source = new String(buf, "UTF-8").split("\r\n");
			} catch (UnsupportedEncodingException e) {
				source = PriceFormatter.getInstance().bytesToString(buf).split("\r\n");
			}

			for (int i = 0; i < source.length; i++) {
				if (!source[i].startsWith("#")) {
					String[] array = source[i].split("\\=");
					// Line form seriesKey=marginKey; only FUTURE_CLEARING_MARGIN in calculate
					// reads this table.
					underlies.put(array[0], array[1]);
				}
			}
		}
	}

	/**
	 * Example: formula "INPUT_PRICE*VOLUM*CONTRACT", ruleList "INPUT_PRICE,VOLUM,CONTRACT", price
	 * "100", volume "2", multiplier "50" give "100*2*50", which evaluates to 10000 and displays
	 * "10000".
	 */
	private void calculate() {
		if (rules.isEmpty() || optionData.seriesKey == null || rule.formula == null) {
			setText("--");
		} else {
			// Tokens are substituted in ruleList order.
			String[] formula = rule.ruleList.split("\\,");
			String f = rule.formula;
			for (int i = 0; i < formula.length; i++) {
				// valueOf throws IllegalArgumentException for a name outside RuleEvent, and
				// nothing here catches it; tokens without a case below, such as CLEARING_MARGIN,
				// stay in the formula unchanged.
				switch (RuleEvent.valueOf(formula[i])) {
					case INPUT_PRICE: // 報價
						if (optionData.price != null) {
							// replaceAll reads the token as a regex and the value as a replacement
							// pattern, so '$' or '\' in a value is interpreted. Since
							// INITIAL_MARGIN is a prefix of INITIAL_MARGIN_A, replacing it first
							// would also rewrite the start of INITIAL_MARGIN_A.
							f = f.replaceAll(formula[i], optionData.price);
						}
						break;
					case VOLUM: // 數量
						if (optionData.volume != null) {
							f = f.replaceAll(formula[i], optionData.volume);
						}
						break;
					case STRIKE_PRICE1: // 第一履約價
						if (optionData.strikePrice1 != null) {
							f = f.replaceAll(formula[i], optionData.strikePrice1);
						}
						break;
					case STRIKE_PRICE2: // 第二履約價
						if (optionData.strikePrice2 != null) {
							f = f.replaceAll(formula[i], optionData.strikePrice2);
						}
						break;
					case UNDERLY_PRICE1: // 第一標的物
						if (optionData.underlyPrice1 != null) {
							f = f.replaceAll(formula[i], optionData.underlyPrice1);
						}
						break;
					case UNDERLY_PRICE2: // 第二標的物
						if (optionData.underlyPrice2 != null) {
							f = f.replaceAll(formula[i], optionData.underlyPrice2);
						}
						break;
					case UNDERLY_VALUE1: // 第一指數
						if (optionData.underlyValue1 != null) {
							f = f.replaceAll(formula[i], optionData.underlyValue1);
						}
						break;
					case UNDERLY_VALUE2: // 第二指數
						if (optionData.underlyValue2 != null) {
							f = f.replaceAll(formula[i], optionData.underlyValue2);
						}
						break;
					case CALL_PRICE1: // 第一CALL權利金
						if (optionData.callPrice1 != null) {
							f = f.replaceAll(formula[i], optionData.callPrice1);
						}
						break;
					case CALL_PRICE2: // 第二CALL權利金
						if (optionData.callPrice2 != null) {
							f = f.replaceAll(formula[i], optionData.callPrice2);
						}
						break;
					case PUT_PRICE1: // 第一PUT權利金
						if (optionData.putPrice1 != null) {
							f = f.replaceAll(formula[i], optionData.putPrice1);
						}
						break;
					case PUT_PRICE2: // 第二PUT權利金
						if (optionData.putPrice2 != null) {
							f = f.replaceAll(formula[i], optionData.putPrice2);
						}
						break;
					case PREMIUM1: // 第一Premium
						if (optionData.premium1 != null) {
							f = f.replaceAll(formula[i], optionData.premium1);
						}
						break;
					case PREMIUM2: // 第二Premium
						if (optionData.premium2 != null) {
							f = f.replaceAll(formula[i], optionData.premium2);
						}
						break;
					case INITIAL_MARGIN: // 原始保證金
						// A series-specific initial margin wins; otherwise the "Options" entry
						// supplies it.
						if (margins.containsKey(optionData.seriesKey)) {
							f = f.replaceAll(formula[i], margins.get(optionData.seriesKey).initialMargin);
						} else {
							f = f.replaceAll(formula[i], margins.get("Options").initialMargin);
						}
						break;
					case INITIAL_MARGIN_A: // 原始保證金A
						// Looks up the series key with "_A" appended, e.g. "ABC_A", before falling
						// back to "Options_A".
						if (margins.containsKey(optionData.seriesKey + "_A")) {
							f = f.replaceAll(formula[i], margins.get(optionData.seriesKey + "_A").initialMargin);
						} else {
							f = f.replaceAll(formula[i], margins.get("Options_A").initialMargin);
						}
						break;
					case INITIAL_MARGIN_B: // 原始保證金B
						if (margins.containsKey(optionData.seriesKey + "_B")) {
							f = f.replaceAll(formula[i], margins.get(optionData.seriesKey + "_B").initialMargin);
						} else {
							f = f.replaceAll(formula[i], margins.get("Options_B").initialMargin);
						}
						break;
					case CONTRACT: // 契約乘數
						// Same series-then-"Options" fallback as the margins, applied to the
						// multiplier table.
						if (contracts.containsKey(optionData.seriesKey)) {
							f = f.replaceAll(formula[i], contracts.get(optionData.seriesKey));
						} else {
							f = f.replaceAll(formula[i], contracts.get("Options"));
						}
						break;
					case FUTURE_CLEARING_MARGIN: // 結算保證金
						if (underlies.containsKey(optionData.seriesKey)) {
							// Two lookups: the series key selects an underlying key in underlies,
							// and that key selects the margin whose clearingMargin is used.
							f = f.replaceAll(formula[i], margins.get(underlies.get(optionData.seriesKey)).clearingMargin);
						} else {
							f = f.replaceAll(formula[i], margins.get(underlies.get("Futures")).clearingMargin);
						}
						break;
				}
			}

			try {
				// The int cast truncates toward zero: 12345.9 shows "12345" and -3.7 shows "-3".
				// Only SyntaxException is caught here.
				double fp = expr.Parser.parse(f).value();
				setText(String.valueOf((int) fp));
			} catch (SyntaxException e) {
				e.printStackTrace();
				setText("--");
			}
		}

	}

	/**
	 * 設定現價
	 *
	 * @param price 現價
	 */
	public void setDataPrice(String price) {
		// Setters only store the value; the shown figure changes only after the handler next runs
		// calculate.
		optionData.price = price;
	}

	public void setDataVolum(String price) {
		// Substituted for VOLUM tokens, even though the parameter is named price.
		optionData.volume = price;
	}

	/**
	 * 設定新增選項組合代號中之其中一個選項的履約價<br>
	 *
	 * @param price 商品1履約價
	 */
	public void setDataOption1StrikePrice(String price) {
		// Substituted for STRIKE_PRICE1 tokens.
		optionData.strikePrice1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項的履約價<br>
	 *
	 * @param price 商品2履約價
	 */
	public void setDataOption2StrikePrice(String price) {
		optionData.strikePrice2 = price;
	}

	/**
	 * 設定新增選項組合代號中之其中一個選項的現價<br>
	 *
	 * @param price 商品1名現價
	 */
	public void setDataOption1UnderlyPrice(String price) {
		// Substituted for UNDERLY_PRICE1 tokens.
		optionData.underlyPrice1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項的現價<br>
	 *
	 * @param price 商品2名稱現價
	 */
	public void setDataOption2UnderlyPrice(String price) {
		this.optionData.underlyPrice2 = price;

	}

	/**
	 * 設定新增選項組合代號中之其中一個選項指數<br>
	 *
	 * @param price 指數
	 */
	public void setDataOption1UnderlyValue(String price) {
		// Substituted for UNDERLY_VALUE1 tokens.
		optionData.underlyValue1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項指數<br>
	 *
	 * @param price 指數
	 */
	public void setDataOption2UnderlyValue(String price) {
		optionData.underlyValue2 = price;
	}

	/**
	 * 設定新增選項組合代號中之其中一個選項的CALL權利金<br>
	 *
	 * @param price 商品1名CALL權利金
	 */
	public void setDataOption1CallPrice(String price) {
		// Substituted for CALL_PRICE1 tokens.
		optionData.callPrice1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項的CALL權利金<br>
	 *
	 * @param price 商品2名CALL權利金
	 */
	public void setDataOption2CallPrice(String price) {
		optionData.callPrice2 = price;
	}

	/**
	 * 設定新增選項組合代號中之其中一個選項的PUT權利金<br>
	 *
	 * @param price 商品1名PUT權利金
	 */
	public void setDataOption1PutPrice(String price) {
		// Substituted for PUT_PRICE1 tokens.
		optionData.putPrice1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項的PUT權利金<br>
	 *
	 * @param price 商品2名PUT權利金
	 */
	public void setDataOption2PutPrice(String price) {
		optionData.putPrice2 = price;
	}

	/**
	 * 設定新增選項組合代號中之其中一個選項的Premium<br>
	 *
	 * @param price 商品1名Premium
	 */
	public void setDataOption1Premium(String price) {
		// Substituted for PREMIUM1 tokens.
		optionData.premium1 = price;
	}

	/**
	 * 設定新增選項組合代號中之另一個選項的Premium<br>
	 *
	 * @param price 商品2名Premium
	 */
	public void setDataOption2Premium(String price) {
		// Substituted for PREMIUM2 tokens; passing null leaves that token in the formula.
		optionData.premium2 = price;
	}
}
