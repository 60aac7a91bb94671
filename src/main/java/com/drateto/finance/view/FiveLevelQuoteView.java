/*
 * A quote screen shows one stock's bid and ask depth, recent trade rows and summary figures, and
 * turns taps on prices into order requests. onActivityReady decides whether the stock is supported
 * (listener.sortOrder), inflates contentView, binds labels and sends the initial request.
 * onProgress then drives loadHandler to subscribe to the quote, and onEvent checks each returned
 * packet before passing it to quoteHandler, which stores listener.stock and binds the rows. Pushed
 * topic data arrives in onResponse, goes through screenContext.handleResponse, and is redrawn by
 * updateHandler; pendingData and cachedData hold payloads that arrive while a redraw is running.
 * selectStockIndex switches among listener.stocks, and markFinished unsubscribes and drops queued
 * redraws.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.object.ACCInfo;

import java.math.BigDecimal;

public class FiveLevelQuoteView extends MyView
	implements EventListener, ResponseCallback, TopBar.OnTopClickListener {

	/**
	 * View ids for ten depth levels, six per row. bindDepthRows uses column 0 for the bid H/L
	 * marker, 1 for bid volume and 2 for the bid price cell. Column 3 is the ask price cell, 4 the
	 * ask volume and 5 the ask H/L marker.
	 */
	private static final int upRowIds[][] = new int[][] {
		{
			FinanceViewIds.Id.TV_URow1_0, FinanceViewIds.Id.TV_URow1_1,
			FinanceViewIds.Id.TV_URow1_2, FinanceViewIds.Id.TV_URow1_3,
			FinanceViewIds.Id.TV_URow1_4, FinanceViewIds.Id.TV_URow1_5
		},
		{
			FinanceViewIds.Id.TV_URow2_0, FinanceViewIds.Id.TV_URow2_1,
			FinanceViewIds.Id.TV_URow2_2, FinanceViewIds.Id.TV_URow2_3,
			FinanceViewIds.Id.TV_URow2_4, FinanceViewIds.Id.TV_URow2_5
		},
		{
			FinanceViewIds.Id.TV_URow3_0, FinanceViewIds.Id.TV_URow3_1,
			FinanceViewIds.Id.TV_URow3_2, FinanceViewIds.Id.TV_URow3_3,
			FinanceViewIds.Id.TV_URow3_4, FinanceViewIds.Id.TV_URow3_5
		},
		{
			FinanceViewIds.Id.TV_URow4_0, FinanceViewIds.Id.TV_URow4_1,
			FinanceViewIds.Id.TV_URow4_2, FinanceViewIds.Id.TV_URow4_3,
			FinanceViewIds.Id.TV_URow4_4, FinanceViewIds.Id.TV_URow4_5
		},
		{
			FinanceViewIds.Id.TV_URow5_0, FinanceViewIds.Id.TV_URow5_1,
			FinanceViewIds.Id.TV_URow5_2, FinanceViewIds.Id.TV_URow5_3,
			FinanceViewIds.Id.TV_URow5_4, FinanceViewIds.Id.TV_URow5_5
		},
		{
			FinanceViewIds.Id.TV_URow6_0, FinanceViewIds.Id.TV_URow6_1,
			FinanceViewIds.Id.TV_URow6_2, FinanceViewIds.Id.TV_URow6_3,
			FinanceViewIds.Id.TV_URow6_4, FinanceViewIds.Id.TV_URow6_5
		},
		{
			FinanceViewIds.Id.TV_URow7_0, FinanceViewIds.Id.TV_URow7_1,
			FinanceViewIds.Id.TV_URow7_2, FinanceViewIds.Id.TV_URow7_3,
			FinanceViewIds.Id.TV_URow7_4, FinanceViewIds.Id.TV_URow7_5
		},
		{
			FinanceViewIds.Id.TV_URow8_0, FinanceViewIds.Id.TV_URow8_1,
			FinanceViewIds.Id.TV_URow8_2, FinanceViewIds.Id.TV_URow8_3,
			FinanceViewIds.Id.TV_URow8_4, FinanceViewIds.Id.TV_URow8_5
		},
		{
			FinanceViewIds.Id.TV_URow9_0, FinanceViewIds.Id.TV_URow9_1,
			FinanceViewIds.Id.TV_URow9_2, FinanceViewIds.Id.TV_URow9_3,
			FinanceViewIds.Id.TV_URow9_4, FinanceViewIds.Id.TV_URow9_5
		},
		{
			FinanceViewIds.Id.TV_URow10_0, FinanceViewIds.Id.TV_URow10_1,
			FinanceViewIds.Id.TV_URow10_2, FinanceViewIds.Id.TV_URow10_3,
			FinanceViewIds.Id.TV_URow10_4, FinanceViewIds.Id.TV_URow10_5
		}
	};

	/**
	 * View ids for three trade rows of eight cells each, filled by bindTradeRows. Cell 0 holds
	 * row[0], cells 1-3 are price cells, cell 4 is the coloured or difference text, cells 5-6 are
	 * the gap and percent, and cell 7 is the formatted row[4]. The three rows cap how many merged
	 * depth rows are drawn.
	 */
	private static final int midRowIds[][] = new int[][] {
		{
			FinanceViewIds.Id.TV_MRow2_1, FinanceViewIds.Id.TV_MRow2_2,
			FinanceViewIds.Id.TV_MRow2_3, FinanceViewIds.Id.TV_MRow2_4,
			FinanceViewIds.Id.TV_MRow2_5, FinanceViewIds.Id.TV_MRow2_6,
			FinanceViewIds.Id.TV_MRow2_7, FinanceViewIds.Id.TV_MRow2_8
		},
		{
			FinanceViewIds.Id.TV_MRow3_1, FinanceViewIds.Id.TV_MRow3_2,
			FinanceViewIds.Id.TV_MRow3_3, FinanceViewIds.Id.TV_MRow3_4,
			FinanceViewIds.Id.TV_MRow3_5, FinanceViewIds.Id.TV_MRow3_6,
			FinanceViewIds.Id.TV_MRow3_7, FinanceViewIds.Id.TV_MRow3_8
		},
		{
			FinanceViewIds.Id.TV_MRow4_1, FinanceViewIds.Id.TV_MRow4_2,
			FinanceViewIds.Id.TV_MRow4_3, FinanceViewIds.Id.TV_MRow4_4,
			FinanceViewIds.Id.TV_MRow4_5, FinanceViewIds.Id.TV_MRow4_6,
			FinanceViewIds.Id.TV_MRow4_7, FinanceViewIds.Id.TV_MRow4_8
		}
	};

	/**
	 * Created by rebuildLayout only when style is 0, so selectStockIndex checks it for null before
	 * setting the title.
	 */
	private TopBar topBar;

	/**
	 * Stays null unless rebuildLayout created it, so every use here checks for null first.
	 */
	private StockTitleView depthPanel;

	/**
	 * Set by inflateBody, true only for market type "10". Every TradeUiHelper colour and text call
	 * receives it, along with the cell.
	 */
	private boolean isOsf;

	/**
	 * Built once in onActivityReady with weight 1. rebuildLayout and selectStockIndex reuse it
	 * when they add the body view.
	 */
	private LinearLayout.LayoutParams rowParams;
	
	/**
	 * Handles only what 0, which onProgress posts when its offset is 1.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 0) {
				hideProgress();
				// Clears any earlier progress message before showing the loading text. It then
				// subscribes to the current stock's quote, with this view as the callback and the
				// route chosen by getRouteType.
				showLoading(stringTable.getString("DATA_LOAD"));
				
				screenContext.getNetwork().subscribeTopicRoute(
					FiveLevelQuoteView.this,
					RequestBuilder
						.getInstance()
						.buildQuoteRequest(listener.stock.stockCode),
					"STK",
					100000,
					1,
					getRouteType()
				);
			}
		}
	};
	
	/**
	 * Receives each packet from onEvent: what -1 for a packet that failed the checks there, and 0
	 * otherwise, with the packet in obj.
	 */
	private Handler quoteHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Messages that are still queued after markFinished sets finished are ignored.
			if (!finished) {
				// Error path: loading stops, and the text from extractError is shown only when it
				// is non-null.
				if (message.what < 0) {
					DratetoLog.logDebug("NewFive2 callback error");
					
					stopLoading();
					
					String errorText = extractError(
						(RequestPacket)message.obj
					);
					
					if (errorText != null) {
						showProgressMessage(errorText);
					}
				}
				else {
					try {
						// The first item of the packet becomes the current stock, so later binds,
						// clicks and onResponse all read this object.
						listener.stock =
							((RequestPacket)message.obj).itemArray[0];
						listener.setBusy(true);
						
						if (depthPanel != null) {
							depthPanel.setSTKItem(listener.stock);
						}
						
						// Rows are bound only when productType is set and is not "ZZ"; for "ZZ",
						// inflateBody loads a different layout.
						if(
							(listener.stock.productType != null)&&
							!listener.stock.productType.equals("ZZ")
						) {
							bindDepthRows();
							bindTradeRows();
							bindSummaryRows();
						}
						
						// dirty makes markFinished and selectStockIndex send sendTextWithAck for
						// this stock code, and makes isCancelled return true while the view is
						// active.
						dirty = true;
						
						screenContext.getNetwork().sendTextFlagged(
							FiveLevelQuoteView.this,
							listener.stock.stockCode, true);
					}
					catch(Exception x) {
						// Any failure while binding is only printed, and the stopLoading below
						// still runs, so the loading state never stays on after a bad packet.
						x.printStackTrace();
					}

					stopLoading();
				}
			}
		}
	};
	
	/**
	 * pendingData holds the newest push that arrived while updateHandler was busy. cachedData
	 * holds the payload currently handed to screenContext.handleResponse.
	 */
	private byte pendingData[] = null;
	private byte cachedData[] = null;
	
	/**
	 * True only while updateHandler is inside handleMessage. onResponse reads it to decide whether
	 * to process a payload now or park it in pendingData.
	 */
	private boolean handlingUpdate = false;
	
	/**
	 * Two-step loop. what 0 redraws from listener.stock and then posts what 1. what 1 replays a
	 * parked payload, if there is one, and posts what 0 again. The loop stops once no payload is
	 * waiting.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (!finished) {
				handlingUpdate = true;
				
				if (msg.what == 0) {
					if (listener.stock != null) {
						try {
							if (depthPanel != null) {
								// One invalidate now and a second after 1500 ms, so the panel
								// repaints again after the immediate redraw.
								depthPanel
									.postInvalidate();
								depthPanel
									.postInvalidateDelayed(
										1500
									);
							}
							
							// Same product type guard as quoteHandler.
							if (
								(listener.stock.productType != null)&&
								!listener.stock.productType.equals("ZZ")
							) {
								bindDepthRows();
								bindTradeRows();
								bindSummaryRows();
							}
							
							// Repaints the body after the rows have been rebound.
							contentView.postInvalidate();
						}
						catch (Exception x) {
							x.printStackTrace();
						}
					}
					
					// Queues the check for a payload that arrived during this redraw.
					sendEmptyMessage(1);
				}
				else if (msg.what == 1) {
					// Replays only when no earlier payload is still held in cachedData. After a
					// handleResponse in onResponse returns false, cachedData stays set and parked
					// data waits here.
					if (
						(pendingData != null)&&
						(cachedData == null))
					{
						// Unlike onResponse, the result of handleResponse is not checked here.
						// Both buffers are cleared and a redraw is queued either way.
						cachedData = (byte[])pendingData.clone();
						screenContext.handleResponse(
							listener.stock,
							cachedData);
						pendingData = null;
						cachedData = null;
						sendEmptyMessage(0);
					}
				}
				
				handlingUpdate = false;
			}
		};
	};
	
	private ImageButton upButton;
	private ImageButton downButton;
	
	/**
	 * Places a buy order from a tapped bid cell or the buy title. The price comes from the tapped
	 * view's text, and the branch depends on listener.stock.marketType. Each branch has its own
	 * presenter gate and request code. An empty or "--" price does nothing, and so does a market
	 * type that matches no branch.
	 */
	private android.view.View.OnClickListener buyClickListener =
		new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				String price = TradeUiHelper.getText(view);
				
				// When the presenter is not ready or the market type is null, the else branch at
				// the end opens page 9 with the unavailable message instead.
				if (
					screenContext.getPresenter().isReady()&&
					(listener.stock.marketType != null))
				{
					if (listener.stock.marketType.equals("03")) {
						if (screenContext.getPresenter().getMaxCount() > 0) {
							if (
								!price.equals("")&&
								!price.equals("--")
							) {
								// A tapped title passes its label instead of a price. bidPrices[0]
								// is used instead, or referencePrice when it is null, empty or "--".
								if (
									price.equals(
										stringTable
										.getString("COMMISSIONED_BUY")))
								{
									if (
										(listener.stock.bidPrices[0] == null)||
										listener.stock.bidPrices[0].equals("--")||
										(listener.stock.bidPrices[0].length() <= 0)
									) {
										price = listener.stock.referencePrice;
									}
									else {
										price = 
											listener.stock.bidPrices[0];
									}
								}

								// A stock code that contains "/" swaps the sides: the order goes
								// as "S" with symbolB "B". The sell listener swaps them the other
								// way.
								String side = "B";
								String symbolB = "";

								if (
									listener.stock.stockCode
									.indexOf("/") > -1)
								{
									side = "S";
									symbolB = "B";
								}

								Request.QueryParams params =
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryFull(
											"",
											listener.stock.stockCode,
											"",
											"" ,
											"",
											"",
											side,
											symbolB,
											"",
											"",
											"1",
											""));

								// For "03" the price goes only through suffix; the last query
								// argument stays empty.
								params.suffix =
									price;

								postWithListener(100109, new Request(params));
							}
						}
					}
					else if (listener.stock.marketType.equals("04")) {
						if (screenContext.getPresenter().getMaxCount() > 0) {
							if (
								!price.equals("")&&
								!price.equals("--"))
							{
								// The option type is read from the last character of shortName, so
								// shortName must be non-empty. It becomes "C" when it matches
								// BUY_NAME, "P" when it matches SELL_NAME, and "" otherwise.
								String optionType =
									listener.stock.shortName
									.substring(
										listener.stock.shortName
											.length() - 1,
										listener.stock.shortName
											.length());

								if (
									optionType.equals(
										stringTable
										.getString("BUY_NAME")))
								{
									optionType = "C";
								}
								else if (
									optionType.equals(
										stringTable
										.getString("SELL_NAME")))
								{
									optionType = "P";
								}
								else {
									optionType = "";
								}

								if (
									price.equals(
										stringTable
										.getString(
											"COMMISSIONED_BUY")))
								{
									if (
										(listener.stock.bidPrices[0] == null)||
										listener.stock.bidPrices[0].equals("--")||
										(listener.stock.bidPrices[0].length() <= 0))
									{
										price = listener.stock.referencePrice;
									}
									else {
										price = listener.stock.bidPrices[0];
									}
								}

								// Strike is tags[1] without its last character, e.g. "123X" gives
								// "123". tags must therefore have at least two entries and tags[1]
								// must be non-empty.
								String strike =
									listener.stock.tags[1].substring(
										0,
										listener.stock.tags[1].length() - 1);

								// Unlike "03", the "04" query also carries fullName followed by
								// exchange, the strike, the option type and the price itself.
								Request.QueryParams params =
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryFull(
											"",
											listener.stock.stockCode,
											listener.stock.fullName +
											listener.stock.exchange,
											"" ,
											strike,
											"",
											"B",
											"",
											optionType,
											"",
											"1",
											price));
								
								params.suffix =
									price;

								postWithListener(100109, new Request(params));
							}
						}
					}
					else if (
						listener.stock.marketType.equals("01")||
						listener.stock.marketType.equals("02")||
						listener.stock.marketType.equals("06"))
					{
						// Market types "01", "02" and "06" need getStatus() above 0 as well as
						// isValidCode, and are sent through queryRange under request code 100106.
						if (screenContext.getPresenter().getStatus() > 0) {
							if (
								screenContext.getPresenter()
									.isValidCode(listener.stock.marketType))
							{
								if (
									!price.equals("")&&
									!price.equals("--"))
								{
									if (
										price.equals(
											stringTable
											.getString(
												"COMMISSIONED_BUY")))
									{
										if (
											(listener.stock.bidPrices[0] == null)||
											listener.stock.bidPrices[0].equals("--")||
											(listener.stock.bidPrices[0].length() <= 0))
										{
											price = listener.stock.referencePrice;
										}
										else {
											price = listener.stock.bidPrices[0];
										}
									}

									Request request = new Request(
										new Request.QueryParams(
											screenContext.getPresenter()
											.queryRange(listener.stock.stockCode,
												"",
												"" ,
												"C",
												"B",
												price)));

									postWithListener(100106, request);
								}
							}
						}
					}
					else if (listener.stock.marketType.equals("10")) {
						// Market type "10" is gated by account-level OSF trading, isValidCode and
						// PriceFormatter.isOrderable, and is posted through queryByStock as
						// 100116.
						if (
							ACCInfo
								.getInstance()
								.isOsfTradeEnabled() && screenContext.getPresenter()
								.isValidCode(listener.stock.marketType) && PriceFormatter.isOrderable(listener.stock))
						{
							if (
								!price.equals("")&&
								!price.equals("--")
							) {
								if (
									price.equals(
										stringTable
										.getString("COMMISSIONED_BUY")))
								{
									if (
										(listener.stock.bidPrices[0] == null)||
										listener.stock.bidPrices[0].equals("--")||
										(listener.stock.bidPrices[0].length() <= 0)
									){
										price = listener.stock.referencePrice;
									}
									else {
										price = listener.stock.bidPrices[0];
									}
								}

								Request request = new Request(
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryByStock(listener.stock, "", "B", price)));

								postWithListener(100116, request);
							}
						}
					}
					else if (MarketCodeChecks.isCode09(listener.stock.marketType)||
						MarketCodeChecks.isCode11To13(listener.stock.marketType)||
						MarketCodeChecks.isCode07Or08(listener.stock.marketType))
					{
						// This group is gated by getMinCount() rather than getMaxCount() or
						// getStatus(), and uses queryHistory with request code 100115.
						if (screenContext.getPresenter().getMinCount() > 0) {
							if (
								screenContext.getPresenter()
									.isValidCode(listener.stock.marketType))
							{
								if (
									!price.equals("") &&
									!price.equals("--")
								) {
									if (
										price.equals(
											stringTable
											.getString("COMMISSIONED_BUY")))
									{
										if (
											(listener.stock.bidPrices[0] == null)||
											listener.stock.bidPrices[0].equals("--")||
											(listener.stock.bidPrices[0].length() <= 0)
										){
											price = listener.stock.referencePrice;
										}
										else {
											price = listener.stock.bidPrices[0];
										}
									}

									Request request = new Request(
										new Request.QueryParams(
											screenContext.getPresenter()
											.queryHistory(listener.stock, "", "B", price)));

									postWithListener(100115, request);
								}
							}
						}
					}
				}
				else {
					// Reached when the presenter is not ready or the market type is null.
					openPageById(9,
						stringTable.getString("O_UNAVAILBLE")
					);
				}
			}
		};
	
	/**
	 * Mirrors buyClickListener for sells. The title uses askPrices[0] with the same referencePrice
	 * fallback, and the sides swap. Types "03" and "04" are gated by getBuyLimit here as well.
	 */
	private android.view.View.OnClickListener sellClickListener =
		new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Same text source as the buy side: an ask price cell or the sell title.
				String price = TradeUiHelper.getText(view);
				
				if (
					screenContext.getPresenter().isReady()&&
					(listener.stock.marketType != null))
				{
					if (listener.stock.marketType.equals("03")) {
						// As in buyClickListener, types "03" and "04" are gated by getMaxCount()
						// above 0.
						if (screenContext.getPresenter().getMaxCount() > 0) {
							if (
								!price.equals("") &&
								!price.equals("--"))
							{
								if (
									price.equals(
										stringTable
										.getString(
											"COMMISSIONED_SELL")))
								{
									if (
										(listener.stock.askPrices[0] == null)||
										listener.stock.askPrices[0].equals("--")||
										(listener.stock.askPrices[0].length() <= 0)
									) {
										price = listener.stock.referencePrice;
									}
									else {
										price = listener.stock.askPrices[0];
									}
								}

								// Default side is "S"; a code containing "/" flips it to "B" with
								// symbolB "S".
								String side = "S";
								String symbolB = "";

								if (
									listener.stock.stockCode
										.indexOf("/") > -1)
								{
									side = "B";
									symbolB = "S";
								}

								Request.QueryParams params =
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryFull(
											"",
											listener.stock.stockCode,
											"",
											"",
											"",
											"",
											side,
											symbolB,
											"",
											"",
											"1",
											""));

								params.suffix =
									price;

								postWithListener(100109, new Request(params));
							}
						}
					}
					else if (listener.stock.marketType.equals("04")) {
						if (screenContext.getPresenter().getMaxCount() > 0) {
							if (
								!price.equals("") &&
								!price.equals("--"))
							{
								String optionType =
									listener.stock.shortName
										.substring(
											listener.stock.shortName
												.length() - 1,
											listener.stock.shortName.length()
										);

								if (optionType.equals(
									stringTable.getString("BUY_NAME"))) {
									optionType = "C";
								}
								else if (optionType.equals(
									stringTable.getString("SELL_NAME"))) {
									optionType = "P";
								}
								else {
									optionType = "";
								}

								if (
									price.equals(
										stringTable
										.getString(
											"COMMISSIONED_SELL")))
								{
									if (
										(listener.stock.askPrices[0] == null)||
										listener.stock.askPrices[0].equals("--")||
										(listener.stock.askPrices[0].length() <= 0)
									) {
										price = listener.stock.referencePrice;
									}
									else {
										price = listener.stock.askPrices[0];
									}
								}

								// Same strike rule as the buy side: tags[1] without its last
								// character.
								String strike =
									listener.stock.tags[1].substring(0,
										listener.stock.tags[1].length() - 1);

								Request.QueryParams params =
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryFull(
											"",
											listener.stock.stockCode,
											listener.stock.fullName +
											listener.stock.exchange,
											"",
											strike,
											"",
											"S",
											"",
											optionType,
											"",
											"1",
											price));

								params.suffix = price;
								// The "04" sell request differs from the buy only in side "S" and
								// in the ask-based price.
								postWithListener(100109, new Request(params));
							}
						}
					}
					else if (
						listener.stock.marketType.equals("01")||
						listener.stock.marketType.equals("02")||
						listener.stock.marketType.equals("06"))
					{
						// Same status and isValidCode gate as the buy side, with side "S" in
						// queryRange.
						if (screenContext.getPresenter().getStatus() > 0) {
							if (
								screenContext.getPresenter()
									.isValidCode(listener.stock.marketType)
								)
							{
								if (
									!price.equals("") &&
									!price.equals("--"))
								{
									if (
										price.equals(
											stringTable
											.getString("COMMISSIONED_SELL")))
									{
										if (
											(listener.stock.askPrices[0] == null)||
											listener.stock.askPrices[0].equals("--")||
											(listener.stock.askPrices[0].length() <= 0)
										) {
											price = listener.stock.referencePrice;
										}
										else {
											price = listener.stock.askPrices[0];
										}
									}

									Request request = new Request(
										new Request.QueryParams(
											screenContext.getPresenter()
											.queryRange(
												listener.stock.stockCode,
												"",
												"" ,
												"C",
												"S",
												price)));

									postWithListener(100106, request);
								}
							}
						}
					}
					else if (listener.stock.marketType.equals("10")) {
						// Same three checks as the buy side for "10".
						if (
							ACCInfo.getInstance().isOsfTradeEnabled()&&
							screenContext.getPresenter().isValidCode(listener.stock.marketType)&&
							PriceFormatter.isOrderable(listener.stock))
						{
							if (
								!price.equals("") &&
								!price.equals("--"))
							{
								if (
									price.equals(stringTable.getString("COMMISSIONED_SELL")))
								{
									if (
										(listener.stock.askPrices[0] == null)||
										listener.stock.askPrices[0].equals("--")||
										(listener.stock.askPrices[0].length() <= 0)
									) {
										price = listener.stock.referencePrice;
									}
									else {
										price = listener.stock.askPrices[0];
									}
								}

								Request request = new Request(
									new Request.QueryParams(
										screenContext.getPresenter()
										.queryByStock(listener.stock, "", "S", price)));

								postWithListener(100116, request);
							}
						}
					}
					else if (MarketCodeChecks.isCode09(listener.stock.marketType)||
						MarketCodeChecks.isCode11To13(listener.stock.marketType)||
						MarketCodeChecks.isCode07Or08(listener.stock.marketType))
					{
						// Same getMinCount gate as the buy side.
						if (screenContext.getPresenter().getMinCount() > 0) {
							if (
								screenContext.getPresenter()
									.isValidCode(listener.stock.marketType))
							{
								if (
									!price.equals("")&&
									!price.equals("--"))
								{
									if (
										price.equals(
											stringTable.getString("COMMISSIONED_SELL")))
									{
										if (
											(listener.stock.askPrices[0] == null)||
											listener.stock.askPrices[0].equals("--")||
											(listener.stock.askPrices[0].length() <= 0)
										)
										{
											price = listener.stock.referencePrice;
										}
										else {
											price = listener.stock.askPrices[0];
										}
									}

									Request request = new Request(
										new Request.QueryParams(
											screenContext.getPresenter()
											.queryHistory(listener.stock, "", "S", price)));

									postWithListener(100115, request);
								}
							}
						}
					}
				}
				else {
					// Same fallback page as buyClickListener when the presenter is not ready or
					// the market type is null.
					openPageById(9,
						stringTable.getString("O_UNAVAILBLE")
					);
				}
			}
		};
	
	/**
	 * The body view from inflateBody. Its id is set to 1, the same id as the not-supported view,
	 * so the single findViewById(1) lookup in selectStockIndex finds whichever of the two is in
	 * the body.
	 */
	private View contentView;
	private ScreenContext screenContext;
	private PriceFormatter priceFormatter;
	private StringTable stringTable;
	private AppConfig systemInfo;
	/**
	 * Set by bindTitles. Click listeners are attached to the titles and to the depth cells only
	 * while it is true.
	 */
	private boolean warningShown = false;
	/**
	 * Merged trade rows kept across pushes by mergeDepth. It is reset to null on a stock switch,
	 * so the new stock starts from its own ticks.
	 */
	private String depthRows[][];

	/**
	 * Only the shared singletons are captured here. Layout and data loading wait for
	 * onActivityReady and onLayoutChanged.
	 */
	public FiveLevelQuoteView(ScreenContext screen) {
		screenContext = screen;
		priceFormatter = PriceFormatter.getInstance();
		stringTable = StringTable.getInstance();
		systemInfo = AppConfig.getInstance();
	}

	/**
	 * Order matters. The stock is acknowledged while dirty, then the view unsubscribes and the
	 * request time is recorded. finished is set before queued redraws are removed, so any handler
	 * message that still runs sees finished and returns.
	 */
	@Override
	public void markFinished() {
		if (dirty) {
			if (
				(listener.stock != null)&&
				(listener.stock.stockCode != null)) {

				screenContext.getNetwork().sendTextWithAck(
					this, listener.stock.stockCode, true);
			}
		}
		
		dirty = false;
		
		screenContext.getNetwork().unsubscribeFrom(
			viewId, (ResponseCallback)this);

		listener.markRequestTime();
		
		finished = true;
		
		cancelPendingUpdates();
	}

	/**
	 * Picks one of two labels depending on whether the current stock is an index quote. A null
	 * stock gets the non-index label.
	 */
	String getLevelLabel() {
		return (
			(listener.stock != null)&&
			listener.stock.isIndexQuote()) ? "十檔" : "五檔";
	}

	/**
	 * Rebuilds the top bar, depth panel and body from scratch, and runs on every layout change.
	 * The body gets contentView when listener.sortOrder is not -1, otherwise a not-supported view with
	 * id 1. rowParams must already be set by onActivityReady.
	 */
	public void rebuildLayout() {
		// Clears both the body and the top area, so repeated layout changes never stack views.
		ProgressBarLayout layout =
			(ProgressBarLayout)getContainer();
		
		LinearLayout body
			= layout.getBody();
		
		body.removeAllViews();
		
		ViewGroup topLayout
			= layout.getTopLayout();
		topLayout.removeAllViews();
		
		// A top bar is built only for style 0. The up and down arrow buttons are added only when
		// there is more than one stock to cycle through.
		if (style == 0) {
			if (
				(listener.stocks != null)&&
				(listener.stocks.length > 1))
			{
				UiStyleManager styleMgr =
					UiStyleManager.getInstance();
				
				LinearLayout buttons
					= new LinearLayout(getActivity());
				
				buttons.setOrientation(LinearLayout.HORIZONTAL);
				
				upButton = new ImageButton(getActivity());
				
				styleMgr.applyStyleBackground(
					pageId,
					"BTN UP",
					upButton);
				
				upButton
					.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								// Moves to the previous stock and wraps from the first to the
								// last, e.g. with 5 stocks index 0 becomes 4.
								int newIndex
									= listener.stockIndex;
								
								if (newIndex > 0) {
									--newIndex;
								}
								else {
									newIndex =
										listener
											.stocks
												.length - 1;
								}
								
								selectStockIndex(newIndex);
							}
						});
				
				downButton = new ImageButton(getActivity());
				
				styleMgr.applyStyleBackground(
					pageId,
					"BTN DOWN",
					downButton);
				
				downButton
					.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								
								int newIndex = listener.stockIndex;
								
								// Moves to the next stock and wraps from the last to the first,
								// e.g. with 5 stocks index 4 becomes 0.
								if (newIndex < listener.stocks.length - 1) {
									++newIndex;
								}
								else {
									newIndex = 0;
								}
								
								selectStockIndex(newIndex);
							}
			        	});
				
				buttons.addView(upButton);
				buttons.addView(downButton);
				
				topBar = new TopBar(getActivity());
				topBar.setOnTopClickListener(this);

				// The title is a fixed prefix followed by the label from getLevelLabel.
				// selectStockIndex builds it the same way.
				String title = "最佳" + getLevelLabel();

				topBar.setupTitleBarWithViewsAndFlags(
					title,
					3,
					null,		// LeftView
			        buttons,	// RightView
			        pageId);
          	
				topLayout.addView(topBar);
			}
			else {
				topBar = new TopBar(getActivity());
				topBar.setOnTopClickListener(this);

				String title = "最佳" + getLevelLabel();
				
				topBar.setupTitleBarWithFlags(
					title,
					1,
					pageId);
				
				topLayout.addView(topBar);
			}
		}
			
		if (arrowMode == 0) {
			depthPanel = new StockTitleView(getActivity(), this);
			depthPanel.setSTKItem(listener.stock);
			depthPanel.setMode(0);
			body.addView(depthPanel,
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					depthPanel.getPanelHeight()));
		}
		
		// contentView must already be inflated when sortOrder is not -1. Both onActivityReady and
		// selectStockIndex inflate it before setting sortOrder to 0.
		if (listener.sortOrder == -1) {
			View notSupport = createNotSupportedView(
				TradeUiHelper
					.getUnsupportedFuncMessage()
						.replace("${FuncName}", pageTitle)
			);

			// Id 1 lets selectStockIndex find and remove this view when the stock changes.
			notSupport.setId(1);
		    body.addView(notSupport, rowParams);
		}
		else {
			body.addView(contentView, rowParams);
		}
	}
	
	/**
	 * The arrow buttons are disabled while loading, so the stock cannot be switched until
	 * stopLoading re-enables them.
	 */
	@Override
	public void showLoading(String text) {
		setButtonsEnabled(false);
		super.showLoading(text);
	}

	@Override
	public void stopLoading() {
		setButtonsEnabled(true);
		super.stopLoading();
	}
	
	
	/**
	 * Either button may be null when there was only one stock or style was not 0.
	 */
	private void setButtonsEnabled(boolean enabled) {
		if (upButton != null) {
			upButton.setEnabled(enabled);
		}
		
		if (downButton != null) {
			downButton.setEnabled(enabled);
		}
	}

	/**
	 * Switches to listener.stocks[newIndex]. It acknowledges the old stock if it has data, resets
	 * the listener state, replaces the body view, and then reuses onPause to load or redraw.
	 * newIndex must be a valid index into listener.stocks.
	 */
	void selectStockIndex(int newIndex) {
		depthRows = null;
		
		// The old stock is acknowledged with flag false; markFinished uses true.
		if (dirty) {
			if (
				(listener.stock != null)&&
				(listener.stock.stockCode != null))
			{
				screenContext.getNetwork().sendTextWithAck(
					this, listener.stock.stockCode, false);
			}
		}
		
		listener.stockIndex = newIndex;
		listener.stock = listener.stocks[newIndex];
		// dirty is cleared together with the listener reset, so the new stock counts as having no
		// data until a packet or a redraw arrives.
		listener.reset();
		dirty = false;
		hideProgress();
		
		LinearLayout body =
			((ProgressBarLayout)getContainer()).getBody();

		pageTitle = getLevelLabel();
		
		if (topBar != null) {
			String title = "最佳" + getLevelLabel();
			topBar.setHeaderTitleText(title);
		}

		// Removes the previous contentView or not-supported view, since both carry id 1.
		View notSupport = body.findViewById(1);
		if (notSupport != null) {
			body.removeView(notSupport);
		}

		// This step is skipped without depthPanel, which rebuildLayout creates only when arrowMode is 0.
		if (depthPanel != null) {
			depthPanel.setSTKItem(listener.stock);
			depthPanel.requestLayout();
			depthPanel.invalidate();
		}
		
		// The same support check as onActivityReady. It decides between a freshly inflated body
		// and the not-supported message.
		if (
		  TradeUiHelper.containsPopupMenuCode(
		    listener.stock, screenContext, Integer.toString(viewId)
		)) {
			listener.sortOrder = 0;
			
			try {
				// A new contentView is inflated for each switch, because the layout depends on the
				// new stock's product and market type.
				inflateBody();
				
				if (
					(listener.stock.productType != null)&&
					(!listener.stock.productType.equals("ZZ")))
				{
					bindTitles();
					bindMidLabels();
					bindDetailLabels();
				}
			
				body.addView(contentView, rowParams);
			}
			catch(Exception x) {
				x.printStackTrace();
			}

			// With sortOrder 0, onPause either redraws from the held stock or shows loading and
			// subscribes, depending on listener.isRequestTimedOut().
			onPause();
		}
		else {
			// Unsupported stocks get no subscription; only the message view is added.
			listener.sortOrder = -1;
			
			View view = createNotSupportedView(
				TradeUiHelper
					.getUnsupportedFuncMessage()
						.replace("${FuncName}", pageTitle)
			);

			view.setId(1);
		    body.addView(view, rowParams);
		}
	}
	
	/**
	 * Falls back to RouteType.DRATETO when there is no current stock; otherwise the network layer
	 * derives the route from the stock code.
	 */
	private INetworkHandle.RouteType getRouteType() {
		INetworkHandle.RouteType routeType = INetworkHandle.RouteType.DRATETO;
		
		if (listener.stock != null) {
			routeType =
				screenContext.getNetwork().parseRouteType(
					listener.stock.stockCode
				);
		}
		
		return routeType;
	}
	
	/**
	 * rowParams and pageTitle are set first, because rebuildLayout and the body views depend on
	 * them. Any exception is only printed, which can leave rowParams null if the failure comes
	 * before its assignment.
	 */
	@Override
	public void onActivityReady() {
		try {
			rowParams =
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
        	rowParams.weight = 1;

			pageTitle = getLevelLabel();

        	// Supported stocks set sortOrder 0 and inflate the body; unsupported ones set -1, and
        	// rebuildLayout later shows the message view instead.
        	if(
        	  TradeUiHelper.containsPopupMenuCode(
        	      listener.stock, screenContext, Integer.toString(viewId)
        	    )) {

        		listener.sortOrder = 0;
        		inflateBody();

				if(
					(listener.stock.productType != null)&&
					!listener.stock.productType.equals("ZZ"))
				{
					bindTitles();
					bindMidLabels();
					bindDetailLabels();
				}
        	}
        	else {
        		listener.sortOrder = -1;
        	}

			// Starts with no data, so isCancelled reports false until the first packet sets dirty.
			dirty = false;

			// The initial request for this view id. Its progress comes back through onProgress,
			// which triggers loadHandler.
			screenContext.getNetwork().sendRequestTo(
				viewId, (ResponseCallback)this);
    	}
    	catch(Exception x) {
    		x.printStackTrace();
		}
	}
	
	/**
	 * The new dimensions are ignored; the whole layout is rebuilt, and the bar widths are
	 * recomputed from getContainerWidth at the next bind.
	 */
	@Override
	public void onLayoutChanged(int totalWidth, int totalHeight) {
		rebuildLayout();
	}
	
	/**
	 * Used here as a refresh entry point as well as a lifecycle callback. Unsupported stocks
	 * (sortOrder -1) do nothing.
	 */
	@Override
	public void onPause() {
		if (listener.sortOrder != -1) {
			// When isRequestTimedOut() returns true, the rows are redrawn from the stock already
			// held and flagged. Otherwise the loading text is shown and the quote is subscribed,
			// as loadHandler does.
			if (listener.isRequestTimedOut()) {
				try {
					if (
						(listener.stock.productType != null)&&
						!listener.stock.productType.equals("ZZ")
					){
						bindDepthRows();
						bindTradeRows();
						bindSummaryRows();
					}

					dirty = true;

					screenContext.getNetwork().sendTextFlagged(
						this, listener.stock.stockCode, true);
				}
				catch (Exception x) {
					x.printStackTrace();
				}
			}
			else {
				showLoading(stringTable.getString("DATA_LOAD"));
				
	            screenContext.getNetwork().subscribeTopicRoute(
	                    this,
	                    RequestBuilder
	                            .getInstance()
	                                    .buildQuoteRequest(listener.stock.stockCode),
	                    "STK",
	                    100000,
	                    1,
	                    getRouteType()
	            );
			}
		}
	}
	
	/**
	 * Every key press is handled as top command 400002 and is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		
		return true;
	}

	/**
	 * Only commands 400009 and 400002 cancel pending work; all others are ignored.
	 */
	@Override
	public void onTopClick(int command) {
		if(
		  (command == 400009)||
		  (command == 400002)) {

			cancelPending();
		}
	}

	/**
	 * Picks the layout for the current stock: the not-supported layout for product "ZZ", the OSF
	 * layout for market type "10", and the standard layout otherwise. productType is checked
	 * before marketType.
	 */
	private void inflateBody() {
		// isOsf is reset first, so switching away from a "10" stock clears it.
		isOsf = false;
		if (
			(listener.stock.productType != null)&&
			(listener.stock.productType.equals("ZZ"))
		) {
			contentView =
				LayoutInflater
					.from(getActivity())
						.inflate(
							FinanceViewIds.Layout.five_no_support,
							null);
		} else if (
			(listener.stock.marketType != null)&&
			listener.stock
				.marketType
				.equals("10")
		) {
			isOsf = true;
			contentView =
				LayoutInflater
					.from(getActivity())
						.inflate(
							FinanceViewIds.Layout.five_osf,
							null);
		}
		else {
			contentView =
				LayoutInflater
					.from(getActivity())
						.inflate(
							FinanceViewIds.Layout.five,
							null);

			// Virtual_Layout is looked up only in the standard layout and is visible only for
			// market type "03", the type whose virtual row bindSummaryRows fills.
			if (
				(listener.stock.marketType != null)&&
				(listener.stock.marketType.equals("03"))
			) {
				contentView
					.findViewById(FinanceViewIds.Id.Virtual_Layout)
						.setVisibility(View.VISIBLE);
			}
			else {
				contentView
					.findViewById(FinanceViewIds.Id.Virtual_Layout)
						.setVisibility(View.GONE);
			}
		}
		
		// The same id as the not-supported view, so either one is found by findViewById(1).
		contentView.setId(1);
	}

	/**
	 * Sets the buy and sell titles and decides warningShown. For each recognised market type the
	 * warning is visible when isValidCode passes; for "10", isOrderable must pass as well. A
	 * non-null market type that matches no branch leaves warningShown and the warning's visibility
	 * as they were.
	 */
	private void bindTitles() {
		((TextView)contentView.findViewById(FinanceViewIds.Id.Title_Buy))
			.setText(stringTable.getString("COMMISSIONED_BUY"));
		
		((TextView)contentView.findViewById(FinanceViewIds.Id.Title_Sell))
			.setText(stringTable.getString("COMMISSIONED_SELL"));
		
		if (listener.stock.marketType != null) {
			if (
				listener.stock.marketType.equals("01")||
				listener.stock.marketType.equals("02")||
				listener.stock.marketType.equals("06"))
			{
				if (
					screenContext.getPresenter()
						.isValidCode(listener.stock.marketType)
				) {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.VISIBLE);
					warningShown = true;
				}
				else {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.GONE);
					warningShown = false;
				}
			}
			else if (listener.stock.marketType.equals("03")) {
				if (
					screenContext.getPresenter()
						.isValidCode(listener.stock.marketType)
				) {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.VISIBLE);
					warningShown = true;
				}
				else {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.GONE);
					warningShown = false;
				}
			}
			else if (listener.stock.marketType.equals("04")) {
				if (
					screenContext.getPresenter()
						.isValidCode(listener.stock.marketType)
				) {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.VISIBLE);
					warningShown = true;
				}
				else {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.GONE);
					warningShown = false;
				}
			}
			else if (listener.stock.marketType.equals("10")) {
				if (
					screenContext.getPresenter()
						.isValidCode(listener.stock.marketType) && PriceFormatter.isOrderable(listener.stock)
				) {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.VISIBLE);
					warningShown = true;
				}
				else {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.GONE);
					warningShown = false;
				}
			}
			else if (MarketCodeChecks.isCode09(listener.stock.marketType)||
				MarketCodeChecks.isCode11To13(listener.stock.marketType)||
				MarketCodeChecks.isCode07Or08(listener.stock.marketType))
			{
				if (screenContext.getPresenter().isValidCode(listener.stock.marketType)) {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.VISIBLE);
					warningShown = true;
				}
				else {
					((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
						.setVisibility(View.GONE);
					warningShown = false;
				}
			}
		}
		else {
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_WARNING))
				.setVisibility(View.GONE);
			
			warningShown = false;
		}
		
		// Titles become tappable only with the warning shown. Their text equals COMMISSIONED_BUY
		// or COMMISSIONED_SELL, which the click listeners replace with the best price.
		if(warningShown) {
			((TextView)contentView
				.findViewById(FinanceViewIds.Id.Title_Buy))
					.setOnClickListener(buyClickListener);

			((TextView)contentView
				.findViewById(FinanceViewIds.Id.Title_Sell))
					.setOnClickListener(sellClickListener);
		}
	}

	/**
	 * Fills the depth table from bidPrices/bidVolumes (columns 0-2 of upRowIds) and askPrices/askVolumes
	 * (columns 5-3), then the bar from inOutPercent. No levels array may be longer than the ten rows
	 * of upRowIds. referencePrice must parse as a number whenever a level has a price.
	 */
	private void bindDepthRows() {
		// Reads one stock snapshot so all rows use the same object. bidVolumes and askVolumes must
		// be at least as long as their price arrays.
		StockData stock = listener.stock;

		String high = stock.highPrice;
		String low = stock.lowPrice;

		String bA[] = stock.bidPrices;
		String bB[] = stock.bidVolumes;
		String bC[] = stock.askPrices;
		String bD[] = stock.askVolumes;

		for (int i = 0; i < bA.length; i++) {
			// TVA is the H/L marker and TVC the volume for this bid level.
			TextView TVA = (TextView)contentView.findViewById(upRowIds[i][0]);
			TextView TVC = (TextView)contentView.findViewById(upRowIds[i][1]);

			View vw = contentView.findViewById(upRowIds[i][2]);

			// Price colour is relative to referencePrice: above is red, equal is yellow, below is green.
			// A yellow border marks the level equal to stock.dealPrice. H or L marks a level equal to
			// highPrice or lowPrice.
			if (PriceFormatter.isEmptyValue(bA[i]) == false) {
				TVC.setText(priceFormatter.formatPrice(
					stock.marketType, bB[i]));

				float value =
					Float.parseFloat(bA[i]) -
					Float.parseFloat(stock.referencePrice);

				if (value > 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.RED);
				}
				else if (value == 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.YELLOW);
				}
				else {
					TradeUiHelper.setTextColor(vw, isOsf, Color.GREEN);
				}

				// dealPrice is compared as text, so "10.50" and "10.5" do not count as the same
				// level. dealPrice must be non-null here.
				if (stock.dealPrice.equals(bA[i]) == true) {
					vw.setBackgroundColor(Color.TRANSPARENT);
					vw.setBackgroundResource(
						FinanceViewIds.Drawable2.yellow_border);
				}
				else {
					vw.setBackgroundDrawable(null);
				}

				// High is tested before low, so a level equal to both shows "H".
				if (bA[i].equals(high)) {
					TVA.setTextColor(Color.RED);
					TVA.setText("H");
				}
				else if (bA[i].equals(low)) {
					TVA.setTextColor(Color.GREEN);
					TVA.setText("L");
				}
				else {
					TVA.setTextColor(Color.WHITE);
					TVA.setText("");
				}

				TradeUiHelper.setQuoteText(vw, isOsf, stock, bA[i]);
			}
			else if (
				(listener.stock.marketType != null)&&
				(listener.stock.marketType.equals("03")||
				listener.stock.marketType.equals("04"))&&
				(PriceFormatter.isEmptyValue(bB[i]) == false))
			{
				// For types "03" and "04", a level with no price but a volume still shows the raw,
				// unformatted volume.
				TVC.setText(bB[i]);
				TradeUiHelper.setQuoteText(vw, isOsf, stock, bA[i]);
				TVA.setText("");
			}
			else {
				// A level with neither price nor volume is reset to "--" in white, clearing values
				// left from an earlier push.
				TVA.setTextColor(Color.WHITE);
				TVA.setText("");
				TVC.setTextColor(Color.WHITE);
				TVC.setText("--");
				TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
				TradeUiHelper.setText(vw, isOsf, "--");
			}

			// Bid cells get the buy listener and ask cells the sell listener, so tapping a level
			// orders at that price.
			if (
				screenContext
					.	getPresenter()
						.isReady()
			) {
				if (warningShown) {
					vw			
						.setOnClickListener(
							buyClickListener);
				}
			}
		}

		for (int i = 0; i < bC.length; i++) {
			TextView TVA = (TextView)contentView.findViewById(upRowIds[i][5]);
			TextView TVC = (TextView)contentView.findViewById(upRowIds[i][4]);

			// Ask levels use the mirrored columns: price cell 3, volume 4, marker 5.
			View vw = contentView.findViewById(upRowIds[i][3]);

			if (PriceFormatter.isEmptyValue(bC[i]) == false) {
				TVC.setText(priceFormatter.formatPrice(
					stock.marketType, bD[i]));

				float value =
					Float.parseFloat(bC[i]) -
					Float.parseFloat(stock.referencePrice);

				if(value > 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.RED);
				}
				else if (value == 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.YELLOW);
				}
				else {
					TradeUiHelper.setTextColor(vw, isOsf, Color.GREEN);
				}

				if(stock.dealPrice.equals(bC[i])) {
					vw.setBackgroundColor(Color.TRANSPARENT);
					vw.setBackgroundResource(
						FinanceViewIds.Drawable2.yellow_border);
				}
				else {
					vw.setBackgroundDrawable(null);
				}

				if (bC[i].equals(high)) {
					TVA.setTextColor(Color.RED);
					TVA.setText("H");
				}
				else if (bC[i].equals(low)) {
					TVA.setTextColor(Color.GREEN);
					TVA.setText("L");
				}
				else {
					TVA.setTextColor(Color.WHITE);
					TVA.setText("");
				}

				TradeUiHelper.setQuoteText(vw, isOsf, stock, bC[i]);
			}
			else if (
				(listener.stock.marketType != null)&&
				(listener.stock.marketType.equals("03")||
				listener.stock.marketType.equals("04"))&&
				(PriceFormatter.isEmptyValue(bD[i]) == false))
			{
				TVC.setText(bD[i]);
				TradeUiHelper.setQuoteText(vw, isOsf, stock, bC[i]);
				TVA.setText("");
			}
			else {
				TVC.setTextColor(Color.WHITE);
				TVC.setText("--");
				TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
				TradeUiHelper.setText(vw, isOsf, "--");
				TVA.setTextColor(Color.WHITE);
				TVA.setText("");
			}

			if (
				screenContext
					.getPresenter()
						.isReady()
			) {
				if (warningShown) {
					vw	
						.setOnClickListener(
							sellClickListener);
				}
			}
		}

		String value =  stock.inOutPercent;

		// A missing, "null" or empty inOutPercent draws the bar as 0.
		if (
			(value == null)||
			value.equals("null")||
			value.equals(""))
		{
			value = "0";
		}

		// inOutPercent is a percentage of the container width. E.g. "40" on a width of 500 gives a red
		// part of 200 and a green part of 300. The red part is truncated to an int.
		int width = getContainerWidth();
		// value must parse as a float after the defaults above, e.g. "40" or "40.5".
		float count = Float.parseFloat(value);
		float red =
			count / 100.0f *
			(float)width;

		// new BigDecimal(float) holds the exact value, and intValue truncates, e.g. 0.4 x 333 =
		// 133.2 gives 133.
		BigDecimal bdRed = new BigDecimal(red);
		((TextView)contentView.findViewById(
			FinanceViewIds.Id.InRed))
				.setWidth(bdRed.intValue());

		((TextView)contentView.findViewById(
			FinanceViewIds.Id.InGreen))
				.setWidth(
					width -
					bdRed.intValue());
	}

	/**
	 * Fills the fixed header row of the trade table from string keys. MidText is hidden when
	 * account key 2 is "CHI" and shows the static label otherwise.
	 */
	private void bindMidLabels() {
		String t[]= new String[] {
			stringTable.getString("STKITEM_DATE"),
			stringTable.getString("STKITEM_BUY"),
			stringTable.getString("STKITEM_SELL"),
			stringTable.getString("STKITEM_DEAL"),
			stringTable.getString("STKITEM_STARTDAY"),
			stringTable.getString("STKITEM_UPDNPRICE"),
			stringTable.getString("STKITEM_RANGE"),
			stringTable.getString("STKITEM_VOLUM")
		};

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_1))
			.setText(t[0]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_2))
			.setText(t[1]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_3))
			.setText(t[2]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_4))
			.setText(t[3]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_5))
			.setText(t[4]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_6))
			.setText(t[5]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_7))
			.setText(t[6]);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_MRow1_8))
			.setText(t[7]);

		if(systemInfo.getAccountKey(2).equals("CHI"))
		{
			((TextView)contentView.findViewById(FinanceViewIds.Id.MidText))
				.setVisibility(View.GONE);
		}
		else {
			((TextView)contentView.findViewById(FinanceViewIds.Id.MidText))
				.setText(stringTable.getString("CONTINUOUS_PLOTS"));
		}
	}

	/**
	 * Redraws up to three merged rows. Each row needs seven columns: 0 text, 1-3 prices, 4 a
	 * numeric amount, 5 a colour flag and 6 either text or "NO".
	 */
	private void bindTradeRows() {
		StockData stock = listener.stock;

		// Merges the pushed ticks into depthRows before drawing.
		mergeDepth(stock.ticks);

		// With no ticks, depthRows becomes null and nothing is redrawn, so the cells keep their
		// earlier values.
		if (depthRows != null) {
			int depthLength = depthRows.length;

			// Capped at three because midRowIds has three rows.
			if (depthLength >= 3) {
				depthLength = 3;
			}

			for( int i = 0; i < depthLength; ++i) {
				String row[] = depthRows[i];
				String nextVolume = null;

				// The next row's column 4 is the amount subtracted in bindDiffText, e.g. 1200 over
				// 1000 shows 200.
				if (
					((i + 1) < depthRows.length)&&
					(depthRows[i + 1] != null))
				{
					nextVolume = depthRows[i + 1][4];
				}
				else {
					// "XXX" marks the last row; bindDiffText then shows this row's own column 4 in
					// yellow.
					nextVolume = "XXX";
				}

				((TextView)contentView.findViewById(midRowIds[i][0]))
					.setText(row[0]);

				bindPriceCell(
					contentView.findViewById(midRowIds[i][1]),
					isOsf, stock, row[1]);

				bindPriceCell(
					contentView.findViewById(midRowIds[i][2]),
					isOsf, stock, row[2]);

				bindPriceCell(
					contentView.findViewById(midRowIds[i][3]),
					isOsf, stock, row[3]);

				// Column 6 other than "NO" is shown as is, coloured by column 5; "NO" switches to
				// the difference against the next row. Column 6 must be non-null.
				if (!row[6].equals("NO")) {
					bindColoredText(
						(TextView)contentView.findViewById(
							midRowIds[i][4]), row[6], row[5]
					);
				}
				else {
					bindDiffText(
						(TextView)contentView.findViewById(
							midRowIds[i][4]), row[4], nextVolume, row[5]
					);
				}

				// Gap and percent are measured from column 3 against referencePrice.
				bindRateCell(
					contentView.findViewById(midRowIds[i][5]),
					(TextView)contentView.findViewById(
						midRowIds[i][6]),
						stock, row[3]);

				((TextView)contentView.findViewById(midRowIds[i][7]))
					.setText(priceFormatter.formatNumber(row[4]));
			}

			// Same account key test as bindMidLabels, but here tradeFlag is appended to the label.
			if(systemInfo.getAccountKey(2).equals("CHI"))
            {
                ((TextView)contentView.findViewById(FinanceViewIds.Id.MidText))
                        .setVisibility(View.GONE);
            }
			else {
				((TextView)contentView.findViewById(FinanceViewIds.Id.MidText))
					.setText(stringTable.getString("CONTINUOUS_PLOTS") + stock.tradeFlag);
			}
		}
	}

	/**
	 * null shows magenta "--" and "0" shows white "--". A value at or above upperLimit, or at or
	 * below lowerLimit, is drawn white on dark red or dark green; each check is skipped when that
	 * limit is "0". Other values are coloured against referencePrice. Only those two branches set a
	 * background, so other branches leave whatever background the cell already had.
	 */
	private void bindPriceCell(View vw, boolean isOsf, StockData stock, String value) {
		if (value == null) {
			TradeUiHelper.setTextColor(vw, isOsf, Color.MAGENTA);
			TradeUiHelper.setText(vw, isOsf, "--");
		}
		else if (value.equals("0")) {
			TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
			TradeUiHelper.setText(vw, isOsf, "--");
		}
		else {
			// Both limits are parsed before their "0" check, so upperLimit and lowerLimit must
			// parse as numbers. E.g. value 55 with upperLimit 55 counts as at the limit.
			if(
				(Float.parseFloat(value) >= Float.parseFloat(stock.upperLimit))&&
				!stock.upperLimit.equals("0"))
			{
				TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
				vw.setBackgroundColor(0xff990000);
			}
			else if(
				(Float.parseFloat(value) <= Float.parseFloat(stock.lowerLimit)) &&
				!stock.lowerLimit.equals("0"))
			{
				TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
				vw.setBackgroundColor(0xff009900);
			}
			else {
				// Example: value 9.8 with referencePrice 10 gives -0.2, drawn green.
				float price =
					Float.parseFloat(value) -
					Float.parseFloat(stock.referencePrice);

				if (price > 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.RED);
				}
				else if (price == 0) {
					TradeUiHelper.setTextColor(vw, isOsf, Color.YELLOW);
				}
				else {
					TradeUiHelper.setTextColor(vw, isOsf, Color.GREEN);
				}
			}

			TradeUiHelper.setQuoteText(vw, isOsf, stock, value);
		}
	}

	/**
	 * Colours by askPrice minus stock.referencePrice, but a value of "0" always shows white "--". Any
	 * parse failure shows magenta "--".
	 */
	private void bindChangeCell(
		TextView TV, StockData stock,
		String askPrice, String value)
	{
		if (value == null) {
			TV.setTextColor(Color.MAGENTA);
			TV.setText("--");
		}
		else {
    		// Colour comes from askPrice, while the text comes from value. In bindSummaryRows
    		// these are dealPrice and changePercent.
    		try {
    			float compare =
    				Float.parseFloat(askPrice) -
    				Float.parseFloat(stock.referencePrice);
    
    			if (compare > 0) {
    				TV.setTextColor(Color.RED);
    			}
    			else if (compare == 0) {
    				TV.setTextColor(Color.YELLOW);
    			}
    			else {
    				TV.setTextColor(Color.GREEN);
    			}
    
    			if (value.equals("0") == true) {
    				TV.setTextColor(Color.WHITE);
    				TV.setText("--");
    			}
    			else {
    				TV.setText(value);
    			}
    		}
    		catch (Exception x) {
    			TV.setTextColor(Color.MAGENTA);
    			TV.setText("--");
    		}
		}
	}

	/**
	 * Shows the absolute gap to referencePrice and that gap as a percentage. E.g. value 52.5 with
	 * referencePrice 50 gives 2.5 and 5.0 percent. Equal values show "--".
	 */
	private void bindRateCell(View vw, TextView TV, StockData stock, String value) {
		if (value == null) {
			TradeUiHelper.setTextColor(vw, isOsf, Color.MAGENTA);
			TradeUiHelper.setText(vw, isOsf, "--");

			TV.setTextColor(Color.MAGENTA);
			TV.setText("--");
		}
		else {
			// Only the percentage step below is guarded, so value and referencePrice must parse
			// here.
			double price =
				Double.parseDouble(value) -
				Double.parseDouble(stock.referencePrice);

			if (price > 0) {
				TradeUiHelper.setTextColor(vw, isOsf, Color.RED);
				TV.setTextColor(Color.RED);
			}
			else if (price == 0) {
				// Equal values are white here, not yellow as in the other price cells.
				TradeUiHelper.setTextColor(vw, isOsf, Color.WHITE);
				TV.setTextColor(Color.WHITE);
			}
			else {
				TradeUiHelper.setTextColor(vw, isOsf, Color.GREEN);
				TV.setTextColor(Color.GREEN);
			}

			if (price == 0) {
				TradeUiHelper.setText(vw, isOsf, "--");
				TV.setText("--");
			}
			else {
				price = Math.abs(price);

				TradeUiHelper.setQuotePrice(vw, isOsf, stock, price);

				// Any failure in the division or the formatting leaves the percent cell empty,
				// while the gap stays shown.
				try {
					price =
						price /
						Double.parseDouble(stock.referencePrice) *
						100.0D;

					TV.setText(
						priceFormatter.formatPercent(
							stock.marketType, price
					));
				}
				catch (Exception x) {
		 			TV.setText("");
				}
			}
		}
	}

	/**
	 * Colour comes from colorFlag: null is white, "0" is green, anything else is red.
	 */
	private void bindColoredText(TextView TV, String value, String colorFlag) {
		if (colorFlag == null) {
			TV.setTextColor(Color.WHITE);
		}
		else if(colorFlag.equals("0")) {
			TV.setTextColor(Color.GREEN);
		}
		else {
			TV.setTextColor(Color.RED);
		}

		TV.setText(value);
	}

	/**
	 * Shows value1 minus value2, coloured like bindColoredText. A whole difference is shown as an
	 * integer, e.g. 1200 - 1000 gives "200.00" and then 200, while 10.25 - 10 gives 0.25. A null
	 * input gives magenta "--".
	 */
	private void bindDiffText(
		TextView TV, String value1,
		String value2, String colorFlag)
	{
		if ((value1 == null)||(value2 == null)) {
			TV.setTextColor(Color.MAGENTA);
			TV.setText("--");
		}
		else {
			// The "XXX" marker from bindTradeRows means there is no next row, so value1 is shown
			// in yellow.
			if (value2.equals("XXX")) {
				TV.setTextColor(Color.YELLOW);
				TV.setText(priceFormatter.formatNumber(value1));
			}
			else {
				double spread =
		    		BigDecimal.valueOf(
		    			Double.valueOf(value1)
		    				.doubleValue()
		    	).doubleValue()-
		    	BigDecimal.valueOf(
		    			Double.valueOf(value2)
		    				.doubleValue()
		    	).doubleValue();
	
				if (colorFlag == null) {
					TV.setTextColor(Color.WHITE);
				}
				else if (colorFlag.equals("0")) {
					TV.setTextColor(Color.GREEN);
				}
				else {
					TV.setTextColor(Color.RED);
				}
	
				// new BigDecimal(double) takes the exact binary value, and it is then rounded half
				// up to two places before the ".00" test.
				BigDecimal bdSpread = new BigDecimal(spread);
				String sSpread = bdSpread.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
				
				if (sSpread.endsWith(".00")) {
					TV.setText(priceFormatter.formatNumber(String.valueOf(bdSpread.intValue())));
				}
				else {
					TV.setText(priceFormatter.formatNumber(bdSpread.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
				}
			}
		}
	}

	/**
	 * Draws the arrow image for stock.changeSign and the change text. changeSign must be non-null.
	 */
	private void bindUpDownCell( 
		ImageView IV, View TVOrder,
		StockData stock, String value)
	{
		// "+" and "*" give red and "-" and "/" give green, each with its own image. "=" or any
		// other value only clears the image and leaves the colour unchanged.
		String upDownStatus = stock.changeSign;

		if (upDownStatus.equals("+")) {
			IV.setBackgroundResource(FinanceViewIds.Drawable2.up);
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.RED);
		}
		else if (upDownStatus.equals("-")) {
			IV.setBackgroundResource(FinanceViewIds.Drawable2.down);
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.GREEN);
		}
		else if (upDownStatus.equals("*")) {
			IV.setBackgroundResource(FinanceViewIds.Drawable2.up_stop);
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.RED);
		}
		else if (upDownStatus.equals("/")) {
			IV.setBackgroundResource(FinanceViewIds.Drawable2.down_stop);
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.GREEN);
		}
		else if (upDownStatus.equals("=")) {
			IV.setBackgroundResource(0);
		}
		else {
			IV.setBackgroundResource(0);
		}

		// A leading minus is stripped and shown in green; the arrow image already marks the
		// direction.
		if (value.startsWith("-")) {
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.GREEN);
			TradeUiHelper.setText(TVOrder, isOsf, value.replaceFirst("-", ""));
		}
		else if (value.equals("0")) {
			TradeUiHelper.setTextColor(TVOrder, isOsf, Color.WHITE);
			TradeUiHelper.setText(TVOrder, isOsf, "--");
		}
		else {
			// Values above 100 that have a decimal point lose their fraction, e.g. "123.45"
			// becomes "123"; smaller values keep it. The colour set from changeSign stays.
			if (
				(Float.parseFloat(value) > 100)&&
				value.indexOf(".") != -1)
			{
				value = value.substring(0, value.indexOf("."));
			}

			TradeUiHelper.setQuoteText(TVOrder, isOsf, stock, value);
		}
	}

	/**
	 * Writes the label half of the detail table (column 1 and column 3 cells); bindSummaryRows
	 * fills the values beside them.
	 */
	private void bindDetailLabels() {
		StockData stock = listener.stock;

		if (
			(stock.productType == null)||
			!stock.productType.equals("ZZ")
		) {
			String sValues[] = new String[] {
				stringTable.getString("STKITEM_BUY"),
				stringTable.getString("STKITEM_SELL"),
				stringTable.getString("STKITEM_DEAL"),
				stringTable.getString("STKITEM_UPDNPRICE"),
				stringTable.getString("STKITEM_RANGE"),
				stringTable.getString("STKITEM_ADV_PRICE"),
				stringTable.getString("STKITEM_STARTDAY"),
				stringTable.getString("STKITEM_VOLUM"),
				stringTable.getString("STKITEM_INSIDE"),
				stringTable.getString("STKITEM_OUTSIDE"),
				stringTable.getString("STKITEM_FLAP"),
				stringTable.getString("STKITEM_OPEN"),
				stringTable.getString("STKITEM_HI"),
				stringTable.getString("STKITEM_LOW"),
				stringTable.getString("STKITEM_YCLOSE"),
				stringTable.getString("STKITEM_BACK")
			};

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow1_1))
				.setText(sValues[0]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow1_3))
				.setText(sValues[1]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow2_1))
				.setText(sValues[2]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow2_3))
				.setText(sValues[3]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow3_1))
				.setText(sValues[4]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow3_3))
				.setText(sValues[5]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_1))
				.setText(sValues[6]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_3))
				.setText(sValues[7]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_1))
				.setText(sValues[8]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_3))
				.setText(sValues[9]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow6_1))
				.setText(sValues[10]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow6_3))
				.setText(sValues[11]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow7_1))
				.setText(sValues[12]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow7_3))
				.setText(sValues[13]);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow8_1))
				.setText(sValues[14]);

			// The last label is shown only for "03" and "04", matching the sessionKey value that
			// bindSummaryRows writes only for those types.
			if (
				(listener.stock.marketType != null)&&
				(listener.stock.marketType.equals("03")||
				listener.stock.marketType.equals("04")))
			{
				((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow8_3))
					.setText(sValues[15]);
			}
			else {
				((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow8_3))
					.setText("");
			}
		}
	}

	/**
	 * Fills the in/out share bar and the detail values from listener.stock. It returns early for
	 * product "ZZ".
	 */
	private void bindSummaryRows() {
		StockData stock = listener.stock;

		if (
			(stock.productType != null)&&
			(stock.productType.equals("ZZ")))
		{
			return;
		}

		// The bar widths are computed from the current container width each time, so they follow
		// layout changes on the next bind.
		int width = getContainerWidth();

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_TITLE))
			.setText(stringTable.getString("IN_OUT_RATE"));

		// When both totals are null or "0", the labels are blanked and both bar parts get width 0.
		// Otherwise both totals must parse as numbers.
		if (
			((stock.totalSellVolume == null)||
				stock.totalSellVolume.equals("0"))&&
			((stock.totalVolume == null)||
				stock.totalVolume.equals("0")))
		{
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_IN)).setText("");
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_OUT)).setText("");
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_IN_GREEN)).setWidth(0);
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_OUT_RED)).setWidth(0);
		}
		else {
			// The in share is totalSellVolume / totalVolume x 100, truncated, and the out share is the rest.
			// E.g. 30 and 120 give 25％ and 75％, and on a width of 400 a green part of 100 and a
			// red part of 300.
			BigDecimal inCount =
				new BigDecimal(
					Float.parseFloat(stock.totalSellVolume) /
					Float.parseFloat(stock.totalVolume) * 100.0f
				);
			
			// The percent labels always sum to 100, because the out share is derived from the
			// truncated in share.
			int realInCount = inCount.intValue();

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_IN))
				.setText(Integer.toString(realInCount) + "％");

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_OUT))
				.setText(Integer.toString(100 - realInCount) + "％");

			// The width uses the untruncated share, e.g. 25.6 percent of 400 gives 102.4 and then
			// 102, while the label shows 25.
			BigDecimal greenWidth =
				new BigDecimal(
					inCount.floatValue() * width / 100.0f
				);

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_IN_GREEN))
				.setWidth(greenWidth.intValue());

			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_OUT_RED))
				.setWidth(width - greenWidth.intValue());
		}

		// Buy, sell and deal prices use the same limit-aware colouring as the depth cells.
		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow1_2),
			isOsf, stock, stock.buyPrice);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow1_4),
			isOsf, stock, stock.sellPrice);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow2_2),
			isOsf, stock, stock.dealPrice);

		// Arrow image and change text, from changeSign and change.
		bindUpDownCell(
			(ImageView)contentView.findViewById(FinanceViewIds.Id.IV_UpDown),
			contentView.findViewById(FinanceViewIds.Id.TV_DRow2_4),
			stock, stock.change);

		bindChangeCell(
			(TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow3_2),
			stock, stock.dealPrice, stock.changePercent);

		// average is always drawn with isOsf false, unlike the other price cells.
		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow3_4),
			false, stock, stock.average);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_2))
			.setText(
				priceFormatter.formatNumber(
					stock.finalPrice));

		// outVolumeInfo "0" turns the value green and "1" red. Any other value, or none, keeps the
		// previous colour.
		if ("0".equals(stock.outVolumeInfo)) {
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_2))
			.setTextColor(Color.GREEN);
		}
		else if ("1".equals(stock.outVolumeInfo)) {
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_2))
			.setTextColor(Color.RED);
		}

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_4))
			.setTextColor(Color.YELLOW);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow4_4))
			.setText(
				priceFormatter.formatNumber(
					stock.totalVolume));

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_2))
			.setTextColor(Color.GREEN);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_2))
			.setText(
				priceFormatter.formatNumber(
					stock.totalSellVolume));

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_4))
			.setTextColor(Color.RED);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow5_4))
			.setText(
				priceFormatter.formatNumber(
					stock.iopv));

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow6_2))
			.setTextColor(Color.YELLOW);

		((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow6_2))
			.setText(stock.amplitude);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow6_4),
			isOsf, stock, stock.openPrice);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow7_2),
			isOsf, stock, stock.highPrice);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow7_4),
			isOsf, stock, stock.lowPrice);

		bindPriceCell(
			contentView.findViewById(FinanceViewIds.Id.TV_DRow8_2),
			isOsf, stock, stock.referencePrice);

		// sessionKey is shown only for types "03" and "04"; other types get an empty cell.
		if (MarketCodeChecks.isCode03Or04(listener.stock.marketType))
		{
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow8_4))
				.setText(stock.sessionKey);
		}
		else {
			((TextView)contentView.findViewById(FinanceViewIds.Id.TV_DRow8_4))
				.setText("");
		}
		
		// Only market type "03" fills the virtual row, the type for which inflateBody shows
		// Virtual_Layout.
		if ("03".equals(listener.stock.marketType)) {
			String codeArray[] = stock.codeArray;
			
			// codeArray needs at least four entries. Entries 0 and 2 are drawn as price cells and
			// entries 1 and 3 as plain text. A null, "" or "0" entry shows "--".
			if (codeArray != null) {
				if (
					(codeArray[0] != null)&&
					!codeArray[0].equals("")&&
					!codeArray[0].equals("0"))
				{
					bindPriceCell(
						(TextView)contentView.findViewById(
							FinanceViewIds.Id.TV_VRow1_2),
							isOsf, stock, codeArray[0]);
				}
				else {
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_2))
						.setText("--");
				}
				
				if (
					(codeArray[2] != null)&&
					!codeArray[2].equals("")&&
					!codeArray[2].equals("0"))
				{
					bindPriceCell(
						(TextView)contentView.findViewById(
							FinanceViewIds.Id.TV_VRow1_3),
						isOsf, stock, codeArray[2]);
				}
				else {
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_3))
						.setText("--");
				}
				
				if (
					(codeArray[1] != null)&&
					!codeArray[1].equals("")&&
					!codeArray[1].equals("0"))
				{
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_1))
						.setText(codeArray[1]);
				}
				else {
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_1))
						.setText("--");
				}
				
				if (
					(codeArray[3] != null)&&
					!codeArray[3].equals("")&&
					!codeArray[3].equals("0"))
				{
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_4))
						.setText(codeArray[3]);
				}
				else {
					((TextView)contentView.findViewById(
						FinanceViewIds.Id.TV_VRow1_4))
						.setText("--");
				}
			}
		}
	}
	
	@Override
	public void onEvent(RequestPair request) {
		RequestPacket packet = request.info;
		
		int code = 0;

		// These packets go to quoteHandler as errors (what -1): a failed or empty packet, one
		// whose first item is for another stock code, or one whose first item carries errorText.
		if (
			(packet == null)||
			(packet.status != 0)||
			(packet.errorFlag != 0)||
			(packet.itemArray == null)||
			(packet.itemArray[0] == null)||
			!packet.itemArray[0].stockCode.equals(listener.stock.stockCode)||
			(packet.itemArray[0].errorText != null))
		{
			code = -1;
		}
		
		// Binding happens in quoteHandler, not here; the packet travels in obj so that
		// extractError can read it on the error path.
		quoteHandler.sendMessage(
			quoteHandler
				.obtainMessage(
					code, packet)
		);
	}

	/**
	 * Returns the text to show for a failed packet, in this order: errorMessage, then a fixed
	 * message when no items came back, then the first item's errorText. When only marketType or
	 * productType is missing this returns null, and no message is shown.
	 */
	String extractError(RequestPacket rp) {
		if (rp != null) {
			if (rp.message != null) {
				return rp.message;
			}
			else {
				if (rp.itemArray == null) {
					return stringTable
						.getString(
							"SERVER_NO_RETURN_ANY_STOCK_DATA");
				}
				else {
					StockData stockData =
						rp.itemArray[0];

					// A first item with errorText, or missing marketType or productType, ends
					// here. Only errorText is returned, which is null in the last two cases.
					if (
						(stockData.errorText != null)||
						(stockData.marketType == null)||
						(stockData.productType == null)
					) {
						return stockData.errorText;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * True only while the view is active and has received data since the last reset.
	 */
	@Override
	public boolean isCancelled() {
		return (!finished && dirty);
	}
	
	/**
	 * Only offset 1 starts the subscription; length is not used.
	 */
	@Override
	public void onProgress(int currentOffset, int length) {
		if (currentOffset == 1) {
			loadHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Pushed data for a topic other than the current stock code is dropped.
	 * listener.stock.stockCode must be non-null.
	 */
	@Override
	public void onResponse(String topic, byte[] data) {
		if (
			(listener.stock != null)&&
			(listener.stock.stockCode.equals(topic)))
		{	
			// When no redraw is running, any parked payload is discarded in favour of this one,
			// which is passed to handleResponse at once.
			if (!handlingUpdate) {			
				if (pendingData == null) {
					cachedData = data;
				}
				else {
					pendingData = null;
					cachedData = data;
				}
				
				// Only a true result clears cachedData and queues a redraw. A false result keeps
				// cachedData set until the next push replaces it.
				if (
					screenContext.handleResponse(
						listener.stock, cachedData))
				{
					cachedData = null;
					updateHandler.sendEmptyMessage(0);
				}
			}
			else {
				// During a redraw the payload is parked; a newer push replaces an older parked
				// one, and updateHandler's what 1 step picks it up.
				pendingData = data;
			}
		}
	}
	
	/**
	 * Removes both message kinds, so neither a queued redraw nor a queued replay runs after this.
	 */
	void cancelPendingUpdates() {
		updateHandler.removeMessages(0);
		updateHandler.removeMessages(1);
	}
	
	// Keeps up to four rows: new rows above the first known row's limit, then the known rows.
	private void mergeDepth(String newDepth[][]) {
		// Null ticks clear the merged rows; the first batch after a reset is adopted as is, even
		// if it has more than four rows.
		if (newDepth == null) {
			depthRows = null;
		}
		else if (depthRows == null) {
			depthRows = newDepth;
		}
		else {
			// s counts the accepted new rows, and e is the four-row cap.
			int s = 0;
			int e = 4;
			
			StringBuffer buffer = new StringBuffer();
			// New rows qualify while their column 4 is above column 4 of the first known row. The
			// scan stops at the first row that is not, so only a leading run of new rows is taken.
			float buyPrice = Float.parseFloat(depthRows[0][4]);
			
			// Column 4 of each new row and of the first known row must parse as a float.
			for (int i = 0; i < newDepth.length; ++i) {
				if (Float.parseFloat(newDepth[i][4]) > buyPrice) {
					buffer.append(newDepth[i][0]).append(",");
					buffer.append(newDepth[i][1]).append(",");
					buffer.append(newDepth[i][2]).append(",");
					buffer.append(newDepth[i][3]).append(",");
					buffer.append(newDepth[i][4]).append(",");
					buffer.append(newDepth[i][5]).append(",");
					buffer.append(newDepth[i][6]).append(";");
					
					++s;
				}
				else {
					break;
				}
			}
			
			// Known rows fill whatever room is left, e.g. 2 new rows with 3 known rows give 2 + 2
			// = 4, while 1 new row with 2 known rows keeps all 3.
			if ((s + depthRows.length) <= e) {
				for (int i = 0; i < depthRows.length; ++i) {
					buffer.append(depthRows[i][0]).append(",");
					buffer.append(depthRows[i][1]).append(",");
					buffer.append(depthRows[i][2]).append(",");
					buffer.append(depthRows[i][3]).append(",");
					buffer.append(depthRows[i][4]).append(",");
					buffer.append(depthRows[i][5]).append(",");
					buffer.append(depthRows[i][6]).append(";");
				}
			}
			else {
				for (int i = 0; i < (e - s); ++i) {
					buffer.append(depthRows[i][0]).append(",");
					buffer.append(depthRows[i][1]).append(",");
					buffer.append(depthRows[i][2]).append(",");
					buffer.append(depthRows[i][3]).append(",");
					buffer.append(depthRows[i][4]).append(",");
					buffer.append(depthRows[i][5]).append(",");
					buffer.append(depthRows[i][6]).append(";");
				}
			}
			
			// Rows are joined as comma and semicolon text and split back. No field may contain a
			// comma or semicolon, and the last field must be non-empty, because split drops
			// trailing empty strings. deleteCharAt removes the final ";".
			String rows[] = buffer
							.deleteCharAt(buffer.length() - 1)
								.toString().split(";");
			
			depthRows = null;
			depthRows = new String[rows.length][];
			
			for (int i = 0; i < depthRows.length; ++i) {
				depthRows[i] = rows[i].split(",");
			}
		}
	}
}
