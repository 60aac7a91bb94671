/*
 * Builds a home market page with a cover flow of quote cards, one per code in defaultCodes, above
 * one detail panel per card and a surface view inside each panel. Loading runs as a chain in
 * quoteHandler, where loadStage moves from 0 to 3. Stage 0 fills the cards and stockList, starts
 * the intraday chart requests and subscribes the cards. Stages 1 and 2 feed the two
 * HomeSurfaceView panels, and stage 3 feeds the SurFaceViewFot. Live pushes enter through
 * onResponse; card pushes go to slotHandler, and RefreshHandler turns them into QuoteRequest
 * rounds every 5 s whose parsed series reach the charts through ChartUpdateHandler. markFinished
 * undoes the subscriptions and stops the timers.
 */
package com.drateto.finance.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.chart.ChartComponent;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.chart.data.Sample;
import com.drateto.finance.chart.indicator2.RealtimeLineChart;
import com.drateto.finance.chart.indicator2.VolumeIndicator;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.CoverFlowView;
import com.drateto.finance.widget.DiagramInfo1Home;
import com.drateto.finance.widget.HomeFunctionView;
import com.drateto.finance.widget.HomeSurfaceView;
import com.drateto.finance.widget.LabelValue;
import com.drateto.finance.widget.StockInfo1ForHome;
import com.drateto.finance.widget.SurFaceViewFot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HomeMarketIndexPage extends MyView implements EventListener
	, ResponseCallback, CoverFlowView.CoverFlowListener {
	/**
	 * Supplies the network used for every request and subscription, and handleResponse, which
	 * applies a pushed byte buffer to a StockData.
	 */
	private ScreenContext screen;
	/**
	 * Set in onActivityReady and used for number formatting, for reading strings out of intraday
	 * records and for the chart precision.
	 */
	private PriceFormatter dataManager;
	private HomeFunctionView functionView;
	private RelativeLayout rootLayout;
	/**
	 * Children of the "ScrollView" container, one detail panel per cover flow position.
	 * switchHandler shows one at a time, and fillRow fills panel i from card i.
	 */
	private View indexViews[];
	private CoverFlowView coverFlow;
	/**
	 * Comma-separated card codes. Slot indexes follow this order while stockList follows the stage
	 * 0 reply order, so lookups through StockSlot.index assume the reply lists the codes in this
	 * same order.
	 */
	private String defaultCodes = "OTC00,POW00,TXFF";
	/**
	 * One inflated card per default code. The cards are never added to a parent; they are only
	 * drawn into bitmaps by renderBitmap for the cover flow.
	 */
	private Vector<View> itemViews = new Vector<View>();
	/**
	 * Filled once, in stage 0 of quoteHandler; indexed by StockSlot.index.
	 */
	private Vector<StockData> stockList = new Vector<StockData>();
	/**
	 * Keyed by cover flow position; renderBitmap draws into the cached bitmap for a position when
	 * one is present, else into a new one.
	 */
	private Hashtable<Integer, Bitmap> bitmapCache = new Hashtable<Integer, Bitmap>();
	/**
	 * Keyed by the default codes. onResponse uses its keys to pick out card pushes, and
	 * QuoteRequest uses them to find each card's intraday series.
	 */
	private Hashtable<String, StockSlot> slotMap = new Hashtable<String, StockSlot>();
	/**
	 * Splits the key=value fields of one intraday record in parseQuote.
	 */
	private static final String SEPARATOR = String.valueOf('\002');
	private int itemWidth, itemHeight;
	/**
	 * Holds only the latest push that arrived while paused; the next push handled while not paused
	 * discards it.
	 */
	private byte pendingData[] = null;
	/**
	 * The push being applied; it is cleared once handleResponse reports success.
	 */
	private byte dataBuffer[] = null;
	private boolean paused = false;
	private ChartUpdateHandler updateHandler = new ChartUpdateHandler();
	private RefreshHandler refreshHandler = new RefreshHandler();
	/**
	 * Step of the load chain in quoteHandler: 0 cards, 1 first surface, 2 second surface, 3 third
	 * surface. It stays at 3 after that.
	 */
	private int loadStage = 0;
	/**
	 * Stage 1 items; indexPositions maps each code to its position in the reply, and indexItems
	 * holds the matching labels for surface 0.
	 */
	private Vector<StockData> indexList = new Vector<StockData>();
	private Hashtable<String, Integer> indexPositions = new Hashtable<String, Integer>();
	private Vector<LabelValue> indexItems = new Vector<LabelValue>();
	/**
	 * Stage 2 counterparts of the three stage 1 fields, shown on surface 1.
	 */
	private Vector<StockData> secondList = new Vector<StockData>();
	private Hashtable<String, Integer> secondPositions = new Hashtable<String, Integer>();
	private Vector<LabelValue> secondItems = new Vector<LabelValue>();
	/**
	 * Last position reported by onItemSelected.
	 */
	private int currentPosition = 0;

	public HomeMarketIndexPage(ScreenContext screenContext) {
		this.screen = screenContext;
	}

	/**
	 * Builds every view before any data arrives. It clears the container body and inflates the
	 * root layout. Panels 0 and 1 get nine index cells each and panel 2 gets nine quote cells,
	 * with each value cell tagged for fillRow. It then adds the cover flow and inflates one card
	 * with empty charts per default code. Last, it registers this page as ResponseCallback under
	 * 100146, which markFinished undoes.
	 */
	@Override
	public void onActivityReady() {
		int i, j;

		this.dataManager = PriceFormatter.getInstance();
		LinearLayout contentLayout = ((ProgressBarLayout) this.getContainer())
				.getBody();
		contentLayout.removeAllViews();

		// set layout
		this.rootLayout = (RelativeLayout) this.getActivity()
				.getLayoutInflater()
				.inflate(FinanceViewIds.Layout.ui_home_market_index, null);
		if (this.isPortrait()) {
			this.rootLayout.setBackgroundColor(0xff212121);
		}
		// initial title
		this.functionView = (HomeFunctionView) this.rootLayout
				.findViewWithTag("ViewTitle");
		// Title commands are passed on to requestByName unchanged.
		this.functionView.init(this.screen, listener.sortOrder);
		this.functionView
				.setCommandCallback(new HomeFunctionView.CommandCallback() {
					@Override
					public void onCommand(String command) {
						HomeMarketIndexPage.this.requestByName(command);
					}
				});
		// initial infoPanel
		RelativeLayout infoLayout = (RelativeLayout) this.rootLayout
				.findViewWithTag("ScrollView");
		// One entry per child of the container; only children 0, 1 and 2 receive cells below.
		this.indexViews = new View[infoLayout.getChildCount()];
		for (i = 0; i < this.indexViews.length; i++) {
			this.indexViews[i] = infoLayout.getChildAt(i);

			// Panels 0 and 1 share one set of nine titles and panel 2 uses another; fillRow relies
			// on the same cell order j.
			if ((i == 0) || (i == 1)) {
				LinearLayout linearLayout = ((LinearLayout) this.indexViews[i]
						.findViewWithTag("ViewIndex_" + String.valueOf(i)));
				for (j = 0; j < 9; j++) {
					LinearLayout view = (LinearLayout) this
							.getActivity()
							.getLayoutInflater()
							.inflate(
									FinanceViewIds.Layout.ui_home_market_bottom,
									null);

					TextView titleText = (TextView) view.getChildAt(0);
					TextView dataText = (TextView) view.getChildAt(1);
					// The tag encodes panel and cell, for example panel 1 cell 3 becomes
					// "ViewIndex_1_3", which fillRow finds again with findViewWithTag.
					dataText.setTag("ViewIndex_" + String.valueOf(i) + "_"
							+ String.valueOf(j));
					// Placeholder until the first fillRow for this panel.
					dataText.setText("--");
					switch (j) {
					case 0:
						titleText.setText("最高");
						break;
					case 1:
						titleText.setText("最低");
						break;
					case 2:
						titleText.setText("開盤");
						break;
					case 3:
						titleText.setText("大盤預估");
						break;
					case 4:
						titleText.setText("漲停家數");
						break;
					case 5:
						titleText.setText("跌停家數");
						break;
					case 6:
						titleText.setText("上漲家數");
						break;
					case 7:
						titleText.setText("下跌家數");
						break;
					case 8:
						titleText.setText("平盤家數");
						break;
					}

					linearLayout.addView(view);
				}

			} else if (i == 2) {
				LinearLayout linearLayout = ((LinearLayout) this.indexViews[i]
						.findViewWithTag("ViewIndex_" + String.valueOf(i)));
				for (j = 0; j < 9; j++) {
					LinearLayout view = (LinearLayout) this
							.getActivity()
							.getLayoutInflater()
							.inflate(
									FinanceViewIds.Layout.ui_home_market_bottom,
									null);

					TextView titleText = (TextView) view.getChildAt(0);
					TextView dataText = (TextView) view.getChildAt(1);
					dataText.setTag("ViewIndex_" + String.valueOf(i) + "_"
							+ String.valueOf(j));
					dataText.setText("--");

					switch (j) {
					case 0:
						titleText.setText("買進");
						break;
					case 1:
						titleText.setText("賣出");
						break;
					case 2:
						titleText.setText("最高");
						break;
					case 3:
						titleText.setText("最低");
						break;
					case 4:
						titleText.setText("開盤");
						break;
					case 5:
						titleText.setText("昨收");
						break;
					case 6:
						titleText.setText("單量");
						break;
					case 7:
						titleText.setText("總量");
						break;
					case 8:
						titleText.setText("未平倉");
						break;
					}

					linearLayout.addView(view);
				}
			}
		}
		// initial cover flow
		this.coverFlow = new CoverFlowView(this.getActivity());
		this.coverFlow
				.setBackgroundDrawableId(FinanceViewIds.Drawable2.home_market_index_bg);
		if (this.isPortrait()) {
			this.coverFlow.setSCALE(1.5f);
		}
		this.coverFlow.setCoverFlowListener(this);
		// With three cards, position 1 is the middle one.
		this.coverFlow.setSelection(1);

		LinearLayout flowLayout = (LinearLayout) this.rootLayout
				.findViewWithTag("ViewTop");
		// -1 is MATCH_PARENT for both width and height.
		flowLayout.addView(this.coverFlow, new ViewGroup.LayoutParams(-1, -1));

		contentLayout.addView(this.rootLayout, new ViewGroup.LayoutParams(-1, -1));

		// create quote
		Resources res = this.getActivity().getResources();
		this.itemWidth = res
				.getDimensionPixelSize(FinanceViewIds.Dimens.Home_Market_CoverFlow_Item_Width);
		this.itemHeight = res
				.getDimensionPixelSize(FinanceViewIds.Dimens.Home_Market_CoverFlow_Item_Height);
		// For example "OTC00,POW00,TXFF" gives three cards with slot indexes 0, 1 and 2.
		String codes[] = this.defaultCodes.split("\\,");
		for (i = 0; i < codes.length; i++) {
			View view = this
					.getActivity()
					.getLayoutInflater()
					.inflate(
							FinanceViewIds.Layout.ui_home_market_coverflow,
							null);
			// Lets the unattached card be drawn repeatedly into bitmaps.
			view.setDrawingCacheEnabled(true);

			StockInfo1ForHome stockInfo1 = (StockInfo1ForHome) view
					.findViewById(FinanceViewIds.Id.view_stock_info_1);
			stockInfo1.initViews();

			DiagramInfo1Home diagramInfo1 = (DiagramInfo1Home) view
					.findViewById(FinanceViewIds.Id.view_diagram_info_1);
			diagramInfo1.initViews();

			ArrayList<ChartComponent> priceLayers = new ArrayList<ChartComponent>();
			RealtimeLineChart realtimeLine = new RealtimeLineChart();
			realtimeLine.setAutoScale(true);
			priceLayers.add(realtimeLine);
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_price))
					.setLayers(priceLayers);
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_price))
					.setChartData((ChartData) null);

			ArrayList<ChartComponent> volumLayers = new ArrayList<ChartComponent>();
			volumLayers.add(new VolumeIndicator());
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_volum))
					.setLayers(volumLayers);
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_volum))
					.setChartData((ChartData) null);

			// Both charts take the wider value scale so their plot areas line up; for example,
			// widths of 48 and 60 pixels give 60 to both.
			int w = Math.max(
					((ChartView) view
							.findViewById(FinanceViewIds.Id.panel_chart_price))
							.computeValueScaleWidth(),
					((ChartView) view
							.findViewById(FinanceViewIds.Id.panel_chart_volum))
							.computeValueScaleWidth());
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_price))
					.setWidthValueScale(w);
			((ChartView) view.findViewById(FinanceViewIds.Id.panel_chart_volum))
					.setWidthValueScale(w);

			view.setLayoutParams(new RelativeLayout.LayoutParams(
					this.itemWidth, this.itemHeight));
			this.itemViews.addElement(view);
			// The slot index equals the card index, the stockList index and the panel index that
			// fillRow writes.
			this.slotMap.put(codes[i], new StockSlot(i));
		}

		this.screen.getNetwork().sendRequestTo(100146, (ResponseCallback) this);
	}

	/**
	 * Subscribes a field request for all default codes with this page as listener; onEvent passes
	 * each reply on to quoteHandler, where stage 0 expects one item per card.
	 */
	@Override
	public void onPause() {
		this.screen.getNetwork().subscribeTopic(
				this,
				RequestBuilder.getInstance().buildFieldRequest(
						this.defaultCodes, "01234abcdefghijklmnopqrstyBCDEGIKLMWRSTUX"),
				"STK", 100000);
	}

	/**
	 * Unsubscribes the cards and both surface lists and drops the 100146 registration. It sets
	 * finished so that onEvent and the handlers ignore late messages. It also removes queued slot
	 * updates and the refresh timer, which otherwise re-arms itself every 5 s.
	 */
	@Override
	public void markFinished() {
		this.screen.getNetwork()
				.unsubscribeStocks(this,
						this.stockList.toArray(new StockData[this.stockList.size()]));
		this.screen.getNetwork()
				.unsubscribeStocks(this,
						this.indexList.toArray(new StockData[this.indexList.size()]));
		this.screen.getNetwork()
				.unsubscribeStocks(this,
						this.secondList.toArray(new StockData[this.secondList.size()]));
		this.dirty = false;
		this.screen.getNetwork().unsubscribeFrom(100146, (ResponseCallback) this);
		this.finished = true;
		this.slotHandler.removeMessages(0);
		if (this.refreshHandler.hasMessages(1)) {
			this.refreshHandler.removeMessages(1);
		}
	}

	/**
	 * Cancels pending work and reports every key as handled.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		this.cancelPending();
		return true;
	}

	/**
	 * True only between stage 0, which sets dirty, and markFinished.
	 */
	@Override
	public boolean isCancelled() {
		return this.dirty && (!this.finished);
	}

	/**
	 * Checks the code against all three maps, so a code present in more than one is applied to
	 * each matching StockData. Only card codes queue a redraw through slotHandler; stage 1 and 2
	 * codes just update their StockData. While paused, the bytes are only parked in pendingData.
	 */
	@Override
	public void onResponse(String code, byte data[]) {
		if (this.slotMap.containsKey(code)) {
			if (!this.paused) {
				if (this.pendingData == null) {
					this.dataBuffer = data;
				} else {
					this.pendingData = null;
					this.dataBuffer = data;
				}
				StockSlot slot = this.slotMap.get(code);
				StockData info = this.stockList.get(slot.index);
				// If handleResponse returns false, dataBuffer keeps the bytes and no redraw is
				// queued.
				if (this.screen.handleResponse(info, this.dataBuffer)) {
					this.dataBuffer = null;
					this.slotHandler.sendMessage(this.slotHandler
							.obtainMessage(0, slot));
				}
			} else {
				this.pendingData = data;
			}
		}
		if (this.secondPositions.containsKey(code)) {
			if (!this.paused) {
				if (this.pendingData == null) {
					this.dataBuffer = data;
				} else {
					this.pendingData = null;
					this.dataBuffer = data;
				}
				int position = this.secondPositions.get(code);
				StockData info = this.secondList.get(position);
				if (this.screen.handleResponse(info, this.dataBuffer)) {
					this.dataBuffer = null;
				}
			} else {
				this.pendingData = data;
			}
		}
		if (this.indexPositions.containsKey(code)) {
			if (!this.paused) {
				if (this.pendingData == null) {
					this.dataBuffer = data;
				} else {
					this.pendingData = null;
					this.dataBuffer = data;
				}
				int position = this.indexPositions.get(code);
				StockData info = this.indexList.get(position);
				if (this.screen.handleResponse(info, this.dataBuffer)) {
					this.dataBuffer = null;
				}
			} else {
				this.pendingData = data;
			}
		}
	}

	@Override
	public void onProgress(int current, int total) {
	}

	/**
	 * The count equals the number of cards built in onActivityReady.
	 */
	@Override
	public int getItemCount(CoverFlowView flow) {
		return this.itemViews.size();
	}

	/**
	 * Returns null until stage 0 has put an entry at this position in stockList. Any exception
	 * while drawing is printed and also yields null.
	 */
	@Override
	public Bitmap getItemBitmap(CoverFlowView flow, int position) {
		Bitmap result = null;
		try {
			if ((this.stockList.size() > position)
					&& (this.stockList.get(position) != null)) {
				result = renderBitmap(this.itemViews.get(position),
						this.itemWidth, this.itemHeight, position);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Passes the position in arg1 so switchHandler can show the matching panel.
	 */
	@Override
	public void onItemSelected(CoverFlowView flow, int position) {
		this.currentPosition = position;

		// update view
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = position;
		this.switchHandler.sendMessage(msg);
	}

	@Override
	public void onItemClicked(CoverFlowView flow, int position) {
	}

	/**
	 * Maps a reply to what -1 when it is null or has a nonzero errorFlag or status, else to 0.
	 * quoteHandler logs and drops the -1 case.
	 */
	@Override
	public void onEvent(RequestPair pack) {
		if (!this.finished) {
			RequestPacket info = pack.info;
			int code = (info == null) || (info.errorFlag != 0)
					|| (info.status != 0) ? -1 : 0;
			this.quoteHandler.sendMessage(this.quoteHandler.obtainMessage(code,
					info));
		}
	}

	/**
	 * Measures and lays out the card at exactly width by height, because the unattached card has
	 * no size of its own. It then draws the card on top of whatever the cached bitmap for that
	 * position already holds, or into a new ARGB_8888 bitmap.
	 */
	private Bitmap renderBitmap(View view, int width, int height, int position) {
		Bitmap result = null;

		view.measure(View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		if (this.bitmapCache.containsKey(position)) {
			result = this.bitmapCache.get(position);
		} else {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		view.draw(canvas);
		return result;
	}

	/**
	 * Price cells compare with referencePrice: red above it, green below it, amber when equal. A
	 * null or "0" field shows "--" in amber on a transparent background. For example, a reference
	 * of 17000 and a high of 17120 gives red. Panels 0 and 1 use index fields, panel 2 uses quote
	 * fields, and other panel numbers are left untouched.
	 */
	private void fillRow(int i, StockData info) {
		// Parsed before any cell is written, so a missing or non-numeric reference throws before
		// anything changes.
		float price = Float.parseFloat(info.referencePrice);
		if ((i == 0) || (i == 1)) {
			for (int j = 0; j < 9; j++) {
				TextView dataText = (TextView) this.indexViews[i]
						.findViewWithTag("ViewIndex_" + String.valueOf(i) + "_"
								+ String.valueOf(j));
				switch (j) {
				case 0:
					if ((info.highPrice == null) || info.highPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.highPrice);
						float current = Float.parseFloat(info.highPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 1:
					if ((info.lowPrice == null) || info.lowPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.lowPrice);
						float current = Float.parseFloat(info.lowPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 2:
					if ((info.openPrice == null) || info.openPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.openPrice);
						float current = Float.parseFloat(info.openPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 3:
					// Formatted through formatNumber and shown in cyan whether or not a value is
					// present.
					if ((info.estimatedVolume == null) || info.estimatedVolume.equals("0")) {
						dataText.setTextColor(0xff00ffff);
						dataText.setText("--");
					} else {
						dataText.setTextColor(0xff00ffff);
						dataText.setText(this.dataManager.formatNumber(info.estimatedVolume));
					}

					break;
				case 4:
					// Row 0 of the index's ticks (field X, its latest breadth) feeds cells 4 to 8 in
					// this order: column 3 (limit up), 4 (limit down), 1 (up), 2 (down), 5
					// (unchanged), matching the titles set in onActivityReady.
					if ((info.ticks != null) && (info.ticks.length != 0)) {
						dataText.setTextColor(0xffff0000);
						dataText.setText(info.ticks[0][3]);
					} else {
						dataText.setTextColor(0xffff0000);
						dataText.setText("--");
					}
					break;
				case 5:
					if ((info.ticks != null) && (info.ticks.length != 0)) {
						dataText.setTextColor(0xff00ff00);
						dataText.setText(info.ticks[0][4]);
					} else {
						dataText.setTextColor(0xff00ff00);
						dataText.setText("--");
					}
					break;
				case 6:
					if ((info.ticks != null) && (info.ticks.length != 0)) {
						dataText.setTextColor(0xffff0000);
						dataText.setText(info.ticks[0][1]);
					} else {
						dataText.setTextColor(0xffff0000);
						dataText.setText("--");
					}
					break;
				case 7:
					if ((info.ticks != null) && (info.ticks.length != 0)) {
						dataText.setTextColor(0xff00ff00);
						dataText.setText(info.ticks[0][2]);
					} else {
						dataText.setTextColor(0xff00ff00);
						dataText.setText("--");
					}
					break;
				case 8:
					if ((info.ticks != null) && (info.ticks.length != 0)) {
						dataText.setTextColor(0xffffc200);
						dataText.setText(info.ticks[0][5]);
					} else {
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					}
					break;
				}
			}
		} else if (i == 2) {
			for (int j = 0; j < 9; j++) {
				TextView dataText = (TextView) this.indexViews[i]
						.findViewWithTag("ViewIndex_" + String.valueOf(i) + "_"
								+ String.valueOf(j));
				switch (j) {
				case 0:
					if ((info.buyPrice == null) || info.buyPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.buyPrice);
						float current = Float.parseFloat(info.buyPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 1:
					if ((info.sellPrice == null) || info.sellPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.sellPrice);
						float current = Float.parseFloat(info.sellPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 2:
					if ((info.highPrice == null) || info.highPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.highPrice);
						float current = Float.parseFloat(info.highPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 3:
					if ((info.lowPrice == null) || info.lowPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.lowPrice);
						float current = Float.parseFloat(info.lowPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 4:
					if ((info.openPrice == null) || info.openPrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.openPrice);
						float current = Float.parseFloat(info.openPrice);
						if (current > price) {
							dataText.setTextColor(0xffff0000);
						} else if (current < price) {
							dataText.setTextColor(0xff00ff00);
						} else {
							dataText.setTextColor(0xffffc200);
						}
					}

					break;
				case 5:
					// Unlike the price cells, the reference itself is never compared and stays
					// amber.
					if ((info.referencePrice == null) || info.referencePrice.equals("0")) {
						dataText.setBackgroundColor(0);
						dataText.setTextColor(0xffffc200);
						dataText.setText("--");
					} else {
						dataText.setText(info.referencePrice);
						dataText.setTextColor(0xffffc200);
					}

					break;
				case 6:
					// Here an empty string, not "0", means no value, and the placeholder is white.
					if ((info.finalPrice == null) || info.finalPrice.equals("")) {
						dataText.setText("--");
						dataText.setTextColor(0xffffffff);
					} else {
						dataText.setText(this.dataManager.formatNumber(info.finalPrice));
						// A volume longer than 7 characters is always amber. Otherwise an outVolumeInfo
						// of "0" is green, and any other, or null, is red.
						if (info.finalPrice.length() > 7) {
							dataText.setTextColor(0xffffc200);
						} else {
							if ((info.outVolumeInfo == null) || !info.outVolumeInfo.equals("0")) {
								dataText.setTextColor(0xffff0000);
							} else {
								dataText.setTextColor(0xff00ff00);
							}
						}
					}

					break;
				// Total volume and open interest are amber and unformatted apart from formatNumber
				// on the total.
				case 7:
					dataText.setTextColor(0xffffc200);
					if ((info.totalVolume == null) || info.totalVolume.equals("0")) {
						dataText.setText("--");
					} else {
						dataText.setText(this.dataManager.formatNumber(info.totalVolume));
					}
					break;
				case 8:
					dataText.setTextColor(0xffffc200);
					if ((info.openInterest == null) || info.openInterest.equals("0")) {
						dataText.setText("--");
					} else {
						dataText.setText(info.openInterest);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * 分時圖報價
	 * 
	 * 
	 */
	private class QuoteRequest implements EventListener {
		/**
		 * The stocks this request was built for. Every reply posts them to ChartUpdateHandler,
		 * including replies rejected in onEvent, so those cards are redrawn with whatever series
		 * they hold.
		 */
		private StockData quotes[] = null;

		/**
		 * 建構子
		 * 
		 * 
		 * @param infos
		 */
		public QuoteRequest(StockData infos[]) {
			// Gathers one entry per stock that has a market and no errorInfo: its code and market,
			// plus the label, unit, suffix and last sample index of its existing series. A stock
			// with no series yet sends empty strings and "0". The lists stay aligned because each
			// stock adds to all six or none.
			Vector<String> codeVector = new Vector<String>();
			Vector<String> marketVector = new Vector<String>();
			Vector<String> labelVector = new Vector<String>();
			Vector<String> unitVector = new Vector<String>();
			Vector<String> suffixVector = new Vector<String>();
			Vector<String> firstIndexVector = new Vector<String>();
			this.quotes = infos;
			for (int i = 0; i < infos.length; i++) {
				StockData info = infos[i];
				if ((info.errorInfo == null) && (info.market != null)) {
					// The stock codes must be card codes in slotMap, as RefreshHandler and stage 0
					// supply.
					IntradaySeries data = slotMap.get(info.stockCode).series;
					if (data != null) {
						labelVector.addElement(data.label);
						unitVector.addElement(data.unit);
						suffixVector.addElement(data.suffix);
						Sample sample = data.lastSample();
						if (sample != null) {
							firstIndexVector.addElement(String
									.valueOf(sample.index));
						} else {
							firstIndexVector.addElement("0");
						}
					} else {
						labelVector.addElement("");
						unitVector.addElement("");
						suffixVector.addElement("");
						firstIndexVector.addElement("0");
					}
					codeVector.addElement(info.stockCode);
					marketVector.addElement(info.market);
				}
			}
			
			String request = RequestBuilder.getInstance().buildNcexRequest(
					true,
					codeVector.toArray(new String[codeVector.size()]),
					marketVector.toArray(new String[marketVector.size()]),
					unitVector.toArray(new String[unitVector.size()]),
					labelVector.toArray(new String[labelVector.size()]),
					suffixVector.toArray(new String[suffixVector.size()]),
					firstIndexVector.toArray(new String[firstIndexVector.size()]));
			// An empty request subscribes nothing, so no reply and no chart update follow.
			if (!request.equals("")) {
				screen.getNetwork().subscribeTopic(this,
								request,
								"STK", 100000);
			}
		}

		/**
		 * Ignores replies after finish. It parses only packets with no message, no error or status
		 * and token GETNCEX, and parse exceptions are printed. The finally block posts the chart
		 * update even when a packet is rejected.
		 */
		@Override
		public void onEvent(RequestPair pack) {
			if (!finished) {
				try {
					RequestPacket info = pack.info;
					if ((info == null) || (info.message != null)
							|| (info.errorFlag != 0) || (info.status != 0)
							|| (!info.token.equalsIgnoreCase("GETNCEX"))) {
						return;
					}

					this.parseQuote(info);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					Message msg = new Message();
					msg.obj = this.quotes;
					msg.what = 0;
					updateHandler.sendMessage(msg);
				}
			}
		}

		/**
		 * 解析專業分時圖報價資料
		 * 
		 * 
		 * @param info
		 */
		private void parseQuote(RequestPacket info) {
			// The buffer is a run of records, each made of a 4-byte little-endian length followed
			// by a string of length minus one bytes. For example, the bytes 1A 00 00 00 give a
			// length of 26, 25 bytes are read, and the offset moves on by 30. The offset passes
			// the whole record before its fields are parsed, so a bad field drops only that
			// record; its code is logged.
			byte rgbyData[] = info.cachedBytes;
			int offset = 0;
			String stocks[] = null;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			while (offset < rgbyData.length) {
				String necx = "";
				StockData data = null;
				int length = 0;
				try {
					// record length, little-endian
					for (int i = 0; i < 4; i++) {
						length += (rgbyData[offset + i] & 0x000000FF) << (i * 8);
					}

					offset += 4;
					String temp = HomeMarketIndexPage.this.dataManager
							.readString(rgbyData, offset, length - 1);
					offset += length;
					stocks = temp.split(SEPARATOR);

					IntradaySeries series = null;
					StockSlot slot = null;
					long baseTime = -1;
					// Fields without exactly one "=" are skipped, and keys are handled in record
					// order.
					for (String mapElem : stocks) {
						String keyValue[] = mapElem.split("=");
						if (keyValue.length != 2) {
							continue;
						}

						// S opens the stock: it finds its slot and reuses the slot's series or
						// creates one for the stock. Every later key in the record writes to this
						// series.
						if (keyValue[0].equals("S")) {
							necx = keyValue[1];
							slot = slotMap.get(keyValue[1]);
							data = stockList.get(slot.index);
							if (slot.series != null) {
								series = slot.series;
							} else {
								series = new IntradaySeries(data.stockCode, data.market,
										data.marketType);
							}

							// firstPrice and highLimit are seeded from upperLimit and lowerLimit
							// as named. Both become NaN when TradeUiHelper reports the pair as
							// unavailable, and comparisons with NaN are false, so an L field
							// cannot replace a NaN.
							series.firstPrice = Double
									.parseDouble(data.upperLimit);
							series.highLimit = Double
									.parseDouble(data.lowerLimit);
							if (TradeUiHelper.isUnavailablePrice(series.firstPrice, series.highLimit)) {
								series.firstPrice = Double.NaN;
								series.highLimit = Double.NaN;
							}
							
							series.scale = Double
									.parseDouble(data.referencePrice);
							// The price range is seeded from scale only for a new series; an
							// existing series keeps its widened range.
							if (slot.series == null) {
								series.maxPrice = series.scale;
								series.minPrice = series.scale;
							}

							series.precision = HomeMarketIndexPage.this.dataManager
									.getPrecision(data);
						} else if (keyValue[0].equals("D")) { // 日期
							// The label is set only on a new series, and B parses times as this
							// label plus HHmm, so D must come before B in the record.
							if (slot.series == null) {
								series.label = keyValue[1];
							}
						} else if (keyValue[0].equals("B")) {
							if (slot.series == null) {
								// The first character is the session count; the rest holds 8
								// characters per session, a start and an end in HHmm.
								series.suffix = keyValue[1].substring(0, 1);
								series.unit = keyValue[1].substring(1);
								int sessionCount = Integer
										.parseInt(series.suffix);

								String timeData = keyValue[1].substring(1);
								// baseTime is the first session's start, and indexes are minutes
								// from it. For example, "208451345" + "15000500" gives sessions 0
								// to 300 and 375 to 1215, because the 05:00 end falls before base
								// and moves to the next day. A later start at or before base is
								// also moved a day.
								for (int sessionIndex = 0; sessionIndex < sessionCount; sessionIndex++) {
									long startTime = dateFormat.parse(
											series.label
													+ timeData.substring(0, 4))
											.getTime();
									if (baseTime == -1) {
										baseTime = startTime;
									} else if (startTime <= baseTime) {
										startTime += 86400000l;
									}
									long endTime = dateFormat.parse(
											series.label
													+ timeData.substring(4, 8))
											.getTime();
									if (endTime < baseTime) {
										endTime += 86400000l;
									}
									int startIndex = (int) ((startTime - baseTime) / 60000l);
									int endIndex = (int) ((endTime - baseTime) / 60000l);
									// Adding 1440, the minutes in a day, wraps a negative index
									// forward by one day.
									if (startIndex < 0) {
										startIndex += 1440;
									}
									if (endIndex < 0) {
										endIndex += 1440;
									}

									timeData = timeData.substring(8);
									// add session
									series.addSession(startIndex, endIndex,
											startTime, endTime);
								}
							}
						} else if (keyValue[0].equals("L")) {
							// The first limit may only raise firstPrice and the second may only
							// lower highLimit; "-" leaves either as it is.
							String limits[] = keyValue[1].split(",");
							if (!limits[0].equals("-") && (Double
									.parseDouble(limits[0]) > series.firstPrice)) {
								series.firstPrice = Double
										.parseDouble(limits[0]);
							}
							if (!limits[1].equals("-") && (Double
									.parseDouble(limits[1]) < series.highLimit)) {
								series.highLimit = Double
										.parseDouble(limits[1]);
							}
						} else if (keyValue[0].equals("V")) {
							// Only widens the range: the first value may raise maxPrice and the
							// second may lower minPrice.
							String range[] = keyValue[1].split(",");
							if (!range[0].equals("-")
									&& (Double.parseDouble(range[0]) > series.maxPrice)) {
								series.maxPrice = Double.parseDouble(range[0]);
							}

							if (!range[1].equals("-")
									&& (Double.parseDouble(range[1]) < series.minPrice)) {
								series.minPrice = Double.parseDouble(range[1]);
							}
						} else if (keyValue[0].equals("O")) {
							series.visible = keyValue[1].equals("Y");
						} else if (keyValue[0].equals("H")) {
							series.type = Integer.parseInt(keyValue[1]);
						} else if (keyValue[0].equals("T")) {
							series.adjusted = keyValue[1].equals("1");
						} else if (keyValue[0].equals("C")) {
							// Rows are CRLF separated. Column 0 is the minute index, and the time
							// is baseTime plus that many minutes. A 3-column row carries price and
							// volume in columns 1 and 2, a 6-column row carries them in columns 4
							// and 5, and other widths add a zero sample.
							String columns[] = keyValue[1].trim().split("\r\n");
							for (int i = 0; i < columns.length; i++) {
								String row[] = columns[i].split(",");
								int index = Integer.parseInt(row[0]);
								long time = baseTime + index * 60 * 1000;
								long volume = 0;
								double price = 0;
								if (row.length == 3) {
									price = Double.parseDouble(row[1]);
									volume = Long.parseLong(row[2]);
								} else if (row.length == 6) {
									price = Double.parseDouble(row[4]);
									volume = Long.parseLong(row[5]);
								}

								// Integer division, so 2,500,000 becomes 2.
								if (data.marketType.equals("ZZ")) {
									volume /= 1000000l;
								}
								series.addSample(index, time, price, volume);
							}
						}
					}

					// Storing the series lets the next QuoteRequest reuse it, send its last sample
					// index and skip the D and B setup.
					slot.series = series;
				} catch (Exception ex) {
					DratetoLog.logDebug("error necx=" + necx);
				}
			}
		}
	}

	/**
	 * Links a card code to its position in stockList, itemViews and indexViews. pending counts
	 * pushes since the last refresh round, and series holds the parsed intraday data.
	 */
	private class StockSlot {
		int index, pending;
		IntradaySeries series;

		public StockSlot(int slot) {
			this.pending = 0;
			this.index = slot;
		}
	}

	private class ChartUpdateHandler extends Handler {
		/**
		 * For each stock in the message it rebuilds the price and volume layers, attaches the
		 * slot's series or none, and aligns their value scales. A failure on one stock is printed
		 * and the rest continue.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (!finished) {
				StockData infos[] = (StockData[]) msg.obj;
				for (int i = 0; i < infos.length; i++) {
					try {
						StockData info = infos[i];
						StockSlot slot = slotMap.get(info.stockCode);
						View view = itemViews.get(slot.index);
						ChartView priceView = (ChartView) view
								.findViewById(FinanceViewIds.Id.panel_chart_price);
						ChartView volumView = (ChartView) view
								.findViewById(FinanceViewIds.Id.panel_chart_volum);

						ArrayList<ChartComponent> source = new ArrayList<ChartComponent>();
						RealtimeLineChart realtimeLine = new RealtimeLineChart();
						realtimeLine.setAutoScale(true);
						source.add(realtimeLine);
						priceView.setLayers(source);
						if (slot.series != null) {
							priceView.setChartData(slot.series);
						} else {
							priceView.setChartData((ChartData) null);
						}

						source = new ArrayList<ChartComponent>();
						source.add(new VolumeIndicator());
						volumView.setLayers(source);
						if (slot.series != null) {
							volumView.setChartData(slot.series);
						} else {
							volumView.setChartData((ChartData) null);
						}

						int w = Math.max(
								priceView.computeValueScaleWidth(),
								volumView.computeValueScaleWidth());
						priceView.setWidthValueScale(w);
						volumView.setWidthValueScale(w);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}
		}
	}

	private Handler slotHandler = new Handler() {
		// Counts the push in pending so that the next refresh round requests new intraday data. It
		// then sets the card background by dealPrice against referencePrice and refreshes both
		// info widgets. Finally it fills the panel with the same index through fillRow. Any
		// exception is swallowed, after pending has already been raised.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				StockSlot slot = (StockSlot) msg.obj;
				StockData data = stockList.get(slot.index);
				try {
					slot.pending += 1;
					View view = itemViews.get(slot.index);
					float price = Float
							.parseFloat(data.dealPrice);
					float high = Float.parseFloat(data.referencePrice);
					if (price > high) {
						view.findViewById(FinanceViewIds.Id.backround_up)
								.setVisibility(View.VISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_down)
								.setVisibility(View.INVISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_none)
								.setVisibility(View.INVISIBLE);
					} else if (price < high) {
						view.findViewById(FinanceViewIds.Id.backround_up)
								.setVisibility(View.INVISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_down)
								.setVisibility(View.VISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_none)
								.setVisibility(View.INVISIBLE);
					} else {
						view.findViewById(FinanceViewIds.Id.backround_up)
								.setVisibility(View.INVISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_down)
								.setVisibility(View.INVISIBLE);
						view.findViewById(FinanceViewIds.Id.backround_none)
								.setVisibility(View.VISIBLE);
					}

					StockInfo1ForHome stockInfo1 = (StockInfo1ForHome) view
							.findViewById(FinanceViewIds.Id.view_stock_info_1);
					stockInfo1.setInfo(data);

					DiagramInfo1Home diagramInfo1 = (DiagramInfo1Home) view
							.findViewById(FinanceViewIds.Id.view_diagram_info_1);
					diagramInfo1.setInfo(data);

					fillRow(slot.index, data);
				} catch (Exception ex) {
				}

			}
		}
	};

	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Vector<StockData> pendingList = new Vector<StockData>();
			for (Enumeration<StockSlot> slots = slotMap.elements(); slots
					.hasMoreElements();) {
				StockSlot slot = slots.nextElement();
				if (slot.pending > 0) {
					slot.pending = 0;
					pendingList.add(stockList.get(slot.index));
				}
			}

			if (!pendingList.isEmpty()) {
				new QuoteRequest(pendingList.toArray(new StockData[pendingList
						.size()]));
			}

			// start timer
			refreshHandler.sendEmptyMessageDelayed(1, 5000);
		}
	}

	private Handler quoteHandler = new Handler() {
		// Runs the load chain on replies from onEvent. Each stage sets loadStage to the next value
		// before it subscribes the next query, so that query's reply lands in the next branch.
		public void handleMessage(Message msg) {
			if (!finished) {
				if (msg.what < 0) {
					DratetoLog.logDebug("DiagramInfoList callback error");
					return;
				}

				if (loadStage == 0) {
					RequestPacket info = (RequestPacket) msg.obj;
					StockData data[] = info.itemArray;
					// Item i fills card i, so the reply must hold no more items than there are
					// cards.
					for (int i = 0; i < info.itemArray.length; i++) {
						View view = itemViews.get(i);
						// set background
						float price = Float
								.parseFloat(data[i].dealPrice);
						float high = Float.parseFloat(data[i].referencePrice);
						if (price > high) {
							view.findViewById(FinanceViewIds.Id.backround_up)
									.setVisibility(View.VISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_down)
									.setVisibility(View.INVISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_none)
									.setVisibility(View.INVISIBLE);
						} else if (price < high) {
							view.findViewById(FinanceViewIds.Id.backround_up)
									.setVisibility(View.INVISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_down)
									.setVisibility(View.VISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_none)
									.setVisibility(View.INVISIBLE);
						} else {
							view.findViewById(FinanceViewIds.Id.backround_up)
									.setVisibility(View.INVISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_down)
									.setVisibility(View.INVISIBLE);
							view.findViewById(FinanceViewIds.Id.backround_none)
									.setVisibility(View.VISIBLE);
						}

						// set stock_info_1
						StockInfo1ForHome stockInfo1 = (StockInfo1ForHome) view
								.findViewById(FinanceViewIds.Id.view_stock_info_1);
						stockInfo1.setInfo(data[i]);

						// set diagram_info_1
						DiagramInfo1Home diagramInfo1 = (DiagramInfo1Home) view
								.findViewById(FinanceViewIds.Id.view_diagram_info_1);
						diagramInfo1.setInfo(data[i]);

						// update panel
						diagramInfo1.postInvalidate();

						// set chartView null
						ArrayList<ChartComponent> source = new ArrayList<ChartComponent>();
						RealtimeLineChart realtimeLine = new RealtimeLineChart();
						realtimeLine.setAutoScale(true);
						source.add(realtimeLine);
						((ChartView) view
								.findViewById(FinanceViewIds.Id.panel_chart_price))
								.setLayers(source);
						((ChartView) view
								.findViewById(FinanceViewIds.Id.panel_chart_price))
								.setChartData((ChartData) null);

						itemViews.setElementAt(view, i);
						stockList.addElement(data[i]);
						fillRow(i, data[i]);
					}

					// request intraday chart data
					new QuoteRequest(data);

					// start refresh timer
					refreshHandler.sendEmptyMessageDelayed(1, 5000);
					dirty = true;
					// Cards get live pushes only from here on, through onResponse and slotHandler.
					screen.getNetwork().subscribeStocks(
							HomeMarketIndexPage.this, data);
					loadStage = 1;
					screen.getNetwork()
							.subscribeTopic(HomeMarketIndexPage.this,
											RequestBuilder.getInstance()
													.buildRangeQuery("02ZZ",
															"0123cgBL", 0, 100),
											"STK", 100000);
				} else if (loadStage == 1) {
					RequestPacket info = (RequestPacket) msg.obj;
					for (int i = 0; i < info.itemArray.length; i++) {
						indexList.addElement(info.itemArray[i]);
						// The position is the item's index in this reply and matches its index in
						// indexList, since the list starts empty.
						indexPositions.put(info.itemArray[i].stockCode, i);
						LabelValue value = new LabelValue();
						value.text = info.itemArray[i].name;
						try {
							// Percentage change from the reference; for example, a deal of 105
							// against 100 gives 5.0. A parse failure gives 0, while a reference of
							// 0 does not throw in float math and gives an infinite or NaN weight.
							value.weight = (Float.parseFloat(info.itemArray[i].dealPrice) - Float
									.parseFloat(info.itemArray[i].referencePrice))
									* 100.0f
									/ Float.parseFloat(info.itemArray[i].referencePrice);
						} catch (Exception ex) {
							value.weight = 0.0f;
						}

						// The change sign picks the ARGB colour stored in order: "+" dark red, "-"
						// dark green, "*" red, "/" green, "=" yellow and anything else white.
						if (info.itemArray[i].changeSign.equals("+")) {
							value.order = 0xff8a0000;
						} else if (info.itemArray[i].changeSign.equals("-")) {
							value.order = 0xff007600;
						} else if (info.itemArray[i].changeSign.equals("*")) {
							value.order = 0xffff0000;
						} else if (info.itemArray[i].changeSign.equals("/")) {
							value.order = 0xff00ff00;
						} else if (info.itemArray[i].changeSign.equals("=")) {
							value.order = 0xffffff00;
						} else {
							value.order = 0xffffffff;
						}

						indexItems.addElement(value);
					}

					HomeSurfaceView nationalMapLine = (HomeSurfaceView) rootLayout
							.findViewWithTag("SurfaceViewIndex_" + 0);
					nationalMapLine.setData(indexItems
							.toArray(new LabelValue[indexItems.size()]));

					// These index codes are subscribed, and markFinished unsubscribes them along
					// with stockList.
					screen.getNetwork().subscribeStocks(HomeMarketIndexPage.this, info.itemArray);

					loadStage = 2;
					screen.getNetwork()
							.subscribeTopic(HomeMarketIndexPage.this,
									RequestBuilder.getInstance()
											.buildRangeQuery("01ZZ", "0123cgBL", 0, 100),
									"STK", 100000);
				} else if (loadStage == 2) {
					RequestPacket info = (RequestPacket) msg.obj;
					for (int i = 0; i < info.itemArray.length; i++) {
						// Same mapping as stage 1, stored in the second lists and shown on surface
						// 1.
						secondList.addElement(info.itemArray[i]);
						secondPositions.put(info.itemArray[i].stockCode,
								i);
						LabelValue value = new LabelValue();
						value.text = info.itemArray[i].name;
						try {
							value.weight = (Float.parseFloat(info.itemArray[i].dealPrice) - Float
									.parseFloat(info.itemArray[i].referencePrice))
									* 100.0f
									/ Float.parseFloat(info.itemArray[i].referencePrice);
						} catch (Exception ex) {
							value.weight = 0.0f;
						}

						if (info.itemArray[i].changeSign.equals("+")) {
							value.order = 0xff8a0000;
						} else if (info.itemArray[i].changeSign.equals("-")) {
							value.order = 0xff007600;
						} else if (info.itemArray[i].changeSign.equals("*")) {
							value.order = 0xffff0000;
						} else if (info.itemArray[i].changeSign.equals("/")) {
							value.order = 0xff00ff00;
						} else if (info.itemArray[i].changeSign.equals("=")) {
							value.order = 0xffffff00;
						} else {
							value.order = 0xffffffff;
						}

						secondItems.addElement(value);
					}

					HomeSurfaceView nationalMapLine = (HomeSurfaceView) rootLayout
							.findViewWithTag("SurfaceViewIndex_" + 1);
					nationalMapLine.setData(secondItems
							.toArray(new LabelValue[secondItems.size()]));
					screen.getNetwork().subscribeStocks(HomeMarketIndexPage.this, info.itemArray);

					// loadStage stays 3 from now on, so every later successful reply reaching this
					// handler is sent to surface 2.
					loadStage = 3;
					screen.getNetwork().subscribeTopic(
							HomeMarketIndexPage.this,
									RequestBuilder.getInstance().buildCodes(),
									"STK", 100000);
				} else if (loadStage == 3) {
					RequestPacket info = (RequestPacket) msg.obj;
					SurFaceViewFot nationalMapLine = (SurFaceViewFot) rootLayout
							.findViewWithTag("SurfaceViewIndex_" + 2);
					nationalMapLine.setData(info.typeList, info.sizeList,
							info.flagList, info.timeList);
				}
			}
		}
	};

	/**
	 * 切換畫面訊號
	 * 
	 * 
	 */
	private Handler switchHandler = new Handler() {
		// Shows the panel at arg1, hides the others and sets each panel's surface visible or
		// hidden to match. Panel 2 uses a SurFaceViewFot and the others a HomeSurfaceView, so each
		// panel index needs a surface tagged with "SurfaceViewIndex_" and that index.
		public void handleMessage(Message msg) {
			// show only the selected panel
			for (int i = 0; i < HomeMarketIndexPage.this.indexViews.length; i++) {
				if (i == msg.arg1) {
					HomeMarketIndexPage.this.indexViews[i]
							.setVisibility(View.VISIBLE);
					if (i == 2) {
						SurFaceViewFot surfaceView = (SurFaceViewFot) rootLayout
								.findViewWithTag("SurfaceViewIndex_" + 2);
						surfaceView.setVisibile(true);
					} else {
						HomeSurfaceView surfaceView = (HomeSurfaceView) rootLayout
								.findViewWithTag("SurfaceViewIndex_" + i);
						surfaceView.setVisibile(true);
					}
				} else {
					indexViews[i].setVisibility(View.INVISIBLE);
					if (i == 2) {
						SurFaceViewFot surfaceView = (SurFaceViewFot) rootLayout
								.findViewWithTag("SurfaceViewIndex_" + 2);
						surfaceView.setVisibile(false);
					} else {
						HomeSurfaceView surfaceView = (HomeSurfaceView) rootLayout
								.findViewWithTag("SurfaceViewIndex_" + i);
						surfaceView.setVisibile(false);
					}
				}
			}
		}
	};
}
