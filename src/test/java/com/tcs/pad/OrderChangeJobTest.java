package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drateto.finance.account.R;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The price change from the order list (J25): the open order's fields handed from the list to the
 * change dialog with its original price, a new price, and the trading stand-in's order at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OrderChangeJobTest {

    @Test
    public void anOpenOrdersPriceIsChangedFromTheList() throws Exception {
        MenuJob job = TradeScreens.start();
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
        } finally {
            job.stop();
        }
    }
}
