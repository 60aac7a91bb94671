/*
 * Keeps a single SEARCH table of keywords that are stored and matched in CipherUtil-encrypted form
 * and decrypted when read back. Every public operation fetches the table through getTable and
 * proceeds only when initOnce returns true. onUpgrade upgrades the table and then forwards to the
 * Context when it implements UpgradeListener.
 */
package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drateto.finance.sqlite.contract.UpgradeListener;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.SearchTable;
import com.drateto.finance.sqlite.util.CipherUtil;

public class SearchDatabase extends BaseDatabaseHelper {
	private static final String DATABASE_NAME="drateto.searchdb";
	private static final int DATABASE_VERSION=2;
	
	public SearchDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		openTable(db, "SEARCH");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeTable(db, "SEARCH", oldVersion, newVersion);
		// The listener's boolean result is not used.
		if(context instanceof UpgradeListener){
			((UpgradeListener) context).onDatabaseUpgrade(this, db, oldVersion, newVersion);
		}
	}

	@Override
	public BaseTable newTable(String tableName) {
		// The isEmpty check runs first so a null name never reaches equals; any name but SEARCH
		// yields null.
		return !TextUtils.isEmpty(tableName) && tableName.equals("SEARCH") ? new SearchTable(this, DATABASE_NAME, DATABASE_VERSION):null;
	}

	@Override
	public void onCreateTables(SQLiteDatabase db, int version) {
		this.createTable(db, "SEARCH");
	}
    
	public void clearSearch() {
		SearchTable table=(SearchTable) getTable("SEARCH");
		if(table!=null && table.initOnce()) table.clear();
	}
	
	public boolean addKeyword(String keyword) {
		SearchTable table=(SearchTable) getTable("SEARCH");
		if(table!=null && table.initOnce()) {
			return table.add(CipherUtil.encryptString(keyword));
		} else {
			return false;
		}
	}
	
	public String[] searchKeywords(String hint, boolean exactly) {
		String[] keywords=null;
		
		SearchTable table=(SearchTable) getTable("SEARCH");
		if(table!=null && table.initOnce()) {
			Cursor cursor=null;
			SQLiteDatabase db=null;
			try {
				db=this.getReadableDatabase();
				// The hint is encrypted before querying so it can be compared against the
				// encrypted values addKeyword stored.
				cursor=table.query(db, CipherUtil.encryptString(hint), exactly);
				if(cursor!=null) {
					int total=cursor.getCount();
					int column=cursor.getColumnIndex("IDName");
					// One slot per row, so zero rows give an empty array; any exception instead
					// yields null, as does an unavailable table.
					keywords=new String[total];
					for(int i=0;i<total;++i) {
						keywords[i]=CipherUtil.decryptString(cursor.getString(column));
						cursor.moveToNext();
					}
				}
			} catch (Exception ex) {
				keywords=null;
			} finally {
				if(cursor!=null) cursor.close();
				// The database opened by getReadableDatabase is closed here along with the cursor.
				if(db!=null) db.close();
			}
		}
		
		return keywords;
	}
}
