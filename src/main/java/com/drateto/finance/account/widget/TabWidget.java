package com.drateto.finance.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab indicators of a TabHost. Each indicator added fills an equal share of the row;
 * tapping one tells the selection listener, which makes that tab current.
 */
public class TabWidget extends LinearLayout {

	/**
	 * Told when an indicator is selected, with clicked true when the user tapped it.
	 */
	public interface OnTabSelectionListener {
		void onTabSelectionChanged(int tabIndex, boolean clicked);
	}

	private static final int STRIP_HEIGHT = 2;

	private OnTabSelectionListener selectionListener;
	private int selectedTab = -1;
	private boolean drawBottomStrips = true;
	private final Paint stripPaint = new Paint();

	public TabWidget(Context context) {
		this(context, null);
	}

	public TabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		stripPaint.setColor(Color.GRAY);
	}

	public void setTabSelectionListener(OnTabSelectionListener listener) {
		selectionListener = listener;
	}

	public View getTabViewAt(int index) {
		return getChildAt(index);
	}

	/**
	 * Whether a strip is drawn along the bottom of the row, under the indicators.
	 */
	public void setDrawBottomStrips(boolean drawBottomStrips) {
		this.drawBottomStrips = drawBottomStrips;
		invalidate();
	}

	@Override
	public void addView(View child) {
		if (child.getLayoutParams() == null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0f);
			child.setLayoutParams(params);
		}
		child.setFocusable(true);
		child.setClickable(true);
		super.addView(child);

		final int index = getChildCount() - 1;
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectionListener != null) {
					selectionListener.onTabSelectionChanged(index, true);
				}
			}
		});
	}

	/**
	 * Marks the indicator at index as the selected one, and moves focus to it when the row has
	 * focus.
	 */
	public void focusCurrentTab(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		boolean hadFocus = hasFocus();
		if (selectedTab >= 0 && selectedTab < getChildCount()) {
			getChildAt(selectedTab).setSelected(false);
		}
		selectedTab = index;
		getChildAt(index).setSelected(true);
		if (hadFocus) {
			getChildAt(index).requestFocus();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (drawBottomStrips) {
			canvas.drawRect(0, getHeight() - STRIP_HEIGHT, getWidth(), getHeight(), stripPaint);
		}
	}
}
