/*
 * Row that picks its title or data height and background color on each measure pass, and scrolls
 * its content horizontally with a ScrollerCompat supplied from outside. Both heights start at 18
 * dp, can be changed in dp through the setters, and are stored in pixels.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drateto.pad.util.DisplayUtil;

public class FinanceRowLayoutEast extends LinearLayout {

    private final String TAG = "FinanceRowLayoutEast";
    private final boolean unusedFlag = false;
    private final int titleDefaultHeight = 18;
    private final int dataDefaultHeight = 18;
    private int titleHeight = 0;
    private int dataHeight = 0;
    private final int titleBackgroundColor = 0x101419;
    private boolean isTitle = false;
    ScrollerCompat scroller;
    private Context context;

    public FinanceRowLayoutEast(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DisplayUtil.dpToPx needs an Activity, so constructing with any other Context fails on
        // this cast.
        titleHeight = (int) DisplayUtil.dpToPx((Activity) context, titleDefaultHeight);
        dataHeight = (int) DisplayUtil.dpToPx((Activity) context, dataDefaultHeight);

        this.context = context;
        isTitle = false;
    }

    public FinanceRowLayoutEast(Context context) {
        super(context);
        titleHeight = (int) DisplayUtil.dpToPx((Activity) context, titleDefaultHeight);
        dataHeight = (int) DisplayUtil.dpToPx((Activity) context, dataDefaultHeight);

        this.context = context;
        isTitle = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is written into the existing layout params, so the view needs params, as it
        // has once added to a parent. Data rows get an opaque black background.
        if (isTitle) {
            this.setBackgroundColor(titleBackgroundColor); // title的高度
            this.getLayoutParams().height = titleHeight;
        } else {
            this.setBackgroundColor(0xFF000000); // data的高度
            this.getLayoutParams().height = dataHeight;

        }
    }

    @Override
    public void computeScroll() {

        // Runs while drawing. invalidate() requests another frame, so the scroll keeps advancing
        // until the scroller finishes. Only x moves.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                this.scrollTo(scroller.getCurrX(), 0);
                invalidate();
            }
        }
    }

    public void setScroller(ScrollerCompat scroller) {
        this.scroller = scroller;
    }

    public ScrollerCompat getScroller() {
        return this.scroller;
    }

    /**
     * Takes dp, not pixels. The stored value is the converted pixel height, which getTitleHeight
     * returns.
     */
    public void setTitleRowHeight(int height) {
        titleHeight = (int) DisplayUtil.dpToPx((Activity) context, height);
    }

    public void setDataRowHeight(int height) {
        dataHeight = (int) DisplayUtil.dpToPx((Activity) context, height);
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getTitleHeight() {
        return titleHeight;
    }
}
