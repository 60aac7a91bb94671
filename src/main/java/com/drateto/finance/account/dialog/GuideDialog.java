/*
 * Builds a full-screen guide overlay dialog. The overlay draws tinted pointer drawables and
 * positions helper views next to anchors already on screen. GuideBuilder owns a single
 * RelativeLayout. Each addPointer call adds one rotated pointer near an anchor's on-screen center,
 * followed by its guide view. build() hands that accumulated layout to a new GuideDialog, so
 * pointers must be added before build().
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class GuideDialog extends Dialog{

	protected GuideDialog(Context context, RelativeLayout rl) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		setContentView(rl);

		// 半透明黑色背景
		getWindow().setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		// Window dimming is turned off so the only darkening comes from the translucent background
		// set above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);	
		setCanceledOnTouchOutside(false);
	}
	
	public static class GuideBuilder{
		private final Context context;
		private RelativeLayout rl;
		/**
		 * White with MULTIPLY leaves every pixel of the pointer drawable unchanged; other colours
		 * tint it.
		 */
		private int color = Color.parseColor("#ffffff");

		public GuideBuilder(Context context){
			this.context = context;
			rl = new RelativeLayout(context);
		}

		public GuideBuilder addPointer(@DrawableRes int id,View anchor,float rotation, float length,float thickness,View guideView) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);

			// The origin is the anchor's visible center shifted up by 20dp; at density 2 that is
			// 40 pixels.
			Point o = new Point(rect.centerX(), rect.centerY() - (int)(20 * anchor.getContext().getResources().getDisplayMetrics().density));

			
			View v = new View(context);
			v.setBackgroundResource(id);
			v.setRotation(rotation);
			v.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			
			float d = context.getResources().getDisplayMetrics().density;
			int l = (int) (length * d);
			int t = (int) (thickness * d);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(l,t);
			
			// Rotation is converted from degrees to radians, then half the pointer length is
			// stepped back along that angle. For example, rotation 0 and l=200 give left.x = o.x -
			// 100.
			double r = rotation / 180f * Math.PI;
			Point left = new Point(o);
			left.x -= Math.cos(r)*l/2.0;
			left.y -= Math.sin(r)*l/2.0;
			params.leftMargin = left.x;
			// This extra 20 is in raw pixels, not scaled by density.
			params.topMargin = left.y - 20;
			v.setLayoutParams(params);
			rl.addView(v);

			
			Point p0top = o;
			p0top.x -= Math.cos(r)*(l+t/2);
			p0top.y -= Math.sin(r)*(l+t/2);
			


			
			RelativeLayout.LayoutParams blpParam = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// The fixed 500x500 pixel size replaces the WRAP_CONTENT given just above.
			blpParam.width = 500;
			blpParam.height = 500;

			// The guide view starts 10 pixels before the pointer's unrotated right end, and its
			// top sits five pointer thicknesses above.
			blpParam.leftMargin = left.x + l - 10;
			blpParam.topMargin = left.y - 5*t;		

			guideView.setLayoutParams(blpParam);
			rl.addView(guideView);
			
			return this;
		}
		
		public GuideDialog build(){
			GuideDialog gd = new GuideDialog(context, rl);
			// The do-nothing handler makes the root layout consume taps without acting on them.
			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return gd;
		}
	}
}
