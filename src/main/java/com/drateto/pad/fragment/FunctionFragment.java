/*
 * Fragment whose content is a MenuPage2 menu page, with the page's state kept in a PageSnapshot
 * stored under key 211 in the fragment's cache. The chosen tab and sub-item are held in fields,
 * copied into a newly created snapshot and pushed to the page whenever it exists, while Change and
 * Popup actions from other views go up to the host page.
 */
package com.drateto.pad.fragment;

import android.content.Intent;
import android.view.View;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.MenuPage2;
import com.drateto.pad.state.PageSnapshot;

public class FunctionFragment extends FragmentBase {

    MenuPage2 funcView = null;
    /**
     * Seed values only for a new snapshot; an existing snapshot keeps what it already holds.
     */
    int funcTab = 0;
    int funcSub = 0;

    public FunctionFragment() {
        viewId = 53;
        fragName = "FunctionFrag";
    }

    @Override
    protected View createContentView() {
        createFuncView();
        return funcView.getContainer();
    }

    PageSnapshot getFuncData() {
        // Needs fragData, which onCreate sets up before the view is built.
        PageSnapshot data = fragData.getPage(211);
        if (data == null) {
            try {
                data = new PageSnapshot();
                data.id = 211;
                data.offsetY = funcTab;
                data.offsetZ = funcSub;
            } catch (Exception e) {
                data = null;
                DratetoLog.logDebug("getFuncData", e);
            }
            fragData.putPage(211, data);
        }
        return data;
    }

    void createFuncView() {
        PageSnapshot pageData = getFuncData();
        try {
            funcView = new MenuPage2();
            funcView.setActivity(getActivity());
            funcView.setActionHandler(this);
            funcView.setPageState(pageData);
            funcView.init();
            // A tab chosen before the view exists takes effect here.
            funcView.toPopupType(funcTab);
        } catch (Exception e) {
            funcView = null;
            DratetoLog.logDebug("createFuncView", e);
        }
    }

    @Override
    protected void destroyContent() {
        // Replaces the base teardown: only the menu page is hidden, and the base listener loop
        // does not run.
        if (funcView != null) {
            funcView.onHide();
        }
    }

    public void setFuncTab(int tab) {
        funcTab = tab;
        if (funcView != null) {
            funcView.toPopupType(tab);
        }
    }

    public void setFuncSub(int sub) {
        funcSub = sub;
        if (funcView != null) {
            funcView.updateOpenQuoteVisibility(sub);
        }
    }

    @Override
    public boolean onActivityResultHandled(int requestCode, Intent result) {
        if (funcView != null) {
            return funcView.onActivityResult(requestCode, result);
        }
        return false;
    }

    @Override
    public boolean doAction(ActLevel level, ActType type, int senderId, Object arg1, Object arg2, Object arg3) {
        // Only AnotherView-level Change and Popup are forwarded, as AnotherFragment actions with
        // this viewId as sender; the base routing for GoBack and ExecOrder is not applied.
        boolean handled = false;
        if (level == ActLevel.AnotherView) {
            if (type == ActType.Change || type == ActType.Popup) {
                ((PageBase) (getActivity())).doAction(ActLevel.AnotherFragment, type, viewId, arg1, arg2, arg3);
                handled = true;
            }
        }
        return handled;
    }
}
