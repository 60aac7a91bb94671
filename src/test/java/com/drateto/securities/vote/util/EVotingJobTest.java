/*
 * Robolectric tests of the e-voting screens and downloads. One test checks that BrowseIssueData
 * resolves by intent and loads its first page in a WebView with JavaScript on. Another checks that
 * an HTML bridge call with no document link or form leaves that page as it is. A third has
 * PdfDownloadTask and DocDownloadTask fetch from a loopback HttpServer, save to fixed paths under
 * the public Downloads folder, and start a viewer. The server is started before each test and
 * stopped after it. awaitStarted polls the main looper until a started intent appears or 10
 * seconds pass.
 */
package com.drateto.securities.vote.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * E-voting: the issue-data page opens when started by intent with the e-voting site, and the download tasks save what a
 * URL serves (a server on loopback) and hand it to a viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class EVotingJobTest {
    /**
     * This server is new for each test and bound to a free port, so url() must read the port from
     * it.
     */
    private HttpServer server;
    /**
     * Starts with a PDF header; the saved file must match these bytes exactly.
     */
    private final byte[] pdf = "%PDF-1.4 meeting notice".getBytes(StandardCharsets.US_ASCII);
    private final byte[] doc = "auction rules".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void serveTheDocuments() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        // Binding to loopback keeps the server local to this machine.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pdf/notice.pdf", exchange -> {
            // The exact length is sent, so the client reads the whole body. Closing the body
            // stream in try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.createContext("/auction/rules.docx", exchange -> {
            exchange.sendResponseHeaders(200, doc.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(doc);
            }
        });
        // No executor is set, so HttpServer handles requests on its default one.
        server.start();
    }

    @After
    public void stopTheServer() {
        // A delay of 0 stops at once, without waiting for exchanges still open.
        server.stop(0);
    }

    private String url(String path) {
        // The port is only known once the server is bound, so it is read back from the server's
        // address.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void theIssueDataPageOpensByIntentWithItsWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseIssueData.class);
        // A non-null result means the manifest declares BrowseIssueData for this intent.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));

        // setup() takes the activity through create, start and resume, so the WebView has loaded
        // its first page before the checks.
        Activity page = Robolectric.buildActivity(BrowseIssueData.class, intent).setup().get();

        WebView web = page.findViewById(com.drateto.securities.ResourceIds.IdRes.wv_issue_data);
        assertNotNull(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // its first page: the shareholder page of the e-voting site that ServerConfig builds
        assertEquals("https://www.stockvote.com.tw/evote/shareholder/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anIssuePageWithNeitherADocumentLinkNorAFormLeavesThePageAsItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseIssueData.class);
        BrowseIssueData page = Robolectric.buildActivity(BrowseIssueData.class, intent).setup().get();
        WebView web = page.findViewById(com.drateto.securities.ResourceIds.IdRes.wv_issue_data);
        // The URL is recorded before the bridge call so it can be compared after.
        String shown = shadowOf(web).getLastLoadedUrl();

        // HtmlBridge is an inner class, so it is built on the page instance and called directly,
        // as page script would call it.
        page.new HtmlBridge().processHTML("<html><head></head><body><p>No document</p></body></html>");
        // Runs anything the bridge posted to the main thread before the URL is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theDownloadTasksSaveWhatTheUrlServesAndOpenIt() throws Exception {
        // A bare Activity is passed as both constructor arguments, so the intents it starts can be
        // read back.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        new PdfDownloadTask(page, page).execute(url("/pdf/notice.pdf"), "agent", "");
        // The test expects this fixed name, not the file name in the URL.
        File savedPdf = new File(downloads, "TDCC/tdcc.pdf");
        Intent viewer = awaitStarted(page, savedPdf);
        assertArrayEquals(pdf, Files.readAllBytes(savedPdf.toPath()));
        assertEquals("application/pdf", viewer.getType());

        new DocDownloadTask(page, page, 1).execute(url("/auction/rules.docx"), "agent", "");
        File savedDoc = new File(downloads, "AUCTION/auction.docx");
        viewer = awaitStarted(page, savedDoc);
        assertArrayEquals(doc, Files.readAllBytes(savedDoc.toPath()));
        assertEquals(savedDoc.getPath(), viewer.getData().getPath());
    }

    /** Waits for the task to save the file and start its viewer (or the viewer's store page). */
    private static Intent awaitStarted(Activity page, File file) throws InterruptedException {
        // Gives up after 10 seconds; the asserts below then report which file failed.
        long end = System.currentTimeMillis() + 10000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            // Runs what the background task posted to the main thread, where the viewer is
            // started.
            shadowOf(Looper.getMainLooper()).idle();
            // The viewer may be started from the application or from the activity, so both are
            // checked.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(page).getNextStartedActivity();
            }
            // Gives the task's background thread time to download between polls.
            Thread.sleep(20);
        }
        assertTrue(file + " not saved", file.exists());
        assertNotNull("no viewer started for " + file, started);
        return started;
    }
}
