/*
 * Static helpers for drawing and formatting chart labels. The label methods measure the text with
 * the caller's Paint and grow the box by padding. They place it by gravity, where 1 puts xPos/yPos
 * at the left/top edge, 2 at the right/bottom edge and any other value centres it. They can push
 * the box inside a mask and drop it when it overlaps a rectangle to avoid. Abbreviated output
 * depends on the static abbreviate and unit fields, which configure sets together, and goes
 * through roundValue and FuturesNumberView. The other helpers pack little-endian ints and shorten
 * volume strings with 萬 or 億 suffixes.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.widget.FuturesNumberView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ChartPainter2 {
	static boolean ready = true;
	/**
	 * When true, drawTextLabel and drawNumberLabel abbreviate, but only for calls that also pass
	 * abb true.
	 */
	public static boolean abbreviate = false;
	/**
	 * Digit string used as the multiplier in roundValue; configure sets it.
	 */
	public static String unit;
	public static int precision = -1;

	/**
	 * Reads four bytes at offset as a little-endian int, e.g. bytes 01 02 00 00 give 0x0201 = 513.
	 * A stored -13 is read back as 13, which undoes writeInt's mapping, so stored 13 and -13 both
	 * read as 13.
	 */
	public static int readInt(byte[] data, int offset)
	{
		int val = 0;

		for (int i = 0; i < 4; i++) {
			val += (data[offset + i] & 0xff) << (8 * i);
		}

		if ((val) == -13)
			val = 13;

		return val;
	}

	/**
	 * Writes value as four little-endian bytes, so data needs room up to offset+3; 13 is stored as
	 * -13, i.e. bytes F3 FF FF FF.
	 */
	public static void writeInt(byte[] data, int offset, int value)
	{
		if (value == 13)
			value = -13;

		data[offset + 0] = (byte)((value >> 0) & 0xff);
		data[offset + 1] = (byte)((value >> 8) & 0xff);
		data[offset + 2] = (byte)((value >> 16) & 0xff);
		data[offset + 3] = (byte)((value >> 24) & 0xff);
	}
    
	/**
	 * Has no mask, nothing to avoid and no width cap, so it never returns null.
	 */
	public static Rect drawLabel(Canvas canvas, Paint paint, int padding, int fg, int bg, String text, int xGravity, float xPos, int yGravity, float yPos)
    {
		return drawLabelAvoiding (canvas, paint, padding, fg, bg, text, xGravity, xPos, yGravity, yPos, null, null);
    }
    
    /**
     * Returns null when the label would overlap any non-null rectangle in avoids.
     */
    public static Rect drawLabelAvoiding (Canvas canvas, Paint paint, int padding, int fg, int bg, String text, int xGravity, float xPos, int yGravity, float yPos, Rect mask, Rect[] avoids)
    {
    	return ChartPainter2.drawLabelBounded (canvas, paint, padding, fg, bg, text, xGravity, xPos, yGravity, yPos, mask, avoids, -1, false);
    }
    
    public static Rect drawLabelBounded (
    		Canvas canvas, 
    		Paint paint, 
    		int padding, 
    		int fg, 
    		int bg, 
    		String text, 
			int xGravity, 
			float xPos, 
			int yGravity, 
			float yPos, 
			Rect mask, 
			Rect[] avoids,
			int maxWidth,
			boolean verticalText)
    {
        paint.setAntiAlias(true);
        Rect rectLabel = new Rect();
        // getTextBounds measures the text relative to its baseline. Only right and bottom are
        // grown here, and offsetTo then moves the box while keeping its size.
        paint.getTextBounds(text, 0, text.length(), rectLabel);
        
    	// A maxWidth of 0 or more sets the width to exactly maxWidth with no padding added; -1
    	// keeps the measured width plus padding on both sides.
    	if (maxWidth > -1)
    	{
    		rectLabel.right = rectLabel.left + maxWidth;
    	}
    	else
    	{
    		rectLabel.right += padding * 2;
    	}
        
        rectLabel.bottom += padding * 2;

        int width = rectLabel.width ();
        int height = rectLabel.height ();

        // Example: a 40x20 box with xGravity 2 and xPos 100 gets left 60; with yGravity 0 and yPos
        // 50 it gets top 40.
        rectLabel.offsetTo(
        		(xGravity == 1) ? (int)xPos : (xGravity == 2) ? (int)xPos - width : (int)xPos - width / 2, 
        		(yGravity == 1) ? (int)yPos : (yGravity == 2) ? (int)yPos - height : (int)yPos - height / 2);

        // The left and top checks run last, so a box wider or taller than the mask ends up aligned
        // to the mask's left or top edge.
        if (mask != null) {
            int xDiff = 0;
            int yDiff = 0;

            if (mask.right < rectLabel.right)
                xDiff = mask.right - rectLabel.right;
            if (mask.left > rectLabel.left)
                xDiff = mask.left - rectLabel.left;

            if (mask.bottom < rectLabel.bottom)
                yDiff = mask.bottom - rectLabel.bottom;
            if (mask.top > rectLabel.top)
                yDiff = mask.top - rectLabel.top;

            rectLabel.offset(xDiff, yDiff);
        }

        // Becomes true when the box overlaps an avoid rectangle, and then nothing is drawn.
        // intersect also shrinks rectLabel to the overlap, which has no effect because an overlap
        // discards the box.
        boolean shouldDraw = false;

        if (avoids != null)
            for (int i = 0; i < avoids.length; i++)
                if (avoids[i] != null)
                    shouldDraw |= rectLabel.intersect(avoids[i]);

        if (shouldDraw)
            rectLabel = null;
        else {
            // A fill is drawn only when bg has a non-zero alpha byte. The caller's paint keeps the
            // FILL style and the last colour set afterwards.
            if ((bg & 0xff000000) != 0) {
	        	paint.setStyle(Paint.Style.FILL);
	            paint.setColor(bg);
	            canvas.drawRect(rectLabel, paint);
            }

            paint.setColor(fg);
			canvas.drawText(text, rectLabel.left + padding, rectLabel.bottom - padding, paint);
        }

        return rectLabel;
    }
    
    /**
     * Uses the same box, placement, mask and avoid steps as drawLabelBounded without a width cap;
     * only the way the text is drawn differs when abbreviation is on. abb is unboxed only when
     * abbreviate is true, and then it must not be null.
     */
    public static Rect drawTextLabel(Boolean abb, // 縮寫開關，true: 有效；false: 無效 
    		Canvas canvas, 
    		Paint paint, 
    		int padding, 
    		int fg, 
    		int bg, 
    		String text, 
    		int xGravity, 
    		float xPos, 
    		int yGravity, 
    		float yPos, 
    		Rect mask, 
    		Rect[] avoids)
    {
        paint.setAntiAlias(true);
        Rect rectLabel = new Rect();
        paint.getTextBounds(text, 0, text.length(), rectLabel);
        
        rectLabel.right += padding * 2;
        rectLabel.bottom += padding * 2;

        int width = rectLabel.width ();
        int height = rectLabel.height ();

        rectLabel.offsetTo(
        		(xGravity == 1) ? (int)xPos : (xGravity == 2) ? (int)xPos - width : (int)xPos - width / 2, 
        		(yGravity == 1) ? (int)yPos : (yGravity == 2) ? (int)yPos - height : (int)yPos - height / 2);

        if (mask != null) {
            int xDiff = 0;
            int yDiff = 0;

            if (mask.right < rectLabel.right)
                xDiff = mask.right - rectLabel.right;
            if (mask.left > rectLabel.left)
                xDiff = mask.left - rectLabel.left;

            if (mask.bottom < rectLabel.bottom)
                yDiff = mask.bottom - rectLabel.bottom;
            if (mask.top > rectLabel.top)
                yDiff = mask.top - rectLabel.top;

            rectLabel.offset(xDiff, yDiff);
        }

        boolean shouldDraw = false;

        if (avoids != null)
            for (int i = 0; i < avoids.length; i++)
                if (avoids[i] != null)
                    shouldDraw |= rectLabel.intersect(avoids[i]);

        if (shouldDraw)
            rectLabel = null;
        else {
            if ((bg & 0xff000000) != 0) {
	        	paint.setStyle(Paint.Style.FILL);
	            paint.setColor(bg);
                canvas.drawRect(rectLabel, paint);
            }

            paint.setColor(fg);
            // 寫入文字方塊時，如果有縮寫必須作縮寫，否則用原本的呼叫方式即可
            if (ChartPainter2.abbreviate && abb) {
				// 開始縮寫 
				// 目前 ABBREVIATE 狀態為 true
				// 且使用者指示為縮寫模式
				String abbr = roundValue(text, ChartPainter2.unit, -1, null);
				// Abbreviated text is right-aligned, ending at the box's right edge, instead of
				// starting padding in from the left.
				float abbrLen = FuturesNumberView.getFractionWidth(abbr, paint.getTextSize());
				
				FuturesNumberView.drawFraction(canvas, 
						paint, 
						rectLabel.right - abbrLen, 
						rectLabel.bottom - padding, 
						abbr);
            } else {
    			// 不用縮寫，沿用舊作法
    			// 目前 ABBREVIATE 狀態為 false
    			// 或使用者指示為非縮寫模式
				canvas.drawText(text, rectLabel.left + padding, rectLabel.bottom - padding, paint);
            }
        }

        return rectLabel;
    }
    
    /**
     * Both branches call drawTextLabel with the same abb. When abbreviation is on, the raw
     * String.valueOf(text) is passed, e.g. 12.5 gives "12.5", so roundValue can split it at the
     * point; otherwise format supplies the text and must not be null.
     */
    public static Rect drawNumberLabel(Boolean abb, // 縮寫開關，true: 有效；false: 無效 
    		Canvas canvas, 
    		Paint paint, 
    		int padding, 
    		int fg, 
    		int bg, 
    		double text, 
    		int xGravity, 
    		float xPos, 
    		int yGravity, 
    		float yPos, 
    		Rect mask, 
    		Rect[] avoids, 
    		DecimalFormat format)
    {
    	return ChartPainter2.abbreviate && abb
    			// 縮寫
    			? ChartPainter2.drawTextLabel(
    				abb,
    	    		canvas, 
    	    		paint, 
    	    		padding, 
    	    		fg, 
    	    		bg, 
    	    		String.valueOf(text), 
    	    		xGravity, 
    	    		xPos, 
    	    		yGravity, 
    	    		yPos, 
    	    		mask, 
    	    		avoids
    	    		)
    			// 不縮寫
    			: ChartPainter2.drawTextLabel(
        				abb,
        	    		canvas, 
        	    		paint, 
        	    		padding, 
        	    		fg, 
        	    		bg, 
        	    		format.format(text), 
        	    		xGravity, 
        	    		xPos, 
        	    		yGravity, 
        	    		yPos, 
        	    		mask, 
        	    		avoids
        	    		);
    }
    
    /**
     * Draws a block of lines stacked bottom-up, with the first line lowest. Each line's first two
     * characters form a caption and the rest its value, so every line needs at least two
     * characters. Returns the widest line plus 2*padding.
     */
    public static float drawLines(Canvas canvas, Paint paint, int padding, int fg, int bg, String[] lines, int xGravity, float xPos, int yGravity, float yPos, IntradaySeries chartData)
    {
        paint.setAntiAlias(true);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = 0;

        for (int i = 0; i < lines.length; i++) {
            float measure = paint.measureText(lines[i]) + 2 * padding;
            width = Math.max(width, measure);
        }

        // ascent is negative, so this is the full line height; the block is lines.length of these
        // tall and is placed by gravity like the single-line labels.
        float lineHeight = metrics.descent - metrics.ascent;
        float right, left;
        if (xGravity == 1)
        {
        	left = xPos;
        	right = xPos + width;
        }
        else if (xGravity == 2)
        {
        	left = xPos - width;
        	right = xPos;
        }
        else
        {
        	left = xPos - width / 2;
        	right = left + width;
        }
        
        float bottom, top;
        if (yGravity == 1)
        {
            top = yPos;
            bottom = yPos + lines.length * lineHeight;
        }
        else if (yGravity == 2) {
            top = yPos - lines.length * lineHeight;
            bottom = yPos;
        }
        else {
            top = yPos - lines.length * lineHeight / 2;
            bottom = yPos + lines.length * lineHeight / 2;
        }
        float fromBottom = bottom;

        // Any non-transparent bg turns the background on, but the fill colour is black whatever bg
        // is.
        if ((bg & 0xff000000) != 0)
        {
        	paint.setStyle(Paint.Style.FILL);
        	paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        
        float labelWidth = 0.0F;
        int color = 0;
        
        for (int i = 0; i < lines.length;i++) {
        	labelWidth = paint.measureText(lines[i].substring(0, 2));
        	
        	paint.setColor(fg);
            // Line i has its baseline i line heights above the block bottom, raised by the
            // descent.
            canvas.drawText(lines[i].substring(0, 2), left + padding, fromBottom - i * lineHeight - metrics.descent, paint);
            
            if (i == 0) {
            	paint.setColor(Color.YELLOW);
            }
            else
            if (i == 1) {
            	// Everything after the caption must parse as a float, e.g. "AB-1.5" gives -1.5,
            	// which selects the green branch with a triangle of direction 2.
            	float compareValue = Float.parseFloat(lines[i].substring(2));
            	
            	if (compareValue > 0.0F) {
            		paint.setColor(Color.RED);
            		ShapePainter.drawTriangle((left + padding * 2) + 1.0F, fromBottom - i * lineHeight - metrics.descent - 2.0F, labelWidth / 2.5F, 1, paint, canvas);
            	}
            	else {
            		if (compareValue == 0.0F) {
            			paint.setColor(Color.YELLOW);
            			canvas.drawCircle((left + padding * 2) + 1.0F, fromBottom - i * lineHeight - metrics.descent - 8.0F, labelWidth / 3.0F, paint);
            		}
            		else {
            			paint.setColor(Color.GREEN);
                		ShapePainter.drawTriangle((left + padding * 2) + 1.0F, fromBottom - i * lineHeight - metrics.descent - 8.0F, labelWidth / 2.5F, 2, paint, canvas);
            		}
            	}
            	
            	color = paint.getColor();
            }
            else
            if (i == 2) {
            	paint.setColor(color);
            }
            else {
            	paint.setColor(0xffea6000);
            }
            
        	// Values written as "0.00" or "0" show as "--". Any other value has every minus sign
        	// removed, e.g. "-1.50" draws as "1.50", and the value starts right after the
        	// caption's measured width.
        	if (lines[i].substring(2).equals ("0.00") || lines[i].substring(2).equals ("0")) {
              	canvas.drawText("--", labelWidth + (left + padding), fromBottom - i * lineHeight - metrics.descent, paint);
        	}
        	else {
        		canvas.drawText(lines[i].substring(2).replaceAll("-", ""), labelWidth + (left + padding), fromBottom - i * lineHeight - metrics.descent, paint);
        	}
        }
        
        return width;
    }

    /**
     * Has no mask or avoid step and returns nothing. Placement uses the measureText width plus
     * padding, while the filled box keeps the getTextBounds width, so the two can differ slightly.
     */
    public static void drawTextBox(Canvas canvas, Paint paint, int padding, int fg, int bg, String text, int xGravity, float xPos, int yGravity, float yPos) {
        paint.setAntiAlias(true);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        rect.right += padding * 2;
        rect.bottom += padding * 2;

        int width = (int)paint.measureText(text);
        width += 2 * padding;
        int height = rect.height();

        rect.offsetTo(
        		(xGravity == 1) ? (int)xPos : (xGravity == 2) ? (int)xPos - width: (int)xPos - width / 2, 
        		(yGravity == 1) ? (int)yPos : (yGravity == 2) ? (int)yPos - height : (int)yPos - height / 2);

        if ((bg & 0xff000000) != 0) {
        	paint.setStyle(Paint.Style.FILL);
            paint.setColor(bg);
            canvas.drawRect(rect, paint);
        }

        paint.setColor(fg);
        canvas.drawText(text, rect.left + padding, rect.bottom - padding, paint);
    }

    /**
     * Null, empty or "0" becomes "--", and a non-numeric string makes parseDouble throw.
     * truncateDecimal counts characters from the end, so an integer digit string is expected:
     * "12345678" gives "1234萬" and "123456789" gives "1.23億".
     */
    public static String formatVolume (String val)
    {
        if (val == null || val.length () == 0 || val.equals ("0"))
            val = "--";
        else {
        	double digits = Double.parseDouble(val);

        	// Values below one million are shown as they are
    		if (digits < 1e6)
    			;
    		else if (digits < 1e8)
            	val = ChartPainter2.truncateDecimal(val, 4, 0) + "萬";
            else if (digits < 1e9)
            	val = ChartPainter2.truncateDecimal(val, 8, 2) + "億";
            else if (digits < 1e10)
            	val = ChartPainter2.truncateDecimal(val, 8, 2) + "億";
            else
            	val = ChartPainter2.truncateDecimal(val, 8, 0) + "億";
        }

        return val;
    }

    /**
     * Cuts the last truncate characters and, when digits > 0, appends a point and the first digits
     * of the cut part, with no rounding. val needs at least truncate characters, and digits must
     * not exceed truncate, or substring throws.
     */
    public static String truncateDecimal (String val, int truncate, int digits)
    {
        if (val != null && val.length () != 0) {
            StringBuffer buffer = new StringBuffer ();
            buffer.append (val.substring (0, val.length () - truncate));

            if (digits > 0) {
                buffer.append (".");
                buffer.append (val.substring (val.length () - truncate, val.length () - truncate + digits));
            }

            val = buffer.toString ();
        }
        
        return val;
    }
    
    /**
     * The fields are static, so the new setting applies to every later label drawn in the process.
     */
    public static boolean configure(boolean newAbbreviate, String newUnit) {
    	abbreviate = newAbbreviate;
    	unit = newUnit;
    	ready = true;
    	
    	return abbreviate;
    }
    
    /**
     * True only for a string that is not blank, not "0", parses as a double, and whose log10 does
     * not print as a whole number. For example, "4" (0.602…) and negatives (NaN) give true, while
     * "1", "10" and "100" give false; unparseable text throws.
     */
    public static final boolean isNumeric(String str)
    {
      return (str != null && !str.trim().equals("") && !str.equals("0"))
    		  ? !Double.toString(Math.log10(Double.parseDouble(str))).matches("^\\d+(\\.[0]+)?$")
    		  : false;
    }
    
    /**
     * Returns "" for null. The value comes back unchanged when unit is null, zero, not all digits
     * or a power of ten, or when originValue has no point. Otherwise the fraction after the first
     * point is multiplied by the unit through DecimalMath with the given rounding arguments, and a
     * product like "2.0" is trimmed to "2" before "int@product|unit" is built.
     */
    public static String roundValue(String originValue, String unitValue, int rouningMode, RoundingMode roundingMode)
    {
    	try
    	{
	    	if (originValue == null)
	    	{
	    		return "";
	    	}
	    	else if (unitValue == null 
					|| Integer.parseInt(unitValue) == 0
					|| !unitValue.matches("^\\d+$")
					|| !ChartPainter2.isNumeric(unitValue)
					|| originValue.indexOf(".") == -1)
	    	{
	    		// 不作換算的狀態
	    		return originValue;
	    	}
	    	else
	    	{
	    		// 要作換算的狀態
	    		String tempSisNum = "";
	    		int tempInt = Integer.parseInt(unitValue);
	    		Float tempFloat = Float.valueOf("0" + originValue.substring(originValue.indexOf(".")));
	    		String tempSisInt = originValue.substring(0, originValue.indexOf("."));
	    		
	    		if (tempFloat != 0)
	    		{
	    			tempSisNum = String.valueOf(DecimalMath.multiplyWithRounding(
	    					new BigDecimal(String.valueOf(tempFloat)), 
	    					new BigDecimal(String.valueOf(tempInt)), 
	    					rouningMode, 
	    					roundingMode).floatValue());
	    			
	    			tempSisNum = (tempSisNum.matches("^\\d+\\.[0]+$"))
	    					? tempSisNum.substring(0, tempSisNum.indexOf("."))
	    					: tempSisNum;
	    					
	    			return tempSisInt + "@" + tempSisNum + "|" + String.valueOf(tempInt);
	    		}
	    		else
	    		{
	    			// A zero fraction drops the decimals, e.g. "12.00" gives "12".
	    			return originValue.substring(0, originValue.indexOf("."));
	    		}
	    	}
    	}
    	catch (Exception e)
    	{
    		// Any failure, such as a non-numeric unit failing parseInt, prints the trace and
    		// returns originValue unchanged.
    		e.printStackTrace();
        	return originValue;
    	}
    }
}
