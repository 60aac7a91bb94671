package com.drateto.pad.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * The sizing calls of the warrant list; they measure as DisplayUtil does.
 */
public class UiUtil {

    public static float getScreenWidth(Activity activity) {
        return DisplayUtil.getScreenWidth(activity);
    }

    public static float getScaledSize(Activity activity, int size) {
        return DisplayUtil.dpToPx(activity, size);
    }

    public static void setFitText(TextView view, String text, int width, float textSize, int color) {
        DisplayUtil.fitText(view, text, width, textSize, color);
    }
}
