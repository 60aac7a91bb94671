/*
 * Owns the PopupWindow and window manager that subclasses such as ActionPopup draw into.
 * setContentView must be called before prepareWindow, which runs the onPrepare hook, sets the
 * background, size and touch settings, and attaches the content view; subclasses call it at the
 * start of each show. Touches outside the window close it through the touch interceptor.
 */
package com.drateto.finance.widget.popup2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup
{
    protected Context context;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected View contentView;
    /**
     * Null makes prepareWindow fall back to an empty BitmapDrawable.
     */
    protected Drawable background = null;

    public BasePopup(Context context)
    {
        this.context = context;
        popupWindow = new PopupWindow(context);

        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The outside touch is consumed after dismissing, so it is not handled further.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void onDismiss()
    {
    }

    protected void onPrepare()
    {

    }

    protected void prepareWindow()
    {
        // Fails at once when no content was set instead of showing an empty window.
        if (contentView == null)
        {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        onPrepare();

        if (background == null)
        {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else
        {
            popupWindow.setBackgroundDrawable(background);
        }

        // Size is reset to wrap content on every prepare, so a subclass sets any fixed size only
        // after this call.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    /**
     * Set content view.
     * 
     * @param contentView
     *            Content view.
     */
    public void setContentView(View contentView)
    {
        // Kept in the field as well, since prepareWindow checks it and attaches it again.
        this.contentView = contentView;

        popupWindow.setContentView(contentView);
    }

    /**
     * Dismiss the popup window.
     */
    public void dismiss()
    {
        popupWindow.dismiss();
    }

    public boolean isShowing()
    {
        return popupWindow.isShowing();
    }

}
