/*
 * Chooses this TextView's font size from a sorted set of dp levels: the largest level, converted
 * to px, that fits both the text's measured width and the height available. The fit reruns when
 * text is set, when the size changes and when layout changes. If the text then measures wider than
 * the space while a larger level exists, the String held in the view's tag is shown instead.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;

import java.util.Arrays;

public class MutiSizeTextView extends TextView
{
	private int[] fontSizeLevels;

	public MutiSizeTextView(Context context)
	{
		this(context, null);
	}

	public MutiSizeTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, FinanceViewIds.StyleIds.style_mutisize_textview);
	}

	public MutiSizeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, android.R.attr.textViewStyle);
		if (isInEditMode())
		{
			return;
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, FinanceViewIds.StyleableAttrs.MutiSizeTextView, defStyle, 0);
		int fontSizeLevelResId = typedArray.getResourceId(FinanceViewIds.StyleableAttrs.MutiSizeTextView_mutiFontSize, FinanceViewIds.Integers.DefaultFontSizeLevel);
		fontSizeLevels = getResources().getIntArray(fontSizeLevelResId);

		// Sorting is required, because fitTextSize scans from the last entry expecting it to be
		// the largest.
		Arrays.sort(fontSizeLevels);
		typedArray.recycle();
	}

	private void fitTextSize()
	{
		final int width = this.getWidth();
		final int height = this.getHeight();
		// Before the first layout the size is zero, so fitting waits for onSizeChanged.
		if (width <= 0 || height <= 0)
		{
			return;
		}

		CharSequence text = this.getText();
		if (fontSizeLevels == null || fontSizeLevels.length <= 0 || text == null || text.length() <= 0)
		{
			return;
		}

		TextPaint paint = new TextPaint(this.getPaint());
		paint.setTextSize(14);

		int maxWidth = width - this.getPaddingRight() - this.getPaddingLeft();
		int maxHeight = height - this.getPaddingBottom() - this.getPaddingTop();

		// E.g. text measuring 70px at the 14px reference in a 200px-wide area proposes 14*200/70 =
		// 40px, before dividing by textScaleX.
		float proposedTextSize = (paint.getTextSize() * maxWidth / paint.measureText(text.toString())) / this.getTextScaleX();
		// Text with a line break must fit two lines, so each may use at most half the height.
		if (text.toString().indexOf("\n") >= 0)
		{
			if (maxHeight / 2.0F < proposedTextSize)
			{
				proposedTextSize = maxHeight / 2.0F;
			}
		}
		else
		{
			if (maxHeight < proposedTextSize)
			{
				proposedTextSize = maxHeight;
			}
		}

		float finalSize = MyView.getDpToPx(getContext(), fontSizeLevels[0]);
		int targetLevel = 0;
		// Takes the largest level whose px size does not exceed the proposal; if none does, the
		// smallest level stays.
		for (int i = fontSizeLevels.length - 1; i >= 0; i--)
		{
			float levelSize = MyView.getDpToPx(getContext(), fontSizeLevels[i]);
			if (levelSize <= proposedTextSize)
			{
				finalSize = levelSize;
				targetLevel = i;
				break;
			}
		}
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize);

		// Fall back to the tag text when the current text does not fit at the chosen size
		if (getTag() != null && !text.toString().equals((String) getTag()))
		{
			int size = (int) PriceFormatter.getInstance().measureTextWidth(text.toString(), MyView.getDpToPx(getContext(), fontSizeLevels[targetLevel]));
			if (size > maxWidth && targetLevel < fontSizeLevels.length - 1)
			{
				// super.setText(CharSequence) still reaches the overridden setText(text, type), so
				// the tag text is fitted again; since it then equals the tag, the recursion stops
				// there.
				super.setText((String) getTag());
			}
		}
	}

	public int[] getFontSizeLevel()
	{
		return fontSizeLevels.clone();
	}

	public void setFontSizeLevel(int[] levels)
	{
		Arrays.sort(levels);
		fontSizeLevels = levels;
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		super.setText(text, type);
		fitTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (changed)
		{
			fitTextSize();
		}
	}
}
