/*
 * Holds one grid cell's state, built from either a StockData (kind 0) or a DetailEntry (kind 1);
 * the other source stays null, and reset clears the paired 34-slot arrays.
 */
package com.drateto.finance.widget.crossgrid;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.data.Record.DetailEntry;

import java.util.Arrays;

public class CellState {
	public boolean selected;
	/**
	 * Only setInfo and setChanged raise this flag; the constructors and reset leave it alone.
	 */
	private boolean changed = false;
	public boolean[] loaded = new boolean[34];
	public long[] stamps = new long[34];
	public int kind;
	
	public StockData source;
	private DetailEntry info;
	
	public CellState(StockData source) {
		kind = 0;
		
		this.source = source;
		this.reset();
	}
	
	public CellState(DetailEntry info) {
		kind = 1;
		
		this.info = info;
		this.reset();
	}
	
	public void reset() {
		Arrays.fill(loaded, false);
		Arrays.fill(stamps, -1);
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public DetailEntry getInfo() {
		return info;
	}

	public void setInfo(DetailEntry info) {
		this.changed = true;
		this.info = info;
	}
}
