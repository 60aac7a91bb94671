package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.drateto.finance.core.object.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings (MENU_I12): the K-bar setting turned off is kept on the device and the watch list's
 * rows then draw no K bar.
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
    public void theKBarTurnedOffIsKeptAndLeavesTheWatchListRows() throws Exception {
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
    }
}
