/*
 * Hosts one SwitchPage3 that fills a black vertical layout, with its PageSnapshot kept in fragData
 * under id 257 so a rebuild reuses it. Back keys go to the page. doAction turns page events into
 * calls on the hosting PageBase activity: GoBack from page 257 goes up at fragment level,
 * SetStockItem from any sender goes to another fragment, and SetStockID from sender 258 becomes a
 * popup request. The page's own state is saved into and restored from the fragment's Bundle.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.SwitchPage3;
import com.drateto.pad.state.PageSnapshot;

public class CoopFragment extends FragmentBase
{
    MyLinearLayout contentLayout = null;
    SwitchPage3 coopView = null;

    public CoopFragment()
    {
        viewId = 85;
        fragName = "Coop";
    }

    @Override
    protected View createContentView()
    {
        // createLayout has to run before createCoopView, which adds the page into contentLayout.
        createLayout();

        createCoopView();

        return contentLayout;
    }

    @Override
    protected void destroyContent()
    {
        if (coopView != null)
        {
            coopView.onHide();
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
            ExceptionLogger.logException(e);
            contentLayout = null;
            DratetoLog.logDebug("createLayout", e);
        }
    }

    PageSnapshot getCoopData()
    {
        PageSnapshot snapshot = fragData.getPage(257);
        if (snapshot == null)
        {
            try
            {
                snapshot = new PageSnapshot();
                snapshot.id = 257;
                snapshot.width = -1;
                snapshot.height = -1;
                snapshot.layoutParams = new ViewGroup.LayoutParams(
                        snapshot.width,
                        snapshot.height);
                snapshot.offsetY = 100212;
            }
            catch (Exception ex)
            {
                snapshot = null;

                DratetoLog.logDebug("getCoopData", ex);
            }
            // If creating the snapshot threw, null is stored, and createCoopView's try then leaves
            // coopView null.
            fragData.putPage(257, snapshot);
        }
        else
        {
            // A reused snapshot only has its size reset. Unlike in the combined fragments, its
            // request is not refreshed from fragData.
            snapshot.setSize(-1, -1);
        }
        return snapshot;
    }

    void createCoopView()
    {
        PageSnapshot snapshot = getCoopData();
        try
        {
            coopView = new SwitchPage3();
            coopView.setActivity(getActivity());
            coopView.setActionHandler(this);
            coopView.setMarginsWithDefault(0, 0, 3, 0);
            coopView.setPageState(snapshot);
            coopView.init();

            contentLayout.addView(coopView.getContainer(), snapshot.layoutParams);
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e);
            coopView = null;

            DratetoLog.logDebug("createCoopView", e);
        }
    }

    @Override
    public boolean onBackKey(KeyEvent event)
    {
        boolean result = false;
        if (coopView != null)
        {
            result = coopView.onKeyDown(event);
        }
        return result;
    }

    @Override
    public boolean doAction(ActLevel level, ActType action, int sender, Object data1, Object data2, Object data3)
    {
        boolean result = false;
        if (level == ActLevel.View)
        {
            // Only a GoBack whose sender is 257, the page's snapshot id, is passed up; any other
            // view action returns false.
            if (action == ActType.GoBack && sender == 257)
            {
                // handle at non-view level
                PageBase padActivity = (PageBase)getActivity();
                padActivity.doAction(ActLevel.Fragment, action, viewId, data1, data2, data3);
                // consume
                result = true;
            }
        }
        else if (level == ActLevel.AnotherView)
        {
            // SetStockItem is forwarded whatever its sender, with this fragment's id as the new
            // sender.
            if (action == ActType.SetStockItem)
            {
                PageBase padActivity = (PageBase)getActivity();
                padActivity.doAction(ActLevel.AnotherFragment, action, viewId, data1, data2, data3);
                // consume
                result = true;
            }
            else if (action == ActType.SetStockID && sender == 258)
            {
                // handle at non-view level
                int type = (Integer)data1;
                int subType = (Integer)data2;
                String stockId = (String)data3;

                Object fragState = new RequestPresenter.RequestParams(type, subType, stockId);

                PageBase padActivity = (PageBase)getActivity();
                padActivity.doAction(ActLevel.AnotherFragment, ActType.Popup, viewId, 1, fragState, null);

                // consume
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (coopView != null)
        {
            // The page is null when creation failed, and then nothing is saved.
            coopView.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (coopView != null)
        {
            // savedInstanceState is null when nothing was saved, and it is passed to the page as
            // is.
            coopView.onRestoreState(savedInstanceState);
        }
    }
}
