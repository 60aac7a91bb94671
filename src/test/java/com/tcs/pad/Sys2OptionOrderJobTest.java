package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.widget.OptionPriceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * On the SysPage2 accounts page (AccountPage2) the futures tab's 選擇權下單 (100143) turns the
 * account flow's order panel (OrderSwitchView, FOOrderV2) to the options order: its option kinds
 * and the broker's option product. There the option strategy picker (OptionStrategyFragment,
 * OrderData; strategies from strategy.txt) gives a bull call spread's two legs, whose quotes the
 * spread's quote panel (OrderStockInfo3View, OptionPriceView) shows, and which go as one order to
 * the trading stand-in and stand in the futures account's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2OptionOrderJobTest {

    @Test
    public void theOptionsOrderKeyOpensTheOptionsOrderWhereAStrategyGoesAsOneOrder() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0);
        try {
            SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1");
            SysPage2Home.choose("Accounts");
            MenuJob.waitFor("證券", "期權");
            Windows.waitFor("期權").performClick();
            String futures = MenuJob.waitFor("期貨價差");
            assertTrue(futures, !futures.contains("選擇權價差"));
            SysPage2Home.key("選擇權下單");
            String options = MenuJob.waitFor("選擇權價差", "Index Options");
            assertTrue(options, !options.contains("期貨價差"));

            // a bull call spread picked in the strategy screen: buy the 19900 call, sell the 20000 call
            Windows.byText("選擇權價差").performClick();
            Windows.idle(500);
            TradeScreens.tap(AccountResources.Id.TradeCommLayout);
            Windows.tap("買權多頭價差");
            leg(true, "19900", AccountResources.Id.RB_BUY);
            leg(true, "20000", AccountResources.Id.RB_SELL);
            TradeScreens.tap("確定");
            // the legs' bids, last prices, titles, then the sold leg at its bid, the bought one at its ask, their difference, and the asks
            TradeScreens.waitFor("06 20000 C");
            OptionPriceView panel = null;
            for (View root : Windows.roots()) {
                panel = panel != null ? panel : QuotePanelScreen.findType(root, OptionPriceView.class);
            }
            StringBuilder shown = new StringBuilder();
            Windows.collect(panel, shown);
            assertEquals("232\n132\n233\n133\n06 19900 C\n06 20000 C\n-\n132\n234\n-102\n234\n134\n", shown.toString());
            // 限價 picked again from the price button's menu fills the same spread: the sold leg's bid less the bought leg's ask
            TradeScreens.tap(AccountResources.Id.LimitPriceBtn);
            Windows.tapRow("限價");
            assertEquals("-102", ((TextView) TradeScreens.view(AccountResources.Id.ET_FO_PRICE)).getText().toString());
            Windows.waitFor("平倉").performClick();
            TradeScreens.type(AccountResources.Id.ET_FO_PRICE, "100");
            TradeScreens.type(AccountResources.Id.ET_FO_VOL, "1");
            TradeScreens.tap(AccountResources.Id.BTN_F_OK);
            String confirm = TradeScreens.waitFor("請確認下單資料");
            assertTrue(confirm, confirm.contains("買賣1：買進 月份1：202506 (履約價格:19900) C／P1：Call")
                    && confirm.contains("買賣2：賣出 月份2：202506 (履約價格:20000) C／P2：Call"));
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("委託已送出");
            TradeScreens.tap(TradeScreens.ok());
            SysPage2Home.key("Orders");
            TradeScreens.tap(TradeScreens.ok());
            TradeScreens.waitFor("帳號:F021-0067890");
            String page = TradeScreens.page();
            // 平倉 went as the order's position type, C in the served OPTION_SPREAD_KIND_MAP
            assertTrue(page, page.contains("<td>TXO19900F5/TXO20000F5</td><td>B/S</td><td>100</td><td>1</td><td>0</td><td>OPEN</td><td>C</td>"));
        } finally {
            servers.stop();
        }
    }

    /** Taps the buy or sell button of the strategy screen's call or put cell at the strike. */
    private static void leg(boolean call, String strike, int side) throws Exception {
        for (View root : Windows.roots()) {
            View cell = cell(root, call, strike);
            if (cell != null) {
                cell.findViewById(side).performClick();
                Windows.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + strike + " cell in\n" + Windows.text());
    }

    private static View cell(View view, boolean call, String strike) throws Exception {
        Object tag = view.getTag();
        if (tag != null && tag.getClass().getSimpleName().equals("StrategyCell") && view.isShown()
                && field(tag, "isCall").equals(call) && field(tag, "price").equals(strike)
                && field(tag, "enabled").equals(true)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), call, strike);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
