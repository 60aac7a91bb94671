/*
 * Draws a triangle inside a size-by-size square at the view's top-left, pointing up, down, left or
 * right, filled or outlined in one color.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TriangleView extends View {

	private int size;
	private int direction;
	private int color;
	private boolean filled;
	
	public TriangleView(Context context) {
		super(context);
	}// TriangleView
	
	/**
	 * Only stores the values; no redraw is requested here, so the change shows on the next draw.
	 */
	public void setArrow(int size,int direction,int color,boolean filled){
		this.size=size;
		this.direction=direction;
		this.color=color;
		this.filled=filled;
	}//  setArrow
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p=new Paint();
		p.setColor(color);
		p.setAntiAlias(true);
		if(true == filled){
			p.setStyle(Paint.Style.FILL);
		}else{
			p.setStyle(Paint.Style.STROKE);
		}
		
		Path path = new Path();
		
		// Directions are 0 up, 1 down, 2 left, 3 right; for size 20 and direction 0 the points are
		// (10,0), (20,20), (0,20). Any other value leaves the path empty and nothing is drawn.
		if(direction == 0) {
			
			// Integer division, so an odd size such as 21 puts the tip at 10.
			path.moveTo(size / 2, 0);
			path.lineTo(size, size);
			path.lineTo(0, size);
			
		} else if(1 == direction) {
		
			path.moveTo(0,0);
			path.lineTo(size,0);
			path.lineTo(size / 2, size);
			
		} else if(2 == direction) {
			
			path.moveTo(0,size / 2);
			path.lineTo(size,0);
			path.lineTo(size,size);
			
		} else if(3 == direction) {
			
			path.moveTo(0,0);
			path.lineTo(size,size / 2);
			path.lineTo(0,size);
			
		}
		
		path.close();
		canvas.drawPath(path, p);
	}// onDraw

}
