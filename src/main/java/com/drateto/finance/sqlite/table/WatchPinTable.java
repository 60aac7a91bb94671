package com.drateto.finance.sqlite.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Table WATCH_PIN_TABLE of drateto.sqlite. The helper creates and upgrades it; no code reads or
 * writes its rows, so it holds only the row id.
 */
public class WatchPinTable extends BaseTable {

	public WatchPinTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "WATCH_PIN_TABLE";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE WATCH_PIN_TABLE onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS WATCH_PIN_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "WatchPinTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE WATCH_PIN_TABLE onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}
}
