/*
 * Adds a notice to the server's files, under a name prefix built from the app's account key, and
 * checks that the start shows it. When it appears, the user agrees, and the start goes on to the
 * home page. The test then reads the kept acceptance from LocalStore, under the same prefix plus
 * the session key and the page's file name, and expects "1". The servers are stopped in finally.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;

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
 * The notices the start asks the user to accept (agree_&lt;broker&gt;_MapTable.txt among the
 * server's files: LoginController opens PrecautionsView 100182 in AccountPage5 through
 * AccountNotifyFragment): the user reads and agrees, the start goes on to the home page, and the
 * acceptance is kept under the broker and session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AgreementJobTest {

    @Test
    public void theAcceptedNoticeIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path data = Servers.dataWithSettings();
        // The prefix comes from the app's own AppConfig, so it matches the names the app looks
        // for.
        String prefix = "agree_" + AppConfig.getInstance().getAccountKey(2) + "_";
        // One header line and one notice row, fields split by ";" and lines ended by CRLF. The
        // {SERVER}, {PID} and {ID} placeholders are written as they are.
        Files.write(data.resolve("files/A/" + prefix + "MapTable.txt"),
                "#title;file;url\r\nTrading precautions;precautions.html;http://{SERVER}/agree.asp?pid={PID}&id={ID}\r\n"
                        .getBytes(StandardCharsets.UTF_8));
        // The page named in the row's file column, stored under the same prefix.
        Files.write(data.resolve("files/A/" + prefix + "precautions.html"),
                "<html><body>Read before trading</body></html>".getBytes(StandardCharsets.UTF_8));
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            // A one-element array, so the anonymous listener can set the flag from inside.
            final boolean[] shown = {false};
            // Waits up to 90 seconds. The last screen's text is returned even if the goal is never
            // reached, so the result is checked below.
            String screen = new AppStart(app, servers).run(90000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    // The listener runs on every screen change, and this flag makes it tap the
                    // agree button only once.
                    if (!shown[0] && text.contains("Trading precautions")) {
                        shown[0] = true;
                        try {
                            Windows.tap("已閱讀並同意");
                        } catch (InterruptedException e) {
                            // onScreen may throw only IOException, so the interruption is wrapped
                            // in an AssertionError.
                            throw new AssertionError(e);
                        }
                    }
                }
            }, "Investment tools");
            // Both the notice and the home page text must have been seen.
            assertTrue(screen, shown[0] && screen.contains("Investment tools"));
            byte[] kept = LocalStore.getBytes(app, prefix + AppConfig.getInstance().getSessionKey(1) + "_precautions.html");
            // The kept bytes are decoded with the app's own formatter before they are compared.
            assertEquals("1", PriceFormatter.getInstance().bytesToString(kept));
        } finally {
            servers.stop();
        }
    }
}
