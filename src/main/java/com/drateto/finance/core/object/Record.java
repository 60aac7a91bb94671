package com.drateto.finance.core.object;

/**
 * One row of an IPO subscription list ("_"-separated fields, parsed by
 * ResponseParser.parseRecordList): code, name, underwriting price, lots one may apply for,
 * price difference, deal price, total lots offered, status, date and premium.
 */
public class Record {
    public String code;
    public String name;
    public String sellPrice;
    public String canBuyCount;
    public String priceDifference;
    public String deal;
    public String totalSellCount;
    public String status;
    public String date;
    public String premium;
}
