package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import com.drateto.pad.fragment.AccountFlowFragment;
import com.drateto.pad.page.SysPage2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * On the SysPage2 home (PAD_HOME_PAGE 4) the function menu's Accounts opens the account flow
 * (AccountFlowFragment, AccountPage2): the logged-in user's accounts under their market tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2AccountsJobTest {

    @Test
    public void theAccountsPageShowsTheUsersAccountsByMarket() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0);
        try {
            SysPage2Activity home = SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1");
            SysPage2Home.choose("Accounts");
            String screen = MenuJob.waitFor("證券", "期權", "9A95-0012345 Securities account");
            assertTrue(home.getFragmentManager().findFragmentByTag("AccountFlowFrag") instanceof AccountFlowFragment);
            assertTrue(screen, !screen.contains("F021-0067890"));
            // on the account's orders page a day-trade link with 5 to offset and no unit size fills 5 lots, and they pass the check
            SysPage2Home.key("Orders");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("帳號:9A95-0012345");
            TradeScreens.open("drateto://forward?id=StockDayTradeOrder&data=2330,5,,C,S");
            TradeScreens.waitFor("Alpha Semiconductor");
            TradeScreens.type(AccountResources.Id.ET_Price, "590");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "5");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("價格：590") && confirm.contains("數量：5"));
            TradeScreens.tap(ACCInfo.getInstance().getMessage("CANCEL"));
            // another stock picked (the keyboard's Done) drops the link's arguments; its order still comes to the confirmation
            EditText stock = (EditText) TradeScreens.view(AccountResources.Id.TV_Stock);
            stock.setText("2317");
            stock.onEditorAction(EditorInfo.IME_ACTION_DONE);
            TradeScreens.settle(300);
            Windows.tapRow("Beta Precision");
            TradeScreens.waitFor("Beta Precision");
            TradeScreens.type(AccountResources.Id.ET_Price, "153");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("價格：153"));
            TradeScreens.tap(ACCInfo.getInstance().getMessage("CANCEL"));
            // the market tab: a radio button of the page's market group
            Windows.waitFor("期權").performClick();
            Windows.idle(1000);
            MenuJob.waitFor("F021-0067890 Futures account");
        } finally {
            servers.stop();
        }
    }
}
