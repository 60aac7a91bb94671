package com.tcs.pad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.Servers;

/**
 * The PDF reports (menu "Reports"), from the app's start against the server stand-ins: a report
 * type's list from the trading server (WPDF), a report downloaded in blocks (GETFILE), opened
 * through an intent and deleted; the types come from the stand-in's Main.txt (REP_Type).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PdfReportJobTest {
    private Servers servers;
    private Activity home;

    @Before
    public void startTheApp() throws Exception {
        servers = Servers.start(0, 0, 0);
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        String screen = start.run(60000, null, "Securities area", "Reports");
        assertTrue(screen, screen.contains("Reports"));
        home = start.current();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    @Test
    public void aPdfReportIsDownloadedInBlocksOpenedAndDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        byte[] report = Files.readAllBytes(servers.data().resolve("files/reports/STATEMENT_202410.pdf"));
        File saved = new File(Environment.getExternalStorageDirectory(), "Drateto/TCS/STATEMENT/STATEMENT_202410.pdf");

        click("Reports");
        clickRow("Monthly statements");
        await("STATEMENT 202410");
        // the rows of the report type only, each not downloaded yet
        assertFalse(screen().contains("CONFIRMATION"));
        assertEquals(2, count(screen(), "下載"));

        click("下載");
        for (long end = System.currentTimeMillis() + 20000; !saved.isFile() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
        assertFalse(new File(saved.getParentFile(), "~STATEMENT_202410.pdf").exists());
        idle(300);
        assertEquals(1, count(screen(), "下載"));

        clickRow("STATEMENT 202410");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(saved.getPath(), open.getData().getPath());

        click("編輯");
        click("刪除");
        click("OK");
        assertFalse(saved.exists());
    }

    // ------------------------------------------------------------------ the user's hands

    private String screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppStart.visibleText(home, dialog != null && dialog.isShowing() ? dialog : null);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private String await(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            idle(50);
            if (screen().contains(text)) {
                return screen();
            }
        }
        throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
    }

    private static int count(String text, String part) {
        int count = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            count++;
        }
        return count;
    }

    private View shown(String label) throws InterruptedException {
        await(label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), label, true) : null;
        return view != null ? view : find(home.getWindow().getDecorView(), label, true);
    }

    /** Taps the button (or the view) that shows the label, on the dialog over the page first. */
    private void click(String label) throws InterruptedException {
        View view = shown(label);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(label, view.isEnabled() && view.performClick());
        idle(300);
    }

    /** Taps the list row that shows the label. */
    private void clickRow(String label) throws InterruptedException {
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
    private void chooseItem(int position) throws InterruptedException {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(AccountResources.Id.list);
        assertTrue(items.performItemClick(items.getAdapter().getView(position, null, items), position, position));
        idle(300);
    }

    private static View find(View view, String label, boolean shownOnly) {
        if (shownOnly && !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
