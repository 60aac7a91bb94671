package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The broker's own home (DratetoHome;Y, DratetoHomeActivity with HomeFragment): the start opens it
 * on its first page, the market index page with the quotes of the index, and its function bar
 * (DratetoHome_Code) switches to the market news.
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
    public void theHomeShowsTheIndexAndItsBarOpensTheNews() throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        // the OTC index's high of the day, from the quote stand-in
        String screen = start.run(60000, null, "News", "Login", "最高", "251.3");
        assertTrue(screen, screen.contains("251.3"));

        Windows.tap("News");
        MenuJob.waitFor("Weighted Index closes at 20340.7");
    }
}
