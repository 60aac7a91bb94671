/*
 * Holds the state of a single wheel picker: its item strings, a label, a unique id, and the
 * selected index, which starts at 0. setItems does not check whether the selected index is still
 * within the new list.
 */
package com.drateto.finance.account.order;

import java.util.UUID;

import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;

public class WheelItem {

	private String[] items;
	private int selectedIndex;
	private String label;
	private OnWheelChangedListener listener;
	private String id;

	public WheelItem (String[] items, String label) {
		this.items = items;
		this.label = label;
		// A random UUID gives each instance its own id, even when items and labels are identical.
		id = String.valueOf(UUID.randomUUID());
		selectedIndex = 0;
	}

	public String[] getItems () {
		return items;
	}

	public void setItems (String[] items) {
		this.items = items;
	}

	public String getLabel () {
		return label;
	}

	public String getId () {
		return id;
	}

	public void setListener (OnWheelChangedListener listener) {
		this.listener = listener;
	}

	public void setSelectedIndex (int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex () {
		return selectedIndex;
	}

}
