package com.tcs.pad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.drateto.finance.widget.TradeChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rankings of the menu bar (MENU_I1): a market's fund flow as a list sorted by the chosen column,
 * and a market's chip analysis charts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class FundFlowRankingJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        job = MenuJob.start();
    }

    @After
    public void stopTheServers() throws Exception {
        job.stop();
    }

    @Test
    public void theFundFlowRankingIsAListSortedByTheChosenColumn() throws Exception {
        Windows.tap("Rankings");
        MenuJob.waitFor("Listed fund flow", "OTC fund flow");

        job.pick(0);
        MenuJob.waitFor("上市資金流向", "漲跌");
        assertEquals(Arrays.asList("Electronics", "Finance", "Semiconductors"), rankingNames());

        Windows.tap("漲跌");
        assertEquals(Arrays.asList("Semiconductors", "Finance", "Electronics"), rankingNames());

        // chip analysis: the listed market's lots, trades and lots a trade (deal, buy, sell, buy
        // less sell) summed minute by minute, the last at 10:00
        Windows.tap("返回");
        MenuJob.waitFor("Listed chip analysis");
        job.pick(2);
        MenuJob.waitFor("上市法人分析", "張數", "筆數", "均張");
        assertArrayEquals(new double[]{10, 0, 42, 11, 16, -5}, lastPoint(), 0.001);
        Windows.tap("均張");
        assertArrayEquals(new double[]{10, 0, 3.5, 2.75, 3.2, -0.45}, lastPoint(), 0.001);
    }

    /** The last point of the chart on screen. */
    private double[] lastPoint() {
        TradeChartView chart = QuotePanelScreen.findType(job.home.getWindow().getDecorView(), TradeChartView.class);
        assertNotNull("no chart on screen:\n" + Windows.text(), chart);
        return chart.points[chart.pointCount - 1];
    }

    /** The names of the ranking rows in the order they are drawn. */
    private List<String> rankingNames() throws Exception {
        View bars = QuotePanelScreen.findType(job.home.getWindow().getDecorView(),
                Class.forName("com.drateto.finance.view.MarketRankView$RankBarView").asSubclass(View.class));
        assertNotNull("no ranking on screen", bars);
        Object[] rows = ReflectionHelpers.getField(bars, "rows");
        int count = ReflectionHelpers.getField(bars, "count");
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            names.add((String) ReflectionHelpers.getField(rows[i], "name"));
        }
        return names;
    }
}
