package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.view.helper.SubscriptionAlertDialog;
import com.drateto.finance.widget.SwitchButton;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.ResourceIds;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The IPO subscription area of the menu bar (MENU_I38): offerings, detail, push switch, alarm and apply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SubscriptionAreaJobTest {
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
    public void theAreaListsTheOfferingsShowsTheFirstOnesScheduleAndSwitchesItsPushOn() throws Exception {
        // the push switch turned on before the area's first fetch is answered (the quote reader held
        // on an earlier reply): the late fetch reply is not shown as the save's answer
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch released = new CountDownLatch(1);
        DratetoPadApplication.getInstance().getNetwork().subscribeTopic(pair -> {
            held.countDown();
            try {
                released.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }, RequestBuilder.getInstance().buildQueryRequest(), "STK", 100000);
        assertTrue(held.await(10, TimeUnit.SECONDS));
        job.click("IPO subscription");
        SwitchButton push = (SwitchButton) job.home.findViewById(ResourceIds.Id.btn_push_switch);
        push.performClick();
        released.countDown();
        Windows.idle(1500);
        assertEquals("settings saved: 1 on", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("no subscriptions"));

        // the first offering's detail: priced 52 against a market price of 68.5, and its schedule
        MenuJob.waitFor("Gamma Biotech", "Delta Robotics", "Epsilon Foods", "價差：16.5", "開始申購");
        push.performClick();
        Windows.idle(1500);
        assertEquals("settings saved: 0 on", ShadowToast.getTextOfLatestToast());

        // the alarm of the first offering's close (row 3 of its schedule), kept by the stand-in
        ListView schedule = (ListView) MenuJob.ancestor(Windows.waitFor("開始申購"), ListView.class);
        schedule.getAdapter().getView(3, null, schedule).performClick();
        job.home.findViewById(ResourceIds.Id.alertButton).performClick();
        Windows.idle(1500);
        assertEquals("6789 saved: 1 on", ShadowToast.getTextOfLatestToast());

        // the alarm list opens once the alarm is kept: the dialog lists it under its offering
        String list = MenuJob.waitFor("提醒內容", "Gamma Biotech", "刪除提醒");
        assertTrue(list, ShadowDialog.getLatestDialog() instanceof SubscriptionAlertDialog);
        assertTrue(list, ShadowDialog.getLatestDialog().isShowing());

        // the open offering's apply icon: the account's subscription page lists it, and its link applies
        ShadowDialog.getLatestDialog().onBackPressed();
        job.home.findViewById(ResourceIds.Id.notStar).performClick();
        TradeScreens.waitFor("帳號:9A95-0012345");
        String page = TradeScreens.page();
        assertTrue(page, page.contains("<td>6789</td><td>Gamma Biotech</td><td>52</td>") && !page.contains("6790"));
        TradeScreens.follow("acc://FUN=W6801");
        MenuJob.waitFor("Applied for 1 lot of 6789 Gamma Biotech at 52");
    }
}
