/*
 * Callback contract through which a Context learns of database upgrades, receiving the helper as a
 * TableRegistry.
 */
package com.drateto.finance.sqlite.contract;

import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.util.ConfigInfo;

public interface UpgradeListener {
	public boolean isReady();
    public boolean acceptInfo(ConfigInfo info);
    public boolean onDatabaseUpgrade(TableRegistry helper, SQLiteDatabase db, int oldVersion, int newVersion);
}
