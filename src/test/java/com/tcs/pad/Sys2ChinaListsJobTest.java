package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The China menu items of the SysPage2 home (PAD_HOME_PAGE 4), each on the catalog its settings
 * name: MENU_C1 the index list of MENU_C1_Code (IndexFragment), MENU_C3 the hot lists of the
 * MENU_C3 sections by HOT_SUB (HotListFragment), MENU_C4 the news of CHARATERISTIC_Code
 * (CNCharMsgFragment) and MENU_C5 the news of MESSAGE_Code (MessageFragment). 600000.SH in
 * stubs/server/data/market.txt is Sigma Bank, category CNA, at 8.25; the news stand-in makes a
 * news item of each day's close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class Sys2ChinaListsJobTest {

    @Test
    public void theChinaItemsShowTheirListsAndNews() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("PAD_HOME_PAGE;4",
                "MENU_Code;MENU_HOME,MENU_I3,MENU_C1,MENU_C3,MENU_C4,MENU_C5",
                "MENU_Name;Home,Watch lists,China indexes,China hot lists,China features,China messages",
                "MENU_C1_Code;600000.SH", "MENU_C1_Name;Sigma Bank",
                "MENU_C3_Code;CN", "MENU_C3_Name;China", "HOT_SUB_Code;A", "HOT_SUB_Name;A shares",
                "CHARATERISTIC_Code;CN_MKT_24", "CHARATERISTIC_Name;Chip features",
                "MESSAGE_Code;CN_MKT_ALL", "MESSAGE_Name;Market messages"), 0, 0, 0);
        try {
            SysPage2Home.start(servers);

            SysPage2Home.choose("China indexes");
            MenuJob.waitFor("陸股指數", "Sigma Ba nk", "8.25");

            SysPage2Home.choose("China hot lists");
            MenuJob.waitFor("China", "A shares");
            SysPage2Home.pick("A shares");
            MenuJob.waitFor("Sigma Ba nk", "8.25");

            SysPage2Home.choose("China features");
            String features = MenuJob.waitFor("Chip features", "Alpha Semiconductor closes at 592");
            assertTrue(features, !features.contains("Weighted Index"));

            SysPage2Home.choose("China messages");
            MenuJob.waitFor("Market messages", "Weighted Index closes at 20340.7", "Alpha Semiconductor closes at 592");
        } finally {
            servers.stop();
        }
    }
}
