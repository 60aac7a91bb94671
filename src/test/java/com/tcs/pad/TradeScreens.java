package com.tcs.pad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;

import java.time.Duration;

import standin.server.Servers;

/**
 * The trading jobs from the app's start (MenuJob), logged in, the offer to apply for a
 * certificate declined; then the user's hands on the order screens and the account pages.
 */
final class TradeScreens {
    private TradeScreens() {
    }

    static MenuJob start() throws Exception {
        return start(Servers.start(0, 0, 0));
    }

    static MenuJob start(Servers servers) throws Exception {
        MenuJob job = MenuJob.start(servers);
        settle(1000);
        if (Windows.byText("暫不申請") != null) {
            tap("暫不申請");
            tap(ok());
        }
        return job;
    }

    /** Taps what shows the label, and lets the app run its delayed steps too. */
    static void tap(String label) throws InterruptedException {
        Windows.tap(label);
        settle(300);
    }

    /** Lets the app run for a while, its clock going as the real one. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the windows show the text; returns what they show. */
    static String waitFor(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; settle(100)) {
            if (Windows.text().contains(text)) {
                return Windows.text();
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen:\n" + Windows.text());
    }

    static String ok() {
        return ACCInfo.getInstance().getMessage("OK");
    }

    /** The shown view of the id on the topmost window that holds one. */
    static View view(int id) {
        View view = Windows.byId(id);
        assertNotNull("no view " + id + " on screen:\n" + Windows.text(), view);
        return view;
    }

    static void tap(int id) throws InterruptedException {
        view(id).performClick();
        settle(300);
    }

    /** Types into the field of the id, scrolled into view as a finger would; it must be on the screen. */
    static void type(int id, String text) {
        View field = view(id);
        field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
        assertTrue("field " + id + " is off the screen:\n" + Windows.text(), field.getGlobalVisibleRect(new Rect()));
        ((EditText) field).setText(text);
    }

    /** Picks the stock on the stock order shown. */
    static void pick(String code) throws InterruptedException {
        tap(AccountResources.Id.But_Change);
        type(AccountResources.Id.ET_SearchInput, code);
        tap(ok());
        waitFor("(" + code + ")");
    }

    /** Buys lots of a stock at a price, paid in full, on the stock order shown, to the acknowledgement. */
    static void buy(String code, String price, String lots) throws InterruptedException {
        pick(code);
        type(AccountResources.Id.ET_Price, price);
        type(AccountResources.Id.ET_UNIT, lots);
        tap(AccountResources.Id.RB_BUY);
        tap(AccountResources.Id.RB_PayAll);
        tap(AccountResources.Id.But_Confirm);
        tap(ok());
        waitFor("委託已送出");
        tap(ok());
    }

    /** Opens the account's order list from the accounts page, and gives its HTML. */
    static String orders(String account) throws InterruptedException {
        tap("Orders");
        tap(ok());
        waitFor("帳號:" + account);
        return page();
    }

    /** The account page shown: the HTML the trading server's reply put into its web view. */
    static String page() {
        WebView web = null;
        for (View root : Windows.roots()) {
            web = web != null ? web : QuotePanelScreen.findType(root, WebView.class);
        }
        assertNotNull("no account page on screen:\n" + Windows.text(), web);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Follows the page's link whose address starts so, as a tap on it does. */
    static void follow(String linkStart) throws InterruptedException {
        String page = page();
        int at = page.indexOf(linkStart);
        assertTrue("no link " + linkStart + " in " + page, at >= 0);
        open(page.substring(at, page.indexOf('"', at)));
    }

    /** Opens link in the account page's web view, as a tap on a link to it does. */
    static void open(String link) throws InterruptedException {
        for (View root : Windows.roots()) {
            WebView web = QuotePanelScreen.findType(root, WebView.class);
            if (web != null) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
                settle(300);
                return;
            }
        }
    }
}
