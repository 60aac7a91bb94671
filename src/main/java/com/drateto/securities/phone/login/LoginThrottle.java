/*
 * Throttles repeated checks with a single static timestamp shared by all callers, so the window is
 * process-wide rather than per instance.
 */
package com.drateto.securities.phone.login;

import android.app.Dialog;

import com.drateto.securities.model.Marker;
import com.drateto.securities.object.ACCInfo;

/**
 * 用以節流用
 */
public class LoginThrottle {
    public static long lastCheckTime = 0;

    public LoginThrottle() {
    }

    public Dialog createDialog(Marker marker, int theme) {

        return null;
    }

    public static boolean isThrottled() {
        int iMaxInterval = ACCInfo.getInstance().getThrottleInterval();
        boolean result = false;
        long currentTime = System.currentTimeMillis();

        long interval = currentTime - lastCheckTime;
        // The window is measured from the last call that was let through. For example, with a 3000
        // ms interval, calls at 10000, 11500 and 13500 return false, true and true. A non-positive
        // difference, from a clock moved back or a repeat in the same millisecond, is let through
        // and resets the timestamp.
        if (interval > 0L && interval < (long) iMaxInterval) {
            result = true;
        } else {
            lastCheckTime = currentTime;
        }

        return result;
    }
}
