/*
 * Extends SQLiteOpenHelper with a lazily filled cache of table objects built by the subclass's
 * newTable, plus create, upgrade and init steps that first check sqlite_master for the table.
 * Subclasses call openTable from onCreate and upgradeTable from onUpgrade. The snapshotAll,
 * finalizeAll and encryptArgs helpers act only while StorageInfo reports encryption on, and
 * otherwise return their input untouched.
 */
package com.drateto.finance.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.contract.TableRegistry;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.util.CipherUtil;
import com.drateto.finance.sqlite.util.StorageInfo;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper implements TableRegistry{
	protected Context context;
	private final String dbName;
	private final int version;
	/**
	 * Keyed by table name; as a WeakHashMap its entries can be dropped by the garbage collector,
	 * which is why getTable rebuilds on a miss.
	 */
	private WeakHashMap<String, BaseTable> tables;
	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
		
		this.context=context;
		dbName=name;
		this.version=version;
		
		tables=new WeakHashMap<String, BaseTable>();
	}

    public TableRegistry registerTable(String tableName) {
		// Keeps the first object once one is stored; a null from newTable is stored too, and the
		// next call tries newTable again.
		if(tables.get(tableName)==null) {
			BaseTable table = this.newTable(tableName);
			tables.put(tableName, table);
		}
		
		return this;
    }

    protected BaseTable openTable(SQLiteDatabase db, String tableName) {
    	// The table built here is not put in the cache, so a later getTable returns a different
    	// object.
    	BaseTable table=newTable(tableName);
    	if(table!=null) table.createTable(db);
		
		return table;
    }
    
    protected void upgradeTable(SQLiteDatabase db, String tableName, int oldVersion, int newVersion) {
    	// Tables absent from sqlite_master are skipped, so an upgrade never runs against a table
    	// that was not created.
    	if(tableExists(db, tableName)) {
			BaseTable table=this.getTable(tableName);
			table.upgradeTable(db, oldVersion, newVersion);
    	}
    }
    
	@Override
	@SuppressLint("Override")
	public final String getDatabaseName() {
		return dbName;
	}
	
	public final int getVersion() {
		return version;
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(dbName, dbName+" onDowngrade("+oldVersion+","+newVersion+")");
	}
	
	public BaseTable getTable(String tableName) {
		BaseTable table=null;
		
		if(!TextUtils.isEmpty(tableName)) {
			this.registerTable(tableName);
			table=tables.get(tableName);
			if(table==null) {
				table=this.newTable(tableName);
				tables.put(tableName,table);
			}
		}
		
		return table;
	}
	
    public abstract BaseTable newTable(String tableName);
    
    public abstract void onCreateTables(SQLiteDatabase db, int version);
    
    private boolean tableExists(SQLiteDatabase db, String tableName) {
    	Cursor cursor=null;
    	boolean exists=false;
    	String  script="SELECT 1 FROM sqlite_master WHERE type='table' AND name=?";

    	// Any query failure is printed and reported as false; the finally block closes the cursor
    	// on both paths.
    	try {
        	cursor=db.rawQuery(script, new String[]{tableName});
        	if(cursor!=null && cursor.moveToFirst()){
				if(cursor.getCount()>0) exists=true;
			}
        	
    		return exists;
    	} catch (Exception ex) {
			ex.printStackTrace();
			return exists;
		}finally{
			if(cursor!=null) cursor.close();
		}
    }
    
    protected void createTable(SQLiteDatabase db, String tableName) {
    	if(tableExists(db, tableName)) {
			BaseTable table=this.getTable(tableName);
			table.initTable(db);
    	}
    }

    // Returns encrypted copies of the records when encryption is enabled
    public final ArrayList<GroupRecord> snapshotAll(ArrayList<GroupRecord> records) {
		if(StorageInfo.getInstance().enableEncrypt) {
			// With encryption on, a null list becomes an empty one; otherwise each record's
			// snapshot goes into a new list, leaving the caller's list unchanged. A SearchRecord
			// snapshot holds CipherUtil-encrypted fields, while GridLayoutRecord and QuoteRecord
			// give plain copies.
			if(records==null) {
				records=new ArrayList<GroupRecord>();
			} else {
				ArrayList<GroupRecord> pack=new ArrayList<GroupRecord>();
				for(int i=0,total=records.size();i<total;++i) {
					GroupRecord record=records.get(i);
					pack.add((GroupRecord) record.snapshot());
				}
				records=pack;
			}
		}
		
		return records;
	}
	
	public final ArrayList<GroupRecord> finalizeAll(ArrayList<GroupRecord> records) {
		if(StorageInfo.getInstance().enableEncrypt) {
			if(records!=null && !records.isEmpty()) {
				// Changes each record in place and ignores the return value, so the same list
				// object comes back; a SearchRecord is decrypted here, the other record types stay
				// as they are.
				for(int i=0,total=records.size();i<total;++i) {
					GroupRecord record=records.get(i);
					record.finalizeRecord();
				}
			}
		}
		
		return records;
	}
	
	public final String[] encryptArgs(String[] args) {
		if(StorageInfo.getInstance().enableEncrypt) {
			if(args!=null) {
				// Writes into a new array so the caller's array keeps its plain values; for
				// example {"a","b"} yields two encryptString results in the same order.
				String[] pack=new String[args.length];
				for(int i=0,total=pack.length;i<total;++i) {
					pack[i]=CipherUtil.encryptString(args[i]);
				}
				args=pack;
			}
		}
		
		return args;
	}

	public void clearTable(String tableName) {
		BaseTable table=this.getTable(tableName);
		
		table.initOnce();
	}
}
