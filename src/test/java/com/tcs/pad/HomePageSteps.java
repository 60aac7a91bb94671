package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drateto.finance.account.AccountResources;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Servers;

/** The user's hands on the page home that a job test's app start reached, and on its dialogs. */
abstract class HomePageSteps {
    Servers servers;
    Activity home;

    /** Starts the app against the stand-ins, up to its home page with the securities-area menu. */
    @Before
    public void startTheApp() throws Exception {
        servers = Servers.start(0, 0, 0);
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        String screen = start.run(60000, null, "Home", "Securities area", "Reports");
        assertTrue(screen, screen.contains("Reports"));
        home = start.current();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    String screen() {
        return AppStart.visibleText(home, Windows.dialog());
    }

    static void idle(long millis) throws InterruptedException {
        Windows.idle(millis);
    }

    String await(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            idle(50);
            if (screen().contains(text)) {
                return screen();
            }
        }
        throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
    }

    static int count(String text, String part) {
        int count = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            count++;
        }
        return count;
    }

    View shown(String label) throws InterruptedException {
        await(label);
        Dialog dialog = Windows.dialog();
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), label, true) : null;
        return view != null ? view : find(home.getWindow().getDecorView(), label, true);
    }

    /** Taps the button (or the view) that shows the label, on the dialog over the page first. */
    void click(String label) throws InterruptedException {
        View view = shown(label);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(label, view.isEnabled() && view.performClick());
        idle(300);
    }

    /** Taps the list row that shows the label. */
    void clickRow(String label) throws InterruptedException {
        View row = shown(label);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        assertTrue(label, list.performItemClick(row, position, position));
        idle(300);
    }

    /** Picks an item of the list dialog on the screen. */
    void chooseItem(int position) throws InterruptedException {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(AccountResources.Id.list);
        assertTrue(items.performItemClick(items.getAdapter().getView(position, null, items), position, position));
        idle(300);
    }

    static View find(View view, String label, boolean shownOnly) {
        return Windows.find(view, label, shownOnly);
    }
}
