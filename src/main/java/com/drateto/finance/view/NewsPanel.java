/*
 * Shows a stock's news in two modes, a list of headlines and an HTML detail page, chosen by the
 * shared flag listener.enabled (true for the list, false for the detail page). Setup code starts
 * network requests for the news. Results come back through onEvent, which posts them to a Handler.
 * The handler then calls handleNewsResponse to store the rows or the HTML, and rebuildBody to
 * rebuild the top bar and the body for the current mode. Picking a row switches to detail mode
 * through loadNewsItem, and the back actions in onTopClick switch back. The chosen font size index
 * is kept in LocalStore and used by both the list adapter and the WebView.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.NewsAdapter;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;

public class NewsPanel extends MyView implements AdapterView.OnItemClickListener, EventListener, ResponseCallback, PanelMailDoc.ActionListener, TopBar.OnTopClickListener {
    /**
     * Copied into listener.sortName whenever a list-mode response is cached.
     */
    protected String newsId;
    protected NewsAdapter newsAdapter;
    /**
     * News rows from the response; column 0 is a timestamp (shortened in list mode), column 1 is
     * the key used to request the document, and column 4 is the headline shown as the detail
     * title.
     */
    protected String[][] newsItems;
    protected StringTable texts;
    protected ListView listView;
    protected int listRowLayout = FinanceViewIds.Layout.stock_news_row;
    protected int detailLayout =  FinanceViewIds.Layout.stock_news_details;
    /**
     * In list mode, holds the first visible row to scroll back to; when one detail item moves to
     * another, holds the new item's position instead.
     */
    protected int scrollPosition;
    /**
     * Stock index saved on entering detail mode so the list can restore it; -1 means nothing has
     * been saved.
     */
    private int listStockIndex = -1;
    protected ScreenContext client;
    protected PriceFormatter codec;

    protected WebView webView;
    private DocWebViewClient webClient;

    /**
     * HTML body of the current detail item; it is set to "" after an error so the WebView shows an
     * empty page.
     */
    protected String htmlContent = null;
    /**
     * Set once onPause has run, so later calls do not send the page subscription again.
     */
    protected boolean loaded = false;
    /**
     * Index into fontSizes; 2 (18dp) is the default and the fallback for any out-of-range value.
     */
    protected int fontSizeIndex = 2;
    protected TopBar topBar;
    protected ImageButton prevButton;
    protected ImageButton nextButton;
    protected ImageButton plusButton;
    protected ImageButton minusButton;
    protected String fontSizePrefKey;

    public NewsPanel(ScreenContext client) {
        this.client = client;
        this.texts = StringTable.getInstance();
        this.codec = PriceFormatter.getInstance();
        pageTitle = "新聞";
    }

    /**
     * Text sizes in dip, picked by fontSizeIndex; the detail date and counter use each size minus
     * 2.
     */
    public final static int[] fontSizes = new int[] {
            14,
            16,
            18,
            22,
            26
    };

    /**
     * Returns the dip size for fontSizeIndex and resets a bad index, e.g. a stored 7 gives
     * fontSizes[2] = 18 and sets the index back to 2.
     */
    int getFontSize() {
        int fontSize;
        if (fontSizeIndex >= 0 && fontSizeIndex < fontSizes.length) {
            fontSize = fontSizes[fontSizeIndex];
        } else {
            fontSize = fontSizes[2];
            fontSizeIndex = 2;
        }
        return fontSize;
    }

    @Override
    public void onActivityReady() {
        // Two detectors: tapDetector handles single and double taps on the compact list, and
        // doubleTapDetector only reacts to double taps on the detail page.
        tapDetector = new GestureDetector(this.getActivity(), new TapGestureListener());
        doubleTapDetector = new GestureDetector(this.getActivity(), new DoubleTapGestureListener());

        loaded = false;
        fontSizePrefKey = "news_font_size";
        // The index is stored as a decimal string by the font buttons, so it is parsed back with
        // parseInt; if nothing is stored, the default index 2 stays.
        byte[] fontSizeSetting = LocalStore.getBytes(this.getActivity(), fontSizePrefKey);
        if (fontSizeSetting != null) {
            fontSizeIndex = Integer.parseInt(codec.bytesToString(fontSizeSetting));
        }
        dirty = false;
        // Both requests are keyed by viewId; markFinished undoes them with the matching
        // unsubscribe calls.
        client.getNetwork().sendRequestTo(viewId, this);
        client.getNetwork().sendRequest(viewId, this);
    }

    @Override
    public void onPause() {
        // In list mode, a cached group whose request has timed out is redrawn without a new
        // request; otherwise the page is subscribed the first time only. Detail mode always
        // redraws from the cached group.
        if (listener.enabled) {
            if (listener.isRequestTimedOut()) {
                handleNewsResponse(listener.group);
                rebuildBody();
            } else {
                if (!loaded) {
                    showLoading(texts.getString("DATA_LOAD"));
                    client.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildPageRequest("STK", listener.stock.stockCode), "STK", 100000);
                }
            }
        } else {
            handleNewsResponse(listener.group);
            rebuildBody();
        }
        loaded = true;
    }

    protected void rebuildBody() {
        // The top bar is rebuilt before the body is cleared, so its buttons match the current mode
        // and rows.
        ProgressBarLayout container = (ProgressBarLayout)getContainer();
        topBar = buildTopBar((ViewGroup)container.getTopLayout());
        LinearLayout body = container.getBody();
        body.removeAllViews();

        // List mode adds a stock summary above the list on larger displays; on the Small display,
        // body touches go to tapDetector instead.
        if (listener.enabled) {
            View listView = createListView();
            if (displayMode != DisplayMode.Small) {
                StockTitleView summary = new StockTitleView(this.getActivity(), this);
                summary.setSTKItem(listener.stock);
                summary.setMode(0);
                body.addView(summary, new LinearLayout.LayoutParams(-1, summary.getPanelHeight()));
            } else {
                body.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return tapDetector.onTouchEvent(event);
                    }
                });
            }
            body.addView(listView);
        } else {
            // Detail mode fills the body, and a double tap anywhere on it returns through popTo.
            body.addView(createDetailView(), new LinearLayout.LayoutParams(-1, -1));
            body.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return doubleTapDetector.onTouchEvent(event);
                }
            });
        }
    }

    protected TopBar buildTopBar(ViewGroup topLayout) {
        // flag starts at 1 and gets bit 2 when navigation and font buttons are added; color 0
        // leaves the border without a color unless the Small detail case sets one.
        boolean rebuild = true;
        int flag = 1;
        LinearLayout customLeft = null;
        Button customRight = null;
        int color = 0;

        // In list mode, the bar is only rebuilt when style is 0, and flag drops to 0 unless
        // marginLeft is 1.
        if (listener.enabled) {
            rebuild = (this.style == 0);
            if (marginLeft == 1) {
                hideProgress();
            } else {
                flag = 0;
            }
        } else {
            // The Small detail view gets its own Back button, which sends the same action as the
            // hardware key so both return to the list.
            if (displayMode == DisplayMode.Small) {
                color = getActivity().getResources().getColor(FinanceViewIds.Colors.panel_bg2);

                Button btnBack = new Button(getActivity());

                int height = getPixelSize(26);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
                btnBack.setLayoutParams(params);
                btnBack.setText(texts.getString("BACK"));
                UiStyleManager.getInstance().applyStyleBackground(pageId, "BTN COMMON", btnBack);

                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTopClick(400009);
                        hideProgress();
                    }
                });

                customRight = btnBack;
            }
        }

        // Only the bordered container variant has a border to paint.
        ProgressBarLayout container = (ProgressBarLayout) this.getContainer();
        if (container instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout)container).getBorder().setBackgroundColor(color);
        }

        TopBar topPanel = null;
        // When no bar is rebuilt, the top area is still cleared and null is returned, so topBar
        // becomes null.
        if (rebuild) {
            topLayout.removeAllViews();
            topPanel = new TopBar(this.getActivity());
            topPanel.setOnTopClickListener(this);

            // Small displays put navigation in the left toolbar and the font buttons in a separate
            // custom view; other displays put both in one right toolbar next to the title. Either
            // toolbar is only created when there are rows.
            if (displayMode == DisplayMode.Small) {
                LinearLayout leftToolbar = null;
                if (newsItems != null && newsItems.length > 0) {
                    leftToolbar = new LinearLayout(this.getActivity());
                    leftToolbar.setOrientation(LinearLayout.HORIZONTAL);
                    addNavButtons(leftToolbar);

                    LinearLayout rightToolbar = new LinearLayout(this.getActivity());
                    rightToolbar.setOrientation(LinearLayout.HORIZONTAL);
                    addFontButtons(rightToolbar);
                    customLeft = rightToolbar;
                    flag |= 2;
                }
                topPanel.setupEmptyTitleBar(flag, customRight, customLeft, leftToolbar, pageId);
            } else {
                LinearLayout rightToolbar = null;
                if (newsItems != null && newsItems.length > 0) {
                    rightToolbar = new LinearLayout(this.getActivity());
                    rightToolbar.setOrientation(LinearLayout.HORIZONTAL);
                    addNavButtons(rightToolbar);

                    addFontButtons(rightToolbar);
                    flag |= 2;
                }

                topPanel.setupTitleBarWithViewsAndFlags(texts.getString("STOCK_NEWS_TITLE"), flag, null, rightToolbar, pageId);
            }
            topLayout.addView(topPanel);
        } else {
            topLayout.removeAllViews();
        }
        return topPanel;
    }

    protected View createListView() {
        // applyTextSize only affects an existing WebView; the list itself takes its size from the
        // adapter.
        int fontSize = getFontSize();
        applyTextSize(fontSizeIndex);

        newsAdapter = new NewsAdapter(this.getActivity());
        newsAdapter.setTextSize(fontSize);
        newsAdapter.setLayoutId(listRowLayout);
        newsAdapter.setCompact(true);
        newsAdapter.setRows(newsItems);

        listView = new ListView(this.getActivity());
        listView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        listView.setBackgroundResource(FinanceViewIds.Drawable2.img_listview_round_bg);
        listView.setDivider(this.getActivity().getResources().getDrawable(FinanceViewIds.Drawable2.img_listview_sepa_line));
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);

        // On the Small display, list touches also feed tapDetector, so a single tap opens the row
        // stored by onItemClick and a double tap pops the view.
        if (displayMode == DisplayMode.Small) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return tapDetector.onTouchEvent(event);
                }
            });
        }

        listView.requestFocus();
        // Restores the remembered scroll row with a 10-pixel offset from the top.
        listView.setSelectionFromTop(scrollPosition, 10);
        return listView;
    }

    /**
     * Row index saved by onItemClick on the Small display and opened by the confirmed single tap.
     */
    private int pendingItemIndex;

    protected View createDetailView() {
        View detailView = this.getActivity().getLayoutInflater().inflate(detailLayout, null);

        // The title and date come from listener.token and listener.pageToken, which loadNewsItem
        // filled from row columns 4 and 0.
        TextView title = (TextView)detailView.findViewById(FinanceViewIds.Id.news_details_title);
        int fontSize = getFontSize();

        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        title.setText(listener.token);

        dateView = (TextView)detailView.findViewById(FinanceViewIds.Id.news_details_date);
        indexView = (TextView)detailView.findViewById(FinanceViewIds.Id.news_details_current_index);

        // The date and the "n/total" counter only show when the index is inside the rows, e.g.
        // index 2 of 5 rows shows "3/5".
        if (newsItems != null && listener.stockIndex < newsItems.length) {
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
            dateView.setText(listener.pageToken);
            dateView.setVisibility(View.VISIBLE);

            String indexText = String.valueOf(listener.stockIndex + 1) + "/" + String.valueOf(newsItems.length);
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
            indexView.setText(indexText);
            indexView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
            indexView.setVisibility(View.GONE);
        }

        ((TextView)detailView.findViewById(FinanceViewIds.Id.news_details_content)).setVisibility(View.GONE);
        // The HTML is shown in the WebView, which gets a transparent background so the layout's
        // background shows through.
        webView = (WebView)detailView.findViewById(FinanceViewIds.Id.news_detail_html);
        webView.setBackgroundColor(0x00000000);

        // Links and actions in the page come back to this panel through onAction and onActionText.
        webClient = new DocWebViewClient(client, this.getContext());
        webView.setWebViewClient(webClient);
        webClient.setListener(this);

        webView.setVisibility(View.VISIBLE);
        //注意要打開JavaScript選項
        webView.getSettings().setJavaScriptEnabled(true);
        // Script is enabled, but file URLs may not read other file or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.requestFocus();
        // The app's files directory is the base URL, so relative references in the HTML resolve
        // against it.
        String filesRoot = "file://" + client.getContext().getFilesDir().getPath() + "/";
        webView.loadDataWithBaseURL(filesRoot,

                htmlContent, "text/html", "utf-8", null);
        // webSettings has to be set before applyTextSize, which uses it as soon as webView is
        // non-null.
        webSettings = webView.getSettings();

        applyTextSize(fontSizeIndex);

        return detailView;
    }
    private WebSettings webSettings;

    private TextView dateView;
    private TextView indexView;

    /**
     * Gesture handling for the compact list: taps open the stored row and double taps pop the
     * view.
     */
    private GestureDetector tapDetector;
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        TapGestureListener() {
            super();
        }

        /**
         * Returning true from onDown lets the detector see the rest of the gesture, which it needs
         * to detect taps.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Opens the row index most recently stored by onItemClick.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            loadNewsItem(pendingItemIndex);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            popTo(viewId);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    }

    private GestureDetector doubleTapDetector;
    /**
     * Gesture handling for the detail page: only a double tap acts, and single taps are consumed
     * without doing anything.
     */
    private class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        DoubleTapGestureListener() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            popTo(viewId);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    }

    /**
     * In detail mode the buttons step through news rows and are disabled at the ends. In list mode
     * they step through listener.stocks with wrap-around, and only when there are at least two
     * stocks.
     */
    protected void addNavButtons(LinearLayout parent) {
        UiStyleManager styleManager = UiStyleManager.getInstance();

        if (!listener.enabled) {
            prevButton = new ImageButton(this.getActivity());
            styleManager.applyStyleBackground(pageId, "BTN UP", prevButton);
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNewsItem(listener.stockIndex - 1);
                }
            });
            // The first row has no previous item, so Up starts disabled; setNavEnabled keeps the
            // end buttons from being enabled again.
            if (listener.stockIndex == 0)
                prevButton.setEnabled(false);


            nextButton = new ImageButton(this.getActivity());
            styleManager.applyStyleBackground(pageId, "BTN DOWN", nextButton);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNewsItem(listener.stockIndex + 1);
                }
            });
            if (listener.stockIndex == newsItems.length - 1)
                nextButton.setEnabled(false);

            parent.addView(prevButton);
            parent.addView(nextButton);
        } else {
            if (listener.stocks != null && listener.stocks.length > 1) {
                prevButton = new ImageButton(this.getActivity());
                styleManager.applyStyleBackground(pageId, "BTN UP", prevButton);
                prevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wraps around to the last stock
                        int index = listener.stockIndex;
                        // With 3 stocks, Up from index 0 goes to 2.
                        index = (index > 0) ? (index - 1) : (listener.stocks.length - 1);
                        showItem(index);
                    }
                });

                nextButton = new ImageButton(this.getActivity());
                styleManager.applyStyleBackground(pageId, "BTN DOWN", nextButton);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wraps around to the first stock
                        int index = listener.stockIndex;
                        // With 3 stocks, Down from index 2 goes to 0.
                        index = (index < listener.stocks.length - 1) ? (index + 1) : (0);
                        showItem(index);
                    }
                });
                parent.addView(prevButton);
                parent.addView(nextButton);
            }
        }
    }

    /**
     * Switches the list to stocks[index]. It first flushes the old stock's pending text if dirty,
     * then requests news for the new stock if it supports this page, or else shows a not-supported
     * message under its summary.
     */
    public void showItem(int index) {
        listener.stockIndex = index;
        if (dirty && listener.stock != null && listener.stock.stockCode != null)
            client.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        listener.stock = listener.stocks[index];
        dirty = false;
        hideProgress();
        LinearLayout body = ((ProgressBarLayout)getContainer()).getBody();
        // A not-supported view from an earlier call has id 1 and is removed before the new stock
        // is shown.
        View compatView = body.findViewById(1);
        if (compatView != null)
            body.removeView(compatView);

        // sortOrder 0 marks a supported stock whose page is subscribed; -1 marks an unsupported
        // one.
        if(TradeUiHelper.containsPopupMenuCode(listener.stock, client, Integer.toString(viewId))) {
            listener.sortOrder = 0;
            client.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildPageRequest("STK", listener.stock.stockCode), "STK", 100000);
        } else {
            body.removeAllViews();
            listener.sortOrder = -1;
            // The ${FuncName} placeholder is replaced with this panel's title.
            View notSupportedView = createNotSupportedView(TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", this.pageTitle));
            notSupportedView.setId(1);

            notSupportedView.setLayoutParams(body.getLayoutParams());
            StockTitleView summary = new StockTitleView(this.getActivity(), this);
            summary.setSTKItem(listener.stock);
            summary.setMode(0);
            body.addView(summary, new LinearLayout.LayoutParams(-1, summary.getPanelHeight()));

            body.addView(notSupportedView);
        }
    }

    /**
     * Builds the minus and plus buttons, which move fontSizeIndex within 0..4, resize the list or
     * the detail views, and store the new index.
     */
    protected void addFontButtons(LinearLayout parent) {
        UiStyleManager styleManager = UiStyleManager.getInstance();
        plusButton = new ImageButton(this.getActivity());
        styleManager.applyStyleBackground(pageId, "BTN PLUS", plusButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last index, 4 (26dp); from 3, a press gives 26dp titles and a 24dp
                // date and counter.
                if (fontSizeIndex < 4) {
                    fontSizeIndex++;
                    int fontSize = getFontSize();
                    applyTextSize(fontSizeIndex);
                    if (listener.enabled) {
                        newsAdapter.setTextSize(fontSize);
                        newsAdapter.notifyDataSetChanged();
                    } else {
                        TextView title = (TextView)findViewInContainer(FinanceViewIds.Id.news_details_title);
                        TextView content = (TextView)findViewInContainer(FinanceViewIds.Id.news_details_content);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                        // dateView and indexView were set by createDetailView, which has to have
                        // run for this detail branch.
                        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
                        indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
                    }
                    // Saved as a decimal string, matching the parseInt in onActivityReady.
                    LocalStore.putBytes(NewsPanel.this.getActivity(), fontSizePrefKey, codec.stringToBytes(Integer.toString(fontSizeIndex)));
                }
            }
        });

        minusButton = new ImageButton(this.getActivity());
        styleManager.applyStyleBackground(pageId, "BTN MINUS", minusButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at index 0 (14dp).
                if (fontSizeIndex > 0) {
                    fontSizeIndex--;
                    int fontSize = getFontSize();
                    applyTextSize(fontSizeIndex);
                    if (listener.enabled) {
                        newsAdapter.setTextSize(fontSize);
                        newsAdapter.notifyDataSetChanged();
                    } else {
                        TextView title = (TextView)findViewInContainer(FinanceViewIds.Id.news_details_title);
                        TextView content = (TextView)findViewInContainer(FinanceViewIds.Id.news_details_content);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
                        indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 2);
                    }
                    LocalStore.putBytes(NewsPanel.this.getActivity(), fontSizePrefKey, codec.stringToBytes(Integer.toString(fontSizeIndex)));
                }
            }
        });

        parent.addView(minusButton);
        parent.addView(plusButton);
    }

    @Override
    public void onResponse(String requestId, byte[] data) {
        // Only data for the current stock code is handed on; responses for other codes are
        // dropped.
        if (listener.stock != null && listener.stock.stockCode.equals(requestId)) {
            client.handleResponse(listener.stock, data);
        }
    }

    @Override
    public void onEvent(RequestPair rq) {
        // what is 0 only for a news or document packet with sendCount and recvCount both 0;
        // everything else, including a null packet, is sent as -1, the error path.
        int result = -1;
        RequestPacket info = rq.info;
        if (info != null && info.sendCount == 0 && info.recvCount == 0) {
            if (info.token.equals("GETNEWS") || info.token.equals("NEWSDOC"))
                result = 0;
        }

        // Posting through the Handler moves all view work off the callback thread.
        handler.sendMessage(handler.obtainMessage(result, info));
    }

    /**
     * Applies posted results; after markFinished sets finished, every message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                if (msg.what < 0) {
                    DratetoLog.logDebug("News callback error");
                    stopLoading();
                    RequestPacket info = (RequestPacket) msg.obj;
                    if (info != null && info.message != null) {
                        showProgressMessage(info.message);
                        // Shows the message and rebuilds with empty HTML; if there is no message,
                        // only loading stops.
                        htmlContent = "";
                        rebuildBody();
                    }
                } else {
                    try {
                        RequestPacket group = (RequestPacket) msg.obj;
                        // A document reply arriving while the list is shown is ignored.
                        if (listener.enabled && group.token.equals("NEWSDOC")) {
                            stopLoading();
                            return;
                        }
                        // Caches the list response so onPause and the back action can redraw
                        // without a new request.
                        if (listener.enabled) {
                            listener.group = group;
                            listener.sortName = newsId;
                        }

                        hideProgress();
                        listener.setBusy(true);
                        handleNewsResponse(group);
                        rebuildBody();
                    } catch (Exception ex) {
                        DratetoLog.logDebug("News Handler Error", ex);
                        showProgressMessage(texts.getString("GET_DATA_ERROR"));
                    }

                    stopLoading();
                }
            }
        }
    };

    /**
     * Only removes what==0 (success) messages; error messages still in the queue are still handled
     * unless finished is set.
     */
    void cancelPendingMessages() {
        handler.removeMessages(0);
    }

    /**
     * Stores a response: list mode replaces the rows and shortens timestamps, and detail mode
     * takes the header text as the HTML. In both modes it marks the panel dirty and sends a
     * flagged text for the current stock.
     */
    protected void handleNewsResponse(RequestPacket group) {
        // The first response always fills newsItems, so navigation has a row count even when the
        // first response arrives in detail mode.
        if (newsItems == null)
            newsItems = group.groupRows;
        if (listener.enabled) {
            newsItems = group.groupRows;

            // Shorten the timestamp column to "MM/dd HH:mm"
            StringBuffer sb = new StringBuffer();
            // Timestamps longer than 11 characters become "MM/dd HH:mm" from characters 4–11, e.g.
            // "ABCDEFGHIJKL" becomes "EF/GH IJ:KL"; shorter values stay as they are, and a value
            // already shortened has 11 characters, so it is not cut again.
            for (int i = 0; i < newsItems.length; i++) {
                if (newsItems[i][0].length() > 11) {
                    sb.delete(0, sb.length());
                    sb.append(newsItems[i][0].substring(4, 6)).append("/");
                    sb.append(newsItems[i][0].substring(6, 8)).append(" ");
                    sb.append(newsItems[i][0].substring(8, 10)).append(":");
                    sb.append(newsItems[i][0].substring(10, 12));
                    newsItems[i][0] = sb.toString();
                }
            }
        } else {
            // The HTML is also written into the cached list group, so listener.group has to be
            // non-null here.
            htmlContent = group.headerText;
            listener.group.headerText = htmlContent;
        }
        // dirty makes markFinished and showItem send sendTextWithAck for this stock later.
        dirty = true;
        client.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key press is handled as a back action and consumed.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {
        // In detail mode, both back actions return to the list and restore the stock index saved
        // by loadNewsItem; in list mode they reset the scroll and cancel what is pending.
        if (action == 400009 || action == 400002) {
            if (!listener.enabled ) {
                listener.enabled = true;
                if (listStockIndex >= 0) listener.stockIndex = listStockIndex;
                rebuildBody();
            } else {
                scrollPosition = 0;
                cancelPending();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On the Small display the click only records the row, and the tap detector opens it after
        // a single tap is confirmed, so a double tap can pop instead; other displays open the row
        // right away.
        if (displayMode == DisplayMode.Small) {
            pendingItemIndex = position;
        } else {
            loadNewsItem(position);
        }
    }

    /**
     * Enters detail mode for newsItems[position], so position must be a valid row index.
     */
    protected void loadNewsItem(int position) {
        showLoading(texts.getString("DATA_LOAD"));
        // In list mode this keeps the list's first visible row; from detail mode it keeps the item
        // position.
        scrollPosition = (listener.enabled) ? listView.getFirstVisiblePosition() : position;
        // Saves the list's stock index only when leaving the list, so moving between details keeps
        // the first saved value.
        if (listener.enabled) listStockIndex = listener.stockIndex;
        listener.enabled = false;
        listener.token = newsItems[position][4];
        listener.pageToken = newsItems[position][0];
        listener.stockIndex = position;
        // Column 1 of the row builds the route requested for the document.
        client.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildRoute("STK", newsItems[position][1]), "STK", 100000);
    }

    /**
     * Flushes pending text, drops both subscriptions, records the request time for the timeout
     * check in onPause, and sets finished so later handler messages are ignored.
     */
    @Override
    public void markFinished() {
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            client.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        }
        dirty = false;
        client.getNetwork().unsubscribeFrom(viewId, this);
        client.getNetwork().unsubscribe(viewId, this);
        listener.markRequestTime();
        finished = true;

        this.cancelPendingMessages();
    }

    /**
     * Reports true while a response has been stored and its text not yet flushed, as long as the
     * panel is not finished.
     */
    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    @Override
    public void onProgress(int count, int total) {

    }

    /**
     * Navigation and font buttons are disabled while loading and enabled again in stopLoading.
     */
    @Override
    public void showLoading(String message)
    {
        setNavEnabled(false);
        super.showLoading(message);
    }

    @Override
    public void stopLoading()
    {
        setNavEnabled(true);
        super.stopLoading();
    }

    /**
     * Buttons at the row ends are left untouched, so the Up button stays disabled on the first row
     * and Down on the last.
     */
    public void setNavEnabled(boolean enabled) {
        if (nextButton != null && listener.stockIndex < newsItems.length - 1)
            nextButton.setEnabled(enabled);
        if (prevButton != null && listener.stockIndex > 0)
            prevButton.setEnabled(enabled);
        if (plusButton != null)
            plusButton.setEnabled(enabled);
        if (minusButton != null)
            minusButton.setEnabled(enabled);
    }

    /**
     * The action's parameter has to be StockData; it is sent as request 100024.
     */
    @Override
    public void onAction(int action, Object param) {
        requestAsync(100024, new Request((StockData)param));
    }

    /**
     * Redirects with the text parameter, then stops the loading shown for the item.
     */
    @Override
    public void onActionText(int action, String param) {
        redirectPage(9, param, this);
        stopLoading();
    }

    /**
     * Applies the size index to the WebView's text size setting; it does nothing when no detail
     * page has been built, and any index outside 0..4 leaves the setting as it is.
     */
    private void applyTextSize(int textSizeIndex) {
        if (webView != null) {
            if (textSizeIndex == 0) {
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            } else if (textSizeIndex == 1) {
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            } else if (textSizeIndex == 2) {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            } else if (textSizeIndex == 3) {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
            } else if (textSizeIndex == 4) {
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            }
        }
    }
}
