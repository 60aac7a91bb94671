package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.util.CipherUtil;

/**
 * Certificates of drateto.sqlite, one per pid and uid. Callers hand in plain values; every
 * column is stored encrypted (when encryption is on) and read back as stored.
 */
public class CaTable extends BaseTable {

	public CaTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "CA";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE CA onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS CA ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PID TEXT NOT NULL, "
					+ "UID TEXT NOT NULL, "
					+ "CA_CN TEXT, "
					+ "CA_PASSWORD TEXT, "
					+ "CA_EXPIRATION_DATE TEXT, "
					+ "CA_SERIAL TEXT, "
					+ "CA_PRIVATE_KEY BLOB, "
					+ "CA_TYPE TEXT, "
					+ "UNIQUE(PID, UID)"
					+ ");");
			return true;
		} catch (Exception e) {
			Log.e(tag, "CaTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE CA onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/**
	 * The row of pid and uid (plain; they are encrypted here to match the stored row), with the
	 * cursor on it, or null when there is none. The caller closes the cursor.
	 */
	public Cursor queryRecord(SQLiteDatabase db, String pid, String uid) {
		Cursor cursor = db.query("CA", null, "PID = ? AND UID = ?", new String[] { CipherUtil.encryptString(pid), CipherUtil.encryptString(uid) }, null, null, null);
		if (cursor.moveToFirst()) {
			return cursor;
		}
		cursor.close();
		return null;
	}

	/** Removes the certificate of pid and uid (plain). */
	public void remove(String pid, String uid) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("CA", "PID = ? AND UID = ?", new String[] { CipherUtil.encryptString(pid), CipherUtil.encryptString(uid) });
		} catch (Exception e) {
			Log.e(tag, "CA delete exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Stores a certificate, each value encrypted, replacing the one of the same pid and uid.
	 */
	public void insert(String pid, String uid, String cn, String pwd, String exd, String sn, byte[] key, String type) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("PID", CipherUtil.encryptString(pid));
			values.put("UID", CipherUtil.encryptString(uid));
			values.put("CA_CN", CipherUtil.encryptString(cn));
			values.put("CA_PASSWORD", CipherUtil.encryptString(pwd));
			values.put("CA_EXPIRATION_DATE", CipherUtil.encryptString(exd));
			values.put("CA_SERIAL", CipherUtil.encryptString(sn));
			values.put("CA_PRIVATE_KEY", CipherUtil.encryptBytes(key));
			values.put("CA_TYPE", CipherUtil.encryptString(type));
			db.insertWithOnConflict("CA", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			Log.e(tag, "CaTable.insert exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public String readPid(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("PID"));
	}

	public String readUid(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("UID"));
	}

	public String readCn(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_CN"));
	}

	public String readPassword(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_PASSWORD"));
	}

	public String readExpirationDate(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_EXPIRATION_DATE"));
	}

	public String readSerial(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_SERIAL"));
	}

	public byte[] readPrivateKey(Cursor cursor) {
		return cursor.getBlob(cursor.getColumnIndex("CA_PRIVATE_KEY"));
	}

	public String readType(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_TYPE"));
	}
}
