/*
 * Shows a price-by-volume table for listener.stock: one row per traded price with its accumulated
 * volume, a bar scaled to the largest volume, a colour from the limit and reference prices, and a
 * label when the price equals the deal, high, low, open or reference price. A snapshot is
 * requested by requestTicks in one of four sort orders. onEvent hands the reply to dataHandler,
 * and showLoadedTicks loads it into TickAdapter and then sends the text request for live data.
 * Live frames arrive in onResponse and are parsed into listener.stock by
 * networkManager.handleResponse. tickHandler then merges the new ticks into the adapter and
 * retries any frame parked while it was busy. onActivityReady builds the list, menu and sort state
 * that onPause needs, onPause creates the adapter the loading and tick paths write to, and
 * markFinished sets finished, after which every handler drops its messages.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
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
import com.drateto.finance.widget.PopMenuView;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TwoColorTextView;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own list click, network event, response and top bar listener, so every callback
 * below comes back into this object and its shared fields.
 */
public class VolListView extends MyView implements
		AdapterView.OnItemClickListener, EventListener, ResponseCallback,
		TopBar.OnTopClickListener {

	/**
	 * Recreated on every onPause, so its counters maxTick, lastSymbol, totalVolume and maxVolume
	 * start from zero each time.
	 */
	private TickAdapter adapter;

	/**
	 * Weight 1 lets the list take whatever body height remains after the optional StockTitleView.
	 */
	private LinearLayout.LayoutParams listParams;

	private View listContainer;

	private ListView listView;
	private PopMenuView popMenu;

	// ====================================================================
	// data structure
	//
	private SortState sortState = null;
	/**
	 * Holds the deal, high, low, open and reference price, in that order. The index of a matching
	 * entry is the label case in bindStatus. The adapter keeps this same array as refs, so
	 * fillFields updates what bindRow compares against.
	 */
	private String quoteFields[] = new String[5];
	/**
	 * A live frame parked while tickHandler is busy; only the newest is kept.
	 */
	private byte[] pendingBytes = null;
	/**
	 * The frame being parsed. It stays set when handleResponse returns false, and tickHandler only
	 * takes a parked frame while this is null.
	 */
	private byte[] currentBytes = null;

	protected List<String> symbols = new ArrayList<String>();
	protected TopBar topBar;

	protected ActionPopup helper;

	protected TextView headerView;
	TextView stockInfoView;

	/**
	 * True while tickHandler handles a message; during that time onResponse parks frames instead
	 * of parsing them.
	 */
	private boolean handlingTicks = false;
	private boolean suspended = false;

	/**
	 * Gets the snapshot result from onEvent: what is 0 for a good reply and -1 otherwise, and obj
	 * is the RequestPacket, which may be null.
	 */
	private Handler dataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// finished is set by markFinished; queued messages are dropped after that, so nothing
			// is shown or requested for a finished view.
			if (finished)
				return;

			if (msg.what < 0) {
				DratetoLog.logDebug("NewVolSatistics2 callback error");
				stopLoading();
				// onEvent sends -1 with a null packet when none arrived, so the message is shown
				// only when both the packet and its text exist.
				RequestPacket info = (RequestPacket) msg.obj;

				if (info != null && info.message != null)
					showProgressMessage(info.message);

				return;
			}

			try {
				// showLoadedTicks reads the snapshot from listener.group, so the packet must be
				// stored before it runs.
				listener.group = (RequestPacket) msg.obj;
				listener.setBusy(true);

				showLoadedTicks();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Runs after the try, so the loading indicator is cleared even when showing the data
			// throws.
			stopLoading();
		}

	};

	/**
	 * Triggered by onProgress when total is 1; swaps the progress display for the loading text and
	 * asks for the snapshot.
	 */
	private Handler requestHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (finished)
				return;
			if (msg.what == 0) {
				hideProgress();
				showLoading(languageTable.getString("DATA_LOAD"));
				requestTicks();
			}
		}

	};

	/**
	 * what 0 merges the ticks already parsed into listener.stock; what 1 parses a frame parked in
	 * pendingBytes and, on success, sends 0 again.
	 */
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (finished)
				return;
			handlingTicks = true;
			if (msg.what == 0) {
				if (volPanel != null)
					volPanel.invalidate();
				try {
					String[][] depthTable = listener.stock.ticks;
					String[] options = listener.stock.fiveVolumes;
					if (depthTable != null) {
						// Rows are read from the last index to the first. Column 3 is the price
						// and column 4 a running total, and a row counts as new only if its total
						// is above adapter.maxTick. Example: with maxTick 1000 and totals [1050,
						// 1020, 990], index 2 is skipped, index 1 raises maxTick to 1020 and index
						// 0 to 1050. So each new row is inserted once, and a repeated frame adds
						// nothing.
						for (int i = depthTable.length - 1; i >= 0; i--) {
							String closing = depthTable[i][3];
							String total = depthTable[i][4];
							// fiveVolumes is read with the same index as ticks. Any index or parse
							// error is caught below, and message 1 is then not sent for this pass.
							String vol = options[i];
							long nsvol = Long.parseLong(total);
							if (adapter.maxTick < nsvol) {
								adapter.maxTick = nsvol;
								long current = 0;

								current = Long.parseLong(vol);

								// totalVolume counts the volume of consecutive ticks at one price.
								// A tick at lastSymbol adds to it, and a tick at another price
								// restarts it. Example: ticks 10.5×3, 10.5×2 and 10.6×4 give 3, 5,
								// then 4.
								if (adapter.lastSymbol != null
										&& adapter.lastSymbol
												.equals(closing)) {
									// add dealVolumn
									adapter.totalVolume = adapter.totalVolume
											+ current;
								} else {
									adapter.lastSymbol = closing;
									// reset dealVolumn
									adapter.totalVolume = current;
								}

								adapter.insertTick(closing, total, vol,
										current);
								// stockInfoView is only created by createTopBar in the Small
								// display mode.
								stockInfoView.setText(listener.stock.hour + ":"
										+ listener.stock.minute + ":"
										+ listener.stock.second);
							}
						}

						// Looks for a frame parked during this pass; sent only when ticks were
						// present.
						this.sendEmptyMessage(1);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (msg.what == 1) {
				// The parked frame is cloned before parsing, so a new arrival in onResponse can
				// replace pendingBytes without touching the bytes being parsed. On success both
				// buffers are cleared, pendingBytes only if no newer frame was parked meanwhile,
				// and tick processing runs again.
				if (pendingBytes != null && currentBytes == null) {
					byte[] parked = pendingBytes;
					currentBytes = parked.clone();
					// If parsing fails, currentBytes stays set, and the parked frame is neither
					// cleared nor retried here.
					if (networkManager.handleResponse(listener.stock,
							currentBytes)) {
						if (pendingBytes == parked)
							pendingBytes = null;
						currentBytes = null;
						sendEmptyMessage(0);
					}
				}
			}
			// Cleared when the message is done, so onResponse goes back to parsing frames
			// directly.
			handlingTicks = false;
		}
	};

	private StockTitleView volPanel;

	/**
	 * Without a stock the DRATETO route is used; otherwise the route is parsed from the stock
	 * code.
	 */
	private INetworkHandle.RouteType getRouteType() {
		return listener.stock != null ? networkManager.getNetwork().parseRouteType(listener.stock.stockCode)
				: INetworkHandle.RouteType.DRATETO;
	}

	private ScreenContext networkManager;
	private PriceFormatter nameTable;
	private StringTable languageTable;

	/**
	 * Only stores the context and shared singletons; views are built later in onActivityReady.
	 */
	public VolListView(ScreenContext context) {
		networkManager = context;
		nameTable = PriceFormatter.getInstance();
		languageTable = StringTable.getInstance();
	}

	@Override
	public void onActivityReady() {

		try {

			listParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			listParams.weight = 1;
			listContainer = LayoutInflater.from(getActivity()).inflate(
					FinanceViewIds.Layout.vol_list2, null);
			listView = (ListView) listContainer
					.findViewById(FinanceViewIds.Id.ListView01);
			listView.requestFocus();
			listView.setClipChildren(false);
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(this);

			String functionMenu = languageTable.getString("FUNCTION_MENU");
			// Option indexes 0 to 3 become SortState.mode in onItemClick; index 4 (Back) changes
			// no mode.
			String items[] = new String[] {
					languageTable.getString("DEAL_HI_LOW_ITEM"),
					languageTable.getString("DEAL_LOW_HI_ITEM"),
					languageTable.getString("VOL_HI_LOW_ITEM"),
					languageTable.getString("VOL_LOW_HI_ITEM"),
					languageTable.getString("BACK") };

			popMenu = (PopMenuView) listContainer
					.findViewById(FinanceViewIds.Id.pop_menu);

			// Only Small and Large pick a font size list; other display modes keep the menu's
			// default.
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

			// Kept hidden here; onItemClick opens it with showFrom when a row is tapped.
			popMenu.setVisibility(PopMenuView.GONE);
			popMenu.showMenu(functionMenu, items);

			// The sort state lives in listener.payload, so the chosen sort mode is kept when this
			// view is created again with the same listener.
			if (listener.payload == null) {
				listener.payload = new SortState();
				sortState = (SortState) listener.payload;
			} else
				sortState = (SortState) listener.payload;

			// dirty becomes true only in showLoadedTicks. Until then markFinished sends no release
			// text and isCancelled returns false.
			dirty = false;

			// markFinished undoes both registrations with unsubscribeFrom and unsubscribe.
			networkManager.getNetwork().sendRequestTo(this.viewId, this);
			networkManager.getNetwork().sendRequest(this.viewId, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onLayoutChanged(int screenWidth, int screenHeight) {

		// Rebuilds the whole top bar and body for the new size.
		refreshBody();
	}

	@Override
	public void onPause() {

		// A fresh adapter resets maxVolume, maxTick, lastSymbol and totalVolume. When cached data
		// is reused below, showLoadedTicks restores them from the loaded data.
		adapter = new TickAdapter(getActivity());

		listView.setAdapter(adapter);

		// When isRequestTimedOut is true, the snapshot already in listener.group is shown again
		// without a request; otherwise a new one is requested.
		if (listener.isRequestTimedOut()) {
			showLoadedTicks();
		} else {
			showLoading(languageTable.getString("DATA_LOAD"));
			requestTicks();
		}
	}

	/**
	 * Shows the loaded ticks (listener.group) with the adapter's counters taken from them, then
	 * asks for the live ones.
	 */
	private void showLoadedTicks() {
		fillFields(listener.stock);
		// lastSymbol starts at the deal price and totalVolume at finalPrice parsed as a long, so
		// the next live tick at the deal price adds to that count.
		adapter.lastSymbol = listener.stock.dealPrice;
		adapter.totalVolume = Long
				.parseLong(listener.stock.finalPrice);

		// maxTick becomes the sum of the snapshot's row volumes, the running total a live tick
		// must exceed to count as new; rows of 300, 500 and 200 give 1000.
		adapter.maxTick = 0;
		for (String element : listener.group.dealVolumes)
			adapter.maxTick += Long.parseLong(element);

		// quoteFields is passed as refs, which is why fillFields runs first.
		adapter.setData(listener.group.dealPrices,
				listener.group.dealVolumes, quoteFields);
		adapter.notifyDataSetChanged();
		// dirty pairs this sendTextFlagged call with the sendTextWithAck call that markFinished
		// sends.
		dirty = true;

		networkManager.getNetwork().sendTextFlagged(VolListView.this,
				listener.stock.stockCode, false);
	}

	private void requestTicks() {
		String sortType = "";

		// Maps modes 0 to 3 to the letters D, d, V and v in the request; any other mode sends an
		// empty string.
		switch (sortState.mode) {
		case 0:
			sortType = "D";
			break;
		case 1:
			sortType = "d";
			break;
		case 2:
			sortType = "V";
			break;
		case 3:
			sortType = "v";
			break;
		}

		// The reply is read against the stock (its market type), as VolumeStatisticsView asks.
		networkManager.getNetwork().connectRoute(this, new AuthResult(listener.stock),
				RequestBuilder.getInstance().buildVolumeRequest(
						listener.stock.stockCode, listener.stock.marketType,
						sortType), "STK", 100000, 1, getRouteType());

	}

	/**
	 * Clears and rebuilds the top bar and body on each call. When
	 * TradeUiHelper.containsPopupMenuCode rejects code 100030 for this stock, a message replaces
	 * the table. Otherwise the title panel (only when arrowMode is 0) and the list are added.
	 */
	public void refreshBody() {
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout body = container.getBody();
		// This also detaches the reused listContainer; Android throws when a view that still has a
		// parent is added.
		body.removeAllViews();

		ViewGroup topContainer = container.getTopLayout();
		topContainer.removeAllViews();

		topBar = createTopBar(topContainer);

		if (!TradeUiHelper.containsPopupMenuCode(listener.stock, networkManager,
				Integer.toString(100030)))
		{
			View v = LayoutInflater.from(getActivity()).inflate(
					FinanceViewIds.Layout.combined_not_support, null);
			String b = String.format(getActivity().getResources().getString(
					FinanceViewIds.StringRes.combined_not_support_messages), "分價量表");
			((TextView) v.findViewById(FinanceViewIds.Id.combined_not_support_tv))
					.setText(b);
			((TextView) v.findViewById(FinanceViewIds.Id.combined_not_support_tv))
					.setGravity(Gravity.CENTER);
			body.addView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		}
		else {
			// volPanel is only created here, so it stays null when arrowMode is not 0, and
			// tickHandler then skips its invalidate.
			if (arrowMode == 0) {
				// the table titleView

				volPanel = new StockTitleView(getActivity(), this);
				volPanel.setSTKItem(listener.stock);
				volPanel.setMode(0);
				body.addView(volPanel, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, volPanel.getPanelHeight()));
			}
			body.addView(listContainer, listParams);
		}
	}

	// ====================================================================
	// provid events and ui handlings
	//
	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key is treated as the back action and reported as handled.
		this.onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int action) {
		// 400009 and 400002 both cancel; other actions do nothing here.
		switch (action) {
		case 400009:
		case 400002:
			cancelPending();
		}
	}

	/**
	 * The order must match the label cases in bindStatus.
	 */
	private void fillFields(StockData stock) {
		quoteFields[0] = stock.dealPrice;
		quoteFields[1] = stock.highPrice;
		quoteFields[2] = stock.lowPrice;
		quoteFields[3] = stock.openPrice;
		quoteFields[4] = stock.referencePrice;
	}

	// ====================================================================
	// the network events support
	//
	@Override
	public void onEvent(RequestPair block) {
		// A packet with errorFlag and status both 0 is a success (what 0); anything else, a null
		// packet included, is sent as -1.
		RequestPacket pack = block.info;

		int code = -1;
		if (pack != null) {
			if (pack.errorFlag == 0 && pack.status == 0)
				code = 0;
		}

		dataHandler.sendMessage(dataHandler.obtainMessage(code, pack));
	}

	@Override
	public boolean isCancelled() {
		// True from the time a snapshot is shown until markFinished runs.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int total, int current) {
		// Only a progress total of 1 starts the snapshot request.
		if (total == 1)
			requestHandler.sendEmptyMessage(0);
	}

	/**
	 * Frames for any other stock code are ignored. While tickHandler is processing (handlingTicks) or the
	 * view is suspended, the frame is parked in pendingBytes, and a newer one overwrites it, so
	 * only the latest is kept. When idle, a parked frame is discarded in favour of this newer
	 * content.
	 */
	@Override
	public void onResponse(String require, byte[] content) {
		if (listener.stock == null
				|| !listener.stock.stockCode.equals(require))
			return;

		if (!handlingTicks && !suspended) {
			if (pendingBytes == null)
				currentBytes = content;
			else {
				pendingBytes = null;
				currentBytes = content;
			}

			// Only parses into listener.stock here; merging the ticks happens later in
			// tickHandler.
			if (networkManager.handleResponse(listener.stock, currentBytes)) {
				currentBytes = null;
				tickHandler.sendEmptyMessage(0);
			}
		} else {
			pendingBytes = content;
		}
	}

	void clearMessages() {
		// Removes both what values used by tickHandler; dataHandler and requestHandler rely on the
		// finished check instead.
		tickHandler.removeMessages(0);
		tickHandler.removeMessages(1);
	}

	@Override
	public void markFinished() {
		// The release text goes out only if showLoadedTicks ran and sent its request.
		if (dirty) {
			if (listener.stock != null && listener.stock.stockCode != null) {
				networkManager.getNetwork().sendTextWithAck(this,
						listener.stock.stockCode, true);
			}
		}

		dirty = false;

		networkManager.getNetwork().unsubscribeFrom(this.viewId, this);
		networkManager.getNetwork().unsubscribe(this.viewId, this);

		listener.reset();

		// From here on, every handler returns at once.
		finished = true;

		clearMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long i) {

		// Any row opens the sort menu; the tapped position is not used.
		popMenu.showFrom(listView, new PopMenuView.OnOptionSelectedListener() {

			@Override
			public void onOptionSelected(int index, String text) {

				switch (index) {
				case 0:

					sortState.mode = 0;
					break;
				case 1:

					sortState.mode = 1;
					break;
				case 2:

					sortState.mode = 2;
					break;
				case 3:

					sortState.mode = 3;
					break;
				}
				// A new snapshot is requested after every option, Back included, using the current
				// mode.
				requestTicks();
			}
		});
	}

	/**
	 * Keeps the rows as parallel price and volume string arrays, plus the counters that
	 * tickHandler and showLoadedTicks update.
	 */
	private class TickAdapter extends BaseAdapter {

		private Context context;
		private String[] prices;
		private String[] volumes;
		private String[] refs;

		/**
		 * The largest row volume, used as the max of every row's bar; it is only ever raised.
		 */
		private long maxVolume = 0;

		/**
		 * The price of the previous tick, and the volume traded in a row at that price, shown in
		 * brackets on the deal row.
		 */
		private String lastSymbol = null;
		private long totalVolume = 0;
		/**
		 * The highest running total seen; a tick counts as new only if its total is above this.
		 */
		private long maxTick = 0;

		public TickAdapter(Context context) {
			this.context = context;
		}

		public void setData(String[] prices, String[] volumes, String[] refs) {
			this.prices = prices;
			this.volumes = volumes;
			this.refs = refs;

			// Keeps the largest volume; the values are parsed as int, so a volume outside int
			// range throws.
			for (int i = 0; i < this.volumes.length; i++) {
				if (maxVolume == 0)
					maxVolume = Integer.parseInt(this.volumes[i]);
				else {
					if (Integer.parseInt(this.volumes[i]) > maxVolume)
						maxVolume = Integer.parseInt(this.volumes[i]);
				}
			}
		}

		/**
		 * Adds one tick. A known price gets its volume added in place and keeps its position. An
		 * unknown price becomes a new row at its sorted position. Nothing happens before setData,
		 * while prices is null.
		 */
		private synchronized void insertTick(String price, String refs,
				String volume, long tick) {
			boolean found = false;
			String[] newPrices;
			String[] newVolumes;
			// ----- 計算累計量

			if (this.prices != null) {
				for (int i = 0; i < this.prices.length; i++) {
					if (this.prices[i].equals(price)) {
						this.volumes[i] = String.valueOf(Integer
								.parseInt(this.volumes[i])
								+ Integer.parseInt(volume));
						found = true;
						break;
					}
				}

				if (!found) {
					// tick is this tick's own volume, so the bar scale grows when the new row is
					// larger.
					if (this.maxVolume < tick) {
						this.maxVolume = tick;
					}
					newPrices = new String[this.prices.length + 1];
					newVolumes = new String[this.volumes.length + 1];

					// insert the new row at its sorted position
					if (sortState.mode == 0) {
						int j = 0;
						boolean comp = false;

						for (int i = 0; i < newPrices.length; i++) {
							if (!comp && (j >= this.prices.length
									|| Float.parseFloat(price) > Float.parseFloat(this.prices[j]))) {
								newPrices[i] = price;
								newVolumes[i] = volume;
								comp = !comp;
							} else {
								newPrices[i] = this.prices[j];
								newVolumes[i] = this.volumes[j];
								j++;
							}
						}
					} else if (sortState.mode == 1) {
						int j = 0;
						boolean comp = false;

						for (int i = 0; i < newPrices.length; i++) {
							if (!comp && (j >= this.prices.length
									|| Float.parseFloat(price) < Float.parseFloat(this.prices[j]))) {
								newPrices[i] = price;
								newVolumes[i] = volume;
								comp = !comp;
							} else {
								newPrices[i] = this.prices[j];
								newVolumes[i] = this.volumes[j];
								j++;
							}
						}
					} else if (sortState.mode == 2) {
						int j = 0;
						boolean comp = false;

						for (int i = 0; i < newVolumes.length; i++) {
							if (!comp && (j >= this.volumes.length
									|| Long.parseLong(volume) > Long.parseLong(this.volumes[j]))) {
								newPrices[i] = price;
								newVolumes[i] = volume;
								comp = !comp;
							} else {
								newPrices[i] = this.prices[j];
								newVolumes[i] = this.volumes[j];
								j++;
							}
						}
					} else {
						int j = 0;
						boolean comp = false;

						for (int i = 0; i < newVolumes.length; i++) {
							if (!comp && (j >= this.volumes.length
									|| Long.parseLong(volume) < Long.parseLong(this.volumes[j]))) {
								newPrices[i] = price;
								newVolumes[i] = volume;
								comp = !comp;
							} else {
								newPrices[i] = this.prices[j];
								newVolumes[i] = this.volumes[j];
								j++;
							}
						}
					}

					this.prices = newPrices;
					this.volumes = newVolumes;

					// Refreshes quoteFields, which is also refs, so the labels follow the latest
					// deal, high and low prices.
					fillFields(listener.stock);

					notifyDataSetChanged();
				} else {
					fillFields(listener.stock);

					// rebind the visible rows in place
					int count = listView.getChildCount();
					for (int j = 0; j < count; j++) {
						View item = listView.getChildAt(j);
						bindRow(item, (Integer) item.getTag());
					}
				}
			}
		}

		@Override
		public int getCount() {
			return (this.prices == null) ? 0 : this.prices.length;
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
			LayoutInflater inflater = LayoutInflater.from(context);

			if (convertView == null) {
				convertView = inflater.inflate(
						FinanceViewIds.Layout.panel_vol_tick, null);
			}
			// The tag holds the position so insertTick can rebind this row later.
			convertView.setTag(position);

			bindRow(convertView, position);

			return convertView;
		}

		/**
		 * Fills one row. The first quoteFields entry equal to the price picks the label, so when
		 * the deal equals the high, the deal label wins.
		 */
		private void bindRow(View convertView, int position) {
			TextView view = (TextView) convertView
					.findViewById(FinanceViewIds.Id.txtPrice);
			bindPrice(view, prices[position]);

			int type = -1;
			for (int i = 0; i < this.refs.length; i++) {
				if (this.refs[i].equals(this.prices[position])) {
					type = i;
					break;
				}
			}

			view = (TextView) convertView
					.findViewById(FinanceViewIds.Id.txtStatus);
			// Only the deal row (type 0) shows finalPrice and totalVolume; other rows blank the
			// order view.
			bindStatus(view,
					type,
					(TwoColorTextView) convertView
							.findViewById(FinanceViewIds.Id.txtOrder),
					listener.stock.outVolumeInfo, listener.stock.finalPrice,
					Long.parseLong(listener.stock.finalPrice),
					Long.parseLong(this.volumes[position]));

			bindProgress((ProgressBar) convertView
					.findViewById(FinanceViewIds.Id.prgPercent), this.maxVolume,
					this.volumes[position]);

			view = (TextView) convertView
					.findViewById(FinanceViewIds.Id.txtVol);
			bindVolume((TextView) view, this.volumes[position]);
		}

		protected void bindPrice(TextView itemView, String value) {
			int red, green, yellow, white;
			red = 0xffff0000;
			green = 0xff00ff00;
			yellow = 0xffffff00;
			white = 0xffffffff;
			// These checks are ordered. A price at or above upperLimit wins over one at or below
			// lowerLimit, and a value of "0" disables either highlight. Otherwise the text colour
			// compares the price with referencePrice: red above, yellow equal, green below.
			if (Float.parseFloat(value) >= Float
					.parseFloat(listener.stock.upperLimit)
					&& !listener.stock.upperLimit.equals("0")) {
				itemView.setTextColor(white);
				itemView.setBackgroundColor(0xff990000);
			} else if (Float.parseFloat(value) <= Float
					.parseFloat(listener.stock.lowerLimit)
					&& !listener.stock.lowerLimit.equals("0")) {
				itemView.setTextColor(white);
				itemView.setBackgroundColor(0xff009900);
			} else {
				itemView.setBackgroundColor(0x00000000);
				float factor = Float.parseFloat(value)
						- Float.parseFloat(listener.stock.referencePrice);

				if (factor > 0)
					itemView.setTextColor(red);
				else if (factor == 0)
					itemView.setTextColor(yellow);
				else
					itemView.setTextColor(green);
			}
			itemView.setText(value);
		}

		protected void bindStatus(TextView itemView, int type,
				TwoColorTextView orderView, String endDate, String value,
				long price, long volume) {
			int red, green, yellow, white, cyan;
			red = 0xffff0000;
			green = 0xff00ff00;
			yellow = 0xffffff00;
			white = 0xffffffff;
			cyan = 0xff00ffff;
			switch (type) {
			case 0:
				itemView.setVisibility(TextView.VISIBLE);
				itemView.setTextColor(white);
				itemView.setText(languageTable.getString("DEAL_NAME"));
				break;
			case 1:
				itemView.setVisibility(TextView.VISIBLE);
				itemView.setTextColor(red);
				itemView.setText(languageTable.getString("HI_NAME"));
				break;
			case 2:
				itemView.setVisibility(TextView.VISIBLE);
				itemView.setTextColor(green);
				itemView.setText(languageTable.getString("LOW_NAME"));
				break;
			case 3:
				itemView.setVisibility(TextView.VISIBLE);
				itemView.setTextColor(cyan);
				itemView.setText(languageTable.getString("OPEN_NAME"));
				break;
			case 4:
				itemView.setVisibility(TextView.VISIBLE);
				itemView.setTextColor(yellow);
				itemView.setText(languageTable.getString("CLOSE_NAME"));
				break;
			default:
				itemView.setVisibility(TextView.INVISIBLE);
			}

			// With outVolumeInfo passed as endDate, "0" colours the deal figure green, "1" red and
			// any other value white.
			if (type == 0) {
				int color = 0;
				if ("0".equals(endDate))
					color = green;
				else if ("1".equals(endDate))
					color = red;
				else
					color = white;
				orderView.setTextAndColor(nameTable.formatNumber(value), color);
				orderView
						.setText2AndColor(
								"("
										+ nameTable.formatNumber(
												String.valueOf(adapter.totalVolume))
										+ ")", white);
			} else {
				orderView.setText("");
				orderView.setText2("");
			}
		}

		protected void bindProgress(ProgressBar view, long maxVolume,
				String vol) {
			// maxVolume is cast to int and the row volume is the progress, so the largest row
			// fills its bar.
			view.setMax((int) maxVolume);
			view.setProgress(Integer.parseInt(vol));
			view.setEnabled(false);
		}

		protected void bindVolume(TextView view, String vol) {
			view.setText(nameTable.formatNumber(vol));
		}
	}

	protected TopBar createTopBar(ViewGroup container) {
		TopBar topBar = null;
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		if (layout instanceof ProgressBarBorderLayout) {
			((ProgressBarBorderLayout) layout).getBorder().setBackgroundColor(
					Color.TRANSPARENT);
		}

		// Only the Small display mode builds a top bar; otherwise null is returned and nothing is
		// added to container.
		if (displayMode == MyView.DisplayMode.Small) {
			helper = MenuFactory.createMenu(this);
			container.removeAllViews();

			topBar = new TopBar(getActivity());
			topBar.setOnTopClickListener(this);
			// code holds the data time as hour:minute:second and is shown in the bar.
			final String code = listener.stock.hour + ":"
					+ listener.stock.minute + ":" + listener.stock.second;

			LinearLayout leftLayout = new LinearLayout(getActivity());
			leftLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout centerLayout = new LinearLayout(getActivity());
			centerLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout rightLayout = new LinearLayout(getActivity());
			rightLayout.setOrientation(LinearLayout.HORIZONTAL);

			stockInfoView = new TextView(getActivity());
			stockInfoView.setTextSize(18);
			MenuFactory.addTopBarButtons(
					this, headerView, helper, "分價量表 \u25BC",
					stockInfoView, null,
					code, leftLayout, centerLayout, rightLayout);

			topBar.setupEmptyTitleBar(3, leftLayout, centerLayout, rightLayout,pageId);

		}
		if (topBar != null)
			container.addView(topBar);
		
		return topBar;
	}

	/**
	 * Sort mode: 0/1 price descending/ascending, 2/3 volume descending/ascending.
	 */
	private class SortState {
		private int mode = 0;
	}

}
