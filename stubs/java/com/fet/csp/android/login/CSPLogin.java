package com.fet.csp.android.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the carrier's CSP sign-in SDK (not served; a sign-in service is not rebuilt): a
 * plain stand-in that lets AuthManager's carrier login run. No carrier account can be signed in
 * here, so every sign-in answers "false" with no user id, on the main thread as the SDK's sign-in
 * screen would.
 */
public class CSPLogin {

    /** Receives the result: "true", "false" or "cancel", the user id and its tokens. */
    public interface OnRCListener {
        void notifyRC(String isSuccess, String uid, String acToken, String uuid, boolean isSSO);
    }

    private OnRCListener listener;

    public CSPLogin(Context context) {
    }

    public void setRCListener(OnRCListener listener) {
        this.listener = listener;
    }

    public void doAuthenticUser(String serviceId, String serviceKey, String account,
            String password, String loginType, String serviceCode, boolean singleSignOn) {
        final OnRCListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.notifyRC("false", "", "", "", false);
            }
        });
    }
}
