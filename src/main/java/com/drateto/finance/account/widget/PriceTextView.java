/*
 * TextView that shows a price and colours it against the limit and reference prices. A price at
 * the upper or lower limit switches to an up or down background; otherwise the text colour shows
 * the move from the reference price. The three backgrounds default to drawable resources and can
 * be replaced through styled attributes.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drateto.finance.account.R;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;

public class PriceTextView extends TextView
{
	int defaultBackgroundRes = R.drawable.order_info_background_retangle;

	int upBackgroundRes = R.drawable.order_info_up_background_retangle;

	int downBackgroundRes = R.drawable.order_info_down_background_retangle;

	public PriceTextView(Context context)
	{
		super(context);
	}

	public PriceTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);


		// A resource id of 0 means the attribute was not set, so the default stays. The default
		// background is applied only outside the layout editor, and the one-argument constructor
		// applies none.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView);


		int resId = typedArray.getResourceId(R.styleable.PriceTextView_background, 0);

		if(resId!=0)
			defaultBackgroundRes = resId;

		resId = typedArray.getResourceId(R.styleable.PriceTextView_upBackground, 0);

		if(resId!=0)
			upBackgroundRes = resId;

		resId = typedArray.getResourceId(R.styleable.PriceTextView_downBackground, 0);

		if(resId!=0)
			downBackgroundRes = resId;

		typedArray.recycle();

		if(super.isInEditMode()==false)
			super.setBackgroundResource(defaultBackgroundRes);
	}



	public void setPriceFromQuote(String price,StockData sd)
	{
		// sd must be non-null; its limit and reference strings are passed on as text.
		setPriceWithLimits(price, sd.upperLimit, sd.lowerLimit, sd.referencePrice);
	}

	public void reset()
	{
		super.setTextColor(Color.WHITE);
		super.setBackgroundResource(defaultBackgroundRes);
		super.setText("--");
	}

	public void setPriceWithLimits(String price, String upperLimit, String lowerLimit, String referencePrice)
	{
		// A null price shows a magenta "--" and leaves the background as it was.
		if(price == null)
		{
			super.setTextColor(Color.MAGENTA);
			super.setText("--");
		}
		else if(PriceFormatter.isEmptyValue(price))
		{
			super.setTextColor(Color.WHITE);
			super.setBackgroundResource(defaultBackgroundRes);
			super.setText("--");
		}
		else
		{

			// Values are compared as floats, and a limit given exactly as "0" skips that check.
			// Example: price "105" with upper "110", lower "90" and reference "100" reaches
			// neither limit, and diff 5 gives red text on the default background. Price "110" gets
			// the up background.
			if(Float.parseFloat(price) >= Float.parseFloat(upperLimit)&& upperLimit.equals("0") ==false)
			{
				super.setTextColor(Color.WHITE);

				super.setBackgroundResource(upBackgroundRes);
			}
			else if(Float.parseFloat(price) <= Float.parseFloat(lowerLimit) && lowerLimit.equals("0") == false)
			{
				super.setTextColor(Color.WHITE);

				super.setBackgroundResource(downBackgroundRes);
			}
			else
			{
				float diff = Float.parseFloat(price) - Float.parseFloat(referencePrice);

				if(diff>0)
				{
					super.setTextColor(Color.RED);
				}
				else if(diff==0)
				{
					super.setTextColor(Color.YELLOW);
				}
				else
				{
					super.setTextColor(Color.GREEN);
				}

				super.setBackgroundResource(defaultBackgroundRes);
			}

			super.setText(price);
		}
	}
}
