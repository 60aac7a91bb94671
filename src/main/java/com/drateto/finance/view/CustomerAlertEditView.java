/*
 * Lets the user view and change alert rules for each code in one watch group. onActivityReady
 * builds the header, the rule list panel, the rule editor and the quote row, then fills them
 * either from a SavedState or through the inner AlertDataLoader, which requests quotes and stored
 * alert rules. The loader turns network replies into Handler messages, so panel updates run on the
 * thread that built it. Selecting an item goes through applyItem, and rule edits go back through
 * the loader as requests whose replies return as message 5. markFinished sets finished, releases
 * the loader and stores the loaded data for a later restore.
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
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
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
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.alert.AlertHelper;
import com.drateto.finance.view.alert.AlertRuleListView;
import com.drateto.finance.view.alert.FuturesQuoteRow;
import com.drateto.finance.view.alert.NoticeList;
import com.drateto.finance.view.alert.RulePanel;
import com.drateto.finance.view.alert.RuleState;
import com.drateto.finance.widget.DratetoLinearLayout;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.ViewBinder;
import com.drateto.finance.widget.popup.GroupListPopup;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Screen for editing alert rules on the items of one watch group. It either loads the group from
 * the network or restores a SavedState that markFinished left in listener.payload.
 */
public class CustomerAlertEditView extends MyView
{
    /**
     * Built only when style is 0 and null otherwise, which is why message 5 checks it before
     * enabling the push switch.
     */
    private ViewBinder headerBar;
    private WatchList group;
    /**
     * Kept so markFinished can dismiss a group popup that is still open.
     */
    private GroupListPopup groupDialog;
    /**
     * Code of the selected item: taken from listener.tag, restored from SavedState or set by
     * switchItem, and used to reselect the item after the list is filled.
     */
    private String stockId;
    /**
     * Item shown in the quote row; onResponse only accepts pushes whose topic matches this item's
     * config code.
     */
    private NoticeList currentItem;
    private ScreenContext connection;
    private StringTable textResources;
    private AlertManager alertManager;
    /**
     * Created in onActivityReady; its constructor registers it with the network and release
     * unregisters it.
     */
    private AlertDataLoader loader;
    private AlertRuleListView alertPanel;
    private RulePanel rulesPanel;
    private FuturesQuoteRow stockInfoPanel;
    private OnTouchListenerImp1 touchListener;
    private SwipeListener swipeListener;

    public CustomerAlertEditView(ScreenContext connection)
    {
        this.connection = connection;
        textResources = StringTable.getInstance();
    }

    @Override
    public void onActivityReady()
    {
        // Both lists stay null unless saved state is reused, and a null productList selects the
        // network load at the end of this method.
        ArrayList<String> symbolList = null;
        ArrayList<NoticeList> productList = null;
        // A group handed in through listener.dataItem takes precedence over saved state. Saved items
        // and codes are reused only when listener.isRequestTimedOut() is also true; otherwise productList
        // stays null and the group is reloaded below.
        if (listener.dataItem != null) {
            group = listener.dataItem;
            stockId = (String) listener.tag;
        } else if (listener.payload != null && listener.payload instanceof CustomerAlertEditView.SavedState) {
            CustomerAlertEditView.SavedState state = (CustomerAlertEditView.SavedState) listener.payload;
            group = state.group;
            // listener.dataItem is put back because getRouteType, requestAlertUpdate and
            // requestCodeQuote read the group type from listener.dataItem, not from the group field.
            listener.dataItem = group;
            if (listener.isRequestTimedOut()) {
                stockId = state.stockId;
                productList = state.items;
                symbolList = state.codes;
            }
        }
        alertManager = new AlertManager(getActivity());
        loader = new AlertDataLoader();
        swipeListener = new SwipeListener();
        touchListener = new OnTouchListenerImp1();
        // touchListener forwards gestures on the prompt layout to swipeListener, whose onFling
        // opens another screen.
        touchListener.init(getActivity(), swipeListener);
        ProgressBarLayout frameLayout = (ProgressBarLayout) getContainer();
        ViewGroup topLayout = frameLayout.getTopLayout();
        // Both containers are emptied so views from an earlier build are not left in place.
        topLayout.removeAllViews();
        LinearLayout layout = frameLayout.getBody();
        layout.removeAllViews();
        frameLayout.setAutoBusy(true);
        if (style == 0) {
            headerBar = new ViewBinder(getActivity().getBaseContext(), FinanceViewIds.Layout.panel_topbar_customer_list_edit);
            int[] clicks = new int[]{
                    FinanceViewIds.Id.btn_back,
                    FinanceViewIds.Id.pnl_header,
                    FinanceViewIds.Id.pnl_list
            };
            headerBar.setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == FinanceViewIds.Id.btn_back) {
                        CustomerAlertEditView.this.goBack();
                    } else if (view.getId() == FinanceViewIds.Id.pnl_list ||
                               view.getId() == FinanceViewIds.Id.pnl_header)
                    {
                        CustomerAlertEditView.this.groupDialog = new GroupListPopup(
                            CustomerAlertEditView.this.getActivity(),
                            new GroupListPopup.GroupSelectListener() {
                            @Override
                            public void onGroupSelected(WatchList group) {
                                // The chosen group becomes the last group and is sent in a new
                                // request together with the current stockId.
                                GroupManager.getInstance().setLastGroup(group);
                                Request req = new Request(CustomerAlertEditView.this.stockId);
                                req.dataItem = group;
                                CustomerAlertEditView.this.requestWithCallback(100130, req);
                            }

                            @Override
                            public void onUploadRequested(boolean immediate) { }

                            @Override
                            public void onDownloadRequested(boolean immediate) { }
                        });
                        CustomerAlertEditView.this.groupDialog.setFilterEnabled(true);
                        // For one broker id the popup's cloud option is turned off.
                        if (ACCInfo.getInstance().getBrokerId().equals("IBT")) {
                            CustomerAlertEditView.this.groupDialog.setCloudEnabled(false);
                        }
                        CustomerAlertEditView.this.groupDialog.populateGroups();
                        CustomerAlertEditView.this.groupDialog.showAt(view);
                    }
                }
            }, clicks);
            // group.name needs group to be non-null here, so one of the two branches above must
            // have set it.
            String groupName = group.name;
            int[] ids = new int[]{
                    FinanceViewIds.Id.txt_header,
                    FinanceViewIds.Id.btn_back
            };
            String[] texts = new String[]{
                    groupName,
                    textResources.getString("CUSTOMER_TOP_TITLE")
            };
            headerBar.setTexts(ids, texts, getDimensionPx(4));
            topLayout.addView(headerBar.getView());
            AlertHelper.bindPushSwitch(getActivity(), headerBar.getView());
        }
        DratetoLinearLayout promptLayout = (DratetoLinearLayout) inflateView(FinanceViewIds.Layout.frame_prompt_edit);
        promptLayout.setOnDratetoTouchListener(touchListener);
        layout.addView(promptLayout, new LinearLayout.LayoutParams(-1, -1));
        // The three panels share promptLayout and alertManager; each finds its own part of the
        // layout by its id.
        alertPanel = new AlertRuleListView(alertManager, promptLayout, FinanceViewIds.Id.pnl_subscribe, connection);
        alertPanel.bindHeader(textResources.getString("PROMPT_EDIT_ITEM"));
        alertPanel.setListener(new AlertRuleListView.RuleListener() {
            @Override
            public void onItemSelected(View parent, String growPolicy, NoticeList item) {
                CustomerAlertEditView.this.applyItem(item);
            }

            @Override
            public void onAddStock(View view) { }

            @Override
            public void onClearAll(View view) {
                // queryGroupItems sends one request for every code in the group, and only after
                // the confirm dialog is accepted.
                AlertHelper.showConfirm(CustomerAlertEditView.this.getActivity(),
                    "\u8acb\u78ba\u8a8d\u662f\u5426\u522a\u9664\u5168\u90e8\u689d\u4ef6?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomerAlertEditView.this.loader.queryGroupItems();
                    }
                });
            }

            @Override
            public void onRemoveItem(View view, String group, NoticeList notices) {
                // The string the panel passes is sent unchanged as the code list for the request
                // built by requestCodeQuote.
                CustomerAlertEditView.this.loader.queryCodes(group);
            }

            @Override
            public void onRuleAction(View view, boolean add, NoticeList items, AlertRule rule) {
                // Adding goes through the duplicate and limit checks in addAlertRule; any other
                // action removes the rules for the whole item.
                if (add) {
                    CustomerAlertEditView.this.loader.addAlertRule(items, rule);
                } else {
                    CustomerAlertEditView.this.loader.removeAlertRules(items);
                }
            }
        });
        rulesPanel = new RulePanel(alertManager, promptLayout, FinanceViewIds.Id.pnl_rules, connection);
        rulesPanel.bindEvents();
        rulesPanel.setListener(new RulePanel.RuleListener() {
            @Override
            public void onRuleChosen(NoticeList notices, AlertRule present) {
                CustomerAlertEditView.this.loader.addAlertRule(notices, present);
            }

            @Override
            public void onRulesChosen(NoticeList notices, ArrayList<AlertRule> alerts) {
                // The alerts list is not passed on; removeAlertRules builds its request from the
                // item's own rules.
                CustomerAlertEditView.this.loader.removeAlertRules(notices);
            }

            @Override
            public void onMessage(String message) {
                CustomerAlertEditView.this.sendMessageWithCode(message, 0);
            }
        });
        stockInfoPanel = new FuturesQuoteRow(promptLayout, FinanceViewIds.Id.pnl_stock_info);
        if (productList == null) {
            // showLoading runs only when a request went out; for an empty group loadGroupItems
            // returns false and the panels stay empty.
            if (loader.loadGroupItems()) {
                showLoading(textResources.getString("DATA_LOAD"));
            }
        } else {
            // Restored path: no request is sent, the saved codes are put back so later canAddRule
            // checks get the saved list, and the saved stockId is reselected.
            loader.setCodes(symbolList);
            alertPanel.setItems(productList);
            alertPanel.selectItem(stockId);
            applyItem(alertPanel.getSelectedItem());
        }
    }

    @Override
    public void markFinished()
    {
        // finished is set first so onEvent drops any reply that arrives while the screen is being
        // torn down.
        finished = true;
        if (groupDialog != null) {
            groupDialog.dismiss();
        }
        // release still sees the current stockId and dirty flag, which it needs to decide whether
        // to send sendTextWithAck.
        loader.release();
        // Data is saved only when the list panel reports itself loaded; otherwise listener.payload
        // is left as it was.
        if (alertPanel.isLoaded()) {
            // keep the loaded data so the screen can be restored without reloading
            CustomerAlertEditView.SavedState state = new CustomerAlertEditView.SavedState();
            state.group = group;
            state.stockId = stockId;
            state.items = alertPanel.getItems();
            state.codes = loader.codes;
            listener.payload = state;
            // markRequestTime pairs with the isRequestTimedOut check in onActivityReady that
            // decides whether the saved items are reused.
            listener.markRequestTime();
            // listener.dataItem and stockId are cleared so the next onActivityReady takes the
            // saved-state branch instead of the fresh-entry branch.
            listener.dataItem = null;
            listener.tag = null;
        }
        stockInfoPanel.reset();
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent)
    {
        // Every key goes to goBack and is reported as handled.
        goBack();
        return true;
    }

    /**
     * Used by every request the loader sends, so they all take the route that matches the group
     * type.
     */
    private INetworkHandle.RouteType getRouteType()
    {
        // The route depends only on whether the group type is "OSF", and listener.dataItem must be
        // non-null here.
        return listener.dataItem.type.equals("OSF")
            ? INetworkHandle.RouteType.OVERSEASFUTURES
            : INetworkHandle.RouteType.DRATETO;
    }

    private void applyItem(NoticeList item)
    {
        // A null item, for example from an empty list, is ignored.
        if (item != null) {
            try {
                // switchItem runs first, so if setProduct or bind throws, currentItem and stockId
                // already point to the new item.
                loader.switchItem(item);
                rulesPanel.setProduct(item);
                stockInfoPanel.bind(item);
            } catch (AlertManager.AlertException notice) {
                showError(notice.getMessage());
            }
        }
    }

    private void showError(String message)
    {
        // redirectPage with code 9 carries the message, and stopLoading clears any loading state
        // the failed request left.
        redirectPage(9, message, this);
        stopLoading();
    }

    private void goBack()
    {
        // The copy's dataItem is replaced by the group GroupManager finds under the same id, and
        // payload is cleared so the saved state is not carried to the next screen.
        Request req = listener.copy();
        req.dataItem = GroupManager.getInstance().findGroupById(group.id);
        req.payload = null;
        requestWithCallback(100015, req);
    }

    /**
     * Handles drags and horizontal flings; taps, long presses and zoom return false or do nothing
     * and are left to other handlers.
     */
    private class SwipeListener implements OnTouchListenerImp1.GestureCallback
    {
        @Override
        public boolean onDown(View view, float rawX, float rawY) {
            return false;
        }

        @Override
        public boolean onSingleTap(View view, float rawX, float rawY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(View view, float rawX, float rawY) {
            return false;
        }

        @Override
        public boolean onLongPress(View view, float rawX, float rawY) {
            return false;
        }

        @Override
        public boolean onDrag(View view, float distX, float distY, float offsetX, float offsetY) {
            // Returning true marks every drag as handled.
            return true;
        }

        @Override
        public boolean onFling(View view, int swipeX, int swipeY) {
            boolean consumed = false;
            // only a clearly horizontal swipe switches screens
            if (Math.abs(swipeX) > Math.abs(swipeY) * 3) {
                // Example: swipeX 300 and swipeY 90 give 300 > 270, so the screen switches; with
                // swipeY 120 the bound is 360 and the fling is ignored. The request carries
                // group.copy() rather than the field itself.
                Request req = new Request();
                req.dataItem = CustomerAlertEditView.this.group.copy();
                CustomerAlertEditView.this.requestWithCallback(100031, req);
                consumed = true;
            }
            return consumed;
        }

        @Override
        public void onZoomIn(View view) { }

        @Override
        public void onZoomOut(View view) { }
    }

    /**
     * Snapshot stored in listener.payload by markFinished; onActivityReady always takes group from
     * it, and takes items, codes and stockId only when listener.isRequestTimedOut() returns true.
     */
    private class SavedState
    {
        public WatchList group;
        public String stockId;
        public ArrayList<NoticeList> items;
        public ArrayList<String> codes;
    }

    /**
     * Sends quote, alert-rule and rule-change requests for this screen and receives their replies
     * and quote pushes. Replies arrive in onEvent and are posted to handler by token, and handler
     * applies them to the panels. quotesLoaded and alertsLoaded together gate filling the list,
     * and ruleState holds the pending rule change until the SETALERTS reply.
     */
    private class AlertDataLoader implements EventListener, ResponseCallback
    {
        /**
         * Distinct codes that have rules: filled from GETALERTS or SavedState, grown by message 5
         * state 1 and shrunk by state 2.
         */
        private ArrayList<String> codes;
        /**
         * One entry per watch item in group order; quotes and alert rules are attached to the
         * first entry with a matching code.
         */
        private ArrayList<NoticeList> noticeLists = new ArrayList<>();
        private boolean quotesLoaded = false;
        private boolean alertsLoaded = false;
        /**
         * Pending change for the next SETALERTS reply, set by addAlertRule, removeAlertRules and
         * queryCodes.
         */
        private RuleState ruleState = new RuleState();
        // 0: quotes, 1: alert rules, 2: update views, 3: quote push, 4: error, 5: rule change result
        private Handler handler = new Handler()
        {
            // A Handler built with no Looper argument uses the Looper of the thread that created
            // it, so these view updates run on that thread whatever thread calls onEvent.
            public void handleMessage(Message msg)
            {
                if (msg.what == 0) {
                    DratetoLog.logDebug("handler.handleMessage GET_STK");
                    RequestPacket req = (RequestPacket)msg.obj;
                    // A reply without itemArray still counts as loaded, so the list can appear
                    // without quotes.
                    if (req != null && req.itemArray != null) {
                        AlertDataLoader.this.applyQuotes(req.itemArray);
                    }
                    // Whichever of messages 0 and 1 is handled second posts message 2; any later
                    // one, once both flags are true, posts it again.
                    AlertDataLoader.this.quotesLoaded = true;
                    if (AlertDataLoader.this.isDataReady()) {
                        sendEmptyMessage(2);
                    }
                } else if (msg.what == 1) {
                    DratetoLog.logDebug("handler.handleMessage GET_ALERTS");
                    try {
                        RequestPacket req = (RequestPacket)msg.obj;
                        // Each parsed rule is added to the first item whose code equals rule.key;
                        // a rule whose key matches no item is added nowhere, but its code still
                        // goes into codes.
                        ArrayList<AlertRule> rules = AlertManager.parseAlertRules(req.cachedBytes);
                        Iterator ruleList = rules.iterator();
                        while (ruleList.hasNext()) {
                            AlertRule item = (AlertRule) ruleList.next();
                            for (NoticeList listItem : AlertDataLoader.this.noticeLists) {
                                if (listItem.getCode().equals(item.key)) {
                                    listItem.addItem(item);
                                    break;
                                }
                            }
                        }
                        AlertDataLoader.this.codes = AlertHelper.uniqueStockCodes(rules);
                        AlertDataLoader.this.alertsLoaded = true;
                        if (AlertDataLoader.this.isDataReady()) {
                            sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or matching becomes an error with fixed text,
                        // and alertsLoaded stays false, so no update is posted from here.
                        AlertDataLoader.this.handler.sendMessage(
                            AlertDataLoader.this.handler.obtainMessage(4, "AlertManager parseAlertRules exception"));
                    }
                } else if (msg.what == 2) {
                    DratetoLog.logDebug("handler.handleMessage UPDATE");
                    // Fills the list, reselects stockId and shows that item's rules and quote row
                    // through applyItem.
                    CustomerAlertEditView.this.alertPanel.setItems(AlertDataLoader.this.noticeLists);
                    CustomerAlertEditView.this.alertPanel.selectItem(CustomerAlertEditView.this.stockId);
                    CustomerAlertEditView.this.applyItem(CustomerAlertEditView.this.alertPanel.getSelectedItem());
                    CustomerAlertEditView.this.listener.setBusy(true);
                    CustomerAlertEditView.this.stopLoading();
                } else if (msg.what == 3) {
                    // Rebinds the quote row after onResponse has applied a push to the current
                    // item's config.
                    CustomerAlertEditView.this.stockInfoPanel.bind(CustomerAlertEditView.this.currentItem);
                } else if (msg.what == 4) {
                    CustomerAlertEditView.this.showError((String)msg.obj);
                } else if (msg.what == 5) {
                    // result is the copy of ruleState taken when the SETALERTS reply arrived, so
                    // it holds the item and rule of the change being answered.
                    RuleState result = (RuleState)msg.obj;
                    NoticeList item = result.getProduct();
                    AlertRule rule = result.getRule();
                    switch (result.getState()) {
                        // State 1: the rule is shown in the list, the editor input is cleared, the
                        // rule's code joins codes and the push switch is enabled when a header
                        // exists.
                        case 1:
                            CustomerAlertEditView.this.alertPanel.updateRule(item, rule);
                            CustomerAlertEditView.this.rulesPanel.refresh();
                            CustomerAlertEditView.this.rulesPanel.resetRuleInput();
                            CustomerAlertEditView.this.stopLoading();
                            AlertHelper.addUniqueCode(AlertDataLoader.this.codes, rule);
                            if (CustomerAlertEditView.this.headerBar != null) {
                                AlertHelper.enablePushSwitch(CustomerAlertEditView.this.headerBar.getView());
                            }
                            break;
                        // State 2: the item's rules are cleared from the list, and its code leaves
                        // codes only if the item then has no rules.
                        case 2:
                            CustomerAlertEditView.this.alertPanel.clearRules(item);
                            CustomerAlertEditView.this.rulesPanel.refresh();
                            CustomerAlertEditView.this.stopLoading();
                            if (item.getItems().size() <= 0) {
                                AlertHelper.removeCode(AlertDataLoader.this.codes, item.getCode());
                            }
                            break;
                        case 3:
                            // State 3: the whole group is reloaded and stopLoading is left to
                            // message 2.
                            AlertDataLoader.this.loadGroupItems();
                    }
                }
            }
        };

        public AlertDataLoader()
        {
            // Registers this loader with the network under viewId; release undoes it.
            CustomerAlertEditView.this.connection.getNetwork().sendRequestTo(CustomerAlertEditView.this.viewId, this);
        }

        public void release()
        {
            // sendTextWithAck is sent for stockId only when switchItem has set dirty since the
            // last release.
            if (CustomerAlertEditView.this.dirty && CustomerAlertEditView.this.stockId != null) {
                CustomerAlertEditView.this.connection.getNetwork().sendTextWithAck(this, CustomerAlertEditView.this.stockId, false);
            }
            CustomerAlertEditView.this.dirty = false;
            CustomerAlertEditView.this.connection.getNetwork().unsubscribeFrom(CustomerAlertEditView.this.viewId, this);
            // Removes every queued message type so nothing reaches the panels after release.
            cancelPendingMessages();
        }

        private boolean isDataReady()
        {
            return quotesLoaded && alertsLoaded;
        }

        public void setCodes(ArrayList<String> codes)
        {
            this.codes = codes;
        }

        /**
         * Resets both load flags and the item list before sending the two quote requests; for a
         * group with no items it sends nothing and returns false. Duplicate codes in the group
         * give duplicate entries, and replies fill only the first of them.
         */
        public boolean loadGroupItems()
        {
            quotesLoaded = false;
            alertsLoaded = false;
            noticeLists.clear();
            boolean dataAvailable = false;
            ArrayList<WatchItem> watchItems = CustomerAlertEditView.this.group.items;
            if (watchItems.size() > 0) {
                ArrayList<String> itemArray = new ArrayList<>();
                for (WatchItem product : watchItems) {
                    NoticeList item = new NoticeList(product.code);
                    noticeLists.add(item);
                    itemArray.add(product.code);
                }
                requestQuotes(CustomerAlertEditView.this.connection, this, itemArray);
                requestAllQuotes(CustomerAlertEditView.this.connection, this);
                dataAvailable = true;
            }
            return dataAvailable;
        }

        public void requestQuotes(ScreenContext connection, EventListener listener, ArrayList<String> itemArray)
        {
            String itemCodes = PriceFormatter.getInstance().joinCodes(itemArray);
            String requestString = RequestBuilder.getInstance().buildQuoteRequest(itemCodes);
            connection.getNetwork().subscribeTopicRoute(
                listener, requestString, "STK", 100000, 1, CustomerAlertEditView.this.getRouteType());
        }

        public void requestAllQuotes(ScreenContext connection, EventListener listener)
        {
            // A list query with an empty argument, sent on the same topic and route as
            // requestQuotes.
            String requestString = RequestBuilder.getInstance().queryList("");
            connection.getNetwork().subscribeTopicRoute(
                listener, requestString, "STK", 100000, 1, CustomerAlertEditView.this.getRouteType());
        }

        @Override
        public boolean isCancelled()
        {
            // Reports cancelled while an item has been selected since the last release and the
            // screen is not finished.
            return CustomerAlertEditView.this.dirty && !CustomerAlertEditView.this.finished;
        }

        @Override
        public void onProgress(int current, int total) { }

        @Override
        public void onResponse(String topic, byte[] data)
        {
            StockData config = null;
            if (CustomerAlertEditView.this.currentItem != null) {
                config = CustomerAlertEditView.this.currentItem.getConfig();
            }
            // Only a push whose topic is the current item's code is passed to
            // connection.handleResponse, and message 3 is posted only when that call returns true.
            if (config != null && config.stockCode.equals(topic)
                && CustomerAlertEditView.this.connection.handleResponse(config, data)) {
                handler.sendEmptyMessage(3);
            }
        }

        private void applyQuotes(StockData[] configs)
        {
            // Each quote goes to the first item with the same code; quotes for codes not in the
            // list are ignored.
            for (StockData config : configs) {
                for (NoticeList item : noticeLists) {
                    if (item.getCode().equals(config.stockCode)) {
                        item.setConfig(config);
                        break;
                    }
                }
            }
        }

        private void cancelPendingMessages()
        {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
        }

        @Override
        public void onEvent(RequestPair result)
        {
            // Replies are dropped once finished is set. Tokens match ignoring case, success needs
            // both errorFlag and status to be 0, and any other reply becomes message 4 with
            // req.message.
            if (!CustomerAlertEditView.this.finished) {
                RequestPacket req = result.info;
                if (req != null && req.token != null) {
                    if (req.token.equalsIgnoreCase("GETSTK")) {
                        if (req.errorFlag == 0 && req.status == 0) {
                            handler.sendMessage(handler.obtainMessage(0, req));
                        } else {
                            handler.sendMessage(handler.obtainMessage(4, req.message));
                        }
                    } else if (req.token.equalsIgnoreCase("GETALERTS")) {
                        if (req.errorFlag == 0 && req.status == 0) {
                            handler.sendMessage(handler.obtainMessage(1, req));
                        } else {
                            handler.sendMessage(handler.obtainMessage(4, req.message));
                        }
                    } else if (req.token.equalsIgnoreCase("SETALERTS")) {
                        if (req.errorFlag == 0 && req.status == 0) {
                            handler.sendMessage(handler.obtainMessage(5, ruleState.copy()));
                        } else {
                            handler.sendMessage(handler.obtainMessage(4, req.message));
                        }
                        // ruleState is reset after every SETALERTS reply, success or not, so only
                        // the copy in message 5 keeps the change.
                        ruleState.reset();
                    }
                }
            }
        }

        public void addAlertRule(NoticeList items, AlertRule rule)
        {
            // checkDuplicate runs first, and when it fails canAddRule is not called; nothing is
            // sent and no loading is shown unless both pass.
            if (AlertHelper.checkDuplicate(CustomerAlertEditView.this.getActivity(), items, rule)
                && AlertHelper.canAddRule(CustomerAlertEditView.this.getActivity(), codes, rule)) {
                ruleState.setProductRule(items, rule);
                CustomerAlertEditView.this.showLoading(CustomerAlertEditView.this.textResources.getString("DATA_LOAD"));
                requestAlertUpdate(CustomerAlertEditView.this.connection, this, items, rule);
            }
        }

        public void removeAlertRules(NoticeList items)
        {
            // The item is sent with a null rule, so requestAlertUpdate takes the key and alias
            // from the item's first existing rule.
            ruleState.setProduct(items);
            CustomerAlertEditView.this.showLoading(CustomerAlertEditView.this.textResources.getString("DATA_LOAD"));
            requestAlertUpdate(CustomerAlertEditView.this.connection, this, items, null);
        }

        public void queryGroupItems()
        {
            ArrayList<WatchItem> watchItems = CustomerAlertEditView.this.group.items;
            // Example: items A, B and C give "A,B,C"; an empty group gives an empty string and no
            // request.
            StringBuffer symbolBuf = new StringBuffer();
            for (WatchItem product : watchItems) {
                if (symbolBuf.length() > 0) {
                    symbolBuf.append(",");
                }
                symbolBuf.append(product.code);
            }
            String symbolStr = symbolBuf.toString();
            if (symbolStr.length() > 0) {
                queryCodes(symbolStr);
            }
        }

        public void queryCodes(String codes)
        {
            // ruleState keeps the code string while the request is pending.
            ruleState.setText(codes);
            CustomerAlertEditView.this.showLoading(CustomerAlertEditView.this.textResources.getString("DATA_LOAD"));
            requestCodeQuote(CustomerAlertEditView.this.connection, this, codes);
        }

        public void requestAlertUpdate(ScreenContext connection, EventListener listener, NoticeList items, AlertRule rule)
        {
            // Key and alias come from the item's first existing rule, or from the new rule when
            // the item has none. Example: an item with rules r1 and r2 that is adding r3 uses r1's
            // key; an item with no rules uses r3's.
            ArrayList<AlertRule> ruleList = items.getItems();
            AlertRule firstRule = rule;
            if (ruleList.size() > 0) {
                firstRule = ruleList.get(0);
            }
            String requestString = null;
            // OSF groups also send a scale factor and previous close taken from the item's quote
            // config, each defaulting to "1" when the config lacks it, and their rule string is
            // built with that config.
            if (CustomerAlertEditView.this.listener.dataItem.type.equals("OSF")) {
                String scale = "1";
                if (ResponseParser.getScaleFactor(items.getConfig()) != null) {
                    scale = ResponseParser.getScaleFactor(items.getConfig());
                }
                String prevClose = "1";
                if (items.getConfig().prevClose != null) {
                    prevClose = items.getConfig().prevClose;
                }
                String ruleString = AlertManager.buildRuleStringForEntry(ruleList, rule, items.getConfig());
                requestString = RequestBuilder.getInstance()
                    .buildOverseasAlertRequest(firstRule.key, ruleString, firstRule.alias, scale, prevClose);
            } else {
                String ruleString = AlertManager.buildRuleString(ruleList, rule);
                requestString = RequestBuilder.getInstance()
                    .buildRuleRequest(firstRule.key, firstRule.alias, ruleString);
            }
            connection.getNetwork().subscribeTopicRoute(
                listener, requestString, "STK", 100000, 1, CustomerAlertEditView.this.getRouteType());
        }

        public void requestCodeQuote(ScreenContext connection, EventListener listener, String codes)
        {
            String requestString = null;
            // OSF groups use buildOsfCodeRequest with only the codes filled in; other groups use
            // buildRemoveAlertsRequest.
            if (CustomerAlertEditView.this.listener.dataItem.type.equals("OSF")) {
                requestString = RequestBuilder.getInstance()
                    .buildOsfCodeRequest("", codes, "", "", "", "");
            } else {
                requestString = RequestBuilder.getInstance().buildRemoveAlertsRequest(codes);
            }
            connection.getNetwork().subscribeTopicRoute(
                listener, requestString, "STK", 100000, 1, CustomerAlertEditView.this.getRouteType());
        }

        public void switchItem(NoticeList item)
        {
            // The previous stockId goes through sendTextWithAck before the switch; then the new
            // code goes through sendTextFlagged and dirty is set so release repeats
            // sendTextWithAck for it.
            if (CustomerAlertEditView.this.stockId != null) {
                CustomerAlertEditView.this.connection.getNetwork().sendTextWithAck(this, CustomerAlertEditView.this.stockId, false);
            }
            CustomerAlertEditView.this.currentItem = item;
            CustomerAlertEditView.this.stockId = item.getCode();
            CustomerAlertEditView.this.dirty = true;
            CustomerAlertEditView.this.connection.getNetwork().sendTextFlagged(this, CustomerAlertEditView.this.stockId, false);
        }
    }
}
