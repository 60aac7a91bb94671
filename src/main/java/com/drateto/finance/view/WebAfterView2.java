/*
 * Shows a detail page built from an HTML template file in the app's "web" directory, filled with
 * field values from a network response. onActivityReady takes the selected entry's fields into
 * params, registers this view for network callbacks and reads the CSS text. onPause then either
 * renders a cached response (listener.code) or calls requestData to subscribe for data. onEvent
 * passes each packet to uiHandler, which splits the header text into fieldMap, rebuilds the web
 * view and lets loadHtmlPage join cssText with the template filled by readTemplate. Links in the
 * page become further requests through UrlActionClient, and markFinished unregisters the view and
 * sets finished, after which uiHandler drops late packets.
 */
package com.drateto.finance.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.SettingsWebView;
import com.drateto.finance.widget.TopBar;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebAfterView2 extends MyView implements EventListener, com.drateto.finance.core.ResponseCallback,
        com.drateto.finance.widget.TopBar.OnTopClickListener, com.drateto.finance.widget.popup2.ActionPopup.OnActionListener {

    /**
     * MIME type and charset handed to loadDataWithBaseURL in loadHtmlPage.
     */
    protected final String mimeType = "text/html";
    protected final String encoding = "utf-8";
    /**
     * Fields of the selected entry: index 0 names the template file (params[0] + ".lst"), 1 goes
     * into the trade data query, 2 is the title bar text, and 3, when present, is the stock code.
     */
    protected String[] params;
    protected String stockCode = "";
    protected String marketCode = "";
    protected SettingsWebView webView;
    /**
     * Contents of CSS.lst, inserted right after the opening html tag of every rendered page; stays
     * empty if the file could not be read.
     */
    protected String cssText = "";
    /**
     * Field name to value map filled by parseFieldMap from the response header text and read by
     * readTemplate; blank or missing values are stored as "--".
     */
    protected HashMap<String, String> fieldMap = new HashMap<>();
    protected StringTable stringSource;
    protected PriceFormatter fileSource;
    protected com.drateto.finance.core.ScreenContext host;
    protected TopBar topBar;
    protected com.drateto.finance.widget.popup2.ActionPopup popup;
    protected com.drateto.finance.widget.popup2.ItemCatalog listPanel;
    /**
     * Set once onPause has run, so later onPause calls do not request data again until
     * onActivityReady resets it.
     */
    protected boolean loaded = false;
    /**
     * Whether the action popup is open; it is saved in onSaveState and used by onLayoutChanged to
     * reopen the popup.
     */
    private boolean popupShowing = false;
    /**
     * Receives the packets posted by onEvent; what is 0 for success and -1 for failure.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Packets arriving after markFinished are dropped, so a closed view never rebuilds its
            // layout.
            if (!WebAfterView2.this.finished) {
                RequestPacket p = (RequestPacket) msg.obj;

                // Failure path: the loading indicator stops and the packet's own message, if any,
                // is shown instead of the page.
                if (msg.what < 0) {
                    DratetoLog.logDebug("WebAfterViewV2 callback error");
                    stopLoading();
                    if (p != null && p.message != null)
                        showProgressMessage(p.message);
                } else {
                    // A GETSTK reply carries a stock in itemArray; it is kept on the listener and
                    // passed on through requestAsync instead of rendering the page.
                    if (p.token.equalsIgnoreCase("GETSTK")) {
                        listener.stock = p.itemArray[0];
                        com.drateto.finance.core.Request request = new com.drateto.finance.core.Request(listener.stock);
                        requestAsync(100026, request);
                        stopLoading();
                    } else {
                        // The raw header text is cached on the listener so onPause and
                        // onDataReceived can render it again without a new request.
                        listener.code = p.headerText;
                        listener.setBusy(true);

                        // Marks the view dirty so that markFinished later sends the
                        // acknowledgement text for this stock code.
                        if (listener.stock != null) {
                            dirty = true;
                            host.getNetwork().sendTextFlagged(WebAfterView2.this, listener.stock.stockCode, false);
                        }
                        // Order matters: fieldMap must be filled before loadHtmlPage runs
                        // readTemplate, and refreshBody must create the web view that loadHtmlPage
                        // loads into.
                        parseFieldMap(p.headerText);
                        refreshBody(false);

                        // loadHtmlPage returns false when the template file cannot be read, which
                        // shows the not-found message instead.
                        if (true == loadHtmlPage()) {
                            stopLoading();
                        } else {
                            showProgressMessage(getActivity().getString(FinanceViewIds.StringRes.no_find_base_info_file));
                        }
                    }
                }
            }
        }
    };
    /**
     * Lets onLayoutChanged reopen the popup from a posted message rather than directly; what 0
     * replays the top bar's popup action.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                onTopClick(400011);
        }
    };

    /**
     * Caches the shared string table and file reader; host supplies the network layer and response
     * handling.
     */
    public WebAfterView2(com.drateto.finance.core.ScreenContext host) {
        this.host = host;
        stringSource = StringTable.getInstance();
        fileSource = PriceFormatter.getInstance();
    }

    @Override
    public void onActivityReady() {
        // Reset so the next onPause requests fresh data unless a cached response applies.
        loaded = false;

        try {
            // When opened from an entry catalog, the catalog is kept for the popup and the
            // selected entry's fields replace listener.codes.
            if (listener.tag != null && listener.tag instanceof com.drateto.finance.widget.popup2.ItemCatalog) {
                listPanel = (com.drateto.finance.widget.popup2.ItemCatalog) listener.tag;
                listener.codes = listPanel.getEntryFields(listPanel.selectedIndex);
            }

            params = listener.codes;

            // The stock code is optional; with three or fewer fields stockCode keeps its previous
            // value, initially empty.
            if (params.length > 3)
                stockCode = params[3];

            // Nothing has been sent for this view yet, so markFinished must not send the
            // acknowledgement.
            dirty = false;

            // Registers this view both as response callback and as event listener under viewId;
            // markFinished removes both registrations.
            host.getNetwork().sendRequestTo(viewId, (com.drateto.finance.core.ResponseCallback) this);
            host.getNetwork().sendRequest(viewId, (EventListener) this);

        } catch (Exception e) {

            // Any failure here, including missing codes, is only logged, so params can stay unset.
            DratetoLog.logDebug("WebAfterViewV2 init error", e);
        }

        // CSS.lst is read on each activation; if it cannot be read, page 9 is opened with an error
        // text and cssText stays as it was.
        byte[] cssBuf = fileSource.readFile(getActivity(), "CSS.lst");

        if (cssBuf == null)
            openPageById(9,
                    getActivity().getString(FinanceViewIds.StringRes.no_find_css_file));
        else
            cssText = new String(cssBuf);
    }

    /**
     * A new web view is made on every refreshBody call with loading false; page links go to
     * UrlActionClient and load progress drives the loading indicator.
     */
    private void createWebView() {

        webView = new SettingsWebView(getActivity());
        webView.setBackgroundColor(0);

        WebSettings webSettings = webView.getSettings();
        // Scroll bars follow the protocol version; the zoom setting chosen here is overwritten
        // just below.
        if (AppConfig.getInstance().getProtocolVersion().equals("1")) {
            webSettings.setBuiltInZoomControls(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
        // Set after the branch, so built-in zoom ends up enabled for every protocol version, with
        // the on-screen zoom controls hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new UrlActionClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onPause() {
        // When listener.isRequestTimedOut() is true and a response is cached, the page is rendered
        // from it at once; otherwise data is requested only on the first onPause after
        // onActivityReady.
        if (listener.isRequestTimedOut() && listener.code != null) {
            if (listener.stock != null) {
                dirty = true;
                host.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
            }
            parseFieldMap(listener.code);
            refreshBody(false);
            if (true == loadHtmlPage()) {
            }

        } else if (!loaded)
            requestData();

        loaded = true;
    }

    /**
     * Shows the loading text, subscribes to the trade data query under the TDATA token and lays
     * out only the top bar with an empty body; the answer comes back through onEvent.
     */
    private void requestData() {
        String req;

        showLoading(stringSource.getString("DATA_LOAD"));

        // Combines the stock and market codes with params[1]; the other arguments are fixed.
        req = RequestBuilder.getInstance().buildTradeDataQuery(stockCode, marketCode, "00000000000000", "", params[1], "Y");
        host.getNetwork().subscribeTopic(this, req, "TDATA", 100000);
        refreshBody(true);

    }

    /**
     * Rebuilds the title bar from scratch; only style 0 gets one, and every branch uses params[2]
     * as its title.
     */
    protected void buildTopBar(LinearLayout topLayout) {

        Button button;

        topLayout.removeAllViews();

        if (style == 0) {
            // With marginLeft 2 the left button shows the sort name and opens the popup built from
            // listPanel.
            if (marginLeft == 2) {
                button = new Button(getActivity());
                TopBar.applyButtonStyle(button, pageId);
                button.setText(listener.sortName);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.show(v);
                    }
                });
                popup = com.drateto.finance.widget.popup2.ActionPopup.create(getActivity(), listPanel, FinanceViewIds.Drawable2.popup_icon, this);

                topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(params[2], 1,
                        button, null, pageId);
                topLayout.addView(topBar);

            } else if (marginTop == 3) {
                // With marginTop 3 the button shows the current style name and leaves the view
                // through cancelPending.
                button = new Button(getActivity());
                TopBar.applyButtonStyle(button, pageId);
                String s = UiStyleManager.getInstance().getStyleName();
                button.setText(s);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelPending();
                    }
                });
                popup = com.drateto.finance.widget.popup2.ActionPopup.create(getActivity(), listPanel, FinanceViewIds.Drawable2.popup_icon, this);

                topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);

                topBar.setupTitleBarWithViewsAndFlags(params[2], 5,
                        button, null, pageId);
                topLayout.addView(topBar);
            } else {
                // Otherwise only the small display mode gets a back button, 26 units high, which
                // takes the same cancelPending path as the back key.
                if (displayMode == DisplayMode.Small) {
                    button = new Button(getActivity());
                    int ph = getPixelSize(26);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ph);
                    lp.gravity = Gravity.CENTER;
                    button.setLayoutParams(lp);
                    button.setText(stringSource.getString("BACK"));
                    UiStyleManager.getInstance().applyStyleBackground(pageId, "BTN COMMON", button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTopClick(400009);
                        }
                    });
                } else
                    button = null;

                topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(params[2], 1, button, null, pageId);
                topLayout.addView(topBar);
            }
        }
    }

    /**
     * Clears and refills the container: the top bar is always rebuilt, and a new web view is added
     * only when loading is false, so the body stays empty while data is requested.
     */
    protected void refreshBody(boolean loading) {
        ProgressBarLayout ppbView = (ProgressBarLayout) getContainer();
        // Bordered containers also get the panel background colour on their border.
        if (ppbView instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) ppbView).getBorder().setBackgroundColor(
                    getActivity().getResources().getColor(FinanceViewIds.Colors.panel_bg2));
        }

        buildTopBar(ppbView.getTopLayout());

        LinearLayout bodyView = ppbView.getBody();
        bodyView.removeAllViews();

        if (!loading) {
            createWebView();
            bodyView.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Joins html tag, CSS and filled template and loads them with the app's web directory as base
     * URL, so relative links and images in the template resolve to files there; params[0] of "abc"
     * reads web/abc.lst.
     */
    private boolean loadHtmlPage() {
        boolean result = false;
        String dclName = params[0] + ".lst";

        String content = readTemplate(dclName);

        if (content != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html>");
            buffer.append(cssText);
            buffer.append(content);
            buffer.append("</body></html>");

            String prefixPath = getActivity().getFilesDir().getPath();
            webView.loadDataWithBaseURL("file://" + prefixPath + "/web/", buffer.toString(), mimeType,
                    encoding, null);

            result = true;
        }

        return result;
    }

    /**
     * Reads the whole template from the app's "web" directory and replaces each marked field with
     * its fieldMap value; returns null when the file cannot be read.
     */
    private String readTemplate(String templateName) {

        byte[] buf = null;
        String s;

        try {
            File rootDir = getActivity().getFileStreamPath("web");
            File file = new File(rootDir.getAbsolutePath(), templateName);

            FileInputStream reader = new FileInputStream(file);
            // available() is taken as the full file size and one read call fills the buffer.
            buf = new byte[reader.available()];
            reader.read(buf);
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (buf != null) {
            StringBuffer buffer = new StringBuffer();

            s = new String(buf);
            // tokens[0] holds the literal text before a marker, tokens[1] the field name and then
            // its value.
            String[] tokens = new String[2];
            int position = 0;
            int nextTagPosition = s.indexOf(31, 0);

            // Field names are enclosed in 0x1F markers and replaced by their values from fieldMap
            while (nextTagPosition != -1) {
                int end = s.indexOf(31, nextTagPosition + 1);
                if (end != -1) {
                    tokens[0] = s.substring(position, nextTagPosition);
                    tokens[1] = s.substring(nextTagPosition + 1, end);

                    // Fields missing from fieldMap render as "--".
                    if (fieldMap.containsKey(tokens[1])) {
                        tokens[1] = String.valueOf(fieldMap.get(tokens[1]));
                    } else
                        tokens[1] = "--";

                    buffer.append(tokens[0]);
                    // Percent signs in values become full-width percent signs. Example: text "P:"
                    // + 0x1F + "px" + 0x1F + ";" with px=1.5 yields "P:1.5;", the ";" being added
                    // after the loop.
                    buffer.append(tokens[1].replaceAll("%", "％"));

                    nextTagPosition = end + 1;
                    position = nextTagPosition;
                    nextTagPosition = s.indexOf(31, position);
                } else {
                    // With no closing marker the loop ends and position jumps to the end, so
                    // everything from the last replaced field onward is left out of the output.
                    tokens[0] = s.substring(position, nextTagPosition);
                    tokens[1] = s.substring(nextTagPosition + 1);

                    nextTagPosition = s.length();
                    position = nextTagPosition;
                    nextTagPosition = s.indexOf(31, nextTagPosition);
                }
            }

            // Appends the literal text after the last closing marker.
            if (position < s.length())
                buffer.append(s.substring(position));

            s = buffer.toString();
        } else {
            s = null;
        }

        return s;
    }

    @Override
    public void markFinished() {
        if (dirty)
            if (listener.stock != null && listener.stock.stockCode != null)
                host.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);

        dirty = false;
        host.getNetwork().unsubscribeFrom(viewId, (com.drateto.finance.core.ResponseCallback) this);
        host.getNetwork().unsubscribe(viewId, (EventListener) this);
        listener.markRequestTime();
        finished = true;
        // Removes only queued success messages (what 0); failure messages still arrive but are
        // ignored because finished is set.
        cancelPendingMessages();
        // Recorded as closed too, so the popup is not reopened from saved state.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popupShowing = false;
        }
    }

    /**
     * Clears fieldMap, then splits the text into name=value lines, cutting anything up to the last
     * NUL character before trimming. Example: "PX=12.5" stores PX as 12.5, while "VOL=" and "VOL"
     * both store VOL as "--".
     */
    private void parseFieldMap(String result) {
        String[] fields = null;
        String[] tokens;
        fields = result.split(String.valueOf('\n'));
        fieldMap.clear();

        for (int i = 0; i < fields.length; ++i) {
            String s = fields[i];

            int pos = s.lastIndexOf(0);

            if (pos != -1)
                s = s.substring(pos + 1);

            s = s.trim();
            // A limit of 2 keeps any further '=' inside the value.
            tokens = s.split("=", 2);
            if (tokens.length < 2) {
                fieldMap.put(tokens[0], "--");
            } else {
                if (tokens[1].equals(""))
                    tokens[1] = "--";
                fieldMap.put(tokens[0], tokens[1]);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        // True only while dirty is set and markFinished has not run.
        return this.dirty && !finished;
    }

    @Override
    public void onProgress(int prog, int max) {
    }

    @Override
    public void onResponse(String token, byte[] data) {
        // Forwards raw data to the host only when the token equals the current stock's code.
        if (listener.stock != null && listener.stock.stockCode.equals(token))
            host.handleResponse(listener.stock, data);
    }

    @Override
    public void onEvent(RequestPair pair) {

        RequestPacket p = pair.info;

        int ret = -1;

        if (p != null && p.errorFlag == 0 && p.status == 0)
            ret = 0;

        uiHandler.sendMessage(uiHandler.obtainMessage(ret, p));

    }

    private void cancelPendingMessages() {
        uiHandler.removeMessages(0);
    }

    @Override
    public void onDataReceived(int arg, Object arg2) {

        if (listener.code != null) {

            refreshBody(false);

            if (true == loadHtmlPage()) {
            }
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {

        TextView popupAnchor;

        if (action == 400009 || action == 400002) {
            cancelPending();
        } else if (action == 400011) {
            if (topBar != null)
                popupAnchor = topBar.getHeaderTextView();
            else
                popupAnchor = null;

            if (popupAnchor != null) {
                popup.show(popupAnchor);
                popupShowing = true;
            }

        }
    }

    @Override
    public void onActionSelected(com.drateto.finance.widget.popup2.ActionPopup popup, int group, int position) {
        popupShowing = false;
        listPanel.selectEntry(position);
        reloadData();

    }

    private void reloadData() {
        // Reads params again from the new selection and clears the cached header text, so onPause
        // and onDataReceived cannot show the previous entry's data.
        hideProgress();
        listener.codes = listPanel.getEntryFields(listPanel.selectedIndex);
        params = listener.codes;

        if (params.length > 3)
            stockCode = params[3];

        // 清掉舊資料後重新下Request
        listener.code = null;
        requestData();
        dismiss(0);
    }

    @Override
    public void onSaveState(Bundle state) {
        if (popup != null)
            popupShowing = popup.isShowing();
        state.putBoolean("popIsOpen", popupShowing);
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        if (state != null)
            popupShowing = state.getBoolean("popIsOpen");
    }

    @Override
    public void onLayoutChanged(int w, int h) {
        // Reopens the popup after a layout change when it was open before.
        if (popupShowing) {
            Message message = popupHandler.obtainMessage();
            message.what = 0;
            popupHandler.sendMessage(message);
        }
    }

    /**
     * Handles every link clicked in the page and always returns true, so the web view itself never
     * navigates.
     */
    private class UrlActionClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String[] updates;
            String tel, rowIndex, field;
            String[] requestFields = new String[2];

            if (!finished) {

                // Any URL containing "tel:" starts a phone call to the text after it.
                if (url.indexOf("tel:") > -1) {
                    tel = url.substring(url.indexOf("tel:") + 4).trim();
                    getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                } else {
                    // Other links carry a command in their last path segment as comma-separated
                    // values, a row code then its arguments; "02,X" sets stock X, shows loading
                    // and subscribes to its quote under the STK token.
                    field = url.substring(url.lastIndexOf("/") + 1);
                    updates = field.split(",");

                    if (updates.length >= 2) {
                        rowIndex = updates[0];

                        if (rowIndex.equals("02")) {
                            com.drateto.finance.core.network2.StockData stock = new com.drateto.finance.core.network2.StockData();
                            stock.stockCode = updates[1];
                            showLoading(stringSource.getString("DATA_LOAD"));
                            listener.stock = stock;
                            host.getNetwork().subscribeTopic(WebAfterView2.this,
                                    RequestBuilder.getInstance().buildQuoteRequest(stock.stockCode), "STK",
                                    100000);
                        } else if (rowIndex.equals("01")) {
                            // Code 01 needs at least four characters: "01,ABCDxy%20z" gives "ABCD"
                            // and the decoded "xy z".
                            requestFields[0] = updates[1].substring(0, 4);
                            field = URLDecoder.decode(updates[1].substring(4));
                            requestFields[1] = field;
                            com.drateto.finance.core.Request req = new com.drateto.finance.core.Request(requestFields);
                            requestWithCallback(100128, req);
                        } else if (rowIndex.equals("07")) {
                            // Codes 07 and 08 need a third value; the second is sent as is and the
                            // third URL-decoded.
                            if (updates.length > 2) {
                                requestFields[0] = updates[1];
                                requestFields[1] = URLDecoder.decode(updates[2]);
                                com.drateto.finance.core.Request req = new com.drateto.finance.core.Request(requestFields);
                                requestWithCallback(100172, req);
                            }
                        } else if (rowIndex.equals("08")) {
                            if (updates.length > 2) {
                                requestFields[0] = updates[1];
                                requestFields[1] = URLDecoder.decode(updates[2]);
                                com.drateto.finance.core.Request req = new com.drateto.finance.core.Request(requestFields);
                                requestWithCallback(100173, req);
                            }
                        }
                    }
                }
            }
            return true;

        }

    }

    private class ProgressChromeClient extends WebChromeClient {

        /**
         * Load progress below 100 shows the loading text and 100 hides it.
         */
        @Override
        public void onProgressChanged(WebView view, int p) {
            if (p < 100)
                showLoading(stringSource.getString("DATA_LOAD"));
            else if (p >= 100)
                stopLoading();

            super.onProgressChanged(view, p);

        }

    }

}
