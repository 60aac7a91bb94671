/*
 * Supplies the view set for a stock summary: initViews inflates a layout straight into this view
 * and fills the fields inherited from StockInfoHomeLayout. Child views are found by tag rather
 * than by id, covering background, update and change indicators for up, down and no change, plus
 * name, price, detail and a bar chart, and a flash animation is loaded for later use.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;

public class StockInfoHomeView extends StockInfoHomeLayout {
	public StockInfoHomeView(Context context) {
		super(context);
	}// StockInfoHomeView
	
	@Override
	public void initViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children directly to this view.
		inflater.inflate(FinanceViewIds.Layout.stock_info_home2, this);
		
		// findViewWithTag returns null when no child carries the tag, so each tag here must exist
		// in the inflated layout.
		backgroundUpView = (ImageView)findViewWithTag("ImageBackroundUp");
		backgroundDownView = (ImageView)findViewWithTag("ImageBackroundDown");
		backgroundNoneView = (ImageView)findViewWithTag("ImageBackroundNone");
		updateUpView = (ImageView)findViewWithTag("ImageUpdateUp");
		updateDownView = (ImageView)findViewWithTag("ImageUpdateDown");
		updateNoneView = (ImageView)findViewWithTag("ImageUpdateNone");
		productNameView = (TextView)findViewWithTag("TextProductName");
		changeUpView = (ImageView)findViewWithTag("ImageChangeUp");
		changeDownView = (ImageView)findViewWithTag("ImageChangeDown");
		changeNoneView = (ImageView)findViewWithTag("ImageChangeNone");
		kBar = (KBar)findViewWithTag("ViewKBar");
		priceView = (TextView)findViewWithTag("TextPrice");
		detailView = (TextView)findViewWithTag("TextDetail");
		flashAnimation = AnimationUtils.loadAnimation(getContext(), FinanceViewIds.Anim.push_fade_in_out);
	}// initViews

}
