/*
 * Reacts to telephony call-state changes by writing a retry count into the shared AppConfig
 * singleton: 0 when idle, 2 when off-hook and 1 when ringing. While ringing it also reads the
 * active network from ConnectivityManager and, only on a mobile connection, stores the network
 * type and subtype in the config.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.drateto.finance.core.object.AppConfig;

public class PhoneCallListener extends PhoneStateListener {

	Context ctx;

	public PhoneCallListener(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		AppConfig config = AppConfig.getInstance();

		switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:

				Log.d("MITAKEAPI", "CALL_STATE_IDLE");
				config.setRetryCount(0);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				Log.d("MITAKEAPI", "CALL_STATE_OFFHOOK");
				config.setRetryCount(2);
				break;
			case TelephonyManager.CALL_STATE_RINGING:

				Log.d("MITAKEAPI", "CALL_STATE_RINGING");
				int connMaxRetryCount = 1;
				config.setRetryCount(connMaxRetryCount);

				final ConnectivityManager cm = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				// getActiveNetworkInfo can return null when no network is active, so both the log
				// line and the check below test for null before using it.
				final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				Log.e("MITAKEAPI", ">>>>>>>>>>>>>>>> NETWORK TYPE = "
						+ (activeNetwork != null ? activeNetwork.getTypeName() : null) + " <<<<<<<<<<<<<<<<<<<");

				if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {

					Log.d("MITAKEAPI", ">>>>>>>>>>>>>>>> NETWORK SUBTYPE = " + activeNetwork.getSubtypeName() + " <<<<<<<<<<<<<<<<<<<");

					int networkSubType = activeNetwork.getSubtype();
					// The type, which is always TYPE_MOBILE at this point, goes to setMaxRows, and
					// the subtype goes to setMaxColumns.
					config.setMaxRows(activeNetwork.getType());
					config.setMaxColumns(networkSubType);

					switch (networkSubType) {
						default:
							break;
					}
				}
				break;
			default:
				break;
		}
	}

}
