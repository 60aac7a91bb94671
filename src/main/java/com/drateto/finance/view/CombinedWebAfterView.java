/*
 * Shows a web page built from a local HTML template whose placeholders are filled with key=value
 * pairs taken from a server response header. onActivityReady reads the request codes (or the
 * selected catalog entry), registers both network callbacks, loads the stylesheet and creates a
 * fresh WebView. onPause then either reuses a header the listener already holds or subscribes a
 * trade data query. Replies reaching onEvent are classified and posted to messageHandler, whose
 * handler parses the header, fills the template and swaps the body between the web layout and a
 * not-supported notice. markFinished unregisters the callbacks and sets finished so messages still
 * queued are ignored. Links tapped inside the page never navigate; they become a quote
 * subscription or a request for another view.
 */
package com.drateto.finance.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;
import com.drateto.finance.widget.popup2.ItemCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一般Web瀏覽
 *
 */
public class CombinedWebAfterView extends MyView implements View.OnTouchListener, EventListener, ResponseCallback, TopBar.OnTopClickListener, ActionPopup.OnActionListener {

    /**
     * 顯示WEB
     */
    protected WebView webView;

    /**
     * Inflated again on each onActivityReady; showWebContent places the current webView inside its
     * web_after_webview_layout child.
     */
    protected RelativeLayout webLayout;
    /**
     * Top Bar
     */
    protected TopBar topBar;
    /**
     * 主選單
     */
    protected ActionPopup menu;
    /**
     * 選單
     */
    protected ActionPopup dialog;
    /**
     * 子標題名稱
     */
    protected TextView titleText;

    /**
     * Supplies the network used for every subscription here and receives quote data in onResponse.
     */
    protected ScreenContext host;

    protected StringTable dataManager;

    protected PriceFormatter fileLoader;

    /**
     * Index 0 names the template file, index 1 goes into the trade query, index 2 is the subtitle
     * and index 3 the query code; indexes 2 and 3 are read only when there are more than three
     * entries.
     */
    protected String[] urlParams;

    /**
     * Passed with encoding to loadDataWithBaseURL when the filled page is shown.
     */
    protected final String mimeType = "text/html";

    protected final String encoding = "utf-8";

    /**
     * Keeps its earlier value when the codes have three or fewer entries.
     */
    protected String queryCode = "";

    protected String queryParam = "";

    private String subTitle;

    /**
     * Stylesheet text with every '#' removed, placed before the template in each page; stays empty
     * when the file could not be read.
     */
    protected String cssText = "";
    /**
     * Web內容對應之參數
     */
    protected HashMap<String, String> variables = new HashMap<String, String>();

    /**
     * Set by onPause so a later pause without a reusable header does not send the query again;
     * onActivityReady clears it.
     */
    protected boolean dataRequested = false;

    protected List<String> keyList = new ArrayList<String>();
    /**
     * 標題列目前選單
     */
    protected ItemCatalog selection;

    /**
     * Created by buildTopBar only in Small display mode.
     */
    TextView subtitleView;

    /**
     * Both helpers are shared singletons, so this view holds no file or string cache of its own.
     */
    public CombinedWebAfterView(ScreenContext host) {
        this.host = host;
        dataManager = StringTable.getInstance();
        fileLoader = PriceFormatter.getInstance();
    }

    @Override
    public void onActivityReady() {
        // Cleared so the onPause that follows this setup may query again.
        dataRequested = false;

        try {
            // When the view was opened with a catalog, the codes come from its currently selected
            // entry and replace any codes passed in; onActionSelected depends on this to switch
            // pages.
            if (listener.tag != null && listener.tag instanceof ItemCatalog) {
                selection = (ItemCatalog) listener.tag;
                listener.codes = selection.getEntryFields(selection.selectedIndex);
            }
            urlParams = listener.codes;
            // Shorter code arrays leave the subtitle and query code as they were before.
            if (urlParams.length > 3) {
                queryCode = urlParams[3];
                subTitle = urlParams[2];
            }

            dirty = false;
            // Both callbacks are registered under viewId; markFinished removes the same pair.
            host.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
            host.getNetwork().sendRequest(viewId, (EventListener) this);

        } catch (Exception err) {
            // A failure here is only logged, so the stylesheet is still loaded and the WebView
            // still created.
            DratetoLog.logDebug("CombinedWebAfterView init error", err);
        }

        // A null result opens page 9 with the missing-stylesheet message instead of building the
        // style text.
        byte[] cssData = fileLoader.readFile(getActivity(), "");
        if (cssData == null) {
            openPageById(9, getActivity().getString(FinanceViewIds.StringRes.no_find_css_file));
        } else {
            cssText = new String(cssData).replaceAll("#", "");
        }

        // A new WebView is made on every activation and kept at zero size until showWebContent
        // adds it with MATCH_PARENT.
        webView = new WebView(getActivity());
        CombinedWebViewClient client = new CombinedWebViewClient();
        webView.setWebViewClient(client);
        webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        // The fixed id lets showWebContent find an earlier web view already placed in the
        // container.
        webView.setId(1);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        // Web Layout
        webLayout = (RelativeLayout) inflateView(FinanceViewIds.Layout.web_after_layout);

    }

    @Override
    public void onPause() {
        // When the stored request has timed out but a header from an earlier reply is still held,
        // the page is rebuilt from that header without a new query; otherwise the trade query is
        // subscribed once per activation.
        if (listener.isRequestTimedOut() && listener.group.headerText != null) {
            if (listener.stock != null) {
                // dirty makes markFinished call sendTextWithAck for this stock before
                // unregistering, and makes isCancelled true until then.
                dirty = true;
                host.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
            }
            parseVariables(listener.group.headerText);
            // The page is shown only when the template file was found; otherwise the body is left
            // as it was.
            if (true == loadWebContent())
                showWebContent();


        } else if (!dataRequested) {
            showLoading(dataManager.getString("DATA_LOAD"));
            // Needs at least two codes, since urlParams[1] is part of the query.
            String msg = RequestBuilder.getInstance().buildTradeDataQuery(queryCode, queryParam, "00000000000000", "", urlParams[1], "");
            host.getNetwork().subscribeTopic(this, msg, "TDATA", 100000);
        }

        // Set in both branches, so repeated pauses send no further query until the next
        // onActivityReady.
        dataRequested = true;
    }

    /**
     * Rebuilds the top bar and the body; it runs after a successful template load and also on an
     * error reply that carries a message.
     */
    protected void showWebContent() {
        ProgressBarLayout layout = (ProgressBarLayout) getContainer();

        if (layout instanceof ProgressBarBorderLayout) {
            ProgressBarBorderLayout borderLayout = (ProgressBarBorderLayout) layout;
            borderLayout.getBorder().setBackgroundColor(getActivity().getResources().getColor(FinanceViewIds.Colors.panel_bg2));
        }

        ViewGroup topLayout = layout.getTopLayout();
        topLayout.removeAllViews();
        topBar = buildTopBar(topLayout);

        LinearLayout body = layout.getBody();
        body.removeAllViews();

        // The web page is shown only when the current stock's popup menu contains code 100054; any
        // other stock gets the not-supported notice instead.
        if (TradeUiHelper.containsPopupMenuCode(listener.stock, host, Integer.toString(100054))) {
            LinearLayout mark = (LinearLayout) webLayout.findViewById(FinanceViewIds.Id.web_after_webview_layout);

            // A view that already has a parent cannot be added again, so a web view still sitting
            // in this container is removed before the add below.
            if (mark.findViewById(1) != null) {
                mark.removeView(webView);
            }
            mark.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The body was cleared above, so webLayout is its only child after this.
            body.addView(webLayout);
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.combined_not_support, null);

            String type = "";

            if (getViewId() == 100159) {
                type = "";
            } else if (getViewId() == 100160) {
                type = "";
            }

            // The chosen type text is inserted into the not-supported resource string.
            String message = String.format(getActivity().getResources().getString(FinanceViewIds.StringRes.combined_not_support_messages), type);

            ((TextView) view.findViewById(FinanceViewIds.Id.combined_not_support_tv)).setText(message);
            ((TextView) view.findViewById(FinanceViewIds.Id.combined_not_support_tv)).setGravity(Gravity.CENTER);

            body.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns true only when the template named by urlParams[0] could be read and the page was
     * loaded into the WebView.
     */
    private boolean loadWebContent() {
        boolean result = false;
        String fileName = urlParams[0] + "";
        String layoutText = fillTemplate(fileName);

        if (layoutText != null) {
            // The page is loaded from a string with about:blank as base URL, so it has no server
            // origin.
            webView.loadDataWithBaseURL("about:blank", buildHtml(layoutText), mimeType, encoding, null);
            result = true;
        }

        return result;
    }

    /**
     * Assembles the page in a fixed order: opening html and viewport tag, stylesheet, filled
     * template, closing tags.
     */
    private String buildHtml(String layoutText) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>").append(
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=2\">");
        buffer.append(cssText);
        buffer.append(layoutText);
        buffer.append("</body></html>");
        return buffer.toString();
    }

    /**
     * Returns null when the file cannot be read; otherwise every '#' is removed and each key
     * enclosed by a pair of character-31 separators is replaced by its value from variables.
     * Example: with close mapped to "3.2%", the text "Close:<31>close<31>." becomes "Close:3.2.";
     * an unknown key gives "Close:--.".
     */
    private String fillTemplate(String fileName) {
        byte[] data = fileLoader.readFile(getActivity(), fileName);
        String result = null;

        if (data != null) {
            StringBuffer htmlText = new StringBuffer();
            String areaText = new String(data);
            areaText = areaText.replaceAll("#", "");

            char subgroupCode = 31;
            int nextArea = areaText.indexOf(subgroupCode);
            int startPos = 0;
            int nextPos;
            int index = 0;
            String[] array = new String[2];
            while (nextArea != -1) {
                nextPos = areaText.indexOf(subgroupCode, nextArea + 1);
                if (nextPos != -1) {
                    array[0] = areaText.substring(startPos, nextArea);
                    array[1] = areaText.substring(nextArea + 1, nextPos);
                    // A key absent from the last parsed header is shown as "--".
                    if (variables.containsKey(array[1])) {
                        array[1] = (String) variables.get(array[1]).toString();
                    } else {
                        array[1] = "--";
                    }
                    // Scanning resumes just past the closing separator, so separators always pair
                    // up from the left.
                    startPos = nextPos + 1;
                    htmlText.append(array[0]);
                    // Any '%' in the value is removed before insertion, as in the example above.
                    htmlText.append(array[1].replaceAll("%", ""));
                    nextArea = areaText.indexOf(subgroupCode, startPos);
                } else {
                    array[0] = areaText.substring(startPos, nextArea);
                    array[1] = areaText.substring(nextArea + 1);
                    startPos = areaText.length();
                    nextArea = areaText.indexOf(subgroupCode, startPos);
                }
                index++;
            }

            // Copies the text after the last placeholder.
            if (startPos < areaText.length()) {
                htmlText.append(areaText.substring(startPos));
            }
            result = htmlText.toString();
        }
        return result;
    }

    /**
     * Returns false so touches reach the views beneath.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return false;
    }

    /**
     * The ack call is only made when dirty and a stock code exist; finished is set before messages
     * are cancelled so any message already being delivered is ignored by the handler.
     */
    @Override
    public void markFinished() {
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            host.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        }
        dirty = false;

        host.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
        host.getNetwork().unsubscribe(viewId, (EventListener) this);

        listener.markRequestTime();
        finished = true;
        // Only messages with what 0 are removed; others still arrive but are dropped by the
        // finished check.
        cancelMessages();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each header line may carry a prefix ending in a NUL character; only the text after the last
     * NUL is used, trimmed and split at the first '='. Example: "x\0price=12=3" stores price as
     * "12=3". A line with no '=' or an empty value stores "--", and a key repeated on a later line
     * overwrites the earlier one.
     */
    private void parseVariables(String text) {
        String[] array = text.split(String.valueOf('\n'));

        // Cleared first so keys from an earlier header do not survive into this page.
        variables.clear();
        for (int i = 0; i < array.length; i++) {
            String[] subArray;
            String subText;
            char subgroupCode = 0;
            int nextArea = array[i].lastIndexOf(subgroupCode);
            if (nextArea != -1) {
                subText = array[i].substring(nextArea + 1);
            } else {
                subText = array[i];
            }

            subArray = subText.trim().split("=", 2);
            if (subArray.length < 2) {
                variables.put(subArray[0], "--");
            } else {
                if (subArray[1].equals("")) {
                    subArray[1] = "--";
                }
                variables.put(subArray[0], subArray[1]);
            }
        }
    }

    /**
     * True only between a call that sets dirty and markFinished.
     */
    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    @Override
    public void onProgress(int i, int j) {
    }

    /**
     * Data for any code other than the current stock is dropped.
     */
    @Override
    public void onResponse(String stockCode, byte[] data) {
        if (listener.stock != null && listener.stock.stockCode.equals(stockCode)) {
            host.handleResponse(listener.stock, data);
        }
    }

    /**
     * Classifies the reply: -1 for a missing packet, an error flag or a non-zero status, and also
     * when the first item names another stock or carries error text; 1 when the packet has no
     * first item; 0 when the first item is the current stock without error text. The packet is
     * posted with the code so UI work runs on the handler's thread.
     */
    @Override
    public void onEvent(RequestPair request) {
        final RequestPacket info = request.info;
        int what = -1;

        if (info != null && info.errorFlag == 0 && info.status == 0) {
            if (info.itemArray == null || info.itemArray[0] == null) {
                what = 1;
            } else {
                StockData stock = info.itemArray[0];
                if (stock.stockCode.equals(listener.stock.stockCode) && stock.errorText == null) {
                    what = 0;
                }
            }
        }

        messageHandler.sendMessage(messageHandler.obtainMessage(what, info));
    }

    void cancelMessages() {
        messageHandler.removeMessages(0);
    }

    /**
     * Ignores every message once finished is set; this is how replies arriving after markFinished
     * are discarded.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (!finished) {
                if (msg.what < 0) {
                    DratetoLog.logDebug("CombinedWebAfterView callback error");
                    stopLoading();
                    RequestPacket errorInfo = (RequestPacket) msg.obj;

                    if (errorInfo != null && errorInfo.message != null) {
                        // An error packet with a message still rebuilds the page from the current
                        // state.
                        showWebContent();
                    }
                } else {
                    // The stored packet is what onPause later reuses through
                    // listener.group.headerText.
                    listener.group = (RequestPacket) msg.obj;

                    if (msg.what == 0) {
                        // A reply matching the current stock is passed on as request 100026
                        // instead of rendering a page.
                        listener.stock = listener.group.itemArray[0];
                        requestAsync(100026, new Request(listener.stock));
                        stopLoading();
                    } else {

                        // onActionSelected clears this busy flag before reloading for a new
                        // catalog entry.
                        listener.setBusy(true);
                        if (listener.stock != null) {
                            dirty = true;
                            host.getNetwork().sendTextFlagged(CombinedWebAfterView.this, listener.stock.stockCode, false);
                        }
                        parseVariables(listener.group.headerText);

                        if (true == loadWebContent()) {
                            showWebContent();
                            stopLoading();
                        } else {
                            // Without a template file only a message is shown and the loading
                            // indicator is not stopped here.
                            showProgressMessage(getActivity().getString(FinanceViewIds.StringRes.no_find_base_info_file));
                        }
                    }
                }
            }
        }
    };

    /**
     * Every key is handled as the back action and reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {

        switch (action) {
            // Opens the dialog popup anchored at the header title, only when a top bar with a
            // header view exists.
            case 400011:
                TextView titleText = null;

                if (topBar != null) { titleText = topBar.getHeaderTextView(); }

                if (titleText != null) { dialog.show(titleText); }

                break;
            case 400009:
            case 400002:
                cancelPending();
                break;
        }

    }

    /**
     * Switching catalog entry reruns the whole activation; selectEntry must come first because
     * onActivityReady reads the selected index, and onPause then sends the new query since
     * dataRequested was just reset.
     */
    @Override
    public void onActionSelected(final ActionPopup dialog, final int actionID, final int position) {

        selection.selectEntry(position);
        listener.setBusy(false);
        hideProgress();
        onActivityReady();
        onLayoutChanged(-1, -1);
        onPause();
    }

    /**
     * Builds a bar only in Small display mode; in other modes it returns null, so topBar stays
     * null and action 400011 does nothing.
     */
    protected TopBar buildTopBar(final ViewGroup topLayout) {
        TopBar titleBar = null;
        ProgressBarLayout layout = (ProgressBarLayout) getContainer();

        if (layout instanceof ProgressBarBorderLayout) {
            ProgressBarBorderLayout borderLayout = (ProgressBarBorderLayout) layout;
            borderLayout.getBorder().setBackgroundColor(Color.TRANSPARENT);
        }

        if (displayMode == DisplayMode.Small) {
            menu = MenuFactory.createMenu(this);
            topLayout.removeAllViews();
            titleBar = new TopBar(getActivity());
            titleBar.setOnTopClickListener(this);

            String subTitleText = subTitle + "";
            // Joins the current stock's price, volume and open price with ':', so a stock must
            // already be set.
            String targetText = listener.stock.priceText + ":" + listener.stock.volume + ":" + listener.stock.openPrice;

            LinearLayout leftLayout = new LinearLayout(getActivity());
            leftLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout centerLayout = new LinearLayout(getActivity());
            centerLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout rightLayout = new LinearLayout(getActivity());
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);

            subtitleView = new TextView(getActivity());
            subtitleView.setTextSize(18F);

            MenuFactory.addTopBarButtons(this, titleText, menu, subTitleText, subtitleView, null, targetText, leftLayout, centerLayout, rightLayout);

            titleBar.setupEmptyTitleBar(3, leftLayout, centerLayout, rightLayout, pageId);
            topLayout.addView(titleBar);
        }

        return titleBar;
    }

    /**
     * Intercepts every link in the page and always returns true, so the WebView itself never
     * navigates. A URL is read as comma-separated fields: "02,code" subscribes a quote for that
     * code and makes it the current stock; "01,codes" splits the second field after its fourth
     * character. Example: "01,2330ABC" gives the codes 2330 and ABC for request 100128.
     */
    private class CombinedWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            String[] subArray = url.split(",");
            if (subArray.length >= 2) {
                if (subArray[0].equals("02")) {
                    StockData stockData = new StockData();
                    stockData.stockCode = subArray[1];
                    showLoading(dataManager.getString("DATA_LOAD"));
                    listener.stock = stockData;
                    host.getNetwork().subscribeTopic(CombinedWebAfterView.this, RequestBuilder.getInstance().buildQuoteRequest(stockData.stockCode), "", 100000);
                } else if (subArray[0].equals("01")) {
                    String[] stockCodes = new String[2];
                    // Requires the second field to have at least four characters.
                    stockCodes[0] = subArray[1].substring(0, 4);
                    stockCodes[1] = subArray[1].substring(4);
                    Request stock = new Request(stockCodes);
                    requestWithCallback(100128, stock);
                }
            }
            return true;
        }
    }

}
