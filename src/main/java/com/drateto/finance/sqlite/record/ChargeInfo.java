package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;

/**
 * The fee settings of the invest calculator, stored in the single row of TB_CHARGE_INFO: the
 * broker fee rate, the discount (minFee, a factor up to 10), the tax rate and the rate for
 * borrowed stock (otherRate). The rates are stored as plain text, so snapshot and toRecord copy
 * the record and finalizeRecord returns it as it is.
 */
public class ChargeInfo implements GroupRecord {
	private int rowId;
	private String brokerFeeRate;
	private String minFee;
	private String taxRate;
	private String otherRate;

	@Override
	public Object snapshot() {
		return toRecord();
	}

	@Override
	public Object finalizeRecord() {
		return this;
	}

	/** A copy of this record to store. */
	public ChargeInfo toRecord() {
		ChargeInfo record = new ChargeInfo();
		record.rowId = rowId;
		record.brokerFeeRate = brokerFeeRate;
		record.minFee = minFee;
		record.taxRate = taxRate;
		record.otherRate = otherRate;
		return record;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getBrokerFeeRate() {
		return brokerFeeRate;
	}

	public void setBrokerFeeRate(String brokerFeeRate) {
		this.brokerFeeRate = brokerFeeRate;
	}

	public String getMinFee() {
		return minFee;
	}

	public void setMinFee(String minFee) {
		this.minFee = minFee;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getOtherRate() {
		return otherRate;
	}

	public void setOtherRate(String otherRate) {
		this.otherRate = otherRate;
	}
}
