package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web auction of the menu bar (WEB_AUCTION): its login page, once the user has applied for a certificate in the app. */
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

        // the certificate the login offers, applied for in the app
        MenuJob.waitFor("您可以申請憑證，是否立即申請？");
        Windows.tap("申請");
        MenuJob.applyCertificate("pw5678");
        job.click("Web auction");

        String broker = ACCInfo.getInstance().getSecuritiesId();
        String user = UserGroup.getInstance().getCurrentUser().getId();

        assertEquals(Windows.text(), "https://scas.twse.com.tw/SCAS/Account/Login?Brkid="
                + ACCInfo.getInstance().getBrokerId(broker) + "&ID=" + user, job.lastUrl());
    }
}
