/*
 * Shows an app message view in a transparent ProgressBarLayout and routes the navigation it
 * produces. init takes the view code from the snapshot's offsetY, makes sure a request exists and
 * builds the view for that code. Only code 100001 yields a view, an AppMessageView that is also
 * opened as a dialog. navigateBottom decides, by source page and offset, whether to open a
 * password view in place, hand off to another view, change at view level or set the app's page id.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.ChangePasswordView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.AppMessageView;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;

public class ContentPage extends ViewBase
{
    int index = 0;

    /**
     * Default view code, replaced by pageState.offsetY in init when a snapshot is set.
     */
    int pageId = 100001;

    /**
     * Instantiates a new content page.
     */
    public ContentPage()
    {
        pageType = 203;
    }

    void initLayout()
    {
        try
        {
            ProgressBarLayout pgDialog = (ProgressBarLayout)MyView.createContainer(activity,
                    index);
            pgDialog.getBody().setBackgroundColor(0);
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
            // An empty Request is created so that toPopupType hands a non-null request to setData.
            if (pageState.request == null)
            {
                pageState.request = new Request();
            }
        }
        initLayout();
        toPopupType(pageId);
    }

    void toPopupType(int code)
    {
        // The current view is torn down first, so a rebuild for a new code starts from an empty
        // container.
        detach();
        view = null;
        ProgressBarLayout loading = (ProgressBarLayout)container;
        loading.reset();
        PadAppController padApp = getPageContext();
        MyView popup = null;
        switch (code)
        {
            case 100001:
                popup = new AppMessageView(padApp);
                break;
            // Every other code leaves popup null, so nothing is attached after the reset.
            default:
                break;
        }

        if (popup != null)
        {
            // Attached under pageId rather than code; init passes the same value for both.
            attachView(popup, pageId);
            /**
             * 載入初始頁面資料
             */
            setData(pageState.request);
            attachTo(container);
            attach();
            // The message view is opened as a dialog only after it has been attached.
            if (code == 100001)
                padApp
                        .openDialog(this,
                                (AppMessageView)popup);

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
    public void navigateBottom(int pageId, int offset, Request data)
    {
        if (pageId == 100001)
        {
            // From page 100001, offset 100102 opens a password view in place. Offsets 100166,
            // 100182, 100192 and 100196 go to another view with data. Any other offset is a Change
            // at View level without data.
            if (offset == 100102)
            {
                PadAppController padApp = getPageContext();
                MyView s = new ChangePasswordView(padApp);
                s.setNavigator(this);
                s.setViewId(offset);
                s.setListener(data);
                s.onActivityReady();
            }
            else if (offset == 100166
                    || offset == 100182
                    || offset == 100192
                    || offset == 100196)
            {
                doAction(ActLevel.AnotherView, ActType.Change, pageType, offset,
                        data);
            }
            else if (AppConfig.getInstance().getAccountKey(1).equals("CTY"))
            {
                // This branch runs only when account key 1 equals "CTY"; findView(100217) is
                // called before the same Change that the last branch sends.
                findView(100217);
                doAction(ActLevel.View, ActType.Change, pageType, offset);
            }
            else
            {
                doAction(ActLevel.View, ActType.Change, pageType, offset);
            }
        }
        else if (pageId == 100102)
        {
            // From page 100102, offset 100001 sets the app's page id to 14; any other offset does
            // nothing.
            if (offset == 100001)
            {
                getPageContext().setPageId(14);
            }
        }
    }

    /**
     * 次分頁按下"上一頁"
     */
    @Override
    public void removeAt(int level)
    {
        doAction(ActLevel.View, ActType.GoBack, pageType, level);
    }
}
