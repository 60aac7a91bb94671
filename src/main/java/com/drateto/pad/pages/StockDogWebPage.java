/*
 * Loads a web page under a top bar with a back button, and turns two kinds of forwards from the
 * page into app actions. An order is posted through postWithListener as request 100106, and a
 * quotation subscribes to a quote topic for the given code. Network replies arrive in onEvent,
 * which reduces each one to a code of -1, 0 or 1 and posts it to handler. There a matching quote
 * requests page 100026 with that stock, and each outcome stops the loading indicator. markFinished
 * sets finished and detaches the forward callback, after which handler ignores any late messages.
 */
package com.drateto.pad.pages;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.model.AccountCallback;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.widget.DratetoWebView;

/**
 * Shows a web page whose URL is looked up by key and relays order and quote requests raised inside
 * the page. listener.tag must be a String[] holding the info key and then the title.
 */
public class StockDogWebPage extends MyView implements EventListener, TopBar.OnTopClickListener {
    private ScreenContext host;
    private StringTable stringTable;
    private DratetoWebView webView;
    private String url;
    private String title;
    /**
     * A Handler built with no arguments uses the looper of the thread that constructs this view,
     * so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                int code = msg.what;
                // A negative code stops loading and shows the packet's message when one is
                // present.
                if (code<0) {
                    DratetoLog.logDebug("StockDogDetailOption callback error");
                    stopLoading();
                    RequestPacket info = (RequestPacket) msg.obj;
                    if (info !=null && info.message !=null) {
                        showProgressMessage(info.message);
                    }
                } else {
                    // The packet is kept on listener.group for both code 0 and code 1.
                    listener.group = (RequestPacket) msg.obj;
                    // Code 1 stores the response and stops the spinner. Code 0 also takes the
                    // stock and requests page 100026 with it.
                    if (msg.what==0) {
                        listener.stock = listener.group.itemArray[0];
                        requestAsync(100026, new Request(listener.stock));
                        stopLoading();
                    } else {
                        stopLoading();
                    }
                }
            }
        }
    };

    public StockDogWebPage(ScreenContext host) {
        this.host = host;
        this.stringTable = StringTable.getInstance();
    }

    @Override
    public void onActivityReady() {
        // The URL is the first value stored in host settings under the key held in tag[0].
        String[] r = (String[]) listener.tag;
        url = host.getObject().getInfo(r[0])[0];
        title = r[1];

        final ProgressBarLayout layout = (ProgressBarLayout) getContainer();
        final LinearLayout body = layout.getBody();
        body.removeAllViews();
        setupTopBar(layout, title);

        webView = new DratetoWebView(host.getContext());
        webView.setForwardAssistance(new AccountCallback() {
            @Override
            public void onForward(ForwardId id, Object data) {
                if (id == ForwardId.StockOrder) {
                    // Order data from the page is wrapped in query params and tagged with the note
                    // StockDog before it is posted to 100106.
                    Request request = new Request(new Request.QueryParams(data));
                    request.params.note = "StockDog";
                    
                    postWithListener(100106, request);
                } else if (id == ForwardId.StockQuotation) {
                    StockData stock = new StockData();
                    // For StockQuotation the stock code is the first of the link's data values.
                    stock.stockCode = ((String[]) data)[0];
                    showLoading(stringTable.getString("DATA_LOAD"));
                    listener.stock = stock;
                    // Subscribes this page for that code's quote so the reply reaches onEvent.
                    // listener.stock is set first because onEvent compares the reply against it.
                    host.getNetwork().subscribeTopic(StockDogWebPage.this, RequestBuilder.getInstance().buildQuoteRequest(stock.stockCode), "STK", 100000);
                }
            }

            @Override
            public void onConnected() {}
            
            @Override
            public void sendCommand(String cmd, String code) {}
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page load shows the loading text, and finish, error and SSL error each stop
                // it again.
                showLoading(stringTable.getString("DATA_LOAD"));
                super.onPageStarted(view, url, favicon);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopLoading();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                stopLoading();
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                stopLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the web view handles itself are consumed here, and all others fall back to
                // default loading.
                if (webView.handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // -1 and -2 are match-parent width and wrap-content height, and weight 1 lets the web view
        // fill the rest of the body's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.weight = 1;
        body.addView(webView, params);
        webView.loadUrl(url);
    }
    
    private void setupTopBar(ProgressBarLayout layout, String title) {
        ViewGroup view = layout.getTopLayout();
        view.removeAllViews();
        if (style == 0) {
            TopBar vw = new TopBar(getActivity());
            vw.setOnTopClickListener(this);
            vw.setupTitleBarWithFlags(title, 1, pageId);
            // Button 600001 is relabelled with the BACK string.
            vw.setButtonText(600001, stringTable.getString("BACK"));
            view.addView(vw);
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key press is routed as back button 400002 and consumed.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int clickedButtonId) {
        if (clickedButtonId == 400009 || clickedButtonId == 400002) {
            cancelPending();
        }
    }

    @Override
    public void markFinished() {
        finished = true;
        // Unhooking the callback stops forwards from the page once finished, and handler checks
        // finished to drop late replies.
        webView.setForwardAssistance(null);
    }
    
    @Override
    public void onEvent(RequestPair pair) {
        // -1 stays when the packet is missing, errorFlag is set or status is non-zero.
        int code = -1;
        RequestPacket info = pair.info;
        if (info !=null && info.errorFlag==0 && info.status==0) {
            if (info.itemArray!=null && info.itemArray[0]!=null) {
                StockData stock = info.itemArray[0];
                // Only a reply for the requested code with a null errorText counts as a match.
                // Any other stock yields -1.
                code = stock.stockCode.equals(listener.stock.stockCode) && stock.errorText==null ? 0 : -1;
            } else {
                // A clean reply with no first item gives code 1, which only stores the packet and
                // stops loading. For example, errorFlag 0, status 0 and a null itemArray give 1.
                code = 1;
            }
        }
        // Posting instead of handling here moves the work onto the handler's looper. info may be
        // null, and that case arrives as code -1.
        handler.sendMessage(handler.obtainMessage(code, info));
    }
}
