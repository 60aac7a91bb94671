/*
 * An ExpandableListView that sorts each touch gesture into vertical or horizontal. It hands
 * horizontal drags, swipes and a pull-down at the top of the list to a PullDownListener, and
 * leaves ordinary list scrolling to the superclass. dispatchTouchEvent records the down point and
 * fixes the direction. onInterceptTouchEvent takes the gesture from child rows once a direction is
 * set, and onTouchEvent acts on it. init must run first, because it sets the pull-down distances,
 * the 30-pixel slops and the listener. setUnlockTouch(true) bypasses all of this and gives plain
 * superclass behavior.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.drateto.pad.util.DisplayUtil;

public class FinanceListExpanableListView extends ExpandableListView {

    private final String TAG = "FinanceListExpanableListView";
    private final boolean unusedFlag = false;
    private Activity activity;

    /* touch */
    private boolean verticalScrolling;

    private boolean horizontalScrolling;

    private float moveX;

    private float moveY;

    private float downX;

    private float downY;

    private float lastX;

    private float lastY;

    /**
     * Distances in pixels, on raw screen coordinates, that the finger must travel from the down
     * point before a direction is chosen. init sets both to 30.
     */
    private int touchXSlop;

    private int touchYSlop;

    /**
     * A gesture that starts left of this x counts as starting on the name column. Horizontal drags
     * from there are not forwarded, but they can trigger onSwipeRight.
     */
    private int columnNameWidth;

    private boolean touchUnlocked;
    private boolean touchNameEnabled;

    private int deltaY;

    /* pull down */
    private PullDownListener listener;

    private boolean pullDownEnabled;

    private boolean refreshing;

    private RelativeLayout.LayoutParams pullDownHeaderParams;

    private int maxPullDownDistance = 0;
    private int refreshDistance = 0;
    private int changeTextDistance = 0;

    /* pull down locker */
    private boolean pullDownLocked;

    /* rebound */
    private int reboundXDistance = 50;

    /* velocity */
    private VelocityTracker velocityTracker;

    public FinanceListExpanableListView(final Context context, final AttributeSet aSet) {
        super(context, aSet);
    }

    public FinanceListExpanableListView(final Context context) {
        super(context);
    }

    public void init(Activity activity, PullDownListener pullDownListener) {

        // With a display height of 1920 this gives 128, a refresh distance of 64 and a text-change
        // distance of 80.
        maxPullDownDistance = (int) (DisplayUtil.getDisplayHeight(activity) / 15f);
        refreshDistance = (int) (DisplayUtil.getDisplayHeight(activity) / 30f);
        changeTextDistance = (int) (DisplayUtil.getDisplayHeight(activity) / 24f);

        reboundXDistance = 50;

        touchXSlop = 30;
        touchYSlop = 30;

        this.listener = pullDownListener;
        this.pullDownEnabled = false;

        this.activity = activity;

        this.touchNameEnabled = false;
    }

    public void setColumnNameWidth(int width) {
        this.columnNameWidth = width;
    }

    /**
     * The listener is notified only after the new flag is stored.
     */
    public void setPullDownEnable(boolean enable) {
        this.pullDownEnabled = enable;

        if (listener != null) {
            listener.onPullDownChanged();
        }
    }

    public void setRefreshingStatus(boolean isRefreshing) {
        this.refreshing = isRefreshing;
    }

    public boolean getRefreshingStatus() {
        return this.refreshing;
    }

    public void setMaxPullDownDistance(int distance) {
        this.maxPullDownDistance = distance;
    }

    public int getMaxPullDownDistance() {
        return this.maxPullDownDistance;
    }

    public void setChangeTextDistance(int distance) {
        this.changeTextDistance = distance;
    }

    public int getChangeTextDistance() {
        return this.changeTextDistance;
    }

    /**
     * Stored as an offset from maxPullDownDistance, so set that value first. With a maximum of 128
     * and a distance of 48 the refresh distance becomes 80; changing the maximum later does not
     * update it.
     */
    public void setRefreshReboundDistance(int distance) {
        this.refreshDistance = this.maxPullDownDistance - distance;
    }

    public int getRefreshDistance() {
        return this.refreshDistance;
    }

    public void setTouchXSlop(int touchXSlop) {
        this.touchXSlop = touchXSlop;
    }

    public int getTouchXSlop() {
        return this.touchXSlop;
    }

    public void setReboundXDistance(int distance) {
        this.reboundXDistance = distance;
    }

    public int getReboundXDistance() {
        return this.reboundXDistance;
    }

    public void setTouchYSlop(int touchYSlop) {
        this.touchYSlop = touchYSlop;
    }

    public int getTouchYSlop() {
        return this.touchYSlop;
    }

    public void setPullDownHeaderLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.pullDownHeaderParams = layoutParams;
    }

    public void setUnlockTouch(boolean enable) {
        this.touchUnlocked = enable;
    }

    public void setIsTouchName(boolean enable) {
        this.touchNameEnabled = enable;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (touchUnlocked) {
            return super.dispatchTouchEvent(ev);
        }

        trackVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The direction flags are reset here, so each gesture is classified anew. The
                // listener gets view-local coordinates, while the down point is kept in raw screen
                // coordinates.
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastX = downX;
                lastY = downY;

                horizontalScrolling = false;
                verticalScrolling = false;
                if (listener != null) {
                    listener.onTouchDown(ev.getX(), ev.getY());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Vertical is tested first, and each test is skipped once the other direction is
                // set, so a gesture stays with the first direction that passes its slop. A single
                // move of 40 px across and 35 px down is classed as vertical, because the vertical
                // test runs first.
                if (!horizontalScrolling) {
                    if (Math.abs(downY - ev.getRawY()) >= touchYSlop) {
                        horizontalScrolling = false;
                        verticalScrolling = true;
                    }
                }

                if (!verticalScrolling) {
                    if (Math.abs(downX - ev.getRawX()) >= touchXSlop) {
                        horizontalScrolling = true;
                        verticalScrolling = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            default:
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (touchUnlocked) {
            return super.onInterceptTouchEvent(ev);
        }

        // Once exactly one direction is chosen, MOVE and UP break out to return true, which takes
        // the events from the child rows so onTouchEvent receives them. Before that, the
        // superclass decides. Actions other than DOWN, MOVE and UP also return true.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_UP:

                if (horizontalScrolling && !verticalScrolling || verticalScrolling && !horizontalScrolling) {
                    break;
                }

                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                if (horizontalScrolling && !verticalScrolling || verticalScrolling && !horizontalScrolling) {
                    break;
                }

                return super.onInterceptTouchEvent(ev);
        }

        return true;
    }

    /**
     * Fed from dispatchTouchEvent for every event while touch is locked. The tracker is obtained
     * on first use.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
    }

    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /*
         * for refresh
         */
        if (touchUnlocked) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指按下
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_UP:
                // The UP of a horizontal gesture is not passed to the superclass, while other UPs
                // are. Both then fall through to the swipe checks below.
                if (!horizontalScrolling) {
                    super.onTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_MOVE: //手指移動
                // Deltas are measured from the previous move, not from the down point. A finger
                // going from x 500 to x 480 gives deltaX 20, so a positive value means movement to
                // the left.
                int deltaX = (int) (lastX - ev.getRawX());
                deltaY = (int) (lastY - ev.getRawY());

                lastX = ev.getRawX();
                lastY = ev.getRawY();

                // The drag is forwarded, and the event consumed, only when the gesture started
                // right of the name column and touchNameEnabled is false. Otherwise it goes on to
                // the vertical check.
                if (listener != null && horizontalScrolling && !verticalScrolling) {
                    // 右滑，內容往左
                    if (downX > columnNameWidth && !touchNameEnabled) {
                        listener.onHorizontalDrag(deltaX);
                        return true;
                    }
                }

                // Only a downward pull while the list sits at its very top (first item visible,
                // its top at 0) breaks out to the listener code below. Every other vertical case
                // is handed to ordinary list scrolling.
                if (listener != null && verticalScrolling && !horizontalScrolling) {
                    if (!pullDownEnabled) {
                        return super.onTouchEvent(ev);
                    } else {
                        if (refreshing && !pullDownLocked) {
                            return super.onTouchEvent(ev);
                        }

                        if ((ev.getRawY() - downY) < 0) { //向上捲動
                            return super.onTouchEvent(ev);
                        } else {
                            if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) {
                                pullDownLocked = false;
                            } else {
                                return super.onTouchEvent(ev);
                            }
                        }
                    }
                    break;
                }

                return super.onTouchEvent(ev);

            default:
                // Other actions, such as ACTION_CANCEL, are consumed without reaching the
                // superclass.
                return true;
        }

        // Reached on UP and on an accepted pull-down move. onTouchMove receives view-local
        // coordinates.
        moveX = ev.getX();
        moveY = ev.getY();

        if (listener != null) {
            listener.onTouchMove(moveX, moveY);
        }

        // A right swipe needs the gesture to start inside the name column with name touching off,
        // to be horizontal, and to move more than half the column width. With a width of 200,
        // downX 50 and moveX 160, the difference of 110 exceeds 100.
        if (downX < columnNameWidth && !touchNameEnabled) { // 原本是往右滑

            if (horizontalScrolling && moveX - downX > columnNameWidth / 2) {
                if (listener != null) {
                    listener.onSwipeRight();
                }
            }
        } else { // 原本是往左滑
            // A left swipe needs any net leftward movement while touchNameEnabled is true and the
            // gesture is horizontal.
            if (moveX - downX < 0) {
                if (listener != null && touchNameEnabled && horizontalScrolling) {
                    listener.onSwipeLeft();
                }
            }
        }

        return true;

    }

    /**
     * The touch methods above call these on the UI thread. onTouchDown fires for every locked
     * DOWN, onHorizontalDrag fires per move with that step's delta, and onPullDownChanged fires
     * from setPullDownEnable.
     */
    public interface PullDownListener {
        public void onTouchDown(float x, float y);

        public void onTouchMove(float x, float y);

        public void onHorizontalDrag(int deltaX);

        public void onSwipeRight();

        public void onSwipeLeft();

        public void onPullDownChanged();
    }
}
