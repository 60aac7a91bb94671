package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.PanelInfo;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The background of a running session: the quote connection drops, comes back by itself, logs
 * in again with the session's key and follows the pushed quotes again; on the main page the
 * exit dialog ends the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ReconnectJobTest {

    @Test
    public void aDroppedQuoteConnectionComesBackAndTheExitDialogEndsTheApp() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            QuotePanelScreen screen = QuotePanelScreen.open(servers, "2330");
            PanelInfo info = screen.waitFor(PanelInfo.class, "0.17%");
            List<String> logins = servers.quoteLogins();

            servers.dropQuoteConnections();
            // the quote and the overseas futures query channels log in again
            for (int i = 0; i < 200 && servers.quoteLogins().size() < logins.size() + 2; i++) {
                QuotePanelScreen.idle();
            }
            List<String> again = servers.quoteLogins();
            assertEquals(logins.size() + 2, again.size());
            assertEquals(logins.get(logins.size() - 1), again.get(again.size() - 1));
            for (int i = 0; i < 20; i++) {
                QuotePanelScreen.idle();
            }
            servers.trade("2330", "B", 3);
            for (int i = 0; i < 200 && !"17".equals(QuotePanelScreen.text(info.getValueView(7))); i++) {
                QuotePanelScreen.idle();
            }
            assertEquals("17", QuotePanelScreen.text(info.getValueView(7)));

            // Back on the main page asks whether to end the program; OK ends it
            String question = StringTable.getInstance().getString("CONFIRM_EXIST_PROGRAM");
            for (int i = 0; i < 3 && !AppStart.visibleText(screen.page, dialog()).contains(question); i++) {
                screen.page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                QuotePanelScreen.idle();
            }
            screen.waitForText(question);
            assertEquals(0, exitStatusOnClick(screen, StringTable.getInstance().getString("OK")));
        } finally {
            servers.stop();
        }
    }

    private static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks label in the dialog and returns the status the app ends the JVM with, stopping it there. */
    @SuppressWarnings("removal")
    private static int exitStatusOnClick(QuotePanelScreen screen, String label) throws Exception {
        final int[] status = { -1 };
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            assertTrue(label, QuotePanelScreen.find(dialog().getWindow().getDecorView(), label).performClick());
            QuotePanelScreen.idle();
            fail("the app did not end");
        } catch (SecurityException exit) {
            return status[0];
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
