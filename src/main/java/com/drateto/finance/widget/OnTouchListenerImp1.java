/*
 * Turns raw MotionEvents into gesture callbacks: down, drag, fling, single and double tap, long
 * press, and two-finger zoom. Until init runs, onTouch returns false; after init with a null
 * callback it throws. One-pointer events drive a touchMode state machine. Down enters one-touch
 * mode and schedules a delayed long-press task, movement past the touch slop switches to drag, and
 * up chooses between fling, a tap or nothing. Two-pointer events compare the pinch distance with
 * its last value. The long-press task and the delayed single-tap runnable both read the shared
 * touchMode and tapCount fields.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class OnTouchListenerImp1 implements View.OnTouchListener
{
	/**
	 * Point callbacks receive the event position plus the view's scroll offset, except onDrag,
	 * which gets unshifted view coordinates; onFling gets negated velocities.
	 */
	public interface GestureCallback
	{
		public boolean onSingleTap(View v, float xOnScreen, float yOnScreen);
		public boolean onDoubleTap(View v, float xOnScreen, float yOnScreen);
		public boolean onLongPress(View v, float xOnScreen, float yOnScreen);
		public boolean onDrag(View v, float fromX, float fromY, float xOnScreen, float yOnScreen);
		public boolean onFling(View v, int velocityX, int velocityY);
		public boolean onDown(View v, float xOnScreen, float yOnScreen);
		public void onZoomIn(View v);
		public void onZoomOut(View v);
	}

	/**
	 * Posted on the touched view at down and removed on up, on cancel or on an accepted drag; it
	 * fires onLongPress only if the gesture is still in one-touch mode when the delay ends.
	 */
	class LongPressTask implements Runnable
	{
		private boolean pending = false;
		private View target = null;
		private float pressX = 0;
		private float pressY = 0;

		@Override
		public void run()
		{
			if (touchMode == TouchMode.MODE_ONE_TOUCH)
			{
				listener.onLongPress(target, pressX, pressY);
			}

			pending = false;
		}

		private void schedule(View target, float x, float y)
		{
			// Before reposting, removes a pending posting from the given view.
			if (pending)
			{
				target.removeCallbacks(this);
			}

			pressX = x;
			pressY = y;

			this.target = target;
			target.postDelayed(this, longPressDelay);

			pending = true;
		}

		private void cancel()
		{
			if (target != null)
			{
				target.removeCallbacks(this);
				pending = false;
			}
		}
	}

	private LongPressTask longPressTask;

	public enum TouchMode
	{
		MODE_NONE, MODE_ONE_TOUCH, MODE_ONE_DRAG, MODE_ONE_FLING, MODE_TWO_TOUCH, MODE_TWO_ZOOM_IN, MODE_TWO_ZOOM_OUT
	}

	private static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();

	private long touchDownTime;
	private long longPressDelay = longPressTimeout;
	private float downX;
	private float downY;
	private double pinchDistance;
	private Scroller scroller;
	private GestureCallback listener;
	private VelocityTracker velocityTracker;

	private boolean ready = false;
	private TouchMode touchMode = TouchMode.MODE_NONE;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private boolean disallowIntercept = false;

	private int tapCount = 0;

	public OnTouchListenerImp1()
	{
		longPressTask = new LongPressTask();
	}

	public OnTouchListenerImp1(Context context, GestureCallback listener)
	{
		longPressTask = new LongPressTask();
		init(context, listener);
	}

	public void init(Context context, GestureCallback cb)
	{
		ready = true;
		scroller = new Scroller(context);
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		touchSlop = viewConfig.getScaledTouchSlop();
		minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
		maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
		listener = cb;
	}

	public void setDisallowIntercept(boolean disallow)
	{
		disallowIntercept = disallow;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent ev)
	{
		if (ready)
		{
			if (listener == null)
			{
				throw new RuntimeException("OnTouchEventListener isn't ready!");
			}

			// Asks the parent not to intercept this gesture when setDisallowIntercept(true) was
			// called.
			if (ev.getAction() == MotionEvent.ACTION_DOWN && disallowIntercept && view.getParent() != null)
			{
				view.getParent().requestDisallowInterceptTouchEvent(true);
			}

			if (ev.getPointerCount() == 1)
			{
				if (velocityTracker == null)
				{
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(ev);

				switch (ev.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						if (!scroller.isFinished())
						{
							scroller.abortAnimation();
						}

						downX = ev.getX();
						downY = ev.getY();

						touchDownTime = System.currentTimeMillis();
						longPressTask.schedule(view, ev.getX() + view.getScrollX(), ev.getY() + view.getScrollY());

						touchMode = TouchMode.MODE_ONE_TOUCH;
						listener.onDown(view, ev.getX() + view.getScrollX(), ev.getY() + view.getScrollY());
					}
						break;

					case MotionEvent.ACTION_MOVE:
					{
						int deltaX = (int) Math.abs(ev.getX() - downX);
						int deltaY = (int) Math.abs(ev.getY() - downY);

						// Once dragging, every move goes to onDrag with no slop check. On true the
						// anchor moves to this point, so the next call gets only the step since
						// the last move; a false return drops to MODE_NONE.
						if (touchMode == TouchMode.MODE_ONE_DRAG)
						{
							if (listener.onDrag(view, downX, downY, ev.getX(), ev.getY()))
							{
								longPressTask.cancel();
								downX = ev.getX();
								downY = ev.getY();
							}
							else
							{
								touchMode = TouchMode.MODE_NONE;
							}
						}
						else if (deltaX > touchSlop || deltaY > touchSlop)
						{
							// Moving more than touchSlop px from the down point on either axis
							// starts a drag; the long press is cancelled only if onDrag accepts
							// it.
							if (touchMode != TouchMode.MODE_ONE_DRAG)
							{
								touchMode = TouchMode.MODE_ONE_DRAG;
							}

							if (listener.onDrag(view, downX, downY, ev.getX(), ev.getY()))
							{
								longPressTask.cancel();
								downX = ev.getX();
								downY = ev.getY();
							}
							else
							{
								touchMode = TouchMode.MODE_NONE;
							}
						}
					}
						break;

					case MotionEvent.ACTION_CANCEL:
						longPressTask.cancel();
						break;

					case MotionEvent.ACTION_UP:
					{
						longPressTask.cancel();

						if (touchMode == TouchMode.MODE_ONE_DRAG)
						{
							// Velocities are in px per second, capped at the scaled maximum; a
							// fling needs either axis above the scaled minimum.
							velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
							int velocityX = (int) velocityTracker.getXVelocity();
							int velocityY = (int) velocityTracker.getYVelocity();
							if ((Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity))
							{
								if (listener.onFling(view, -velocityX, -velocityY))
								{
									// Rewriting the action makes the host see a cancel instead of
									// an up. In DratetoLinearLayout the children then receive
									// ACTION_CANCEL.
									ev.setAction(MotionEvent.ACTION_CANCEL);
								}
							}
						}
						else if (touchMode == TouchMode.MODE_ONE_TOUCH)
						{
							// A tap counts only if released within a third of the long-press
							// delay, e.g. under 200 ms for a 600 ms delay. Slower releases that
							// come before the long press reach no tap callback at all.
							if (System.currentTimeMillis() - touchDownTime < longPressDelay / 3)
							{
								tapCount++;
								if (tapCount == 1)
								{
									// Wait for a possible second tap before reporting a single tap
									Handler h = new Handler();
									// The event is copied because the framework recycles the
									// original after dispatch; the copy is recycled inside the
									// runnable.
									final MotionEvent tapEv = MotionEvent.obtain(ev);
									// Fires after two thirds of the system double-tap timeout; if
									// a second quick tap has reset tapCount by then, no single tap
									// is sent.
									h.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											if (tapCount == 1)
											{
												tapCount = 0;
												notifyTap(view, 1, tapEv);
											}
											tapEv.recycle();
										}
									}, ViewConfiguration.getDoubleTapTimeout() * 2 / 3);
								}
								else
								{
									tapCount = 0;
									listener.onDoubleTap(view, ev.getX() + view.getScrollX(), ev.getY() + view.getScrollY());
								}
								touchMode = TouchMode.MODE_NONE;
								break;
							}
						}
						else if (touchMode != TouchMode.MODE_NONE && System.currentTimeMillis() - touchDownTime < longPressDelay)
						{
							listener.onSingleTap(view, ev.getX() + view.getScrollX(), ev.getY() + view.getScrollY());
						}

						if (velocityTracker != null)
						{
							velocityTracker.recycle();
							velocityTracker = null;
						}

						touchMode = TouchMode.MODE_NONE;
					}
						break;

					default:
					{
						if (velocityTracker != null)
						{
							velocityTracker.recycle();
							velocityTracker = null;
						}
					}
						break;
				}
			}
			else if (ev.getPointerCount() == 2)
			{
				// Any two-pointer event switches to MODE_TWO_TOUCH, so a pending long press will
				// not fire even though it stays posted.
				touchMode = TouchMode.MODE_TWO_TOUCH;
				double dis = Math.sqrt(Math.pow(Math.abs(ev.getX(0) - ev.getX(1)), 2) + Math.pow(Math.abs(ev.getY(0) - ev.getY(1)), 2));
				switch (ev.getAction())
				{
					// Matches only when the second pointer, index 1, goes down, since getAction
					// keeps the pointer index bits.
					case MotionEvent.ACTION_POINTER_2_DOWN:
						pinchDistance = dis;
						break;

					case MotionEvent.ACTION_POINTER_2_UP:
						touchMode = TouchMode.MODE_NONE;
						break;

					case MotionEvent.ACTION_MOVE:
						// A zoom fires only after the distance changes by more than twice the
						// slop, e.g. 16px with an 8px slop. The new distance then becomes the
						// baseline, so each further step needs the same change again.
						if (Math.abs(pinchDistance - dis) > touchSlop * 2)
						{
							if (pinchDistance < dis)
							{
								listener.onZoomIn(view);
							}
							else if (pinchDistance > dis)
							{
								listener.onZoomOut(view);
							}
							pinchDistance = dis;
						}
						break;
				}
			}

			return true;
		}
		return false;
	}

	public TouchMode getTouchMode()
	{
		return touchMode;
	}

	public void notifyTap(View view, int times, MotionEvent ev)
	{
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// The screen position less the view's position in the window gives the view's own.
		int x = (int) (ev.getRawX() - location[0] + view.getScrollX());
		int y = (int) (ev.getRawY() - location[1] + view.getScrollY());

		switch (times)
		{
			case 1:
				listener.onSingleTap(view, x, y);
				break;

			default:
				break;
		}
	}
}
