/*
 * Builds a fresh database helper for the chosen Database value on each synchronized call, and
 * returns null for any value outside the three handled.
 */
package com.drateto.finance.sqlite;

import android.content.Context;

public class SQLiteHelperFactory {

	public enum Database{
		DratetoDatabase,
		FinanceDatabase,
		SearchDatabase
	}

	public synchronized static BaseDatabaseHelper create(Context context, Database db){

		BaseDatabaseHelper helper = null;

		if(db == Database.DratetoDatabase){
			helper = new DratetoDatabaseHelper(context);
		}else if(db == Database.FinanceDatabase){
			helper =  new FinanceDatabaseHelper(context);
		}else if(db == Database.SearchDatabase){
			helper =  new SearchDatabase(context);
		}
		return helper;
	}
}
