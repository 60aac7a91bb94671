package com.drateto.securities.object;

public class StrategyInfo {
    private static StrategyInfo instance;

    public static synchronized StrategyInfo getInstance() {
        if (instance == null) {
            instance = new StrategyInfo();
        }
        return instance;
    }
}
