package com.drateto.finance.account.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a wheel drops so that the adapter can reuse them. Views of real items and
 * the empty views that pad the ends of a non-cyclic wheel are kept apart.
 */
public class WheelRecycler {
	private final WheelView wheel;
	private List<View> items = new LinkedList<View>();
	private List<View> emptyItems = new LinkedList<View>();

	public WheelRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes from the layout every view whose index, counted from firstItem, lies outside the
	 * range, and keeps it for reuse. Returns the index of the first view left in the layout.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount(); index++) {
			if (range.contains(index)) {
				i++;
			} else {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) {
					firstItem++;
				}
			}
		}
		return firstItem;
	}

	public View getItem() {
		return items.isEmpty() ? null : items.remove(0);
	}

	public View getEmptyItem() {
		return emptyItems.isEmpty() ? null : emptyItems.remove(0);
	}

	public void clearAll() {
		items.clear();
		emptyItems.clear();
	}

	private void recycleView(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			emptyItems.add(view);
		} else {
			items.add(view);
		}
	}
}
