/*
 * Asks the user to confirm before switching to another installed app, given by its package name,
 * in a dialog that cannot be dismissed without choosing a button. Confirming starts that app's
 * launch intent in a new task, with the user ID and token as extras when toSend is true. If the
 * app has no launch intent, its store page is opened instead. Cancelling does nothing.
 */
package com.drateto.securities.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.object.ACCInfo;

public class AppSwitchHelper {

	/**
	 * 切換應用程式提示視窗
	 * 
	 * @param toSend 是否傳遞帳號
	 */
	public static void showSwitchDialog(final Context context, String appName, final String pkgName, final boolean toSend) {
		// This overload passes empty strings, so with toSend true the target receives empty id and
		// key extras.
		showSwitchDialog(context, appName, pkgName, toSend, "", "");
	}

	/**
	 * 切換應用程式提示視窗
	 * 
	 * @param toSend 是否傳遞帳號
	 */
	public static void showSwitchDialog(final Context context, String appName, final String pkgName, final boolean toSend, 
			final String userID, final String token) {
		AlertDialog.Builder alertDialog = null;
		String msg = null;
		
		// Broker code "MLS" picks the longer leave-this-app message, and on confirm it also adds
		// the APSOURCE extra.
		if (ACCInfo.getInstance().getBrokerCode().equals("MLS")) {
			msg = "您即將離開「範例理財通」，是否確認切換至『" + appName + "』";
		} else {
			msg = "是否確定切換至".concat(appName);
		}
		
		alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("切換確認");
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(false);

		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null result means the package is not installed or has no launcher activity.
				Intent i = context.getPackageManager().getLaunchIntentForPackage(pkgName);
				if (i == null) {
					System.gc();
					i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
					// NEW_TASK lets startActivity work even when context is not an Activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					if (toSend) {
						i.putExtra("id", userID);
						i.putExtra("key", token);
					}
					if (ACCInfo.getInstance().getBrokerCode().equals("MLS")) {
						i.putExtra("APSOURCE", "mts");
					}
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		});

		alertDialog.show();
	}
}
