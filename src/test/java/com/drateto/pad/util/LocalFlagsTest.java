package com.drateto.pad.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list settings that the settings page keeps as files on the device come back at the next
 * start (loadLocalFlags) as the flags the settings page shows and the quote lists read.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFlagsTest {

    private static List<Boolean> flags() {
        AppConfig config = AppConfig.getInstance();
        return Arrays.asList(config.isAutoRefresh(), config.isShowQuote(), config.isShowChart(), config.isShowNews(),
                config.isRefreshEnabled(), config.isShowFooter(), config.isPhoneLayout());
    }

    @Test
    public void theKeptListSettingsComeBackAsTheFlagsTheListsRead() {
        Application app = RuntimeEnvironment.getApplication();
        PriceFormatter files = PriceFormatter.getInstance();
        // K bar, in/out bar, name flashing and status icons turned off; the screen may turn off;
        // video voice and offline push turned off
        files.writeFile(app, "kbarHidden", files.stringToBytes("1"));
        files.writeFile(app, "inoutbarHidden", files.stringToBytes("1"));
        files.writeFile(app, "flashingNameColumn", files.stringToBytes("0"));
        files.writeFile(app, "productStatusIcon", files.stringToBytes("0"));
        files.writeFile(app, "screenOn", files.stringToBytes("0"));
        files.writeFile(app, "Video_Voice_ON", files.stringToBytes("0"));
        files.writeFile(app, "offlinePushTurnOff", files.stringToBytes("0"));
        SettingsLoader.getInstance().loadLocalFlags(app);
        assertEquals(Arrays.asList(false, false, false, false, false, false, false), flags());

        // and each turned on again
        files.writeFile(app, "kbarHidden", files.stringToBytes("0"));
        files.writeFile(app, "inoutbarHidden", files.stringToBytes("0"));
        files.writeFile(app, "flashingNameColumn", files.stringToBytes("1"));
        files.writeFile(app, "productStatusIcon", files.stringToBytes("1"));
        files.deleteFile(app, "screenOn");
        files.deleteFile(app, "Video_Voice_ON");
        files.deleteFile(app, "offlinePushTurnOff");
        SettingsLoader.getInstance().loadLocalFlags(app);
        assertEquals(Arrays.asList(true, true, true, true, true, true, true), flags());
    }
}
