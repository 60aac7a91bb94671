/*
 * Walks the mailbox through the menu bar against servers started by Servers.start. It checks that
 * three unread mails are listed, reads the first, marks all as read, deletes one from the Notices
 * box, and checks that All mail keeps the other two. The read state comes from each
 * Record.DetailEntry's archived flag as the list adapter holds it. mails(count) polls the adapter
 * until it holds the expected number of entries, since the list refills after each action. The
 * servers are stopped in finally even when an assertion fails.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drateto.finance.data.Record;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/** The mailbox, from the menu bar: its mails are listed, read, marked read and deleted on the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MailboxJobTest {

    @Test
    public void mailsAreListedReadMarkedAndDeletedOnTheStandIn() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
            // run waits up to 60000 ms for Mailbox to show; onTop makes that activity the one
            // Windows reads.
            start.run(60000, null, "Mailbox");
            Windows.onTop(start.current());

            Windows.tap("Mailbox");
            // This first listing is kept to name the read mail's subject and the deleted mail's
            // title later.
            List<Record.DetailEntry> mails = mails(3);
            assertEquals("[false, false, false]", read(mails).toString());

            list().performItemClick(null, 0, 0);
            Windows.waitFor("close");
            WebView text = (WebView) Windows.byId(FinanceViewIds.Id.web_maildoc);
            String subject = mails.get(0).description;
            // The mail's text reaches the web view through loadDataWithBaseURL and starts with the
            // subject up to " closes"; a subject without " closes" gives indexOf -1, and substring
            // then throws.
            assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.startsWith(subject.substring(0, subject.indexOf(" closes"))));
            Windows.tap("close");
            // Showing All mail again relists the mails; the first now reads true because opening
            // it marked it read.
            showBox("All mail");
            assertEquals("[true, false, false]", read(mails(3)).toString());

            Windows.tap("All read");
            assertEquals("[true, true, true]", read(mails(3)).toString());

            showBox("Notices");
            Windows.tap("Edit");
            // The deleted title is taken from row 1 of the first All mail listing, so Notices must
            // list that same mail at row 1.
            list().performItemClick(null, 1, 1);
            Windows.tap("delete");
            String deleted = mails.get(1).title;
            showBox("All mail");
            List<String> left = new ArrayList<String>();
            // mails(2) waits until only two entries remain after the delete.
            for (Record.DetailEntry mail : mails(2)) {
                left.add(mail.title);
            }
            assertEquals(2, left.size());
            assertTrue(left + " still holds " + deleted, !left.contains(deleted));
        } finally {
            servers.stop();
        }
    }

    /**
     * Looked up again on each call, so it reads whichever mail list is shown at the time.
     */
    private static ListView list() {
        return (ListView) Windows.byId(FinanceViewIds.Id.lst_mail);
    }

    /** Shows a mail box (category) from the box list. */
    private static void showBox(String name) throws InterruptedException {
        // The list control opens the box list, and tapping the name shows that box.
        Windows.tap("list");
        Windows.tap(name);
    }

    /** The listed mails, once the list holds count of them. */
    private static List<Record.DetailEntry> mails(int count) throws InterruptedException {
        // The deadline is 20 seconds; if the count is never reached, the assertion below fails
        // with the last size seen.
        long end = System.currentTimeMillis() + 20000;
        List<Record.DetailEntry> mails;
        do {
            Windows.idle(100);
            mails = new ArrayList<Record.DetailEntry>();
            ListAdapter rows = list().getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // Rows of other types are skipped and not counted.
                if (rows.getItem(i) instanceof Record.DetailEntry) {
                    mails.add((Record.DetailEntry) rows.getItem(i));
                }
            }
        } while (mails.size() != count && System.currentTimeMillis() < end);
        assertEquals(count, mails.size());
        return mails;
    }

    private static List<Boolean> read(List<Record.DetailEntry> mails) {
        List<Boolean> read = new ArrayList<Boolean>();
        for (Record.DetailEntry mail : mails) {
            // archived serves as the read flag, so three unread mails give the string [false,
            // false, false].
            read.add(mail.archived);
        }
        return read;
    }
}
