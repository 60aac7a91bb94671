/*
 * Hosts a single WebPageView inside a ProgressBarLayout built from a layout id, passing the stored
 * bounds and extra value to setLayout when the view is attached. init takes the starting page from
 * pageState.offsetY, and toPopupType tears down the current view before attaching a new one. Only
 * id 100079 produces a view, and removeAt acts only on that id.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.view.WebPageView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class ProgressBarPage extends ViewBase {

    int containerId = 0;
    int defaultPageId = 100079;
    int left =0, top = 0, right = 0, bottom = 0;
    int extra = 600102;

    public ProgressBarPage(){
        pageType = 317;
    }

    @Override
    public void setLayoutId(int id) {
        containerId = id;
    }

    @Override
    public void setBounds(int l, int t, int r, int b, int extra) {
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
        this.extra = extra;
    }

    /**
     * Uses 600102 for extra, the same value the field starts with.
     */
    @Override
    public void setMarginsWithDefault(int l, int t, int r, int b) {
        setBounds(l, t, r, b, 600102);
    }

    void createProgressLayout() {
        try {
            // If creation or the cast throws, container is set to null.
            container = (ProgressBarLayout) MyView.createContainer(activity, containerId);
            ((ProgressBarLayout)container).setOnSizeChangedListener(this);
        }
        catch (Exception ex) {
            container = null;
        }
    }

    @Override
    public void init() {
        // A saved page id replaces the 100079 default.
        if (pageState != null)
            defaultPageId = pageState.offsetY;
        createProgressLayout();
        toPopupType(defaultPageId);
    }

    void toPopupType(int type){
        // The old view is detached and the layout reset before the new one is built, so a type
        // with no case leaves the page empty.
        detach();
        view = null;
        ((ProgressBarLayout)container).reset();
        PadAppController ac = getPageContext();
        WebPageView page = null;
        switch (type){
            case 100079:
                page = new WebPageView(ac);
                break;
            default:
                break;
        }
        if(page != null){
            attachView(page, type);
            setData(pageState.request);
            attachTo(container);
            setLayout(left, top, right, bottom, extra);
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
    public void removeAt(int step) {
        switch (step){
            case 100079:
                doAction(IDoAction.ActLevel.View,
                        IDoAction.ActType.GoBack, pageType, step);
                break;
            default:break;
        }
    }
}
