package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CertStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web auction of the menu bar (WEB_AUCTION): its login page, for a user with a certificate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WebAuctionJobTest {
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
    public void theAuctionLoginOpensOnlyWithACertificate() throws Exception {
        job.click("Web auction");
        assertNull(job.lastUrl());
        job.click("OK");

        String broker = ACCInfo.getInstance().getSecuritiesId();
        String user = UserGroup.getInstance().getCurrentUser().getId();
        CertStore.save(job.home, broker, user, user, "1234", "20991231", "1F", new byte[] { 1 });
        job.click("Web auction");

        assertEquals(Windows.text(), "https://scas.twse.com.tw/SCAS/Account/Login?Brkid="
                + ACCInfo.getInstance().getBrokerId(broker) + "&ID=" + user, job.lastUrl());
    }
}
