/*
 * Checks which alert conditions AlertManager offers a stock and the notify times it loads. Each
 * test copies chosen settings files into the app's file storage and builds the manager on that
 * Context. Groups are chosen by the stock's market type and product type.
 */
package com.drateto.finance.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Servers;

/** The alert settings the broker's server hands out, as AlertManager reads them from the app's files. */
@RunWith(RobolectricTestRunner.class)
public class AlertManagerTest {

    /**
     * Each named file is copied from files/A in the server data directory into app storage under
     * the same name, so the manager sees only the files a test lists.
     */
    private static Context withSettings(String... names) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Path folder = Servers.dataDirectory().resolve("files/A");
        for (String name : names) {
            PriceFormatter.getInstance().writeFile(app, name, Files.readAllBytes(folder.resolve(name)));
        }
        return app;
    }

    /**
     * Only the two fields the lookup reads are set.
     */
    private static StockData stock(String marketType, String productType) {
        StockData stock = new StockData();
        stock.marketType = marketType;
        stock.productType = productType;
        return stock;
    }

    @Test
    public void aStockGetsTheConditionsOfItsMarketAndTheNotifyTimes() throws Exception {
        AlertManager manager = new AlertManager(withSettings("ALERT_LIST.lst", "ALERT_STOCK.xml", "ALERT_PRICE.xml",
                "AlertTimes.xml"));

        List<Integer> ids = new ArrayList<Integer>();
        // Items are flattened group by group, so the id order shows the order of groups and items.
        for (AlertGroup group : manager.getGroupsFor(stock("01", "24"))) {
            for (AlertItem item : group.getItems()) {
                ids.add(item.getId());
            }
        }
        List<Integer> indexIds = new ArrayList<Integer>();
        for (AlertGroup group : manager.getGroupsFor(stock("00", "00"))) {
            for (AlertItem item : group.getItems()) {
                indexIds.add(item.getId());
            }
        }

        // The ids are not sorted (6 and 7 come before 2), which shows the order comes from the
        // settings. Market 01 with product 24 gets nine conditions, while market 00 with product
        // 00 gets four.
        assertEquals("[0, 1, 6, 7, 2, 3, 8, 9, 4]", ids.toString());
        assertEquals("[0, 1, 2, 3]", indexIds.toString());
        // A market with no settings, and a stock with no product type, both give null rather than
        // an empty list.
        assertNull("a market without alert settings", manager.getGroupsFor(stock("11", "OST")));
        assertNull("a quote without its types", manager.getGroupsFor(stock("01", null)));
        assertEquals(2, manager.getAlertTimes().size());
        // The times are indexed from 0, and the second one's remaining text is "once".
        assertEquals("once", manager.getAlertTime(1).remaining);
    }

    @Test
    public void withoutTheSettingsListTheLookupFails() throws Exception {
        // Without ALERT_LIST.lst, the lookup throws AlertException instead of returning null.
        AlertManager manager = new AlertManager(withSettings("AlertTimes.xml"));
        try {
            manager.getGroupsFor(stock("01", "24"));
            fail("no ALERT_LIST.lst");
        } catch (AlertManager.AlertException expected) {
            // AlertSetupView shows its message
        }
    }
}
