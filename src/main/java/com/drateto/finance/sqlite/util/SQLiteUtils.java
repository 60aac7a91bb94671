package com.drateto.finance.sqlite.util;

import android.content.Context;
import android.util.Log;

import com.drateto.finance.sqlite.BaseDatabaseHelper;
import com.drateto.finance.sqlite.SQLiteHelperFactory;

/**
 * Start-up of the app's databases.
 */
public class SQLiteUtils {

	/**
	 * Sets whether stored values are encrypted, then opens each database of SQLiteHelperFactory
	 * once, which creates or upgrades its tables, and checks the tables with onCreateTables.
	 */
	public static void init(Context context, boolean encrypt) {
		StorageInfo.getInstance().enableEncrypt = encrypt;

		for (SQLiteHelperFactory.Database database : SQLiteHelperFactory.Database.values()) {
			BaseDatabaseHelper helper = SQLiteHelperFactory.create(context, database);
			try {
				helper.onCreateTables(helper.getWritableDatabase(), helper.getVersion());
			} catch (Exception e) {
				Log.e("SQLiteUtils", database + " open exception", e);
			} finally {
				helper.close();
			}
		}
	}
}
