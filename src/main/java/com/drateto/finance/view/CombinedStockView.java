/*
 * Shows a stock's after-hours page in a WebView, filling a local template file with values parsed
 * from the server reply. onActivityReady must run first: it picks the stock arguments, registers
 * with the network layer, loads the CSS and creates the WebView and its container. onPause either
 * refills the page from a cached headerText or subscribes for trade data. onEvent hands each reply
 * to uiHandler, which parses headerText into valueMap and loads the page, or reloads the stock
 * when the reply carries a matching item. markFinished undoes the network registrations and stops
 * uiHandler from acting on later messages.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 個股盤後
 */
public class CombinedStockView extends MyView implements EventListener,
		ResponseCallback, TopBar.OnTopClickListener {

	// 主體區共用物件
	protected TextView leftText;
	protected TextView rightText;
	protected ActionPopup leftMenu;
	protected ActionPopup rightMenu;

	/**
	 * Four fields in the order item, code, name, stock code: [0] names the template file, [1] goes
	 * into the trade data query, [2] is the top bar title and [3] becomes stockCode.
	 */
	protected String[] stockArgs;

	/**
	 * Parallel arrays from the basic info settings; createStockMenu uses the same index into all
	 * three, so they must stay the same length and order.
	 */
	private String[] nameList;
	private String[] codeList;
	private String[] itemList;

	private int messageTextSize = 26;

	protected List<String> tabNames = new ArrayList<String>();

	/**
	 * Lets onPause send the trade data subscription once; only onActivityReady resets it.
	 */
	protected boolean dataRequested = false;

	private ScreenContext session;
	private AppConfig infoHolder;
	private StringTable textResolver;
	protected PriceFormatter assetLoader;
	/**
	 * CSS.lst content with every '#' removed, inserted unchanged into each page after the viewport
	 * meta tag.
	 */
	protected String cssText = "";
	protected TopBar topBar;
	protected WebView webView;
	protected final String mimeType = "text/html";
	protected final String encoding = "utf-8";
	protected RelativeLayout webContainer;
	protected String stockCode = "";
	protected String marketType = "";
	/**
	 * Field name to value, filled by parseValueMap and read by fillTemplate; missing or empty
	 * values are stored as "--".
	 */
	protected HashMap<String, String> valueMap = new HashMap<String, String>();

	public CombinedStockView(ScreenContext ess) {
		super();
		session = ess;
		infoHolder = AppConfig.getInstance();
		textResolver = StringTable.getInstance();
		assetLoader = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady() {
		messageTextSize = getActivity().getResources().getDimensionPixelSize(
				R.dimen.message_textsize);

		// 權證使用 WARRANT_ITEM 所列的商品類別
		String[] warrantList;
		AppSettings settings = session.getObject();
		// A WARRANT_ITEM entry in the settings replaces the built-in list of product types.
		if (settings.containsInfoKey("WARRANT_ITEM"))
			warrantList = settings.getInfo("WARRANT_ITEM");
		else
			warrantList = new String[] { "0C", "0I", "0J", "0M", "0N" };

		// Warrants read the BASIC_ keys directly; other products ask settings.getBasicKey for the
		// key names.
		if (listener.stock.matchesProductType(warrantList)) {
			codeList = settings.getResolvedInfo(listener.stock, "BASIC_Code");
			itemList = settings.getResolvedInfo(listener.stock, "BASIC_Item");
			nameList = settings.getResolvedInfo(listener.stock, "BASIC_Name");
		} else {
			codeList = settings.getResolvedInfo(listener.stock,
					settings.getBasicKey("Code"));
			itemList = settings.getResolvedInfo(listener.stock,
					settings.getBasicKey("Item"));
			nameList = settings.getResolvedInfo(listener.stock,
					settings.getBasicKey("Name"));
		}

		dataRequested = false;

		// Indexing [0] throws on empty lists. The exception is only logged, and setup continues
		// with stockArgs null, which onPause reports as a missing basic info file.
		try {
			// listener.codes is set when a stock is picked from the menu built by
			// MenuFactory.createStockMenu, which uses the same four-field order.
			if (listener.codes != null) {
				// 4欄資訊: item, code. name, stockCode
				this.stockArgs = listener.codes;
			} else {
				this.stockArgs = new String[] { itemList[0], codeList[0],
						nameList[0], listener.stock.stockCode };
			}
			// Shorter argument arrays leave stockCode as it was, so the trade query goes out with
			// that value.
			if (stockArgs.length > 3) {
				stockCode = stockArgs[3];
			}

			// Both registrations made here are removed in markFinished.
			dirty = false;
			session.getNetwork().sendRequestTo(viewId, this);
			session.getNetwork().sendRequest(viewId, this);
		} catch (Exception ex) {
			DratetoLog.logDebug("CombinedStockInfoMenu init error", ex);
		}

		byte[] content = assetLoader.readFile(getActivity(),
				"CSS.lst");
		// A missing CSS file opens page 9 with an error text; setup continues and pages are built
		// with the empty cssText.
		if (content == null) {
			openPageById(9, this.getActivity().getString(
					R.string.no_find_css_file));
		} else {
			cssText = new String(content);
			cssText = cssText.replaceAll("#", "");
		}

		// The WebView starts with zero-size layout params; rebuildLayout gives it full-size params
		// when it adds it to webContainer, so rebuildLayout must not run before this method.
		webView = new WebView(getActivity());
		webView.setWebViewClient(new UrlClient());

		LinearLayout.LayoutParams wvl = new LinearLayout.LayoutParams(0, 0);
		webView.setLayoutParams(wvl);
		// Id 1 lets rebuildLayout detect whether this WebView is already inside webLayout.
		webView.setId(1);

		// 設定控制項
		WebSettings webSettings = webView.getSettings();
		// 設定 缩放控制 显示
		webSettings.setBuiltInZoomControls(true);
		// 设定支援缩放
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);

		// 裝入web用layout並取出參照
		webContainer = (RelativeLayout) inflateView(R.layout.web_after_layout);
	}

	@Override
	public void onLayoutChanged(int width, int height) {
		this.rebuildLayout();
	}

	/**
	 * Takes one of three paths: no stock arguments shows an error; a timed-out request that
	 * already has headerText rebuilds the page from it without a new query; otherwise the trade
	 * data query is sent, but only if it has not been sent yet.
	 */
	@Override
	public void onPause() {

		// 基礎資料存放於 listener.group.headerText
		if (stockArgs == null) {
			this.showProgressMessage(getActivity().getString(R.string.no_find_base_info_file));
		} else if (this.listener.isRequestTimedOut() && this.listener.group.headerText != null) {

			// 已有資料時直接重新填入頁面
			if (listener.stock != null) {
				// Setting dirty makes markFinished send the follow-up text with acknowledgement
				// for this stock.
				this.dirty = true;
				session.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
			}
			parseValueMap(listener.group.headerText);
			if (true == loadLocalPage()) {
				this.rebuildLayout();
			}

		} else if (!dataRequested) {
			this.showLoading(textResolver.getString("DATA_LOAD"));

			// stockArgs[1] is the code field of the selected item.
			String ret = RequestBuilder.getInstance().buildTradeDataQuery(stockCode,
					marketType, "00000000000000", "", stockArgs[1], "Y");
			session.getNetwork().subscribeTopic(this, ret, "TDATA",
					100000);
		}

		// Set after every path, so a later call without a timeout does not send the query again.
		dataRequested = true;
	}

	/**
	 * Rebuilds both the top bar and the body from scratch. The body shows a "not supported"
	 * message unless the stock's popup menu contains code 100054. Otherwise it holds webContainer
	 * with the WebView inside.
	 */
	public void rebuildLayout() {
		final ProgressBarLayout plParent = (ProgressBarLayout) this
				.getContainer();
		if (plParent instanceof ProgressBarBorderLayout) {
			((ProgressBarBorderLayout) plParent).getBorder()
					.setBackgroundColor(
							this.getActivity().getResources()
									.getColor(R.color.panel_bg2));
		}

		final LinearLayout topLayout = plParent.getTopLayout();
		topLayout.removeAllViews();
		// Only style 0 gets a top bar; in other styles topBar keeps whatever value it had before.
		if (style == 0) {
			topBar = this.createTopBar(topLayout);
		}

		LinearLayout bodyLayout = plParent.getBody();
		bodyLayout.removeAllViews();
		if (!TradeUiHelper.containsPopupMenuCode(listener.stock, session,
				Integer.toString(100054))) {

			View nextView = LayoutInflater.from(getActivity()).inflate(
					R.layout.combined_not_support, null);
			String notSupportTxt = String.format(getActivity().getResources()
					.getString(
							R.string.combined_not_support_messages),"個股盤後");
			((TextView) nextView.findViewById(R.id.combined_not_support_tv))
					.setText(notSupportTxt);
			((TextView) nextView.findViewById(R.id.combined_not_support_tv))
					.setGravity(Gravity.CENTER);
			bodyLayout.addView(nextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		} else {

			LinearLayout webLayout = (LinearLayout) webContainer
					.findViewById(R.id.web_after_webview_layout);

			// An Android view can have only one parent, so the WebView is detached from webLayout
			// before being added again on each rebuild.
			if (webLayout.findViewById(1) != null) {
				webLayout.removeView(webView);
			}

			LinearLayout.LayoutParams wvl = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			webLayout.addView(webView, wvl);

			// bodyLayout.removeAllViews above detached webContainer, so adding it again does not
			// fail.
			bodyLayout.addView(webContainer);

		}

	}

	/**
	 * Every key is handled as the close button (400002), and returning true consumes the event.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int requestCode) {
		switch (requestCode) {
		case 400009:
		case 400002:
			cancelPending();
			break;
		}
	}

	/**
	 * Runs when the view is closed. It sends the pending acknowledged text when onPause or
	 * uiHandler set dirty, then removes both network registrations and records the request time.
	 */
	@Override
	public void markFinished() {
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			session.getNetwork().sendTextWithAck(this, listener.stock.stockCode,
					false);
		}
		dirty = false;
		session.getNetwork().unsubscribeFrom(viewId, this);
		session.getNetwork().unsubscribe(viewId, this);
		listener.markRequestTime();

		finished = true;
		// removeMessages(0) clears only queued item replies; queued messages with code 1 or -1 are
		// still delivered, but the finished check in uiHandler drops them.
		this.removePendingMessages();
	}

	protected TopBar createTopBar(ViewGroup layout) {
		final ProgressBarLayout plParent = (ProgressBarLayout) this
				.getContainer();
		if (plParent instanceof ProgressBarBorderLayout) {
			((ProgressBarBorderLayout) plParent).getBorder()
					.setBackgroundColor(Color.TRANSPARENT);
		}

		TopBar topBar = null;
		// Only the Small display mode builds a bar; in any other mode this returns null and the
		// layout stays empty.
		if (displayMode == DisplayMode.Small) {
			leftMenu = MenuFactory.createMenu(this);

			// Without basic info names there is no stock menu, and the right text gets no click
			// action.
			rightMenu = nameList == null ? null : MenuFactory.createStockMenu(this, nameList, itemList,
					codeList);

			layout.removeAllViews();
			topBar = new TopBar(getActivity());
			topBar.setOnTopClickListener(this);

			// Without stock arguments the right side shows an empty title and no arrow.
			String stockName = stockArgs == null ? "" : stockArgs[2] + " ▼";

			LinearLayout leftLayout = new LinearLayout(getActivity());
			leftLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout centerLayout = new LinearLayout(getActivity());
			centerLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout rightLayout = new LinearLayout(getActivity());
			rightLayout.setOrientation(LinearLayout.HORIZONTAL);
			rightText = new TextView(getActivity());
			rightText.setTextSize(18);
			rightText.setBackgroundResource(R.drawable.shp_combined_topbar_right);
			MenuFactory.addTopBarButtons(this, leftText, leftMenu, "個股盤後 ▼",
					rightText, rightMenu, stockName, leftLayout, centerLayout,
					rightLayout);
			topBar.setupEmptyTitleBar(3, leftLayout, centerLayout,
					rightLayout, pageId);

		}
		if (topBar != null) {
			layout.addView(topBar);
		}

		return topBar;
	}

	/**
	 * Returns true only when the template file for stockArgs[0] exists, e.g. item "X" reads
	 * "X.lst". The filled HTML is loaded with an about:blank base URL.
	 */
	private boolean loadLocalPage() {
		boolean result = false;
		String filename = this.stockArgs[0] + ".lst";
		String html = this.fillTemplate(filename);

		if (html != null) {
			webView.loadDataWithBaseURL("about:blank", wrapHtml(html),
					mimeType, encoding, null);
			result = true;
		}

		return result;
	}

	/**
	 * Builds the page as an html tag, then a viewport meta tag that allows zoom up to 2x, then the
	 * CSS text, then the filled template. It closes with the closing body and html tags.
	 */
	private String wrapHtml(String html) {
		StringBuffer sb = new StringBuffer();
		sb.append("<html>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, "
				+ "initial-scale=1, "
				+ "maximum-scale=2\">"); // 自動縮放
		sb.append(cssText);

		sb.append(html);
		sb.append("</body></html>");
		return sb.toString();
	}

	/**
	 * 以 valueMap 的值取代樣板中以 (char) 31 包住的欄位名稱
	 */
	private String fillTemplate(final String filename) {
		byte[] content = assetLoader.readFile(getActivity(),
				filename);
		if (content == null) {
			return null;
		}

		StringBuffer html = new StringBuffer();
		String template = new String(content);
		// Like the CSS, every '#' is removed before markers are searched.
		template = template.replaceAll("#", "");
		String[] keyValue = new String[2];

		int segmentIndex = -1;
		int beginIndex = 0;
		// Markers of char 31 come in pairs around a field name. For example, for text "a", marker,
		// "K", marker, "b" and valueMap K=5%, the first pair sits at 1 and 3. The output becomes
		// "a" plus "5％", beginIndex moves to 4, no marker follows, and the tail adds "b": "a5％b".
		int tempIndex = template.indexOf((char) 31);
		int i = 0;
		while (tempIndex != -1) {
			segmentIndex = tempIndex;
			tempIndex = template.indexOf((char) 31, segmentIndex + 1);

			if (tempIndex == -1) {
				keyValue[0] = template.substring(beginIndex, segmentIndex);
				keyValue[1] = template.substring(segmentIndex + 1);
				beginIndex = template.length();
				tempIndex = template.indexOf(beginIndex);
			} else {
				keyValue[0] = template.substring(beginIndex, segmentIndex);
				keyValue[1] = template
						.substring(segmentIndex + 1, tempIndex);
				if (valueMap.containsKey(keyValue[1])) {
					keyValue[1] = valueMap.get(keyValue[1]).toString();
				} else {
					keyValue[1] = "--";
				}

				html.append(keyValue[0]);
				String ac = keyValue[1];
				// Every half-width percent sign in a value becomes a full-width one before it goes
				// into the page.
				ac = ac.replaceAll("%", "％");
				html.append(ac);

				beginIndex = tempIndex + 1;
				tempIndex = template.indexOf((char) 31, beginIndex);
			}

			i++;
		}
		// Appends the text after the last closed field.
		if (beginIndex < template.length()) {
			html.append(template.substring(beginIndex));
		}
		return html.toString();
	}

	/**
	 * 逐行解析 key=value 資料至 valueMap
	 */
	private void parseValueMap(String str) {
		// Each line is a key=value pair. Any text up to the last NUL char on a line is dropped.
		// Examples: "CLOSE=12.3" maps CLOSE to 12.3, "VOL=" and "NOTE" both map to "--", and
		// "A=b=c" maps A to "b=c" because of the split limit 2.
		String[] keyValue = str.split(String.valueOf('\n'));
		int index = -1;
		valueMap.clear();

		for (int i = 0; i < keyValue.length; i++) {
			String current = keyValue[i];
			index = current.lastIndexOf((char) 0);
			if (index != -1) {
				current = current.substring(index + 1);
			}

			String[] data = current.trim().split("=", 2);
			if (data.length < 2) {
				valueMap.put(data[0], "--");
			} else {
				if (data[1].equals("")) {
					valueMap.put(data[0], "--");
				} else {
					valueMap.put(data[0], data[1]);
				}
			}
		}
	}

	/**
	 * Handles link clicks in the page. The URL is split on commas and its first field picks the
	 * action. It always returns true, so the WebView never loads a clicked URL itself.
	 */
	private class UrlClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String[] urlArray = url.split(",");
			// "02,code" makes the linked code the current stock and subscribes for its quote. The
			// reply comes back through onEvent.
			if (urlArray[0].equals("02")) {
				StockData stock = new StockData();
				stock.stockCode = urlArray[1];
				showLoading(textResolver.getString("DATA_LOAD"));
				listener.stock = stock;
				session.getNetwork().subscribeTopic(CombinedStockView.this, RequestBuilder.getInstance().buildQuoteRequest(stock.stockCode), "STK",
						100000);
			} 
			else if (urlArray[0].equals("01")) {
				// "01,value" splits the second field into its first four chars and the rest, e.g.
				// "ABCD12" gives {"ABCD","12"}, and passes both to request 100128.
				String[] marketArray = new String[] { urlArray[1].substring(0, 4),
						urlArray[1].substring(4) };
				Request req = new Request(marketArray);
				requestWithCallback(100128, req);

			}
			return true;
		}
	}

	void removePendingMessages() {
		uiHandler.removeMessages(0);
	}

	@Override
	public boolean isCancelled() {
		// True only while a flagged text is outstanding and markFinished has not run.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int totalDataLenth, int currentProcessedDataLength) {

	}

	@Override
	public void onResponse(final String mode, final byte[] data) {
		// Only data whose mode equals the current stock code is passed to the session.
		if (listener.stock != null
				&& listener.stock.stockCode.equals(mode)) {
			session.handleResponse(listener.stock, data);
		}
	}

	@Override
	public void onEvent(final RequestPair paar) {
		RequestPacket pack = paar.info;
		int what = -1;
		// The message code is 1 for a successful reply with no item (the page is built from
		// headerText) and 0 for an item matching the current stock with no errorText. Errors and
		// any other item give -1.
		if (pack != null && pack.errorFlag == 0 && pack.status == 0) {
			if (pack.itemArray == null || pack.itemArray[0] == null) {
				what = 1;
			} else {
				StockData stock = pack.itemArray[0];
				if (stock.stockCode.equals(listener.stock.stockCode)
						&& stock.errorText == null) {
					what = 0;
				} else {
					what = -1;
				}
			}
		}

		// 交由 uiHandler 於主執行緒處理
		uiHandler.sendMessage(uiHandler.obtainMessage(what, pack));
	}

	/**
	 * Created without a Looper argument, so it runs messages on the thread that constructs this
	 * view. Code -1 shows the reply's message, 0 reloads the reply's stock with request 100026,
	 * and 1 builds the page from headerText.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after markFinished are dropped.
			if (finished)
				return;

			if (msg.what < 0) {
				DratetoLog.logDebug("CombinedStockInfoMenu callback error");
				CombinedStockView.this.stopLoading();

				RequestPacket pack = (RequestPacket) msg.obj;

				if (pack != null && pack.message != null)
					CombinedStockView.this.showProgressMessage(pack.message);

			} else {
				// Both success codes store the reply as listener.group, which onPause later reads
				// for headerText.
				listener.group = (RequestPacket) msg.obj;

				if (msg.what == 0) {
					listener.stock = listener.group.itemArray[0];
					CombinedStockView.this.requestAsync(
							100026, new Request(
									listener.stock));
					CombinedStockView.this.stopLoading();
				} else {

					// Same refill steps as the cached path in onPause, but a missing template here
					// shows an error instead of doing nothing.
					listener.setBusy(true);
					if (listener.stock != null) {
						CombinedStockView.this.dirty = true;
						session.getNetwork().sendTextFlagged(
								CombinedStockView.this,
								listener.stock.stockCode, false);
					}
					CombinedStockView.this.parseValueMap(listener.group.headerText);
					if (true == loadLocalPage()) {
						CombinedStockView.this.rebuildLayout();
						CombinedStockView.this.stopLoading();
					} else {
						CombinedStockView.this
								.showProgressMessage(CombinedStockView.this.getActivity()
										.getString(
												R.string.no_find_base_info_file));
					}
				}
			}
		}
	};

}
