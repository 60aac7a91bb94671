/*
 * A CheckBox that hides the platform's box and draws its own icon on the left. The icon is chosen
 * by the shared VoteSession state and sized in units scaled to the screen. The static helpers
 * convert sizes against a 320-pixel baseline rather than display density.
 */
package com.drateto.securities.vote.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.drateto.securities.ResourceIds.DrawableRes;
import com.drateto.securities.vote.util.VoteSession;

/**
 * 以自訂圖示取代預設勾選框的CheckBox。
 */
public class DratetoCheckBox extends CheckBox {
	
	private int style = 0;
	

	public DratetoCheckBox(Context context) {
		super(context);
		updateDrawable();
	}

	public DratetoCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateDrawable();
	}

	public DratetoCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		updateDrawable();
	}
	
	public void setStyle(int style) {
		this.style = style;
		updateDrawable();
	}

	/**
	 * Called from every constructor and from setStyle. The default button is made transparent, and
	 * the icon is picked by whether the session state is 3. Bounds are set first because
	 * setCompoundDrawables draws using the drawable's existing bounds.
	 */
	public void updateDrawable() {
		setButtonDrawable(android.R.color.transparent);

		Drawable d;
		if(VoteSession.getInstance().getState() == 3) {
			d= getResources().getDrawable(DrawableRes.background_checkbox);
		} else {
			d= getResources().getDrawable(DrawableRes.background_checkbox_black);
		}
		if (d != null && this.getContext() != null) {
			d.setBounds(0, 0, (int) dpToPx(this.getContext(), 20), (int) dpToPx(this.getContext(), 20));
		}
		setCompoundDrawables(d, null, null, null);
		setPadding(0, 0, 0, 0);
	}
	
	/**
	 * The 25-unit left padding is wider than the 20-unit icon, which leaves a 5-unit gap before
	 * the text.
	 */
	@Override
	 public int getCompoundPaddingLeft() {
		return (int) dpToPx(this.getContext(), 25);
	 }
	
	/**
	 * Scales against the smaller screen side, not display density. For example, on a 720x1280
	 * screen, 20 gives 20*720/320 = 45 pixels.
	 */
	public static float dpToPx(Context context, int dp) {
		return scaleDp(context, dp, true);
	}
	
	/**
	 * 依螢幕尺寸（以320為基準）換算大小
	 * 
	 * @param context
	 * @param dp 原始大小
	 * @param fitToHeight 為true時以螢幕寬高中較小者為準，否則以寬度為準
	 * @return 換算後的像素值
	 */
	public static float scaleDp(Context context, int dp, boolean fitToHeight) {
		float denominator = 320.0f;
		float density = 0;
		if (fitToHeight) {
			density = Math.min(
					DratetoCheckBox.getScreenWidth(context),
					DratetoCheckBox.getScreenHeight(context));
		} else {
			density = DratetoCheckBox.getScreenWidth(context);
		}

		return (dp * density) / denominator;
	}

	/**
	 * 取得螢幕寬度
	 */
	public static float getScreenWidth(Context context) {
		// Reads the default display's metrics through the WindowManager service.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 取得螢幕高度
	 */
	public static float getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
