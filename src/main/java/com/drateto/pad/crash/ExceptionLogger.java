/*
 * Writes a caught exception's stack trace, with an optional message after it, to a report file in
 * the same layout CrashHandler uses, so that CrashReporter uploads it on a later start. Nothing is
 * written unless AppConfig's selected index is 0, and write failures are only printed.
 */
package com.drateto.pad.crash;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionLogger
{
    public static void logException(Exception e)
    {
        logExceptionWithMessage(e, null);
    }

    public static void logExceptionWithMessage(Exception e,  String message) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        // Save the error report to file
        BufferedWriter bos;
        int index = AppConfig.getInstance().getSelectedIndex();
        try {
            if (index == 0)
            {
                String dateTimeString = PriceFormatter.getInstance().formatDateTime(AppConfig.getInstance().getLastRequestTime());
                bos = new BufferedWriter(new FileWriter(
                        ReportInfo.reportDir + "/" + dateTimeString + ".stacktrace.txt"));
                bos.write("version:" + ReportInfo.osVersion + "\n");
                bos.write("model:" + ReportInfo.model + "\n");
                if (message == null) {
                    bos.write(result.toString());
                } else {
                    // The message goes on its own line after the trace, so the uploader sends it
                    // inside the "st" field. A file with the same formatted time is overwritten.
                    bos.write(result.toString() + "\n" + message);
                }
                bos.flush();
                bos.close();
            }
        } catch (Exception ebos) {
            ebos.printStackTrace();
        }
    }
}
