/*
 * Fragment showing a ProgressBarPage inside a black vertical MyLinearLayout, so the single page
 * fills the layout's padded area and the layout's size is recorded in the fragment's cache. The
 * page's state lives in a PageSnapshot under key 403, whose -1 sizes mean MATCH_PARENT both ways.
 * Back presses go to the page first, only a GoBack from sender 317 is passed to the host page, and
 * the page saves and restores its own state through the fragment's bundle.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.ProgressBarPage;
import com.drateto.pad.state.PageSnapshot;

public class FundInfoFragment extends FragmentBase {

    ProgressBarPage fundView;
    MyLinearLayout contentLayout;

    public FundInfoFragment() {
        viewId = 109;
        fragName = "FundInfoFrag";
    }

    @Override
    protected View createContentView() {
        createLayout();
        // The layout must exist before the page is created, because createFundView adds the page's
        // container to it.
        createFundView();
        return contentLayout;
    }

    @Override
    protected void destroyContent() {
        // Replaces the base teardown and hides only the page.
        if (fundView != null) {
            fundView.onHide();
        }
    }

    void createLayout() {
        try {
            MyLinearLayout root = new MyLinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.BLACK);
            contentLayout = root;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            contentLayout = null;
            DratetoLog.logDebug("createLayout", e);
        }
    }

    PageSnapshot getFundData() {
        PageSnapshot data = fragData.getPage(403);
        if (data == null) {
            try {
                data = new PageSnapshot();
                data.id = 403;
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page's container fills its
                // parent in both directions.
                data.width = -1;
                data.height = -1;
                data.offsetY = 100079;
                data.layoutParams = new ViewGroup.LayoutParams(data.width, data.height);
            } catch (Exception e) {
                data = null;
                DratetoLog.logDebug("getFundData", e);
            }
            fragData.putPage(403, data);
        } else {
            // A reused snapshot has its size set back to -1 by -1 each time the view is built.
            data.setSize(-1, -1);
        }
        return data;
    }

    void createFundView() {
        PageSnapshot pageData = getFundData();
        try {

            fundView = new ProgressBarPage();
            fundView.setActivity(getActivity());
            fundView.setActionHandler(this);
            fundView.setPageState(pageData);
            fundView.setMarginsWithDefault(0, 1, 0, 0);
            fundView.init();
            contentLayout.addView(fundView.getContainer(), pageData.layoutParams);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            fundView = null;
            DratetoLog.logDebug("createFundView", e);
        }
    }

    @Override
    public boolean onBackKey(KeyEvent event) {
        boolean result = false;
        if (fundView != null) {
            // When the page does not consume the key, false lets the base onKey dismiss the
            // dialog.
            result = fundView.onKeyDown(event);
        }
        return result;
    }

    @Override
    public boolean doAction(ActLevel level, ActType type, int senderId, Object arg1, Object arg2, Object arg3) {
        boolean handled = false;
        // Only GoBack at View level with senderId 317 is forwarded. Everything else is reported
        // unhandled without the base routing.
        if (level == ActLevel.View) {
            if (type == ActType.GoBack) {
                if (senderId == 317) {
                    ((PageBase) (getActivity())).doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fundView != null) {
            // Runs after the base has written "ViewId", adding the page's own state to the same
            // bundle.
            fundView.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (fundView != null) {
            // Restoring follows the view hierarchy's own restore, and happens only if the page was
            // created.
            fundView.onRestoreState(savedInstanceState);
        }
    }
}
