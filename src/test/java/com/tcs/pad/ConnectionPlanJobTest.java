package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The connection plan of the app's start (ChargePlanView) on a device with a SIM: the user picks
 * the carrier plan "遠傳e券商", the choice is kept as "charge", and its sign-in runs through the
 * carrier's stand-in, whose refusal the app shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ConnectionPlanJobTest {

    @Test
    public void aCarrierPlanIsKeptAndSignsInThroughTheCarrier() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            final Application app = RuntimeEnvironment.getApplication();
            // The SIM values must be set before the start so the app meets a device with a SIM.
            withSim(app);
            final StringBuilder screens = new StringBuilder();
            AppStart start = new AppStart(app, servers);
            String last = start.run(60000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) {
                    screens.append(text);
                    // Only dialogs are searched, so a spinner on an activity screen is left alone.
                    Spinner plans = dialog == null ? null : find(dialog.getWindow().getDecorView(), Spinner.class);
                    // The count check keeps index 2 in range, and the position check makes the
                    // pick happen once rather than on each later screen.
                    if (plans != null && plans.getCount() > 2 && plans.getSelectedItemPosition() != 2) {
                        plans.setSelection(2);
                        // Idling the main looper runs the work the selection posted before the
                        // start reads the next screen.
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
            }, StringTable.getInstance().getString("CAN_NOT_GET_FET_UID"));

            assertTrue(screens.toString(), screens.toString().contains("資費選取"));
            assertTrue(last, last.contains(StringTable.getInstance().getString("CAN_NOT_GET_FET_UID")));
            PriceFormatter files = PriceFormatter.getInstance();
            // Index 2 picked above is stored as the text "2".
            assertEquals("2", files.bytesToString(files.readFile(app, "charge")));
        } finally {
            servers.stop();
        }
    }

    /** What a device with a SIM card reports when the app starts. */
    static void withSim(Application app) {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator("46601");
        shadowOf(phone).setSubscriberId("466011234567890");
        // The device info is collected after both shadow values are set, so it holds them.
        DeviceInfo.collectDeviceInfo(app);
    }

    /**
     * Searches depth first, testing the view itself before its children, and returns the first
     * shown view of the type, or null if none is shown.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
