/*
 * Hosts one account view at a time inside a ProgressBarLayout container, choosing which view to
 * build from a numeric page id kept in pageState.offsetY. init restores that id, creates the
 * request presenter and the container, then builds the first view. navigateBottom and removeAt
 * swap views in place, pushing a pageState snapshot on the way forward and popping it on the way
 * back. A code lookup goes through the presenter, and its single result is forwarded to another
 * view; moves this page cannot handle are passed up through doAction.
 */
package com.drateto.pad.pages;

import android.os.Bundle;

import com.drateto.finance.account.AccountLoginView;
import com.drateto.finance.account.AccountPage;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.ConfirmWebView;
import com.drateto.finance.view.CostumeSettingView;
import com.drateto.finance.view.DeclarationView;
import com.drateto.finance.view.PrecautionsView;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class AccountPage5 extends ViewBase implements RequestPresenter.RequestListener {
    int layoutId = 0, selectedId = 0;
    int pageId = 100081;
    /**
     * Layout values recorded by setBounds and applied to every newly built view in showPage;
     * 600102 is also the default id that setMarginsWithDefault passes.
     */
    int style = 0, marginLeft = 0, marginTop = 0, marginRight = 0, defaultPageId = 600102;
    /**
     * Created in init; until then navigateWithUrl does nothing.
     */
    RequestPresenter helper = null;

    public AccountPage5() {
        pageType = 307;
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onPageChanged(int selectedId) {
        this.selectedId = selectedId;
    }

    void createPageLayout() {
        try {
            container = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        // A saved page id wins over the 100081 default, so a restored page reopens the view it
        // last showed.
        if (pageState != null) {
            pageId = pageState.offsetY;
        }
        PadAppController controller = getPageContext();
        helper = new RequestPresenter(controller);
        helper.setListener(this);
        createPageLayout();
        showPage(pageId);
    }

    /**
     * Tears down the current view and builds the one for pageId. If no branch matches, the result
     * of findView(pageId) is used, and if that is null nothing is attached and the reset container
     * stays empty. pageState must be set, since its request is handed to the new view.
     */
    void showPage(int pageId) {
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        PadAppController controller = getPageContext();
        com.drateto.finance.core.MyView uiContainer = findView(pageId);
        if (pageId == 100081) {
            uiContainer = new AccountLoginView(controller);
        } else if (pageId == 100122) {
            uiContainer = new AccountPage(controller);
        } else if (pageId == 100069) {
            uiContainer = new ConfirmWebView(controller);
        } else if (pageId == 100182) {
            uiContainer = new PrecautionsView(controller);
        } else if (pageId == 100203) {
            uiContainer = new CostumeSettingView(controller);
        } else if (pageId == 100210) {
            uiContainer = new DeclarationView(controller);
        }
        if (uiContainer != null) {
            attachView(uiContainer, pageId);
            setData(pageState.request);
            setIndex(selectedId);
            attachTo(container);
            setLayout(style, marginLeft, marginTop, marginRight, defaultPageId);
            attach();
        }
    }

    @Override
    public void onShow() {
        applySize();
        onRefresh();
    }

    @Override
    public void onHide() {
        detach();
    }

    @Override
    public void setBounds(int style, int marginLeft, int marginTop, int marginRight, int defaultPageId) {
        this.style = style;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.defaultPageId = defaultPageId;
    }

    @Override
    public void setMarginsWithDefault(int style, int marginLeft, int marginTop, int marginRight) {
        setBounds(style, marginLeft, marginTop, marginRight, 600102);
    }

    @Override
    public void navigateWithUrl(int from, int to, String value) {
        if (helper != null) {
            helper.setRequestType(from);
            helper.setRequestSubType(to);
            helper.requestByCode(value);
        }
    }

    /**
     * A single lookup result is wrapped in a Request and sent to another view as a stock item; the
     * other presenter callbacks are left empty.
     */
    @Override
    public void onResult(int from, int to, StockData value) {
        Request s = new Request(value);
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, from, to, s);
    }

    @Override
    public void onResults(int from, int to, StockData[] attrs) {

    }

    @Override
    public void onError(int from, int to, String msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResultsWithExtras(int from, int to, StockData[] attrs, Bundle options) {

    }

    /**
     * Only the move from 100081 to 100122 swaps views in place: the current state is pushed first
     * so removeAt(100122) can pop back to it, then the new id and request are written into
     * pageState so a rebuild lands on the same view.
     */
    @Override
    public void navigateBottom(int from, int to, Request s) {
        if (from == 100081 && to == 100122) {
            if (pageState != null) {
                pageState.pushSnapshot();
            }
            pageId = to;

            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request = s;
            }
            showPage(pageId);
            onShow();
        } else if (from == 100182 && to == 100002) {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to);
        } else if (from == 100210 && to == 100207) {
            // This branch sends the fixed values 150 and 21 instead of pageType and the target id.
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, 150, 21);
        }
    }

    /**
     * Closing 100122 undoes the push made in navigateBottom: after popSnapshot, offsetY holds the
     * earlier id, for example 100081, and that view is rebuilt and shown. Any other id is handed
     * up as a GoBack.
     */
    @Override
    public void removeAt(int page) {
        if (page == 100122) {
            pageState.popSnapshot();
            pageId = pageState.offsetY;
            showPage(pageId);
            onShow();
        } else {
            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, page);
        }
    }
}
