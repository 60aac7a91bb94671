/*
 * Keeps one process-wide cached CustomListData, loaded lazily from an encrypted JSON file and
 * saved back on a background task. The first getter to find the cache empty calls loadFromFile,
 * which reads through EncryptedFileStore, decodes UTF-8 and parses a CustomListSnapshot with Gson.
 * Later calls return the same cached object whatever id and key they pass. getCustomListForUser
 * and getStockGroups also record userId and keySuffix, which saveCustomList uses to pick the file,
 * so one of them must run before saving. saveStockGroup changes only memory until saveCustomList
 * runs.
 */
package com.drateto.finance.sqlite.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CustomListStore {
	/**
	 * Static and never cleared here; once it is loaded, a different id or key does not cause a
	 * reload.
	 */
	private static CustomListData listCache;
	private static String userId;
	private static String keySuffix;

	public static CustomListData getCustomListForUser(Context context, String id, String key) {
		userId = id;
		keySuffix = key;

		if (listCache == null) {
			loadFromFile(context, id, key);
		}

		return listCache;
	}

	private static void loadFromFile(Context context, String id, String key) {
		// An empty suffix selects the file named from id and key alone. A missing or unreadable
		// file gives null and therefore an empty list.
		byte[] content = EncryptedFileStore.readEncryptedFile(context, id, key, "");

		if (content != null) {
			String json = decodeUtf8(content, 0, content.length);

			Gson gson = new Gson();
			try{
				// A null snapshot, such as from empty JSON, or a null groups list also throws
				// inside this try and ends in the catch.
				CustomListSnapshot snapshot = gson.fromJson(json,CustomListSnapshot.class);
				listCache = new CustomListData();
				listCache.name = snapshot.name;
				// If the JSON does not parse, the cache starts as an empty list.
				listCache.groups =new ArrayList<StockGroup>(snapshot.groups);
			}
			catch(Exception e){
				e.printStackTrace();
				listCache = new CustomListData();
			}
		} else {
			listCache = new CustomListData();
		}
	}

	public static CustomListData getCustomList(Context context, String id, String key) {
		if (listCache == null) {
			loadFromFile(context, id, key);
		}

		return listCache;
	}

	/**
	 * Returns the cached list itself, so a caller's changes to it are changes to the cache.
	 */
	public static ArrayList<StockGroup> getStockGroups(Context context, String id, String key) {
		userId = id;
		keySuffix = key;

		if (listCache == null) {
			loadFromFile(context, id, key);
		}

		return listCache.groups;
	}

	public static void saveStockGroup(Context context, StockGroup sg, String id, String key) {
		upsertStockGroup(context, sg, id, key);
	}

	private static void upsertStockGroup(Context context, StockGroup sg, String id, String key) {
		if (listCache == null) {
			loadFromFile(context, id, key);
		}

		boolean putted = false;
		ArrayList<StockGroup> groups = listCache.groups;
		for (int i = 0, size = groups.size(); i < size; i++) {
			StockGroup g = groups.get(i);
			// Groups are matched by groupName, so a group whose name already exists replaces that
			// entry at the same position, and any other group is appended. A stored group with a
			// null groupName throws here.
			if (g.groupName.equals(sg.groupName)) {
				groups.set(i, sg);
				putted = true;
				break;
			}
		}

		if (putted == false) {
			groups.add(sg);
		}
	}

	public static void saveCustomList(Context context) {
		// The cache must already be loaded, since deepCopy reads its fields. The copy is taken on
		// the calling thread, so later edits to the cache do not alter what the background task
		// writes.
		new CustomListSaveTask(context, userId, keySuffix).execute(deepCopy(listCache));
	}

	public static String decodeUtf8(byte[] utfData, int offset, int count) {
		String result = "";
		try {
			result = new String(utfData, offset, count, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		// A failed decode returns "", and trimming drops surrounding whitespace before Gson parses
		// the text.
		return result.trim();
	}

	private static class CustomListSaveTask extends AsyncTask<CustomListData, Void, Void> {
		private Context context;
		private String userId;
		private String keySuffix;

		public CustomListSaveTask(Context context, String id, String key) {
			this.context = context;
			userId = id;
			keySuffix = key;
		}

		@Override
		protected Void doInBackground(CustomListData... dataArray) {
			CustomListData data = dataArray[0];
			Gson gson = new Gson();
			CustomListSnapshot snapshot = new CustomListSnapshot(data.name, data.groups);
			String snapshot_json = gson.toJson(snapshot);
			EncryptedFileStore.writeEncryptedFile(context, snapshot_json, userId, keySuffix);
			return null;
		}
	}

	/**
	 * New StockGroup and Stockinfo objects and lists are built field by field, so the snapshot
	 * being written shares no list with the cache.
	 */
	private static CustomListData deepCopy(CustomListData input) {
		CustomListData copy = new CustomListData();
		copy.name = input.name;

		for (StockGroup group : input.groups) {
			StockGroup clonedGroup = new StockGroup();
			clonedGroup.groupName = group.groupName;
			clonedGroup.groupDesc = group.groupDesc;
			for (Stockinfo stock : group.stocks) {

				Stockinfo clonedStockInfo = new Stockinfo();
				clonedStockInfo.code = stock.code;
				clonedStockInfo.name = stock.name;
				clonedStockInfo.selected = stock.selected;
				clonedStockInfo.market = stock.market;
				clonedStockInfo.tradeType = stock.tradeType;
				clonedStockInfo.sortOrder = stock.sortOrder;
				clonedStockInfo.extra = stock.extra;

				clonedStockInfo.shortName = stock.shortName;
				clonedStockInfo.remark = stock.remark;
				clonedGroup.stocks.add(clonedStockInfo);
			}
			copy.groups.add(clonedGroup);
		}

		return copy;
	}
}
