/*
 * Hosts an AccountPage2 account view in a ProgressBarLayout with a cover background and routes the
 * navigation it produces. init attaches the view under pageId, loads the snapshot's request and
 * then attaches everything to the container. Navigation becomes doAction calls carrying this
 * page's type 310. The exception is a password change requested from page 100111, which is opened
 * directly as a ChangePasswordView.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.AccountPage2;
import com.drateto.finance.account.ChangePasswordView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;

/**
 * 帳務管理
 */
public class AccountPage extends ViewBase
{
    AccountPage2 accountHelper;

    /**
     * Layout id from setLayoutId, passed to MyView.createContainer; it must be set before init to
     * take effect.
     */
    int index = 0;

    int bgResId = ResourceIds.Drawable2.acc_trade_cover_bg;

    /**
     * The default view code, replaced by pageState.offsetY in init when a page state is set.
     */
    int pageId = 100111;

    /**
     * Instantiates a new AccountPage.
     */
    public AccountPage()
    {
        pageType = 310;
    }

    @Override
    public void setLayoutId(int code)
    {
        index = code;
    }

    void initLayout()
    {
        try
        {
            // If creating the container throws, container is left null.
            ProgressBarLayout pgDialog = (ProgressBarLayout)MyView.createContainer(activity,
                    index);
            pgDialog.getBody().setBackgroundResource(bgResId);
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
        PadAppController padApp = getPageContext();
        accountHelper = new AccountPage2(padApp);
        // The view is attached under pageId, and setData runs before the container is attached.
        attachView(accountHelper, pageId);
        
        /**
         * 載入初始頁面資料
         */
        setData(pageState.request);
        attachTo(container);
        attach();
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
    
    /**
     * 下單頁
     */
    @Override
    public void navigateInner(int pageId, int offset, Request data) {
    	// Order requests go to another view as ExecOrder, with pageId, offset and data as payload.
    	doAction(ActLevel.AnotherView, ActType.ExecOrder, pageType,
                pageId, offset, data);
    }

    @Override
    public void navigateBottom(int pageId, int offset, Request data) {
        // For example, pageId 100111 with offset 100103 opens the password view in place. Page
        // 100111 with any other offset, or any other pageId, sends Change at AnotherView level
        // with offset and data.
        if (pageId == 100111) {
            switch(offset)
            {
                case 100103:
                	PadAppController padApp = getPageContext();
					// The password view uses this page as its navigator, takes offset as its view
					// id and data as its listener, and is started by onActivityReady.
					MyView s = new ChangePasswordView(padApp);
                    s.setNavigator(this);
                    s.setViewId(offset);
                    s.setListener(data);
                    s.onActivityReady();
                    break;
                default:
                	doAction(ActLevel.AnotherView, ActType.Change, pageType, offset, data);
                	break;
            }
        } else {
            doAction(ActLevel.AnotherView, ActType.Change, pageType,
                    offset, data);
        }
    }

    // 次外接分頁按下"上一頁"
    @Override
    public void removeAt(int level)
    {
        // Back from a sub-page becomes GoBack at View level, with level as payload.
        doAction(ActLevel.View, ActType.GoBack, pageType, level);
    }

    public AccountPage2 getAccountHelper()
    {
        return accountHelper;
    }

}
