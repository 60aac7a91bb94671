package com.drateto.finance.sqlite.contract;

/**
 * A record that a table stores. BaseDatabaseHelper.snapshotAll stores snapshot() in place of the
 * record, and finalizeAll calls finalizeRecord() on each record read back; a record whose fields
 * are stored encrypted encrypts them in the snapshot and decrypts them in finalizeRecord.
 */
public interface GroupRecord {
	/** The record as it is to be stored; the record itself is left as it is. */
	public Object snapshot();

	/** Turns a record read from storage back into plain values. */
	public Object finalizeRecord();
}
