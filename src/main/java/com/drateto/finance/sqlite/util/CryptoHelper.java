package com.drateto.finance.sqlite.util;

import android.util.Log;

/**
 * Logging of the database code: debug traces, and errors met while storing encrypted values.
 */
public class CryptoHelper {
	private static final String TAG = "CryptoHelper";

	/** True when debug logging is on for this tag (adb shell setprop log.tag.CryptoHelper DEBUG). */
	public static boolean isDebug() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	/** True when stored values are encrypted (StorageInfo.enableEncrypt). */
	public static boolean isEncryptEnabled() {
		return StorageInfo.getInstance().enableEncrypt;
	}

	public static void reportError(String message) {
		Log.e(TAG, message);
	}
}
