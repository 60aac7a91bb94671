package com.drateto.pad.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.R;

/**
 * Singleton holding the screen wake lock, Wi-Fi lock and ongoing notification.
 */
public class WakeLockManager {

	private static WakeLockManager instance;

	private PadAppController app;

	private PowerManager.WakeLock wakeLock;
	private WifiManager.WifiLock wifiLock;

	private NotificationManager notificationManager;
	private Notification ongoingNotification;

	private TelephonyManager telephonyManager;

	private boolean wakeLockHeld;
	private boolean wifiLockHeld;

	public WakeLockManager(PadAppController app) {
		this.wifiLock = null;
		this.app = app;
	}

	/**
	 * <p>
	 * Retrieves the single instance of this object. If it is being created for the first time, internal instance
	 * variables are initialized.
	 * </p>
	 * 
	 * @return The single instance of this class.
	 */
	public static synchronized WakeLockManager getInstance() {

		if (instance == null) {
			instance = new WakeLockManager(DratetoPadApplication.getInstance());
		}

		return instance;
	}

	/**
	 * Must run before setWakeLock or setWifiLock, which use these locks.
	 */
	public void initLocks(Context ctx) {

		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
		wifiLock = wm.createWifiLock("Drateto");

	}

	public void listenPhoneState(Context ctx) {
		telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener listener = new PhoneCallListener(ctx);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 以拿電源鎖狀態 (是|否) ，以利區別後續該鎖的釋與拿
	 * 
	 * @param newState
	 */
	public void setWakeLock(boolean newState) {
		// The held flag keeps acquire and release paired: the lock counts each acquire, so a true
		// call while held acquires nothing more and one false call releases it.
		if (true == newState) {
			if (false == wakeLockHeld) {
				wakeLock.acquire();
			}
			wakeLockHeld = true;
		} else {
			if (true == wakeLockHeld) {
				wakeLockHeld = false;
				wakeLock.release();
			}
		}
	}

	/**
	 * 以拿Wifi鎖狀態 (是|否) ，以利區別後續該鎖的釋與拿
	 * 
	 * @param newState
	 */
	public void setWifiLock(boolean newState) {

		if (true == newState) {
			if (false == wifiLockHeld) {
				wifiLock.acquire();
			}
			wifiLockHeld = true;
		} else {
			if (true == wifiLockHeld) {
				wifiLockHeld = false;
				wifiLock.release();
			}
		}
	}

	/**
	 * Called when the app changes between background and foreground state
	 * 
	 * @param toBackground Is app going into the background
	 */
	public void onBackgroundChanged(boolean toBackground) {

		// Going to the background keeps the screen lock only if refresh is enabled, turns push off
		// and drops the Wi-Fi lock. Coming to the foreground releases the screen lock and
		// re-enables push and the Wi-Fi lock only while a sound queue is playing.
		AppConfig config = AppConfig.getInstance();

		if (toBackground) {
			// change to background
			config.setSyncing(false);

			if (true == config.isRefreshEnabled()) {
				setWakeLock(true);

			} else {
				setWakeLock(false);
			}

			if (true == config.isPushEnabled()) {
				config.setPushEnabled(false);
				setWifiLock(false);
			}

			INetworkHandle network = app.getNetwork();
			// Skipped when the app state is 5 or the network is disconnected.
			if (app.getMode() != 5 && true == network.isConnected())
				network.reconnectSockets(true, "intoBG");

		} else {
			// change to foreground
			config.setSyncing(true);
			config.setLastSyncTime(System.currentTimeMillis());

			setWakeLock(false);

			if (StockSoundPlayer.isSoundQueued()) {
				config.setPushEnabled(true);
				setWifiLock(true);
			}

		}
	}

	@SuppressWarnings("deprecation")
	public void buildNotification(Activity act, Intent data) {

		StringTable strings = StringTable.getInstance();

		if (notificationManager == null) {
			notificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(act, 0, data, 0);

		String startText = act.getString(R.string.app_name);

		ongoingNotification = new Notification.Builder(act)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(startText)
				.setContentText(startText + strings.getString("PROCESSING"))
				.setContentIntent(contentIntent)
				.setAutoCancel(false)
				.setOngoing(true)
				.getNotification();
	}

	/**
	 * Notify and cancel share id 0. When not exiting, buildNotification must have run first so the
	 * manager is set.
	 */
	public void showNotification(boolean isBG) {

		if (!app.isExiting()) {
			if (isBG) {
				notificationManager.notify(0, ongoingNotification);
			} else {
				notificationManager.cancel(0);
			}
		} else {// app exit
			if (notificationManager != null) {
				notificationManager.cancel(0);
			}
		}
	}
}
