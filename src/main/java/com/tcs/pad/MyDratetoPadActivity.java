/*
 * Replaces the content of a MyView's ProgressBarLayout with plain text. Both overrides cast the
 * view's container to ProgressBarLayout, empty its body and top layout, and then add a white 26dip
 * TextView that shows AppConfig's version code and client version in the bottom-right corner.
 * addViewWithTag first adds a message line above that text.
 */
package com.tcs.pad;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.pad.page.DratetoActivity;

public class MyDratetoPadActivity extends DratetoActivity {

	/*
	 * 主畫面，右下角顯示版本資訊
	 */
	@Override
	public void addView(MyView v) {
		// The cast assumes the container is a ProgressBarLayout; any other type throws
		// ClassCastException.
		ProgressBarLayout pbl = (ProgressBarLayout) v.getContainer();
		LinearLayout ly = pbl.getBody();
		ly.removeAllViews();
		pbl.getTopLayout().removeAllViews();

		AppConfig appConfig = AppConfig.getInstance();

		TextView tvText = new TextView(v.getActivity());
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
		tvText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		// -1 is the int form of 0xFFFFFFFF, opaque white.
		tvText.setTextColor(-1);
		tvText.setText("Version Code:" + appConfig.getVersionCode() + "\nVersion Name:" + appConfig.getClientVersion());
		// Filling the parent in both directions lets the bottom-right gravity put the text in the
		// corner of the body.
		ly.addView(tvText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	/*
	 * 主畫面，附帶訊息文字與版本資訊
	 */
	@Override
	public void addViewWithTag(MyView v, String Arg) {
		ProgressBarLayout pbl = (ProgressBarLayout) v.getContainer();
		LinearLayout ly = pbl.getBody();
		ly.removeAllViews();
		pbl.getTopLayout().removeAllViews();
		String aTest = null;
		// Leading newlines push the message down the screen: eleven in portrait and ten in
		// landscape. A null Arg is shown as the text "null".
		if (v.isPortrait() == true) {
			aTest = "\n\n\n\n\n\n\n\n\n\n\n" + Arg;
		} else {
			aTest = "\n\n\n\n\n\n\n\n\n\n" + Arg;
		}

		TextView tvTest = new TextView(v.getActivity());
		tvTest.setTextColor(-1);
		tvTest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
		tvTest.setText(aTest);
		ly.addView(tvTest);

		AppConfig appConfig = AppConfig.getInstance();

		TextView tvText = new TextView(v.getActivity());
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
		tvText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		tvText.setTextColor(-1);
		tvText.setText("Version Code:" + appConfig.getVersionCode() + "\nVersion Name:" + appConfig.getClientVersion());
		ly.addView(tvText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// The children were replaced, so a new measure pass and a redraw are requested.
		ly.requestLayout();
		ly.invalidate();
	}

}
