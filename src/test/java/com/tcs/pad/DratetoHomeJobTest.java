package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.CoverFlowView;
import com.drateto.finance.widget.HomeSurfaceView;
import com.drateto.pad.page.DratetoHomeActivity;
import com.drateto.pad.page.SysPage1Activity;
import com.drateto.securities.object.ACCInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.server.Servers;

/**
 * The broker's own home (DratetoHome;Y, DratetoHomeActivity with HomeFragment): the start opens it
 * on its first page, the market index page with the quotes of the index and its forecast and
 * breadth, its index strip shows the index's price and change, its cover flow the index's trade
 * time, last volume and bid, a swipe brings the futures' page with its last volume, and its
 * function bar (DratetoHome_Code) switches to the market news, opens the broker's site (an outside
 * link) in the browser, and switches to the trading login, which, after
 * an empty password is caught, logs in and goes on to the default home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DratetoHomeJobTest {
    private Servers servers;

    @Before
    public void startTheServers() throws Exception {
        Path data = Servers.dataWithSettings("DratetoHome;Y", "DratetoHome_Code;Market,News,Site,Login",
                "DratetoHome_Name;Market,News,Site,Login", "DratetoHome_Site;URL,Y,https://www.broker.example/");
        // the page asks for the near-month index futures as TXFF; the shared data holds months only
        Files.write(data.resolve("market.txt"), ("ITEM|TXFF|03|TXF|Index Futures|1|30|19977\n"
                + "TICK|TXFF|090000|19977|5\nTICK|TXFF|091500|19978|17\n").getBytes(), StandardOpenOption.APPEND);
        servers = Servers.start(data, 0, 0, 0);
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    @Test
    public void theHomeShowsTheIndexAndItsBarOpensTheNewsAndTheLogin() throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        // the OTC index's high of the day, and the weighted index's last price, from the quote stand-in;
        // the OTC index's forecast (the served table's 1 times its ask, 251.31) and its market's breadth
        // (Delta Wafer up)
        String breadth = "大盤預估\n251\n漲停家數\n0\n跌停家數\n0\n上漲家數\n1\n下跌家數\n0\n平盤家數\n0\n";
        String screen = start.run(60000, null, "News", "Login", "最高", "251.3", "20340.71", breadth);
        assertTrue(screen, screen.contains("251.3") && screen.contains(breadth));
        // the strip: price, then the change and its percentage (one tick above the reference 20340.7)
        assertTrue(screen, screen.contains("Weighted Index\n20340.71\n+0.01 (0.00%)"));

        // the cover flow's middle item (drawn from its view): the index's quote time, last trade's
        // volume and bid (one tick under the last price)
        CoverFlowView flow = QuotePanelScreen.findType(start.current().getWindow().getDecorView(), CoverFlowView.class);
        List<View> items = ReflectionHelpers.getField(ReflectionHelpers.getField(flow, "listener"), "itemViews");
        View index = items.get(flow.getSelection());
        String time = QuotePanelScreen.text(index.findViewById(FinanceViewIds.Id.value_trade_time));
        assertTrue(time, time.matches(new SimpleDateFormat("MM/dd").format(new Date()) + "  \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("200", QuotePanelScreen.text(index.findViewById(FinanceViewIds.Id.value_price_buy)));
        assertEquals("20340.7", QuotePanelScreen.text(index.findViewById(FinanceViewIds.Id.value_price_sell)));

        // the index chart's drawing thread ends with its surface
        HomeSurfaceView chart = QuotePanelScreen.findType(start.current().getWindow().getDecorView(), HomeSurfaceView.class);
        chart.surfaceCreated(chart.getHolder());
        Thread render = ReflectionHelpers.getField(chart, "renderThread");
        chart.surfaceDestroyed(chart.getHolder());
        assertFalse(render.isAlive());

        // a swipe to the left brings the futures forward; their page shows the last trade's volume
        long now = SystemClock.uptimeMillis();
        float y = flow.getHeight() / 2f;
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, flow.getWidth() * 0.8f, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, flow.getWidth() * 0.5f, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, flow.getWidth() * 0.2f, y, 0));
        View singleVolume = ((ViewGroup) Windows.waitFor("單量").getParent()).getChildAt(1);
        assertEquals(Windows.text(), "17", QuotePanelScreen.text(singleVolume));

        Windows.tap("News");
        MenuJob.waitFor("Weighted Index closes at 20340.7");

        Windows.tap("Site");
        Intent site = shadowOf(start.current()).getNextStartedActivity();
        assertTrue(Windows.text(), site != null && Intent.ACTION_VIEW.equals(site.getAction()));
        assertEquals("https://www.broker.example/", site.getDataString());

        // an empty password is caught by the dialog; after its OK the right password logs in
        Windows.tap("Login");
        Windows.logIn("A123456789", "");
        Windows.waitFor(ACCInfo.getInstance().getMessage("LOGIN_ERR_PWD"));
        Windows.tap(ACCInfo.getInstance().getMessage("OK"));
        Windows.idle(1000); // the dialog takes no second tap of 登入 within a second
        Windows.logIn("A123456789", "1234");
        Activity home = start.current();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Windows.idle(200);
            next = shadowOf(home).peekNextStartedActivity();
        }
        assertTrue(Windows.text(), next != null);
        assertEquals(SysPage1Activity.class.getName(), next.getComponent().getClassName());

        // the home, closed and opened again (its saved state: the default page opened), goes on to
        // the default page rather than an empty screen
        shadowOf(home).getNextStartedActivity();
        start.controller().pause().stop().destroy();
        Activity again = Robolectric.buildActivity(DratetoHomeActivity.class).setup().get();
        next = shadowOf(again).getNextStartedActivity();
        assertTrue(Windows.text(), next != null);
        assertEquals(SysPage1Activity.class.getName(), next.getComponent().getClassName());
    }
}
