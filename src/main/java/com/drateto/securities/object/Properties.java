package com.drateto.securities.object;

public class Properties {
    private static Properties instance;

    public static synchronized Properties getInstance() {
        if (instance == null) {
            instance = new Properties();
        }
        return instance;
    }
}
