package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.util.CipherUtil;

/**
 * A watch-list group as TB_CUSTOM_LIST stores it: the group id (column GroupCode), name, type,
 * sort order (GroupIndex), and the account and session keys it belongs to (tp and uniqueID). The
 * text fields are stored encrypted; id is the row id and sortOrder a plain number.
 */
public class CustomListGroupData implements GroupRecord {
	private int id;
	private String groupId;
	private String groupName;
	private String groupType;
	private int sortOrder;
	private String accountKey;
	private String sessionKey;

	@Override
	public Object snapshot() {
		return toRecord();
	}

	@Override
	public Object finalizeRecord() {
		groupId = CipherUtil.decryptString(groupId);
		groupName = CipherUtil.decryptString(groupName);
		groupType = CipherUtil.decryptString(groupType);
		accountKey = CipherUtil.decryptString(accountKey);
		sessionKey = CipherUtil.decryptString(sessionKey);
		return this;
	}

	/**
	 * A copy with the text fields encrypted, as the table stores them; this record stays plain.
	 */
	public CustomListGroupData toRecord() {
		CustomListGroupData record = new CustomListGroupData();
		record.id = id;
		record.groupId = CipherUtil.encryptString(groupId);
		record.groupName = CipherUtil.encryptString(groupName);
		record.groupType = CipherUtil.encryptString(groupType);
		record.sortOrder = sortOrder;
		record.accountKey = CipherUtil.encryptString(accountKey);
		record.sessionKey = CipherUtil.encryptString(sessionKey);
		return record;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
}
