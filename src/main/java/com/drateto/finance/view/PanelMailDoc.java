/*
 * Shows an HTML document in a zoomable web view under an optional title, with close and font
 * buttons. Callers set the listener and then call loadContent, which loads the HTML and attaches a
 * DocWebViewClient carrying that listener. Close is reported to the listener as action 0. The font
 * buttons zoom the web view directly, gated by the client's busy flag.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drateto.finance.core.ScreenContext;

public class PanelMailDoc extends LinearLayout implements View.OnClickListener {
	public interface ActionListener {
		void onAction(int action, Object extra);
		void onActionText(int action, String line);
	}
	
	/**
	 * Read at each click but copied into the web view client only when loadContent runs, so a
	 * listener set after loadContent does not reach the client.
	 */
	protected ActionListener listener = null;
	protected View titleView = null;
	protected WebView webView = null;
	DocWebViewClient webViewClient;
	protected ScreenContext session = null;
	protected String baseUrl = "";
	protected boolean fontZoomed = false;

	public PanelMailDoc(Context context) {
		this(context, null);
	}

	public PanelMailDoc(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!isInEditMode())
			initView();
	}
	
	public void initView() {
		LayoutInflater.from(getContext()).inflate(
				FinanceViewIds.Layout.panel_mail_doc, this, true);
		titleView = findViewById(FinanceViewIds.Id.title_maildoc);
		webView = (WebView) findViewById(FinanceViewIds.Id.web_maildoc);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	    webSettings.setSupportZoom(true);
	    webSettings.setBuiltInZoomControls(true);
	    
		findViewById(FinanceViewIds.Id.btn_font_minus).setOnClickListener(this);
		findViewById(FinanceViewIds.Id.btn_font_plus).setOnClickListener(this);
		findViewById(FinanceViewIds.Id.btn_close).setOnClickListener(this);
	}
	
	public void setTitleVisible(boolean flag) {
		titleView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}
	
	public void loadContent(ScreenContext session, String html) {
		this.session = session;
		this.baseUrl = "file://" + session.getContext().getFilesDir().getPath() + "/";
		
		webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
		
		webViewClient = new DocWebViewClient(session, getContext());
		webViewClient.setListener(listener);
        webView.setWebViewClient(webViewClient); 
	}
	
	public void setOnActionListener(ActionListener l) {
		this.listener = l;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == FinanceViewIds.Id.btn_close) {
			if (listener != null)
				listener.onAction(0, null);
		} else if (id == FinanceViewIds.Id.btn_font_minus) {
			// Ignore further zoom clicks until the previous zoom has been handled
			if (!webViewClient.busy && webView.canZoomOut()) {
				// Requires loadContent to have run, since webViewClient is created there. This
				// class only ever sets busy to true, so another zoom happens only once busy is
				// cleared on the client.
				webViewClient.busy = true;
				webView.zoomOut();
			}
		} else if (id == FinanceViewIds.Id.btn_font_plus) {
			if (!webViewClient.busy && webView.canZoomIn()) {
				webViewClient.busy = true;
				webView.zoomIn();
			}
		}
	}
}
