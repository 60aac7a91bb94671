package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Certificates of drateto.sqlite applied for through the FSCA functions, one per pid and uid.
 * DratetoDatabaseHelper encrypts every value before it reaches this table and decrypts what it
 * reads back.
 */
public class FscaTable extends BaseTable {

	public FscaTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "FSCA";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE FSCA onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS FSCA ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PID TEXT NOT NULL, "
					+ "UID TEXT NOT NULL, "
					+ "CA_CN TEXT, "
					+ "CA_PASSWORD TEXT, "
					+ "CA_EXPIRATION_DATE TEXT, "
					+ "CA_SERIAL TEXT, "
					+ "CA_PRIVATE_KEY BLOB, "
					+ "CA_CSR TEXT, "
					+ "CA_RSA_KEY TEXT, "
					+ "CA_CERT TEXT, "
					+ "CA_OU TEXT, "
					+ "CA_PFX BLOB, "
					+ "CA_TYPE TEXT, "
					+ "CA_STATUS TEXT, "
					+ "CA_ISS_USER BLOB, "
					+ "CA_SUBJECT BLOB, "
					+ "CA_SDATE TEXT, "
					+ "UNIQUE(PID, UID)"
					+ ");");
			return true;
		} catch (Exception e) {
			Log.e(tag, "FscaTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE FSCA onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/**
	 * The row of pid and uid (as stored), with the
	 * cursor on it, or null when there is none. The caller closes the cursor.
	 */
	public Cursor queryRecord(SQLiteDatabase db, String pid, String uid) {
		Cursor cursor = db.query("FSCA", null, "PID = ? AND UID = ?", new String[] { pid, uid }, null, null, null);
		if (cursor.moveToFirst()) {
			return cursor;
		}
		cursor.close();
		return null;
	}

	/** Removes the certificate of pid and uid (as stored). */
	public void delete(String pid, String uid) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("FSCA", "PID = ? AND UID = ?", new String[] { pid, uid });
		} catch (Exception e) {
			Log.e(tag, "FSCA delete exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Stores a certificate (values as stored), replacing the one of the same pid and uid. False
	 * on a database error.
	 */
	public boolean insert(String pid, String uid, String cn, String pwd, String exd, String sn, byte[] key, String csr, String rsaKey, String cert, String ou, byte[] pfx, String type, String status, byte[] iss, byte[] sbj, String sdate) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("PID", pid);
			values.put("UID", uid);
			values.put("CA_CN", cn);
			values.put("CA_PASSWORD", pwd);
			values.put("CA_EXPIRATION_DATE", exd);
			values.put("CA_SERIAL", sn);
			values.put("CA_PRIVATE_KEY", key);
			values.put("CA_CSR", csr);
			values.put("CA_RSA_KEY", rsaKey);
			values.put("CA_CERT", cert);
			values.put("CA_OU", ou);
			values.put("CA_PFX", pfx);
			values.put("CA_TYPE", type);
			values.put("CA_STATUS", status);
			values.put("CA_ISS_USER", iss);
			values.put("CA_SUBJECT", sbj);
			values.put("CA_SDATE", sdate);
			return db.insertWithOnConflict("FSCA", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			Log.e(tag, "FscaTable.insert exception", e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** Sets the password of the certificate of pid and uid (values as stored). */
	public void update(String pid, String uid, String pwd) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CA_PASSWORD", pwd);
			db.update("FSCA", values, "PID = ? AND UID = ?", new String[] { pid, uid });
		} catch (Exception e) {
			Log.e(tag, "FscaTable.update exception", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** True when a certificate of pid and uid (as stored) is kept, issued or not. */
	public boolean exists(String pid, String uid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT 1 FROM FSCA WHERE PID = ? AND UID = ?", new String[] { pid, uid });
			return cursor.moveToFirst();
		} catch (Exception e) {
			Log.e(tag, "FscaTable.exists exception", e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/** True when the certificate of pid and uid (as stored) has been issued: a row saved with only
	 * its key and request (CSR) while the application is pending has no CA_CERT yet. */
	public boolean isValid(String pid, String uid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT 1 FROM FSCA WHERE PID = ? AND UID = ? AND CA_CERT IS NOT NULL AND CA_CERT <> ''", new String[] { pid, uid });
			return cursor.moveToFirst();
		} catch (Exception e) {
			Log.e(tag, "FscaTable.isValid exception", e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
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

	public String readCsr(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_CSR"));
	}

	public String readRsaKey(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_RSA_KEY"));
	}

	public String readCert(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_CERT"));
	}

	public String readOu(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_OU"));
	}

	public byte[] readPfx(Cursor cursor) {
		return cursor.getBlob(cursor.getColumnIndex("CA_PFX"));
	}

	public String readType(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_TYPE"));
	}

	public String readStatus(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_STATUS"));
	}

	public byte[] readIssUser(Cursor cursor) {
		return cursor.getBlob(cursor.getColumnIndex("CA_ISS_USER"));
	}

	public byte[] readSubject(Cursor cursor) {
		return cursor.getBlob(cursor.getColumnIndex("CA_SUBJECT"));
	}

	public String readSdate(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("CA_SDATE"));
	}
}
