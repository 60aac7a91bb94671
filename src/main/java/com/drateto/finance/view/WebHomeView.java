/*
 * Builds the home screen: an inflated layout with a HomeFunctionView header whose commands go to
 * requestByName, above a WebView loading the first entry of listener.codes. onActivityReady picks
 * the address and buildLayout assembles the screen, and subclasses can override both protected
 * methods.
 */
package com.drateto.finance.view;

import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.widget.HomeFunctionView;

/**
 * 以 WebView 顯示 listener.codes 第一筆網址的首頁畫面
 */

public class WebHomeView extends MyView
{
	protected ScreenContext pageContext;
	protected WebView webView;
	/**
	 * Left unchanged when listener.codes is null or empty, and that value is what gets loaded.
	 */
	protected String url = "";
	
	public WebHomeView(ScreenContext pageContext)
	{
		this.pageContext = pageContext;
	}
	
	@Override
	public void onActivityReady() 
	{
		if (listener.codes != null && listener.codes.length >= 1)
		{
			url = listener.codes[0];
		}
		
		buildLayout();
	}
	
	protected void buildLayout()
	{
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout body = container.getBody();
		body.removeAllViews();
		
		// read xml
		LayoutInflater inflater = getActivity().getLayoutInflater();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(FinanceViewIds.Layout.ui_home_view_layout, null);
		
		// The dark background is set only in portrait.
		if (isPortrait()) layout.setBackgroundColor(-14606047);
		
		body.addView(layout, new LinearLayout.LayoutParams(-1, -1));
		
		// The layout must contain views tagged "ViewTitle" and "ViewBottom"; the casts assume a
		// HomeFunctionView and a LinearLayout.
		HomeFunctionView homeFn = (HomeFunctionView) layout.findViewWithTag("ViewTitle");
		homeFn.init(pageContext, listener.sortOrder);
		homeFn.setCommandCallback(new HomeFunctionView.CommandCallback()
		{
			@Override
			public void onCommand(String commandName) 
			{
				requestByName(commandName);
			}
		});
		
		LinearLayout middleLayout = (LinearLayout) layout.findViewWithTag("ViewBottom");
		middleLayout.removeAllViews();
		
		// create webview
		webView = createWebView(url);
		middleLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
	}

	/**
	 * Turns on JavaScript, zoom support and a wide viewport before loading the given address.
	 */
	protected WebView createWebView(String url) 
	{
		WebView webView = new WebView(getActivity());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webView.loadUrl(url);
		return webView;
	}
	

}
