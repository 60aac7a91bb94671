/*
 * Shows a drill-down list of market categories for the current viewId. The root level comes from
 * MarketMenuBuilder, and each tap either opens the next level or opens a quote page chosen by
 * state.marketType. For overseas futures and options, the next levels are exchanges and then
 * products from OverseasProductList. A CategoryLoader fetches that list first when it is not yet
 * loaded. The ViewState sits in listener.payload, so onActivityReady must set it before
 * rebuildView reads it. Search results, from the inline search view or the popup, open a result
 * page.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.MarketMenuBuilder;
import com.drateto.finance.view.helper.MarketMenuBuilder.MenuItem;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.CategoryLayout;
import com.drateto.finance.widget.StockSearchView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.SearchWithHistoryPopup;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OverseasProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to the search view, popup, top bar and category list, so their callbacks all land
 * in this one object.
 */
public class CategoryView extends MyView implements StockSearchView.SearchCallback, TopBar.OnTopClickListener, CategoryLayout.OnCategorySelectedListener {

    /**
     * Null until onActivityReady runs; nearly every method dereferences it.
     */
    protected ViewState state;
    protected ScreenContext host;
    protected AppConfig accountInfo;
    /**
     * Fetches the ELIST file for "OSF" taps, while oListLoader fetches OLIST for "OSO"; each keeps
     * its own loading flag.
     */
    protected CategoryLoader eListLoader;
    protected CategoryLoader oListLoader;
    protected ImageButton searchButton;
    protected PriceFormatter fileStore;
    protected StringTable messageTable;
    protected CategoryLayout categoryList;
    protected StockSearchView searchView;
    protected SearchWithHistoryPopup searchPopup;
    /**
     * Static, so all instances share it: false only after expanding code "09" while that market is
     * disabled, and checked when a leaf item is tapped.
     */
    private static boolean hkAuthorized;
    /**
     * Replaced on every onLoadMore; only the root list uses it, to highlight the chosen row.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Used both as the root level number and as the index of the row pre-selected there.
     */
    private final int placeholderIndex = 0;

    public CategoryView(ScreenContext host) {
        this.host = host;
        this.accountInfo = AppConfig.getInstance();
        this.fileStore = PriceFormatter.getInstance();
        this.messageTable = StringTable.getInstance();
        eListLoader = new CategoryLoader(true);
        oListLoader = new CategoryLoader(false);
    }

    @Override
    public void onActivityReady() {
        // An existing ViewState is reused, so menus, selection and market type survive a rebuild;
        // a payload of any other type is replaced.
        if (listener.payload != null && listener.payload instanceof ViewState) {
            state = (ViewState) listener.payload;
        } else {
            state = new ViewState();
            listener.payload = state;
        }

        // Guest mode means no account group is attached.
        state.isGuest = listener.group == null;
        rebuildView();
    }

    /**
     * Clears both the body and the top area, then rebuilds them, so it can be called again without
     * stacking views.
     */
    public void rebuildView() {
        ProgressBarLayout layout = (ProgressBarLayout) this.getContainer();

        LinearLayout body = layout.getBody();
        body.removeAllViews();
        ViewGroup topLayout = layout.getTopLayout();
        topLayout.removeAllViews();
        this.buildTopBar(topLayout);
        this.categoryList = new CategoryLayout(this.getActivity());
        // The saved status goes in before onLoadMore so its selectedTab check sees the restored
        // tab.
        this.categoryList.setStatus(this.state.listStatus);
        // -1 is MATCH_PARENT on both axes, and weight 1 lets the list fill the body.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        body.addView(this.categoryList, params);
        this.onLoadMore();
        // onLoadMore has just made a new adapter, so the saved highlight must be applied to it
        // again.
        if (this.categoryAdapter != null) {
            this.categoryAdapter.setSelectedPosition(this.state.listStatus.selectedItem);
        }

    }

    protected INetworkHandle.RouteType getRouteType() {
        // Without an account, or with any route code other than "OSF", the DRATETO route is used.
        return listener.group != null && listener.group.routeCode.equals("OSF") ? INetworkHandle.RouteType.OVERSEASFUTURES : INetworkHandle.RouteType.DRATETO;
    }

    protected void setupSearchButton() {
        // A new popup is made on every click and kept in searchPopup so onMatchFound can dismiss
        // it and onActivityResult can forward to it. It always searches the DRATETO route, while
        // the inline search view uses getRouteType.
        searchButton = (ImageButton) this.inflateView(R.layout.search_button);
        searchButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchPopup = new SearchWithHistoryPopup(CategoryView.this.getActivity());
                searchPopup.show(host, CategoryView.this, INetworkHandle.RouteType.DRATETO);
                searchPopup.showAt(view);
            }
        });
    }

    /**
     * Maps known viewIds to string resources, for example 100190 to msg_us_name; any other id
     * falls back to TYPE_TOP_TITLE from the string table.
     */
    public String getTitle() {
        return this.viewId == 100184 ? host.getContext().getResources().getString(R.string.msg_hk_name) :
                this.viewId == 100190 ? host.getContext().getResources().getString(R.string.msg_us_name) :
                        this.viewId == 100186 ? host.getContext().getResources().getString(R.string.msg_cn_name) :
                                this.viewId == 100189 ? host.getContext().getResources().getString(R.string.msg_cn_hot_name) :
                                        this.viewId == 100006 ? host.getContext().getResources().getString(R.string.msg_future_name) :
                                                this.viewId == 100007 ? host.getContext().getResources().getString(R.string.msg_option_name) :
                                                        this.viewId == 100008 ? host.getContext().getResources().getString(R.string.msg_international_name) :
                                                                messageTable.getString("TYPE_TOP_TITLE");
    }

    /**
     * Only style 0 builds a bar. Screen type 1 embeds a search view and registers no top-click
     * listener. Otherwise a search button is shown; when marginLeft is 1, a third button named
     * after the current UI style cancels pending work.
     */
    public void buildTopBar(ViewGroup group) {
        Button button = null;
        int buttonCount = 2;
        if (this.style == 0) {
            if (this.screenType == 1) {
                this.searchView = new StockSearchView(this.getContext());
                this.searchView.setup(this.host, this, this.getRouteType());
                this.searchView.initViews();
                TopBar bar = new TopBar(this.getActivity());
                bar.setupTitleBarWithViews(this.getTitle(), 2, (Button) null, this.searchView);
                group.addView(bar);
            } else {
                this.setupSearchButton();
                TopBar bar = new TopBar(this.getActivity());
                if (this.marginLeft == 1) {
                    buttonCount = 3;
                    button = new Button(this.getActivity());
                    TopBar.applyButtonStyle(button, this.pageId);
                    button.setText(UiStyleManager.getInstance().getStyleName());
                    button.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CategoryView.this.cancelPending();
                        }
                    });
                }
                bar.setupTitleBarWithViews(this.getTitle(), buttonCount, button, this.searchButton);
                group.addView(bar);
                bar.setOnTopClickListener(this);
            }
        }

    }

    /**
     * Each MenuItem becomes one row keyed "ItemTitle" in array order, so a row index equals the
     * item's index in itemsByLevel, which onCategorySelected depends on.
     */
    private SimpleAdapter createAdapter(MenuItem[] items, int layout) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (MenuItem item : items) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemTitle", item.name);
            list.add(map);
        }

        return new SimpleAdapter(getContext(), list, layout, new String[]{"ItemTitle"}, new int[]{R.id.ItemTitle});
    }

    /**
     * Same row mapping as createAdapter, but returns the adapter that can highlight a selected
     * row.
     */
    private CategoryAdapter createCategoryAdapter(MenuItem[] items, int layout) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (MenuItem item : items) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemTitle", item.name);
            list.add(map);
        }
        return new CategoryAdapter(getContext(), list, layout, new String[]{"ItemTitle"}, new int[]{R.id.ItemTitle});
    }

    /**
     * Builds level 0 and stores it in itemsByLevel so taps can be resolved. Accounts keyed "FEA"
     * or "FE1" get a fixed title, and others get CATEGORY_SUB_TITLE. The first row is pre-selected
     * only when the saved tab is the root.
     */
    private void onLoadMore() {
        MenuItem[] items = MarketMenuBuilder.buildMarketMenu(viewId, host);
        this.state.itemsByLevel.put(placeholderIndex, items);
        categoryAdapter = createCategoryAdapter(items, R.layout.category_list_item1);
        String accountKey = accountInfo.getAccountKey(1);
        if (!accountKey.equals("FEA") && !accountKey.equals("FE1"))
            this.categoryList.setTitle(placeholderIndex, messageTable.getString("CATEGORY_SUB_TITLE"));
        else this.categoryList.setTitle(placeholderIndex, "分類報價");
        this.categoryList.setAdapter(placeholderIndex,
                categoryAdapter);
        this.categoryList.setOnItemClickListener(this);
        if (this.state.listStatus.selectedTab == placeholderIndex) {
            this.categoryList.selectItem(placeholderIndex, placeholderIndex);
        }
    }

    /**
     * Sets state.marketType from the tapped item and then shows its sub items one level deeper;
     * marketType later decides which page openProduct opens.
     */
    private void expandCategory(MenuItem categoryItem, int currentLevel, int itemIndex) {
        int nextLevel = currentLevel + 1;
        String TYPE_MENU_ELIST = categoryItem.code;

        // Tests run in order: menuType 100189, then codes that have an "<code>_Code" info key,
        // then codes containing "TYPE_MENU". For example, "US" with a "US_Code" key gives 100190,
        // and openProduct then opens page 100191. If nothing matches, the previous marketType
        // stays.
        if (categoryItem.menuType == 100189) {
            state.marketType = 100189;
        } else if (host.getObject().containsInfoKey(TYPE_MENU_ELIST + "_Code")) {
            if (TYPE_MENU_ELIST.equals("HOT")) {
                state.marketType = 100035;
            } else if (TYPE_MENU_ELIST.equals("03")) {
                state.marketType = 100006;
            } else if (TYPE_MENU_ELIST.equals("04")) {
                state.marketType = 100007;
            } else if (TYPE_MENU_ELIST.equals("INTERNATIONAL")) {
                state.marketType = 100008;
            } else if (TYPE_MENU_ELIST.equals("09")) {
                state.marketType = 100184;
            } else if (TYPE_MENU_ELIST.equals("US")) {
                state.marketType = 100190;
            } else if (TYPE_MENU_ELIST.equals("CN")) {
                state.marketType = 100186;
            } else {
                state.marketType = 100004;
            }
        } else if (TYPE_MENU_ELIST.contains("TYPE_MENU")) {
            // Any other TYPE_MENU code leaves marketType unchanged.
            if (TYPE_MENU_ELIST.equals("TYPE_MENU_I4")) {
                state.marketType = 100006;
            } else if (TYPE_MENU_ELIST.equals("TYPE_MENU_I5")) {
                state.marketType = 100007;
            } else if (TYPE_MENU_ELIST.equals("TYPE_MENU_I6")) {
                state.marketType = 100008;
            }
        }

        MenuItem[] subItems = categoryItem.getSubItems();
        // Overwrites whatever was stored for that level before, so a later tap there resolves
        // against the new list.
        state.itemsByLevel.put(nextLevel, subItems);
        SimpleAdapter adapter = createAdapter(subItems, R.layout.category_list_item2);
        categoryList.setTitle(nextLevel, categoryItem.name);
        categoryList.setAdapter(nextLevel, adapter);
        // Moves the visible tab to the level just filled.
        categoryList.setSelectedTab(currentLevel + 1);
    }

    /**
     * Sets marketType to 100169 for the ELIST (futures) or 100179 for the OLIST (options), then
     * shows exchanges or products. The right list must already be selected in OverseasProductList.
     */
    private void expandExchange(boolean isEList, MenuItem categoryItem, int currentLevel, int itemIndex) {
        int nextLevel = currentLevel + 1;
        if (isEList) {
            state.marketType = 100169;
        } else {
            state.marketType = 100179;
        }

        OverseasProductList oosManager = OverseasProductList.getInstance();
        MenuItem[] menuItems;

        // A tap at level 0 lists exchanges at level 1, and a tap on exchange 2 at level 1 lists
        // that exchange's products at level 2. A tap at level 2 or deeper opens the item as a
        // product instead of expanding.
        if (currentLevel == 0) {
            menuItems = MarketMenuBuilder.createMenuItems(
                    oosManager.getExchangeIds(), oosManager.getExchangeNames(), state.marketType, host);
        } else if (currentLevel == 1) {
            menuItems = MarketMenuBuilder.createMenuItems(
                    oosManager.getProductIds(itemIndex),
                    oosManager.getProductNames(itemIndex),
                    state.marketType, host);
        } else {
            openProduct(currentLevel, itemIndex);
            return;
        }

        state.itemsByLevel.put(nextLevel, menuItems);
        SimpleAdapter adapter = createAdapter(menuItems, R.layout.category_list_item2);
        categoryList.setTitle(nextLevel, categoryItem.name);
        categoryList.setAdapter(nextLevel, adapter);
        categoryList.setSelectedTab(currentLevel + 1);
    }

    @Override
    public void onCategorySelected(int currentLevel, AdapterView<?> listView, View view, int itemIndex, long itemId) {
        // Rows map one-to-one to itemsByLevel entries, so itemIndex selects the MenuItem directly.
        MenuItem selectedItem = state.itemsByLevel.get(currentLevel)[itemIndex];

        if (currentLevel == 0 && categoryAdapter != null) {
            categoryAdapter.setSelectedPosition(itemIndex);
        }

        // Routing order: code "OSF" or menuType 100169 goes to futures, "OSO" or 100179 to
        // options, and anything else expands or opens. A disabled overseas market does nothing
        // here beyond the notice isOsfEnabled shows.
        if (!selectedItem.code.equals("OSF") && selectedItem.menuType != 100169) {
            if (!selectedItem.code.equals("OSO") && selectedItem.menuType != 100179) {
                // A true result means the item has a deeper level to show.
                if (selectedItem.loadSubItems()) {
                    // Expanding "09" while primaryType is "0" still shows the sub list, but sets
                    // hkAuthorized false, so tapping a leaf then opens page 9 with
                    // ERROR_NO_HK_AUTHORITY.
                    if (selectedItem.code.equals("09")) {
                        hkAuthorized = isMarketEnabled(selectedItem.code);
                    } else {
                        hkAuthorized = true;
                    }
                    expandCategory(selectedItem, currentLevel, itemIndex);
                } else if (!hkAuthorized) {
                    this.openPageById(9, ACCInfo.getInstance().getMessage("ERROR_NO_HK_AUTHORITY"));
                } else {
                    openProduct(currentLevel, itemIndex);
                }
            } else if (isMarketEnabled("OSO")) {
                // An already loaded list expands at once; otherwise the loader fetches it, and its
                // handler expands later.
                if (OverseasProductList.oListLoaded) {
                    OverseasProductList oosManager = OverseasProductList.getInstance();
                    oosManager.selectList("OLIST");
                    expandExchange(false, selectedItem, currentLevel, itemIndex);
                } else {
                    // load ignores the call while a fetch is in flight, so repeated taps send one
                    // request.
                    oListLoader.load(selectedItem);
                }
            }
        } else if (isMarketEnabled("OSF")) {
            if (OverseasProductList.eListLoaded) {
                OverseasProductList oosManager = OverseasProductList.getInstance();
                oosManager.selectList("ELIST");
                expandExchange(true, selectedItem, currentLevel, itemIndex);
            } else {
                eListLoader.load(selectedItem);
            }
        }
    }

    /**
     * Code "09" is disabled when AppConfig.primaryType is "0", and "OSF" or "OSO" need a login;
     * every other code counts as enabled.
     */
    private boolean isMarketEnabled(String code) {
        boolean enabled = true;
        if (code.equals("09")) {
            String mTag = AppConfig.primaryType;
            if (mTag.equals("0")) {
                enabled = false;
            }
        } else if (code.equals("OSF") || code.equals("OSO")) {
            enabled = isOsfEnabled();
        }
        return enabled;
    }

    /**
     * Besides answering, it opens notice page 9 when the user is not logged in, so callers show
     * nothing further.
     */
    private boolean isOsfEnabled() {
        boolean enabled;
        if (host.isLoggedIn()) {
            enabled = true;
        } else {
            openPageById(9, messageTable.getStringWithArg("OSF_FUNCTION_DISABLE",
                    host.getContext().getResources().getString(R.string.msg_osf_name)));
            enabled = false;
        }
        return enabled;
    }

    /**
     * Sends the item's code and name to the page mapped from marketType; for example, 100184 (set
     * from code "09") opens 100185. A marketType with no case leaves pageId 0, and nothing opens.
     */
    public void openProduct(int level, int position) {
        String[] stockInfo = new String[]{state.itemsByLevel.get(level)[position].code,
                state.itemsByLevel.get(level)[position].name};
        Request request = new Request(stockInfo);
        int pageId = 0;
        switch (state.marketType) {
            case 100004:
                pageId = 100016;
                break;
            case 100006:
                pageId = 100017;
                break;
            case 100007:
                pageId = 100018;
                break;
            case 100008:
                pageId = 100019;
                break;
            case 100035:
                pageId = 100035;
                break;
            case 100169:
                pageId = 100170;
                break;
            case 100179:
                pageId = 100180;
                break;
            case 100184:
                pageId = 100185;
                break;
            case 100186:
                pageId = 100187;
                break;
            case 100189:
                pageId = 100189;
                break;
            case 100190:
                pageId = 100191;
        }

        if (pageId > 0) {
            this.requestWithCallback(pageId, request);
        }
    }

    @Override
    public void onTopClick(int button) {
        // 400002 is also what onKeyDown passes when the list is at its first levels.
        if (button == 400009 || button == 400002) {
            this.cancelPending();
        }
    }

    @Override
    public void onQuerySubmitted(String query) {
        this.showLoading(this.messageTable.getString("DATA_LOAD"));
    }

    @Override
    public void onSearchError(String error) {
        this.stopLoading();
        UiStyleManager.showToast(this.getContext(), error, 0);
    }

    @Override
    public void onMatchFound(String query, StockData[] stocks, int resultCount) {
        if (this.searchPopup != null) {
            this.searchPopup.dismiss();
        }

        this.stopLoading();
        Request request = new Request(new String[]{null, "搜尋: " + query});
        request.stocks = stocks;
        this.requestWithCallback(100089, request);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (this.categoryList.getStatus().selectedTab > 1) {
            this.categoryList.back();
        } else {
            this.onTopClick(400002);
        }

        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, Intent data) {
        return this.searchPopup != null ? this.searchPopup.handleActivityResult(requestCode, data) : false;
    }

    @Override
    public void markFinished() {
        this.finished = true;
    }

    /**
     * One instance is shared through listener.payload, so its contents outlive this view
     * object.
     */
    protected class ViewState {
        public boolean loaded = false;
        public int depth = 0;
        /**
         * Keyed by level: 0 is the root and each expansion stores its list at level + 1.
         */
        public HashMap<Integer, MenuItem[]> itemsByLevel = new HashMap<>();
        /**
         * Handed to the CategoryLayout on rebuild so the visible tab and selection come back.
         */
        public CategoryLayout.CategoryStatus listStatus = new CategoryLayout.CategoryStatus();
        /**
         * The default 100004 maps to page 100016 in openProduct.
         */
        public int marketType = 100004;
        public boolean isGuest = false;
        public ArrayList<StockPickItem> adapters = new ArrayList<>();
    }

    /**
     * Highlights at most one row; -1 means no row is selected.
     */
    public class CategoryAdapter extends SimpleAdapter {
        private int selectedPosition = -1;
        public int selectedColor;

        public CategoryAdapter(Context context, List<? extends Map<String, ?>> data,
                               int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            selectedColor = context.getResources().getColor(R.color.category_selected);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            // Every row gets an explicit background because recycled views would otherwise keep an
            // old highlight.
            if (position == selectedPosition) {
                view.setBackgroundColor(selectedColor);
            } else {
                view.setBackgroundColor(Color.parseColor("#333333"));
            }
            return view;
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }
    }


    /**
     * Requests one list file over the overseas-futures route, then on success parses it, caches
     * it, marks it loaded and expands exchanges for the saved category.
     */
    protected class CategoryLoader implements EventListener {
        private boolean isEList;
        private boolean loading;
        private String listName;
        private MenuItem selectedCategory;
        /**
         * Built without a Looper argument, so it runs on the thread that constructed the loader,
         * which is the thread that constructed this view.
         */
        private Handler resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A negative what comes from onEvent when the response was missing or flagged as
                // an error.
                if (msg.what < 0) {
                    DratetoLog.logDebug("Category OSFGetFile callback error");
                    CategoryView.this.stopLoading();
                    CategoryLoader.this.loading = false;
                    RequestPacket info = (RequestPacket) msg.obj;
                    if (info == null) {
                        UiStyleManager.showToast(CategoryView.this.getActivity(), CategoryView.this.messageTable.getString("NO_TELEGRAM_CALLBACK"), 0);
                    } else if (info.message != null) {
                        UiStyleManager.showToast(CategoryView.this.getActivity(), info.message, 0);
                    }
                } else {
                    RequestPacket packet = (RequestPacket) msg.obj;
                    CategoryView.this.stopLoading();
                    CategoryLoader.this.loading = false;

                    try {
                        OverseasProductList listManager = OverseasProductList.getInstance();
                        byte[] data = null;
                        boolean useCachedFile;
                        // Status 0 or 2 uses the stored file; status 1 uses extraPayload when
                        // present and otherwise the file. Any other status leaves data null, so
                        // the check below still reads the file.
                        if (packet.statusByte != 0 && packet.statusByte != 2) {
                            if (packet.statusByte == 1) {
                                data = packet.extraPayload;
                                if (packet.extraPayload == null) {
                                    useCachedFile = true;
                                } else {
                                    useCachedFile = false;
                                }
                            } else {
                                useCachedFile = false;
                            }
                        } else {
                            useCachedFile = true;
                        }

                        // Without fresh data from the server, fall back to the locally stored list file.
                        String fileName = CategoryLoader.this.listName + ".txt";
                        if (useCachedFile || data == null) {
                            data = CategoryView.this.fileStore.readFile(CategoryView.this.getActivity(), fileName);
                            if (data == null) {
                                UiStyleManager.showToast(CategoryView.this.getActivity(), CategoryView.this.messageTable.getString("NO_MATCH_PRODUCT"), 0);
                                return;
                            }
                        }

                        // Only reached with non-null data, whether from the server or the local
                        // file.
                        listManager.parseList(CategoryView.this.fileStore.bytesToString(data), CategoryLoader.this.listName);
                        // Only fresh server data is written back, and the version taken from
                        // rawPayload is stored and sent with the next request.
                        if (packet.statusByte == 1 && !useCachedFile) {
                            CategoryView.this.fileStore.writeFile(CategoryView.this.getActivity(), fileName, data);
                            listManager.setListVersion(CategoryLoader.this.listName, CategoryView.this.fileStore.bytesToString(packet.rawPayload));
                        }

                        // The flag lets onCategorySelected skip the fetch on later taps.
                        if (CategoryLoader.this.listName.equals("ELIST")) {
                            OverseasProductList.eListLoaded = true;
                        } else if (CategoryLoader.this.listName.equals("PLIST")) {
                            OverseasProductList.pListLoaded = true;
                        } else if (CategoryLoader.this.listName.equals("OLIST")) {
                            OverseasProductList.oListLoaded = true;
                        }

                        // Expands as if the tap was at the root, showing exchanges from index 0.
                        CategoryView.this.expandExchange(CategoryLoader.this.isEList, CategoryLoader.this.selectedCategory, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiStyleManager.showToast(CategoryView.this.getActivity(), CategoryView.this.messageTable.getString("GET_DATA_ERROR"), 0);
                    }
                }

            }
        };

        /**
         * true selects the ELIST and false the OLIST, for both the request and the cached ".txt"
         * file name.
         */
        public CategoryLoader(boolean isEList) {
            this.isEList = isEList;
            if (isEList) {
                this.listName = "ELIST";
            } else {
                this.listName = "OLIST";
            }

        }

        /**
         * Returns false without sending while a request is outstanding. Otherwise it remembers the
         * item for the later expansion and sends the current list version with a folder built from
         * "PCOMS\" and the account key.
         */
        public boolean load(MenuItem selectedItem) {
            boolean started = true;
            if (this.loading) {
                started = false;
            } else {
                this.selectedCategory = selectedItem;
                this.loading = true;
                CategoryView.this.showLoading(CategoryView.this.messageTable.getString("DATA_LOAD"));
                String listVersion = OverseasProductList.getInstance().getListVersion(this.listName);
                String folder = "PCOMS\\" + CategoryView.this.accountInfo.getAccountKey(1);
                CategoryView.this.host.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildFileRequest(this.listName, listVersion, folder, ".txt"), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
            }

            return started;
        }

        @Override
        public void onEvent(RequestPair pair) {
            RequestPacket info = pair.info;
            // Success needs a non-null packet with errorFlag 0 and status 0; anything else becomes
            // -1 for the handler.
            int result = info != null && info.errorFlag == 0 && info.status == 0 ? 0 : -1;
            // Posting through the handler moves result processing onto the handler's thread,
            // whatever thread delivered the event.
            this.resultHandler.sendMessage(this.resultHandler.obtainMessage(result, info));
        }
    }
}
