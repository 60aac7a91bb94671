/*
 * Drives the app on an extra-large landscape screen from the menu bar's market statistics to a
 * stock's quote panel, asserting on the text each page shows. The path runs through the market
 * summary, the most active list, and the warrants list narrowed to one issuer, where a drag
 * scrolls the rows. It then reaches the underlying stock's financials and its news. Each test gets
 * a fresh MenuJob from the @Before method, and the @After method stops it again.
 */
package com.tcs.pad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.view.FinanceViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The market statistics of the menu bar (MENU_I9), and a stock's financials and news in the quote
 * panel (基本 / 財務 / 新聞), the stock reached from a warrant's underlying.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class StockInfoJobTest {
    /**
     * Shared between the setup, the test and the teardown, so the teardown stops the same job the
     * test drove.
     */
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
    public void theStatisticsShowTheChosenPageAndTheQuotePanelAStocksFinancialsAndNews() throws Exception {
        Windows.tap("Market statistics");
        String page = MenuJob.waitForPage("Market summary");
        // Both counts sit in one string, so a page that swapped or split the up and down cells
        // fails the check.
        assertTrue(page, page.contains("<th>Up</th><td>2</td><th>Down</th><td>2</td>"));
        Windows.tap("個股明細");
        Windows.tap("Most active");
        page = MenuJob.waitForPage("Stocks found: 4");
        assertTrue(page, page.contains("<td>2330</td><th>Alpha Semiconductor</th>"));

        Windows.tap("Warrants");
        MenuJob.waitFor("By issuer");
        job.pick(0);
        // The issuer comes from the dialog opened by picking the first entry, and only then do
        // that issuer's warrants load.
        MenuJob.chooseInDialog("Alpha Securities");
        MenuJob.waitFor("Alpha Semi AS Call 01");
        // a drag to the left moves each row's columns with the header
        View list = Windows.byId(FinanceViewIds.Id.expanablelistview);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Four touch events 50 ms apart form one drag: DOWN, then two MOVEs, then UP. They land 80
        // px below the list's top at 600, 540, 480 and 420 px from its left, a 180 px swipe to the
        // left.
        for (int i = 0; i <= 3; i++) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + 600 - i * 60, at[1] + 80, 0));
        }
        // A scroll offset above zero in the first row's right-hand columns shows that the drag
        // reached the rows, not just the header.
        assertTrue(((ViewGroup) list).getChildAt(0).findViewById(FinanceViewIds.Id.right_data).getScrollX() > 0);
        Windows.tap("Alpha Semiconductor");
        MenuJob.waitFor("基本", "財務", "新聞");
        Windows.tap("基本");
        Windows.tap("Financials");
        page = MenuJob.waitForPage("EPS of four quarters: 50.49");
        assertTrue(page, page.contains("Alpha Semiconductor (2330) quarterly results"));

        Windows.tap("新聞");
        String screen = MenuJob.waitFor("Alpha Semiconductor closes at 592", "Alpha Semiconductor closes at 589");
        // Only the chosen stock's closes may appear, so a news tab showing every stock's items
        // fails.
        assertFalse(screen, screen.contains("Beta Precision closes"));
    }
}
