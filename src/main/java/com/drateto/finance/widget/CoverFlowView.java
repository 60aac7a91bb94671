package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the listener's item bitmaps as a cover flow: the selected item in the middle at full
 * size, its neighbours smaller on either side. A tap on a side item or a swipe selects the
 * neighbour; a tap on the middle item reports a click. Items are drawn from the listener's
 * bitmaps at each frame, and the view redraws itself every second so new quotes show.
 */
public class CoverFlowView extends View {

	public interface CoverFlowListener {
		int getItemCount(CoverFlowView flow);

		/** May return null while the item is not ready; a frame is drawn in its place. */
		Bitmap getItemBitmap(CoverFlowView flow, int position);

		void onItemSelected(CoverFlowView flow, int position);

		void onItemClicked(CoverFlowView flow, int position);
	}

	/** The side items' size relative to the middle one. */
	static final float SIDE_SCALE = 0.7f;
	private static final long REFRESH_DELAY = 1000;

	private CoverFlowListener listener;
	private Drawable background;
	private float scale = 1.0f;
	private int selection = 0;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint framePaint = new Paint();
	private final GestureDetector gestures;
	private final RectF[] itemRects = { new RectF(), new RectF(), new RectF() };

	public CoverFlowView(Context context) {
		super(context);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(0xFF808080);
		framePaint.setStrokeWidth(2);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (listener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
					setSelection(selection + (velocityX < 0 ? 1 : -1), true);
					return true;
				}
				return false;
			}
		});
	}

	public void setCoverFlowListener(CoverFlowListener listener) {
		this.listener = listener;
		invalidate();
	}

	public void setBackgroundDrawableId(int resId) {
		this.background = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * The middle item's size as a multiple of its bitmap's size, 1 by default.
	 */
	public void setSCALE(float scale) {
		this.scale = scale;
		invalidate();
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Selects the position without telling the listener. It may be set before the items exist.
	 */
	public void setSelection(int position) {
		selection = position;
		invalidate();
	}

	/**
	 * Moves the selection to a neighbour the user chose and tells the listener; positions
	 * outside the items are ignored.
	 */
	void setSelection(int position, boolean notify) {
		if (position < 0 || position >= listener.getItemCount(this)) {
			return;
		}
		setSelection(position);
		if (notify) {
			listener.onItemSelected(this, position);
		}
	}

	void onTap(float x, float y) {
		if (listener == null) {
			return;
		}
		if (itemRects[1].contains(x, y)) {
			listener.onItemClicked(this, selection);
		} else if (itemRects[0].contains(x, y)) {
			setSelection(selection - 1, true);
		} else if (itemRects[2].contains(x, y)) {
			setSelection(selection + 1, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background != null) {
			background.setBounds(0, 0, getWidth(), getHeight());
			background.draw(canvas);
		}
		if (listener == null) {
			return;
		}
		int count = listener.getItemCount(this);
		for (RectF rect : itemRects) {
			rect.setEmpty();
		}
		// The side items first, so the middle one overlaps them.
		drawItem(canvas, selection - 1, 0, count);
		drawItem(canvas, selection + 1, 2, count);
		drawItem(canvas, selection, 1, count);
		postInvalidateDelayed(REFRESH_DELAY);
	}

	private void drawItem(Canvas canvas, int position, int slot, int count) {
		if (position < 0 || position >= count) {
			return;
		}
		Bitmap bitmap = listener.getItemBitmap(this, position);
		float itemScale = slot == 1 ? scale : scale * SIDE_SCALE;
		float width;
		float height;
		if (bitmap != null) {
			width = bitmap.getWidth() * itemScale;
			height = bitmap.getHeight() * itemScale;
		} else {
			width = getWidth() / 3f * (slot == 1 ? 1f : SIDE_SCALE);
			height = getHeight() * 0.6f * (slot == 1 ? 1f : SIDE_SCALE);
		}
		// Items larger than the view shrink to fit its height and a third of its width.
		float fit = Math.min(1f, Math.min(getHeight() / height, getWidth() / 2f / width));
		width *= fit;
		height *= fit;
		float centerX = getWidth() / 2f + (slot - 1) * getWidth() / 3f;
		float centerY = getHeight() / 2f;
		RectF rect = itemRects[slot];
		rect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
		} else {
			canvas.drawRect(rect, framePaint);
		}
	}
}
