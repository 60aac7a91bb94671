/*
 * Displays a web page in a DratetoWebView, taking the url and an optional title from the String
 * array in listener.tag. onActivityReady reads those arguments and turns a "free;" marker in the
 * url into freeMode, then builds the top bar and the web view. The page load is posted to the
 * container, so TradeUiHelper.showChargeDialog, given freeMode, decides whether the page loads at
 * once or waits for the dialog. The back key and top-bar ids 400002/400009 step back through web
 * history before the screen closes through cancelPending.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.helper.NewsLinkClient;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebView;

/**
 * Shows the url and title given in the listener tag, loading the page once the
 * charge dialog allows it.
 */
public class ConfirmWebView extends MyView implements TopBar.OnTopClickListener {
    private String url;
    private String title;
    private ACCInfo accInfo;
    private WebView webView;
    /**
     * Set only when the url carried the "free;" marker, and passed on to showChargeDialog.
     */
    private boolean freeMode;
    private ScreenContext controller;
    
    public ConfirmWebView(ScreenContext controller) {
        this.controller = controller;
    }
    
    @Override
    public void onActivityReady() {
        accInfo = ACCInfo.getInstance();
        // Index 0 holds the url and index 1 an optional title; a shorter array leaves the matching
        // field unset.
        String[] args = (String[]) this.listener.tag;
        if (args.length > 0) {
            url = args[0];
        }
        if (args.length > 1) {
            title = args[1];
        }
        // a "free;" prefix is stripped from the url and turns on free mode
        if (url.length() > 5 && url.indexOf("free;") > -1) {
            // Everything up to and including the marker is dropped: "xfree;page" has the marker at
            // index 1, so substring(6) gives "page". A url of exactly "free;" has length 5 and is
            // left as it is.
            url = url.substring(url.indexOf("free;") + 5);
            this.freeMode = true;
        }
        setupWebView();
    }
    
    public void setupWebView() {
        ProgressBarLayout container = (ProgressBarLayout) this.getContainer();
        LinearLayout top = container.getTopLayout();
        LinearLayout root = container.getBody();
        
        // A null or empty title falls back to the fixed default heading.
        setupTopBar(top, title != null && title.length() > 0 ? title : "訊息通知");
        
        webView = new DratetoWebView(getActivity());
        webView.setWebViewClient(new NewsLinkClient(getActivity()));
        
        // The wide view port is set only on SDK levels above 8.
        if (Build.VERSION.SDK_INT > 8) {
            webView.getSettings().setUseWideViewPort(true);
        }
        
        webView.requestFocus();
        root.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        
        // Posting defers the dialog until the container's queue runs, by which time the web view
        // is already attached to the body.
        container.post(new Runnable() {
            @Override
            public void run() {
                // When showChargeDialog returns false, the page loads right away. Otherwise only
                // the first click listener loads it, and the second click listener or a cancel
                // both dismiss the dialog and leave the screen.
                if (!TradeUiHelper.showChargeDialog(getActivity(),
                        freeMode, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                webView.loadUrl(url);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                cancelPending();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelPending();
                                dialog.dismiss();
                            }
                        })) {
                    webView.loadUrl(url);
                }
            }
        });
        
    }
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
        // The hardware key takes the same path as top-bar id 400002 and is always consumed.
        onTopClick(400002);
        return true;
    };
    
    @Override
    public void onTopClick(int id) {
        switch (id) {
        case 400002:
        case 400009:
            // Steps back through web history first, and closes the screen only when no history is
            // left.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                cancelPending();
            }
            break;
        }
    }
    
    private void setupTopBar(LinearLayout top, String title) {
        top.removeAllViews();
        
        // The top bar is built only for style 0; other styles leave the top layout empty after it
        // is cleared.
        if (this.style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithFlags(title, 1, pageId);
            
            topBar.setButtonText(600001, accInfo.getMessage("BACK"));
            
            top.addView(topBar);
        }
    }
}
