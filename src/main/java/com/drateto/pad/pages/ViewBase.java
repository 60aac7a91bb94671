/*
 * Base for pad pages: each page binds one MyView, forwards lifecycle, data and input calls to it,
 * and routes navigation to a host through doAction. A subclass typically builds a container in
 * init, binds a view with attachView, passes data with setData, places it with attachTo and starts
 * it with attach; detach ends it. Size changes from a ProgressBarLayout or a ContentLayout are
 * saved in pageState and posted to a handler that calls onShow. The PageNavigator methods are
 * empty by default and are overridden by pages that handle them.
 */
package com.drateto.pad.pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.ActivityHost;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.PageNavigator;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.log.FileLogger;
import com.drateto.finance.log.ObjectLogger;
import com.drateto.pad.IDoAction;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.AccountMasker;

/**
 * 所有Page需要繼承
 * 繼承ViewBase要寫屬於自的生命週期，比如實作onShow, onHide等Lifecycle
 */
public class ViewBase implements ProgressBarLayout.OnSizeChangedListener, PageNavigator
{
    /**
     * Identifies the page to the host. Every doAction call shown passes it as the type argument,
     * except popTo, which sends 240.
     */
    protected int pageType;

    public int getPageType()
    {
        return pageType;
    }

    protected int refreshInterval = 600;
    protected Activity activity = null;
    protected IDoAction actionHandler = null;
    protected ViewGroup container = null;
    /**
     * Shared page state. Subclasses use offsetY as the current page id and request as the data for
     * the bound view, and size changes are stored here too.
     */
    protected PageSnapshot pageState = null;
    /**
     * The single bound view. Every forwarding method below checks it for null and, without one,
     * does nothing or returns null or false.
     */
    protected MyView view = null;
    /**
     * Logger obtained lazily in attach and dropped in detach.
     */
    private ObjectLogger subscription = null;
    protected String tag = getClass().getSimpleName();
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the page,
     * so pages must be constructed on a thread that has one.
     */
    private Handler refreshHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int code = msg.what;
            switch (code)
            {
                // 0: refresh the attached view
                case 0:
                {
                    // A size change that arrives before any view is bound is dropped.
                    if (view != null)
                    {
                        View v = view.getContainer();
                        // Re-runs onShow, which in the subclasses shown re-applies the saved size,
                        // then asks the view's container to lay out again.
                        onShow();
                        v.requestLayout();
                    }
                }
                break;
            }
        }
    };

    public ViewBase()
    {
        DratetoLog.logDebug("ViewBase, TAG: " + getClass().getSimpleName());

    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }
    public Activity getActivity()
    {
        return activity;
    }
    public PadAppController getPageContext()
    {
        // The activity must be a PageBase, otherwise the cast throws ClassCastException. The same
        // holds for the three methods below.
        return ((PageBase)activity).getAppCore();
    }
    public MyView findView(int viewId)
    {
        return ((PageBase)activity).getPadApplication().createView(viewId);
    }
    public boolean handlePermission(Context context, String permission, String[] permissions)
    {
        return ((PageBase)activity).getPadApplication().onCustomCommand(context, permission, permissions);
    }
    public void sendToApp(int eventId, Object event, DratetoPadApplication.Callback callback)
    {
        ((PageBase)activity).getPadApplication().onCustomEvent(eventId, event, callback);
    }

    public void setActionHandler(IDoAction actionHandler)
    {
        this.actionHandler = actionHandler;
    }

    public IDoAction getActionHandler()
    {
        return actionHandler;
    }

    /**
     * Returns the container a subclass created, or null before init or after creation failed.
     */
    public View getContainer()
    {
        return container;
    }

    public void setPageState(PageSnapshot pageState)
    {
        this.pageState = pageState;
    }

    public PageSnapshot getPageState()
    {
        return pageState;
    }
    /**
     * Main entrance for initialiazing each page's UI.
     * Steps:
     *  1. Attach Views: attachView, setData
     *  2. Attach to Layout: attachTo
     */
    public void init()
    {
        // The base init only logs; subclasses override it to build and bind their view.
        DratetoLog.logDebug("ViewBase: " + getClass().getSimpleName());

    }
    public void onShow()
    {

    }

    public void onHide()
    {

    }

    public void addToContainer(View v)
    {
        container.addView(v);
    }
    public void setLayoutId(int layoutId)
    {
        // override me
    }
    public void onPageChanged(int position)
    {
        // override me
    }
    public void setMarginsWithDefault(int style, int marginLeft, int marginTop, int marginRight)
    {
        // override me
    }
    public void setBounds(int style, int marginLeft, int marginTop, int marginRight, int defaultPageId)
    {
        // override me
    }
    public void onVisibility(int isVisible)
    {
    }
    /**
     * Bind the View and specify page id.
     * @param v The MyView page.
     * @param pageId Page id
     */
    public void attachView(MyView v, int pageId)
    {
        // A null view is ignored, and any previously bound view stays bound.
        if (v != null)
        {
            view = v;
            //set navigator，讓myview可以開下一頁
            view.setNavigator(this);
            v.setViewId(pageId);
        }
    }

    public MyView getView()
    {
        return view;
    }

    public void setData(Request data)
    {
        if (view != null)
            view.setListener(data);

    }

    public void setSortType(int schemeId)
    {
        if (view != null)
            view.setDisplayLevel(schemeId);
    }

    public void setIndex(int index)
    {
        if (view != null)
            view.setLayoutMode(index);
    }

    public void setPadding(int style, int marginLeft, int marginTop, int marginRight)
    {
        if (view != null)
            view.setMargins(style, marginLeft, marginTop, marginRight);
    }

    public void setLayout(int style, int marginLeft, int marginTop, int marginRight, int defaultPageId)
    {
        if (view != null)
            view.setStyleWithMargins(style, marginLeft, marginTop, marginRight, defaultPageId);
    }

    public void setStyle(int screenType)
    {
        if (view != null)
            view.setScreenType(screenType);
    }

    public void setTheme(int theme)
    {
        if (view != null)
            view.setArrowMode(theme);
    }

    public void setDisplayMode(MyView.DisplayMode mode)
    {
        if (view != null)
            view.setDisplayMode(mode);
    }

    public void attachTo(ViewGroup container)
    {
        if (view != null)
            view.setContainer(container);
    }

    public ViewGroup getViewContainer()
    {
        // QuotePage uses this to adopt the view's own container as the page container.
        return (view != null ? view.getContainer() : null);
    }

    public void attach()
    {
        // The logger is fetched once per attach and detach cycle, because detach clears it.
        if (subscription == null)
        {
            subscription = FileLogger.getInstance().getObjectLogger(this);
        }
        if (view != null)
        {
            subscription.logFunction(view.getViewId(), "");
            view.onActivityReady();
        }
    }

    public void applySize()
    {
        if (view != null)
        {
            // Uses pageState.width and height. Without pageState, both dimensions are
            // MATCH_PARENT.
            if (pageState != null)
                view.onLayoutChanged(pageState.width, pageState.height);
            else
                view.onLayoutChanged(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void onRefresh()
    {
        if (view != null)
            view.onPause();
    }

    public void detach()
    {
        // Clears the logger even when no view is bound, so the next attach fetches a new one.
        FileLogger.getInstance().removeObjectLogger(this);
        subscription = null;

        if (view != null)
            view.markFinished();
    }

    public Dialog showDialog(int dialogId, MessageInfo messageInfo)
    {
        // Returns null when no view is bound. Otherwise the view builds the dialog with the
        // current activity.
        return (view != null ? view.createDialog(activity, dialogId, messageInfo) : null);
    }

    public void setParam(int key, Object val)
    {
        if (view != null)
            view.onDataReceived(key, val);

    }

    public void setItem(int key, Request val)
    {
        if (view != null)
            view.onRequestResult(key, val);

    }

    public void onStart()
    {
        if (view != null)
            view.onRefresh();
    }

    public void onStop()
    {
        if (view != null)
            view.onViewReady();
    }

    public void onRestoreState(Bundle outState)
    {
        if (view != null)
            view.onRestoreState(outState);

    }

    public void onSaveState(Bundle outState)
    {
        // Skipped when outState is null, unlike onRestoreState, which passes its argument on as it
        // is.
        if (view != null && outState != null)
            view.onSaveState(outState);
    }

    public boolean onKeyDown(KeyEvent event)
    {
        return (view != null ? view.onKeyDown(event) : false);
    }

    public boolean onActivityResult(int requestCode, Intent data)
    {
        return (view != null ? view.onActivityResult(requestCode, data) : false);
    }

    @Override
    public ActivityHost getHost()
    {
        // The cast requires the activity to implement ActivityHost.
        return (ActivityHost) activity;
    }

    @Override
    public void clearStack()
    {

    }

    @Override
    public void goBack()
    {

    }

    public void onDisplayMode(MyView.DisplayMode mode)
    {

    }

    public void onEvent(StockData quote)
    {
    }

    public StockData getDefaultEvent()
    {
        return null;
    }

    public void onEvents(StockData[] quotes)
    {

    }

    public void setRequest(Request request)
    {
    }

    @Override
    public void goBackTo(int command)
    {

    }

    @Override
    public void navigate(int controlId, Request request)
    {

    }

    @Override
    public void navigateToMessage(MessageInfo messageInfo)
    {
        ((PageBase)activity).showMessageDialog(messageInfo, pageType);

        {
            ACCInfo acc = ACCInfo.getInstance();
            // The alert appears in addition to the message dialog above, and only when all four
            // checks hold: the broker id matches, AccountMasker.isRooted returns true, the
            // message's funcId is 100101 and this page's type is 203.
            if (acc.getBrokerId().equals("YTS") && AccountMasker.isRooted()
                    && messageInfo.funcId == 100101 && pageType == 203)
            {
                ViewStyles.getInstance().createDialogBuilder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("提醒訊息")
                        .setMessage(acc.getMessage("ROOT_WARNING"))
                        .setPositiveButton(acc.getMessage("OK"), new
                                DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // The OK button only closes the alert.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void replace(int controlId, Request request)
    {

    }

    @Override
    public void navigateWithUrl(int levelId, int pageId, String pageUrl)
    {

    }

    @Override
    public void navigateWithArgs(int levelId, int pageId, Bundle bundle)
    {

    }

    @Override
    public void navigateWithRequest(int levelId, int pageId, Request request)
    {

    }

    @Override
    public void navigateFromView(int levelId, View view, Request request)
    {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The new size is saved before posting, so applySize, reached through the posted onShow,
        // can read it.
        if (pageState != null)
            pageState.setSize(w, h);

        DratetoLog.logDebug("ViewBase onSizeChanged ID=" + pageType + " width=" + w + " height=" + h);

        // The refresh is queued on the handler rather than run inside the size callback.
        postRefresh(0);
    }

    public void postRefresh(int delay)
    {
        // Queues message 0 at once, and handleMessage then runs onShow on the handler's thread.
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void navigateInner(int levelId, int pageId, Request request)
    {
        // Inner navigation is forwarded to the host as an ExecOrder action carrying the level and
        // page ids.
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, levelId, pageId, request);
    }

    @Override
    public void navigateUp(int levelId, int pageId, Request request)
    {

    }

    @Override
    public void navigateSide(int levelId, int pageId, Request request)
    {

    }

    @Override
    public void navigateTo(int levelId, String pageUrl, Request request)
    {

    }

    @Override
    public void navigateBottom(int levelId, int pageId, Request request)
    {

    }

    @Override
    public void removeAt(int index)
    {

    }

    @Override
    public void popToRoot()
    {

    }

    @Override
    public void popTo(int pageId)
    {
        // Example: popTo(100025) maps to popup type 2 and sends AnotherView, Popup, 240, 2 to the
        // host.
        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Popup, 240, toPopupType(pageId));
    }

    private int toPopupType(int pageId)
    {
        // Ids not listed below keep -1.
        int type = -1;

        switch (pageId)
        {
            case 7:
                type = 7;
                break;
            case 8:
                type = 8;
                break;
            case 100023:
                type = 5;
                break;
            case 100024:
                type = 0;
                break;
            case 100025:
                type = 2;
                break;
            case 100026:
                type = 1;
                break;
            case 100027:
                type = 3;
                break;
            case 100030:
                type = 4;
                break;
            case 100054:
                type = 6;
                break;
        }

        return type;
    }

    public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int type)
    {
        // The shorter overloads fill the missing arguments with null.
        return doAction(level, action, type, null, null, null);
    }

    public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int type, Object cmd)
    {
        return doAction(level, action, type, cmd, null, null);
    }
    public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int type, Object levelId, Object op1)
    {
        return doAction(level, action, type, levelId, op1, null);
    }

    public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int type, Object levelId, Object op1, Object op2)
    {
        // The action handler is asked first. The activity, which must implement IDoAction, is
        // asked only when no handler is set or the handler returns false. Returns true once one of
        // them handles the action, and false if no handler took it and the activity is null or
        // returns false.
        if (actionHandler != null && true == actionHandler.doAction(level, action, type, levelId, op1, op2))
            return true;

        return (activity != null && true == ((IDoAction) activity).doAction(level, action, type, levelId, op1, op2));
    }

    /**
     * Non-static inner layout that reports its size changes the same way as the page's
     * onSizeChanged. It writes to the enclosing page's pageState and posts a refresh.
     */
    public class ContentLayout extends LinearLayout
    {
        public ContentLayout(Context context)
        {
            super(context);
            setContentDescription("ViewBase-MyLinearLayout");
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            super.onSizeChanged(w, h, oldw, oldh);

            if (pageState != null)
                pageState.setSize(w, h);

            DratetoLog.logDebug("ViewBase onSizeChanged ID=" + pageType + " width=" + w + " height=" + h);

            postRefresh(0);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b)
        {
            // Logs each layout pass with its bounds, then lets LinearLayout lay out the children.
            DratetoLog.logDebug("ViewBase onLayout ID=" + pageType + " onLayout changed=" + changed +
                               " l=" + l + " t=" + t + " r=" + r + " b=" + b);

            super.onLayout(changed, l, t, r, b);
        }
    }
}
