/*
 * Builds a combined quote screen: a MenuPage on top and five QuotePage2 views below it, all in one
 * StockGridLayout. Each page's PageSnapshot is kept in fragData, under 304 for the menu and
 * offsetId(1..5) for the stocks, so rebuilding the content reuses saved state. When fragData is
 * unlocked, its current request is copied into each reused snapshot. The menu goes in at child 0
 * and each stock at its snapshot's column, which is 1 to 5 for new snapshots; onLayout depends on
 * this order to place the menu full width and the stocks as a 2-2-1 grid in portrait or 3-2 in
 * landscape. View actions are handed up to the hosting PageBase activity.
 */
package com.drateto.pad.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.pages.QuotePage2;
import com.drateto.pad.state.PageSnapshot;

/**
 * 多股票整合報價畫面
 */
public class CombinedStockFragment extends FragmentBase
{
    StockGridLayout gridLayout = null;
    MenuPage topView;
    QuotePage2[] stockViews;
    /**
     * onLayout only switches to the grid once stockCount + 1 children exist, and the grid code
     * places exactly five stocks, so changing this count means changing both.
     */
    int stockCount = 5;

    public CombinedStockFragment()
    {
        viewId = 69;
        fragName = "CombinedStockFrag";
    }

    @Override
    protected View createContentView()
    {
        // createLayout must run first because both creators add into gridLayout. createTopView
        // runs before the stock loop so the menu becomes child 0.
        createLayout();

        // create top-view
        createTopView();

        // create one or more stock view(s)

        stockViews = new QuotePage2[stockCount];
        for (int i=0; i < stockCount; ++i)
        {
            // Indexes start at 1, so stock i takes id offsetId(i + 1) and, for a new snapshot,
            // child position i + 1 right after the menu. A page that fails to build leaves a null
            // slot in stockViews.
            PageSnapshot snapshot = getStockData(i + 1);
            stockViews[i] = createStockView(snapshot);
        }
        return gridLayout;
    }

    @Override
    protected void destroyContent()
    {
        if (topView != null)
        {
            topView.onHide();
        }

        if (stockViews != null)
        {
            // Slots of pages that failed to build are null and are skipped.
            for (QuotePage2 stockView : stockViews)
            {
                if (stockView != null)
                {
                    stockView.onHide();
                }
            }
        }
    }

    void createLayout()
    {
        try
        {
            StockGridLayout layout = new StockGridLayout(getActivity());
            layout.setBackgroundColor(Color.BLACK);
            gridLayout = layout;
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e);
            gridLayout = null;
            DratetoLog.logDebug("createLayout", e);
        }
    }

    PageSnapshot getTopData()
    {
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the menu spans
        // the width and takes its own height. On the reuse path, setSize(-1, -2) restores this
        // even if the stored size changed.
        PageSnapshot snapshot = fragData.getPage(304);
        if (snapshot == null)
        {
            try
            {
                snapshot = new PageSnapshot();
                snapshot.id = 304;
                snapshot.width = -1;
                snapshot.height = -2;
                snapshot.offsetY = 3;   // default display-flags
                // default request... from fragData to restore the page
                if (fragData.request != null)
                {
                    snapshot.request = fragData.request.copy();
                }
                snapshot.layoutParams = new RelativeLayout.LayoutParams(
                        snapshot.width,
                        snapshot.height);
            }
            catch (Exception ex)
            {
                snapshot = null;
                DratetoLog.logDebug("getTopData", ex);
            }

            // A null is stored here when building failed, and createTopView then throws inside its
            // try and leaves topView null.
            fragData.putPage(304, snapshot);
        }
        else
        {
            if (!fragData.isLocked() && fragData.request != null)
            {
                snapshot.request = fragData.request.copy();
            }
            snapshot.setSize(-1, -2);
        }
        return snapshot;
    }

    void createTopView()
    {
        PageSnapshot snapshot = getTopData();
        try
        {
            // If building fails, topView stays null, so onBackKey returns false and destroyContent
            // skips it.
            topView = new MenuPage();
            topView.setActivity(getActivity());
            topView.setActionHandler(this);
            topView.setPageState(snapshot);
            topView.init();
            topView.getContainer().setId(snapshot.id);

            gridLayout.addView(topView.getContainer(), 0, snapshot.layoutParams);
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e);
            topView = null;

            e.printStackTrace();
            DratetoLog.logDebug("createTopView", e);
        }
    }

    PageSnapshot getStockData(int index)
    {
        int id = offsetId(index);
        PageSnapshot snapshot = fragData.getPage(id);
        if (snapshot == null)
        {
            try
            {
                snapshot = new PageSnapshot();
                snapshot.id = id;
                snapshot.column = index;
                snapshot.width = -2; // wrap content
                snapshot.height = -2; // wrap content
                // A new stock snapshot starts with display flags equal to its index, 1 to 5. It
                // wraps its content until onLayout remeasures it to its cell.
                snapshot.offsetY = index;   // default display-flags
                // default request... from fragData to restore the page
                if (fragData.request != null)
                {
                    snapshot.request = fragData.request.copy();
                }
                else
                {
                    snapshot.request = null;
                }
                snapshot.layoutParams = new RelativeLayout.LayoutParams(
                        snapshot.width,
                        snapshot.height);
            }
            catch (Exception ex)
            {
                DratetoLog.logDebug("getStkData", ex);
                snapshot = null;
            }

            fragData.putPage(id, snapshot);
        }
        else
        {
            if (!fragData.isLocked() && fragData.request != null)
            {
                snapshot.request = fragData.request.copy();
            }
            // Reused stock snapshots are reset to wrap content; the grid sets the real size at
            // layout time.
            snapshot.setSize(-2, -2);
        }
        return snapshot;
    }

    QuotePage2 createStockView(PageSnapshot snapshot)
    {
        QuotePage2 stockView = null;
        try
        {
            stockView = new QuotePage2();
            stockView.setActivity(getActivity());
            stockView.setActionHandler(this);
            stockView.setPageState(snapshot);
            stockView.init();

            gridLayout.addView(stockView.getContainer(), snapshot.column, snapshot.layoutParams);
        }
        catch (Exception e)
        {
            stockView = null;

            e.printStackTrace();
            DratetoLog.logDebug("createStkView", e);
        }
        return stockView;
    }

    @Override
    public boolean onBackKey(KeyEvent event)
    {
        boolean result = false;
        // Only the menu handles the back key; without it, false is returned.
        if (topView != null)
        {
            result = topView.onKeyDown(event);
        }
        return result;
    }

    @Override
    public boolean doAction(ActLevel level, ActType action, int sender, Object data1, Object data2, Object data3)
    {
        boolean result = false;
        // inner action...
        if (level == ActLevel.View)
        {
            // destroy all existing pages/views
            destroyContent();

            // processing the action...
            if (action == ActType.GoBack)
            {
                // handle in parent
                PageBase padActivity = (PageBase) getActivity();
                // The activity gets the GoBack at fragment level, with this fragment's id as the
                // sender.
                padActivity.doAction(ActLevel.Fragment, action, viewId, data1, data2, data3);
                result = true;
            }
            else if (action == ActType.Change)
            {
                // data1 must be a non-null Integer or the unboxing throws. data2 becomes the
                // request only when it is a Request; otherwise it is null.
                int orderType = -1;
                if (data3 != null)
                {
                    orderType = (Integer)data3;
                }
                int code = (Integer)data1;
                Request request = data2 instanceof Request ? (Request)data2 : null;
                // Code 100025 asks the activity for popup 2 with that request; other Change codes
                // are consumed with no further work.
                if (code == 100025)
                {
                    PageBase padActivity = (PageBase) getActivity();
                    padActivity.doAction(ActLevel.Fragment, ActType.Popup, viewId, 2, request, null);
                }
                result = true;
            }
        }
        return result;
    }

    // Lays out the top view in the first row and the five stock views in a grid below it.
    class StockGridLayout extends RelativeLayout
    {
        public StockGridLayout(Context context)
        {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            super.onSizeChanged(w, h, oldw, oldh);
            if (fragData != null)
            {
                // The new size is recorded in fragData on every size change.
                fragData.setSize(w, h);
            }

            DratetoLog.logDebug("CombinedStockFrag ID=" + viewId + " width=" + w + " height=" + h + " oldWidth=" + oldw + " oldHeight=" + oldh);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b)
        {
            DratetoLog.logDebug("CombinedStockFrag onLayout changed=" + changed + " l=" + l+ " t=" + t + " r=" + r + " b=" + b);

            // Until the menu and all stocks are attached, RelativeLayout's own layout runs; with
            // six children, the grid below takes over.
            if (getChildCount() < (stockCount + 1))
            {
                super.onLayout(changed, l, t, r, b);
            }
            else
            {
                int width = this.getWidth();
                int height = this.getHeight();

                View v = this.getChildAt(0);
                // The menu keeps its measured height and spans the full width; the grid fills the
                // space left below it.
                int topHeight = v.getMeasuredHeight();
                v.layout(0, 0, width, topHeight);

                if(DeviceUtils.isPortrait(getActivity()))
                {
                    // 2-2-1
                    int cellWidth = width / 2;
                    // Example: 1200x1900 with a 100 px menu gives 600x600 cells. The two rows
                    // start at 100 and 700, and the fifth stock spans the full width from 1300 to
                    // 1900.
                    int cellHeight = (height - topHeight) / 3;

                    int index = 1;

                    int yOffset = topHeight;
                    for (int i=0; i < 2; ++i, ++index)
                    {
                        View vStock = this.getChildAt(index);
                        int vWidth = vStock.getMeasuredWidth();
                        int vHeight = vStock.getMeasuredHeight();
                        // A child is remeasured with exact specs only when its measured size
                        // differs from the cell.
                        if (cellWidth != vWidth || cellHeight != vHeight)
                        {
                            vWidth = cellWidth;
                            vHeight = cellHeight;
                            vStock.measure(MeasureSpec.makeMeasureSpec(vWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY));
                        }

                        vStock.layout(cellWidth * i, yOffset, cellWidth * (i+1), (yOffset + vHeight));
                    }
                    yOffset += cellHeight;
                    for (int i=0; i < 2; ++i, ++index)
                    {
                        View vStock = this.getChildAt(index);
                        int vWidth = vStock.getMeasuredWidth();
                        int vHeight = vStock.getMeasuredHeight();
                        if (cellWidth != vWidth || cellHeight != vHeight)
                        {
                            vWidth = cellWidth;
                            vHeight = cellHeight;
                            vStock.measure(MeasureSpec.makeMeasureSpec(vWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY));
                        }

                        vStock.layout(cellWidth * i, yOffset, cellWidth * (i+1), (yOffset + vHeight));
                    }
                    yOffset += cellHeight;

                    {
                        // last one...
                        View vStock = this.getChildAt(index);
                        int vWidth = vStock.getMeasuredWidth();
                        int vHeight = vStock.getMeasuredHeight();

                        // restHeight is one cell plus the remainder of the division by 3, so the
                        // last row reaches the bottom edge.
                        int restHeight = height - yOffset;
                        if (width != vWidth || restHeight != vHeight)
                        {
                            vStock.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(restHeight, MeasureSpec.EXACTLY));
                        }
                        vStock.layout(0, yOffset, width, height);
                    }
                }
                else // width > height
                {
                    // 3-2
                    int cellWidth = width / 3;
                    int cellHeight = (height - topHeight) / 2;

                    int index = 1;
                    // Example: 1922x1100 with a 100 px menu gives 640x500 cells, restWidth 2 and
                    // xOffset 1. The first row's left edges are 1, 641 and 1281, while their right
                    // edges stay at 640, 1280 and 1920.
                    int restWidth = width % 3;

                    int xOffset = (restWidth / 2);
                    int yOffset = topHeight;
                    for (int i=0; i < 3; ++i, ++index)
                    {
                        View vStock = this.getChildAt(index);
                        int vWidth = vStock.getMeasuredWidth();
                        int vHeight = vStock.getMeasuredHeight();
                        if (cellWidth != vWidth || cellHeight != vHeight)
                        {
                            vWidth = cellWidth;
                            vHeight = cellHeight;
                            vStock.measure(MeasureSpec.makeMeasureSpec(vWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY));
                        }

                        vStock.layout(cellWidth * i+xOffset, yOffset, cellWidth * (i+1), (yOffset + vHeight));
                    }
                    yOffset += cellHeight;
                    // The second row splits the full width in two and takes all the height below
                    // the first row, for example 961x500 in the case above.
                    int h = height - yOffset;
                    int w = (width / 2);
                    for (int i=0; i < 2; ++i, ++index)
                    {
                        View vStock = this.getChildAt(index);
                        int vWidth = vStock.getMeasuredWidth();
                        int vHeight = vStock.getMeasuredHeight();
                        if (w != vWidth || (h != vHeight))
                        {
                            vWidth = w;
                            vHeight = h;
                            vStock.measure(MeasureSpec.makeMeasureSpec(vWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY));
                        }

                        vStock.layout(w * i, yOffset, w * (i+1), yOffset + vHeight);
                    }
                }
            }
        }
    }
}
