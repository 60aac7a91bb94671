/*
 * Draws and measures text in rectangles on a Canvas, shrinking the size one unit at a time until
 * it fits. Numeric text with a decimal part becomes a fraction when the stock's previous close is
 * neither empty nor "1". The fraction shows the integer part, then a numerator derived from the
 * decimal digits over the previous close, with a bar between them. drawDecimalTextWithPrefix and
 * measureDecimalText parse alike; one draws, and the other fills a TextMeasureInfo with the sizes.
 * All methods share static scratch fields, and the draw methods leave the caller's Paint with
 * whatever size, alignment and stroke width they set.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.view.Gravity;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.TextMeasureInfo;

import java.math.BigDecimal;

public class TextDrawUtil
{
	/**
	 * Reused by every measurement; its contents hold only until the next getTextBounds call.
	 */
	private static Rect bounds=new Rect();
    private static BigDecimal decimal;
    /**
     * Written by measureTextPair and read right after it, in place of a return value.
     */
    private static int numeratorWidth;
    private static int numeratorHeight;
    private static int denominatorWidth;
    private static int denominatorHeight;
    private static TextMeasureInfo textInfo=new TextMeasureInfo();

    private static Paint fillPaint=new Paint();
    private static Paint strokePaint=new Paint();
    private static Paint measurePaint=new Paint();

    private static void drawTextFitted(Canvas canvas,String text,float x,float y,float w,float h,float textSize,int alignType,Paint paint)
    {
    	drawTextAligned(canvas,text,x,y,w,h,textSize,alignType,paint,true);
    }

	private static void drawTextAligned(Canvas canvas,String text,float x,float y,float w,float h,float textSize,int alignType,Paint paint,boolean fitted)
	{
		if(text!=null)
		{
			if(fitted)
			{
				paint.setTextSize(textSize);
				paint.getTextBounds(text,0,text.length(),bounds);

				// The right edge must fit too, since ink can end past w even when the box width
				// fits. The loop gives up at size 0, so tiny boxes can still overflow.
				while((bounds.width()>w)
					||(bounds.height()>h)
					||(bounds.right>w))
				{
					textSize-=1;

		    		if(textSize<=0)
		    			break;

					paint.setTextSize(textSize);
					paint.getTextBounds(text,0,text.length(),bounds);
				}

				if(alignType==Gravity.LEFT)
				{
					paint.setTextAlign(Align.LEFT);
					// Centres the glyph box vertically: with h=40, top -20 and bottom 4 (height
					// 24), the baseline is y+20+12-4 = y+28, so ink spans y+8 to y+32.
					canvas.drawText(text,x,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
				else if(alignType==Gravity.RIGHT)
				{
					paint.setTextAlign(Align.RIGHT);
					canvas.drawText(text,x+w,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
				else if(alignType==(Gravity.TOP|Gravity.CENTER_HORIZONTAL))
				{
					paint.setTextAlign(Align.CENTER);

					// h plays no part here; the baseline comes only from y, the glyph bounds and
					// the font metrics.
					canvas.drawText(text,x+w/2,y-2*bounds.exactCenterY()-paint.getFontMetricsInt().top+paint.getFontMetricsInt().ascent,paint);
				}
				else
				{
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(text,x+w/2-bounds.left/2,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
			}
			else
			{
				if(alignType==Gravity.LEFT)
				{
					paint.setTextAlign(Align.LEFT);
					canvas.drawText(text,x,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
				else if(alignType==Gravity.RIGHT)
				{
					paint.setTextAlign(Align.RIGHT);
					canvas.drawText(text,x+w,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
				else if(alignType==(Gravity.TOP|Gravity.CENTER_HORIZONTAL))
				{
					paint.setTextAlign(Align.CENTER);

					canvas.drawText(text,x+w/2,y-2*bounds.exactCenterY()-paint.getFontMetricsInt().top+paint.getFontMetricsInt().ascent,paint);
				}
				else
				{
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(text,x+w/2,y+h/2+bounds.height()/2-bounds.bottom,paint);
				}
			}
		}
	}

	public static void drawDecimalText(Canvas canvas,String text,StockData stock,float x,float y,float w,float h,float textSize,Paint paint,int alignType)
	{
		drawDecimalTextWithPrefix(canvas,text,stock,x,y,w,h,textSize,paint,alignType,null);
	}

    public static void drawDecimalTextWithPrefix(Canvas canvas,String text,StockData stock,float x,float y,float w,float h,float textSize,Paint paint,int alignType,String prefix)
    {
        try
        {
            // Stripping decides the mode: "12.50" becomes 12.5 with scale 1, while "12.00" becomes
            // 12 with scale 0 and is drawn as plain text. Non-numeric text goes straight to fitted
            // drawing.
            decimal=new BigDecimal(text).stripTrailingZeros();
        }
        catch(NumberFormatException e)
        {
        	drawTextFitted(canvas,text,x,y,w,h,textSize,alignType,paint);

            return;
        }

        // toPlainString avoids exponent form, so 100, held as 1E+2 after stripping, prints as
        // "100".
        text=decimal.toPlainString();

        // The gap is a tenth of the starting size (3 at size 30) and stays fixed while the loop
        // below shrinks the text.
        int offset=(int)textSize/10;

        // 小數部分以分數形式繪製：整數在左，分子在上、分母在下
        if(decimal.scale()>0&&
        	stock.prevClose!=null&&
        	(!stock.prevClose.equals(""))&&
        	(!stock.prevClose.equals("1")))
        {
        	// The sign is dropped and a zero integer part gives empty text, so the prefix is the
        	// only text that can precede the fraction.
        	String integerText=(prefix==null?"":prefix)+(decimal.intValue()==0?"":String.valueOf(Math.abs(decimal.intValue())));
            // The last scale characters of the plain string are exactly the decimal digits: "5"
            // for 12.5, "125" for 0.125.
            String numeratorText=text.substring(text.length()-decimal.scale(),text.length());

            // The numerator is the decimal digits times the previous close divided by 10^scale,
            // truncated to two places. For 12.5 with a close of "32", this gives 5 × 32 ÷ 10 = 16,
            // drawn as 12 and 16/32.
            BigDecimal bigDecimal=new BigDecimal(numeratorText);
            bigDecimal=bigDecimal.multiply(new BigDecimal(stock.prevClose));
            bigDecimal=bigDecimal.divide(new BigDecimal(10).pow(decimal.scale()),2,BigDecimal.ROUND_DOWN);
            bigDecimal=bigDecimal.stripTrailingZeros();

            numeratorText=bigDecimal.toPlainString();

            paint.getTextBounds(integerText,0,integerText.length(),bounds);

            int integerWidth=bounds.width();
            int integerHeight=bounds.height();
            int integerBottom=bounds.bottom;

            // Sets numerator* and denominator* to the measured sizes of the two texts.
            measureTextPair(numeratorText,stock.prevClose,paint);

            int fractionWidth=(numeratorWidth>denominatorWidth?numeratorWidth:denominatorWidth);

            // Shrinks until the integer, the wider fraction line and two gaps fit across, and both
            // fraction lines plus two gaps fit down; it stops at size 0.
            while((integerWidth+fractionWidth+2*offset>w)||(numeratorHeight+denominatorHeight+2*offset>h))
            {
            	textSize-=1;

            	if(textSize<=0)
            		break;

				paint.setTextSize(textSize);
				bounds.setEmpty();
				paint.getTextBounds(integerText,0,integerText.length(),bounds);

				integerWidth=bounds.width();
	            integerHeight=bounds.height();
	            integerBottom=bounds.bottom;

	            measureTextPair(numeratorText,stock.prevClose,paint);

	            fractionWidth=(numeratorWidth>denominatorWidth?numeratorWidth:denominatorWidth);
            }

            if(alignType==Gravity.LEFT)
            {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(integerText,x,y+h/2+integerHeight/2-integerBottom,paint);

                paint.setTextAlign(Align.CENTER);
                // The fraction column starts two gaps after the integer. The numerator baseline
                // sits one gap above the bar at y+h/2, and the denominator's top sits about one
                // gap below it.
                canvas.drawText(numeratorText,x+integerWidth+fractionWidth/2+2*offset,y+h/2-offset,paint);
                canvas.drawText(stock.prevClose,x+integerWidth+fractionWidth/2+2*offset,y+h/2+denominatorHeight+offset,paint);

                paint.setStrokeWidth((int)textSize/10);
                canvas.drawLine(x+integerWidth+2*offset,y+h/2,x+integerWidth+fractionWidth+2*offset,y+h/2,paint);
            }
            else if(alignType==Gravity.RIGHT)
            {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(integerText,x+w-fractionWidth-2*offset,y+h/2+integerHeight/2-integerBottom,paint);

                paint.setTextAlign(Align.CENTER);
                canvas.drawText(numeratorText,x+w-fractionWidth/2,y+h/2-textSize/10,paint);
                canvas.drawText(stock.prevClose,x+w-fractionWidth/2,y+h/2+denominatorHeight+offset,paint);

                paint.setStrokeWidth((int)textSize/10);
                canvas.drawLine(x+w-fractionWidth,y+h/2,x+w,y+h/2,paint);
            }
            else
            {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(integerText,x+w/2-(integerWidth+fractionWidth)/2-offset,y+h/2+integerHeight/2-integerBottom,paint);

                paint.setTextAlign(Align.CENTER);
                canvas.drawText(numeratorText,x+w/2+(integerWidth+fractionWidth)/2-fractionWidth/2+offset,y+h/2-offset,paint);
                canvas.drawText(stock.prevClose,x+w/2+(integerWidth+fractionWidth)/2-fractionWidth/2+offset,y+h/2+denominatorHeight+offset,paint);

                paint.setStrokeWidth((int)textSize/10);
                canvas.drawLine(x+w/2-(integerWidth+fractionWidth)/2+integerWidth+offset,y+h/2,x+w/2+(integerWidth+fractionWidth)/2+offset,y+h/2,paint);
            }
        }
        else
            drawTextFitted(canvas,text,x,y,w,h,textSize,alignType,paint);
    }

    /**
     * Measures both strings at the paint's current size into the shared bounds and copies the
     * results into the static size fields.
     */
    private static void measureTextPair(String numerator,String denominator,Paint paint)
    {
    	paint.getTextBounds(numerator,0,numerator.length(),bounds);

        numeratorWidth=bounds.width();
        numeratorHeight=bounds.height();

        paint.getTextBounds(denominator,0,denominator.length(),bounds);

        denominatorWidth=bounds.width();
        denominatorHeight=bounds.height();
    }

    /**
     * Uses the same parsing and fraction rule as drawDecimalTextWithPrefix but never shrinks:
     * every size is taken at exactly textSize.
     */
    public static void measureDecimalText(String text,StockData stock,float textSize,Paint paint,TextMeasureInfo info,String prefix)
    {
        try
        {
            decimal=new BigDecimal(text).stripTrailingZeros();
        }
        catch(NumberFormatException e)
        {
        	paint.setTextSize(textSize);
			paint.getTextBounds(text,0,text.length(),bounds);

			info.reset();
			info.totalWidth=bounds.width();
			// Height minus bottom equals minus top, which is the extent above the baseline, so
			// descenders are left out.
			info.totalHeight=bounds.height()-bounds.bottom;

			return;
        }

        text=decimal.toPlainString();

        int offset=(int)textSize/10;

        if(decimal.scale()>0&&
        	stock.prevClose!=null&&
        	(!stock.prevClose.equals(""))&&
        	(!stock.prevClose.equals("1")))
        {
        	String integerText=(prefix==null?"":prefix)+(decimal.intValue()==0?"":String.valueOf(Math.abs(decimal.intValue())));
            String numeratorText=text.substring(text.length()-decimal.scale(),text.length());

            BigDecimal bigDecimal=new BigDecimal(numeratorText);
            bigDecimal=bigDecimal.multiply(new BigDecimal(stock.prevClose));
            bigDecimal=bigDecimal.divide(new BigDecimal(10).pow(decimal.scale()),2,BigDecimal.ROUND_DOWN);
            bigDecimal=bigDecimal.stripTrailingZeros();

            numeratorText=bigDecimal.toPlainString();

            info.reset();

            paint.setTextSize(textSize);
            paint.getTextBounds(integerText,0,integerText.length(),bounds);

            info.mainWidth=bounds.width();
            info.mainHeight=bounds.height();
            info.mainBottom=bounds.bottom;

            paint.getTextBounds(numeratorText,0,numeratorText.length(),bounds);

            info.numeratorHeight=bounds.height();
            info.numeratorWidth=bounds.width();

            paint.getTextBounds(stock.prevClose,0,stock.prevClose.length(),bounds);

            info.denominatorHeight=bounds.height();
            info.denominatorWidth=bounds.width();
            info.fractionWidth=info.numeratorWidth>info.denominatorWidth?info.numeratorWidth:info.denominatorWidth;

            info.fractionHeight=info.numeratorHeight+info.denominatorHeight+(int)textSize/10;

            // Width adds up the same parts the draw loop tests: integer, wider fraction line and
            // two gaps.
            info.totalWidth=info.mainWidth+info.fractionWidth+offset*2;
            info.totalHeight=info.mainHeight>info.fractionHeight?info.mainHeight:info.fractionHeight;
        }
        else
        {
        	paint.setTextSize(textSize);
			paint.getTextBounds(text,0,text.length(),bounds);

			info.reset();
			info.mainWidth=bounds.width();
			info.mainHeight=bounds.height();
			info.mainBottom=bounds.bottom;
			info.totalWidth=info.mainWidth;
			info.totalHeight=info.mainHeight-info.mainBottom;
        }
    }

	public static void drawTextInRect(Context act,float x1,float y1,float x2,float y2,Canvas canvas,float textSize,Paint paint,String text,int alignType)
	{
		if(text!=null)
		{
			paint.setTextSize(textSize);
			paint.getTextBounds(text,0,text.length(),bounds);

			float w=x2-x1;
			float h=y2-y1;

			// Only width and height are checked here, not the right edge; the loop stops at size
			// 0.
			while((bounds.width()>w)
				||(bounds.height()>h))
			{
				textSize-=1;
				if(textSize<=0)
		    		break;

				paint.setTextSize(textSize);
				paint.getTextBounds(text,0,text.length(),bounds);
			}

			// Only RIGHT, CENTER and LEFT draw; any other gravity draws nothing.
			if(alignType==Gravity.RIGHT)
			{
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(text,x2,y1+h/2+bounds.height()/2-bounds.bottom,paint);
			}
			else if(alignType==Gravity.CENTER)
			{
				paint.setTextAlign(Align.CENTER);
				canvas.drawText(text,x1+w/2,y1+h/2+bounds.height()/2-bounds.bottom,paint);
			}
			else if(alignType==Gravity.LEFT)
			{
				paint.setTextAlign(Align.LEFT);
				canvas.drawText(text,x1,y1+h/2+bounds.height()/2-bounds.bottom,paint);
			}
		}
	}
}
