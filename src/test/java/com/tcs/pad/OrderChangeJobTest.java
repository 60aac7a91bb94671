package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drateto.finance.account.R;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The price change from the order list: the open order's fields handed from the list to the
 * change dialog with its original price, a new price, and the trading stand-in's order at it.
 * Then the deal of that order, filled when others' sales bring the market to it: the trading
 * stand-in's report pushed to the subscribed account, shown, and the list queried again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OrderChangeJobTest {

    @Test
    public void anOpenOrdersPriceIsChangedAndItsDealReported() throws Exception {
        MenuJob job = TradeScreens.start(Servers.start(Servers.dataWithSettings("ACTIVE_MSG_ORDER;Y", "ACTIVE_MSG_DEAL;Y"), 0, 0, 0));
        try {
            TradeScreens.tap("Accounts");
            TradeScreens.tap("證券下單");
            TradeScreens.buy("2330", "585", "2");
            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.tap("Orders");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("帳號:9A95-0012345");

            TradeScreens.follow("args://");
            TradeScreens.waitFor("原委託價：585.0");
            ((EditText) TradeScreens.view(R.id.ET_ChangePrice)).setText("586");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("price changed to 586");
            TradeScreens.settle(1500);
            assertTrue(TradeScreens.page(), TradeScreens.page().contains("<td>2330</td><td>B</td><td>586</td><td>2</td><td>0</td><td>OPEN</td>"));

            // others sell until the quote reaches the order: its deal is pushed
            for (int i = 0; i < 7; i++) {
                job.servers.trade("2330", "S", 1);
            }
            TradeScreens.waitFor("deal A00001 2330 2 at 586");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.settle(1500);
            assertTrue(TradeScreens.page(), TradeScreens.page().contains("<td>2330</td><td>B</td><td>586</td><td>2</td><td>2</td><td>FILLED</td>"));

            // one 返回 from the list sent again on the report is back on the accounts page
            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.waitFor("Deals");
        } finally {
            job.stop();
        }
    }
}
