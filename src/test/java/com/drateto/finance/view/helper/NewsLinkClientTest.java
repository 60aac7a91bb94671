/*
 * Checks how NewsLinkClient handles links on a Robolectric activity, switching the selected plan
 * on the shared AppConfig. On plan 1 a charged link first shows the charge notice, and only the OK
 * button loads it. A "free;" link, or any link on plan 0, loads at once without a dialog. The two
 * view helpers search the dialog's views by text, because the notice's layout is not fixed here.
 */
package com.drateto.finance.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A link in a notice page (NewsLinkClient): on a carrier plan a charged link shows the charge
 * notice and opens only when it is confirmed; a "free;" link, or any link on the plain internet
 * plan, opens at once without the "free;" mark.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLinkClientTest {
    /**
     * The activity, web view and client are built anew for each test, as field initialisers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView web = new WebView(activity);
    private final NewsLinkClient client = new NewsLinkClient(activity);
    /**
     * The plan is global state, so its value before the test is kept and put back afterwards.
     */
    private final int plan = AppConfig.getInstance().getSelectedIndex();

    @After
    public void restorePlan() {
        AppConfig.getInstance().setSelectedIndex(plan);
    }

    @Test
    public void aChargedLinkOnACarrierPlanOpensOnlyAfterTheNotice() {
        // Plan index 1 is a carrier plan.
        AppConfig.getInstance().setSelectedIndex(1);

        // The client returns true because it takes over the link, and nothing is loaded yet.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://report.example/daily"));
        // The notice is posted to the main looper, so the looper must run before the dialog can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastLoadedUrl());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(texts(notice.getWindow().getDecorView()).contains(StringTable.getInstance().getString("TO_SAY_CHARGE")));

        // Clicking the button labelled with the OK string is what loads the link; the looper runs
        // again before the load is checked.
        find(notice.getWindow().getDecorView(), StringTable.getInstance().getString("OK")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://report.example/daily", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A depth-first search that returns the first TextView, buttons included, whose whole text
     * equals the label, or null if none matches.
     */
    private static android.view.View find(android.view.View view, String label) {
        if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView under the view, depth first, each followed by a newline, so
     * a contains() check can find one string anywhere in the dialog.
     */
    private static String texts(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void aFreeLinkOrTheInternetPlanOpensAtOnce() {
        AppConfig.getInstance().setSelectedIndex(1);
        // handled here, so the web view does not load the marked link itself as well
        assertTrue(client.shouldOverrideUrlLoading(web, "free;http://report.example/free"));
        // The "free;" mark is stripped before loading, and no dialog appears even on the carrier
        // plan.
        assertEquals("http://report.example/free", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // Plan index 0 is the plain internet plan, on which an unmarked link also loads directly.
        AppConfig.getInstance().setSelectedIndex(0);
        client.shouldOverrideUrlLoading(web, "http://report.example/daily");
        assertEquals("http://report.example/daily", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
