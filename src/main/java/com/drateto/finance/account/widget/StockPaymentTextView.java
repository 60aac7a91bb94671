/*
 * Shows a payment amount computed from a per-category formula table, read from the
 * StockPayment.txt asset and prefixed by the product name and buy/sell label. The constructors
 * load the table into templates. Callers fill data through the setData methods and then call
 * scheduleRefresh, which debounces through refreshHandler before updateText runs. updateText picks
 * the Template whose key equals data.cType and substitutes the named variables with the current
 * strings. It evaluates the result with expr.Parser and shows "--" whenever no formula applies or
 * parsing throws SyntaxException.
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
import java.util.Hashtable;

/**
 * 輸入現價，顯示應付款項
 * <li>依商品類別的公式計算應付款項，顯示產品名稱、買賣別、應付款項</li>
 * <li>無法計算時顯示「--」</li>
 */
public class StockPaymentTextView extends TextView{
	private Context context;
	/**
	 * Formula rows keyed by category code; loadTemplates fills it and updateText reads it.
	 */
	private Hashtable<String, Template> templates = new Hashtable<String, Template>();
	private StockPaymentData data;
	/**
	 * Last Template used. It starts with a null key, so the first updateText always looks up the
	 * table, and it is replaced only when data.cType changes.
	 */
	private Template template;

	/**
	 * Only message 0 is handled. scheduleRefresh posts it, so updateText runs later on the looper
	 * of the thread that built the view.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				updateText();
			}
		}

	};

	public StockPaymentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A layout editor preview skips reading the asset file.
		if (isInEditMode()) {
			return;
		}
		loadTemplates();
	}

	public StockPaymentTextView(Context context) {
		super(context);
		this.context = context;
		if (isInEditMode()) {
			return;
		}
		loadTemplates();
	}

	public StockPaymentTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (isInEditMode()) {
			return;
		}
		loadTemplates();
	}

	/**
	 * 讀取 StockPayment.txt 的公式表，每行格式為 類別=公式=變數列表
	 */
	private void loadTemplates() {
		// data and template are created before the file check, so they exist even when the file is
		// missing; in that case templates stays empty and updateText shows "--".
		data = new StockPaymentData();
		template = new Template();
		byte[] b = PriceFormatter.getInstance().readFile(context, "StockPayment.txt");

		if (b == null) {
			return;
		}

		String[] texts = null;
        try {
        	// Rows are separated only by CRLF pairs.
        	texts = new String(b, "UTF-8").split("\r\n");
        } catch (UnsupportedEncodingException e) {
            texts = PriceFormatter.getInstance().bytesToString(b).split("\r\n");
        }
        
        for (int i=0; i<texts.length; i++) {
        	String row = texts[i];
        	// Rows starting with # are comment lines and are skipped.
        	if (row.startsWith("#")) {
        		continue;
        	}
        	// The row "A=PRICE*VOLUM=PRICE,VOLUM" gives key "A", formula "PRICE*VOLUM" and
        	// variable list "PRICE,VOLUM"; a later row with the same key replaces the earlier one.
        	String rows[] = row.split("\\=");
        	Template table = new Template();
        	table.key = rows[0];
        	table.template = rows[1];
        	table.variables = rows[2];
        	templates.put(rows[0], table);
        }
	}

	/**
	 * The setters only store values; nothing is redrawn until scheduleRefresh is called.
	 */
	public void setDataCType(String cType) {
		data.cType = cType;
	}

	public void setDataPrice(String price) {
		data.price = price;
	}

	public void setDataVolum(String volum) {
		data.volume = volum;
	}

	public void setDataPayLoan(String payLoan) {
		data.payLoan = payLoan;
	}

	public void setDataPayTicket(String payTicket) {
		data.payTicket = payTicket;
	}

	public void setDataProductName(String productName) {
		data.productName = productName;
	}

	/**
	 * @param bsMode 1=買進 2=賣出
	 */
	public void setDataBSMode(int bsMode) {
		// Any code other than 1 or 2 clears the label, which leaves an empty slot in the output.
		switch(bsMode) {
		case 1:
			data.bsMode = "買進";
			break;
		case 2:
			data.bsMode = "賣出";
			break;
		default:
			data.bsMode = null;
			break;
		}
	}

	public void scheduleRefresh() {
		// Removing the pending message first means a burst of setter calls produces a single
		// update, 100 ms after the last call.
		refreshHandler.removeMessages(0);
		refreshHandler.sendEmptyMessageDelayed(0, 100);
	}

	private void updateText() {
		// A missing table, a null category, or a category without a row all show "--".
		if (templates.isEmpty() || data.cType == null ||
				!templates.containsKey(data.cType)) {
			setText("--");
			return;
		}

		if (template.key == null || !template.key.equals(data.cType)) {
			template = templates.get(data.cType);	
		}
		// Each entry of the variable list must be a RuleEvent name, because valueOf maps it to the
		// value to insert. replaceAll then swaps every occurrence of that name, so with price "10"
		// and volume "1000", "PRICE*VOLUM" becomes "10*1000". A null value leaves the name in the
		// expression.
		String varArrays[] = template.variables.split("\\,");
		String express = template.template;
		for (int i=0; i<varArrays.length; i++) {
			RuleEvent evt = RuleEvent.valueOf(varArrays[i]);
			switch (evt) {
			case PRICE:
				if (data.price != null) {
					express = express.replaceAll(varArrays[i], data.price);
				}
				break;
			case VOLUM:
				if (data.volume != null) {
					express = express.replaceAll(varArrays[i], data.volume);
				}
				break;
			case PAY_LOAN:
				if (data.payLoan != null) {
					express = express.replaceAll(varArrays[i], data.payLoan);
				}
				break;
			case PAY_TICKET:
				if (data.payTicket != null) {
					express = express.replaceAll(varArrays[i], data.payTicket);
				}
				break;
			}
		}

		try {
			// The cast to int drops any fraction, so 12.7 is shown as "12". With product "X" and
			// mode 1, the text reads "X 買進 10000".
			String strAmt = String.valueOf((int) expr.Parser.parse(express).value());

			setText(String.format("%s %s %s",
					data.productName ==  null?"":data.productName,
					data.bsMode == null?"":data.bsMode,
					strAmt));

			// For any category other than "01", payLoan and payTicket both equal to "00" replace
			// the computed text with "--".
			if (!data.cType.equals("01") &&
					(data.payLoan != null && data.payLoan.equals("00")) &&
					(data.payTicket != null && data.payTicket.equals("00"))) {
				setText("--");
			}
		} catch (SyntaxException e) {
			setText("--");
		}
	}

	private enum RuleEvent {
		PRICE,
		VOLUM,
		PAY_LOAN,
		PAY_TICKET;
	}

	/**
	 * One formula row: key is the category code, template is the expression text, and variables
	 * holds the comma-separated placeholder names.
	 */
	private class Template {
		String key;
		String template;
		String variables;
	}

	/**
	 * Current inputs; bsMode holds the display label set by setDataBSMode, not the numeric code.
	 */
	public class StockPaymentData {
		public String cType;
		public String price;
		public String volume;
		public String payLoan;
		public String payTicket;
		public String productName;
		public String bsMode;
	}
}
