/*
 * Shows a button that is neither clickable nor enabled, with fitted text over one of three
 * backgrounds chosen by mode: start, purchase or end. Text goes through DisplayUtil.setFittedText,
 * using a width and size scaled with the Activity the view was created with, and each setter asks
 * for a new layout and redraw. setLayoutMetrics is the only place that sets the fitting width, so
 * until it runs the text setters fit to a width of 0.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.util.DisplayUtil;

public class SubscriptionCalendarView extends Button {

    private final String tag = "SubscriptionCalenderView";

    private final boolean initialEnabled = false;

    private final int textSizeSp = 16;

    /**
     * Every constructor casts the context to Activity, so the view must be created with an
     * activity context.
     */
    private Activity activity;

    public static int MODE_START = 0;
    public static int MODE_PURCHASE = 1;
    public static int MODE_END = 2;

    /**
     * Pixel width used to fit the text. It is set only by setLayoutMetrics and stays 0 before
     * that.
     */
    private int textWidth;

    public SubscriptionCalendarView(Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    public SubscriptionCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (Activity) context;
        initView();
    }

    public SubscriptionCalendarView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);

        activity = (Activity) context;
        initView();
    }

    /*
     * start background, default text, not clickable and disabled
     */
    private void initView() {
        setBackgroundResource(FinanceViewIds.Drawable2.start);
        setText("default");
        setClickable(false);
        setEnabled(false);
    }

    /*
     * set calendar text with the default size of 16
     */
    public void setCalendarText(String text) {
        // The color is always black, because setTextWithSize fixes it.
        setTextWithSize(text, textSizeSp);
        this.requestLayout();
        this.invalidate();
    }

    /*
     * set calendar text with the given size in black
     */
    public void setTextWithSize(String text, int size) {
        applyText(text, size, Color.BLACK);
    }

    /*
     * set text
     */
    public void applyText(String text, int size, int color) {
        // The size is scaled with DisplayUtil.toPixels before the text is fitted into textWidth.
        DisplayUtil.setFittedText(this, text, textWidth, DisplayUtil.toPixels(activity, size), color);
        this.requestLayout();
        this.invalidate();
    }

    /*
     * set calendar text color
     */
    public void setCalendarTextColor(int color) {
        this.setTextColor(color);
        this.requestLayout();
        this.invalidate();
    }

    /*
     * background 0:Start 1:Purchase 2:End
     */
    public void setCalendarBackground(int type) {
        // Any value other than MODE_START or MODE_PURCHASE, for example 5 or -1, falls back to the
        // end background.
        if (type == MODE_START) {
            this.setBackgroundResource(FinanceViewIds.Drawable2.start);
        } else if (type == MODE_PURCHASE) {
            this.setBackgroundResource(FinanceViewIds.Drawable2.puchase);
        } else {
            this.setBackgroundResource(FinanceViewIds.Drawable2.end);
        }
        this.requestLayout();
        this.invalidate();
    }

    /*
     * set text space
     */
    public void setTextUpSpacing(int textUpSpacing) {
        // Only the top padding is set; left, right and bottom become 0.
        setPadding(0, DisplayUtil.toPixelSize((Context) activity, textUpSpacing), 0, 0);
        this.requestLayout();
        this.invalidate();
    }

    /*
     * set size, text, background and top padding, scaled for the display
     */
    public void setLayoutMetrics(int width, int height, String text, int tSize, int textColor,
            int textSpace, int type) {
        // getLayoutParams() is dereferenced, so the view needs layout params, such as those it
        // gets from a parent, before this call. Width and height are scaled the same way, and the
        // scaled width is kept for later text fitting.
        this.getLayoutParams().width = (int) DisplayUtil.toPixels(activity, width);
        this.getLayoutParams().height = (int) DisplayUtil.toPixels(activity, height);
        textWidth = (int) DisplayUtil.toPixels(activity, width);
        DisplayUtil.setFittedText(this, text, textWidth,
                DisplayUtil.toPixels(activity, tSize), textColor);

        if (type == MODE_START) {
            this.setBackgroundResource(FinanceViewIds.Drawable2.start);
        } else if (type == MODE_PURCHASE) {
            this.setBackgroundResource(FinanceViewIds.Drawable2.puchase);
        } else {
            this.setBackgroundResource(FinanceViewIds.Drawable2.end);
        }
        // Replaces all padding, leaving only the scaled top spacing.
        setPadding(0, (int) DisplayUtil.toPixels(activity, textSpace), 0, 0);
        this.requestLayout();
        this.invalidate();
    }
}
