/*
 * Builds a tabbed detail menu for the current stock and sends request 100029 when the user picks
 * an entry. onActivityReady reads the tab codes and names from AppSettings and, for each tab,
 * fills three parallel arrays of item names, codes and item keys indexed by [tab][entry].
 * Depending on the screen mode, each tab shows its entries either as a ListView with a
 * DetailListAdapter or as a column of Buttons. refreshContent places the stock title and the
 * TabHost into the container, and selectStock switches to another stock, rebuilds the tabs and
 * refreshes. Clicks and list taps both pack the chosen entry's item, code and name plus the stock
 * code into a Request.
 */
package com.drateto.finance.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.account.widget.TabHost;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TopBar.OnTopClickListener;

/**
 * Detail menu screen for listener.stock: one tab per menu code, each listing items that
 * send request 100029 when chosen.
 */
public class BasicDetailView extends MyView implements OnClickListener, OnItemClickListener, ResponseCallback, OnTopClickListener {
    /**
     * Inflated once per stock; selectStock sets it to null so that onActivityReady builds it
     * again, because the build only runs while it is null.
     */
    private TabHost tabHost;
    private ScreenContext context;
    private AppConfig stockManager;

    /**
     * Parallel arrays indexed [tab][entry]: the same pair of indexes gives one entry's display
     * name, code and item key. A row may be null when the settings have no value for that tab.
     */
    private String[][] itemNames, itemCodes, itemItems;
    /**
     * Allocated only when the screen mode is not 800001; in that mode the entries are shown by
     * list adapters and this field stays null.
     */
    private Button[][] itemButtons;
    /**
     * Tab whose arrays the click handlers read; kept in step with the TabHost by the tab-change
     * listener.
     */
    private int currentTab = 0;
    private LinearLayout.LayoutParams itemLayoutParams;
    private StringTable textManager;
    /**
     * Pixel text size; 26 is used until onActivityReady reads the message_textsize dimension.
     */
    private int messageTextSize = 26;
    private ImageButton upButton, downButton;

    public BasicDetailView(ScreenContext context) {
        this.context = context;
        this.stockManager = AppConfig.getInstance();
        this.textManager = StringTable.getInstance();
        pageTitle = "基本";
    }

    @Override
    public void onActivityReady() {
        // Read before the build so that buttons, tab labels and list rows all use the resource
        // size.
        this.messageTextSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
        // Any exception during the build is printed and swallowed, so onActivityReady always
        // returns normally.
        try {
            this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the TabHost, or the not-supported view, take the space left below the
            // stock title.
            itemLayoutParams.weight = 1;

            if (tabHost == null) {
                tabHost = (TabHost) LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.stock_detail_tab, null);
                tabHost.setupTabViews();

                AppSettings settings = context.getObject();
                String[] warrantItems;
                // Product types in this list take the fixed DETAIL_MENU keys; when the settings
                // lack WARRANT_ITEM, the five built-in codes are used.
                if (settings.containsInfoKey("WARRANT_ITEM"))
                    warrantItems = settings.getInfo("WARRANT_ITEM");
                else
                    warrantItems = new String[]{"0C", "0I", "0J", "0M", "0N"};

                String[] tabNames;
                String[] tabCodes;
                //for warrant security
                if (listener.stock.matchesProductType(warrantItems)) {
                    tabCodes = settings.getResolvedInfo(listener.stock, "DETAIL_MENU_Code");
                    tabNames = settings.getResolvedInfo(listener.stock, "DETAIL_MENU_Name");
                } else {
                    // Other products get key names from getDetailMenuKey, so the menu can differ
                    // by product.
                    tabCodes = settings.getResolvedInfo(listener.stock, settings.getDetailMenuKey("Code"));
                    tabNames = settings.getResolvedInfo(listener.stock, settings.getDetailMenuKey("Name"));
                }

                if (stockManager.getScreenMode() != 800001)
                    itemButtons = new Button[tabCodes.length][];
                itemNames = new String[tabCodes.length][];
                this.itemCodes = new String[tabCodes.length][];
                itemItems = new String[tabCodes.length][];
                // Each tab code is the prefix for three settings keys: code + "_Name", "_Code" and
                // "_Item".
                for (int i = 0; i < tabCodes.length; i++) {

                    itemNames[i] = settings.getResolvedInfo(listener.stock, tabCodes[i] + "_Name");
                    this.itemCodes[i] = settings.getResolvedInfo(listener.stock, tabCodes[i] + "_Code");
                    itemItems[i] = settings.getResolvedInfo(listener.stock, tabCodes[i] + "_Item");

                    boolean isSingle = stockManager.getScreenMode() == 800001;
                    if (isSingle) {
                        // Index 0 maps to tabcontent_01, index 1 to tabcontent_02, and every
                        // higher index to tabcontent_03; the same mapping is used for the scroll
                        // view and the tab content.
                        ListView listView = (ListView) tabHost.findViewById(i == 0 ? FinanceViewIds.Id.tabcontent_01 : i == 1 ? FinanceViewIds.Id.tabcontent_02 : FinanceViewIds.Id.tabcontent_03).findViewById(FinanceViewIds.Id.list);
                        DetailListAdapter adapter = new DetailListAdapter();
                        // Set after construction because the adapter has no constructor argument;
                        // getCount and getView index itemNames by this tab.
                        adapter.tab = i;
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(this);
                        listView.requestFocus();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        ScrollView scrollView = (ScrollView) tabHost.findViewById(i == 0 ? FinanceViewIds.Id.tabcontent_01 : i == 1 ? FinanceViewIds.Id.tabcontent_02 : FinanceViewIds.Id.tabcontent_03).findViewById(FinanceViewIds.Id.scroll);
                        scrollView.setVisibility(View.VISIBLE);
                        scrollView.addView(linearLayout);

                        // With no names for this tab, the scroll view keeps an empty layout and
                        // itemButtons[i] stays null.
                        if (itemNames[i] != null) {
                            itemButtons[i] = new Button[itemNames[i].length];
                            for (int j = 0; j < itemNames[i].length; j++) {
                                itemButtons[i][j] = new Button(getActivity());
                                // Each button is as wide as the container and getDimensionPx(3)
                                // tall, the same height as the tab labels.
                                itemButtons[i][j].setWidth(getContainerWidth());
                                itemButtons[i][j].setText(itemNames[i][j]);
                                itemButtons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
                                itemButtons[i][j].setHeight(getDimensionPx(3));
                                // All buttons share this view's onClick, which finds the entry by
                                // searching the current tab's button row.
                                itemButtons[i][j].setOnClickListener(this);
                                linearLayout.addView(itemButtons[i][j]);
                            }
                        }
                    }

                    TextView tabTextView = new TextView(getActivity());
                    tabTextView.setTextColor(0xFFFFFFFF);
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
                    tabTextView.setHeight(getDimensionPx(3));
                    tabTextView.setText(tabNames[i]);
                    tabTextView.setGravity(Gravity.CENTER);
                    tabTextView.setBackgroundResource(FinanceViewIds.Drawable2.cht_tab_indicator_background);
                    // This call replaces the plain white colour set just above with a colour state
                    // list, so the label colour can follow the tab state.
                    tabTextView.setTextColor(getActivity().getResources().
                            getColorStateList(FinanceViewIds.Colors.cht_tab_intent_indicator_text));
                    tabHost.addTab(tabHost.newTabSpec(tabNames[i]).setIndicator(tabTextView).setContent(
                            i == 0 ? FinanceViewIds.Id.tabcontent_01 : i == 1 ? FinanceViewIds.Id.tabcontent_02 : FinanceViewIds.Id.tabcontent_03));
                }
                // listener.flags holds the selected tab index and outlives a rebuild, so the same
                // tab reopens after selectStock when the new stock has that many tabs.
                currentTab = listener.flags < tabCodes.length ? listener.flags : 0;
                tabHost.setCurrentTab(currentTab);
                tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                    @Override
                    public void onTabChanged(String tabId) {
                        currentTab = tabHost.getCurrentTab();
                        listener.flags = currentTab;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutChanged(int oldSize, int size) {
        refreshContent();
    }

    /**
     * Switches to stocks[item] and rebuilds the screen for it. If the view is dirty, it first
     * sends sendTextFlagged with false for the old stock code, before listener.stock is replaced.
     */
    private void selectStock(int item) {
        if (dirty) {
            if (null != listener.stock && null != listener.stock.stockCode) {
                context.getNetwork().sendTextFlagged(this, listener.stock.stockCode, false);
            }
        }

        listener.stockIndex = item;

        listener.stock = listener.stocks[listener.stockIndex];

        // listener.reset runs before the rebuild, and onActivityReady then reads listener.flags to
        // choose the tab to reopen.
        listener.reset();
        tabHost = null;
        onActivityReady();
        dirty = false;

        hideProgress();
        // The not-supported view carries id 1, so removing the child with that id clears any view
        // left from the previous stock.
        LinearLayout bodyLayout = ((ProgressBarLayout) getContainer()).getBody();
        View header = bodyLayout.findViewById(1);
        if (null != header) {
            bodyLayout.removeView(header);
        }
        // If the stock's popup menu codes include this viewId, sortOrder becomes 0 and the normal
        // title plus tabs are shown; otherwise sortOrder becomes -1 and the body shows only the
        // stock title and a message with ${FuncName} replaced by pageTitle.
        if (TradeUiHelper.containsPopupMenuCode(listener.stock, context, Integer.toString(viewId))) {
            listener.sortOrder = 0;
            refreshContent();
        } else {
            bodyLayout.removeAllViews();
            listener.sortOrder = -1;

            String title = TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", this.pageTitle);
            View notSupport = createNotSupportedView(title);
            notSupport.setId(1);

            StockTitleView stkTitleView = new StockTitleView(getActivity(), this);
            stkTitleView.setSTKItem(listener.stock);
            stkTitleView.setMode(0);
            bodyLayout.addView(stkTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, stkTitleView.getPanelHeight()));
            bodyLayout.addView(notSupport, itemLayoutParams);
        }
    }

    /**
     * Clears both the top layout and the body and then rebuilds them from listener.stock and
     * tabHost; it needs onActivityReady to have built tabHost first.
     */
    public void refreshContent() {
        ProgressBarLayout outerLayout = (ProgressBarLayout) getContainer();
        LinearLayout layout = outerLayout.getBody();
        layout.removeAllViews();
        LinearLayout header = outerLayout.getTopLayout();
        header.removeAllViews();

        // The title bar is added only in style 0; other styles keep an empty top layout.
        if (style == 0) {
            // Up and down buttons appear only when there is more than one stock to step through.
            if (null != listener.stocks && listener.stocks.length > 1) {
                UiStyleManager uiStyleMan = UiStyleManager.getInstance();
                LinearLayout liayout = new LinearLayout(getActivity());
                liayout.setOrientation(LinearLayout.HORIZONTAL);

                upButton = new ImageButton(getActivity());
                uiStyleMan.applyStyleBackground(pageId, "BTN UP", upButton);

                upButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Up wraps around: with 5 stocks, index 0 goes to 4, and index 3 goes to
                        // 2.
                        int item = 0;
                        if (listener.stockIndex > 0)
                            item = listener.stockIndex - 1;
                        else
                            item = listener.stocks.length - 1;

                        selectStock(item);
                    }
                });
                downButton = new ImageButton(getActivity());
                uiStyleMan.applyStyleBackground(pageId, "BTN DOWN", downButton);

                downButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Down wraps the other way: with 5 stocks, index 4 goes to 0, and index 1
                        // goes to 2.
                        int item = 0;
                        if (listener.stockIndex < listener.stocks.length - 1)
                            item = listener.stockIndex + 1;
                        else
                            item = 0;

                        selectStock(item);
                    }
                });
                liayout.addView(upButton);
                liayout.addView(downButton);

                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(textManager.getString("STOCK_DETAIL_TITLE"),
                        3, null, liayout, pageId);
                header.addView(topBar);

            } else {
                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithFlags(textManager.getString("STOCK_DETAIL_TITLE"), 1, pageId);
                header.addView(topBar);
            }
        }

        StockTitleView stkTitleView = new StockTitleView(getActivity(), this);
        stkTitleView.setSTKItem(listener.stock);
        stkTitleView.setMode(0);
        layout.addView(stkTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, stkTitleView.getPanelHeight()));
        layout.addView(tabHost, itemLayoutParams);
    }


    /**
     * Every key is consumed and handled like top action 400002, which cancels pending requests.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {
        switch (action) {
            case 400009:
            case 400002:
                cancelPending();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        // Linear search over the current tab's buttons only; a view not found there sends nothing.
        while (i < itemButtons[currentTab].length) {
            if (v.equals(itemButtons[currentTab][i])) {
                // codes order is item, code, name, then the stock code.
                String[] codes = new String[4];
                codes[0] = itemItems[currentTab][i];
                codes[1] = itemCodes[currentTab][i];
                codes[2] = itemNames[currentTab][i];
                codes[3] = listener.stock.stockCode;

                Request request = new Request(listener.stock);
                request.codes = codes;
                requestWithCallback(100029, request);
                break;
            }
            i++;
        }
    }

    /**
     * position indexes the current tab's arrays directly, because every tab's adapter lists its
     * entries in array order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String[] codes = new String[4];
        codes[0] = itemItems[currentTab][position];
        codes[1] = itemCodes[currentTab][position];
        codes[2] = itemNames[currentTab][position];
        codes[3] = listener.stock.stockCode;

        Request request = new Request(listener.stock);
        request.codes = codes;
        requestWithCallback(100029, request);
    }

    @Override
    public void onResponse(String capitalID, byte[] data) {
    }

    @Override
    public void onProgress(int command, int value) {
    }

    @Override
    public void markFinished() {
    }

    /**
     * Reports cancellation only while the view is dirty and the request has not finished.
     */
    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    /**
     * Shows one tab's names as single centred text rows; getItem returns null, so rows are found
     * by position only.
     */
    private class DetailListAdapter extends BaseAdapter {
        int tab;

        public DetailListAdapter() {
        }

        @Override
        public int getCount() {
            // Counts zero until the arrays are built; after that it counts its own tab's
            // entries.
            return itemNames == null ? 0 : itemNames[tab].length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused by changing the text of its first child, which is the only
            // child getView adds.
            LinearLayout itemView = (LinearLayout) convertView;
            if (itemView == null) {
                itemView = new LinearLayout(getActivity());
                itemView.setOrientation(LinearLayout.HORIZONTAL);
                itemView.setGravity(Gravity.CENTER_VERTICAL);


                TextView textView1 = new TextView(getActivity());
                textView1.setTextColor(0xFFFFFFFF);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
                textView1.setHeight(getDimensionPx(3));

                textView1.setText(itemNames[tab][position]);
                textView1.setGravity(Gravity.CENTER);
                textView1.setPadding(30, 0, 0, 0);

                itemView.addView(textView1);
            } else {
                TextView textView1 = (TextView) itemView.getChildAt(0);
                textView1.setText(itemNames[tab][position]);
            }
            return itemView;
        }
    }
}
