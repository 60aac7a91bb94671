package com.tcs.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.object.ACCInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Servers;

/**
 * Starts the app as Android does, against the server stand-ins, and plays its user: the
 * Application from the manifest has already run (Robolectric builds it), the app is pointed at
 * the bootstrap stand-in through its own setting (LocalStore "&lt;account key&gt;_GETSERVER_IP"),
 * MyDratetoPadActivity is launched, and each activity it starts is launched in turn. The user
 * accepts the rules, confirms the connection plan and logs in with the stand-in's first trading
 * user (stubs/server/data/accounts.txt).
 */
final class AppStart {
    /**
     * What the home page (the watch list) shows once quotes came: the name that only the quote
     * stand-in's data (stubs/server/data/market.txt) gives the first default watch-list stock
     * (2330 "Alpha Semiconductor", which the list shows in two lines).
     */
    static final String[] HOME_PAGE_SIGNS = { "Alpha Semi" };

    /** Called with the screen each time what it shows changes. */
    interface ScreenListener {
        void onScreen(Activity activity, Dialog dialog, String text) throws IOException;
    }

    /** Where a run stops. */
    interface Goal {
        boolean reached(Activity activity, String text);
    }

    /** What the user types into the trading login, one {id, password} per time it is shown. */
    private final Deque<String[]> logins = new ArrayDeque<String[]>();
    private Dialog typedInto;
    private long loginClickTime;
    private ActivityController<? extends Activity> controller;
    private Activity current;
    private String lastText = "";
    /** The intent Android starts the app with, naming its activity; null: the launcher's, MyDratetoPadActivity. */
    Intent first;

    AppStart(Application app, Servers servers) throws IOException {
        String[] user = firstUser(servers);
        logins.add(new String[] { user[1], user[2] });
        // What a device has and Robolectric leaves out: the app's own task, and a Wi-Fi network.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.numRunning = 1;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        LocalStore.putString(app, AppConfig.getInstance().getAccountKey(2) + "_GETSERVER_IP",
                "127.0.0.1:" + servers.httpPort());
    }

    private static String[] firstUser(Servers servers) throws IOException {
        for (String line : Files.readAllLines(servers.data().resolve("accounts.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith("USER|")) {
                return line.split("\\|");
            }
        }
        throw new IOException("no USER line in accounts.txt");
    }

    /**
     * Launches the app and lets it run until the screen shows all of the given texts, or until
     * timeoutMillis pass; returns the last screen's text.
     */
    String run(long timeoutMillis, ScreenListener listener, final String... expected) throws Exception {
        return run(timeoutMillis, listener, new Goal() {
            @Override
            public boolean reached(Activity activity, String text) {
                return containsAll(text, expected);
            }
        });
    }

    /** Sets what the user types at each showing of the trading login, in turn. */
    void logins(String[]... idAndPassword) {
        logins.clear();
        logins.addAll(Arrays.asList(idAndPassword));
    }

    /** Launches the app and lets it run until goal is reached or timeoutMillis pass; returns the last screen's text. */
    String run(long timeoutMillis, ScreenListener listener, Goal goal) throws Exception {
        controller = first == null ? Robolectric.buildActivity(MyDratetoPadActivity.class).setup()
                : Robolectric.buildActivity(Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup();
        current = controller.get();
        return follow(timeoutMillis, listener, goal);
    }

    /** Plays on from the screen shown, as run does, until goal is reached or timeoutMillis pass. */
    String follow(long timeoutMillis, ScreenListener listener, Goal goal) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> page = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                controller = Robolectric.buildActivity(page, next).setup();
                current = controller.get();
                continue;
            }
            Dialog dialog = Windows.dialog();
            String text = visibleText(current, dialog);
            if (!text.equals(lastText)) {
                lastText = text;
                if (listener != null) {
                    listener.onScreen(current, dialog, text);
                }
            }
            if (goal.reached(current, text)) {
                return text;
            }
            if (logins.isEmpty() && leaveHomeGrid()) {
                continue;
            }
            if (dialog == null || !answer(dialog)) {
                Thread.sleep(50);
            }
        }
        return lastText;
    }

    static boolean containsAll(String text, String... expected) {
        for (String each : expected) {
            if (!text.contains(each)) {
                return false;
            }
        }
        return true;
    }

    /** The activity on screen. */
    Activity current() {
        return current;
    }

    /** Runs the activity on screen through its life cycle, as Android does. */
    ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** The user's part: agree, connect, log in, and close the notices. */
    private boolean answer(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        View password = dialog.findViewById(AccountResources.Id.pwdEditor);
        if (password != null && password.isShown() && !logins.isEmpty()
                && (dialog != typedInto || ((EditText) password).getText().length() == 0)) {
            // No faster than the dialog takes a second click (ACCInfo's click interval), timed from after the last tap.
            if (System.currentTimeMillis() - loginClickTime <= ACCInfo.getInstance().getClickInterval()) {
                return false;
            }
            String[] login = logins.poll();
            Windows.type((EditText) dialog.findViewById(AccountResources.Id.accountET), login[0]);
            Windows.type((EditText) password, login[1]);
            typedInto = dialog;
            boolean clicked = click(root, "登入");
            loginClickTime = System.currentTimeMillis();
            return clicked;
        }
        return click(root, "同意") || click(root, "確定連線") || click(root, ACCInfo.getInstance().getMessage("OK"));
    }

    /** The home grid (HomeGrid;Y) the login ends on: the user goes on to the quotes by its Watch lists tile. */
    private boolean leaveHomeGrid() {
        GridView grid = homeGrid(current);
        View tile = grid == null ? null : Windows.find(grid, "Watch lists", true);
        return tile != null && tile.performClick();
    }

    /** The home grid that the activity shows; null when it shows none. */
    static GridView homeGrid(Activity activity) {
        return QuotePanelScreen.findType(activity.getWindow().getDecorView(), GridView.class);
    }

    private static boolean click(View root, String label) {
        View button = Windows.find(root, label, true);
        return button != null && button.performClick();
    }

    /** The texts on screen, one a line: the activity's, then the dialog's over it. */
    static String visibleText(Activity activity, Dialog dialog) {
        StringBuilder text = new StringBuilder();
        Windows.collect(activity.getWindow().getDecorView(), text);
        if (dialog != null) {
            Windows.collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** Draws the activity, and the dialog centred over it, into a PNG file. */
    static void saveScreenshot(Activity activity, Dialog dialog, File file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
