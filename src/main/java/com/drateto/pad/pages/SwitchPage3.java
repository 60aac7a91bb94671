/*
 * Moves among three views inside one ProgressBarLayout: CoopListView for 100212, CoopTabView for
 * 100213 and WebClubPage for 100214. Forward navigation to 100213 or 100214 pushes a pageState
 * snapshot and shows the target. removeAt on 100213 or 100214 pops a snapshot and steps back one
 * level, and 100214 also asks another fragment to Hide. Other removals go back under page type
 * 257, and URL navigation is sent under page type 258 as SetStockID.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.CoopListView;
import com.drateto.finance.view.CoopTabView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SwitchPage3 extends ViewBase{

	 public SwitchPage3() {
	        this.pageType = 257;
	    }

	    /**
	     * Used as the start page when init runs without a pageState.
	     */
	    int currentPageId = 100212;
	    int marginLeft = 0;
	    int marginTop = 0;
	    int marginRight = 0;
	    int marginBottom = 0;
	    int layoutId = 0;

	    @Override
	    public void setMarginsWithDefault(int left, int top, int right, int bottom) {
	        this.marginLeft = left;
	        this.marginTop = top;
	        this.marginRight = right;
	        this.marginBottom = bottom;
	    }

	    @Override
	    public void init() {
	        if (this.pageState != null) {
	            this.currentPageId = this.pageState.offsetY;
	        }

	        initLayout();

	        showPage(this.currentPageId);
	    }

	    /**
	     * Needs a non-null container and pageState. An unknown id returns after the reset and
	     * leaves pageState.offsetY unchanged.
	     */
	    void showPage(int pageId) {
	        detach();
	        this.view = null;

	        ((ProgressBarLayout) this.container).reset();

	        PadAppController ctx = getPageContext();
	        MyView v = null;
	        if (pageId == 100212) {
	            v = new CoopListView(ctx);
	        } else if (pageId == 100213)
	            v = new CoopTabView(ctx);
	        else if (pageId == 100214) {
	            v = new WebClubPage(ctx);
	        }
	        if (v == null) {
	            return;
	        }
	        attachView(v, pageId);

	        setData(this.pageState.request);

	        attachTo(this.container);

	        // offsetY is set only after a view is attached, and init reads it back as the page to
	        // show.
	        this.pageState.offsetY = pageId;

	        attach();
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
	        if (index == 100213) {
	            // Pops the snapshot that navigateBottom pushed and returns to the list view.
	            this.pageState.popSnapshot();
	            this.currentPageId = 100212;
	            showPage(this.currentPageId);

	            onShow();
	        } else if (index == 100214) {
	            // Another fragment is told to Hide, with 1 as the argument, before the tab view is
	            // shown again.
	            doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, this.pageType, Integer.valueOf(1));
	            this.pageState.popSnapshot();
	            this.currentPageId = 100213;
	            showPage(this.currentPageId);

	            onShow();
	        } else {
	            // Reset because navigateWithUrl sets pageType to 258 and leaves it there.
	            this.pageType = 257;
	            doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, this.pageType, Integer.valueOf(index));
	        }
	    }

	    @Override
	    public void navigateBottom(int from, int to, Request request) {
	        // Any other target, including 100212, is ignored. The given request replaces
	        // pageState.request only after the snapshot is pushed.
	        if ((to == 100213) || (to == 100214)) {
	            if (this.pageState != null) {
	                this.pageState.pushSnapshot();
	            }
	            if (this.pageState != null) {
	                this.pageState.request = request;
	            }
	            showPage(to);

	            onShow();
	        }
	    }

	    @Override
	    public void navigateWithUrl(int from, int to, String url) {
	        // Changes pageType for the rest of the page's life; removeAt sets it back to 257
	        // before going back.
	        this.pageType = 258;
	        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockID, this.pageType, Integer.valueOf(from), Integer.valueOf(to), url);
	    }

	    void initLayout() {
	        try {
	            this.container = ((ProgressBarLayout) MyView.createContainer(this.activity, this.layoutId));
	            ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
	        } catch (Exception e) {
	            this.container = null;
	        }
	    }
}
