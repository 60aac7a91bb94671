/*
 * Shows a cancelable alert with one positive button that only closes it, and uses a fixed default
 * title when the caller gives none.
 */
package com.drateto.finance.core.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    public static void showAlert(Context context, String title, CharSequence message) {
        // Both a null and an empty title fall back to the default text.
        if (title == null || title.equals(""))
            title = "提示訊息";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
