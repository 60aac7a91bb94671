/*
 * Plain shape that Gson writes and reads for a custom list; CustomListStore reads its
 * package-private fields directly.
 */
package com.drateto.finance.sqlite.util;

import java.util.List;

public class CustomListSnapshot {
	String name;
	List<StockGroup> groups;
	public CustomListSnapshot(String name,List<StockGroup> groups){
		this.name = name;
		this.groups = groups;
	}
}
