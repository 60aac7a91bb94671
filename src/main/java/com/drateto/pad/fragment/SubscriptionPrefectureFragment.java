/*
 * Shows the subscription screen: a title bar holding a push switch, an alert button and a back
 * button, a commodity page in a fixed-width centre column and a detail page below. Building the
 * view also sends a fetch request, and flipping the switch sends an update. requestType, shared
 * with the per-send reply listeners, lets only the latest kind of reply reach onEvent. onEvent
 * parses the reply and posts switch refreshes and toasts to uiHandler, which also builds the alert
 * dialog. Page actions are relayed to the activity as Fragment or AnotherFragment actions. The
 * open-alert flag and the Config bundle survive instance state, so a restore reopens the dialog.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.FunctionGroup;
import com.drateto.finance.core.object.FunctionItem;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.SubscriptionAlertDialog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.SwitchButton;
import com.drateto.finance.widget.TopBar;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.pages.InvestDetailPage;
import com.drateto.pad.pages.InvestPage2;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.ThemeSettings;

import java.util.ArrayList;

public class SubscriptionPrefectureFragment extends FragmentBase implements
        EventListener {
    /**
     * Three-region container: title bar on top, commodity page in a centre column, detail page at
     * the bottom.
     */
    MyStyleLayout layout = null;
    MenuPage listView = null;
    InvestPage2 commodityView = null;
    InvestDetailPage detailView = null;
    private StringTable settings = StringTable.getInstance();
    private LinearLayout switchLayout;
    private SwitchButton switchButton;
    /**
     * Latest parsed fetch reply; its expanded flag sets the push switch on MSG_REFRESH.
     */
    private FunctionGroup subscriptionData;
    /**
     * Switch position last chosen by the user; requestSubscribe encodes it in the item parameter.
     */
    private boolean pushEnabled = false;
    private RequestBuilder subscriptionManager;
    /**
     * Kind of the most recent send. It is set before each send, so that send's own reply passes
     * replyListener's check. It is declared volatile, so a listener reading it on another thread
     * sees the latest write.
     */
    private volatile int requestType;
    /**
     * requestType records only the most recent send. A reply of another kind is dropped, so each
     * reply that reaches onEvent is parsed as the kind of request it answers.
     */
    private int requestFetch = 0;
    /**
     * requestFetch and requestSave are compared only by value, so they must stay distinct.
     */
    private int requestSave = 1;
    private ImageButton alertButton;
    private LinearLayout alertLayout;
    /**
     * Built in each MSG_SHOW_ALERT dismiss callback and replaced by the next; onBackKey detaches
     * its listener.
     */
    SubscriptionAlertDialog alertDialog;
    /**
     * True from when the dialog is shown until its close button is pressed. It is saved as
     * clockIsOn and, on restore, reopens the dialog at once.
     */
    private boolean alertShowing = false;
    /**
     * Config bundle from the last Change action; handed to the alert dialog and kept across
     * instance state.
     */
    private Bundle savedBundle;

    public SubscriptionPrefectureFragment() {
        viewId = 81;
        fragName = "SubscriptionPrefectureFrag";
    }

    @Override
    protected View createContentView() {
        // Order matters: the layout must exist before the title bar and both pages are added to
        // it. requestDetail uses appController, which the instance initializer sets before the
        // constructor body runs.
        createLayout();
        createSwitchButton();
        createCommodityView();
        createDetailView();
        requestDetail();
        return layout;
    }

    @Override
    protected void destroyContent() {

        if (listView != null) {
            listView.onHide();
        }

        if (commodityView != null) {
            commodityView.onHide();
        }

        if (detailView != null) {
            detailView.onHide();
        }
    }

    void createLayout() {
        try {
            MyStyleLayout mll = new MyStyleLayout(getActivity());
            mll.setBackgroundColor(Color.BLACK);
            layout = mll;
        } catch (Exception e) {
            layout = null;
            DratetoLog.logDebug("createLayout", e);
        }
    }

    void createSwitchButton() {
        // Create switch button
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        switchLayout = (LinearLayout) inflater.inflate(
                ResourceIds.Layout.sub_scription_prefecture_switch_button, null);
        switchButton = (SwitchButton) switchLayout
                .findViewById(ResourceIds.Id.btn_push_switch);
        switchButton
                .setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton switchButton,
                                                 boolean on) {
                        SubscriptionPrefectureFragment.this.switchButton
                                .setChecked(on);
                        // Records the new position and sends it at once, so each toggle produces
                        // one update request.
                        pushEnabled = on;
                        requestSubscribe();
                    }
                });

        TitleBar titleBar = new TitleBar(getActivity());
        int count;
        // Theme style 4 gets count 3 and any other style gets 2; the value goes to
        // setTitleWithStyle unchanged.
        if (ThemeSettings.getInstance().getThemeStyle() == 4) {
            count = 3;
        } else {
            count = 2;
        }
        final Button changeSkinButton = new Button(getActivity());
        TopBar.applyButtonStyle(changeSkinButton,
                600102);
        changeSkinButton.setText(UiStyleManager.getInstance().getStyleName());
        changeSkinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes an open alert and re-enables the alert button before leaving through
                // GoBack.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertButton.setClickable(true);
                doAction(ActLevel.View, ActType.GoBack, viewId, null, null,
                        null);
            }

        });
        titleBar.setTitleWithStyle(
                settings.getString("SUBSCRIPTION_PREFECTURE_TITLE"), count,
                changeSkinButton, switchLayout,
                600102);
        layout.addTopView(titleBar);
        // 設定鬧鐘按鈕監聽動作
        alertButton = (ImageButton) switchLayout
                .findViewById(ResourceIds.Id.alertButton);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the close button or the title-bar button sets it clickable again.
                alertButton.setClickable(false);
                // A fresh alert layout is inflated on each click. The dialog itself is built on
                // uiHandler, posted before the closing alert request goes out so that its
                // answer, which opens the dialog, is handled after the dialog's listener is set.
                alertLayout = (LinearLayout) inflater.inflate(
                        ResourceIds.Layout.sub_scription_prefecture_alert, null);
                uiHandler.sendEmptyMessage(MSG_SHOW_ALERT);
                if (detailView != null) {
                    // innerView must be non-null here; onExit pairs with the onEnter in the close
                    // button handler.
                    detailView.innerView.onExit();
                }
            }
        });
    }

    PageSnapshot getCommodityData() {
        // Unlike the other snapshots, this one has no size or layoutParams, because the column
        // width comes from a dimension resource in createCommodityView. A cached snapshot is
        // returned untouched.
        PageSnapshot data = fragData.getPage(253);

        if (data == null) {
            try {
                data = new PageSnapshot();
                data.id = 253;
                data.offsetY = 100194;
            } catch (Exception e) {
                data = null;
                DratetoLog.logDebug("getCommodityMenuData", e);
            }

            fragData.putPage(253, data);
        }

        return data;
    }

    void createCommodityView() {
        PageSnapshot data = getCommodityData();

        try {
            commodityView = new InvestPage2();
            commodityView.setActivity(getActivity());
            commodityView.setActionHandler(this);
            commodityView.setPageState(data);
            commodityView.init();
            // The container takes the snapshot id 253 as its view id.
            commodityView.getContainer().setId(data.id);
            int leftColumnWidth = getResources()
                    .getDimensionPixelSize(
                            com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_subscription_prefecture_commodity);

            layout.addCenterView(commodityView.getContainer(), leftColumnWidth);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            commodityView = null;
            DratetoLog.logDebug("createCommodityView", e);
        }
    }

    PageSnapshot getDetailData() {
        PageSnapshot data = fragData
                .getPage(254);

        if (data == null) {
            try {
                data = new PageSnapshot();
                data.id = 254;
                data.offsetY = 100195;
                // Fresh snapshots carry an empty Request; cached ones keep theirs.
                data.request = new Request();
            } catch (Exception e) {
                data = null;
                DratetoLog.logDebug("getDetailData", e);
            }

            fragData.putPage(254, data);
        }

        return data;
    }

    void createDetailView() {
        PageSnapshot data = getDetailData();

        try {
            detailView = new InvestDetailPage();
            detailView.setActivity(getActivity());
            detailView.setActionHandler(this);
            detailView.setPageState(data);
            detailView.init();
            detailView.getContainer().setId(data.id);

            layout.addBottomView(detailView.getContainer());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            detailView = null;
            DratetoLog.logDebug("createDetailView", e);
        }
    }

    @Override
    public boolean onBackKey(KeyEvent event) {
        // Detaching the listener keeps a later dialog change from calling requestDetail after
        // leaving. Pending UI messages are dropped for the same reason, and the key is always
        // consumed.
        if (alertDialog != null) {
            alertDialog
                    .setListener((SubscriptionAlertDialog.OnChangeListener) null);
        }
        removeMessages();
        doAction(ActLevel.View, ActType.GoBack, viewId, null,
                null, null);
        return true;
    }

    private void removeMessages() {
        uiHandler.removeMessages(MSG_REFRESH);
        uiHandler.removeMessages(MSG_TOAST);
        uiHandler.removeMessages(MSG_SHOW_ALERT);
    }

    @Override
    public boolean doAction(ActLevel al, ActType at, int viewID, Object arg1,
                            Object arg2, Object arg3) {
        if (al == ActLevel.View) {
            if (at == ActType.GoBack) {
                // 將動作交由Activity去執行，FragmentBase中不做動作
                ((PageBase) getActivity()).doAction(ActLevel.Fragment, at,
                        viewId, arg1, arg2, arg3);

                return true;
            } else if (at == ActType.Popup) {
                PageBase pb = (PageBase) getActivity();
                int padId = (Integer) arg1;
                Request req = (Request) arg2;
                pb.doAction(ActLevel.Fragment, ActType.Popup, viewId, padId,
                        req, null);
            }

        } else if (al == ActLevel.AnotherView) {
            if (at == ActType.Change) {
                if (viewID == 253
                        || viewID == 254) {
                    int catalogID = (Integer) arg1;
                    Request request = (Request) arg2;
                    // Kept for the alert dialog and for saved state; request.bundle must be
                    // non-null.
                    savedBundle = request.bundle.getBundle("Config");
                    if (detailView != null) {
                        detailView.updatePage(catalogID, request);
                    }
                    return true;
                }
            } else if (at == ActType.SetStockID
                    && viewID == 254) {
                int padID = (Integer) arg1;
                int panID = (Integer) arg2;
                String code = (String) arg3;
                RequestPresenter.RequestParams requestParams = new RequestPresenter.RequestParams(
                        padID, panID, code);

                // Wraps the selected code with its ids and asks another fragment to show it as a
                // popup, passing 1 as arg1.
                PageBase pb = (PageBase) getActivity();
                pb.doAction(ActLevel.AnotherFragment, ActType.Popup, viewId, 1,
                        requestParams, null);
                return true;
            }
        }

        return false;
    }

    private void requestDetail() {
        subscriptionManager = RequestBuilder.getInstance();
        String code = subscriptionManager.buildQueryRequest();
        // Set before sending, so the listener made for requestFetch accepts the answer. A
        // requestSubscribe sent before it arrives makes this reply be dropped.
        requestType = requestFetch;
        appController.getNetwork()
                .subscribeTopic(replyListener(requestFetch), code, "STK", 100000);
    }

    private void requestSubscribe() {
        ArrayList<FunctionItem> mSubscript = new ArrayList<FunctionItem>();
        FunctionItem itemSub = new FunctionItem();
        int type = 34;
        itemSub.itemTitle = Integer.toString(type);
        itemSub.itemIcon = "";
        itemSub.itemType = "";
        // Enabled sends the largest int as the parameter and disabled sends 0. The single item's
        // title is the number 34 as text.
        if (pushEnabled)
            itemSub.itemParam = "2147483647"; // 0x7FFFFFFF
        else
            itemSub.itemParam = "0";
        mSubscript.add(itemSub);
        subscriptionManager = RequestBuilder.getInstance();
        String code = subscriptionManager.buildUpdateRequest("", mSubscript);
        requestType = requestSave;
        appController.getNetwork()
                .subscribeTopic(replyListener(requestSave), code, "STK", 100000);
    }

    /**
     * Passes a reply of the given kind on to onEvent only while that kind is still the latest
     * send.
     */
    private EventListener replyListener(final int type) {
        return new EventListener() {
            @Override
            public void onEvent(RequestPair pair) {
                if (type == requestType) {
                    SubscriptionPrefectureFragment.this.onEvent(pair);
                }
            }
        };
    }

    @Override
    public void onEvent(RequestPair pair) {
        ResponseParser jt = new ResponseParser();
        RequestPacket info = pair.info;
        // A failure of either kind shows the reply's message as a toast.
        if (info.isSuccess()) {
            if (requestType == requestFetch) {
                if (subscriptionData == null) {
                    subscriptionData = new FunctionGroup();

                }

                // Decodes the body with the platform default charset. The parsed table replaces
                // any earlier one before the switch is refreshed on uiHandler.
                subscriptionData = jt.parseTable(new String(info.cachedBytes));

                uiHandler.sendEmptyMessage(MSG_REFRESH);
            } else if (requestType == requestSave) {
                String rawData = new String(info.cachedBytes);
                // Takes the value after the first '=' in the second comma-separated field:
                // "a=1,msg=Saved" gives "Saved". A body with no comma, or with no '=' in that
                // field, makes the indexing throw.
                String toastData = rawData.split(",")[1];
                toastData = toastData.split("=")[1];
                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TOAST,
                        toastData));
            }

        } else {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TOAST,
                    info.message));
        }
    }

    /**
     * Final with constant values so they can be case labels in uiHandler; removeMessages clears
     * all three.
     */
    private final int MSG_REFRESH = 0;
    private final int MSG_TOAST = 1;
    private final int MSG_SHOW_ALERT = 2;

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; all widget and toast work is posted here.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (switchLayout != null) {

                        // Only reached after a successful fetch reply, which has just set
                        // subscriptionData.
                        if (subscriptionData.expanded) {
                            switchButton.setChecked(true);
                        } else {
                            switchButton.setChecked(false);
                        }
                    }
                    break;
                case MSG_SHOW_ALERT:
                    // Each MSG_SHOW_ALERT replaces the detail page's dismiss listener with one
                    // that builds a 600 by 550 dp non-cancelable dialog around the freshly
                    // inflated alertLayout.
                    detailView.setDismissListener(new InvestDetailPage.DismissListener() {
                        @Override
                        public void onDismiss() {
                            int dialogWidth = MyView.getDpToPx(getActivity(), 600);
                            int dialogHeight = MyView.getDpToPx(getActivity(), 550);
                            alertDialog = new SubscriptionAlertDialog(
                                    getActivity(), alertLayout, getPadApp(),
                                    savedBundle);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.setContentView(alertLayout,
                                    new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.show();
                            alertShowing = true;

                            alertDialog
                                    .setListener(new SubscriptionAlertDialog.OnChangeListener() {
                                        @Override
                                        public void onChanged() {
                                            // Any change made in the dialog triggers a new fetch,
                                            // which refreshes the push switch.
                                            requestDetail();
                                        }
                                    });
                        }
                    });

                    // On the restore path alertShowing is already true, so the dialog is built
                    // right away instead of waiting for a dismiss callback.
                    if (alertShowing) {
                        detailView.dismissListener.onDismiss();
                    }

                    // The close button sits in the same alertLayout the dialog shows, so it is
                    // wired to this dialog only.
                    Button closeButton = (Button) alertLayout
                            .findViewById(ResourceIds.Id.btn_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detailView != null) {
                                detailView.innerView.onEnter();
                            }
                            // Refreshes before dismissing, then clears alertShowing so a saved
                            // state no longer reopens the dialog.
                            alertDialog.refreshIfChanged();
                            alertDialog.dismiss();
                            // 做了一次關閉動作後，狀態恢復
                            alertShowing = false;
                            alertButton.setClickable(true);
                        }
                    });
                    break;
                case MSG_TOAST:
                    // Skips the toast once the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), (String) msg.obj,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (commodityView != null) {
            commodityView.onSaveState(outState);
        }
        // The keys clockIsOn and bundle must match those read in onViewStateRestored.
        outState.putBoolean("clockIsOn", alertShowing);
        outState.putBundle("bundle", savedBundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (commodityView != null) {
            commodityView.onRestoreState(savedInstanceState);
        }
        if (savedInstanceState != null) {
            alertShowing = savedInstanceState.getBoolean("clockIsOn");
            if (alertShowing) {
                savedBundle = savedInstanceState.getBundle("bundle");
                // Replays the alert click, which re-inflates the layout and posts MSG_SHOW_ALERT.
                // Because alertShowing is true, the handler opens the dialog at once with the
                // restored bundle.
                alertButton.performClick();
            }
        }
    }
    
    private PadAppController appController;
    {
        // Runs with the field initializers, before the constructor body, so appController is set
        // before any request is sent.
        appController = DratetoPadApplication.getInstance();
    }
}
