/*
 * Builds a quote screen with a function bar across the top and side-by-side panels below it: three
 * in landscape, two in portrait. Each slot's state is a PageSnapshot kept in fragData under
 * offsetId(column), where column 0 is the bar and columns 1 to 3 are the panels. Row 1 marks a
 * stock panel whose offsetY is a view index; row 2 marks an order panel whose offsetY comes from
 * UiHelper.mapAccountResult. Quote updates, function-bar drops and doAction requests rebuild a
 * slot's panel and swap it into the same child index of ContainerLayout. When auto-hide is
 * enabled, a Handler hides the bar 8 seconds after the last action and shows a floating button
 * popup over the last panel. It then polls every 500 ms so the popup follows that panel.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.pages.DraggableStkFuncView;
import com.drateto.pad.pages.MessagePage;
import com.drateto.pad.pages.OrderPage;
import com.drateto.pad.pages.StockDogMainFragment;
import com.drateto.pad.pages.ViewBase;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AppSettings;
import com.drateto.pad.util.UiHelper;

/**
 * 報價頁面
 * */
public class QuotationFragment extends FragmentBase {
    /**
     * Root container. Child index 0 is the function bar and child indexes 1 to 3 are the panels in
     * column order. replaceView, setStockAtSlot and DragListener depend on that order because they
     * call removeViewAt(column).
     */
    ContainerLayout layout = null;

    // 隱藏底部功能選單
    FuncMenuPopup funcMenu = null;

    // 隱藏底部功能選單需要計時
    long lastActionTime = System.currentTimeMillis();

    // 上方功能選單
    DraggableStkFuncView funcView = null;

    // 第一個顯示區塊
    ViewBase leftView = null;

    // 第二個顯示區塊
    ViewBase centerView = null;

    // 第三個顯示區塊
    ViewBase rightView = null;

    /**
     * viewId is passed as the id when actions are forwarded to the hosting page, and it also
     * appears in the size log.
     */
    public QuotationFragment() {
        viewId = 52;
        fragName = "QuotationFrag";
    }

    /**
     * Order matters here. The layout must exist before the creators add to it, and funcView must
     * be built before the panels because createPanel returns null without it. In portrait the
     * third slot's snapshot is still prepared, so onQuoteUpdate can keep it current while
     * rightView stays null.
     */
    @Override protected View createContentView() {
        createLayout();
        Activity activity = getActivity();

        createFuncView(activity);
        createLeftView(activity);
        createCenterView(activity);
        if(DeviceUtils.isPortrait(activity) == true) getViewData(3, 2);
        else createRightView(activity);

        return layout;
    }

    /**
     * Both message kinds are removed because message 1 reschedules itself every 500 ms and would
     * otherwise keep polling after teardown.
     */
    @Override protected void destroyContent() {
        if(funcView != null) funcView.onHide();
        if(leftView != null) leftView.onHide();
        if(centerView != null) centerView.onHide();
        if(rightView != null) rightView.onHide();
        if(funcMenu != null) funcMenu.dismiss();

        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * If construction throws, layout stays null, and onShowStateChanged skips its hide branch in
     * that case.
     */
    void createLayout() {
        try {
            layout = new ContainerLayout(getActivity());
            layout.setBackgroundColor(Color.BLACK);

        } catch(Exception ex) {
            layout = null;
            DratetoLog.logDebug("createLayout", ex);
        }
    }

    /**
     * Pixel height of the function bar. It is used for the bar's snapshot and for the popup
     * button's height.
     */
    public int getFuncHeight() {
        return getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_stkfunc_height);
    }

    /**
     * Fetches or creates the snapshot for slot 0. A new snapshot spans the full width, has the
     * resource height, is aligned to the parent top, and is stored even if creation failed and it
     * is null. A reused snapshot takes a fresh request copy only when fragData is not locked, and
     * its size is re-applied on every call.
     */
    PageSnapshot getFuncData() {
        int viewId = offsetId(0);
        PageSnapshot pd = fragData.getPage(viewId);
        int height = getFuncHeight();

        if(pd == null) {
            try {
                pd = new PageSnapshot();
                pd.id = viewId;
                pd.column = 0;
                pd.width = RelativeLayout.LayoutParams.MATCH_PARENT;    // 指定寬度是整個頁面
                pd.height = height;

                if(fragData.request != null) pd.request = fragData.request.copy();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pd.width, pd.height);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pd.layoutParams = params;

            } catch(Exception ex) {
                pd = null;
                DratetoLog.logDebug("getFuncData", ex);
            }

            fragData.putPage(viewId, pd);

        } else {
            if((fragData.isLocked() == false) && (fragData.request != null)) pd.request = fragData.request.copy();
            pd.setSize(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        }

        return pd;
    }

    /**
     * Setters run before init() and onRefresh(). The container id is set to pd.id, which is
     * offsetId(0), so the panels' BELOW rule can point at it. The container is added at index
     * pd.column, which is 0.
     */
    void createFuncView(Activity activity) {
        PageSnapshot pd = getFuncData();

        try {
            funcView = new DraggableStkFuncView();
            funcView.setActivity(activity);
            funcView.setActionHandler(this);
            funcView.setPageState(pd);
            funcView.setLongPressEnabled(true);
            funcView.setFlag(true);
            funcView.init();
            funcView.onRefresh();
            funcView.getContainer().setId(pd.id);
            layout.addView(funcView.getContainer(), pd.column, pd.layoutParams);

        } catch(Exception ex) {
            funcView = null;
            DratetoLog.logDebug("createFuncView", ex);
        }
    }

    /**
     * The first panel defaults to view index 1. A row-2 snapshot yields an order or message panel,
     * and any other row goes through createPanel.
     */
    void createLeftView(Activity activity) {
        PageSnapshot pd = getViewData(1, 1);

        if(pd.row == 2) leftView = createPanelByType(activity, pd);
        else leftView = createPanel(activity, pd);
        layout.addView(leftView.getContainer(), pd.column, pd.layoutParams);
    }

    /**
     * The second panel defaults to view index 4. toStkIndex(4) is 3, so on first creation it shows
     * function-bar menu item 3 if funcView supports it.
     */
    void createCenterView(Activity activity) {
        PageSnapshot pd = getViewData(2, 4);

        if(pd.row == 2) centerView = createPanelByType(activity, pd);
        else centerView = createPanel(activity, pd);
        layout.addView(centerView.getContainer(), pd.column, pd.layoutParams);
    }

    /**
     * The third panel is built only in landscape and defaults to view index 2.
     */
    void createRightView(Activity activity) {
        PageSnapshot pd = getViewData(3, 2);

        if(pd.row == 2) rightView = createPanelByType(activity, pd);
        else rightView = createPanel(activity, pd);
        layout.addView(rightView.getContainer(), pd.column, pd.layoutParams);
    }

    /**
     * Returns the snapshot for a panel column, with def as the fallback view index. A new snapshot
     * wraps its content and sits below the bar and against the parent bottom. On later calls the
     * stored snapshot is adjusted to the current request unless fragData is locked.
     */
    PageSnapshot getViewData(int column, int def) {
        int viewId = offsetId(column);
        PageSnapshot pd = fragData.getPage(viewId);

        if(pd == null) {
            PadAppController app = getPadApp();
            QuoteDataSource qc = app.getPresenter();

            try {
                pd = new PageSnapshot();
                pd.id = viewId;
                pd.column = column;
                pd.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                pd.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // Only column 3 starts in order mode, and only with full access, a logged-in
                // account and the order-panel setting enabled. Every other new slot gets row 1
                // with offsetY = def.
                if(viewId == offsetId(3) && app.hasFullAccess() != false && AppConfig.getInstance().isLoggedIn() && AppSettings.getInstance().isOrderPanelEnabled()) {
                    pd.row = 2;
                    pd.offsetY = UiHelper.mapAccountResult(qc, fragData.request.stock);
                } else {
                    pd.row = 1;
                    pd.offsetY = def;
                }

                if(fragData.request != null) pd.request = fragData.request.copy();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pd.width, pd.height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, offsetId(0));
                pd.layoutParams = params;

            } catch(Exception ex) {
                pd = null;
                DratetoLog.logDebug("getViewData", ex);
            }

            fragData.putPage(viewId, pd);

        } else {
            // For a reused row-2 snapshot, the order page type is recomputed while access and
            // login still hold; otherwise the slot falls back to row 1 with def. Row-1 snapshots
            // run applyLayoutFlags on their current offsetY.
            if((fragData.isLocked() == false) && (fragData.request != null)) {
                if(pd.row == 2) {
                    PadAppController app = getPadApp();
                    QuoteDataSource qc = app.getPresenter();

                    if(app.hasFullAccess() != false && AppConfig.getInstance().isLoggedIn()) {  // 帳號機制開啟且已經登入
                        pd.offsetY = UiHelper.mapAccountResult(qc, fragData.request.stock);
                    } else {
                        pd.row = 1;
                        pd.offsetY = def;
                    }

                } else {
                    applyLayoutFlags(pd, pd.offsetY);
                }

                pd.request = fragData.request.copy();
            }

            pd.setSize(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        return pd;
    }

    /**
     * Returns null when funcView is missing. Otherwise offsetY is mapped to a menu index and
     * funcView.toPopupType decides the panel type. For example, offsetY 8 maps to menu 6: if that
     * item is supported the slot gets a StockDogMainFragment, otherwise a MessagePage naming item
     * 6 as unsupported.
     */
    ViewBase createPanel(Activity activity, PageSnapshot pd) {
        ViewBase view = null;

        if(funcView == null) {
            // do nothing

        } else if(funcView.toPopupType(toStkIndex(pd.offsetY)) != false) {
            view = createStkView(activity, pd);
        } else {
            String title = buildTitleById(toStkIndex(pd.offsetY));
            view = createNullView(activity, pd, title);
        }

        return view;
    }

    /**
     * A nonzero offsetY, as produced by mapAccountResult, builds an OrderPage. A zero offsetY
     * shows a message whose text comes from buildTitle for the snapshot's request.
     */
    ViewBase createPanelByType(Activity activity, PageSnapshot pd) {
        ViewBase view = null;

        if(pd.offsetY != 0) {
            view = createOrderView(activity, pd);
        } else {
            PadAppController app = getPadApp();
            QuoteDataSource qc = app.getPresenter();
            String title = buildTitle(qc, pd.request);
            view = createNullView(activity, pd, title);
        }

        return view;
    }

    /**
     * Returns null if any setup step throws. The view is not added to the layout here; each caller
     * inserts its container at the slot's index.
     */
    StockDogMainFragment createStkView(Activity activity, PageSnapshot pd) {
        StockDogMainFragment view = null;

        try {
            view = new StockDogMainFragment();
            view.setActivity(activity);
            view.setActionHandler(this);
            view.setPageState(pd);
            view.setMarginsWithDefault(1, 0, 0, 0);
            view.setShowPrice(false);
            view.setConfirmDialog(false);
            view.init();
            view.getContainer().setId(pd.id);

        } catch(Exception ex) {
            view = null;
            DratetoLog.logDebug("createStkView", ex);
        }

        return view;
    }

    /**
     * Built in the small display mode, with the same setup order as createStkView. The container
     * takes the slot id so layout rules keep referring to it.
     */
    OrderPage createOrderView(Activity activity, PageSnapshot pd) {
        OrderPage view = null;

        try {
            view = new OrderPage();
            view.setActivity(activity);
            view.setActionHandler(this);
            view.setPageState(pd);
            view.setMarginsWithDefault(1, 0, 0, 0);
            view.onDisplayMode(MyView.DisplayMode.Small);
            view.init();
            view.getContainer().setId(pd.id);

        } catch(Exception ex) {
            view = null;
            DratetoLog.logDebug("createOrderView", ex);
        }

        return view;
    }

    /**
     * Only the slot id is taken from the snapshot; the page shows the given text and keeps no
     * request.
     */
    MessagePage createNullView(Activity activity, PageSnapshot pd, String text) {
        MessagePage view = null;

        try {
            view = new MessagePage();
            view.setActivity(activity);
            view.setActionHandler(this);
            view.showMessage(text);
            view.getContainer().setId(pd.id);

        } catch(Exception ex) {
            view = null;
            DratetoLog.logDebug("createNullView", ex);
        }

        return view;
    }

    /**
     * When shown, each panel gets a DragListener bound to its column so function-bar items can be
     * dropped onto it. When hidden, the bar is refreshed and listeners are cleared on children 0
     * to 3. getChildAt returns null for an index past the end, so a missing fourth child in
     * portrait is skipped.
     */
    @Override public void onShowStateChanged(boolean show) {
        if(show != false) {
            if(leftView != null) leftView.getContainer().setOnDragListener(new DragListener(leftView, 1));
            if(centerView != null) centerView.getContainer().setOnDragListener(new DragListener(centerView, 2));
            if(rightView != null) rightView.getContainer().setOnDragListener(new DragListener(rightView, 3));

        } else if(layout == null) {
            // do nothing
        } else {
            if(funcView != null) funcView.onRefresh();
            View wgt = null;

            wgt = layout.getChildAt(0);
            if(wgt != null) wgt.setOnDragListener(null);
            wgt = layout.getChildAt(1);
            if(wgt != null) wgt.setOnDragListener(null);
            wgt = layout.getChildAt(2);
            if(wgt != null) wgt.setOnDragListener(null);
            wgt = layout.getChildAt(3);
            if(wgt != null) wgt.setOnDragListener(null);
        }
    }

    /**
     * When the request's stock yields a status other than 1001, the text is that status's field
     * name. A null request or status 1001 gives the unsupported-function message with its
     * placeholder filled by the order label.
     */
    String buildTitle(QuoteDataSource qc, Request request) {
        if(request != null) {
            int status = qc.getStockIndex(request.stock);
            if(status != 1001) {
                return qc.getFieldName(status);
            }
        }

        return TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", "下單");
    }

    /**
     * Fills the unsupported-function message with the function-bar text at menu position pos.
     * Callers reach this only while funcView is non-null.
     */
    String buildTitleById(int pos) {
        String message = TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", funcView.getItemText(pos));

        return message;
    }

    /**
     * Maps a function-bar menu index to a view index. Items 0 to 6 map to 1 to 7, item 7 maps to 9
     * and item 8 maps to 10, so view index 8 is never produced. Any other input gives -1.
     */
    int toViewIndex(int menuIndex) {
        int viewIndex;

        switch(menuIndex) {
        case 0:
            viewIndex = 1;
            break;
        case 1:
            viewIndex = 2;
            break;
        case 2:
            viewIndex = 3;
            break;
        case 3:
            viewIndex = 4;
            break;
        case 4:
            viewIndex = 5;
            break;
        case 5:
            viewIndex = 6;
            break;
        case 6:
            viewIndex = 7;
            break;
        case 7:
            viewIndex = 9;
            break;
        case 8:
            viewIndex = 10;
            break;
        default:
            viewIndex = -1;
            break;
        }

        return viewIndex;
    }

    /**
     * Same mapping as toViewIndex except that menu index 2 has no entry and yields -1. doAction
     * handles position 2 in its own branch before calling this.
     */
    int toAltViewIndex(int menuIndex) {
        int viewIndex;

        switch(menuIndex) {
        case 0:
            viewIndex = 1;
            break;
        case 1:
            viewIndex = 2;
            break;
        case 3:
            viewIndex = 4;
            break;
        case 4:
            viewIndex = 5;
            break;
        case 5:
            viewIndex = 6;
            break;
        case 6:
            viewIndex = 7;
            break;
        case 7:
            viewIndex = 9;
            break;
        case 8:
            viewIndex = 10;
            break;
        default:
            viewIndex = -1;
            break;
        }

        return viewIndex;
    }

    /**
     * Inverse of toViewIndex. View indexes 7, 8 and 12 all map to menu 6, and 11 or any unlisted
     * value gives -1, so toPopupType receives -1 for those.
     */
    int toStkIndex(int viewIndex) {
        int menuIndex = -1;

        switch(viewIndex) {
        case 1:
            menuIndex = 0;
            break;
        case 2:
            menuIndex = 1;
            break;
        case 3:
            menuIndex = 2;
            break;
        case 4:
            menuIndex = 3;
            break;
        case 5:
            menuIndex = 4;
            break;
        case 6:
            menuIndex = 5;
            break;
        case 7:
        case 8:
        case 12:
            menuIndex = 6;
            break;
        case 9:
            menuIndex = 7;
            break;
        case 10:
            menuIndex = 8;
            break;
        default:
            menuIndex = -1;
            break;
        }

        return menuIndex;
    }

    /**
     * Only offsetY 8 and 12 change the snapshot: 8 pops one saved state and 12 pops two. Every
     * other value leaves it unchanged.
     */
    void applyLayoutFlags(PageSnapshot pd, int flag) {
        switch(flag) {
        case 8:
            pd.popSnapshot();
            break;
        case 12:
            pd.popSnapshot();
            pd.popSnapshot();
            break;
        default:
            break;
        }
    }

    /**
     * Decides whether a slot's panel must change type for a new quote, and returns the panel to
     * keep in that slot. A row-1 slot switches between a stock view and a message page as the
     * item's support changes; when the type stays a stock view, only applyLayoutFlags runs. A
     * row-2 slot is always rebuilt with the page type recomputed for the new stock.
     */
    ViewBase replaceView(ViewBase holder, Request request, int column) {ViewBase replacement = null;

        if(funcView != null) {
            PageSnapshot data = fragData.getPage(offsetId(column));

            if(data.row == 1) {
                int menuIndex = toStkIndex(data.offsetY);
                boolean support = funcView.toPopupType(menuIndex);

                if(holder instanceof StockDogMainFragment) {
                    if(support == false) {
                        String title = buildTitleById(menuIndex);
                        replacement = createNullView(getActivity(), data, title);

                    } else {
                        applyLayoutFlags(data, data.offsetY);
                    }
                } else if(holder instanceof MessagePage) {

                    if(support != false) {
                        applyLayoutFlags(data, data.offsetY);
                        replacement = createStkView(getActivity(), data);
                    }

                } else {
                    // do nothing
                }
            } else if(data.row == 2) {
                PadAppController app = getPadApp();
                QuoteDataSource qc = app.getPresenter();
                data.offsetY = UiHelper.mapAccountResult(qc, request.stock);
                data.request = new Request(request.stock);
                replacement = createPanelByType(getActivity(), data);
            }

            // The swap relies on the child index equalling the column. The old panel is hidden
            // before removal, and the popup is re-anchored because the active panel's view may
            // have changed.
            if(replacement != null) {
                holder.onHide();
                layout.removeViewAt(column);
                layout.addView(replacement.getContainer(), column, data.layoutParams);
                if(funcMenu != null) funcMenu.setAnchor(getActiveView());
                holder = replacement;
            }
        }

        return holder;
    }

    /**
     * Returns the first column, scanning left to right, whose panel exists and whose snapshot is
     * in order mode (row 2), or -1 when there is none.
     */
    public int findActiveSlot() {
        int column = -1;

        if(leftView != null && fragData.getPage(offsetId(1)).row == 2) column = 1;
        else if(centerView != null && fragData.getPage(offsetId(2)).row == 2) column = 2;
        else if(rightView != null && fragData.getPage(offsetId(3)).row == 2) column = 3;

        return column;
    }

    /**
     * Null requests or requests without a stock are ignored. The request object itself, not a
     * copy, is stored in fragData, so later snapshot copies and doAction's reset() act on it.
     */
    @Override public void onQuoteUpdate(Request request) {
        if((request == null) || (request.stock == null)) {
            return;
        }

        // 將商品資料儲存下來
        if(fragData != null) fragData.request = request;
        if(funcView != null) funcView.onEvent(request.stock);
        if(leftView != null) { leftView = replaceView(leftView, request, 1); leftView.onEvent(request.stock); }
        if(centerView != null) { centerView = replaceView(centerView, request, 2); centerView.onEvent(request.stock); }
        // In portrait rightView is null, so the third slot's snapshot is updated without a view.
        // That keeps it current whenever the third panel is next built.
        if(rightView != null) { rightView = replaceView(rightView, request, 3); rightView.onEvent(request.stock); }
        else {
            PageSnapshot data = fragData.getPage(offsetId(3));

            if(data != null) {
                if(data.row == 2) {
                    PadAppController app = getPadApp();
                    QuoteDataSource qc = app.getPresenter();
                    data.offsetY = UiHelper.mapAccountResult(qc, request.stock);
                } else {
                    applyLayoutFlags(data, data.offsetY);
                }
                data.request = request.copy();
            }
        }
        // Restores the bar and restarts the auto-hide timer, because a quote change counts as user
        // activity.
        refreshLayout();

        // 紀錄本次瀏覽的商品(Pad)
        UiStyleManager.getInstance().saveDefaultStockId(getActivity(), request.stock.stockCode);
    }

    /**
     * Routes actions from child views. Id 214 comes from the function bar; ExecOrder and
     * SetStockItem with id 215 are also handled at this level. A View-level Change with id 215 may
     * open an info dialog. The method returns true only for the branches that return consume
     * directly; everything else returns false.
     */
    @Override public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType type, int id, Object arg1, Object arg2, Object arg3) {
        // Dialog row 2 opens an order-type dialog, and the stock-view branch lowers it to 1.
        int dialogRow = 2;
        boolean consume = true;

        // Id 214 comes from the function bar. A Hide is forwarded with arg1 forced to 1.
        if(level == IDoAction.ActLevel.AnotherView) {
            if(id == 214) {
                lastActionTime = System.currentTimeMillis();

                if(type == IDoAction.ActType.Hide) {
                    // The hosting activity must be a PageBase. Reload is forwarded with its
                    // arguments unchanged.
                    PageBase container = (PageBase)getActivity();
                    container.doAction(IDoAction.ActLevel.AnotherFragment, type, viewId, 1, arg2, arg3);
                    return consume;

                } else if(type == IDoAction.ActType.Reload) {
                    PageBase container = (PageBase)getActivity();
                    container.doAction(IDoAction.ActLevel.AnotherFragment, type, viewId, arg1, arg2, arg3);
                    return consume;

                } else if(type == IDoAction.ActType.Popup) {
                    // arg1 is the function-bar position. Position 2 resets the shared request and
                    // hands it to the host. Position 9 opens an order dialog, refused when
                    // mapAccountResult gives 1000 or more. Other positions go through
                    // toAltViewIndex and are refused when that gives -1.
                    int pos = (Integer)arg1;
                    int pageType;

                    if(pos == 2) {
                        PageBase container = (PageBase)getActivity();

                        fragData.request.reset();
                        container.doAction(IDoAction.ActLevel.Fragment, type, viewId, 2, fragData.request, null);
                        return consume;

                    } else if(pos == 9) {
                        pageType = UiHelper.mapAccountResult(getPadApp().getPresenter(), fragData.request.stock);
                        if(pageType >= 1000) {
                            return false;
                        }
                    } else {
                        pageType = toAltViewIndex(pos);
                        if(pageType < 0) {
                            return false;
                        }
                        dialogRow = 1;
                    }

                    // The shared request is cleared and given the bar's default stock before being
                    // passed to the dialog. Drag listeners are then removed through
                    // onShowStateChanged(false).
                    fragData.request.reset();
                    if(funcView != null) fragData.request.stock = funcView.getDefaultEvent();

                    UiHelper.showBigViewDialog(getActivity(), 1, dialogRow, pageType, 0, fragData.request);
                    onShowStateChanged(false);
                    return consume;
                }
            } else if(type == IDoAction.ActType.ExecOrder && id == 215) {
                // arg2 is passed to setStockAtSlot as its type code; a Request in arg3 is required
                // for anything to happen.
                int code = (Integer)arg1;
                int position = (Integer)arg2;

                if((arg3 != null) && (arg3 instanceof Request)) {
                    setStockAtSlot(position, (Request)arg3);
                }
                return consume;

            } else if(type == IDoAction.ActType.SetStockItem && id == 215) {
                // Only stock items 100026 and 100024 carrying a Request are forwarded to the host.
                // The action is consumed either way.
                int stockItem = (Integer)arg2;

                if(stockItem == 100026 || stockItem == 100024) {
                    if((arg3 == null) || (arg3 instanceof Request == false)) {
                        // do nothing

                    } else {
                        PageBase container = (PageBase)getActivity();
                        container.doAction(IDoAction.ActLevel.AnotherFragment, type, viewId, arg1, arg2, arg3);
                    }
                }
                return consume;
            }

            // Any other action at the AnotherView level falls through here unconsumed.
            consume = false;
        } else {
            if(level == IDoAction.ActLevel.View && type == IDoAction.ActType.Change && id == 215) {
                int stockItem = (Integer)arg1;
                int itemId = (Integer)arg2;

                // Builds an info URL for the event and asks for confirmation; pressing the dialog
                // button opens it with code 100080. The action is still reported as not consumed.
                if(stockItem == 100024 && itemId == 100134 && (arg3 != null) && (arg3 instanceof Request)) {
                    final Request event = (Request)arg3;
                    String url = UrlFragment.buildInfoUrl(getPadApp(), 1, event);

                    UrlFragment.showMessageDialog(getActivity(), url, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            UrlFragment.openUrl(getActivity(), 100080, event);
                        }
                    });
                }
            }

            consume = false;
        }

        return consume;
    }

    /**
     * Maps type to a page type and ignores results of 1000 or more. If a slot is already in order
     * mode, that slot is rebuilt as an order panel with the given request; otherwise a dialog is
     * opened with type passed through. The while(true) loop runs once and serves only as a block
     * its breaks can leave.
     */
    public void setStockAtSlot(int type, Request request) {
        int pageType = UiHelper.mapStatusCode(getPadApp().getPresenter(), type);

        if(pageType >= 1000) {
            // do nothing

        } else {
            int column = findActiveSlot();   // 看看有沒有其他版面變成下單模式

            if(column > 0) while(true) {
                PageSnapshot data = fragData.getPage(offsetId(column));
                ViewBase holder = null;
                ViewBase replacement = null;

                // The request is stored as given, not copied, unlike the drop and quote paths.
                data.row = 2;
                data.offsetY = pageType;
                data.request = request;
                replacement = createPanelByType(getActivity(), data);

                if(column == 1) {
                    holder = leftView;
                    leftView = replacement;

                } else if(column == 2) {
                    holder = centerView;
                    centerView = replacement;

                } else if(column == 3) {
                    holder = rightView;
                    rightView = replacement;

                } else {
                    break;  // 異常處理
                }

                holder.onHide();
                layout.removeViewAt(column);
                layout.addView(replacement.getContainer(), column, data.layoutParams);
                if(funcMenu != null) funcMenu.setAnchor(getActiveView());

                break;
            } else {   // 沒有版面改用彈跳視窗
                UiHelper.showBigViewDialog(getActivity(), 1, 2, pageType, type, request);
            }
        }
    }

    /**
     * Shows the bar and drops the popup, which is recreated lazily when needed. fragData.offsetY
     * doubles as the bar state: 0 means the bar is shown and 1 means the floating menu is in use.
     * With auto-hide on, polling stops and an immediate check message starts a new 8-second
     * countdown.
     */
    public void refreshLayout() {
        if(funcView != null) {
            funcView.getContainer().setVisibility(View.VISIBLE);
            if(funcMenu != null) funcMenu.dismiss();
            funcMenu = null;
        }
        fragData.offsetY = 0;

        lastActionTime = System.currentTimeMillis();
        if(AppSettings.getInstance().isAutoHideMenu() != false) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The popup anchors to the last visible panel: the center one in portrait and the right one in
     * landscape. Returns null if that panel was not built.
     */
    View getActiveView() {
        View view = null;

        if(DeviceUtils.isPortrait(getActivity()) != false) {
            if(centerView != null) view = centerView.getContainer();

        } else {
            if(rightView != null) view = rightView.getContainer();
        }

        return view;
    }

    /**
     * Also creates the popup lazily. Returns true when the window's visible frame reaches within
     * 48 px of the screen height; for example, with a screen height of 1200 a frame bottom of 1160
     * passes because 1160 >= 1152.
     */
    boolean isBottomVisible() {
        boolean visible = false;
        View view = getActiveView();

        if(view == null) {
            // do nothing

        } else {
            if(funcMenu == null) funcMenu = new FuncMenuPopup(getActivity());
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int screenHeight = DeviceUtils.getScreenHeight(getActivity());

            if(rect.bottom >= screenHeight - 48) {
                visible = true;
            }
        }

        return visible;
    }

    /**
     * Does nothing unless auto-hide is enabled. It collapses the bar with GONE, so ContainerLayout
     * stops reserving space for it, and places the popup over the active panel. offsetY is set to
     * 1 even without funcView, and the first 500 ms anchor poll is scheduled.
     */
    public void showFloatingMenu() {
        if(AppSettings.getInstance().isAutoHideMenu() != false) {
            if(funcView != null) {
                funcView.getContainer().setVisibility(View.GONE);
                if(funcMenu == null) funcMenu = new FuncMenuPopup(getActivity());
                View view = getActiveView();
                if(view != null) funcMenu.showAt(view);
            }
            fragData.offsetY = 1;
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Message 0 is the hide check. With the menu already floating it simply re-shows it. If the
     * bottom is not visible it retries in 8 s. Otherwise it waits out the rest of the 8 s since
     * the last action: with the last action at 10000 and the current time 13000, it re-checks
     * after 5000 ms.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if(msg.what == 0) {
                if(fragData.offsetY == 1) {
                    showFloatingMenu();

                } else if(isBottomVisible() == false) {
                    sendEmptyMessageDelayed(0, 8000);   // 八秒後再檢查一次

                } else {
                    long current = System.currentTimeMillis();

                    if(current < lastActionTime + 8000) {

                        sendEmptyMessageDelayed(0, lastActionTime + 8000 - current);

                    } else {
                        showFloatingMenu();
                    }
                }
            } else if(msg.what == 1) {
                // Message 1 repositions the popup when its anchor has moved, skipping the work
                // while the fragment is detached. It reschedules itself unconditionally, so it
                // stops only through removeMessages(1).
                if(isAdded() != false) if(funcMenu != null) {
                    funcMenu.isAnchorMoved();
                }
                sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    class ContainerLayout extends RelativeLayout {
        public ContainerLayout(Context context) {
            super(context);
        }

        /**
         * Records the new size in fragData. When auto-hide is on, it triggers a hide check, since
         * a size change can move the bottom edge.
         */
        @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            if(fragData != null) fragData.setSize(width, height);
            DratetoLog.logDebug("QuotationFrag ID=" + viewId + " width=" + width + " height=" + height + " oldWidth=" + oldWidth + " oldHeight=" + oldHeight);

            if(AppSettings.getInstance().isAutoHideMenu() != false) {
                handler.sendEmptyMessage(0);
            }
        }

        /**
         * Replaces RelativeLayout placement once at least one panel exists. childCount excludes
         * the bar at index 0. The panels start below the bar only while the bar is shown (offsetY
         * 0); otherwise they start at the top. If the bar has not been measured yet, its snapshot
         * height is used instead.
         */
        @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
            DratetoLog.logDebug("QuotationFrag onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);

            int childCount = getChildCount() - 1;
            if(childCount < 1) {
                super.onLayout(changed, l, t, r, b);

            } else {
                int top = 0;
                int width = getWidth();
                int height = getHeight();
                if(fragData.offsetY == 0) {   // 當前沒有顯示功能選單，要排出功能的位置
                    top = funcView.getContainer().getMeasuredHeight();
                    if(top == 0) top = fragData.getPage(offsetId(0)).height;
                    getChildAt(0).layout(0, 0, width, top);
                }

                // 版面切割
                int segments = width / childCount;
                for(int i = 0, iLeft = 0, iRight = 0; i < childCount; ++i) {
                    View child = getChildAt(i + 1);

                    if(i == childCount - 1) {
                        segments += width - (iRight + segments);    // 最後一版面的寬度可能會比較寬一點
                    }

                    iRight += segments;
                    child.layout(iLeft, top, iRight, height);
                    iLeft = iRight;
                }
            }
        }
    } // end of class ContainerLayout ...

    /**
     * Bound to one column and to the panel that was there when the listener was attached. It
     * reacts only when that panel's page type is 215, 300 or 200. In that case it returns true for
     * every drag event, including ACTION_DRAG_STARTED, which Android requires before it will
     * deliver the later drop.
     */
    class DragListener implements View.OnDragListener {
        ViewBase view = null;
        int column;

        public DragListener(ViewBase viewBase, int pos) {
            view = viewBase;
            column = pos;
        }

        @Override public boolean onDrag(View v, DragEvent event) {
            boolean consume = false;

            if(view == null) {
                // do nothing
            } else {
                int pageType = view.getPageType();

                if(pageType == 215 || pageType == 300 || pageType == 200) {
                    switch(event.getAction()) {
                    case DragEvent.ACTION_DROP:
                        // The first clip item's text carries the dragged function-bar menu index
                        // as a decimal string.
                        int itemIndex = Integer.parseInt((String)event.getClipData().getItemAt(0).getText());
                        PageSnapshot data = fragData.getPage(offsetId(column));
                        ViewBase replacement = null;

                        // Menu item 9 turns the slot into an order panel for the current stock.
                        // Other items map to a view index: a stock view (type 215) switches page
                        // in place, while type 300 or 200 is replaced by a stock view with row 1.
                        if(itemIndex == 9) {
                            QuoteDataSource qc = getPadApp().getPresenter();   // 取得報價集結器

                            data.row = 2;
                            data.offsetY = UiHelper.mapAccountResult(qc, fragData.request.stock);
                            data.request = fragData.request.copy();
                            replacement = createPanelByType(getActivity(), data);

                        } else {
                            int viewIndex = toViewIndex(itemIndex);

                            if(viewIndex < 0) {
                                // do nothing
                            } else if(pageType == 215) {
                                StockDogMainFragment main = (StockDogMainFragment)view;

                                if(main.getMode() != viewIndex) {
                                    main.changePage(viewIndex, null);
                                }

                            } else {
                                data.row = 1;
                                data.offsetY = viewIndex;
                                data.request = fragData.request.copy();
                                replacement = createStkView(getActivity(), data);
                            }
                        }

                        // Nothing is swapped after an in-place page change, an unmapped item or a
                        // failed creation, but the drop still counts as user activity.
                        if(replacement == null) {
                            break;
                        }
                        if(column == 1) {
                            leftView = replacement;

                        } else if(column == 2) {
                            centerView = replacement;

                        } else if(column == 3) {
                            rightView = replacement;

                        } else {
                            return true;  // 異常處理
                        }

                        // The new container gets no drag listener here; listeners are attached
                        // only in onShowStateChanged(true).
                        view.onHide();
                        layout.removeViewAt(column);
                        layout.addView(replacement.getContainer(), column, data.layoutParams);
                        if(funcMenu != null) funcMenu.setAnchor(getActiveView());

                        break;
                    default:
                        break;
                    }

                    lastActionTime = System.currentTimeMillis();
                    consume = true;
                }
            }

            return consume;
        }
    } // end of class DragListener ...

    /**
     * A popup holding a single button that stands in for the collapsed function bar. It sits just
     * above the active panel's top-right corner, and tapping it calls refreshLayout, which
     * restores the bar and dismisses the popup.
     */
    class FuncMenuPopup implements PopupWindow.OnDismissListener {
        private PopupWindow popup;
        private Context context;
        private View anchorView;
        private View menuButton;

        // 上次顯示時錨點的頂端位置
        private int anchorTop = 0;

        public FuncMenuPopup(Context context) {
            this.context = context;

            buildPopup();

        } // end of FuncMenuPopup(Context context...

        /**
         * The popup wraps its content and uses the button as its only view. The button height is
         * fixed to the bar height, so the floating menu matches the bar it replaces.
         */
        private void buildPopup() {
            this.popup = new PopupWindow(this.context);
            this.popup.setOnDismissListener(this);

            Button button = new Button(this.context);
            button.setBackgroundResource(ResourceIds.Drawable2.stkfunc_menu_button);
            button.setText(StringTable.getInstance().getString("FUNCTION_MENU"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    refreshLayout();
                }
            });

            this.popup.setBackgroundDrawable(new BitmapDrawable());
            this.popup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.popup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.menuButton = button;
            this.menuButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getFuncHeight()));
            this.popup.setContentView(menuButton);
        }

        // 設定版面位置
        public void setAnchor(View view) {
            anchorView = view;
        }

        /**
         * Re-shows the popup when the anchor's window y differs from the stored top. showAt then
         * stores the new top, so repeated polls without movement do nothing.
         */
        public boolean isAnchorMoved() {
            boolean moved = false;

            if(anchorView == null) {
                // do nothing

            } else {
                int anchorXY[] = new int[2];

                anchorView.getLocationInWindow(anchorXY);
                if(anchorXY[1] != anchorTop) {
                    showAt(anchorView);
                    moved = true;
                }
            }

            return moved;
        }

        /**
         * Places the popup's right edge on the anchor's right edge and its bottom on the anchor's
         * top. For example, an anchor at (500, 300) that is 500 wide, with a 120×60 button, puts
         * the popup at (880, 240). An already showing popup is moved in place, with -1 keeping its
         * size.
         */
        public void showAt(View view) {
            int[] anchorXY = new int[2];
            int menuWidth = 0, menuHeight = 0, menuTop = 0;

            view.getLocationInWindow(anchorXY);

            Rect anchorRect = new Rect(anchorXY[0], anchorXY[1], anchorXY[0]
                    + view.getWidth(), anchorXY[1] + view.getHeight());

            int widthSpec = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int heightSpec = getFuncHeight();
            menuButton.measure(widthSpec, heightSpec);

            menuWidth = menuButton.getMeasuredWidth();
            menuHeight = menuButton.getMeasuredHeight();
            menuTop = anchorRect.top - menuHeight;

            anchorView = view;
            anchorTop = anchorRect.top;

            if(popup.isShowing()) {
                popup.update(anchorRect.right - menuWidth, menuTop, -1, -1);

            } else {
                popup.showAtLocation(view, Gravity.NO_GRAVITY, anchorRect.right - menuWidth, menuTop);
            }
        }

        public void dismiss() {
            popup.dismiss();
        }

        @Override public void onDismiss() {
        }

    } // end of class FuncMenuPopup ...
}
