package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The overseas orders from the accounts page of a user who also holds a sub-brokerage and
 * an overseas futures account: a foreign stock of the exchange chosen, looked up, its quote shown
 * and its deal price filled in, priced and confirmed to the trading stand-in's acceptance; then an
 * overseas futures product's month from the setup dialog, that month's contract price, the
 * stand-in's acknowledgement, and the order in the overseas futures account's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OverseasOrderJobTest {

    @Test
    public void subBrokerageAndOverseasFuturesOrdersReachTheServer() throws Exception {
        Path data = Servers.dataWithSettings();
        Files.write(data.resolve("accounts.txt"), ("ACCOUNT|A123456789|9A95-0070001|G|Sub-brokerage account\n"
                + "ACCOUNT|A123456789|F021-0070002|E|Overseas futures account\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        MenuJob job = TradeScreens.start(Servers.start(data, 0, 0, 0));
        try {
            TradeScreens.tap("Accounts");
            TradeScreens.tap("複委託");
            TradeScreens.tap("複委託下單");
            Windows.byText("Overseas Stock Exchange").performClick();
            TradeScreens.type(AccountResources.Id.Order_Go_ItemEdit, "OST01");
            TradeScreens.tap(AccountResources.Id.BTN_SEARCH);
            TradeScreens.waitFor("Overseas Tech Holdings");
            // the quote of the item's quote code, its day's trades in stubs/server/data/market.txt: bid, deal, ask and
            // the time; the price its deal
            String quote = TradeScreens.waitFor("182.81");
            assertTrue(quote, quote.contains("182.79\n182.8\n182.81\n")
                    && ((TextView) TradeScreens.view(AccountResources.Id.TV_Time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
            assertEquals("182.8", ((EditText) TradeScreens.view(AccountResources.Id.ET_PRICE)).getText().toString());
            TradeScreens.type(AccountResources.Id.ET_PRICE, "182.5");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "10");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("市場：Overseas Stock Exchange 商品：Overseas Tech Holdings")
                    && confirm.contains("價格：182.5 數量：10"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("order accepted");
            TradeScreens.tap(TradeScreens.ok());

            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.tap("海期");
            TradeScreens.tap("海期下單");
            TradeScreens.waitFor("Overseas Index Futures");
            TradeScreens.tap(AccountResources.Id.BTN_SETUP);
            TradeScreens.tap("確　定");
            // the June contract's price (OIFM5 in stubs/server/data/market.txt)
            TradeScreens.waitFor("5901.25");
            TradeScreens.type(AccountResources.Id.ET_PRICE, "5902");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "2");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor("履約月：202506 買賣：買進");
            TradeScreens.tap(TradeScreens.ok());
            // the stand-in takes it only as the contract of the product and month sent (OIF, 202506)
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());

            // the overseas tab's orders: the overseas futures account's list
            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            TradeScreens.tap("Orders");
            TradeScreens.waitFor("帳號:F021-0070002");
            String page = TradeScreens.page();
            assertTrue(page, page.contains("<td>OIFM5</td><td>B</td><td>5902</td><td>2</td>"));
        } finally {
            job.stop();
        }
    }
}
