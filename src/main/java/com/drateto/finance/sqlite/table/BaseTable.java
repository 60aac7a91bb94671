package com.drateto.finance.sqlite.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

/**
 * One table of a database that a BaseDatabaseHelper opens. The helper creates the table in
 * onCreate (createTable), upgrades it in onUpgrade (upgradeTable) and checks it in onCreateTables
 * (initTable); the helper's data methods call initOnce before they touch the table.
 */
public abstract class BaseTable {
	protected final SQLiteOpenHelper helper;
	/** The database file name, used as the log tag. */
	protected final String tag;
	/** The schema version the helper opens the database with. */
	protected final int version;

	public BaseTable(SQLiteOpenHelper helper, String tag, int version) {
		this.helper = helper;
		this.tag = tag;
		this.version = version;
	}

	public abstract String getTableName();

	public abstract boolean createTable(SQLiteDatabase db);

	public abstract boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Brings an existing table up to this version, or creates a missing one.
	 */
	public boolean initTable(SQLiteDatabase db) {
		if (findTableVersion(db, getTableName()) != -1) {
			migrate(db);
			return true;
		}
		return createTable(db);
	}

	/**
	 * Opens the database for writing, which runs the helper's onCreate or onUpgrade when needed,
	 * and checks this table with initTable. False when the database cannot be opened or the
	 * check throws.
	 */
	public boolean initOnce() {
		try {
			return initTable(helper.getWritableDatabase());
		} catch (Exception e) {
			Log.e(tag, getTableName() + " init exception", e);
			return false;
		}
	}

	/**
	 * The version of the database that holds tableName, or -1 when the table does not exist.
	 */
	protected int findTableVersion(SQLiteDatabase db, String tableName) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[] { tableName });
			return cursor.moveToFirst() ? db.getVersion() : -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Upgrades the table when the database holding it is older than this version.
	 */
	protected void migrate(SQLiteDatabase db) {
		int oldVersion = findTableVersion(db, getTableName());
		if (oldVersion != -1 && oldVersion < version) {
			upgradeTable(db, oldVersion, version);
		}
	}

	/**
	 * Reads the row under the cursor into the record this table stores. Tables that store
	 * records override it; the others have no record and give null.
	 */
	public Object readObject(Cursor cursor) {
		return null;
	}

	/**
	 * Inserts each element of data as one row and returns the id of the last row, or -1. Tables
	 * that store records override it; the others insert nothing.
	 */
	protected long insertList(SQLiteDatabase db, List<?> data) {
		return -1L;
	}
}
