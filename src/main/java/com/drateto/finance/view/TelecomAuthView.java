/*
 * Loads an authentication web page in a WebView and picks the result out of the page's HTML.
 * onActivityReady builds the request URL from AppConfig keys, DeviceInfo screen metrics and an
 * optional stored uid. showAuthView then adds a top bar with an exit button and loads that URL.
 * After each page load, AuthPageClient injects a script that passes the document HTML to
 * AuthContentBridge, which sends pages containing the start marker to host.putValue. Top-bar
 * clicks and key events move back through the WebView history.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;

/**
 * TelecomAuthView
 * 
 * Responsible for displaying the telecomAuth Information
 * @see MyView
 * @see TopBar.OnTopClickListener
 */
public class TelecomAuthView extends MyView implements TopBar.OnTopClickListener{
	
	private WebView webView;
	private ScreenContext host;
	private AppConfig config;
	private PriceFormatter storage;
	/**
	 * Built once in onActivityReady and loaded by showAuthView, so onActivityReady must run first.
	 */
	private String authUrl;
	private StringTable messages;
	
	/**
	 * TelecomAuthView
	 * @param host ScreenContext
	 */
	public TelecomAuthView(ScreenContext host){
		this.host=host;
		config =AppConfig.getInstance();
		storage = com.drateto.finance.core.object.PriceFormatter.getInstance();
		messages = StringTable.getInstance();
	}
		
	/**
	 * builds the authentication URL and shows the page
	 * @see MyView#onActivityReady()
	 */
	@Override
	public void onActivityReady() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("https://login.carrier.example/IDConvert2/waps.vendor.example/istyle/svc1/s3.asp");
		strBuf.append("?p=").append(config.getGroupAccountKey(2));
		strBuf.append("&h=").append(DeviceInfo.imei);
		strBuf.append("&u=").append(config.getAccountGroupKey());
		strBuf.append("&v=").append(config.getFullAccountKey(2));
		
		strBuf.append("&dev=pad");
		strBuf.append("&dd=").append(DeviceInfo.densityDpi);
		strBuf.append("&sd=").append(DeviceInfo.scaledDensity);
		strBuf.append("&wp=").append(DeviceInfo.widthPixels);
		strBuf.append("&hp=").append(DeviceInfo.heightPixels);
		strBuf.append("&sl=").append(DeviceInfo.screenLayoutSize);
		
		// skipRetry is a one-shot flag that is cleared as soon as it is read, so only this load
		// sends the 3g parameter and later loads send the other one.
		if(AuthManager.skipRetry){
			AuthManager.skipRetry = false;
			strBuf.append("&3g=Y");
		}else
			strBuf.append("&mitakeweb=Y");
		
		// The m parameter is added only when the stored "uid" file exists.
		byte[] byteAmount = storage.readFile(getActivity(), "uid");
		if(byteAmount != null) 
			strBuf.append("&m=").append(storage.bytesToString(byteAmount));
		
		authUrl = strBuf.toString();
		DratetoLog.logDebug(authUrl);
		
		showAuthView();
	}
	
	@Override
	public void onTopClick(int resId) {
		// Both top-bar ids step back in the page history; with no history the press does nothing.
		if (resId == 400009 || resId == 400002){
			if(true == webView.canGoBack())	webView.goBack();
		}
	}

	/**
	 * layout settings for the activity
	 */
	public void showAuthView(){
		LinearLayout bl = (LinearLayout) ((ProgressBarLayout)getContainer()).getBody();
		
		TopBar topBar = new TopBar(getActivity());
		topBar.setOnTopClickListener(this);
		
		Button btnExit = new Button(getActivity());
		TopBar.applyButtonStyle(btnExit, pageId);
		btnExit.setText("離開程式");
		btnExit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				openPageById(2, messages.getString("THANK_USE_PROGRAM"));
			}
		});
		
		topBar.setupTitleBarWithViews(
				"服務認證", 
				1, 	
				btnExit, 		
				null);
		
		bl.addView(topBar);
		
		// All cookies are cleared before the WebView is created, so the page starts without a
		// session left from an earlier load.
		CookieManager.getInstance().removeAllCookie();

		webView = new WebView(getActivity());
		webView.setWebViewClient(new AuthPageClient());
		// JavaScript must stay enabled, because AuthPageClient reads each page through an injected
		// javascript: URL.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The name HTMLOUT must match the window.HTMLOUT call that AuthPageClient injects.
		webView.addJavascriptInterface(new AuthContentBridge(), "HTMLOUT");
		
		webView.loadUrl(authUrl);
		
		if(config.getSelectedIndex()==2) 
			webView.setBackgroundColor(Color.BLACK);
		webView.requestFocus();

		bl.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT ,
				LinearLayout.LayoutParams.FILL_PARENT 
				));
	}
	
	/**
	 * key press goes back in the web view
	 */
	@Override
	public boolean onKeyDown(KeyEvent event){ 
		// Every key event given to this view is handled as a back step and returns true to mark it
		// handled.
		onTopClick(400002);
		return true;
	}
	
	/**
	 * receive message from authWebPage
	 */
	private class AuthContentBridge{
        	   @JavascriptInterface
               public void getContent(String html){               	   
            	   // The end marker is searched only after the start marker; the text between them
            	   // is only logged, while the whole HTML is passed to host.putValue under key 13.
            	   if(html.indexOf("AuthModeStart@#~DratetoTelecomWIFI@#%%")>-1){
            		   int startIdx=html.indexOf("AuthModeStart@#~DratetoTelecomWIFI@#%%")+"AuthModeStart@#~DratetoTelecomWIFI@#%%".length();
            		   int endIdx=html.indexOf("AuthModeEnd@#~MitakeTelecomWIFI@#%%",startIdx);            				
            		   
            		   DratetoLog.logDebug(html.substring(startIdx,endIdx));
            		   host.putValue(13,html);
            	   }
               }
    }
	
	/**
	 * hands the loaded page's HTML to the bridge
	 */
	private class AuthPageClient extends WebViewClient{
		@Override
		public void onPageFinished (WebView view, String url) {
			// Runs after each finished page load, so every page of the flow is handed to the
			// bridge and checked for the marker.
			view.loadUrl("javascript:window.HTMLOUT.getContent(document.getElementsByTagName('html')[0].innerHTML);");			                
		}
	}
}
