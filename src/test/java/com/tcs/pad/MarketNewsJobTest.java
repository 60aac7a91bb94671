/*
 * Opens News from the menu bar and checks the default headlines, then switches to the
 * semiconductor category under 財經新聞. It checks that only that category's headlines show, then
 * opens the first headline and waits for its article page in a web view.
 */
package com.tcs.pad;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Market news from the menu bar (MENU_I7): a category's headlines from the stand-in's feed, and an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MarketNewsJobTest {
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
    public void theChosenCategoryShowsItsHeadlinesAndAHeadlineItsArticle() throws Exception {
        Windows.tap("News");
        MenuJob.waitFor("Weighted Index closes at 20340.7");

        Windows.tap("財經新聞");
        Windows.tap("Semiconductor news");
        String screen = MenuJob.waitFor("Alpha Semiconductor closes at 592", "Delta Wafer closes at 522");
        // The index headline being gone shows the list was replaced, not added to.
        assertFalse(screen, screen.contains("Weighted Index closes"));

        job.pick(0);
        // waitForPage reads the data last loaded into any web view shown.
        MenuJob.waitForPage("Alpha Semiconductor (2330) traded");
    }
}
