package com.drateto.pad.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Screen sizes and the sizing of text to a given width, for the list, quote and subscription views.
 * Sizes handed to the pixel methods are given for a screen 320 pixels wide and scale with the
 * shorter side of the screen, so a size stays the same after rotation.
 */
public class DisplayUtil {

    /**
     * 取得螢幕寬度(像素)
     */
    public static float getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    /**
     * 取得螢幕高度(像素)
     */
    public static float getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static float getDisplayWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    public static float getDisplayHeight(Activity activity) {
        return getScreenHeight(activity);
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 依螢幕尺寸（以320為基準）換算大小: 12 on a 1080 x 1920 screen gives 40.5.
     */
    public static float dpToPx(Activity activity, int size) {
        DisplayMetrics metrics = getMetrics(activity);
        return size * Math.min(metrics.widthPixels, metrics.heightPixels) / 320.0f;
    }

    public static float dpToPixel(Activity activity, int size) {
        return dpToPx(activity, size);
    }

    public static float toPixel(Activity activity, int size) {
        return dpToPx(activity, size);
    }

    public static float toPixels(Activity activity, int size) {
        return dpToPx(activity, size);
    }

    public static float getScaledSize(Activity activity, int size) {
        return dpToPx(activity, size);
    }

    public static int toPixelSize(Context context, int size) {
        return (int) dpToPx((Activity) context, size);
    }

    /**
     * The height of the system status bar, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows text at the given pixel size, made smaller until it fits into width pixels. A width of
     * 0 or less leaves the size as given.
     */
    public static void fitText(TextView view, String text, int width, float textSize) {
        if (text == null) {
            text = "";
        }
        Paint paint = new Paint(view.getPaint());
        paint.setTextSize(textSize);
        while (width > 0 && textSize > 1 && paint.measureText(text) > width) {
            textSize -= 1;
            paint.setTextSize(textSize);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setText(text);
    }

    /**
     * As fitText, in the given colour.
     */
    public static void fitText(TextView view, String text, int width, float textSize, int color) {
        view.setTextColor(color);
        fitText(view, text, width, textSize);
    }

    public static void fitTextToWidth(TextView view, String text, int width, float textSize) {
        fitText(view, text, width, textSize);
    }

    public static void setTextWithWidth(TextView view, String text, int width, float textSize) {
        fitText(view, text, width, textSize);
    }

    public static void setStyledText(TextView view, String text, int width, float textSize) {
        fitText(view, text, width, textSize);
    }

    public static void setFittedText(TextView view, String text, int width, float textSize) {
        fitText(view, text, width, textSize);
    }

    public static void setTextStyle(TextView view, String text, int width, float textSize) {
        fitText(view, text, width, textSize);
    }

    public static void setTextStyle(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }

    public static void setFittedText(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }

    public static void setFitText(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }

    public static void fitColoredText(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }

    public static void fitTextSize(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }

    public static void setTextWithWidthAndColor(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize, color);
    }
}
