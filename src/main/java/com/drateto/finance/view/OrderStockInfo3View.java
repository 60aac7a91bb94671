/*
 * Drives a single OrderPanel from two stocks held in listener.stocks. onActivityReady sends the
 * view's requests and builds the layout. onEvent checks the reply and hands it to
 * orderInfoHandler, which stores both returned items, binds the panel to them, subscribes to
 * pushes for both stocks and sends one request 100109 with the panel's total price. Pushes arrive
 * in onResponse, which posts to priceHandler, and priceHandler resets and rebinds the panel from
 * both stocks. A click on the panel's order price sends the same one-time request again.
 * markFinished removes the subscriptions and sets finished, which stops the handlers.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.OrderPanel;
import com.drateto.finance.widget.TopBar;

public class OrderStockInfo3View extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {

	private StringTable infoProvider;
	private ScreenContext manager;
	private PriceFormatter priceFormatter;

	/**
	 * Assigned in buildLayout. The handlers and the click listener all read it after that point.
	 */
	private OrderPanel optionPriceView;

	public OrderStockInfo3View(ScreenContext manager)
	{
		super();
		this.manager = manager;
		this.infoProvider =	StringTable.getInstance();
		this.priceFormatter = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady()
	{
		try {
			// Unlike a quote panel, nothing is bound before the reply arrives. The OrderPanel
			// stays empty until orderInfoHandler calls bindOrder.
			this.dirty = false;
			this.manager.getNetwork().sendRequestTo(this.viewId, this);
			this.manager.getNetwork().sendRequest(this.viewId, this);
			this.buildLayout();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if ((this.listener.stocks == null) || (this.listener.stocks.length < 2)) return;

		// After a timeout, the stocks are only subscribed again and the panel is not redrawn here.
		// Otherwise the loading text is shown and the quote topic is requested again.
		if (listener.isRequestTimedOut() == true) {
			try {
				this.listener.sortField = 1;
				this.dirty = true;
				this.manager.getNetwork().subscribeStocks(this, listener.stocks);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
		else 
		{
			this.requestStockData();
		}
	}

	/**
	 * 构建画面的界面
	 */
	private void buildLayout()
	{
		LinearLayout container = ((ProgressBarLayout) this.getContainer()).getBody();
		container.removeAllViews();

		View body = this.inflateView(R.layout.order_stock_info3);
		container.addView(body);

		this.optionPriceView = (OrderPanel) body.findViewById(R.id.OptionPriceView);
		// A new click listener is set each time the layout is rebuilt, so it always reads the
		// current optionPriceView and listener.stocks.
		this.optionPriceView.setOrderPriceListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Uses the held stocks when present, otherwise an empty Request. The panel's total
				// price goes in params.suffix.
				Request request = (listener.stocks != null) ? new Request(listener.stocks, 0) : new Request();
				Request.QueryParams params = new Request.QueryParams();
				params.suffix = optionPriceView.get_totalPriceValue();

				// A total price of "-" sends nothing. Otherwise the params are attached and
				// request 100109 is sent once.
				if (!("-".equals(optionPriceView.get_totalPriceValue()))) 
				{
					request.params = params;
					requestOnce(100109, request);
				}
			}
		});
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
	 * 画面结束后，取消提交的request请求且取消订阅推送数据
	 */
	@Override
	public void markFinished() 
	{
		// Stocks are unsubscribed only when a subscription set dirty and both stocks are still
		// present. finished is then set so the handlers ignore late messages.
		if (this.dirty && (this.listener.stocks != null) && (this.listener.stocks.length >= 2)) manager.getNetwork().unsubscribeStocks(this, this.listener.stocks);
		this.dirty = false;
		this.manager.getNetwork().unsubscribeFrom(viewId, this);
		this.manager.getNetwork().unsubscribe(viewId, this);
		this.finished = true;
		this.cancelPendingQuote();
	}

	@Override
	public void onTopClick(int action) {
		if ((action == 400009) || (action == 400002))
		{
			this.cancelPending();
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent msg) {
		this.onTopClick(400002);
		return true;
	}

	@Override
	public boolean isCancelled() {
		return (dirty && !finished);
	}

	@Override
	public void onProgress(int progress, int total) {
		if (progress == 1) this.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(String tag, byte[] data) {
		if ((this.listener.stocks == null) || (this.listener.stocks.length < 2)) return;

		StockData quote = null;
		// The tag is compared with the first stock's code, then the second's. Pushes for any other
		// code are ignored.
		if (listener.stocks[0].stockCode.equals(tag)) {
			manager.handleResponse(listener.stocks[0], data);
			quote = listener.stocks[0];
		}
		else if (listener.stocks[1].stockCode.equals(tag)) {
			manager.handleResponse(listener.stocks[1], data);
			quote = listener.stocks[1];
		}

		// A redraw is posted only when handleResponse returns true. priceHandler ignores the code
		// it carries and rebinds the panel from both stocks.
		if ((quote != null) && manager.handleResponse(quote, data)) 
			priceHandler.sendMessage(priceHandler.obtainMessage(0, quote.stockCode));
	}

	private void cancelPendingQuote() {
		this.priceHandler.removeMessages(0);
	}

	// handler
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				OrderStockInfo3View.this.hideProgress();
				if ((OrderStockInfo3View.this.listener.stocks != null)
						&& (OrderStockInfo3View.this.listener.stocks.length >= 2))
					OrderStockInfo3View.this.requestStockData();
			}
		}
	};

	private Handler priceHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Stops rebinding after markFinished, or once closeAll has cleared the stocks.
			if (!finished && (listener.stocks != null) && (listener.stocks.length >= 2))
			{
				optionPriceView.reset();
				optionPriceView.bindOrder(listener.stocks[0], listener.stocks[1], listener.bundle);
			}
		}
	};

	@Override public void onEvent(RequestPair pair)
	{
		RequestPacket packet = pair.info;
		// A packet is accepted only when it is non-null, errorFlag and status are both 0, and it
		// has at least two items. Otherwise what = -1 and orderInfoHandler shows the error.
		int error = ((packet != null) && (packet.errorFlag == 0) && (packet.status == 0) && (packet.itemArray != null) && (packet.itemArray.length >= 2)) ? 0 : -1;
		this.orderInfoHandler.sendMessage(this.orderInfoHandler.obtainMessage(error, packet));
	}

	/**
	 * 处理画面返回数据handler
	 */
	private Handler orderInfoHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (!finished)
			{
				if (msg.what < 0)
				{
					stopLoading();
					String message = TradeUiHelper.getResponseErrorMessage((RequestPacket)msg.obj);
					if (message != null) showProgressMessage(message);
					return;
				}

				try
				{
					if (msg.what == 0)
					{
						RequestPacket packet = (RequestPacket) msg.obj;
						// The returned items replace the shared stock entries, which bindOrder and
						// subscribeStocks then use.
						listener.stocks[0] = packet.itemArray[0];
						listener.stocks[1] = packet.itemArray[1];

						stopLoading();
						hideProgress();

						listener.setBusy(true);
						// dirty is set before subscribing so that markFinished will unsubscribe
						// these stocks.
						dirty = true;

						optionPriceView.reset();
						optionPriceView.bindOrder(listener.stocks[0], listener.stocks[1], listener.bundle);
						manager.getNetwork().subscribeStocks(OrderStockInfo3View.this, listener.stocks);
						// Sent after bindOrder so the total price it carries comes from the
						// freshly bound quotes. It uses the same "-" rule as the click listener.
						Request request = (listener.stocks != null) ? new Request(listener.stocks, 0) : new Request();
						Request.QueryParams params = new Request.QueryParams();
						params.suffix = optionPriceView.get_totalPriceValue();

						if (!("-".equals(optionPriceView.get_totalPriceValue())))
						{
							request.params = params;
							requestOnce(100109, request);
						}
					}
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * 清空股票资料并重建画面
	 */
	@Override
	public void closeAll()
	{
		this.getActivity().runOnUiThread(new Runnable() {
			public void run() 
			{
				// Clears the stocks and rebuilds an empty panel on the UI thread. onPause,
				// onResponse and priceHandler then skip their work.
				listener.stocks = null;
				buildLayout();
			}
		});
	}
}
