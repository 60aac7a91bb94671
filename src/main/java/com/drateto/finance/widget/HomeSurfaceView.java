/*
 * Draws a bar chart of LabelValue weights on a translucent surface from a background thread that
 * repaints every 500 ms, so setData and setVisibile only change fields and the next frame picks
 * them up. surfaceCreated starts the RenderThread, and surfaceDestroyed interrupts, joins and
 * replaces it, so the surface can be created again. Each frame calls drawEmpty when no data is set
 * and drawChart otherwise. Both recompute the shared corner points and zeroY, which the gesture
 * handler later reads to bound horizontal scrolling. init must run first, since it builds the
 * thread, paints and gesture detector the callbacks use.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HomeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Bars in index order; while null, each frame draws the empty grid instead.
	 */
	private LabelValue[] data;

	private Paint labelPaint;
	private Paint namePaint;
	private Paint gridPaint;

	/**
	 * Y-axis bounds: they start at 0, and setData only widens them and then rounds outward to 0.5,
	 * so minValue <= 0 <= maxValue holds.
	 */
	private float maxValue = 0;
	private float minValue = 0;

	private float slotWidth = 0; // Initialized in init()
	private float rightMargin = 5;
	private float lineHeight = 30; // Initialized in init()
	private float textOffset = 5;
	private float barWidth = 0; // Initialized in init()
	private float topMargin = 5;
	private float plotRightPadding = 5;
	private float leftMargin = 5;
	private float bottomPadding = 5;
	private int gridLineCount = 1;
	private int groupSize = 5;
	private float barGap = 5;

	/**
	 * Plot corners, rewritten by each frame's drawEmpty or drawChart and read by
	 * GestureHandler.onScroll, so the scroll limit follows the last frame drawn.
	 */
	private PlotPoint topLeft = new PlotPoint();
	private PlotPoint topRight = new PlotPoint();
	private PlotPoint bottomLeft = new PlotPoint();
	private PlotPoint bottomRight = new PlotPoint();
	private float zeroY = 0;

	private SurfaceHolder surfaceHolder;
	private Thread renderThread;

	private boolean visible = true;
	/**
	 * A Thread can be started only once, so this guards against a second surfaceCreated starting
	 * it again; surfaceDestroyed ends the thread, puts a new one in its place and clears the flag.
	 */
	private boolean started = false;
	private float minGridSpacing = 20;
	/**
	 * Index of the highlighted bar; setData resets it to 0.
	 */
	private int selectedIndex = 0;

	/**
	 * Horizontal pan in pixels, kept between minus the plot's overflow and 0; drawChart adds it to
	 * every x coordinate.
	 */
	private float scrollOffset;
	private GestureDetector gestureDetector;

	public HomeSurfaceView(Context context) {
		super(context);

		// Check if the system is in the preview
		if (!isInEditMode()) {
			init();
		}
	}

	public HomeSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Check if the system is in the preview
		if (!isInEditMode()) {
			init();
		}
	}

	public HomeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Check if the system is in the preview
		if (!isInEditMode()) {
			init();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// nothing to do
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!started) {
			started = true;
			renderThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The interrupt wakes the thread from its sleep or ends its loop check, and join waits for
		// it to exit before the surface is gone.
		renderThread.interrupt();
		try {
			renderThread.join();
		} catch (InterruptedException e) {
		}
		// The interrupted thread cannot be started again, so a fresh one is stored for the next
		// surfaceCreated to start.
		renderThread = new RenderThread();
		started = false;
	}

	private void init() {
		labelPaint = new Paint();
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(12);
		labelPaint.setAntiAlias(true);

		namePaint = new Paint();
		namePaint.setColor(Color.WHITE);
		namePaint.setTextSize(12);
		namePaint.setAntiAlias(true);

		gridPaint = new Paint();
		gridPaint.setAlpha(0xff);
		gridPaint.setStrokeWidth(1);
		gridPaint.setColor(Color.GRAY);
		gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		gridPaint
				.setPathEffect(new DashPathEffect(new float[] { 2, 3 }, 50f));

		// The axis label column is as wide as the text "-0.0", a bar is 1.5 times the width of
		// three spaces, and lineHeight is one text row for the labels under the plot.
		slotWidth = labelPaint.measureText("-0.0");
		barWidth = namePaint.measureText("   ") * 1.5f;
		lineHeight = namePaint.descent() - namePaint.ascent();

		// Create a new render thread
		renderThread = new RenderThread();

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Drawn above the window with a translucent format, so the pixels cleared in a hidden
		// frame show what lies behind.
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

		gestureDetector = new GestureDetector(getContext(), new GestureHandler());

	}

	/**
	 * Frame shown without data: the plot box with the zero line halfway down, gridLineCount dashed
	 * lines in each half, and three solid lines splitting the width into quarters.
	 */
	private void drawEmpty(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();

		// draw rect
		// top-left
		topLeft.posX = slotWidth + rightMargin + leftMargin;
		topLeft.posY = 0 + topMargin;
		// top-right
		topRight.posX = width - plotRightPadding;
		topRight.posY = topLeft.posY;
		// bottom-left
		bottomLeft.posX = topLeft.posX;
		// Leaves room below the plot for three text rows of labels plus padding.
		bottomLeft.posY = height - (lineHeight * 3 + textOffset + bottomPadding);
		// bottom-right
		bottomRight.posX = topRight.posX;
		bottomRight.posY = bottomLeft.posY;
		// 0 line
		zeroY = (topLeft.posY + bottomLeft.posY) / 2;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(topLeft.posX, topLeft.posY, bottomRight.posX,
				bottomRight.posY, paint);
		canvas.drawLine(topLeft.posX, zeroY, topRight.posX, zeroY, paint);
		canvas.drawText(" 0.0", leftMargin, zeroY + topMargin, labelPaint);

		// draw grid lines
		// upside
		float spacing = Math.abs(topLeft.posY - zeroY) / (gridLineCount + 1);
		float y = topLeft.posY;
		for (int i = 0; i < gridLineCount; i++) {
			y += spacing;
			canvas.drawLine(topLeft.posX, y, topRight.posX, y, gridPaint);
		}
		// down side
		spacing = Math.abs(bottomLeft.posY - zeroY) / (gridLineCount + 1);
		y = zeroY;
		for (int i = 0; i < gridLineCount; i++) {
			y += spacing;
			canvas.drawLine(topLeft.posX, y, topRight.posX, y, gridPaint);
		}

		float gap = Math.abs(topLeft.posX - topRight.posX) / 4;
		float x = topLeft.posX;
		for (int i = 0; i < 3; i++) {
			x += gap;
			canvas.drawLine(x, topLeft.posY, x, bottomLeft.posY, paint);
		}
	}

	/**
	 * Paints in this order: background, the shaded area below the selected bar's level, the frame
	 * and y labels, group separators, the dashed grid with values, category labels, bars, and
	 * finally the white zero line and the yellow selected line on top.
	 */
	private void drawChart(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		int width = getWidth();
		int height = getHeight();
		if ((data.length / groupSize) < 1) {
		}
		// Width of one group: each bar slot is barWidth plus barGap on both sides.
		float groupSpan = (barWidth + 2 * barGap) * groupSize;
		Paint paint = new Paint();

		// draw rect
		// top-left
		topLeft.posX = slotWidth + rightMargin + leftMargin;
		topLeft.posY = 0 + topMargin;
		// bottom-left
		bottomLeft.posX = slotWidth + rightMargin + leftMargin;
		bottomLeft.posY = height - (lineHeight * 3 + textOffset + bottomPadding);
		// top-right
		topRight.posX = topLeft.posX + ((barWidth + 2 * barGap) * data.length);
		topRight.posY = topLeft.posY;
		// bottom-right
		bottomRight.posX = topRight.posX;
		bottomRight.posY = bottomLeft.posY;
		if (topRight.posX < width - plotRightPadding) {
			topRight.posX = width - plotRightPadding;
			bottomRight.posX = topRight.posX;
		}
		// zero line
		zeroY = topLeft.posY
				+ ((Math.abs(0 - maxValue) / Math.abs(maxValue - minValue)) * Math
						.abs(bottomLeft.posY - topLeft.posY));
		// selected line
		float selectedLineY = data[selectedIndex].weight;
		if (selectedLineY > 0) {
			selectedLineY = zeroY
					- (Math.abs(selectedLineY - 0) / Math.abs(maxValue - 0))
					* Math.abs(topLeft.posY - zeroY);
		} else if (selectedLineY < 0) {
			selectedLineY = zeroY
					+ (Math.abs(selectedLineY - 0) / Math.abs(minValue - 0))
					* Math.abs(bottomLeft.posY - zeroY);
		} else {
			selectedLineY = zeroY;
		}

		// over line
		paint.setColor(0xFF031D33);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(scrollOffset + topLeft.posX, selectedLineY, scrollOffset
				+ bottomRight.posX, bottomRight.posY, paint);

		// rect
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(scrollOffset + topLeft.posX, topLeft.posY, scrollOffset
				+ bottomRight.posX, bottomRight.posY, paint);
		// draw max value in y axis
		if (maxValue >= 0) {
			// Non-negative values get a leading space so their digits line up with negatives that
			// carry a minus sign.
			canvas.drawText(" " + String.valueOf(maxValue), scrollOffset + leftMargin,
					topLeft.posY + topMargin, labelPaint);
		} else {
			canvas.drawText(String.valueOf(maxValue), scrollOffset + leftMargin,
					topLeft.posY + topMargin, labelPaint);
		}
		// draw min value in y axis
		if (minValue >= 0) {
			canvas.drawText(" " + String.valueOf(minValue), scrollOffset + leftMargin,
					bottomLeft.posY, labelPaint);
		} else {
			canvas.drawText(String.valueOf(minValue), scrollOffset + leftMargin,
					bottomLeft.posY, labelPaint);
		}

		// draw group line
		float x = topLeft.posX;
		while (x + groupSpan < topRight.posX) {
			x += groupSpan;
			canvas.drawLine(scrollOffset + x, topLeft.posY, scrollOffset + x, bottomLeft.posY,
					paint);
		}

		// draw grid lines
		// upside
		if (Math.abs(topLeft.posY - zeroY) > minGridSpacing) {
			// get grid unit height
			float gridValue = 0.5f;
			float gridHeight = Math.abs(topLeft.posY - zeroY)
					/ (Math.abs(maxValue - 0) / gridValue);
			while (gridHeight < minGridSpacing) {
				gridValue += 0.5f;
				gridHeight = Math.abs(topLeft.posY - zeroY)
						/ (Math.abs(maxValue - 0) / gridValue);
			}
			int count = (int) (Math.abs(maxValue - 0) / gridValue);

			float tmpY = zeroY;
			float value = 0;
			for (int j = 0; j < count; j++) {
				tmpY -= gridHeight;
				value += gridValue;
				if (value < maxValue) {
					canvas.drawLine(scrollOffset + topLeft.posX, tmpY, scrollOffset
							+ topRight.posX, tmpY, gridPaint);
					if (value >= 0) {
						canvas.drawText(" " + String.valueOf(value), scrollOffset
								+ leftMargin, tmpY + topMargin, labelPaint);
					} else {
						canvas.drawText(String.valueOf(value), scrollOffset + leftMargin,
								tmpY + topMargin, labelPaint);
					}
				} else {
					break;
				}
			}
		}
		// down side
		if (Math.abs(bottomLeft.posY - zeroY) > minGridSpacing) {
			// get grid unit height
			float gridValue = 0.5f;
			float gridHeight = Math.abs(bottomLeft.posY - zeroY)
					/ (Math.abs(minValue - 0) / gridValue);
			while (gridHeight < minGridSpacing) {
				gridValue += 0.5f;
				gridHeight = Math.abs(bottomLeft.posY - zeroY)
						/ (Math.abs(minValue - 0) / gridValue);
			}
			int count = (int) (Math.abs(minValue - 0) / gridValue);

			float tmpY = zeroY;
			float value = 0;
			for (int j = 0; j < count; j++) {
				tmpY += gridHeight;
				value -= gridValue;
				if (value > minValue) {
					canvas.drawLine(scrollOffset + topLeft.posX, tmpY, scrollOffset
							+ topRight.posX, tmpY, gridPaint);
					if (value >= 0) {
						canvas.drawText(" " + String.valueOf(value), scrollOffset
								+ leftMargin, tmpY + topMargin, labelPaint);
					} else {
						canvas.drawText(String.valueOf(value), scrollOffset + leftMargin,
								tmpY + topMargin, labelPaint);
					}
				} else {
					break;
				}
			}
		}

		// draw category texts
		for (int i = 0; i < data.length; i++) {
			// The group arithmetic reduces to i * (barWidth + 2 * barGap) + barGap from the plot's
			// left; for example, i = 7 with groupSize 5 is five slots plus two slots.
			float posX = bottomLeft.posX + (i / groupSize) * groupSpan
					+ ((i % groupSize) * barWidth) + ((i % groupSize) * 2 * barGap) + barGap;
			int lineIndex = 0;
			String tmpText = "";
			// The label is written downward one character at a time: runs of other characters
			// share a row, and each matched character gets its own row after any pending run, so
			// "A中B" gives rows "A", "中", "B".
			for (int j = 0; j < data[i].text.length(); j++) {
				String text = data[i].text.substring(j, j + 1);
				// CJK characters each take their own line; other characters are grouped
				if (text.matches("[\\u4e00-\\u9fa5]+")) {
					if (tmpText.equals("")) {
						lineIndex++;
						canvas.drawText(text, scrollOffset + posX, bottomLeft.posY
								+ lineIndex * lineHeight + textOffset, namePaint);
					} else {
						lineIndex++;
						canvas.drawText(tmpText, scrollOffset + posX, bottomLeft.posY
								+ lineIndex * lineHeight + textOffset, namePaint);
						lineIndex++;
						canvas.drawText(text, scrollOffset + posX, bottomLeft.posY
								+ lineIndex * lineHeight + textOffset, namePaint);
						tmpText = "";
					}
				} else {
					tmpText += text;
					if (j == data[i].text.length() - 1) {
						lineIndex++;
						canvas.drawText(tmpText, scrollOffset + posX, bottomLeft.posY
								+ lineIndex * lineHeight + textOffset, namePaint);
					}
				}
			}
			posX += barWidth;
		}

		// bar
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < data.length; i++) {
			// The selected bar is yellow; every other bar takes its colour from its order field.
			if (i == selectedIndex) {
				paint.setColor(Color.YELLOW);
			} else {
				paint.setColor(data[i].order);
			}
			float posX = bottomLeft.posX + (i / groupSize) * groupSpan
					+ ((i % groupSize) * barWidth) + ((i % groupSize) * 2 * barGap) + barGap;
			// Positive bars rise from zeroY by weight / maxValue of the space above zero, negative
			// ones hang down by weight / minValue of the space below, and a zero weight draws
			// nothing.
			if (data[i].weight > 0) {
				float value = data[i].weight;
				float tmpY = zeroY
						- ((Math.abs(value - 0) / Math.abs(maxValue - 0)) * Math
								.abs(zeroY - topLeft.posY));
				canvas.drawRect(scrollOffset + posX, tmpY, scrollOffset
						+ posX + barWidth, zeroY, paint);
			} else if (data[i].weight < 0) {
				float value = data[i].weight;
				float tmpY = zeroY
						+ ((Math.abs(value - 0) / Math.abs(minValue - 0)) * Math
								.abs(zeroY - bottomLeft.posY));
				canvas.drawRect(scrollOffset + posX, zeroY, scrollOffset
						+ posX + barWidth, tmpY, paint);
			} else {
				float tmpY = zeroY;
			}
			posX += barWidth;
		}

		// draw 0 line
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(scrollOffset + topLeft.posX, zeroY, scrollOffset
				+ topRight.posX, zeroY, paint);
		canvas.drawText(" 0.0", scrollOffset + leftMargin, zeroY + topMargin,
				labelPaint);

		paint.setStrokeWidth(1);
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(scrollOffset + topLeft.posX, selectedLineY, scrollOffset
				+ topRight.posX, selectedLineY, paint);
	}

	/**
	 * Set the chart data
	 */
	public void setData(LabelValue[] data) {
		this.data = data;

		// Example: weights 1.3 and -0.2 from fresh bounds give maxValue ceil(2.6) * 0.5 = 1.5 and
		// minValue floor(-0.4) * 0.5 = -0.5.
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (data[i].weight > maxValue) {
					maxValue = data[i].weight;
				}
				if (data[i].weight < minValue) {
					minValue = data[i].weight;
				}
			}
			float unit = 0.5f;
			maxValue = (float) (Math.ceil(maxValue / unit) * unit);
			minValue = (float) (Math.floor(minValue / unit) * unit);
		}
		selectedIndex = 0;
	}

	/**
	 * Set visibility
	 */
	public void setVisibile(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While hidden, touches are reported as unhandled, so no scrolling happens.
		if (visible) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return false;
		}
	}

	private class RenderThread extends Thread {
		public RenderThread() {

		}

		/**
		 * Redraws every 500 ms until the thread is interrupted. Exceptions from drawing are
		 * swallowed, so a failed frame is simply skipped.
		 */
		public void run() {
			while (!isInterrupted()) {
				Canvas c = null;
				try {
					c = surfaceHolder.lockCanvas();
					// Drawing happens under the holder's lock. When hidden, the canvas is cleared
					// to transparent, and continue still passes through finally, so the empty
					// frame is posted.
					synchronized (surfaceHolder) {
						if (!visible) {
							c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							continue;
						}
						if (data == null) {
							drawEmpty(c);
						} else {
							drawChart(c);
						}
					}
				} catch (Exception e) {
					// do nothing
				} finally {
					// A locked canvas has to be posted back even after a drawing exception, or the
					// surface stays locked.
					if (c != null)
						surfaceHolder.unlockCanvasAndPost(c);
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		private float lastX;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true makes the detector deliver the scroll events of this gesture.
			lastX = e.getX();
			return true;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The delta is measured from the previous event, not from distanceX, and lastX
			// advances on each call.
			float deltaX = e2.getX() - lastX;
			// Dragging right clamps at 0, and dragging left clamps at -tv, where tv is how far the
			// plot and its right padding extend past the view. Example: topRight.posX 900, padding
			// 5 and width 480 give tv 425, so scrollOffset stays in [-425, 0].
			if (deltaX > 0) {
				if ((scrollOffset + deltaX) > 0) {
					scrollOffset = 0;
				} else {
					scrollOffset += deltaX;
				}
			} else if (deltaX < 0) {
				float tv = topRight.posX + plotRightPadding - getWidth();
				if ((Math.abs(scrollOffset + deltaX)) > tv) {
					scrollOffset = -tv;
				} else {
					scrollOffset += deltaX;
				}
			}
			lastX = e2.getX();
			return true;
		}
	}

	/**
	 * Mutable x/y pair; the four corner instances are overwritten on each frame.
	 */
	public class PlotPoint {
		float posX;
		float posY;
	}
}
