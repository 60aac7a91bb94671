package com.drateto.securities.object;

/**
 * The values of a web account command ("ACTION(p0,p1,...)") by name: a savings or fund plan and
 * the product it orders, and up to ten extra values.
 */
public class AccountInfo {
    public String accountId;
    public String planName;
    public String productType;
    public String stockType;
    public String stockCode;
    public String cashReturn;
    public String cashSell;
    public String dayTrade;
    public String currency;
    public String buySell;
    public String price;
    public String units;
    public String note;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String extra6;
    public String extra7;
    public String extra8;
    public String extra9;
    public String extra10;
}
