/*
 * Immutable row and column pair identifying one cell of the cross grid.
 */
package com.drateto.finance.widget.crossgrid;

public class GridCell {
	private int row;
	private int column;
	public GridCell(int row, int column) {
		this.row = row;
		this.column = column;
	}
	
	public int getRow() {
		return row;
	}
	
	public int getColumn() {
		return column;
	}
}
