package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.adapter.StockPickItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Price alerts, from the menu bar: a stock and a condition make a rule saved on the quote
 * stand-in, a rule its market meets comes back as a notification, and the rules are listed from
 * the stand-in and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PriceAlertsJobTest {

    @Test
    public void aRuleIsSavedNotifiedListedAndRemoved() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppStart start = new AppStart(app, servers);
            start.run(60000, null, "Price alerts");
            Windows.onTop(start.current());

            Windows.tap("Price alerts");
            addStock("2330");
            addRule("Last at or above", "500"); // the stand-in's 2330 trades at 592
            String notice = "Alpha Semiconductor (2330) Last at or above 500NT$";
            assertTrue(notifications(app).toString(), waitForNotification(app, notice));
            addRule("Last at or below", "100");
            // the second stock is searched after a look at the popup's watch-list tab
            Windows.tap("新增股票");
            Windows.byId(FinanceViewIds.Id.btn_portfolio).performClick();
            Windows.byId(FinanceViewIds.Id.btn_search).performClick();
            pickFromSearch("2317");
            addRule("Last at or above", "1000");

            row("Beta Precision").findViewById(FinanceViewIds.Id.btn_clear).performClick();
            Windows.idle(2000);

            assertEquals("[Alpha Semiconductor 2]", rows().toString());
            assertEquals(1, notifications(app).size());
        } finally {
            servers.stop();
        }
    }

    /** Adds a stock to the alert list through the add-stock popup's search. */
    static void addStock(String code) throws InterruptedException {
        Windows.tap("新增股票");
        pickFromSearch(code);
    }

    /** Searches the open add-stock popup for the code and picks the stock found. */
    static void pickFromSearch(String code) throws InterruptedException {
        View search = Windows.byId(FinanceViewIds.Id.content);
        ((EditText) search.findViewById(FinanceViewIds.Id.search_text)).setText(code);
        search.findViewById(FinanceViewIds.Id.search_icon).performClick();
        ListView found = (ListView) search.findViewById(FinanceViewIds.Id.list);
        long end = System.currentTimeMillis() + 20000;
        while (!code.equals(((StockPickItem) found.getAdapter().getItem(0)).getName()) && System.currentTimeMillis() < end) {
            Windows.idle(100);
        }
        // the popup's rows are not laid out here, so the user's tap on the found stock goes to the list
        found.performItemClick(null, 0, 0);
        Windows.idle(500);
    }

    /** Picks the condition for the selected stock, types its value and adds the rule. */
    static void addRule(String condition, String value) throws InterruptedException {
        Windows.tap("選擇條件");
        Windows.tap(condition);
        ((EditText) Windows.byId(FinanceViewIds.Id.edt_rule_value)).setText(value);
        Windows.tap("Add");
        Windows.idle(1000);
    }

    /** The alert list's rows: "name count". */
    static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        ListView list = (ListView) Windows.byId(FinanceViewIds.Id.lst_stock);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(FinanceViewIds.Id.txt_name)).getText().toString().replace("\n", "") + " "
                    + ((TextView) row.findViewById(FinanceViewIds.Id.txt_count)).getText());
        }
        return rows;
    }

    private static View row(String name) {
        ListView list = (ListView) Windows.byId(FinanceViewIds.Id.lst_stock);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(FinanceViewIds.Id.txt_name)).getText().toString().replace("\n", "").equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    static List<String> notifications(Application app) {
        List<String> shown = new ArrayList<String>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(String.valueOf(notification.tickerText));
        }
        return shown;
    }

    static boolean waitForNotification(Application app, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!notifications(app).contains(text) && System.currentTimeMillis() < end) {
            Windows.idle(100);
        }
        return notifications(app).contains(text);
    }
}
