/*
 * Offers stock picking by search: a StockSearchBlackView reports name suggestions and matched
 * stocks back to this view, which shows them in one list. mode decides what a tap does. In mode 0
 * a tapped suggestion is submitted as a query, and in mode 1 a tapped stock goes to the listener
 * set through setListener. While a tapped suggestion is being searched, the searching flag keeps
 * suggestion updates from replacing the list until onMatchFound or onSearchError runs. getView
 * must be called first, since it creates the search view, list and adapter.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.Popup;

import java.util.ArrayList;

public class StockSearchPickerView implements AdapterView.OnItemClickListener,
		StockSearchBlackView.SearchCallback, StockSearchBlackView.HistoryListener, Popup {

	private ScreenContext core;
	private Context context;

	private FrameLayout rootView;
	private StockSearchBlackView searchView;
	private ListView resultList;
	private FilteredItemAdapter resultAdapter;
	
	private FilteredItemAdapter.OnItemSelectListener stockClickListener;
	
	private boolean paused;
	
	// 0: showing name suggestions, 1: showing matched stocks
	private int mode = 0;
	/**
	 * Set when a tapped suggestion is submitted and cleared by onMatchFound or onSearchError.
	 */
	private boolean searching = false;

	public StockSearchPickerView(Context context, ScreenContext core) {
		this.context = context;
		this.core = core;
	}
	
	@Override
	public void setListener(FilteredItemAdapter.OnItemSelectListener listener) {
		this.stockClickListener = listener;
	}

	@Override
	public View getView() {
		// Built once; the search view is given this object both as its callback and as its history
		// listener.
		if (rootView == null) {
			rootView = (FrameLayout) View.inflate(context,
					FinanceViewIds.Layout.combined_add_stock_from_search, null);

			searchView = (StockSearchBlackView) rootView.findViewById(FinanceViewIds.Id.srh_stock);
			searchView.setup(core, this, INetworkHandle.RouteType.DRATETO);
			searchView.expandRoot();
			searchView.setOnHistoryListener(this);
			searchView.setRequestFocus(true);
			
			resultList = (ListView) rootView.findViewById(FinanceViewIds.Id.list);
			resultAdapter = new FilteredItemAdapter(context);
			resultAdapter.setItemLayout(FinanceViewIds.Layout.stock_pick_item2);
			// A maxCount of -1 disables the cap, so the list starts as four blank rows in mode 0,
			// and taps on those rows do nothing.
			resultAdapter.setItems(buildNameItems(null, -1));
			resultList.setAdapter(resultAdapter);
			resultList.setOnItemClickListener(this);
		}

		return rootView;
	}

	@Override
	public void show() {
		paused = true;
	}

	private void showProgress() {
		View progress = rootView
				.findViewById(FinanceViewIds.Id.view_progress_progressbar);
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress() {
		View progress = rootView
				.findViewById(FinanceViewIds.Id.view_progress_progressbar);
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onQuerySubmitted(String query) {
		// The progress bar shown here is hidden again by onMatchFound or onSearchError.
		showProgress();
	}

	@Override
	public void onSearchError(String error) {
		searching = false;
		hideProgress();
		UiStyleManager.showToast(context, error, 0);
	}

	@Override
	public void onMatchFound(String query, StockData[] stocks, int field) {
		searching = false;
		// Switching to mode 1 before the results are shown makes taps on them select stocks
		// instead of submitting queries.
		mode = 1;
		hideProgress();
		
		showResults(stocks);
	}
	
	@Override
	public void onSuggestionsChanged(String[] items) {
		if (!searching) {
			mode = 0;
			if (searchView != null && resultAdapter != null) {
				// With a cap of 30, 50 suggestions show only the first 30, and 2 suggestions show
				// those two plus two blank rows.
				resultAdapter.setItems(buildNameItems(items, 30));
				resultAdapter.notifyDataSetChanged();
			}
		}
	}
		
	private ArrayList<StockPickItem> buildNameItems(String[] items, int maxCount) {
		// at least four rows, capped at maxCount when it is positive
		int total = 4;
		if (items != null) {
			total = Math.max(items.length, 4);
		}
		if (maxCount > 0) {
			total = Math.min(total, maxCount);
		}
		
		ArrayList<StockPickItem> stockItems = new ArrayList<StockPickItem>();
		int position = 0;
		if (items != null) {
			for (int i=0; i < items.length; i++) {
				// This break is reached only when maxCount has cut total below the number of
				// items.
				if (i >= total) break;
				
				String name = items[i];
				StockPickItem data = new StockPickItem(name);
				stockItems.add(data);
				position++;
			}
		}

		while (position < total) {
			StockPickItem data = new StockPickItem(" ");
			stockItems.add(data);
			position++;
		}
		return stockItems;
	}
	
	private void showResults(StockData[] items) {
		if (searchView != null && resultAdapter != null) {
			ArrayList<StockPickItem> stockItems = new ArrayList<StockPickItem>();
			// Keeps only market types 01, 02 and 06, with no blank padding, so the list can end up
			// empty.
			for (StockData item : items) {
				// This filter tests marketType, not typeCode. Non-matching stocks are dropped
				// rather than replaced with blank rows.
				if ((!TextUtils.isEmpty(item.marketType)) &&
						(item.marketType.equals("01") || item.marketType.equals("02") || item.marketType.equals("06") )) {
					StockPickItem data = new StockPickItem(item);
					stockItems.add(data);
				}
			}
			resultAdapter.setItems(stockItems);
			resultAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StockPickItem item = (StockPickItem) resultAdapter.getItem(position);
		// A blank padding row trims to an empty name, so in either mode tapping it does nothing.
		if (mode == 0) {
			if (searchView != null) {
				String text = item.getName().trim();
				if (text.length() > 0) {
					searching = true;
					searchView.setQuery(text, true);
				}
			}
		} else if (mode == 1) {
			// In mode 1 the row's name and stock are forwarded to the listener, if one has been
			// set.
			String text = item.getName().trim();
			if (stockClickListener != null && text.length() > 0) {
				stockClickListener.onItemSelected(text, item.getStock());
			}
		}
	}
}
