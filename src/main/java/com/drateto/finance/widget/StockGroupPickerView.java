/*
 * Presents a two-step stock picker: the user first chooses a watch-list group, then picks one
 * stock from that group's quotes. getView builds the layout once and wires the top bar, both lists
 * and the slide animators, so it must run before anything else. A group click calls requestStock,
 * which subscribes to a quote request with this view as the listener. onEvent posts each reply to
 * the handler, which filters the items and calls showStocks; that switches to state 1 and slides
 * the stock list in. A top-bar click with reason 400009 in state 1 slides back to the groups, and
 * a click on a non-blank stock row goes to the listener set through setListener.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockGroupAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.Popup;

import java.util.ArrayList;

public class StockGroupPickerView implements EventListener,
		TopBar.OnTopClickListener, Popup {
	
	private Context context;
	private ScreenContext core;

	private StringTable config;
	private FrameLayout rootView;
	private TopBar topBar;

	private ListView groupList;
	private LinearLayout groupLayout;
	private StockGroupAdapter groupAdapter;
	private SlideAnimator groupAnimator;

	private ListView stockList;
	private LinearLayout stockLayout;
	private FilteredItemAdapter stockAdapter;
	private SlideAnimator stockAnimator;
	
	private FilteredItemAdapter.OnItemSelectListener listener;
	
	/**
	 * Group whose quotes were last requested; setState(1) uses its name as the header title and
	 * changes nothing on screen while it is null.
	 */
	private WatchList selectedStock;
	
	/**
	 * While true, both onEvent and handleMessage drop incoming quote packets.
	 */
	private boolean paused;
	private boolean showAll;
	
	/**
	 * 0 means the group list is showing and 1 means the stock list is showing; only setState
	 * changes it.
	 */
	private int state = 0;

	public StockGroupPickerView(Context context, ScreenContext core) {
		this.context = context;
		this.core = core;
		this.config = StringTable.getInstance();
		this.showAll = false;
	}
	
	public StockGroupPickerView(Context context, ScreenContext core, boolean showAll) {
		this.context = context;
		this.core = core;
		this.config = StringTable.getInstance();
		this.showAll = showAll;
	}

	@Override
	public void setListener(FilteredItemAdapter.OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView() {
		// The views, adapters and animators created here are used by every other method, so later
		// calls return the same tree and nothing is rebuilt.
		if (rootView == null) {
			rootView = (FrameLayout) View.inflate(context,
					FinanceViewIds.Layout.combined_add_stock_from_portfolio,
					null);

			topBar = (TopBar) rootView.findViewById(FinanceViewIds.Id.topbar);
			topBar.setOnTopClickListener(this);
			String title = config.getString("GROUP_SELECT");
			topBar.setupTitleBarWithFlags(title, 1, 600104);
			topBar.setButtonText(600001, title);
			// The button carries the group-select title but stays hidden until setState(1) shows
			// it.
			topBar.setButtonVisible(600001, false);

			groupLayout = (LinearLayout) rootView.findViewById(FinanceViewIds.Id.group_layout);
			this.groupList = (ListView) rootView.findViewById(FinanceViewIds.Id.group_list);
			groupAdapter = new StockGroupAdapter(context, null);
			groupAdapter.setItemLayout(FinanceViewIds.Layout.stock_group_item2);
			groupAdapter.setCountFormat("(%d)");
			groupList.setAdapter(groupAdapter);
			groupList.setOnItemClickListener(groupClickListener);
			
			stockLayout = (LinearLayout) rootView.findViewById(FinanceViewIds.Id.stock_layout);
			this.stockList = (ListView) rootView.findViewById(FinanceViewIds.Id.stock_list);
			
			stockAdapter = new FilteredItemAdapter(context);
			stockAdapter.setItemLayout(FinanceViewIds.Layout.stock_pick_item2);
			stockList.setAdapter(stockAdapter);
			stockList.setOnItemClickListener(stockItemClickListener);

			initAnimators();
		}

		return rootView;
	}

	@Override
	public void show() {
		// Also drops any packets already queued with what 0, so no result that was posted earlier
		// reaches the list.
		paused = true;
		handler.removeMessages(0);
	}
	
	private void showProgress() {
		View progress = rootView.findViewById(FinanceViewIds.Id.view_progress_progressbar);
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress() {
		View progress = rootView.findViewById(FinanceViewIds.Id.view_progress_progressbar);
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener groupClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			WatchList g = (WatchList) groupAdapter.getItem(position);
			requestStock(g);
		}
	};
	
	private AdapterView.OnItemClickListener stockItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			StockPickItem item = (StockPickItem) stockAdapter.getItem(position);
			// Padding rows are built with " ", which trims to an empty name, so clicks on them
			// never reach the listener.
			String text = item.getName().trim();
			if (listener != null && text.length() > 0) {
				listener.onItemSelected(text, item.getStock());
			}
		}
	};
	
	private void requestStock(WatchList g) {
		this.selectedStock = g;
		showProgress();
		// The group's codes are joined into one request string, and the reply reaches onEvent
		// because this view is passed as the listener. The progress bar stays visible until
		// handleMessage runs.
		String group = PriceFormatter.getInstance().joinCodes(g);
		core.getNetwork().subscribeTopic(this, 
				RequestBuilder.getInstance().buildQuoteRequest(group), 
				"STK", 100000);
	}
	
	private ArrayList<StockPickItem> buildStockItems(StockData[] items) {
		// the list always shows at least four rows
		int total = 4;
		if (items != null) {
			// For example, 2 items give a total of 4, so two blank rows are appended; 7 items give
			// 7, with no padding.
			total = Math.max(items.length, 4);
		}
		
		ArrayList<StockPickItem> stockItems = new ArrayList<StockPickItem>();
		int position = 0;
		if (items != null) {
			for (StockData item : items) {
				StockPickItem data = new StockPickItem(item);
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
	
	private void showStocks(StockData[] items) {
		if (stockAdapter == null) return;
		
		ArrayList<StockPickItem> stockItems = buildStockItems(items);
		stockAdapter.setItems(stockItems);
		stockAdapter.notifyDataSetChanged();
		// buildStockItems always returns at least four rows, so the list is scrolled back to the
		// top on each update.
		if (stockItems.size() > 0) {
			stockList.setSelection(0);
		}
		setState(1);
	}

	@Override
	public void onEvent(RequestPair pair) {
		if (!paused) {
			// Packets are handed to the handler as what-0 messages, so list updates run on the
			// handler's thread rather than on the network caller's thread.
			handler.sendMessage(handler.obtainMessage(0, pair.info));
		}
	}

	/**
	 * The no-argument constructor binds this handler to the Looper of the thread that constructs
	 * the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!paused) {
				RequestPacket packet = (RequestPacket) msg.obj;
				// A packet with an error, a nonzero status or a different token leaves the list
				// unchanged, but the progress bar is still hidden.
				if ((packet.errorFlag == 0) && (packet.status == 0)) {
					if (packet.token.equalsIgnoreCase("GETSTK")) {
						if (packet.itemArray != null) {
							// The type-code filter applies only when showAll is true. For example,
							// type codes 01, 03 and 06 keep the 01 and 06 items, and an item with
							// an empty code is dropped.
							if (showAll) {
								// keep only items whose type code is 01, 02 or 06
								ArrayList<StockData> temp = new ArrayList<StockData>();
								for (int i=0; i < packet.itemArray.length; i++) {
									if ((!TextUtils.isEmpty(packet.itemArray[i].typeCode)) &&
											(packet.itemArray[i].typeCode.equals("01") || packet.itemArray[i].typeCode.equals("02") || packet.itemArray[i].typeCode.equals("06") )) {
										temp.add(packet.itemArray[i]);
									}
								}
								showStocks(temp
										.toArray(new StockData[temp.size()]));
							} else {
								showStocks(packet.itemArray);
							}
						} else {
							// A reply with no item array still switches to the stock list, which
							// then shows four blank rows.
							showStocks(new StockData[0]);
						}
					}
				}
				hideProgress();
			}
		}
	};

	@Override
	public void onTopClick(int reason) {
		// Other reasons, and this reason while the group list is showing, are ignored.
		if (reason == 400009) {
			if (state == 1) {
				setState(0);
			}
		}
	}
	
	private void setState(int newState) {
		state = newState;
		// The header title and button visibility change together with the slide, so the header
		// always matches the visible list.
		if (state == 0) {
			topBar.setHeaderTitleText(config.getString("GROUP_SELECT"));
			topBar.setButtonVisible(600001, false);
			groupAnimator.show();
			stockAnimator.hide();
		} else if (state == 1) {
			if (selectedStock != null) {
				topBar.setHeaderTitleText(selectedStock.name);
				topBar.setButtonVisible(600001, true);
				groupAnimator.hide();
				stockAnimator.show();
			}
		}
	}
	
	private void initAnimators() {
		// Groups use the push-left animations and stocks use the push-right ones, so the two lists
		// move in opposite directions.
		groupAnimator = new SlideAnimator(context, groupLayout, FinanceViewIds.Anim.push_left_in, FinanceViewIds.Anim.push_left_out);
		stockAnimator = new SlideAnimator(context, stockLayout, FinanceViewIds.Anim.push_right_in, FinanceViewIds.Anim.push_right_out);
	}
	
	private class SlideAnimator {
		
		View view;
		Animation inAnimation;
		Animation outAnimation;

		public SlideAnimator(Context context, View view, int inRes, int outRes) {
			this.view = view;
			this.inAnimation = AnimationUtils.loadAnimation(context, inRes);
			this.outAnimation = AnimationUtils.loadAnimation(context, outRes);
		}
		
		public void show() {
			// The animation starts first and the visibility then changes right away, so the final
			// state does not depend on the animation finishing.
			view.startAnimation(inAnimation);
			view.setVisibility(View.VISIBLE);
		}
		
		public void hide() {
			view.startAnimation(outAnimation);
			view.setVisibility(View.GONE);
		}
	}
}
