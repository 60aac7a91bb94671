package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.drateto.securities.object.ACCInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account queries on the accounts page: an account and a date range give the orders
 * the trading stand-in holds, a cancel from the order list shows in the list reloaded, and the
 * deals, positions and balance follow the orders filled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AccountQueryJobTest {

    @Test
    public void ordersOfADateRangeCancelDealsAndPositions() throws Exception {
        MenuJob job = TradeScreens.start();
        try {
            String ok = ACCInfo.getInstance().getMessage("OK");
            TradeScreens.tap("Accounts");
            // one lot at the best ask (592) fills, two below it rest
            TradeScreens.tap("證券下單");
            TradeScreens.buy("2330", "592", "1");
            TradeScreens.buy("2330", "585", "2");
            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));

            TradeScreens.tap("Orders");
            TradeScreens.waitFor("Today");
            // the query form's type spinner (view id 2): the date range of today
            ((Spinner) TradeScreens.view(2)).setSelection(1);
            TradeScreens.settle(300);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String form = Windows.text();
            assertTrue(form, form.contains("選擇區間") && form.contains(today));
            TradeScreens.tap(ok);
            TradeScreens.waitFor("帳號:9A95-0012345");
            String orders = TradeScreens.page();
            assertTrue(orders, orders.contains("<td>592</td><td>1</td><td>1</td><td>FILLED</td>")
                    && orders.contains("<td>585</td><td>2</td><td>0</td><td>OPEN</td>"));

            TradeScreens.follow("acc://FUN=W3102");
            TradeScreens.waitFor("order A00002 cancelled");
            TradeScreens.settle(1500);
            assertTrue(TradeScreens.page(), TradeScreens.page().contains("<td>585</td><td>2</td><td>0</td><td>CANCELLED</td>"));

            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.tap("Deals");
            TradeScreens.tap(ok);
            TradeScreens.settle(1000);
            assertTrue(TradeScreens.page(), TradeScreens.page().contains("<td>2330</td><td>B</td><td>592</td><td>1</td>"));

            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.tap("Positions");
            TradeScreens.settle(1000);
            // 2000 shares held at 560 and the 1000 bought at 592, valued at the last price 592
            assertTrue(TradeScreens.page(), TradeScreens.page().contains("<td>2330</td><td>Alpha Semiconductor</td><td>3000</td>")
                    && TradeScreens.page().contains("Market value"));
        } finally {
            job.stop();
        }
    }
}
