/*
 * Hosts one finance view chosen by pageState.offsetY: CategoryEditFragment for 100032 and 100033,
 * and CategoryView for any other value. setMarginsWithDefault and onVisibility store padding and a
 * style before init, which applies them, attaches the view and takes the view's container as the
 * page's own. Removal, replacement and bottom navigation are passed to doAction under page type
 * 218 as GoBack, GoFinish and Change.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.CategoryEditFragment;
import com.drateto.finance.view.CategoryView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class ChooserPage extends ViewBase {
    public ChooserPage() {
        this.pageType = 218;
    }

    int layoutId = 0;
    /**
     * Set by onVisibility and passed to setStyle in init; the default is 1.
     */
    int screenType = 1;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;

    @Override
    public void setMarginsWithDefault(int left, int top, int right, int bottom) {
        // The left value is kept in layoutId and is used as the left padding in init.
        this.layoutId = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    @Override
    public void onVisibility(int visibility) {
        // The visibility value is only stored as the style; it is not applied to any view here.
        this.screenType = visibility;
    }

    @Override
    public void init() {
        // pageState must be non-null here; its offsetY both picks the view class and becomes the
        // view's id.
        PadAppController ctx = getPageContext();
        attachView(
                this.pageState.offsetY != 100032 && this.pageState.offsetY != 100033 ? new CategoryView(ctx) : new CategoryEditFragment(ctx),
                this.pageState.offsetY);

        setData(this.pageState.request);

        setPadding(this.layoutId, this.marginTop, this.marginRight, this.marginBottom);

        setStyle(this.screenType);

        attach();

        // The container comes from the attached view and is cast to ProgressBarLayout so the page
        // receives size changes.
        this.container = getViewContainer();
        ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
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
    public void removeAt(int index) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, this.pageType, Integer.valueOf(index));
    }

    @Override
    public void replace(int index, Request request) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, this.pageType, Integer.valueOf(index), request);
    }

    @Override
    public void navigateBottom(int from, int pageId, Request request) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, this.pageType, Integer.valueOf(pageId), request);
    }
}
