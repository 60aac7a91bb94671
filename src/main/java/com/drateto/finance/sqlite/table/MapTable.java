package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Key to bytes map of drateto.sqlite. Keys and values come in as the helper stores them
 * (encrypted when encryption is on); one row per key.
 */
public class MapTable extends BaseTable {

	public MapTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "MAP";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE MAP onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS MAP (KEY TEXT PRIMARY KEY, VALUE BLOB);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "MapTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE MAP onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/** Stores value under key, replacing an earlier value. False on a database error. */
	public boolean insert(String key, byte[] value) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("KEY", key);
			values.put("VALUE", value);
			return db.insertWithOnConflict("MAP", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			Log.e(tag, "MapTable.insert exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** The value stored under key, or null when there is none or on a database error. */
	public byte[] queryValue(String key) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.query("MAP", new String[] { "VALUE" }, "KEY = ?", new String[] { key }, null, null, null);
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} catch (Exception e) {
			Log.e(tag, "MapTable.query exception", e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	public void delete(String key) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("MAP", "KEY = ?", new String[] { key });
		} catch (Exception e) {
			Log.e(tag, "MapTable.delete exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
