/*
 * Contract for a popup-style picker: a root view, a show call and a listener for the picked item.
 */
package com.drateto.finance.widget.popup;

import android.view.View;

import com.drateto.finance.widget.adapter.FilteredItemAdapter;

public interface Popup {
	public View getView();

	public void show();

	public void setListener(FilteredItemAdapter.OnItemSelectListener listener);
}
