package com.tcs.pad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * A carrier plan kept from an earlier start whose carrier sign-in went through (what
 * LoginController stores then: the plan, "showTele" off and the SIM's operator) skips the plan
 * page while the SIM still matches, and signs in through the carrier at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ConnectionPlanKeptJobTest {

    @Test
    public void theKeptPlanSkipsThePlanPageWhileTheSimMatches() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConnectionPlanJobTest.withSim(app);
            PriceFormatter files = PriceFormatter.getInstance();
            files.writeFile(app, "charge", files.stringToBytes("2"));
            files.writeFile(app, "showTele", files.stringToBytes("N"));
            files.writeFile(app, "teleOperator", files.stringToBytes("46601"));
            final StringBuilder screens = new StringBuilder();

            String last = new AppStart(app, servers).run(60000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    screens.append(text);
                }
            }, StringTable.getInstance().getString("CAN_NOT_GET_FET_UID"));

            assertTrue(last, last.contains(StringTable.getInstance().getString("CAN_NOT_GET_FET_UID")));
            assertFalse(screens.toString(), screens.toString().contains("資費選取"));
        } finally {
            servers.stop();
        }
    }
}
