package com.drateto.finance.data;

/**
 * <p>
 * 代表群组中的一个code元素
 */
public class GroupItem {

	/** 名字或代碼 for stock */
	public String code = "";

	/** is this item marked */
	public boolean marked = false;
	
	/** is this item voice */
	public boolean voice = false;
	
	public GroupItem(String name) {
		code = name;
	}

	/**
	 * Protected, so copies are made within the package, as StockGroup does.
	 */
	protected GroupItem copy() {
		GroupItem entry = new GroupItem(code);
		entry.marked = marked;
		entry.voice = voice;
		return entry;
	}

	public String toString() {
		// A null code gives "". Otherwise the result looks like "A,is_mark=false,is_voice=false".
		return (code == null) ? "" : code + ",is_mark=" + marked + ",is_voice=" + voice;
	}
}
