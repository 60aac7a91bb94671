package com.drateto.finance.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its rows out side by side and scrolls sideways. Only the rows on screen exist
 * as children, left to right from getFirstVisiblePosition; rows that scroll away are handed back
 * to the adapter as convert views. Each row keeps its measured width and fills the list's height.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int firstPosition = 0;
	/** The left edge of the first child, 0 or less. */
	private int firstLeft = 0;
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final Scroller scroller;
	private final GestureDetector gestures;
	private int lastFlingX;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			resetList();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		resetList();
		requestLayout();
	}

	private void resetList() {
		recycled.clear();
		removeAllViewsInLayout();
		firstLeft = 0;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Makes the row at the position the first one on screen. Positions past the end are ignored.
	 */
	@Override
	public void setSelection(int position) {
		if (adapter != null && (position < 0 || position >= adapter.getCount())) {
			return;
		}
		scroller.forceFinished(true);
		recycleAll();
		firstPosition = Math.max(position, 0);
		firstLeft = 0;
		requestLayout();
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		return firstPosition + getChildCount() - 1;
	}

	private void recycleAll() {
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (firstPosition >= adapter.getCount()) {
			firstPosition = Math.max(adapter.getCount() - 1, 0);
			firstLeft = 0;
		}
		// Rows are rebuilt from the adapter on every pass so changed data shows at once.
		recycleAll();
		fillFrom(firstPosition, firstLeft);
	}

	private View obtainRow(int position) {
		View convert = recycled.isEmpty() ? null : recycled.removeFirst();
		View row = adapter.getView(position, convert, this);
		LayoutParams params = row.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		int height = getHeight();
		int widthSpec = params.width >= 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		row.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		return row;
	}

	private void fillFrom(int position, int left) {
		int count = adapter.getCount();
		int x = left;
		int width = getWidth();
		for (int p = position; p < count && (x < width || p == position); p++) {
			View row = obtainRow(p);
			LayoutParams params = row.getLayoutParams();
			addViewInLayout(row, -1, params != null ? params
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			row.layout(x, 0, x + row.getMeasuredWidth(), row.getMeasuredHeight());
			x += row.getMeasuredWidth();
			if (row.getMeasuredWidth() == 0) {
				break;
			}
		}
	}

	/**
	 * Moves the rows left by dx pixels (right when negative), stopping at the first row.
	 */
	void scrollRowsBy(int dx) {
		if (adapter == null || getChildCount() == 0) {
			return;
		}
		firstLeft -= dx;
		// Rows that left on the left side advance the first position.
		while (firstLeft < 0 && getChildCount() > 0) {
			int firstWidth = getChildAt(0).getMeasuredWidth();
			if (firstWidth <= 0 || firstLeft + firstWidth > 0 || firstPosition >= adapter.getCount() - 1) {
				break;
			}
			firstLeft += firstWidth;
			firstPosition++;
			recycled.add(getChildAt(0));
			removeViewInLayout(getChildAt(0));
		}
		// Room on the left is filled with earlier rows.
		while (firstLeft > 0 && firstPosition > 0) {
			firstPosition--;
			View row = obtainRow(firstPosition);
			firstLeft -= row.getMeasuredWidth();
			recycled.add(row);
		}
		if (firstPosition == 0 && firstLeft > 0) {
			firstLeft = 0;
			scroller.forceFinished(true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		handled |= gestures.onTouchEvent(event);
		return handled;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			scrollRowsBy(x - lastFlingX);
			lastFlingX = x;
			postInvalidate();
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			getParent().requestDisallowInterceptTouchEvent(true);
			scrollRowsBy((int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastFlingX = 0;
			scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					int position = firstPosition + i;
					performItemClick(child, position, adapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
