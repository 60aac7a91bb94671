package com.tcs.pad;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Category and ETF lists, from the app's start: the categories menu key, a market, one of its
 * categories, and the category's stocks with the quote server's prices; the ETF price page with
 * the ETF list the page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CategoryListJobTest {

    @Test
    public void aMarketThenACategoryThenItsStocks() throws Exception {
        MenuJob job = MenuJob.start();
        try {
            job.click("暫不申請");
            job.click("OK");
            job.click("Categories");
            MenuJob.waitFor("Listed", "OTC");
            job.click("Listed");
            MenuJob.waitFor("Semiconductors", "Electronic parts", "Finance");
            Windows.tapRow("Semiconductors");
            // both semiconductor stocks of the stand-in's market, with their last prices
            MenuJob.waitFor("Alpha Semi", "Delta Wa", "591", "523");
            // back returns from the stocks to the market's categories
            job.click("返回");
            String shown = MenuJob.waitFor("Semiconductors", "Electronic parts");
            assertFalse(shown, shown.contains("Alpha Semi"));

            job.click("ETF prices");
            MenuJob.waitFor("Top Fift", "High Divid", "150.25", "36.48");
        } finally {
            job.stop();
        }
    }
}
