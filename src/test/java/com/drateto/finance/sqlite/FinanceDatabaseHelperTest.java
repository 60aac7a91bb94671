/*
 * Checks, through FinanceDatabaseHelper on a Robolectric application, how each kind of record is
 * saved and read back. Fee settings, trial results, watch-list groups, per-group stock lists and
 * server addresses each get their own test. Saves and queries are driven through the helper's
 * public methods. One raw SQL query looks at stored columns directly to show that encrypted rows
 * hide their plain values. The encryption switch lives on the StorageInfo singleton, so the tests
 * that turn it on rely on the teardown to turn it off again.
 */
package com.drateto.finance.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.record.CustomListRecord;
import com.drateto.finance.sqlite.record.QuoteRecord;
import com.drateto.finance.sqlite.record.SearchRecord;
import com.drateto.finance.sqlite.util.StorageInfo;
import com.drateto.finance.view.invest.model.InvestProductDataObject;
import com.drateto.finance.view.invest.model.StockProfitTable;
import com.drateto.jni.JniBridge;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tables of drateto.financedb as the invest calculator, the watch lists and the server list use them. */
@RunWith(RobolectricTestRunner.class)
public class FinanceDatabaseHelperTest {
    /**
     * A new helper is built before each test and closed after it.
     */
    private FinanceDatabaseHelper helper;

    @Before
    public void open() {
        helper = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void plainAgain() {
        // StorageInfo is a shared singleton, so a test that called encrypt() would otherwise leave
        // later tests writing encrypted rows; the flag is reset before the helper closes.
        StorageInfo.getInstance().enableEncrypt = false;
        helper.close();
    }

    private void encrypt() {
        // Encryption needs the native library, so a failed load stops the test here instead of
        // failing later inside a save.
        assertTrue(JniBridge.loadNative(RuntimeEnvironment.getApplication()));
        StorageInfo.getInstance().enableEncrypt = true;
    }

    /**
     * The second argument is stored through setMinFee, and the tests compare it with getMinFee.
     */
    private static ChargeInfo charge(String fee, String discount, String tax, String other) {
        ChargeInfo charge = new ChargeInfo();
        charge.setBrokerFeeRate(fee);
        charge.setMinFee(discount);
        charge.setTaxRate(tax);
        charge.setOtherRate(other);
        return charge;
    }

    @Test
    public void feeSettingsStayOneRowThatALaterSaveRewrites() {
        // With nothing saved, queryCharges gives null rather than an empty list.
        assertNull(helper.queryCharges());
        assertTrue(helper.saveCharge(charge("0.001425", "10", "0.003", "0.0008")));
        // Both saves report success, yet the query below finds one row holding only the second
        // save's values.
        assertTrue(helper.saveCharge(charge("0.001", "6", "0.0015", "0.001")));

        ArrayList<GroupRecord> charges = helper.queryCharges();
        assertEquals(1, charges.size());
        ChargeInfo stored = (ChargeInfo) charges.get(0);
        assertEquals(Arrays.asList("0.001", "6", "0.0015", "0.001"),
                Arrays.asList(stored.getBrokerFeeRate(), stored.getMinFee(), stored.getTaxRate(), stored.getOtherRate()));
    }

    /**
     * The calculate type goes into the code field, which is how the two parse methods below split
     * holdings ("0") from closed trades ("1"); the market field ends up as the product id.
     */
    private static QuoteRecord trial(String calculateType, String name, String netProfit) {
        // The fields as InvestCalculatingView.saveRecord fills them
        QuoteRecord record = new QuoteRecord();
        record.setCode(calculateType);
        record.setName(name);
        record.setMarket("2330");
        record.setCategory("stock");
        record.setTitle("1000");
        record.setExtraD("600.0");
        record.setExtraE("580000.0");
        record.setExtraF(netProfit);
        return record;
    }

    @Test
    public void trialResultsAreInsertedRewrittenAndRemovedByTheirRowId() {
        // With the flag true each save inserts a new row, so two rows exist after these two calls.
        assertTrue(helper.saveStockProfitFlagged(trial("0", "holding", "0.0"), true));
        assertTrue(helper.saveStockProfitFlagged(trial("1", "closed", "20000.0"), true));

        // Only the type "1" row comes back, with its name, the market as product id, and the net
        // profit from the last extra field (20000.0).
        ArrayList<InvestProductDataObject> closed = StockProfitTable.parseCalculateType1Products(helper.queryStockProfits());
        assertEquals(1, closed.size());
        assertEquals("closed", closed.get(0).getProductName());
        assertEquals("2330", closed.get(0).getProductId());
        assertEquals(20000.0, closed.get(0).getClosedNetProfit(), 0);
        InvestProductDataObject holding = StockProfitTable.parseCalculateType0Products(helper.queryStockProfits()).get(0);

        QuoteRecord edited = trial("0", "holding, half sold", "0.0");
        // The level field carries the row id; saving with the flag false rewrites that row instead
        // of inserting a third.
        edited.setLevel(holding.getId());
        assertTrue(helper.saveStockProfitFlagged(edited, false));
        assertEquals("holding, half sold", StockProfitTable.parseCalculateType0Products(helper.queryStockProfits()).get(0).getProductName());

        // InvestCalculatingView removes a row by saving a record that carries only its id
        QuoteRecord removal = new QuoteRecord();
        removal.setLevel(holding.getId());
        assertTrue(helper.saveStockProfit(removal));
        // The first save with an id-only record deletes the row and returns true; the second finds
        // nothing to delete and returns false, leaving just the closed trade.
        assertFalse(helper.saveStockProfit(removal));
        assertEquals(1, helper.queryStockProfits().size());
    }

    /**
     * Every group shares type "0", sort order 2, account key "A123" and session key "S9", so only
     * the id and name tell two groups apart.
     */
    private static CustomListGroupData group(String id, String name) {
        CustomListGroupData group = new CustomListGroupData();
        group.setGroupId(id);
        group.setGroupName(name);
        group.setGroupType("0");
        group.setSortOrder(2);
        group.setAccountKey("A123");
        group.setSessionKey("S9");
        return group;
    }

    @Test
    public void watchListGroupsAreStoredEncryptedAndFoundByTheirPlainKeys() {
        encrypt();
        ArrayList<GroupRecord> groups = new ArrayList<GroupRecord>();
        groups.add(group("G1", "Tech"));
        groups.add(group("G2", "Banks"));
        assertTrue(helper.saveCustomList(groups));
        // Saving encrypted does not alter the caller's objects; the list still holds the plain
        // name.
        assertEquals("Tech", ((CustomListGroupData) groups.get(0)).getGroupName());

        // The raw query skips the helper's decryption, so the first row's name and its tp column,
        // compared with the account key, differ from the plain values.
        Cursor raw = helper.getReadableDatabase().rawQuery("SELECT GroupName, tp FROM TB_CUSTOM_LIST", null);
        raw.moveToFirst();
        assertNotEquals("Tech", raw.getString(0));
        assertNotEquals("A123", raw.getString(1));
        raw.close();

        CustomListGroupData renamed = group("G2", "Finance");
        // A group saved with an existing id ("G2") replaces that group; the query below still
        // finds two groups.
        assertTrue(helper.saveCustomListGroup(renamed));

        // The lookup takes plain account and session keys even though the stored columns are
        // encrypted; G2 comes back second, with its new name and its other fields unchanged.
        ArrayList<GroupRecord> found = helper.queryCustomLists("A123", "S9");
        assertEquals(2, found.size());
        CustomListGroupData second = (CustomListGroupData) found.get(1);
        assertEquals(Arrays.asList("G2", "Finance", "0", "A123", "S9"),
                Arrays.asList(second.getGroupId(), second.getGroupName(), second.getGroupType(), second.getAccountKey(), second.getSessionKey()));
        assertEquals(2, second.getSortOrder());
        // An unmatched session gives null, not an empty list.
        assertNull(helper.queryCustomLists("A123", "other session"));
    }

    /**
     * Every stock in one call gets the same owner and group and is marked active "1".
     */
    private static ArrayList<GroupRecord> stocks(String owner, String groupId, String... codes) {
        ArrayList<GroupRecord> list = new ArrayList<GroupRecord>();
        for (String code : codes) {
            CustomListRecord record = new CustomListRecord();
            record.setOwner(owner);
            record.setGroupId(groupId);
            record.setStockCode(code);
            record.setActive("1");
            list.add(record);
        }
        return list;
    }

    @Test
    public void savingTheStocksOfAGroupReplacesThatGroupOnly() {
        encrypt();
        assertTrue(helper.saveStockTts("u1@A", "G1", stocks("u1@A", "G1", "2330", "2317")));
        assertTrue(helper.saveStockTts("u1@A", "G2", stocks("u1@A", "G2", "0050")));
        // The second save for G1 replaces its two stocks with "2454" alone, while G2, saved in
        // between, keeps "0050".
        assertTrue(helper.saveStockTts("u1@A", "G1", stocks("u1@A", "G1", "2454")));

        ArrayList<GroupRecord> first = helper.queryStockTts("u1@A", "G1");
        assertEquals(1, first.size());
        assertEquals("2454", ((CustomListRecord) first.get(0)).getStockCode());
        assertEquals("1", ((CustomListRecord) first.get(0)).getActive());
        assertEquals("0050", ((CustomListRecord) helper.queryStockTts("u1@A", "G2").get(0)).getStockCode());
    }

    @Test
    public void serverAddressesAreKeptOncePerAccountUntilCleared() {
        ArrayList<GroupRecord> addresses = new ArrayList<GroupRecord>();
        addresses.add(new SearchRecord("A123", "TP", "tp1.example:9001"));
        addresses.add(new SearchRecord("B456", "TP", "tp2.example:9002"));
        assertTrue(helper.saveServerIps(addresses));
        // Saving the same two addresses again succeeds without duplicating them: account A123
        // still has one row.
        assertTrue(helper.saveServerIps(addresses));

        ArrayList<GroupRecord> found = helper.queryServerIps("A123");
        assertEquals(1, found.size());
        assertEquals("tp1.example:9001", ((SearchRecord) found.get(0)).getExtra());

        // Clearing removes every address, after which the query gives null.
        assertTrue(helper.clearServerIps());
        assertNull(helper.queryServerIps("A123"));
    }
}
