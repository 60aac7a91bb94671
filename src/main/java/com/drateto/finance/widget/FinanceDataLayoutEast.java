/*
 * Row container whose height is chosen from its mode flags on each measure pass, and which scrolls
 * horizontally by a ScrollerCompat supplied from outside. Callers set the mode through setIsTitle,
 * setIsOption and setIsCrossExchange and hand in the scroller and row width. onMeasure then
 * applies the height, and computeScroll moves the content while the scroller is running.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drateto.pad.util.DisplayUtil;

public class FinanceDataLayoutEast extends LinearLayout {

    private final String TAG = "FinanceDataLayoutEast";
    private final boolean unusedFlag = false;
    /**
     * All heights are in dp and go through DisplayUtil.dpToPx in onMeasure. That call casts the
     * stored context to Activity, so the view must be created with an Activity.
     */
    private final int titleHeight = 48;
    private final int dataHeight = 48;
    private final int optionHeight = 48;
    private final int crossHeight = 48;
    private final int compactHeight = 32;
    private boolean isTitle = false;
    private boolean scrollOffsetEnabled = false;
    private ScrollerCompat scroller;
    private int totalRowWidth;

    private boolean isOption = false;
    private boolean isCrossExchange = false;
    private Context context;

    public FinanceDataLayoutEast(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public FinanceDataLayoutEast(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinanceDataLayoutEast(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        isTitle = false;
        scrollOffsetEnabled = false;
        isOption = false;
        isCrossExchange = false;

        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cross-exchange rows get a black background and 48 dp for both title and data rows. Other
        // title rows get compactHeight (32 dp), and other data rows get 48 dp. Writing the layout
        // params height needs params to exist already, as they do once the view has been added to
        // a parent.
        if (isCrossExchange) {
            this.setBackgroundColor(0xFF000000);

            if (isTitle) {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, titleHeight);
            } else {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, dataHeight);
            }
        } else if (isOption) {
            if (isTitle) {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, compactHeight);
            } else {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, dataHeight);
            }
        } else {
            if (isTitle) {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, compactHeight);
            } else {
                this.getLayoutParams().height = (int) DisplayUtil.dpToPx((Activity) context, dataHeight);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. invalidate() asks for another frame, so this
        // runs again until computeScrollOffset reports that the scroll has finished. Only x moves;
        // y stays 0. Without a scroller nothing happens.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                if (scrollOffsetEnabled) {
                    this.scrollTo(scroller.getCurrX() - totalRowWidth, 0);
                } else {
                    this.scrollTo(scroller.getCurrX(), 0);
                }
                invalidate();
            }
        }
    }

    public void setScroller(ScrollerCompat scroller) {
        this.scroller = scroller;
    }

    public void setTotalRowWidth(int totalRowWidth) {
        this.totalRowWidth = totalRowWidth;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setIsOption(boolean isOption) {
        this.isOption = isOption;
    }

    public void setIsCrossExchange(boolean isCrossExchange) {
        this.isCrossExchange = isCrossExchange;
    }

}
