package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.drateto.finance.log.FileLogger;
import com.drateto.pad.crash.CrashHandler;
import com.drateto.pad.crash.ReportInfo;
import com.drateto.pad.util.LoggerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Servers;

/**
 * Background logging: the log a run kept and closed at its end (as PageBase.refresh does) is
 * found by the next start's FileLogger, and the LoggerService that the home page starts uploads
 * it to the quote server (APPFEX); an uncaught exception leaves the crash reporter's report file
 * for the next start's upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LogUploadJobTest {

    @Test
    public void theLogOfTheLastRunReachesTheQuoteServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the last run: a record, then the end of the program writes the log file
        FileLogger last = FileLogger.getInstance();
        last.setEnabled(true);
        last.logError("order screen closed");
        last.logError("程式結束");
        last.close();
        // the next run: its Application's FileLogger.init finds the file (a JVM holds one app run)
        ReflectionHelpers.setStaticField(FileLogger.class, "instance", null);
        File folder = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
        String logFile = folder.list()[0];
        // kept on, as the stored setting LogManager.Open or the server's NEW_LOG;Y turns it
        FileLogger.init(folder).setEnabled(true);

        Path work = Files.createTempDirectory("standin-work");
        Servers servers = Servers.start(0, 0, 0, work);
        try {
            new AppStart(app, servers).run(60000, null, AppStart.HOME_PAGE_SIGNS);
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && (started.getComponent() == null
                    || !LoggerService.class.getName().equals(started.getComponent().getClassName()))) {
                started = shadowOf(app).getNextStartedService();
            }
            assertNotNull("the home page started no LoggerService", started);
            Robolectric.buildService(LoggerService.class, started).create();

            Path uploaded = work.resolve("uploads").resolve("_").resolve(logFile);
            for (int i = 0; i < 100 && !(Files.exists(uploaded) && text(uploaded).contains("E=order screen closed")); i++) {
                Windows.idle(100);
            }
            assertTrue(uploaded.toString(), Files.exists(uploaded));
            String log = text(uploaded);
            assertTrue(log, log.contains("E=order screen closed"));

            // an uncaught exception leaves its crash report for the next start's upload
            for (int i = 0; i < 50 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
                Windows.idle(100);
            }
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("order screen crashed");
            });
            crash.start();
            crash.join();
            assertNotNull("no crash reporting", ReportInfo.reportDir);
            String[] reports = new File(ReportInfo.reportDir).list();
            assertEquals(1, reports.length);
            assertTrue(text(Paths.get(ReportInfo.reportDir, reports[0])).contains("order screen crashed"));
        } finally {
            servers.stop();
        }
    }

    private static String text(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
