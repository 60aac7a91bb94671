package com.tcs.pad;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.pad.page.PageBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The stock order from the quote under the broker's order setup (USE_ORDER_SETUP,
 * ORDER_SETUP_FLAG_NEW): with the setup's full confirmation (its fourth setting) off, the order
 * goes to the trading stand-in without the confirmation dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class QuoteOrderSetupJobTest {

    @Test
    public void anOrderSetupWithoutConfirmationSendsTheStockOrderAtOnce() throws Exception {
        MenuJob job = TradeScreens.start(Servers.start(
                Servers.dataWithSettings("USE_ORDER_SETUP;Y", "ORDER_SETUP_FLAG_NEW;Y"), 0, 0, 0));
        try {
            LocalStore.putBytes(RuntimeEnvironment.getApplication(), AppConfig.getInstance().getAccountKey(1)
                    + "_ordersetup_new", ByteCodec.encode("1,1,1,0,1,1,1,1,1,1,1,1,1,1,1"));
            QuotePanelScreen stock = QuotePanelScreen.show((PageBase) job.home, "2330");
            stock.waitForText("Alpha Semiconductor");
            stock.click("下單");
            TradeScreens.waitFor("Alpha Semiconductor(2330)");
            // the order form is built again when its stock's reply comes
            TradeScreens.settle(1000);
            TradeScreens.type(AccountResources.Id.ET_Price, "590");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "1");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor("委託已送出");
        } finally {
            job.stop();
        }
    }
}
