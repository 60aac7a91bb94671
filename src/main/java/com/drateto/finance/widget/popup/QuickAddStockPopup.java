/*
 * Popup for searching stocks and adding or removing them from one watch list in place. show binds
 * the group, builds the search view with a route chosen from the group type, the top bar and an
 * empty result list. Search callbacks toggle a progress view and, on a match, fill the list with
 * items pre-ticked when the group already holds the code. Each tap writes straight to the group,
 * and an addition that addIfAbsent rejects produces a capacity toast. The finish code hands the
 * adapter's items to the ResultListener and closes the popup.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockSearchView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;
import com.drateto.finance.widget.adapter.StockPickItem;

import java.util.ArrayList;

/**
 * 快速建立群組彈窗頁面
 */
public class QuickAddStockPopup extends BasePopup implements
        StockSearchView.SearchCallback, TopBar.OnTopClickListener {
	private FilteredItemAdapter resultAdapter;
    /**
     * The tick mirrors the group: a removal always unticks, while an addition ticks only when
     * addIfAbsent returns true.
     */
    private android.widget.AdapterView.OnItemClickListener itemClickListener = new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            StockPickItem item = (StockPickItem) resultAdapter
                    .getItem(position);

            if (item.isSelected()) {
                // 移除item
                group.removeByName(item.getName());
                item.setSelected(false);
                resultAdapter.notifyDataSetChanged();
            } else {
                // A false return is reported as the group being full, with its capacity in the
                // toast.
                if (group.addIfAbsent(new WatchItem(item.getName()))) {
                    // OK
                    item.setSelected(true);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    // 不能加入
                	UiStyleManager.showToast(context, strings
                            .getStringWithArg("REACH_MAX_TOAST", String
                            		.valueOf(group.getCapacity())),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    };
    private StringTable strings = StringTable.getInstance();
    private ListView resultList;
    private TopBar topBar;
    // 群組
    private WatchList group;
    // 搜尋區
    private StockSearchView searchView;
    // 新增結束後, 讓被呼叫者了解到底哪些產品被選擇起來
    private ResultListener listener;

    public QuickAddStockPopup(Context context) {
        super(context, FinanceViewIds.Layout.quick_add_stock);
    }

    /**
     * Must run before any search callback or tap, since the group, views and adapter are all set
     * here.
     */
    public void show(ScreenContext screen, WatchList group) {
        this.group = group;
        setupPopup();

        // 搜尋區
        searchView = new StockSearchView(context);
        // The group is assigned above because resolveRouteType reads its type.
        searchView.setup(screen, this, resolveRouteType());
        searchView.setShowHistory(false);
        searchView.setRequestFocus(true);
        searchView.initViews();
        // 上方導航區
        topBar = (TopBar) trackContainer.findViewById(FinanceViewIds.Id.topbar);
        topBar.setOnTopClickListener(this);
        topBar.setupTitleBarWithViewsAndFlags("", 3,
                searchView, null, 600104);
        topBar.setButtonText(600002,
        		strings.getString("FINISH"));
        // 結果區
        resultList = (ListView) trackContainer
                .findViewById(FinanceViewIds.Id.list);
        // The adapter starts empty; results arrive through onMatchFound.
        resultAdapter = new FilteredItemAdapter(context);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(itemClickListener);
    }

    private INetworkHandle.RouteType resolveRouteType() {
        // "OSF" groups search the overseas futures route. Every other type uses DRATETO.
        if (group.type.equals("OSF"))
            return INetworkHandle.RouteType.OVERSEASFUTURES;
        return INetworkHandle.RouteType.DRATETO;
    }

    private void showProgress() {
        View loadingView = trackContainer.findViewById(FinanceViewIds.Id.view_progress_progressbar);

        // The progress view may be absent from the layout, in which case nothing is shown.
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        View loadingView = trackContainer.findViewById(FinanceViewIds.Id.view_progress_progressbar);

        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTopClick(int code) {
        // Any other code is ignored.
        if (code == 400010) {
            // OK. 回傳加入的股票清單
            if (listener != null)
                listener.onStocksPicked(resultAdapter.getItems());
            // The group already holds every change by now; the listener only learns of the result.
            popupWindow.dismiss();
        }
    }

    @Override
    public void onQuerySubmitted(String query) {
        // Only shows progress; onMatchFound and onSearchError each hide it again.
        showProgress();
    }

    @Override
    public void onSearchError(String reason) {
        hideProgress();
        // 顯示搜尋錯誤提示
        UiStyleManager.showToast(context, reason, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMatchFound(String query, StockData[] results, int type) {
        hideProgress();
        // 呈現搜尋結果
        showResults(results);
    }

    private void showResults(StockData[] results) {
        ArrayList<StockPickItem> set = new ArrayList<StockPickItem>();

        for (StockData stock : results) {
            // Results the group already contains are pre-ticked, so a tap removes them rather than
            // adding them twice.
            if (group.findByName(stock.stockCode) == null)
                set.add(new StockPickItem(stock.stockCode, stock.shortName,
                        false));
            else
                set.add(new StockPickItem(stock.stockCode, stock.shortName,
                        true));
        }
        resultAdapter.setItems(set);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Optional; with no listener the finish code just closes the popup.
     */
    public void setDismissCallback(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        /**
         * 當使用者結束股票批次加入群組作業時呼叫
         *
         * @param result
         */
        void onStocksPicked(ArrayList<StockPickItem> result);
    }
}
