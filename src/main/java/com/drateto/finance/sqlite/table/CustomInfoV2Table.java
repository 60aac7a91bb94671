/*
 * Maps CustomInfoRecord objects to and from rows of the CUSTOM_INFO_V2 SQLite table, and manages
 * that table's schema on top of BaseTable. createTable builds the full schema. upgradeTable adds
 * the stk_type and stk_market_type columns for databases older than version 7, and initTable
 * chooses between migrating and creating based on findTableVersion. toContentValues and readRecord
 * are mirror mappings between the record's fields and the table's columns, and insertList writes
 * each list element through toContentValues. The static created flag stops initOnce from repeating
 * the base initialisation once it has succeeded.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.CustomInfoRecord;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.List;

public class CustomInfoV2Table extends BaseTable {
    /**
     * Static, so it is shared by all instances: after the first successful init, super.initOnce() is
     * not called again.
     */
    private static boolean created = false;

    public CustomInfoV2Table(SQLiteOpenHelper helper, String _tag, int db_version) {
        super(helper, _tag, db_version);
    }

    @Override
    public String getTableName() {
        return "CUSTOM_INFO_V2";
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        // Stays false if execSQL throws: the exception is logged, not rethrown, so the caller only
        // sees a false result.
        boolean result = false;
        Log.i(tag, tag + " TABLE " + "CUSTOM_INFO_V2" + " onCreate");

        try {
            // IF NOT EXISTS makes repeating this call on an existing table a no-op. Every data
            // column has a default, so an insert that omits a column still stores a value.
            db.execSQL(("CREATE TABLE IF NOT EXISTS " + "CUSTOM_INFO_V2" + " ") +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "product_id TEXT DEFAULT 0," +
                    "user_id TEXT DEFAULT 0," +
                    "group_id TEXT DEFAULT 0," +
                    "stk_code TEXT DEFAULT 0," +
                    "stk_name TEXT DEFAULT 0," +
                    "stk_type TEXT DEFAULT 0," +
                    "stk_market_type TEXT DEFAULT 0," +
                    "sound_flag TEXT DEFAULT FALSE);");

            result = true;
        } catch (Exception e) {
            Log.e(tag, "CustomTableV2.onCreate exception", e);
        }
        return result;
    }

    @Override
    public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(tag, tag + " TABLE " + "CUSTOM_INFO_V2" + " onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

        // Only databases below version 7 get the two columns, e.g. oldVersion 6 adds both and
        // oldVersion 7 adds none. Both ALTERs share one try, so if the first throws, for instance
        // because the column is already there, the second is skipped; true is returned either way.
        if(oldVersion < 7){
            try {
                db.execSQL("ALTER TABLE " + "CUSTOM_INFO_V2" + " ADD COLUMN stk_type TEXT DEFAULT 0;");
                db.execSQL("ALTER TABLE " + "CUSTOM_INFO_V2" + " ADD COLUMN stk_market_type TEXT DEFAULT 0;");
            } catch (Exception e) {
                Log.e(tag, "CustomlistTableV2.onUpgrade exception", e);
            }
        }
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
    public boolean initOnce() {
        if (created) {
            return true;
        } else {
            // A false result from the base leaves created false, so the next call tries
            // super.initOnce() again.
            created = super.initOnce();
            return created;
        }
    }

    public ContentValues toContentValues(Object object) {
        ContentValues cv = new ContentValues();
        // A null argument yields an empty ContentValues instead of an exception; an argument of
        // any type other than CustomInfoRecord throws ClassCastException at the cast.
        if (object != null) {
            CustomInfoRecord group = (CustomInfoRecord) object;
            cv = new ContentValues();
            cv.put("product_id", group.getProductId());
            cv.put("user_id", group.getUserId());
            cv.put("group_id", group.getGroupId());
            cv.put("stk_code", group.getStkCode());
            cv.put("stk_name", group.getStkName());
            cv.put("stk_type", group.getStkType());
            cv.put("stk_market_type", group.getStkMarketType());
            cv.put("sound_flag", group.getSoundFlag());
        }
        return cv;
    }

    public CustomInfoRecord readRecord(Cursor cursor) {
        CustomInfoRecord EGI = new CustomInfoRecord();
        // Column indexes are looked up by name on every call, so the cursor must carry all nine
        // columns, as a query with a null projection does.
        EGI.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        EGI.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
        EGI.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        EGI.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        EGI.setStkCode(cursor.getString(cursor.getColumnIndex("stk_code")));
        EGI.setStkName(cursor.getString(cursor.getColumnIndex("stk_name")));
        EGI.setStkType(cursor.getString(cursor.getColumnIndex("stk_type")));
        EGI.setStkMarketType(cursor.getString(cursor.getColumnIndex("stk_market_type")));
        EGI.setSoundFlag(cursor.getString(cursor.getColumnIndex("sound_flag")));
        return EGI;
    }

    @Override
    public Object readObject(Cursor cursor) {
        return this.readRecord(cursor);
    }

    @Override
    protected long insertList(SQLiteDatabase db, List<?> hashContentValues) {
        // Each element gets its own transaction, so a failed insert does not undo the elements
        // written before it.
        int size = hashContentValues.size();
        long id = -1;

        for (int i = 0; i < size; i++) {
            ContentValues dataCV = toContentValues((CustomInfoRecord) hashContentValues.get(i));
            try {
                db.beginTransaction();
                // insert returns the new row id, or -1 on failure, and id keeps only the latest.
                // Rows 5, 6 and 7 give 7; an empty list gives -1.
                id = db.insert("CUSTOM_INFO_V2", null, dataCV);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                if (CryptoHelper.isDebug()) {
                    CryptoHelper.log("CUSTOM_INFO_V2" + " table insert encrypt data exception!");
                }
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran first; otherwise it
                // rolls back just this element's insert.
                db.endTransaction();
            }
        }
        return id;
    }
}
