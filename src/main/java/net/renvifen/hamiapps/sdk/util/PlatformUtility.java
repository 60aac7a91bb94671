package net.renvifen.hamiapps.sdk.util;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Platfom 相關函式
 * 
 */
public class PlatformUtility {
	private static final String TAG = "PlatformUtility";
	/**
	 * This string is captured once at class load.
	 */
	private static final String sdkVersion = Build.VERSION.SDK;
	private static final String deviceModel = Build.MODEL;
	
	/**
	 * 取得螢幕長邊
	 * @param context SDK 的 Application Context
	 * @return 螢幕長邊
	 */
	public static int getDisplayHeight2(Context context) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getDisplayHeight()");
		
		// Despite its name, this returns the longer side; a 480x800 display gives 800 in either
		// orientation.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
    	int height = display.getHeight();
    	
    	return (height >= width) ? height : width;
	}
	
	/**
	 * 取得螢幕短邊
	 * @param context SDK 的 Application Context
	 * @return 螢幕短邊
	 */
	public static int getDisplayWidth2(Context context) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getDisplayWidth()");
		
		// This returns the shorter side; a 480x800 display gives 480 in either orientation.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
    	int height = display.getHeight();
    	
    	return (width <= height) ? width : height;
	}
	
	/**
	 * 取得行動裝置型號
	 * @return 行動裝置型號
	 */
	public static String getDeviceModel2() {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getDeviceModel()");
		
		return deviceModel;
	}
	
	/**
	 * 取得 Android SDK 版本編號
	 * @return Android SDK 版本編號
	 */
	public static String getSDKVersion2() {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getSDKVersion()");
		
		return sdkVersion;
	}
}
