package com.tcs.pad;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stock order from the accounts page: the stock, price, lots and side, the estimated
 * amount with the fee, the quantity check, the confirmation, and the trading stand-in's order
 * in the account's order list, queried again from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class StockOrderJobTest {

    @Test
    public void aStockOrderIsConfirmedAcknowledgedAndListed() throws Exception {
        MenuJob job = TradeScreens.start();
        try {
            ACCInfo texts = ACCInfo.getInstance();
            TradeScreens.tap("Accounts");
            TradeScreens.tap("證券下單");
            TradeScreens.pick("2330");
            TradeScreens.waitFor("Alpha Semiconductor(2330)");

            TradeScreens.type(AccountResources.Id.ET_Price, "590");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "0");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap(AccountResources.Id.RB_PayAll);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor(texts.getMessage("O_Q_IS_ZERO"));
            TradeScreens.tap(TradeScreens.ok());

            TradeScreens.type(AccountResources.Id.ET_UNIT, "2");
            // 2 lots of 1000 shares at 590, and the fee of 0.1425% (INFO.txt ESTIMATEDSETTING)
            TradeScreens.waitFor("1,181,681");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            String confirm = Windows.text();
            assertTrue(confirm, confirm.contains("委託：現買") && confirm.contains("價格：590") && confirm.contains("數量：2單位(1單位1000股)"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());

            // 2 lots of 2882 sold at the limit-down price type, which the stand-in prices at its
            // limit-down (the reference 45.55 less 10%, 40.995, up to the tick of 0.05)
            TradeScreens.pick("2882");
            TradeScreens.tap(AccountResources.Id.RB_SELL);
            TradeScreens.tap(AccountResources.Id.PriceType_MinLimit);
            TradeScreens.type(AccountResources.Id.ET_UNIT, "2");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            confirm = Windows.text();
            assertTrue(confirm, confirm.contains("委託：現賣") && confirm.contains("價格：跌停價"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");

            TradeScreens.tap(texts.getMessage("BACK"));
            String page = TradeScreens.orders("9A95-0012345");
            assertTrue(page, page.contains("<td>2330</td><td>B</td><td>590</td><td>2</td><td>0</td><td>OPEN</td>"));
            assertTrue(page, page.contains("<td>2882</td><td>S</td><td>41</td><td>2</td>"));

            // the list's 查詢 opens the query form again, and its OK lists today's range of orders anew
            TradeScreens.tap(texts.getMessage("QUERY"));
            ((Spinner) TradeScreens.view(2)).setSelection(1);
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.settle(1000);
            String again = TradeScreens.page();
            assertNotSame(page, again);
            assertTrue(again, again.contains("<td>2330</td><td>B</td><td>590</td><td>2</td><td>0</td><td>OPEN</td>"));

            // one 返回 from the list queried again is back on the accounts page, its Orders at hand
            TradeScreens.tap(texts.getMessage("BACK"));
            TradeScreens.waitFor("Deals");
            TradeScreens.orders("9A95-0012345");

            // a day-trade link with 5 to offset and no unit size fills 5 lots, and they pass the check
            TradeScreens.open("drateto://forward?id=StockDayTradeOrder&data=2330,5,,C,S");
            TradeScreens.waitFor("Alpha Semiconductor(2330)");
            TradeScreens.type(AccountResources.Id.ET_Price, "590");
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            confirm = Windows.text();
            assertTrue(confirm, confirm.contains("價格：590") && confirm.contains("數量：5"));
            // another stock drops the link's numbers, and its order goes on without the check
            TradeScreens.tap(texts.getMessage("CANCEL"));
            TradeScreens.pick("2882");
            TradeScreens.type(AccountResources.Id.ET_Price, "45");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "7");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            confirm = Windows.text();
            assertTrue(confirm, confirm.contains("價格：45") && confirm.contains("數量：7"));
        } finally {
            job.stop();
        }
    }
}
