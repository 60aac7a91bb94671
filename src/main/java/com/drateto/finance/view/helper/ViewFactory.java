/*
 * Static helpers that build small views and drawings in code: a two-arrow sort indicator, a dashed
 * line on a canvas, and a single-line text view.
 */
package com.drateto.finance.view.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.TriangleView;

/**
 * 創建View 调用
 */
public class ViewFactory {

    /**
     * sort 1 hides the down arrow, 2 hides the up arrow, and any other value shows both; INVISIBLE
     * keeps their space so the layout does not shift. With size 40, each arrow is 10 px with 5 px
     * margins above and below, so the column is 40 px tall.
     */
    public static View createSortArrows(Context c, int sort, int size) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        int margin = size / 8;
        int triangle = size / 4;
        TriangleView topArrow = new TriangleView(c);
        topArrow.setArrow(triangle, 0, Color.YELLOW, true);

        if (sort == 2) {
            topArrow.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(triangle, triangle);
        topParam.setMargins(0, margin, 0, margin);
        l.addView(topArrow, topParam);

        TriangleView downArrow = new TriangleView(c);
        downArrow.setArrow(triangle, 1, Color.YELLOW, true);
        if (sort == 1) {
            downArrow.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams downParam = new LinearLayout.LayoutParams(triangle, triangle);
        downParam.setMargins(0, margin, 0, margin);
        l.addView(downArrow, downParam);
        return l;
    }

    /**
     * Draws a straight dashed stroke, 5 units on and 5 units off, with a new Paint on each call.
     */
    public static void drawDashedLine(Canvas c, int color, int startX, int startY, int endX, int endY) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        p.setPathEffect(effect);
        c.drawPath(path, p);
    }

    public static TextView createTextView(Context c, String text, int size, int textColor, int paddingSize, int align) {
        return createTextView(c, text, size, textColor, false, paddingSize, align);
    }

    /**
     * drawable is a color when resource is false and a resource id when it is true; with resource
     * false, -999 means no background. Text size is in pixels, and long text stays on one line
     * with marquee ellipsizing.
     */
    public static TextView createTextView(Context c, String text, int size, int textColor, boolean resource, int drawable,
                                          int align) {
        TextView t = new TextView(c);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        t.setText(text);
        t.setTextColor(textColor);
        t.setGravity(align);
        if ((!resource) && (drawable != -999)) {
            t.setBackgroundColor(drawable);
        } else if (true == resource) {
            t.setBackgroundResource(drawable);//NOSONAR not final color
        }
        t.setSingleLine();
        t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return t;
    }
}
