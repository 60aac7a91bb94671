/*
 * Shows a list of traded prices with the volume dealt at each, kept current from live pushes, on a
 * screen that can also step through a list of stocks. Loading runs as a chain: requestTicks sends
 * a sorted request, onEvent turns each result into a Message for dataHandler, a GETDEALSD result
 * fills TickAdapter and triggers requestVolumeData, and a GETTICK or GETETICK result seeds the
 * latest-price summary. Pushes reach onResponse, are applied through netCore.handleResponse and
 * folded into the list by drawHandler, which parks any push that arrives mid-redraw. Sort mode and
 * running totals live in a ViewState stored in listener.payload. markFinished sets finished, which
 * every handler checks before acting.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.PopMenuView;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TwoColorTextView;

public class VolumeStatisticsView extends MyView implements
		AdapterView.OnItemClickListener, EventListener, ResponseCallback,
		TopBar.OnTopClickListener {

	private ScreenContext netCore;
	private PriceFormatter nameFormatter;
	private StringTable textTable;
	private StockTitleView tickPanel;
	private TickAdapter adapter;
	private View contentView;
	private LinearLayout.LayoutParams listParams;
	private ListView listView;
	private LinearLayout buttonLayout;
	private ImageButton btnUp;
	private ImageButton btnDown;
	/**
	 * Shared with listener.payload and assigned in onActivityReady, so every path that reads
	 * sortMode or the totals needs that method to have run first.
	 */
	private ViewState state = null;
	/**
	 * Deal, high, low, open and reference prices, filled by updateInfo; bindRow matches a row's
	 * price against them in this order, and the index found becomes the label type in bindStatus.
	 */
	private String[] infos = new String[5];
	private PopMenuView popMenu;
	/**
	 * Last push that arrived while a redraw was running or the view was suspended; only the newest
	 * is kept, since each new one overwrites it.
	 */
	private byte[] pendingData = null;
	/**
	 * Buffer currently handed to netCore.handleResponse; it stays set when that call returns
	 * false, and drawHandler replays pendingData only while this is null.
	 */
	private byte[] pendingCopy = null;
	/**
	 * True only inside drawHandler.handleMessage, so onResponse defers pushes that land during a
	 * redraw.
	 */
	private boolean handling = false;
	/**
	 * Tick rows from the latest GETTICK or GETETICK result, capped by mergeData; column 3 is read
	 * as a price and column 4 as a cumulative volume.
	 */
	private String[][] data;
	private boolean suspended = false;

	/**
	 * Per-stock sort choice and running totals; totalVolume starts as the sum of the deal volumes
	 * and is then raised to each newer tick's column-4 value, so it acts as the mark that decides
	 * which ticks drawHandler has not yet counted.
	 */
	private class ViewState {
		private int sortMode = 0;
		private String topPrice = null;
		private float topVolume = 0.0f;
		private float totalVolume = 0.0f;
		/**
		 * summaryVolume is shown in parentheses on the deal-price row; summaryPrice is set
		 * alongside it.
		 */
		private String summaryPrice = null;
		private float summaryVolume = 0.0f;
	}

	public VolumeStatisticsView(ScreenContext ctx) {
		netCore = ctx;
		nameFormatter = PriceFormatter.getInstance();
		textTable = StringTable.getInstance();
		// pageTitle fills the ${FuncName} placeholder in the message selectItem shows when the
		// function is unavailable for a stock.
		pageTitle = "\u5206\u50f9";
	}

	private INetworkHandle.RouteType getRouteType() {
		// With no selected stock the route falls back to DRATETO; otherwise the network object
		// derives it from the stock code.
		return (listener.stock != null) ? netCore.getNetwork()
				.parseRouteType(listener.stock.stockCode)
				: INetworkHandle.RouteType.DRATETO;
	}

	@Override
	public void onActivityReady() {
		try {
			// The detector receives every touch on the list, so a confirmed single tap opens the
			// sort menu and a double tap leaves the view, as TapListener defines.
			final GestureDetector gestureDetector = new GestureDetector(
					getActivity(), new TapListener());
			// Match-parent width and wrap-content height; weight 1 lets the list take whatever
			// height the title panels leave.
			listParams = new LinearLayout.LayoutParams(-1, -2);
			listParams.weight = 1.0f;
			contentView = LayoutInflater.from(getActivity()).inflate(
					FinanceViewIds.Layout.vol_list2, null);
			listView = (ListView) contentView
					.findViewById(FinanceViewIds.Id.ListView01);
			listView.requestFocus();
			listView.setClipChildren(false);
			listView.setDividerHeight(0);
			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});
			String title = textTable.getString("FUNCTION_MENU");
			String[] options = new String[] {
					textTable.getString("DEAL_HI_LOW_ITEM"),
					textTable.getString("DEAL_LOW_HI_ITEM"),
					textTable.getString("VOL_HI_LOW_ITEM"),
					textTable.getString("VOL_LOW_HI_ITEM"),
					textTable.getString("BACK") };
			popMenu = (PopMenuView) contentView
					.findViewById(FinanceViewIds.Id.pop_menu);
			// Only Small and Large set a font list; any other mode keeps the menu's default sizes.
			switch (displayMode) {
			case Small:
				popMenu.setFontSizeList(getActivity().getResources()
						.getIntArray(
								FinanceViewIds.Integers.DefaultFontSizeListSmall));
				break;
			case Large:
				popMenu.setFontSizeList(getActivity().getResources()
						.getIntArray(
								FinanceViewIds.Integers.DefaultFontSizeListLarge));
				break;
			}
			// The menu is filled now but stays hidden until TapListener calls showFrom.
			popMenu.setVisibility(View.GONE);
			popMenu.showMenu(title, options);
			// Keeping the state in listener.payload lets the sort mode and running totals
			// survive recreation of this view.
			if (listener.payload == null) {
				listener.payload = new ViewState();
				state = (ViewState) listener.payload;
			} else {
				state = (ViewState) listener.payload;
			}
			// dirty stays false until tick data has loaded, so isCancelled reports false and
			// markFinished skips sendTextWithAck during the first load.
			dirty = false;
			// Both calls pass this view under viewId, once as ResponseCallback and once as
			// EventListener; markFinished hands the same pairs to unsubscribeFrom and unsubscribe.
			netCore.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
			netCore.getNetwork().sendRequest(viewId, (EventListener) this);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	@Override
	public void onLayoutChanged(int width, int height) {
		rebuildLayout();
	}

	@Override
	public void onPause() {
		// A new adapter is built on each call, so maxVolume restarts at zero; its constructor
		// reads listener.stock, which must already be set.
		adapter = new TickAdapter(getActivity());
		listView.setAdapter(adapter);
		// When listener.isRequestTimedOut() returns true, the previous listener.group arrays are
		// shown again with no request, and dirty is set as after a full load; otherwise the
		// loading chain starts from requestTicks.
		if (listener.isRequestTimedOut()) {
			updateInfo(listener.stock);
			adapter.setData(listener.group.dealPrices,
					listener.group.dealVolumes, infos);
			adapter.notifyDataSetChanged();
			dirty = true;
			netCore.getNetwork().sendTextFlagged(this,
					listener.stock.stockCode, false);
		} else {
			showLoading(textTable.getString("DATA_LOAD"));
			requestTicks();
		}
	}

	/**
	 * Maps sortMode 0 to 3 onto the sort letters D, d, V and v; any other value sends an empty
	 * sort parameter.
	 */
	private void requestTicks() {
		String sortParam;
		switch (state.sortMode) {
		case 0:
			sortParam = "D";
			break;
		case 1:
			sortParam = "d";
			break;
		case 2:
			sortParam = "V";
			break;
		case 3:
			sortParam = "v";
			break;
		default:
			sortParam = "";
			break;
		}
		netCore.getNetwork().connectRoute(
				this,
				new AuthResult(listener.stock),
				RequestBuilder.getInstance().buildVolumeRequest(
						listener.stock.stockCode,
						listener.stock.marketType, sortParam),
				"STK", 100000, 1, getRouteType());
	}

	/**
	 * Sends GETETICK only for productType ZZ whose marketType is none of the six listed codes; a
	 * null productType or marketType, or any other product, sends GETTICK. Called only from
	 * dataHandler once the GETDEALSD result is stored.
	 */
	private void requestVolumeData() {
		String action;
		if (listener.stock.productType != null
				&& listener.stock.marketType != null
				&& listener.stock.productType.equals("ZZ")
				&& !listener.stock.marketType.equals("07")
				&& !listener.stock.marketType.equals("08")
				&& !listener.stock.marketType.equals("09")
				&& !listener.stock.marketType.equals("46")
				&& !listener.stock.marketType.equals("47")
				&& !listener.stock.marketType.equals("48")) {
			action = "GETETICK";
		} else {
			action = "GETTICK";
		}
		String req = RequestBuilder.getInstance().buildTickRequest(action,
				listener.stock.marketType,
				listener.stock.stockCode, 0, 100);
		netCore.getNetwork().connectRoute(this,
				new AuthResult(listener.stock), req, "STK", 100000, 1,
				getRouteType());
	}

	/**
	 * Switches to listener.stocks[index] and clears per-stock state through listener.reset and
	 * dirty; the index must be in range, which the wrapping button handlers ensure.
	 */
	private void selectItem(int index) {
		listener.selectedIndex = index;
		listener.stock = listener.stocks[index];
		listener.reset();
		dirty = false;
		hideProgress();
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout bodyLayout = container.getBody();
		// Id 1 marks the unsupported-function placeholder added below, so switching away from such
		// a stock removes it.
		View existingView = bodyLayout.findViewById(1);
		if (existingView != null) {
			bodyLayout.removeView(existingView);
		}
		tickPanel.setSTKItem(listener.stock);
		// Supported stocks get the normal layout; otherwise the body holds only a title panel and
		// the unsupported message.
		if (TradeUiHelper.containsPopupMenuCode(listener.stock, netCore,
				Integer.toString(viewId))) {
			listener.sortOrder = 0;
			rebuildLayout();
		} else {
			bodyLayout.removeAllViews();
			listener.sortOrder = -1;
			String unsupportedMsg = TradeUiHelper.getUnsupportedFuncMessage()
					.replace("${FuncName}", pageTitle);
			View unsupportedView = createNotSupportedView(unsupportedMsg);
			unsupportedView.setId(1);
			StockTitleView industryTitle = new StockTitleView(getActivity(),
					this);
			industryTitle.setSTKItem(listener.stock);
			industryTitle.setMode(0);
			bodyLayout.addView(industryTitle, new LinearLayout.LayoutParams(-1,
					industryTitle.getPanelHeight()));
			bodyLayout.addView(unsupportedView, listParams);
		}
		// onPause is reused to build a fresh adapter and start loading data for the new stock.
		onPause();
	}

	/**
	 * Clears header and body and refills them; the title bar is built only when style is 0, and
	 * the stock panel only when arrowMode is 0, in which case tickPanel is recreated.
	 */
	public void rebuildLayout() {
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout bodyLayout = container.getBody();
		bodyLayout.removeAllViews();
		ViewGroup header = container.getTopLayout();
		header.removeAllViews();
		if (style == 0) {
			// Up and down buttons appear only when more than one stock is listed.
			if (listener.stocks != null && listener.stocks.length > 1) {
				UiStyleManager styleHelper = UiStyleManager.getInstance();
				buttonLayout = new LinearLayout(getActivity());
				// 0 is LinearLayout.HORIZONTAL, placing the two buttons side by side.
				buttonLayout.setOrientation(0);
				btnUp = new ImageButton(getActivity());
				styleHelper.applyStyleBackground(pageId, "BTN UP", btnUp);
				btnUp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stepping up from the first stock wraps to the last: with 5 stocks, index
						// 0 becomes 4.
						int newIndex = listener.selectedIndex;
						if (newIndex > 0) {
							newIndex--;
						} else {
							newIndex = listener.stocks.length - 1;
						}
						selectItem(newIndex);
					}
				});
				btnDown = new ImageButton(getActivity());
				styleHelper.applyStyleBackground(pageId, "BTN DOWN", btnDown);
				btnDown.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stepping down from the last stock wraps to the first: with 5 stocks,
						// index 4 becomes 0.
						int newIndex = listener.selectedIndex;
						if (newIndex < listener.stocks.length - 1) {
							newIndex++;
						} else {
							newIndex = 0;
						}
						selectItem(newIndex);
					}
				});
				buttonLayout.addView(btnUp);
				buttonLayout.addView(btnDown);
				TopBar titleBar = new TopBar(getActivity());
				titleBar.setOnTopClickListener(this);
				titleBar.setupTitleBarWithViewsAndFlags(
						textTable.getString("DEAL_VOL_STAT_TITLE"), 3, null,
						buttonLayout, pageId);
				header.addView(titleBar);
			} else {
				TopBar titleBar = new TopBar(getActivity());
				titleBar.setOnTopClickListener(this);
				titleBar.setupTitleBarWithFlags(
						textTable.getString("DEAL_VOL_STAT_TITLE"), 1, pageId);
				header.addView(titleBar);
			}
		}
		if (arrowMode == 0) {
			tickPanel = new StockTitleView(getActivity(), this);
			tickPanel.setSTKItem(listener.stock);
			tickPanel.setMode(0);
			bodyLayout.addView(tickPanel, new LinearLayout.LayoutParams(-1,
					tickPanel.getPanelHeight()));
		}
		// contentView holds both the list and the pop menu and is always added last, below any
		// title bar or stock panel.
		bodyLayout.addView(contentView, listParams);
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key gets the same handling as top-bar id 400002 and is reported as consumed.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int id) {
		// Only these two ids cancel pending work; any other id is ignored.
		if (id == 400009 || id == 400002) {
			cancelPending();
		}
	}

	/**
	 * The order of these five writes is the label order bindStatus uses: 0 deal, 1 high, 2 low, 3
	 * open, 4 reference.
	 */
	private void updateInfo(StockData stock) {
		infos[0] = stock.dealPrice;
		infos[1] = stock.highPrice;
		infos[2] = stock.lowPrice;
		infos[3] = stock.openPrice;
		infos[4] = stock.referencePrice;
	}

	@Override
	public void onEvent(RequestPair event) {
		RequestPacket info = event.info;
		// Errors, a non-zero status and any unrecognised token all end as what -1, so an otherwise
		// good reply with an unknown token is handled as a failure.
		int what = -1;
		if (info != null && info.errorFlag == 0 && info.status == 0) {
			if (info.token.equals("GETDEALSD")) {
				what = 0;
			} else if (info.token.equals("GETTICK")
					|| info.token.equals("GETETICK")) {
				what = 1;
			}
		}
		// Posting to dataHandler moves the work onto the Looper of the thread that constructed
		// this view, where the list can be touched.
		dataHandler.sendMessage(dataHandler.obtainMessage(what, info));
	}

	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after markFinished are dropped.
			if (!finished) {
				if (msg.what < 0) {
					stopLoading();
					String errorMsg = "";
					RequestPacket info = (RequestPacket) msg.obj;
					if (info != null && info.message != null) {
						errorMsg = info.message;
						// A packet marked needRetry restarts the whole chain from requestTicks,
						// while other failures show the packet's message; a null packet or null
						// message is only logged.
						if (info.needRetry) {
							requestTicks();
						} else {
							showProgressMessage(info.message);
						}
					}
					DratetoLog.logDebug("NewVolSatistics2 callback error, "
							+ errorMsg);
				} else {
					try {
						if (msg.what == 0) {
							// The deal result becomes listener.group, which onPause can show again
							// later without a request.
							listener.group = (RequestPacket) msg.obj;
							listener.setBusy(true);
							updateInfo(listener.stock);
							// topVolume starts from stock.finalPrice and totalVolume from the sum
							// of dealVolumes, which drawHandler later compares tick column-4
							// values against. Example: volumes 30, 120 and 80 give 230.
							state.topPrice = listener.stock.dealPrice;
							state.topVolume = Float
									.parseFloat(listener.stock.finalPrice);
							state.totalVolume = 0.0f;
							String[] volumes = listener.group.dealVolumes;
							for (String vol : volumes) {
								state.totalVolume += Float.parseFloat(vol);
							}
							adapter.setData(listener.group.dealPrices,
									listener.group.dealVolumes, infos);
							// The tick request is sent only from here, after the adapter already
							// has its data.
							requestVolumeData();
						} else if (msg.what == 1) {
							RequestPacket info = (RequestPacket) msg.obj;
							// With an empty second array, mergeData just keeps the first 31 rows
							// of info.rows.
							data = mergeData(info.rows, new String[0][0],
									info.rows.length);
							computeSummary();
							// The draw pass folds any tick newer than totalVolume into the list
							// before the adapter refreshes.
							drawHandler.sendEmptyMessage(0);
							adapter.notifyDataSetChanged();
							// dirty marks that data is on screen; isCancelled and markFinished
							// depend on it.
							dirty = true;
							netCore.getNetwork().sendTextFlagged(
									VolumeStatisticsView.this,
									listener.stock.stockCode, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even after an exception, so a parse failure still clears the loading
					// indicator.
					stopLoading();
				}
			}
		}
	};

	@Override
	public boolean isCancelled() {
		// True only between a completed load and markFinished.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int progress, int total) {
		// Only a progress value of 1 triggers a full reload, which is posted to refreshHandler
		// rather than run inline.
		if (progress == 1) {
			refreshHandler.sendEmptyMessage(0);
		}
	}

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!finished && msg.what == 0) {
				hideProgress();
				showLoading(textTable.getString("DATA_LOAD"));
				requestTicks();
			}
		}
	};

	// Pushes arriving while a redraw is running are parked in pendingData and replayed afterwards.
	@Override
	public void onResponse(String stockCode, byte[] response) {
		// Pushes for any other stock code, or arriving with no stock selected, are ignored.
		if (listener.stock != null
				&& listener.stock.stockCode.equals(stockCode)) {
			if (handling || suspended) {
				pendingData = response;
				return;
			}
			// Either way the new push replaces pendingCopy, and a parked pendingData is discarded
			// in favour of this push.
			if (pendingData == null) {
				pendingCopy = response;
			} else {
				pendingData = null;
				pendingCopy = response;
			}
			boolean result = netCore.handleResponse(listener.stock,
					pendingCopy);
			// A false result leaves pendingCopy set, which keeps drawHandler from replaying parked
			// data.
			if (result) {
				pendingCopy = null;
				drawHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Message 0 folds new ticks into the list and then posts 1; message 1 replays one parked push
	 * and, if it was applied, posts 0 again, so parked pushes drain one at a time.
	 */
	private Handler drawHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!finished) {
				handling = true;
				if (msg.what == 0) {
					if (tickPanel != null) {
						tickPanel.invalidate();
					}
					try {
						String[][] depthTable = listener.stock.ticks;
						String[] options = listener.stock.fiveVolumes;
						if (depthTable != null) {
							// Rows are walked from the last index to the first, and a row counts
							// only when its column-4 value exceeds totalVolume, which then rises
							// to that value. Example: totalVolume 1000 with 1030 at index 0 and
							// 1010 at index 1: index 1 counts and sets 1010, then index 0 counts
							// and sets 1030.
							for (int i = depthTable.length - 1; i >= 0; i--) {
								String bid = depthTable[i][3];
								String bidVol = depthTable[i][4];
								// fiveVolumes is read at the same index as the tick row, so it
								// needs at least as many entries as ticks.
								String offer = options[i];
								float offerVol = Float.parseFloat(bidVol);
								if (state.totalVolume < offerVol) {
									float volume;
									state.totalVolume = offerVol;
									volume = Float.parseFloat(offer);
									// Another tick at the current top price adds to both running
									// volumes; a different price restarts them at this tick's
									// volume.
									if (state.topPrice != null
											&& state.topPrice.equals(bid)) {
										state.topVolume += volume;
										state.summaryVolume += volume;
									} else {
										state.topPrice = bid;
										state.summaryPrice = bid;
										state.topVolume = volume;
										state.summaryVolume = volume;
									}
									// The arguments are the price, the tick's column-4 value, its
									// volume text and that volume as a float.
									adapter.insertTick(bid, bidVol, offer,
											volume);
								}
							}
							// Posted only when ticks exist, giving any parked push a turn after
							// this draw.
							sendEmptyMessage(1);
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
				} else if (msg.what == 1) {
					// Replays only when a push is parked and no other buffer is in flight; on
					// success both are cleared and another draw follows.
					if (pendingData != null && pendingCopy == null) {
						pendingCopy = pendingData.clone();
						boolean result = netCore.handleResponse(
								listener.stock, pendingCopy);
						if (result) {
							pendingData = null;
							pendingCopy = null;
							sendEmptyMessage(0);
						}
					}
				}
				// Cleared after either message, which lets onResponse apply pushes directly again.
				handling = false;
			}
		}
	};

	/**
	 * Drops queued draw and replay messages; dataHandler and refreshHandler messages rely on the
	 * finished check instead.
	 */
	void cancelPendingMessages() {
		drawHandler.removeMessages(0);
		drawHandler.removeMessages(1);
	}

	@Override
	public void markFinished() {
		// sendTextWithAck is sent only if data had loaded and a stock code exists.
		if (dirty && listener.stock != null
				&& listener.stock.stockCode != null) {
			netCore.getNetwork().sendTextWithAck(this,
					listener.stock.stockCode, true);
		}
		dirty = false;
		netCore.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		netCore.getNetwork().unsubscribe(viewId, (EventListener) this);
		listener.markRequestTime();
		// finished is set here, so any message still posted on the three handlers does nothing
		// further.
		finished = true;
		cancelPendingMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// Combines both row sets, keeping at most 31 rows.
	private String[][] mergeData(String[][] cached, String[][] server, int serverCount) {
		// Example: mergeData(rows, new String[0][0], 40) gives total 40, capped to 31, so merged
		// holds rows[0] to rows[30]. The first serverCount slots come from the first argument and
		// the rest from the second.
		int total = server.length + serverCount;
		if (total > 31) total = 31;
		// The inner arrays made here are replaced by references to the source rows, so merged
		// shares its rows with the inputs.
		String[][] merged = new String[total][10];
		int serverIdx = 0;
		for (int i = 0; i < total; i++) {
			if (i < serverCount) {
				merged[i] = cached[i];
			} else {
				merged[i] = server[serverIdx++];
			}
		}
		return merged;
	}

	// Sums the volume traded at the latest price.
	private void computeSummary() {
		// Walks from index 0 while column 3 still equals the first row's price, adding each row's
		// column-4 value minus the next row's. Example: prices 10, 10, 9 with values 500, 450, 300
		// give 50 + 150 = 200. If every row matches, the last row adds its full value.
		if (data != null && data.length > 0) {
			String price = data[0][3];
			float volume = 0.0f;
			int length = data.length;
			for (int i = 0; i < length; i++) {
				if (!price.equals(data[i][3])) {
					break;
				}
				if (i == length - 1) {
					volume += Float.parseFloat(data[i][4]);
				} else {
					volume += Float.parseFloat(data[i][4])
							- Float.parseFloat(data[i + 1][4]);
				}
			}
			state.summaryVolume = volume;
			state.summaryPrice = price;
		} else {
			// With no tick rows the summary falls back to the stock's finalPrice and dealPrice.
			state.summaryVolume = Float
					.parseFloat(listener.stock.finalPrice);
			state.summaryPrice = listener.stock.dealPrice;
		}
	}

	/**
	 * Backs the list with parallel prices and volumes arrays; statuses is the infos array, used
	 * only to label rows.
	 */
	private class TickAdapter extends BaseAdapter {
		private String[] prices;
		private String[] volumes;
		private String[] statuses;
		/**
		 * Largest volume seen, used as the bar maximum; zero means unset.
		 */
		private float maxVolume = 0.0f;
		private Context context;
		/**
		 * Set once per adapter from the stock; it picks the row layout and how price text is
		 * styled.
		 */
		private boolean osfLayout;

		public TickAdapter(Context ctx) {
			context = ctx;
			osfLayout = PriceFormatter.isOverseasFutures(netCore,
					listener.stock);
		}

		/**
		 * Keeps the caller's arrays, not copies. maxVolume is only raised here and not reset, with
		 * 0 treated as unset: volumes 30, 120 and 80 set it to 120.
		 */
		public void setData(String[] p, String[] v, String[] s) {
			prices = p;
			volumes = v;
			statuses = s;
			for (int i = 0; i < volumes.length; i++) {
				if (maxVolume == 0.0f) {
					maxVolume = Float.parseFloat(volumes[i]);
				} else if (Float.parseFloat(volumes[i]) > maxVolume) {
					maxVolume = Float.parseFloat(volumes[i]);
				}
			}
		}

		/**
		 * Adds a traded volume to the row with this price or, for a new price, inserts a row where
		 * its sortMode calls for. Returns at once if setData has not run.
		 */
		private synchronized void insertTick(String price, String status,
				String volume, float volumeFl) {
			if (prices == null) return;
			boolean existing = false;
			for (int i = 0; i < prices.length; i++) {
				if (prices[i].equals(price)) {
					// setData stores the caller's arrays, so this write also changes
					// listener.group.dealVolumes.
					volumes[i] = String.valueOf(Float.parseFloat(volumes[i])
							+ Float.parseFloat(volume));
					existing = true;
					break;
				}
			}
			// A new price grows both arrays by one into fresh arrays, so from then on the adapter
			// no longer writes into listener.group.
			if (!existing) {
				if (maxVolume < volumeFl) {
					maxVolume = volumeFl;
				}
				String[] newPrices = new String[prices.length + 1];
				String[] newVolumes = new String[volumes.length + 1];
				// Mode 0 inserts before the first smaller price, 1 before the first larger price,
				// 2 before the first smaller volume, and any other mode before the first larger
				// volume; reaching the end appends. Example: prices 12, 11, 10 and new price 10.5
				// in mode 0 give 12, 11, 10.5, 10.
				if (state.sortMode == 0) {
					boolean inserted = false;
					int pre = 0;
					for (int i = 0; i < newPrices.length; i++) {
						if (!inserted
								&& (pre >= prices.length || Float
										.parseFloat(price) > Float
										.parseFloat(prices[pre]))) {
							newPrices[i] = price;
							newVolumes[i] = volume;
							// Once inserted is true this branch is no longer entered, so the new
							// row is placed exactly once.
							if (inserted) {
								inserted = false;
							} else {
								inserted = true;
							}
						} else {
							newPrices[i] = prices[pre];
							newVolumes[i] = volumes[pre];
							pre++;
						}
					}
				} else if (state.sortMode == 1) {
					boolean inserted = false;
					int pre = 0;
					for (int i = 0; i < newPrices.length; i++) {
						if (!inserted
								&& (pre >= prices.length || Float
										.parseFloat(price) < Float
										.parseFloat(prices[pre]))) {
							newPrices[i] = price;
							newVolumes[i] = volume;
							if (inserted) {
								inserted = false;
							} else {
								inserted = true;
							}
						} else {
							newPrices[i] = prices[pre];
							newVolumes[i] = volumes[pre];
							pre++;
						}
					}
				} else if (state.sortMode == 2) {
					boolean inserted = false;
					int pre = 0;
					for (int i = 0; i < newVolumes.length; i++) {
						if (!inserted
								&& (pre >= volumes.length || Float
										.parseFloat(volume) > Float
										.parseFloat(volumes[pre]))) {
							newPrices[i] = price;
							newVolumes[i] = volume;
							if (inserted) {
								inserted = false;
							} else {
								inserted = true;
							}
						} else {
							newPrices[i] = prices[pre];
							newVolumes[i] = volumes[pre];
							pre++;
						}
					}
				} else {
					boolean inserted = false;
					int pre = 0;
					for (int i = 0; i < newVolumes.length; i++) {
						if (!inserted
								&& (pre >= volumes.length || Float
										.parseFloat(volume) < Float
										.parseFloat(volumes[pre]))) {
							newPrices[i] = price;
							newVolumes[i] = volume;
							if (inserted) {
								inserted = false;
							} else {
								inserted = true;
							}
						} else {
							newPrices[i] = prices[pre];
							newVolumes[i] = volumes[pre];
							pre++;
						}
					}
				}
				prices = newPrices;
				volumes = newVolumes;
				updateInfo(listener.stock);
				notifyDataSetChanged();
			} else {
				updateInfo(listener.stock);
				// A repeat price leaves the row count unchanged, so only visible rows are rebound,
				// using the position getView stored in each row's tag.
				int childCount = listView.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = listView.getChildAt(i);
					int pos = (Integer) child.getTag();
					bindRow(child, pos);
				}
			}
		}

		@Override
		public int getCount() {
			// No rows until setData has run.
			return prices == null ? 0 : prices.length;
		}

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
			View row = convertView;
			if (row == null) {
				if (osfLayout) {
					row = inflateView(FinanceViewIds.Layout.panel_vol_tick_osf);
				} else {
					row = inflateView(FinanceViewIds.Layout.panel_vol_tick);
				}
			}
			// The position tag lets insertTick rebind recycled rows in place.
			row.setTag(Integer.valueOf(position));
			bindRow(row, position);
			return row;
		}

		private void bindRow(View row, int index) {
			View price = row.findViewById(FinanceViewIds.Id.txtPrice);
			applyPriceColor(price, prices[index]);
			int statusIdx = -1;
			// The first infos entry equal to this row's price picks the label, so a price that is
			// both deal and high is labelled as the deal only; no match leaves -1 and hides the
			// label.
			for (int i = 0; i < statuses.length; i++) {
				if (statuses[i].equals(prices[index])) {
					statusIdx = i;
					break;
				}
			}
			TextView statusTxt = (TextView) row.findViewById(FinanceViewIds.Id.txtStatus);
			TwoColorTextView orderTxt = (TwoColorTextView) row.findViewById(FinanceViewIds.Id.txtOrder);
			// Row binding needs listener.stock.finalPrice to parse as a float.
			bindStatus(statusTxt, statusIdx, orderTxt,
					listener.stock.outVolumeInfo,
					listener.stock.finalPrice,
					Float.parseFloat(listener.stock.finalPrice),
					Float.parseFloat(volumes[index]));
			ProgressBar progressBar = (ProgressBar) row.findViewById(FinanceViewIds.Id.prgPercent);
			bindProgress(progressBar, maxVolume, volumes[index]);
			TextView volumeView = (TextView) row.findViewById(FinanceViewIds.Id.txtVol);
			bindVolume(volumeView, volumes[index]);
		}

		protected void applyPriceColor(View price, String p) {
			// upperLimit is checked first, so a price meeting both bounds takes this branch. A
			// bound equal to "0" is skipped. Both bounds and p must parse as floats.
			if (Float.parseFloat(p) >= Float
					.parseFloat(listener.stock.upperLimit)
					&& !listener.stock.upperLimit.equals("0")) {
				TradeUiHelper.setTextColor(price, osfLayout, -1);
				price.setBackgroundColor(-6750208);
			} else if (Float.parseFloat(p) <= Float
					.parseFloat(listener.stock.lowerLimit)
					&& !listener.stock.lowerLimit.equals("0")) {
				TradeUiHelper.setTextColor(price, osfLayout, -1);
				price.setBackgroundColor(-16738048);
			} else {
				// Within the limits the background is cleared and the sign of the difference from
				// referencePrice picks one of three text colours.
				price.setBackgroundColor(0);
				float diff = Float.parseFloat(p)
						- Float.parseFloat(listener.stock.referencePrice);
				if (diff > 0.0f) {
					TradeUiHelper.setTextColor(price, osfLayout, -65536);
				} else if (diff == 0.0f) {
					TradeUiHelper.setTextColor(price, osfLayout, -256);
				} else {
					TradeUiHelper.setTextColor(price, osfLayout, -16711936);
				}
			}
			// Text is set after the colour in every branch.
			TradeUiHelper.setQuoteText(price, osfLayout,
					listener.stock, p);
		}

		protected void bindStatus(TextView status, int type,
				TwoColorTextView order, String buySell, String orderQty,
				float unit, float remain) {
			// Visibility 0 shows the label and 4 hides it while keeping its space, so rows stay
			// aligned.
			switch (type) {
			case 0:
				status.setVisibility(0);
				status.setTextColor(-256);
				status.setText(textTable.getString("DEAL_NAME"));
				break;
			case 1:
				status.setVisibility(0);
				status.setTextColor(-65536);
				status.setText(textTable.getString("HI_NAME"));
				break;
			case 2:
				status.setVisibility(0);
				status.setTextColor(-16711936);
				status.setText(textTable.getString("LOW_NAME"));
				break;
			case 3:
				status.setVisibility(0);
				status.setTextColor(-1);
				status.setText(textTable.getString("OPEN_NAME"));
				break;
			case 4:
				status.setVisibility(0);
				status.setTextColor(-256);
				status.setText(textTable.getString("CLOSE_NAME"));
				break;
			default:
				status.setVisibility(4);
				break;
			}
			// Only the deal-price row shows an order figure: outVolumeInfo of 0 or 1 picks its
			// colour, and summaryVolume follows in parentheses.
			if (type == 0) {
				int color;
				if ("0".equals(buySell)) {
					color = -16711936;
				} else if ("1".equals(buySell)) {
					color = -65536;
				} else {
					color = -1;
				}
				order.setTextAndColor(nameFormatter.formatNumber(orderQty), color);
				order.setText2AndColor("("
						+ nameFormatter.formatNumber(String.valueOf(state.summaryVolume))
						+ ")", -1);
			} else {
				// Other rows clear both parts, since recycled rows may still hold deal-row text.
				order.setText("");
				order.setText2("");
			}
			order.invalidate();
		}

		protected void bindProgress(ProgressBar progress, float max, String val) {
			// Both values are truncated to int: maxVolume 120.7 and volume 80.9 give a bar of 80
			// out of 120.
			progress.setMax((int) max);
			progress.setProgress((int) Float.parseFloat(val));
			progress.setEnabled(false);
		}

		protected void bindVolume(TextView volume, String vol) {
			volume.setText(nameFormatter.formatNumber(vol));
		}
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			popMenu.showFrom(listView, new PopMenuView.OnOptionSelectedListener() {
				@Override
				public void onOptionSelected(int option, String text) {
					// Options 0 to 3 set sortMode to the same number; every option, including the
					// last, re-sends the request with the current sortMode.
					switch (option) {
					case 0:
						state.sortMode = 0;
						break;
					case 1:
						state.sortMode = 1;
						break;
					case 2:
						state.sortMode = 2;
						break;
					case 3:
						state.sortMode = 3;
						break;
					}
					requestTicks();
				}
			});
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Consumes the rest of the double-tap gesture.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			popTo(viewId);
			return true;
		}
	}
}
