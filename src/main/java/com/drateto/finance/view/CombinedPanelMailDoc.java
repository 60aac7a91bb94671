/*
 * Variant of the mail-document panel that inflates its own layout, with previous and next font
 * buttons in place of minus and plus. Every button press becomes a listener action code rather
 * than zooming the web view itself. Unlike the base panel, it does not enable JavaScript.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CombinedPanelMailDoc extends PanelMailDoc {
	public CombinedPanelMailDoc(Context context) {
		this(context, null);
	}

	public CombinedPanelMailDoc(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!isInEditMode())
			initView();
	}
	
	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(
				FinanceViewIds.Layout.combined_panel_mail_doc, this, true);
		webView = (WebView) findViewById(FinanceViewIds.Id.web_maildoc);

		WebSettings webSettings = webView.getSettings();
	    webSettings.setSupportZoom(true);
	    webSettings.setBuiltInZoomControls(true);
	    
		findViewById(FinanceViewIds.Id.btn_font_prev).setOnClickListener(this);
		findViewById(FinanceViewIds.Id.btn_font_next).setOnClickListener(this);
		findViewById(FinanceViewIds.Id.btn_close).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Codes passed to the listener are 0 for close, 1 for previous font and 2 for next font;
		// with no listener set, a press does nothing.
		if (id == FinanceViewIds.Id.btn_close) {
			if (listener != null)
				listener.onAction(0, null);
		} else if (id == FinanceViewIds.Id.btn_font_prev) {
			if (listener != null)
				listener.onAction(1, null);
		} else if (id == FinanceViewIds.Id.btn_font_next) {
			if (listener != null)
				listener.onAction(2, null);
		}
	}
}
