/*
 * Keeps CA and FSCA credential rows, a byte-valued map and a phone-to-account map in one SQLite
 * file, and runs most keys and values through CipherUtil on the way in and out. Table objects are
 * built by name in newTable and fetched with getTable. onCreate, onUpgrade and onCreateTables walk
 * the same five names in the same order. queryCa and queryFsca each open a readable database, read
 * through the table's cursor, and close both in finally. saveFscaFull writes an encrypted row and
 * then reads it back through queryFsca, so it reports success only when the stored row decrypts to
 * the values it was given.
 */
package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.contract.UpgradeListener;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.CaTable;
import com.drateto.finance.sqlite.table.FscaTable;
import com.drateto.finance.sqlite.table.MapTable;
import com.drateto.finance.sqlite.table.TelMapAccountTable;
import com.drateto.finance.sqlite.table.WatchPinTable;
import com.drateto.finance.sqlite.util.CipherUtil;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Helper for the "drateto.sqlite" file. Most methods encrypt keys and values with CipherUtil before
 * they reach a table, and decrypt what they read back. Each method acts only if its table exists
 * and initOnce() returns true.
 */
public class DratetoDatabaseHelper extends BaseDatabaseHelper {

	/**
	 * Keep this 15 in step with the 15 passed to every table in newTable, because the two are
	 * written separately.
	 */
	public DratetoDatabaseHelper(Context context) {
		super(context, "drateto.sqlite", null, 15);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		if(CryptoHelper.isDebug()){
			CryptoHelper.log("===========> DratetoDatabase onCreate() <============");
		}

		// A new table has to be added here, in onUpgrade, in onCreateTables and in newTable, or it
		// is skipped by whichever list lacks it.
		openTable(db, "CA");
		openTable(db, "FSCA");
		openTable(db, "MAP");
		openTable(db, "TelMapAccountTable");
		openTable(db, "WATCH_PIN_TABLE");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(CryptoHelper.isDebug()){
			CryptoHelper.log("drateto.sqlite onUpgrade("+oldVersion+","+newVersion+")");
		}

		// Each table receives both versions, in the same order the tables are opened in onCreate.
		upgradeTable(db, "CA", oldVersion, newVersion);
		upgradeTable(db, "FSCA", oldVersion, newVersion);
		upgradeTable(db, "MAP", oldVersion, newVersion);
		upgradeTable(db, "TelMapAccountTable", oldVersion, newVersion);
		upgradeTable(db, "WATCH_PIN_TABLE", oldVersion, newVersion);

		// Lets the hosting context migrate its own data as well
		if(context instanceof UpgradeListener){
			((UpgradeListener) context).onDatabaseUpgrade(this, db, oldVersion, newVersion);
		}
	}

	/**
	 * Returns null when the table is unavailable, when queryRecord gives no cursor, or when
	 * anything in the read throws, since the catch swallows the exception.
	 */
	public HashMap<String, Object> queryCa(String pid, String uid){
		HashMap<String, Object> result = null;

		CaTable table = (CaTable) getTable("CA");
		if(table != null && table.initOnce()){

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try{
				db = getReadableDatabase();
				cursor = table.queryRecord(db, pid, uid);

				if(cursor != null){
					// readCa reads at the cursor's current position, so it relies on queryRecord
					// to leave the cursor on the row; an exception there ends in the catch and a
					// null result.
					result = readCa(table, cursor);
				}

			}catch(Exception ex){
				result = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null){
					db.close();
				}
			}
		}

		return result;
	}

	/**
	 * Decrypts each column into a map under the same keys readFsca uses; the private key stays a
	 * byte array and the other seven values are strings.
	 */
	private HashMap<String, Object> readCa(CaTable table, Cursor cursor){

		HashMap<String, Object> rec = new HashMap<String, Object>();
		rec.put("PID", CipherUtil.decryptString(table.readPid(cursor)));
		rec.put("UID", CipherUtil.decryptString(table.readUid(cursor)));
		rec.put("CA_CN", CipherUtil.decryptString(table.readCn(cursor)));
		rec.put("CA_PASSWORD", CipherUtil.decryptString(table.readPassword(cursor)));
		rec.put("CA_EXPIRATION_DATE", CipherUtil.decryptString(table.readExpirationDate(cursor)));
		rec.put("CA_SERIAL", CipherUtil.decryptString(table.readSerial(cursor)));
		rec.put("CA_PRIVATE_KEY", CipherUtil.decryptBytes(table.readPrivateKey(cursor)));
		rec.put("CA_TYPE", CipherUtil.decryptString(table.readType(cursor)));

		return rec;
	}

	public void removeCa(String pid, String uid){
		CaTable table = (CaTable) getTable("CA");
		if(table != null && table.initOnce()){
			table.remove(pid, uid);
		}
	}

	/**
	 * The values reach the table exactly as they are passed here, with no CipherUtil call in this
	 * method.
	 */
	public void insertCa(
			String pid,
			String uid,
			String cn,
			String pwd,
			String exd,
			String sn,
			byte[] key,
			String type) {

		CaTable table = (CaTable) getTable("CA");
		if(table != null && table.initOnce()){
			table.insert(pid, uid, cn, pwd, exd, sn, key, type);
		}
	}

	/**
	 * pid and uid are encrypted before the lookup, so a row is found only if
	 * CipherUtil.encryptString yields the same text it gave when saveFscaFull stored the row. A
	 * failure prints the stack trace and returns null.
	 */
	public HashMap<String, Object> queryFsca(String pid, String uid){

		HashMap<String, Object> result = null;

		FscaTable table = (FscaTable) getTable("FSCA");
		if(table != null && table.initOnce()){

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try{
				db = getReadableDatabase();
				cursor = table.queryRecord(db, CipherUtil.encryptString(pid), CipherUtil.encryptString(uid));

				if(cursor != null){
					result = readFsca(table, cursor);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				result = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null){
					db.close();
				}
			}
		}

		return result;
	}

	/**
	 * Reads all seventeen FSCA columns under the keys saveFscaFull puts in its map, so fscaMatches
	 * can compare them key by key. Private key, PFX, issuer and subject are decrypted as byte
	 * arrays and the other thirteen as strings. A null cursor gives null.
	 */
	private HashMap<String, Object> readFsca(FscaTable table, Cursor cursor){
		HashMap<String, Object> rec = null;

		if(cursor != null){
			rec = new HashMap<String, Object>();
			rec.put("PID", CipherUtil.decryptString(table.readPid(cursor)));
			rec.put("UID", CipherUtil.decryptString(table.readUid(cursor)));
			rec.put("CA_CN", CipherUtil.decryptString(table.readCn(cursor)));
			rec.put("CA_PASSWORD", CipherUtil.decryptString(table.readPassword(cursor)));
			rec.put("CA_EXPIRATION_DATE", CipherUtil.decryptString(table.readExpirationDate(cursor)));
			rec.put("CA_SERIAL", CipherUtil.decryptString(table.readSerial(cursor)));
			rec.put("CA_PRIVATE_KEY", CipherUtil.decryptBytes(table.readPrivateKey(cursor)));
			rec.put("CA_CSR", CipherUtil.decryptString(table.readCsr(cursor)));
			rec.put("CA_RSA_KEY", CipherUtil.decryptString(table.readRsaKey(cursor)));
			rec.put("CA_CERT", CipherUtil.decryptString(table.readCert(cursor)));
			rec.put("CA_OU", CipherUtil.decryptString(table.readOu(cursor)));
			rec.put("CA_PFX", CipherUtil.decryptBytes(table.readPfx(cursor)));
			rec.put("CA_TYPE", CipherUtil.decryptString(table.readType(cursor)));
			rec.put("CA_STATUS", CipherUtil.decryptString(table.readStatus(cursor)));
			rec.put("CA_ISS_USER", CipherUtil.decryptBytes(table.readIssUser(cursor)));
			rec.put("CA_SUBJECT", CipherUtil.decryptBytes(table.readSubject(cursor)));
			rec.put("CA_SDATE", CipherUtil.decryptString(table.readSdate(cursor)));
		}

		return rec;
	}

	public void deleteFsca(String pid, String uid){
		FscaTable table = (FscaTable) getTable("FSCA");
		if(table != null && table.initOnce()){

			if(table != null && table.initOnce()){
				// The row is matched on encrypted pid and uid, the form saveFscaFull stores.
				pid = CipherUtil.encryptString(pid);
				uid = CipherUtil.encryptString(uid);
				table.delete(pid, uid);
			}
		}
	}

	/**
	 * Delegates with null issuer and subject and an empty sdate. fscaMatches skips null and empty
	 * values, so those three fields are not verified on this path.
	 */
	public boolean saveFsca(
			String pid,
			String uid,
			String cn,
			String pwd,
			String exd,
			String sn,
			byte[] key,
			String csr,
			String rsa_key,
			String cert,
			String ou,
			byte[] pfx,
			String type,
			String status){

		return saveFscaFull(pid, uid, cn, pwd, exd, sn, key, csr, rsa_key, cert, ou, pfx, type, status, null, null, "");
	}

	public boolean saveFscaFull(
			String pid,
			String uid,
			String cn,
			String pwd,
			String exd,
			String sn,
			byte[] key,
			String csr,
			String rsa_key,
			String cert,
			String ou,
			byte[] pfx,
			String type,
			String status,
			byte[] iss,
			byte[] sbj,
			String sdate){

		boolean result = false;

		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.initOnce()) {

			// Plain values, kept to verify the stored row afterwards
			HashMap<String, Object> rec = new HashMap<String, Object>();
			rec.put("PID", pid);
			rec.put("UID", uid);
			rec.put("CA_CN", cn);
			rec.put("CA_PASSWORD", pwd);
			rec.put("CA_EXPIRATION_DATE", exd);
			rec.put("CA_SERIAL", sn);
			rec.put("CA_PRIVATE_KEY", key);
			rec.put("CA_CSR", csr);
			rec.put("CA_RSA_KEY", rsa_key);
			rec.put("CA_CERT", cert);
			rec.put("CA_OU", ou);
			rec.put("CA_PFX", pfx);
			rec.put("CA_TYPE", type);
			rec.put("CA_STATUS", status);
			rec.put("CA_ISS_USER", iss);
			rec.put("CA_SUBJECT", sbj);
			rec.put("CA_SDATE", sdate);
			// The parameters are overwritten with ciphertext only after rec has captured the plain
			// values. Moving these lines above the map would make fscaMatches compare decrypted
			// data against ciphertext.
			pid = CipherUtil.encryptString(pid);
			uid = CipherUtil.encryptString(uid);
			cn = CipherUtil.encryptString(cn);
			pwd = CipherUtil.encryptString(pwd);
			exd = CipherUtil.encryptString(exd);
			sn = CipherUtil.encryptString(sn);
			key = CipherUtil.encryptBytes(key);
			csr = CipherUtil.encryptString(csr);
			rsa_key = CipherUtil.encryptString(rsa_key);
			cert = CipherUtil.encryptString(cert);
			ou = CipherUtil.encryptString(ou);
			pfx = CipherUtil.encryptBytes(pfx);
			type = CipherUtil.encryptString(type);
			status = CipherUtil.encryptString(status);
			iss = CipherUtil.encryptBytes(iss);
			sbj = CipherUtil.encryptBytes(sbj);
			sdate = CipherUtil.encryptString(sdate);

			boolean table_done = table.insert(pid, uid, cn, pwd, exd, sn, key, csr, rsa_key, cert, ou, pfx, type, status, iss, sbj, sdate);

			// A failed insert skips the read-back and returns false; a successful one returns
			// whatever fscaMatches finds.
			if(table_done){
				result = fscaMatches(rec);
			}
		}

		return result;
	}

	/** Reads the stored row back and checks every non-empty value against it. */
	private boolean fscaMatches(HashMap<String, Object> rec){
		boolean result = true;

		// queryFsca opens and closes its own database here. rec must hold non-null PID and UID,
		// because toString is called on both.
		HashMap<String, Object> fsca = queryFsca(
		rec.get("PID").toString(),
		rec.get("UID").toString()
		);

		// Only values that are non-null and whose toString is not empty are checked. The first
		// missing key or mismatch sets false and stops the loop.
		for(String key : rec.keySet()){
			if(	rec.get(key) != null &&
				!rec.get(key).toString().equals("") ){

				// These four keys hold byte arrays, so they are compared by content with
				// Arrays.equals, not by identity. A non-null array's toString is never empty, so
				// even a zero-length array is checked.
				if(key.equals("CA_PRIVATE_KEY") || key.equals("CA_PFX") || key.equals("CA_ISS_USER") || key.equals("CA_SUBJECT")){

					if(!fsca.containsKey(key) ||
					!Arrays.equals((byte[])rec.get(key), (byte[])fsca.get(key))){

						result = false;
						break;
					}
				}else{

					// Strings are compared with equals, so case and whitespace must survive the
					// encrypt and decrypt round trip for a save to count as matched.
					if(!fsca.containsKey(key) ||
					!rec.get(key).equals(fsca.get(key))){

						result = false;
						break;
					}
				}
			}
		}

		return result;
	}

	public boolean hasFsca(String pid, String uid){
		boolean result = false;
		FscaTable table = (FscaTable) getTable("FSCA");
		if(table != null && table.initOnce()){
			// Returns the table's answer directly; result is only the fallback for an unavailable
			// table.
			return table.exists(CipherUtil.encryptString(pid), CipherUtil.encryptString(uid));
		}
		return result;
	}
	
	public boolean isFscaValid(String pid, String uid){
		boolean result = false;
		FscaTable table = (FscaTable) getTable("FSCA");
		if(table != null && table.initOnce()){
			// Same shape as hasFsca, delegating to table.isValid with the encrypted pid and uid,
			// and false when the table is unavailable.
			return table.isValid(CipherUtil.encryptString(pid), CipherUtil.encryptString(uid));
		}
		return result;
	}

	public void deleteMap(String key){
		MapTable table = (MapTable) getTable("MAP");
		if(table != null && table.initOnce()){
			key = CipherUtil.encryptString(key);
			table.delete(key);
		}
	}

	public byte[] queryMap(String key){
		byte[] result = null;

		MapTable table = (MapTable) getTable("MAP");
		if(table != null && table.initOnce()){
			key = CipherUtil.encryptString(key);
			// Whatever queryValue returns, null included, goes straight to decryptBytes.
			result = table.queryValue(key);
			result = CipherUtil.decryptBytes(result);
		}

		return result;
	}

	public boolean saveMap(String key, byte[] value){
		boolean result = false;

		MapTable table = (MapTable) getTable("MAP");
		if(table != null && table.initOnce()){

			// Both key and value are stored encrypted, and queryMap encrypts the key the same way
			// to find the row again.
			key = CipherUtil.encryptString(key);
			value = CipherUtil.encryptBytes(value);

			result = table.insert(key, value);
		}

		return result;
	}

	public String queryTelMap(String key){
		String result = null;

		TelMapAccountTable table = (TelMapAccountTable) getTable("TelMapAccountTable");
		if(table != null && table.initOnce()){
			// Only the key is encrypted here; the text from queryTel is returned as the table
			// gives it.
			key = CipherUtil.encryptString(key);
			result = table.queryTel(key);
		}

		return result;
	}

	public boolean saveTelMap(String tel, String account){
		boolean result = false;

		TelMapAccountTable table = (TelMapAccountTable) getTable("TelMapAccountTable");
		if(table != null && table.initOnce()){

			tel = CipherUtil.encryptString(tel);
			account = CipherUtil.encryptString(account);

			result = table.insert(tel, account);
		}

		return result;
	}

	/**
	 * Works on the database directly instead of through the table object: it counts the matching
	 * rows first and deletes only when there is at least one.
	 */
	public void deleteCaRow(String pid, String uid){
		CaTable table = (CaTable) getTable("CA");
		if(table != null && table.initOnce()){
			String whereClause = "PID = ? AND UID = ?";
			// String.valueOf turns a null pid or uid into the text "null", which is then matched
			// literally.
			String[] whereArgs = { String.valueOf(pid), String.valueOf(uid) };
			SQLiteDatabase db = getWritableDatabase();

			String queryStr = "select * from CA WHERE " + whereClause;
			Cursor cursor = db.rawQuery(queryStr, whereArgs);
			int count = cursor.getCount();
			cursor.close();
			if(count != 0){
				db.delete("CA", whereClause, whereArgs);
			}
		}
	}

	public void updateFsca(String pid, String uid, String pwd){
		FscaTable table = (FscaTable) getTable("FSCA");
		if(table != null && table.initOnce()){
			// pid and uid are encrypted the same way as on save, so they match the stored form;
			// the new password is stored encrypted too.
			pid = CipherUtil.encryptString(pid);
			uid = CipherUtil.encryptString(uid);
			pwd = CipherUtil.encryptString(pwd);
			table.update(pid, uid, pwd);
		}
	}

	/** Creates the table object for the given table name. */
	@Override
	public BaseTable newTable(String tableName) {
		// An unrecognised name leaves table null. Each table gets the same file name and version
		// the constructor uses.
		BaseTable table = null;

		if (tableName.equals("CA")) {
			table = new CaTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("FSCA")) {
			table = new FscaTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("MAP")) {
			table = new MapTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("TelMapAccountTable")) {
			table = new TelMapAccountTable(this, "drateto.sqlite", 15);
		}
		else if (tableName.equals("WATCH_PIN_TABLE")) {
			table = new WatchPinTable(this, "drateto.sqlite", 15);
		}

		return table;
	}

	/** Creates all tables of this database. */
	@Override
	public void onCreateTables(SQLiteDatabase db, int VERSION) {

		// Same five names in the same order as onCreate and onUpgrade.
		createTable(db, "CA");
		createTable(db, "FSCA");
		createTable(db, "MAP");
		createTable(db, "TelMapAccountTable");
		createTable(db, "WATCH_PIN_TABLE");
	}

}
