package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Order data of a foreign or gold product (reply W6600, StockInfoParser): its code and name,
 * prices, trading unit, tick, currency with the fee rules and exchange rates, and the currencies
 * the order can be paid in.
 */
public class QuoteInfo {
    public String itemCode;
    public String itemName;
    public String nowPrice;
    public String yClose;
    public String closeDate;
    public String tradeUnit;
    /** Tick used when the tick table has no step for a price. */
    public String tick;
    public String currency;
    public String currencyName;
    /** "BS" both sides, "B" buy only, "S" sell only. */
    public String sideFlag;
    public String feeRate;
    public String minFee;
    /** Order amount (in TWD) from which confirmMessage is shown before sending. */
    public String amountLimit;
    public String confirmMessage;
    /** Code to query the product's quote with. */
    public String quoteCode;
    public String tagG;
    public String tagH;
    public String tagK;
    /** Rates, each "to,from,rate", e.g. "TWD,USD,31.5". */
    public String[] exchangeRates;
    /** Currencies the order can be paid in, and their names, in the same order. */
    public String[] currencies;
    public String[] currencyNames;
    /** Tick steps by price. */
    public List<TickInfo> ticks = new ArrayList<TickInfo>();

    /** Reads the tick table: ';'-separated steps, each "tick" or "low,high,tick". */
    public void setTagB(String table) {
        ticks = new ArrayList<TickInfo>();
        if (table == null) {
            return;
        }
        for (String step : table.split(";")) {
            if (step.trim().length() > 0) {
                ticks.add(TickInfo.parse(step));
            }
        }
    }

    /** True when the price steps by the tick table. */
    public boolean hasTicks() {
        return !ticks.isEmpty();
    }
}
