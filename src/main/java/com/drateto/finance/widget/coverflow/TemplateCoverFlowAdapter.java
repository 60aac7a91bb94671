package com.drateto.finance.widget.coverflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A cover flow adapter whose items are inflated from one template layout; subclasses give the
 * count and fill each item in bindItemView.
 */
public abstract class TemplateCoverFlowAdapter extends BaseAdapter {
	protected final Context context;
	private int templateLayout;

	public TemplateCoverFlowAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The layout every item is inflated from; it must be set before the first item is shown.
	 */
	public void setTemplateLayout(int layoutId) {
		this.templateLayout = layoutId;
	}

	protected abstract void bindItemView(View itemView, int position);

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(templateLayout, parent, false);
		}
		bindItemView(itemView, position);
		return itemView;
	}
}
