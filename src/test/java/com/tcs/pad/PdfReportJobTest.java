package com.tcs.pad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;


/**
 * The PDF reports (menu "Reports"), from the app's start against the server stand-ins: a report
 * type's list from the trading server (WPDF), a report downloaded in blocks (GETFILE), opened
 * through an intent and deleted; the types come from the stand-in's Main.txt (REP_Type).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PdfReportJobTest extends HomePageSteps {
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
}
