/*
 * Keyword row whose GroupRecord hooks apply CipherUtil: snapshot builds an encrypted copy and
 * finalizeRecord decrypts the record's own fields.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.util.CipherUtil;

public class SearchRecord implements GroupRecord {
	/**
	 * rowId is carried into copies and toString but never passed through CipherUtil.
	 */
	private long rowId;
	private String name;
	private String value;
	private String extra;

	@Override
	public Object snapshot() {
		return this.copyEncrypted();
	}

	@Override
	public Object finalizeRecord() {
		return this.decryptInPlace();
	}

	public SearchRecord() {
		
	}
	
	public SearchRecord(String name, String value, String extra) {
		this.name=name;
		this.value=value;
		this.extra=extra;
	}
	
	public void setRowId(long id) {
		rowId=id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		// For example rowId 7, name "a", value null and extra "x" give "7:a:null:x".
		return rowId+":"+name+":"+value+":"+extra;
	}
	
	public SearchRecord copyEncrypted() {
		// The original stays unchanged; only the new record holds the encrypted name, value and
		// extra.
		SearchRecord record=new SearchRecord();
		record.rowId=rowId;
		record.name=CipherUtil.encryptString(name);
		record.value=CipherUtil.encryptString(value);
		record.extra=CipherUtil.encryptString(extra);
		return record;
	}
	
	public SearchRecord decryptInPlace() {
		// Overwrites the fields in place and returns this, so calling it twice runs decryptString
		// twice on the same fields.
		name=CipherUtil.decryptString(name);
		value=CipherUtil.decryptString(value);
		extra=CipherUtil.decryptString(extra);
		return this;
	}
}
