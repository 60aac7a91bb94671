package com.drateto.finance.sqlite.contract;

/**
 * A database helper that builds its tables by name.
 */
public interface TableRegistry {
	/** Builds and keeps the table of that name; returns this registry for chaining. */
	public TableRegistry registerTable(String tableName);
}
