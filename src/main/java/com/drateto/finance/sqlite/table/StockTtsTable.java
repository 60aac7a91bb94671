/*
 * Stores per-owner group entries in TB_STOCK_TTS and maps them to CustomListRecord fields.
 * replaceByGroup swaps out all rows of one pid and groupId inside a single transaction.
 * queryRecords returns rows matching a caller-supplied selection. initOnce caches a successful
 * base initialisation in a static flag shared by all instances, and initTable migrates an existing
 * table or creates a new one. queryRecords and replaceByGroup open and close their own database,
 * while insertList works on the caller's handle.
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
import com.drateto.finance.sqlite.record.CustomListRecord;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class StockTtsTable extends BaseTable {
	// Caches a successful initOnce() for all instances
	private static boolean ready = false;

	@Override
	public Object readObject(Cursor cursor) {
		return readRecord(cursor);
	}

	public StockTtsTable(SQLiteOpenHelper helper, String id, int version) {
		super(helper, id, version);
	}

	@Override
	public String getTableName() {
		return "TB_STOCK_TTS";
	}

	@Override
	public boolean initTable(SQLiteDatabase db) {
		// A result of -1 means no table is recorded, so createTable runs; otherwise migrate runs.
		// Either way this returns true.
		if (findTableVersion(db, "TB_STOCK_TTS") != -1) {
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
			// The flag is set only from a successful base result, so a failed initialisation is
			// retried on the next call.
			ready = super.initOnce();

			return ready;
		}
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TB_STOCK_TTS onCreate");
		boolean ret = true;
		try {
			// sname is the only column without NOT NULL or a default, and tts falls back to 0 when
			// omitted.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_STOCK_TTS ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "pid TEXT NOT NULL, " + "groupId TEXT NOT NULL, "
					+ "sname TEXT, " + "sid TEXT NOT NULL, "
					+ "tts TEXT DEFAULT 0);");
		} catch (Exception e) {
			Log.e(tag, "StockTTSTable.onCreate exception", e);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_STOCK_TTS onUpgrade oldVersion=" + oldVersion
				+ " newVersion=" + newVersion);
		return true;
	}

	@Override
	protected long insertList(SQLiteDatabase db, List<?> data) {
		int count = data.size();
		long result = -1L;

		// Each element is inserted in its own transaction, and the returned value is the last one
		// db.insert gave, or -1 for an empty list.
		for (int i = 0; i < count; i++) {
			ContentValues values = toContentValues((CustomListRecord) data
					.get(i));
			try {
				db.beginTransaction();
				result = db.insert("TB_STOCK_TTS", null, values);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (CryptoHelper.isEncryptEnabled()) {
					CryptoHelper
							.reportError("TB_STOCK_TTS table insert encrypt data exception!");
				}
			} finally {
				db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * owner goes to pid, stockCode goes to sid and active goes to tts, while groupId and sname
	 * keep their names. A null argument yields empty values.
	 */
	public ContentValues toContentValues(Object obj) {
		ContentValues values = new ContentValues();
		if (obj != null) {
			CustomListRecord rec = (CustomListRecord) obj;
			values = new ContentValues();
			values.put("pid", rec.getOwner());
			values.put("groupId", rec.getGroupId());
			values.put("sname", rec.getSname());
			values.put("sid", rec.getStockCode());
			values.put("tts", rec.getActive());
		}
		return values;
	}

	public boolean replaceByGroup(String pid, String groupId,
			ArrayList<GroupRecord> sets) {
		SQLiteDatabase db = null;
		try {
			// If the database cannot be opened, the method returns before any transaction begins,
			// so nothing needs ending or closing.
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			Log.e(tag, "StockTTSTable.insertMultipleByGroup exception", e);
			return false;
		}

		// Replace the whole group in one transaction
		db.beginTransaction();
		try {
			String whereClause = "pid = ? AND groupId = ?";
			String[] whereArgs = new String[] { pid, groupId };
			// The delete and the inserts share one transaction. If any step throws, endTransaction
			// rolls back the delete as well and leaves the old group intact.
			db.delete("TB_STOCK_TTS", whereClause, whereArgs);

			for (int i = 0; i < sets.size(); i++) {
				// Inserted rows take pid and groupId from each record, not from the method
				// arguments.
				CustomListRecord rec = (CustomListRecord) sets.get(i);
				ContentValues values = new ContentValues();
				values.put("pid", rec.getOwner());
				values.put("groupId", rec.getGroupId());
				values.put("sname", rec.getSname());
				values.put("sid", rec.getStockCode());
				values.put("tts", rec.getActive());
				db.insert("TB_STOCK_TTS", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tag, "StockTTSTable.insertMultipleByGroup exception", e);
			return false;
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached, and the
			// database is closed on every path once opened.
			db.endTransaction();
			db.close();
		}
		return true;
	}

	public ArrayList<GroupRecord> queryRecords(String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("TB_STOCK_TTS");
		try {
			db = helper.getReadableDatabase();
			cursor = queryBuilder.query(db, null, selection, selectionArgs,
					null, null, null);
			// No matching rows or a failed query gives null rather than an empty list.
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
			Log.e(tag, "StockTTSTable.query exception", e);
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
	 * Reads the cursor's current row without moving it, so queryRecords advances the cursor
	 * between calls.
	 */
	public CustomListRecord readRecord(Cursor cursor) {
		CustomListRecord record = new CustomListRecord();
		record.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
		record.setOwner(cursor.getString(cursor.getColumnIndex("pid")));
		record.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
		record.setSname(cursor.getString(cursor.getColumnIndex("sname")));
		record.setStockCode(cursor.getString(cursor.getColumnIndex("sid")));
		record.setActive(cursor.getString(cursor.getColumnIndex("tts")));

		return record;
	}
}
