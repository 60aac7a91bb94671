package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Search history of drateto.searchdb: one row per keyword (column IDName), as SearchDatabase
 * stores it.
 */
public class SearchTable extends BaseTable {

	public SearchTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "SEARCH";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE SEARCH onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS SEARCH (_id INTEGER PRIMARY KEY AUTOINCREMENT, IDName TEXT NOT NULL UNIQUE);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "SearchTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE SEARCH onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/**
	 * Adds keyword as the newest entry; a keyword already stored moves up instead of repeating.
	 * False on a database error.
	 */
	public boolean add(String keyword) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("IDName", keyword);
			return db.insertWithOnConflict("SEARCH", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			Log.e(tag, "SearchTable.add exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void clear() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("SEARCH", null, null);
		} catch (Exception e) {
			Log.e(tag, "SearchTable.clear exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Keywords newest first: with exactly set, those that start with hint, otherwise those that
	 * hold it anywhere. The cursor stands on the first row; the caller closes it and db.
	 */
	public Cursor query(SQLiteDatabase db, String hint, boolean exactly) {
		String pattern = (exactly ? "" : "%") + (hint == null ? "" : hint) + "%";
		Cursor cursor = db.query("SEARCH", new String[] { "IDName" }, "IDName LIKE ?", new String[] { pattern }, null, null, "_id DESC");
		cursor.moveToFirst();
		return cursor;
	}
}
