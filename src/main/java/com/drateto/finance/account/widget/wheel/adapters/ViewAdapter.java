package com.drateto.finance.account.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a WheelView.
 */
public interface ViewAdapter {
	int getItemsCount();

	/**
	 * Returns the view of the item at index, reusing convertView when it is given.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns a view without content that pads the ends of a non-cyclic wheel.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
