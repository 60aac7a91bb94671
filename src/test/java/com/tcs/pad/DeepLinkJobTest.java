package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drateto.finance.account.AccountResources;
import com.drateto.pad.page.SysPage1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.Servers;

/**
 * The deep link into an order: a link naming the user, the account and a stock order.
 * Logged out, it starts the app at the home page (as Android starts a link's activity when the
 * app is not running): the app parks it, shows its trading login, and once the user logged in
 * there the stock order opens prefilled. Handed to the running home page of the user logged in,
 * it opens the order at once. Each order goes to the trading stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DeepLinkJobTest {
    private static final String LINK =
            "drateto://order?SECTION=SO&ID=A123456789&AC=9A95-0012345&STK=2330&QTY=2000&UNIT=1000&BS=B&PRICE=590";

    @Test
    public void anOrderLinkOpensThePrefilledOrderAfterTheLoginAndOnceLoggedIn() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
            // Android creates the link's page; it finishes in onCreate, so nothing more of it runs.
            Activity linked = Robolectric.buildActivity(SysPage1Activity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(LINK), RuntimeEnvironment.getApplication(), SysPage1Activity.class)).create().get();
            start.first = shadowOf(linked).getNextStartedActivity();
            start.run(60000, null, "Alpha Semiconductor(2330)");
            sendsThePrefilledOrder();
            TradeScreens.tap(TradeScreens.ok());

            ReflectionHelpers.callInstanceMethod(start.current(), "onNewIntent",
                    ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))));
            sendsThePrefilledOrder();
        } finally {
            servers.stop();
        }
    }

    private static void sendsThePrefilledOrder() throws InterruptedException {
        TradeScreens.waitFor("Alpha Semiconductor(2330)");
        assertEquals("590", ((EditText) TradeScreens.view(AccountResources.Id.ET_Price)).getText().toString());
        assertEquals("2", ((EditText) TradeScreens.view(AccountResources.Id.ET_UNIT)).getText().toString());
        assertTrue(((RadioButton) TradeScreens.view(AccountResources.Id.RB_BUY)).isChecked());
        TradeScreens.tap(AccountResources.Id.RB_PayAll);
        TradeScreens.tap(AccountResources.Id.But_Confirm);
        TradeScreens.tap(TradeScreens.ok());
        TradeScreens.waitFor("委託已送出");
    }
}
