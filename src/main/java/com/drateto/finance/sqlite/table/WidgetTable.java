/*
 * Maps rows of the WIDGET table to and from GridLayoutRecord objects within the BaseTable
 * framework. createTable builds the full ten-column schema, and upgradeTable adds GroupID and
 * CellCount to databases older than version 10. cursorToRecord turns a cursor row into a record,
 * while toContentValues and insertList write records back, each row in its own transaction. The
 * static tableReady flag is shared by every instance, so the base initOnce work repeats until it
 * first succeeds and is skipped after that.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drateto.finance.sqlite.BaseDatabaseHelper;
import com.drateto.finance.sqlite.record.GridLayoutRecord;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.List;

public class WidgetTable extends BaseTable {

	private static final String TABLE_NAME_WIDGET = "WIDGET";

	private static final String CREATE_TABLE_WIDGET = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_WIDGET + " (" + "Id INTEGER PRIMARY KEY, " + "Type INTEGER, "
			+ "TWIndex TEXT, " + "Stock TEXT, " + "Background INTEGER, " + "Theme INTEGER, " + "Current INTEGER, " + "ChargeID TEXT, " + "GroupID TEXT,"
			+ "CellCount INTEGER" + ");";

	/**
	 * Static, so one success in any instance marks the table ready for all instances in the
	 * process.
	 */
	private static boolean tableReady = false;

	public WidgetTable(BaseDatabaseHelper helper, String dbType, int dbVersion) {
		super(helper, dbType, dbVersion);
	}

	@Override
	public Object readObject(Cursor cursor) {
		return cursorToRecord(cursor);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME_WIDGET;
	}

	@Override
	public boolean initTable(SQLiteDatabase database) {
		return true;
	}

	@Override
	public boolean initOnce() {
		// Once set it stays true for the life of the process; a false result from super.initOnce
		// leaves it false, so the next call tries again.
		if (tableReady == true) {
			return true;
		} else {
			tableReady = super.initOnce();
			return tableReady;
		}
	}

	@Override
	public boolean createTable(SQLiteDatabase database) {
		boolean result = false;
		Log.i(tag, tag + " TABLE " + TABLE_NAME_WIDGET + " onCreate");
		try {
			database.execSQL(CREATE_TABLE_WIDGET);
			result = true;
		} catch (Exception ex) {
			result = false;
			Log.e(tag, "WidgetTable.onCreate exception", ex);
		}
		return result;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
		boolean result = true;
		Log.i(tag, tag + " TABLE " + TABLE_NAME_WIDGET + " onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

		// Both ALTERs run in one try block, so if the first throws, for example because GroupID
		// already exists, the second is skipped and the method returns false. The defaults 0 and 4
		// fill the new columns for rows that already exist.
		if (oldVersion < 10) {
			initTable(database);
			try {
				database.execSQL("ALTER TABLE " + TABLE_NAME_WIDGET + " ADD COLUMN GroupID TEXT DEFAULT 0;");
				database.execSQL("ALTER TABLE " + TABLE_NAME_WIDGET + " ADD COLUMN CellCount INTEGER DEFAULT 4;");
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	/**
	 * The cursor must be on a row that has all ten columns; a missing name gives index -1 and the
	 * get call throws. Each column goes to a setter with a different name, e.g. Id to setColumns
	 * and Type to setRows, and toContentValues reads the matching getters.
	 */
	public GridLayoutRecord cursorToRecord(Cursor cursor) {
		GridLayoutRecord record = new GridLayoutRecord();
		record.setColumns(cursor.getInt(cursor.getColumnIndex("Id")));
		record.setRows(cursor.getInt(cursor.getColumnIndex("Type")));
		record.setLabel(cursor.getString(cursor.getColumnIndex("TWIndex")));
		record.setHint(cursor.getString(cursor.getColumnIndex("Stock")));
		record.setOffset(cursor.getInt(cursor.getColumnIndex("Background")));
		record.setLimit(cursor.getInt(cursor.getColumnIndex("Theme")));
		record.setPage(cursor.getInt(cursor.getColumnIndex("Current")));
		record.setTitle(cursor.getString(cursor.getColumnIndex("ChargeID")));
		record.setCaption(cursor.getString(cursor.getColumnIndex("GroupID")));
		record.setStyle(cursor.getInt(cursor.getColumnIndex("CellCount")));
		return record;
	}

	@Override
	protected long insertList(SQLiteDatabase database, List<?> data) {
		// Stays -1 for an empty list; otherwise it holds what the last non-throwing insert
		// returned, and SQLiteDatabase.insert itself returns -1 on failure.
		long lastId = -1;
		ContentValues values = null;
		int length = data.size();
		for (int loop = 0; loop < length; loop++) {
			values = toContentValues((GridLayoutRecord) data.get(loop));
			try {
				// One transaction per record, so a failing row does not roll back rows already
				// written, and the loop goes on to the next record.
				database.beginTransaction();
				lastId = database.insert(TABLE_NAME_WIDGET, null, values);
				database.setTransactionSuccessful();
			} catch (SQLException ex) {
				ex.printStackTrace();
				// The report to CryptoHelper is made only while isEncryptEnabled returns true;
				// otherwise the failed row is just logged and skipped.
				if (CryptoHelper.isEncryptEnabled() == true) {
					CryptoHelper.reportError(TABLE_NAME_WIDGET + " table insert encrypt data exception!");
				}
			} finally {
				database.endTransaction();
			}
		}
		return lastId;
	}

	/**
	 * A null object gives empty ContentValues. GroupID and CellCount are not put, so an insert
	 * leaves them at the column defaults.
	 */
	public ContentValues toContentValues(Object object) {
		ContentValues values = new ContentValues();
		if (object != null) {
			GridLayoutRecord record = (GridLayoutRecord) object;
			values.put("Id", record.getColumns());
			values.put("Type", record.getRows());
			values.put("TWIndex", record.getLabel());
			values.put("Stock", record.getHint());
			values.put("Background", record.getOffset());
			values.put("Theme", record.getLimit());
			values.put("Current", record.getPage());
			values.put("ChargeID", record.getTitle());
		}
		return values;
	}
}
