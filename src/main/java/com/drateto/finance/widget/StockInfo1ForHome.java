/*
 * Home-screen variant of StockInfo1 that inflates stock_info_1_home, reuses the diagram
 * name-length limit and drops the + or - prefix from the change row. Its initViews never looks up
 * summaryText, so that field stays null and the inherited setSummarized returns at once.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.crossgrid.UnderLineTextView;

public class StockInfo1ForHome extends StockInfo1 {
	public StockInfo1ForHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the super call so that setInfo omits the sign. Both constructors must do this.
		showSign = false;
	}

	public StockInfo1ForHome(Context context) {
		super(context);
		showSign = false;
	}

	/**
	 * Must run before setInfo, as in the base class. The layout must still provide every view the
	 * base setInfo touches except the status label.
	 */
	@Override
	public void initViews() {
		LayoutInflater inlfater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inlfater.inflate(FinanceViewIds.Layout.stock_info_1_home, this);
		nameLengthLimit = getResources().getInteger(FinanceViewIds.Dimens2.Stock1_Diagram_Name_Length_Limit);
		stockNameText = (TextView) findViewById(FinanceViewIds.Id.value_stock_name_id);
		stockNameLongText = (TextView) findViewById(FinanceViewIds.Id.value_stock_name_long_id);
		dealPriceText = (UnderLineTextView) findViewById(FinanceViewIds.Id.value_price_deal);
		priceRangeText = (TextView) findViewById(FinanceViewIds.Id.value_price_range);
		dealRedBg = findViewById(FinanceViewIds.Id.bg_value_price_deal_red);
		dealGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_deal_green);
		errorText = (TextView) findViewById(FinanceViewIds.Id.text_error);
		rangeUpImage = findViewById(FinanceViewIds.Id.image_range_up);
		rangeDownImage = findViewById(FinanceViewIds.Id.image_range_down);
		kBar = (KBar) findViewById(FinanceViewIds.Id.view_kbar);
	}
}
