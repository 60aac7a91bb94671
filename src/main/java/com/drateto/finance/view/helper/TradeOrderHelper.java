package com.drateto.finance.view.helper;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;

/**
 * Opens the order page for a quote the user picked in a quote, chart or mail view, when the
 * logged-in accounts can trade it. The data source decides the order type, as the order pages
 * themselves do: 1 stock (page 100106), 2 futures and 3 options (100109), 4 sub-brokerage
 * (100115) and 5 overseas futures (100116).
 */
public class TradeOrderHelper {
	private final ScreenContext context;
	private final MyView view;

	public TradeOrderHelper(ScreenContext context, MyView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * Returns false, opening nothing, when the stock cannot be ordered; callers then show the
	 * stock's own page instead. Otherwise the order page gets the request with the stock, the
	 * order parameters, the price in params.suffix and the side in params.index (0 none, 1 buy,
	 * 2 sell).
	 */
	public boolean placeOrder(StockData stock, int side, String price, Request request) {
		QuoteDataSource source = context.getPresenter();
		if (stock == null || !source.hasStock(stock)) {
			return false;
		}
		int type = source.getStockIndex(stock);
		int pageId = orderPageOf(type);
		if (pageId == 0) {
			return false;
		}
		if (request.stock == null) {
			request.stock = stock;
		}
		request.params = new Request.QueryParams(source.queryItems(type, stock));
		request.params.suffix = price;
		request.params.index = side;
		view.postWithListener(pageId, request);
		return true;
	}

	/**
	 * Orders quotes[index] at its deal price with the whole list in the request, so the order
	 * page can step through it. A stock that cannot be ordered opens its quote page (100024).
	 */
	public void placeOrderAt(StockData[] quotes, int index) {
		StockData stock = quotes[index];
		if (!placeOrder(stock, 0, stock.priceText, new Request(quotes, index))) {
			view.requestAsync(100024, new Request(quotes, index));
		}
	}

	static int orderPageOf(int type) {
		switch (type) {
			case 1:
				return 100106;
			case 2:
			case 3:
				return 100109;
			case 4:
				return 100115;
			case 5:
				return 100116;
			default:
				return 0;
		}
	}
}
