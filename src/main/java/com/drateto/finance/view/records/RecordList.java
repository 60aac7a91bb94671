/*
 * Keeps StockRecord rows in insertion order for indexed reads, sorts them in place by a column,
 * and makes copies.
 */
package com.drateto.finance.view.records;

import java.util.Collections;
import java.util.Vector;

public class RecordList {
    private Vector records;

    public RecordList() {
        records = new Vector();
    }

    @Override
    public Object clone() {
        return (copy());
    }

    public void add(StockRecord record) {
        records.add(record) ;
    }

    public StockRecord get(int index) {
        return (StockRecord)records.get(index);
    }

    public int size() {
        return (records.size()) ;
    }

    /**
     * sort all records by column ascending/descending
     * @param column int
     * @param ascending int
     */
    public void sort(int column, int ascending) {
        // The subList covers the whole Vector, so every record is reordered in place.
        Collections.sort(records.subList(0, records.size()), new RowComparator(column, ascending)) ;
    }


    public RecordList copy() {
        RecordList dest = new RecordList();
        // Vector.clone copies the list, not the records, so both lists share the same StockRecord
        // objects, but sorting one leaves the other's order alone.
        dest.records = (Vector)records.clone();
        return (dest);
    }
}
