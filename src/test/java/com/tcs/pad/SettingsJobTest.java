package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (MENU_I12): the K-bar setting turned off is kept on the device and the watch list's
 * rows then draw no K bar; the screen mode lets go of the screen's wake lock and takes it again;
 * the auto-logout offers the broker's idle times and keeps the one picked; cloud lists turned off
 * take the broker's lists from the watch lists' group list; a push category turned off goes to
 * the server in the push mask, which then pushes no alert; offline push off unregisters the device
 * from the push service and tells the server, which pushes no alert either.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SettingsJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        job = MenuJob.start();
    }

    @After
    public void stopTheServers() throws Exception {
        job.stop();
    }

    /** The visibility of each K bar of the watch list's rows. */
    private List<Integer> kBars() {
        List<Integer> shown = new ArrayList<Integer>();
        collect(job.home.getWindow().getDecorView(), job.view("view_kbar").getId(), shown);
        return shown;
    }

    private static void collect(View view, int id, List<Integer> shown) {
        if (view.getId() == id) {
            shown.add(view.getVisibility());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, shown);
            }
        }
    }

    @Test
    public void theKBarScreenModeCloudListsAndPushCategoriesTakeEffect() throws Exception {
        assertTrue(kBars().toString(), kBars().contains(View.VISIBLE));

        job.click("Settings");
        MenuJob.waitFor("K棒顯示");
        job.view("rdo_kbar_off").performClick();
        Windows.idle(500);
        assertEquals("1", PriceFormatter.getInstance().bytesToString(
                PriceFormatter.getInstance().readFile(job.home, "kbarHidden")));

        job.click("Watch lists");
        MenuJob.waitFor("Alpha Semi conductor");
        assertTrue(kBars().toString(), !kBars().contains(View.VISIBLE));

        job.click("Settings");
        assertTrue(((RadioButton) job.view("rdo_kbar_off")).isChecked());

        // auto-logout: the broker's choices with its default checked; a pick is kept as the choice the logout reads
        View autoLogout = job.view("panel_auto_logout");
        assertTrue(((RadioButton) QuotePanelScreen.find(autoLogout, "15")).isChecked());
        QuotePanelScreen.find(autoLogout, "30").performClick();
        assertEquals("已設定閒置30分鐘自動登出", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PriceFormatter.getInstance().bytesToString(LocalStore.getBytes(job.home, "AUTO_LOGOUT")));

        // the screen may turn off: the app lets go of the screen's wake lock; kept on, takes it again
        job.view("rdo_light_off").performClick();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        job.view("rdo_light_on").performClick();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // cloud lists off: the watch lists' group list no longer offers the broker's lists
        job.view("rdo_cloudlist_off").performClick();
        job.click("Watch lists");
        Windows.byId(FinanceViewIds.Id.pnl_list).performClick();
        MenuJob.waitFor("選擇群組");
        assertFalse(Windows.text(), Windows.text().contains("Watch list 2"));
        job.click("Settings");

        // price alerts' pushes off: the push mask the server gets leaves out an alert's push
        PushService.runStarted(RuntimeEnvironment.getApplication());
        assertFalse(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()).isEmpty());
        QuotePanelScreen.find(job.view("panel_push_param1"), "Price alerts").performClick();
        Windows.idle(1000);
        job.click("Price alerts");
        PriceAlertsJobTest.addStock("2330");
        PriceAlertsJobTest.addRule("Last at or above", "500");
        assertEquals(0, job.servers.pushOutbox().size());

        // offline push off: the push service unregisters the device and the server, sent the empty id, pushes no alert
        job.click("Settings");
        job.view("rdo_offlinepush_off").performClick();
        Windows.idle(1000);
        PushService.runStarted(RuntimeEnvironment.getApplication());
        assertTrue(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()).isEmpty());
        job.click("Price alerts");
        PriceAlertsJobTest.addRule("Bid at or above", "400");
        assertEquals(0, job.servers.pushOutbox().size());
    }
}
