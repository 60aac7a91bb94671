/*
 * Popup pairing a StockSearchView with a list of recent entries and a clear button. show() sets up
 * the search view, then fills the list with padded entries. The search view pushes new suggestions
 * through onSuggestionsChanged, which refreshes the list. Tapping a non-blank row runs that text
 * as a query on the search view, and activity results go to the search view's voice handling.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.StockSearchView;

public class SearchWithHistoryPopup extends BasePopup implements View.OnClickListener, StockSearchView.HistoryListener {

	private StockSearchView searchView;
	private ListView listView;
	private HistoryListAdapter historyAdapter;

	public SearchWithHistoryPopup(Context context) {
		super(context, FinanceViewIds.Layout.search_with_history_list);
	}

	public void show(ScreenContext screenContext, StockSearchView.SearchCallback callback, INetworkHandle.RouteType routeType) {
		setupPopup();

		searchView = (StockSearchView) trackContainer
				.findViewById(FinanceViewIds.Id.srh_stock);
		searchView.setup(screenContext, callback, routeType);
		searchView.expandRoot();
		searchView.setOnHistoryListener(this);
		searchView.setRequestFocus(true);

		listView = (ListView) trackContainer.findViewById(FinanceViewIds.Id.list);
		historyAdapter = new HistoryListAdapter();
		// Starts with three blank rows so the list has rows before any history arrives.
		historyAdapter.setItems(padItems(null));
		listView.setAdapter(historyAdapter);

		Button btnClear = (Button) trackContainer.findViewById(FinanceViewIds.Id.btn_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchView != null && historyAdapter != null) {
					searchView.clearHistory();
					// Resets the list to three blank rows after the search view clears its
					// history.
					updateHistory(null);
				}
			}
		});
	}
	
	// copies the items and fills up to at least three rows with blank entries
	private String[] padItems(String[] items) {
		// Example: two items give a length-3 array with both items plus one " "; five items give a
		// copy of all five.
		int len = (items != null) ? items.length : 0;
		len = Math.max(len, 3);
		String[] ret = new String[len];
		int idx = 0;
		if (items != null) {
			for(String item : items) {
				ret[idx++] = item;
			}
		}
		for(; idx < len; ++idx) {
			// The filler is a single space; onClick trims it to empty and ignores it.
			ret[idx] = " ";
		}
		return ret;
	}

	public void updateHistory(String[] histories) {
		// Ignored until show() has created both the search view and the adapter.
		if (searchView != null && historyAdapter != null) {
			historyAdapter.setItems(padItems(histories));
			historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuggestionsChanged(String[] suggestions) {
		updateHistory(suggestions);
	}

	public class HistoryListAdapter extends BaseAdapter {
		private String[] items;

		public void setItems(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			int historyCount = 0;
			if (items != null) {
				historyCount = items.length;
			}

			return historyCount;
		}

		@Override
		public Object getItem(int position) {
			String history = null;
			if (items != null && position >= 0 && position < items.length) {
				history = items[position];
			}

			return history;
		}

		@Override
		public long getItemId(int position) {
			long id = -1;
			if (items != null && position >= 0 && position < items.length) {
				id = position;
			}

			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, FinanceViewIds.Layout.search_history_textview, null);
				// Recycled rows keep this click listener; only their text changes.
				convertView.setOnClickListener(SearchWithHistoryPopup.this);
			}

			String title = items[position];
			final TextView tvTitle = (TextView) convertView.findViewById(FinanceViewIds.Id.ItemID_Text);
			tvTitle.setText(title);

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == FinanceViewIds.Id.ItemID_Text && searchView != null) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString().trim();
			// Blank filler rows trim to empty text and do nothing.
			if (text.length() > 0) {
				searchView.setQuery(text, true);
			}
		}
	}

	public boolean handleActivityResult(int requestCode, Intent data) {
		boolean processed = false;

		// Returns true whenever show() has run, whatever the requestCode; the search view decides
		// what to do with it.
		if (searchView != null) {
			searchView.handleVoiceResult(requestCode, data);
			processed = true;
		}

		return processed;
	}
}
