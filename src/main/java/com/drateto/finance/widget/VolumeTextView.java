/*
 * Draws a TextView's text as a number aligned within a column whose width is the longest string in
 * a supplied list, so values of different lengths line up at their right edges. Without a list,
 * ordinary TextView drawing is used.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 
 *  繪製量
 */
public class VolumeTextView extends TextView {

	private Paint paint;
	private String[] textList;
	
	public VolumeTextView(Context context) {
		this(context, null);
	}

	public VolumeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	/**
	 * The list is only measured, not drawn; it sets the column width.
	 */
	public void setTextList(String[] textList) {
		this.textList = textList;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (textList == null) {
			super.onDraw(canvas);
			return;
		}
		
		float textSize = getTextSize();
		paint.setColor(getCurrentTextColor());
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(textSize);

		final float width = getWidth();

		float longestWidth = 0;
		// An empty list gives width 0, which makes the text end at the column start.
		for (String tx : textList) {
			float w = paint.measureText(tx);
			if (w > longestWidth)
				longestWidth = w;
		}

		String text = getText().toString();
		final int hGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		float textWidth = paint.measureText(text);
		float xAxisText = 0;
		// Centred: the column is centred in the view and the text right-aligned inside it. With
		// width 200, longest 80 and text 50: pad 60, so x = 60 + 80 - 50 = 90.
		if (hGravity == Gravity.CENTER_HORIZONTAL) {
			float pad = width - longestWidth; // remain width
			pad /= 2; // per side width 
			xAxisText = pad + longestWidth - textWidth;
			
		} else if (hGravity == Gravity.LEFT) {
			// Left: the column sits at the left edge and the text ends at its right side.
			xAxisText = longestWidth - textWidth;
		} else { // default is Gravity.RIGHT;
			xAxisText = width - textWidth;
		}
		
		// 計算字的高度(to fit the background height)
		float yAxisText = 0.0f;
		// Only CENTER_VERTICAL centres digit height; any other vertical gravity puts the baseline
		// at one text size from the top.
		if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
			float height = getHeight();
			yAxisText = height - (height - getVolumeHeight()) / 2.0f;
		} else {
			yAxisText = textSize;
		}

		// 多加上scrollX有可以滾動功能
		canvas.drawText(text, xAxisText + getScrollX(), yAxisText, paint);
	}

    /**
     * Bounds of a fixed digit string at the current size give the height used for vertical
     * centring.
     */
    private float getVolumeHeight() {
        float result = 0.0f;

        Rect bounds = new Rect();
        paint.getTextBounds("123456789", 0, "123456789".length(), bounds);
        result = bounds.height();

        return result;
    }
}
