/*
 * Switches between several views inside one ProgressBarLayout, keeping a history of visited page
 * ids in pageState snapshots. init starts from pageState.offsetY or from 100052. navigateBottom
 * pushes a snapshot and loads one of the listed pages. removeAt pops back for those pages, or
 * hands the back action to the host for any other. loadPage maps each page id to its view class
 * and always detaches the old view first; URL and request navigation are forwarded to the host.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.ProductSearchView;
import com.drateto.finance.view.HotRankView;
import com.drateto.finance.view.RiskHedgingPage;
import com.drateto.finance.view.RiskHedgingView;
import com.drateto.finance.view.StockInfoView;
import com.drateto.finance.view.StockOptionV2;
import com.drateto.finance.view.WarrantCalculatorPage;
import com.drateto.finance.view.WarrantFilterView;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class ViewSwitchPage extends ViewBase
{
    public ViewSwitchPage()
    {
        super();
        pageType = 227;
    }

    int layoutId = 0;
    int pageId = 100052;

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

        // Clearing view before the switch means an unknown id leaves no view bound, so the
        // forwarding calls then do nothing.
        view = null;
        ((ProgressBarLayout) container).reset();

        PadAppController app = getPageContext();
        MyView innerView = null;

        // Ids without a case leave innerView null and the container empty.
        switch (pageId)
        {
            case 100095:
            {
                innerView = new HotRankView(app);
            }
            break;

            case 100053:
                innerView = new StockInfoView(app);
                break;
            case 100094:
                innerView = new WarrantFilterView(app);
                break;
            case 100093:
                innerView = new ProductSearchView(app);
                break;
            case 100091:
                innerView = new RiskHedgingPage(app);
                break;
            case 100092:
                innerView = new RiskHedgingView(app);
                break;

            case 100052:
            {
                innerView = new StockOptionV2(app);
            }
            break;

            case 100020:
            {
                innerView = new WebAfterView(app);
            }
            break;

           case 100087:
            {
                innerView = new WarrantCalculatorPage(app);
            }
            break;

        }

        if (innerView != null)
        {
            // Uses the field rather than the parameter; every caller sets the field to the same id
            // first.
            attachView(innerView, this.pageId);
            // Unlike the other pages, a missing pageState is allowed here, and the view then gets
            // no request.
            if (pageState != null)
                setData(pageState.request);
            attachTo(container);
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
    public void navigateWithUrl(int levelId, int pageId, String url)
    {
        RequestPresenter.RequestParams bundle = new RequestPresenter.RequestParams(levelId, pageId, url);
        // Bundles level, page and URL into one RequestParams and sends it to the host as a popup
        // with argument 1.
        doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1, bundle);
    }

    @Override
    public void navigateWithRequest(int levelId, int pageId, Request request)
    {
        // Forwarded to the host as a SetStockItem action with level, page and request.
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, levelId, pageId, request);
    }

    @Override
    public void removeAt(int index)
    {
        // Covers the pages reachable through navigateBottom plus 100092. The page then reloads
        // whatever id popSnapshot leaves in pageState.offsetY. Any other index, including the
        // starting 100052, goes to the host as GoBack.
        if (index == 100053 || index == 100093 || index == 100094 ||
            index == 100087 || index == 100095 || index == 100091 ||
            index == 100092 || index == 100020)
        {
            pageState.popSnapshot();

            this.pageId = pageState.offsetY;
            loadPage(this.pageId);

            onShow();
        }
        else
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
    }

    @Override
    public void navigateBottom(int levelId, int pageId, Request request)
    {
        // 100092 is not in this list; it is only reachable from 100091 through the check below.
        if (pageId == 100053 || pageId == 100093 || pageId == 100094 ||
            pageId == 100087 || pageId == 100095 || pageId == 100091 ||
            pageId == 100020)
        {
            // Pushed before offsetY and request are overwritten, so popSnapshot in removeAt has
            // the previous page to return to.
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
            return;
        }

        // Example: 100091 (RiskHedgingPage) opening 100092 loads RiskHedgingView the same way; any
        // other request is ignored.
        if (levelId == 100091 && pageId == 100092)
        {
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
            return;
        }
    }
}
