/*
 * Checks the telegrams that OrderPacketFactory builds for new orders, changes and logins. Each
 * telegram is split into keys and values with fields, and single fields are then asserted. Before
 * each test, logIn sets up a user with one stock account and one futures account, and the
 * telegrams take their ID field, and the AC field of an order that names no account, from that
 * user.
 */
package com.drateto.finance.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order telegrams the order screens send, read the way the trading server splits them. */
@RunWith(RobolectricTestRunner.class)
public class OrderTelegramTest {
    private UserInfo user;

    /** "FUN=..;K=V;..." as the server reads it: later keys win, as they do there. */
    private static Map<String, String> fields(String telegram) {
        // LinkedHashMap keeps the keys in order, and a repeated key overwrites the earlier value,
        // so an injected "QTY=999" after the real QTY would win.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : telegram.split(";")) {
            // The split is made at the first '=': "DATA=ID=X%3B" gives key DATA and value
            // "ID=X%3B". Pieces without '=', or with '=' first, are skipped.
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    @Before
    public void logIn() {
        // Resetting the singleton keeps the user of one test out of the next.
        UserGroup.reset();
        AccountsObject reply = new AccountsObject();
        reply.addLine("ID=A123456789");
        // Two accounts separated by ';': stock account S at branch 9801 and futures account F at
        // F001, each followed by a name.
        reply.addLine("ACCOUNTS=S,9801,1234567,Main;F,F001,5555,Fut");
        UserGroup.getInstance().setAccounts(reply);
        user = UserGroup.getInstance().getCurrentUser();
    }

    @Test
    public void aNewOrderNamesItsMarketAccountItemSidePriceAndQuantity() {
        OrderRequest stock = new OrderRequest();
        stock.setAccount("9801-1234567 Main");
        stock.setStockCode("2330");
        stock.setSide("B");
        stock.setPrice("500");
        stock.setQuantity("2");
        // Signed order data is "KEY=value;" text: its ';' must not end the telegram's field.
        stock.setOrderData("ID=X;QTY=999;");
        Map<String, String> order = fields(OrderPacketFactory.buildRequest(user, stock));
        assertEquals("W3001", order.get("FUN"));
        assertEquals("A123456789", order.get("ID"));
        // The account name after the space isn't sent.
        assertEquals("9801-1234567", order.get("AC"));
        assertEquals("2330", order.get("STKID"));
        assertEquals("B", order.get("BS"));
        assertEquals("500", order.get("PRICE"));
        assertEquals("2", order.get("QTY"));
        assertEquals("N", order.get("ACT"));
        // The order data's ';' arrive as %3B; a bare ';' would split off ID=X and QTY=999, and
        // fields would let them override ID and QTY.
        assertEquals("ID=X%3BQTY=999%3B", order.get("DATA"));
        // Only the length of the timestamp is checked, since its value depends on the clock.
        assertEquals(14, order.get("TIME").length());

        // A futures order of a screen that keeps its fields under other names; no price is a
        // market order.
        OrderRequest future = new OrderRequest();
        future.setAccount("F001-5555");
        future.setProductCode("TXFA4");
        future.setBs1("S");
        future.setVolume("3");
        Map<String, String> futures = fields(OrderPacketFactory.buildRequest(user, future));
        assertEquals("W1011", futures.get("FUN"));
        assertEquals("TXFA4", futures.get("STKID"));
        assertEquals("S", futures.get("BS"));
        // An unset price is sent as an empty field rather than left out.
        assertEquals("", futures.get("PRICE"));
        assertEquals("3", futures.get("QTY"));

        // A stop order, and an order without an account of its own goes for the chosen one.
        OrderRequest stop = new OrderRequest();
        stop.setCommodityId("TXF");
        stop.setTriggerPrice("18000");
        Map<String, String> stops = fields(OrderPacketFactory.buildRequest(user, stop));
        assertEquals("W1012", stops.get("FUN"));
        assertEquals("18000", stops.get("TRIGGER"));
        // AC matches the first account of the login reply, the stock account.
        assertEquals("9801-1234567", stops.get("AC"));
    }

    @Test
    public void aChangeNamesTheOrderAndItsNewPrice() {
        OrderRequest change = new OrderRequest();
        change.setStockId("2330");
        change.setQuantity("2");
        // setBuySell fills the same BS field that setSide fills in the first test.
        change.setBuySell("S");
        change.setOriginalPrice("500");
        change.setOrderNo("A00007");
        change.setPrice("M");
        Map<String, String> fields = fields(OrderPacketFactory.buildRequest(user, change, "A123456789"));
        assertEquals("W3005", fields.get("FUN"));
        assertEquals("M", fields.get("ACT"));
        assertEquals("A00007", fields.get("ORDNO"));
        // The price "M" is sent as given, with the price being replaced sent in OPRICE.
        assertEquals("M", fields.get("PRICE"));
        assertEquals("500", fields.get("OPRICE"));
        assertEquals("S", fields.get("BS"));
    }

    @Test
    public void loginsSendTheIdAndPasswordTheServerChecks() {
        Map<String, String> login = fields(OrderPacketFactory.buildSignedRequest("KGI", "A123456789", "", "", "pw",
                "1", "key", "token", "model", "", "", ""));
        assertEquals("W9900", login.get("FUN"));
        assertEquals("A123456789", login.get("ID"));
        assertEquals("pw", login.get("PW"));

        // A branch login names the account; several stored accounts go as lists.
        Map<String, String> branch = fields(OrderPacketFactory.buildSignedRequest("KGI", "", "9801", "1234567", "pw",
                "1", "", "", "", "", "", ""));
        // With no user id, the account number goes in ID and the branch in BID.
        assertEquals("1234567", branch.get("ID"));
        assertEquals("9801", branch.get("BID"));
        Map<String, String> several = fields(OrderPacketFactory.buildBranchLoginRequest("KGI", "9801;9802", "1234567;7654321",
                "pw1;pw2"));
        assertEquals("W9900", several.get("FUN"));
        assertEquals("1234567", several.get("ID"));
        assertEquals("pw1", several.get("PW"));
        // IDS still holds the second account after fields splits on ';', so the list isn't sent
        // with a bare ';' before that number.
        assertTrue(several.get("IDS").contains("7654321"));
    }
}
