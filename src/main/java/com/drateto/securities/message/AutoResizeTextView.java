/*
 * Shrinks the text after each layout until it fits. It starts from the size last set through
 * setTextSize and steps down one pixel at a time, to no less than minTextSize, until the text's
 * one-line width fits the inner width times the line count. onLayout applies the chosen size
 * through the superclass, so the upper bound the caller set stays unchanged.
 */
package com.drateto.securities.message;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view that shrinks its text, down to a smallest size, until the text fits its width on
 * the lines it may use.
 */
public class AutoResizeTextView extends TextView {
    private float minTextSize = 8f;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /** Smallest text size in pixels. */
    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText() == null) {
            return;
        }
        // Only MAX_VALUE, meaning no limit was set, counts as one line; e.g. inner width 300 with
        // maxLines 2 lets the text measure up to 600.
        int lines = Math.max(1, getMaxLines() == Integer.MAX_VALUE ? 1 : getMaxLines());
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(getText().toString()) > width * lines) {
            size -= 1f;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // The loop can step below the floor, e.g. from 14.5 down to 7.5 when the floor is 8,
            // so the size is clamped here.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        }
    }
}
