/*
 * Clicks the menu bar's web entries on an app started by MenuJob and checks where each one leads.
 * The channel is checked by the URL MenuJob saw last, and the app and site links by the next
 * intent the home activity started. Registering a launcher activity in the shadow package manager
 * makes the phone app count as installed, so the switch launches it instead of a store page.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web channels and links of the menu bar (MENU_CHANNEL*, MENU_APP*, MENU_CALLAPP_SNP, MENU_URL*). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WebChannelJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        // Each test gets a freshly started app and servers, and @After stops them even when an
        // assertion fails.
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
        // getNextStartedActivity takes the oldest started intent not yet read, so each check sees
        // the intent its own click started.
        Intent store = shadowOf(job.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/apps/details?id=com.partner.example.app", store.getDataString());

        // the switch to an installed app (MENU_CALLAPP_SNP) launches it once the user confirms
        ComponentName phone = new ComponentName("com.partner.example.phone", "com.partner.example.phone.Main");
        shadowOf(job.home.getPackageManager()).addActivityIfNotPresent(phone);
        // Without this MAIN/LAUNCHER filter, a lookup of the package's launch intent would not
        // find the added activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(job.home.getPackageManager()).addIntentFilterForActivity(phone, launcher);
        job.click("Switch app");
        // The switch waits for the user's confirmation in a dialog.
        job.click("確定");
        Intent launched = shadowOf(job.home).getNextStartedActivity();
        assertEquals(phone, launched.getComponent());

        // a link (MENU_URL*) opens in the browser
        job.click("Broker site");
        Intent link = shadowOf(job.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.broker.example/", link.getDataString());
    }
}
