package com.drateto.finance.sqlite.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.contract.GroupRecord;

/**
 * Table TB_ACTIVEREPORT of drateto.financedb. The helper creates and upgrades it; no code
 * stores reports in it, so it holds only the row id. ActiveReport is the report a reply carries.
 */
public class ActiveReportTable extends BaseTable {

	public ActiveReportTable(SQLiteOpenHelper helper, String tag, int version) {
		super(helper, tag, version);
	}

	@Override
	public String getTableName() {
		return "TB_ACTIVEREPORT";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tag, tag + " TABLE TB_ACTIVEREPORT onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_ACTIVEREPORT (_id INTEGER PRIMARY KEY AUTOINCREMENT);");
			return true;
		} catch (Exception e) {
			Log.e(tag, "ActiveReportTable.onCreate exception", e);
			return false;
		}
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_ACTIVEREPORT onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		return true;
	}

	/**
	 * One order or deal report of a WTMSG reply, as ActiveReportParser reads it: the action, the
	 * text fields named by their tags (B, C, F, M, N, O, S, T), the price (P), the amount (I) and
	 * the volume (V). Reports are shown as they arrive and hold nothing encrypted, so snapshot and
	 * finalizeRecord return the report itself.
	 */
	public static class ActiveReport implements GroupRecord {
		public ActionType actionType;
		public String contentB;
		public String contentC;
		public String contentF;
		public String contentM;
		public String contentN;
		public String contentO;
		public String contentS;
		public String contentT;
		public String priceP;
		public int amount;
		public int volumeV;

		@Override
		public Object snapshot() {
			return this;
		}

		@Override
		public Object finalizeRecord() {
			return this;
		}

		/** The action of a report, kept as the code the reply gives (tag A). */
		public static class ActionType {
			public final String code;

			private ActionType(String code) {
				this.code = code;
			}

			public static ActionType fromCode(String code) {
				return new ActionType(code);
			}
		}
	}
}
