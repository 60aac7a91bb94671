package com.drateto.finance.account.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter over the values minValue to maxValue, one text item each. The text is the value
 * itself unless a subclass gives other text. Items are plain TextViews, or the layout set with
 * setItemResource, whose text view is the one set with setItemTextResource.
 */
public abstract class AbstractWheelAdapter implements ViewAdapter {
	private static final int TEXT_VIEW_ITEM = 0;
	private static final int ITEM_TEXT_SIZE = 24;
	private static final int ITEM_PADDING = 8;

	protected Context context;
	private final int minValue;
	private final int maxValue;
	private int itemResource = TEXT_VIEW_ITEM;
	private int itemTextResource;
	private List<DataSetObserver> observers;

	protected AbstractWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * The layout inflated for each item; 0 makes each item a plain TextView.
	 */
	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	/**
	 * The id of the text view inside the item layout.
	 */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * The text of the item at index, or null outside the items.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(minValue + index);
		}
		return null;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView != null ? convertView : createView(parent);
		TextView textView = getTextView(view);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text != null ? text : "");
			if (itemResource == TEXT_VIEW_ITEM) {
				configureTextView(textView);
			}
		}
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : createView(parent);
		TextView textView = getTextView(view);
		if (textView != null) {
			textView.setText("");
			if (itemResource == TEXT_VIEW_ITEM) {
				configureTextView(textView);
			}
		}
		return view;
	}

	/**
	 * Styles a plain TextView item: centred, one line, dark text.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ITEM_TEXT_SIZE);
		view.setLines(1);
		view.setPadding(0, ITEM_PADDING, 0, ITEM_PADDING);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	private View createView(ViewGroup parent) {
		if (itemResource == TEXT_VIEW_ITEM) {
			return new TextView(context);
		}
		return LayoutInflater.from(context).inflate(itemResource, parent, false);
	}

	private TextView getTextView(View view) {
		if (itemResource == TEXT_VIEW_ITEM && view instanceof TextView) {
			return (TextView) view;
		}
		if (itemTextResource != 0) {
			return (TextView) view.findViewById(itemTextResource);
		}
		return null;
	}
}
