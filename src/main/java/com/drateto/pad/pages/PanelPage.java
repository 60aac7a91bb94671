/*
 * Hosts a view looked up by page id from the application, inside a ProgressBarLayout. The id comes
 * from pageState.offsetY when pageState is set, otherwise it defaults to 100176. loadPage detaches
 * any previous view before binding the new one with the saved request and the bounds from
 * setBounds. Only two navigation requests are acted on: going back from 100176, and opening 100171
 * from level 100176. Both are passed to the host.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;

public class PanelPage extends ViewBase
{
    public PanelPage()
    {
        super();
        pageType = 250;
    }

    int layoutId = 0;
    int pageId = 100176;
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

    void attachLayout()
    {
        try
        {
            //create view
            container = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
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
        detach();

        view = null;
        ((ProgressBarLayout) container).reset();

        // When findView returns null, the container stays empty after the reset.
        MyView innerView = findView(pageId);

        if (innerView != null)
        {
            attachView(innerView, pageId);
            setData(pageState.request);
            attachTo(container);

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
    public void removeAt(int index)
    {
        // Any other index is ignored.
        if (index == 100176)
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
    }

    @Override
    public void navigateBottom(int levelId, int pageId, Request request)
    {
        // Any other level and page combination is ignored. For example, level 100176 with page
        // 100171 is sent to the host as a popup.
        if (levelId == 100176 && pageId == 100171)
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Popup, pageType, levelId, pageId, request);
    }
}
