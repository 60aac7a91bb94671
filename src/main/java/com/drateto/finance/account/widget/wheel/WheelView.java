/*
 * Draws a vertical picker wheel as a single View. Item views come from a ViewAdapter and sit in an
 * off-screen vertical LinearLayout. onDraw translates that layout so the current item lands in the
 * centre, shifted by scrollOffset during a drag. WheelScroller turns touches into distances for
 * doScroll, which steps currentItem as the offset passes half an item and keeps the remainder;
 * scrolling ends with the offset back at 0. WheelRecycler reuses views as the needed range of rows
 * changes, and listeners hear of item changes, scroll start and finish, and taps on rows away from
 * the centre.
 */
package com.drateto.finance.account.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.wheel.adapters.ViewAdapter;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
	/**
	 * Gradient from an opaque dark colour to fully transparent, drawn over the top and bottom
	 * edges.
	 */
	private static final int[] SHADOW_COLORS = new int[] { 0xff111111,
			0x00AAAAAA, 0x00AAAAAA };

	private WheelScroller scroller;
	private boolean isScrolling;
	/**
	 * Pixel shift of the drawn items away from their resting position; onFinished returns it to 0.
	 */
	private int scrollOffset;
	private int currentItem = 0;
	/**
	 * Adapter position of itemsLayout's first child. It can fall below 0 or past the last item,
	 * where empty items pad the ends.
	 */
	private int firstItem;
	private int visibleItems = 5;
	/**
	 * Cached from the first item view; it stays 0 until a view has been measured.
	 */
	private int itemHeight = 0;
	private LinearLayout itemsLayout;
	private ViewAdapter viewAdapter;
	boolean cyclic = false;
	private WheelRecycler recycler = new WheelRecycler(this);

	private Drawable centerDrawable;

	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickListener> clickingListeners = new LinkedList<OnWheelClickListener>();

	/**
	 * Feeds distances from WheelScroller into doScroll. The offset is then capped at one view
	 * height in either direction, and the scroller stops at the cap.
	 */
	WheelScroller.ScrollerListener scrollListener = new WheelScroller.ScrollerListener() {
		public void onScroll(int distance) {
			doScroll(distance);

			int height = getHeight();
			if (scrollOffset > height) {
				scrollOffset = height;
				scroller.stopScrolling();
			} else if (scrollOffset < -height) {
				scrollOffset = -height;
				scroller.stopScrolling();
			}
		}

		// Hands the remaining offset to the scroller to settle. An offset of one pixel or less is
		// not animated and is cleared by onFinished.
		public void onJustify() {
			if (Math.abs(scrollOffset) > 1) {
				scroller.scroll(scrollOffset, 0);
			}
		}

		public void onStarted() {
			isScrolling = true;
			notifyScrollingStarted();
		}

		// Finish is reported only if a start was, and the offset is zeroed either way.
		public void onFinished() {
			if (isScrolling) {
				notifyScrollingFinished();
				isScrolling = false;
			}

			scrollOffset = 0;
			invalidate();
		}
	};

	/**
	 * A content change recycles the current views; an invalidation also empties the recycler's
	 * cache.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		public void onChanged() {
			rebuildItems(false);
		}

		public void onInvalidated() {
			rebuildItems(true);
		}
	};

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		scroller = new WheelScroller(getContext(), scrollListener);
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.setInterpolator(interpolator);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public ViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Detaches the observer from the previous adapter so that adapter can no longer trigger
	 * rebuilds, then rebuilds everything.
	 */
	public void setViewAdapter(ViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}

		rebuildItems(true);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public void addClickingListener(OnWheelClickListener listener) {
		clickingListeners.add(listener);
	}

	protected void notifyClickListeners(int item) {
		for (OnWheelClickListener listener : clickingListeners) {
			listener.onItemClicked(this, item);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * When cyclic, out-of-range indexes wrap, so -3 with 10 items becomes 7; otherwise they are
	 * ignored. Animated moves go through the scroller, so currentItem changes later inside
	 * doScroll; immediate moves set it and notify at once.
	 */
	public void setCurrentItemWithScroll(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}

		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (cyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				int itemsToScroll = index - currentItem;
				// Takes the shorter way round. With 10 items, going from 1 to 9 is 8 forward but
				// 10 + 1 - 9 = 2 back, so it scrolls -2.
				if (cyclic) {
					int scroll = itemCount + Math.min(index, currentItem)
							- Math.max(index, currentItem);
					if (scroll < Math.abs(itemsToScroll)) {
						itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
					}
				}
				scroll(itemsToScroll, 0);
			} else {
				scrollOffset = 0;

				int old = currentItem;
				currentItem = index;
				notifyChangingListeners(old, currentItem);

				invalidate();
			}
		}
	}

	public void setCurrentItem(int index) {
		setCurrentItemWithScroll(index, false);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;

		rebuildItems(false);
	}

	/**
	 * A full rebuild empties the recycler and itemsLayout and resets the offset; otherwise the
	 * children are recycled. Either way, onDraw recreates the visible views.
	 */
	public void rebuildItems(boolean invalidateAll) {
		if (invalidateAll) {
			recycler.clearAll();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollOffset = 0;
		} else if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		}

		invalidate();
	}

	private void initResources() {
		// Layout editor previews skip resource loading. The drawables are made once, but the
		// background is set again on every measure.
		if (this.isInEditMode()) {
			return;
		}
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(
					AccountResources.Drawable2.wheel_val);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					SHADOW_COLORS);
		}

		setBackgroundResource(AccountResources.Drawable2.wheel_bg);
	}

	private int measureItemsHeight(LinearLayout itemsLayout) {
		View firstChild = itemsLayout != null ? itemsLayout.getChildAt(0)
				: null;
		if (firstChild != null) {
			itemHeight = firstChild.getMeasuredHeight();
		}

		// Shows visibleItems rows minus a fifth of one row. For example, 5 rows of 50 px give 250
		// - 10 = 240, never less than the suggested minimum.
		return Math.max(itemHeight * visibleItems - itemHeight * 10 / 50,
				getSuggestedMinimumHeight());
	}

	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}

		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}

		// Fallback used before any item exists. It is not cached, and visibleItems must stay above
		// 0.
		return getHeight() / visibleItems;
	}

	/**
	 * Reserves 20 px as a 10 px margin on each side, matching the 10 px shift in drawItems and the
	 * width - 20 in layoutItems. For example, items 180 wide under AT_MOST 150 give 200, which is
	 * capped to 150, and the items are then remeasured at 130.
	 */
	private int measureWidth(int maxWidth, int mode) {
		initResources();

		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(maxWidth,
				MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = itemsLayout.getMeasuredWidth();

		if (mode != MeasureSpec.EXACTLY) {
			width += 20;
			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && maxWidth < width) {
				width = maxWidth;
			}
		} else {
			width = maxWidth;
		}

		itemsLayout.measure(
				MeasureSpec.makeMeasureSpec(width - 20, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Items must be present before measuring so both measures have children to size.
		prepareItems();
		width = measureWidth(width, widthMode);

		if (heightMode != MeasureSpec.EXACTLY) {
			int itemsHeight = measureItemsHeight(itemsLayout);

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(itemsHeight, height);
			} else {
				height = itemsHeight;
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);
	}

	private void layoutItems(int w, int h) {
		itemsLayout.layout(0, 0, w - 20, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Items and the centre highlight need at least one item; shadows are drawn regardless once
		// initResources has made them.
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			recreateItemsIfChanged();
			drawItems(canvas);
			drawCenterDrawable(canvas);
		}

		drawShadows(canvas);
	}

	private void drawShadows(Canvas canvas) {
		// Shadows span one and a half items, so 40 px items give 60 px shadows.
		int height = (int) (1.5 * getItemHeight());
		if (topShadow != null) {
			topShadow.setBounds(0, 0, getWidth(), height);
			topShadow.draw(canvas);
		}

		if (bottomShadow != null) {
			bottomShadow.setBounds(0, getHeight() - height, getWidth(),
					getHeight());
			bottomShadow.draw(canvas);
		}
	}

	private void drawItems(Canvas canvas) {
		canvas.save();

		// Centres the current row. With current 5, first 3, 40 px items and a 200 px view, top is
		// 80 - 80 = 0, so that row is drawn at 80 to 120, the middle of 200.
		int top = (currentItem - firstItem) * getItemHeight()
				+ (getItemHeight() - getHeight()) / 2;
		canvas.translate(10, -top + scrollOffset);

		itemsLayout.draw(canvas);

		canvas.restore();
	}

	private void drawCenterDrawable(Canvas canvas) {
		int top = getHeight() / 2;
		// The halving happens in integers before scaling, so 45 px items give 22 * 1.2 = 26.
		int halfHeight = (int) (getItemHeight() / 2 * 1.2);
		centerDrawable.setBounds(0, top - halfHeight, getWidth(), top
				+ halfHeight);
		centerDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the view is disabled or has no adapter, the event is still consumed but nothing
		// scrolls.
		boolean consumed = true;
		if (isEnabled() && getViewAdapter() != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over a drag on the wheel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (!isScrolling) {
					// Rounds the tap's distance from the centre to whole items. With 40 px items,
					// a 200 px view and a tap at 170: 70 + 20 = 90, and 90 / 40 = 2, so current +
					// 2 is reported. Taps within half an item of the centre report nothing.
					int offset = (int) event.getY() - getHeight() / 2;
					offset += offset > 0 ? getItemHeight() / 2
							: -getItemHeight() / 2;

					int diff = offset / getItemHeight();
					if (diff != 0 && isItemValid(currentItem + diff)) {
						notifyClickListeners(currentItem + diff);
					}
				}
				break;

			default:
				break;
			}
			consumed = scroller.onTouchEvent(event);
		}

		return consumed;
	}

	/**
	 * Adds the delta, then moves currentItem by whole items, counting a remainder over half an
	 * item as one more, and keeps the rest in scrollOffset. For example, with 40 px items, current
	 * 5, 10 items and offset 70, that is one item plus 30 > 20, giving index 3 and offset 70 - 80
	 * = -10.
	 */
	private void doScroll(int delta) {
		scrollOffset += delta;

		int height = getItemHeight();
		int scrollCount = scrollOffset / height;

		int index = currentItem - scrollCount;
		int count = viewAdapter.getItemsCount();

		int modulo = (scrollOffset % height);
		if (Math.abs(modulo) <= height / 2) {
			modulo = 0;
		}
		if (cyclic && count > 0) {
			if (modulo > 0) {
				index--;
				scrollCount++;
			} else if (modulo < 0) {
				index++;
				scrollCount--;
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		} else if (index < 0) {
			scrollCount = currentItem;
			index = 0;
		} else if (index >= count) {
			scrollCount = currentItem - count + 1;
			index = count - 1;
		} else if (index > 0 && modulo > 0) {
			index--;
			scrollCount++;
		} else if (index < count - 1 && modulo < 0) {
			index++;
			scrollCount--;
		}

		// Saved because the immediate setCurrentItemWithScroll resets scrollOffset to 0.
		int offset = scrollOffset;
		if (index != currentItem) {
			setCurrentItemWithScroll(index, false);
		} else {
			invalidate();
		}

		scrollOffset = offset - scrollCount * height;
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	public void scroll(int itemsToScroll, int time) {
		// Subtracts the current offset so the move ends exactly on the target. For example, 2
		// items of 40 px with offset 10 is 70 px.
		int distance = itemsToScroll * getItemHeight() - scrollOffset;
		scroller.scroll(distance, time);
	}

	private ItemsRange getItemsRange() {
		if (getItemHeight() == 0) {
			return null;
		}

		int first = currentItem;
		int count = 1;

		// Adds one row above and one below until the rows cover the view; 40 px items in a 200 px
		// view give 5 rows starting at current - 2. A nonzero offset adds the partly shown row
		// plus any whole items scrolled past.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2;
		}

		if (scrollOffset != 0) {
			if (scrollOffset > 0) {
				first--;
			}
			count++;

			int emptyItems = scrollOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new ItemsRange(first, count);
	}

	/**
	 * Recycles children outside the needed range, then prepends missing rows above firstItem and
	 * appends rows below. The return value tells the caller whether the children changed and need
	 * remeasuring.
	 */
	private boolean updateItems() {
		boolean recreated = false;
		ItemsRange items = getItemsRange();
		if (itemsLayout != null) {
			int first = recycler.recycleItems(itemsLayout, firstItem, items);
			recreated = firstItem != first;
			firstItem = first;
		} else {
			createItemsLayout();
			recreated = true;
		}

		if (!recreated) {
			recreated = firstItem != items.getFirst()
					|| itemsLayout.getChildCount() != items.getCount();
		}

		if (firstItem > items.getFirst() && firstItem <= items.getLast()) {
			for (int i = firstItem - 1; i >= items.getFirst(); i--) {
				if (addItemView(i, true)) {
					firstItem = i;
				} else {
					break;
				}
			}
		} else {
			firstItem = items.getFirst();
		}

		int first = firstItem;
		for (int i = itemsLayout.getChildCount(); i < items.getCount(); i++) {
			if (!addItemView(firstItem + i, false)
					&& itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;

		return recreated;
	}

	private void recreateItemsIfChanged() {
		boolean isChanged = updateItems();
		if (isChanged) {
			measureWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}

	private void createItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	private void prepareItems() {
		if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		} else {
			createItemsLayout();
		}
		
		// Inserts rows from current + n down to current - n at the front so they end up in order.
		// For example, 5 visible rows with current 7 add 9 down to 5, and firstItem ends at 5.
		int n = visibleItems / 2;
		for (int i = currentItem + n; i >= currentItem - n; i--) {
			if (addItemView(i, true)) {
				firstItem = i;
			}
		}
	}

	private boolean addItemView(int index, boolean first) {
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}

			return true;
		}

		return false;
	}

	private boolean isItemValid(int index) {
		return viewAdapter != null
				&& viewAdapter.getItemsCount() > 0
				&& (cyclic || (index >= 0 && index < viewAdapter
						.getItemsCount()));
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		if (!isItemValid(index)) {
			// Out-of-range rows get the adapter's empty item, which pads the ends of a non-cyclic
			// list; valid indexes wrap into 0..count-1.
			return viewAdapter.getEmptyItem(recycler.getEmptyItem(), itemsLayout);
		} else {
			while (index < 0) {
				index += count;
			}
			int itemIdx = index % count;
			return viewAdapter.getItem(itemIdx, recycler.getItem(), itemsLayout);
		}
	}
}
