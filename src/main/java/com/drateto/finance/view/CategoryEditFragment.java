/*
 * Loads a category's stocks page by page so the user can pick them into an edit list.
 * requestWithCallback resets paging and calls requestData, which sends a request whose shape
 * depends on the request code. onEvent posts each reply to callbackHandler, which either builds a
 * fresh pick list with showStockList or, after onLoadMore, appends the page through appendStocks.
 * Paging state is shared through listener.offset, reloading and state.loaded, so
 * requestWithCallback has to run before onLoadMore. The finish button and two top-bar actions pass
 * a Request carrying listener.dataItem to registerListener.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.CategoryLayout;
import com.drateto.finance.widget.StockSearchView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.EditStockPickListAdapter;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;

import java.util.ArrayList;

public class CategoryEditFragment extends CategoryView implements EventListener, CategoryLayout.LoadMoreListener {
    /**
     * Set by showStockList, or filled lazily from the selected tab's adapter on the first finish
     * click or item click when it is still null.
     */
    private EditStockPickListAdapter pickListAdapter;
    /**
     * When true, the next successful reply is appended to the current list instead of replacing
     * it; onLoadMore sets it and requestWithCallback clears it.
     */
    private boolean reloading = false;

    public CategoryEditFragment(ScreenContext screenContext) {
        super(screenContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        int currentTab = this.state.listStatus.selectedTab;

        // A null itemsByLevel entry marks the selected tab as an edit list, so its title bar is
        // rebuilt, and load-more is restored from state.loaded.
        if (this.state.itemsByLevel.get(currentTab) == null) {
            this.showEditTitle(this.listener.code);
        }

        this.categoryList.setLoadMore(this.state.loaded, this);
    }

    @Override
    public void buildTopBar(ViewGroup topGroup) {
        // Any other style adds nothing to topGroup.
        if (this.style == 0) {
            //有search
            if (this.screenType == 1) {
                this.searchView = new StockSearchView(this.getContext());
                this.searchView.setup(this.host, this, this.getRouteType());
                this.searchView.initViews();
                TopBar topBar = new TopBar(this.getActivity());
                topBar.setupTitleBarWithViews("新增" + this.listener.dataItem.name, 3, null, this.searchView);
                topGroup.addView(topBar);
                topBar.setOnTopClickListener(this);

            } else {
                // Screen types other than 1 get a search button in the same title-bar slot instead
                // of the inline search view.
                this.setupSearchButton();
                TopBar topBar = new TopBar(this.getActivity());
                topBar.setupTitleBarWithViews("新增" + this.listener.dataItem.name, 3, null, this.searchButton);
                topGroup.addView(topBar);
                topBar.setOnTopClickListener(this);
            }

        }
    }

    @Override
    public void requestWithCallback(int requestCode, Request extra) {
        // A new request always starts from offset 0 and replaces the list rather than appending to
        // it.
        this.listener.offset = 0;
        this.reloading = false;
        this.state.marketType = requestCode;
        this.showLoading(this.messageTable.getString("DATA_LOAD"));
        // extra.tag must be a String array with at least two entries: index 0 keys every query in
        // requestData, and index 1 becomes the list title.
        this.listener.codes = (String[]) extra.tag;
        this.listener.code = this.listener.codes[1];
        this.requestData(requestCode);
    }

    private void requestData(int requestCode) {
        // These seven codes share one paged range query of 300 rows from listener.offset with the
        // "01234o" argument on the default route. 100170 sends the same query on the overseas
        // futures route. 100180, 100018 and 100035 each use their own form, and any other code
        // sends no request.
        if (requestCode != 100021 && requestCode != 100016 && requestCode != 100017 && requestCode != 100019 && requestCode != 100185 && requestCode != 100191 && requestCode != 100187) {
            if (requestCode == 100170) {
                this.host.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildRangeQuery(this.listener.codes[0], "01234o", this.listener.offset, 300), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
            } else if (requestCode == 100180) {
                // The file path includes the account key, so this request depends on the logged-in
                // account.
                this.host.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildFileRequest(this.listener.codes[0], "00000000000000", "PCOMS\\" + this.accountInfo.getAccountKey(1), ".txt"), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
            } else if (requestCode == 100018) {
                this.host.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildFileRequest(this.listener.codes[0] + "_A", "00000000000000", "PCOMS\\OPTS", ""), "STK", 100000);
            } else if (requestCode == 100035) {
                this.host.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildRangeQuery(this.listener.codes[0], this.listener.offset, 300), "STK", 100000);
            }
        } else {
            this.host.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildRangeQuery(this.listener.codes[0], "01234o", this.listener.offset, 300), "STK", 100000);
        }

    }

    public void showEditTitle(String titleText) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Builds a fresh title bar with back and finish buttons each time and installs it on the
        // selected tab, replacing what was there.
        View view = inflater.inflate(FinanceViewIds.Layout.category_edit_title, null);
        TextView titleView = (TextView) view.findViewById(FinanceViewIds.Id.titleTextView);
        titleView.setText(titleText);
        Button editDone = (Button) view.findViewById(FinanceViewIds.Id.btnOK);
        UiStyleManager.getInstance().styleButton(600104, editDone);
        editDone.setText(this.messageTable.getString("FINISH"));
        Button back = (Button) view.findViewById(FinanceViewIds.Id.btnBack);
        UiStyleManager.getInstance().styleButton(600104, back);
        back.setText(this.messageTable.getString("BACK"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryEditFragment.this.categoryList.back();
            }
        });
        this.categoryList.setTitleView(this.state.listStatus.selectedTab, view);
        editDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to the selected tab's adapter, which must be an
                // EditStockPickListAdapter or the cast throws.
                if (CategoryEditFragment.this.pickListAdapter == null) {
                    CategoryEditFragment.this.pickListAdapter = (EditStockPickListAdapter) CategoryEditFragment.this.state.listStatus.adapters.get(CategoryEditFragment.this.state.listStatus.selectedTab);
                }

                CategoryEditFragment.this.pickListAdapter.persistChanges();
                // Saving the picks comes first; only then is the Request handed to
                // registerListener.
                CategoryEditFragment.this.isOsfEnabled();
            }
        });
    }

    @Override
    public void onEvent(RequestPair result) {
        RequestPacket re = result.info;
        // The reply counts as a success (0) only when the packet exists and both errorFlag and
        // status are 0; anything else, including a null packet, becomes -1.
        int resultFlag = re != null && re.errorFlag == 0 && re.status == 0 ? 0 : -1;
        // Posting through the handler makes the UI work run on the thread whose looper the handler
        // was created on, whichever thread calls onEvent.
        this.callbackHandler.sendMessage(this.callbackHandler.obtainMessage(resultFlag, re));
    }

    public void showStockList(StockData[] itemArray, String titleText, int cacheStatus) {
        // This list is shared with the new adapter, and appendStocks later adds pages to the same
        // list.
        this.state.adapters = new ArrayList<>();

        for (StockData item : itemArray) {
            StockPickItem stockItem = new StockPickItem(item.stockCode, item.fullName, false);
            this.state.adapters.add(stockItem);
        }

        this.pickListAdapter = new EditStockPickListAdapter(this.getContext(), this.state.adapters, this.listener.dataItem);
        this.pickListAdapter.setPersistentMode(EditStockPickListAdapter.PersistentMode.AUTO);
        // Rows are made unselectable only when the text size is not 4 and the market type is one
        // of the three listed codes.
        if (this.getTextSize() != 4 && (this.state.marketType == 100007 || this.state.marketType == 100006 || this.state.marketType == 100179)) {
            this.pickListAdapter.setSelectable(false);
        }

        // With cacheStatus 0 the list opens on the next tab, so selectedTab 2 gives tab 3. A
        // search result (cacheStatus 1) reuses tab 2 if it already holds an
        // EditStockPickListAdapter and otherwise moves to tab 3.
        int tabIndex = this.state.listStatus.selectedTab;
        if (cacheStatus == 0) {
            ++tabIndex;
        } else if (!(this.categoryList.getStatus().adapters.get(tabIndex) instanceof EditStockPickListAdapter)) {
            ++tabIndex;
        }

        this.categoryList.setAdapter(tabIndex, this.pickListAdapter);
        this.categoryList.setSelectedTab(tabIndex);
        // Removing tabIndex from itemsByLevel makes the null checks in onCategorySelected and
        // onPause treat this tab as the edit list.
        this.state.itemsByLevel.remove(Integer.valueOf(tabIndex));
        this.showEditTitle(titleText);
    }

    @Override
    public void onCategorySelected(int group, AdapterView<?> adapterView, View view, int position, long id) {
        // Taps on an edit-list tab toggle the pick in the adapter, and taps on other tabs keep the
        // category navigation of the parent class.
        if (this.state.itemsByLevel.get(group) == null) {
            if (this.pickListAdapter == null) {
                this.pickListAdapter = (EditStockPickListAdapter) this.state.listStatus.adapters.get(group);
            }

            this.pickListAdapter.onItemClick(adapterView, view, position, id);
        } else {
            super.onCategorySelected(group, adapterView, view, position, id);
        }

    }

    @Override
    public void onTopClick(int actionId) {
        // Only these two action ids submit the picks; any other id is ignored.
        if (actionId == 400009 || actionId == 400002) {
            this.isOsfEnabled();
        }

    }

    private void isOsfEnabled() {
        Request request = new Request();
        request.dataItem = this.listener.dataItem;
        this.registerListener(request);
    }

    @Override
    public void onMatchFound(String message, StockData[] itemArray, int count) {
        // Search results close the search popup and then reuse the list code with cacheStatus 1,
        // so an existing edit tab is refilled in place.
        if (this.searchPopup != null) {
            this.searchPopup.dismiss();
        }

        this.stopLoading();
        this.showStockList(itemArray, "\u641c\u5c0b: " + message, 1);
    }

    @Override
    public void onLoadMore() {
        int requestCode = this.state.marketType;
        // Reuses the last request code and listener.offset as advanced by the previous reply, so
        // the next page of 300 follows on.
        this.reloading = true;
        this.showLoading(this.messageTable.getString("DATA_LOAD"));
        this.requestData(requestCode);
    }

    private void appendStocks(StockData[] itemArray) {
        // The selected tab's adapter is refreshed with the grown shared list, and the cast throws
        // if that tab holds a different adapter type.
        FilteredItemAdapter adapter = (FilteredItemAdapter) this.categoryList.getStatus().adapters.get(this.state.listStatus.selectedTab);
        int startIndex = 0;
        if (this.state.marketType == 100018) {
            startIndex = 1;
        }

        for (int i = startIndex; i < itemArray.length; ++i) {
            StockData it = itemArray[i];
            StockPickItem stockItem = new StockPickItem(it.stockCode, it.fullName, false);
            this.state.adapters.add(stockItem);
        }


        adapter.setItems(this.state.adapters);
        adapter.notifyDataSetChanged();
    }

    private Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Error replies stop the loading indicator; a null packet shows a generic toast, and a
            // packet with a null message shows nothing.
            if (msg.what < 0) {
                DratetoLog.logDebug("CategoryEdit callback error");
                CategoryEditFragment.this.stopLoading();
                RequestPacket re = (RequestPacket) msg.obj;
                if (re == null) {
                    UiStyleManager.showToast(CategoryEditFragment.this.getActivity(), CategoryEditFragment.this.messageTable.getString("NO_TELEGRAM_CALLBACK"), 0);
                } else if (re.message != null) {
                    UiStyleManager.showToast(CategoryEditFragment.this.getActivity(), re.message, 0);
                }
            } else {
                try {
                    RequestPacket re = (RequestPacket) msg.obj;
                    // A missing item array is treated as an empty page so the list code below can
                    // always iterate it.
                    if (re.itemArray == null) {
                        re.itemArray = new StockData[0];
                    }

                    // 100018 and 100180 replies are not paged; their contracts are parsed from
                    // extraPayload and always shown as a fresh list.
                    if (CategoryEditFragment.this.state.marketType != 100018 && CategoryEditFragment.this.state.marketType != 100180) {
                        // Paging offset for the next request. For example, loadedCount 0,
                        // rowCount 300 and retryCount 750 give hasMore true, and the next
                        // request starts at 300.
                        CategoryEditFragment.this.listener.offset += re.rowCount;
                        CategoryEditFragment.this.listener.setBusy(true);
                        if (CategoryEditFragment.this.listener.offset < re.retryCount) {
                            CategoryEditFragment.this.state.loaded = true;
                            CategoryEditFragment.this.categoryList.setLoadMore(true, CategoryEditFragment.this);
                        } else {
                            CategoryEditFragment.this.state.loaded = false;
                            CategoryEditFragment.this.categoryList.setLoadMore(false, null);
                        }

                        // The offset and load-more state above are updated before the rows are
                        // added, for both the first page and later pages.
                        if (CategoryEditFragment.this.reloading) {
                            CategoryEditFragment.this.appendStocks(re.itemArray);
                        } else {
                            CategoryEditFragment.this.showStockList(re.itemArray, CategoryEditFragment.this.listener.code, 0);
                        }
                    } else {
                        // 100180 parses with the ".IO" suffix, and 100018 parses with no suffix.
                        String suffix = CategoryEditFragment.this.state.marketType == 100180 ? ".IO" : "";
                        StockData[] itemArray = TradeUiHelper.parseOptionContracts(CategoryEditFragment.this.listener.codes[0], CategoryEditFragment.this.listener.codes[1], suffix, re.extraPayload);
                        CategoryEditFragment.this.showStockList(itemArray, CategoryEditFragment.this.listener.code, 0);
                        CategoryEditFragment.this.stopLoading();
                        // Returns early because loading was already stopped just above; the paged
                        // branch and any exception reach the shared stopLoading below.
                        return;
                    }
                } catch (Exception e) {
                    // Any failure while handling a successful reply, such as a bad cast or a parse
                    // error, is reported as a generic data error toast.
                    e.printStackTrace();
                    UiStyleManager.showToast(CategoryEditFragment.this.getActivity(), CategoryEditFragment.this.messageTable.getString("GET_DATA_ERROR"), 0);
                }

                CategoryEditFragment.this.stopLoading();
            }
        }
    };


}
