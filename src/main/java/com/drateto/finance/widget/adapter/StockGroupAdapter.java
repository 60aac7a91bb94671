/*
 * Lists the watch groups that GroupManager reports as visible for one stock, each row showing the
 * group name and item count, with both texts disabled when the group is full. loadGroups runs in
 * the constructor before the init hook; refreshGroups fetches again and redraws after groups
 * change. An optional format string controls how the count is printed.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;

/**
 * 群組選單Adapter
 * 
 *
 */
public class StockGroupAdapter extends BaseAdapter {
	protected ArrayList<WatchList> groups;
	protected Context context;
	protected int itemLayout;
	protected String countFormat;
	protected StockData stock;

	public StockGroupAdapter(Context context, StockData stock) {
		this.context = context;
		this.stock = stock;
		// 預設layout
		itemLayout = FinanceViewIds.Layout.stock_group_item;
		loadGroups();
		init();
	}

	protected void loadGroups() {
		groups = GroupManager.getInstance().getVisibleGroups(stock);
	}

	public void refreshGroups() {
		groups = GroupManager.getInstance().getVisibleGroups(stock);
		// Redraw is needed because the list is replaced, not edited in place.
		notifyDataSetChanged();
	}

	protected void init() {
		// 現在不需要使用。
	}

	public void setItemLayout(int resLayoutId) {
		itemLayout = resLayoutId;
	}

	public void setCountFormat(String format) {
		// The format gets the item count as its one argument, e.g. "(%d)" prints "(3)" for three
		// items; with null the bare number is shown.
		this.countFormat = format;
	}

	@Override
	public int getCount() {
		return (groups != null) ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (groups != null && position >= 0 && position < groups.size()) ? groups
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return (groups != null && position >= 0 && position < groups.size()) ? position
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
		WatchList waitem = (WatchList) getItem(position);
		TextView txtName = (TextView) row
				.findViewById(FinanceViewIds.Id.txt_name);

		txtName.setText(waitem.name);

		TextView txtCount = (TextView) row.findViewById(FinanceViewIds.Id.txt_count);
		txtCount.setText((countFormat != null) ? String.format(countFormat,
				waitem.items.size()) : String.valueOf(waitem.items.size()));

		// 當群組數已達到上限時, 改為disable
		if (waitem.isFull()) {
			// Both branches set the state because a recycled row may still carry the disabled look
			// of a full group.
			txtName.setEnabled(false);
			txtCount.setEnabled(false);
		} else {
			txtName.setEnabled(true);
			txtCount.setEnabled(true);
		}

		return row;
	}

}
