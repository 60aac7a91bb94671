package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drateto.finance.core.AppResources;
import com.drateto.finance.core.ProgressBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The broker areas of the menu bar: stock dog, investment adviser, ETF area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class BrokerAreasJobTest {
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
    public void eachAreaOpensFromItsMenuKeyWithItsContent() throws Exception {
        // stock dog, behind its declaration: a tab's item opens its page
        job.click("Stock dog");
        job.click("已閱讀並同意");
        MenuJob.ancestor(Windows.waitFor("Trend followers"), RelativeLayout.class).performClick();
        Windows.idle(1000);
        assertEquals("https://stockdog.broker.example/picks/trend", job.lastUrl());
        // its quote link for a code with no quote: the empty reply ends the loading
        WebView web = QuotePanelScreen.findType(job.home.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "drateto://forward?id=StockQuotation&data=9999");
        Windows.idle(1000);
        assertEquals(View.GONE, MenuJob.ancestor(web, ProgressBarLayout.class).findViewById(AppResources.IdResources.view_progress_dialog).getVisibility());

        // investment adviser: the groups of the stand-in's PCOMS AGGRPS; a group opens its list
        job.click("Investment adviser");
        Windows.waitFor("Dividend income");
        job.click("Asia growth portfolio");
        Windows.waitFor("推薦說明");

        job.click("ETF area");
        Windows.waitFor("ETF專區");
        // an entry of its grid opens its page
        View quotes = Windows.waitFor("行情");
        GridView grid = (GridView) MenuJob.ancestor(quotes, GridView.class);
        grid.performItemClick(quotes, 0, 0);
        Windows.idle(1000);
        assertEquals("https://www.cmoney.tw/finance/etf/quotation.aspx?fs=drateto", job.lastUrl());
    }
}
