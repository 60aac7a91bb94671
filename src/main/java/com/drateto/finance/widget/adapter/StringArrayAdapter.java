/*
 * Shows a string array as plain text rows built in code rather than from a layout, styled once per
 * new view and only relabelled when a view is recycled.
 */
package com.drateto.finance.widget.adapter;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.view.FinanceViewIds;

public class StringArrayAdapter extends BaseAdapter {
	private MyView host;
	private String items[];

	public StringArrayAdapter(MyView host, String items[]) {
		this.host = host;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Gives null for every position, so callers read the array by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast takes any recycled view to be a TextView made by this adapter.
		TextView txt = (TextView) convertView;

		if (txt == null) {
			txt = new TextView(host.getActivity());
			
			// Text is black before Honeycomb and white from Honeycomb on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				txt.setTextColor(Color.BLACK);
			else
				txt.setTextColor(Color.WHITE);

			// The size comes as raw pixels from a dimension resource, so the unit is set to px to
			// keep it from being scaled again.
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.getActivity().getResources()
					.getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize));
			txt.setHeight(host.getDimensionPx(3));
			txt.setPadding(20, 0, 0, 0);
			txt.setText(items[position]);
			txt.setGravity(Gravity.CENTER_VERTICAL);
		} else
			txt.setText(items[position]);

		return txt;
	}
}
