/*
 * Keeps server entries in TB_SERVERIP_LIST as PID, TYPE and IP text columns, written from and read
 * into SearchRecord objects. insertAll adds only entries whose PID, IP and TYPE triple is not yet
 * stored, clearTable removes all rows, and queryRecords returns rows matching a caller-supplied
 * selection. initOnce caches a successful base initialisation in a static flag shared by all
 * instances, and initTable migrates an existing table or creates a new one. The public methods
 * open and close their own database, while hasRecord and insertList use the caller's handle.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.SearchRecord;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class ServerIpListTable extends BaseTable {
	// Caches a successful initOnce() for all instances
	private static boolean ready = false;

	@Override
	public Object readObject(Cursor cursor) {
		return readRecord(cursor);
	}

	public ServerIpListTable(SQLiteOpenHelper helper, String id, int version) {
		super(helper, id, version);
	}

	@Override
	public String getTableName() {
		return "TB_SERVERIP_LIST";
	}

	@Override
	public boolean initTable(SQLiteDatabase db) {
		// A result of -1 from findTableVersion means no table is recorded, and that is the only
		// case in which createTable runs.
		if (findTableVersion(db, "TB_SERVERIP_LIST") != -1) {
			migrate(db);
		} else {
			createTable(db);
		}

		return true;
	}

	@Override
	public boolean initOnce() {
		if (ready) {
			return true;
		} else {
			// Only a successful result sticks, so a failure is retried on the next call.
			ready = super.initOnce();

			return ready;
		}
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TB_SERVERIP_LIST onCreate");
		boolean ret = true;
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_SERVERIP_LIST ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PID TEXT NOT NULL, "
					+ "TYPE TEXT NOT NULL, "
					+ "IP TEXT NOT NULL);");
		} catch (Exception e) {
			Log.e(tag, "ServerIPListTable.onCreate exception", e);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_SERVERIP_LIST onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);
		return true;
	}

	@Override
	protected long insertList(SQLiteDatabase db, List<?> data) {
		int count = data.size();
		long result = -1L;

		// Each element is inserted in its own transaction, so one failure does not undo the
		// others. The returned value is the last one db.insert gave, or -1 for an empty list.
		for (int i = 0; i < count; i++) {
			ContentValues values = toContentValues((SearchRecord) data.get(i));
			try {
				db.beginTransaction();
				result = db.insert("TB_SERVERIP_LIST", null, values);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (CryptoHelper.isEncryptEnabled()) {
					CryptoHelper
							.reportError("TB_SERVERIP_LIST table insert encrypt data exception!");
				}
			} finally {
				db.endTransaction();
			}
		}
		return result;
	}

	/**
	 * name goes to PID, value goes to TYPE and extra goes to IP. A null argument yields empty
	 * values.
	 */
	public ContentValues toContentValues(Object obj) {
		ContentValues values = new ContentValues();
		if (obj != null) {
			SearchRecord rec = (SearchRecord) obj;
			values = new ContentValues();
			values.put("PID", rec.getName());
			values.put("TYPE", rec.getValue());
			values.put("IP", rec.getExtra());
		}
		return values;
	}

	public boolean clearTable() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// A null where clause deletes every row.
			db.delete("TB_SERVERIP_LIST", null, null);
			return true;
		} catch (Exception e) {
			Log.e(tag, "ServerIPListTable.clear exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public boolean insertAll(ArrayList<GroupRecord> sets) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// No transaction wraps the loop, so rows inserted before an exception stay in the
			// table even though false is returned.
			for (int i = 0; i < sets.size(); i++) {
				SearchRecord rec = (SearchRecord) sets.get(i);
				// The order name, extra, value matches the placeholders PID, IP, TYPE in the
				// selection below.
				String[] whereArgs = new String[] { rec.getName(),
						rec.getExtra(), rec.getValue() };
				// Skip entries that are already stored
				if (!hasRecord(db, "PID=? AND IP=? AND TYPE=?", whereArgs)) {
					ContentValues values = new ContentValues();
					values.put("PID", rec.getName());
					values.put("TYPE", rec.getValue());
					values.put("IP", rec.getExtra());
					// Each insert is visible to the next hasRecord check on the same handle, so a
					// triple repeated within sets is written once. Of two equal entries, the first
					// is inserted and the second finds it.
					db.insert("TB_SERVERIP_LIST", null, values);
				}
			}
		} catch (Exception e) {
			Log.e(tag, "ServerIPListTable.insertMultiple exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	public ArrayList<GroupRecord> queryRecords(String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("TB_SERVERIP_LIST");
		try {
			db = helper.getReadableDatabase();
			// The selection and its arguments go to the query unchanged, and a null selection
			// returns all rows. No rows or an error gives null instead of an empty list.
			cursor = queryBuilder.query(db, null, selection, selectionArgs,
					null, null, null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				ArrayList<GroupRecord> list = new ArrayList<GroupRecord>();
				int records = cursor.getCount();
				for (int i = 0; i < records; i++) {
					list.add(readRecord(cursor));
					cursor.moveToNext();
				}
				return list;
			}
			return null;
		} catch (Exception e) {
			Log.e(tag, "ServerIPListTable.query exception", e);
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

	/**
	 * Returns true when at least one row matches. Errors are logged and give false, and db is left
	 * open for the caller.
	 */
	public boolean hasRecord(SQLiteDatabase db, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("TB_SERVERIP_LIST");
		try {
			cursor = queryBuilder.query(db, null, selection, selectionArgs,
					null, null, null);
			if ((cursor != null) && (cursor.moveToFirst()))
				return true;
		} catch (Exception e) {
			Log.e(tag, "ServerIPListTable.hasRecord exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Reads only the cursor's current row and does not move it, so callers advance the cursor.
	 */
	public SearchRecord readRecord(Cursor cursor) {
		SearchRecord record = new SearchRecord();
		record.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
		record.setName(cursor.getString(cursor.getColumnIndex("PID")));
		record.setValue(cursor.getString(cursor.getColumnIndex("TYPE")));
		record.setExtra(cursor.getString(cursor.getColumnIndex("IP")));

		return record;
	}
}
