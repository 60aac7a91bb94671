/*
 * WebViewClient for the gift pages that leaves every URL load to the default behavior.
 */
package com.drateto.finance.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoodiesWebViewClient extends WebViewClient {
	   @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 return super.shouldOverrideUrlLoading(view, url);
	   }
}
