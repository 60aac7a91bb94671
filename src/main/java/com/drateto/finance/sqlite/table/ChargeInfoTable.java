/*
 * Stores fee settings as text columns of TB_CHARGE_INFO and converts them to and from ChargeInfo
 * records. insert keeps the settings in the row with _id 1: it adds that row when absent and
 * updates it otherwise. insertList, queryRecords and readObject serve bulk loading and reading.
 * initOnce caches a successful base initialisation in a static flag, and initTable either migrates
 * an existing table or creates it. insert and queryRecords open their own database and close it,
 * while hasRecord and insertList use a handle the caller owns.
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
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class ChargeInfoTable extends BaseTable {
	// Caches a successful initOnce() for all instances
	private static boolean ready = false;

	@Override
	public Object readObject(Cursor cursor) {
		return readRecord(cursor);
	}

	public ChargeInfoTable(SQLiteOpenHelper helper, String id, int version) {
		super(helper, id, version);
	}

	@Override
	public String getTableName() {
		return "TB_CHARGE_INFO";
	}

	@Override
	public boolean initTable(SQLiteDatabase db) {
		// findTableVersion returns -1 when no table is recorded, and only then is the table
		// created; this method returns true whatever createTable reports.
		if (findTableVersion(db, "TB_CHARGE_INFO") != -1) {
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
			// The flag only becomes true on a successful base result, so after a failure any
			// instance retries on its next call.
			ready = super.initOnce();

			return ready;
		}
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TB_CHARGE_INFO onCreate");
		boolean ret = true;
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_CHARGE_INFO ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "charge TEXT DEFAULT 0.001425,"
					+ "charge_discount TEXT DEFAULT 10.0,"
					+ "charge_trade_rate TEXT DEFAULT 0.003,"
					+ "charge_loan_rate TEXT DEFAULT 0.0008"
					+ ");");
		} catch (Exception e) {
			Log.e(tag, "TBChargeTable.onCreate exception", e);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_CHARGE_INFO onUpgrade oldVersion=" + oldVersion
				+ " newVersion=" + newVersion);
		return true;
	}

	@Override
	protected long insertList(SQLiteDatabase db, List<?> data) {
		int count = data.size();
		long result = -1L;

		// Each element gets its own transaction, so a failing element is rolled back alone and
		// later elements are still tried. result keeps the last value db.insert returned, and
		// stays -1 for an empty list.
		for (int i = 0; i < count; i++) {
			ContentValues values = toContentValues((ChargeInfo) data.get(i));
			try {
				db.beginTransaction();
				result = db.insert("TB_CHARGE_INFO", null, values);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (CryptoHelper.isEncryptEnabled()) {
					CryptoHelper
							.reportError("TB_CHARGE_INFO table insert encrypt data exception!");
				}
			} finally {
				db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Getters pair with columns as brokerFeeRate to charge, minFee to charge_discount, taxRate to
	 * charge_trade_rate and otherRate to charge_loan_rate. A null argument yields empty values.
	 */
	public ContentValues toContentValues(Object obj) {
		ContentValues values = new ContentValues();
		if (obj != null) {
			ChargeInfo rec = (ChargeInfo) obj;
			values = new ContentValues();
			values.put("charge", rec.getBrokerFeeRate());
			values.put("charge_discount", rec.getMinFee());
			values.put("charge_trade_rate", rec.getTaxRate());
			values.put("charge_loan_rate", rec.getOtherRate());
		}
		return values;
	}

	public boolean insert(ChargeInfo sets) {
		SQLiteDatabase db = null;
		try {
			// hasRecord and the insert or update share this handle, and the finally block closes
			// it on every path.
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("charge", sets.getBrokerFeeRate());
			values.put("charge_discount", sets.getMinFee());
			values.put("charge_trade_rate", sets.getTaxRate());
			values.put("charge_loan_rate", sets.getOtherRate());
			// The settings live in the single row with _id 1
			if (!hasRecord(db, "1")) {
				long rowId = db.insert("TB_CHARGE_INFO", null, values);
				// db.insert returns -1 on failure, which is reported here as false.
				if (rowId < 0)
					return false;
			} else {
				String whereClause = "_id = ?";
				String[] whereArgs = new String[] { "1" };
				int rows = db.update("TB_CHARGE_INFO", values,
						whereClause, whereArgs);
				if (rows <= 0)
					return false;
			}
		} catch (Exception e) {
			Log.e(tag, "TBChargeTable.insert exception", e);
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
		queryBuilder.setTables("TB_CHARGE_INFO");
		try {
			db = helper.getReadableDatabase();
			// Reads every row of the table.
			cursor = queryBuilder.query(db, null, null, null, null, null, null);
			// An empty table or a failed query gives null rather than an empty list, so callers
			// must check for null.
			if ((cursor != null) && (cursor.moveToFirst())) {
				ArrayList<GroupRecord> list = new ArrayList<GroupRecord>();
				int records = cursor.getCount();
				// readRecord reads only the current row, so the cursor is advanced after each
				// record, and getCount bounds the loop.
				for (int i = 0; i < records; i++) {
					list.add(readRecord(cursor));
					cursor.moveToNext();
				}
				return list;
			}
			return null;
		} catch (Exception e) {
			Log.e(tag, "TBChargeTable.query exception", e);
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
	 * Returns true when at least one row has the given _id. Query errors are logged and give
	 * false, and the caller keeps ownership of db.
	 */
	public boolean hasRecord(SQLiteDatabase db, String rowId) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"SELECT _id FROM TB_CHARGE_INFO WHERE _id = ? ;",
					new String[] { rowId });
			if (null == cursor) {
				return false;
			}
			if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			Log.e(tag, "StockTTSTable.hasRecord exception", e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Reads the row at the cursor's current position without moving it. It uses the same
	 * column-to-field pairing as toContentValues, with _id read as an int.
	 */
	public ChargeInfo readRecord(Cursor cursor) {
		ChargeInfo record = new ChargeInfo();
		record.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
		record.setBrokerFeeRate(cursor.getString(cursor.getColumnIndex("charge")));
		record.setMinFee(cursor.getString(cursor.getColumnIndex("charge_discount")));
		record.setTaxRate(cursor.getString(cursor.getColumnIndex("charge_trade_rate")));
		record.setOtherRate(cursor.getString(cursor.getColumnIndex("charge_loan_rate")));
		
		return record;
	}
}
