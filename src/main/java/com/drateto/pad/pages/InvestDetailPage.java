/*
 * Hosts a detail view inside a ProgressBarLayout and swaps it in place when the user navigates.
 * The current page id is kept both in the pageId field and in pageState.offsetY, so init can
 * restore it when the page is built again. loadPage tears down the previous view, builds the new
 * one and lays it out with the bounds given to setBounds. navigateBottom pushes a snapshot before
 * switching; updatePage replaces the page without one.
 */
package com.drateto.pad.pages;

import android.view.View;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.invest.SubscriptionPrefectureDetailView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class InvestDetailPage extends ViewBase
{
    int layoutId = 0;
    int pageId = 100195;
    int startX = 0;
    int startY = 0;
    int width = 0;
    int height = 0;
    int defaultPageId = 600102;

    public MyView innerView = null;

    public InvestDetailPage()
    {
        super();
        pageType = 254;
    }

    /**
     * Callback notified when the subscription detail view reports a refresh.
     */
    public static interface DismissListener
    {
        public void onDismiss();
    }

    public DismissListener dismissListener;

    public void setDismissListener(DismissListener l)
    {
        dismissListener = l;
    }

    @Override
    public void setLayoutId(int layoutId)
    {
        this.layoutId = layoutId;
    }

    @Override
    public void setBounds(int startX, int startY, int width, int height, int defaultPageId)
    {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.defaultPageId = defaultPageId;
    }

    @Override
    public void setMarginsWithDefault(int top, int left, int bottom, int right)
    {
        // The four values are stored in order as startX, startY, width and height, and the current
        // defaultPageId is kept.
        setBounds(top, left, bottom, right, defaultPageId);
    }

    public void updatePage(int pageId, Request request)
    {
        this.pageId = pageId;

        if (pageState != null)
        {
            pageState.offsetY = this.pageId;
            pageState.request = request;
        }

        // Only a visible page reloads now. A hidden one keeps the new id and request in pageState,
        // and init reads that id when the page is built again.
        if (getContainer().getVisibility() == View.VISIBLE)
        {
            loadPage(this.pageId);
            onShow();
        }
    }

    void attachLayout()
    {
        try
        {
            //create view
            ProgressBarLayout base = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            // Resource 0 removes the body background. If creating the container throws, container
            // is set to null.
            base.getBody().setBackgroundResource(0);
            container = base;

            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        }
        catch (Exception ex)
        {
            container = null;
        }
    }

    @Override
    public void init()
    {
        if (pageState != null)
            pageId = pageState.offsetY;

        attachLayout();
        loadPage(pageId);
    }

    void loadPage(int pageId)
    {
        // Ends the previous view's logging and lifecycle before the container is reset and a new
        // view is attached.
        detach();

        view = null;
        ((ProgressBarLayout) container).reset();

        PadAppController app = getPageContext();

        // Only id 100195 builds a new view here, and its refresh callback is turned into a dismiss
        // notification.
        if (pageId == 100195)
        {
            innerView = new SubscriptionPrefectureDetailView(app);

            ((SubscriptionPrefectureDetailView) innerView).setRefreshListener(new SubscriptionPrefectureDetailView.RefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                }
            });
        }

        if (innerView != null)
        {
            attachView(innerView, pageId);
            setData(pageState.request);
            attachTo(container);

            // Bounds come from setBounds or setMarginsWithDefault. If neither was called, all four
            // are 0 and the default page id is 600102.
            setLayout(startX, startY, width, height, defaultPageId);
            attach();
        }
    }

    @Override
    public void onShow()
    {
        applySize();
        onRefresh();
    }

    @Override
    public void onHide()
    {
        detach();
    }

    @Override
    public void navigateWithUrl(int levelId, int pageId, String pageUrl)
    {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockID, pageType, levelId, pageId, pageUrl);
    }

    @Override
    public void navigateBottom(int levelId, int pageId, Request request)
    {
        // Page 100119 opens as a popup handled by the host, so the current page and its history
        // stay unchanged.
        if (pageId == 100119)
        {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Popup, pageType, pageId, request);
            return;
        }

        // The snapshot is pushed before offsetY and request are overwritten below, so the previous
        // state is kept.
        if (pageState != null)
            pageState.pushSnapshot();

        this.pageId = pageId;

        if (pageState != null)
        {
            pageState.offsetY = this.pageId;
            pageState.request = request;
        }

        loadPage(this.pageId);
        onShow();
    }

    @Override
    public void removeAt(int index)
    {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
    }
}
