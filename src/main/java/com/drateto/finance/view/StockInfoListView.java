package com.drateto.finance.view;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.finance.widget.StockInfo1;
import com.drateto.finance.widget.StockInfo2;
import com.drateto.finance.widget.StockInfoLayout;

/**
 * The watch list shown as cards (layout mode 3 of the portfolio page): a card per stock of the
 * group in the request (listener.dataItem), or of the last chosen group, a row of
 * StockInfoList_PageCount cards at a time. Quotes are asked once for the whole group and then
 * follow the pushed updates. Tapping a card opens the stock's quote page (100024).
 */
public class StockInfoListView extends MyView implements EventListener, ResponseCallback {
	protected final ScreenContext host;
	protected StockData[] stocks = new StockData[0];
	protected View[] cards = new View[0];
	private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (finished) {
				return;
			}
			if (msg.what == 0) {
				applyQuotes((StockData[]) msg.obj);
			} else if (msg.what == 1) {
				bindCard(msg.arg1);
			} else {
				stopLoading();
			}
		}
	};

	public StockInfoListView(ScreenContext host) {
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		finished = false;
		stocks = loadStocks();
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		// the list's top bar, as over the rows: its layout buttons switch back
		WatchList group = listener != null && listener.dataItem != null ? listener.dataItem
				: GroupManager.getInstance().selectLastGroup();
		String title = group == null ? "" : group.name;
		StockTopBarHelper helper = new StockTopBarHelper(this, host, listener);
		layout.getTopLayout().removeAllViews();
		layout.getTopLayout().addView((screenType == 1 ? helper.buildTopBar(viewId, title, INetworkHandle.RouteType.DRATETO)
				: helper.buildV2TopBar(viewId, title, INetworkHandle.RouteType.DRATETO)).getView(), 0);
		LinearLayout body = layout.getBody();
		body.removeAllViews();

		int columns = Math.max(1, getActivity().getResources().getInteger(getColumnCountId()));
		LinearLayout grid = new LinearLayout(getActivity());
		grid.setOrientation(LinearLayout.VERTICAL);
		cards = new View[stocks.length];
		LinearLayout row = null;
		for (int i = 0; i < stocks.length; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(getActivity());
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setWeightSum(columns);
				grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			cards[i] = createCard();
			final int index = i;
			cards[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestAsync(100024, new Request(stocks, index));
				}
			});
			row.addView(cards[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			bindCard(i);
		}
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(grid);
		body.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The stocks of the group in the request, or else of the last chosen group; an unknown group
	 * gives none. Each starts with its code only, until its quote arrives.
	 */
	protected StockData[] loadStocks() {
		WatchList group = listener != null && listener.dataItem != null ? listener.dataItem
				: GroupManager.getInstance().selectLastGroup();
		if (group == null) {
			return new StockData[0];
		}
		StockData[] result = new StockData[group.items.size()];
		for (int i = 0; i < result.length; i++) {
			WatchItem item = group.items.get(i);
			result[i] = new StockData();
			result[i].stockCode = item.code;
		}
		return result;
	}

	/** The integer resource giving the cards per row. */
	protected int getColumnCountId() {
		return FinanceViewIds.Dimens2.StockInfoList_PageCount;
	}

	/**
	 * A card of three parts stacked by their weights: name and deal price, bid and ask, then
	 * time, high, low, open and volume.
	 */
	protected View createCard() {
		Resources res = getActivity().getResources();
		LinearLayout card = new LinearLayout(getActivity());
		card.setOrientation(LinearLayout.VERTICAL);
		card.setWeightSum(res.getInteger(FinanceViewIds.Dimens2.StockInfoList_Total_WeightSum));
		StockInfo1 info1 = new StockInfo1(getActivity());
		info1.initViews();
		card.addView(info1, weighted(res.getInteger(FinanceViewIds.Dimens2.StockInfoList_StockInfo1_Weight)));
		card.addView(new StockInfo2(getActivity()), weighted(res.getInteger(FinanceViewIds.Dimens2.StockInfoList_StockInfo2_Weight)));
		card.addView(new StockInfoLayout(getActivity()), weighted(res.getInteger(FinanceViewIds.Dimens2.StockInfoList_Panel3_Weight)));
		return card;
	}

	protected static LinearLayout.LayoutParams weighted(int weight) {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
	}

	/** Fills the card at the index from its stock; a stock with no quote yet shows its code only. */
	protected void bindCard(int index) {
		LinearLayout card = (LinearLayout) cards[index];
		StockData stock = stocks[index];
		if (stock.marketType == null) {
			return;
		}
		((StockInfo1) card.getChildAt(0)).setInfo(stock);
		((StockInfo2) card.getChildAt(1)).setInfo(stock);
		((StockInfoLayout) card.getChildAt(2)).bindData(stock, 0);
	}

	@Override
	public void onPause() {
		if (stocks.length == 0) {
			return;
		}
		showLoading(StringTable.getInstance().getString("DATA_LOAD"));
		host.getNetwork().subscribeTopic(this,
				RequestBuilder.getInstance().buildQuoteRequest(PriceFormatter.getInstance().joinCodes(stocks)), "STK", 100000);
	}

	@Override
	public void onEvent(RequestPair pair) {
		RequestPacket info = pair.info;
		boolean ok = info != null && info.errorFlag == 0 && info.status == 0 && info.itemArray != null;
		uiHandler.sendMessage(uiHandler.obtainMessage(ok ? 0 : -1, ok ? info.itemArray : null));
	}

	/**
	 * Puts each quote in the place of the stock with its code, redraws the cards and follows
	 * their pushed updates.
	 */
	void applyQuotes(StockData[] quotes) {
		stopLoading();
		for (StockData quote : quotes) {
			int index = indexOf(quote.stockCode);
			if (index >= 0) {
				stocks[index] = quote;
				bindCard(index);
			}
		}
		dirty = true;
		host.getNetwork().subscribeStocks(this, stocks);
	}

	int indexOf(String code) {
		for (int i = 0; i < stocks.length; i++) {
			if (stocks[i].stockCode != null && stocks[i].stockCode.equals(code)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onResponse(String code, byte[] data) {
		int index = indexOf(code);
		if (index >= 0 && host.handleResponse(stocks[index], data)) {
			uiHandler.sendMessage(uiHandler.obtainMessage(1, index, 0));
		}
	}

	@Override
	public void onProgress(int target, int progress) {
	}

	@Override
	public boolean isCancelled() {
		return finished;
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		cancelPending();
		return true;
	}

	@Override
	public void markFinished() {
		if (dirty) {
			host.getNetwork().unsubscribeStocks(this, stocks);
		}
		dirty = false;
		finished = true;
	}
}
