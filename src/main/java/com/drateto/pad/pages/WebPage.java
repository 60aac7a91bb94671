/*
 * Hosts a single ScasWebView in its own container. The page id from pageState.offsetY is passed to
 * attachView but does not change which view is built. Layout values set through setBounds are
 * applied on each build, and going back is always delegated to doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class WebPage extends ViewBase {
    /**
     * Reference to the view built by the latest toPopupType call.
     */
    private MyView currentView;
    int layoutId = 0, pageId = 100218;
    int style = 0, marginLeft = 0, marginTop = 0, marginRight = 0, defaultPageId = 600102;

    public WebPage() {
        pageType = 318;
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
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

    void createPageLayout() {
        try {
            ProgressBarLayout progressBarLayout = (ProgressBarLayout) MyView.createContainer(activity, layoutId);
            container = progressBarLayout;
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        } catch (Exception e) {
            container = null;
        }
    }

    @Override
    public void init() {
        // A saved id replaces the 100218 default.
        if (pageState != null) {
            pageId = pageState.offsetY;
        }
        createPageLayout();
        toPopupType(pageId);
    }

    /**
     * Each call discards the current view and builds a fresh ScasWebView. Unlike the sibling
     * pages, pageState may be null here, in which case no data is set.
     */
    void toPopupType(int pageId) {
        detach();
        view = null;
        ((ProgressBarLayout) container).reset();
        MyView uiContainer = null;
        PadAppController controller = getPageContext();
        currentView = new ScasWebView(controller);
        uiContainer = currentView;

        if (uiContainer != null) {
            attachView(uiContainer, pageId);
            if (pageState != null) setData(pageState.request);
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
    public void removeAt(int page) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, page);
    }
}
