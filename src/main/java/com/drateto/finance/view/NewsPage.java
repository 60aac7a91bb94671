/*
 * Shows a news screen that switches between a headline list and a single article rendered as HTML
 * in a WebView, using the inherited listener's enabled flag to choose the mode. Loading starts in
 * onPause, which subscribes to a paged request built from the selected catalog entry. For a CUSTOM
 * entry it first fetches quotes for the saved group, filters them in responseListener and passes
 * the joined codes through responseHandler into requestStockNews. Replies reach onEvent, which
 * posts them to newsHandler so that onNewsLoaded and showContent run on the thread that created
 * the handlers, and are dropped once markFinished sets finished. A five-step font level is shared
 * by the list adapter, the detail TextViews and the WebView settings, and is persisted under a
 * fixed key.
 */
package com.drateto.finance.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.NewsAdapter;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;
import com.drateto.finance.widget.popup2.ItemCatalog;

public class NewsPage extends MyView 
	implements AdapterView.OnItemClickListener, EventListener, ResponseCallback, PanelMailDoc.ActionListener,
		TopBar.OnTopClickListener, ActionPopup.OnActionListener {

	/**
	 * Built in createTopBar only in the marginLeft 2 and marginTop 3 branches, so onTopClick,
	 * onSaveState and markFinished check it for null.
	 */
	protected ActionPopup popup;
	protected ImageButton downButton;
	protected ImageButton upButton;
	protected ImageButton plusButton;
	protected ImageButton minusButton;
	protected WebView webView;
	protected TopBar topBar;
	protected NewsAdapter adapter;
	/**
	 * Rows taken from rp.groupRows: column 0 is the timestamp, column 1 feeds buildRoute when an
	 * item is opened, and column 4 becomes the detail title through listener.token.
	 */
	protected String[][] newsItems;
	/**
	 * Article body copied from rp.headerText in detail mode and wrapped into a page by
	 * createDetailView.
	 */
	protected String bodyHtml;
	protected String fontSizeKey;
	protected String category;

	protected StringTable languageManager;
	protected PriceFormatter priceFormatter;
	/**
	 * Set true at the end of onPause, so a later onPause will not send the request again until
	 * onActivityReady resets it.
	 */
	protected boolean loading = false;
	protected ItemCatalog selector;
	protected ListView newsList;
	/**
	 * First visible row, saved by openNewsItem and restored by createListView; the back action at
	 * list level resets it to 0.
	 */
	protected int listScroll;

	protected String marketCode;
	protected String stockCode;

	protected ScreenContext screen;

	/**
	 * Index into fontSizes, kept in 0..4 by the font buttons; the default of 2 gives 18.
	 */
	protected int textSizeLevel = 2;
	public static final int fontSizes[] = new int[] {
		14, 16, 18, 22, 26
	};
	
	private DocWebViewClient webClient;
	private GroupManager groupManager;
	private WebSettings webSettings;
	/**
	 * Saved by onSaveState; onLayoutChanged uses it to reopen the popup through retryHandler.
	 */
	private boolean popupOpen = false;
	/**
	 * The list-mode stockIndex saved before switching to detail so that going back restores it; -1
	 * means nothing has been saved yet.
	 */
	private int listStockIndex = -1;

	/**
	 * Handles the quote reply from loadCustomGroup and keeps only market types 01, 02 and 06 whose
	 * productType is non-null and not ZZ. For example, items (01, A, 1101), (03, A, 2330), (02,
	 * ZZ, 1301) and (06, B, 2454) yield "1101,2454". Success posts message 1 with the codes, and
	 * failure posts 0 with no object.
	 */
	private EventListener responseListener = new EventListener() {
		@Override
		public void onEvent(RequestPair pair) {
			RequestPacket info = pair.info;
			if(info != null && info.isSuccess()) {
				// A null item array still posts message 1, with an empty string, so
				// requestStockNews runs with no codes.
				if(info.itemArray == null) {
					responseHandler.sendMessage(responseHandler.obtainMessage(1, ""));
					return;
				}
				StringBuilder buffer = new StringBuilder();
				
				for(StockData stock : info.itemArray) {
					if(stock.marketType == null) continue;
					if(stock.marketType.equals("01") || stock.marketType.equals("02") || stock.marketType.equals("06")) {
						if(stock.productType == null) continue;
						if(stock.productType.equals("ZZ")) continue;
						if(buffer.length() > 0)
							buffer.append(",");
						buffer.append(stock.stockCode);
					}
				}
				
				Message msg = responseHandler.obtainMessage();
				msg.what = 1;
				msg.obj = buffer.toString();
				responseHandler.sendMessage(msg);
			} else {
				Message msg = responseHandler.obtainMessage();
				msg.what = 0;
				responseHandler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Runs the second step of the custom-group path on the handler's thread. A message 0 from
	 * responseListener carries no object, so only stopLoading happens and no message is shown.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// finished is set by markFinished, so replies that arrive after the page closes are
			// ignored.
			if(finished) return;
			
			if(msg.what <= 0) {
				DratetoLog.logDebug("News callback error");
				stopLoading();
				RequestPacket packet = (RequestPacket)msg.obj;
				if(packet != null && packet.message != null)
					showProgressMessage(packet.message);
			} else if(msg.what == 1) {
				String codes = msg.obj.toString();
				requestStockNews(codes);
			}
		}
	};
	
	/**
	 * onEvent posts -1 for a failed reply and 0 for a usable one, with the packet attached in both
	 * cases.
	 */
	private Handler newsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(finished) return;
			
			if(msg.what < 0) {
				DratetoLog.logDebug("News callback error");
				stopLoading();
				RequestPacket rp = (RequestPacket)msg.obj;
				if(rp != null && rp.message != null)
					showProgressMessage(rp.message);
			} else {
				try {
					RequestPacket rp = (RequestPacket)msg.obj;				
					// In list mode, only GETNEWS replies rebuild the screen; a NEWSDOC reply just
					// ends the loading state.
					if(listener.enabled && rp.token.equals("NEWSDOC")) {
						stopLoading();
						return;
					}
										
					// List replies are cached in listener.group, with category as sortName, so
					// onPause can redraw from the cache without a new request.
					if(listener.enabled) {
						listener.group = rp;
						listener.sortName = category;
					}
					listener.setBusy(true);
					onNewsLoaded(rp);
					showContent();
				} catch(Exception e) {
					DratetoLog.logDebug("News Handler Error", e);
					showProgressMessage(languageManager.getString("GET_DATA_ERROR"));
				}
				stopLoading();
			}
		}
	};

	/**
	 * Reopens the popup by sending action 400011 to onTopClick, deferred through the message queue
	 * instead of being called directly from onLayoutChanged.
	 */
	private Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				onTopClick(400011);
			}
		}
	};

	public NewsPage(ScreenContext screen) {
		this.screen = screen;
		languageManager = StringTable.getInstance();
		priceFormatter = PriceFormatter.getInstance();
		this.pageTitle = "新聞";
	}
	
	/**
	 * An out-of-range level is reset to 2 and gives 18 (fontSizes[2]). For example, a stored level
	 * of 7 becomes 2 and returns 18.
	 */
	int getTextSizeValue() {
		if(textSizeLevel >= 0 && textSizeLevel < 5) {
			return fontSizes[textSizeLevel];
		}
		
		textSizeLevel = 2;
		return 18;	
	}
		
	@Override
	public void onActivityReady() {
		loading = false;
		fontSizeKey = "news_font_size";
		// The level is stored as a string of digits; Integer.parseInt throws NumberFormatException
		// if the stored bytes are not numeric.
		byte[] buffer = LocalStore.getBytes(getActivity(), fontSizeKey);
		if(buffer != null)
			textSizeLevel = Integer.parseInt(priceFormatter.bytesToString(buffer));
		
		// selector is needed by onPause's catalog branches and by the popup; if the tag is not an
		// ItemCatalog, the previous value is kept.
		if(listener.tag != null && listener.tag instanceof ItemCatalog) {
			selector = (ItemCatalog)listener.tag;
		}
		
		// For viewId 100023 an extra sendRequestTo is made and dirty is cleared; sendRequest below
		// runs in every case.
		if(viewId == 100023) {
			dirty = false;
			screen.getNetwork().sendRequestTo(viewId, this);
		}

		screen.getNetwork().sendRequest(viewId, this);
	}

	/**
	 * There are three cases. In list mode, when isRequestTimedOut is true the cached
	 * listener.group is redrawn, and when no load is running a new request is sent. In detail mode
	 * the cached group is redrawn.
	 */
	@Override
	public void onPause() {
		if(listener.enabled) {
			if(listener.isRequestTimedOut()) {
				onNewsLoaded(listener.group);
				showContent();
			} else if(!loading) {
				showLoading(languageManager.getString("DATA_LOAD"));
				RequestBuilder builder = RequestBuilder.getInstance();
				if(viewId == 100023) {
					screen.getNetwork().subscribeTopic(this, 
						builder.buildPageRequest("STK", listener.stock.stockCode),
						"STK", 100000);
				}
				else if(AppConfig.debugMode) {
					// The entry's code and name are joined with "_" and split, so together they
					// must give at least four parts. For example, code "TW_2330_NEWS" and name
					// "Tech" give market TW, stock 2330, kind NEWS and category Tech. Fewer parts
					// throw ArrayIndexOutOfBoundsException, and extra underscores shift the
					// fields.
					ItemCatalog.ItemEntry item = selector.getSelectedEntry();		
					
					String code = item.code + "_" + item.name;
					String value[] = code.split("_");
					marketCode = value[0];
					stockCode = value[1];
					category = value[3];
					screen.getNetwork().subscribeTopic(this, 
						builder.buildPagedRequest(value[1], "", value[2], "100"),
						"STK", 100000);
				}
				else {		
					ItemCatalog.ItemEntry item = selector.getSelectedEntry();		
					
					String code = item.code + "_" + item.name;
					String value[] = code.split("_");
					marketCode = value[0];
					stockCode = value[1];
					category = value[3];
					// CUSTOM entries take the two-step path: quotes for the saved group first,
					// then news for the codes that pass the filter.
					if(value[2] != null && value[2].equals("CUSTOM")) {
						loadCustomGroup();
					}
					else {
						screen.getNetwork().subscribeTopic(this, 						
						builder.buildPageRequest(value[1], value[2]),
						"STK", 100000);
					}
				}
			}
		} else {
			onNewsLoaded(listener.group);
			showContent();
		}
		
		// Set even when only cached data was shown, so only onActivityReady allows a fresh
		// request.
		loading = true;
	}
	
	/**
	 * The quote reply goes to responseListener rather than this page, which keeps it out of
	 * onEvent's news handling.
	 */
	private void loadCustomGroup() {
		groupManager = GroupManager.getInstance();
		String codes = groupManager.joinAllStockCodes();
		screen.getNetwork().subscribeTopic(responseListener,
				RequestBuilder.getInstance().buildQuoteRequest(codes), 
				"STK", 100000);
	}
	
	private void requestStockNews(String codes) {
		screen.getNetwork().subscribeTopic(this, 						
				RequestBuilder.getInstance().buildPageRequest("STK", codes),
				"STK", 100000);
	}

	/**
	 * Rebuilds the top bar and replaces the whole body on every call, choosing the list or the
	 * detail view from listener.enabled.
	 */
	protected void showContent() {
		ProgressBarLayout panel = (ProgressBarLayout)getContainer();
		ViewGroup topContainer = (ViewGroup)panel.getTopLayout();
		topBar = createTopBar(topContainer);

		LinearLayout dataLayout = panel.getBody();
		dataLayout.removeAllViews();
		if(listener.enabled) {
			dataLayout.addView(createListView());			
		} else {
			dataLayout.addView(createDetailView(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * flag starts at 1 and gets bit 2 when page and font buttons exist. In list mode, marginLeft 2
	 * adds a popup menu button; marginTop 3 ORs in 5 and adds a button that calls cancelPending;
	 * marginLeft 1 keeps the flag; anything else clears it to 0. For example, marginTop 3 with
	 * items present gives 1|5|2 = 7.
	 */
	protected TopBar createTopBar(ViewGroup container) {
		int flag = 1;
		container.removeAllViews();

		LinearLayout rightLayout = null;
		// The page and font buttons appear only once there are items to page through or resize.
		if(newsItems != null && newsItems.length > 0) {
			rightLayout = new LinearLayout(getActivity());
			rightLayout.setOrientation(LinearLayout.HORIZONTAL);
			addPageButtons(rightLayout);
			addFontButtons(rightLayout);
		}

		TopBar topBar = new TopBar(getActivity());
		topBar.setOnTopClickListener(this);

		Button menuButton = null;
		if(listener.enabled) {
			if(marginLeft == 2) {
				menuButton = new Button(getActivity());
				TopBar.applyButtonStyle(menuButton, pageId);
				menuButton.setText(
					languageManager.getString("FINANCE_NEWS_TOP_TITLE"));
				menuButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popup.show(view);
					}
				});

				popup = ActionPopup.create(getActivity(), selector, 
					ResourceIds.Drawable2.popup_icon, this);

			} else if(marginTop == 3) {
				flag |= 5;
				menuButton = new Button(getActivity());
				TopBar.applyButtonStyle(menuButton, pageId);
				menuButton.setText(
					UiStyleManager.getInstance().getStyleName());
				menuButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cancelPending();
					}
				});

				popup = ActionPopup.create(getActivity(), selector, 
					ResourceIds.Drawable2.popup_icon, this);

			} else if(marginLeft == 1) {
				flag |= 0;
				menuButton = null;
			} else {
				flag = 0;
				menuButton = null;
			}

		}

		if(rightLayout != null) flag |= 2;

		// viewId 100023 uses a fixed title and no menu button.
		if(viewId == 100023) {
			topBar.setupTitleBarWithViewsAndFlags(
					languageManager.getString("STOCK_NEWS_TITLE"),
					flag, null, rightLayout, pageId);
		}
		else {
			topBar.setupTitleBarWithViewsAndFlags(
					(category == null ? listener.sortName : category),
					flag, menuButton, rightLayout, pageId);
		}
		container.addView(topBar);
		
		return topBar;
	}

	protected View createListView() {
		int textSize = getTextSizeValue();
		// applyTextSize acts only if an earlier detail view has already created a WebView.
		applyTextSize(textSizeLevel);
		
		adapter = new NewsAdapter(getActivity());
		adapter.setTextSize(textSize);
		adapter.setRows(newsItems);

		newsList = new ListView(getActivity());
		newsList.setLayoutParams(new android.widget.AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		newsList.setAdapter(adapter);
		newsList.setOnItemClickListener(this);
		newsList.requestFocus();
		newsList.setSelection(listScroll);
		return newsList;
	}

	private TextView dateView;
	private TextView indexView;
	
	/**
	 * Inflates the article layout and fills in the title, date and position. For example,
	 * stockIndex 2 of 10 items shows "3/10", and with text size 18 the date and index use 16.
	 */
	protected View createDetailView() {
		popupOpen = false;
		View view = getActivity().getLayoutInflater().inflate(
			FinanceViewIds.Layout.news_details, null);
		TextView textView = (TextView)view.findViewById(FinanceViewIds.Id.news_details_title);
		int textSize = getTextSizeValue();
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textView.setText(listener.token);
		
		dateView = (TextView)view.findViewById(FinanceViewIds.Id.news_details_date);
		indexView = (TextView)view.findViewById(FinanceViewIds.Id.news_details_current_index);
		// The date and index are hidden when there is no list or the index is past its end.
		if(newsItems == null || listener.stockIndex >= newsItems.length) {
			dateView.setVisibility(View.GONE);
			indexView.setVisibility(View.GONE);
		} else {
			dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
			dateView.setText(listener.pageToken);
			dateView.setVisibility(View.VISIBLE);
			String index = String.valueOf(listener.stockIndex + 1) + "/" + 
				String.valueOf(newsItems.length); 
			indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
			indexView.setText(index);
			indexView.setVisibility(View.VISIBLE);
		}

		TextView contentView = (TextView)view.findViewById(FinanceViewIds.Id.news_details_content);
		this.webView = (WebView)view.findViewById(FinanceViewIds.Id.news_detail_html);
		// A fully transparent background lets the layout's background show through the page.
		this.webView.setBackgroundColor(0x00000000);
		
		this.webClient = new DocWebViewClient(screen, getActivity());
		this.webClient.setListener(this);
		this.webView.setWebViewClient(webClient);
		this.webSettings = this.webView.getSettings();
		
		applyTextSize(textSizeLevel);
		
		this.webView.setVisibility(View.VISIBLE);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled, but pages loaded from file URLs are not allowed to read other
		// file URLs or any other origin.
		this.webSettings.setAllowFileAccessFromFileURLs(false);
		this.webSettings.setAllowUniversalAccessFromFileURLs(false);
		this.webView.requestFocus();
			
		// The app's files directory is the base URL, so relative references in the HTML resolve
		// there.
		String baseUrl = "file://" + screen.getContext().getFilesDir().getPath() + "/";
		byte[] cssBytes = PriceFormatter.getInstance().readFile(getActivity(), "news_content.css");
		// A missing news_content.css yields an empty string, so the page is built without styles.
		String css = cssBytes != null ? new String(cssBytes) : "";

		StringBuffer html = new StringBuffer();
		html	.append("<html>")
				.append(css)
				.append(bodyHtml)
				.append("</body></html>");

		this.webView.loadDataWithBaseURL(baseUrl, html.toString(),
			"text/html", "utf-8", null);

		return view;
	}

	/**
	 * In detail mode the buttons step through newsItems with openNewsItem and are disabled at the
	 * first and last item. In list mode they cycle through listener.stocks with wrap-around: with
	 * 3 stocks, up from 0 goes to 2 and down from 2 goes to 0. They are added only when there is
	 * more than one stock.
	 */
	protected void addPageButtons(LinearLayout layout) {
		UiStyleManager styleManager = UiStyleManager.getInstance();

		if(!listener.enabled) {
			upButton = new ImageButton(getActivity());
			styleManager.applyStyleBackground(pageId, 
				"BTN UP", upButton);
			upButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openNewsItem(listener.stockIndex - 1);
				}
			});

			if(listener.stockIndex == 0) upButton.setEnabled(false);

			downButton = new ImageButton(getActivity());
			styleManager.applyStyleBackground(pageId, 
				"BTN DOWN", downButton);
			downButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openNewsItem(listener.stockIndex + 1);
				}
			});

			if(listener.stockIndex == newsItems.length - 1)
				downButton.setEnabled(false);

			layout.addView(upButton);
			layout.addView(downButton);
		} else {
			if(listener.stocks == null || listener.stocks.length <= 1) return;

			upButton = new ImageButton(getActivity());
			styleManager.applyStyleBackground(pageId, 
				"BTN UP", upButton);
			upButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int stockIndex = listener.stockIndex;
					if(stockIndex > 0) stockIndex--;
					else stockIndex = listener.stocks.length - 1;
					showNewsAt(stockIndex);
				}
			});

			downButton = new ImageButton(getActivity());
			styleManager.applyStyleBackground(pageId, 
				"BTN DOWN", downButton);
			downButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int stockIndex = listener.stockIndex;
					if(stockIndex < listener.stocks.length - 1) stockIndex++;
					else stockIndex = 0;
					showNewsAt(stockIndex);
				}
			});

			layout.addView(upButton);
			layout.addView(downButton);
		}
	}

	/**
	 * Before switching stocks, a pending dirty state for the previous stock is sent with
	 * sendTextWithAck. The new stock is then either subscribed to or replaced by a "not supported"
	 * placeholder, depending on TradeUiHelper.containsPopupMenuCode.
	 */
	public void showNewsAt(int index) {
		listener.stockIndex = index;
		if(dirty && listener.stock != null && listener.stock.stockCode != null)
			screen.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
		listener.stock = listener.stocks[index];
		dirty = false;

		hideProgress();
		LinearLayout body = ((ProgressBarLayout)getContainer()).getBody();
		// Removes the placeholder, with view id 1, left by a previous unsupported stock.
		View placeHolder = body.findViewById(1);
		if(placeHolder != null)
			body.removeView(placeHolder);

		if(TradeUiHelper.containsPopupMenuCode(listener.stock, screen, Integer.toString(viewId))) {
			listener.sortOrder = 0;
			screen.getNetwork().subscribeTopic(this, 						
				RequestBuilder.getInstance().buildPageRequest("STK", listener.stock.stockCode),
					"STK", 100000);
		} else {
			// clear children
			body.removeAllViews();

			listener.sortOrder = -1;

			// show placeholder
			String message = TradeUiHelper.getUnsupportedFuncMessage();
			// The ${FuncName} token in the message is replaced with this page's title.
			message = message.replace("${FuncName}", pageTitle);
			View empty = createNotSupportedView(message);
			empty.setId(1);
			empty.setLayoutParams(body.getLayoutParams());
			body.addView(empty);
		}
	}

	/**
	 * Plus raises the level up to 4 and minus lowers it down to 0. List mode resizes through the
	 * adapter; detail mode resizes the title and content TextViews, with the date and index two
	 * units smaller. The WebView follows through applyTextSize, and the level is saved as a string
	 * that onActivityReady reads back.
	 */
	protected void addFontButtons(LinearLayout layout) {
		UiStyleManager styleManager = UiStyleManager.getInstance();

		plusButton = new ImageButton(getActivity());
		styleManager.applyStyleBackground(pageId, 
			"BTN PLUS", plusButton);
		plusButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(textSizeLevel < 4) {
					textSizeLevel++;
					int textSize = getTextSizeValue();
					applyTextSize(textSizeLevel);
					if(listener.enabled) {
						adapter.setTextSize(textSize);
						adapter.notifyDataSetChanged();
					} else {
						TextView titleView = (TextView)findViewInContainer(
							FinanceViewIds.Id.news_details_title);
						TextView contentView = (TextView)findViewInContainer(
							FinanceViewIds.Id.news_details_content);
						titleView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize);
						contentView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize);
						dateView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
						indexView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
					}
					
					LocalStore.putString(getActivity(), fontSizeKey, 
						priceFormatter.formatNumber(Integer.toString(textSizeLevel)));					
				}
			}
		});

		minusButton = new ImageButton(getActivity());
		styleManager.applyStyleBackground(pageId, 
			"BTN MINUS", minusButton);
		minusButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(textSizeLevel > 0) {
					textSizeLevel--;
					int textSize = getTextSizeValue();
					applyTextSize(textSizeLevel);

					if(listener.enabled) {
						adapter.setTextSize(textSize);
						adapter.notifyDataSetChanged();
					} else {
						TextView titleView = (TextView)findViewInContainer(
							FinanceViewIds.Id.news_details_title);
						TextView contentView = (TextView)findViewInContainer(
							FinanceViewIds.Id.news_details_content);
						titleView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize);
						contentView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize);
						dateView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
						indexView.setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
					}
					
					LocalStore.putString(getActivity(), fontSizeKey, 
						priceFormatter.formatNumber(Integer.toString(textSizeLevel)));
				}
			}
		});

		layout.addView(minusButton);
		layout.addView(plusButton);
	}

	/**
	 * A reply counts as successful only if its error flag is 0, its status is 0 and its token is
	 * GETNEWS or NEWSDOC; anything else is posted as -1 with the same packet.
	 */
	@Override
	public void onEvent(RequestPair pair) {
		RequestPacket rp = pair.info;

		int what = -1;
		if(rp != null && rp.errorFlag == 0 && rp.status == 0 && 
			(rp.token.equals("GETNEWS") || rp.token.equals("NEWSDOC"))) {
			what = 0;
		}

		newsHandler.sendMessage(newsHandler.obtainMessage(what, rp));
	}

	/**
	 * Only what-0 (success) messages are removed; any remaining -1 messages are dropped by the
	 * finished check in newsHandler.
	 */
	void cancelPendingMessages() {
		newsHandler.removeMessages(0);
	}

	/**
	 * List mode replaces newsItems and rewrites each column-0 value longer than 11 characters as
	 * "MM/dd HH:mm" from characters 4 through 11. For example, "abcdefghijkl" becomes "ef/gh
	 * ij:kl". A value that has already been rewritten is 11 characters long, so reusing the same
	 * rows does not rewrite it again.
	 */
	protected void onNewsLoaded(RequestPacket rp) {
		// The first reply fills newsItems in either mode, so detail paging has a list to count
		// against.
		if(newsItems == null)
			newsItems = rp.groupRows;

		if(listener.enabled) {
			newsItems = rp.groupRows;
			// reformat timestamps to MM/dd HH:mm
			StringBuffer value = new StringBuffer();
			for(int i=0; i<newsItems.length; i++) {
				if(newsItems[i][0].length() > 11) {
					value.delete(0, value.length());
					value.append(newsItems[i][0].substring(4, 6)).append("/");
					value.append(newsItems[i][0].substring(6, 8)).append(" ");
					value.append(newsItems[i][0].substring(8, 10)).append(":");
					value.append(newsItems[i][0].substring(10, 12));
					newsItems[i][0] = value.toString();
				}
			}
		} else {
			// The body is also stored in the cached group, so onPause can redraw the article
			// without a new request.
			bodyHtml = rp.headerText;
			listener.group.headerText = bodyHtml;
		}

		// For viewId 100023 the state is marked dirty; showNewsAt and markFinished later send
		// sendTextWithAck for it.
		if(viewId == 100023) {
			dirty = true;
			screen.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
		}
	}

	/**
	 * Every key press is treated as the back action and reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		popupOpen = false;
		return true;
	}

	/**
	 * For 400009 or 400002, detail mode returns to the list and restores the saved index, while
	 * list mode resets the scroll and calls cancelPending. 400011 shows the popup anchored at the
	 * header text.
	 */
	@Override
	public void onTopClick(int actionCode) {
		if(actionCode == 400009 || actionCode == 400002) {
			if(!listener.enabled) {
				listener.enabled = true;
				if(listStockIndex >= 0) listener.stockIndex = listStockIndex;
				showContent();
			} else {
				listScroll = 0;
				cancelPending();
			}
		} else if(actionCode == 400011) {
			TextView view = null;
			if(topBar != null)
			view = topBar.getHeaderTextView();
			if(view != null && popup != null) {
				popup.show(view);
				popupOpen = true;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		openNewsItem(position);
	}

	/**
	 * Switches to detail mode before the reply arrives. The scroll position and list index are
	 * saved only when leaving the list. The title comes from column 4, the date from column 0 and
	 * the request key from column 1, so the index must be within newsItems.
	 */
	protected void openNewsItem(int index) {
		showLoading(languageManager.getString("DATA_LOAD"));

		listScroll = listener.enabled ? 
			newsList.getFirstVisiblePosition() : 0;
		if(listener.enabled) listStockIndex = listener.stockIndex;
		listener.enabled = false;
		listener.token = newsItems[index][4];
		listener.pageToken = newsItems[index][0];
		listener.stockIndex = index;
		if(viewId == 100023) {
			screen.getNetwork().subscribeTopic(this, 
				RequestBuilder.getInstance().buildRoute(
						"STK", newsItems[index][1]), "STK",
				100000);
		} else if(AppConfig.debugMode) {
			screen.getNetwork().subscribeTopic(this, 
				RequestBuilder.getInstance().buildRoute(
					stockCode, newsItems[index][1]), "STK",
				100000);
		} else {			
			screen.getNetwork().subscribeTopic(this, 
				RequestBuilder.getInstance().buildRoute(
					stockCode, newsItems[index][1]), "STK",
				100000);
		}
	}

	/**
	 * The order matters: the dirty state is flushed before unsubscribing, and finished is set
	 * before pending messages are removed so that already-queued replies are ignored.
	 */
	@Override
	public void markFinished() {
		if(viewId == 100023) {
			if(dirty && listener.stock != null &&
				listener.stock.stockCode != null) {
				screen.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
			}
			dirty = false;
			screen.getNetwork().unsubscribeFrom(viewId, this);
		}
		screen.getNetwork().unsubscribe(viewId, this);
		listener.markRequestTime();
		finished = true;
		cancelPendingMessages();
		if(popup != null && popup.isShowing()) popup.dismiss();
		popupOpen = false;
	}

	/**
	 * Navigation and font buttons are disabled while a request is running.
	 */
	@Override
	public void showLoading(String message) {
		setButtonsEnabled(false);
		super.showLoading(message);
	}

	@Override
	public void stopLoading() {
		setButtonsEnabled(true);
		super.stopLoading();
	}

	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onProgress(int current, int total) {
	}

	/**
	 * Only bytes for the stock currently shown are passed on to the screen.
	 */
	@Override
	public void onResponse(String stockCode, byte[] bytes) {
		if(listener.stock != null && listener.stock.stockCode.equals(stockCode)) {
			screen.handleResponse(listener.stock, bytes);
		}
	}

	/**
	 * Up and down are re-enabled only away from the ends of the list, which keeps the boundary
	 * buttons disabled after loading.
	 */
	public void setButtonsEnabled(boolean enabled) {
		if(downButton != null && listener.stockIndex < newsItems.length - 1) 
			downButton.setEnabled(enabled);
		if(upButton != null && listener.stockIndex > 0) 
			upButton.setEnabled(enabled);
		if(plusButton != null) 
			plusButton.setEnabled(enabled);
		if(minusButton != null) 
			minusButton.setEnabled(enabled);
	}

	/**
	 * Reruns startup for the new selection: onActivityReady clears loading so that onPause sends a
	 * fresh request. popupOpen is cleared first, so onLayoutChanged does not reopen the popup.
	 */
	@Override
	public void onActionSelected(ActionPopup popup, int id, int index) {
		popupOpen = false;
		selector.selectedIndex = index;
		listener.setBusy(false);
		hideProgress();
		onActivityReady();
		onLayoutChanged(-1, -1);
		onPause();
	}

	@Override
	public void onAction(int actionId, Object data) {
		// Hands the chosen StockData to an async request with id 100024.
		requestAsync(100024, new Request((StockData)data));
	}

	@Override
	public void onActionText(int actionId, String text) {
		redirectPage(9, text, this);
		stopLoading();		
	}

	@Override
	public void onSaveState(Bundle state) {
		// The popup's current visibility is saved, when one exists, so onLayoutChanged can reopen
		// it after a restore.
		if(popup != null) popupOpen = popup.isShowing();
		state.putBoolean("popIsOpen", popupOpen);
	}
	
	@Override
	public void onRestoreState(Bundle state) {
		super.onRestoreState(state);
		if(state != null) popupOpen = state.getBoolean("popIsOpen");
	}
	
	/**
	 * Levels 0 and 1 both map to SMALLER, 2 to NORMAL, 3 to LARGER and 4 to LARGEST. Any other
	 * value leaves the setting unchanged, and without a WebView nothing happens.
	 */
	private void applyTextSize(int level) {
		
		if(webView == null)
			return;
		
		if(level == 0) {
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		} else if(level == 1) {
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		} else if(level == 2) {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		} else if(level == 3) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		} else if(level == 4) {
			webSettings.setTextSize(WebSettings.TextSize.LARGEST);
		}
		
	}

	@Override
	public void onLayoutChanged(int width, int height) {
		// When the popup was open, reopening it is deferred through retryHandler.
		if(popupOpen) {
			Message msg = retryHandler.obtainMessage();
			msg.what = 0;
			retryHandler.sendMessage(msg);
		}
	}
}
