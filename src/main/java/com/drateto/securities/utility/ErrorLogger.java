package com.drateto.securities.utility;

import android.util.Log;

/**
 * Trace log of the trading and certificate code.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
