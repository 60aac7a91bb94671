/*
 * Exercises DratetoDatabaseHelper with encryption switched on, set up as the app does at start. It
 * covers the tables in three database files, the MAP key/value store, settings written through
 * ConfigInfo, the phone map and the FSCA and CA certificate rows. Each test gets a new helper
 * after the native library loads and encryption is turned on, and the flag is turned off and the
 * helper closed afterwards.
 */
package com.drateto.finance.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.util.ConfigInfo;
import com.drateto.finance.sqlite.util.SQLiteUtils;
import com.drateto.finance.sqlite.util.StorageInfo;
import com.drateto.jni.JniBridge;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** drateto.sqlite with encryption on, as the app starts it: the key/value map, the phone map and the certificates. */
@RunWith(RobolectricTestRunner.class)
public class DratetoDatabaseHelperTest {
    private DratetoDatabaseHelper helper;

    @Before
    public void start() {
        // The native library loads first, then init with true turns encryption on, and only then
        // is the helper built.
        assertTrue(JniBridge.loadNative(RuntimeEnvironment.getApplication()));
        SQLiteUtils.init(RuntimeEnvironment.getApplication(), true);
        helper = new DratetoDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void plainAgain() {
        // The flag sits on the StorageInfo instance, so it is set back to false for whatever runs
        // next.
        StorageInfo.getInstance().enableEncrypt = false;
        helper.close();
    }

    @Test
    public void startingTheAppCreatesEveryTableOfTheThreeDatabases() {
        assertTrue(StorageInfo.getInstance().enableEncrypt);
        // The first entry of each row is a file name, and the rest are the tables it must hold.
        String[][] tables = {
                { "drateto.sqlite", "CA", "FSCA", "MAP", "TelMapAccountTable", "WATCH_PIN_TABLE" },
                { "drateto.financedb", "TB_CUSTOM_LIST", "TB_STOCK_TTS", "TB_CHARGE_INFO", "TB_STOCK_PROFIT", "WIDGET",
                        "TB_SERVERIP_LIST", "NOTE_INFO", "CUSTOM_INFO_V2", "TOUCH_INFO", "TB_ACTIVEREPORT" },
                { "drateto.searchdb", "SEARCH" } };
        for (String[] database : tables) {
            // Each file opens with the plain SQLiteDatabase, and its sqlite_master is queried for
            // every table name.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    RuntimeEnvironment.getApplication().getDatabasePath(database[0]).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            for (int i = 1; i < database.length; i++) {
                Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[] { database[i] });
                assertTrue(database[0] + " " + database[i], cursor.moveToFirst());
                cursor.close();
            }
            db.close();
        }
    }

    @Test
    public void aKeyHoldsOneEncryptedValueUntilDeleted() {
        byte[] first = "20240101".getBytes(StandardCharsets.UTF_8);
        byte[] second = "20250101".getBytes(StandardCharsets.UTF_8);
        // The Application's start has already stored rows of its own.
        Cursor before = helper.getReadableDatabase().rawQuery("SELECT KEY FROM MAP", null);
        // The row count is taken first because the app's start has already written rows of its
        // own.
        int rows = before.getCount();
        before.close();
        assertTrue(helper.saveMap("P_123_FTIME", first));
        // Saving the same key again replaces the value, so the table grows by only one row.
        assertTrue(helper.saveMap("P_123_FTIME", second));
        assertArrayEquals(second, helper.queryMap("P_123_FTIME"));

        Cursor raw = helper.getReadableDatabase().rawQuery("SELECT KEY, VALUE FROM MAP ORDER BY rowid", null);
        assertEquals(rows + 1, raw.getCount());
        // The newest row is the test's key. Its stored KEY differs from the plain key and its
        // VALUE from the saved bytes, while queryMap returns them decrypted.
        raw.moveToLast();
        assertNotEquals("P_123_FTIME", raw.getString(0));
        assertFalse(java.util.Arrays.equals(second, raw.getBlob(1)));
        raw.close();

        helper.deleteMap("P_123_FTIME");
        assertNull(helper.queryMap("P_123_FTIME"));
    }

    @Test
    public void settingsAndPhoneNumbersComeBackPlain() {
        ConfigInfo config = new ConfigInfo(RuntimeEnvironment.getApplication());
        config.open();
        config.save("INVENTORY_ID", "A01,B02");
        // ConfigInfo.save writes to the same MAP that queryMap reads, and the value comes back as
        // plain text.
        assertEquals("A01,B02", new String(helper.queryMap("INVENTORY_ID"), StandardCharsets.UTF_8));

        assertTrue(helper.saveTelMap("0912345678", "A123456789"));
        assertEquals("A123456789", helper.queryTelMap("0912345678"));
        // An unknown phone number gives null.
        assertNull(helper.queryTelMap("0987654321"));
    }

    /**
     * Only the certificate text and the password vary between calls, and the other arguments are
     * fixed.
     */
    private boolean saveFsca(String cert, String pwd) {
        return helper.saveFsca("P", "A123", "CN=A123", pwd, "20261231", "0A1B", new byte[] { 1, 2, 3 }, "csr", "rsa",
                cert, "OU", new byte[] { 4, 5 }, "2", "1");
    }

    @Test
    public void anFscaCertificateIsValidOnlyOnceIssued() {
        assertFalse(helper.hasFsca("P", "A123"));
        // A row saved with an empty certificate exists but is not valid. Saving again with
        // certificate text makes it valid.
        assertTrue(saveFsca("", "pw1"));
        assertTrue(helper.hasFsca("P", "A123"));
        assertFalse(helper.isFscaValid("P", "A123"));

        assertTrue(saveFsca("MIIcert", "pw1"));
        assertTrue(helper.isFscaValid("P", "A123"));
        // updateFsca changes only the password, and the stored CA_PFX bytes stay {4, 5}.
        helper.updateFsca("P", "A123", "pw2");
        HashMap<String, Object> stored = helper.queryFsca("P", "A123");
        assertEquals("pw2", stored.get("CA_PASSWORD"));
        assertArrayEquals(new byte[] { 4, 5 }, (byte[]) stored.get("CA_PFX"));

        helper.deleteFsca("P", "A123");
        assertFalse(helper.hasFsca("P", "A123"));
        assertNull(helper.queryFsca("P", "A123"));
    }

    @Test
    public void aCaCertificateIsReadBackPlainUntilRemoved() {
        helper.insertCa("P", "A123", "CN=A123", "pw", "20261231", "0A1B", new byte[] { 9, 8 }, "1");
        // The row comes back as a map keyed by column name, with the private key bytes as saved.
        // Another id gives null.
        HashMap<String, Object> ca = helper.queryCa("P", "A123");
        assertEquals("CN=A123", ca.get("CA_CN"));
        assertArrayEquals(new byte[] { 9, 8 }, (byte[]) ca.get("CA_PRIVATE_KEY"));
        assertNull(helper.queryCa("P", "B456"));

        helper.removeCa("P", "A123");
        assertNull(helper.queryCa("P", "A123"));
    }
}
