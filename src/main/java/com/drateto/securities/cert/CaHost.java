package com.drateto.securities.cert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drateto.finance.core.object.AppSettings;
import com.drateto.securities.model.ResponseHandler;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.LoginContext;

/**
 * What the certificate flows need of the screen that runs them: sending a certificate telegram
 * (request, whose reply goes to the listener as a ParseResult), dialogs, messages, a progress
 * dialog, and opening other pages. The app's controller gives the screen's parts.
 */
public abstract class CaHost implements ResponseHandler {
    private ProgressDialog progress;

    public abstract Activity getActivity();

    public abstract AlertDialog.Builder createDialog();

    public abstract void onRefresh();

    public abstract void updateFlag(String sourceCode);

    public abstract void showMessage(String message);

    /** Opens the page of action (e.g. "ACCOUNT_MANAGER") for a user, with its settings. */
    public abstract void handleAction(String action, LoginContext host, UserInfo user, String[] settings);

    public abstract void showConfirm(Context context, String message, String positiveText,
            DialogInterface.OnClickListener positive, String negativeText, DialogInterface.OnClickListener negative);

    public abstract void onCancel();

    public abstract ITPLoginHelper getLoginHelper();

    public Context getContext() {
        return getActivity();
    }

    /** The downloaded settings of the app (texts, colours and sizes of the screens). */
    public abstract AppSettings getUiSettings();

    /** Shows a progress dialog with message, or changes the message of the one shown. */
    public void showProgress(final String message) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress == null) {
                    progress = new ProgressDialog(activity);
                    progress.setCancelable(false);
                }
                progress.setMessage(message);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        });
    }

    public void dismissProgress() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
}
