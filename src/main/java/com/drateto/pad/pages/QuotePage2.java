/*
 * Shows one of several stock sub-pages at a time in a single ProgressBarLayout, picked by a
 * sub-page number kept in currentSubPage and mirrored in pageState.offsetY. init reads the
 * starting number and stock from pageState, builds the container and calls showSubPage, which
 * clears the old view, builds the matching one, gives it the request and layout settings, and
 * attaches it. navigateBottom pushes a pageState snapshot, turns a target view id back into a
 * sub-page number and goes through switchSubPage. The pair 100153 to 100025 is instead handed to
 * page type 244. Removal goes back through doAction.
 */
package com.drateto.pad.pages;

import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.AlertSettingView;
import com.drateto.finance.view.CombinedStockInfoView;
import com.drateto.finance.view.CombinedStockNewsView;
import com.drateto.finance.view.CombinedStockView;
import com.drateto.finance.view.CombinedWebAfterView;
import com.drateto.finance.view.MailboxView;
import com.drateto.finance.view.BestFivePanel;
import com.drateto.finance.view.StockDetailView2;
import com.drateto.finance.view.TechniqueDiagramView2;
import com.drateto.finance.view.TickView2;
import com.drateto.finance.view.VolListView;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.CombinedMessageFragment;

public class QuotePage2 extends ViewBase {
	 /**
	  * These settings are passed to every sub-page view in showSubPage.
	  */
	 int marginLeft = 0;
	    int marginTop = 0;
	    int marginRight = 0;
	    int marginBottom = 0;
	    int padding = 0;
	    int functionId = 600106;
	    int viewType = 0;
	    int orientation = LinearLayout.VERTICAL;
	    MyView.DisplayMode displayMode = MyView.DisplayMode.Small;
	    int currentSubPage = 0;
	    boolean showTitle = true;
	    boolean showFooter = true;
	    /**
	     * The stock used to build a request when switchSubPage gets none; initStockInfo sets it
	     * once.
	     */
	    StockData stockInfo = null;

	    public QuotePage2() {
	        this.pageType = 242;
	    }

	    void initLayout() {
	        try {
	            this.container = ((ProgressBarLayout) MyView.createContainer(this.activity, this.viewType));
	            ((ProgressBarLayout) this.container).setOnSizeChangedListener(this);
	        } catch (Exception e) {
	            this.container = null;
	        }
	    }

	    @Override
	    public void init() {
	        // With no pageState, currentSubPage stays 0 and showSubPage builds no view.
	        if (this.pageState != null) {
	            this.currentSubPage = this.pageState.offsetY;

	            initStockInfo();
	        }

	        initLayout();

	        showSubPage(this.currentSubPage);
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

	    void initStockInfo() {
	        // Filled only once. A missing request is replaced by one for stock code "2330" with
	        // empty product and market types, and that request is also stored in pageState.
	        if (this.stockInfo == null) {
	            if (this.pageState.request == null) {
	                StockData s = new StockData();
	                s.stockCode = "2330";
	                s.productType = "";
	                s.marketType = "";
	                this.stockInfo = s;

	                this.pageState.request = new Request(s);
	            } else {
	                // Otherwise the request's stock is taken as it is and may be null.
	                this.stockInfo = this.pageState.request.stock;
	            }
	        }
	    }

	    void showSubPage(int pageId) {
	        int viewId = 0;
	        MyView v = null;
	        // Detach, clearing and reset happen before the switch, so a number with no view leaves
	        // an empty container.
	        detach();
	        this.view = null;

	        ((ProgressBarLayout) this.container).reset();

	        PadAppController ctx = getPageContext();
	        // Each case pairs a sub-page number with a view id, and navigateBottom holds the
	        // reverse map, so both must change together. Example: sub-page 3 builds view 100151,
	        // and navigateBottom maps 100151 back to 3.
	        switch (pageId) {
	            case 1:
	                viewId = 100150;
	                v = new CombinedStockInfoView(ctx);
	                break;
	            case 2:
	                viewId = 100152;
	                v = new BestFivePanel(ctx);
	                break;
	            case 3:
	                viewId = 100151;
	                v = new StockDetailView2(ctx);
	                break;
	            case 4:
	                viewId = 100154;
	                v = new TickView2(ctx);
	                break;
	            case 5:
	                viewId = 100153;
	                v = new TechniqueDiagramView2(ctx);
	                break;
	            case 6:
	                viewId = 100155;
	                v = new VolListView(ctx);
	                break;
	            case 7:
	                viewId = 100156;
	                v = new CombinedStockNewsView(ctx);
	                break;
	            case 9:
	                viewId = 100158;
	                v = new CombinedStockView(ctx);
	                break;
	            case 10:
	                viewId = 100159;
	                v = new CombinedWebAfterView(ctx);
	                // Sub-pages 10 and 11 differ only in the index passed to buildSideRow (0 or 1).
	                // Both need pageState.request and its stock to be non-null.
	                this.pageState.request.codes = TradeUiHelper.buildSideRow(ctx, 0, this.pageState.request.stock.stockCode);
	                break;
	            case 11:
	                viewId = 100160;
	                v = new CombinedWebAfterView(ctx);
	                this.pageState.request.codes = TradeUiHelper.buildSideRow(ctx, 1, this.pageState.request.stock.stockCode);
	                break;
	            case 12:
	                viewId = 100161;
	                v = new AlertSettingView(ctx);
	                break;
	            case 13:
	                viewId = 100162;
	                v = new MailboxView(ctx);
	                break;
	            // Sub-page 8 and any unlisted number leave v null, so the method returns below.
	            case 8:
	        }
	        if (v == null) {
	            return;
	        }
	        // Views shown inside a CombinedMessageFragment start out busy.
	        if ((getActionHandler() instanceof CombinedMessageFragment)) {
	            v.setBusy(true);
	        }
	        attachView(v, viewId);

	        // For sub-pages 10 and 11, the request was already given codes above before it reaches
	        // the view here.
	        setData(this.pageState.request);

	        setIndex(this.marginLeft);
	        if (pageId == 8)
	            setLayout(0, 1, this.marginBottom, this.padding, this.functionId);
	        else {
	            setLayout(this.marginTop, this.marginRight, this.marginBottom, this.padding, this.functionId);
	        }
	        setTheme(this.orientation);
	        setDisplayMode(this.displayMode);

	        attachTo(this.container);

	        attach();
	    }

	    public void switchSubPage(int pageId, Request request) {
	        // Only 0 to 14 are accepted; other numbers change nothing. A null request is replaced
	        // by one for stockInfo, so the new sub-page keeps the current stock.
	        if ((pageId < 0) || (pageId >= 15)) {
	            return;
	        }
	        this.currentSubPage = pageId;
	        if (this.pageState != null) {
	            this.pageState.offsetY = this.currentSubPage;
	            if (request != null)
	                this.pageState.request = request;
	            else {
	                this.pageState.request = new Request(this.stockInfo);
	            }
	        }

	        // Visibility 0 is View.VISIBLE; when the page is hidden, only currentSubPage and
	        // pageState change and no view is built.
	        if (getContainer().getVisibility() == 0) {
	            showSubPage(this.currentSubPage);

	            // onShow applies the size and refreshes the newly attached view.
	            onShow();
	        }
	    }

	    @Override
	    public void navigateBottom(int from, int pageId, Request request) {
	        // A combined stock view that navigates to its own id reloads sub-page 9 with the new
	        // request.
	        if ((from == 100158) && (pageId == 100158)) {
	            if (this.pageState != null) {
	                this.pageState.pushSnapshot();
	            }
	            switchSubPage(9, request);
	        } else if ((from == 100153) && (pageId == 100025)) {
	            if (this.pageState != null) {
	                this.pageState.pushSnapshot();
	            }
	            doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, 244, Integer.valueOf(pageId), request, Integer.valueOf(from));
	        } else {
	            if (this.pageState != null) {
	                this.pageState.pushSnapshot();
	            }

	            int subPage = 0;
	            // This maps view ids back to sub-page numbers as in showSubPage. Ids not listed
	            // give 0, which shows nothing.
	            switch (pageId) {
	                case 100150:
	                    subPage = 1;
	                    break;
	                case 100151:
	                    subPage = 3;
	                    break;
	                case 100152:
	                    subPage = 2;
	                    break;
	                case 100158:
	                    subPage = 9;
	                    break;
	                case 100153:
	                    subPage = 5;
	                    break;
	                case 100154:
	                    subPage = 4;
	                    break;
	                case 100155:
	                    subPage = 6;
	                    break;
	                case 100156:
	                    subPage = 7;
	                    break;
	                case 100159:
	                    subPage = 10;
	                    break;
	                case 100160:
	                    subPage = 11;
	                    break;
	                case 100161:
	                    subPage = 12;
	                    break;
	                case 100162:
	                    subPage = 13;
	            }

	            switchSubPage(subPage, request);
	        }
	    }

	    @Override
	    public void removeAt(int index) {
	        doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, this.pageType, Integer.valueOf(index));
	    }
}
