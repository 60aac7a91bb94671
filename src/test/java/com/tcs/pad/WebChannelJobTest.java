package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web channels and links of the menu bar (MENU_CHANNEL*, MENU_APP*). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WebChannelJobTest {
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
    public void aChannelOpensTheWebClubPageAndAnAppLinkTheStorePageOfAnAppNotInstalled() throws Exception {
        job.click("Broker channel");
        assertEquals("https://club.broker.example/web/index.aspx?m=pad&channel=research", job.lastUrl());

        job.click("Partner app");
        Intent store = shadowOf(job.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/apps/details?id=com.partner.example.app", store.getDataString());
    }
}
