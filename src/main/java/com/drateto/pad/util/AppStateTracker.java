/*
 * Reports whether the app's own process currently runs with foreground importance, by finding it
 * in the system's list of running processes; callers share one lazily created instance.
 */
package com.drateto.pad.util;

import android.app.ActivityManager;
import android.content.Context;

import com.drateto.pad.DratetoPadApplication;

import java.util.List;

/**
 * Whether the app is the one in front of the user: its process runs with foreground importance.
 */
public class AppStateTracker {

    private static AppStateTracker instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppStateTracker getInstance() {
        if (instance == null) {
            instance = new AppStateTracker();
        }
        return instance;
    }

    public boolean isActive() {
        Context context = DratetoPadApplication.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly as the package is checked, and the first match
                // decides the result.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when the system returns no process list.
        return false;
    }
}
