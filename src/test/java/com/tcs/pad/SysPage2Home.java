package com.tcs.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.SysPage2Activity;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import standin.server.Servers;

/**
 * The user at the tablet home that the server setting PAD_HOME_PAGE 4 chooses (SysPage2Activity):
 * the app started as AppStart starts it, the certificate offer declined, and the user's hands on
 * its floating function menu button and on the rows of its lists.
 */
final class SysPage2Home {
    private SysPage2Home() {
    }

    /** Starts the app against servers up to SysPage2Activity, and closes the certificate offer. */
    static SysPage2Activity start(Servers servers) throws Exception {
        AppStart start = new AppStart(RuntimeEnvironment.getApplication(), servers);
        start.run(90000, null, new AppStart.Goal() {
            @Override
            public boolean reached(Activity activity, String text) {
                return activity instanceof SysPage2Activity && AppStart.homeGrid(activity) == null;
            }
        });
        Windows.tap("暫不申請");
        Windows.tap("OK");
        return (SysPage2Activity) start.current();
    }

    /** Starts the app as start does, and opens the account manager of the menu's Accounts page. */
    static SysPage2Activity openAccountManager(Servers servers) throws Exception {
        SysPage2Activity home = start(servers);
        MenuJob.waitFor("Watch list 1");
        choose("Accounts");
        MenuJob.waitFor("帳號管理");
        Windows.tap("帳號管理");
        return home;
    }

    /** Taps the floating function menu button and picks the item with label. */
    static void choose(String label) throws InterruptedException {
        View button = null;
        for (View root : Windows.roots()) {
            ImageButton found = QuotePanelScreen.findType(root, ImageButton.class);
            if (found != null && found.getBackground() != null
                    && shadowOf(found.getBackground()).getCreatedFromResId() == ResourceIds.Drawable2.function_menu) {
                button = found;
                break;
            }
        }
        if (button == null) {
            throw new AssertionError("no function menu button");
        }
        button.performClick();
        Windows.tap(label);
        Windows.idle(1000);
    }

    /** Taps the function key with title: the button beside it. */
    static void key(String title) throws InterruptedException {
        ViewGroup key = (ViewGroup) Windows.waitFor(title).getParent();
        for (int i = 0; i < key.getChildCount(); i++) {
            View child = key.getChildAt(i);
            if (child.hasOnClickListeners()) {
                child.performClick();
            }
        }
        Windows.idle(300);
    }

    /** Taps the entry label of a shown list (a ListView's row). */
    static void pick(String label) throws InterruptedException {
        Windows.tapRow(label);
        Windows.idle(700);
    }

    /** Taps the row of a shown quote list whose name is name (a name may wrap: its lines joined). */
    static void tapRow(Activity page, String name) throws InterruptedException {
        pressRow(page, name, 10);
    }

    /** Presses the row of a shown quote list whose name is name for millis (a long press: 1000). */
    static void pressRow(Activity page, String name, long millis) throws InterruptedException {
        View row = nameCell(page.getWindow().getDecorView(), name);
        if (row == null) {
            throw new AssertionError("no row " + name + " in\n" + Windows.text());
        }
        while (((View) row.getParent()).getId() != FinanceViewIds.Id.tbl_fix_data) {
            row = (View) row.getParent();
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = row.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (millis > 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x, y, 0));
        // the list tells a tap from a double tap after a delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Windows.idle(300);
    }

    private static View nameCell(View view, String name) {
        if (view instanceof TextView && view.isShown()
                && name.equals(((TextView) view).getText().toString().replace("\n", ""))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = nameCell(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
