/*
 * A ListView whose rows can be reordered by dragging a handle and, depending on a stored
 * "deletemode" preference, removed by a fling or by a release near the right edge. A down event on
 * a row's handle copies that row's drawing cache into a bitmap and shows it in a floating window;
 * later move events slide that window, track the row under the finger and scroll the list near its
 * edges. Up or cancel removes the floating window and reports either a removal or a drop. The
 * drag, drop and remove listeners must be set before touches arrive, since the drag logic is
 * skipped when both the drag and drop listeners are null.
 */
package com.drateto.finance.widget;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.view.FinanceViewIds;

/**
 * 
 *  技術指標 tech diagram list view 拖曳重排列與刪除
 */
public class TouchInterceptorForTechDiagram extends ListView {

	/**
	 * Floating copy of the dragged row; non-null exactly while a drag is in progress, and several
	 * branches test it for that.
	 */
	private ImageView dragView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private GestureDetector gestureDetector;
    /**
     * Position of the row where the drag began; set once on the down event and passed to onDrop
     * and onRemove.
     */
    private int dragPosition;
    /**
     * Despite its name, this holds the latest target position under the finger, updated on each
     * move.
     */
    private int srcPosition;
    /**
     * Distance from the top of the touched row to the touch point, so the floating view keeps that
     * point under the finger.
     */
    private int dragPoint;
    /**
     * Difference between the screen and list y of the touch, used to turn list coordinates into
     * window coordinates.
     */
    private int dragOffset;
    private Bitmap dragBitmap;
    private DragListener dragListener;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int upScrollBound;
    private int downScrollBound;
    private final int touchSlop;
    /**
     * 0 enables fling-to-remove, 1 enables release-near-right-edge removal with fading; the
     * default -1 enables neither.
     */
    private int removeMode = -1;
    private Rect tempRect = new Rect();
    private int listHeight;
    private Context context;

    public TouchInterceptorForTechDiagram(Context context) {
        this(context, null);
    }

    public TouchInterceptorForTechDiagram(Context context, AttributeSet attrs) {
        this(context, attrs, FinanceViewIds.StyleIds.TouchInterceptorStyle);
    }

    public TouchInterceptorForTechDiagram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.listViewStyle);
        this.context = context;
        // Read once at construction, so a later change to the preference only applies to views
        // created afterwards.
        removeMode = context.getSharedPreferences("Music", Context.MODE_PRIVATE).getInt("deletemode", -1);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The fling detector is built lazily, once, and only when removal by fling applies.
        if (removeListener != null && (gestureDetector == null) && removeMode == 0) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            	@Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (dragView != null) {
                        // Only a rightward fling faster than 1000 pixels per second counts.
                        if (velocityX > 1000) {
                            final Rect r = tempRect;
                            dragView.getDrawingRect(r);
                            // For a drag view 600 pixels wide, the release must be past x = 400.
                            if ( e2.getX() > r.right * 2 / 3) {
                                // fast fling right with release near the right
                                // edge of the drag view
                                removeDragView();
                                removeListener.onRemove(dragPosition);
                                onDragFinished(true);
                            }
                        }
                        // Any fling during a drag is consumed, even one that does not remove.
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
                    int rawX = (int)ev.getRawX();
                    int itemNumber = pointToPosition(x, y);
                    // Touches outside every row fall through to the normal ListView handling.
                    if (itemNumber == AdapterView.INVALID_POSITION) {
                        break;
                    }

                    ViewGroup item = (ViewGroup) getChildAt(itemNumber - getFirstVisiblePosition());
                    //取得長按點在子item內相對於子view頂部距離
                    dragPoint = y - item.getTop();
                    //取得長按點螢幕距離
                    dragOffset = ((int) ev.getRawY()) - y;
					View dragHandle = item.findViewById(FinanceViewIds.Id.img_move);
                    Rect r = tempRect;
                    dragHandle.getDrawingRect(r);
                    int[] location = new int[2];
                    dragHandle.getLocationInWindow(location);
                    // Only a touch within the horizontal span of the row's move handle starts a
                    // drag; elsewhere any leftover floating view is cleared.
                    if ( x > dragHandle.getLeft() && x < dragHandle.getRight())
                    {
                        // Destroying and then requesting the cache forces a fresh snapshot of the
                        // row's current look.
                        item.setDrawingCacheEnabled(true);
                        item.destroyDrawingCache();
                        // Copy the rebuilt drawing cache into a new bitmap
                        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

                        createDragView(bitmap, y);
                        srcPosition = itemNumber;
                        dragPosition = srcPosition;
                        listHeight = getHeight();
                        // The scroll zones start no closer to the touch than halfway to the list
                        // edge, so a drag begun near an edge does not scroll at once. With
                        // listHeight 900 and y 300: up bound min(160, 300) = 160, down bound
                        // max(590, 600) = 600.
                        upScrollBound = Math.min(y / 2 + 10, listHeight /3);
                        downScrollBound = Math.max((listHeight - y)/2 + y - 10, listHeight * 2 / 3);
                        // Returns false directly, bypassing the superclass's interception for this
                        // down event.
                        return false;
                    } else {
                        removeDragView();
                    }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * Searches children from last to first and returns the adapter position whose hit box,
     * extended by one pixel, contains the point.
     */
    private int itemAt(int x, int y) {
        final Rect r = tempRect;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(r);
            r.bottom++; // for list's divider
            if (r.contains(x, y)) {
                return i + getFirstVisiblePosition();
            }
        }
        return AdapterView.INVALID_POSITION;
    }
    
    /**
     * Probes at x = 100 and, when nothing is at y, steps 5 pixels toward the top (toward the
     * bottom if y is not positive) for fewer than 250 pixels, so gaps such as dividers still
     * resolve to a row.
     */
    private int findNearestPosition(int y) {

        int item_x = 100;
        int position = itemAt(item_x, y);
        int step = y > 0 ? -5 : 5;
        // Is there an item under the given y?
        // If not, keep trying until there is.
        for (int k = step; position == AdapterView.INVALID_POSITION && Math.abs(k) < 250; k += step) {
            position = itemAt(item_x, y + k);
        }
        return position;
    }

    /**
     * Once the finger leaves the narrowed start zones, the bounds widen back to the list's outer
     * thirds.
     */
    private void adjustScrollBounds(int y) {
        if (y >= listHeight / 3) {
            upScrollBound = listHeight / 3;
        }
        if (y <= listHeight * 2 / 3) {
            downScrollBound = listHeight  * 2 / 3;
        }
    }

    // no-op hook called when a drag ends
    private void onDragFinished(boolean deletion) {
    }
    
    // no-op hook called when the drag target changes
	private void onDragTargetChanged() {
	}

    /**
     * touch policy
     *
     * for {@link DragListener} and {@link DropListener}
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event, including ones the drag logic below then consumes.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        if ((dragListener != null || dropListener != null) && dragView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Rect r = tempRect;
                    dragView.getDrawingRect(r);
                    removeDragView();

                    // In mode 1, a release past three quarters of the drag view's width removes
                    // the original row instead of dropping it.
                    if (removeMode == 1 && ev.getX() > r.right * 3 / 4) {
                        if (removeListener != null) {
                            removeListener.onRemove(dragPosition);
                        }
                        onDragFinished(true);
                    } else {
                        if (dropListener != null && srcPosition >= 0 && srcPosition < getCount()) {
                            // Passes the starting position first and the last target second.
                            dropListener.onDrop(dragPosition,srcPosition);
                        }
                        onDragFinished(false);
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    moveDragView(x, y);
                    // A negative result means no row lies near the finger, and then neither
                    // reordering nor scrolling happens.
                    int tempPost = findNearestPosition(y);
                    if (tempPost >= 0) {
                        // onDrag receives the previous target and the new one; on a down event it
                        // fires even if the target is unchanged.
                        if (action == MotionEvent.ACTION_DOWN || tempPost != srcPosition) {
                            if (dragListener != null) {
                                dragListener.onDrag(srcPosition,tempPost);
                            }
                            srcPosition = tempPost;
                            onDragTargetChanged();
                        }
                        adjustScrollBounds(y);
                        int scrollPosition = 0;
                        if (y > downScrollBound) {
                            // Scroll speed doubles in the outer half of each zone: with listHeight
                            // 900 and downScrollBound 600, y 800 is past 750 and gives 16, y 650
                            // gives 4.
                            scrollPosition = y > (listHeight + downScrollBound) / 2 ? 16 : 4;
                        } else if (y < upScrollBound) {
                            scrollPosition = y < upScrollBound / 2 ? -16 : -4;
                        }
                        //fix for dragging scroller move bug
                        if (scrollPosition != 0) {
                            // Scrolling works by re-anchoring the row near the list's middle
                            // scrollPosition pixels away from its current top; if no row is found,
                            // getChildAt returns null and no scroll happens.
                            int pos = pointToPosition(100, listHeight / 2);
                            if (pos == INVALID_POSITION) {
                                pos = pointToPosition(100, listHeight / 2 + getDividerHeight() + 64);
                            }
                            View v = getChildAt(pos - getFirstVisiblePosition());
                            if (v != null) {
                                int pixelOffset = v.getTop() - scrollPosition;
                                setSelectionFromTop(pos, pixelOffset);
                            }
                        }
                    }
                    break;
            }
            // While dragging, every event is consumed so the ListView does not scroll or select on
            // its own.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Unlike a plain hit test, children that are not VISIBLE are skipped, and each hit box gains
     * one pixel at the bottom to cover the divider.
     */
    @Override
    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                frame.bottom++; // for list divider
                if (frame.contains(x, y)) {
                    return i + getFirstVisiblePosition();
                }
            }
        }
        return INVALID_POSITION;
    }
    
    /**
     * Adds an overlay window that is neither focusable nor touchable, so touches keep reaching the
     * list while the copy is shown.
     */
    private void createDragView(Bitmap bitmap, int y) {
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y - dragPoint + dragOffset;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        Context context = getContext();
        ImageView v = new ImageView(context);
        int backGroundColor = 0xA010A010;
        v.setBackgroundColor(backGroundColor);
        v.setImageBitmap(bitmap);
        dragBitmap = bitmap;

        windowManager = (WindowManager)context.getSystemService("window");
        windowManager.addView(v, layoutParams);
        dragView = v;
    }

    /**
     * In mode 1, alpha falls from 1 at half the width to 0 at the right edge: width 400 and x 300
     * give (400 - 300) / 200 = 0.5.
     */
    private void moveDragView(int x, int y) {
    	if (removeMode == 1) {
    		int width = dragView.getWidth();
            if (x > width / 2) {
            	float alphaValue = ((float)(width - x))/(width/2);
            	layoutParams.alpha = alphaValue;
            } else {
            	layoutParams.alpha = 1.0f;
            }
            
    	}
        // Only mode 0 lets the copy follow the finger sideways, which the fling removal relies on.
        if (removeMode == 0) {
        	layoutParams.x = x;
        }
        layoutParams.y = y - dragPoint + dragOffset;
        windowManager.updateViewLayout(dragView, layoutParams);
    }
    
    /**
     * Does nothing when no drag is active, so it can be called repeatedly.
     */
    private void removeDragView() {
        if (dragView != null) {
        	WindowManager windowManager = (WindowManager)getContext().getSystemService("window");
            windowManager.removeView(dragView);
            dragView = null;
        }
        if (dragBitmap != null) {
            dragBitmap = null;
        }
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }
    
    public void setRemoveListener(RemoveListener l) {
        removeListener = l;
    }
    
    public void setDragListener(DragListener l)
    {
    	this.dragListener = l;
    }

    public interface DragListener
    {
    	/**
    	 * Called with the previous target position and the new one.
    	 */
    	public abstract void onDrag(int cur, int state);
    }

    public interface DropListener
    {
    	/**
    	 * Receives the drag's starting position and the last target under the finger.
    	 */
    	public abstract void onDrop(int from, int to);
    }

    public interface RemoveListener
    {
    	/**
    	 * Receives the position where the drag began.
    	 */
    	public abstract void onRemove(int which);
    }

}
