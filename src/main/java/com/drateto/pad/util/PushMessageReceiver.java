/*
 * Turns push-service callbacks into app actions. A new device token is sent to the server as a
 * topic subscription, and a received message intent becomes a Record.DetailEntry handed to
 * MessageManager. The last registered token is kept in the static AlertConfig.pendingSource. The
 * error, unregister and deleted-message callbacks do nothing, and isEnabled always returns true.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.content.Intent;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.AlertConfig;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.pad.DratetoPadApplication;

import java.text.SimpleDateFormat;

public class PushMessageReceiver {

	/**
	 * Matches the ctime extra: 14 digits with no separators, from a four-digit year through
	 * seconds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	public void onError(final Context context, String errorId) {
	}

	/**
	 * Null tokens, and a token equal to the stored one, are ignored. The token is stored before
	 * the application instance is checked, so it is recorded even when no subscription is sent.
	 */
	public void registerDeviceToken(final Context context, String deviceToken) {
		if (deviceToken == null) {
			return;
		}

		// Nothing to do when the token has not changed
		if (AlertConfig.pendingSource != null) {
			if (AlertConfig.pendingSource.equals(deviceToken)) {
				return;
			}
		}

        AlertConfig.pendingSource = deviceToken;

        final ScreenContext ctx = DratetoPadApplication.getInstance();
        if (ctx != null) {

            AppConfig config = AppConfig.getInstance();
            // The mask starts with "1" for phone layout or "0" otherwise, followed by
            // MessageManager's push mask. RequestBuilder then wraps it together with the token.
            String appendValue = config.isPhoneLayout() ? "1" : "0";
            String mask = appendValue + MessageManager.getInstance().buildPushMask();

            RequestBuilder builder = RequestBuilder.getInstance();
            mask = builder.buildRegisterRequest(AlertConfig.pendingSource, mask);

            ctx.getNetwork().subscribeTopic(null, mask, "STK", 100000);
        }
	}

	public void onUnregistered(final Context context, String registrationId) {

	}

	public void onDeletedMessages(Context context, int total) {

	}

	/**
	 * Categories are loaded before parsing, and only the RECEIVE action is handled. Anything that
	 * throws is caught and logged, and the message is dropped. That includes a missing action, a
	 * non-numeric msgtype or a ctime not in the format above.
	 */
	public void handleMessage(Context context, Intent intent) {
		try {
			MessageManager.loadCategories();

			String action = intent.getAction();
			if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
				String msgId = intent.getStringExtra("msgid");
				String msg = intent.getStringExtra("message");
				String msgType = intent.getStringExtra("msgtype");
				String stkId = intent.getStringExtra("stkid");
				String time = intent.getStringExtra("ctime");
				intent.getStringExtra("time");

				String sLogin = intent.getStringExtra("login");
				// A message without a login extra is treated as "Y", which is stored as the
				// record's category.
				if( sLogin == null ){
					sLogin = "Y";
				}

				MessageManager manager = MessageManager.getInstance();

				Record.DetailEntry record = new Record.DetailEntry();
				record.number = Integer.parseInt(msgType);
				record.title = msgId;
				record.timestamp = dateFormat.parse(time).getTime();
				record.description = msg;
				record.important = false;
				record.archived = false;
				record.author = stkId;
				record.category = sLogin;

				manager.handleMessage((Record) record);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DratetoLog.logInfo("GCM Message parse fail!");
		}
	}

	public boolean isEnabled(Context context, String preference) {
		return true;
	}
}
