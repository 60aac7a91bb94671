package com.drateto.securities.object;

public class ExchangeTable {
    private static ExchangeTable instance;

    public static synchronized ExchangeTable getInstance() {
        if (instance == null) {
            instance = new ExchangeTable();
        }
        return instance;
    }
}
