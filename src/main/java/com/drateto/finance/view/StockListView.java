/*
 * Shows a list of stock quotes split across two grid views, filling the rows from a watch-list
 * group, a labelled range query, a cloud request, a catalog or quotes handed in by the caller,
 * depending on viewId. onActivityReady picks the group and title, builds the top bar and grids,
 * then either restores a saved ListState from listener.payload or starts a fresh load.
 * markFinished tears this down and writes the state back into listener.payload, so the two calls
 * must alternate, and several handlers rebuild the screen by calling them in that order.
 * StockListController owns the code list and rows, sends quote requests per route, applies replies
 * and pushes rows into the adapters. QuoteHandler, DataLoadHandler, UiHandler and RefreshHandler
 * turn network and group events into handler messages, and many of them return early once the
 * shared finished flag is set.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.INetworkHandle.RouteType;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.finance.view.helper.TradeOrderHelper;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.ViewBinder;
import com.drateto.finance.widget.crossgrid.AdapterFinanceList;
import com.drateto.finance.widget.crossgrid.CellState;
import com.drateto.finance.widget.crossgrid.CrossGridView;
import com.drateto.finance.widget.crossgrid.GridSection;
import com.drateto.finance.widget.popup.GroupListPopup;
import com.drateto.finance.widget.popup.StockActionPopup;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.util.StockSoundPlayer;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.SecuritiesCommand;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 個股清單畫面
 */
public class StockListView extends MyView implements CrossGridView.GridEventListener  {

    /**
     * Screen context that supplies the network handle, handleResponse for streamed quote bytes and
     * the isFinishing test that decides whether group events are subscribed.
     */
    private final ScreenContext engine;

    private ViewBinder frame = null;
    private View gridPanel = null;
    /**
     * Index 0 is the first column and index 1 the second; in single-column mode only index 0
     * receives rows and index 1 is given null.
     */
    private CrossGridView[] grids = null;
    private AdapterFinanceList[] adapters = null;
    private AppConfig userInfo;
    private GroupManager groupManager;
    private StringTable textLookup;

    /**
     * Record whether the group popup, the search field and the hot list were showing when
     * markFinished ran; saveState copies them into ListState and onLayoutChanged replays them
     * once.
     */
    private boolean wasFirstActive = false;
    private boolean wasSecondActive = false;
    private boolean wasThirdActive = false;

    /**
     * SharedPreferences file that holds both the prompt flag and the "newGroupName" title mapping
     * read in onActivityReady.
     */
    private final String prefsName = "SELF_GROUP_NAME";
    private final String promptKey = "PROMPT_DIALOG";

    private QuoteHandler queryHandler = null;
    private StockListController stockCtrl = null;
    private DataLoadHandler dataLoader = null;
    private UiHandler uiHandler = null;
    private RefreshHandler refreshHandler = null;

    private TradeOrderHelper listMenu = null;
    private ItemCatalog chinaIndexPage;

    /**
     * Stays null for views that set no group, so every method that touches it either checks for
     * null or only runs on view 100015.
     */
    private WatchList currentGroup = null;
    /**
     * Uptime in milliseconds of the last data tap, used by onDataClick to drop repeated taps.
     */
    private long lastClickTime = 0;
    /**
     * Set from listener.tag when it is a String array: element 0 is the label sent by loadByLabel
     * and element 1 becomes the title.
     */
    private String[] titles;

    /**
     * Built only by requestQuotes; maps a stock code to JSON text whose "note" field
     * responseHandler copies into the quote.
     */
    private HashMap<String, String> notes;// 個股note
    /**
     * Set by the group result callback; while true, onActivityReady does not start syncAll again,
     * so a failed sync is not retried on every rebuild.
     */
    private boolean syncFailed;
    /**
     * Read once when the view is built, so later changes to the ACCInfo setting do not reach this
     * instance.
     */
    private boolean autoSyncEnabled = ACCInfo.getInstance().isUSE_W9907_AUTOSYNC;

    private SharedPreferences prefs;
    private boolean promptShown = false;
    private Dialog promptDialog;

    private StockTopBarHelper helper;

    /**
     * Only singletons are gathered here; views, handlers and the controller need the activity and
     * are created in onActivityReady.
     */
    public StockListView(ScreenContext engine) {
        this.engine = engine;
        userInfo = AppConfig.getInstance();
        textLookup = StringTable.getInstance();
        groupManager = GroupManager.getInstance();
        syncFailed = false;
    }

    @Override
    public void onActivityReady() {
        //未登入且提示訊息並未顯示過時, 顯示提示訊息
        this.prefs = getActivity().getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // The prompt is shown only to logged-out users whose flag is still false; showPromptDialog
        // stores true when the dialog is confirmed or cancelled.
        if(!userInfo.isLoggedIn()){
            this.promptShown = this.prefs.getBoolean(this.promptKey,false);
            if(!this.promptShown){
                this.showPromptDialog();
            }
        }

        // For view 100015 a group id in listener.code is used only when findGroupById returns a
        // known type; otherwise currentGroup keeps its earlier value.
        if (this.viewId == 100015) {
            if (this.listener.code != null && this.listener.code.length() > 0) {
                WatchList list = groupManager.findGroupById(this.listener.code);
                if(list.isKnownType()) {
                    this.currentGroup = list;
                }
            }

            // When the page listener handles this page it decides the group and overrides any
            // group chosen from listener.code.
            if (groupManager.pageListener != null && groupManager.pageListener.canLoadPage(GroupManager.CloudListPageType.FRAME_FINANCE_LIST)) {
                //自選首頁群組列表顯示單一群組設定
                this.currentGroup = groupManager.pageListener.findCloudItem(this.currentGroup);
            } else {
                // Logged-out users get the default group when none was chosen; no cloud sync is
                // started on this path.
                if(!userInfo.isLoggedIn()){
                    //未登入
                    if(this.currentGroup == null) {
                        this.currentGroup = groupManager.selectDefaultGroup();
                    }
                }else{
                    //已登入
                    if(this.currentGroup == null){
                        this.currentGroup = groupManager.selectDefaultGroup();

                        // A sync starts only for a SECURITIES group with auto sync on, a page
                        // listener present, no earlier failure and a sync type other than
                        // UPLOAD_BY_EDITPAGE; in every other case syncType is reset to NONE.
                        if(this.currentGroup.type.equals("SECURITIES") && this.autoSyncEnabled && this.groupManager.pageListener != null
                                && !this.syncFailed && this.groupManager.syncType != GroupManager.CloudListSyncType.UPLOAD_BY_EDITPAGE){
                            this.groupManager.pageListener.syncAll();
                        }else{
                            this.groupManager.syncType = GroupManager.CloudListSyncType.NONE;
                        }
                    }else{
                        // Same sync decision as above, applied when listener.code already chose
                        // the group.
                        if(this.currentGroup.type.equals("SECURITIES") && this.autoSyncEnabled && this.groupManager.pageListener != null
                                && !this.syncFailed && this.groupManager.syncType != GroupManager.CloudListSyncType.UPLOAD_BY_EDITPAGE){
                            this.groupManager.pageListener.syncAll();
                        }else{
                            this.groupManager.syncType = GroupManager.CloudListSyncType.NONE;
                        }
                    }
                }
            }

            //自選同步回傳結果
            if(this.groupManager.getResultCallback() == null)
                this.groupManager.setResultCallback(new GroupManager.OnResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        // The callback switches to the UI thread because the steps below touch
                        // views.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(result){
                                    // syncFailed is set before the rebuild so the onActivityReady
                                    // call below sees it and skips another syncAll after a
                                    // failure.
                                    syncFailed = false;
                                }else{
                                    syncFailed = true;
                                }
                                // The whole screen is rebuilt: markFinished saves state into
                                // listener.payload and onActivityReady restores or reloads from
                                // it.
                                markFinished();
                                onActivityReady();
                                // Centering waits for the next layout pass because the rebuilt bar
                                // has no width until then; the listener removes itself so it runs
                                // once.
                                final ViewTreeObserver viewTreeObserver = frame.getView().getViewTreeObserver();
                                viewTreeObserver.addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                centerTopBar();
                                                if (viewTreeObserver.isAlive()) {
                                                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });

        } else if (this.viewId == 100056) {
            // View 100056 takes listener.dataItem only when its type is STOCKS.
            if (this.listener.dataItem != null && this.listener.dataItem.type.equals("STOCKS")) {
                this.currentGroup = this.listener.dataItem;
            }
        }

        // dirty is cleared so the new controller's first resetState does not try to unsubscribe
        // quotes from a previous pass.
        this.finished = false;
        this.dirty = false;
        this.queryHandler = new QuoteHandler();
        // The controller constructor registers for streamed quotes by viewId and for messages, and
        // reads the layout mode, so it must be created after viewId is set.
        this.stockCtrl = new StockListController();
        this.dataLoader = new DataLoadHandler();
        this.uiHandler = new UiHandler();
        this.refreshHandler = new RefreshHandler();

        // Group events are subscribed only when engine.isFinishing() is true; markFinished removes
        // the listener under the same test, so adding and removing stay paired.
        if(this.engine.isFinishing()) {
            this.groupManager.addListener(this.uiHandler);
        }

        ProgressBarLayout topView = (ProgressBarLayout) this.getContainer();
        LinearLayout mainView = topView.getBody();
        ViewGroup bar = topView.getTopLayout();

        // Both containers are emptied because this method can run again on the same container.
        bar.removeAllViews();
        mainView.removeAllViews();

        String title = null;
        if (this.viewId == 100015) {
            try {
                // The stored text holds "@"-separated "key:title" pairs; any pair whose key
                // contains the group id sets the title, and the last match wins, e.g. "g1:A@g2:B"
                // with id "g2" gives "B"; with no match the title stays null.
                String treeGroupName = this.prefs.getString("newGroupName","");
                if(!treeGroupName.equals("")){
                    for (String key : treeGroupName.split("@")) {
                        String[] pair = key.split(":");
                        if (pair.length == 2) {
                            if (pair[0].toString().indexOf(currentGroup.id) > -1) {
                                title = pair[1];
                            }
                        }
                    }
                }else{
                    // Only when no mapping is stored is the group name used, URL-decoded as UTF-8.
                    title = URLDecoder.decode(this.currentGroup.name, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (this.viewId == 100056) {
            title = ACCInfo.getInstance().getMessage("BACK_LIST_TITLE");
        } else if (this.viewId == 100188) {
            //大陸指數
            title = textLookup.getString("CHINA_INDEX_TITLE");
            // The catalog comes from listener.tag and is read later by setCodesFromCatalog.
            chinaIndexPage = (ItemCatalog) listener.tag;
        }  else {
            // Views with a String array tag take their title from element 1; the market page takes
            // it from extras2 "name".
            if (this.listener.tag != null && this.listener.tag instanceof java.lang.String[]) {
                titles = (String[]) this.listener.tag;
                title = titles[1];
            } else if (isMarketPage()) {
                title = this.listener.extras2.get("name");
            }
        }

        this.listMenu = new TradeOrderHelper(this.engine, this);

        this.helper = new StockTopBarHelper(this, this.engine,this.listener);

        // screenType 1 builds the original top bar; any other value builds the V2 bar.
        if(this.screenType == 1) {
            this.frame = this.helper.buildTopBar(this.viewId, title, getRouteType());
        }else{
            this.frame = this.helper.buildV2TopBar(this.viewId, title, getRouteType());
        }

        // Page buttons in the top bar call back into queryHandler for previous and next page.
        this.helper.setListener(this.queryHandler);

        bar.addView(this.frame.getView(), 0);

        LinearLayout inflated = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(FinanceViewIds.Layout.frame_stock_list2, null);
        mainView.addView(inflated);

        gridPanel = inflated.findViewById(FinanceViewIds.Id.pnl_grid2);

        // Only view 100015 hands the group to the adapters; the market page passes its flag and
        // the other views pass neither.
        this.adapters = new AdapterFinanceList[2];
        if (this.viewId == 100015) {
            this.adapters[0] = new AdapterFinanceList(this.getActivity(), this.engine, this.currentGroup);
            this.adapters[1] = new AdapterFinanceList(this.getActivity(), this.engine, this.currentGroup);
        } else if (isMarketPage()) {
            this.adapters[0] = new AdapterFinanceList(this.getActivity(), this.engine, null, isMarketPage());
            this.adapters[1] = new AdapterFinanceList(this.getActivity(), this.engine, null, isMarketPage());
        } else {
            this.adapters[0] = new AdapterFinanceList(this.getActivity(), this.engine, null);
            this.adapters[1] = new AdapterFinanceList(this.getActivity(), this.engine, null);
        }

        this.grids = new CrossGridView[2];
        this.grids[0] = (CrossGridView) inflated.findViewById(FinanceViewIds.Id.panel_grid1);
        this.grids[1] = (CrossGridView) inflated.findViewById(FinanceViewIds.Id.panel_grid2);
        this.grids[0].setAdapter(this.adapters[0]);
        this.grids[1].setAdapter(this.adapters[1]);

        // This view receives every grid gesture and routes it to the adapter behind the grid that
        // raised it.
        this.grids[0].setOnGridEventListener(this);
        this.grids[1].setOnGridEventListener(this);

        // 優先使用保存的狀態
        if (this.listener.payload != null) {

            // 還原AdapterFinanceList狀態
            ListState state = (ListState) this.listener.payload;

            //切換自選時 應重新依當前種類群組請求
            if(this.viewId == 100015 && (!this.currentGroup.id.equals(state.groupId) || !this.currentGroup.containsAll(state.codes.split(",")))){
                // A saved state is discarded on view 100015 when the group id changed or the group
                // no longer holds every saved code, e.g. saved "2330,2317" after 2317 was removed,
                // so the rows are requested again.
                this.showLoading(this.textLookup.getString("DATA_LOAD"));
                this.stockCtrl.setCodesFromList(this.currentGroup);
            }else{
                // 設定資料內容
                this.stockCtrl.restoreState(state);
                this.helper.updatePageButtons(this.listener.pageNum);
            }
        } else {
            // listener.payload is null on first entry and also when saveState returned null
            // because no data had arrived, so both cases load from scratch.
            this.showLoading(this.textLookup.getString("DATA_LOAD"));
            switch (this.viewId) {

            case 100015:
                this.stockCtrl.setCodesFromList(this.currentGroup);
                break;

            case 100016:
            case 100017:
            case 100019:
            case 100021:
            case 100035:
            case 100125:
            case 100126:
            case 100128:
            case 100170:
            case 100172:
            case 100183:
            case 100185:
            case 100187:
            case 100189:
            case 100191:
                // These views depend on listener.tag being a String array, since titles[0] is the
                // label queried.
                this.queryHandler.loadByLabel(this.titles[0]);
                break;

            case 100056:
                // Loads the code list through the W3099 cloud request before any quotes are
                // requested.
                this.dataLoader.loadCloudData(this.currentGroup);
                break;

            case 100089:
            case 100127:
                // The caller supplies ready quotes in listener.stocks, so no request is sent.
                this.stockCtrl.appendQuotes(this.listener.stocks);
                break;
            case 100188:
                //大陸指數
                this.stockCtrl.setCodesFromCatalog(this.chinaIndexPage);
                break;
            case 100216: {
                String codes = this.listener.extras2.get("market");
                // The market page first asks for the codes under a market key and then quotes
                // them.
                requestQuotes(codes);
                break;
            }
            case 1000135: {
                // Uses the first HISTORY group; setCodesFromList turns null into an empty list.
                WatchList list = this.groupManager.findGroupByType("HISTORY",0);
                this.stockCtrl.setCodesFromList(list);
                break;
            }
            default:
                break;
            }
        }

        // The Tendy button is added only on views 100015 and 100056 when ACCInfo enables it.
        if((this.viewId == 100015 || this.viewId == 100056)
                && ACCInfo.getInstance().isTendyEnabled()) {
            topView.setTendyButton(this.getActivity(), this.noteClickListener);
        }

        // The second grid's panel is hidden in single-column mode so only grid 0 shows.
        if(this.stockCtrl.columnMode == 1) {
            this.gridPanel.setVisibility(View.GONE);
        }else{
            this.gridPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a range query for the given key over items 0 to 999 with a fixed field list, then
     * hands the returned codes to setCodesFromQuotes, which requests their quotes again per route.
     */
    private void requestQuotes(String codes) {
        this.engine.getNetwork().subscribeTopicRoute(new EventListener() {
            @Override
            public void onEvent(RequestPair event) {
                if (finished) {
                    return;
                }
                final RequestPacket packet = event.info;
                if (packet.errorFlag != 0 || packet.status != 0) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.SHOW_MESSAGE, packet.message));
                    return;
                }
                // notes is replaced on every reply, so notes from an earlier reply never leak into
                // a new list.
                notes = new HashMap<>();

                if(packet.itemArray != null) {
                    StringBuilder queryCodes = new StringBuilder();
                    for (int i = 0; i < packet.itemArray.length; i++) {
                        queryCodes.append(packet.itemArray[i].stockCode).append(",");
                        if (isMarketPage()){
                            // On the market page the "I_A0" attribute is kept as the note text
                            // that responseHandler later parses as JSON.
                            notes.put(packet.itemArray[i].stockCode,(String)packet.itemArray[i].attributes.get("I_A0"));
                        }
                    }
                }else{
                    // A reply without items becomes an empty array, which sends setCodesFromQuotes
                    // down its empty-list path.
                    packet.itemArray = new StockData[0];
                }

                final StockData[] stocks = packet.itemArray;

                // Rows and adapters are changed only on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stockCtrl.setCodesFromQuotes(stocks);
                    }
                });
            }
        },
        RequestBuilder.getInstance().buildRangeQuery(codes, "012345abcdefghijklmnopqrxsytCDEFGHIKLMWRSTUV", 0, 999),
        "STK", 100000, 1, this.getRouteType()
        );
    }

    private boolean isMarketPage() {
        // Only view 100216 counts as the market page; it keeps no saved state and carries notes.
        return (this.viewId == 100216);
    }

    private RouteType getRouteType() {
        // View 100170 or an OSF group always uses the overseas futures route; 100185, 100191 and
        // 100187 use their market route only when available, e.g. 100185 with HONGKONG down falls
        // back to DRATETO.
        INetworkHandle network = this.engine.getNetwork();

        // Overseas futures are used without checking availability. The other markets fall back to
        // DRATETO when their route is not available.
        if(this.viewId == 100170 || (this.currentGroup != null && this.currentGroup.type.equals("OSF"))){
            //OSF 報價
            return RouteType.OVERSEASFUTURES;
        }else if(this.viewId == 100185 && network.isRouteAvailable(RouteType.HONGKONG)){
            //港股
            return RouteType.HONGKONG;
        }else if(this.viewId == 100191 && network.isRouteAvailable(RouteType.USA)){
            //美股
            return RouteType.USA;
        }else if(this.viewId == 100187 && network.isRouteAvailable(RouteType.CHINA)){
            return RouteType.CHINA;
        }else{
            return RouteType.DRATETO;
        }
    }

    @Override
    public void onLayoutChanged(int layoutMode, int screenType) {
        // Centering is redone because a new layout changes the bar and text widths.
        this.centerTopBar();
        //按鈕狀態歸位
        if (this.listener.payload != null) {
            ListState state = (ListState) this.listener.payload;
            // The three checks are independent, so several saved popups can be reopened; each flag
            // is cleared so a later layout change does not click again.
            if (state.firstActive) {
                //自選清單
                View view = this.frame.getView().findViewById(FinanceViewIds.Id.pnl_list);
                view.performClick();
                state.firstActive = false;
            }if(state.secondActive){
                //搜尋
                View view = this.frame.getView().findViewById(FinanceViewIds.Id.srh_stock);
                view.performClick();
                state.secondActive = false;
            }if(state.thirdActive){
                this.helper.clickHotButton();
                state.thirdActive = false;
            }
        }
    }

    /**
     * 維持中心
     */
    private void centerTopBar() {
        // Scrolls so the middle panel is centred, clamped to 0..(bar width minus text width); e.g.
        // width 800, text 300, panel 400..700 gives limit 500 and (1100-300)/2 = 400.
        View bar = this.frame.getView().findViewById(FinanceViewIds.Id.pnl_topbar);
        if (bar != null) {
            int lastScroll = bar.getWidth() - this.getTextWidth();
            View panel = bar.findViewById(FinanceViewIds.Id.pnl_mid);
            int desired = (panel.getLeft() + panel.getRight() - this.getTextWidth()) / 2;
            if (desired > lastScroll) {
                desired = lastScroll;
            }
            desired = (desired < 0) ? 0 : desired;
            this.frame.getView().scrollTo(desired, 0);
        }
    }

    @Override
    public void markFinished() {
        // Set first so callbacks still in flight stop acting on this instance.
        this.finished = true;

        // 隱藏選單時要保存狀態
        GroupListPopup pop =  this.helper.getPopup();
        // Popup, search and hot-list states are recorded before saveState copies them into
        // ListState.
        if (pop != null && pop.isShowing()) {
            this.wasFirstActive = true;
            pop.dismiss();
        } else {
            this.wasFirstActive = false;
        }
        // 確認搜尋欄位狀態
        if(this.helper.isSearchShowing()) {
            this.wasSecondActive = true;
            this.helper.hideSearch();
        }else{
            this.wasSecondActive = false;
        }

        //確認熱門關鍵字清單狀態
        if(this.helper.isHotListShowing()) {
            this.wasThirdActive = true;
            this.helper.dismissHotList();
        }else{
            this.wasThirdActive = false;
        }

        // The market page keeps no state, so listener.payload is left as it was.
        if (!this.isMarketPage()) {
            // Saving must come before release, because release clears the codes and rows that
            // saveState reads.
            this.listener.payload = this.stockCtrl.saveState();
        }

        // release unsubscribes streamed quotes and message callbacks; stopping the refresh loop
        // ends the 300 ms timer chain.
        this.stockCtrl.release();
        this.refreshHandler.stop();
        if(this.engine.isFinishing()) {
            this.groupManager.removeListener(this.uiHandler);
        }
        // Only the four view-local message codes are dropped; group and sync messages already
        // queued still reach handleMessage, which returns early once finished is set.
        this.uiHandler.cancelPending();
        // Clearing the callback lets the next onActivityReady install a fresh one, since it
        // installs only when none is set.
        this.groupManager.clearResultCallback();
    }

    @Override
    public void onDataReceived(int event, Object data) {
        // Event 0 posts COMPLETED, which rebuilds the screen; event 1 asks every grid to refresh
        // with a null quote.
        if (event == 0) {
            this.uiHandler.sendEmptyMessage(UiHandler.COMPLETED);
        } else if (event == 1) {
            for (CrossGridView grid : this.grids) {
                grid.refreshRange((StockData) null);
            }
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Pending work is cancelled and the key is always reported as handled.
        this.cancelPending();

        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, Intent data) {
        // helper is null until onActivityReady has run, and then the result is not handled.
        if (this.helper != null) {
            return this.helper.handleActivityResult(requestCode, data);
        }

        return false;
    }

    @Override
    public void onFixHeaderClick(View caller, int panelId) {
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();

        // Toggles the expanded columns; keepRightEdge holds the grid's right edge after the width
        // changes.
        adapter.setExpanded(!adapter.isExpanded());
        grid.refresh();
        grid.keepRightEdge();
    }

    @Override
    public void onHeaderDrag(View caller, float startX, float endX) {
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        // Collapses only on a leftward drag while expanded and expands only on a rightward drag
        // while collapsed; e.g. startX 200, endX 50 while expanded collapses, while collapsed it
        // does nothing.
        if ((adapter.isExpanded() && startX > endX) || (!adapter.isExpanded() && endX > startX)) {
            adapter.setExpanded(adapter.isExpanded() ? false : true);
            grid.refresh();
            grid.keepRightEdge();
        }
    }

    @Override
    public void onDataDrag(View caller, float startX, float endX) {
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        // Same direction rule as onHeaderDrag, applied to drags over the data area.
        if ((adapter.isExpanded() && startX > endX) || (!adapter.isExpanded() && endX > startX)) {
            adapter.setExpanded(adapter.isExpanded() ? false : true);
            grid.refresh();
            grid.keepRightEdge();
        }
    }

    @Override
    public void onHeaderClick(View caller, int totalX) {
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        // The adapter decides what the horizontal position of the click means.
        adapter.onHeaderClick(totalX);
    }

    @Override
    public void onDataClick(View caller, int idxSection, int idxRow) {
        // 一秒內的重複點擊不處理
        long currentTimeMillis = SystemClock.uptimeMillis();
        // Taps less than 1000 ms apart are dropped, and a dropped tap also restarts the window;
        // e.g. taps at 0, 600 and 1300 ms open only the first.
        if (currentTimeMillis - lastClickTime < 1000) {
            lastClickTime = currentTimeMillis;
            return;
        }
        lastClickTime = currentTimeMillis;

        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        CellState cell = adapter.getItem(idxRow);
        if (cell.kind == 0) {
            StockData quote = cell.source;

            // The index is searched in the full list from both grids, so the order view sees every
            // row; a code that is not found falls back to index 0.
            StockData[] sdSet = this.stockCtrl.currentQuotes();
            int idxQuote = 0;
            for (int i = 0; i < sdSet.length; i++) {
                if (quote.stockCode.equals(sdSet[i].stockCode)) {
                    idxQuote = i;
                    break;
                }
            }
            listMenu.placeOrderAt(sdSet, idxQuote);
        }
    }

    @Override
    public void onFixDataLongPress(View caller, int idxSection, int idxRow) {
        // Long press does nothing in layout mode 1 or when the long-click menu is disabled.
        if(this.layoutMode == 1 || !this.userInfo.isLongClickMenuEnabled()) {
            return;
        }
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        CellState cell = adapter.getItem(idxRow);
        if (cell.kind == 0) {
            StockData quote = cell.source;
            // Only quote rows without an error text and with market and product types open the
            // menu.
            if (quote.errorText == null && quote.marketType != null && quote.productType != null) {
                // This list holds only the tapped grid's rows. In two-column mode the detail and
                // tech pages opened from this popup see half the list, unlike onDataClick, which
                // uses every section.
                ArrayList<GridSection> quoteList = adapter.visibleItems;
                final StockData[] arrStockData = new StockData[quoteList.size()];
                int idxQuote = 0;
                // There is no break, so the last row with the tapped code sets idxQuote.
                for (int i = 0; i < arrStockData.length; i++) {
                    GridSection section = quoteList.get(i);
                    arrStockData[i] = section.header;
                    if (quote.stockCode.equals(arrStockData[i].stockCode)) {
                        idxQuote = i;
                    }
                }
                StockData selectedStock = arrStockData[idxQuote];
                StockActionPopup popup = new StockActionPopup(getActivity());
                // The third argument is true only on view 100015.
                popup.showActions(this.engine, arrStockData[idxQuote], (this.viewId == 100015), false);
                final int selected = idxQuote;

                popup.setOnActionClickListener(new StockActionPopup.ActionClickListener() {
                    @Override
                    public void onActionClick(String buttonCode, View caller) {
                        // DETAIL and TECH open views 100157 and 100025 with the list and index,
                        // ALERT opens 100163 with one quote, SOUND toggles voice, DELETE removes
                        // the code from the group and NOTE does nothing.
                        if (buttonCode.equals("DETAIL")) {
                            requestWithCallback(100157, new Request(arrStockData, selected));
                        } else if (buttonCode.equals("TECH")) {
                            requestWithCallback(100025, new Request(arrStockData, selected));
                        } else if (buttonCode.equals("ALERT")) {
                            requestWithCallback(100163, new Request(arrStockData[selected]));
                        } else if (buttonCode.equals("SOUND")) {
                            stockCtrl.addVoiceItem(selectedStock);
                        } else if (buttonCode.equals("NOTE")) {
                            //disable
                        } else if (buttonCode.equals("DELETE")) {
                            stockCtrl.removeWatchItem(selectedStock);
                        }
                    }
                });

                // The popup is anchored on the tapped cell of the fixed column.
                popup.showAt(grid.getCell(CrossGridView.GridPart.FixData, idxSection, idxRow));
            }
        }
    }

    @Override
    public void onFixDataClick(final View caller, int idxSection, int idxRow) {
        CrossGridView grid = (CrossGridView) caller;
        AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
        CellState cell = adapter.getItem(idxRow);
        // Kind 0 rows are quotes and open view 100024 with the full two-grid list; kind 1 rows are
        // message bodies.
        if (cell.kind == 0) {
            StockData quote = cell.source;
            if (quote.errorText == null && quote.marketType != null && quote.productType != null) {
                if (quote.errorText == null && quote.marketType != null && quote.productType != null) {
                    StockData[] arrStockData = this.stockCtrl.currentQuotes();
                    int idxQuote = 0;
                    for (int i = 0; i < arrStockData.length; i++) {
                        if (quote.stockCode.equals(arrStockData[i].stockCode)) {
                            idxQuote = i;
                            break;
                        }
                    }

                    requestAsync(100024, new Request(arrStockData, idxQuote));
                }
            }
        } else if (cell.kind == 1) { //重要訊息本體
            Record.DetailEntry msg = cell.getInfo();
            // The message is marked read and stored as pending before the row is removed, so view
            // 100132 finds it.
            MessageManager.getInstance().removeUnreadMail(msg);
            MessageManager.getInstance().setPendingMail(msg);
            adapter.removeMessage(idxRow);

            Request request = new Request(msg);
            requestWithCallback(100132, request);
        }
    }

    @Override
    public void requestWithCallback(int view, Request req) {
        // A request back to this same view with sortOrder 1 or 2 differing from the current mode
        // only switches column mode, e.g. mode 1 and sortOrder 2 calls setMode(2) and returns;
        // anything else goes to the superclass.
        if (this.viewId == view && req != null && req.sortOrder > 0) {
            if (this.stockCtrl.columnMode != req.sortOrder) {
                switch (req.sortOrder) {
                case 1:
                case 2:
                    stockCtrl.setMode(req.sortOrder);
                    return;
                }
            }
        }
        super.requestWithCallback(view, req);
    }


    /**
     * Snapshot kept in listener.payload between markFinished and the next onActivityReady; index 0
     * and 1 of each array belong to adapters 0 and 1, and codes is the comma-joined code list.
     */
    private class ListState {

        public String groupId;
        public String codes;
        public boolean[] activeFlags = new boolean[2];

        public int[] sortColumns = new int[2];
        public AdapterFinanceList.SortType[] sortTypes = new AdapterFinanceList.SortType[2];

        // 個股詳細資料
        private StockData[] stocks;

        public boolean firstActive;
        public boolean secondActive;
        public boolean thirdActive;

    }


    /**
     * Runs label range queries of 100 items at listener.pageNo; the page methods read pageNo as it
     * stands when called and none of them change it here.
     */
    private class QuoteHandler implements EventListener, StockTopBarHelper.PageListener {

        public void loadByLabel(String input) {
            // The label is kept on listener so the page methods re-query the same label.
            listener.label = input;
            engine.getNetwork().subscribeTopicRoute(this,
                    RequestBuilder.getInstance().buildRangeQuery(listener.label, listener.pageNo, 100),
                    "STK", 100000, 1, getRouteType()
            );
        }

        @Override
        public void onPrevPage() {
            showLoading(textLookup.getString("DATA_LOAD"));
            engine.getNetwork().subscribeTopicRoute(this,
                    RequestBuilder.getInstance().buildRangeQuery(listener.label, listener.pageNo, 100),
                    "STK", 100000, 1, getRouteType()
            );
        }

        @Override
        public void onNextPage() {
            showLoading(textLookup.getString("DATA_LOAD"));
            engine.getNetwork().subscribeTopicRoute(this,
                    RequestBuilder.getInstance().buildRangeQuery(listener.label, listener.pageNo, 100),
                    "STK", 100000, 1, getRouteType()
            );
        }

        @Override
        public void onEvent(RequestPair event) {
            if (finished) {
                return;
            }
            RequestPacket packet = event.info;

            // Replies without a packet or token are ignored without any message.
            if (packet == null || packet.token == null) {
                //do nothing
                return;
            }

            if (packet.errorFlag != 0 || packet.status != 0) {
                uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.SHOW_MESSAGE, packet.message));
                return;
            }
            // The handler is created together with QuoteHandler, so the reply is processed on the
            // looper of the thread that ran onActivityReady.
            this.handler.sendMessage(this.handler.obtainMessage(0, packet));


        }

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    RequestPacket packet = (RequestPacket) msg.obj;

                    // packet.retryCount is the value the top bar receives for its page buttons.
                    helper.updatePageButtons(packet.retryCount);

                    // 後收StockData
                    stockCtrl.appendQuotes(packet.itemArray);
                }
            }
        };

    }

    private class DataLoadHandler extends Handler implements EventListener {

        /**
         * Builds the W3099 request from list.codes entries 1, 4, 0, 2, 3 and 5 in that order, so
         * the list needs at least six codes.
         */
        private void loadCloudData(WatchList list) {
            showLoading(textLookup.getString("DATA_LOAD"));

            String data = SecuritiesCommand.buildW3099Request(list.codes[1], list.codes[4],
                    list.codes[0], list.codes[2], list.codes[3], list.codes[5],
                    userInfo.getFullAccountKey(1), ACCInfo.getInstance().getProductId(), DeviceInfo.imei, userInfo.getLastRequestTime());
            engine.getNetwork().subscribe(this, data, 100000);
        }

        @Override
        public void onEvent(RequestPair event) {
            if (finished) {
                return;
            }

            final RequestPacket packet = event.info;
            if (packet == null) {
                return;
            }
            if (packet.errorFlag == 0 && packet.status == 0) {
                // Only W3099 replies are processed; other successful tokens are ignored.
                if (packet != null && packet.token != null && packet.token.equalsIgnoreCase("W3099")) {
                    sendMessage(obtainMessage(0, packet));
                }
            } else {
                uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.SHOW_MESSAGE, packet.message));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }

            if (msg.what == 0) {
                RequestPacket packet = (RequestPacket) msg.obj;
                // The code list is in keyList[1] as comma-separated text, which setCodes splits.
                listener.setBusy(true);
                stockCtrl.setCodes(packet.keyList[1]);
            }
        }

    }


    /**
     * Owns the ordered code list and the rows; codes may hold duplicates, while sections and
     * sectionMap hold one row per code.
     */
    private class StockListController implements EventListener, ResponseCallback, MessageManager.MessageFilter {

        private ArrayList<String> codes;

        // 資料列表
        private ArrayList<GridSection> sections;
        /**
         * Maps a code to its row, used to skip duplicates and to route quote replies and streamed
         * bytes.
         */
        private Hashtable<String, GridSection> sectionMap;

        /**
         * Set true once rows are filled from quotes or the list is empty; saveState saves only
         * while it is true, so a list still waiting for quotes is not saved.
         */
        private boolean emptyFlag;

        public int columnMode;
        /**
         * Holds the edited copy of the group between the save request and its SETGSTKS reply.
         */
        private WatchList watchList;

        /**
         * Registering here is undone in release, so every controller must be released before it is
         * replaced.
         */
        public StockListController() {
            this.codes = new ArrayList<String>();
            this.sections = new ArrayList<GridSection>();
            this.sectionMap = new Hashtable<String, GridSection>();
            this.emptyFlag = false;

            // 設定run mode
            this.columnMode = StockTopBarHelper.readLayoutMode(StockListView.this.getActivity());
            // 設定即時報價callback
            StockListView.this.engine.getNetwork().sendRequestTo(StockListView.this.viewId, this);
            // 設定訊息callback
            MessageManager.getInstance().addListener(this);
        }

        // 設定代號列表
        public void setCodes(String raw) {
            // Empty pieces are skipped, e.g. "2330,,2317," gives two codes; with none left the
            // list is shown empty.
            this.resetState();

            String[] codeArray = raw.split(",");
            for (String code : codeArray) {
                if (code == null || code.length() <= 0) {
                    continue;
                }

                this.codes.add(code);
            }

            // 觸發即時報價
            if (this.codes.size() > 0) {
                this.emptyFlag = false;
                this.buildRows();

                this.sendQuoteRequests();
            } else {
                this.emptyFlag = true;
                this.refreshRows();
            }
        }

        // 以群組設定代號列表
        public void setCodesFromList(WatchList list) {
            // A null list leaves codes empty after reset, which shows an empty list instead of
            // sending a request.
            this.resetState();

            // 以現有列表建立
            if (list != null) {
                this.codes = new ArrayList<String>();
                for (WatchItem item : list.items) {
                    this.codes.add(item.code);
                }
            }

            // 觸發即時報價
            if (this.codes.size() > 0) {
                this.emptyFlag = false;
                this.buildRows();

                this.sendQuoteRequests();
            } else {
                this.emptyFlag = true;
                this.refreshRows();
            }
        }

        /**
         * 大陸指數
         * @param catalog ItemCatalog
         */
        public void setCodesFromCatalog(ItemCatalog catalog){
            // The catalog must not be null; entries without a code are skipped.
            this.resetState();

            for (ItemCatalog.ItemEntry entry : catalog.getEntries()) {
                if (entry.code == null || entry.code.length() <= 0) {
                    continue;
                }

                this.codes.add(entry.code);
            }

            if (this.codes.size() > 0) {
                this.emptyFlag = false;
                this.buildRows();
                this.sendQuoteRequests();
            } else {
                this.emptyFlag = true;
                this.refreshRows();
            }
        }

        // 以報價物件設定代號列表
        public void setCodesFromQuotes(StockData[] quotes) {
            // Same flow as setCodesFromList, taking codes from quotes that already arrived.
            this.resetState();

            // 以現有列表建立
            if (quotes != null) {
                this.codes = new ArrayList<String>();
                for (StockData item : quotes) {
                    this.codes.add(item.stockCode);
                }
            }

            // 觸發即時報價
            if (this.codes.size() > 0) {
                this.emptyFlag = false;
                this.buildRows();

                this.sendQuoteRequests();
            } else {
                this.emptyFlag = true;
                this.refreshRows();
            }
        }
        /**
         * 設定個股明細, 直接取得報價物件
         * @param quotes
         */
        public void appendQuotes(StockData[] quotes) {
            // Unlike the setCodes methods, no quote request is sent: the given quotes fill the
            // rows and are streamed right away.
            this.resetState();

            if (quotes == null) {
                quotes = new StockData[0];
            }

            for (StockData quote : quotes) {
                this.codes.add(quote.stockCode);
            }

            if (this.codes.size() > 0) {
                this.buildRows();
                this.applyQuotes(quotes);

                // 更新音量提醒
                if (StockListView.this.viewId == 100015) {
                    this.syncSounds(quotes);
                }

                // 觸發即時報價
                StockListView.this.dirty = true;
                StockListView.this.engine.getNetwork().subscribeStocks(this, quotes);
            }

            // The list counts as filled whether or not any quotes were given.
            this.emptyFlag = true;
            this.refreshRows();
        }

        // 保存目前狀態
        public ListState saveState() {
            ListState state = null;
            // Returns null unless the list is filled, which makes onActivityReady load from
            // scratch next time.
            if (StockListView.this.stockCtrl.emptyFlag) {
                state = new ListState();

                state.groupId = (StockListView.this.currentGroup != null) ? StockListView.this.currentGroup.id : "";
                state.codes = this.codesAsString();
                state.stocks = this.currentQuotes();

                state.sortColumns[0] = StockListView.this.adapters[0].getSortColumn();
                state.sortTypes[0] = StockListView.this.adapters[0].getSortType();
                state.activeFlags[0] = StockListView.this.adapters[0].isExpanded();


                state.sortColumns[1] = StockListView.this.adapters[1].getSortColumn();
                state.sortTypes[1] = StockListView.this.adapters[1].getSortType();
                state.activeFlags[1] = StockListView.this.adapters[1].isExpanded();

                //保留自選及搜尋按鈕狀態
                state.firstActive = wasFirstActive;
                state.secondActive = wasSecondActive;
                state.thirdActive = wasThirdActive;
            }

            return state;
        }

        // 還原先前狀態
        public void restoreState(ListState state) {


            // 還原AdapterFinanceList狀態
            StockListView.this.adapters[0].setSortColumn(state.sortColumns[0]);
            StockListView.this.adapters[0].setSortType(state.sortTypes[0]);
            StockListView.this.adapters[0].setExpanded(state.activeFlags[0]);

            StockListView.this.adapters[1].setSortColumn(state.sortColumns[1]);
            StockListView.this.adapters[1].setSortType(state.sortTypes[1]);
            StockListView.this.adapters[1].setExpanded(state.activeFlags[1]);


            this.resetState();

            // 還原代號列表
            String[] codeArray = state.codes.split(",");
            for (String code : codeArray) {
                if (code == null || code.length() <= 0) {
                    continue;
                }

                this.codes.add(code);
            }

            // 還原報價物件
            if (this.codes.size() > 0) {
                this.buildRows();
                // The saved quotes fill the rows directly, so data from before the pause shows
                // until streaming updates it.
                this.applyQuotes(state.stocks);

                // 更新音量提醒
                StockData[] quotes = this.currentQuotes();
                if (StockListView.this.viewId == 100015) {
                    this.syncSounds(quotes);
                }

                // 觸發即時報價
                StockListView.this.dirty = true;
                StockListView.this.engine.getNetwork().subscribeStocks(this, quotes);
            }

            this.emptyFlag = true;
            this.refreshRows();
        }

        public void addVoiceItem(StockData quote) {
            if (StockListView.this.currentGroup == null) {
                return;
            }

            // toggleVoice returns false when the group cannot mark more codes, and the user is
            // told the group's mark limit.
            if (StockListView.this.currentGroup.toggleVoice(quote.stockCode)) {
                // The group is stored and the sound queue rebuilt before the rows for that quote
                // are redrawn.
                StockListView.this.groupManager.updateGroup(StockListView.this.currentGroup);

                // 更新音量提醒
                StockData[] quotes = this.currentQuotes();
                this.syncSounds(quotes);

                for (CrossGridView grid : StockListView.this.grids) {
                    grid.refreshRange(quote);
                }
            } else {
                sendMessageWithCode(textLookup.getStringWithArg("REACH_MAX_VOICE", String.valueOf(StockListView.this.currentGroup.getMarkLimit())), 0);
            }
        }

        /**
         * 刪除項目
         */
        public void removeWatchItem(StockData quote) {
            if (StockListView.this.currentGroup == null) {
                return;
            }

            // Works on a copy so currentGroup keeps the code until the SETGSTKS reply stores the
            // copy; nothing is sent if the code was not in the group.
            this.watchList = StockListView.this.currentGroup.copy();
            if (this.watchList.removeByName(quote.stockCode)) {
                this.saveWatchList();
            }
        }

        // 建立資料候選項目
        private void buildRows() {
            MessageManager m = MessageManager.getInstance();

            for (String code : this.codes) {

                // 略過重複的代號
                if (this.sectionMap.containsKey(code)) {
                    continue;
                }
                GridSection entry = new GridSection(code);

                this.sections.add(entry);
                this.sectionMap.put(code, entry);


                // 第一次建立時才需要尋找訊息
                if (StockListView.this.currentGroup != null) {
                    ArrayList<Record.DetailEntry> details = m.findMailsByCode(code);
                    if (details != null) {
                        for (Record.DetailEntry detail : details) {

                            if (details.size() > 0) {
                                for (int i = 0; i <= details.size(); i++) {
                                    if (i != details.size()) {
                                        MessageManager.getInstance().removeUnreadMail(detail);
                                    }
                                }

                            }

                            boolean found = true;

                            Iterator<CellState> cellIter = entry.cells.iterator();
                            while (cellIter.hasNext()) {
                                CellState cell = cellIter.next();
                                Record.DetailEntry info = cell.getInfo();

                                // Messages are matched by number: a newer timestamp replaces the
                                // stored one, e.g. number 7 at 100 replaced by number 7 at 150,
                                // while an unseen number is appended.
                                if (info.number != detail.number) {
                                    continue;
                                }

                                if (info.timestamp < detail.timestamp) {
                                    cell.setInfo(detail);
                                }

                                found = false;
                                break;
                            }

                            // 尚無同編號訊息時新增
                            if (found) {
                                entry.cells.add(new CellState(detail));
                            }

                        }
                    }
                }

            }
        }

        // 發出更新報價
        private void sendQuoteRequests() {
            // 代號依路由分群
            HashMap<RouteType, ArrayList<String>> groups = new HashMap<RouteType, ArrayList<String>>();
            for (String code : this.codes) {
                // Codes are grouped by the route parsed from each code so each request goes out on
                // its own route; e.g. two local codes and one USA code give two requests, in no
                // defined order.
                RouteType category = StockListView.this.engine.getNetwork().parseRouteType(code);
                if (!groups.containsKey(category)) {
                    groups.put(category, new ArrayList<String>());
                }

                groups.get(category).add(code);
            }

            // 發送即時報價
            for (Map.Entry<RouteType, ArrayList<String>> route : groups.entrySet()) {
                String codes = PriceFormatter.getInstance().joinCodes(route.getValue());
                StockListView.this.engine.getNetwork().subscribeTopicRoute(this,
                        RequestBuilder.getInstance().buildQuoteRequest(codes),
                        "STK", 100000, 1, route.getKey()
                );


            }
        }

        // 儲存更動
        private void saveWatchList() {
            // The timestamp is set before serialising so the time text matches the saved group.
            this.watchList.setTimestamp(System.currentTimeMillis());
            String timeText = this.watchList.getTimeText();
            String itemText = StockListView.this.groupManager.serializeReplacingGroup(this.watchList);
            String menuText = StockListView.this.groupManager.serializeReplacingGroupFiltered(this.watchList);
            // The reply comes back as SETGSTKS, handled by onEvent and responseHandler.
            StockListView.this.engine.getNetwork().subscribeTopic(this,
                    RequestBuilder.getInstance().buildSyncRequest(timeText, itemText, menuText),
                    "STK", 100000);
        }

        // 終止抓取資料
        public void release() {
            // resetState runs first so streamed quotes are unsubscribed while the rows still
            // exist.
            this.resetState();
            StockListView.this.engine.getNetwork().unsubscribeFrom(StockListView.this.viewId, this);
            MessageManager.getInstance().removeListener(this);
            // Queued replies are dropped so none is applied to a released controller.
            this.responseHandler.removeMessages(0);
        }

        /**
         * Joins codes with commas and no trailing comma, e.g. [2330, 2317] gives "2330,2317"; an
         * empty list gives "".
         */
        public String codesAsString() {
            StringBuffer code = new StringBuffer();

            int size = this.codes.size();
            for (int i = 0; i < size; i++) {
                code.append(this.codes.get(i));
                if (i != size - 1) {
                    code.append(",");
                }
            }
            return code.toString();
        }

        private StockData[] currentQuotes() {
            // Follows row order, which is first-seen code order unless reloadFromViews rebuilt the
            // rows from the adapters.
            StockData[] sdSet = new StockData[this.sections.size()];
            for (int i = 0; i < sdSet.length; i++) {
                sdSet[i] = this.sections.get(i).header;
            }
            return sdSet;
        }

        // 清除舊資料
        private void resetState() {
            // Quotes subscribed by subscribeStocks are dropped through unsubscribeStocks before the rows
            // are dropped. This must run before the clear calls, because currentQuotes reads the
            // sections.
            if (StockListView.this.dirty) {
                if (this.sections.size() > 0) {
                    StockData[] quotes = this.currentQuotes();
                    StockListView.this.engine.getNetwork().unsubscribeStocks(this, quotes);
                }

            }
            // dirty is cleared even when there were no rows to unsubscribe.
            StockListView.this.dirty = false;

            this.codes.clear();
            this.sections.clear();
            this.sectionMap.clear();
        }

        // 將報價物件放入對應項目
        private void applyQuotes(StockData[] quotes) {
            // Quotes for codes without a row are ignored; a later quote for the same code replaces
            // an earlier one.
            for (StockData quote : quotes) {
                if (this.sectionMap.containsKey(quote.stockCode)) {
                    this.sectionMap.get(quote.stockCode).header = quote;
                }
            }

        }

        @Override
        public void onEvent(RequestPair event) {
            if (finished) {
                return;
            }

            try {
                RequestPacket packet = event.info;
                if (packet != null && packet.isSuccess()) {
                    // 轉換報價物件
                    if (packet.token.equalsIgnoreCase("GETSTK")) {
                        if (packet.itemArray != null) {
                            StockData[] quotes = packet.itemArray;
                            this.applyQuotes(quotes);
                            this.emptyFlag = true;// 有收到資料


                            // 更新音量提醒
                            if (StockListView.this.viewId == 100015) {
                                this.syncSounds(quotes);
                            }
                        }
                    } else if (packet.token.equalsIgnoreCase("SETGSTKS")) {
                        StockListView.this.groupManager.updateGroup(this.watchList);
                    }

                    this.responseHandler.sendMessage(this.responseHandler.obtainMessage(0, event.info));
                } else if (packet == null || !packet.isSuccess()) {
                    DratetoLog.logDebug("StockCtrl callback error");
                    String message = TradeUiHelper.getResponseErrorMessage(packet);
                    if (message != null) {
                        uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.SHOW_MESSAGE, message));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Handler responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (finished) {
                    return;
                }

                RequestPacket packet = (RequestPacket) msg.obj;

                try {
                    if (msg.what == 0) {
                        // Progress is hidden for every successful reply before its token is
                        // checked.
                        StockListView.this.hideProgress();
                        if (packet.token.equalsIgnoreCase("GETSTK")) {
                            if (packet.itemArray != null) {
                                // 轉換報價物件
                                StockData[] quotes = packet.itemArray;

                                // Quotes are streamed only after their first reply, and dirty
                                // makes resetState unsubscribe them later.
                                StockListView.this.dirty = true;
                                StockListView.this.engine.getNetwork().subscribeStocks(StockListController.this, quotes);

                                // 套用個股註記
                                if(notes != null && notes.size() > 0){
                                    for(StockData quote : quotes){
                                        String note = notes.get(quote.stockCode);
                                        if(note != null){
                                            try {
                                                JSONObject noteObj = new JSONObject(note);
                                                quote.secondaryCode = noteObj.getString("note");
                                            }catch (Exception e){
                                                //do nothing
                                            }
                                        }
                                    }
                                }

                                // 即時資料
                                StockListController.this.refreshRows();

                            }
                        }else if (packet.token.equalsIgnoreCase("SETGSTKS")) {
                            // After saving, COMPLETED makes UiHandler rebuild the screen so the
                            // edited group is reloaded.
                            sendMessageWithCode(textLookup.getString("EDIT_CUSTOMER_COMPLETE"), 0);
                            uiHandler.sendEmptyMessage(UiHandler.COMPLETED);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public boolean isCancelled() {
            // Reports true only while quotes are streamed and the view is not finished.
            return dirty && !finished;
        }

        @Override
        public void onProgress(int current, int total) {
            // do nothing
        }

        // 直接接受QUOTE資料
        @Override
        public void onResponse(String source, byte[] content) {
            // Streamed bytes update the row's quote in place through the engine; bytes for codes
            // without a row are ignored.
            if (this.sectionMap.containsKey(source)) {
                GridSection entry = this.sectionMap.get(source);
                boolean success = StockListView.this.engine.handleResponse(entry.header, content);

                if (success) {
                    // 音量提醒更新
                    StockSoundPlayer.getInstance().updateItemTime(source, System.currentTimeMillis());
                    // 觸發畫面更新
                    uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.DATA_UPDATE, entry.header));
                }
            }
        }

        // 直接接受重要訊息
        @Override
        public boolean accept(int category, Record info) {
            if (finished) {
                return false;
            }

            boolean found = false;

            // Only category 1 detail messages are accepted, and only when their author is a code
            // in the current group; the method returns true only in that case.
            switch (category) {
            case 1:
                if (StockListView.this.currentGroup == null) {
                    break;
                } else if (!(info instanceof Record.DetailEntry)) {
                    break;
                }

                Record.DetailEntry message = (Record.DetailEntry) info;
                if (message.author == null) {
                    break;
                } else if (StockListView.this.currentGroup.findByName(message.author) == null) {
                    break;
                }

                uiHandler.sendMessage(uiHandler.obtainMessage(UiHandler.MESSAGE_RECEIVED, message));
                found = true;
                break;
            default:
                break;
            }

            return found;
        }

        // 更新音量提醒
        private void syncSounds(StockData[] quotes) {
            ArrayList<StockSoundPlayer.SoundItem> allSounds = new ArrayList<StockSoundPlayer.SoundItem>();
            long timestamp = System.currentTimeMillis();
            // Every sound item takes the same timestamp and the current listener.ready value.
            boolean ready = StockListView.this.listener.ready;

            // 儲存音量提醒項目
            for (int i = 0; i < quotes.length; i++) {
                StockData sd = quotes[i];

                // The first group item with the quote's code decides; quotes with no item in the
                // group add nothing.
                for (WatchItem item : StockListView.this.currentGroup.items) {
                    if (!item.code.equals(sd.stockCode)) {
                        continue;
                    }
                    if (item.voice) {
                        StockSoundPlayer.SoundItem si = new StockSoundPlayer.SoundItem(sd);
                        si.timestamp = timestamp;
                        si.ready = ready;
                        allSounds.add(si);
                    }
                    break;
                }
            }

            StockSoundPlayer m = StockSoundPlayer.getInstance();
            // The whole list is passed to setQueue, so the queue matches the given quotes.
            m.setQueue(allSounds);

            if (m.hasQueuedSound()) {
                // listener.ready is cleared once anything is queued.
                StockListView.this.listener.ready = false;
            }
        }

        public void refreshRows() {
            if (this.columnMode == 1) {
                // 單欄: 全部資料放入第一個adapter

                AdapterFinanceList adapter = (AdapterFinanceList) StockListView.this.grids[0].getAdapter();
                // Single-column mode gives grid 0 the live row list and re-sorts it, while grid 1
                // is emptied.
                adapter.setItems(this.sections);
                adapter.resortItems();
                ((AdapterFinanceList) StockListView.this.grids[1].getAdapter()).setItems((ArrayList<GridSection>) null);

            } else {

                // 雙欄: 資料切半分給兩個adapter
                int half = this.sections.size() / 2;
                int remainder = this.sections.size() % 2;
                int splitIdx = half + remainder;

                // 前半部分
                ArrayList<GridSection> firstHalf = new ArrayList<GridSection>();
                for (int i = 0; i < splitIdx; i++) {
                    firstHalf.add(this.sections.get(i));
                }
                ((AdapterFinanceList) StockListView.this.grids[0].getAdapter()).setItems(firstHalf);

                // 後半部分
                ArrayList<GridSection> secondHalf = new ArrayList<GridSection>();
                for (int i = splitIdx; i < this.sections.size(); i++) {
                    secondHalf.add(this.sections.get(i));
                }
                ((AdapterFinanceList) StockListView.this.grids[1].getAdapter()).setItems(secondHalf);
            }

            // 關閉busy場景, 並開始自動刷新所有報價
            StockListView.this.stopLoading();
            // start first stops any running loop, so each refresh leaves one timer chain.
            StockListView.this.refreshHandler.start();
        }

        // 重新取得目前的資料
        private void reloadFromViews() {
            StockListView.this.showLoading(textLookup.getString("DATA_LOAD"));

            AdapterFinanceList adapter0 = (AdapterFinanceList) StockListView.this.grids[0].getAdapter();
            AdapterFinanceList adapter1 = (AdapterFinanceList) StockListView.this.grids[1].getAdapter();

            this.sections.clear();
            // Rows are rebuilt from what the adapters show, in grid order, so an adapter sort
            // becomes the new row order; sectionMap is left unchanged.
            this.sections.addAll(adapter0.visibleItems);
            this.sections.addAll(adapter1.visibleItems);
            this.refreshRows();
        }

        public void setMode(int columnMode) {
            // Mode 2 shows the second panel; any other value hides it.
            if (columnMode == 2) {
                StockListView.this.gridPanel.setVisibility(View.VISIBLE);
            } else {
                StockListView.this.gridPanel.setVisibility(View.GONE);
            }

            this.columnMode = columnMode;
            this.reloadFromViews();
        }

    }

    private class UiHandler extends Handler implements GroupManager.OnGroupEventListener {
        /**
         * onEvent posts GroupManager statuses unchanged as message codes, so the switch below
         * matches them against these constants together with the view's own codes.
         */
        private static final int SYNC_TIMEOUT = 2595;
        private static final int SHOW_MESSAGE = 36865;
        private static final int MESSAGE_RECEIVED = 36866;
        private static final int DATA_UPDATE = 36867;
        private static final int COMPLETED = 36868;
        private static final int GROUP_CHANGED = 40961;
        private static final int SYNC_START = 40976;
        private static final int SYNC_RUNNING = 40977;
        private static final int SYNC_UPLOADED = 40992;
        private static final int SYNC_DOWNLOADED = 40993;
        private static final int SYNC_FAILED = 40994;


        public void cancelPending() {
            // Only the four view-local codes are removed; group and sync messages stay queued.
            this.removeMessages(SHOW_MESSAGE);
            this.removeMessages(MESSAGE_RECEIVED);
            this.removeMessages(DATA_UPDATE);
            this.removeMessages(COMPLETED);
        }

        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }

            // Progress is hidden for every message before the switch.
            hideProgress();
            // Any code sharing a bit with the mask stops loading, e.g. 36865 (0x9001) & 0xA023 =
            // 0x8001; every code declared here shares at least one bit with it.
            if ((msg.what & 0xA023) > 0) {
                stopLoading();
            }

            switch (msg.what) {
            case SYNC_TIMEOUT: {
                String obj = (String) msg.obj;
                // An empty message text falls back to a fixed built-in text.
                String text = TextUtils.isEmpty(obj)
                        ? "\u81ea\u9078\u540c\u6b65\u4e0b\u8f09/\u4e0a\u50b3\u903e\u6642\u3002" : obj;
                sendMessageWithCode(text, 0);
                break;
            }
            case SHOW_MESSAGE://錯誤訊息處理
                showProgressMessage((String) msg.obj);
                stopLoading();
                break;

            case MESSAGE_RECEIVED: {
                Record.DetailEntry info = (Record.DetailEntry) msg.obj;

                for (CrossGridView grid : grids) {
                    AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
                    adapter.onMessageReceived(info);
                }
                break;
            }

            case DATA_UPDATE: {
                StockData quote = (StockData) msg.obj;
                for (CrossGridView grid : grids) {
                    AdapterFinanceList adapter = (AdapterFinanceList) grid.getAdapter();
                    adapter.onItemUpdated(quote);
                }
                break;
            }

            case COMPLETED:
                //List資料全部更新
                markFinished();
                onActivityReady();
                break;

            //自選群組變更
            case GROUP_CHANGED:
                // Only a change to the shown group reloads the rows.
                if (currentGroup != null && currentGroup.id.equals(msg.obj)) {
                    stockCtrl.setCodesFromList(currentGroup);
                }
                break;
            case SYNC_START:
            case SYNC_RUNNING:  //資料同步中
                // Both sync start states show the same fixed loading text.
                showLoading("\u8cc7\u6599\u540c\u6b65\u4e2d....");
                break;

            case SYNC_UPLOADED:
                sendMessageWithCode(StringTable.getInstance().getString("AGENT_SYNC_UPLOAD"), 0);
                break;
            case SYNC_DOWNLOADED:
                sendMessageWithCode(StringTable.getInstance().getString("AGENT_SYNC_DOWNLOAD"), 0);
                break;
            case SYNC_FAILED: {
                String errorMessage = (String)msg.obj;
                // An empty error text falls back to the AGENT_SYNC_FAIL string.
                if(TextUtils.isEmpty(errorMessage)) {
                    errorMessage = StringTable.getInstance().getString("AGENT_SYNC_FAIL");
                }
                sendMessageWithCode(errorMessage, 0);

                break;
            }

            default:
                break;
            }
        }

        @Override
        public void onEvent(int status, Object param) {
            // Group events arrive here and are queued as messages so handleMessage deals with them
            // in order.
            sendMessage(obtainMessage(status, param));
        }
    }


    private class RefreshHandler extends Handler {
        /**
         * Time of the last redraw, used to hold redraws at least 300 ms apart.
         */
        private long lastRefreshTime = 0;
        public boolean refreshing = false;

        public void start() {
            // Stopping first removes a pending tick so two chains never run at once.
            this.stop();
            this.refreshing = true;
            this.sendEmptyMessage(0);
        }

        private void stop() {
            this.refreshing = false;
            this.removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }

            long now = System.currentTimeMillis();
            long offset = now - this.lastRefreshTime;
            // Redraws only when more than 300 ms have passed, e.g. a tick 250 ms after the last
            // redraw only reschedules.
            if (offset > 300) {
                this.lastRefreshTime = now;

                for (CrossGridView grid : StockListView.this.grids) {
                    // Grids being dragged or not asking for a redraw are skipped.
                    if (!grid.isDragging() && grid.isRedraw()) {
                        grid.refreshVisibleRows();
                    }
                }
            }

            // 繼續執行定時刷新
            if (this.refreshing) {
                this.sendEmptyMessageDelayed(0, 300);
            }
        }
    }
    /**
     * 第一次進自選需要 tip來說明該功能介紹
     */
    private void showPromptDialog(){
        // prefs must already be opened by onActivityReady, since both listeners write the flag
        // through it.
        this.promptDialog = new Dialog(StockListView.this.getActivity(), FinanceViewIds.StyleIds.port_prompt_diloag);
        this.promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog also stores the flag, so the prompt does not show again.
                prefs.edit().putBoolean("PROMPT_DIALOG",true).commit();
            }
        });
        if(isPortrait()){
            this.promptDialog.setContentView(FinanceViewIds.Layout.prompt_dialog_port);
        }else{
            this.promptDialog.setContentView(FinanceViewIds.Layout.prompt_dialog_land);
        }

        Button ok = (Button) this.promptDialog.findViewById(FinanceViewIds.Id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                // Only the OK button sets promptShown; both paths persist the flag.
                promptShown = true;
                prefs.edit().putBoolean("PROMPT_DIALOG",true).commit();
            }
        });
        this.promptDialog.show();
    }

    private View.OnClickListener noteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String codes;
            // stockCtrl is null until onActivityReady runs, and then the code list is empty.
            if(stockCtrl != null){
                codes = stockCtrl.codesAsString();
            } else {
                codes = "";
            }

            // View 100134 opens only when the list holds at least one code, receiving the
            // comma-joined codes.
            if(codes.length() > 0) {
                requestWithCallback(100134, new Request(codes));
            }
        }
    };
}
