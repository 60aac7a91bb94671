package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.finance.account.AccountResources;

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
 * The overseas futures order on the SysPage2 accounts page of a user who also holds an
 * overseas futures account: the tab 海期 (EOOrderV2) fetches the exchanges and products (ELIST),
 * a product's contracts and a contract's quote over the overseas futures route, the channels of
 * the served OSFQUERY and OSFPUSH addresses; zero lots are refused, and the order reaches the
 * trading stand-in, which lists it. Its options type (OLIST) picks a contract from the product's
 * strike file, quotes it and orders it the same way. The categories' overseas futures item shows
 * the exchange, its products and a product's contracts with their quotes over the same route.
 * First the tab 複委託 (GOOrderV2) of the user's sub-brokerage account fills a stock's deal price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2OverseasOrderJobTest {

    @Test
    public void theOverseasFuturesTabOrdersAContractListedAndQuotedOverTheOverseasRoute() throws Exception {
        Path data = Servers.dataWithSettings("PAD_HOME_PAGE;4");
        Files.write(data.resolve("accounts.txt"), ("ACCOUNT|A123456789|9A95-0070001|G|Sub-brokerage account\n"
                + "ACCOUNT|A123456789|F021-0070002|E|Overseas futures account\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1");
            SysPage2Home.choose("Accounts");
            Windows.waitFor("複委託").performClick();
            TradeScreens.waitFor("昨收");
            TradeScreens.type(AccountResources.Id.Order_Go_ItemEdit, "OST01");
            TradeScreens.tap(AccountResources.Id.BTN_SEARCH);
            // the quote of OST01's day (stubs/server/data/market.txt): the price its deal
            TradeScreens.waitFor("成交\n182.8\n");
            assertEquals("182.8", ((EditText) TradeScreens.view(AccountResources.Id.ET_PRICE)).getText().toString());
            Windows.waitFor("海期").performClick();
            MenuJob.waitFor("Overseas Futures Exchange", "Overseas Index Futures[OIF]");
            // the contract dialog's first month, bought: the June contract (OIFM5 in stubs/server/data/market.txt)
            TradeScreens.tap(AccountResources.Id.TV_DATE);
            TradeScreens.tap("確　定");
            TradeScreens.waitFor("Overseas Index Futures (OIFF25.IF)");
            assertEquals("5901.25", ((EditText) TradeScreens.view(AccountResources.Id.ET_PRICE)).getText().toString());

            TradeScreens.type(AccountResources.Id.ET_UNIT, "0");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor("請輸入數量");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.type(AccountResources.Id.ET_PRICE, "5902");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "2");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("交易所：Overseas Futures Exchange 商品：Overseas Index Futures[OIF] 履約月：202506 買賣：買進")
                    && confirm.contains("價格：5902 數量：2口"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());
            // the order traded at the ask, and the route pushes the contract's new price to the screen
            TradeScreens.waitFor("5901.5");

            // the options type (OLIST): ordered before a contract is chosen, refused; the contract dialog's first
            // (bought, the product's month and first strike, Call: OIO5900F5 in stubs/server/data/market.txt) quoted
            ((Spinner) TradeScreens.view(AccountResources.Id.Spinner_Order)).setSelection(1, false);
            TradeScreens.waitFor("Overseas Index Options[OIO]");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor("請選擇買賣別");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.tap(AccountResources.Id.BTN_O_SETUP);
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("Overseas Index Options (OIO5900F5.IO)");
            assertEquals("85.5", ((EditText) TradeScreens.view(AccountResources.Id.ET_PRICE)).getText().toString());
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("履約月：202506 買賣：買 履約價：5900 買賣權：Call 倉別：自動"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());
            // the function key beside the title Orders: the overseas futures account's orders
            SysPage2Home.key("Orders");
            TradeScreens.waitFor("帳號:F021-0070002");
            String page = TradeScreens.page();
            assertTrue(page, page.contains("<td>OIFM5</td><td>B</td><td>5902</td><td>2</td>")
                    && page.contains("<td>OIO5900F5</td><td>B</td><td>85.5</td><td>1</td>"));

            SysPage2Home.choose("Categories");
            SysPage2Home.pick("Overseas futures");
            SysPage2Home.pick("Overseas Futures Exchange");
            SysPage2Home.pick("Overseas Index Futures");
            // both contracts of the product, each with the market maker's 20 lots bid and asked
            String list = MenuJob.waitFor("名稱", "Overseas Index Fut ures", "20");
            assertTrue(list, list.indexOf("Overseas Index Fut ures") < list.lastIndexOf("Overseas Index Fut ures"));
        } finally {
            servers.stop();
        }
    }
}
