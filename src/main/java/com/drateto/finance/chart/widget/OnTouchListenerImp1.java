/*
 * Classifies a view's touch stream into gestures and reports them to the TouchGestureListener
 * passed to init; until init runs, onTouch returns false and does nothing. One finger moves
 * through touchMode: DOWN enters MODE_ONE_TOUCH and schedules a long press, movement past the
 * touch slop switches to MODE_ONE_DRAG, and UP ends in a fling, a single or double tap, or
 * nothing, followed by onUp. Two fingers set MODE_TWO_TOUCH and report zoom steps from the change
 * in distance between them. touchMode, tapCount and the drag origin are shared between onTouch and
 * the delayed runnables.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Turns touch events into tap, long press, drag, fling and zoom callbacks.
 */
public class OnTouchListenerImp1 implements View.OnTouchListener {

    private boolean initialized = false;
    private int touchSlop;
    private int minFlingVelocity, maxFlingVelocity;
    private static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Serves both as the long-press delay and, divided by three, as the longest press that still
     * counts as a quick tap.
     */
    private long tapTimeout = longPressTimeout;
    private long downTime;
    /**
     * View-relative drag origin; it moves after each accepted drag step, so it is not always the
     * DOWN point.
     */
    private float downX, downY;
    private double lastSpan;
    /**
     * Quick taps in the current double-tap window: 1 means a single tap is pending, and a second
     * one reports a double tap.
     */
    private int tapCount = 0;
    private boolean disallowIntercept = false;
    private TouchMode touchMode = TouchMode.MODE_NONE;
    private LongPressRunnable longPressRunnable = new LongPressRunnable();

    private Scroller scroller;

    /**
     * Reusable long-press callback; posting again removes the earlier post, so at most one is
     * pending. Coordinates are stored with the view's scroll offset already added.
     */
    class LongPressRunnable implements Runnable {

        private boolean posted = false;
        private View targetView = null;
        private float pendingX = 0;
        private float pendingY = 0;

        private void postLongPress(View targetView, float x, float y) {
            if (posted) {
                targetView.removeCallbacks(this);
            }
            pendingX = x;
            pendingY = y;
            this.targetView = targetView;
            targetView.postDelayed(this, tapTimeout);
            posted = true;
        }

        private void cancel() {
            if (targetView != null) {
                targetView.removeCallbacks(this);
                posted = false;
            }
        }

        @Override
        public void run() {
            // Fires only if no drag, tap or second finger has changed touchMode since DOWN;
            // switching to MODE_NONE then keeps the following UP from also reporting a tap.
            if (touchMode == TouchMode.MODE_ONE_TOUCH) {
                listener.onLongPress(targetView, pendingX, pendingY);
                touchMode = TouchMode.MODE_NONE;
            }
            posted = false;
        }
    }

    public enum TouchMode {
        MODE_NONE,
        MODE_ONE_DRAG,
        MODE_ONE_FLING,
        MODE_ONE_TOUCH,
        MODE_TWO_TOUCH,
        MODE_TWO_ZOOM_IN,
        MODE_TWO_ZOOM_OUT
    }

    private VelocityTracker velocityTracker;
    private TouchGestureListener listener;


    public void init(Context ctx, TouchGestureListener listener) {
        initialized = true;
        scroller = new Scroller(ctx);
        ViewConfiguration vc = ViewConfiguration.get(ctx);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.listener = listener;
    }
    public void setDisallowIntercept(boolean disallowIntercept){
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean consumed = false;

        if (!initialized) {
            return consumed;
        } else {
            assert listener != null;
        }

        // Asks the parent not to intercept this gesture, so an enclosing scroll container does not
        // take over the drag.
        if (event.getAction()==MotionEvent.ACTION_DOWN && disallowIntercept && v.getParent()!=null){
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Velocity is tracked only for single-finger events; the tracker is released on UP or any
        // other unhandled action and obtained again on the next event.
        if (event.getPointerCount() == 1) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    longPressRunnable
                            .postLongPress(v, event.getX() + v.getScrollX(), event.getY() + v.getScrollY());
                    touchMode = TouchMode.MODE_ONE_TOUCH;
                    listener.onDown(v, event.getX() + v.getScrollX(), event.getY() + v.getScrollY());
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int dx = (int)Math.abs(event.getX() - downX);
                    int dy = (int)Math.abs(event.getY() - downY);

                    // Once dragging, every move is reported regardless of slop. When the listener
                    // returns true, the origin moves to the current point, so the next call sees
                    // only the new increment; when it returns false, the origin stays and the
                    // offset keeps growing.
                    if (touchMode == TouchMode.MODE_ONE_DRAG) {
                        if (listener.onDrag(v, downX, downY, event.getX(), event.getY())) {
                            longPressRunnable.cancel();
                            downX = event.getX();
                            downY = event.getY();
                        }

                    } else if (dx > touchSlop || dy > touchSlop) {
                        // Entering a drag needs movement beyond touchSlop on either axis: with a
                        // slop of 8 px and DOWN at (100,100), a move to (105,103) is ignored,
                        // while (110,100) gives dx 10 and starts the drag.
                        if (touchMode != TouchMode.MODE_ONE_DRAG) {
                            touchMode = TouchMode.MODE_ONE_DRAG;
                        }

                        if (listener.onDrag(v, downX, downY, event.getX(), event.getY())) {
                            longPressRunnable.cancel();
                            downX = event.getX();
                            downY = event.getY();

                        }
                    }

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    longPressRunnable.cancel();
                    if (touchMode == TouchMode.MODE_ONE_DRAG) {
                        VelocityTracker tracker = velocityTracker;
                        // Velocities are in pixels per second, capped at maxFlingVelocity. Either
                        // axis above the minimum triggers a fling, reported with signs flipped.
                        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        final float velocityX = tracker.getXVelocity();
                        final float velocityY = tracker.getYVelocity();

                        if (Math.abs(velocityY) > minFlingVelocity ||
                                Math.abs(velocityX) > minFlingVelocity) {

                            listener.onFling(v, -velocityX, -velocityY);
                        }

                        touchMode = TouchMode.MODE_NONE;

                    } else if (touchMode == TouchMode.MODE_ONE_TOUCH) {
                        // A release quicker than a third of tapTimeout counts toward a single or
                        // double tap; with a 500 ms timeout the limit is 166 ms after integer
                        // division. A slower release that still beat the long press is an
                        // immediate single tap.
                        if (System.currentTimeMillis() - downTime < tapTimeout / 3) {
                            ++tapCount;
                            if (tapCount == 1) {
                                // 单击
                                final MotionEvent tapEvent = MotionEvent.obtain(event);
                                // The single tap is held back for two thirds of the double-tap
                                // timeout. If a second quick tap arrives first, tapCount is reset
                                // to 0 and this runnable only recycles its copy.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (OnTouchListenerImp1.this.tapCount == 1) {
                                            OnTouchListenerImp1.this.tapCount = 0;
                                            OnTouchListenerImp1.this.notifySingleTap(v, 1, tapEvent);
                                        }
                                        tapEvent.recycle();
                                    }
                                }, ViewConfiguration.getDoubleTapTimeout() * 2 / 3);
                            } else {
                                OnTouchListenerImp1.this.tapCount = 0;
                                // 双击
                                listener.onDoubleTap(v, event.getX() + v.getScrollX(),
                                        event.getY() + v.getScrollY());
                            }
                            touchMode = TouchMode.MODE_NONE;
                        }
                        else {
                            notifySingleTap(v, 1, event);
                            touchMode = TouchMode.MODE_NONE;
                        }

                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }

                    // Called for every single-finger UP, after any fling, double tap or immediate
                    // single tap but before a delayed single tap.
                    listener.onUp(v);
                    break;
                }

                // Other single-finger actions only release the tracker; a cancel also drops a
                // pending long press and resets touchMode.
                default: {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        longPressRunnable.cancel();
                        touchMode = TouchMode.MODE_NONE;
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }
            }

        } else {
            // MODE_TWO_TOUCH also keeps a pending long press from firing, since its run checks for
            // MODE_ONE_TOUCH. Events with three or more pointers produce no callback.
            if (event.getPointerCount() == 2) {
                touchMode = TouchMode.MODE_TWO_TOUCH;
                final double x = Math.pow(Math.abs(event.getX(0) - event.getX(1)), 2.0);
                // Straight-line distance between the first two pointers; fingers at (0,0) and
                // (30,40) give 50.
                final double span = Math.sqrt(x + Math.pow(Math.abs(event.getY(0) - event.getY(1)), 2.0));

                switch (event.getAction()) {
                    case MotionEvent.ACTION_POINTER_2_DOWN:{
                        lastSpan = span;
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_2_UP:{
                        touchMode = TouchMode.MODE_NONE;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        // A step needs a change of more than twice touchSlop. With a slop of 8 px
                        // and lastSpan 200, a span of 220 reports zoom in and becomes the new
                        // baseline, while 210 reports nothing.
                        if (Math.abs(lastSpan - span) > touchSlop*2){
                            if (lastSpan<span){
                                listener.onZoomIn(v);
                            }else if(lastSpan>span){
                                listener.onZoomOut(v);
                            }
                            lastSpan=span;
                        }
                        break;
                    }

                    default:{

                        break;
                    }

                }
            }
        }

        consumed = true;
        return consumed;
    }

    /**
     * Converts by adding the view's scroll offset to the view-relative position. Only
     * a count of one finger is reported.
     */
    public void notifySingleTap(View v, int fingers, MotionEvent event) {
        int x = (int)(event.getX() + v.getScrollX());
        int y = (int)(event.getY() + v.getScrollY());

        switch (fingers) {
            case 1: {
                this.listener.onSingleTap(v, x, y);
                break;
            }
        }
    }


    /**
     * onDown, onLongPress, onSingleTap and onDoubleTap receive positions with the view's scroll
     * offset added. onDrag receives view-relative origin and current points, and onFling receives
     * negated velocities. Only onDrag's return value is read, to decide whether the drag origin
     * advances.
     */
    public interface TouchGestureListener {

        public boolean onLongPress(View v, float x, float y);

        public boolean onDown(View v, float x, float y);

        public boolean onDoubleTap(View v, float x, float y);

        public boolean onSingleTap(View v, float x, float y);

        public boolean onDrag(View v, float ox, float oy, float cx, float cy);

        public boolean onUp(View v);

        public boolean onFling(View v, float dx, float dy);

        public boolean onZoomIn(View target);

        public boolean onZoomOut(View target);
    }
}
