/*
 * Hosts one PortfolioView that fills a black vertical layout, keeping its PageSnapshot in fragData
 * under id 212. A new snapshot gets a Request built from the MENU_C1 catalog in the app settings,
 * with a sort order read from the saved layout mode; a reused snapshot only has its size reset.
 * Back keys go to the view. doAction forwards selected actions from page 212 to the hosting
 * PageBase activity.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.StockTopBarHelper;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.PortfolioView;
import com.drateto.pad.state.PageSnapshot;

public class IndexFragment extends FragmentBase
{
    int mode = 2;
    MyLinearLayout contentLayout = null;
    PortfolioView indexView = null;

    public IndexFragment()
    {
        viewId = 130;
        fragName = "CNIndexFrag";
    }

    @Override
    protected View createContentView()
    {
        if (fragData != null)
        {
            // fragData.row picks the mode. Mode 2, which is also the default when fragData is
            // null, makes createPortView call onVisibility(2) before init.
            mode = fragData.row;
        }

        // This builds contentLayout. It must run before createPortView, which
        // adds the view into that layout. If it fails, contentLayout stays null, the addView call
        // throws, and indexView ends up null.
        createLayout();

        createPortView();

        return contentLayout;
    }

    @Override
    protected void destroyContent()
    {
        if (indexView != null)
        {
            indexView.onHide();
        }
    }

    void createLayout()
    {
        try
        {
            MyLinearLayout layout = new MyLinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.BLACK);
            contentLayout = layout;
        }
        catch (Exception e)
        {
            contentLayout = null;
            DratetoLog.logDebug("createLayout", e);
        }
    }

    PageSnapshot getPortData()
    {
        PageSnapshot snapshot = fragData.getPage(212);
        if (snapshot == null)
        {
            try
            {
                snapshot = new PageSnapshot();
                snapshot.id = 212;
                snapshot.width = -1;
                snapshot.height = -1;
                snapshot.layoutParams = new ViewGroup.LayoutParams(snapshot.width, snapshot.height);
                snapshot.offsetY = 100188;

                // menu code
                AppSettings settings = getPadApp().getSettings();
                // The catalog code and name come from the settings keys MENU_C1_Code and
                // MENU_C1_Name, read only when the snapshot is first built.
                ItemCatalog catalog = new ItemCatalog(settings.getInfo("MENU_C1_Code"), settings.getInfo("MENU_C1_Name"));
                snapshot.request = new Request(catalog);
                snapshot.request.sortOrder = StockTopBarHelper.readLayoutMode(getActivity());
            }
            catch (Exception e)
            {
                snapshot = null;
                DratetoLog.logDebug("getPortData", e);
            }
            // A failed build stores null, and createPortView's try then leaves indexView null.
            fragData.putPage(212, snapshot);
        }
        else
        {
            snapshot.setSize(-1, -1);
        }
        return snapshot;
    }

    void createPortView()
    {
        PageSnapshot snapshot = getPortData();
        try
        {
            indexView = new PortfolioView();
            indexView.setActivity(getActivity());
            indexView.setActionHandler(this);
            indexView.setPageState(snapshot);
            indexView.setLayoutId(0);
            indexView.setMarginsWithDefault(0, 0, 0, 0);
            if (mode == 2)
            {
                indexView.onVisibility(2);
            }
            indexView.init();
            contentLayout.addView(indexView.getContainer(), snapshot.layoutParams);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            indexView = null;

            DratetoLog.logDebug("createPortView", e);
        }
    }

    @Override
    public boolean onBackKey(KeyEvent event)
    {
        boolean result = false;
        // The back key returns false when the view failed to build.
        if (indexView != null)
        {
            result = indexView.onKeyDown(event);
        }
        return result;
    }

    @Override
    public boolean doAction(ActLevel level, ActType action, int targetId, Object data1, Object data2, Object data3)
    {
        boolean result = false;
        if (level == ActLevel.AnotherView)
        {
            if (action == ActType.SetStockItem && targetId == 212)
            {
                // data1 and data2 must be non-null Integers or the unboxing throws.
                int category = (Integer)data1;
                int orderCol = (Integer)data2;
                // Only order columns 100024 and 100026 with a Request in data3 reach the activity;
                // every SetStockItem from 212 is consumed either way.
                if (orderCol == 100024 || orderCol == 100026)
                {
                    Request request = data3 != null && data3 instanceof Request ? (Request) data3 : null;
                    if (request != null)
                    {
                        PageBase padActivity = (PageBase)getActivity();
                        padActivity.doAction(ActLevel.AnotherFragment, action, viewId, data1, data2, data3);
                    }
                }

                // consume...
                result = true;
            }
            else if (action == ActType.ExecOrder && targetId == 212)
            {
                // ExecOrder from 212 goes to the activity with no checks on its data.
                PageBase padActivity = (PageBase)getActivity();
                padActivity.doAction(ActLevel.AnotherFragment, action, viewId, data1, data2, data3);

                result = true;
            }
        }
        else if (level == ActLevel.View)
        {
            if (action == ActType.GoBack && targetId == 212)
            {
                // GoBack is handed up at fragment level, with this fragment's id 130 as the
                // sender.
                PageBase padActivity = (PageBase)getActivity();
                padActivity.doAction(ActLevel.Fragment, action, viewId, data1, data2, data3);

                result = true;
            }
        }
        return result;
    }
}
