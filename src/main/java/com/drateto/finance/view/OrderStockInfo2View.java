/*
 * Shows two stock quotes side by side, each drawn by a StockInfoPanel that owns one sub-layout of
 * a single inflated screen. onActivityReady gives the panels any quotes already held in
 * listener.stocks, sends the view's requests and builds the layout. onEvent checks the returned
 * packet and passes it to orderInfoHandler on the handler's thread. That handler copies the first
 * two items into listener.stocks and the panels, redraws them, sets dirty and subscribes to pushes
 * for both stocks. Each push goes through onResponse to the panel whose stock code matches the
 * tag, and quoteHandler then redraws only that panel. markFinished removes the subscriptions and
 * sets finished, and the handlers drop any message that arrives after that.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.BestFive;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.TopBar;

public class OrderStockInfo2View extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener 
{
	private StringTable infoProvider;
	private ScreenContext manager;
	private PriceFormatter priceFormatter;

	/**
	 * panel1 always shows listener.stocks[0] and panel2 shows listener.stocks[1]. Both are created
	 * in onActivityReady, and their views stay null until buildLayout calls bindViews.
	 */
	private StockInfoPanel panel1;
	private StockInfoPanel panel2;

	public OrderStockInfo2View(ScreenContext manager) 
	{
		super();
		this.manager = manager;
		this.infoProvider =	StringTable.getInstance();
		this.priceFormatter = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady() 
	{
		try 
		{
			// The panels must exist before buildLayout runs, because buildLayout calls bindViews
			// on each of them.
			this.panel1 = new StockInfoPanel(R.id.Stock_Layout1);
			this.panel2 = new StockInfoPanel(R.id.Stock_Layout2);
			
			// Either entry may be missing or null. A panel with no quote shows "--" for the name
			// and "00/00 00:00:00" for the time, and skips the best-five and in/out parts.
			if (this.listener.stocks != null) 
			{
				if ((this.listener.stocks.length >= 1) && (this.listener.stocks[0] != null)) this.panel1.setQuote(this.listener.stocks[0]);
				if ((this.listener.stocks.length >= 2) && (this.listener.stocks[1] != null)) this.panel2.setQuote(this.listener.stocks[1]);
			}
	
			// dirty stays false until a stock subscription is made. markFinished and isCancelled
			// both depend on it.
			this.dirty = false;
	
			// Both calls register under viewId, and markFinished removes both registrations under
			// the same id.
			this.manager.getNetwork().sendRequestTo(this.viewId, this);
			this.manager.getNetwork().sendRequest(this.viewId, this);
	
			// The layout is built after setQuote so that bindViews already sees the quotes and can
			// fill the text and best-five views at once.
			this.buildLayout();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onPause() 
	{
		// requestStockData reads stocks[0] and stocks[1] directly, so pausing with fewer than two
		// stocks does nothing.
		if ((this.listener.stocks == null) || (this.listener.stocks.length < 2)) return;
	
		// After a timeout, both panels are redrawn from the quotes they hold and the stocks are
		// subscribed again without a new request. Otherwise the loading text is shown and the
		// quote topic is requested again.
		if (listener.isRequestTimedOut() == true) 
		{
			try 
			{
				panel1.refresh();
				panel2.refresh();
				this.listener.sortField = 1;
				this.dirty = true;
				this.manager.getNetwork().subscribeStocks(this, listener.stocks);
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		} 
		else 
		{
			this.requestStockData();
		}
	}

	/**
	 * 刷新UI数据
	 */
	private void requestStockData() 
	{
		this.showLoading(this.infoProvider.getString("DATA_LOAD"));
		// The two codes are joined with a comma into one quote request. For example, codes A and B
		// give "A,B".
		String stockCode = listener.stocks[0].stockCode + ","
				+ listener.stocks[1].stockCode;
		this.manager.getNetwork().subscribeTopic(this,
				RequestBuilder.getInstance().buildQuoteRequest(stockCode), "STK",
				100000);
	}

	/**
	 * 构建画面的界面
	 */
	private void buildLayout()
	{
		// The body is cleared first so that a second call, such as the one from closeAll, replaces
		// the old layout instead of stacking a new one under it.
		LinearLayout container = ((ProgressBarLayout) this.getContainer()).getBody();
		container.removeAllViews();
		
		View body = this.inflateView(R.layout.order_stock_info2);
		container.addView(body);
		
		// Each panel searches only inside its own sub-layout, so the same child ids can be used in
		// both halves of the inflated layout.
		panel1.bindViews(body);
		panel2.bindViews(body);
	}

	/**
	 * 画面结束后，取消提交的request请求且取消订阅推送数据
	 */
	@Override
	public void markFinished() 
	{
		// Stocks are unsubscribed only when a subscription was made (dirty), and only while both
		// stocks are still present.
		if (this.dirty && (this.listener.stocks != null) && (this.listener.stocks.length >= 2)) manager.getNetwork().unsubscribeStocks(this, this.listener.stocks);
		this.dirty = false;
		this.manager.getNetwork().unsubscribeFrom(viewId, this);
		this.manager.getNetwork().unsubscribe(viewId, this);
		// finished is set before the queued quote messages are removed. Any message that is still
		// delivered sees finished and returns early.
		this.finished = true;
		this.cancelPendingQuote();
	}

	@Override
	public void onTopClick(int action) 
	{
		// Only these two top-bar action codes cancel pending work. Every other action code is
		// ignored.
		if ((action == 400009) || (action == 400002)) 
		{
			this.cancelPending();
		} 
	}

	@Override
	public boolean onKeyDown(KeyEvent msg) 
	{
		// The back key takes the same path as top action 400002, and it is always reported as
		// handled.
		this.onTopClick(400002);
		return true;
	}
	
	@Override
	public boolean isCancelled() 
	{
		// Returns true only after a subscription has set dirty and before markFinished runs.
		return (dirty && !finished);
	}

	@Override
	public void onProgress(int progress, int total) 
	{
		// Only progress value 1 triggers a refresh. The work is posted to refreshHandler so that
		// it runs on the handler's thread, not on the caller's.
		if (progress == 1)	this.refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * 处理获取到的返回数据
	 */
	@Override
	public void onResponse(String tag, byte[] data) 
	{
		// Pushes are ignored unless both stocks are present, for example after closeAll has set
		// them to null.
		if ((this.listener.stocks == null) || (this.listener.stocks.length < 2)) return;
		
		StockData quote = null;
		// The tag is compared with each panel's stock code. If both panels hold the same code,
		// only panel1 receives the data.
		if (panel1.matchesCode(tag)) 
			quote = panel1.getQuote();
		else if (panel2.matchesCode(tag)) 
			quote = panel2.getQuote();
		
		// A redraw is posted only when manager.handleResponse returns true. The message carries
		// the stock code so that quoteHandler can redraw just the matching panel.
		if ((quote != null) && this.manager.handleResponse(quote, data)) 
			quoteHandler.sendMessage(quoteHandler.obtainMessage(0, quote.stockCode));
	}
	
	@Override
	public void onEvent(RequestPair pair) 
	{
		RequestPacket packet = pair.info;
		// A packet is accepted only when it is non-null, errorFlag and status are both 0, and it
		// has at least two items. Anything else sends what = -1, and the packet, which may be
		// null, goes along to build the error message.
		int error = ((packet != null) && (packet.errorFlag == 0) && (packet.status == 0) && (packet.itemArray != null) && (packet.itemArray.length >= 2)) ? 0 : -1;
		orderInfoHandler.sendMessage(orderInfoHandler.obtainMessage(error, packet));
	}

	private void cancelPendingQuote() 
	{
		// Removes any queued redraw messages so that they cannot touch views after the screen has
		// ended.
		this.quoteHandler.removeMessages(0);
	}

	// handler
	private Handler refreshHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Hides the progress indicator, then subscribes to the quote topic again, but only if
			// both stocks are still present.
			if (msg.what == 0) 
			{
				OrderStockInfo2View.this.hideProgress();
				if ((OrderStockInfo2View.this.listener.stocks != null) && (OrderStockInfo2View.this.listener.stocks.length >= 2)) OrderStockInfo2View.this.requestStockData();
			}
		}
	};

	private Handler quoteHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			// Messages that arrive after markFinished are dropped.
			if (OrderStockInfo2View.this.finished) return;
			
			if (msg.what == 0) 
			{
				String code =	(String) msg.obj;
				// Only the panel whose quote code matches the message is redrawn. A code that
				// matches neither panel is ignored.
				if (OrderStockInfo2View.this.panel1.matchesCode(code)) 
				{
					OrderStockInfo2View.this.panel1.refresh(); 
				} 
				else if (OrderStockInfo2View.this.panel2.matchesCode(code)) 
				{
					OrderStockInfo2View.this.panel2.refresh(); 
				}
			}
		}
	};

	/**
	 * 处理画面返回数据handler
	 */
	private Handler orderInfoHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			if (OrderStockInfo2View.this.finished) return;
			
			// A negative what means onEvent rejected the packet. Loading stops, and an error
			// message is shown if TradeUiHelper returns one.
			if (msg.what < 0) 
			{
				DratetoLog.logDebug("OrderStockInfo2 callback error");
				OrderStockInfo2View.this.stopLoading();
				String message = TradeUiHelper.getResponseErrorMessage((RequestPacket)msg.obj);
				if (message != null) OrderStockInfo2View.this.showProgressMessage(message);
				return;
			}
			
			try 
			{
				if (msg.what == 0) 
				{
					RequestPacket packet = (RequestPacket) msg.obj;
					
					// The fresh items replace the shared listener.stocks entries, and the panels
					// then hold those same objects. subscribeStocks, onResponse and the panels
					// therefore all work on the same quotes.
					OrderStockInfo2View.this.listener.stocks[0] = packet.itemArray[0];
					OrderStockInfo2View.this.panel1.setQuote(OrderStockInfo2View.this.listener.stocks[0]);
					OrderStockInfo2View.this.panel1.refresh();
	
					OrderStockInfo2View.this.listener.stocks[1] = packet.itemArray[1];
					OrderStockInfo2View.this.panel2.setQuote(OrderStockInfo2View.this.listener.stocks[1]);
					OrderStockInfo2View.this.panel2.refresh();
	
					OrderStockInfo2View.this.stopLoading();
					OrderStockInfo2View.this.hideProgress();
					OrderStockInfo2View.this.listener.setBusy(true);
	
					// dirty is set just before subscribing, so markFinished knows it has to
					// unsubscribe these stocks.
					OrderStockInfo2View.this.dirty = true;
					OrderStockInfo2View.this.manager.getNetwork().subscribeStocks(OrderStockInfo2View.this, OrderStockInfo2View.this.listener.stocks);
				}
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
	};

	/**
	 * 清空股票资料并重建画面
	 */
	@Override
	public void closeAll() 
	{
		// Runs on the UI thread because buildLayout touches views. With stocks set to null,
		// onPause, onResponse and refreshHandler skip their work.
		this.getActivity().runOnUiThread(new Runnable()
		{
			public void run() 
			{
				listener.stocks = null;
				buildLayout();
			}
		});
	}

    /**
     * 画面的内部支援类别
     */
    private class StockInfoPanel
    {    	
    	/**
    	 * layoutId is the id of this panel's sub-layout inside the inflated body. The view fields
    	 * are filled by bindViews.
    	 */
    	int layoutId;
    	LinearLayout container;
    	
    	View stockInfoView;
    	StockData quote;
    	
    	BestFive bestFive;
    	BestFive.OrderBuyListener buyListener;
    	BestFive.OrderSellListener sellListener;
    	
    	View inOutView;
    	
        public StockInfoPanel(int layoutId) 
        {
        	this.layoutId = layoutId;

            // The buy and sell order listeners exist only when the inherited interactive flag is
            // set. Otherwise they stay null and bindBestFive attaches none.
            if (interactive) 
            {
            	this.buyListener = new BestFive.OrderBuyListener(manager, OrderStockInfo2View.this, true);
            	this.buyListener.setPostMode(true);
            	
            	this.sellListener = new BestFive.OrderSellListener(manager, OrderStockInfo2View.this, true);
            	this.sellListener.setPostMode(true);
            }
        }
        
        public void setQuote(StockData quote)
        {
        	this.quote = quote;
        }
        
        public StockData getQuote()
        {
        	return this.quote;
        }
        
        public boolean matchesCode(String code)
        {
        	// A panel with no quote matches no code.
        	return ((this.quote != null) && this.quote.stockCode.equals(code));
        }
       
        public void bindViews(View body)
        {
        	// The child views are searched inside this panel's container, not the whole body, so
        	// two panels with the same child ids do not collide.
        	this.container = (LinearLayout)body.findViewById(this.layoutId);
        	
	        this.stockInfoView = this.container.findViewById(R.id.StockInfo);
	        this.bestFive = (BestFive)this.container.findViewById(R.id.BestFive);
	        this.inOutView = this.container.findViewById(R.id.IN_OUT_BAR);
	        
	        this.updatePriceText();
	        // A null productType or "ZZ" leaves the best-five and in/out views unbound. Only the
	        // price text is filled.
	        if ((this.quote != null) && (this.quote.productType != null) && !this.quote.productType.equals("ZZ"))
	        {
	        	this.bindBestFive();
	        	this.updateInOutTitle();
	        }
        }
        
        public void refresh()
        {
        	// Calling refresh before a quote is set does nothing.
        	if (this.quote == null) return;
        	
        	this.updatePriceText();
        	if ((this.quote.productType != null) && !this.quote.productType.equals("ZZ"))
        	{
	        	this.updateBestFive();
	        	this.updateInOutBar();
        	}
        }
        
        private void updatePriceText()
        {
        	// 股票名称
            if ((this.quote != null) && (this.quote.shortName != null)) 
            {
				((TextView)this.stockInfoView.findViewById(R.id.value_stock_name)).setText(this.quote.shortName);
            }
            else
            {
				((TextView)this.stockInfoView.findViewById(R.id.value_stock_name)).setText("--");
            }
            
            // 日期与时间
            if ((this.quote != null) && (this.quote.month != null)) 
            {                    
                // Builds month/day hour:minute:second, e.g. "05", "30", "09", "30", "15" gives
                // "05/30 09:30:15".
                StringBuffer data = new StringBuffer();
                data.append(this.quote.month).append("/"); 
                data.append(this.quote.day).append(" ");     
                data.append(this.quote.hour).append(":");
                data.append(this.quote.minute).append(":");
                data.append(this.quote.second);
                String text = data.toString();
                
            	((TextView)this.stockInfoView.findViewById(R.id.value_date_time)).setText(text);
            }
            else
            {
                // Shown when there is no quote or its month is null.
                String datetime = "00/00 00:00:00";
            	((TextView)this.stockInfoView.findViewById(R.id.value_date_time)).setText(datetime);
            }
            
        	// With no quote, the deal, range and volume views keep whatever text they already
        	// show.
        	if (quote != null) 
        	{
	            TextView tvDEAL = (TextView) this.stockInfoView.findViewById(R.id.value_price_deal);
	            TextView tvPRICE_RANGE = (TextView) this.stockInfoView.findViewById(R.id.value_price_range);
	            TextView tvVOLUME = (TextView) this.stockInfoView.findViewById(R.id.value_volume);

	            // When errorText is set, it replaces the deal price in red and the range and
	            // volume fields are hidden. Otherwise they are made visible again, because the
	            // same views are reused on every refresh.
	            if ((quote != null) && (quote.errorText != null)) 
	            {
	            	if (tvDEAL != null) 
	            	{
	            		tvDEAL.setText(quote.errorText);
	                    tvDEAL.setTextColor(Color.RED);
	            	}
                               		
	            	if (tvPRICE_RANGE != null) tvPRICE_RANGE.setVisibility(View.GONE);
					if (tvVOLUME != null) tvVOLUME.setVisibility(View.GONE);
				} 
	            else 
	            {
	            	if (tvPRICE_RANGE != null) tvPRICE_RANGE.setVisibility(View.VISIBLE);
	            	if (tvVOLUME != null) tvVOLUME.setVisibility(View.VISIBLE);

	                if ((tvDEAL != null) && (tvPRICE_RANGE != null)) 
	                {
	                	// The range text uses this colour, so it stays yellow when the deal is
	                	// missing, "0" or at a limit. Only the else branch below changes it.
	                	int color = Color.YELLOW;
	                	
	                	// A value of "0" or null shows "--". A deal at the upper limit is shown
	                	// white on dark red, and one at the lower limit white on dark green.
	                	if ((quote.dealPrice != null) && !quote.dealPrice.equals("0"))
	                	{
		                	if ((quote.upperLimit != null) && (quote.upperLimit.equals(quote.dealPrice)))
		                	{
		                		tvDEAL.setTextColor(Color.WHITE);
		                		tvDEAL.setBackgroundColor(0xff990000);
		                		tvDEAL.setText(quote.dealPrice);
		                	}
		                	else if ((quote.lowerLimit != null) && (quote.lowerLimit.equals(quote.dealPrice)))
		                	{
		                		tvDEAL.setTextColor(Color.WHITE);
		                		tvDEAL.setBackgroundColor(0xff009900);
		                		tvDEAL.setText(quote.dealPrice);
		                	}
		                	else 
		                	{
		                		// Colour comes from the deal minus the reference, e.g. "10.5" and "10"
		                		// give 0.5, which is red. Both must parse as floats, otherwise
		                		// NumberFormatException leaves this method.
		                		final float change = Float.parseFloat(quote.dealPrice) - Float.parseFloat(quote.referencePrice);
				                if (change > 0) 
				                	color = Color.RED;
				                else if (change == 0)
				                	color = Color.YELLOW;
				                else
				                	color = Color.GREEN;     
				                tvDEAL.setTextColor(color);
				                // The background is cleared because an earlier limit-price redraw
				                // may have left a dark red or dark green background on this same
				                // view.
				                tvDEAL.setBackgroundColor(Color.TRANSPARENT);
				                tvDEAL.setText(quote.dealPrice);
		                	}
	                	}
	                	else
	                	{
			                tvDEAL.setTextColor(Color.YELLOW);
			                tvDEAL.setBackgroundColor(Color.TRANSPARENT);
			                tvDEAL.setText("--");	                		
	                	}

	                	String s = "";
	                	// The sign prefix comes from changeSign: "=" or null gives none, "+" or "*"
	                	// gives plus, "-" or "/" gives minus, and any other value gives none.
	                	if ((quote.changeSign == null) || quote.changeSign.equals("="))
	                	{
	                		s = "";
	                	}
	    				else if (quote.changeSign.equals("+") || quote.changeSign.equals("*"))
	    				{
	    					s = "+";// 正號
	    				}
	    				else if (quote.changeSign.equals("-") || quote.changeSign.equals("/"))
	    				{
	    					s = "-";// 負號
	    				}
	                	
	                	// null, "" or "0" overrides the sign with "--". Otherwise the sign is
	                	// prefixed to changePercent, e.g. "+" and "1.20%" give "+1.20%".
	                	if ((quote.changeSign == null) || quote.changeSign.equals("") || quote.changeSign.equals("0"))
	                		s = "--";
	                	else
	                		s += quote.changePercent;
	                	
	                	tvPRICE_RANGE.setTextColor(color);
	                	tvPRICE_RANGE.setText(s);
	                } // price_range

	                if (tvVOLUME != null) 
	                {
		        		// A null or "0" finalPrice shows a yellow "--". Otherwise an outVolumeInfo
		        		// of "0" paints green, anything else red.
		        		if ((quote.finalPrice != null) && !quote.finalPrice.equals("0")) 
		        		{
		                    if ("0".equals(quote.outVolumeInfo)) 
		                    	tvVOLUME.setTextColor(Color.GREEN);
		                    else
		                    	tvVOLUME.setTextColor(Color.RED);
		                	// Shows finalPrice passed through PriceFormatter.formatNumber.
		                	tvVOLUME.setText(priceFormatter.formatNumber(quote.finalPrice));
		        		}
		        		else
		        		{
		        			tvVOLUME.setTextColor(Color.YELLOW);
		                	tvVOLUME.setText("--");
		        		}
	                } // volume
	            }
        	}
        }
        
        private void bindBestFive()
        {
        	// Nothing is bound until bindViews has found the BestFive view and a quote is set.
        	if ((this.bestFive == null) || (this.quote == null)) return;
        	
            if (this.buyListener != null) 
            	this.bestFive.setOrderBuyListener(this.buyListener);
            if (this.sellListener != null) 
            	this.bestFive.setOrderSellListener(this.sellListener);

            this.bestFive.bindQuote(manager, this.quote);
        }
        
        private void updateBestFive()
        {
        	if (this.bestFive == null) return;
        	// Redraws the depth rows from the current quote, using the widget's current width.
        	this.bestFive.bindDepth(this.quote, this.bestFive.getWidth());
        }
        
        private void updateInOutTitle()
        {
        	if (this.inOutView == null) return;
        	((TextView)this.inOutView.findViewById(R.id.TV_TITLE)).setText(infoProvider.getString("IN_OUT_RATE"));
        	((InOutBar) this.inOutView.findViewById(R.id.view_inoutbar)).setColors(0, 0);
        }
        
        private void updateInOutBar()
        {
        	// The two fixed codes "POW00" and "OTC00", and product type "ZZ", never get an in/out
        	// bar.
        	if (quote.stockCode.equals("POW00") || quote.stockCode.equals("OTC00") || quote.productType.equals("ZZ"))
        		return;
        	
            // When either value is null, or both are "0", the labels are cleared and the bar is
            // set to 1 with both colours 0.
            if ((quote.totalSellVolume == null) || (quote.iopv == null) || (quote.totalSellVolume.equals("0") && quote.iopv.equals("0")))
            {
            	((TextView)this.inOutView.findViewById(R.id.TV_IN)).setText("");
            	((TextView)this.inOutView.findViewById(R.id.TV_OUT)).setText("");
                InOutBar bar = (InOutBar) this.inOutView.findViewById(R.id.view_inoutbar);
        		bar.setColors(0, 0);
        		bar.setData(1);
            }
            else
            {
            	((TextView)this.inOutView.findViewById(R.id.TV_IN)).setText(quote.totalSellVolume);
            	((TextView)this.inOutView.findViewById(R.id.TV_OUT)).setText(quote.iopv);
            	
            	// The bar shows the inner volume's share, e.g. totalSellVolume "300" and iopv
            	// "100" give 300/400 = 0.75.
            	float buy = Float.parseFloat(quote.totalSellVolume);
            	float sell = Float.parseFloat(quote.iopv);

                InOutBar bar = (InOutBar) this.inOutView.findViewById(R.id.view_inoutbar);
        		bar.setColors(0xff005315, 0xffe50000);
        		// totalSellVolume is shown under TV_IN and iopv under TV_OUT. The bar value is
        		// buy/(sell + buy), for example 0.75 for 300 and 100.
        		bar.setData(buy/(sell + buy));
            }       	
        }
    }
}
