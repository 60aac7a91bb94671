package com.tcs.pad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Futures, options, global, US, China and HK lists, from the app's start: each menu key shows its
 * products, and a product its quote table (the option series by strike, with calls and puts). The
 * stand-in's user has no HK, China or US quote rights (HKT, SST, UST 0 in its login reply): the US
 * and China lists come over the main quote channel, and the HK list is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MarketListsJobTest {

    @Test
    public void eachMarketShowsItsProductsAndTheirQuotes() throws Exception {
        MenuJob job = MenuJob.start();
        try {
            job.click("暫不申請");
            job.click("OK");

            job.click("Futures");
            MenuJob.waitFor("Index Futures");
            Windows.tapRow("Index Futures");
            MenuJob.waitFor("025/06", "19976");

            job.click("Options");
            MenuJob.waitFor("Index Options");
            Windows.tapRow("Index Options");
            // strikes with the call's and the put's last price on each row
            MenuJob.waitFor("19900", "20000", "20100", "233", "121", "207");

            job.click("Global markets");
            MenuJob.waitFor("Indexes", "國際外匯");
            Windows.tapRow("Indexes");
            MenuJob.waitFor("Weighted", "20340.7");

            job.click("US stocks");
            Windows.tapRow("Technology");
            MenuJob.waitFor("PEAR", "190.5");
            job.click("China stocks");
            Windows.tapRow("A shares");
            MenuJob.waitFor("Sigma Ba", "8.25");
            job.click("HK stocks");
            Windows.tapRow("Main board");
            MenuJob.waitFor("您沒有港股交易權限");
        } finally {
            job.stop();
        }
    }
}
