package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import com.drateto.pad.fragment.AccountFlowFragment;
import com.drateto.pad.page.SysPage2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * On the SysPage2 home (PAD_HOME_PAGE 4) the function menu's Accounts opens the account flow
 * (AccountFlowFragment, AccountPage2): the logged-in user's accounts under their market tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2AccountsJobTest {

    @Test
    public void theAccountsPageShowsTheUsersAccountsByMarket() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0);
        try {
            SysPage2Activity home = SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1");
            SysPage2Home.choose("Accounts");
            String screen = MenuJob.waitFor("證券", "期權", "9A95-0012345 Securities account");
            assertTrue(home.getFragmentManager().findFragmentByTag("AccountFlowFrag") instanceof AccountFlowFragment);
            assertTrue(screen, !screen.contains("F021-0067890"));
            // the market tab: a radio button of the page's market group
            Windows.waitFor("期權").performClick();
            Windows.idle(1000);
            MenuJob.waitFor("F021-0067890 Futures account");
        } finally {
            servers.stop();
        }
    }
}
