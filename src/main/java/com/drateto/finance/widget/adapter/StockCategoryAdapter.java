/*
 * Shows an array of market menu items as single-text rows, one per item, reusing the row view the
 * list passes back.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.MarketMenuBuilder;

/**
 * 產品分類的Adapter
 *
 */
public class StockCategoryAdapter extends BaseAdapter {
	protected Context context;
	protected int itemLayout;
	protected MarketMenuBuilder.MenuItem items[];

	public StockCategoryAdapter(Context context, MarketMenuBuilder.MenuItem items[]) {
		this.context = context;
		itemLayout = FinanceViewIds.Layout.stock_category_item;
		// init runs before the items are assigned, so a subclass hook sees a null array.
		init();
		setItems(items);
	}

	public void setItems(MarketMenuBuilder.MenuItem items[]) {
		// Replacing the array does not redraw the list; callers need notifyDataSetChanged
		// afterwards.
		this.items = items;
	}

	protected void init() {
	}

	@Override
	public int getCount() {
		return (items != null) ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// A missing array or out-of-range position gives null; getView dereferences the result, so
		// it expects only positions below getCount.
		return (items != null && position >= 0 && position < items.length) ? items[position]
				: null;
	}

	@Override
	public long getItemId(int position) {
		return (items != null && position >= 0 && position < items.length) ? position
				: -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;

		// Obtain the view
		if (convertView == null) {
			row = View.inflate(context, itemLayout, null);
		} else
			row = convertView;
		// Attach data
		MarketMenuBuilder.MenuItem item = (MarketMenuBuilder.MenuItem) this.getItem(position);

		TextView txtName = (TextView) row
				.findViewById(FinanceViewIds.Id.txt_name);
		txtName.setText(item.name);
		return row;
	}
}
