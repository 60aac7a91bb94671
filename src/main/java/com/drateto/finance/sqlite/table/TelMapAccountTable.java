package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.util.CipherUtil;

/**
 * Phone number to account map of drateto.sqlite; the helper stores both columns encrypted. One
 * row per number.
 */
public class TelMapAccountTable extends BaseTable {

	public TelMapAccountTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "TelMapAccountTable";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TelMapAccountTable onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS TelMapAccountTable (TEL TEXT PRIMARY KEY, ACCOUNT TEXT);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "TelMapAccountTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TelMapAccountTable onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/** Stores account under tel, replacing an earlier account. False on a database error. */
	public boolean insert(String tel, String account) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("TEL", tel);
			values.put("ACCOUNT", account);
			return db.insertWithOnConflict("TelMapAccountTable", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			Log.e(tag, "TelMapAccountTable.insert exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * The account stored under tel (tel as stored), decrypted; null when there is none or on a
	 * database error.
	 */
	public String queryTel(String tel) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.query("TelMapAccountTable", new String[] { "ACCOUNT" }, "TEL = ?", new String[] { tel }, null, null, null);
			return cursor.moveToFirst() ? CipherUtil.decryptString(cursor.getString(0)) : null;
		} catch (Exception e) {
			Log.e(tag, "TelMapAccountTable.query exception", e);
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
}
