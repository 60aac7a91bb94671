package com.tcs.pad;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Futures, options, global, US, China and HK lists, from the app's start: each menu key shows its
 * products, and a product its quote table (the option series by strike, with calls and puts). The
 * test gives the stand-in's user HK and China realtime and US delayed quote rights (HKT, SST, UST 1, 1, 2 in
 * its login reply): the start connects those markets' own channels, and their lists come over them,
 * also after a dropped connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MarketListsJobTest {

    @Test
    public void eachMarketShowsItsProductsAndTheirQuotes() throws Exception {
        // the stand-in's user with those rights, in a copy of its data
        Path data = Servers.dataWithSettings();
        Path accounts = data.resolve("accounts.txt");
        Files.write(accounts, new String(Files.readAllBytes(accounts), StandardCharsets.UTF_8)
                .replace("|Demo Investor|19800101|Y|0,0,0", "|Demo Investor|19800101|Y|1,1,2").getBytes(StandardCharsets.UTF_8));
        MenuJob job = MenuJob.start(Servers.start(data, 0, 0, 0));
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

            // a dropped connection comes back with the markets' own routes (their logins again)
            int logins = job.servers.quoteLogins().size();
            job.servers.dropQuoteConnections();
            for (int i = 0; i < 200 && job.servers.quoteLogins().size() < logins + 5; i++) {
                Windows.idle(100);
            }
            // the main, HK, China, US and overseas futures query channels
            assertEquals(logins + 5, job.servers.quoteLogins().size());
            job.click("US stocks");
            Windows.tapRow("Technology");
            MenuJob.waitFor("PEAR", "190.5");
            job.click("China stocks");
            Windows.tapRow("A shares");
            MenuJob.waitFor("Sigma Ba", "8.25");
            job.click("HK stocks");
            Windows.tapRow("Main board");
            MenuJob.waitFor("Omega Ho ldings", "380.4");
        } finally {
            job.stop();
        }
    }
}
