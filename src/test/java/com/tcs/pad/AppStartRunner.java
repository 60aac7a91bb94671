package com.tcs.pad;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Servers;

/**
 * The README's start: starts the server stand-ins, starts the app as Android does (see AppStart)
 * and lets it run to the home page, saving a PNG of each screen it reaches into target/screens/
 * and printing the text each shows. Not a test (surefire's default names leave it out); run with
 * mvn -B -q test-compile surefire:test@app-jobs -Dtest=AppStartRunner -Dsurefire.failIfNoSpecifiedTests=false
 * in its own JVM, since it draws with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        final File screens = new File("target/screens");
        try {
            System.out.println("stand-in servers: http=" + servers.httpPort() + " quote=" + servers.quotePort()
                    + " trading=" + servers.tradingPort());
            final int[] count = { 0 };
            String last = new AppStart(RuntimeEnvironment.getApplication(), servers).run(120000, new AppStart.ScreenListener() {
                @Override
                public void onScreen(Activity activity, Dialog dialog, String text) throws IOException {
                    count[0]++;
                    File png = new File(screens, String.format(Locale.ROOT, "%02d-%s.png", count[0],
                            activity.getClass().getSimpleName()));
                    AppStart.saveScreenshot(activity, dialog, png);
                    System.out.println("== screen " + count[0] + ": " + png + "\n" + text);
                }
            }, AppStart.HOME_PAGE_SIGNS);
            if (!last.contains(AppStart.HOME_PAGE_SIGNS[0])) {
                throw new AssertionError("the start stopped before the home page, at:\n" + last);
            }
        } finally {
            servers.stop();
        }
    }
}
