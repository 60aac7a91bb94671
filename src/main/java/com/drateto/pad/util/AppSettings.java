package com.drateto.pad.util;

/**
 * The tablet layout settings. They are read from the server settings that SettingsLoader loads
 * (Main.txt, INFO.txt and the files after them), one "key;value" line each; a key the server
 * does not send keeps the default named here.
 * <ul>
 * <li>PAD_HOME_PAGE: the page type the home page opens, 3 (SysPage1, the default) or 4 (SysPage2)</li>
 * <li>PAD_MODE: Y (default) shows the tablet controls, such as the rotation lock on the menu bar</li>
 * <li>PAD_ROTATION_CONTROL: Y (default) lets the rotate menu lock and unlock the rotation</li>
 * <li>PAD_POPUP_MODE: Y opens a stock's detail in a popup, N (default) in the quotation panel</li>
 * <li>PAD_AUTO_HIDE_MENU: Y hides the quotation panel's function bar behind a floating button, N (default) keeps it</li>
 * <li>PAD_ORDER_PANEL: Y (default) lets the third quotation slot start as an order panel</li>
 * </ul>
 */
public class AppSettings {

    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The first value of a server setting, or null when the server gave none.
     */
    static String getServerValue(String key) {
        com.drateto.finance.core.object.AppSettings settings = SettingsLoader.getInstance().getSettings();
        if (settings.containsInfoKey(key) && settings.getInfo(key).length > 0) {
            return settings.getInfo(key)[0];
        }
        return null;
    }

    static boolean isServerFlagSet(String key, boolean defaultValue) {
        String value = getServerValue(key);
        return value == null ? defaultValue : value.equalsIgnoreCase("Y");
    }

    public int getHomePageId() {
        return "4".equals(getServerValue("PAD_HOME_PAGE")) ? 4 : 3;
    }

    public boolean isPadMode() {
        return isServerFlagSet("PAD_MODE", true);
    }

    public boolean isRotationControlEnabled() {
        return isServerFlagSet("PAD_ROTATION_CONTROL", true);
    }

    public boolean isPopupMode() {
        return isServerFlagSet("PAD_POPUP_MODE", false);
    }

    public boolean isAutoHideMenu() {
        return isServerFlagSet("PAD_AUTO_HIDE_MENU", false);
    }

    public boolean isOrderPanelEnabled() {
        return isServerFlagSet("PAD_ORDER_PANEL", true);
    }
}
