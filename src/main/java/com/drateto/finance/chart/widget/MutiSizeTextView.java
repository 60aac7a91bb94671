/*
 * Shrinks the text to the largest size in a configured list of dip sizes at which the whole string
 * fits inside the padded view area. The constructor reads an integer array resource named by a
 * styled attribute and sorts it ascending, which adjustTextSize relies on because it walks the
 * array from the end. The fit is recomputed on every setText, size change and layout pass. Each
 * pass measures with a copy of the view's paint, so the live paint only changes through
 * setTextSize.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.drateto.finance.chart.AppResourceIds.ChartViewStyleable;
import com.drateto.finance.chart.AppResourceIds.StringResourceIds;
import com.drateto.finance.chart.AppResourceIds.StyleResourceIds;

import java.util.Arrays;

/**
 * <p>MutiSizeTextView</p>
 * <p>根據文字大小與大小尺寸設定, 自動調整文字長度內容以縮放字體大小</p>
 */
public class MutiSizeTextView extends TextView {

    /**
     * Candidate sizes in dip, ascending once the constructor has sorted them; null in edit mode,
     * where no resource is read.
     */
    private int[] textSizes;

    public MutiSizeTextView(Context context) {
        this(context, null);
    }

    public MutiSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, StyleResourceIds.style_mutisize_textview);

    }

    public MutiSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.textViewStyle);

        if (isInEditMode()) {
            // do nothing
        } else {
            final TypedArray a = context
                    .obtainStyledAttributes(attrs, ChartViewStyleable.MutiSizeTextView, defStyle, 0);

            int id = a.getResourceId(ChartViewStyleable.MutiSizeTextView_MutiTextSize,
                    StringResourceIds.mts_default);
            textSizes = getResources().getIntArray(id);
            Arrays.sort(textSizes);
            a.recycle();
        }
    }

    private void adjustTextSize(String text) {

        int originalWidth = getWidth();
        int originalHeight = getHeight();

        // Returns early before layout (zero size), in edit mode or while textSizes is still unset,
        // and for empty text, leaving the current size alone.
        if (originalWidth <= 0 || originalHeight <= 0 || textSizes == null ||
                textSizes.length <= 0 || text == null || text.length() <= 0) {
            return;

        } else {
            DisplayMetrics metrics = getContext()
                    .getResources().getDisplayMetrics();

            int targetWidth = originalWidth - getPaddingRight() - getPaddingLeft();
            int targetHeight = originalHeight - getPaddingBottom() - getPaddingTop();

            final TextPaint copyPaint = new TextPaint(getPaint());
            copyPaint.setAntiAlias(true);

            // If no size fits, the loop runs out at index 0 and the smallest size is used.
            // Example: with sizes {12, 16, 20} and a padded area of 100x30, bounds 120 wide at 20
            // dp fail, bounds 96x20 at 16 dp fit, so 16 is chosen.
            int currentTextSize = 0;
            Rect bound = new Rect();
            // try the sizes from largest to smallest until the text fits
            for (int i = textSizes.length - 1; i >= 0; i--) {
                currentTextSize = textSizes[i];
                copyPaint.setTextSize(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                currentTextSize, metrics));

                copyPaint.getTextBounds(text, 0, text.length(), bound);
                // Both comparisons are strict, so text exactly as wide or as tall as the area
                // counts as not fitting.
                if (targetWidth > bound.width() && targetHeight > bound.height()) {
                    break;
                }
            }

            setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentTextSize);
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Sizing runs before super.setText, so the new text arrives with its size already chosen.
        adjustTextSize(text == null ? null : text.toString());
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTextSize(getText().toString());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        adjustTextSize(getText().toString());
    }
}
