/*
 * Shows a TechniqueDiagramView when the app is in landscape mode and a TechniqueDiagram otherwise,
 * registered under id 100025. Unlike the other pages, it creates no container of its own. After
 * attach, it takes the view's container, which must be a ProgressBarLayout so that size changes
 * reach this page.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.TechniqueDiagram;
import com.drateto.finance.view.TechniqueDiagramView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class QuotePage extends ViewBase
{
    public QuotePage()
    {
        super();
        pageType = 223;
    }

    @Override
    public void init()
    {
        PadAppController app = getPageContext();

        MyView innerView = null;

       {
            if (AppConfig.getInstance().isLandscapeMode())
            {
                innerView = new TechniqueDiagramView(app);
            }
            else
            {
                innerView = new TechniqueDiagram(app);
            }

            attachView(innerView, 100025);
        }

        setData(pageState.request);
        attach();

        // The container is only available from the bound view, so this runs after attachView and
        // attach.
        container = getViewContainer();
        ((ProgressBarLayout) container).setOnSizeChangedListener(this);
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
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
    }

    @Override
    public void navigateBottom(int levelId, int pageId, Request request)
    {
        // Page changes are handed to the host as Change actions, and this page keeps no history of
        // its own.
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, pageId, request);
    }
}
