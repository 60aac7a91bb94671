package com.drateto.pad.util;

import android.content.res.Configuration;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.pad.ResourceIds;

/**
 * The home grid's look. PAD_LOGO in the server settings (read as AppSettings reads its own) turns
 * on the custom layout over the logo image and names the files its cropped copies are kept under.
 */
public class UiConfig {

    private static UiConfig instance;

    public static synchronized UiConfig getInstance() {
        if (instance == null) {
            instance = new UiConfig();
        }
        return instance;
    }

    public boolean hasCustomLogo() {
        return getLogoPrefix() != null;
    }

    public int getLogoResId() {
        return ResourceIds.Drawable2.logo;
    }

    public String getLogoPrefix() {
        return AppSettings.getServerValue("PAD_LOGO");
    }

    /**
     * True on a large or extra large screen, as DeviceUtils.logDisplayInfo found it at start.
     */
    public boolean isTablet() {
        return DeviceUtils.screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
