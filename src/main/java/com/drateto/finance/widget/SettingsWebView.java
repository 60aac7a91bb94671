/*
 * WebView that on construction takes touch focus, turns on zoom controls and JavaScript, disables
 * the app cache and loads without cache, and hides both scroll bars.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SettingsWebView extends WebView {

	public SettingsWebView(Context context) {
		super(context);
		configure();
	}

	public void configure() {
		setFocusableInTouchMode(true);
		requestFocus(View.FOCUS_DOWN);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setAppCacheEnabled(false);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

	}

}
