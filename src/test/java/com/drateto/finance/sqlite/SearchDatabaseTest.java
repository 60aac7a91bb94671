/*
 * Exercises the stock search history: keywords are added one by one, suggestions are listed by
 * prefix with the newest first, and clearing empties it.
 */
package com.drateto.finance.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history behind the stock search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchDatabaseTest {
    private SearchDatabase history;

    @Before
    public void open() {
        // Each test opens its own SearchDatabase and closes it afterwards.
        history = new SearchDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        history.close();
    }

    @Test
    public void suggestionsStartWithTheTypedTextNewestFirst() {
        assertTrue(history.addKeyword("2330"));
        assertTrue(history.addKeyword("2317"));
        assertTrue(history.addKeyword("0050"));
        // Adding "2330" again does not duplicate it; it moves to the front as the newest keyword.
        assertTrue(history.addKeyword("2330"));

        // The prefix "23" keeps "2330" and "2317" and drops "0050"; the empty prefix lists all
        // three, newest first.
        assertArrayEquals(new String[] { "2330", "2317" }, history.searchKeywords("23", true));
        assertArrayEquals(new String[] { "2330", "0050", "2317" }, history.searchKeywords("", true));

        history.clearSearch();
        // After clearSearch the empty prefix gives an empty array rather than null.
        assertEquals(0, history.searchKeywords("", true).length);
    }
}
