package com.tcs.pad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.securities.ResourceIds;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.server.Servers;

/**
 * A job's test from the app's start: starts the server stand-ins and the app (AppStart) up to the
 * home page, whose menu bar then holds the menus of the stand-in's Main.txt, and plays the user's
 * hands on what is shown (the windows as Windows reads them).
 */
final class MenuJob {
    final Servers servers;
    final Activity home;

    private MenuJob(Servers servers, Activity home) {
        this.servers = servers;
        this.home = home;
    }

    /** Starts the servers and the app; returns once the menu bar shows. */
    static MenuJob start(Servers servers) throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        String screen = start.run(60000, null, "Home", "Investment tools");
        assertTrue(screen, screen.contains("Investment tools"));
        return new MenuJob(servers, start.current());
    }

    static MenuJob start() throws Exception {
        return start(Servers.start(0, 0, 0));
    }

    void stop() throws Exception {
        servers.stop();
    }

    /** Presses the shown control with that text (a menu bar button, a tab, a dialog's button). */
    void click(String label) throws InterruptedException {
        Windows.tap(label);
        Windows.idle(1000);
    }

    /** Taps row position of the list on the page. */
    void pick(int position) throws InterruptedException {
        ListView list = QuotePanelScreen.findType(home.getWindow().getDecorView(), ListView.class);
        assertNotNull("no list on screen:\n" + Windows.text(), list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Windows.idle(300);
    }

    /** Chooses the entry of the list in the dialog shown last. */
    static void chooseInDialog(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = QuotePanelScreen.findType(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Windows.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** The page's view with the resource id name. */
    View view(String idName) {
        View view = home.findViewById(home.getResources().getIdentifier(idName, "id", home.getPackageName()));
        assertNotNull("no " + idName + " on screen", view);
        return view;
    }

    /** Types into the row's text field of the list of inputs. */
    static void setText(ListView rows, int row, String text) {
        QuotePanelScreen.findType(rows.getChildAt(row), EditText.class).setText(text);
    }

    /** Waits until the windows show all of the texts; returns what they show. */
    static String waitFor(String... texts) throws InterruptedException {
        String screen = "";
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Windows.idle(100)) {
            screen = Windows.text();
            if (Arrays.stream(texts).allMatch(screen::contains)) {
                return screen;
            }
        }
        throw new AssertionError("not shown: " + Arrays.toString(texts) + " in\n" + screen);
    }

    /** Gives the certificate password twice in the dialog the certificate apply opens; waits until it is issued. */
    static void applyCertificate(String password) throws InterruptedException {
        waitFor("請設定憑證密碼");
        Windows.type((EditText) Windows.byId(ResourceIds.IdRes.ET_CApw), password);
        Windows.type((EditText) Windows.byId(ResourceIds.IdRes.ET_CAComfirmpw), password);
        Windows.tap("確　定");
        waitFor("憑證申請完成");
        Windows.tap("OK");
    }

    /** Waits until a shown web view has been handed a page holding the text; returns the page. */
    static String waitForPage(String text) throws InterruptedException {
        String page = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Windows.idle(100)) {
            for (View root : Windows.roots()) {
                WebView web = QuotePanelScreen.findType(root, WebView.class);
                ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
                page = data == null ? null : data.data;
                if (page != null && page.contains(text)) {
                    return page;
                }
            }
        }
        throw new AssertionError("no page with " + text + ", last page:\n" + page);
    }

    /** The URL the shown web view was last told to load. */
    String lastUrl() {
        WebView web = QuotePanelScreen.findType(home.getWindow().getDecorView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    static View ancestor(View view, Class<?> type) {
        View at = view;
        while (at != null && !type.isInstance(at)) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at;
    }
}
