package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.PanelInfo;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.SysPage2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Servers;

/**
 * On the SysPage2 home (PAD_HOME_PAGE 4) a stock tapped in the watch list opens the quote pager
 * (QuotePagerFrag) under the list: its items (QuoteItemView) show the chart page with price,
 * change, volume and today's chart, the best five and the technical chart side by side, and
 * follow the pushed quote. The pager's function bar (StockFuncBarView) opens a page of the stock
 * in the big view (分時: the day's trades, TickTableView), opens the technical chart page (技術)
 * and closes the pager. 2330 in
 * stubs/server/data/market.txt: reference 592, today's trades 592 x5, 591 x3, 590 x4 and 591 x2,
 * bid 590 and ask 592 with five levels of 50 each side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2QuotePagerJobTest {

    @Test
    public void theTappedStockShowsItsQuoteChartAndBestFiveAndFollowsThePush() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4"), 0, 0, 0);
        try {
            SysPage2Activity home = SysPage2Home.start(servers);
            MenuJob.waitFor("Alpha Semi conductor", "591");
            // the list's third layout: a card a stock (deal, change and rate, name, bid, ask, then
            // high, low, last trade's volume and the day's), and back to the rows
            Windows.byId(FinanceViewIds.Id.btn_layout3).performClick();
            String cards = MenuJob.waitFor("-1 (0.17%)", "Beta Precision 2317").replace('\n', '|');
            assertTrue(cards, cards.contains("591|-1 (0.17%)|Alpha Semiconductor 2330|590|592|") && cards.contains("|592|590|2|14|"));
            // each card's three parts have room: the high, low, open and volume too
            assertTrue(Windows.byId(FinanceViewIds.Id.value_price_volum).getHeight() > 0);
            Windows.byId(FinanceViewIds.Id.btn_layout1).performClick();
            MenuJob.waitFor("Alpha Semi conductor", "591");
            SysPage2Home.tapRow(home, "Alpha Semiconductor");

            // the best five: bids 590 down to 586, asks 592 up to 596
            String pager = MenuJob.waitFor("委買", "586", "596");
            assertTrue(pager, pager.contains("590\n589\n588\n587\n586\n592\n593\n594\n595\n596\n"));
            PanelInfo info = QuotePanelScreen.findType(home.getWindow().getDecorView(), PanelInfo.class);
            // the cells: deal, change, change rate, bid, ask, average, single, volume
            assertEquals("591", QuotePanelScreen.text(info.getValueView(0)));
            assertEquals("1", QuotePanelScreen.text(info.getValueView(1)));
            assertEquals("0.17%", QuotePanelScreen.text(info.getValueView(2)));
            assertEquals("14", QuotePanelScreen.text(info.getValueView(7)));
            // the last trade's volume (單量), and the day's volume at the bid (內盤) and at the ask (外盤)
            assertEquals("2", QuotePanelScreen.text(info.getValueView(6)));
            assertEquals("12", QuotePanelScreen.text(info.getValueView(13)));
            assertEquals("2", QuotePanelScreen.text(info.getValueView(14)));
            // the five-level page's latest trade: its change rate against the reference, and the inner volume
            assertEquals("0.17%", QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow2_7)));
            assertEquals("12", QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_IN)));
            ChartView chart = (ChartView) home.findViewById(FinanceViewIds.Id.panel_chart_price);
            IntradaySeries today = ReflectionHelpers.getField(chart, "chartData");
            assertEquals(4, today.samples.size());
            assertEquals(591.0, today.lastSample().value, 0.0);

            // the bar's 分時 opens the day's trades, newest first
            Windows.tap("分時");
            String ticks = MenuJob.waitFor("09:00:00");
            // time, bid, ask, price, the trade's volume, change, rate, the day's volume
            assertTrue(ticks, ticks.contains("10:00:00\n590\n592\n591\n2\n1\n0.17%\n14\n"
                    + "09:30:00\n589\n591\n590\n4\n2\n0.34%\n12\n"
                    + "09:15:00\n590\n592\n591\n3\n1\n0.17%\n8\n"
                    + "09:00:00\n591\n593\n592\n5\n"));
            Windows.tap("返回");

            // another investor buys 3 at the ask: the pushed quote shows the trade
            servers.trade("2330", "B", 3);
            for (int i = 0; i < 200 && !"17".equals(QuotePanelScreen.text(info.getValueView(7))); i++) {
                QuotePanelScreen.idle();
            }
            assertEquals("592", QuotePanelScreen.text(info.getValueView(0)));
            assertEquals("17", QuotePanelScreen.text(info.getValueView(7)));
            // and the five-level page's trades: the new one on top (price, day's volume), the last one below
            for (int i = 0; i < 200 && !"17".equals(QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow2_8))); i++) {
                QuotePanelScreen.idle();
            }
            assertEquals("592|17|591|14", QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow2_4)) + "|"
                    + QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow2_8)) + "|"
                    + QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow3_4)) + "|"
                    + QuotePanelScreen.text(Windows.byId(FinanceViewIds.Id.TV_MRow3_8)));


            // the close button of the pager's function bar puts the pager away
            for (View each : home.findViewById(FinanceViewIds.Id.panel_chart_price).getRootView().getTouchables()) {
                if (each instanceof ImageView && ((ImageView) each).getDrawable() != null
                        && shadowOf(((ImageView) each).getDrawable()).getCreatedFromResId() == ResourceIds.Drawable2.ic_closewin) {
                    each.performClick();
                }
            }
            Windows.idle(500);
            assertNull(home.getFragmentManager().findFragmentByTag("QuotePagerFrag"));

            // another row's pager; its bar's 技術 opens the technical chart page of that stock
            SysPage2Home.tapRow(home, "Beta Precision");
            MenuJob.waitFor("Beta Precision", "委買");
            Windows.tap("技術");
            MenuJob.waitFor("技術分析", "Beta Precision(2317)");
            assertNotNull(home.getFragmentManager().findFragmentByTag("TechChartFrag"));
        } finally {
            servers.stop();
        }
    }
}
