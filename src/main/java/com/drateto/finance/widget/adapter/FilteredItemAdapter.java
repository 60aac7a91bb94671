/*
 * Supplies a list view with stock pick rows, keeping only the items whose stock market type fits
 * the current order type. Items pass through filterItems whenever setItems runs, and the filtered
 * copy is the list that getCount, getItem and getView read. The order type can arrive after the
 * items: the two-argument constructor stores them unfiltered and marks the filter pending, and the
 * first setOrderType call then filters that stored list once. Subclasses can change the layout,
 * images and other fields in onInit, which both constructors call before any items are set.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.OrderType;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;

public class FilteredItemAdapter extends BaseAdapter
{
    protected Context context;
    protected ArrayList<StockPickItem> items;
    /**
     * Row layout and check images read by getView on every bind; subclasses may replace them in
     * onInit, and the layout also through setItemLayout.
     */
    protected int itemLayout = FinanceViewIds.Layout.stock_pick_item;
    protected int uncheckedImage = FinanceViewIds.Drawable2.accept_none;
    protected int checkedImage = FinanceViewIds.Drawable2.img_accept_red;
    /**
     * When false, getView hides the first text view of each row.
     */
    protected boolean showIds = true;

    private OrderType orderType;
    /**
     * True only between the two-argument constructor and the first setOrderType call, which then
     * re-filters the stored items.
     */
    private boolean pendingFilter = false;

    public FilteredItemAdapter(Context context)
    {
        this.context = context;
        onInit();
    }

    /*
     * 建構時不篩選,篩選延至setOrderType
     * 
     * **/
    public FilteredItemAdapter(Context context, ArrayList<StockPickItem> items)
    {
        this.context = context;
        // A null order type makes setItems below keep every item, so until setOrderType runs the
        // adapter shows the whole input.
        orderType = null;
        pendingFilter = true;
        onInit();
        setItems(items);
    }

    /*
     * 外部setOrder,進一步篩選,填null不篩選
     * 
     * **/
    public void setOrderType(OrderType order)
    {
        this.orderType = order;
        // Only the first call after the two-argument constructor re-filters; later calls just
        // store the type, which takes effect at the next setItems. Example: built with five items,
        // setOrderType(FO) keeps those that pass the FO check, and a later setOrderType(SO) leaves
        // that list unchanged.
        if (pendingFilter)
        {
            setItems(items);
            pendingFilter = false;
        }
    }

    public void setItems(ArrayList<StockPickItem> items)
    {
        // The list passed in is not stored; a new filtered list replaces the old one.
        this.items = filterItems(items);
    }

    public ArrayList<StockPickItem> getItems()
    {
        return this.items;
    }

    /*
     * 篩選items
     * 
     * **/
    private ArrayList<StockPickItem> filterItems(ArrayList<StockPickItem> items)
    {
        ArrayList<StockPickItem> filteredItems = new ArrayList<StockPickItem>();

        // Null or empty input yields an empty list, so after any setItems call the adapter holds a
        // list, never null.
        if (items == null || items.isEmpty())
        {
            return filteredItems;
        }

        for (StockPickItem item : items)
        {
            boolean shouldInclude = true;

            if (orderType != null)
            {
                shouldInclude = matchesFilter(item);
            }

            if (shouldInclude)
            {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    private boolean matchesFilter(StockPickItem item)
    {
        // Items without stock data are always kept.
        if (orderType == null || item.getStock() == null)
        {
            return true;
        }

        String marketType = item.getStock().marketType;

        // Each order type accepts its own set of market codes; any type not listed here rejects
        // every item.
        switch (orderType)
        {
            case SO:
                return MarketCodeChecks.isCode01Or02Or06(marketType);
            case FO:
                return MarketCodeChecks.isCode03Or04(marketType);
            case GO:
                return MarketCodeChecks.isCode09(marketType) || MarketCodeChecks.isCode11To13(marketType) || MarketCodeChecks.isCode07Or08(marketType);
            case EO:
                return MarketCodeChecks.isCode10(marketType);
            default:
                break;
        }

        return false;
    }

    protected void onInit()
    {
    }

    public void setItemLayout(int layout)
    {
        this.itemLayout = layout;
    }

    public void setShowIds(boolean show)
    {
        this.showIds = show;
    }

    @Override
    public int getCount()
    {
        // Zero until setItems has run, as with the one-argument constructor.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return (items != null && position >= 0 && position < this.items.size()) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id, or -1 when out of range.
        return (items != null && position >= 0 && position < this.items.size()) ? position : -1;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg)
    {
        // No null or range check: the list only asks for positions below getCount.
        StockPickItem p = items.get(i);

        if (v == null)
        {
            // Reuse the recycled row when one is given, inflating only when there is none.
            v = View.inflate(context, itemLayout, null);
        }

        TextView itemIdText = (TextView) v.findViewById(FinanceViewIds.Id.ItemID_Text);
        if (showIds)
        {
            itemIdText.setText(p.getName());
            itemIdText.setVisibility(View.VISIBLE);
        }
        else
        {
            itemIdText.setVisibility(View.GONE);
        }

        TextView itemNameText = (TextView) v.findViewById(FinanceViewIds.Id.ItemName_Text);
        String description = p.getDescription();
        if (description != null)
        {
            itemNameText.setText(description);
            itemNameText.setVisibility(View.VISIBLE);
        }
        else
        {
            itemNameText.setVisibility(View.GONE);
        }

        // The check image is optional, so layouts set through setItemLayout may leave it out.
        ImageView checkBox = (ImageView) v.findViewById(FinanceViewIds.Id.check_box);
        if (checkBox != null)
        {
            checkBox.setImageResource(p.isSelected() ? checkedImage : uncheckedImage);
            checkBox.setVisibility(View.VISIBLE);
        }

        return v;
    }

    public static interface OnItemSelectListener
    {
        /**
         * do something when item selected
         * 
         * @param text
         * @param stockData
         */
        public abstract void onItemSelected(String text, StockData stockData);
    }
}
