/*
 * Shows a web page from a URL in a full-size web view under an optional title bar. onActivityReady
 * takes the title and URL from listener.tag, and buildView clears the container, adds a title bar
 * for style 0 and loads the URL with JavaScript and zoom enabled. The back key and back action
 * both lead to cancelPending.
 */
package com.drateto.finance.view;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.widget.TopBar;

public class WebUrlView extends MyView implements com.drateto.finance.widget.TopBar.OnTopClickListener {
    private com.drateto.finance.core.ScreenContext host;
    private String title;
    private String url;

    public WebUrlView(com.drateto.finance.core.ScreenContext host) {
        this.host = host;
    }

    @Override
    public void onActivityReady() {
        // listener.tag must be a String array with the title at index 0 and the URL at index 1.
        String[] names = (String[]) listener.tag;
        title = names[0];
        url = names[1];

        buildView();
    }

    public void buildView() {

        // Both parts of the container are cleared first, so calling buildView again replaces the
        // page instead of stacking views.
        ProgressBarLayout layout = (ProgressBarLayout)getContainer();
        LinearLayout bodyView = layout.getBody();
        bodyView.removeAllViews();
        ViewGroup topLayout = layout.getTopLayout();
        topLayout.removeAllViews();

        if (style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithFlags(title, 1, this.pageId);
            topLayout.addView(topBar);
        }

        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new PlainWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.requestFocus();
        // Loading starts before the view is added to the layout; it fills the body in both
        // directions.
        webView.loadUrl(url);

        bodyView.addView(webView, new LinearLayout.LayoutParams(-1, -1));

    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {
        if (action == 400009 || action == 400002) {
            cancelPending();
        }
    }

    private class PlainWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps the default handling, so clicked links load inside this same web view.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
