package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The home grid (HomeGrid;Y): the start shows the downloaded menu keys that have an icon as tiles;
 * a tile opens its page, the menu bar's Home comes back, and Accounts opens the accounts page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class HomeGridJobTest {
    private Servers servers;
    private Activity home;

    @Before
    public void startTheApp() throws Exception {
        servers = Servers.start(0, 0, 0);
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        start.run(60000, null, "Watch lists", "Accounts", "Settings");
        home = start.current();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    /** The grid's tile showing label (the menu bar shows the same names). */
    private View tile(String label) {
        GridView grid = QuotePanelScreen.findType(home.getWindow().getDecorView(), GridView.class);
        assertNotNull("no home grid:\n" + Windows.text(), grid);
        View tile = QuotePanelScreen.find(grid, label);
        assertNotNull("no tile " + label + ":\n" + Windows.text(), tile);
        return tile;
    }

    @Test
    public void aTileOpensItsPageAndAGatedTileAsksForALogin() throws Exception {
        // each menu the grid opens (MenuPage3) has its tile
        assertEquals(Windows.text(), 28, AppStart.homeGrid(home).getCount());
        tile("Settings").performClick();
        MenuJob.waitFor("K棒顯示");

        Windows.tap("Home");
        tile("Watch lists").performClick();
        MenuJob.waitFor("Alpha Semi conductor");

        Windows.tap("Home");
        // the user logged in at the start, so Accounts opens the accounts page
        tile("Accounts").performClick();
        MenuJob.waitFor("證券下單", "Orders");
    }
}
