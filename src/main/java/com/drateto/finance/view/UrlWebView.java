/*
 * Opens a web page in a plain WebView. The url comes from listener.codes[0] and the title from
 * codes[1]; when at least four codes are present, codes[3] is sent as a POST body instead of a
 * plain load. showPage clears the body, builds the top bar, turns on JavaScript and zoom, starts
 * the load and attaches the view. SslTelWebViewClient cancels loads that raise certificate errors,
 * hands tel: links to the dialer and loads every other link inside the same view. The back key and
 * top-bar ids 400002/400009 walk back through history before closing.
 */
package com.drateto.finance.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.object.ACCInfo;

import org.apache.http.util.EncodingUtils;

/**
 * This view shows a web page whose url, title and optional post body
 * come from listener.codes.
 */
public class UrlWebView extends MyView implements TopBar.OnTopClickListener {
    private WebView webView;
    private String url = "";
    private String title = "";
    /**
     * True only when listener.codes has at least four entries.
     */
    private boolean postMode = false;
    private String postBody = "";
    
    private ScreenContext controller;
    
    public UrlWebView(ScreenContext controller) {
        this.controller = controller;
    }
    
    @Override
    public void onActivityReady() {
        // With null codes, url and title keep their empty defaults.
        if (listener.codes != null) {
            if (listener.codes.length >= 1) {
                url = listener.codes[0];
            }
            if (listener.codes.length >= 2) {
                title = listener.codes[1];
            }
            if (listener.codes.length >= 4) {
                postMode = true;
                postBody = listener.codes[3];
            }
            DratetoLog.logDebug("ShowWebUrl Title: " + title + " Url: " + url);
        }
        
        showPage();
    }
    
    private void showPage() {
        ProgressBarLayout container = (ProgressBarLayout) this.getContainer();
        LinearLayout root = container.getBody();
        // Clearing keeps a second web view from being stacked in a reused container.
        root.removeAllViews();
        
        setupTopBar(container.getTopLayout());
        
        webView = new WebView(getActivity());
        webView.setWebViewClient(new SslTelWebViewClient());
        
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        
        if (postMode) {
            // The body is encoded as UTF-8 bytes for postUrl; for example "a=1" becomes three
            // bytes.
            webView.postUrl(url, EncodingUtils.getBytes(postBody, "UTF-8"));
        } else {
            webView.loadUrl(url);
        }
        root.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    private void setupTopBar(LinearLayout top) {
        top.removeAllViews();
        if (style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            
            // A close button appears only when the row of listener.params.matrix selected by
            // params.index has "@SKIS" in column 1.
            if (listener.params != null
                    && listener.params.matrix != null
                    && listener.params.matrix[listener.params.index][1]
                            .equals("@SKIS")) {
                Button b = new Button(getActivity());
                TopBar.applyButtonStyle(b, this.pageId);
                b.setText(ACCInfo.getInstance().getMessage("CLOSE"));
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelPending();
                    }
                });
                
                topBar.setupBar(title, 1, b, null, null,
                        this.pageId);
            } else {
                topBar.setupTitleBarWithFlags(title,
                        1, this.pageId);
            }
            top.addView(topBar);
        }
    }
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
        // The key takes the same path as top-bar id 400002 and is always consumed.
        onTopClick(400002);
        return true;
    };
    
    @Override
    public void onTopClick(int id) {
        switch (id) {
        case 400002:
        case 400009:
            // The null check covers a key press or click that arrives before showPage has created
            // the web view.
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                cancelPending();
            }
            break;
        }
    }
    
    private class SslTelWebViewClient extends WebViewClient {
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            super.onReceivedSslError(view, handler, error);
            // cancel() stops the load of the page that raised the certificate error.
            handler.cancel();
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in, and every other link loads in
            // this view. Returning true means the WebView never follows a link on its own.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                getActivity().startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
    
}
