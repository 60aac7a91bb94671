/*
 * Draws a small circular gauge. The gauge is a white frame disc, a coloured ring and a filled arc
 * over that ring, with a black centre disc and two centred text lines on top. Each constructor
 * fills the fields with the same defaults, and onDraw paints the layers from the stored fields in
 * a fixed back-to-front order. The public setters and update() change those fields and then call
 * requestLayout() and invalidate() to trigger a repaint. The arc's extent comes from update(),
 * which turns a percentage string into degrees.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.drateto.finance.chart.MessageLoader;
import com.drateto.finance.core.network2.StockData;
import com.drateto.pad.util.DisplayUtil;

public class SubscriptionCirclePieView extends View {
    public static final int COLOR_WHITE = Color.parseColor("#ffffff"),
            COLOR_GREEN = Color.parseColor("#008400"),
            COLOR_BLUE = Color.parseColor("#045da0"),
            COLOR_RED = Color.parseColor("#ff0000"),
            COLOR_BLACK = Color.parseColor("#000000"),
            COLOR_WHITE_ALT = Color.parseColor("#ffffff");

    private final String tag = "SubscriptionCirclePieView";
    private final boolean enabled = false;

    /**
     * Default sizes in dp. The constructors pass them through DisplayUtil.dpToPx and truncate the
     * results to int pixels.
     */
    private final int 	defaultTitleDp = 10,
            defaultSubDp = 6,
            defaultInnerDp = 5,
            defaultCenterDp = 10,
            defaultEdgeDp = 1,
            defaultWidthDp = 47, defaultHeightDp = 47;

    private Paint 		paint;
    private RectF		arcRect;
    private String 		centerText, subText;
    private int 		centerTextSize, centerTextColor, subTextSize, subTextColor, innerCircleColor, frameCircleColor, centerColor;
    private int 		innerCircleWidth, subTextOffset, edgeWidth;
    /**
     * All drawing geometry comes from these pixel values rather than from getWidth()/getHeight(),
     * so the drawing only follows a size change made through setSize().
     */
    private float 		viewWidth, viewHeight;
    /**
     * arcStart and arcSweep are in degrees, using Canvas.drawArc's convention where 0 points at 3
     * o'clock and angles increase clockwise, so 270 points straight up.
     */
    private int 		arcStart;
    private float 		arcSweep;
    private int 		fillColor;

    private Activity 	activity;

    /**
     * The context must be an Activity because of the cast below, which is needed since the dp
     * conversions take the activity.
     */
    public SubscriptionCirclePieView(Context context) {
        super(context);
        activity = (Activity) context;
        paint = new Paint();
        arcRect = new RectF();

        centerText = "-";
        centerTextSize = (int) DisplayUtil.dpToPx(activity, defaultTitleDp);
        centerTextColor = COLOR_WHITE;
        subText = MessageLoader.getInstance().getMessage("SUBSCRIPTION_PREFECTURE_PREMIUM");
        subTextSize =  (int) DisplayUtil.dpToPx(activity, defaultSubDp);
        subTextColor = COLOR_WHITE;
        innerCircleColor = COLOR_GREEN;
        frameCircleColor = COLOR_WHITE;
        centerColor = COLOR_BLACK;
        innerCircleWidth = (int) DisplayUtil.dpToPx(activity, defaultInnerDp);
        subTextOffset = (int) DisplayUtil.dpToPx(activity, defaultCenterDp);
        edgeWidth = (int) DisplayUtil.dpToPx(activity, defaultEdgeDp);
        viewWidth = (int) DisplayUtil.dpToPx(activity, defaultWidthDp);
        viewHeight = (int) DisplayUtil.dpToPx(activity, defaultHeightDp);
        arcStart = 270;
        arcSweep = 0;
        fillColor = COLOR_RED;
    }

    public SubscriptionCirclePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        paint = new Paint();
        arcRect = new RectF();

        centerText = "-";
        centerTextSize = (int) DisplayUtil.dpToPx(activity, defaultTitleDp);
        centerTextColor = COLOR_WHITE;
        subText = MessageLoader.getInstance().getMessage("SUBSCRIPTION_PREFECTURE_PREMIUM");
        subTextSize =  (int) DisplayUtil.dpToPx(activity, defaultSubDp);
        subTextColor = COLOR_WHITE;
        innerCircleColor = COLOR_GREEN;
        frameCircleColor = COLOR_WHITE;
        centerColor = COLOR_BLACK;
        innerCircleWidth = (int) DisplayUtil.dpToPx(activity, defaultInnerDp);
        subTextOffset = (int) DisplayUtil.dpToPx(activity, defaultCenterDp);
        edgeWidth = (int) DisplayUtil.dpToPx(activity, defaultEdgeDp);
        viewWidth = (int) DisplayUtil.dpToPx(activity, defaultWidthDp);
        viewHeight = (int) DisplayUtil.dpToPx(activity, defaultHeightDp);
        arcStart = 270;
        arcSweep = 0;
        fillColor = COLOR_RED;
    }

    /**
     * Delegates to the two-argument constructor and then assigns the same defaults again, so all
     * three constructors leave identical state; defStyle is not used.
     */
    public SubscriptionCirclePieView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
        activity = (Activity) context;
        paint = new Paint();
        arcRect = new RectF();

        centerText = "-";
        centerTextSize = (int) DisplayUtil.dpToPx(activity, defaultTitleDp);
        centerTextColor = COLOR_WHITE;
        subText = MessageLoader.getInstance().getMessage("SUBSCRIPTION_PREFECTURE_PREMIUM");
        subTextSize =  (int) DisplayUtil.dpToPx(activity, defaultSubDp);
        subTextColor = COLOR_WHITE;
        innerCircleColor = COLOR_GREEN;
        frameCircleColor = COLOR_WHITE;
        centerColor = COLOR_BLACK;
        innerCircleWidth = (int) DisplayUtil.dpToPx(activity, defaultInnerDp);
        subTextOffset = (int) DisplayUtil.dpToPx(activity, defaultCenterDp);
        edgeWidth = (int) DisplayUtil.dpToPx(activity, defaultEdgeDp);
        viewWidth = (int) DisplayUtil.dpToPx(activity, defaultWidthDp);
        viewHeight = (int) DisplayUtil.dpToPx(activity, defaultHeightDp);
        arcStart = 270;
        arcSweep = 0;
        fillColor = COLOR_RED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the smaller side so the circle fits both ways. For example, a 94×94
        // px view gives radius 47 with the centre at (47, 47).
        float radius =  (viewWidth > viewHeight) ? viewHeight/2 : viewWidth/2;
        float cx = viewWidth/2,	cy = viewHeight/2;

        //外框圓
        paint.setColor(frameCircleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The frame disc is painted first at full radius. The inner disc drawn next is edgeWidth
        // smaller, so only an edgeWidth-wide white rim stays visible.
        canvas.drawCircle(cx, cy, radius, paint);

        //內框圓
        paint.setColor(innerCircleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, radius-edgeWidth, paint);
        canvas.drawColor(Color.TRANSPARENT);
        paint.reset();

        //扇形圓
        paint.setAntiAlias( true );
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(innerCircleWidth);

        // The arc's oval is inset by four times edgeWidth on every side, so with the stroke added
        // the arc lies inside the white rim over the coloured ring.
        arcRect.left = edgeWidth*4;
        arcRect.top = edgeWidth*4;
        arcRect.right = viewWidth-(edgeWidth*4);
        arcRect.bottom = viewHeight-(edgeWidth*4);
        paint.setColor(fillColor);

        // The start angle is arcStart minus arcSweep, so the arc ends at arcStart and grows
        // counter-clockwise from it. With arcStart 270 and a sweep of 90, the arc starts at 180 (9
        // o'clock) and runs clockwise to 12 o'clock, covering the upper-left quarter.
        canvas.drawArc(arcRect, arcStart- arcSweep, arcSweep, false, paint);
        paint.reset();

        //中間圓
        paint.setColor(centerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Painted after the arc, this disc hides the arc's inner part. Only a ring between
        // radius-(innerCircleWidth+edgeWidth) and the rim remains showing the arc colour and the
        // inner colour.
        canvas.drawCircle(cx,cy, radius-(innerCircleWidth+edgeWidth), paint);
        paint.reset();

        //         數值文字
        paint.setAntiAlias(true);
        paint.setTextSize(centerTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(centerTextColor);
        // drawText takes y as the text baseline, so the centre text sits just above the vertical
        // centre rather than being centred on it.
        canvas.drawText(centerText, cx, cy, paint);

        //         標題文字
        paint.setTextSize(subTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(subTextColor);
        // The subtitle baseline is subTextOffset pixels below the centre baseline, placing it
        // under the centre text.
        canvas.drawText(subText, cx, subTextOffset+cy, paint);
    }

    // 設定扇形圓位置
    public void setArcStart(int arcStart) {
        this.arcStart = arcStart;
        // Every setter follows its field change with these two calls so that onDraw runs again
        // with the new value.
        requestLayout();
        invalidate();
    }

    // 只重新佈局並重繪，未使用 data
    public void setArc(StockData data) {
        requestLayout();
        invalidate();
    }


    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        requestLayout();
        invalidate();
    }

    public void setEdgeFrameWitdh(int edge) {
        // The argument is taken in dp and converted, unlike setSize, which takes raw pixels.
        this.edgeWidth = (int) DisplayUtil.dpToPx(activity, edge);
        requestLayout();
        invalidate();

    }

    public void setInnerCircleWitdh(int innerCircleWidth) {
        this.innerCircleWidth = (int) DisplayUtil.dpToPx(activity, innerCircleWidth);
        requestLayout();
        invalidate();
    }


    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        requestLayout();
        invalidate();
    }


    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        requestLayout();
        invalidate();
    }

    public void setFrameCircleColor(int frameCircleColor) {
        this.frameCircleColor = frameCircleColor;
        requestLayout();
        invalidate();
    }

    public void update(String centerTxt, int centerTxtSize, int centerTxtColor, String subTxt, int subTxtSize, int subTxtColor, int frameColor, int innerColor, int centerColor, String arcSweep) {
        centerText = centerTxt; this.centerTextSize = (int) DisplayUtil.dpToPx(activity, centerTxtSize);
        centerTextColor = centerTxtColor;
        subText = subTxt; this.subTextSize = (int) DisplayUtil.dpToPx(activity, subTxtSize);
        subTextColor = subTxtColor;
        this.frameCircleColor = frameColor;
        this.innerCircleColor = innerColor;
        this.centerColor = centerColor;
        // 百分比字串換算成扇形角度
        if (!arcSweep.equals("--")) {
            if (arcSweep.indexOf("%") > -1) {
                this.arcSweep = Float.parseFloat(arcSweep.substring(0, arcSweep.indexOf("%")));
            }
            else {
                this.arcSweep = Float.parseFloat(arcSweep);
            }
            // This converts a percentage to degrees. For example, "25%" gives 25 and then 90
            // degrees, and "12.5" gives 45 degrees.
            this.arcSweep = this.arcSweep * 360 / 100;

        }else this.arcSweep = 0;
        requestLayout();
        invalidate();
    }


    public void setSize(int width, int height) {
        // getLayoutParams() must already be non-null, for example once the view has been added to
        // a parent. Both values are in pixels and are also used directly for drawing.
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
        viewWidth = width;
        viewHeight = height;
        requestLayout();
        invalidate();
    }
}
