package com.drateto.finance.data;

import com.drateto.securities.object.ACCInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 一个股票群组
 *
 */
public class WatchList {
	/**
	 * These are static and mutable, so a change applies to every group.
	 */
	public static int defaultCapacity = 30;
	public static int securitiesCapacity = 30;
	public static int osfCapacity = 30;
	public static int defaultMarkLimit = 5;
	public static int securitiesMarkLimit = 5;
	
	
	/**
	 * get the members capacity of the group
	 * @return
	 */
	public int getCapacity() {
		
		// type must not be null. Any other value, SYS included, gets the default capacity.
		if(type.equals("SECURITIES"))
		{
			return securitiesCapacity;
		}
		else if(type.equals("OSF"))
		{
			return osfCapacity;
		}
		else
		{
			return defaultCapacity;
		}
	}

	/**
	 * get the limit of voice items
	 * 
	 * @return
	 */
	public int getMarkLimit() {
		// OSF returns 0, so voice can never be switched on for an OSF group.
		if(type.equals("SECURITIES"))
		{
			return securitiesMarkLimit;
		}
		else if(type.equals("OSF"))
		{
			return 0;//no voice items allowed
		}
		else
		{
			return defaultMarkLimit;
		}
	}
	/**
	 *判斷是不是已知類型
	 *SYS為現有形式的群組，所以也歸在這一類
	 * @return
	 */
	public boolean isKnownType()
	{
		return type.equals("SYS") || type.equals("SECURITIES") || type.equals("OSF");
	}

	/**
	 *判斷是不是為證劵群組 
	 * @return
	 */
	public boolean isSecuritiesType()
	{
		return type.equals("SYS") || type.equals("SECURITIES");
	}

	/** is the group enabled or not: a group is in use unless it is turned off */
	public boolean enabled = true;

	/**
	 * 自動同步
	 * 
	 */
	public boolean registered = false;
	
	
	/**
	 * pin this group
	 */
	public boolean pinned = false;

	/** the group's stocks have been read from the database */
	public boolean loaded = false;

	/** group name */
	public String id = "";
	/** group name */
	public String name = "";
	/** group type, e.g. SYS ; SECURITIES; OSF */
	public String type = "";
	/**
	 * group sort order
	 */
	public int sortOrder = 0;
	/** group accountKey */
	public String accountKey = "";
	/**
	 * sessionKey field
	 */
	public String sessionKey = "";

	public String[] codes;
	/** group items */
	public ArrayList<WatchItem> items = new ArrayList<WatchItem>();

	/** the number of unmarked items in the array, for fast getting */
	public int normalCount = 0;

	/** voice count */
	public int voiceCount = 0;
	
	/**
	 * Items are copied one by one, but codes is the same array in both groups.
	 */
	public WatchList copy() {
		WatchList clonee = new WatchList();
		clonee.enabled = enabled;
		clonee.id = id;
		clonee.name = name;
		clonee.type = type;
		clonee.sortOrder = sortOrder;
		clonee.accountKey = accountKey;
		clonee.sessionKey = sessionKey;
		clonee.codes = codes;
		clonee.registered = registered;
		clonee.pinned = pinned;
		clonee.items.clear();
		for (WatchItem item : items) {
			clonee.items.add(item.copy());
		}
		clonee.normalCount = normalCount;
		clonee.voiceCount = voiceCount;
		return clonee;
	}

	/**
	 * 將其他群組的內容copy 到當前群組。
	 * 
	 * @param other
	 */
	public void copyFrom(WatchList other) {
		this.enabled = other.enabled;
		this.id = other.id;
		this.name = other.name;
		this.type = other.type;
		this.sortOrder = other.sortOrder;
		this.accountKey = other.accountKey;
		this.sessionKey = other.sessionKey;
		// As in copy(), codes is shared while items are fresh copies.
		this.codes = other.codes;
		this.registered = other.registered;
		this.pinned = other.pinned;
		this.items.clear();
		for (WatchItem item : other.items) {
			this.items.add(item.copy());
		}
		this.normalCount = other.normalCount;
		this.voiceCount = other.voiceCount;

	}

	/**
	 * find a stock in the group
	 * 
	 * @param name
	 *            stock name
	 * @return itemEntry object
	 */
	public WatchItem findByName(String name) {
		Iterator<WatchItem> iterator = this.items.iterator();
		while (iterator.hasNext()) {
			WatchItem entry = iterator.next();
			if (entry.code.equals(name)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * @return "a:b,c,d@"  a:组名字,b,c,d:unmarked stock codes
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(id).append(":");
		if (!isEmpty()) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				WatchItem entry = items.get(i);
				if (!entry.marked) {
					builder.append(entry.code).append(",");
				}
			}
		}
		// Reading the last char is always possible because ":" was appended. Example: id "A",
		// items X, Y (marked), Z gives "A:X,Z@". An empty group gives "A:@".
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("@");
		return builder.toString();
	}

	/**
	 * 返回当前群组的副本
	 */
	public Object clone() {
		return copy();
	}

	/**
	 * 群組是否沒有元素
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		if (items == null) {
			return true;
		}
		if (items.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 添加一個元素到指定的群組如果他不存在
	 * 
	 * @param item
	 *            群組元素
	 * @return 添加是否成功
	 */
	public boolean addIfAbsent(WatchItem item) {
		WatchItem clonee;
		// Returns false for a duplicate code or a full group. The group stores a copy, so later
		// changes to the caller's object do not reach it.
		if (findByName(item.code) == null) {
			clonee = item.copy();
			if (items.size() < this.getCapacity()) {
				// Once the voice limit is reached, the copy is still stored but with voice
				// cleared.
				if (clonee.voice) {
					if (voiceCount < this.getMarkLimit()) {
						voiceCount++;
					} else {
						clonee.voice = false;
					}
				}
				// New items always enter unmarked, which is why normalCount rises.
				clonee.marked = false;
				normalCount++;

				items.add(clonee);
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加一個元素到群組的最後面，不檢查該元素是否已經存在
	 * 
	 * @param item
	 *            群組元素
	 * @return 添加是否成功
	 */
	public boolean addItem(WatchItem item) {
		WatchItem clonee = item.copy();
		if (items.size() < this.getCapacity()) {
			if (clonee.voice) {
				if (voiceCount < this.getMarkLimit()) {
					voiceCount++;
				} else {
					clonee.voice = false;
				}
			}
			clonee.marked = false;
			normalCount++;

			items.add(clonee);
			return true;
		}
		return false;
	}

	/**
	 * 添加一個元素到指定群組的最前面，如果該元素已經存在則先移除
	 * 
	 * @param item
	 *            群組元素
	 * @return 添加是否成功
	 */
	public boolean insertFirst(WatchItem item) {
		// Removing an existing entry first keeps codes unique and moves that code to the front.
		if (findByName(item.code) != null) {
			removeItem(item);
		}
		WatchItem clonee = item.copy();
		int capacity = this.getCapacity();
		// When full, the item at index capacity - 1 is dropped to make room, so this method always
		// returns true.
		if (items.size() >= capacity) {
			WatchItem dropped = items.remove(capacity - 1);
			if (!dropped.marked) {
				normalCount--;
			}
			if (dropped.voice) {
				voiceCount--;
			}
		}
		if (clonee.voice) {
			if (voiceCount < this.getMarkLimit()) {
				voiceCount++;
			} else {
				clonee.voice = false;
			}
		}
		clonee.marked = false;
		normalCount++;

		items.add(0, clonee);
		return true;
	}

	/**
	 * remove item by providing item object
	 * 
	 * @param item
	 * @return operate result
	 */
	public boolean removeItem(WatchItem item) {
		return this.removeByName(item.code);
	}

	/**
	 * remove item by using stock name
	 * 
	 * @param name
	 *            stock name
	 * @return operate result
	 */
	public boolean removeByName(String name) {
		// Returning right after the remove stops the for-each from stepping over a changed list,
		// which would throw ConcurrentModificationException. Only the first matching code is
		// removed.
		for (WatchItem searchItem : this.items) {
			if (searchItem.code.equals(name)) {
				this.items.remove(searchItem);

				if (!searchItem.marked){
					this.normalCount--;
				}
				
				if(searchItem.voice){
					this.voiceCount--;
				}

				return true;
			}
		}
		return false;
	}

	public boolean toggleMark(int itemIndex) {
		// itemIndex must be non-negative, because only the upper bound is checked before get.
		if (itemIndex < items.size()) {
			WatchItem item = items.get(itemIndex);
			if (item != null) {
				// An item is unmarked only while normalCount is below capacity.
				if (item.marked && normalCount < this.getCapacity()) {
					item.marked = false;
					normalCount++;
					return true;
				} else {
					item.marked = true;
					normalCount--;
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean toggleVoice(String itemName) {
		WatchItem item = this.findByName(itemName);
		if (item != null) {
			if (item.voice) {
				item.voice = false;
				voiceCount--;
				return true;
			} else if (voiceCount < this.getMarkLimit()) {
				item.voice = true;
				voiceCount++;
				return true;
			}
		}
		return false;
	}

	public boolean toggleVoiceAt(int itemIndex) {
		if (itemIndex < items.size()) {
			WatchItem item = items.get(itemIndex);
			if (item != null) {
				if (item.voice) {
					item.voice = false;
					voiceCount--;
					return true;
				} else if (voiceCount < this.getMarkLimit()) {
					item.voice = true;
					voiceCount++;
					return true;
				}
			}
		}
		return false;
	}

	/** is the group switched on */
	public boolean isEnabled() {
		return enabled;
	}

	/** the history group is kept apart from the lists the user picks from */
	public boolean isVisible() {
		return !"HISTORY".equals(type);
	}

	/**
	 * Removes the items marked pendingRemoval, keeping the counts right.
	 */
	public void removePending() {
		for (int i = items.size() - 1; i >= 0; i--) {
			WatchItem item = items.get(i);
			if (item.pendingRemoval) {
				items.remove(i);
				if (!item.marked) {
					normalCount--;
				}
				if (item.voice) {
					voiceCount--;
				}
			}
		}
	}

	/**
	 * 删除所有标记的元素在群組
	 */
	public void removeMarked() {
		int size = items.size();
		// Walking backwards keeps the indices of unvisited items stable while removing.
		for (int i = size - 1; i >= 0; i--) {
			WatchItem tempItem = items.get(i);
			if (tempItem.marked) {
				normalCount--;
				items.remove(i);
				if(tempItem.voice){
					voiceCount--;
				}
			}
		}
		// Every remaining item is unmarked here, so normalCount is set to the list size.
		normalCount = items.size();
	}

	/**
	 * reset the group to init
	 */
	public void reset() {
		registered = false;
		pinned = false;
		items.clear();
		normalCount = 0;
		voiceCount = 0;
	}

	/**
	 * the timestamp as milliseconds
	 */
	private long timestamp = 0;
	/**
	 * taken from the W9907 auto-sync setting of ACCInfo
	 */
	private boolean w9907AutoSync = ACCInfo.getInstance().isUSE_W9907_AUTOSYNC;
	
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return timestamp in "yyyyMMddHHmmss" form
	 */
	public String getTimeText() {
		return formatTimestamp(timestamp);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public static String formatTimestamp(long timestamp) {
		// A new SimpleDateFormat is made per call because instances are not thread-safe. The
		// default time zone applies.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date(timestamp));
	}
	
	public static long parseTimestamp(String timeText) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		long timestamp = 0;
		try {
			// On a ParseException the result stays 0.
			timestamp = dateFormat.parse(timeText).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	
	/**
	 * return if the group has reached its maximum capacity
	 */
	public boolean isFull() {
		return this.items.size() >= this.getCapacity();
	}
	
	/**
	 * compare the sequence of codes between another group
	 * 
	 * @return true if two groups contains same items
	 */
	public boolean sameItems(WatchList group) {
		int size = items.size();
		if (size != group.items.size())
			return false;

		for (int i = 0; i < size; i++) {
			WatchItem item = items.get(i);
			WatchItem otherItem = group.items.get(i);

			// Order matters: items are compared position by position on code, marked and voice.
			if (!(item.code.equals(otherItem.code) && item.marked == otherItem.marked && item.voice == otherItem.voice)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ignore sequence
	 * @param codes
	 * @return
	 */
	public boolean containsAll(String[] codes) {
		int size = items.size();

		// Each code in the array is counted, repeats included. The result is true only when all
		// are found and their number equals the item count.
		for (String code : codes) {
			WatchItem item = findByName(code);

			if (item == null) {
				return false;
			}
			size--;
		}

		return (size==0);
	}
	
}
