/*
 * Orders StockRecord rows for a sortable table. The constructor fixes which of 18 sort columns (0
 * to 17) to use and whether to reverse the order, and compare casts both arguments and hands them
 * to compareItems. Some columns use the getter's own compareTo, others parse as floats through
 * compareNumeric, and column 12 splits a percent string into a number and a trailing text.
 */
package com.drateto.finance.view.records;

import java.util.Comparator;

public class RowComparator implements Comparator {
    public int compare(Object o1, Object o2)
    {
        return compareItems((StockRecord)o1, (StockRecord)o2);
    }
    
    /**
     * Sort column from 0 to 17. The mapping to getters is not in numeric order (10 reads
     * getColumn14, 11 reads getColumn13), and any other value makes every pair equal.
     */
    private int column;
    /**
     * Only 1 reverses the order; any other value keeps ascending order.
     */
    private int descending;
    
    public RowComparator(int column, int descending)
    {
        this.column    = column;
        this.descending = descending;
    }
    
    public int compareItems(StockRecord item1, StockRecord item2)
    {
        int result = 0;
        
        if( item1 == null || item2 == null )
            throw new NullPointerException("One of the compare object is null");
        
        switch(column)
        {
            case 0:
                result = item1.getColumn2().compareTo(item2.getColumn2());
                break;
            case 1:
                result = item1.getColumn3().compareTo(item2.getColumn3());
                break;
            case 2:
                result = compareNumeric(item1.getColumn4(), item2.getColumn4());
                break;
            case 3:
                result = compareNumeric(item1.getColumn5(), item2.getColumn5());
                break;
            case 4:
                result = compareNumeric(item1.getColumn6(), item2.getColumn6());
                break;
            case 5:
                result = compareNumeric(item1.getColumn7(), item2.getColumn7());
                break;
            case 6:
                result = compareNumeric(item1.getColumn8(), item2.getColumn8());
                break;
            case 7:
                result = item1.getColumn10().compareTo(item2.getColumn10());
                break;
            case 8:
                result = compareNumeric(item1.getColumn11(), item2.getColumn11());
                break;
            case 9:
                result = compareNumeric(item1.getColumn12(), item2.getColumn12());
                break;
            case 10:
                result = compareNumeric(item1.getColumn14(), item2.getColumn14());
                break;
            case 11:
                result = compareNumeric(item1.getColumn13(), item2.getColumn13());
                break;
            case 12:
                // 數值在 % 前，其後的文字作為次要排序
                int index1 = item1.getColumn15().indexOf("%");
                int index2 = item2.getColumn15().indexOf("%");
                String num1 = index1 < 0 ? item1.getColumn15() : item1.getColumn15().substring(0, index1);
                String suffix1 = index1 < 0 ? "" : item1.getColumn15().substring(index1+1);
                String num2 = index2 < 0 ? item2.getColumn15() : item2.getColumn15().substring(0, index2);
                String suffix2 = index2 < 0 ? "" : item2.getColumn15().substring(index2+1);
                // Example: "12.5%A" against "12.5%B" parses 12.5 on both sides, then "A" before
                // "B" gives -1. A value without % is read whole as the number, with an empty
                // suffix.
                result = compareNumeric(num1, num2);
                if( result == 0 )
                    result = suffix1.compareTo(suffix2);
                break;
            case 13:
                result = compareNumeric(item1.getColumn18(), item2.getColumn18());
                break;
            case 14:
                result = compareNumeric(item1.getColumn19(), item2.getColumn19());
                break;
            case 15:
                result = item1.getColumn16().compareTo(item2.getColumn16());
                break;
            case 16:
                result = item1.getColumn17().compareTo(item2.getColumn17());
                break;
            case 17:
                result = item1.getColumn20().compareTo(item2.getColumn20());
                break;
        }

        // Reversal applies to the final result, so missing values sort first when descending.
        if (descending == 1) result *= -1;
        
        return result;
    }
    
    private int compareNumeric(String num1, String num2)
    {
        int result = 0;
        float n1, n2;
        
        // Null or "--" count as 999999999.999, so missing values sort after real ones in ascending
        // order. Any other non-numeric string throws NumberFormatException.
        if( num1 == null || num1.equals("--") )
            num1 = "999999999.999";
        if( num2 == null || num2.equals("--") )
            num2 = "999999999.999";
        
        n1 = Float.parseFloat(num1);
        n2 = Float.parseFloat(num2);
        
        // The result is only -1, 0 or 1.
        if( n1 > n2 ) result = 1;
        else if( n1 < n2 ) result = -1;
        
        return result;
    }
}
