/*
 * Abstract data source for the cross grid: subclasses supply rows, headers, corners and click
 * handling, while the base keeps a typed item list and maps a y coordinate within a given height
 * to a row or item index. setGridView must be called before insertItem or removeItem, since both
 * forward the change to the grid view.
 */
package com.drateto.finance.widget.crossgrid;

import android.view.ViewGroup;

import com.drateto.finance.core.network2.StockData;

import java.util.ArrayList;

public abstract class CrossGridAdapter<D> {
	protected ArrayList<D> items = new ArrayList<D>();
	protected CrossGridView gridView = null;
	
	public static interface BindListener {
		void onBind(ViewGroup convertView, int row);
	}
	
	public abstract int getRowCount();
	public abstract ViewGroup createRowView(int row);
	
	public abstract void bindRow(int row, StockData item, ViewGroup pinned, ViewGroup convertView);
	
	public abstract int getColumnCount();
	
	public abstract ViewGroup createHeaderView(int column);
	
	public abstract int cellIndexAt(float x, int width);
	
	/**
	 * Maps y linearly onto n rows and clamps only the top end: with 10 rows and height 500, y=123
	 * gives 2 and y=500 gives 10, clamped to 9; zero rows yields -1. indexAtItem does the same
	 * over items.
	 */
	public int indexAtRow(float y, int height) {
		int n = getRowCount();
		int idx = (int)(y * n / height);
		return idx >= n ? n-1 : idx; // clamp to the last row
	}
	
	public abstract boolean onRowClick(int row, ViewGroup selectedCellView, ViewGroup allRowsView);
	public abstract boolean isRowSelectable(int row);
	
	public int getItemCount() {
		return items.size();
	}
	
	public int indexAtItem(float y, int height) {
		int n = getItemCount();
		int idx = (int)(y * n / height);
		return idx >= n ? n-1 : idx; // clamp to the last item
	}
	
	/**
	 * Stores the grid before calling initViews, so subclasses can use gridView inside initViews.
	 */
	public void setGridView(CrossGridView gridView) {
		this.gridView = gridView;
		initViews();
	}
	
	public abstract void initViews();
	
	public abstract ViewGroup createCornerView();
	
	public abstract ViewGroup createHeaderCorner();
	
	/**
	 * clearItems and addItem change only the list and do not notify gridView.
	 */
	protected void clearItems() {
		items.clear();
	}
	
	protected void addItem(D item) {
		items.add(item);
	}
	
	protected void insertItem(int index, D item) {
		items.add(index, item);
		gridView.insertRow(index);
	}
	
	protected void removeItem(int index) {
		items.remove(index);
		
		gridView.removeRow(index);
	}
	
	protected int indexOfItem(D item) {
		return items.indexOf(item);
	}
	
	public D getItem(int idx) {
		if (items == null || items.size() <= idx) {
			return null;
		}
		return items.get(idx);
	}
	
	public boolean onBindView(ViewGroup convertView, int row, BindListener binder) {
		return false;
	}
}
