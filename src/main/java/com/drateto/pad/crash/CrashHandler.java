/*
 * Saves the stack trace of any uncaught exception to a report file in the directory named by
 * ReportInfo.reportDir, but only when AppConfig's selected index is 0. It then passes the
 * exception to the handler it wrapped.
 */
package com.drateto.pad.crash;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler handler)
    {
        defaultHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);

        int index = AppConfig.getInstance().getSelectedIndex();
        if (index == 0)
        {
            try
            {
                String dateTimeString = PriceFormatter.getInstance().formatDateTime(AppConfig.getInstance().getLastRequestTime());

                // CrashReporter.uploadStackTraces reads this layout: first the "version:" line
                // with the OS release, then the "model:" line, then the trace. FileWriter
                // truncates, so two crashes with the same formatted time keep only the later one.
                BufferedWriter bos = new BufferedWriter(new FileWriter(
                        ReportInfo.reportDir + "/" + dateTimeString + ".stacktrace.txt"));
                bos.write("version:" + ReportInfo.osVersion + "\n");
                bos.write("model:" + ReportInfo.model + "\n");
                bos.write(result.toString());
                bos.flush();
                bos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        defaultHandler.uncaughtException(thread, ex);
    }
}
