package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.util.CipherUtil;

/**
 * One stock of a watch-list group as TB_STOCK_TTS stores it: the owner key (column pid), the
 * group id, the stock name (sname) and code (sid), and whether it is active, "1" or "0" (tts).
 * The text fields are stored encrypted; rowId is not.
 */
public class CustomListRecord implements GroupRecord {
	private int rowId;
	private String owner;
	private String groupId;
	private String sname;
	private String stockCode;
	private String active;

	/**
	 * A copy with the text fields encrypted, as the table stores them; this record stays plain.
	 */
	@Override
	public Object snapshot() {
		CustomListRecord record = new CustomListRecord();
		record.rowId = rowId;
		record.owner = CipherUtil.encryptString(owner);
		record.groupId = CipherUtil.encryptString(groupId);
		record.sname = CipherUtil.encryptString(sname);
		record.stockCode = CipherUtil.encryptString(stockCode);
		record.active = CipherUtil.encryptString(active);
		return record;
	}

	@Override
	public Object finalizeRecord() {
		owner = CipherUtil.decryptString(owner);
		groupId = CipherUtil.decryptString(groupId);
		sname = CipherUtil.decryptString(sname);
		stockCode = CipherUtil.decryptString(stockCode);
		active = CipherUtil.decryptString(active);
		return this;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
