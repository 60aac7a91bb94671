package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.page.SysPage2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * With the server's popup mode (PAD_POPUP_MODE) and long-press menu (ENABLE_LONGCLICK_SUBMENU)
 * on, a long press on a watch list row of the SysPage2 home offers 詳細報價, which opens the
 * combined stock page (CombinedStockFragment): its cells show the quote (CombinedStockInfoView),
 * the five levels with the latest trades (BestFivePanel) and the day's trades (TickView2), all
 * following the pushed trades, and a cell's menu turns a cell into the volume at each price
 * (VolListView), or into 個股盤後 (CombinedStockView). 2317 in
 * stubs/server/data/market.txt: reference 153, trades 153 x5, 153.5 x3, 154 x4 and 153.5 x2, bid
 * 153 and ask 154 with five levels of 80 each side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CombinedStockJobTest {

    @Test
    public void theCombinedPageShowsBestFiveTradesAndVolumeByPriceAndFollowsThePush() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4", "PAD_POPUP_MODE;Y",
                "ENABLE_LONGCLICK_SUBMENU;Y"), 0, 0, 0);
        try {
            SysPage2Activity home = SysPage2Home.start(servers);
            MenuJob.waitFor("Beta Pre cision");
            SysPage2Home.pressRow(home, "Beta Precision", 1500);
            Windows.tap("詳細報價");

            // the best five and its latest trades; the trades cell: time, bid, ask, price, the
            // trade's volume, change, rate, the day's volume
            String shown = MenuJob.waitFor("五檔價量 ▼", "分時明細 ▼", "09:00:00", "買進\n153\n賣出\n154\n",
                    "即時走勢 ▼\n成交\n153.5\n漲跌\n0.5\n幅度\n0.33%\n買價\n153\n賣價\n154\n均價\n153.46\n");
            assertTrue(shown, shown.contains("最高\n154\n最低\n153\n昨收\n153\n") && shown.contains("總量\n14\n振幅"));
            // the quote cell's header, the day's average (turnover / volume), best bid and ask
            // volume, latest trade's volume, volume sold at the bid and the rest, as the trend cell
            // shows them too; the two list cells' headers show the quote's time
            assertTrue(shown, shown.contains("153.5\n0.33%\n+0.5\n買進\n153\n賣出\n154\n均價\n153.46\n買量\n80\n賣量\n80\n")
                    && shown.contains("單量\n2\n總量\n14\n振幅\n0.65%\n內盤\n7\n外盤\n7\n"));
            assertTrue(shown, shown.matches("(?s).*五檔價量 ▼\n\\d\\d:\\d\\d:\\d\\d\n.*分時明細 ▼\n\\d\\d:\\d\\d:\\d\\d\n.*"));
            assertTrue(shown, shown.contains("7\n內外盤比\n7\n委買\n(400)\n委賣\n(400)\n") && shown.contains("153\n152.5\n152\n151.5\n151\n154\n154.5\n155\n155.5\n156\n"));
            assertTrue(shown, shown.contains("日期\n買價\n賣價\n成交\n起始日\n漲跌\n幅度\n總量\n"
                    + "10:00:00\n153\n154\n153.5\n2\n0.5\n0.33%\n14\n09:30:00\n153.5\n154.5\n154\n4\n1\n0.65%\n12\n"
                    + "09:15:00\n153\n154\n153.5\n3\n0.5\n0.33%\n8\n"));
            // the trades cell's bar: the volume sold at the bid (7) and the rest (7) in shares
            MenuJob.waitFor("\n50%\n50%\n內外盤比\n日期");
            // the in/out bar leaves the five levels room, and the day's first trade shows whole on the screen
            assertTrue(Windows.byId(FinanceViewIds.Id.TV_URow5_2).getHeight() > 0);
            View first = Windows.byText("09:00:00");
            Rect seen = new Rect();
            assertTrue(seen.toString(), first.getGlobalVisibleRect(seen) && seen.height() == first.getHeight());

            // another investor buys 3 at the ask: both cells show the pushed trade first
            servers.trade("2317", "B", 3);
            String trade = "\n153.5\n154.5\n154\n3\n1\n0.65%\n17\n10:00:00\n";
            for (int i = 0; i < 100 && (shown = Windows.text()).indexOf(trade) == shown.lastIndexOf(trade); i++) {
                Windows.idle(200);
            }
            assertTrue(shown, shown.contains("153.5\n153\n152.5\n152\n151.5\n154.5\n155\n155.5\n156\n156.5\n"));
            assertTrue(shown, shown.indexOf(trade) >= 0 && shown.indexOf(trade) != shown.lastIndexOf(trade));
            MenuJob.waitFor("買進\n153.5\n賣出\n154.5\n", "單量\n3\n總量\n17\n振幅\n0.65%\n內盤\n7\n外盤\n10\n");

            // the five levels' menu turns that cell into the volume at each price, which adds the
            // pushed trades: 154 x4 and x3, 153.5 x3 and x2, and then x2 sold at the bid
            Windows.tap("五檔價量 ▼");
            Windows.tap("分價量表");
            MenuJob.waitFor("分價量表 ▼", "154\n最高\n7\n153.5\n成交\n5");
            servers.trade("2317", "S", 2);
            MenuJob.waitFor("154\n最高\n7\n153.5\n成交\n7");

            // the cell's menu opens 個股盤後; the server's settings have no basic info lists
            // (BASIC_Code, _Item, _Name), so the cell says its basic info file is missing
            Windows.tap("分價量表 ▼");
            Windows.tap("個股盤後");
            MenuJob.waitFor("個股盤後 ▼\n找不到基本資料檔\n");
        } finally {
            servers.stop();
        }
    }
}
