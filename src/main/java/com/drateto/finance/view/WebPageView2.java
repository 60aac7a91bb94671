/*
 * Shows a page in a DratetoWebView whose url and title come from the constructor, and turns
 * forward requests from the page into app actions. A StockOrder forward posts request 100106. A
 * StockQuotation forward stores the stock in listener.stock and subscribes to a quote topic, whose
 * reply arrives through onEvent. onEvent reduces the reply to a code and passes it to
 * messageHandler, which either shows the packet's message or stores the stock and requests 100026.
 * Page start and finish toggle the loading text, and the top bar offers back and reload.
 */
package com.drateto.finance.view;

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
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.model.AccountCallback;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.widget.DratetoWebView;

/**
 * Shows a web page that can forward to the stock order and stock quotation screens.
 */
public class WebPageView2 extends MyView implements EventListener {
    private String url;
    private String title;
    private StringTable strings;
    /**
     * Created in setupWebView; the top-bar reload and the url hook both use it.
     */
    private DratetoWebView webView;
    private ScreenContext controller;
    
    public WebPageView2(ScreenContext controller, String url, String title) {
        this.controller = controller;
        this.url = url;
        this.title = title;
        this.strings = StringTable.getInstance();
    }
    
    @Override
    public void onActivityReady() {
        setupWebView();
    }
    
    private void setupWebView() {
        ProgressBarLayout container = (ProgressBarLayout) this.getContainer();
        LinearLayout root = container.getBody();
        root.removeAllViews();
        
        setupTopBar(container, title);
        
        webView = new DratetoWebView(controller.getContext());
        webView.setForwardAssistance(new AccountCallback() {
            @Override
            public void onForward(ForwardId id, Object params) {
                if (id == ForwardId.StockOrder) {
                    // The forwarded params become the request's query params, tagged with the same
                    // SNP_ETF_AREA_WEB note that the callback error log uses.
                    Request r = new Request(new Request.QueryParams(params));
                    r.params.note = "SNP_ETF_AREA_WEB";
                    postWithListener(100106, r);
                } else if (id == ForwardId.StockQuotation) {
                    // For a quotation, the stock code is the first of the link's data values.
                    StockData stock = new StockData();
                    stock.stockCode = ((String[]) params)[0];
                    showLoading(strings.getString("DATA_LOAD"));
                    
                    // listener.stock must be set before subscribing, because onEvent checks each
                    // reply's stockCode against it.
                    listener.stock = stock;
                    // Passing this view as the listener is what routes the replies to onEvent.
                    controller.getNetwork().subscribeTopic(WebPageView2.this,
                            RequestBuilder.getInstance().buildQuoteRequest(stock.stockCode), "STK", 100000);
                }
            }
            
            @Override
            public void onConnected() {}

            @Override
            public void sendCommand(String command, String content) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start shows the loading text; a finish, a page error or an SSL error
                // each hide it again.
                showLoading(strings.getString("DATA_LOAD"));
                super.onPageStarted(view, url, favicon);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopLoading();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                stopLoading();
            }
            
            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                stopLoading();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Urls that the DratetoWebView handles are consumed here; all others get
                // WebViewClient's default decision.
                if (webView.handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // WRAP_CONTENT height with weight 1 lets the web view fill the remaining body height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        root.addView(webView, params);
        
        webView.loadUrl(url);
    }
    
    private void setupTopBar(ProgressBarLayout layout, String title) {
        ViewGroup container = layout.getTopLayout();
        container.removeAllViews();
        
        TopBar topBar = new TopBar(getActivity());
        topBar.setOnTopClickListener(new TopBar.OnTopClickListener() {
            @Override
            public void onTopClick(int id) {
                switch (id) {
                case 400002:
                case 400009:
                    cancelPending();
                    break;
                case 400010:
                    webView.reload();
                    break;
                }
            }
        });
        topBar.setupTitleBarWithFlags(title, 3, this.pageId);
        topBar.setButtonText(600001, strings.getString("BACK"));
        topBar.setButtonText(600002, "更新");
        container.addView(topBar);
    }
    
    @Override
    public boolean onKeyDown(KeyEvent event) {
        // The key closes the screen directly, without stepping back through web history.
        cancelPending();
        return true;
    }
    
    @Override
    public void onEvent(RequestPair result) {
        RequestPacket m = result.info;
        // -1: error or other stock, 0: quote of the requested stock, 1: no items
        int error = -1;
        // For example, a reply with errorFlag 0, status 0 and an itemArray[0] coded "1234" while
        // listener.stock is "1234" and errorText is null yields 0. A non-zero errorFlag or status,
        // or a null packet, yields -1.
        if (m != null && m.errorFlag == 0) {
            if (m.status == 0) {
                if (m.itemArray == null || m.itemArray[0] == null) {
                    error = 1;
                } else {
                    StockData stock = m.itemArray[0];
                    // A quote for a different stock, or one with a non-null errorText, stays -1.
                    if (stock.stockCode.equals(listener.stock.stockCode)) {
                        if (stock.errorText == null) {
                            error = 0;
                        }
                    }
                }
            }
        }
        
        // The code travels as msg.what and the packet, which may be null, as msg.obj.
        messageHandler.sendMessage(messageHandler.obtainMessage(error, m));
    }
    
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the view has finished are dropped.
            if (finished)
                return;
            
            if (msg.what < 0) {
                DratetoLog.logDebug("SNP_ETF_AREA_WEB callback error");
                stopLoading();
                RequestPacket m = (RequestPacket) msg.obj;
                // The packet's message is shown only when both the packet and its message exist;
                // otherwise the error just hides the loading text.
                if (m != null && m.message != null) {
                    showProgressMessage(m.message);
                }
            } else {
                // Codes 0 and 1 both store the packet in listener.group. Only 0, where
                // itemArray[0] is known to be non-null, replaces listener.stock and requests
                // 100026 with it.
                listener.group = (RequestPacket) msg.obj;
                if (msg.what == 0) {
                    listener.stock = listener.group.itemArray[0];
                    requestAsync(100026, new Request(
                            listener.stock));
                    stopLoading();
                    
                } else {
                    stopLoading();
                }
            }
        }
    };
    
}
