package com.tcs.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's windows as its user sees them, the activity's, its dialogs' and its popups': their
 * texts, and their views by text or id, the window on top first.
 */
final class Windows {
    private Windows() {
    }

    @SuppressWarnings("unchecked")
    static List<View> roots() {
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        List<View> roots = new ArrayList<View>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        Collections.reverse(roots);
        return roots;
    }

    /** The texts shown in all windows, one a line. */
    static String text() {
        StringBuilder text = new StringBuilder();
        for (View root : roots()) {
            collect(root, text);
        }
        return text.toString();
    }

    /** Adds the texts shown in view and below it, one a line. */
    static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString().trim();
            if (shown.length() > 0) {
                text.append(shown.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The shown view whose text is label; null when there is none. */
    static View byText(String label) {
        for (View root : roots()) {
            View found = find(root, label, true);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view at or below view whose text is label, depth first; with shownOnly, only a shown one. */
    static View find(View view, String label, boolean shownOnly) {
        if (shownOnly && !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString().trim())) {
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

    /** The dialog shown last, while it shows; else null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shown view of the id in the top-most window that has one; null when there is none. */
    static View byId(int id) {
        for (View root : roots()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing label, or the row holding it when the text itself takes no taps. */
    static void tap(String label) throws InterruptedException {
        View view = waitFor(label);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    /** Types an id and a password into the login dialog on screen and taps its login button. */
    static void logIn(String id, String password) throws InterruptedException {
        Dialog login = ShadowDialog.getLatestDialog();
        type((EditText) login.findViewById(AccountResources.Id.accountET), id);
        type((EditText) login.findViewById(AccountResources.Id.pwdEditor), password);
        tap("登入");
    }

    /** Types text into a field as its user does, who sees it laid out within its window on the screen. */
    static void type(EditText field, String text) {
        View window = field.getRootView();
        int[] at = new int[2];
        field.getLocationInWindow(at);
        if (!field.isShown() || field.getWidth() == 0 || field.getHeight() == 0 || at[0] < 0 || at[1] < 0
                || at[0] + field.getWidth() > window.getWidth() || at[1] + field.getHeight() > window.getHeight()
                || window.getHeight() > window.getResources().getDisplayMetrics().heightPixels) {
            throw new AssertionError("field " + field.getResources().getResourceEntryName(field.getId()) + " is not on the screen: "
                    + field.getWidth() + "x" + field.getHeight() + " at " + at[0] + "," + at[1] + " in a window of "
                    + window.getWidth() + "x" + window.getHeight());
        }
        field.setText(text);
    }

    /** Taps the row of a list (an AdapterView) that shows label, as a finger on the row does. */
    static void tapRow(String label) throws InterruptedException {
        View view = waitFor(label);
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle(300);
    }

    /** Waits until a view shows label (up to 20 s, the servers answering meanwhile). */
    static View waitFor(String label) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        View view;
        while ((view = byText(label)) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        if (view == null) {
            throw new AssertionError("no \"" + label + "\" on screen:\n" + text());
        }
        return view;
    }

    /** Runs the main looper for about millis while the servers answer on their threads. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the activity the top of the app's running task, as Android reports it. */
    static void onTop(Activity activity) {
        onTop(activity, new ComponentName(activity, activity.getClass()));
    }

    /** Makes top (another app's activity, when the user has left the app) the top of the running task. */
    static void onTop(Context context, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.numRunning = 1;
        task.topActivity = top;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }
}
