package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled by the adapter's page titles. The tab of
 * the current page is highlighted and marked by an indicator line; a thin underline runs under
 * the whole strip. Tapping a tab reports it to the OnTabListener, which selects the page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface OnTabListener {
		void onTabClick(int position);
	}

	private static final int INDICATOR_COLOR = 0xFF2E9AFE;
	private static final int UNDERLINE_COLOR = 0xFF555555;
	private static final int TEXT_COLOR = 0xFFBBBBBB;
	private static final int SELECTED_TEXT_COLOR = Color.WHITE;

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private OnTabListener tabListener;
	private ViewPager.OnPageChangeListener pageListener;
	private int currentPosition = 0;
	private float currentOffset = 0f;
	private int underlineHeight;
	private int indicatorHeight;
	private int tabPadding;
	private int textSize = 16;

	public PagerSlidingTabStrip(Context context) {
		super(context);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		underlineHeight = dp(2);
		indicatorHeight = dp(3);
		tabPadding = dp(16);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** The underline's height in pixels. */
	public void setUnderlineHeight(int height) {
		this.underlineHeight = height;
		invalidate();
	}

	/** The tab titles' size in scaled pixels. */
	public void setTextSize(int size) {
		this.textSize = size;
		updateTabStyles();
	}

	public void setOnTabListener(OnTabListener listener) {
		this.tabListener = listener;
	}

	/**
	 * Pager events are passed on to this listener after the strip has followed them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Builds one tab per page of the pager's adapter, which must be set first, and follows the
	 * pager from then on.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		viewPager.addOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title != null ? title : "");
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabListener != null) {
					tabListener.onTabClick(position);
				} else {
					pager.setCurrentItem(position);
				}
			}
		});
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tab.setTextColor(i == currentPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
		}
		invalidate();
	}

	/**
	 * Scrolls so that the tab at the position, moved by offset pixels, is in view.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			scrollX -= tabPadding * 2;
		}
		scrollTo(scrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();

		paint.setColor(INDICATOR_COLOR);
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// While swiping, the indicator slides toward the next tab in proportion to the offset.
		if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		paint.setColor(UNDERLINE_COLOR);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			if (tabsContainer.getChildCount() > position) {
				scrollToChild(position,
						(int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (pageListener != null) {
				pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentOffset = 0f;
			updateTabStyles();
			if (pageListener != null) {
				pageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (pageListener != null) {
				pageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
