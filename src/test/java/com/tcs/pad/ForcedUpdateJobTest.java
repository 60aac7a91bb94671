/*
 * Starts the app with settings that enforce a version update without a grace period, and runs
 * until the update message shows. It then checks that the prompt offers cancel and that no screen
 * reached the login.
 */
package com.tcs.pad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.drateto.finance.core.object.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * A newer version that the downloaded INFO file enforces stops the start at the blocking update
 * prompt: update or leave, and no login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ForcedUpdateJobTest {

    @Test
    public void anEnforcedVersionBlocksTheStart() throws Exception {
        // The update message is shared with UpdateNoticeJobTest, so both tests wait on the same
        // prompt text.
        Servers servers = Servers.start(Servers.dataWithSettings("VersionSN;20990101000000",
                "VersionUpdateEnforce;Y", "VersionEnforcePeriod;NO", "VersionUpdateMessage;" + UpdateNoticeJobTest.MESSAGE),
                0, 0, 0);
        try {
            final StringBuilder screens = new StringBuilder();
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
            String prompt = start.run(60000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    screens.append(text);
                }
            }, UpdateNoticeJobTest.MESSAGE);

            StringTable strings = StringTable.getInstance();
            assertTrue(screens.toString(), prompt.contains(UpdateNoticeJobTest.MESSAGE) && prompt.contains(strings.getString("CANCEL")));
            // "記住帳號" belongs to the login screen, so its absence from every gathered screen shows
            // the start stopped at the prompt.
            assertFalse(screens.toString(), screens.toString().contains("記住帳號"));
        } finally {
            servers.stop();
        }
    }
}
