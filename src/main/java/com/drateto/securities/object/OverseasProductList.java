package com.drateto.securities.object;

public class OverseasProductList {
    private static OverseasProductList instance;

    public static synchronized OverseasProductList getInstance() {
        if (instance == null) {
            instance = new OverseasProductList();
        }
        return instance;
    }
}
