/*
 * Shows one stock's best-five quote screen: an order-book widget, up to three recent trade rows,
 * an in/out ratio bar, and an optional title panel and top bar. onActivityReady checks whether the
 * stock supports the page, builds the views and registers the panel with the network. onPause then
 * either redraws from data already held or subscribes for a quote. A snapshot reply reaches
 * onEvent and is drawn on quoteHandler. Later pushes reach onResponse, which parses them into
 * listener.stock and redraws through updateHandler. A push that arrives during a redraw is parked
 * and applied afterwards. markFinished unsubscribes and sets finished, which every handler checks
 * before doing any work.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.CombinedBestFive;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BestFivePanel extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener
{
	/**
	 * Supplies the network handle and parses pushed bytes into listener.stock through
	 * handleResponse.
	 */
	private ScreenContext networkManager;
	private View fiveView;
	private InOutBar inOutBar;
	private CombinedBestFive bestFive;
	/**
	 * Rows of the trade table, each with seven string columns, kept between pushes so mergeRecords
	 * can put newer rows in front of older ones.
	 */
	private String bestFiveRecords [][];
	private StockTitleView stockPanel;
	protected TopBar topBar;
	protected TextView titleView;
	protected List<String> titles = new ArrayList<String>();
	protected ActionPopup titleBarHelper;
	private ImageButton prevButton;
	private ImageButton nextButton;
	/**
	 * Both order listeners are created in onActivityReady and attached to the best-five widget in
	 * bindBestFiveWidget.
	 */
	private CombinedBestFive.BuyClickListener orderBuyListener;
	private CombinedBestFive.SellClickListener orderSellListener;
	
	/**
	 * Receives onEvent's result with the RequestPacket as obj; what is 0 for a valid quote for the
	 * current stock and -1 otherwise.
	 */
	private Handler quoteHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// After markFinished, queued messages are dropped, because the views and subscriptions
			// are gone.
			if(finished)
				return;
			
			if (msg.what < 0)
			{
				DratetoLog.logDebug("NewFive2 callback error");
				stopLoading();
		        String errorText = TradeUiHelper.getResponseErrorMessage((RequestPacket)msg.obj);
		        // When no error text can be taken from the packet, loading stops silently.
		        if(errorText != null)
		        {
					showProgressMessage(errorText);
		        }
			}
			else
			{
				try
				{
					// The first item of the reply becomes listener.stock, so later pushes parse
					// into this object.
					listener.stock = ((RequestPacket) msg.obj).itemArray[0];
					listener.setBusy(true);
					if (stockPanel != null)
						stockPanel.setSTKItem(listener.stock);

					// Product type "ZZ" has no best-five, trade-row or in/out layout, so only the
					// title panel is updated.
					if(listener.stock.productType != null && !listener.stock.productType.equals("ZZ"))
					{
						updateBestFiveData();
						updateDetailRows();
	
						updateInOutData();
					}
					
					// dirty records that sendTextFlagged ran, so markFinished later sends
					// sendTextWithAck for the same stock code.
					dirty = true;
					networkManager.getNetwork().sendTextFlagged(BestFivePanel.this, listener.stock.stockCode, true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Loading is stopped whether or not the update above threw.
				stopLoading();
			}
		}
	};

	private StringTable textResolver;
	private PriceFormatter priceFormatter;

	private LinearLayout.LayoutParams bodyParams;

	/**
	 * Only keeps the context and shared formatters; views are built later in onActivityReady and
	 * rebuildLayout.
	 */
	public BestFivePanel(ScreenContext ctx)
	{
		networkManager = ctx;
		priceFormatter = PriceFormatter.getInstance();
		textResolver = StringTable.getInstance();
		pageTitle = "五檔";
	}

	/**
	 * Moves the quote subscription onto this handler's looper when onProgress reports progress 1.
	 */
	private Handler dataLoadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (finished)
				return;

			if (msg.what == 0)
			{
				hideProgress();
				showLoading(textResolver.getString("DATA_LOAD"));
				// Same request as onPause's subscribe branch: a quote request for the stock code
				// on topic "STK", with the route taken from the stock code.
				networkManager
						.getNetwork()
						.subscribeTopicRoute(
								BestFivePanel.this,
								RequestBuilder.getInstance().buildQuoteRequest(
										listener.stock.stockCode), "STK",
								100000, 1, getRouteType());
			}
		}
	};

	/**
	 * Latest push that arrived while updateHandler was running; only the newest one is kept.
	 */
	private byte[] pendingData = null;
	/**
	 * Bytes being parsed; a non-null value after a failed handleResponse keeps message 1 from
	 * applying pendingData.
	 */
	private byte[] dataCopy = null;
	/**
	 * True only while updateHandler.handleMessage runs; onResponse checks it to park pushes
	 * instead of parsing during a redraw.
	 */
	private boolean updating = false;

	/**
	 * Message 0 redraws from listener.stock and then posts 1. Message 1 parses any parked push and
	 * posts 0 again, so several pushes are drained one at a time.
	 */
	private Handler updateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (finished)
				return;
			
			updating = true;

			if (msg.what == 0)
			{
				if (listener.stock != null)
				{
					try
					{
						if(stockPanel != null)
						{
							stockPanel.postInvalidate();
							// The title panel is redrawn now and again 1.5 seconds later.
							stockPanel.postInvalidateDelayed(1500);
						}
						if(listener.stock.productType != null && !listener.stock.productType.equals("ZZ"))
						{
							updateBestFiveData();
							updateDetailRows();

							updateInOutData();

							// Shows the stock's time fields joined by colons, as they are, without
							// padding.
							titleText.setText(listener.stock.hour 
															+ ":"
															+ listener.stock.minute
															+ ":"
															+ listener.stock.second);
						}
						fiveView.postInvalidate();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// Always follows a redraw with message 1, so a push parked during this redraw is
				// not lost.
				sendEmptyMessage(1);
			}
			else if (msg.what == 1)
			{
				// A push that arrived while drawing is applied now
				if (pendingData != null && dataCopy == null)
				{
					// The push is parsed only when dataCopy is clear, that is, when no earlier
					// parse was left unfinished.
					dataCopy = pendingData.clone();
					networkManager.handleResponse(listener.stock, dataCopy);
					pendingData = null;
					dataCopy = null;
					// Another redraw follows, and it again ends with message 1; the loop stops
					// once pendingData stays null.
					sendEmptyMessage(0);
				}
			}

			updating = false;
		}
	};

	/**
	 * The acknowledgement is sent only when a quote was drawn and a stock code exists. The order
	 * matters: unsubscribe first, then reset the listener, then set finished and remove queued
	 * update messages.
	 */
	@Override
    public void markFinished()
    {
    	if(dirty && listener.stock != null && listener.stock.stockCode != null)
    		networkManager.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
    	dirty = false;
    	networkManager.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
    	networkManager.getNetwork().unsubscribe(viewId, (EventListener) this);
    	listener.reset();
    	finished = true;
    	clearPendingMessages();
    }
	
	/**
	 * Empties the body and the top area and refills them each time, so it can run again on every
	 * layout change.
	 */
	public void rebuildLayout()
	{
		ProgressBarLayout layout = (ProgressBarLayout)getContainer();
		
		// Remove the content background and padding
		if(layout instanceof ProgressBarBorderLayout)
		{
			LinearLayout contentLayout = ((ProgressBarBorderLayout) layout).getContentLayout();
			contentLayout.setBackgroundColor(Color.TRANSPARENT);
			contentLayout.setPadding(0,0,0,0);	
		}
		
		LinearLayout body = layout.getBody();
		body.removeAllViews();
		ViewGroup topLayout = layout.getTopLayout();
		topLayout.removeAllViews();

		// Only style 0 gets a top bar, and createTopBar itself returns null unless the display
		// mode is Small.
		if(style == 0)
			topBar = createTopBar(topLayout);

		// Show a notice when the best-five panel is not supported
		if(! TradeUiHelper.containsPopupMenuCode(listener.stock, networkManager, Integer.toString(100030)))
		{
			// Code 100030 missing from the stock's popup menu codes replaces the whole body, title
			// panel included, with a centred message built by formatting the resource string with
			// the page name.
			View v = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.combined_not_support, null);
			String fmt = getActivity().getResources().getString(FinanceViewIds.StringRes.combined_not_support_messages);
			String s = String.format(fmt, "五檔價量") ;
			((TextView) v.findViewById(FinanceViewIds.Id.combined_not_support_tv)).setText(s);
			((TextView) v.findViewById(FinanceViewIds.Id.combined_not_support_tv)).setGravity(Gravity.CENTER);
			body.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		else
		{
			// The title panel is created only when arrowMode is 0.
			if(arrowMode == 0)
			{
				stockPanel = new StockTitleView(getActivity(), this);
				stockPanel.setSTKItem(listener.stock);
				stockPanel.setMode(0);
				body.addView(stockPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stockPanel.getPanelHeight()));
			}
			
			// sortOrder -1 means onActivityReady found code 100026 missing and never built
			// fiveView, so a text view is shown instead.
			if(listener.sortOrder == -1)
			{
				String s = TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", pageTitle);
				View vx = createNotSupportedView(s);
				// It uses the same view id, 1, as fiveView, so whichever view is in the body can
				// be found by that id.
				vx.setId(1);
				body.addView(vx, bodyParams);
			}
			else
				body.addView(fiveView, bodyParams);
		}
	}
	
	@Override
	public void showLoading(String text)
	{
		// The previous and next buttons stay disabled while loading, and stopLoading enables them
		// again.
		setButtonsEnabled(false);
		
		super.showLoading(text);
	}
	
	@Override
	public void stopLoading()
	{
		setButtonsEnabled(true);
		
		super.stopLoading();
	}
	
	private void setButtonsEnabled(boolean b)
	{
		if(prevButton != null)
			prevButton.setEnabled(b);
		if(nextButton != null)
			nextButton.setEnabled(b);	
	}
	
	/**
	 * Uses the DRATETO route until a stock is known, then the route that the network parses from
	 * the stock code.
	 */
	private INetworkHandle.RouteType getRouteType()
	{
		INetworkHandle.RouteType route = INetworkHandle.RouteType.DRATETO;
		if (listener.stock != null)
		{
			route = networkManager.getNetwork().parseRouteType(
					listener.stock.stockCode);
		}
		return route;
	}

	@Override
	public void onActivityReady() 
	{
		try
		{
			// The layout params give the body view weight 1, so it fills the height left under the
			// title panel.
			pageId = 600106;
			bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bodyParams.weight = 1;
			orderBuyListener = new CombinedBestFive.BuyClickListener(networkManager, this);
			orderSellListener = new CombinedBestFive.SellClickListener(networkManager, this);
			
			// Code 100026 decides supportState, which later picks the not-supported view in
			// rebuildLayout and stops onPause early.
			if(TradeUiHelper.containsPopupMenuCode(listener.stock, networkManager, Integer.toString(100026)))
			{
				// sortOrder 0 marks the page as supported; only then are fiveView and its widgets
				// created.
				listener.sortOrder = 0;
				createBestFiveView();

				// For "ZZ", fiveView is the no-support layout, so the widget, header and bar
				// bindings are skipped.
				if(listener.stock.productType != null && !listener.stock.productType.equals("ZZ"))
				{
					bindBestFiveWidget();
					setHeaderTitles();
					setInOutBar();
				}
			}
			else
				listener.sortOrder = -1;

			// Starts clean, so nothing is acknowledged on finish unless a quote is drawn. The
			// panel registers under viewId both as a response callback and as an event listener,
			// and markFinished removes both.
			dirty = false;
			networkManager.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
			networkManager.getNetwork().sendRequest(viewId, (EventListener) this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onLayoutChanged(int w, int h)
	{
		rebuildLayout() ;
	}

	/**
	 * An unsupported page does no network work. Otherwise, when listener reports its request as
	 * timed out, the panel redraws from the stock data it already holds and sends the flagged
	 * text. If not, it shows loading and subscribes.
	 */
	@Override
	public void onPause()
	{
		if(listener.sortOrder == -1)
		{
			return ;
		}

		if (listener.isRequestTimedOut())
		{
			try
			{
				if(listener.stock.productType != null && !listener.stock.productType.equals("ZZ"))
				{
					updateBestFiveData();
					updateDetailRows();

					updateInOutData();
				}
				dirty = true;
				networkManager.getNetwork().sendTextFlagged(BestFivePanel.this, listener.stock.stockCode, true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			showLoading(textResolver.getString("DATA_LOAD"));
			networkManager.getNetwork().subscribeTopicRoute(
					BestFivePanel.this,
					RequestBuilder.getInstance().buildQuoteRequest(
							listener.stock.stockCode), "STK", 100000, 1,
					getRouteType());
		}
	}

	/**
	 * Every key is handled like top key 400002 and reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent keyEvent)
	{
		onTopClick(400002);
		return true;
	}

	/**
	 * Only keys 400009 and 400002 cancel pending work; other ids are ignored.
	 */
	@Override
	public void onTopClick(int keyId) 
	{
		if(keyId == 400009 || keyId == 400002)
		{
			cancelPending();
		}
	}	

	/**
	 * Picks the layout: the no-support layout for "ZZ", combined_five for Small display and
	 * five_v2_2 otherwise; each gets id 1.
	 */
	private void createBestFiveView()
	{
		if(listener.stock.productType != null && listener.stock.productType.equals("ZZ"))
		{
			fiveView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.five_no_support, null);
		}
		else if(displayMode == DisplayMode.Small)
			fiveView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.combined_five, null);			
		else
			fiveView = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.five_v2_2, null);
		fiveView.setId(1) ;
	}

	/**
	 * The widget may be absent from the chosen layout; then bestFive stays null and
	 * updateBestFiveData does nothing.
	 */
	private void bindBestFiveWidget()
	{
		bestFive = (CombinedBestFive) fiveView.findViewById(FinanceViewIds.Id.BestFive);
		if (null != bestFive)
		{
			bestFive.setOrderBuyListener(orderBuyListener);
			bestFive.setOrderSellListener(orderSellListener);
			bestFive.showQuote(networkManager, listener.stock);
		}
	}
	
	/**
	 * Passes the container width so the widget can fit its rows to it.
	 */
	private void updateBestFiveData()
	{
		if(null != bestFive)
			bestFive.showBestFive(listener.stock, getContainerWidth());
	}
	
	/**
	 * Fills the eight column headers of the first table row in order, from the date column to the
	 * volume column.
	 */
	private void setHeaderTitles()
	{
		String[] cs;
		cs = new String[] {
				textResolver.getString("STKITEM_DATE"),
				textResolver.getString("STKITEM_BUY"),
				textResolver.getString("STKITEM_SELL"),
				textResolver.getString("STKITEM_DEAL"),
				textResolver.getString("STKITEM_STARTDAY"),
				textResolver.getString("STKITEM_UPDNPRICE"),
				textResolver.getString("STKITEM_RANGE"),
				textResolver.getString("STKITEM_VOLUM") };
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_1)).setText(cs[0]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_2)).setText(cs[1]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_3)).setText(cs[2]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_4)).setText(cs[3]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_5)).setText(cs[4]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_6)).setText(cs[5]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_7)).setText(cs[6]);
		((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow1_8)).setText(cs[7]);
	}
	
	/**
	 * Merges the stock's latest tick rows into bestFiveRecords, then fills table rows 2 to 4 from
	 * at most the first three records. Missing ticks clear the records and leave the rows
	 * unchanged.
	 */
	private void updateDetailRows()
	{
		StockData data = listener.stock;
		mergeRecords(data.ticks);
		if(bestFiveRecords == null)
			return ;
		
		int totalRecords = bestFiveRecords.length, c ;
		c = (totalRecords < 3) ? totalRecords : 3 ;
		for(int n=0; n<c; n++)
		{
			String[] items = bestFiveRecords[n];
			String nextValue;
			// Column 4 of the following record is needed for the cell 5 difference; "XXX" marks
			// that no following record exists.
			if (n + 1 < bestFiveRecords.length && null != bestFiveRecords[n + 1])
				nextValue = bestFiveRecords[n + 1][4];
			else
				nextValue = "XXX";
			
			// The three branches are the same except for the target row's view ids.
			if(n == 0)
			{
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_1)).setText(items[0]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_2), data, items[1]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_3), data, items[2]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_4), data, items[3]);
				// When column 6 is not "NO", it is shown as text, coloured by column 5. Otherwise
				// cell 5 shows column 4 minus the next record's column 4. For example, 1500 and
				// 1200 show 300, and a last record with no next one shows its own column 4 in
				// yellow.
				if (!items[6].equals("NO"))
					setColorByValue((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_5), items[6], items[5]);
				else
					setBidAskText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_5), items[4], nextValue, items[5]);
				
				// Change and percent are worked out from column 3 against the stock's reference
				// price.
				setChangeText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_6),																							
							  (TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_7), data, items[3]);
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow2_8)).setText(priceFormatter.formatNumber(items[4]));
			}
			else if(n == 1)
			{
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_1)).setText(items[0]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_2), data, items[1]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_3), data, items[2]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_4), data, items[3]);
				if (!items[6].equals("NO"))
					setColorByValue(((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_5)), items[6], items[5]);
				else
					setBidAskText(((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_5)), items[4], nextValue, items[5]);
				setChangeText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_6),																					
							  (TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_7), data, items[3]);
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow3_8)).setText(priceFormatter.formatNumber(items[4]));
			}
			else if(n == 2) 
			{
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_1)).setText(items[0]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_2), data, items[1]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_3), data, items[2]);
				setPriceText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_4), data, items[3]);
				if (!items[6].equals("NO"))
					setColorByValue(((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_5)), items[6], items[5]);
				else
					setBidAskText(((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_5)), items[4], nextValue, items[5]);
				setChangeText((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_6),																						
							  (TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_7), data, items[3]);
				((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_MRow4_8)).setText(priceFormatter.formatNumber(items[4]));
			}
		}
	}

	/**
	 * Null shows a magenta "--" and "0" shows a white "--". Otherwise value is compared with
	 * data.upperLimit (dark red background) and data.lowerLimit (dark green background), with "0" in
	 * either field skipping that test. Failing both, the text colour follows value against
	 * referencePrice. Non-numeric text throws NumberFormatException, which the calling handlers catch.
	 */
	private void setPriceText(TextView view, StockData data, String value)
	{
		if (value == null)
		{
			view.setTextColor(Color.MAGENTA);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setText("--");
		}
		else if (value.equals("0"))
		{
			view.setTextColor(Color.WHITE);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setText("--");
		}
		else
		{
			if ((Float.parseFloat(value) >= Float.parseFloat(data.upperLimit)) && (!data.upperLimit.equals("0")))
			{
				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(0xFF990000);
			}
			else if ((Float.parseFloat(value) <= Float.parseFloat(data.lowerLimit)) && (!data.lowerLimit.equals("0")))
			{
				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(0xFF009900);
			}
			else
			{
				// For example, value 10.5 against a reference price of 10 gives a gap of 0.5 and
				// red text, and an equal value gives yellow.
				float gap = Float.parseFloat(value) - Float.parseFloat(data.referencePrice);
				if(gap > 0)
					view.setTextColor(Color.RED);
				else if(gap == 0)
					view.setTextColor(Color.YELLOW);
				else
					view.setTextColor(Color.GREEN);
			
				view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
			view.setText(priceFormatter.formatPrice(data.marketType, value));
		}
	}

	/**
	 * The change is |value - referencePrice| and the percent is that change divided by referencePrice, times
	 * 100. For example, value 105 with referencePrice 100 shows 5 and 5%. An equal value shows "--" in
	 * both cells.
	 */
	private void setChangeText(TextView change, TextView percent, StockData data, String value)
	{
		if (value == null)
		{
			change.setTextColor(Color.MAGENTA);
			change.setText("--");
			percent.setTextColor(Color.MAGENTA);
			percent.setText("--");
		}
		else
		{
			double gap = Double.parseDouble(value) - Double.parseDouble(data.referencePrice);
			if(gap > 0)
			{
				change.setTextColor(Color.RED);
				percent.setTextColor(Color.RED);
			}
			else if(gap == 0)
			{
				change.setTextColor(Color.WHITE);
				percent.setTextColor(Color.WHITE);
			}
			else
			{
				change.setTextColor(Color.GREEN);
				percent.setTextColor(Color.GREEN);
			}

			// Zero change shows "--" in both cells, so a zero percent is never formatted.
			if(gap == 0)
			{
				change.setText("--");
				percent.setText("--");
			}
			else
			{
				gap = Math.abs(gap);
				change.setText(priceFormatter.formatChange(data.marketType, gap));
				// The change is already shown, so an exception from the division or from
				// formatPercent blanks only the percent cell.
				try
				{
					gap = gap / Double.parseDouble(data.referencePrice);
					gap = gap * 100;
					percent.setText(priceFormatter.formatPercent(data.marketType, gap));
				}
				catch(Exception e)
				{
					percent.setText("");
				}
			}
		}
	}

	/**
	 * Null value gives white text, "0" gives green and anything else red; the text is shown
	 * unchanged either way.
	 */
	private void setColorByValue(TextView label, String text, String value) {
		if(value == null)
			label.setTextColor(Color.WHITE);
		else if (value.equals("0"))
			label.setTextColor(Color.GREEN);
		else
			label.setTextColor(Color.RED);
		label.setText(text);
	}

	/**
	 * Shows value minus nextValue. The "XXX" marker shows value itself in yellow, and a null in
	 * either argument shows a magenta "--".
	 */
	private void setBidAskText(TextView label, String value, String nextValue, String type)
	{
		if(value != null && nextValue != null)
		{
			if (nextValue.equals("XXX"))
			{
				label.setTextColor(Color.YELLOW);
				label.setText(priceFormatter.formatNumber(value));		
			}
			else
			{
				// The subtraction is done in double, so 10.5 minus 10.25 gives 0.25.
				BigDecimal source = BigDecimal.valueOf(Double.valueOf(value));
				double trans = source.doubleValue();
				BigDecimal next = BigDecimal.valueOf(Double.valueOf(nextValue));
				trans -= next.doubleValue();
	
				// 顏色處理
				if (type == null)
					label.setTextColor(Color.WHITE);
				else if (type.equals("0"))
					label.setTextColor(Color.GREEN);
				else
					label.setTextColor(Color.RED);
	
				// new BigDecimal keeps the exact double. Rounded to two places, a whole result
				// such as 300.00 is shown through intValue as "300", and anything else is shown
				// with two decimals.
				BigDecimal result = new BigDecimal(trans);
				if (result.setScale(2, BigDecimal.ROUND_HALF_UP).toString().endsWith(".00"))
					label.setText(priceFormatter.formatNumber(String.valueOf(result.intValue())));
				else
					label.setText(priceFormatter.formatNumber(result.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
			}
		}
		else
		{
			label.setTextColor(Color.MAGENTA);
			label.setText("--");		
		}
	}
	
	/**
	 * Sets the bar's title and neutral colours once; updateInOutData later recolours the bar for
	 * each quote.
	 */
	private void setInOutBar()
	{
		inOutBar = (InOutBar) fiveView.findViewById(FinanceViewIds.Id.view_inoutbar);
		if (null != inOutBar)
		{
			((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_TITLE)).setText(textResolver.getString("IN_OUT_RATE"));
			inOutBar.setColors(0, 0);	// Initial color
		}
	}
	
	/**
	 * Stock codes POW00 and OTC00 leave the bar and its labels untouched.
	 */
	private void updateInOutData()
	{
		StockData data = listener.stock;

		if ((data.stockCode.equals("POW00")) || (data.stockCode.equals("OTC00")))
			return;
		
		if(data.productType.equals("ZZ"))		//無支援的商品沒有內外盤資料
			return;
		
		// When both totalSellVolume and totalVolume are empty or "0", the labels are blanked and the bar is
		// drawn full in the initial colours.
		if ((data.totalSellVolume == null || data.totalSellVolume.equals("0")) && (data.totalVolume == null || data.totalVolume.equals("0")))
		{
			((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_IN)).setText("");
			((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_OUT)).setText("");

			inOutBar.setColors(0, 0);
			inOutBar.setData(1);
		}
		else
		{
			((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_IN)).setText(data.totalSellVolume);
			((TextView) fiveView.findViewById(FinanceViewIds.Id.TV_OUT)).setText(data.iopv);

			// The bar is filled with the share in / (in + out). For example, in 300 and out 700
			// fill 0.3 of it.
			float in = Float.parseFloat(data.totalSellVolume);
			float out = Float.parseFloat(data.iopv);
			inOutBar.setColors(0xFF005315, 0xFFE50000);
			inOutBar.setData(in / (in + out));
		}
	}

	@Override
	public void onEvent(RequestPair pair)
	{
		RequestPacket packet = pair.info;
		boolean success = false ;
		// Success requires the returned code to match the current stock and errorText to be null.
		// Anything else, including a null packet, goes to the error branch as what = -1.
		if ((packet != null)
			&& (packet.errorFlag == 0)
			&& (packet.status == 0)
			&& (packet.itemArray != null)
			&& (packet.itemArray[0] != null)
			)
		{
			StockData stock = packet.itemArray[0];
			success = (stock.stockCode.equals(listener.stock.stockCode) && (stock.errorText == null));
		}
		
		// The packet goes along as obj so quoteHandler can take the stock or the error message
		// from it on the looper thread.
		quoteHandler.sendMessage(quoteHandler.obtainMessage((success ? 0 : -1), packet));
	}

	/**
	 * True once a quote has been drawn, and false again after markFinished.
	 */
	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	/**
	 * Only progress value 1 starts the subscription; the work is posted so it runs on
	 * dataLoadHandler's looper.
	 */
	@Override
	public void onProgress(int progress, int responseCount) {
		if(progress == 1)
			dataLoadHandler.sendEmptyMessage(0);
	}

	/**
	 * Pushes for any other stock code are ignored. Outside a redraw, the newest bytes are always
	 * parsed and any parked push is dropped. A successful parse posts a redraw.
	 */
	@Override
	public void onResponse(String key, byte[] data) {
		if (listener.stock != null && listener.stock.stockCode.equals(key))
		{
			if (!updating)
			{
				if (pendingData == null)
					dataCopy = data;

				if (pendingData != null)
				{
					pendingData = null;
					dataCopy = data;
				}

				// When handleResponse returns false, dataCopy keeps the bytes and no redraw is
				// posted until a later push parses.
				if (networkManager.handleResponse(listener.stock, dataCopy))
				{
					dataCopy = null;
					updateHandler.sendEmptyMessage(0);
				}
			}
			else
			{
				// Keep the latest push until the running update is done
				pendingData = data;
			}
		}
	}

	/**
	 * Removes both update message kinds, so no redraw or parked-push parse is left queued after
	 * finishing.
	 */
	void clearPendingMessages()
	{
		updateHandler.removeMessages(0);
		updateHandler.removeMessages(1);
	}
	
	// Puts newer records in front of the kept ones, at most four when any old ones remain
	private void mergeRecords(String[][] newers)
	{
		// Null ticks clear the kept rows, and the first non-null array is adopted as it is,
		// whatever its length.
		if(newers == null)
			bestFiveRecords = null;
		else
		{
			if(bestFiveRecords == null)
				bestFiveRecords = newers;
			else
			{
				StringBuffer sb = new StringBuffer();
				// Column 4 of the newest kept row is compared with column 4 of each incoming row.
				long max = new BigDecimal(bestFiveRecords[0][4]).longValue();
				int skip = 0;
				for(int n=0; n<newers.length; n++)
				{					
					// Only the leading run of incoming rows with a larger column 4 is taken; the
					// first row that is not larger ends the scan.
					if(new BigDecimal(newers[n][4]).longValue() > max)
					{
						sb.append(newers[n][0]).append(",");
						sb.append(newers[n][1]).append(",");
						sb.append(newers[n][2]).append(",");
						sb.append(newers[n][3]).append(",");
						sb.append(newers[n][4]).append(",");
						sb.append(newers[n][5]).append(",");
						sb.append(newers[n][6]).append(";");				
						skip++;					
					}				
					else
						break;
				}

				// Example: kept column 4 values 1000, 900, 800 and incoming 1200, 1100, 1000 give
				// skip 2. Five rows exceed four, so the first two kept rows are added, giving
				// 1200, 1100, 1000, 900.
				if(bestFiveRecords.length + skip <= 4)
				{
					for(int n=0; n<bestFiveRecords.length; n++)
					{
						sb.append(bestFiveRecords[n][0]).append(",");
						sb.append(bestFiveRecords[n][1]).append(",");
						sb.append(bestFiveRecords[n][2]).append(",");
						sb.append(bestFiveRecords[n][3]).append(",");
						sb.append(bestFiveRecords[n][4]).append(",");
						sb.append(bestFiveRecords[n][5]).append(",");
						sb.append(bestFiveRecords[n][6]).append(";");				
					}
				}
				else
				{
					// When skip is over four, this loop adds nothing, and the result holds only
					// the new rows.
					for(int n=0; n< 4-skip; n++)
					{
						sb.append(bestFiveRecords[n][0]).append(",");
						sb.append(bestFiveRecords[n][1]).append(",");
						sb.append(bestFiveRecords[n][2]).append(",");
						sb.append(bestFiveRecords[n][3]).append(",");
						sb.append(bestFiveRecords[n][4]).append(",");
						sb.append(bestFiveRecords[n][5]).append(",");
						sb.append(bestFiveRecords[n][6]).append(";");				
					}
				}
				// The trailing ";" is removed before the buffer is split back into rows and
				// columns.
				sb.deleteCharAt(sb.length()-1);
				String rows[] = sb.toString().split(";");
				bestFiveRecords = null;
				bestFiveRecords = new String[rows.length][];
				for(int n=0; n<bestFiveRecords.length; n++)
				{
					bestFiveRecords[n] = rows[n].split(",");				
				}
			}
		}
	}

	/**
	 * Clears the border background. Only Small display mode builds a bar, with a menu, the page
	 * title and the stock time in titleText; other modes return null and add nothing.
	 */
	protected TopBar createTopBar(ViewGroup topLayout)
	{
		TopBar topBar = null;
		
		ProgressBarLayout layout = (ProgressBarLayout)getContainer();
		
		// Remove the border background
		if(layout instanceof ProgressBarBorderLayout)
		{
			((ProgressBarBorderLayout) layout).getBorder().setBackgroundColor(Color.TRANSPARENT);
		}

		if (displayMode == DisplayMode.Small) {
			titleBarHelper = MenuFactory.createMenu(this);
			topLayout.removeAllViews();
			topBar = new TopBar(getActivity());
			topBar.setOnTopClickListener(this);

			// The time is made from the stock's hour, minute and second fields, joined by colons
			// without padding.
			String s = listener.stock.hour 
					+ ":" + listener.stock.minute
					+ ":" + listener.stock.second;
			LinearLayout LeftLayout= new LinearLayout(getActivity());
			LeftLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout CenterLayout= new LinearLayout(getActivity());
			CenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout RightLayout= new LinearLayout(getActivity());
			RightLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			titleText = new TextView(getActivity());
			titleText.setTextSize(18);
			MenuFactory.addTopBarButtons(this, titleView, 
					titleBarHelper, "五檔價量" + " ▼", titleText, null, s,
					LeftLayout, CenterLayout, RightLayout);
			topBar.setupEmptyTitleBar(3, LeftLayout, CenterLayout, RightLayout, pageId);
		}
		
		if (topBar != null)
			topLayout.addView(topBar);
		return topBar ;
	}
	/**
	 * Created by createTopBar; updateHandler rewrites it with the stock time on each redraw.
	 */
	TextView titleText;
}
