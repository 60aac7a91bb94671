/*
 * Plain mutable row of twenty string fields. RecordParser fills it through the setters, copying a
 * line's fields in order, and RecordList stores, sorts and returns these objects. No field is
 * parsed, validated or derived here.
 */
package com.drateto.finance.view.records;

public class StockRecord {
    /**
     * Each field holds raw text exactly as split from the line, so a value such as "12.5" stays a
     * String. A field that is never set stays null, but the parser sets all twenty.
     */
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;
    private String column6;
    private String column7;
    private String column8;
    private String column9;
    private String column10;
    private String column11;
    private String column12;
    private String column13;
    private String column14;
    private String column15;
    private String column16;
    private String column17;
    private String column18;
    private String column19;
    private String column20;

    /**
     * Setters accept any value, null included, and replace the previous one without checks;
     * getters return the stored reference.
     */
    public void setColumn1(String aValue)    {column1 = aValue;}
    public String getColumn1()               {return column1 ;}

    public void setColumn2(String aValue)    {column2 = aValue;}
    public String getColumn2()               {return column2 ;}

    public void setColumn3(String aValue)    {column3 = aValue;}
    public String getColumn3()               {return column3 ;}

    public void setColumn4(String aValue)    {column4 = aValue;}
    public String getColumn4()               {return column4 ;}

    public void setColumn5(String aValue)    {column5 = aValue;}
    public String getColumn5()               {return column5 ;}

    public void setColumn6(String aValue)    {column6 = aValue;}
    public String getColumn6()               {return column6 ;}

    public void setColumn7(String aValue)    {column7 = aValue;}
    public String getColumn7()               {return column7 ;}

    public void setColumn8(String aValue)    {column8 = aValue;}
    public String getColumn8()               {return column8 ;}

    public void setColumn9(String aValue)    {column9 = aValue;}
    public String getColumn9()               {return column9 ;}

    /**
     * Numbering is one-based: columnN receives field N-1 of the parsed line, so column10 gets
     * row[9].
     */
    public void setColumn10(String aValue)   {column10 = aValue;}
    public String getColumn10()              {return column10 ;}

    public void setColumn11(String aValue)   {column11 = aValue;}
    public String getColumn11()              {return column11 ;}

    public void setColumn12(String aValue)   {column12 = aValue;}
    public String getColumn12()              {return column12 ;}

    /**
     * The column14 pair sits before column13 in source order. This order has no effect on the
     * mapping, since each accessor names its own field.
     */
    public void setColumn14(String aValue)   {column14 = aValue;}
    public String getColumn14()              {return column14 ;}

    public void setColumn13(String aValue)   {column13 = aValue;}
    public String getColumn13()              {return column13 ;}

    public void setColumn15(String aValue)   {column15 = aValue;}
    public String getColumn15()              {return column15 ;}

    public void setColumn16(String aValue)   {column16 = aValue;}
    public String getColumn16()              {return column16 ;}

    public void setColumn17(String aValue)   {column17 = aValue;}
    public String getColumn17()              {return column17 ;}

    public void setColumn18(String aValue)   {column18 = aValue;}
    public String getColumn18()              {return column18 ;}

    public void setColumn19(String aValue)   {column19 = aValue;}
    public String getColumn19()              {return column19 ;}

    /**
     * column20 is the last field the parser fills; a line's twenty-first field and any after it
     * never reach this object.
     */
    public void setColumn20(String aValue)   {column20 = aValue;}
    public String getColumn20()              {return column20 ;}
}
