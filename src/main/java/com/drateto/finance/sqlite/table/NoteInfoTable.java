package com.drateto.finance.sqlite.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Table NOTE_INFO of drateto.financedb. The helper creates and upgrades it; no code reads or
 * writes its rows, so it holds only the row id.
 */
public class NoteInfoTable extends BaseTable {

	public NoteInfoTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "NOTE_INFO";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE NOTE_INFO onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS NOTE_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "NoteInfoTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE NOTE_INFO onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}
}
