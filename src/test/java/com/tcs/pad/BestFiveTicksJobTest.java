package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.widget.PanelInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The quote panel's buttons 五檔, 分時 and 分價 open the best five bids and asks, the day's
 * trades and the volume traded at each price, from 2330 in stubs/server/data/market.txt: bid 590
 * and ask 592 with five levels of 50 each side, trades 592 x5, 591 x3, 590 x4 and 591 x2. The
 * trades' 今日 view pages the day's trades from the stand-in. 2882's prices have decimals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class BestFiveTicksJobTest {

    @Test
    public void theButtonsShowTheBestFiveTheTradesAndTheVolumeAtEachPrice() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            QuotePanelScreen screen = QuotePanelScreen.open(servers, "2330");
            screen.waitFor(PanelInfo.class, "0.17%");

            screen.click("五檔");
            String five = screen.waitForText("最佳五檔", "586\n596");
            // per level: bid volume, bid, ask, ask volume
            assertTrue(five, five.contains("50\n590\n592\n50\n"));
            assertTrue(five, five.contains("50\n586\n596\n50\n"));
            screen.closeDialogs();

            screen.click("分時");
            String ticks = screen.waitForText("09:00:00");
            // newest first: time, bid, ask, price, the trade's volume, change, rate, the day's volume
            assertTrue(ticks, ticks.contains("10:00:00\n590\n592\n591\n2\n1\n0.17%\n14\n"
                    + "09:30:00\n589\n591\n590\n4\n2\n0.34%\n12\n"
                    + "09:15:00\n590\n592\n591\n3\n1\n0.17%\n8\n"
                    + "09:00:00\n591\n593\n592\n5\n"));
            screen.closeDialogs();

            screen.click("分價");
            String byPrice = screen.waitForText("分價量表", "最低\n4");
            assertTrue(byPrice, byPrice.contains("592\n最高\n5\n591\n成交\n5\n590\n最低\n4"));

            // the day's trades by page (今日, 100028): 26 more trades make 30, one full page of 30, newest first
            for (int i = 0; i < 26; i++) {
                servers.trade("2330", "B", 1);
            }
            screen.click("分時");
            Windows.tap("今日公告");
            screen.waitForText("1 / 1");
            List<String> rows = tickRows(screen);
            assertEquals(30, rows.size());
            assertTrue(rows.toString(), rows.get(29).startsWith("09:00:00 591 593 592 5 "));
            screen.closeDialogs();

            // one more makes 31: two pages
            servers.trade("2330", "B", 1);
            screen.click("分時");
            Windows.tap("今日公告");
            screen.waitForText("1 / 2");
            rows = tickRows(screen);
            assertEquals(30, rows.size());
            // the page's last trade shows its own volume (3 of the day's 8)
            assertTrue(rows.toString(), rows.get(29).startsWith("09:15:00 590 592 591 3 "));
            Windows.tap("下一頁");
            screen.waitForText("2 / 2");
            // page 2 holds the one trade left, the day's first
            rows = tickRows(screen);
            assertEquals(rows.toString(), 1, rows.size());
            assertTrue(rows.toString(), rows.get(0).startsWith("09:00:00 591 593 592 5 "));
            screen.closeDialogs();

            // 2882 trades in steps of 0.05 against 45.55: each change shows as its prices do
            QuotePanelScreen.show(screen.page, "2882");
            screen.waitFor(PanelInfo.class, "0.11%");
            screen.click("分時");
            String decimals = screen.waitForText("09:00:00", "45.45");
            assertTrue(decimals, decimals.contains("\n45.5\n2\n0.05\n0.11%\n14\n"));
            assertTrue(decimals, decimals.contains("\n45.45\n4\n0.1\n0.22%\n12\n"));

            // 0050, not traded yet, trades 5 twice: the five levels list each trade once
            QuotePanelScreen.show(screen.page, "0050");
            screen.click("五檔");
            screen.waitForText("最佳五檔", "150.25");
            servers.trade("0050", "B", 5);
            fiveLevels(screen, "\n0.03%\n5\n");
            servers.trade("0050", "B", 5);
            String latest = fiveLevels(screen, "\n0.07%\n10\n");
            assertEquals(latest, 3, latest.split("\n\\d\\d:\\d\\d:\\d\\d\n").length);
        } finally {
            servers.stop();
        }
    }

    /** The five levels' part of the screen, once it shows text. */
    private static String fiveLevels(QuotePanelScreen screen, String text) throws Exception {
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            shown = screen.waitForText("最佳五檔");
            shown = shown.substring(shown.indexOf("最佳五檔"));
        }
        return shown;
    }

    /** The rows of the shown trade list, each its cells' texts joined by spaces. */
    private static List<String> tickRows(QuotePanelScreen screen) {
        ListView list = (ListView) Windows.byId(screen.page.getResources().getIdentifier("ticket_list_view", "id",
                screen.page.getPackageName()));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            cells((View) list.getAdapter().getItem(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void cells(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
