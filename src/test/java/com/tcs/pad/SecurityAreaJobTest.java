package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.secarea.ShowBranchMap;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Servers;

/**
 * The securities area (menu "Securities area": branches, the map, nearby branches, the service
 * phone, account messages), from the app's start against the server stand-ins; its menu and branch files come from
 * the stand-in's settings (Main.txt, BRANCH_LIST.txt, BRANCH_NEAR.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SecurityAreaJobTest {
    private Servers servers;
    private Activity home;

    @Before
    public void startTheApp() throws Exception {
        servers = Servers.start(0, 0, 0);
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        String screen = start.run(60000, null, "Securities area", "Reports");
        assertTrue(screen, screen.contains("Reports"));
        home = start.current();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    @Test
    public void branchesPhoneAndMessagesOfTheSecuritiesArea() throws Exception {
        click("Securities area");
        click("Branches");
        await("Kaohsiung Branch");
        clickRow("Taichung Branch");
        chooseItem(0);
        click("OK");
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0422345678", call.getDataString());

        clickRow("Taichung Branch");
        chooseItem(1);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowBranchMap.class.getName(), map.getComponent().getClassName());
        ShowBranchMap mapScreen = Robolectric.buildActivity(ShowBranchMap.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View pin = mapScreen.getWindow().getDecorView();
        assertNotNull(find(pin, "Taichung Branch", false));
        assertNotNull(find(pin, "2 Taiwan Boulevard, Taichung", false));

        // nearby branches: by distance from where the device is, nearest first
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.15);
        here.setLongitude(120.67);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click("Nearby branches");
        click("OK");
        String screen = await("km");
        int taichung = screen.indexOf("Taichung Branch");
        int taipei = screen.indexOf("Taipei Main Branch");
        int kaohsiung = screen.indexOf("Kaohsiung Branch");
        assertTrue(screen, taichung >= 0 && taichung < taipei && taipei < kaohsiung && screen.contains("0.45 km"));
        // a branch without coordinates (0, 0) has no distance and is left out
        assertFalse(screen, screen.contains("Online Desk"));
        clickRow("Kaohsiung Branch");
        chooseItem(1);
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().contains("saddr=24.15,120.67&daddr=22.6273,120.3014"));

        // the broker's service phone
        click("Service phone");
        await("電話 : 0800000001");
        View number = find(home.getWindow().getDecorView(), "電話 : 0800000000", true);
        ((ViewGroup) number.getParent()).getChildAt(1).performClick();
        click("OK");
        call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800000000", call.getDataString());

        // the account messages: a sub-menu (SEC_AREA_MSG) whose item opens its page in the browser
        click("Account messages");
        click("Trading notices");
        Intent notices = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notices.getAction());
        assertEquals("https://www.broker.example/notices", notices.getDataString());
    }

    // ------------------------------------------------------------------ the user's hands

    private String screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppStart.visibleText(home, dialog != null && dialog.isShowing() ? dialog : null);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private String await(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            idle(50);
            if (screen().contains(text)) {
                return screen();
            }
        }
        throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
    }

    private static int count(String text, String part) {
        int count = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            count++;
        }
        return count;
    }

    private View shown(String label) throws InterruptedException {
        await(label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), label, true) : null;
        return view != null ? view : find(home.getWindow().getDecorView(), label, true);
    }

    /** Taps the button (or the view) that shows the label, on the dialog over the page first. */
    private void click(String label) throws InterruptedException {
        View view = shown(label);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(label, view.isEnabled() && view.performClick());
        idle(300);
    }

    /** Taps the list row that shows the label. */
    private void clickRow(String label) throws InterruptedException {
        View row = shown(label);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        assertTrue(label, list.performItemClick(row, position, position));
        idle(300);
    }

    /** Picks an item of the list dialog on the screen. */
    private void chooseItem(int position) throws InterruptedException {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(AccountResources.Id.list);
        assertTrue(items.performItemClick(items.getAdapter().getView(position, null, items), position, position));
        idle(300);
    }

    private static View find(View view, String label, boolean shownOnly) {
        if (shownOnly && !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
