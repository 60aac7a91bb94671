package com.drateto.finance.data;

/**
 * <p>
 * 代表群组中的一个code元素
 */
public class WatchItem {

	/** 名字或代碼 for stock */
	public String code = "";

	/** is this item marked */
	public boolean marked = false;
	
	/** is this item voice */
	public boolean voice = false;

	/** false for an item the server listed that is not yet confirmed */
	public boolean active = true;

	/** set while a sync decides whether the item stays */
	public boolean pendingRemoval = false;
	
	public WatchItem(String name) {
		code = name;
	}

	/**
	 * Protected, so copies are made within the package, as WatchList does.
	 */
	protected WatchItem copy() {
		WatchItem entry = new WatchItem(code);
		entry.marked = marked;
		entry.voice = voice;
		entry.active = active;
		entry.pendingRemoval = pendingRemoval;
		return entry;
	}

	public String toString() {
		// A null code gives "". Otherwise the result looks like "A,is_mark=false,is_voice=false".
		return (code == null) ? "" : code + ",is_mark=" + marked + ",is_voice=" + voice;
	}
}
