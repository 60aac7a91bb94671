/*
 * Runs the app's start against local servers whose settings announce a newer, not enforced version
 * with a message, and whose notice file carries a notice closed with 確定. The screen listener
 * appends every screen's text to one buffer, and the goal ends the run once SysPage1Activity
 * shows. The buffer's contents and order are then checked, along with the stored rule state.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.pad.page.SysPage1Activity;
import com.drateto.pad.pages.FoRulePage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The start's rules and notices: the rules are accepted once, the bootstrap server's notice and a
 * newer version named in the downloaded INFO file, not enforced, are told in notices that the user
 * closes to go on to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class UpdateNoticeJobTest {
    static final String MESSAGE = "Version 2.0 is out. Please update.";
    static final String NOTICE = "Orders pause on Saturday for maintenance.";

    @Test
    public void aNewerVersionIsToldAndTheStartGoesOn() throws Exception {
        // The settings name a newer version with VersionUpdateEnforce N, so the message is only
        // told and the start goes on.
        Path data = Servers.dataWithSettings("VersionSN;20990101000000", "VersionUpdateEnforce;N",
                "VersionUpdateMessage;" + MESSAGE);
        // the bootstrap server's notice, closed with 確定 (MCLOSE N)
        Files.write(data.resolve("notice.txt"), ("M|" + NOTICE + "\nMCLOSE|N\n").getBytes(StandardCharsets.UTF_8));
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            final StringBuilder screens = new StringBuilder();
            // The run is given up to 60000 ms, and each screen's text lands in one string, so the
            // order of the texts can be checked.
            new AppStart(app, servers).run(60000, new AppStart.ScreenListener() {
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

            String shown = screens.toString();
            // The notice reads together with its 確定 button in the dialog's text.
            assertTrue(shown, shown.contains(NOTICE + "\n確定\n通知"));
            assertTrue(shown, shown.contains(MESSAGE));
            // The version message comes before the login form's 記住帳號 text shows.
            assertTrue(shown, shown.indexOf(MESSAGE) < shown.indexOf("記住帳號"));
            PriceFormatter files = PriceFormatter.getInstance();
            // Accepting the rules stores 1 in the file fo_rule_save.
            assertEquals("1", files.bytesToString(files.readFile(app, "fo_rule_save")));
            assertFalse(FoRulePage.isRuleEnabled(app));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the servers running.
            servers.stop();
        }
    }
}
