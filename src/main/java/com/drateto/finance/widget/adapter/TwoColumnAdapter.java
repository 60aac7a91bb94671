/*
 * Lays an array of menu items out two per row, left then right, so item i sits in row i/2. Each
 * filled text view gets its item's array index as tag and, if a click listener was set, that
 * listener; an odd count leaves the last right cell blank.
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
 * 每列兩欄的Adapter
 * 
 *
 */
public class TwoColumnAdapter extends BaseAdapter {
	private Context context;
	private int itemLayout;
	private MarketMenuBuilder.MenuItem items[] = null;

	private View.OnClickListener clickListener;
	

	public TwoColumnAdapter(Context context, MarketMenuBuilder.MenuItem items[]) {
		this.context = context;
		this.itemLayout = FinanceViewIds.Layout.category_two_column_item;
		setItems(items);
	}

	public void setItems(MarketMenuBuilder.MenuItem items[]) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Rows are half the item count rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
		return (this.items != null) ? this.items.length / 2
				+ this.items.length % 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Gives null; the item index is carried in each text view's tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (this.items != null && position >= 0 && position < this
				.getCount()) ? position : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketMenuBuilder.MenuItem itemLeft = null, itemRight = null;
		View row = null;

		// Obtain the view
		if (convertView == null)
			row = View.inflate(context, itemLayout, null);
		else
			row = convertView;

		// 取得要顯示的項目
		if (position * 2 < items.length)
			itemLeft = items[position * 2];

		// Row 2 of 5 items: left index 4 exists, right index 5 does not, so the right text is
		// cleared.
		if (position * 2 + 1 < items.length)
			itemRight = items[position * 2 + 1];

		// 設定文字
		TextView txt1 = (TextView) row
				.findViewById(FinanceViewIds.Id.leftText);

		if (itemLeft != null) {
			txt1.setText(itemLeft.name);
			// The tag is the index into the items array, not the row position.
			txt1.setTag(position * 2);
		} else
			txt1.setText("");

		TextView txt2 = (TextView) row
				.findViewById(FinanceViewIds.Id.rightText);

		if (itemRight != null) {
			txt2.setText(itemRight.name);
			txt2.setTag(position * 2 + 1);
		} else
			txt2.setText("");

		// 設定View元件的事件接聽程式
		if (clickListener != null) {
			// Listeners are attached only when one was set before the row is drawn, and only to
			// cells that hold an item.
			if (itemLeft != null)
				txt1.setOnClickListener(clickListener);

			if (itemRight != null)
				txt2.setOnClickListener(clickListener);
		}
		return row;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
}
