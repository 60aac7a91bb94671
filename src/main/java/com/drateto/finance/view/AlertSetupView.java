/*
 * Drives a screen for setting up price alerts: it lists every product that has alert rules, edits
 * the rules of the selected product, and keeps a live quote row for that product. AlertRequests
 * does all network work, and its Handler turns replies into UI steps on the thread that created
 * it. A full load chains four stages in this order: domestic rules (11), their quotes (13),
 * overseas futures rules (12), then their quotes (14). Only after that does the list refresh. The
 * shared requestType field records which stage is in flight, and onEvent uses it to route each
 * reply. markFinished saves the loaded list into listener.payload, and onActivityReady can restore
 * it without a reload.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.view.alert.AlertHelper;
import com.drateto.finance.view.alert.AlertRuleListView;
import com.drateto.finance.view.alert.FuturesQuoteRow;
import com.drateto.finance.view.alert.NoticeList;
import com.drateto.finance.view.alert.RulePanel;
import com.drateto.finance.view.alert.RuleState;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup.AddStockPopup;

import java.util.ArrayList;

/**
 * Hosts the alert setup page and listens to its top bar; all request and response handling is
 * delegated to the inner AlertRequests object created in onActivityReady.
 */
public class AlertSetupView extends MyView implements TopBar.OnTopClickListener {

    // Request types 12, 14 and 16 are served by the overseas futures route.
    private INetworkHandle.RouteType routeFor(int i) {
        // For example, routeFor(13) and routeFor(15) fall through to DRATETO, while routeFor(14)
        // picks the overseas futures route.
        if (i == 14 || i == 12 || i == 16) {
            return INetworkHandle.RouteType.OVERSEASFUTURES;
        }
        return INetworkHandle.RouteType.DRATETO;
    }

    /**
     * Rebuilt on every onActivityReady and handed to the list and rule panel so they share one
     * manager.
     */
    private AlertManager alertManager;
    private AlertRequests requests;
    /**
     * Code of the product that should be selected after the next list refresh; set by selectItem,
     * by the load stages when a pending entry is found, and by restored state.
     */
    private String selectedCode;
    /**
     * Product whose live quote is subscribed; onResponse only accepts pushes whose code matches
     * this item's config.
     */
    private NoticeList selectedItem;

    private ScreenContext screenContext;
    private AlertRuleListView ruleListView;
    private RulePanel rulePanel;
    private FuturesQuoteRow quoteRow;

    private AddStockPopup addStockPopup;
    private LinearLayout pushSwitchView;
    private StringTable stringTable;
    /**
     * True only when the screen info key OPEN_OSF_ALERT exists and its first value is "Y"; it
     * gates the overseas load stage and overseas bulk removal.
     */
    private boolean osfEnabled = false;
    /**
     * Becomes true only from restored state, so onPause can reopen the add-stock popup that was
     * open when the screen finished.
     */
    private boolean popupShowing = false;
    /**
     * Last request type passed to requestAll or requestStocks; onEvent reads it to tell the
     * domestic stage from the overseas stage of the same reply token.
     */
    private int requestType = 0;

    /**
     * Snapshot kept in listener.payload between markFinished and the next onActivityReady.
     */
    private class AlertState {
        /**
         * List rows as they were when markFinished ran, shown again without a network reload.
         */
        public ArrayList<NoticeList> items;
        public String code;
        /**
         * Whether the add-stock popup was visible at markFinished, replayed through onPause after
         * restore.
         */
        public boolean popupShowing;
    }

    /**
     * Reads the overseas futures switch once here, so a change to the screen info only takes
     * effect for a new view instance.
     */
    public AlertSetupView(ScreenContext context) {
        screenContext = context;
        stringTable = StringTable.getInstance();

        // A missing key and any value other than "Y" both leave overseas alerts disabled.
        if (context.getObject().containsInfoKey("OPEN_OSF_ALERT")) {
            if (context.getObject().getInfo("OPEN_OSF_ALERT")[0].equals("Y")) {
                osfEnabled = true;
            } else {
                osfEnabled = false;
            }
        } else {
            osfEnabled = false;
        }
    }

    /**
     * Rebuilds the whole page, either from a passed-in entry through a fresh load or from the
     * saved snapshot without touching the network.
     */
    @Override
    public void onActivityReady() {
        // Reset first so only a restored snapshot can turn it back on for this activation.
        popupShowing = false;

        StockData newEntry = null;
        ArrayList<NoticeList> restoredItems = null;
        // An entry passed in by the caller takes precedence over saved state. Saved state is used
        // only when listener.isRequestTimedOut() holds and is consumed once.
        if (listener.stock != null) {
            // Cleared after reading so the same entry is not applied again on a later activation.
            newEntry = listener.stock;
            listener.stock = null;
        } else if (listener.payload != null && listener.payload instanceof AlertState && listener.isRequestTimedOut()) {
            // Taking the snapshot clears listener.payload, so a second activation without a new
            // markFinished performs a full load.
            AlertState saved = (AlertState) listener.payload;
            selectedCode = saved.code;
            restoredItems = saved.items;
            listener.payload = null;
            popupShowing = saved.popupShowing;
        }

        // A new AlertRequests registers itself with the network for viewId in its constructor, and
        // cancelPending undoes that in markFinished.
        alertManager = new AlertManager(getActivity());
        requests = new AlertRequests();

        ProgressBarLayout pageContainer = (ProgressBarLayout) getContainer();
        LinearLayout body = pageContainer.getBody();
        // Body and header are emptied first because this method can run several times on the same
        // container.
        body.removeAllViews();

        ViewGroup headerContainer = pageContainer.getTopLayout();
        headerContainer.removeAllViews();

        // The title bar with the push switch is only built for style 0; other styles show no
        // header.
        if (style == 0) {
            pushSwitchView = (LinearLayout) inflateView(FinanceViewIds.Layout.alert_push_switch_button);
            AlertHelper.bindPushSwitch(getActivity(), pushSwitchView);

            TopBar topBar = new TopBar(getActivity());
            String titleText = stringTable.getString("ALERT_SETUP_TOP_TITLE");

            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithViewsAndFlags(titleText, 3, null, pushSwitchView, pageId);
            headerContainer.addView(topBar);
        }

        LinearLayout contentView = (LinearLayout) inflateView(FinanceViewIds.Layout.frame_alert_setup);
        body.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The rule list owns the rows under pnl_subscribe; its callbacks below turn user actions
        // into AlertRequests calls.
        ruleListView = new AlertRuleListView(alertManager, contentView, FinanceViewIds.Id.pnl_subscribe, screenContext);
        ruleListView.setRowLayoutId(FinanceViewIds.Layout.alert_setup_stock_row);
        ruleListView.bindHeader(stringTable.getString("ALERT_STOCK_ITEMS"));

        ruleListView.setListener(new AlertRuleListView.RuleListener() {
            @Override
            public void onItemSelected(View view, String code, NoticeList list) {
                // Selecting a row moves the live quote subscription and rebinds the rule panel and
                // quote row to that product.
                refreshItem(list);
            }

            @Override
            public void onAddStock(View view) {
                // A new popup is built on every add request; the field keeps the latest one so
                // markFinished can check whether it is still showing.
                addStockPopup = new AddStockPopup(getActivity(), screenContext);
                addStockPopup.init();
                addStockPopup.setDismissCallback(new AddStockPopup.OnStockAddListener() {
                    @Override
                    public void onStockAdded(String code, StockData stock) {
                        // A product picked in the popup is only added locally; no alert request is
                        // sent until a rule is applied.
                        requests.addEntry(stock);
                    }
                });
                addStockPopup.showAt(view);
            }

            @Override
            public void onRemoveItem(View view, String code, NoticeList list) {
                // Removing a row sends a removal request for that code and waits for the SETALERTS
                // reply before the UI changes.
                requests.requestCode(code);
            }

            @Override
            public void onClearAll(View view) {
                // Bulk removal only starts after the user confirms the dialog.
                AlertHelper.showConfirm(getActivity(), "是否刪除全部已訂閱商品條件?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requests.removeAll();
                    }
                });
            }

            @Override
            public void onRuleAction(View view, boolean hasCondition, NoticeList list, AlertRule rule) {
                // With a condition the new rule is added; without one the product's current rules
                // are sent again unchanged.
                if (hasCondition) {
                    requests.applyRule(list, rule);
                } else {
                    requests.requestItem(list);
                }
            }
        });

        // The rule panel under pnl_rules edits the rules of the product passed to setProduct by
        // refreshItem.
        rulePanel = new RulePanel(alertManager, contentView, FinanceViewIds.Id.pnl_rules, screenContext);
        rulePanel.bindEvents();
        rulePanel.setListener(new RulePanel.RuleListener() {
            @Override
            public void onRuleChosen(NoticeList list, AlertRule rule) {
                requests.applyRule(list, rule);
            }

            @Override
            public void onRulesChosen(NoticeList list, ArrayList<AlertRule> rules) {
                // The chosen list is ignored here; the product's current rules are resubmitted as
                // they stand.
                requests.requestItem(list);
            }

            @Override
            public void onMessage(String message) {
                // Panel messages go out through sendMessageWithCode with code 0.
                sendMessageWithCode(message, 0);
            }
        });

        quoteRow = new FuturesQuoteRow(contentView, FinanceViewIds.Id.pnl_stock_info);

        // With no snapshot a load starts with newEntry as the pending entry, which may be null;
        // with a snapshot the saved rows and selection are shown at once.
        if (restoredItems == null) {
            showLoading(stringTable.getString("DATA_LOAD"));
            requests.requestEntry(newEntry);
        } else {
            ruleListView.setItems(restoredItems);
            ruleListView.selectItem(selectedCode);
            refreshItem(ruleListView.getSelectedItem());
        }
    }

    /**
     * Reopens the add-stock popup through the list when the restored state says it was showing.
     */
    @Override
    public void onPause() {
        if (popupShowing) {
            ruleListView.triggerAddStock();
        }
    }

    /**
     * Stops the live subscription, then saves a snapshot only if the list finished loading, so a
     * half-loaded list is never restored.
     */
    @Override
    public void markFinished() {
        finished = true;
        // Releases the selected quote, unregisters viewId and drops queued handler messages before
        // any snapshot is taken.
        requests.cancelPending();

        if (ruleListView.isLoaded()) {
            AlertState state = new AlertState();
            state.code = selectedCode;
            state.items = ruleListView.getItems();

            // A popup that was never created counts as not showing.
            if (addStockPopup != null && addStockPopup.isShowing()) {
                state.popupShowing = true;
            } else {
                state.popupShowing = false;
            }

            listener.payload = state;
            // Records the time that listener.isRequestTimedOut() compares against when
            // onActivityReady decides whether to use this snapshot.
            listener.markRequestTime();
        }

        quoteRow.reset();
    }

    /**
     * Any key is handled as top-bar event 400002 and reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int eventId) {
        // Only events 400009 and 400002 trigger the view's cancelPending; other top-bar events are
        // ignored.
        if (eventId == 400009 || eventId == 400002) {
            cancelPending();
        }
    }

    /**
     * Null selections are ignored, which covers an empty list or a selected code that is not in
     * the list.
     */
    private void refreshItem(NoticeList selected) {
        if (selected != null) {
            try {
                // Runs first so the quote subscription follows the selection even when a later
                // step fails.
                requests.selectItem(selected);
                rulePanel.setProduct(selected);
                quoteRow.bind(selected);
            } catch (AlertManager.AlertException e) {
                // An AlertException from any of the three steps sends the user to the error page
                // and ends the loading indicator.
                showError(e.getMessage());
            }
        }
    }

    /**
     * Redirects with page code 9 and the message, then stops the loading indicator.
     */
    private void showError(String message) {
        redirectPage(9, message, this);
        stopLoading();
    }

    /**
     * Issues every request for this screen and receives both event replies (onEvent) and live
     * quote pushes (onResponse); the rows it builds during a load are only handed to the list at
     * message 2.
     */
    private class AlertRequests implements EventListener, ResponseCallback {
        /**
         * Product the load should add or select; it is cleared once found among the rules or
         * added, and is only set by requestEntry.
         */
        private StockData pendingEntry;
        /**
         * Rows built during a load; requestEntry clears it, the domestic and overseas stages both
         * append to it, and updateQuotes fills in their quotes.
         */
        private ArrayList<NoticeList> items = new ArrayList<NoticeList>();
        /**
         * Tracks the rule change in flight between the send methods and the SETALERTS reply in
         * onEvent.
         */
        private RuleState ruleState = new RuleState();

        // 0/14: quotes, 1/12: alert rules, 2: refresh list, 3: quote push, 4: error, 5: rule change done
        private Handler handler = new Handler() {
            // Created with the no-argument Handler constructor, so it runs on the looper of the
            // thread that built AlertRequests; onEvent and onResponse post here instead of
            // touching views directly.
            @Override
            public void handleMessage(Message msg) {
                // Domestic quotes have arrived; this stage either starts the overseas rules stage
                // or goes straight to refreshing the list.
                if (msg.what == 0) {
                    DratetoLog.logDebug("handler.handleMessage GET_STK");
                    RequestPacket packet = (RequestPacket) msg.obj;
                    if (packet != null && packet.itemArray != null) {
                        updateQuotes(packet.itemArray);
                    }

                    // The overseas stage runs only when the setting is on and the network reports
                    // the overseas futures route available.
                    if (osfEnabled && screenContext.getNetwork().isRouteAvailable(INetworkHandle.RouteType.OVERSEASFUTURES)) {
                        requestAll(screenContext, AlertRequests.this, 12);
                    } else {
                        sendEmptyMessage(2);
                    }
                } else if (msg.what == 14) {
                    // Overseas quotes end the load chain, so the list refresh always follows.
                    DratetoLog.logDebug("handler.handleMessage GET_OSFSTKS");
                    RequestPacket packet = (RequestPacket) msg.obj;
                    if (packet != null && packet.itemArray != null) {
                        updateQuotes(packet.itemArray);
                    }
                    sendEmptyMessage(2);
                } else if (msg.what == 1) {
                    DratetoLog.logDebug("handler.handleMessage GET_ALERTS");

                    try {
                        RequestPacket packet = (RequestPacket) msg.obj;
                        // Parse failure or a missing packet is caught below and reported through
                        // message 4.
                        ArrayList<AlertRule> rules = AlertManager.parseAlertRules(packet.cachedBytes);
                        ArrayList<String> codes = new ArrayList<String>();

                        // Rules are grouped by code: a rule whose code already has a row joins it,
                        // so rules for A, A and B yield two rows, A with two rules and B with one,
                        // and codes A and B.
                        for (AlertRule rule : rules) {
                            boolean found = false;
                            for (NoticeList item : items) {
                                if (item.getCode().equals(rule.key)) {
                                    item.addItem(rule);
                                    found = true;
                                    break;
                                }
                            }

                            // This stage only creates rows for codes without a futures suffix;
                            // futures codes are left for message 12.
                            if (!found && !PriceFormatter.matchesSuffix(rule.key, MarketSuffix.futuresSuffixes)) {
                                NoticeList entry = new NoticeList(rule.key);
                                entry.addItem(rule);
                                items.add(entry);
                                codes.add(rule.key);

                                // A pending entry that already has rules is selected instead of
                                // being added a second time.
                                if (pendingEntry != null && entry.getCode().equals(pendingEntry.stockCode)) {
                                    selectedCode = pendingEntry.stockCode;
                                    pendingEntry = null;
                                }
                            }
                        }

                        // A pending non-futures entry with no rules is added as an empty row,
                        // provided one more row passes the limit check; it is dropped either way
                        // afterward.
                        if (pendingEntry != null && !PriceFormatter.matchesSuffix(pendingEntry.stockCode, MarketSuffix.futuresSuffixes)) {
                            if (AlertHelper.checkMaxRules(getActivity(), items.size() + 1)) {
                                NoticeList entry = new NoticeList(pendingEntry);
                                items.add(entry);
                                selectedCode = pendingEntry.stockCode;
                            }
                            pendingEntry = null;
                        }

                        // Only codes that got a new row are quoted; type 13 makes the GETSTK reply
                        // come back as message 0.
                        requestStocks(screenContext, AlertRequests.this, codes, 13);
                    } catch (Exception e) {
                        handler.sendMessage(handler.obtainMessage(4, "AlertManager parseAlertRules exception"));
                    }
                } else if (msg.what == 12) {
                    // Same grouping as message 1, but only rows for futures-suffix codes are
                    // created, appended to the rows from the domestic stage.
                    DratetoLog.logDebug("handler.handleMessage GET_OSFALERTS");
                    try {
                        RequestPacket packet = (RequestPacket) msg.obj;
                        ArrayList<AlertRule> rules = AlertManager.parseAlertRules(packet.cachedBytes);
                        ArrayList<String> codes = new ArrayList<String>();

                        for (AlertRule rule : rules) {
                            boolean found = false;
                            for (NoticeList item : items) {
                                if (item.getCode().equals(rule.key)) {
                                    item.addItem(rule);
                                    found = true;
                                    break;
                                }
                            }

                            // Futures rules for codes already present attach to those rows; new
                            // futures codes get their own row and a quote request.
                            if (!found && PriceFormatter.matchesSuffix(rule.key, MarketSuffix.futuresSuffixes)) {
                                NoticeList entry = new NoticeList(rule.key);
                                entry.addItem(rule);
                                items.add(entry);
                                codes.add(rule.key);

                                if (pendingEntry != null && entry.getCode().equals(pendingEntry.stockCode)) {
                                    selectedCode = pendingEntry.stockCode;
                                    pendingEntry = null;
                                }
                            }
                        }

                        // Mirrors the domestic stage: only a pending futures entry still waiting
                        // is added here, subject to the row limit.
                        if (pendingEntry != null && PriceFormatter.matchesSuffix(pendingEntry.stockCode, MarketSuffix.futuresSuffixes)) {
                            if (AlertHelper.checkMaxRules(getActivity(), items.size() + 1)) {
                                NoticeList entry = new NoticeList(pendingEntry);
                                items.add(entry);
                                selectedCode = pendingEntry.stockCode;
                            }
                            pendingEntry = null;
                        }

                        // Type 14 both routes the quote request overseas and makes its reply
                        // arrive as message 14.
                        requestStocks(screenContext, AlertRequests.this, codes, 14);
                    } catch (Exception e) {
                        handler.sendMessage(handler.obtainMessage(4, "AlertManager parseAlertRules exception"));
                    }
                } else if (msg.what == 2) {
                    // Publishes the built rows, reselects selectedCode and rebinds the panel and
                    // quote row to it.
                    DratetoLog.logDebug("handler.handleMessage UPDATE");
                    ruleListView.setItems(items);
                    ruleListView.selectItem(selectedCode);
                    refreshItem(ruleListView.getSelectedItem());

                    // Marks the listener busy once the list is shown.
                    listener.setBusy(true);
                    stopLoading();
                } else if (msg.what == 3) {
                    // A live push updated the selected product's data; the quote row is redrawn
                    // from it on the handler thread.
                    quoteRow.bind(selectedItem);
                } else if (msg.what == 4) {
                    // Errors from any stage go to the error page with the reply or parse message.
                    showError((String) msg.obj);
                } else if (msg.what == 5) {
                    // Carries a copy of the rule state taken when SETALERTS succeeded, so later
                    // changes to ruleState do not affect it.
                    RuleState state = (RuleState) msg.obj;
                    NoticeList product = state.getProduct();
                    AlertRule rule = state.getRule();

                    switch (state.getState()) {
                        // State 1 updates the product's rule in the list, resets the rule input
                        // and turns on the push switch.
                        case 1:
                            ruleListView.updateRule(product, rule);
                            rulePanel.refresh();
                            rulePanel.resetRuleInput();
                            stopLoading();
                            AlertHelper.enablePushSwitch(pushSwitchView);
                            break;
                        // State 2 empties the product's rules in the list but leaves the row.
                        case 2:
                            ruleListView.clearRules(product);
                            rulePanel.refresh();
                            stopLoading();
                            break;
                        // State 3 reloads everything with no pending entry, since bulk removal may
                        // have touched many rows.
                        case 3:
                            requestEntry(null);
                            break;
                    }
                }
            }
        };

        /**
         * Registers for viewId once per instance; cancelPending undoes this with unsubscribeFrom.
         */
        public AlertRequests() {
            screenContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
        }

        /**
         * Called from markFinished; it releases the selected quote only if selectItem subscribed
         * one and it was not already released.
         */
        public void cancelPending() {
            if (dirty && selectedCode != null) {
                screenContext.getNetwork().sendTextWithAck(this, selectedCode, false);
            }

            // Cleared so a second call does not release the same code twice.
            dirty = false;
            screenContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
            // Drops queued handler messages with codes 0 through 5.
            cancelMessages();
        }

        /**
         * Starts a full reload from the domestic rules stage; any rows already built are
         * discarded.
         */
        public void requestEntry(StockData entry) {
            pendingEntry = entry;
            items.clear();
            requestAll(screenContext, this, 11);
        }

        /**
         * Sets the shared requestType before sending so onEvent can route the GETSTK reply; the
         * code list is joined into one request.
         */
        public void requestStocks(ScreenContext context, EventListener listener, ArrayList<String> codes, int requestType) {
            AlertSetupView.this.requestType = requestType;
            String codeList = PriceFormatter.getInstance().joinCodes(codes);
            RequestBuilder builder = RequestBuilder.getInstance();
            String request = builder.buildQuoteRequest(codeList);
            context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                    1, routeFor(AlertSetupView.this.requestType));
        }

        /**
         * Builds the alert list query; the type chooses both the route and how onEvent routes the
         * GETALERTS reply (11 to message 1, anything else to 12).
         */
        public void requestAll(ScreenContext context, EventListener listener, int requestType) {
            AlertSetupView.this.requestType = requestType;
            RequestBuilder builder = RequestBuilder.getInstance();
            String request = builder.queryList("");
            context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                    1, routeFor(AlertSetupView.this.requestType));
        }

        /**
         * Reports true only while a quote is subscribed through selectItem and the view has not
         * finished.
         */
        @Override
        public boolean isCancelled() {
            return dirty && !finished;
        }

        @Override
        public void onProgress(int progress, int total) {
        }

        /**
         * Only pushes for the selected product's stock code are applied; quotes for other codes
         * are ignored.
         */
        @Override
        public void onResponse(String code, byte[] response) {
            StockData stock = null;
            if (selectedItem != null) {
                stock = selectedItem.getConfig();
            }

            if (stock != null && stock.stockCode.equals(code)) {
                // Message 3 is only sent when handleResponse returns true.
                if (screenContext.handleResponse(stock, response)) {
                    handler.sendEmptyMessage(3);
                }
            }
        }

        /**
         * Each returned quote is stored on the first row with the same code; quotes with no
         * matching row are dropped.
         */
        private void updateQuotes(StockData[] stocks) {
            for (StockData stock : stocks) {
                for (NoticeList item : items) {
                    if (item.getCode().equals(stock.stockCode)) {
                        item.setConfig(stock);
                        break;
                    }
                }
            }
        }

        private void cancelMessages() {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
        }

        /**
         * Runs for replies from the network and never touches views itself; it only posts to the
         * handler.
         */
        @Override
        public void onEvent(RequestPair pair) {
            // Replies arriving after markFinished are ignored.
            if (finished) {
                return;
            }

            RequestPacket info = pair.info;
            if (info == null || info.token == null) {
                return;
            }

            // Tokens are compared without case; any token other than these three is ignored.
            if (info.token.equalsIgnoreCase("GETSTK")) {
                if (info.errorFlag != 0 || info.status != 0) {
                    handler.sendMessage(handler.obtainMessage(4, info.message));
                } else {
                    // A nonzero errorFlag or status is reported through message 4 for every token.
                    // Otherwise type 13 routes quotes to the domestic handler; any other type,
                    // normally 14, goes to the overseas one.
                    if (requestType == 13) {
                        handler.sendMessage(handler.obtainMessage(0, info));
                    } else {
                        handler.sendMessage(handler.obtainMessage(14, info));
                    }
                }
            } else if (info.token.equalsIgnoreCase("GETALERTS")) {
                if (info.errorFlag != 0 || info.status != 0) {
                    handler.sendMessage(handler.obtainMessage(4, info.message));
                } else {
                    if (requestType == 11) {
                        handler.sendMessage(handler.obtainMessage(1, info));
                    } else {
                        handler.sendMessage(handler.obtainMessage(12, info));
                    }
                }
            } else if (info.token.equalsIgnoreCase("SETALERTS")) {
                // A failed rule change also resets the rule state so the next change starts fresh.
                if (info.errorFlag != 0 || info.status != 0) {
                    handler.sendMessage(handler.obtainMessage(4, info.message));
                    ruleState.reset();
                } else {
                    // In state 3 each success sends the next batch from takeCodesText and waits
                    // for its reply; message 5 goes out only when no text is left.
                    if (ruleState.getState() == 3) {
                        String codes = ruleState.takeCodesText();
                        if (codes != null) {
                            sendCodeRequest(screenContext, this, codes);
                            return;
                        }
                    }

                    // The copy is posted before reset, so the handler still sees the product, rule
                    // and state of this change.
                    handler.sendMessage(handler.obtainMessage(5, ruleState.copy()));
                    ruleState.reset();
                }
            }
        }

        /**
         * Stops early when checkDuplicate rejects the rule; otherwise the limit check runs on the
         * count of active items for this code before anything is sent.
         */
        public void applyRule(NoticeList selected, AlertRule rule) {
            if (!AlertHelper.checkDuplicate(getActivity(), selected, rule)) {
                return;
            }

            int count = AlertHelper.countActiveItems(ruleListView.getItems(), selected.getCode());
            if (AlertHelper.checkMaxRules(getActivity(), count)) {
                ruleState.setProductRule(selected, rule);
                showLoading(stringTable.getString("DATA_LOAD"));
                sendRuleRequest(screenContext, this, selected, rule);
            }
        }

        /**
         * Sends the product's current rules without adding one, after recording the product in the
         * rule state.
         */
        public void requestItem(NoticeList selected) {
            ruleState.setProduct(selected);
            showLoading(stringTable.getString("DATA_LOAD"));
            sendRuleRequest(screenContext, this, selected, null);
        }

        /**
         * Adds and selects a local row for a picked product if the limit check passes; nothing
         * goes to the network here.
         */
        public void addEntry(StockData config) {
            int count = AlertHelper.countActiveItems(ruleListView.getItems(), config.stockCode);
            if (AlertHelper.checkMaxRules(getActivity(), count)) {
                NoticeList newItem = new NoticeList(config);
                ruleListView.addItem(newItem);
                ruleListView.selectItem(newItem.getCode());
                refreshItem(ruleListView.getSelectedItem());
            }
        }

        /**
         * Collects every code currently in the list; an empty list sends nothing and shows no
         * loading indicator.
         */
        public void removeAll() {
            ArrayList<NoticeList> listItems = ruleListView.getItems();
            ArrayList<String> codes = new ArrayList<String>();

            for (NoticeList item : listItems) {
                codes.add(item.getCode());
            }

            if (codes.size() > 0) {
                ruleState.setCodes(codes);
                // Only the text returned here is sent now; onEvent sends whatever later
                // takeCodesText calls return.
                String codeText = ruleState.takeCodesText();

                showLoading(stringTable.getString("DATA_LOAD"));
                sendCodesRequest(screenContext, this, codeText);
            }
        }

        /**
         * Stores the code in the rule state before sending a single-code removal.
         */
        public void requestCode(String code) {
            ruleState.setText(code);
            showLoading(stringTable.getString("DATA_LOAD"));
            sendCodeRequest(screenContext, this, code);
        }

        /**
         * The product's existing rules and the new rule, which may be null, are combined into one
         * request. Key and alias come from the first existing rule, or from newRule when there are
         * none, so at least one of them must be non-null.
         */
        private void sendRuleRequest(ScreenContext context, EventListener listener, NoticeList list, AlertRule newRule) {
            String topic;
            ArrayList<AlertRule> rules = list.getItems();
            AlertRule first = newRule;

            if (rules.size() > 0) {
                first = rules.get(0);
            }

            // Local to this method; the shared requestType field is left untouched, so GETSTK and
            // GETALERTS routing in onEvent is not affected.
            int requestType;
            // Index-quote products use the overseas request, which also needs a scale factor and
            // previous close.
            if (list.getConfig().isIndexQuote()) {
                // Scale factor and previous close both fall back to "1" when the product's config
                // has no value.
                String scaleFactor = "1";
                if (ResponseParser.getScaleFactor(list.getConfig()) != null) {
                    scaleFactor = ResponseParser.getScaleFactor(list.getConfig());
                }

                String prevClose = "1";
                if (list.getConfig().prevClose != null) {
                    prevClose = list.getConfig().prevClose;
                }

                String ruleString = AlertManager.buildRuleStringForEntry(rules, newRule, list.getConfig());
                RequestBuilder builder = RequestBuilder.getInstance();
                topic = builder.buildOverseasAlertRequest(first.key, ruleString, first.alias, scaleFactor, prevClose);
                // Type 16 routes to the overseas futures route.
                requestType = 16;
            } else {
                // All other products send only key, alias and rule text; type 15 routes to
                // DRATETO.
                String ruleString = AlertManager.buildRuleString(rules, newRule);
                RequestBuilder builder = RequestBuilder.getInstance();
                topic = builder.buildRuleRequest(first.key, first.alias, ruleString);
                requestType = 15;
            }

            context.getNetwork().subscribeTopicRoute(listener, topic, "STK", 100000,
                    1, routeFor(requestType));
        }

        /**
         * Routes one code by its suffix alone, without checking osfEnabled or route availability.
         */
        private void sendCodeRequest(ScreenContext context, EventListener listener, String code) {
            // Codes with a futures suffix go through the quote request on the overseas route; all
            // other codes use the stock request on the Drateto route.
            if (!PriceFormatter.matchesSuffix(code, MarketSuffix.futuresSuffixes)) {
                RequestBuilder builder = RequestBuilder.getInstance();
                String request = builder.buildRemoveAlertsRequest(code);
                context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                        1, routeFor(15));
            } else {
                RequestBuilder builder = RequestBuilder.getInstance();
                String request = builder.buildOsfCodeRequest("", code, "", "", "", "");
                context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                        1, routeFor(16));
            }
        }

        /**
         * Takes comma-joined codes from the rule state; each part is classified by suffix to
         * decide which routes get a request.
         */
        private void sendCodesRequest(ScreenContext context, EventListener listener, String code) {
            // Text without a comma is treated as a single code below.
            if (code.contains(",")) {
                String[] codes = code.split(",");
                boolean hasMoex = false;
                boolean hasOther = false;

                for (String item : codes) {
                    if (PriceFormatter.matchesSuffix(item, MarketSuffix.futuresSuffixes)) {
                        hasMoex = true;
                    } else {
                        hasOther = true;
                    }
                }

                // The full text goes in each request, not just the matching codes. With three
                // codes of which one has a futures suffix, both requests carry all three.
                if (hasOther) {
                    RequestBuilder builder = RequestBuilder.getInstance();
                    String request = builder.buildRemoveAlertsRequest(code);
                    context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                            1, routeFor(15));
                }

                if (hasMoex) {
                    // The overseas removal is skipped unless overseas alerts are enabled and the
                    // route is available; the domestic request above has already been sent.
                    if (!osfEnabled || !context.getNetwork().isRouteAvailable(INetworkHandle.RouteType.OVERSEASFUTURES)) {
                        return;
                    }

                    RequestBuilder builder = RequestBuilder.getInstance();
                    String request = builder.buildOsfCodeRequest("", code, "", "", "", "");
                    context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                            1, routeFor(16));
                }
            } else {
                // A single code is routed by suffix only, the same way as sendCodeRequest.
                if (PriceFormatter.matchesSuffix(code, MarketSuffix.futuresSuffixes)) {
                    RequestBuilder builder = RequestBuilder.getInstance();
                    String request = builder.buildOsfCodeRequest("", code, "", "", "", "");
                    context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                            1, routeFor(16));
                } else {
                    RequestBuilder builder = RequestBuilder.getInstance();
                    String request = builder.buildRemoveAlertsRequest(code);
                    context.getNetwork().subscribeTopicRoute(listener, request, "STK", 100000,
                            1, routeFor(15));
                }
            }
        }

        /**
         * Moves the live quote subscription from the previous selected code to the new item;
         * config must be non-null.
         */
        public void selectItem(NoticeList config) {
            // The previous code is released first, so at most one product's quote is subscribed
            // through this object.
            if (selectedCode != null) {
                screenContext.getNetwork().sendTextWithAck(this, selectedCode, false);
            }

            selectedItem = config;
            selectedCode = config.getCode();
            // Marks a subscription as active so cancelPending knows to release it.
            dirty = true;
            screenContext.getNetwork().sendTextFlagged(this, selectedCode, false);
        }
    }
}
