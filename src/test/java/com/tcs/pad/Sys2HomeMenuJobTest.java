package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.fragment.FinanceListFragment;
import com.drateto.pad.fragment.FundInfoFragment;
import com.drateto.pad.fragment.FutureListFragment;
import com.drateto.pad.page.SysPage2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * With the server setting PAD_HOME_PAGE 4 the app's home is SysPage2Activity: the watch list
 * with live quotes, and a floating function menu (FunctionMenuController) built from Main.txt's
 * MENU_Code and MENU_Name, whose items open their pages in place of the watch list: among them
 * the GoodIes list of INFO.txt's items and the HK quotes board the trading server serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2HomeMenuJobTest {

    @Test
    public void theHomeShowsTheWatchListAndItsMenuOpensThePages() throws Exception {
        // a menu with the Funds and GoodIes pages besides Watch lists, Categories and Futures
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4",
                "MENU_Code;MENU_I3,MENU_I2,MENU_I4,MENU_I16,MENU_I39,MENU_I17",
                "MENU_Name;Watch lists,Categories,Futures,Funds,GoodIes,HK quotes"), 0, 0, 0);
        try {
            SysPage2Activity home = SysPage2Home.start(servers);
            MenuJob.waitFor("Watch list 1", "Alpha Semi conductor", "591");

            SysPage2Home.choose("Categories");
            MenuJob.waitFor("Listed", "OTC", "Semiconductors", "Electronic parts");
            assertTrue(home.getFragmentManager().findFragmentByTag("FinanceListFrag") instanceof FinanceListFragment);

            SysPage2Home.choose("Futures");
            String futures = MenuJob.waitFor("Index Futures");
            assertTrue(home.getFragmentManager().findFragmentByTag("FutureListFrag") instanceof FutureListFragment);
            assertTrue(futures, !futures.contains("Semiconductors"));

            // both pages open with the state Android hands a first open (none)
            SysPage2Home.choose("Funds");
            assertTrue(home.getFragmentManager().findFragmentByTag("FundInfoFrag") instanceof FundInfoFragment);
            // the served GoodIes items, each new until its page is opened
            SysPage2Home.choose("GoodIes");
            MenuJob.waitFor("好康專區", "Fee discount", "New account gift");
            String[][] items = { { "Fee discount", "https://www.broker.example/gifts/fee" },
                    { "New account gift", "https://www.broker.example/gifts/account" } };
            for (String[] item : items) {
                assertEquals(View.VISIBLE, badge(item[0]));
                Windows.tapRow(item[0]);
                assertEquals(item[1], shadowOf(QuotePanelScreen.findType(home.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
                home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                Windows.idle(500);
                assertEquals(View.GONE, badge(item[0]));
            }

            // the HK quotes: the board the login's HKQUOTE row asks the trading server for
            SysPage2Home.choose("HK quotes");
            for (int i = 0; i < 100 && Windows.text().contains("進入功能頁面中"); i++) {
                TradeScreens.settle(200);
            }
            String board = TradeScreens.page();
            assertTrue(board, board.contains("<td>00700.HK</td><td>Omega Holdings</td><td>380.4</td>"));
        } finally {
            servers.stop();
        }
    }

    /** The visibility of the new badge of the GoodIes row titled title. */
    private static int badge(String title) throws InterruptedException {
        return ((View) Windows.waitFor(title).getParent()).findViewById(FinanceViewIds.Id.is_new).getVisibility();
    }
}
