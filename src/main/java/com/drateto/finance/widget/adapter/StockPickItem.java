/*
 * Holds one search or pick result: a code used as its name, a short description, an optional
 * source stock and a selected flag that the list adapters toggle.
 */
package com.drateto.finance.widget.adapter;

import com.drateto.finance.core.network2.StockData;

/**
 * 市場快速查詢之結果項目
 *
 */
public class StockPickItem {
	private String name;

	private String description;

	private StockData stock;

	private boolean selected;

	public StockPickItem(String name, String description, boolean selected) {
		this.name = name;
		this.description = description;
		this.selected = selected;
	}

	public StockPickItem(String name) {
		// Description and stock stay null and selected starts false.
		this.name = name;
	}

	public StockPickItem(StockData stock) {
		// The stock code becomes the name so it can be matched against watch item codes.
		this.name = stock.stockCode;
		this.description = stock.shortName;
		this.stock = stock;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public StockData getStock() {
		return stock;
	}
}
