/*
 * A plain holder for one row of custom stock info; it has no snapshot or finalizeRecord step and
 * no CipherUtil calls, so its values are kept exactly as they are set.
 */
package com.drateto.finance.sqlite.record;

/**
 * One row of CUSTOM_INFO_V2: a stock of a user's group, with its type, market type and sound
 * flag.
 */
public class CustomInfoRecord {
	/**
	 * Write-only: there is no getter, so code reading this record cannot get the row id back from
	 * it.
	 */
	private int id;
	private String productId;
	private String userId;
	private String groupId;
	private String stkCode;
	private String stkName;
	private String stkType;
	private String stkMarketType;
	/**
	 * Kept as text, like every other field except id, so whatever form the flag takes is stored
	 * and returned unchanged.
	 */
	private String soundFlag;

	public void setId(int id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getStkCode() {
		return stkCode;
	}

	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}

	public String getStkName() {
		return stkName;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	public String getStkType() {
		return stkType;
	}

	public void setStkType(String stkType) {
		this.stkType = stkType;
	}

	public String getStkMarketType() {
		return stkMarketType;
	}

	public void setStkMarketType(String stkMarketType) {
		this.stkMarketType = stkMarketType;
	}

	public String getSoundFlag() {
		return soundFlag;
	}

	public void setSoundFlag(String soundFlag) {
		this.soundFlag = soundFlag;
	}
}
