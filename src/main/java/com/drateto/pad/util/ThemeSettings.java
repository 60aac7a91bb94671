package com.drateto.pad.util;

/**
 * The theme style, read from the server settings as AppSettings reads its own: PAD_THEME_STYLE, a
 * number; 0 (default) when the server gives none or no number.
 */
public class ThemeSettings {

    private static ThemeSettings instance;

    public static synchronized ThemeSettings getInstance() {
        if (instance == null) {
            instance = new ThemeSettings();
        }
        return instance;
    }

    public int getThemeStyle() {
        String value = AppSettings.getServerValue("PAD_THEME_STYLE");
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
