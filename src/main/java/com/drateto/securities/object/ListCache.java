package com.drateto.securities.object;

public class ListCache {
    private static ListCache instance;

    public static synchronized ListCache getInstance() {
        if (instance == null) {
            instance = new ListCache();
        }
        return instance;
    }
}
