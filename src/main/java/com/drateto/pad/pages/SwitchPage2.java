/*
 * Swaps among three views in one container, keyed by a page id read from pageState.offsetY, or
 * forced to 100045 by setFromMode(true). navigateBottom moves between 100046, 100045 and 100070 in
 * place, resetting the shared request each time without pushing any snapshot. Other moves from
 * 100045 are passed up through doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.ChargePlanView;
import com.drateto.finance.view.NoticeDialogView;
import com.drateto.finance.view.TelecomAuthView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.page.DratetoActivity;

public class SwitchPage2 extends ViewBase {
    int layoutId = 0, pageId = 100046;

    public SwitchPage2() {
        pageType = 202;
    }

    void createPageLayout() {
        try {
            ProgressBarLayout progressBarLayout = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            // Colour 0 makes the body fully transparent.
            progressBarLayout.getBody().setBackgroundColor(0);
            container = progressBarLayout;
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        setFromMode(false);
    }

    /**
     * Both branches make sure pageState.request is non-null, which navigateBottom relies on when
     * it calls reset. If pageState is null, pageId keeps its current value, for example the 100046
     * default.
     */
    public void setFromMode(boolean isFromBonus) {
        if (isFromBonus) {
            if (pageState != null) {
                pageId = 100045;
                if (pageState.request == null) {
                    pageState.request = new Request();
                }
            }
        } else {
            if (pageState != null) {
                pageId = pageState.offsetY;
                if (pageState.request == null) {
                    pageState.request = new Request();
                }
            }
        }
        createPageLayout();
        showPage(pageId);
    }

    /**
     * An id outside the three cases attaches nothing and leaves the reset container empty.
     * attachView gets the pageId field, which equals the argument for every caller here.
     */
    void showPage(int pageId) {
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        PadAppController controller = getPageContext();
        MyView uiContainer = null;
        switch (pageId) {
            case 100045:
                // Opening the notice view while not logged in records the authenticated flag
                // through DratetoActivity.
                if (!AppConfig.getInstance().isLoggedIn()) {
                    DratetoActivity.saveAuthenticated(true);
                }
                uiContainer = new NoticeDialogView(controller);
                break;
            case 100046:
                ChargePlanView charge = new ChargePlanView(controller);
                charge.setMode(1);
                uiContainer = charge;
                break;
            case 100070:
                uiContainer = new TelecomAuthView(controller);
                break;
        }
        if (uiContainer != null) {
            attachView(uiContainer, this.pageId);
            setData(pageState.request);
            attachTo(container);
            attach();
            // The notice view is also opened through the controller after it has been attached.
            if (pageId == 100045) {
                controller.openPage(this, (NoticeDialogView) uiContainer);
            }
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


    /**
     * Each in-place move resets the request instead of replacing it. Moves to 100069 or 100132
     * hand the current request to another view, while 100001 changes this view level with no
     * request.
     */
    @Override
    public void navigateBottom(int from, int to, Request s) {
        if (from == 100046 && to == 100045) {
            pageId = to;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request.reset();
            }
            showPage(pageId);
            onShow();
        } else if (from == 100045) {
            if (to == 100070) {
                pageId = to;
                if (pageState != null) {
                    pageState.offsetY = pageId;
                    pageState.request.reset();
                }
                showPage(pageId);
                onShow();
            } else if (to == 100069 || to == 100132) {
                doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, pageType, to, s);
            } else if (to == 100001) {
                doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, to);
            }
        } else if (from == 100070 && to == 100045) {
            pageId = to;
            if (pageState != null) {
                pageState.offsetY = pageId;
                pageState.request.reset();
            }
            showPage(pageId);
            onShow();
        }
    }
}
