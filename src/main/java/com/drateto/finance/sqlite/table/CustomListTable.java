/*
 * Stores CustomListGroupData entries in the TB_CUSTOM_LIST SQLite table and reads them back.
 * Schema setup follows the BaseTable pattern: initTable migrates an existing table or calls
 * createTable, and initOnce guards the base initialisation with a static flag. insertAll,
 * updateRecord and queryRecords each get a database from helper and close it in finally.
 * insertList works on a database passed in by the caller. All writes use the same six-column
 * mapping that toContentValues builds, and all reads go through readRecord.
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
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomListTable extends BaseTable
{
	/**
	 * Static, so it is shared by every instance: once one init succeeds, later calls return true
	 * without calling super.initOnce().
	 */
	private static boolean		created	= false;

	public CustomListTable(SQLiteOpenHelper helper, String _tag, int db_version)
	{
		super(helper, _tag, db_version);
	}
	
	@Override
	public String getTableName()
	{
		return "TB_CUSTOM_LIST";
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		boolean result = false;
		Log.i(tag, tag + " TABLE "+ "TB_CUSTOM_LIST" +" onCreate");

		try
		{
        	// GroupName, GroupCode, GroupType, tp and uniqueID are NOT NULL, so a group with a
        	// null in any of them cannot be stored. GroupIndex is the only data column that
        	// accepts null.
        	db.execSQL(("CREATE TABLE IF NOT EXISTS " + "TB_CUSTOM_LIST" + " ") +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, GroupName TEXT NOT NULL, GroupCode TEXT NOT NULL, GroupType TEXT NOT NULL, GroupIndex INTEGER, tp TEXT NOT NULL, uniqueID TEXT NOT NULL);");
        
			result = true;
		}
		catch (Exception e)
		{
			Log.e(tag, "CustomListTable.onCreate exception", e);
		}
		return result;
	}
	
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(tag, tag + " TABLE "+ "TB_CUSTOM_LIST" +" onUpgrade oldVersion="+ oldVersion +" newVersion="+ newVersion);
		
		// No schema changes exist for any version; this method only logs and reports success.
		return true;
	}

	@Override
	public boolean initTable(SQLiteDatabase db) {
		// an existing table is migrated, a missing one is created
		if(findTableVersion(db, getTableName()) != -1){
			migrate(db);
		}else{
			createTable(db);
		}
		return true;
	}
	
	@Override
	public boolean initOnce()
	{
		if (created)
		{
			return true;
		}
		else
		{
			// If the base init fails, created stays false, and a later call retries
			// super.initOnce().
			created = super.initOnce();
			return created;
		}
	}
	
    // insert all groups in a single transaction
    public boolean insertAll(ArrayList<GroupRecord> groups) {
		SQLiteDatabase db = null;
		try {
			// If the database cannot be opened, the method returns false before any transaction
			// starts.
			db = helper.getWritableDatabase();
		} catch(Exception e) {
			Log.e(tag, "CustomListTable.insertMultiple exception", e);
			return false;
		}
		
		// All groups share one transaction and commit together only when the loop finishes. An
		// exception, such as an element that is not a CustomListGroupData, skips
		// setTransactionSuccessful. Every insert made so far then rolls back, and false is
		// returned.
		db.beginTransaction();
		try {
			for(int i = 0; i < groups.size(); i++) {
				CustomListGroupData group = (CustomListGroupData) groups.get(i);
				ContentValues cv = new ContentValues();
				// getGroupId is stored in GroupCode, and readRecord reads GroupCode back through
				// setGroupId, so the two mappings round-trip.
				cv.put("GroupCode", group.getGroupId());
				cv.put("GroupName", group.getGroupName());
				cv.put("GroupType", group.getGroupType());
				cv.put("GroupIndex", group.getSortOrder());
				cv.put("tp", group.getAccountKey());
				cv.put("uniqueID", group.getSessionKey());
				
				// insert returns -1 instead of throwing when a row fails, so such a row does not
				// stop the loop or the commit.
				db.insert("TB_CUSTOM_LIST", null, cv);
			}
			db.setTransactionSuccessful();
			return true;
		} catch(Exception e) {
			Log.e(tag, "CustomListTable.insertMultiple exception", e);
		} finally {
			db.endTransaction();
			// The database is closed after every call, whether it succeeded or not, so the next
			// call reopens it through helper.
			db.close();
		}
		
		return false;
	}
    
    public boolean updateRecord(CustomListGroupData EGI) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			
			ContentValues cv = new ContentValues();
			cv.put("GroupName", EGI.getGroupName());
			cv.put("GroupCode", EGI.getGroupId());
			cv.put("GroupType", EGI.getGroupType());
			cv.put("GroupIndex", EGI.getSortOrder());
			cv.put("tp", EGI.getAccountKey());
			cv.put("uniqueID", EGI.getSessionKey());
			
			// Rows are matched by GroupCode, not _id, so every row sharing that code gets the same
			// new values. The method returns true when at least one row changed, and false when
			// none matched or an exception occurred.
			int record_affected = db.update("TB_CUSTOM_LIST", cv, "GroupCode = ?", new String[]{String.valueOf(EGI.getGroupId())});
			
			return record_affected > 0;
		} catch(Exception e) {
			Log.e(tag, "CustomListTable.update exception", e);
		} finally {
			if(db != null) {
				db.close();
			}
		}
		
		return false;
	}
    
    public ArrayList<GroupRecord> queryRecords(String selection, String[] selectionArgs)
    {
    	SQLiteDatabase db = null;
        Cursor cursor = null;
        try 
        {
        	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        	qb.setTables("TB_CUSTOM_LIST");
        	db = helper.getReadableDatabase();
        	
        	// A null projection returns every column, which readRecord needs; a null selection
        	// returns every row.
        	cursor = qb.query(db, null, selection, selectionArgs, null, null, null);
        	// An empty result returns null rather than an empty list, and so does any exception,
        	// so callers must check for null.
        	if (cursor != null && cursor.moveToFirst())
            {
        		ArrayList<GroupRecord> result = new ArrayList<GroupRecord>();
        		int num = cursor.getCount();
                // Reads, then advances, once per row, e.g. three rows are read at positions 0, 1
                // and 2.
                for (int i = 0; i < num; i++)
                {
                	result.add((GroupRecord)readRecord(cursor));
                	cursor.moveToNext();
                }
                return result;
            }
        	else
        	{
        		return null;
        	}        	
        } 
        catch (Exception e) 
        {
        	Log.e(tag, "CustomListTable.query exception", e);
        	return null;
        }
        finally
        {
        	// The cursor is closed before its database, and each is closed only if it was actually
        	// obtained.
        	if (cursor != null)
        		cursor.close();
        	if (db != null)
        		db.close();
        }
    }
	
	public CustomListGroupData readRecord(Cursor cursor) {
		CustomListGroupData EGI = new CustomListGroupData();
		EGI.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		EGI.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
		EGI.setGroupId(cursor.getString(cursor.getColumnIndex("GroupCode")));
		EGI.setGroupType(cursor.getString(cursor.getColumnIndex("GroupType")));
		EGI.setSortOrder(cursor.getInt(cursor.getColumnIndex("GroupIndex")));
		EGI.setAccountKey(cursor.getString(cursor.getColumnIndex("tp")));
		EGI.setSessionKey(cursor.getString(cursor.getColumnIndex("uniqueID")));
		return EGI;
	}

    public ContentValues toContentValues(Object object) {
    	ContentValues cv = new ContentValues();
    	// A null argument yields an empty ContentValues; an argument of any type other than
    	// CustomListGroupData throws ClassCastException.
    	if (object != null) {
	        CustomListGroupData group = (CustomListGroupData) object;
	        cv = new ContentValues();
			cv.put("GroupName", group.getGroupName());
			cv.put("GroupCode", group.getGroupId());
			cv.put("GroupType", group.getGroupType());
			cv.put("GroupIndex", group.getSortOrder());
			cv.put("tp", group.getAccountKey());
			cv.put("uniqueID", group.getSessionKey());
        }
        return cv;
    }

	@Override
	public Object readObject( Cursor cursor )
	{
		return this.readRecord(cursor);
	}

    @Override
    protected long insertList(SQLiteDatabase db, List<?> hashContentValues) {
        // Each element is inserted in its own transaction, so one failure does not roll back the
        // others.
        int size = hashContentValues.size();
        long id = -1;

        for (int i = 0; i < size; i++) {
            ContentValues dataCV = toContentValues((CustomListGroupData) hashContentValues.get(i));
            try {
                db.beginTransaction();
                // Only the last row id is kept, so the result reflects the final element: -1 if it
                // failed or if the list is empty.
                id = db.insert("TB_CUSTOM_LIST", null, dataCV);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                if (CryptoHelper.isDebug()) {
                    CryptoHelper.log("TB_CUSTOM_LIST" + " table insert encrypt data exception!");}
            } finally {
                // This commits only when setTransactionSuccessful was reached for this element.
                db.endTransaction();
            }
        }
        return id;
    }
}
