package com.drateto.pad.util;

/**
 * The SysPage1 home grid setting, read from the server settings as AppSettings reads its own:
 * PAD_FUNCTION_BAR_ON_HOME Y keeps the function bar on the home grid, N (default) removes it there.
 */
public class PadSettings {

    private static PadSettings instance;

    public static synchronized PadSettings getInstance() {
        if (instance == null) {
            instance = new PadSettings();
        }
        return instance;
    }

    public boolean isFunctionBarOnHome() {
        return AppSettings.isServerFlagSet("PAD_FUNCTION_BAR_ON_HOME", false);
    }
}
