/*
 * Checks how MessageManager turns pushed text into records and builds its push mask. The T= value
 * picks the kind, and a MAIL body is split on "@@". The mask is read after loadCategories has
 * loaded the category settings.
 */
package com.drateto.finance.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.core.object.LocalStore;
import com.drateto.pad.DratetoPadApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pushed texts and the push mask that the app's message handling rests on. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void pushedTextsBecomeMailsAndNotices() {
        MessageManager manager = MessageManager.getInstance();

        // "02" becomes the number 2, the fourth field becomes the description and the last becomes
        // the author, and the entry comes back archived.
        Record mail = manager.parseMessage("T=MAIL;MSG=02@@17@@20250530133000@@Alpha (2330) Last at or above 500@@0@@1@@2330");
        Record.DetailEntry entry = (Record.DetailEntry) mail;
        assertEquals(2, entry.number);
        assertEquals("17", entry.title);
        assertEquals("Alpha (2330) Last at or above 500", entry.description);
        assertEquals("2330", entry.author);
        assertTrue(entry.archived);
        assertTrue(manager.parseMessage("T=SYS;MSG=Market closed") instanceof Record.SimpleEntry);

        // An unknown kind, a "--" in place of the time stamp, or fewer than six fields each give
        // null.
        assertNull("unknown kind", manager.parseMessage("T=NEWS;MSG=x"));
        assertNull("no stamp", manager.parseMessage("T=MAIL;MSG=02@@17@@--@@subject@@0@@0"));
        assertNull("too few fields", manager.parseMessage("T=MAIL;MSG=02@@17@@20250530133000"));
    }

    @Test
    public void theMaskHoldsABitForEachCategorySwitchedOn() throws Exception {
        // Category 3's third part is "0", so it starts off. Categories 1 and 2 set bits 1 and 2: 2
        // + 4 = 6.
        DratetoPadApplication.getInstance().getObject().putInfo("PUSH_ITEM",
                new String[]{"1=All mail=1=Y", "2=Price alerts=1=Y", "3=Notices=0=Y"});
        // Categories are read here, so the new PUSH_ITEM has no effect until this call.
        MessageManager.loadCategories();
        MessageManager manager = MessageManager.getInstance();
        assertEquals("6", manager.buildPushMask());

        // the user's switch, kept by setCategoryOpen, wins over the default
        LocalStore.putBytes(DratetoPadApplication.getInstance().getContext(), "MessageManager.MailCategory.Open.2", new byte[]{0});
        MessageManager.loadCategories();

        // With category 2 off, only bit 1 stays set, giving 2.
        assertEquals("2", manager.buildPushMask());
        assertFalse(manager.getCategory(2).isEnabled());
    }
}
