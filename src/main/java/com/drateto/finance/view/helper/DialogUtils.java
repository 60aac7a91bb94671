package com.drateto.finance.view.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.drateto.finance.core.object.StringTable;

/**
 * Plain message, confirm, list and view dialogs in the builder style UiStyleManager picks.
 */
public class DialogUtils {

	private DialogUtils() {
	}

	/**
	 * Shows the message with a single OK button that only closes the dialog.
	 */
	public static void showMessageDialog(Activity activity, String message) {
		UiStyleManager.getInstance().createAlertBuilder(activity)
				.setMessage(message)
				.setPositiveButton(StringTable.getInstance().getString("OK"), null)
				.show();
	}

	/**
	 * Shows the message with an OK and a Cancel button, each running its listener; a null
	 * listener only closes the dialog.
	 */
	public static void showConfirmDialog(Activity activity, String message, String okText,
			DialogInterface.OnClickListener okListener, String cancelText,
			DialogInterface.OnClickListener cancelListener) {
		UiStyleManager.getInstance().createAlertBuilder(activity)
				.setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.show();
	}

	/**
	 * Shows the items as a list; the listener gets the tapped position as which. A null title
	 * leaves the dialog without one.
	 */
	public static void showListDialog(Activity activity, String[] items, String title,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = UiStyleManager.getInstance().createAlertBuilder(activity);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setItems(items, listener).show();
	}

	/**
	 * Builds, without showing it, a dialog holding the view under the title. Back cancels it and
	 * runs cancelListener; the view's own buttons are expected to dismiss it.
	 */
	public static AlertDialog createViewDialog(Context context, View view, String title,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = UiStyleManager.getInstance().createAlertBuilder(context);
		builder.setTitle(title);
		builder.setView(view);
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		return builder.create();
	}
}
