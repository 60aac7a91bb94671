/*
 * Draws two strings side by side on one baseline, each in its own colour, the second starting
 * after the first's measured width plus a fixed gap. Both sizes come from the same dimension
 * resource, and the setters only store values, which take effect on the next draw pass.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.finance.view.FinanceViewIds;

/**
 * 
 *  繪製雙色字串(Volume用)
 */
public class TwoColorTextView extends View {
	private String text = "";
    private int textColor = Color.BLACK;
    private String text2 = "";
    private int text2Color = Color.BLACK;
    private Paint paint;
	private int text2Size;
	private int textSize;
    /**
     * Horizontal gap in pixels between the two strings, skipped when the first string is empty.
     */
    private int textGapWidth;

	public TwoColorTextView(Context context) {
		this(context, null);
	}

	public TwoColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		text2Size = context.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.PANEL_VOL_TICK_TEXT_SIZE);
        textSize = text2Size;
        textGapWidth = context.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.PANEL_VOL_TICK_TEXT_GAP_WIDTH);
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setTextAndColor(String text, int color) {
		this.text = text;
		this.textColor = color;
	}
	
	public void setText2(String text2) {
		this.text2 = text2;
	}
	
	public void setText2AndColor(String text2, int color) {
		this.text2 = text2;
		this.text2Color = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
        float offsetX = 0;
        float textW;
        float height = getHeight();
        float yAxisText = 0.0f;

        // An empty first string draws nothing and leaves the second at x = 0.
        if (text.length() > 0) {
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);
            // Centres digit height vertically: for a 40-pixel view and 20-pixel digit bounds, the
            // baseline is 40 - (40 - 20) / 2 = 30.
            yAxisText = height - (height - getVolumeHeight()) / 2.0f;
            canvas.drawText(text, offsetX, yAxisText, paint);
            textW = paint.measureText(text);
            offsetX = textW + textGapWidth;
        }

        if (text2.length() > 0) {
            paint.setColor(text2Color);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(text2Size);
            yAxisText = height - (height - getVolumeHeight()) / 2.0f;
            canvas.drawText(text2, offsetX, yAxisText, paint);
        }
	}

    /**
     * Measures a string of digits at the paint's current size, so it must follow setTextSize to
     * match the text being drawn.
     */
    private float getVolumeHeight() {
        float result = 0.0f;

        Rect bounds = new Rect();
        paint.getTextBounds("123456789", 0, "123456789".length(), bounds);
        result = bounds.height();

        return result;
    }
}
