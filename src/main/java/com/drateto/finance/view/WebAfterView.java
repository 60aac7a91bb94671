package com.drateto.finance.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.securities.widget.DratetoWebView;

import java.util.HashMap;

/**
 * Acts as its own receiver for touch, network events, responses, top bar clicks and popup actions;
 * the inherited listener field holds the state these callbacks share, such as the current stock,
 * the stock list and the last reply group.
 */
public class WebAfterView extends MyView implements View.OnTouchListener,EventListener,ResponseCallback, TopBar.OnTopClickListener,ActionPopup.OnActionListener {

	protected final String mimeType="text/html";
	protected final String encoding="utf-8";
	protected WebView webView;
	protected ScreenContext host; 
	protected ItemCatalog dataHolder;
	protected TopBar topBar;
	protected ActionPopup popup;
	private ImageButton upButton;
	private ImageButton downButton;
	protected RelativeLayout webLayout;
	
	/**
	 * Indices used below: [0] is the template asset base name, [1] is the mode code sent in
	 * requests and compared with the sidec codes, [2] is the title text and [3] is an optional
	 * stock code.
	 */
	protected String[] funcParams;
	protected String stockCode = "";
	protected String subCode = "";
	protected String cssText = "";
	
	/**
	 * Field name to value from the last parseValues call; empty values are stored as "--", and
	 * fillTemplate writes nothing for names missing here.
	 */
	protected HashMap<String, String> fieldValues = new HashMap<String, String>();
	
	protected StringTable config;
	protected PriceFormatter assetReader;
	
	/**
	 * Set at the end of onPause so that later onPause calls do not subscribe again;
	 * onActivityReady clears it.
	 */
	protected boolean dataRequested = false;
	/**
	 * Kept across save and restore; when set, onLayoutChanged reopens the popup through
	 * popupHandler.
	 */
	private boolean popupOpen = false;
	
	private LinearLayout bodyLayout;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this view; onEvent posts every reply here.
	 */
	private Handler mainHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after markFinished set finished are dropped, so a closed view
			// never renders.
			if(!finished){
				// A negative code means an error, a null response or a stock mismatch. Code 0
				// means the first item is the current stock with no errorText, so that stock is
				// adopted and 100026 is requested. Any other code means there is no item, so the
				// header is parsed and the page is rendered.
				if (msg.what < 0) {
					DratetoLog.logDebug("WebAfterView callback error");
					stopLoading();
					
					RequestPacket info = (RequestPacket)msg.obj;
					if (info != null && info.message != null)
						showProgressMessage(info.message);
				}
				else {
					// Stored before branching because both the item array and headerText are read
					// from this group.
					listener.group = (RequestPacket)msg.obj;
					
					if(msg.what == 0){
						listener.stock = listener.group.itemArray[0];
						requestAsync(100026, new Request(listener.stock));
						stopLoading();
					}else{
						listener.setBusy(true);
						if (listener.stock != null) {
							// Marks the view dirty so markFinished sends an acknowledged text for
							// this stock, and isCancelled returns true until the view finishes.
							dirty = true;
							host.getNetwork().sendTextFlagged(WebAfterView.this, listener.stock.stockCode, false);
				        }
						
						parseValues(listener.group.headerText);
						// loadHtmlPage returns false only when the template asset is missing; the
						// layout is then left as is and the not-found message is shown.
						if(true == loadHtmlPage()){
							setupLayout(false);
							stopLoading();
						}else{
							showProgressMessage(getActivity().getString(
									FinanceViewIds.StringRes.no_find_base_info_file));
						}
					}
				}
			}	
		}
		
	};
	
	/**
	 * Only fetches the singletons and the popup handler; all views are created later in
	 * onActivityReady.
	 */
	public WebAfterView(ScreenContext host){
		super();
		this.host = host;
		config = StringTable.getInstance();
		assetReader = PriceFormatter.getInstance();
		
		// Message code 0 reopens the popup through onTopClick(400011); onLayoutChanged is the
		// sender.
		popupHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					onTopClick(400011);
				}
			}
		};
	}
	
	@Override
	public void onActivityReady() {
		// Cleared so that the following onPause issues a fresh subscription.
		dataRequested = false;
		try {	
			// Use model from event handler
			if (listener.tag != null) { 
				// When the event tag is an ItemCatalog, the selected entry's fields replace
				// listener.codes, so funcParams follows the catalog selection; onActionSelected
				// relies on this after selectEntry.
				if (listener.tag instanceof ItemCatalog) {
					dataHolder = (ItemCatalog)listener.tag;
					listener.codes = dataHolder.getEntryFields(dataHolder.selectedIndex);
				}
			}

			funcParams = listener.codes;
			
			// With three or fewer params stockCode keeps its previous value, initially empty.
			if (funcParams.length > 3)
				stockCode = funcParams[3];
			
			dirty = false;
			host.getNetwork().sendRequestTo(viewId, this);
			host.getNetwork().sendRequestTo(viewId, this);
			
		} catch (Exception e) {
			// Failures here are only logged; the CSS and WebView setup below still runs.
			DratetoLog.logDebug("WebAfterView init error", e);
		}
		
		// CSS 讀取
		byte[] bCssText = assetReader.readAsset(getActivity(), "CSS.lst");
		// A missing CSS asset opens page 9 with an error string, and cssText keeps its earlier
		// value.
		if (bCssText == null){
			openPageById(9,getActivity().getString(FinanceViewIds.StringRes.no_find_css_file));
		}else{
			cssText = new String(bCssText);
		}
		
		webView = new DratetoWebView(this.getActivity());
		UrlClient urlClient = new UrlClient();
		webView.setWebViewClient(urlClient);
		// Zero size is a placeholder; setupLayout re-adds the WebView with MATCH_PARENT on both
		// axes.
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(0, 0);
		webView.setLayoutParams(webParams);
		
		// The double-tap gesture exists only in small display mode; the detector's result decides
		// whether the WebView consumes the touch.
		if (this.displayMode == DisplayMode.Small){
			final GestureDetector gestureDetector = new GestureDetector(this.getActivity(),new GestureListener());
			this.webView.setOnTouchListener(new View.OnTouchListener() {
	    		@Override
	    		public boolean onTouch(View v, MotionEvent event) {
	    			return gestureDetector.onTouchEvent(event);
	    		}
			});
		}
		
		// setupLayout looks for id 1 inside the web panel to detect a WebView that is already
		// attached.
		webView.setId(1);
		WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort( true);
        
        webLayout = (RelativeLayout)inflateView(FinanceViewIds.Layout.web_after_layout);
        
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets every touch pass on to other handlers.
		return false;
	}
	
	@Override
	public void onPause() {
		// After a timeout, if an earlier reply left a header, the page is rendered from it
		// directly instead of subscribing again.
		if (listener.isRequestTimedOut() == true && listener.group.headerText != null){
			if (listener.stock != null) {
				dirty = true;
				host.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
	        }
			
			parseValues(listener.group.headerText);
			if(true == loadHtmlPage()){
				setupLayout(false);
			}
			
		}else if(dataRequested == false ){ 
			String loadMessage = config.getString("DATA_LOAD");
			showLoading(loadMessage);
			
			//（商品代碼，模式名稱，請求列甲有參數的欄位ID1ID2ID3，檔案名，主框架)
			String request = RequestBuilder.getInstance().buildTradeDataQuery(stockCode, subCode,
					"00000000000000", "", funcParams[1], "Y");
			// The reply comes back through the callbacks this view implements, ending in
			// mainHandler.
			host.getNetwork().subscribeTopic(this, request, "TDATA", 100000);
			
			// true lays out only the top bar and an empty body until data arrives.
			setupLayout(true);
		}
		
		dataRequested = true;

	}
	

	@Override
	public void markFinished() {
		
		// A text is sent only if a reply marked the view dirty during its life.
		if (dirty && listener.stock != null &&
				listener.stock.stockCode != null) {
			host.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
		}
		
		dirty = false;
		host.getNetwork().unsubscribeFrom(viewId, this);
		
		host.getNetwork().unsubscribeFrom(viewId, this);
		listener.reset();
		// finished makes mainHandler drop later messages and makes isCancelled return false.
		finished = true;
		// Removes only pending code-0 messages; any other code still delivered is dropped by the
		// finished check.
		stopPendingMessages();	
		
		if(popup != null && popup.isShowing()){
			popup.dismiss();
			popupOpen = false;
		}
		
	}
	
	/**
	 * Picks one of four bars when style is 0: marginLeft 2 gives a catalog button that opens the
	 * popup, marginTop 3 gives a style-name button that cancels pending work, zero or one stock
	 * gives a title with an optional back button, and several stocks give up and down buttons. Any
	 * other style leaves the panel empty.
	 */
	protected void buildTopBar(LinearLayout panel) {
		// Cleared first because setupLayout can run many times for the same panel.
		panel.removeAllViews();
		
		UiStyleManager uiStyle = UiStyleManager.getInstance();
		TopBar bar;
	    Button restoreButton;
	    
		if (style == 0) {
	    	if (marginLeft == 2) {
				restoreButton = new Button(getActivity());
				TopBar.applyButtonStyle(restoreButton, pageId);
				restoreButton.setText(listener.sortName);
				restoreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.show(v);
					}
				});	
				
	    		// The popup lists dataHolder entries; a choice comes back through
	    		// onActionSelected.
	    		popup = ActionPopup.create(getActivity(), dataHolder, FinanceViewIds.Drawable2.popup_icon, this);
		    	
		    	topBar = new TopBar(getActivity());
		    	topBar.setOnTopClickListener(this);
		    	topBar.setupTitleBarWithViewsAndFlags(funcParams[2], 1, restoreButton,	null ,pageId);
		    	
		    	panel.addView(topBar);
		    }
			else if (marginTop == 3) {
				restoreButton = new Button(getActivity());
				TopBar.applyButtonStyle(restoreButton, pageId);
				restoreButton.setText(uiStyle.getStyleName());
				restoreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelPending();
					}
				});	
				
	    		popup = ActionPopup.create(getActivity(), dataHolder, FinanceViewIds.Drawable2.popup_icon, this);
		    	
		    	topBar = new TopBar(getActivity());
		    	topBar.setOnTopClickListener(this);
		    	topBar.setupTitleBarWithViewsAndFlags(funcParams[2], 5, restoreButton,	null ,pageId);
		    	
		    	panel.addView(topBar);
			}
			else if (listener.stocks == null || listener.stocks.length <= 1){
				Button back=null;
				
				// The back button exists only in small mode; otherwise null is passed and the bar
				// shows no button.
				if (displayMode == MyView.DisplayMode.Small) {
					back = new Button(this.getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,	getPixelSize(26));
					params.gravity = Gravity.CENTER;
					back.setLayoutParams(params);
					back.setText(config.getString("BACK"));
					uiStyle.applyStyleBackground(pageId, "BTN COMMON", back);
					back.setOnClickListener(new View.OnClickListener() {		
						@Override
						public void onClick(View v) {
							onTopClick(400009);
						}
					});
				}
			
				
				topBar = new TopBar(getActivity());
				topBar.setOnTopClickListener(this);
				topBar.setupTitleBarWithViewsAndFlags(funcParams[2], 1, back, null,pageId);
				
				panel.addView(topBar);
			}
			else {
				
				
				
				LinearLayout container = new LinearLayout(this.getActivity());
				container.setOrientation(LinearLayout.HORIZONTAL);
				
				upButton = new ImageButton(this.getActivity());
				uiStyle.applyStyleBackground(pageId, "BTN UP", upButton);
				upButton.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = listener.stockIndex;
						
						// Wraps around: with 3 stocks, pressing up at index 0 selects index 2.
						if (index > 0)
							selectItem(index - 1);
						else
							selectItem(listener.stocks.length - 1);
					}
				});
				downButton = new ImageButton(this.getActivity());
				uiStyle.applyStyleBackground(pageId, "BTN DOWN", downButton);
				downButton.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = listener.stockIndex;
						
						// Wraps around: with 3 stocks, pressing down at index 2 selects index 0.
						if (index < listener.stocks.length - 1)
							selectItem(index + 1);
						else
							selectItem(0);
					}
				});
				
				container.addView(upButton);
				container.addView(downButton);
				
				bar = new TopBar(this.getActivity());
				bar.setOnTopClickListener(this);
				bar.setupTitleBarWithViewsAndFlags(funcParams[2],  3, null, container,pageId);
				panel.addView(bar);
			}
	      
		}
	}
	
	/**
	 * Switches to the stock at index, which must lie within listener.stocks, and needs bodyLayout
	 * from an earlier setupLayout. A supported function resubscribes with the same query as
	 * onPause; otherwise the body shows the stock title above a not-supported message.
	 */
	void selectItem(int index) {
		listener.stockIndex = index;
		listener.stock = listener.stocks[index];
		stockCode = listener.stock.stockCode;
		// Clearing dirty makes isCancelled return false for the new stock's requests.
		dirty = false;
		hideProgress();
		
		if(TradeUiHelper.containsPopupMenuCode(listener.stock, host, funcParams[1])){
			listener.sortOrder = 0;
			
			//（商品代碼，模式名稱，請求列甲有參數的欄位ID1ID2ID3，檔案名，主框架)
	        String request = RequestBuilder.getInstance().buildTradeDataQuery(stockCode, subCode,
					"00000000000000", "", funcParams[1], "Y");
	        host.getNetwork().subscribeTopic(this, request, "TDATA", 100000);
		}else{
			bodyLayout.removeAllViews();
			listener.sortOrder = -1;
			String message = TradeUiHelper.getUnsupportedFuncMessage();
			// The "${FuncName}" placeholder is replaced with the title text from funcParams[2].
			message = message.replace("${FuncName}", funcParams[2]);
			
			View v = createNotSupportedView(message);
			v.setId(1);
			v.setLayoutParams(bodyLayout.getLayoutParams());
			
			StockTitleView stockView = new StockTitleView(getActivity(),this);
			stockView.setSTKItem(listener.stock);
			stockView.setMode(0);
			bodyLayout.addView(stockView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, stockView.getPanelHeight()));
			bodyLayout.addView(v);
		}
		
	}
	
	/**
	 * true shows only the top bar and an empty body; false also attaches the web layout with the
	 * WebView inside it.
	 */
	protected void setupLayout(boolean loadUIByLocalFilesOnly) {
		ProgressBarLayout layout = (ProgressBarLayout)this.getContainer();
		
		if (layout instanceof ProgressBarBorderLayout) {
			((ProgressBarBorderLayout)layout).getBorder().setBackgroundColor(getActivity().getResources()
					.getColor(FinanceViewIds.Colors.panel_bg2));
		}

		buildTopBar(layout.getTopLayout());
		
		bodyLayout = layout.getBody();
		// Clearing the body first also detaches webLayout from it, so adding it again below does
		// not fail.
		bodyLayout.removeAllViews();
		
		if(loadUIByLocalFilesOnly != true){
			LinearLayout webViewPanel = (LinearLayout)webLayout.
				findViewById(FinanceViewIds.Id.web_after_webview_layout);
			
			// A view can have only one parent, so an attached WebView is removed before being
			// added again.
			if(webViewPanel.findViewById(1) != null){
				webViewPanel.removeView(webView);
			}
			
			webViewPanel.addView(webView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			bodyLayout.addView(webLayout);
		}
	}
	
	/**
	 * Reads the template named by funcParams[0] plus ".lst", for example "A1" gives "A1.lst". The
	 * app files directory is the base URL, so relative links in the page resolve there.
	 */
	private boolean loadHtmlPage(){
		boolean rtnBln = false;
		String tmpHtml = fillTemplate(funcParams[0] + ".lst");
		if(tmpHtml != null){

			String strHtml = buildHtml(tmpHtml);
			String tmpPath = getActivity().getFilesDir().getPath();
			webView.loadDataWithBaseURL("file://" + tmpPath, strHtml, mimeType, encoding, null);            

			rtnBln = true;
		}	
		return rtnBln;
	}
	
	/**
	 * Concatenates the html tag, the viewport meta tag, cssText and the filled template; only the
	 * closing body tag is written here.
	 */
	private String buildHtml(String tmpHtml){
		StringBuffer sb = new StringBuffer();
		sb.append("<html>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=2\">");
		sb.append(cssText);
		sb.append(tmpHtml);
		sb.append("</body></html>");
		return sb.toString();
	}
	
	// Replaces each \u001f-delimited field name in the template with its value
	private String fillTemplate(String templateName) {
		byte[] templateBytes = assetReader.readAsset(this.getActivity(), templateName);
		if (templateBytes == null)
			return null;
		else{
			
			// retLstAry[0] holds literal text and [1] holds a value; currentState flips after each
			// append, so every pair starts again with text.
			final int textState = 0;
			final int valueState = 1;
			int currentState = textState;
			String tmpContainer="";
			
			StringBuffer sb = new StringBuffer();
			String castedData = new String(templateBytes);
			String[] retLstAry = new String[2];
			
			int fieldSeq = 0;
			int keyDollarIndex = castedData.indexOf('\u001f');
			int valDollarIndex;
			int valLoc = 0;
			
			
			while (keyDollarIndex != -1){
				// Finds the delimiter that closes the field name started at keyDollarIndex.
				valDollarIndex = castedData.indexOf('\u001f', keyDollarIndex + 1);
				if(valDollarIndex != -1){
					retLstAry[textState] = castedData.substring(valLoc, keyDollarIndex);
					retLstAry[valueState] = castedData.substring(keyDollarIndex + 1, valDollarIndex);

					if(fieldValues.containsKey(retLstAry[valueState])){
						tmpContainer = fieldValues.get(retLstAry[valueState]).toString();
						retLstAry[valueState] = tmpContainer;
					}else{
						// Names with no parsed value are written as nothing.
						retLstAry[valueState] = "";
					}
					
					for (final String s : retLstAry) {
						if(currentState == textState){
							// key
							sb.append(s);
						}else{
							// val
							sb.append(TextUtils.htmlEncode(s.replaceAll("%"	, "％")));
						}
						currentState = 1 - currentState;
					}
					
					valLoc = valDollarIndex + 1;
					keyDollarIndex = castedData.indexOf('\u001f', valLoc);

				}else{
					// An unmatched delimiter ends parsing: its parts are stored but not appended,
					// and valLoc moves to the end so the tail below is skipped as well.
					retLstAry[textState] = castedData.substring(valLoc, keyDollarIndex);
					retLstAry[valueState] = castedData.substring(keyDollarIndex + 1);
					
					valLoc = castedData.length();
					keyDollarIndex = castedData.indexOf('\u001f', valLoc);
				}
				fieldSeq++;
			}
			
			// Appends any literal text after the last complete field.
			if(valLoc < castedData.length()){
				tmpContainer = castedData.substring(valLoc);
				sb.append(tmpContainer);
			}
			
			return sb.toString();
		}
	}
	
	/**
	 * Splits data on newlines; each line keeps only what follows its last NUL, is trimmed and
	 * split at the first "=". Example: "\0PRICE=12.5" gives PRICE "12.5", while "VOL=" and "NAME"
	 * both give "--". A repeated name keeps its last value.
	 */
	private void parseValues(String data){
		final String colon = String.valueOf('\n');
		String[] valsLst = data.split(colon);
		String[] valsPast;
		String tmpFieldValue="";
		
		fieldValues.clear();
		
		for(int i = 0;i < valsLst.length; i++){
			tmpFieldValue = valsLst[i];
			
			if(tmpFieldValue.lastIndexOf('\0') != -1){
				tmpFieldValue = tmpFieldValue.substring(tmpFieldValue.lastIndexOf('\0') + 1);
			}

			tmpFieldValue = tmpFieldValue.trim();
			// The limit of 2 keeps later "=" signs in the value, so "A=b=c" maps A to "b=c".
			valsPast = tmpFieldValue.split("=",2);

			if(valsPast.length < 2){
				fieldValues.put(valsPast[0], "--");
			}else{
				if(valsPast[1].equals("")){
					valsPast[1] = "--";
				}
				fieldValues.put(valsPast[0], valsPast[1]);
			}
		}
	}
	
	//-------------------------------------------------------------------------------
    //
    // ResponseCallback interface 
    //
    //-------------------------------------------------------------------------------

    @Override
    public boolean isCancelled() {
        // True only while the view is dirty and not yet finished.
        if (dirty && !finished)
            return true;
        else
            return false;
    }

    @Override
    public void onProgress(int position, int size) {
        ;
    }

    @Override
    public void onResponse(String key, byte[] data) {
        // Only data keyed by the current stock code is passed to the host; anything else is
        // ignored.
        if (listener.stock != null && listener.stock.stockCode.equals(key)) {
            host.handleResponse(listener.stock, data);        
        }
    }
	
	//-------------------------------------------------------------------------------
    //
    // EventListener interface 
    //
    //-------------------------------------------------------------------------------

    @Override
    public void onEvent(RequestPair request) {
    	// The code stays -1 when info is null or carries a nonzero errorFlag or status.
    	int eventId = -1;
        RequestPacket info = request.info;
        
        if (info != null && info.errorFlag == 0 && info.status == 0) {
            if (info.itemArray != null && info.itemArray[0] != null) {
                StockData data = info.itemArray[0];
                
                // listener.stock is read here, so it must be set before a reply with items
                // arrives.
                if (data.stockCode.equals(listener.stock.stockCode) && data.errorText == null)
                    eventId = 0;
                else
                    eventId = -1;
            }
            else {
                eventId = 1;
            }
        }
        mainHandler.sendMessage(mainHandler.obtainMessage(eventId, info));
    }
    
    /**
     * Removes only messages with code 0 from mainHandler.
     */
    void stopPendingMessages() {
		mainHandler.removeMessages(0);
	}
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
		// Every key is handled like the back action 400002 and reported as consumed.
		onTopClick(400002);
		return true;
	}
  
	@Override
	public void onTopClick(int action) {
		TextView headerTextView = null;
        // 400009 from the back button and 400002 from a key both cancel pending work and clear the
        // popup flag; 400011 opens the popup; any other action is ignored.
        if(action == 400009 || action==400002 )
        {
    		cancelPending();
    		popupOpen = false;
        }
        else if(action == 400011){
			if(topBar != null){
				headerTextView = topBar.getHeaderTextView();
			}
			
			// Without a top bar or header view nothing is shown and popupOpen stays unchanged.
			if(headerTextView != null){
				popup.show(headerTextView);
				popupOpen = true;
			}
        }
	}
	


	@Override
	public void onActionSelected(ActionPopup popup, int group, int position) 
	{	
		popupOpen = false;
		// Reruns the whole setup: onActivityReady reads the new entry's fields, onLayoutChanged
		// does nothing because popupOpen was just cleared, and onPause subscribes again because
		// dataRequested was reset.
		dataHolder.selectEntry(position);
		listener.setBusy(false);
		hideProgress();
		
		onActivityReady();
		onLayoutChanged(-1,-1);
		onPause();
	}
	
	@Override
    public void onSaveState(Bundle inState) {
        // Stores whether the popup is showing under "popIsOpen". onRestoreState reads the same key
        // back.
        if (popup != null)
			popupOpen = popup.isShowing();

		inState.putBoolean("popIsOpen", popupOpen);
    }

    @Override
    public void onRestoreState(Bundle inState) {
        super.onRestoreState(inState);
        if (inState != null){
        	// Falls back to false when the key is absent.
        	popupOpen = inState.getBoolean("popIsOpen");	
        }
    }
    
    private Handler popupHandler;
    @Override
	public void onLayoutChanged(int width, int height)
	{	
		if (popupOpen)
		{
			// Posting the message shows the popup on a later loop pass, after this callback
			// returns.
			Message msg = popupHandler.obtainMessage();
			msg.what=0;
			popupHandler.sendMessage(msg);
		}
	}
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true for the down event makes the detector's onTouchEvent return true, so
			// the WebView keeps getting the rest of the gesture and double taps are seen.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// A mode code equal to the first sidec code opens page 7 and one equal to the second
			// opens page 8; any other code does nothing.
			if(funcParams != null && funcParams.length > 1){
				if (funcParams[1].equals(host.getObject().getSidecCodes()[0]))
					popTo(7);
				else if (funcParams[1].equals(host.getObject().getSidecCodes()[1]))
					popTo(8);
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return true;
		}
    	
    }
    
    private class UrlClient extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {

    		// Splits the last path segment on commas, for example ".../02,ABC" gives ["02",
    		// "ABC"].
    		String[] lstAry = url.substring(url.lastIndexOf("/") + 1).split(",");
    		if(lstAry.length >= 2){
    			
    			if(lstAry[0].equals("02")){
    				StockData data = new StockData();
            		data.stockCode = lstAry[1];
            		showLoading(config.getString("DATA_LOAD"));
    	            // Replaces the current stock with one that carries only the code, so onEvent
    	            // matches replies against it.
    	            listener.stock = data;

    	            host.getNetwork().subscribeTopic(WebAfterView.this, RequestBuilder.getInstance().buildQuoteRequest(data.stockCode),
    	    				"STK", 100000);
    	            
    	            
    			}else if(lstAry[0].equals("01")){

    				// Splits the second part after its fourth character, so "12345678" gives
    				// "1234" and "5678"; the part needs at least four characters or substring
    				// throws.
    				String[] workZone = new String[2];
        			workZone[0] = lstAry[1].substring(0, 4);
        			workZone[1] = lstAry[1].substring(4);
        			
            		Request request = new Request(workZone); 
        			requestWithCallback(100128, request);
            		
    			}
    		}
    		// Always true, so the WebView never navigates by itself and every link is handled
    		// here.
    		return true;
    	}
    }

}
