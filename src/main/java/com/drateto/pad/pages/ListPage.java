/*
 * Shows a list view looked up by code through findView inside a ProgressBarLayout. init takes the
 * code from the snapshot's offsetY, and toPopupType clears the container and attaches the found
 * view with the request, padding and parent id. Unlike InvestPage, setMarginsWithDefault resets
 * the parent id to 600102 on every call.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;

public class ListPage extends ViewBase
{
    int index = 0;

    /**
     * Default view code, replaced by pageState.offsetY in init when a snapshot is set.
     */
    int pageId = 100177;

    /**
     * Padding recorded by setBounds and reapplied through setLayout on every rebuild.
     */
    int paddingLeft = 0;

    int paddingTop = 0;

    int paddingRight = 0;

    int paddingBottom = 0;

    /**
     * The parent id handed to setLayout.
     */
    int defaultCode = 600102;

    /**
     * Instantiates a new list page.
     */
    public ListPage()
    {
        pageType = 405;
    }

    @Override
    public void setLayoutId(int code)
    {
        index = code;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom,
            int parentId)
    {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        defaultCode = parentId;
    }

    @Override
    public void setMarginsWithDefault(int left, int top, int right, int bottom)
    {
        setBounds(left, top, right, bottom, 600102);
    }

    void initLayout()
    {
        try
        {
            // Unlike the other pages, the container body keeps its own background.
            container = (ProgressBarLayout)MyView.createContainer(activity,
                    index);
            ((ProgressBarLayout)container).setOnSizeChangedListener(this);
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
        {
            pageId = pageState.offsetY;
        }
        initLayout();
        toPopupType(pageId);
    }

    void toPopupType(int code)
    {
        detach();
        view = null;
        ProgressBarLayout loading = (ProgressBarLayout)container;
        loading.reset();
        getPageContext();
        // When findView returns null for the code, the page stays empty after the reset.
        MyView listView = findView(code);

        if (listView != null)
        {
            attachView(listView, code);
            /**
             * 載入初始頁面資料
             */
            setData(pageState.request);

            attachTo(container);
            // setLayout runs after attachTo, so the found view gets the stored padding and parent
            // id.
            setLayout(paddingLeft, paddingTop, paddingRight, paddingBottom,
                    defaultCode);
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

    // 次分頁按下"上一頁"
    @Override
    public void removeAt(int level)
    {
        // Back from a sub-page becomes GoBack at View level, with level as payload.
        doAction(ActLevel.View, ActType.GoBack, pageType, level);
    }
}
