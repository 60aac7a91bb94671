package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.pad.page.SysPage1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The app's start, as Android starts it, reaches the home page (the first watch list) with quotes
 * from the quote server: the broker's first default stock under the name and last price that only
 * the stand-in's market.txt gives it (2330, last trade 591).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AppStartJobTest {
    @Test
    public void theHomePageShowsQuotesFromTheQuoteServer() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);

            String screen = start.run(60000, null, AppStart.HOME_PAGE_SIGNS[0], "591");

            assertTrue(screen, screen.contains(AppStart.HOME_PAGE_SIGNS[0]) && screen.contains("591"));
            assertEquals(SysPage1Activity.class, start.current().getClass());
        } finally {
            servers.stop();
        }
    }
}
