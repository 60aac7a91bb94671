/*
 * Shows a stock list as an endless horizontal strip and refreshes each cell as quote data arrives.
 * onActivityReady builds the strip inside the container body, copies listener.stocks into items
 * and the code-to-position map, then requests 100145 and subscribes to the stocks. markFinished
 * undoes both subscriptions. onResponse applies each payload to its StockData through dataHub and,
 * if that stock's cell may be on screen, posts it to uiHandler. uiHandler then finds the cell and
 * refreshes it.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.widget.HorizontalListView;
import com.drateto.finance.widget.StockInfoHomeLayout;

import java.util.Hashtable;
import java.util.Vector;

public class HorizontalQuoteView extends MyView implements ResponseCallback {

	private HorizontalListView horizontalList;
	private HorizontalQuoteAdapter adapter = new HorizontalQuoteAdapter();
	private Vector<StockData> items = new Vector<StockData>();

	/**
	 * Maps each stockCode to its slot in items, so onResponse can find the stock for a response
	 * key; filled only in onActivityReady.
	 */
	private Hashtable<String, Integer> indexByKey = new Hashtable<String, Integer>();
	private ScreenContext dataHub;

	/**
	 * Set to the payload of a response that arrives while paused. The next unpaused response
	 * clears it without applying it.
	 */
	private byte[] pendingData = null;
	/**
	 * Payload passed to handleResponse. It is cleared on success and left in place when parsing
	 * fails.
	 */
	private byte[] latestData = null;
	private boolean paused = false;

	public HorizontalQuoteView(ScreenContext dataHub) {
		this.dataHub = dataHub;
	}

	@Override
	public void onActivityReady() {

		ProgressBarLayout layout = (ProgressBarLayout) this.getContainer();
		LinearLayout body = layout.getBody();
		body.removeAllViews();

		horizontalList = new HorizontalListView(getActivity());
		horizontalList.setAdapter(adapter);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		body.addView(horizontalList, params);

		// With duplicate stock codes, the later index overwrites the earlier one, so updates reach
		// only the later slot. The selection below is 1073741823 / n * n + 1. With 3 stocks that
		// is 1073741824, and 1073741824 % 3 = 1, so the second stock leads. With one stock it is
		// the first.
		if (listener != null && listener.stocks != null) {
			for (int i = 0; i < listener.stocks.length; i++) {
				items.addElement(listener.stocks[i]);
				indexByKey.put(listener.stocks[i].stockCode, new Integer(i));
			}
		}
		// start far into the endless list so it can be scrolled both ways
		if (!items.isEmpty())
			horizontalList.setSelection(1073741823 / items.size() * items.size() + 1);

		// Setting dirty makes isCancelled true until markFinished. The request and subscription
		// below route data into onResponse.
		dirty = true;
		dataHub.getNetwork().sendRequestTo(100145, this);
		if (listener != null) {
			dataHub.getNetwork().subscribeStocks(this, listener.stocks);
		}
	}

	@Override
	public void markFinished() {
		// Clearing dirty while setting finished makes isCancelled false. It then unsubscribes the
		// same listener.stocks array that onActivityReady subscribed.
		finished = true;
		dirty = false;

		if (listener != null) {
			dataHub.getNetwork().unsubscribeStocks(this, listener.stocks);
		}
		dataHub.getNetwork().unsubscribeFrom(100145, this);

	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key press cancels pending work and is reported as handled.
		cancelPending();
		return true;
	}

	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onProgress(int target, int progress) {
	}

	@Override
	public void onResponse(String key, byte[] data) {

		// Responses whose key is not a listed stock code are ignored.
		if (!indexByKey.containsKey(key)) {
			return;
		} else {

			if (!paused) {

				// Both branches keep only the newest payload; any pendingData is dropped rather
				// than applied.
				if (pendingData == null) {
					latestData = data;
				} else {
					pendingData = null;
					latestData = data;
				}
				int index = indexByKey.get(key).intValue();

				if (dataHub.handleResponse(items.get(index), latestData)) {
					latestData = null;

					// Because % binds tighter than -, this is the cell offset from the leftmost
					// visible item. For index 0, first position 10 and 4 stocks: 10 % 4 = 2, then
					// (0 - 2 + 4) % 4 = 2. A message is sent only if more than 2 children exist.
					if ((index - horizontalList.getFirstVisiblePosition()
							% items.size() + items.size())
							% items.size() < horizontalList.getChildCount()) {

						// The cell refresh goes through uiHandler, so it runs on that handler's
						// looper thread, not the caller's.
						Message m = new Message();
						m.what = index;
						m.obj = items.get(index);
						uiHandler.sendMessage(m);
					}
				} else {
					DratetoLog.logDebug("error parse=" + key);
				}

			} else {
				pendingData = data;
			}

		}
	}

	private class HorizontalQuoteAdapter extends BaseAdapter {
		// endless list; positions wrap around the stock items
		@Override
		public int getCount() {
			// Reporting Integer.MAX_VALUE makes the strip endless. Returning 0 when empty keeps
			// getView from taking position % 0.
			return items.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = convertView;

			// Recycled cells are reused, and only new ones need initViews.
			if (result == null) {
				result = new StockInfoHomeLayout(getActivity());
				((StockInfoHomeLayout) result).initViews();
			}

			((StockInfoHomeLayout) result).setData(items.get(position
					% items.size()));

			return result;
		}

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int index = msg.what;
			StockData stock = (StockData) msg.obj;

			try {
				// The child offset is index minus the leftmost item index, wrapped by the stock
				// count, for example 2 - 7 % 3 = 1. If the cell has scrolled away before this
				// message runs, the lookup fails and
				// the update is skipped.
				StockInfoHomeLayout stockView = (StockInfoHomeLayout) horizontalList
						.getChildAt((index
								- horizontalList.getFirstVisiblePosition()
								% items.size() + items.size())
								% items.size());
				stockView.refresh(stock);
			} catch (Exception e) {
			}
		};
	};
}
