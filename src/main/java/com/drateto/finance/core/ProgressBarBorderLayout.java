/*
 * A ProgressBarLayout variant inflated from view_with_progress_border, which must contain
 * LinearLayouts with the ids view_progress_content and view_progress_border. Its body size leaves
 * out the padding of both those layouts, and reset reapplies the content's background and padding.
 */
package com.drateto.finance.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProgressBarBorderLayout extends ProgressBarLayout {
	public ProgressBarBorderLayout(Context context) {
		super(context);
		setContentDescription("ProgressBarBorderLayout");
	}

	public ProgressBarBorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The inflated root is cast, so that layout's root must be this class; otherwise a
	 * ClassCastException follows, which MyView.createContainer turns into null.
	 */
	public static ProgressBarBorderLayout inflateBorderLayout(Activity activity) {
		return (ProgressBarBorderLayout) activity.getLayoutInflater()
				.inflate(AppResources.LayoutResources.view_with_progress_border, null);
	}

	public LinearLayout getContentLayout() {
		return (LinearLayout) findViewById(AppResources.IdResources.view_progress_content);
	}

	public LinearLayout getBorder() {
		return (LinearLayout) findViewById(AppResources.IdResources.view_progress_border);
	}

	/**
	 * Example: width 400, content padding 20 and 20, border padding 5 and 5 gives 400 - 40 - 10 =
	 * 350.
	 */
	@Override
	public int getBodyWidth() {
		LinearLayout content = getContentLayout();
		LinearLayout border = getBorder();
		return ((getWidth() - content.getPaddingLeft()) - content.getPaddingRight()) - border.getPaddingLeft()
				- border.getPaddingRight();
	}

	@Override
	public int getBodyHeight() {
		LinearLayout content = getContentLayout();
		LinearLayout border = getBorder();
		return ((getHeight() - content.getPaddingTop()) - content.getPaddingBottom()) - border.getPaddingTop()
				- border.getPaddingBottom();
	}

	/**
	 * Runs the parent reset first, then pads the content 10 dp on three sides and 12 dp at the
	 * bottom; color 0 makes the border background fully transparent.
	 */
	@Override
	public void reset() {
		super.reset();
		LinearLayout content = getContentLayout();
		content.setBackgroundResource(AppResources.DrawableResources.w_board_andr);
		int sideMargin = MyView.getDpToPx(getContext(), 10);
		content.setPadding(sideMargin, sideMargin, sideMargin, MyView.getDpToPx(getContext(), 12));
		getBorder().setBackgroundColor(0);
	}
}
