/*
 * Keeps an app-level auto-rotate preference (0 means follow the sensor, 1 means locked to the
 * current side) in step with the system accelerometer-rotation setting, and turns it into
 * requested orientations on an Activity. The preference is stored through PriceFormatter under
 * "autoRotateScreen". loadAutoRotate seeds it from the system setting the first time, and
 * restoreOrientation forces it to 1 whenever the system setting is off. Every lock goes through
 * getTargetOrientation, which maps the display's current rotation to one of four ActivityInfo
 * orientations, and the rotate methods step around those four. An instance only watches the system
 * setting, so register and unregister its observer around the Activity's lifetime.
 */
package com.drateto.pad.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;

public class AutoRotateScreen {

	private OnRotationChangeListener listener;
	private SettingsObserver observer;
	/**
	 * Built from the same setting name that isSystemAutoRotate reads, so the observer watches the
	 * value that method answers from.
	 */
	private Uri rotationUri = Settings.System.CONTENT_URI.buildUpon().appendEncodedPath("accelerometer_rotation").build();
	/**
	 * Bound to the constructing thread's Looper, so construction needs such a thread, and onChange
	 * and the listener run there.
	 */
	private Handler handler = new Handler();
	
	public AutoRotateScreen(OnRotationChangeListener l) {
		listener = l;
		observer = new SettingsObserver(handler);
	}
	
	/**
	 * 註冊/設定改變偵測
	 * @param act
	 *  Activity
	 */
	public void registerObserver(Activity act) {
		// Registered without descendants, so only this setting's URI triggers onChange; pair each
		// call with unregisterObserver.
		act.getContentResolver().registerContentObserver(rotationUri, false, observer);
	}
	
	/**
	 * 取消偵測/設定改變
	 * @param act
	 */
	public void unregisterObserver(Activity act) {
		act.getContentResolver().unregisterContentObserver(observer);
	}
	
	/**
	 * 依據使用者前次設定恢復自動旋轉模式
	 * @param act
	 *  Activity
	 */
	public static void restoreOrientation(Activity act) {
		// 0：自動旋轉，1：鎖定為直向或橫向
		int screenOrientation = loadAutoRotate(act);
		// A system setting that is off overrides a stored 0, and the preference is rewritten as 1
		// so later loads agree.
		if (!isSystemAutoRotate(act)) {
			screenOrientation = 1;
			saveAutoRotate(act, 1);
		}
		// With the preference at 0 nothing is requested, so whatever orientation the Activity
		// already asked for stays in force.
		if (screenOrientation!=0) {
			int targetOrientation = getTargetOrientation(act);
			act.setRequestedOrientation(targetOrientation);
		}
	}
	
	/**
	 * 取得應設定為直向或橫向的螢幕方向
	 * @param act
	 *   Activity
	 * @return
	 *   ActivityInfo.SCREEN_ORIENTATION_ Portrait、Landscape、ReversePortrait、ReverseLandscape
	 */
	public static int getTargetOrientation(Activity act) {
		int currentOrientation = act.getResources().getConfiguration().orientation;
		int uiOrientation = act.getWindowManager().getDefaultDisplay().getRotation();
		int targetOrientation;
		
		// Excludes the two patterns of a naturally portrait display: landscape at 90 or 270
		// degrees, and portrait at 0 or 180. Anything else, including a configuration that is
		// neither, takes the sideways branch. Example: a tablet held normally reports landscape at
		// ROTATION_0, matches neither pattern, and gets SCREEN_ORIENTATION_LANDSCAPE.
		if (!(currentOrientation == Configuration.ORIENTATION_LANDSCAPE && uiOrientation != Surface.ROTATION_0 && uiOrientation != Surface.ROTATION_180) && !(currentOrientation == Configuration.ORIENTATION_PORTRAIT && uiOrientation != Surface.ROTATION_90 && uiOrientation != Surface.ROTATION_270))
		{
			// Natural sideways
			switch (uiOrientation) {
			case Surface.ROTATION_0:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			default:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		}
		else {
			// Natural vertical
			switch (uiOrientation) {
			case Surface.ROTATION_0:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
		}
		return targetOrientation;
	}
	
	/**
	 * 將「恢復自動旋轉」值儲存於 SharedPreferences
	 * @param act
	 * @param screenOrientation
	 */
	public static void saveAutoRotate(Activity act, int screenOrientation) {
		// Only 0 and 1 are written; any other value is ignored without error, leaving the stored
		// preference as it was.
		if (screenOrientation >= 0 && screenOrientation < 2) {
			PriceFormatter formatter = PriceFormatter.getInstance();
			formatter.writeFile(act, "autoRotateScreen", formatter.stringToBytes(String.valueOf(screenOrientation)));
		}
	}
	
	/**
	 * 取得儲存於 SharedPreferences 的「恢復自動旋轉」值
	 * @param act
	 * @return
	 */
	public static int loadAutoRotate(Activity act)
	{
		int value;
		
		PriceFormatter formatter = PriceFormatter.getInstance();
		byte[] rawData = formatter.readFile(act, "autoRotateScreen");
		// The stored text is parsed as an integer, and content that is not a number makes parseInt
		// throw uncaught here.
		if (rawData!=null) {
			String str = formatter.bytesToString(rawData);
			value = Integer.parseInt(str);
		}
		else {
			// Nothing is stored yet, so the value is seeded from the system setting and saved;
			// later loads return it even after the system setting changes.
			value = (isSystemAutoRotate(act)) ? 0 : 1;
			saveAutoRotate(act, value);
		}
		return value;
	}
	
	/**
	 * 從系統設定偵測是否啟用自動旋轉
	 * @param act
	 * @return
	 */
	public static boolean isSystemAutoRotate(Activity act)
	{
		boolean result;
		try {
			// getInt without a default throws when the setting is missing, and that case, like any
			// failure, counts as auto-rotate on.
			result = Settings.System.getInt(act.getContentResolver(), "accelerometer_rotation") == 1;
		} catch (Exception e) {
			result = true;
			DratetoLog.logDebug("AutoRotateScreen.isAutoRotateScreen Error", e);
		}
		return result;
	}
	
	/**
	 * 解除螢幕方向鎖定
	 * @param act
	 */
	public static void unlockOrientation(Activity act) {
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * 設定是否啟用自動旋轉
	 * @param act
	 * @param enabled
	 */
	public static void setAutoRotate(Activity act,boolean enabled) {
		if (enabled) {
			// 改為「啟用自動旋轉」: 僅在系統設定允許時儲存偏好為自動旋轉
			if (isSystemAutoRotate(act)) {
				unlockOrientation(act);
				saveAutoRotate(act, 0); // 根據系統設定
			}
		}
		else {
			// 從「啟用自動旋轉」改為「鎖定為直向或橫向」: 儲存偏好為直/橫向，可恢復狀態的依據是此資訊
			saveAutoRotate(act, 1);
			int targetOrientation = getTargetOrientation(act);
			act.setRequestedOrientation(targetOrientation);
		}
	}
	/**
	 * 將螢幕僅提供直向/橫向觀看的預設狀態
	 * @param act
	 */
	public static void setDefaultOrientation(Activity act) {
		int targetOrientation = DeviceUtils.isPortrait(act) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		act.setRequestedOrientation(targetOrientation);
	}
	/**
	 * 將螢幕以順時針方式鎖定為直、橫向
	 * @param act
	 */
	public static void rotateClockwise(Activity act) {
		// Starts from the orientation the display shows now, not from one requested earlier.
		// Clockwise order is landscape, portrait, reverse landscape, reverse portrait, and then
		// back to landscape; every value getTargetOrientation returns has a case.
		int currentOri = getTargetOrientation(act);
		switch (currentOri) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
	}
	/**
	 * 將螢幕以逆時針方式鎖定為直、橫向
	 * @param act
	 */
	public static void rotateCounterClockwise(Activity act) {
		// Walks the same four-step cycle as rotateClockwise in the other direction: landscape,
		// reverse portrait, reverse landscape, portrait.
		int currentOri = getTargetOrientation(act);
		switch (currentOri) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			break;
		}
	}
	
	/**
	 * Inner class so that onChange can reach the outer listener; selfChange is ignored, and a null
	 * listener drops the notice.
	 */
	class SettingsObserver extends ContentObserver {

		public SettingsObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange)
		{
			// 系統自動旋轉設定改變時通知監聽者
			if (listener!=null) {
				listener.onRotationChanged();
			}
		}
	}

	public interface OnRotationChangeListener{
		public void onRotationChanged();
	}
}
