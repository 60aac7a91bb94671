package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.PanelInfo;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.fragment.UrlFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Servers;

/**
 * A stock picked in a list opens the quote panel, whose chart page (RealtimeDiagramView) shows
 * the price, change and volume and today's chart, and follows the pushed quote. 2330 in
 * stubs/server/data/market.txt: reference 592 (the last DAY close), today's trades 592 x5,
 * 591 x3, 590 x4 and 591 x2. The stand-in broker turns the info pages on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class QuotePanelJobTest {

    @Test
    public void thePickedStockShowsItsPriceChangeVolumeAndChartFollowsThePushAndOpensItsInfoPage() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            QuotePanelScreen screen = QuotePanelScreen.open(servers, "2330");

            PanelInfo info = screen.waitFor(PanelInfo.class, "0.17%");
            // the cells: deal, change, change rate, bid, ask, average, single, volume
            assertEquals("591", QuotePanelScreen.text(info.getValueView(0)));
            assertEquals("1", QuotePanelScreen.text(info.getValueView(1)));
            assertEquals("0.17%", QuotePanelScreen.text(info.getValueView(2)));
            assertEquals("14", QuotePanelScreen.text(info.getValueView(7)));
            ChartView chart = (ChartView) screen.page.findViewById(FinanceViewIds.Id.panel_chart_price);
            IntradaySeries today = null;
            for (int i = 0; i < 200 && today == null; i++) {
                QuotePanelScreen.idle();
                today = ReflectionHelpers.getField(chart, "chartData");
            }
            assertEquals(4, today.samples.size());
            assertEquals(591.0, today.lastSample().value, 0.0);

            // another investor buys 3 at the ask: the pushed quote shows the trade
            servers.trade("2330", "B", 3);
            for (int i = 0; i < 200 && !"17".equals(QuotePanelScreen.text(info.getValueView(7))); i++) {
                QuotePanelScreen.idle();
            }
            assertEquals("592", QuotePanelScreen.text(info.getValueView(0)));
            assertEquals("17", QuotePanelScreen.text(info.getValueView(7)));
            // five seconds on, the chart asks again for the day's trades: the samples keep their times
            long first = today.samples.get(0).time;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            for (int i = 0; i < 100 && today.samples.get(0).time == first; i++) {
                QuotePanelScreen.idle();
            }
            assertEquals(first, today.samples.get(0).time);

            // the broker's settings turn the info pages on (OPEN_STOCK_INFO): the chart's info
            // button opens the stock's page once the user confirms
            View infoButton = screen.page.getWindow().getDecorView().findViewWithTag("TendyInfo");
            assertEquals(View.VISIBLE, infoButton.getVisibility());
            infoButton.performClick();
            screen.waitForText("個股神探");
            Windows.tap("確　定");
            Intent page = shadowOf(screen.page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString()
                    .startsWith("http://info.example/app/search.php?uid=A123456789&sid=2330&ap=ibts&tendykey="));
            // the holdings page (page 2) starts at the broker's INFO_BLISK_URL when it is set
            DratetoPadApplication.getInstance().getObject().putInfo("INFO_BLISK_URL", new String[] { "https://info.example/app/stock.php?uid=" });
            Request holdings = new Request("2330,2317");
            UrlFragment.buildInfoUrl(DratetoPadApplication.getInstance(), 2, holdings);
            assertTrue(holdings.codes[0], holdings.codes[0].startsWith("https://info.example/app/stock.php?uid=A123456789&sids=2330,2317"));
        } finally {
            servers.stop();
        }
    }
}
