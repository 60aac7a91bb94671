/*
 * Static helpers that read device state from Android services: screen size class, orientation and
 * dimensions, percentage sizes taken from integer resources, WebView support and its cookie store,
 * network connectivity and type, vibration, and a notification sound played at the ring volume.
 * They keep no state except screenLayoutSize, which logDisplayInfo overwrites. Every method that
 * takes a Context or Activity asks the system for that service or resource on each call, so
 * results are not cached between calls.
 */
package com.drateto.finance.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 設備資訊與工具類別
 */
public class DeviceUtils {

  /**
   * Holds XLARGE until logDisplayInfo runs, then the masked size from the current configuration,
   * which may also be SCREENLAYOUT_SIZE_UNDEFINED.
   */
  public static int screenLayoutSize = Configuration.SCREENLAYOUT_SIZE_XLARGE;

  public static void logDisplayInfo(Context ctx) {
    Resources res = ctx.getResources();
    DisplayMetrics metrics = res.getDisplayMetrics();
    Log.i("Drateto", "DisplayMetrics density="+metrics.density+" densityDpi="+metrics.densityDpi+" widthPixels="+metrics.widthPixels+" heightPixels="+metrics.heightPixels);

    //-- 取得螢幕大小資訊 --
    String type = "";
    Configuration config = res.getConfiguration();
    // Masking keeps only the size bits of screenLayout, dropping the long/aspect and direction
    // bits that share the same int.
    int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
      type = "SCREENLAYOUT_SIZE_XLARGE";
    } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
      type = "SCREENLAYOUT_SIZE_LARGE";
    } else if (size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
      type = "SCREENLAYOUT_SIZE_NORMAL";
    } else if (size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
      type = "SCREENLAYOUT_SIZE_SMALL";
    }
    // Stored even when no branch matched, in which case the logged label stays empty.
    screenLayoutSize = size;
    Log.i("Drateto", "ScreenLayoutSize: "+type);
  }

  /**
   * 是否為直式螢幕
   */
  public static boolean isPortrait(Activity aActivity) {
    return (aActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
  }

  /**
   * 取得螢幕寬度
   */
  public static int getScreenWidth(Activity aActivity) {
    return aActivity.getWindowManager().getDefaultDisplay().getWidth();
  }

  /**
   * 取得螢幕高度
   */
  public static int getScreenHeight(Activity aActivity) {
    return aActivity.getWindowManager().getDefaultDisplay().getHeight();
  }

  /**
   * 取得螢幕寬度百分比
   * @param aPercentId 百分比ID
   * @return int
   */
  public static int getWidthPercent(Activity aActivity, int aPercentId) {
    return calcWidthPercent(aActivity, aPercentId, getScreenWidth(aActivity));
  }

  /**
   * The resource holds a whole-number percentage, and the integer multiply happens before the
   * divide, e.g. fullValue 1081 and percent 25 give 27025/100 = 270.
   */
  public static int calcWidthPercent(Activity aActivity, int aPercentId, int fullValue) {
    int percent100 = aActivity.getResources().getInteger(aPercentId);
    return fullValue*percent100/100;
  }

  /**
   * 取得螢幕高度百分比
   * @param aPercentId 百分比ID
   * @return int
   */
  public static int getHeightPercent(Activity aActivity, int aPercentId) {
    return calcHeightPercent(aActivity, aPercentId, getScreenHeight(aActivity));
  }

  public static int calcHeightPercent(Activity aActivity, int aPercentId, int fullValue) {
    int percent100 = aActivity.getResources().getInteger(aPercentId);
    return fullValue*percent100/100;
  }

  /** True when the device can show web pages (a WebView), so the servers may hand out web pages. */
  public static boolean isWebModeEnabled(Context aContext) {
    // Answers from the package manager's feature list, not from any server setting.
    return aContext.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW);
  }

  /** Readies the web views' cookie store for a login through the broker's web pages. */
  public static void prepareLogin(Context aContext) {
    android.webkit.CookieManager.getInstance().setAcceptCookie(true);
  }

  /** Drops the cookies of an earlier web login, so that the next one starts a new session. */
  public static void resetBeforeLogin(Context aContext) {
    // A null callback means the removal runs without reporting when it finishes.
    android.webkit.CookieManager.getInstance().removeAllCookies(null);
  }

  /**
   * 是否有網路連線
   */
  public static boolean isNetworkConnected(Context aContext) {
    boolean conn = false;
    NetworkInfo ni = getActiveNetwork(aContext);
    // Null means no active network at all; a network must be both available and connected to
    // count.
    if (ni!=null && true==ni.isAvailable() && true==ni.isConnected()) {
      conn = true;
    }
    return conn;
  }

  /**
   * 取得目前作用中網路資訊
   */
  public static NetworkInfo getActiveNetwork(Context aContext) {
    ConnectivityManager connMgr = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = connMgr.getActiveNetworkInfo();
    return ni;
  }

  public static boolean isWifiConnected(Context aContext) {
    boolean conn = false;
    NetworkInfo ni = getActiveNetwork(aContext);
    if (ni!=null && true==ni.isAvailable() && true==ni.isConnected()) {
      // A connected mobile or other network type returns false here even though isNetworkConnected
      // would return true.
      if (ConnectivityManager.TYPE_WIFI == ni.getType()) {
        conn = true;
      }
    }
    return conn;
  }

  /**
   * 取得網路類別
   * @param labels 標籤中英對應
   * @return WIFI/MOBILE
   */
  public static String getNetworkTypeName(Context aContext, Bundle labels) {

    NetworkInfo ni = getActiveNetwork(aContext);
    String type = "";
    if (ni == null) {
      // The text returned for no active network.
      type = "UNKNOW";  // *注意: 尚未取得網路資訊之前, 也會為 UNKNOW
    } else {
      // Upper-cased so it matches the Bundle keys, e.g. "wifi" becomes "WIFI", and the label for
      // that key replaces it when present; otherwise the upper-case name itself is returned.
      type = ni.getTypeName().toUpperCase();
      if (labels != null) {
        String str = labels.getString(type);
        if (str != null) {
          type = str;
        }
      }
    }
    return type;
  }

  /**
   * 確認是否有內建 GoogleMap
   * @return 布林值
   */
  public static boolean isMapsAvailable() {
    try {
      // Only checks that the class can be loaded; any exception, including ClassNotFoundException,
      // means false.
      Class.forName("com.google.android.maps.MapActivity");
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 震動 0.5 秒(s)
   */
  public static void vibrate(Context aContext) {
    Vibrator vibrator =  (Vibrator)aContext.getSystemService(android.content.Context.VIBRATOR_SERVICE);
    vibrator.vibrate(500);
  }

  /**
   * 播放提示音
   */
  public static void playNotifySound(Context aContext) {

    // The sound comes from a raw resource in AppResources.MiscResources.
    final MediaPlayer player = MediaPlayer.create(aContext, AppResources.MiscResources.notify);
    //setVolume(float leftVolume, float rightVolume); range: [0, 1]
    int volume = getStreamVolume(aContext, AudioManager.STREAM_RING);
    player.setVolume(volume, volume);
    player.start();

	  //bind voice finished event
	  player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    public void onCompletion(MediaPlayer aPlayer) {
	    	// Each player made here is released by these listeners, since the method keeps no
	    	// reference to it after returning.
	    	aPlayer.release();
	    }
	  });
	  player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer aPlayer, int what, int extra) {
	    	aPlayer.release();
	    	return false;
			}
		});
  }

  /**
   * 取得音量
   * MUSIC = 3; 音樂、影片等的音量
   * RING = 2; 鈴聲的音量
   * NOTIFICATION = 5; 系統與通訊軟體訊息的音量
   * SYSTEM = 1; 系統音效的音量 
   */
  public static int getStreamVolume(Context aContext, int aStream) {
    AudioManager am = (AudioManager)aContext.getSystemService(Context.AUDIO_SERVICE);
    // Returns the stream's current volume index, whose upper bound depends on the stream and
    // device.
    return am.getStreamVolume(aStream);
  }

}
