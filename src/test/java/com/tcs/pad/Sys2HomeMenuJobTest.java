package com.tcs.pad;

import static org.junit.Assert.assertTrue;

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
 * MENU_Code and MENU_Name, whose items open their pages in place of the watch list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2HomeMenuJobTest {

    @Test
    public void theHomeShowsTheWatchListAndItsMenuOpensThePages() throws Exception {
        // a menu with the Funds and GoodIes pages besides Watch lists, Categories and Futures
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4",
                "MENU_Code;MENU_I3,MENU_I2,MENU_I4,MENU_I16,MENU_I39",
                "MENU_Name;Watch lists,Categories,Futures,Funds,GoodIes"), 0, 0, 0);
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
            SysPage2Home.choose("GoodIes");
            MenuJob.waitFor("好康專區");
        } finally {
            servers.stop();
        }
    }
}
