package com.tcs.pad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.drateto.pad.page.SysPage1Activity;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The trading login of the app's start (LoginDialog) against the trading stand-in: the ID and
 * password are typed into fields laid out on the screen (Windows.type), a wrong password brings the
 * server's refusal, an empty ID is caught by the dialog, the right password logs in with the
 * user's accounts and the start goes on to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TradingLoginJobTest {

    @Test
    public void wrongPasswordAndEmptyIdAreRefusedAndTheRightOneLogsIn() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
            start.logins(new String[] { "A123456789", "wrong" }, new String[] { "", "1234" },
                    new String[] { "A123456789", "1234" });
            final StringBuilder screens = new StringBuilder();

            start.run(60000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    screens.append(text);
                }
            }, new AppStart.Goal() {
                @Override
                public boolean reached(Activity activity, String text) {
                    return activity instanceof SysPage1Activity;
                }
            });

            assertTrue(screens.toString(), screens.toString().contains(ACCInfo.getInstance().getMessage("LOGIN_ERR_AC")));
            assertTrue(screens.toString(), screens.toString().contains("(1001)wrong id or password"));
            assertEquals(SysPage1Activity.class, start.current().getClass());
            List<String> accounts = new ArrayList<String>();
            for (String line : Files.readAllLines(servers.data().resolve("accounts.txt"), StandardCharsets.UTF_8)) {
                if (line.startsWith("ACCOUNT|A123456789|")) {
                    accounts.add(line.split("\\|")[2]);
                }
            }
            assertArrayEquals(accounts.toArray(), UserGroup.getInstance().getAllAccounts());
        } finally {
            servers.stop();
        }
    }
}
