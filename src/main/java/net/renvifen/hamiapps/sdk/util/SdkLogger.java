package net.renvifen.hamiapps.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger 功能
 * 
 */
public final class SdkLogger {
	/**
	 * 將 log 長存在 SD CARD
	 */
	private static final boolean loggingEnabled = false;
	
	private static final String logFileName = "SDKLog.txt";
	private static final String lineSeparator = System.getProperty("line.separator");
	private static final String timestampFormat = "yyyy/MM/dd HH:mm:ss:SSS Z";
	
	/**
	 * 將 message 附加到 filename
	 * @param filename File 名稱
	 * @param message 訊息
	 */
	public static void appendToFile(String filename, String message) {
		try {
			// The file is written only when external storage is mounted and writable. IOException
			// is swallowed, so logging never reaches the caller.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File root = Environment.getExternalStorageDirectory();
				
				if (root != null && root.canWrite()) {
					File file = new File(root, filename);
					// The true flag opens the file in append mode, so each message is added to the
					// end of the log file.
					FileWriter fileWriter = new FileWriter(file, true);
					BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
					
					bufferedWriter.write(message);
					bufferedWriter.close();
				}
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * 取得目前的 Timestamp
	 * @return 目前的 Timestamp
	 */
	private static String currentTimestamp() {
		Date currentDate = new Date(System.currentTimeMillis());
		
		// A new formatter is built per call because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timestampFormat);
		
		return simpleDateFormat.format(currentDate);
	}
	
	/**
	 * 取得目前的 Thread ID
	 * @return 目前的 Thread ID
	 */
	private static long currentThreadId() {
		Thread currentThread = Thread.currentThread();
		
		return currentThread.getId();
	}
	
	/**
	 * 紀錄 error log，並視需求儲存在 SD CARD 上
	 * @param tag Class 名稱
	 * @param message Message
	 */
	public static void logError(String tag, String message) {
		// The thread id is appended to the tag; for example, tag "LicenseUtility" on thread 1
		// becomes "LicenseUtility(1)".
		String modifiedTag = tag + "(" + currentThreadId() + ")";
		
		Log.e(modifiedTag, message);
		
		// loggingEnabled is a false compile-time constant, so the file write never runs and only
		// logcat receives messages.
		if (loggingEnabled) {
			String fileMessage = currentTimestamp() +
					", Error, " +
					tag +
					"(" + currentThreadId() + ")" +
					":" +
					message +
					lineSeparator;
		
			appendToFile(logFileName, fileMessage);
		}
	}
	
	/**
	 * 紀錄 debug log，並視需求儲存在 SD CARD 上
	 * @param tag Class 名稱
	 * @param message Message
	 */
	public static void logDebug(String tag, String message) {
		String modifiedTag = tag + "(" + currentThreadId() + ")";
		
		Log.d(modifiedTag, message);
		
		if (loggingEnabled) {
			String fileMessage = currentTimestamp() +
					", Debug, " +
					tag +
					"(" + currentThreadId() + ")" +
					":" +
					message +
					lineSeparator;
		
			appendToFile(logFileName, fileMessage);
		}
	}
	
	/**
	 * 紀錄 verbose log，並視需求儲存在 SD CARD 上
	 * @param tag Class 名稱
	 * @param message Message
	 */
	public static void logVerbose(String tag, String message) {
		String modifiedTag = tag + "(" + currentThreadId() + ")";
		
		Log.v(modifiedTag, message);
		
		if (loggingEnabled) {
			String fileMessage = currentTimestamp() +
					", Verbose, " +
					tag +
					"(" + currentThreadId() + ")" +
					":" +
					message +
					lineSeparator;
		
			appendToFile(logFileName, fileMessage);
		}
	}
}
