/*
 * Builds the same quote header as StockInfo1 from the stock_info_1_diagram layout, using the
 * diagram name-length limit. setInfo and all other behavior are inherited unchanged. As in the
 * base class, the constructors do not build views, so initViews must be called before setInfo.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.crossgrid.UnderLineTextView;

public class StockInfo1ForDiagram extends StockInfo1 {
	public StockInfo1ForDiagram(Context context) {
		super(context);
	}

	public StockInfo1ForDiagram(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills every field the base setInfo reads, including summaryText, so the status label works
	 * here. Only the layout and limit resources differ from the base version, and the lookup order
	 * of the fields does not matter.
	 */
	@Override
	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(FinanceViewIds.Layout.stock_info_1_diagram, this);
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
		summaryText = (TextView)findViewById(FinanceViewIds.Id.before_match);
	}
}
