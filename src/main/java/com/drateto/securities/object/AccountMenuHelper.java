/*
 * Holds account menu entries grouped by list key, built from text lines such as
 * KEY=name,code;name,code, and passes them between Android components as a Parcelable.
 * parseMenuLine splits a line into entries and hands each one to addItem. addItem wraps the entry
 * in a MenuItem whose stock type and transaction-area flag come from the group key, and insertItem
 * stores it, replacing any item in that group with the same command code. removeItem and findItem
 * look items up by command code, and each item's position field tracks its index in its group
 * list. The parcel write and read steps must keep the same field order, and the enums are sent as
 * ordinals.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountMenuHelper implements Parcelable, Serializable {
	private static final long serialVersionUID = -421445868091646377L;

	/**
	 * Rebuilds a helper through the Parcel constructor, which reads type first and then the
	 * groups.
	 */
	public static final Parcelable.Creator<AccountMenuHelper> CREATOR = new Parcelable.Creator<AccountMenuHelper>() {
		@Override
		public AccountMenuHelper createFromParcel(Parcel in) {
			return create(in);
		}

		@Override
		public AccountMenuHelper[] newArray(int size) {
			return createArray(size);
		}

		public AccountMenuHelper create(Parcel in) {
			return new AccountMenuHelper(in);
		}

		public AccountMenuHelper[] createArray(int size) {
			return new AccountMenuHelper[size];
		}
	};

	/**
	 * Sent as its ordinal, so reordering or inserting constants breaks parcels that are read by
	 * code with a different order.
	 */
	public enum MenuStockType implements Parcelable {
		UNDEFINE, SO, FO, GO, EO, HK, IO;

		public static final Parcelable.Creator<MenuStockType> CREATOR = new Parcelable.Creator<MenuStockType>() {
			@Override
			public MenuStockType createFromParcel(Parcel in) {
				return create(in);
			}

			@Override
			public MenuStockType[] newArray(int size) {
				return createArray(size);
			}

			public MenuStockType create(Parcel in) {
				// An ordinal outside the constants throws ArrayIndexOutOfBoundsException instead
				// of falling back to UNDEFINE.
				return MenuStockType.values()[in.readInt()];
			}

			public MenuStockType[] createArray(int size) {
				return new MenuStockType[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.ordinal());
		}
	}

	public static class MenuItem implements Parcelable, Serializable {
		private static final long serialVersionUID = -5261811622074153401L;

		public MenuStockType menuStockType;
		public String menuType;
		public String itemName;
		public String itemCommand;
		public String itemCommandCode;
		public boolean isPositionTransactionArea;
		public int position;

		/**
		 * menuType must be non-null because the stock-type lookup calls equals on it; for example,
		 * "TFOLIST" gives FO.
		 */
		public MenuItem(String menuType) {
			this.setStockTypeFromCommand(menuType);
			this.menuType = menuType;
			itemName = "";
			itemCommand = "";
			itemCommandCode = "";
			isPositionTransactionArea = false;
		}

		/**
		 * Plain and T-prefixed keys map to the same type, and HK pairs HKLIST with HKSTK; any
		 * other key, including "", gives UNDEFINE.
		 */
		private void setStockTypeFromCommand(String command) {
			if (command.equals("LIST") || command.equals("TLIST")) {
				menuStockType = MenuStockType.SO;
			} else if (command.equals("FOLIST") || command.equals("TFOLIST")) {
				menuStockType = MenuStockType.FO;
			} else if (command.equals("GLIST") || command.equals("TGLIST")) {
				menuStockType = MenuStockType.GO;
			} else if (command.equals("ELIST") || command.equals("TELIST")) {
				menuStockType = MenuStockType.EO;
			} else if (command.equals("HKLIST") || command.equals("HKSTK")) {
				menuStockType = MenuStockType.HK;
			} else if (command.equals("ILIST") || command.equals("TILIST")) {
				menuStockType = MenuStockType.IO;
			} else {
				menuStockType = MenuStockType.UNDEFINE;
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order must match the read order in MenuItem.CREATOR.create exactly, field
			// for field.
			dest.writeInt(this.menuStockType.ordinal());
			dest.writeString(this.menuType);
			dest.writeString(this.itemName);
			dest.writeString(this.itemCommand);
			dest.writeString(this.itemCommandCode);
			dest.writeValue(this.isPositionTransactionArea);
			dest.writeInt(this.position);
		}

		public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
			@Override
			public MenuItem createFromParcel(Parcel in) {
				return create(in);
			}

			@Override
			public MenuItem[] newArray(int size) {
				return createArray(size);
			}

			public MenuItem create(Parcel in) {
				// Passing "" only satisfies the constructor; the UNDEFINE type it yields is
				// overwritten on the next line.
				MenuItem i = new MenuItem("");
				i.menuStockType = MenuStockType.values()[in.readInt()];
				i.menuType = in.readString();
				i.itemName = in.readString();
				i.itemCommand = in.readString();
				i.itemCommandCode = in.readString();
				i.isPositionTransactionArea = (Boolean) in.readValue(Boolean.class.getClassLoader());
				i.position = in.readInt();
				return i;
			}

			public MenuItem[] createArray(int size) {
				return new MenuItem[size];
			}
		};

	}

	/**
	 * Maps a group key such as TLIST to its ordered items; the HashMap gives no order between
	 * groups.
	 */
	public Map<String, List<MenuItem>> itemGroups;
	public String type;

	public AccountMenuHelper() {
		super();

		itemGroups = new HashMap<String, List<MenuItem>>();
	}

	public AccountMenuHelper(Parcel in) {
		type = in.readString();
		itemGroups = this.readItemGroups(in, MenuItem.CREATOR);
	}

	/**
	 * Null, blank or '='-free lines are ignored, and so is "KEY=", because split drops the
	 * trailing empty part. For example, "TLIST=Buy,B01;Sell,S01" adds two transaction-area items
	 * to the TLIST group.
	 */
	public void parseMenuLine(String line) {
		if (line == null) {
			return;
		}

		if (line.trim().equals("")) {
			return;
		}

		if (line.indexOf("=") < 0) {
			return;
		}

		String[] itemsSepItem = line.split("=");
		String groupKey = itemsSepItem[0];

		if (itemsSepItem.length <= 1) {
			return;
		} else {
			// Only the text between the first and second '=' is used; an entry without a comma is
			// skipped, and anything after its second comma is ignored.
			String[] descipAndCodeSepItem = itemsSepItem[1].split(";");
			for (String descipAndCode : descipAndCodeSepItem) {
				String[] splitValues = descipAndCode.split(",");
				if (splitValues.length > 1) {
					this.addItem(groupKey, splitValues[0], splitValues[1]);
				}
			}
		}
	}

	/**
	 * A null or blank description is dropped silently; the code itself is not checked here.
	 */
	public void addItem(String groupKey, String description, String code) {
		if (description == null) {
			return;
		}

		if (description.trim().equals("")) {
			return;
		}

		MenuItem i = new MenuItem(groupKey);
		i.itemName = description;
		i.itemCommandCode = code;
		i.isPositionTransactionArea = this.isTransactionAreaType(groupKey);
		this.addItem(groupKey, i);
	}

	public void addItem(String groupKey, MenuItem item) {
		this.insertItem(groupKey, item, -1);
	}

	public void insertItem(String groupKey, MenuItem item, int index) {
		if (groupKey == null) {
			return;
		}

		if (groupKey.trim().equals("")) {
			return;
		}

		List<MenuItem> groupItems = null;
		boolean isAddNewKey = true;

		if (item == null) {
			return;
		}

		// The new list is put in the map before the item is added, so an empty group can remain if
		// a later step throws.
		if (!itemGroups.containsKey(groupKey)) {
			isAddNewKey = true;
		} else {
			isAddNewKey = false;
		}

		if (isAddNewKey) {
			groupItems = new ArrayList<MenuItem>();
			itemGroups.put(groupKey, groupItems);
		} else {
			groupItems = itemGroups.get(groupKey);
		}

		for (MenuItem existItem : groupItems) {
			if (existItem.itemCommandCode.equals(item.itemCommandCode)) {
				// stop searching once an item with the same command code
				// has been removed
				groupItems.remove(existItem);
				// Continuing the for-each after the remove would throw
				// ConcurrentModificationException, so only the first duplicate is removed.
				break;
			}
		}

		// This is the list size after any duplicate is removed: in a group of 3 with no duplicate,
		// the new item gets 3.
		item.position = groupItems.size();

		if (index == -1) {
			/*
			 * An index of -1 appends the item to the end of the list
			 */
			groupItems.add(item);
		} else {
			// The index must lie between 0 and the current size, or add throws
			// IndexOutOfBoundsException.
			groupItems.add(index, item);
		}
	}

	public void removeItem(String groupKey, String itemCode) {
		if (groupKey == null) {
			return;
		}

		if (groupKey.trim().equals("")) {
			return;
		}

		if (itemCode == null) {
			return;
		}

		if (itemCode.equals("")) {
			return;
		}

		// Returns early when no group holds the code at all, so the group scan below runs only
		// when a match exists somewhere.
		MenuItem findItem = findItem(itemCode);
		if (findItem == null) {
			return;
		}

		List<MenuItem> groupItems = null;
		for (Map.Entry<String, List<MenuItem>> entry : this.itemGroups.entrySet()) {
			String key = entry.getKey();

			if (key.equals(groupKey)) {
				groupItems = this.itemGroups.get(key);
				boolean isRemoveExistItems = false;
				// The iterator's remove allows deleting every matching item during the loop
				// without a ConcurrentModificationException.
				Iterator<MenuItem> itemIterator = groupItems.iterator();
				while (itemIterator.hasNext()) {
					if (itemIterator.next().itemCommandCode.equals(itemCode)) {
						itemIterator.remove();
						isRemoveExistItems = true;
					}
				}
				
				// After a removal, positions are renumbered from 0 so they stay contiguous; for
				// example, removing the middle of 0,1,2 leaves 0,1.
				if(isRemoveExistItems) {
					int newPosition = 0;
					for(MenuItem item : groupItems) {
						item.position = newPosition;
						newPosition++;
					}
				}
			} 
		}
	}

	/**
	 * True only for the five T-prefixed list keys; HKSTK and plain keys are false, and a null key
	 * throws.
	 */
	public boolean isTransactionAreaType(String typeCode) {
		return (typeCode.equals("TLIST") || typeCode.equals("TGLIST") || typeCode.equals("TELIST") || typeCode.equals("TFOLIST") || typeCode.equals("TILIST"));
	}

	/**
	 * Returns the first match across all groups; if several groups share a code, the HashMap order
	 * decides which one is returned.
	 */
	public MenuItem findItem(String itemCommandCode) {
		if (itemCommandCode == null) {
			return null;
		}
		if (itemCommandCode.trim().equals("")) {
			return null;
		}
		for (Map.Entry<String, List<MenuItem>> entry : itemGroups.entrySet()) {
			for (MenuItem item : entry.getValue()) {
				if (item.itemCommandCode.equals(itemCommandCode)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * The key is the text before the first '=', compared exactly and case-sensitively, so "
	 * LIST=x" fails. FUND, MENU and STKLIST pass here even though they map to UNDEFINE, and HKSTK
	 * does not pass.
	 */
	public static boolean isValidListType(String line) {
		boolean isOK = false;
		// The do/while(false) serves as a block that break can leave as soon as a key matches.
		do {
			if (line == null) {
				break;
			}

			if (line.trim().equals("")) {
				break;
			}
			if (line.indexOf("=") < 0) {
				break;
			}
			String typeKey = line.substring(0, line.indexOf("="));

			if (typeKey.equals("ELIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("FOLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("FUND")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("GLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("HKLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("LIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("MENU")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("STKLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("TELIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("TFOLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("TGLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("TLIST")) {
				isOK = true;
				break;
			}
			if (typeKey.equals("ILIST")) {
				isOK = true;
				break;
			}

			if (typeKey.equals("TILIST")) {
				isOK = true;
				break;
			}
		} while (false);

		return isOK;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type may be null, since the no-argument constructor never sets it; writeString accepts
		// null.
		dest.writeString(type);
		this.writeItemGroups(dest, flags, itemGroups);
	}

	public void writeItemGroups(Parcel dest, int flags, Map<String, List<MenuItem>> map) {
		// The group count goes first so readItemGroups knows how many key-and-list pairs follow.
		dest.writeInt(map.size());

		for (Map.Entry<String, List<MenuItem>> e : map.entrySet()) {
			dest.writeString(e.getKey());
			// Each item is written through MenuItem.writeToParcel and read back with
			// MenuItem.CREATOR.
			dest.writeTypedList(e.getValue());
		}
	}

	public Map<String, List<MenuItem>> readItemGroups(Parcel in, Parcelable.Creator<MenuItem> creator) {
		int size = in.readInt();
		// The map is presized to the written group count; the group order is not preserved, which
		// does not matter for a map.
		Map<String, List<MenuItem>> result = new HashMap<String, List<MenuItem>>(size);
		for (int i = 0; i < size; i++) {
			String key = in.readString();
			List<MenuItem> values = new ArrayList<MenuItem>();

			values = in.createTypedArrayList(creator);

			result.put(key, values);
		}
		return result;
	}

}
