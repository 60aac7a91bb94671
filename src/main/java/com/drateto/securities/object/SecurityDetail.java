package com.drateto.securities.object;

/**
 * Order data of one product: default price, price denominator and tick, the price types it takes
 * (comma-separated), whether it allows day trading, and its status.
 */
public class SecurityDetail {
    public String price;
    public String denominator;
    public String tick;
    public String priceTypes;
    public String dayTradeFlag;
    public String status;
}
