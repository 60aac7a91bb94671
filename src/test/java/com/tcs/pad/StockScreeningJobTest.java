/*
 * Opens screening, a second screen, and a smart-pick strategy from the menu bar, checking which
 * stocks each lists, with a fresh MenuJob started and stopped around the test.
 */
package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screening and smart picking of the menu bar (MENU_I15, MENU_I25): a screen or strategy gives its stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class StockScreeningJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        job = MenuJob.start();
    }

    @After
    public void stopTheServers() throws Exception {
        job.stop();
    }

    @Test
    public void theChosenScreenAndStrategyListTheStocksTheyPick() throws Exception {
        Windows.tap("Screening");
        String page = MenuJob.waitForPage("Stocks found: 2");
        assertTrue(page, page.contains("<td>2317</td><th>Beta Precision</th>") && page.contains("<td>6488</td>"));
        Windows.tap("選股");
        Windows.tap("Losers");
        // The wait is for the first row itself, since the found count alone cannot tell the new
        // list from the earlier screen's.
        page = MenuJob.waitForPage("<td>2330</td><th>Alpha Semiconductor</th>");
        // The absent 2317 row shows the list was replaced rather than added to.
        assertTrue(page, page.contains("<td>2882</td><th>Gamma Financial</th>") && !page.contains("<td>2317</td>"));

        Windows.tap("Smart picks");
        MenuJob.waitFor("Above the 5-day average", "Up over 5 days");
        // The first strategy is picked, and its list must hold both 2330 and 2317.
        job.pick(0);
        page = MenuJob.waitForPage("Stocks found: 2");
        assertTrue(page, page.contains("<td>2330</td>") && page.contains("<td>2317</td>"));
    }
}
