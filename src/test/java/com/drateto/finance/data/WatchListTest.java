/*
 * Checks WatchList's rules on capacity, ordering, counts and removal, plus the padded text of
 * timestamps, hours and mail numbers. toString gives the id, a colon, the listed codes joined by
 * commas, and "@".
 */
package com.drateto.finance.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    /**
     * Builds a list with id "1" and the given type, adding one item for each code.
     */
    private static WatchList group(String type, String... codes) {
        WatchList list = new WatchList();
        list.id = "1";
        list.name = "My list";
        list.type = type;
        for (String code : codes) {
            list.addItem(new WatchItem(code));
        }
        return list;
    }

    @Test
    public void capacityAndVoiceLimitsDependOnTheGroupType() {
        WatchList osf = group("OSF");
        assertEquals(WatchList.osfCapacity, osf.getCapacity());
        assertEquals(0, osf.getMarkLimit());
        WatchItem voiced = new WatchItem("CLF5.IF");
        voiced.voice = true;
        // An OSF list has no mark limit, and the item's voice flag is cleared when it is added. A
        // code already present is refused with false.
        osf.addIfAbsent(voiced);
        assertFalse(osf.findByName("CLF5.IF").voice);
        assertFalse(osf.addIfAbsent(new WatchItem("CLF5.IF")));
        assertTrue(group("SYS").isSecuritiesType());
        assertFalse(group("HISTORY").isVisible());
    }

    @Test
    public void insertFirstMovesACodeToTheFrontAndDropsTheLastWhenFull() {
        // defaultCapacity is static, so it is restored in finally or later tests would see a
        // capacity of 3.
        int saved = WatchList.defaultCapacity;
        WatchList.defaultCapacity = 3;
        try {
            WatchList history = group("HISTORY", "A", "B", "C");
            assertTrue(history.isFull());
            // The full list A,B,C takes D at the front and drops C. B is already present, so it
            // moves to the front and nothing is dropped, leaving the count at 3.
            history.insertFirst(new WatchItem("D"));
            assertEquals("1:D,A,B@", history.toString());
            history.insertFirst(new WatchItem("B"));
            assertEquals("1:B,D,A@", history.toString());
            assertEquals(3, history.normalCount);
        } finally {
            WatchList.defaultCapacity = saved;
        }
    }

    @Test
    public void pendingAndMarkedItemsLeaveWithTheirCounts() {
        WatchList list = group("SECURITIES", "1101", "2330", "2317");
        list.toggleVoice("2330");
        list.findByName("2330").pendingRemoval = true;
        // The removed item had voice on, so both normalCount (3 to 2) and voiceCount (1 to 0)
        // drop.
        list.removePending();
        assertNull(list.findByName("2330"));
        assertEquals(2, list.normalCount);
        assertEquals(0, list.voiceCount);
        // Marking index 0 hides 1101 from toString, and removeMarked then leaves one item.
        list.toggleMark(0);
        assertEquals("1:2317@", list.toString());
        list.removeMarked();
        assertEquals(1, list.items.size());
        assertTrue(list.containsAll(new String[]{"2317"}));
        // Asking for 2317 twice fails while the list holds it once.
        assertFalse(list.containsAll(new String[]{"2317", "2317"}));
    }

    @Test
    public void timestampsAndNumberTextArePadded() {
        // The 14-digit timestamp survives a round trip, and bad text gives 0. Hours and mail
        // numbers pad to two digits.
        long when = WatchList.parseTimestamp("20250102030405");
        assertEquals("20250102030405", WatchList.formatTimestamp(when));
        assertEquals(0L, WatchList.parseTimestamp("bad"));
        assertEquals("07", new TimeSlot(7, "Notice", true, true).getHourText());
        assertEquals("12", new TimeSlot(12, "Mail", false, true).getHourText());
        Record.DetailEntry mail = new Record.DetailEntry();
        mail.number = 5;
        assertEquals("05", mail.getNumberText());
    }
}
