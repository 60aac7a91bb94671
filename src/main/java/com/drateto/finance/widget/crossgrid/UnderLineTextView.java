/*
 * Extends TextView by drawing a straight line near the bottom edge in onDraw, after the text is
 * drawn, but only while setLight(true) is in effect. The line is either inset by the line paddings
 * or, in onlyUnderText mode, sized to the measured text and placed by the horizontal gravity.
 * Settings come from styled attributes at construction; the setters other than setLight don't
 * redraw.
 */
package com.drateto.finance.widget.crossgrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds.StyleIds;
import com.drateto.finance.view.FinanceViewIds.StyleableAttrs;

/*
 * You can light a line (with custom line width and color)
 * under TextView with some paddings. If you specify "onlyUnderText"
 * attribute to "true", a line like under-line of a word will be
 * lighted.
 */
public class UnderLineTextView extends TextView {

	private boolean light = false;
	
	private int paddingLeftLine = 4; // px

	private int paddingRightLine = 4; // px

	private int paddingBottomLine = 2; // px

	private int lineWidth = 2; // px

	private int lineColor = 0xffff21ff;

	private boolean onlyUnderText = false;

	/**
	 * Shared by onDraw and getTextWidth; onDraw resets it before each use, and getTextWidth then
	 * sets its text size.
	 */
	private Paint paint = new Paint();

	public UnderLineTextView(Context context) {
		this(context, null);
	}

	public UnderLineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, StyleIds.StyleUnderLineTextView);
	}

	public UnderLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout editor gets fixed values and skips the styled attributes; onlyUnderText stays
		// false.
		if (isInEditMode()) {
			setPaddingLeftLine(4);
			setPaddingRightLine(4);
			setPaddingBottomLine(2);
			setLineWidth(2);
			setLineColor(0xffff21ff);
		} else {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableAttrs.UnderLineTextView);
			// When an attribute is absent, the line paddings default to 0 here, not to the field
			// initializers.
			setPaddingLeftLine(a.getDimensionPixelSize(
					StyleableAttrs.UnderLineTextView_paddingLeftLine, 0));
			setPaddingRightLine(a.getDimensionPixelSize(
					StyleableAttrs.UnderLineTextView_paddingRightLine, 0));
			setPaddingBottomLine(a.getDimensionPixelSize(
					StyleableAttrs.UnderLineTextView_paddingBottomLine, 0));
			setLineWidth(a.getDimensionPixelSize(
					StyleableAttrs.UnderLineTextView_lineWidth, 2));
			setLineColor(a.getColor(StyleableAttrs.UnderLineTextView_lineColor,
					0xffff21ff));
			setOnlyUnderText(a.getBoolean(
					StyleableAttrs.UnderLineTextView_onlyUnderText, false));
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (light) {
			
			paint.reset();
			paint.setColor(lineColor);
			paint.setStrokeWidth(lineWidth);
	
			// y is the center of the stroke. Integer division halves the width: height 44, bottom
			// padding 2 and width 2 give y = 41, so the stroke covers 40 to 42.
			float y = getHeight() - paddingBottomLine - lineWidth / 2;
			if (onlyUnderText) {
				float textWidth = getTextWidth();
				int hGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
				// Only exact left or right gravity anchors the line to that padded edge; every
				// other horizontal gravity centers it on the full view width.
				if (hGravity == Gravity.LEFT) {
					float startX = getPaddingLeft();
					canvas.drawLine(startX, y, startX + textWidth, y, paint);
				} else if (hGravity == Gravity.RIGHT) {
					float endX = getWidth() - getPaddingRight();
					canvas.drawLine(endX - textWidth, y, endX, y, paint);
				} else {
					float startX = getWidth() / 2 - textWidth / 2;
					canvas.drawLine(startX, y, startX + textWidth, y, paint);
				}
			} else {
				// Full mode ignores the text and the view padding and uses only the line paddings.
				canvas.drawLine(paddingLeftLine, y,
						getWidth() - paddingRightLine, y, paint);
			}
		}
	}

	/**
	 * Sums the per-character advance widths at the view's text size. It measures with this class's
	 * own Paint, so only the text size matches the rendered text. Empty text gives 0.
	 */
	public float getTextWidth() {
		String text = getText().toString();
		float[] widths = new float[text.length()];

		paint.setTextSize(getTextSize());
		paint.getTextWidths(text, widths);
		float total = 0.0f;
		for (float width : widths) {
			total += width;
		}

		return total;

	}

	public void setLight(boolean light) {
		this.light = light;
		// This is the only setter that requests a redraw; changes made by the other setters appear
		// on the next draw.
		invalidate();
	}

	public int getPaddingLeftLine() {
		return paddingLeftLine;
	}

	public void setPaddingLeftLine(int paddingLeftLine) {
		this.paddingLeftLine = paddingLeftLine;
	}

	public int getPaddingRightLine() {
		return paddingRightLine;
	}

	public void setPaddingRightLine(int paddingRightLine) {
		this.paddingRightLine = paddingRightLine;
	}

	public int getPaddingBottomLine() {
		return paddingBottomLine;
	}

	public void setPaddingBottomLine(int paddingBottomLine) {
		this.paddingBottomLine = paddingBottomLine;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public boolean getOnlyUnderText() {
		return onlyUnderText;
	}

	public void setOnlyUnderText(boolean onlyUnderText) {
		this.onlyUnderText = onlyUnderText;
	}

}
