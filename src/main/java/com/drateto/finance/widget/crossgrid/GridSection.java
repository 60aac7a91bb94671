/*
 * Groups CellState entries under a string key, with an optional StockData header and a selected
 * cell, both null until assigned.
 */
package com.drateto.finance.widget.crossgrid;

import com.drateto.finance.core.network2.StockData;

import java.util.ArrayList;

public class GridSection {
	public String key;
	public StockData header = null;
	public CellState selectedCell = null;
	public ArrayList<CellState> cells = new ArrayList<CellState>();
	
	public GridSection(String key) {
		this.key = key;
	}
}
