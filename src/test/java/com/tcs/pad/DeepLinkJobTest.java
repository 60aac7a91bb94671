package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drateto.finance.account.AccountResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The deep link into an order (J37): a link naming the user, the account and a stock order,
 * handed to the running home page of the user logged in at the start, opens the stock order
 * prefilled at once, and the order goes to the trading stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DeepLinkJobTest {

    @Test
    public void anOrderLinkOpensThePrefilledOrderOnceLoggedIn() throws Exception {
        MenuJob job = TradeScreens.start();
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "drateto://order?SECTION=SO&ID=A123456789&AC=9A95-0012345&STK=2330&QTY=2000&UNIT=1000&BS=B&PRICE=590"));
            ReflectionHelpers.callInstanceMethod(job.home, "onNewIntent", ClassParameter.from(Intent.class, link));

            TradeScreens.waitFor("Alpha Semiconductor(2330)");
            assertEquals("590", ((EditText) TradeScreens.view(AccountResources.Id.ET_Price)).getText().toString());
            assertEquals("2", ((EditText) TradeScreens.view(AccountResources.Id.ET_UNIT)).getText().toString());
            assertTrue(((RadioButton) TradeScreens.view(AccountResources.Id.RB_BUY)).isChecked());
            TradeScreens.tap(AccountResources.Id.RB_PayAll);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
        } finally {
            job.stop();
        }
    }
}
