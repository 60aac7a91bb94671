package com.drateto.finance.core.object;

import android.content.Context;
import android.util.Log;

/**
 * this class offers some methods for logging
 *
 */
public class DratetoLog {

    /**
     * this method logs debug message to the system
     *
     * @param message The message you would like logged.
     */
    public static void logDebug(String message) {
        logDebug(message, null);
    }

    /**
     * this method logs debug message and throwable to the system
     *
     * @param message   the message of debug
     * @param throwable the exception you want to log
     */
    public static void logDebug(String message, Throwable throwable) {
        // Login type is a bit mask: 0x1 enables info logs, 0x2 enables debug logs, and 0x8 enables
        // the store path in logDebugAndStore.
        if ((AppConfig.getInstance().getLoginType() & 0x00000002) > 0) {
            Log.d("FinanceLog", buildLogMessage(message, throwable));
        }
    }

    /**
     * this method logs debug message and stores it
     *
     * @param context   current application context
     * @param message   the message of debug
     * @param throwable the exception you want to log
     */
    public static void logDebugAndStore(Context context, String message, Throwable throwable) {
        AppConfig config = AppConfig.getInstance();
        // The debug bit takes priority. The message is stored only when 0x2 is clear and 0x8 is
        // set.
        if ((config.getLoginType() & 0x00000002) > 0) {

            Log.d("FinanceLog", buildLogMessage(message, throwable));
        } else if ((config.getLoginType() & 0x00000008) > 0) {
            PriceFormatter pf = PriceFormatter.getInstance();

            if (throwable != null) {
                message = buildLogMessage(message, throwable);
            }

            Log.d("FinanceLog", message);


            // The stored text is the formatted last-request time, then "_", then the message, all
            // passed through encodeKey.
            String key = pf.encodeKey(pf.formatDateTime(AppConfig.getInstance().getLastRequestTime()) + "_" + message);

            LocalStore.storeString(context, "mitakelog", key);

        }
    }

    /**
     * this method logs information message to the system
     *
     * @param message the message of information
     */
    public static void logInfo(String message) {
        logInfo(message, null);
    }

    /**
     * this method logs information message and throwable to the system
     *
     * @param message   the message of information
     * @param throwable the exception you want to log
     */
    public static void logInfo(String message, Throwable throwable) {
        if ((AppConfig.getInstance().getLoginType() & 0x00000001) > 0) {
            Log.i("FinanceLog", buildLogMessage(message, throwable));
        }
    }

    private static String buildLogMessage(String message, Throwable throwable) {
        // A null message becomes "". A throwable adds a newline and its full stack trace.
        if (message == null) {
            message = "";
        }

        if (throwable != null) {
            message += '\n' + Log.getStackTraceString(throwable);
        }

        return message;
    }
}
