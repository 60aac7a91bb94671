/*
 * Stores invest-calculator trial results one QuoteRecord per row, with each method opening its own
 * database and closing it before returning. insertFlagged either adds a row or rewrites one,
 * delete removes one, and queryRecords reads rows back through readRecord. Update and delete find
 * a row only through the record's level, so a record can change or remove a row only after it has
 * been read back from this table. toContentValues and readRecord are two halves of one column
 * mapping and must stay mirrored.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.QuoteRecord;

import java.util.ArrayList;

/**
 * Trial results of the invest calculator. A row is a QuoteRecord whose fields hold the columns
 * as view.invest.model.StockProfitTable maps them (code is the calculate type, name the product
 * name, market the product id, ...); the record's level is the row id. Stored as plain text.
 */
public class StockProfitTable extends BaseTable {

	public StockProfitTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	/**
	 * initTable looks this name up in sqlite_master to choose between creating and migrating, so
	 * it must match the name in the CREATE statement.
	 */
	@Override
	public String getTableName() {
		return "TB_STOCK_PROFIT";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TB_STOCK_PROFIT onCreate");
		try {
			// Every value column is TEXT, so figures keep the exact string form the calculator
			// gives them.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_STOCK_PROFIT ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "calculate_type TEXT, "
					+ "product_name TEXT, "
					+ "product_id TEXT, "
					+ "product_type TEXT, "
					+ "stock_amount TEXT, "
					+ "current_price TEXT, "
					+ "cost_price TEXT, "
					+ "profit TEXT, "
					+ "profit_rate TEXT, "
					+ "close_date TEXT, "
					+ "close_price TEXT, "
					+ "total_cost_price TEXT, "
					+ "stocks_net_value TEXT, "
					+ "price TEXT, "
					+ "closed_total_cost TEXT, "
					+ "closed_net_profit TEXT"
					+ ");");
			return true;
		} catch (Exception e) {
			Log.e(tag, "StockProfitTable.onCreate exception", e);
			return false;
		}
	}

	/**
	 * migrate reaches this for a database older than version; because nothing is altered here, a
	 * column added to createTable would be missing from a table that already exists.
	 */
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_STOCK_PROFIT onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/**
	 * The cursor must stand on a row that holds every column, because readRecord looks each one up
	 * by name.
	 */
	@Override
	public Object readObject(Cursor cursor) {
		return readRecord(cursor);
	}

	/**
	 * Inserts the record as a new row when isNew is set, otherwise rewrites the row whose id is
	 * the record's level. False when nothing was written or on a database error.
	 */
	public boolean insertFlagged(QuoteRecord record, boolean isNew) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// The values carry no _id, so an insert lets SQLite assign the id and an update never
			// changes it.
			ContentValues values = toContentValues(record);
			if (isNew) {
				// The new row id is not written back into the record's level, so this record
				// cannot update or delete the new row until it is read back.
				return db.insert("TB_STOCK_PROFIT", null, values) != -1;
			}
			// If row 7 has been deleted, a record with level 7 matches no row, the count is 0 and
			// the result is false.
			return db.update("TB_STOCK_PROFIT", values, "_id = ?", new String[] { String.valueOf(record.getLevel()) }) > 0;
		} catch (Exception e) {
			Log.e(tag, "StockProfitTable.insert exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** Removes the row whose id is the record's level. False when there is none. */
	public boolean delete(QuoteRecord record) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Uses the same level key as an update; a record that was never read back from this
			// table matches nothing here.
			return db.delete("TB_STOCK_PROFIT", "_id = ?", new String[] { String.valueOf(record.getLevel()) }) > 0;
		} catch (Exception e) {
			Log.e(tag, "StockProfitTable.delete exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** The rows that match, in insert order; null when none match or on a database error. */
	public ArrayList<GroupRecord> queryRecords(String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			// A null column list selects every column, which readRecord needs; ordering by the
			// AUTOINCREMENT _id gives insert order, and a null selection reads all rows.
			cursor = db.query("TB_STOCK_PROFIT", null, selection, selectionArgs, null, null, "_id");
			if (!cursor.moveToFirst()) {
				// An empty result gives null, not an empty list, so callers must check for null.
				return null;
			}
			ArrayList<GroupRecord> list = new ArrayList<GroupRecord>();
			// do-while because moveToFirst has already placed the cursor on the first row.
			do {
				list.add(readRecord(cursor));
			} while (cursor.moveToNext());
			return list;
		} catch (Exception e) {
			Log.e(tag, "StockProfitTable.query exception", e);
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
	 * Column mapping for writes, for example getCode goes to calculate_type; readRecord must read
	 * each column back into the same field, or values come back in the wrong fields.
	 */
	private ContentValues toContentValues(QuoteRecord record) {
		ContentValues values = new ContentValues();
		values.put("calculate_type", record.getCode());
		values.put("product_name", record.getName());
		values.put("product_id", record.getMarket());
		values.put("product_type", record.getCategory());
		values.put("stock_amount", record.getTitle());
		values.put("current_price", record.getSubtitle());
		values.put("cost_price", record.getSummary());
		values.put("profit", record.getUrl());
		values.put("profit_rate", record.getImageUrl());
		values.put("close_date", record.getNote());
		values.put("close_price", record.getExtraA());
		values.put("total_cost_price", record.getExtraB());
		values.put("stocks_net_value", record.getExtraC());
		values.put("price", record.getExtraD());
		values.put("closed_total_cost", record.getExtraE());
		values.put("closed_net_profit", record.getExtraF());
		return values;
	}

	private QuoteRecord readRecord(Cursor cursor) {
		QuoteRecord record = new QuoteRecord();
		// The row id goes into level, which is the key that insertFlagged and delete use later.
		record.setLevel(cursor.getInt(cursor.getColumnIndex("_id")));
		record.setCode(cursor.getString(cursor.getColumnIndex("calculate_type")));
		record.setName(cursor.getString(cursor.getColumnIndex("product_name")));
		record.setMarket(cursor.getString(cursor.getColumnIndex("product_id")));
		record.setCategory(cursor.getString(cursor.getColumnIndex("product_type")));
		record.setTitle(cursor.getString(cursor.getColumnIndex("stock_amount")));
		record.setSubtitle(cursor.getString(cursor.getColumnIndex("current_price")));
		record.setSummary(cursor.getString(cursor.getColumnIndex("cost_price")));
		record.setUrl(cursor.getString(cursor.getColumnIndex("profit")));
		record.setImageUrl(cursor.getString(cursor.getColumnIndex("profit_rate")));
		record.setNote(cursor.getString(cursor.getColumnIndex("close_date")));
		record.setExtraA(cursor.getString(cursor.getColumnIndex("close_price")));
		record.setExtraB(cursor.getString(cursor.getColumnIndex("total_cost_price")));
		record.setExtraC(cursor.getString(cursor.getColumnIndex("stocks_net_value")));
		record.setExtraD(cursor.getString(cursor.getColumnIndex("price")));
		record.setExtraE(cursor.getString(cursor.getColumnIndex("closed_total_cost")));
		record.setExtraF(cursor.getString(cursor.getColumnIndex("closed_net_profit")));
		return record;
	}
}
