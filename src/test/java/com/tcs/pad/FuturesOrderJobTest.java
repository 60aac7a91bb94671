package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The futures order from the accounts page: the product's nearest month and its deal price
 * loaded from the quote stand-in, the price, lots and side, the confirmation, and the trading
 * stand-in's order of that contract in the futures account's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class FuturesOrderJobTest {

    @Test
    public void aFuturesOrderOfTheProductsMonthIsConfirmedAndListed() throws Exception {
        MenuJob job = TradeScreens.start();
        try {
            TradeScreens.tap("Accounts");
            TradeScreens.tap("期權");
            TradeScreens.tap("期權下單");
            // the deal price of TXFF5 (stubs/server/data/market.txt) seeds the price
            TradeScreens.waitFor("19976");
            TradeScreens.type(AccountResources.Id.ET_FO_PRICE, "19980");
            TradeScreens.type(AccountResources.Id.ET_FO_VOL, "1");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            Windows.waitFor("新倉").performClick();
            TradeScreens.tap(AccountResources.Id.BTN_F_OK);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("商品：Index Futures") && confirm.contains("買賣：買進")
                    && confirm.contains("價格：19980") && confirm.contains("數量：1") && confirm.contains("倉別：新倉"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());

            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            String page = TradeScreens.orders("F021-0067890");
            // 新倉 went as the order's position type, O in the served FUTURE_KIND_MAP
            assertTrue(page, page.contains("<td>TXFF5</td><td>B</td><td>19980</td><td>1</td><td>1</td><td>FILLED</td><td>O</td>"));
        } finally {
            job.stop();
        }
    }
}
