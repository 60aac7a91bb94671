/*
 * Builds the actions offered for one stock as key/label pairs and shows each as a row whose name
 * view carries the key as its tag. The constructor fills the list from the stock kind and two
 * flags, then calls the init hook; clicks go to the listener given to setClickListener, which
 * reads that tag.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;

/**
 * 個股動作清單的Adapter
 * 
 *
 */
public class StockActionAdapter extends BaseAdapter {
	protected Context context;
	protected int itemLayout;
	protected ArrayList<String[]> actions;

	protected View.OnClickListener clickListener;

	public StockActionAdapter(Context context, StockData stock,
			boolean enableModify, boolean disableDetailQuote) {
		this.context = context;
		itemLayout = FinanceViewIds.Layout.stock_action_item;
		buildActions(stock, enableModify, disableDetailQuote);
		init();
	}

	/**
	 * Example: a non-index stock with enableModify true and detail quote allowed yields DETAIL,
	 * TECH, ALERT, SOUND, DELETE; an index quote with the same flags yields DETAIL, TECH, DELETE.
	 * A null stock counts as not an index.
	 */
	protected void buildActions(StockData stock, boolean enableModify, boolean disableDetailQuote) {
		boolean isIndex = stock != null && stock.isIndexQuote();

		actions = new ArrayList<String[]>();

		// 詳細報價
		if (disableDetailQuote == false)
			actions.add(new String[] { "DETAIL", "詳細報價" });
		// 技術分析
		actions.add(new String[] { "TECH", "技術分析" });
		// 大盤無可警示
		if (isIndex == false)
			actions.add(new String[] { "ALERT", "警示設定" });
		// 僅自選股需要 
		if (enableModify) {
			// 大盤沒有語音
			if (isIndex == false)
				actions.add(new String[] { "SOUND", "語音設定" });
			// 刪除自選
			actions.add(new String[] { "DELETE", "刪除自選" });
		}
	}

	protected void init() {
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return (actions != null) ? actions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (actions != null && position >= 0 && position < actions.size()) ? actions
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; an out-of-range position gives -1.
		return (actions != null && position >= 0 && position < actions.size()) ? position
				: -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;

		// Obtain the view
		if (convertView == null) {
			row = View.inflate(context, itemLayout, null);
			// Setup the click listener
			row.findViewById(FinanceViewIds.Id.txt_name).setOnClickListener(
					clickListener);
		} else
			row = convertView;
		// Attach data
		String item[] = (String[]) getItem(position);
		TextView txtName = (TextView) row
				.findViewById(FinanceViewIds.Id.txt_name);

		// Save the "key" as tag
		txtName.setTag(item[0]);
		txtName.setText(item[1]);
		return row;
	}

}
