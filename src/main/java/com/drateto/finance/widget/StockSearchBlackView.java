/*
 * Provides a search bar for stock queries. A query is sent through TradeUiHelper.sendQuoteRequest
 * with this view as the EventListener, and the outcome goes to a SearchCallback. Replies come in
 * through onEvent and are reposted to resultHandler, which checks the packet, stores a successful
 * query in SearchDatabase, and reports either the matches or an error text. While the user types,
 * the same history database feeds suggestions to a HistoryListener or to a SearchHistoryPopup, and
 * picking a suggestion fills the box and searches again. Layout and attach set the sized flag and
 * detach clears it; that flag gates both suggestions and reply handling, and setup must run before
 * searches are sent or history is kept.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.SearchDatabase;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.popup.BasePopup;
import com.drateto.finance.widget.popup.SearchHistoryPopup;

public class StockSearchBlackView extends LinearLayout implements EventListener {

    /**
     * Receives the outcome of a search: the query just before it is sent, then either the match
     * array with the packet's retryCount passed as status, or an error text.
     */
    public interface SearchCallback {
        void onMatchFound(String query, StockData[] items, int status);
        void onQuerySubmitted(String query);
        void onSearchError(String message);
    }

    /**
     * When set, this listener gets every suggestion list, which is null if no history database
     * exists, and the built-in popup is never shown.
     */
    public interface HistoryListener {
        void onSuggestionsChanged(String[] keywords);
    }

    public ImageView searchIcon;
    public EditText searchText;

    private HistoryListener historyListener;
    private SearchCallback callback;
    private ScreenContext host;
    private RelativeLayout root;
    private Context context;
    private SearchDatabase historyDb;
    private boolean sized = false;
    /**
     * Set through setRequestFocus and read only on attach, where it queues a delayed
     * focus-and-keyboard message.
     */
    private boolean requestFocusPending = false;
    /**
     * When false, showSuggestions returns at once, so neither the listener nor the popup sees
     * history.
     */
    private boolean showHistory = true;
    private INetworkHandle.RouteType routeType;
    /**
     * Non-null only while a popup built by showSuggestions is alive; dismissPopup and the popup's
     * dismiss callback both reset it, so the next suggestion pass builds a fresh one.
     */
    private SearchHistoryPopup suggestionPopup;

    private boolean voiceAvailable;
    private Intent voiceIntent;
    private ImageView closeIcon;
    private ImageView voiceIcon;

    /**
     * Main-thread queue for delayed UI work. What 0 carries the trimmed query captured when the
     * message was scheduled and shows suggestions for it; what 1 focuses the box and opens the
     * soft keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String q = (String) msg.obj;
                showSuggestions(q);
            } else if (msg.what == 1) {
                searchText.requestFocus();
                TradeUiHelper.showSoftInput(context, searchText);
            }
        }
    };

    /**
     * Reply handling runs on the thread that owns this handler, since onEvent may be called from
     * elsewhere. A reply that arrives while the view is not sized is dropped.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!sized)
                return;

            RequestPacket resp = (RequestPacket) msg.obj;
            // Success needs both errorFlag and status to be 0, and rowCount then separates a match
            // from no match. A failed packet with a null message produces no callback at all.
            if (resp.errorFlag == 0 && resp.status == 0) {
                if (resp.rowCount > 0) {
                    // The query that is saved and reported is the box's trimmed text at the moment
                    // the reply is handled, not a value carried in the packet.
                    String q = searchText.getText().toString().trim();
                    StockData[] arr = resp.itemArray;
                    int status = resp.retryCount;
                    saveHistory(q);
                    if (callback != null)
                        callback.onMatchFound(q, arr, status);
                } else if (callback != null) {
                    // An empty success is turned into the localized NO_MATCH_PRODUCT text and
                    // reported as an error.
                    String stv = StringTable.getInstance().getString("NO_MATCH_PRODUCT");
                    callback.onSearchError(stv);
                }
            } else if (resp.message != null && callback != null) {
                callback.onSearchError(resp.message);
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are built only on a real inflate, and the layout editor preview skips them.
        // No constructor calls initViews, so a view made in code needs initViews called directly.
        if (!isInEditMode())
            initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // sized gates both suggestions and reply handling. It is set on the first layout or on
        // re-attach after layout, and cleared on detach.
        sized = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view re-attached after it already has a size gets no new onSizeChanged, so sized is
        // restored here from the current dimensions.
        if (getWidth() > 0 || getHeight() > 0)
            sized = true;
        // searchText is null until initViews has run, and in that case no focus request is queued.
        if (requestFocusPending && searchText != null)
            handler.sendMessageDelayed(handler.obtainMessage(1), 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing sized first turns any reply or suggestion pass during teardown into a no-op.
        // Then the popup closes, the keyboard hides and queued handler messages go.
        // resultHandler's queue is left alone and relies on the sized check.
        sized = false;
        dismissPopup();
        hideKeyboard();
        cancelPendingMessages();
        super.onDetachedFromWindow();
    }

    public void setOnHistoryListener(HistoryListener listener) {
        historyListener = listener;
    }

    public StockSearchBlackView(Context context) {
        super(context);
        this.context = context;
    }

    public StockSearchBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must be called before searching. Without host the search icon does nothing, and without the
     * history database nothing is saved or suggested. Each call opens a new SearchDatabase.
     */
    public void setup(ScreenContext host, SearchCallback callback, INetworkHandle.RouteType route) {
        this.host = host;
        this.callback = callback;
        this.routeType = route;
        initHistoryDb();
    }

    private void initHistoryDb() {
        historyDb = new SearchDatabase(context);
    }

    public void setShowHistory(boolean show) {
        showHistory = show;
    }

    public void setRequestFocus(boolean request) {
        requestFocusPending = request;
    }

    /**
     * Replaces the inflated root's layout params with full width and content height; before
     * initViews it does nothing.
     */
    public void expandRoot() {
        if (root != null) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(p);
        }
    }

    public void hideKeyboard() {
        // host.getHost() must be an Activity because the result is cast. The keyboard is hidden
        // for whichever view currently holds focus in that activity.
        if (host == null || host.getHost() == null)
            return;
        Activity activity = (Activity) host.getHost();
        View view = activity.getCurrentFocus();
        if (view != null)
            TradeUiHelper.hideSoftInput(context, view);
    }

    public void initViews() {
        // The inflated layout's root must be a RelativeLayout, because it is cast and stored in
        // root below.
        View root = View.inflate(context, FinanceViewIds.Layout.stock_search_black, null);

        // search icon
        searchIcon = (ImageView) root.findViewById(FinanceViewIds.Id.search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setup nothing happens here, not even hiding the keyboard.
                if (host == null)
                    return;

                hideKeyboard();
                String query = searchText.getText().toString().trim();

                // Whitespace-only input trims to empty and is never sent. Otherwise the callback
                // hears the query before the request goes out with this view as the reply
                // listener.
                if (query.length() > 0) {
                    if (callback != null)
                        callback.onQuerySubmitted(query);
                    TradeUiHelper.sendQuoteRequest(host, StockSearchBlackView.this, query, routeType);
                }
            }
        });

        // search text
        searchText = (EditText) root.findViewById(FinanceViewIds.Id.search_text);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action or a hardware Enter key runs the same path as
                // tapping the search icon, and the event is then consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchIcon.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // Tapping the box and gaining focus both show suggestions for the current text after a 500
        // ms delay.
        searchText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scheduleSearch();
            }
        });
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    scheduleSearch();
                else
                    hideKeyboard();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q = s.toString().trim();
                if (q.equals("")) {
                    // The isShown checks make the icon and hint swap only when the text changes
                    // between empty and non-empty. For example, typing 'a' into an empty box shows
                    // the close icon and blanks the hint; deleting it restores both.
                    if (closeIcon.isShown()) {
                        closeIcon.setVisibility(GONE);
                        searchText.setHint(context.getResources().getString(FinanceViewIds.StringRes.search_text_hint));
                    }
                } else {
                    if (!closeIcon.isShown()) {
                        closeIcon.setVisibility(VISIBLE);
                        searchText.setHint("");
                    }
                }
                // Suggestions refresh on every keystroke with the trimmed text, with no delay.
                showSuggestions(q);
            }
        });

        // close icon
        closeIcon = (ImageView) root.findViewById(FinanceViewIds.Id.search_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });

        // voice recorder icon
        voiceIcon = (ImageView) root.findViewById(FinanceViewIds.Id.search_voice);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no speech activity is found, the error is logged rather than thrown.
                try {
                    if (host != null) {
                        Intent i = buildVoiceIntent(voiceIntent);
                        host.startForResult(i, 9901);
                    }
                } catch (ActivityNotFoundException ex) {
                    DratetoLog.logDebug("Could not find voice search activity", ex);
                }
            }
        });

        // The inflated view is kept in root for expandRoot and added as a child of this layout.
        this.root = (RelativeLayout) root;
        super.addView(root);

        if (voiceAvailable = initVoiceSearch()) {
            searchText.setPrivateImeOptions("nm");
            voiceIcon.setVisibility(VISIBLE);
        }
    }

    // Prepares the speech intent; voice search itself stays disabled.
    private boolean initVoiceSearch() {
        if (AppConfig.getInstance().getSelectedIndex() == 0) {
            String action = RecognizerIntent.ACTION_RECOGNIZE_SPEECH;

            voiceIntent = new Intent(action);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Copies the prepared intent and adds a free-form language model, the box's hint as prompt, a
     * single result and an empty bundle.
     */
    private Intent buildVoiceIntent(Intent intent) {
        Bundle bundle = new Bundle();
        Intent i = new Intent(intent);
        String hint = searchText.getHint().toString();

        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, hint);
        i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        i.putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT_BUNDLE, bundle);

        return i;
    }

    /**
     * Setting the text fires the text watcher, which hides the close icon, restores the hint and
     * refreshes suggestions for the empty filter.
     */
    public void clearText() {
        searchText.setText("");
    }

    /**
     * With click true the search runs at once on the new text, as happens when a history item is
     * picked.
     */
    public void setQuery(String query, boolean click) {
        searchText.setText(query);
        if (click)
            searchIcon.performClick();
    }

    private void scheduleSearch() {
        // Earlier queued messages are not removed, so each call leads to its own suggestion pass
        // 500 ms later.
        handler.sendMessageDelayed(handler.obtainMessage(0, searchText.getText().toString().trim()), 500);
    }

    private void cancelPendingMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * The field is cleared even when the popup was already hidden, so a later showSuggestions
     * starts a new popup.
     */
    private void dismissPopup() {
        if (suggestionPopup != null && suggestionPopup.isShowing())
            suggestionPopup.dismiss();
        suggestionPopup = null;
    }

    /**
     * Wipes the stored keywords; an open popup is not refreshed here.
     */
    public void clearHistory() {
        if (historyDb != null)
            historyDb.clearSearch();
    }

    private void saveHistory(String keyword) {
        if (historyDb != null)
            historyDb.addKeyword(keyword);
    }

    private void showSuggestions(String filter) {
        // Both guards run before the database is touched, so a hidden or detached view does no
        // lookups.
        if (!showHistory || !sized)
            return;

        String[] history = null;
        if (historyDb != null)
            history = historyDb.searchKeywords(filter, true);

        // A listener gets the list even when it is null or empty, so it can clear its own display.
        // The popup path opens only with at least one keyword.
        if (historyListener != null)
            historyListener.onSuggestionsChanged(history);
        else if (suggestionPopup == null) {
            if (history != null && history.length > 0) {
                suggestionPopup = new SearchHistoryPopup(context);
                suggestionPopup.show(history);
                // The clear action empties the database and closes the popup. Picking a keyword
                // fills the box and starts a search.
                suggestionPopup.setClearListener(new SearchHistoryPopup.ClearListener() {
                    @Override
                    public void onClear() {
                        clearHistory();
                        dismissPopup();
                    }
                });
                suggestionPopup.setItemListener(new SearchHistoryPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(String keyword) {
                        setQuery(keyword, true);
                    }
                });
                suggestionPopup.setDismissCallback(new BasePopup.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        suggestionPopup = null;
                    }
                });
                suggestionPopup.showAt(this);
            }
        } else {
            // An open popup follows the filter: it is updated while keywords match and closed when
            // none do.
            if (history != null && history.length > 0)
                suggestionPopup.updateHistory(history);
            else
                suggestionPopup.dismiss();
        }
    }

    @Override
    public void onEvent(RequestPair rp) {
        resultHandler.sendMessage(resultHandler.obtainMessage(0, rp.info));
    }
}
