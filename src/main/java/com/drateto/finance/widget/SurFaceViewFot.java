/*
 * Draws a line chart of three numeric series onto a SurfaceView from a background thread that
 * redraws every 500 ms. Callers pass string arrays to setData, which parses them and widens the
 * value bounds out to multiples of 2000; the draw thread reads those fields and the visible flag
 * on each frame. Each frame paints the legend first, because it sets textHeight, which the grid
 * and chart use to place the plot's top edge. It then draws an empty grid when no dates are set,
 * or the full chart otherwise. The thread starts when the surface is created and is stopped and
 * replaced when the surface is destroyed.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurFaceViewFot extends SurfaceView implements SurfaceHolder.Callback
{
	public class Point2
	{
		float posX;
		float posY;
	}
	
	private SurfaceHolder holder;
	private Thread drawThread;
	private boolean visible = true;
	private boolean started = false;
	
	private Paint textPaint;
	private Paint valuePaint;
	private Paint datePaint;
	private Paint dashPaint;
	
	private float paddingLeft = 5;
	private float paddingTop = 5;
	private float paddingRight = 10;
	private float dateGap = 5;
	private float bottomPadding = 5;
	/**
	 * Stays 0 until the first drawLegend runs; written only by the draw thread.
	 */
	private float textHeight;
	private float dateHeight = 30;
	/**
	 * Width of the text "-10000" in valuePaint, reserved as the left gutter where the value labels
	 * are drawn.
	 */
	private float valueWidth = 0;
	private float valueHeight = 0;
	private float labelGap = 5;

	/**
	 * Corner points of the plot rectangle, recomputed at the start of every frame from the current
	 * view size.
	 */
	private Point2 topLeft = new Point2();
	private Point2 topRight = new Point2();
	private Point2 bottomLeft = new Point2();
	private Point2 bottomRight = new Point2();
	private float zeroY = 0;
	
	private String[] dates;
	private String[] foreignValues;
	private String[] investValues;
	private String[] dealerValues;
	
	/**
	 * Written by setData and read by the draw thread when it maps values to y positions.
	 */
	private float maxValue = 0;
	private float minValue = 0;
	
	public SurFaceViewFot(Context context)
	{
		super(context);
		if (!isInEditMode())
		    initialize();
	}
	
	public SurFaceViewFot(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (!isInEditMode())
                initialize();
    }
	
	public SurFaceViewFot(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		if (!isInEditMode())
		    initialize();
	}

	private void initialize()
	{
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12);
		
		valuePaint = new Paint();
		valuePaint.setColor(Color.WHITE);
		valuePaint.setAntiAlias(true);
		
		datePaint = new Paint();
		datePaint.setColor(Color.WHITE);
		datePaint.setTextSize(12);
		datePaint.setTypeface(Typeface.SANS_SERIF);
		datePaint.setTextAlign(Paint.Align.CENTER);
		datePaint.setAntiAlias(true);
		
		dashPaint = new Paint();
		dashPaint.setAlpha(255);      // 設置畫筆的透明度
		dashPaint.setStrokeWidth(1);   // 設置畫筆的寬度
		dashPaint.setColor(Color.GRAY);       // 設置畫筆字體的顏色
		dashPaint.setStyle(Style.FILL_AND_STROKE); // 設置畫筆風格
		dashPaint.setPathEffect(new DashPathEffect(new float[]{2,3}, 50)); 
		
		valueWidth = valuePaint.measureText("-10000");
		valueHeight = valuePaint.descent() - valuePaint.ascent();
		dateHeight = datePaint.descent() - datePaint.ascent();
		
		// Created here but not started; surfaceCreated starts it once the surface exists.
		drawThread = new DrawThread();
		
		holder = getHolder();
		holder.addCallback(this);
		// Placing the surface on top with a translucent format lets the transparent clear used
		// while hidden show what lies beneath.
		this.setZOrderOnTop(true);
	    holder.setFormat(PixelFormat.TRANSLUCENT);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A Thread can be started only once, so this flag stops a second start; surfaceDestroyed
		// ends the thread, puts a new one in its place and clears the flag.
		if (!started)
		{
			started = true;
			drawThread.start();
		}
	}
	
	public void setVisibile(boolean visible)
    {
        this.visible = visible;
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The interrupt wakes the thread from its 500 ms sleep, which makes run return; join waits
		// for the current frame to finish before the surface goes away.
		drawThread.interrupt();
		try
		{
			drawThread.join();
		}
		catch (InterruptedException e)
		{
		}
		drawThread = new DrawThread();
		started = false;
	}
	
	/**
	 * Each array entry must parse as a float, or NumberFormatException reaches the caller. Null
	 * arrays are skipped. Bounds are reset to 0 on each call and grow from there, so the range
	 * always includes zero.
	 */
	public void setData(String[] dates, String[] foreignValues, String[] investValues, String[] dealerValues)
	{
		// The arrays are kept by reference, not copied, and the draw thread reads them on its next
		// frame.
		this.dates = dates;
		this.foreignValues = foreignValues;
		this.investValues = investValues;
		this.dealerValues = dealerValues;
		maxValue = 0;
		minValue = 0;
		
		if (this.foreignValues != null)
		{
			for (int i = 0; i < this.foreignValues.length; i++)
			{
				float value = Float.parseFloat(this.foreignValues[i]);
				if (value > maxValue)
					maxValue = value;
				if(value < minValue)
					minValue = value;
			}
		}
		if (this.investValues != null)
        {
            for (int i = 0; i < this.investValues.length; i++)
            {
                float value = Float.parseFloat(this.investValues[i]);
                if (value > maxValue)
                    maxValue = value;
                if(value < minValue)
                    minValue = value;
            }
        }
		 
        if (this.dealerValues != null)
        {
            for (int i = 0; i < this.dealerValues.length; i++)
            {
                float value = Float.parseFloat(this.dealerValues[i]);
                if (value > maxValue)
                    maxValue = value;
                if(value < minValue)
                    minValue = value;
            }
        }
        
        // Bounds are widened outward to multiples of 2000: a max of 3500 gives ceil(1.75)*2000 =
        // 4000, and a min of -2100 gives floor(-1.05)*2000 = -4000.
        if (maxValue < 0)
        	maxValue = 0; 
        else
        	maxValue = (float)(Math.ceil(maxValue / 2000) * 2000);
        
        if (minValue > 0)
        	minValue = 0;
        else
        	minValue = (float)(Math.floor(minValue / 2000) * 2000);
	}

	private class DrawThread extends Thread
	{
		public DrawThread()
		{
			
		}
		
		public void run()
		{
			super.run();
			
			// Each pass draws one frame and then sleeps 500 ms.
			while (!isInterrupted())
			{
				Canvas canvas = null;
				try
				{
					canvas = holder.lockCanvas();
					synchronized (holder)
					{
						if (!visible)
						{
							// When hidden, the surface is cleared to transparent and still posted
							// by the finally block.
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							continue;
						}
						
						// An opaque black fill wipes the previous frame before anything is
						// redrawn.
						canvas.drawColor(0xFF000000);
						drawLegend(canvas);
						if (dates == null)
							drawGrid(canvas);
						else
							drawChart(canvas);
					}
				}
				catch (Exception e)
				{
					// a failed frame is skipped; the next one is drawn after the pause
				}
				finally
				{
					// lockCanvas returns null when the surface is not ready; drawing on it then
					// throws into the catch, and nothing is unlocked.
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
				
				try
				{
					this.sleep(500);
				}
				catch (InterruptedException e)
				{
					// An interrupt during the sleep clears the interrupt flag, so the loop test
					// alone would miss it; returning here ends the thread.
					return;
				}
			}
		}
		
		public void drawLegend(Canvas c)
		{
			Paint paint0 = new Paint();
			// Combines textPaint's descent with the ascent of a default Paint; it is the baseline
			// offset for the legend row and, through drawGrid and drawChart, for the plot's top.
			textHeight = textPaint.descent() - paint0.ascent();        
        	float measureText = textPaint.measureText("近30日法人未平倉走勢圖");
            c.drawText("近30日法人未平倉走勢圖", paddingLeft, paddingTop + textHeight, textPaint);
            
            // Items run left to right: a 20 px swatch line, a 5 px gap, the label, then 10 px
            // before the next swatch; each swatch sits two thirds of textHeight below paddingTop.
            float nextAddPos = paddingLeft + measureText + 5;
            paint0.setStrokeWidth(2);
            paint0.setStyle(Style.STROKE);
            
            paint0.setColor(0xFFC313CD);
            float measureText2 = 20; 
            c.drawLine(nextAddPos, (paddingTop) + (textHeight) * 2 / 3, nextAddPos + measureText2, (paddingTop) + (textHeight * 2 / 3), paint0);
            
            nextAddPos += measureText2 + 5;
            measureText = textPaint.measureText("外資");
            c.drawText("外資", nextAddPos, paddingTop + textHeight, textPaint);
            
            nextAddPos += measureText + 10;
            paint0.setColor(0xFF00FFFF);
            measureText2 = 20;
            c.drawLine(nextAddPos, (paddingTop) + (textHeight) * 2 / 3, nextAddPos + measureText2, (paddingTop) + (textHeight * 2 / 3), paint0);
            
            nextAddPos += measureText2 + 5;
            measureText = textPaint.measureText("投信");
            c.drawText("投信", nextAddPos, paddingTop + textHeight, textPaint);
            
            nextAddPos += measureText + 10;
            paint0.setColor(0xFFFFFF00);
            measureText2 = 20;
            c.drawLine(nextAddPos, (paddingTop) + (textHeight) * 2 / 3, nextAddPos + measureText2, (paddingTop) + (textHeight * 2 / 3), paint0);
            
            nextAddPos += measureText2 + 5;
            measureText = textPaint.measureText("自營商");
            c.drawText("自營商", nextAddPos, paddingTop + textHeight, textPaint);

            measureText = textPaint.measureText("單位:口");
            // Right-aligned, so the text ends paddingRight short of the view's right edge.
            c.drawText("單位:口", getWidth() - paddingRight - measureText, paddingTop + textHeight, textPaint);;
		}
		
		public void drawGrid(Canvas c)
		{
			Paint paint = new Paint();
			
			// The left edge clears the value gutter and the top sits below the legend row. The
			// bottom leaves room for the date row: with a 300 px tall view and a dateHeight of 14,
			// bottom = 300 - 5 - 14 - 5 = 276.
			topLeft.posX = paddingLeft + valueWidth + labelGap;
			topLeft.posY = paddingTop * 2 + textHeight;
			topRight.posX = getWidth() - paddingRight;
			topRight.posY = topLeft.posY;
			bottomLeft.posX = topLeft.posX;
			bottomLeft.posY = getHeight() - dateGap - dateHeight - bottomPadding;
			bottomRight.posX = topRight.posX;
			bottomRight.posY = bottomLeft.posY;
			
			paint.setColor(0xFF031D33);
			paint.setStyle(Style.FILL);
			c.drawRect(topLeft.posX, topLeft.posY, bottomRight.posX,bottomRight.posY, paint);
			
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Style.STROKE);
			c.drawRect(topLeft.posX, topLeft.posY, bottomRight.posX,bottomRight.posY, paint);
			
			paint.setColor(0xFF22394C);
			// 29 intervals with 28 interior lines give 30 column positions, counting both edges;
			// for example, a 290 px wide plot gives stepX = 10.
			float stepX = Math.abs(topRight.posX - topLeft.posX) / 29;
			float curX = topLeft.posX;
			for (int i = 0; i < 28; i++)
			{
				curX += stepX;
				c.drawLine(curX, topLeft.posY + 1, curX, bottomLeft.posY - 1, paint);
			}
			
			paint.setColor(Color.WHITE);
			// With no data, the zero line sits at the vertical middle of the plot.
			zeroY = (topLeft.posY + bottomLeft.posY) / 2;
			c.drawLine(topLeft.posX, zeroY, topRight.posX, zeroY, paint);
			
			// The label is right-aligned against the plot edge and moved down by paddingTop so it
			// sits beside the line.
			c.drawText("0", topLeft.posX - valuePaint.measureText("0"), zeroY + paddingTop, valuePaint);
		}
		
		public void drawChart(Canvas c)
		{
			Paint paint = new Paint();
			
			topLeft.posX = paddingLeft + valueWidth + labelGap;
			topLeft.posY = paddingTop * 2 + textHeight;
			topRight.posX = getWidth() - paddingRight;
			topRight.posY = topLeft.posY;
			bottomLeft.posX = topLeft.posX;
			bottomLeft.posY = getHeight() - dateGap - dateHeight - bottomPadding;
			bottomRight.posX = topRight.posX;
			bottomRight.posY = bottomLeft.posY;
			
			paint.setColor(0xFF031D33);
			paint.setStyle(Style.FILL);
			c.drawRect(topLeft.posX, topLeft.posY, bottomRight.posX,bottomRight.posY, paint);
			
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Style.STROKE);
			c.drawRect(topLeft.posX, topLeft.posY, bottomRight.posX,bottomRight.posY, paint);
			
			paint.setColor(0xFF22394C);
			float stepX = Math.abs(topRight.posX - topLeft.posX) / 29;
			float curX = topLeft.posX;
			for (int i = 0; i < 28; i++)
			{
				curX += stepX;
				c.drawLine(curX, topLeft.posY + 1, curX, bottomLeft.posY - 1, paint);
			}
			
			paint.setColor(Color.WHITE);
			
			// The zero line sits max/(max-min) of the way down: with max 4000, min -2000 and a 300
			// px tall plot, zeroY = top + 4000/6000*300 = top + 200.
			zeroY = topLeft.posY + Math.abs(maxValue - 0) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
			
			c.drawLine(topLeft.posX, zeroY, topRight.posX, zeroY, paint);
			
			c.drawText("0", topLeft.posX - valuePaint.measureText("0") - labelGap, zeroY + paddingTop, valuePaint);
			
			// Bound labels are truncated to int and right-aligned labelGap left of the plot; the
			// max label is pushed down and the min label up, so both stay within the plot's
			// height.
			String maxLabel = String.valueOf((int)(maxValue));
			c.drawText(maxLabel, topLeft.posX - valuePaint.measureText(maxLabel) - labelGap, topLeft.posY + paddingTop + 5, valuePaint);
			
			String minLabel = String.valueOf((int)(minValue));
			c.drawText(minLabel, bottomLeft.posX - valuePaint.measureText(minLabel) - labelGap, bottomLeft.posY + paddingTop - 5, valuePaint);
			
			float curDateX = topLeft.posX;
			// Dates are drawn from the last entry to the first, so entry i sits at column
			// length-1-i and the last entry lands on the left edge; the series loops below use the
			// same order.
			for (int i = dates.length - 1; i >= 0; i--)
			{
			    // Characters 6 and 7 are parsed as an int to drop a leading zero, so "07" is drawn
			    // as "7". A shorter string or a non-digit pair throws, which ends the frame in
			    // run's catch, and whatever was drawn so far is still posted.
			    String cur = dates[i].substring(6,8);
			    int a= Integer.parseInt(cur);
			    cur = String.valueOf(a);
			    
				c.drawText(cur, curDateX, bottomLeft.posY + dateGap + dateHeight / 2, datePaint);
				curDateX += stepX;
			}
			
			float startX = 0;
			float startY = 0;
			float endX = 0;
			float endY = 0;
			
			paint.setStrokeWidth(2);
			paint.setColor(0xFFFF00FF);
            paint.setAntiAlias(true);
			
			startX = topLeft.posX;
			// Each pass joins value i to value i-1 one stepX apart, so n values give n-1 segments,
			// and a null, empty or one-element array draws nothing. A value v maps to top +
			// (max-v)/(max-min)*height: with max 4000, min -2000 and height 300, v = 1000 lands
			// 150 px below the top.
			for(int i = (foreignValues == null ? 0 : foreignValues.length - 1); i > 0; i--)
			{
				startY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(foreignValues[i]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
				endX = startX + stepX;
				endY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(foreignValues[i - 1]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
				c.drawLine(startX, startY, endX, endY, paint);
				startX += stepX;
			}
			
			// Each later series uses the same mapping and restarts at the left edge; only the
			// colour differs.
			paint.setColor(0xFF00FFFF);
			
			startX = topLeft.posX;
            for(int i = (investValues == null ? 0 : investValues.length - 1); i > 0; i--)
            {
                startY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(investValues[i]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
                endX = startX + stepX;
                endY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(investValues[i - 1]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
                c.drawLine(startX, startY, endX, endY, paint);
                startX += stepX;
            }
            
            paint.setColor(0xFFFFFF00);
            
            startX = topLeft.posX;
            for(int i = (dealerValues == null ? 0 : dealerValues.length - 1); i > 0; i--)
            {
                startY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(dealerValues[i]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
                endX = startX + stepX;
                endY = topLeft.posY + (Math.abs(maxValue - Float.parseFloat(dealerValues[i - 1]))) / Math.abs(maxValue - minValue) * Math.abs(topLeft.posY - bottomLeft.posY);
                c.drawLine(startX, startY, endX, endY, paint);
                startX += stepX;
            }
		}
	}
}
