package com.drateto.securities.object;

import java.util.ArrayList;

/**
 * App-wide values the web and order screens share: the web view address and trusted domains the
 * server hands out, and whether after-hours futures trading can be chosen.
 */
public class Properties {
    private static Properties instance;

    public String webViewUrl;
    public ArrayList<String> trustedDomains = new ArrayList<String>();
    public boolean afterHoursEnabled = false;

    public static synchronized Properties getInstance() {
        if (instance == null) {
            instance = new Properties();
        }
        return instance;
    }
}
