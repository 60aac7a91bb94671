/*
 * Walks the securities area menu from the home page that HomePageSteps supplies and checks what
 * each choice leaves behind: the activities the app starts, which Robolectric's shadow records
 * instead of launching, and the text on screen. A branch row leads either to a call or to the map
 * screen, and the test builds the map screen by hand from the recorded intent. The nearby list is
 * read after a GPS fix is planted in the shadow LocationManager. The service phone dials its
 * number, and a message item opens the browser.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.account.secarea.ShowBranchMap;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The securities area (menu "Securities area": branches, the map, nearby branches, the service
 * phone, account messages), from the app's start against the server stand-ins; its menu and branch files come from
 * the stand-in's settings (Main.txt, BRANCH_LIST.txt, BRANCH_NEAR.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SecurityAreaJobTest extends HomePageSteps {
    @Test
    public void branchesPhoneAndMessagesOfTheSecuritiesArea() throws Exception {
        click("Securities area");
        click("Branches");
        await("Kaohsiung Branch");
        clickRow("Taichung Branch");
        chooseItem(0);
        click("OK");
        // Choice 0 followed by OK ends in a dial intent carrying the Taichung branch's number.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0422345678", call.getDataString());

        clickRow("Taichung Branch");
        chooseItem(1);
        // Choice 1 on the same row starts the map screen instead; the intent is only recorded, so
        // it is checked by class name.
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowBranchMap.class.getName(), map.getComponent().getClassName());
        ShowBranchMap mapScreen = Robolectric.buildActivity(ShowBranchMap.class, map).setup().get();
        // Lets main-looper work posted with delays of up to three seconds run before the pin's
        // text is read.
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
        // With the provider enabled and this fix as its last known location, the list is measured
        // from 24.15, 120.67; the same point reappears as saddr in the route below.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click("Nearby branches");
        click("OK");
        // Waits for a distance to be on screen and returns the whole visible text for the order
        // checks.
        String screen = await("km");
        int taichung = screen.indexOf("Taichung Branch");
        int taipei = screen.indexOf("Taipei Main Branch");
        int kaohsiung = screen.indexOf("Kaohsiung Branch");
        // indexOf gives -1 for a missing branch, so the chained comparisons also fail if any of
        // the three branches is absent.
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
        // Waiting for one number shows that the list is drawn; the tapped control is the second
        // child of the row holding 0800000000, not the number text itself.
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
}
