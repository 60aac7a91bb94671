package com.drateto.finance.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.view.FinanceViewIds;

/**
 * Customized <code>ListView</code> that interacts with user's touch
 * interactions.
 */
public class TouchInterceptor extends ListView {
    /* drag and drop */
    private ImageView dragView;
    private Bitmap dragBitmap;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    /**
     * Finger's y inside the touched row, so the floating image keeps the finger at the same spot
     * on the row.
     */
    private int touchOffset;
    private int dragPosition;
    /**
     * Holds the position where the drag started and is not changed while moving; dragPosition
     * follows the finger.
     */
    private int dropPosition;
    private int upperScrollBound;
    private int lowerScrollBound;
    private Rect dragRect;
    private int listHeight;
    /**
     * Screen y minus list y at the down event, used to convert list coordinates to the drag
     * window's screen coordinates.
     */
    private int rawYOffset;
    private DragListener dragListener;
    private DropListener dropListener;
    private RemoveListener removeListener;
    /** Id of the handle view inside each row that starts a drag. */
    private int draggerId = FinanceViewIds.Id.img_move;

    /* remove */
    private int removeMode = -1;
    private GestureDetector gestureDetector;

    /* others */
    private Context context;
    private final int touchSlop;

    /**
     * Constructor
     *
     * @param defStyle ignored, the list view style is always used
     */
    public TouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.listViewStyle);

        dragRect = new Rect();
        this.context = context;

        // determine remove mode
        SharedPreferences prefs = context.getSharedPreferences("Music", Context.MODE_PRIVATE);
        // Read once here: 0 removes by fast fling right, 1 removes by releasing near the right
        // edge, -1 (default) disables removal; later preference changes need a new view.
        removeMode = prefs.getInt("deletemode", -1);

        // get current touch slop
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Constructor
     */
    public TouchInterceptor(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     */
    public TouchInterceptor(Context context, AttributeSet attrs) {
        this(context, attrs, FinanceViewIds.StyleIds.TouchInterceptorStyle);
    }

    /**
     * Starts dragging when the touch lands on an item's move handle.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // fling to remove is only used in remove mode 0
        if (removeListener != null && gestureDetector == null) {
            // Created lazily on the first intercepted event after a remove listener is set, and
            // kept from then on.
            if (removeMode == 0)
                gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (dragView != null) {
                            // GestureDetector reports velocity in pixels per second; only
                            // rightward flings count.
                            if (velocityX > 1000) {
                                Rect r = dragRect;
                                dragView.getDrawingRect(r);
                                // Example: a 600 px wide drag image needs release beyond x 400.
                                if ((e2.getX() > r.right * 2 / 3)) {
                                    // fast fling right with release near the right
                                    // edge of the dragged view
                                    stopDrag();
                                    removeListener.onRemove(dropPosition);
                                    onDragEnded(true);
                                }
                            }
                            // Consumes every fling while dragging, even one too slow or too short
                            // to remove.
                            return true;
                        }
                        return false;
                    }
                });
        }
        if (dragListener != null || dropListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    float rawx = ev.getRawX();
                    int itemnumber = pointToPosition(x, y);
                    if (itemnumber == INVALID_POSITION) {
                        break;
                    }
                    // Each row must be a ViewGroup with a draggerId child (img_move unless set), or
                    // this cast and lookup fail.
                    ViewGroup item = (ViewGroup) getChildAt(itemnumber - getFirstVisiblePosition());
                    touchOffset = y - item.getTop();
                    rawYOffset = (int) ev.getRawY() - y;
                    // check event image position
                    View dragHandle = item.findViewById(draggerId);
                    Rect r = dragRect;
                    dragHandle.getDrawingRect(r);
                    int coor[] = new int[]{
                            0, 0};
                    dragHandle.getLocationOnScreen(coor);
                    // check motion location in the box of imageview
                    if (rawx > coor[0] && rawx < coor[0] + dragHandle.getWidth()) {
                        item.setDrawingCacheEnabled(true);
                        // Dropping the old cache forces a fresh render of the row's current state.
                        item.destroyDrawingCache();
                        // Create a copy of the drawing cache so that it
                        // does not get recycled by the framework
                        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                        // startDrag reads touchOffset and rawYOffset, so they must be set above
                        // before this call.
                        startDrag(bitmap, y);
                        dragPosition = itemnumber;
                        dropPosition = dragPosition;
                        listHeight = getHeight();
                        // Bounds start near the touch so a drag begun close to an edge does not
                        // scroll at once. Example: height 900 and y 200 give an upper bound of
                        // min(110, 300) = 110 and a lower bound of max(540, 600) = 600.
                        upperScrollBound = Math.min(y / 2 + 10, listHeight / 3);
                        lowerScrollBound = Math.max((listHeight - y) / 2 + y - 10, listHeight * 2 / 3);
                        return false;
                    }

                    // A down outside the handle removes any floating image left from an earlier
                    // drag.
                    stopDrag();

                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Find item according to point.
     *
     * @return index in answer to the point, or -1.
     */
    private int findItemAt(int x, int y) {
        // Reuses dragRect as scratch space; every user overwrites it before reading.
        Rect frame = dragRect;
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            // Rect.contains excludes the bottom edge, so this extends each row by 1 px to keep
            // points on the boundary.
            frame.bottom += 1;
            if (frame.contains(x, y)) {
                return i + getFirstVisiblePosition();
            }
        }
        return -1;
    }

    /**
     * Find nearest item according to point.
     *
     * @return index in answer to the point, or -1.
     */
    private int findNearestItem(int y) {
        int x = 100;
        int position = findItemAt(x, y);
        // Probes move upward for y > 0 and downward otherwise, 5 px at a time up to 245 px.
        // Example: a miss at y 300 tries 295, 290 … down to 55, then gives -1.
        int increment = (y > 0) ? -5 : 5;
        int d = increment;
        while (position == -1 && Math.abs(d) < 250) {
            position = findItemAt(100, y + d);
            d += increment;
        }
        return position;
    }

    /**
     * Keep the scroll bounds at least at 1/3 and 2/3 of the list's height.
     *
     * @param y    The current y location of the touch.
     */
    private void constrainScrollBounds(int y) {
        // Once the finger crosses the middle third, the bounds set at the down event snap back to
        // 1/3 and 2/3 of the height.
        if (y >= listHeight / 3) {
            upperScrollBound = listHeight / 3;
        }
        if (y <= listHeight * 2 / 3) {
            lowerScrollBound = listHeight * 2 / 3;
        }
    }

    /**
     * Process when drag end.
     */
    private void onDragEnded(boolean outside) {
    }

    /**
     * Process when dragged moved.
     */
    private void onDragMoved() {
    }

    /**
     * Handle touch interactions on top of <code>Listview</code>.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        if ((dragListener != null || dropListener != null) && dragView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Rect r = dragRect;
                    dragView.getDrawingRect(r);
                    stopDrag();
                    // Example: with a 600 px drag image, mode 1 removes on release beyond x 450;
                    // otherwise the item is dropped.
                    if ((removeMode == 1) && (ev.getX() > r.right * 3 / 4)) {
                        if (removeListener != null) {
                            removeListener.onRemove(dropPosition);
                        }
                        onDragEnded(true);
                    } else {
                        if (dropListener != null && dragPosition >= 0 && dragPosition < getCount()) {
                            // From is the start position and to is the row last under the finger.
                            dropListener.onDrop(dropPosition, dragPosition);
                        }
                        onDragEnded(false);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    dragTo(x, y);
                    int itemnum = findNearestItem(y);
                    if (itemnum >= 0) {
                        // onDrag fires on the first event and then only when the row under the
                        // finger changes.
                        if (action == MotionEvent.ACTION_DOWN || itemnum != dragPosition) {
                            if (dragListener != null) {
                                dragListener.onDrag(dragPosition, itemnum);
                            }
                            dragPosition = itemnum;
                            onDragMoved();

                        }
                        int speed = 0;
                        constrainScrollBounds(y);
                        // Example: height 900 with lower bound 600 scrolls 4 px per event, and 16
                        // px beyond 750.
                        if (y > lowerScrollBound) {
                            // scroll the list up a bit
                            int velocity = 4;
                            if (y > (listHeight + lowerScrollBound) / 2) {
                                // scroll the list up a bit faster
                                velocity = 16;
                            }
                            speed = velocity;
                        } else if (y < upperScrollBound) {
                            // scroll the list down a bit
                            int velocity = -4;
                            if (y < upperScrollBound / 2) {
                                // scroll the list down a bit faster
                                velocity = -16;
                            }
                            speed = velocity;
                        }
                        if (speed != 0) {
                            // Moving the row at mid-height by speed pixels scrolls the list; a
                            // positive speed shows later rows.
                            int ref = pointToPosition(100, listHeight / 2);
                            if (ref == INVALID_POSITION) {
                                // we hit a divider or an invisible view, check
                                // somewhere else
                                ref = pointToPosition(100, listHeight / 2 + getDividerHeight() + 64);
                            }
                            View v = getChildAt(ref - getFirstVisiblePosition());
                            if (v != null) {
                                int pos = v.getTop();
                                setSelectionFromTop(ref, pos - speed);
                            }
                        }
                    }
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Finds the position of the visible child containing the point, ignoring
     * children that are not visible.
     */
    @Override
    public int pointToPosition(int x, int y) {
        // Unlike ListView's own lookup, rows that are not VISIBLE are skipped, and the bottom edge
        // is extended by 1 px as in findItemAt.
        Rect frame = new Rect();

        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                frame.bottom += 1;
                if (frame.contains(x, y)) {
                    return getFirstVisiblePosition() + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Shows the dragged item's image in its own window.
     */
    private void startDrag(Bitmap bm, int y) {
        // Only one drag window may exist; any previous one is removed first.
        stopDrag();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // Screen top of the touched row. Example: touch at list y 170, 20 px into the row, list at
        // screen y 80 gives 230.
        dragLayoutParams.y = y - touchOffset + rawYOffset;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCHABLE lets the following moves reach the list instead of the floating window.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView v = new ImageView(context);
        int backGroundColor = 0xa010a010;
        v.setBackgroundColor(backGroundColor);
        v.setImageBitmap(bm);
        dragBitmap = bm;
        // Kept so dragTo can move the window without looking up the service again.
        windowManager = (WindowManager) context.getSystemService("window");
        windowManager.addView(v, dragLayoutParams);
        dragView = v;
    }

    /**
     * Moves the drag window to follow the touch.
     */
    private void dragTo(int x, int y) {
        // Only called while dragView is set. Example: mode 1 with a 600 px image and x 450 gives
        // alpha (600 - 450) / 300 = 0.5.
        if (removeMode == 1) {
            // fade out while moving towards the right edge
            int width = dragView.getWidth();
            float alpha = 1.0f;
            int width2 = width / 2;
            if (x > width2) {
                alpha = (float) (width - x) / (float) width2;
            }
            dragLayoutParams.alpha = alpha;
        }
        if (removeMode == 0) {
            // Mode 0 lets the image follow the finger sideways so a fling can be seen; other modes
            // keep it at x 0.
            dragLayoutParams.x = x;
        }
        dragLayoutParams.y = y - touchOffset + rawYOffset;
        windowManager.updateViewLayout(dragView, dragLayoutParams);
    }

    /**
     * Stop drag operation which will also remove the window.
     */
    private void stopDrag() {
        // cancel drag operation
        if (dragView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService("window");
            wm.removeView(dragView);
            dragView = null;
        }

        if (dragBitmap != null) {
            dragBitmap = null;
        }
    }

    /**
     * Set drag listener.
     */
    public void setDraggerId(int id) {
        draggerId = id;
    }

    public void setDragListener(DragListener l) {
        dragListener = l;
    }

    /**
     * Set drop listener.
     */
    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    /**
     * Set remove listener.
     */
    public void setRemoveListener(RemoveListener l) {
        removeListener = l;
    }

    /**
     * Drag event listener interface
     */
    public interface DragListener {
        /**
         * @param from previous position of the dragged item
         * @param to   new position of the dragged item
         */
        void onDrag(int from, int to);
    }

    /**
     * Drop event listener interface
     */
    public interface DropListener {
        /**
         * @param from position where the drag started
         * @param to   position where the item was dropped
         */
        void onDrop(int from, int to);
    }

    /**
     * Remove listener interface
     */
    public interface RemoveListener {
        /**
         * @param which position where the drag started
         */
        public void onRemove(int which);
    }
}
