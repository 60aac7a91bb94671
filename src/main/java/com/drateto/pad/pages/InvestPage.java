/*
 * Hosts one of four investment calculator or product views in a ProgressBarLayout, picked by a
 * view code, and swaps it in place on navigation. The current code lives in pageId and is
 * mirrored, together with the request, into the snapshot's offsetY and request, so a rebuilt page
 * returns to the same view. The padding and parent id recorded by setBounds are applied again to
 * each view that toPopupType builds.
 */
package com.drateto.pad.pages;

import android.view.View;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.invest.AddProductView;
import com.drateto.finance.view.invest.AddProductView2;
import com.drateto.finance.view.invest.InterestComputer;
import com.drateto.finance.view.invest.InvestCalculatingView;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;

/**
 * 複利計算調頁
 */
public class InvestPage extends ViewBase
{
    int index = 0;

    /**
     * The default view code, replaced by pageState.offsetY in init when a page state is set.
     */
    int pageId = 100073;

    /**
     * Padding recorded by setBounds and passed to setLayout on every rebuild; all four values
     * start at 0.
     */
    int paddingLeft = 0;

    int paddingTop = 0;

    int paddingRight = 0;

    int paddingBottom = 0;

    /**
     * The parent id handed to setLayout. setMarginsWithDefault keeps the current one.
     */
    int defaultCode = 600102;

    /**
     * Instantiates a new investment calculating page.
     */
    public InvestPage()
    {
        pageType = 249;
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
        setBounds(left, top, right, bottom, defaultCode);
    }

    /**
     * Stores the new code and request. The view is rebuilt and shown only while the container is
     * visible; otherwise the stored code takes effect at the next init.
     */
    public void switchPage(int code, Request data)
    {
        pageId = code;
        if (pageState != null)
        {
            pageState.offsetY = pageId;
            pageState.request = data;
        }
        if (getContainer().getVisibility() == View.VISIBLE)
        {
            toPopupType(pageId);
            onShow();
        }
    }

    void initLayout()
    {
        try
        {
            // If creating the container throws, container is left null.
            ProgressBarLayout pgDialog = (ProgressBarLayout)MyView.createContainer(activity,
                    index);
            pgDialog.getBody().setBackgroundResource(0);
            container = pgDialog;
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
        PadAppController padApp = getPageContext();
        MyView popup = null;
        // Codes map to views: 100073 to InterestComputer, 100078 to InvestCalculatingView, and
        // 100174 and 100175 to the two product views. Any other code leaves the page empty after
        // the reset.
        if (code == 100073)
        {
            popup = new InterestComputer(padApp);
        }
        else if (code == 100078)
        {
            popup = new InvestCalculatingView(padApp);
        }
        else if (code == 100174)
        {
            popup = new AddProductView(padApp);
        }
        else if (code == 100175)
        {
            popup = new AddProductView2(padApp);
        }

        if (popup != null)
        {
            attachView(popup, code);
            /**
             * 載入初始頁面資料
             */
            setData(pageState.request);

            attachTo(container);
            // setLayout runs after attachTo, so the new view gets the stored padding and parent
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

    // 主外接分頁 次分頁按鈕
    @Override
    public void navigateBottom(int pageId, int offset, Request data)
    {
        // The snapshot is pushed before its offsetY and request are overwritten, so the pushed
        // state describes the view being left. The caller's pageId is ignored and offset becomes
        // the new code. For example, navigateBottom(x, 100078, req) pushes, sets pageId to 100078
        // and rebuilds as InvestCalculatingView.
        if (pageState != null)
        {
            pageState.pushSnapshot();
        }
        this.pageId = offset;
        if (pageState != null)
        {
            pageState.offsetY = this.pageId;
            pageState.request = data;
        }
        toPopupType(this.pageId);
        onShow();
    }

    // 次分頁按下"上一頁"
    @Override
    public void removeAt(int level)
    {
        // Back from a sub-page becomes GoBack at View level, with level as payload.
        doAction(ActLevel.View, ActType.GoBack, pageType, level);
    }
}
