package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.pad.page.PageBase;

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
 * An order from the quote: logged in, the stock quote panel's 下單 opens the stock order on the stock
 * shown (its market is among the trading parameters' ENABLED_MARKETS), and (FOOrderV2 under view id
 * 100109) a tap on a price in the
 * five-level quote of the futures contract TXFF5 (stubs/server/data/market.txt) opens the futures
 * order popup on that full code, whose order goes to the trading stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class QuoteOrderJobTest {

    @Test
    public void aPriceTappedInTheFuturesFiveLevelQuoteOpensThePrefilledOrder() throws Exception {
        // the trading server names the futures order's kinds by the codes the app falls back to without it
        Path data = Servers.dataWithSettings();
        Files.write(data.resolve("parameters.txt"), "$FUTURE_KIND_MAP=自動:0;新倉:1;平倉:2;當沖:3\n"
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        MenuJob job = TradeScreens.start(Servers.start(data, 0, 0, 0));
        try {
            // logged in, the stock quote panel's 下單 opens the stock order on the stock shown
            QuotePanelScreen stock = QuotePanelScreen.show((PageBase) job.home, "2330");
            stock.waitForText("Alpha Semiconductor");
            stock.click("下單");
            TradeScreens.waitFor("Alpha Semiconductor(2330)");
            TradeScreens.tap("返回");

            QuotePanelScreen screen = QuotePanelScreen.show((PageBase) job.home, "TXFF5");
            screen.click("五檔");
            // bids 19975 down to 19971, asks 19977 up to 19981: the third bid
            screen.waitForText("最佳五檔", "19973");
            TradeScreens.tap("19973");

            // the order popup over the quote: futures TXF of the contract's month (F5), buying
            TradeScreens.waitFor("期權下單");
            assertEquals("F5", ((TextView) TradeScreens.view(AccountResources.Id.TV_DATE1)).getHint().toString());
            assertTrue(((RadioButton) TradeScreens.view(AccountResources.Id.RB_BUY)).isChecked());
            TradeScreens.type(AccountResources.Id.ET_FO_VOL, "1");
            TradeScreens.tap(AccountResources.Id.BTN_F_OK);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("商品：Index Futures") && confirm.contains("買賣：買進"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
        } finally {
            job.stop();
        }
    }
}
