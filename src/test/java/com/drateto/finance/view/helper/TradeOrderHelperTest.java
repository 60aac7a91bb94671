package com.drateto.finance.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening an order from a quote, chart or mail: the data source decides whether the stock can be
 * ordered and which order page opens; a stock that cannot be ordered opens its quote page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderHelperTest {
	/**
	 * Both lists are filled in call order by the view below, so an index in one matches the same
	 * index in the other.
	 */
	private final List<String> opened = new ArrayList<String>();
	private final List<Request> requests = new ArrayList<Request>();

	/**
	 * postWithListener stands for opening an order page and requestAsync for opening a quote page.
	 */
	private final MyView view = new MyView() {
		@Override
		public void postWithListener(int requestCode, Request data) {
			opened.add("order " + requestCode);
			requests.add(data);
		}

		@Override
		public void requestAsync(int requestCode, Request data) {
			opened.add("quote " + requestCode);
			requests.add(data);
		}
	};

	/** A data source that can order only market "01" (type 1) and "03" (type 2). */
	private static ScreenContext host() {
		// The stock is taken from the last argument when it is a StockData. Any data source method
		// other than these three throws, so the test fails if the helper calls something
		// unexpected.
		final QuoteDataSource source = (QuoteDataSource) Proxy.newProxyInstance(
				QuoteDataSource.class.getClassLoader(), new Class<?>[] { QuoteDataSource.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						StockData stock = args != null && args.length > 0 && args[args.length - 1] instanceof StockData
								? (StockData) args[args.length - 1] : null;
						if (method.getName().equals("hasStock")) {
							// Only markets "01" and "03" can be ordered.
							return stock.marketType.equals("01") || stock.marketType.equals("03");
						} else if (method.getName().equals("getStockIndex")) {
							// Market "01" is type 1, every other market type 2.
							return stock.marketType.equals("01") ? 1 : 2;
						} else if (method.getName().equals("queryItems")) {
							// The answer is the stock code and the first argument as text, so the
							// request's values show what the helper passed in.
							return new String[] { stock.stockCode, String.valueOf(args[0]) };
						}
						throw new UnsupportedOperationException(method.getName());
					}
				});
		// The context answers only getPresenter, handing out the data source; any other call
		// throws.
		return (ScreenContext) Proxy.newProxyInstance(ScreenContext.class.getClassLoader(),
				new Class<?>[] { ScreenContext.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getPresenter")) {
							return source;
						}
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private static StockData stock(String code, String market, String price) {
		StockData stock = new StockData();
		stock.stockCode = code;
		stock.marketType = market;
		stock.priceText = price;
		return stock;
	}

	@Test
	public void orderableStocksOpenTheOrderPageOfTheirType() {
		TradeOrderHelper helper = new TradeOrderHelper(host(), view);

		// Market "01" (type 1) opens request code 100106 and market "03" (type 2) opens 100109.
		assertTrue(helper.placeOrder(stock("2330", "01", "600"), 2, "601", new Request()));
		assertTrue(helper.placeOrder(stock("TXF", "03", "17000"), 1, "17001", new Request()));
		assertEquals("[order 100106, order 100109]", opened.toString());

		Request stockOrder = requests.get(0);
		assertEquals("2330", stockOrder.stock.stockCode);
		// The third argument becomes the request's suffix and the second its index; values[1] is
		// "1", the first argument the helper passed to queryItems.
		assertEquals("601", stockOrder.params.suffix);
		assertEquals(2, stockOrder.params.index);
		assertEquals("1", stockOrder.params.values[1]);
	}

	@Test
	public void otherStocksAreRefusedAndTheListOpensTheirQuoteInstead() {
		TradeOrderHelper helper = new TradeOrderHelper(host(), view);
		// A market the source cannot order, and a null stock, both return false without opening
		// any page.
		assertFalse(helper.placeOrder(stock("HSI", "07", "1"), 0, "1", new Request()));
		assertFalse(helper.placeOrder(null, 0, "1", new Request()));
		assertEquals(0, opened.size());

		StockData[] quotes = { stock("2330", "01", "600"), stock("HSI", "07", "1") };
		// Position 1 holds market "07", so placeOrderAt opens its quote (code 100024) with
		// stockIndex 1; position 0 opens the stock order page.
		helper.placeOrderAt(quotes, 1);
		helper.placeOrderAt(quotes, 0);
		assertEquals("[quote 100024, order 100106]", opened.toString());
		assertEquals(1, requests.get(0).stockIndex);
		// With no price given, placeOrderAt uses the stock's price text "600" as the suffix.
		assertEquals("600", requests.get(1).params.suffix);
	}
}
