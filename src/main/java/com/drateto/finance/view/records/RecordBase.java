/*
 * Empty marker interface with no methods; RecordView declares that it implements it.
 */
package com.drateto.finance.view.records;

public interface RecordBase {
}
