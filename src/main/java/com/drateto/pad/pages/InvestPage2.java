/*
 * Shows one SubscriptionView inside a ProgressBarLayout built from the layout id given to
 * setLayoutId. init restores the page id from pageState.offsetY, creates the container and binds
 * the view under that id with the saved request. It then lays the view out with the bounds from
 * setBounds. Navigation is not handled here: changing page and going back are both passed to the
 * host through doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.invest.SubscriptionView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class InvestPage2 extends ViewBase
{
    public InvestPage2()
    {
        super();
        pageType = 253;
    }

    int layoutId = 0;
    int pageId = 100194;
    int startX = 0;
    int startY = 0;
    int width = 0;
    int height = 0;
    int defaultPageId = 600102;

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
        // The values are stored in order as startX, startY, width and height, and defaultPageId is
        // kept.
        setBounds(top, left, bottom, right, defaultPageId);
    }

    @Override
    public void init()
    {
        if (pageState != null)
            pageId = pageState.offsetY;

        attachLayout();

        PadAppController app = getPageContext();

        MyView innerView = new SubscriptionView(app);
        attachView(innerView, pageId);
        // The view must be bound with attachView before setData, setLayout and attach, since each
        // of them acts on the bound view and does nothing without one.
        setData(pageState.request);
        attachTo(container);

        setLayout(startX, startY, width, height, defaultPageId);
        attach();
    }

    void attachLayout()
    {
        try
        {
            //create view
            ProgressBarLayout base = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            // Resource 0 clears the body background. If creation fails, container is left null.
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
    public void navigateBottom(int levelId, int pageId, Request request)
    {
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, pageType, pageId, request);
    }

    @Override
    public void removeAt(int index)
    {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
    }
}
