/*
 * Gives typed access to ten tables in one SQLite file, such as custom list groups, stock TTS
 * entries, charges, stock profits and server IPs, each fetched by name through getTable. Save
 * methods hand the table records passed through the inherited snapshotAll, a toRecord conversion
 * or a copy, never the caller's list itself. Query methods pass the table's result through the
 * inherited finalizeAll. Key values are prepared before use, either with CipherUtil or through
 * encryptArgs. onCreate, onUpgrade, onCreateTables and newTable all list the same ten names.
 */
package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.contract.UpgradeListener;
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.record.QuoteRecord;
import com.drateto.finance.sqlite.table.ActiveReportTable;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.ChargeInfoTable;
import com.drateto.finance.sqlite.table.CustomInfoV2Table;
import com.drateto.finance.sqlite.table.CustomListTable;
import com.drateto.finance.sqlite.table.NoteInfoTable;
import com.drateto.finance.sqlite.table.ServerIpListTable;
import com.drateto.finance.sqlite.table.StockProfitTable;
import com.drateto.finance.sqlite.table.StockTtsTable;
import com.drateto.finance.sqlite.table.TouchInfoTable;
import com.drateto.finance.sqlite.table.WidgetTable;
import com.drateto.finance.sqlite.util.CipherUtil;
import com.drateto.finance.sqlite.util.CryptoHelper;

import java.util.ArrayList;

/**
 * Helper for the "drateto.financedb" file. Each public method looks up its table by name. It does
 * nothing unless that table exists and initOnce() returns true, so callers get null or false when
 * the table is unavailable.
 */
public class FinanceDatabaseHelper extends BaseDatabaseHelper {
	/**
	 * Version 10 is repeated for every table in newTable; the two must be changed together.
	 */
	public FinanceDatabaseHelper(Context context) {
		super(context, "drateto.financedb", null, 10);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		if(CryptoHelper.isDebug() && CryptoHelper.isDebug()){
			CryptoHelper.log("===========> FinanceDatabase onCreate() <============");
		}

		// WIDGET, NOTE_INFO, CUSTOM_INFO_V2, TOUCH_INFO and TB_ACTIVEREPORT have no accessor in
		// this class but are still opened, upgraded and created with the rest.
		openTable(db, "TB_CUSTOM_LIST");
		openTable(db, "TB_STOCK_TTS");
		openTable(db, "TB_CHARGE_INFO");
		openTable(db, "TB_STOCK_PROFIT");
		openTable(db, "WIDGET");
		openTable(db, "TB_SERVERIP_LIST");
		openTable(db, "NOTE_INFO");
		openTable(db, "CUSTOM_INFO_V2");
		openTable(db, "TOUCH_INFO");
		openTable(db, "TB_ACTIVEREPORT");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(CryptoHelper.isDebug()){
			CryptoHelper.log("===========> FinanceDatabase onUpgrade() <============");
		}

		upgradeTable(db, "TB_CUSTOM_LIST", oldVersion, newVersion);
		upgradeTable(db, "TB_STOCK_TTS", oldVersion, newVersion);
		upgradeTable(db, "TB_CHARGE_INFO", oldVersion, newVersion);
		upgradeTable(db, "TB_STOCK_PROFIT", oldVersion, newVersion);
		upgradeTable(db, "WIDGET", oldVersion, newVersion);
		upgradeTable(db, "TB_SERVERIP_LIST", oldVersion, newVersion);
		upgradeTable(db, "NOTE_INFO", oldVersion, newVersion);
		upgradeTable(db, "CUSTOM_INFO_V2", oldVersion, newVersion);
		upgradeTable(db, "TOUCH_INFO", oldVersion, newVersion);
		upgradeTable(db, "TB_ACTIVEREPORT", oldVersion, newVersion);

		// Lets the hosting context migrate its own data as well
		if(context instanceof UpgradeListener){
			((UpgradeListener) context).onDatabaseUpgrade(this, db, oldVersion, newVersion);
		}
	}

	public boolean saveCustomList(ArrayList<GroupRecord> records){
		boolean result = false;

		CustomListTable table = (CustomListTable) getTable("TB_CUSTOM_LIST");
		if (table != null && table.initOnce()) {
			// The table receives the result of snapshotAll, not the caller's list; the result is
			// false when the table is unavailable.
			result = table.insertAll(snapshotAll(records));
		}

		return result;
	}

	public boolean saveCustomListGroup(CustomListGroupData record){
		boolean result = false;

		CustomListTable table = (CustomListTable) getTable("TB_CUSTOM_LIST");
		if(table != null && table.initOnce()){
			// record must be non-null, because toRecord is called on it before updateRecord.
			result = table.updateRecord(record.toRecord());
		}

		return result;
	}

	public ArrayList<GroupRecord> queryCustomLists(String tp, String uniqueID) {

		ArrayList<GroupRecord> groupRecords = null;

		CustomListTable table = (CustomListTable) getTable("TB_CUSTOM_LIST");
		if (table != null && table.initOnce()) {

			String selection = "tp = ? AND uniqueID = ?";
			String[] selectionArgs = { tp, uniqueID };
			// Both arguments pass through encryptArgs before the query, in the same order as the
			// two placeholders.
			selectionArgs = encryptArgs(selectionArgs);

			// The result is null when the table is unavailable, and otherwise whatever finalizeAll
			// makes of the rows.
			groupRecords = finalizeAll(table.queryRecords(selection, selectionArgs));
		}

		return groupRecords;
	}

	public ArrayList<GroupRecord> queryStockTts(String pid, String groupId) {

		ArrayList<GroupRecord> recordList = null;

		StockTtsTable table = (StockTtsTable) getTable("TB_STOCK_TTS");
		if (table != null && table.initOnce()) {

			String selection = "pid = ? AND groupId = ?";
			String[] selectionArgs = { pid, groupId };
			selectionArgs = encryptArgs(selectionArgs);

			recordList = finalizeAll(table.queryRecords(selection, selectionArgs));
		}

		return recordList;
	}

	
	public boolean saveStockTts(String pid, String groupId, ArrayList<GroupRecord> records) {
		boolean result = false;

		StockTtsTable table = (StockTtsTable) getTable("TB_STOCK_TTS");
		if (table != null && table.initOnce()) {
			// pid and groupId are encrypted before replaceByGroup, which receives the records
			// through snapshotAll.
			pid = CipherUtil.encryptString(pid);
			groupId = CipherUtil.encryptString(groupId);

			result = table.replaceByGroup(pid, groupId, snapshotAll(records));
		}

		return result;
	}
	
	
	public ArrayList<GroupRecord> queryCharges() {
		ArrayList<GroupRecord> records = null;

		ChargeInfoTable table = (ChargeInfoTable) getTable("TB_CHARGE_INFO");
		if (table != null && table.initOnce()) {
			String selection = null;
			String[] selectionArgs = null;
			// No filter is given here: both the selection and its arguments are null.
			records = finalizeAll(table.queryRecords(selection, selectionArgs));
		}

		return records;
	}
	
	public boolean saveCharge(ChargeInfo charge) {
		boolean result = false;

		ChargeInfoTable table = (ChargeInfoTable) getTable("TB_CHARGE_INFO");
		if (table != null && table.initOnce()) {
			// charge must be non-null; its toRecord form is what gets inserted.
			result = table.insert(charge.toRecord());
		}

		return result;
	}
	
	
	public ArrayList<GroupRecord> queryStockProfits() {
		ArrayList<GroupRecord> records = null;

		StockProfitTable table = (StockProfitTable) getTable("TB_STOCK_PROFIT");
		if (table != null && table.initOnce()) {
			String selection = null;
			String[] selectionArgs = null;
			records = finalizeAll(table.queryRecords(selection, selectionArgs));
		}

		return records;
	}
	
	
	public boolean saveStockProfitFlagged(QuoteRecord record, boolean updateFlag) {
		boolean result = false;

		StockProfitTable table = (StockProfitTable) getTable("TB_STOCK_PROFIT");
		if (table != null && table.initOnce()) {
			QuoteRecord copy = record.copy();
			// The table gets record.copy() along with updateFlag, not the caller's object.
			result = table.insertFlagged(copy, updateFlag);
		}

		return result;
	}
	
	
	public boolean saveStockProfit(QuoteRecord record) {
		boolean result = false;

		StockProfitTable table = (StockProfitTable) getTable("TB_STOCK_PROFIT");
		if (table != null && table.initOnce()) {
			// InvestCalculatingView passes a record with only the id set, to remove that row.
			QuoteRecord copy = record.copy();
			// Despite the method's name, this calls table.delete on the copy and returns its
			// result, or false when the table is unavailable.
			result = table.delete(copy);
		}

		return result;
	}

	public boolean saveServerIps(ArrayList<GroupRecord> records){
		boolean result = false;

		ServerIpListTable table = (ServerIpListTable) getTable("TB_SERVERIP_LIST");
		if (table != null && table.initOnce()) {
			result = table.insertAll(snapshotAll(records));
		}

		return result;
	}

	public boolean clearServerIps(){
		boolean result = false;

		ServerIpListTable table = (ServerIpListTable) getTable("TB_SERVERIP_LIST");
		if (table != null && table.initOnce()) {
			// Returns clearTable's result, or false when the table is unavailable.
			result = table.clearTable();
		}

		return result;
	}

	public ArrayList<GroupRecord> queryServerIps(String pid) {

		ArrayList<GroupRecord> records = null;

		ServerIpListTable table = (ServerIpListTable) getTable("TB_SERVERIP_LIST");
		if (table != null && table.initOnce()) {

			String selection = "PID = ?";
			// pid is encrypted directly with CipherUtil rather than through encryptArgs. The
			// trailing comma still leaves exactly one argument for the single placeholder.
			String[] selectionArgs = new String[]{
					CipherUtil.encryptString(pid),
			};

			records = finalizeAll(table.queryRecords(selection, selectionArgs));
		}

		return records;
	}

	
	/** Creates the table object for the given table name. */
	@Override
	public BaseTable newTable(String tableName) {
		// An unrecognised name leaves table null. TOUCH_INFO and TB_ACTIVEREPORT appear here in
		// the reverse of their order in the other lists.
		BaseTable table = null;

		if (tableName.equals("TB_CUSTOM_LIST")) {
			table = new CustomListTable(this, "drateto.financedb", 10);
		} else if (tableName.equals("TB_STOCK_TTS")) {
			table = new StockTtsTable(this, "drateto.financedb", 10);
		} else if (tableName.equals("TB_CHARGE_INFO")) {
			table = new ChargeInfoTable(this, "drateto.financedb", 10);
		} else if (tableName.equals("TB_STOCK_PROFIT")) {
			table = new StockProfitTable(this, "drateto.financedb", 10);
		} else if (tableName.equals("WIDGET")) {
			table = new WidgetTable(this, "drateto.financedb", 10);
		} else if(tableName.equals("TB_SERVERIP_LIST")) {
			table = new ServerIpListTable(this, "drateto.financedb", 10);
		} else if(tableName.equals("NOTE_INFO")){
			table = new NoteInfoTable(this, "drateto.financedb", 10);
		} else if(tableName.equals("CUSTOM_INFO_V2")){
			table = new CustomInfoV2Table(this, "drateto.financedb", 10);
		} else if(tableName.equals("TB_ACTIVEREPORT")){
			table = new ActiveReportTable(this, "drateto.financedb", 10);
		} else if(tableName.equals("TOUCH_INFO")){
			table = new TouchInfoTable(this, "drateto.financedb", 10);
		}

		return table;
	}

	
	/** Creates all tables of this database. */
	@Override
	public void onCreateTables(SQLiteDatabase db, int VERSION) {
		// Same ten names in the same order as onCreate and onUpgrade.
		createTable(db, "TB_CUSTOM_LIST");
		createTable(db, "TB_STOCK_TTS");
		createTable(db, "TB_CHARGE_INFO");
		createTable(db, "TB_STOCK_PROFIT");
		createTable(db, "WIDGET");
		createTable(db, "TB_SERVERIP_LIST");
		createTable(db, "NOTE_INFO");
		createTable(db, "CUSTOM_INFO_V2");
		createTable(db, "TOUCH_INFO");
		createTable(db, "TB_ACTIVEREPORT");
	}

}
