package com.tcs.pad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.pad.IDoAction;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.page.SysPage1Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import standin.server.Servers;

/**
 * The user at SysPage1's quote panel (QuotationFragment): the app started as AppStart starts it,
 * and a stock picked in a list the way a list's row tap hands it on (SetStockItem with the chart
 * page 100024 and the list's quotes). Then buttons are pressed and the screen is read.
 */
final class QuotePanelScreen {
    final PageBase page;

    private QuotePanelScreen(PageBase page) {
        this.page = page;
    }

    /** Starts the app against servers and opens the quote panel of code. */
    static QuotePanelScreen open(Servers servers, String code) throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        start.run(90000, null, new AppStart.Goal() {
            @Override
            public boolean reached(Activity activity, String text) {
                return activity instanceof SysPage1Activity;
            }
        });
        return show((PageBase) start.current(), code);
    }

    /** Opens the quote panel of code on the started app's home page. */
    static QuotePanelScreen show(PageBase page, String code) throws Exception {
        QuotePanelScreen screen = new QuotePanelScreen(page);
        screen.closeDialogs();
        StockData stock = screen.quote(code);
        screen.page.doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.SetStockItem, 51, 13, 100024,
                new Request(new StockData[] { stock }, 0));
        return screen;
    }

    /** The quote server's record of code, as a list holds it, asked for through the app's own network. */
    private StockData quote(String code) throws Exception {
        final AtomicReference<StockData> answer = new AtomicReference<StockData>();
        page.getAppCore().getNetwork().subscribeTopic(new EventListener() {
            @Override
            public void onEvent(RequestPair pair) {
                answer.set(pair.info.itemArray[0]);
            }
        }, RequestBuilder.getInstance().buildQuoteRequest(code), "STK", 100000);
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            idle();
        }
        return answer.get();
    }

    void click(String label) {
        View button = Windows.find(page.getWindow().getDecorView(), label, true);
        assertTrue(label, button != null && button.performClick());
    }

    /** Waits until a shown view of type is there and the screen shows all of the texts; returns the view. */
    <T extends View> T waitFor(Class<T> type, String... texts) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            T view = findType(page.getWindow().getDecorView(), type);
            if (view != null && AppStart.containsAll(AppStart.visibleText(page, null), texts)) {
                return view;
            }
        }
        throw new AssertionError(type.getSimpleName() + " never showed " + String.join(", ", texts) + ":\n"
                + AppStart.visibleText(page, Windows.dialog()));
    }

    /** Waits until the screen, with the dialog over it, shows all of the texts, and returns it. */
    String waitForText(String... texts) throws Exception {
        String text = "";
        for (int i = 0; i < 200; i++) {
            idle();
            text = AppStart.visibleText(page, Windows.dialog());
            if (AppStart.containsAll(text, texts)) {
                return text;
            }
        }
        throw new AssertionError("never showed " + String.join(", ", texts) + ":\n" + text);
    }

    /** The user closes the notices the start leaves open (declining the certificate offer). */
    void closeDialogs() throws Exception {
        for (Dialog dialog = Windows.dialog(); dialog != null; dialog = Windows.dialog()) {
            View no = Windows.find(dialog.getWindow().getDecorView(), "暫不申請", true);
            if (no != null) {
                no.performClick();
            } else {
                dialog.dismiss();
            }
            idle();
        }
    }

    static void idle() throws InterruptedException {
        Windows.idle(50);
    }

    static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    static View find(View view, String label) {
        return Windows.find(view, label, true);
    }

    static <T> T findType(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
