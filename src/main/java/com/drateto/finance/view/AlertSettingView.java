/*
 * Lets the user view and edit price alert rules for one stock code. onActivityReady builds the
 * screen and wires a RulePanel to the inner AlertDataHandler. It then either loads from the
 * network or rebinds a snapshot that markFinished left in listener.payload. AlertDataHandler turns
 * network events and quote pushes into numbered Handler messages, and all UI changes happen in
 * handleMessage. A load needs both the quote reply and the alert list reply before message 2 binds
 * the item to the editor and quote row. Rule changes return as SETALERTS replies, and markFinished
 * must run to drop the push subscription and any queued messages.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.alert.AlertHelper;
import com.drateto.finance.view.alert.FuturesQuoteRow;
import com.drateto.finance.view.alert.NoticeList;
import com.drateto.finance.view.alert.RulePanel;
import com.drateto.finance.view.alert.RuleState;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the top bar click listener, so the back key and the top bar buttons share
 * onTopClick.
 */
public class AlertSettingView extends MyView implements TopBar.OnTopClickListener {
    protected TextView titleView;
    protected ActionPopup helper;

    /**
     * This snapshot is stored in listener.payload by markFinished. It lets onActivityReady rebind
     * without reloading from the network.
     */
    private class SavedState {
        public String stockCode;
        public NoticeList item;
        public ArrayList<String> rules;
    }

    private RulePanel editor;
    private FuturesQuoteRow stockInfoPanel;
    private AlertDataHandler dataListener;
    private AlertManager alertManager;
    private StringTable stringTable;
    /**
     * The item bound to the screen, set only by AlertDataHandler.selectStock; it is a different
     * field from the handler's own currentItem that load fills, and markFinished snapshots only
     * when this one is non-null, i.e. after a successful bind.
     */
    private NoticeList currentItem;
    protected TopBar topBar;
    private ScreenContext appContext;
    /**
     * Code whose quote pushes are subscribed; it comes from listener.stock or the snapshot and is
     * replaced by selectStock.
     */
    private String stockCode;
    protected List<String> stockCodes = new ArrayList<>();

    public AlertSettingView(ScreenContext screenContext) {
        appContext = screenContext;
        stringTable = StringTable.getInstance();
    }

    @Override
    public void onActivityReady() {
        ArrayList<String> alertRules = null;
        NoticeList item = null;
        // The snapshot is used only when isRequestTimedOut reports true, and payload is nulled so
        // the same snapshot is never applied twice; otherwise the code comes from listener.stock.
        if (listener.payload != null && listener.payload instanceof SavedState
                && listener.isRequestTimedOut()) {
            SavedState ss = (SavedState) listener.payload;
            item = ss.item;
            alertRules = ss.rules;
            stockCode = ss.stockCode;
            listener.payload = null;
        } else {
            stockCode = listener.stock.stockCode;
        }

        alertManager = new AlertManager(this.getActivity());

        // Constructing the handler registers it with the network under viewId, so it must exist
        // before load or any rule request is sent.
        dataListener = new AlertDataHandler();
        ProgressBarLayout container = (ProgressBarLayout) getContainer();

        LinearLayout body = container.getBody();
        ViewGroup headerLayout = container.getTopLayout();

        headerLayout.removeAllViews();
        container.setAutoBusy(true);
        body.removeAllViews();
        topBar = createTopBar(headerLayout);

        LinearLayout ll = (LinearLayout) inflateView(Layout.combined_frame_prompt_edit);
        body.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // onRulesChosen ignores its rules list and passes only the product to deleteAlert; message
        // 5 later removes the items marked on that product.
        editor = new RulePanel(alertManager, ll, Id.pnl_rules, appContext);
        editor.bindEvents();
        editor.setListener(new RulePanel.RuleListener() {

            @Override
            public void onRuleChosen(NoticeList lista, AlertRule rule) {
                dataListener.addAlert(lista, rule);
            }

            @Override
            public void onRulesChosen(NoticeList lista, ArrayList<AlertRule> rules) {
                dataListener.deleteAlert(lista);
            }

            @Override
            public void onMessage(String msg) {
                AlertSettingView.this.sendMessageWithCode(msg, 0);
            }
        });

        stockInfoPanel = new FuturesQuoteRow(ll, Id.pnl_stock_info);

        // Without a snapshot the view shows the loading text and waits for both replies; with one
        // it restores the code list and binds at once with no network load.
        if (item == null) {
            showLoading(stringTable.getString("DATA_LOAD"));
            dataListener.load();
        } else {
            dataListener.setCodes(alertRules);
            saveAlertRules(item);
        }

    }

    @Override
    public void markFinished() {
        // finished is set first so onEvent drops any reply that arrives during teardown.
        finished = true;
        dataListener.unsubscribe();

        // The snapshot is paired with markRequestTime, which isRequestTimedOut in onActivityReady
        // later checks.
        if (currentItem != null) {
            SavedState ss = new SavedState();
            ss.stockCode = stockCode;
            ss.item = currentItem;
            ss.rules = dataListener.alertRules;

            listener.payload = ss;
            listener.markRequestTime();
        }
        stockInfoPanel.reset();
    }

    /**
     * Subscribes to the item's quote pushes before filling the rule editor and quote row; an
     * AlertException from any step goes to the error page and ends the loading state.
     */
    private void saveAlertRules(NoticeList noticeList) {
        try {
            dataListener.selectStock(noticeList);
            editor.setProduct(noticeList);
            editor.resizeRuleList();
            stockInfoPanel.bind(noticeList);

        } catch (AlertManager.AlertException error) {
            showError(error.getMessage());
        }
    }

    private void showError(String msg) {
        redirectPage(9, msg, this);
        stopLoading();
    }

    /**
     * Only Small display mode gets a menu-style bar; in other modes the header stays empty and
     * null is returned. The border background is set to 0 in every mode.
     */
    protected TopBar createTopBar(ViewGroup headerLayout) {
        TopBar topBar = null;
        ProgressBarLayout container = (ProgressBarLayout) getContainer();
        if (container instanceof ProgressBarBorderLayout) {
            ((ProgressBarBorderLayout) container).getBorder().setBackgroundColor(0);
        }
        if (displayMode == DisplayMode.Small) {
            helper = MenuFactory.createMenu(this);
            headerLayout.removeAllViews();
            topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            LinearLayout alertTitleBar = new LinearLayout(getActivity());
            alertTitleBar.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout stockInfoLayout = new LinearLayout(getActivity());
            stockInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout searchLayout = new LinearLayout(getActivity());
            searchLayout.setOrientation(LinearLayout.HORIZONTAL);

            MenuFactory.addTopBarButtons(this, titleView, helper, "警示設定 ▼", null,null,null, alertTitleBar, stockInfoLayout, searchLayout);
            topBar.setupEmptyTitleBar(3, alertTitleBar, stockInfoLayout, searchLayout, pageId);

            headerLayout.addView(topBar);
        }
        return topBar;
    }

    private class AlertDataHandler implements EventListener, ResponseCallback {
        /**
         * Both flags are cleared by load and set by messages 0 and 1, and whichever reply arrives
         * second posts message 2; e.g. GETALERTS first sets alertsReceived while isReady is still
         * false, then GETSTK sets stockReceived and message 2 is posted.
         */
        private boolean stockReceived = false;
        private boolean alertsReceived = false;
        /**
         * Holds the product and rule of the pending SETALERTS request; onEvent copies it into
         * message 5 and then resets it.
         */
        private RuleState requestBuilder = new RuleState();
        /**
         * Filled by load and messages 0 and 1; message 2 passes it to saveAlertRules, which makes
         * it the outer currentItem. It stays null on the snapshot path.
         */
        private NoticeList currentItem;
        /**
         * Unique codes taken from all parsed rules; canAddRule checks it, and message 5 keeps it
         * in step after each add or delete.
         */
        private ArrayList<String> alertRules;

        // Message codes: 0 quote loaded, 1 alert list loaded, 2 both loaded,
        // 3 quote pushed, 4 failure, 5 result of an alert change
        private Handler handler = new Handler() {
            // The no-argument Handler binds to the Looper of the thread that creates it, which is
            // the one running onActivityReady, so every branch below runs there.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    DratetoLog.logDebug("handler.handleMessage GET_STK");
                    RequestPacket info = (RequestPacket) msg.obj;
                    if (info != null && info.itemArray != null && info.itemArray.length > 0) {
                        // Only the first entry of the reply is used; a missing or empty array
                        // leaves the config unset but still counts as a received quote.
                        currentItem.setConfig(info.itemArray[0]);
                    }
                    stockReceived = true;
                    if (isReady()) {
                        sendEmptyMessage(2);
                    }
                } else if (msg.what == 1) {
                    DratetoLog.logDebug("handler.handleMessage GET_ALERTS");
                    try {
                        RequestPacket info = (RequestPacket) msg.obj;
                        byte[] content = info.cachedBytes;

                        ArrayList<AlertRule> rules = AlertManager.parseAlertRules(content);
                        // Every rule whose key matches the current code is added. The
                        // code list is built from all rules.
                        for (AlertRule rule : rules) {
                            if (currentItem.getCode().equals(rule.key)) {
                                currentItem.addItem(rule);
                            }
                        }
                        alertRules = AlertHelper.uniqueStockCodes(rules);
                        alertsReceived = true;
                        if (isReady()) {
                            sendEmptyMessage(2);
                        }
                    } catch (Exception ex) {
                        // A parse failure, including a null packet, becomes message 4;
                        // alertsReceived stays false, so message 2 never fires for this load.
                        handler.sendMessage(handler.obtainMessage(4,
                                "AlertManager parseAlertRules exception"));
                    }

                } else if (msg.what == 2) {
                    DratetoLog.logDebug("handler.handleMessage UPDATE");
                    // Binding the loaded item here also makes it the outer currentItem via
                    // selectStock.
                    saveAlertRules(currentItem);
                    listener.setBusy(true);
                    stopLoading();

                } else if (msg.what == 3) {
                    // Uses the outer item, whose config onResponse has just updated.
                    stockInfoPanel.bind(AlertSettingView.this.currentItem);

                } else if (msg.what == 4) {
                    showError((String) msg.obj);
                } else if (msg.what == 5) {
                    RuleState rs = (RuleState) msg.obj;

                    NoticeList product = rs.getProduct();
                    AlertRule rule = rs.getRule();

                    // State 1 applies an added rule, state 2 a deletion, and state 3 reloads
                    // everything; any other value changes nothing.
                    switch (rs.getState()) {
                        case 1:
                            product.addItem(rule);

                            editor.refresh();
                            editor.resetRuleInput();
                            editor.resizeRuleList();
                            stopLoading();

                            // The code list is updated after the UI; addUniqueCode adds the rule's
                            // code only once.
                            AlertHelper.addUniqueCode(alertRules, rule);
                            break;
                        case 2:
                            product.removeMarked();

                            editor.refresh();
                            editor.resizeRuleList();
                            stopLoading();

                            // The code is dropped only when the product has no rules left, so
                            // deleting one of two rules keeps it.
                            if (product.getItems().size() <= 0) {
                                AlertHelper.removeCode(alertRules, product.getCode());
                            }
                            break;
                        case 3:
                            load();
                            break;
                    }
                }
            }
        };

        public AlertDataHandler() {
            appContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
        }

        public void unsubscribe() {
            // dirty is set by selectStock, so the false-flag message for stockCode is sent only
            // after a subscription; the listener is then removed and queued messages 0 to 5 are
            // discarded so none touches views after finish.
            if (dirty && stockCode != null) {
                appContext.getNetwork().sendTextWithAck(this, stockCode, false);
            }
            dirty = false;
            appContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
            clearMessages();
        }

        private boolean isReady() {
            return stockReceived && alertsReceived;
        }

        public void setCodes(ArrayList<String> alertRules) {
            this.alertRules = alertRules;
        }

        public void load() {
            stockReceived = false;
            alertsReceived = false;

            // A fresh item for the current code; the outer bound item stays in place until message
            // 2 replaces it.
            currentItem = new NoticeList(stockCode);

            ArrayList<String> stkNos = new ArrayList<String>();
            stkNos.add(stockCode);
            // The quote request names only stockCode, and the second request takes no code list;
            // onEvent routes both replies by token.
            AlertHelper.requestQuotes(appContext, this, stkNos);
            AlertHelper.requestAllQuotes(appContext, this);
        }

        @Override
        public boolean isCancelled() {
            return dirty && !finished;
        }

        @Override
        public void onProgress(int progress, int total) {
        }

        @Override
        public void onResponse(String stockCode, byte[] content) {
            // Pushes are matched against the outer item's config code, so pushes that come before
            // the first bind, or carry another code, are ignored.
            StockData stock = (AlertSettingView.this.currentItem != null) ? AlertSettingView.this.currentItem.getConfig() : null;
            if (stock != null && stock.stockCode.equals(stockCode)) {
                if (appContext.handleResponse(stock, content)) {
                    // The redraw is posted as message 3 rather than done here, so it runs in
                    // handleMessage.
                    handler.sendEmptyMessage(3);
                }
            }
        }

        private void clearMessages() {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
        }

        @Override
        public void onEvent(RequestPair request) {
            // After markFinished every reply is dropped, even a successful one.
            if (finished) {
                return;
            }

            RequestPacket response = request.info;

            if (response == null || response.token == null) {
                return;
            }

            // Tokens are compared case-insensitively; success needs both errorFlag and status to
            // be 0, and any other result posts message 4 with the server message.
            if (response.token.equalsIgnoreCase("GETSTK")) {
                if (response.errorFlag == 0 && response.status == 0) {
                    handler.sendMessage(handler.obtainMessage(0, response));
                } else {
                    handler.sendMessage(handler.obtainMessage(4,
                            response.message));
                }

            } else if (response.token.equalsIgnoreCase("GETALERTS")) {
                if (response.errorFlag == 0 && response.status == 0) {
                    handler.sendMessage(handler.obtainMessage(1, response));
                } else {
                    handler.sendMessage(handler.obtainMessage(4,
                            response.message));
                }

            } else if (response.token.equalsIgnoreCase("SETALERTS")) {
                if (response.errorFlag == 0 && response.status == 0) {
                    // A copy is sent because requestBuilder is reset right below, before the
                    // handler gets to message 5.
                    handler.sendMessage(handler.obtainMessage(5,
                            requestBuilder.copy()));
                } else {
                    handler.sendMessage(handler.obtainMessage(4,
                            response.message));
                }
                requestBuilder.reset();
            }
        }

        public void addAlert(NoticeList currentItem, AlertRule rule) {
            // Either check returning false stops the add before any loading indicator or request.
            if (!AlertHelper.checkDuplicate(getActivity(), currentItem, rule)) {
                return;
            }

            if (!AlertHelper.canAddRule(getActivity(), alertRules, rule)) {
                return;
            }

            // Recorded before sending so the SETALERTS reply in onEvent knows which product and
            // rule to apply.
            requestBuilder.setProductRule(currentItem, rule);

            showLoading(stringTable.getString("DATA_LOAD"));

            AlertHelper.requestRuleQuote(appContext, this, currentItem, rule);
        }

        public void deleteAlert(NoticeList currentItem) {
            requestBuilder.setProduct(currentItem);

            showLoading(stringTable.getString("DATA_LOAD"));

            // Same request path as addAlert but with a null rule; requestBuilder holds only the
            // product.
            AlertHelper.requestRuleQuote(appContext, this, currentItem, null);
        }

        public void selectStock(NoticeList item) {
            // The previous code gets its false-flag message before the new code is sent with
            // sendTextFlagged.
            if (stockCode != null) {
                appContext.getNetwork().sendTextWithAck(this, stockCode, false);
            }

            AlertSettingView.this.currentItem = item;
            stockCode = item.getCode();
            // Marks the subscription so unsubscribe later sends the false-flag message for this
            // code.
            dirty = true;
            appContext.getNetwork().sendTextFlagged(this, stockCode, false);
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key event is treated as the back action and reported as handled.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {
        switch (action) {
            // Both actions cancel pending work; any other action is ignored.
            case 400009:
            case 400002:
                cancelPending();
                break;
        }
    }
}
