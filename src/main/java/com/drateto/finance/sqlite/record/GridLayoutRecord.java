/*
 * Layout record whose GroupRecord hooks do no encryption: snapshot hands back a field-for-field
 * copy and finalizeRecord returns the same object unchanged.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;

public class GridLayoutRecord implements GroupRecord {
	private String title;
	
	private int columns;
	private int rows;
	
	private String label;
	private String hint;
	
	private int offset;
	private int limit;
	private int page;
	
	/**
	 * New records start with style 4 unless setStyle changes it.
	 */
	private int style=4;
	private String caption;

	@Override
	public Object snapshot() {
		return this.copy();
	}

	@Override
	public Object finalizeRecord() {
		return this.self();
	}

	public void setTitle(String title) {
		this.title=title;
	}
	
	public String getTitle() {
		// Returns an empty string rather than null when no title was set.
		return title==null ? "":title;
	}
	
	public void setColumns(int columns) {
		this.columns=columns;
	}
	
	public int getColumns() {
		return columns;
	}
	
	public void setRows(int rows) {
		this.rows=rows;
	}
	
	public int getRows() {
		return rows;
	}
	
	public void setLabel(String label) {
		this.label=label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setHint(String hint) {
		this.hint=hint;
	}
	
	public String getHint() {
		return hint;
	}
	
	public void setOffset(int offset) {
		this.offset=offset;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public void setLimit(int limit) {
		this.limit=limit;
	}
	
	public int getLimit() {
		return limit;
	}
	
	public void setPage(int page) {
		this.page=page;
	}
	
	public int getPage() {
		return page;
	}

	public void setStyle(int style) {
		this.style=style;
	}
	
	public void setCaption(String caption){
		this.caption=caption;
	}
	
	public GridLayoutRecord copy(){
		// Copies all ten fields; the int values are independent in the copy, and the String
		// references are shared, which is harmless since Strings are immutable.
		GridLayoutRecord newRecord = new GridLayoutRecord();
		
		newRecord.columns = columns;
		newRecord.rows = rows;
		newRecord.offset = offset;
		newRecord.limit = limit;
		newRecord.page = page;
		newRecord.style = style;
		
		newRecord.label = label;
		newRecord.hint = hint;
		newRecord.title = title;
		newRecord.caption = caption;
		
		return newRecord;
	}
	
	public GridLayoutRecord self(){
		// Returning this lets finalizeAll leave the record as it is.
		return this;
	}
}
