package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The futures stop order from the futures tab of the accounts page, where the broker's
 * FOSTOP setting puts it: the product's month from the condition dialog, its quote, the trigger
 * price, price, lots and side, the confirmation, and the trading stand-in's stop order in the
 * futures account's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class StopOrderJobTest {

    @Test
    public void aFuturesStopOrderIsConfirmedAndListed() throws Exception {
        MenuJob job = TradeScreens.start(Servers.start(Servers.dataWithSettings("FOSTOP;Y"), 0, 0, 0));
        try {
            TradeScreens.tap("Accounts");
            TradeScreens.tap("期權");
            TradeScreens.tap("期權停損下單");
            TradeScreens.tap("選擇合約");
            TradeScreens.tap("確　定");
            // the month's contract TXFF5 (stubs/server/data/market.txt) quoted: its deal price
            TradeScreens.waitFor("19976");
            TradeScreens.type(AccountResources.Id.ET_TPRICE, "20100");
            TradeScreens.type(AccountResources.Id.ET_FO_PRICE, "20110");
            TradeScreens.type(AccountResources.Id.ET_FO_VOL, "1");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap("下單");
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("商品：Index Futures") && confirm.contains("價格：20110")
                    && confirm.contains("觸發價格：20100") && confirm.contains("數量：1"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());

            // an either-or stop (二擇一) selling both legs: the confirmation names each trigger as
            // the form does, take-profit above the price and stop-loss below it
            ((Spinner) TradeScreens.view(AccountResources.Id.Spinner_FOTYPE)).setSelection(3);
            TradeScreens.settle(300);
            TradeScreens.tap("選擇合約");
            TradeScreens.tap("確　定");
            TradeScreens.waitFor("19976");
            TradeScreens.tap(AccountResources.Id.RB_SELL);
            View triggers = (View) Windows.waitFor("停利價").getParent();
            ((EditText) triggers.findViewById(AccountResources.Id.ET_2PRICE1)).setText("20100");
            ((EditText) triggers.findViewById(AccountResources.Id.ET_2PRICE2)).setText("19900");
            TradeScreens.type(AccountResources.Id.ET_FO_VOL, "1");
            TradeScreens.tap("下單");
            confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("停利價：20100") && confirm.contains("停損價：19900"));
            TradeScreens.tap(ACCInfo.getInstance().getMessage("CANCEL"));

            TradeScreens.tap(ACCInfo.getInstance().getMessage("BACK"));
            String page = TradeScreens.orders("F021-0067890");
            assertTrue(page, page.contains("<td>TXFF5</td><td>B</td><td>20110</td><td>1</td>"));
        } finally {
            job.stop();
        }
    }
}
