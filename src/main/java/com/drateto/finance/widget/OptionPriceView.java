/*
 * Shows a two-leg option order: each leg's title and its buy, sell and deal quotes, colored
 * against the leg's reference price, plus a combined total. initViews runs from onFinishInflate,
 * inflates the inner layout and caches its text cells, so the cells are null until inflation
 * finishes. bindOrder reads each leg's side from the extras and takes that leg's matching quote as
 * its price. It adds the two prices when both legs share a side and subtracts them when they
 * differ, then attaches the stored click listener to the total cell.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.view.FinanceViewIds;

public class OptionPriceView extends LinearLayout implements OrderPanel
{
	TextView optionItem1Text, optionItem2Text;
	TextView buy1Text, buy2Text;
	TextView sell1Text, sell2Text;
	TextView deal1Text, deal2Text;
	TextView price1Text, price2Text;
	TextView totalPriceText;
	TextView markText;
	/**
	 * Set through setOrderPriceListener and attached to the total cell on each bindOrder, so a
	 * listener set after binding applies only from the next bind.
	 */
	View.OnClickListener orderPriceListener = null;
	
	StringBuilder  title1Builder;
	StringBuilder  title2Builder;

	public OptionPriceView(Context context)
	{
		super(context);
	}

	public OptionPriceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();
	}

	public void initViews()
	{
		// Inflated without a parent and then added, so it sits as a single child inside this
		// layout.
		View v = View.inflate(getContext(), FinanceViewIds.Layout.order_price_option, null);
		if (v != null)
		{
			this.addView(v);
			optionItem1Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_item1);
			optionItem2Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_item2);

			buy1Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_buy1);
			buy2Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_buy2);

			sell1Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_sell1);
			sell2Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_sell2);

			deal1Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_deal1);
			deal2Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_deal2);

			price1Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_price1);
			price2Text = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_price2);

			totalPriceText = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_price_total);

			markText = (TextView) v.findViewById(FinanceViewIds.Id.tv_option_mark);
		}
	}

	@Override
	public void setOrderPriceListener(View.OnClickListener l)
	{
		orderPriceListener = l;
	}

	@Override
	public void reset()
	{
		// Puts dashes and white text in every cell except markText; backgrounds and the click
		// listener set by bindOrder stay as they were.
		resetCell(optionItem1Text);
		resetCell(optionItem2Text);

		resetCell(buy1Text);
		resetCell(buy2Text);

		resetCell(sell1Text);
		resetCell(sell2Text);

		resetCell(deal1Text);
		resetCell(deal2Text);

		resetCell(price1Text);
		resetCell(price2Text);
		
		resetCell(totalPriceText);
		
		price1Text.setText("-");
		price2Text.setText("-");
		totalPriceText.setText("-");
	}

	private void resetCell(TextView cell)
	{
		cell.setText("-");
		cell.setTextColor(Color.WHITE);
	}

	@Override
	public void bindOrder(StockData firstLeg, StockData secondLeg, Bundle extras)
	{
		// With either leg missing nothing is changed, leaving whatever the last bind or reset
		// showed.
		if (firstLeg==null || secondLeg==null) return;
		
		// A blank quote or one exactly "0" shows as "-", while a value like "0.0" still shows.
		// Each quote string must be non-null, since equals is called on it.
		buy1Text.setText(!firstLeg.buyPrice.equals("")&&!firstLeg.buyPrice.equals("0")?firstLeg.buyPrice:"-");
		sell1Text.setText(!firstLeg.sellPrice.equals("")&&!firstLeg.sellPrice.equals("0")?firstLeg.sellPrice:"-");
		deal1Text.setText(!firstLeg.dealPrice.equals("")&&!firstLeg.dealPrice.equals("0")?firstLeg.dealPrice:"-");
		
		//set color
		colorByChange(firstLeg, buy1Text);
		colorByChange(firstLeg, sell1Text);
		colorByChange(firstLeg, deal1Text);
		
		buy2Text.setText(!secondLeg.buyPrice.equals("")&&!secondLeg.buyPrice.equals("0")?secondLeg.buyPrice:"-");
		sell2Text.setText(!secondLeg.sellPrice.equals("")&&!secondLeg.sellPrice.equals("0")?secondLeg.sellPrice:"-");
		deal2Text.setText(!secondLeg.dealPrice.equals("")&&!secondLeg.dealPrice.equals("0")?secondLeg.dealPrice:"-");
		
		//set color
		colorByChange(secondLeg, buy2Text);
		colorByChange(secondLeg, sell2Text);
		colorByChange(secondLeg, deal2Text);
		
		
	    // A missing key reads as false, so a leg without BS or BS2 is handled as the buy-cell
	    // side.
	    boolean firstIsBuy=extras.getBoolean("BS"); 
	    boolean secondIsBuy=extras.getBoolean("BS2"); 
	    
	    // Leg 1 with BS false highlights its buy cell and puts its buyPrice into price2Text;
	    // true highlights sell and uses sellPrice. Leg 2 fills price1Text the same way.
	    if(firstIsBuy==false){
	    	buy1Text.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_price);
	    	sell1Text.setBackgroundColor(0);
	    	price2Text.setText(!firstLeg.buyPrice.equals("")&&!firstLeg.buyPrice.equals("0")?firstLeg.buyPrice:"-");			
		}else{
			buy1Text.setBackgroundColor(0);
			sell1Text.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_price);
			price2Text.setText(!firstLeg.sellPrice.equals("")&&!firstLeg.sellPrice.equals("0")?firstLeg.sellPrice:"-");			
		}
	    
	    if(secondIsBuy==false){
	    	buy2Text.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_price);
	    	sell2Text.setBackgroundColor(0);
	    	price1Text.setText(!secondLeg.buyPrice.equals("")&&!secondLeg.buyPrice.equals("0")?secondLeg.buyPrice:"-");		
		}else{
			buy2Text.setBackgroundColor(0);
			sell2Text.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_price);
			price1Text.setText(!secondLeg.sellPrice.equals("")&&!secondLeg.sellPrice.equals("0")?secondLeg.sellPrice:"-");			
		}
		
		title1Builder = new StringBuilder();	
		title2Builder = new StringBuilder();	
		// A missing key appends the text "null" to the title.
		title1Builder.append(extras.getString("MONTH"));
		title1Builder.append(" ");		
		title1Builder.append(extras.getString("STPRICE"));
		title1Builder.append(" ");	
		title1Builder.append(extras.getString("CP"));
		
		title2Builder.append(extras.getString("MONTH2"));
		title2Builder.append(" ");		
		title2Builder.append(extras.getString("STPRICE2"));
		title2Builder.append(" ");	
		title2Builder.append(extras.getString("CP2"));
		
		optionItem1Text.setText(title1Builder.toString());
		optionItem2Text.setText(title2Builder.toString());
			
		//sum
		String total="-";
		// Same sides add the two prices under a "+" mark. Different sides give price1Text minus
		// price2Text, that is leg 2's price less leg 1's, under a "-" mark. If either price is
		// "-", the total stays "-".
		if(firstIsBuy==secondIsBuy)
		{
			if(price2Text.getText().equals("-")==false&&price1Text.getText().equals("-")==false)
			{
				total=DecimalMath.addStrings(price2Text.getText().toString(), price1Text.getText().toString());
			}
			
			markText.setText("+");
			
			
		}else
		{
			if(price2Text.getText().equals("-")==false&&price1Text.getText().equals("-")==false)
			{	
				total=DecimalMath.subtractToString(price1Text.getText().toString(), price2Text.getText().toString());
			}
			markText.setText("-");
		}
		
		totalPriceText.setText(total);	
		// Both leg price cells get the same fixed dark background on every bind.
		price1Text.setBackgroundColor(Color.rgb(0x1F, 0x27, 0x2B));
		price2Text.setBackgroundColor(Color.rgb(0x1F, 0x27, 0x2B));
		
		
		
		// A dash total gets one background and translucent white text (alpha 0x33); a computed
		// total gets the other background and black text.
		if ("-".equals(totalPriceText.getText().toString())) {
			totalPriceText.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_total_price2);
			totalPriceText.setTextColor(0x33FFFFFF);
		}
		else {
			totalPriceText.setBackgroundResource(FinanceViewIds.Drawable2.bg_option_total_price1);
			totalPriceText.setTextColor(Color.BLACK);
		}
		
		totalPriceText.setOnClickListener(orderPriceListener);
		
		
	}
	

	@Override
	public String get_totalPriceValue() 
	{             
		// Returns the displayed total text, which is "-" when no total could be computed.
		return totalPriceText.getText().toString();
	}

	/**
	 * Colors a cell by its value against the quote's referencePrice: above is red, below green, equal
	 * white. Any text other than "-" or empty must parse as a float, as must referencePrice, or
	 * parseFloat throws.
	 */
	private void colorByChange(StockData quote, TextView cell) 
	{
		if(cell.getText().toString().equals("-")) {
			cell.setTextColor(Color.WHITE);
			return;
		}
		if(cell.getText().toString().equals("")) {
			cell.setTextColor(Color.WHITE);
			return;
		}
		
		// E.g. a cell of 1.25 against a reference of 1.20 gives a positive difference and red
		// text.
		float value = Float.parseFloat(cell.getText().toString()) - Float.parseFloat(quote.referencePrice);
		if (value > 0)
		{
			cell.setTextColor(Color.RED);
		}
		else if (value < 0)
		{
			cell.setTextColor(Color.GREEN);
		}
		else
		{
			cell.setTextColor(Color.WHITE);
		}
	}
}
