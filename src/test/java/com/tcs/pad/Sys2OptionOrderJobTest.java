package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * On the SysPage2 accounts page (AccountPage2) the futures tab's 選擇權下單 (100143) turns the
 * account flow's order panel (OrderSwitchView, FOOrderV2) to the options order: its option kinds
 * and the broker's option product, where the option strategy picker starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2OptionOrderJobTest {

    @Test
    public void theOptionsOrderKeyOpensTheOptionsOrder() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0);
        try {
            SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1");
            SysPage2Home.choose("Accounts");
            MenuJob.waitFor("證券", "期權");
            Windows.waitFor("期權").performClick();
            String futures = MenuJob.waitFor("Future Spread");
            assertTrue(futures, !futures.contains("Option Spread"));
            // the function key is the button beside its title
            ViewGroup key = (ViewGroup) Windows.waitFor("選擇權下單").getParent();
            for (int i = 0; i < key.getChildCount(); i++) {
                View child = key.getChildAt(i);
                if (child.hasOnClickListeners()) {
                    child.performClick();
                }
            }
            String options = MenuJob.waitFor("Option Spread", "Index Options");
            assertTrue(options, !options.contains("Future Spread"));
        } finally {
            servers.stop();
        }
    }
}
