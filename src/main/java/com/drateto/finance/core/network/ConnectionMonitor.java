/*
 * Watches the handle's socket connections from a background thread, once a second, while the
 * handle reports connected. For each enabled channel it reads the status set by that channel's own
 * thread and reacts. A channel that ended or failed is either handed back to the handle for
 * reconnecting or reported to the screen through a MessageInfo. A newly connected channel is
 * marked connected and sent a keep-alive, and one in status 1 gets keep-alives when idle and
 * timeout checks on its pending requests. The paused flag, which is also the BusyIndicator busy
 * state, suspends every check without ending the thread.
 */
package com.drateto.finance.core.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.drateto.finance.core.BusyIndicator;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;

public class ConnectionMonitor implements BusyIndicator, Runnable {
    private AppConfig settings;
    private StringTable strings;

	private ScreenContext client;
    private NetworkHandle handle;

	private boolean paused = false;

	
	public ConnectionMonitor(ScreenContext client, NetworkHandle handle) {
		this.client = client;
        this.settings = AppConfig.getInstance();
        this.strings = StringTable.getInstance();
		this.handle = handle;
	}

	@Override
	public void start() {
		// Each call starts another thread running run; an earlier thread keeps going until the
		// handle disconnects.
		new Thread(this).start();
	}

	@Override
	public void setBusy(boolean busy) {
		this.paused = busy;
	}

	@Override
	public boolean isBusy() {
		return this.paused;
	}

	@Override
	public void run() {
		while (true == handle.isConnected()) {
			// Checks are skipped while paused or while the retry count is non-zero; the loop still
			// sleeps and tests again.
			if (!paused && settings.getRetryCount() == 0) {
				try {
					int conCount = handle.getConnectionCount();
					for (int i = 0; i < conCount; i++) {
						SocketConnection each = handle.getChannel(i);
						if (each == null || !each.isEnabled())
							continue;

						int status = each.getStatus();
						// Statuses 4, 5 and 6 are SocketConnection's DONE, FAIL and SUCCESS.
						if (status == 4) {
							// These two client states handle the loss without a message: the first
							// clears the client state, and mode 3 stops the channel and reconnects
							// all sockets.
							if (client.getMode() == 2 && client.getStatusCode() == 23) {
								client.clearState();
								continue;
							} else if (client.getMode() == 3) {
								each.stop(2);
								handle.reconnectSockets(true, "DIALOG_AUTO_RECONNECT");
								continue;
							}

							// In any other mode the handle is marked disconnected, the screen is
							// put into loading, and the message names the channel and its host.
							handle.setConnected(false);
							client.setLoading(true);
							client.setMessage(new MessageInfo(2, 0,
									strings.getStringWithArgs("LOGIN_CAN_NOT_CONNECT", each.getConnectName(), each.getHost())));
							// the monitor stops once the connection can no longer be used
							return;

						} else if (status == 5) {
							// While fewer connects have failed than the channel has URLs, the
							// channel is stopped and reconnectSockets is called.
							if (each.hasMoreUrls()) {
								each.stop(2);
								handle.reconnectSockets(false, "AUTO_RECONNECT");
							} else {
								// Once every URL has failed, the channel is stopped and the client
								// is told, except in the state that is cleared silently.
								each.stop(2);

								if (client.getMode() == 2 && client.getStatusCode() == 23) {
									client.clearState();
									continue;
								} else if (client.getMode() != 3) {
									String msg;

									// Selected indexes 2 and 1 each use their own message key,
									// filled with the current URL; any other index names the
									// channel and its host.
									if (settings.getSelectedIndex() == 2) {
										String hostname = each.getCurrentUrl();
										msg = strings.getStringWithArg("LOGIN_CAN_NOT_CONNECT_WITH_FET", hostname);
									} else if (settings.getSelectedIndex() == 1) {
										String hostname = each.getCurrentUrl();
										msg = strings.getStringWithArg("LOGIN_CAN_NOT_CONNECT_WITH_CHT", hostname);
									} else {
										msg = strings.getStringWithArgs("LOGIN_CAN_NOT_CONNECT", each.getConnectName(), each.getHost());
									}

									client.setLoading(true);
									client.setMessage(new MessageInfo(2, 0, msg));
								} else {
									client.setMessage(new MessageInfo(3, 0,
											strings.getStringWithArgs("CAN_NOT_CONNECT_WITH_SERVER", each.getConnectName(), each.getHost())));
								}
							}
						} else if (status == 6) {
							// On SUCCESS the channel is marked connected and sent a keep-alive
							// straight away.
							each.setConnected(true);
							handle.sendKeepAlive(i);
						} else if (status == 1) {
							long lastActive = each.getLastActive();
							// An idle channel gets a keep-alive: with a connect timeout of 30000
							// ms and last activity 31 s ago, one is sent this round.
							if (System.currentTimeMillis() - lastActive > settings.getConnectTimeout()) {
								handle.sendKeepAlive(i);
							}

							// Pending-request timeouts are checked only for non-push channels.
							if (!each.isPush()) {
								handle.notifyTimeouts(each, i);
							}
							
	                        // While syncing, if the last sync is more than 30000 ms old and the
	                        // app is in the background or push is off, every connection is reset
	                        // and the monitor pauses until setBusy(false).
	                        if (settings.isSyncing() && (System.currentTimeMillis() - settings.getLastSyncTime() > 1000 * 30) && (isInBackground() || !settings.isPushEnabled()) ) {
	                            Log.d("MITAKEAPI", ">>>>>>>>>> APPLICATION IN BACKGROUND,STOP ALL SOCKETS <<<<<<<<<<");
	                            handle.resetAllConnections();
	                            paused = true;
	                        }
						} else {
							Log.d("MITAKEAPI", "SOCKET[" + i + "] STATUS [" + each.getStatus() + "] DONOTHING....");
						}
					}
				} catch (Throwable e) {
					DratetoLog.logDebug(strings.getString("MONITOR_THREAD_INTERRUPT"), e);
				}
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Background means the top activity of the first running task is not the host's activity; an
	 * empty task list makes get(0) throw into run's catch.
	 */
	private boolean isInBackground() {
        Activity activity = client.getHost().getActivity();

		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(1).get(0);
		ComponentName topActivity = foregroundTaskInfo.topActivity;

		if (!topActivity.equals(activity.getComponentName())) {
			return true;
		} else {
			return false;
		}
	}
}
