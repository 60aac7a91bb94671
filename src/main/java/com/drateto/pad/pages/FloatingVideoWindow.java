/*
 * Shows the view registered as 100171 in a separate window added through the WindowManager, not
 * inside a page layout. init reads the window size from dimension resources and then calls
 * showOverlay. showOverlay builds the content through createOverlayView and adds its container at
 * half the screen width and height. onHide removes that same container, so it must follow a
 * showOverlay that succeeded.
 */
package com.drateto.pad.pages;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.pad.ResourceIds;

public class FloatingVideoWindow extends ViewBase
{
    public FloatingVideoWindow()
    {
        super();
        pageType = 251;
    }

    private int overlayWidth;
    private int overlayHeight;
    private View overlayView;
    private MyView overlayContent;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    @Override
    public void init()
    {
        Resources res = activity.getResources();
        overlayWidth = res.getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.video_window_layout_width);
        overlayHeight = res.getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.video_window_layout_height);

        showOverlay();
    }

    void showOverlay()
    {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // The offset is half the screen size. For example, a 1280 x 800 screen gives x = 640 and y
        // = 400.
        layoutParams.x = DeviceUtils.getScreenWidth(activity) / 2;
        layoutParams.y = DeviceUtils.getScreenHeight(activity) / 2;

        layoutParams.width = overlayWidth;
        layoutParams.height = overlayHeight;

        overlayContent = createOverlayView();
        overlayView = overlayContent.getContainer();

        windowManager.addView(overlayView, layoutParams);
    }

    MyView createOverlayView()
    {
        // The ProgressBarLayout created from container id 1 receives the inner view through
        // attachTo, and this page listens for its size changes.
        ProgressBarLayout progressView = (ProgressBarLayout) MyView.createContainer(activity, 1);
        progressView.setOnSizeChangedListener(this);

        MyView innerView = findView(100171);

        if (innerView != null)
        {
            attachView(innerView, 100171);
            setData(pageState.request);
            attachTo(progressView);

            setPadding(1, 0, 0, 0);

            attach();
        }

        // Returns null when findView has no view for id 100171, in which case nothing was
        // attached.
        return innerView;
    }

    public void onOverlayAdded(View currentView) {}

    @Override
    public void onHide()
    {
        windowManager.removeView(overlayView);
    }
}
