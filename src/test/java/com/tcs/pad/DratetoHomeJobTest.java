package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.drateto.finance.account.AccountResources;
import com.drateto.pad.page.SysPage1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Servers;

/**
 * The broker's own home (DratetoHome;Y, DratetoHomeActivity with HomeFragment): the start opens it
 * on its first page, the market index page with the quotes of the index, its index strip shows
 * the index's price and change, and its function bar (DratetoHome_Code) switches to the market
 * news and to the trading login, which logs in and goes on to the default home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DratetoHomeJobTest {
    private Servers servers;

    @Before
    public void startTheServers() throws Exception {
        servers = Servers.start(Servers.dataWithSettings("DratetoHome;Y", "DratetoHome_Code;Market,News,Login",
                "DratetoHome_Name;Market,News,Login"), 0, 0, 0);
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    @Test
    public void theHomeShowsTheIndexAndItsBarOpensTheNewsAndTheLogin() throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        // the OTC index's high of the day, and the weighted index's last price, from the quote stand-in
        String screen = start.run(60000, null, "News", "Login", "最高", "251.3", "20340.71");
        assertTrue(screen, screen.contains("251.3"));
        // the strip: price, then the change and its percentage (one tick above the reference 20340.7)
        assertTrue(screen, screen.contains("Weighted Index\n20340.71\n+0.01 (0.00%)"));

        Windows.tap("News");
        MenuJob.waitFor("Weighted Index closes at 20340.7");

        Windows.tap("Login");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(AccountResources.Id.accountET)).setText("A123456789");
        ((EditText) login.findViewById(AccountResources.Id.pwdEditor)).setText("1234");
        Windows.tap("登入");
        Activity home = start.current();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Windows.idle(200);
            next = shadowOf(home).peekNextStartedActivity();
        }
        assertTrue(Windows.text(), next != null);
        assertEquals(SysPage1Activity.class.getName(), next.getComponent().getClassName());
    }
}
