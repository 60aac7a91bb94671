/*
 * Keeps the items and a parallel list of selection flags in step, one flag per item. Every flag
 * starts false, and each change notifies the adapter's observers; subclasses supply the views.
 */
package com.drateto.finance.chart.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter holding a list of items together with a selection flag for each item.
 *
 * @param <E> item type
 */
public abstract class SelectableListAdapter<E> extends BaseAdapter {

    protected ArrayList<Boolean> selected;
    protected ArrayList<E> items;

    public SelectableListAdapter() {
        selected = new ArrayList<Boolean>();
        items = new ArrayList<E>();
    }

    public void add(E item) {
        items.add(item);
        selected.add(false);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are removed.
        return position;
    }

    public void remove(E item) {
        // Removes the first equal item; an item not in the list gives index -1, and
        // ArrayList.remove then throws.
        int position = items.indexOf(item);
        items.remove(position);
        selected.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(E[] items) {
        this.items.clear();
        this.selected.clear();
        for (E e : items) {
            this.items.add(e);
            this.selected.add(false);
        }
        notifyDataSetChanged();
    }

    public void replaceItems(ArrayList<E> items) {
        // The caller's list becomes the adapter's storage, so later changes made through that
        // reference show up here.
        this.items = items;
        selected.clear();
        for (int i = 0; i < items.size(); i++) {
            selected.add(false);
        }
        notifyDataSetChanged();
    }
}
