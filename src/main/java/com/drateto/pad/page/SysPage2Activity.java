/*
 * Runs the pad main screen. It decides at start-up, and again on each new intent, which numbered
 * page to show, and keeps one PageCache per cache id inside pageData. Each page switch swaps
 * fragments in container 500 in one committed transaction. Page numbers (pageData.offsetX) and
 * cache ids are two separate number spaces. Each show method ties a page number to a cache id and
 * a fragment tag, and switchPage, hideOthers and getCurrentFragment must list the same triples.
 * Fragments reach back only through doAction, which opens pages, toggles the quote pager and
 * pushes or pops page snapshots; push registration, login messages and a mail badge popup are
 * handled alongside.
 */
package com.drateto.pad.page;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.drateto.finance.account.FOOrderV2;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertConfig;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.fragment.AccountFlowFragment;
import com.drateto.pad.fragment.AlertSettingFragment;
import com.drateto.pad.fragment.CNCharMsgFragment;
import com.drateto.pad.fragment.CombinedMessageFragment;
import com.drateto.pad.fragment.CombinedStockFragment;
import com.drateto.pad.fragment.CoopFragment;
import com.drateto.pad.fragment.EsunReportFragment;
import com.drateto.pad.fragment.FinanceListFragment;
import com.drateto.pad.fragment.FragmentBase;
import com.drateto.pad.fragment.FundInfoFragment;
import com.drateto.pad.fragment.FutureListFragment;
import com.drateto.pad.fragment.GlobalListFragment;
import com.drateto.pad.fragment.GoodIesFragment;
import com.drateto.pad.fragment.HKListFragment;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.fragment.HotListFragment;
import com.drateto.pad.fragment.IndexFragment;
import com.drateto.pad.fragment.IndexListFragment;
import com.drateto.pad.fragment.ListFragment;
import com.drateto.pad.fragment.MailboxFragment;
import com.drateto.pad.fragment.MessageContentFragment;
import com.drateto.pad.fragment.MessageFragment;
import com.drateto.pad.fragment.MoneyToolsFragment;
import com.drateto.pad.fragment.NewsFragment;
import com.drateto.pad.fragment.OptionListFragment;
import com.drateto.pad.fragment.OrderFlowFragment;
import com.drateto.pad.fragment.PortfolioFragment;
import com.drateto.pad.fragment.QuotePagerFrag;
import com.drateto.pad.fragment.SnpFlowFundFragment;
import com.drateto.pad.fragment.SnpFundTradeFragment;
import com.drateto.pad.fragment.SnpHkFlowQuoteFragment;
import com.drateto.pad.fragment.SecuritiesManageFragment;
import com.drateto.pad.fragment.SecurityAreaFragment;
import com.drateto.pad.fragment.SelectStockFragment;
import com.drateto.pad.fragment.SettingFragment;
import com.drateto.pad.fragment.SmartChooseStockFragment;
import com.drateto.pad.fragment.StockDogFragment;
import com.drateto.pad.fragment.StockInfoFragment;
import com.drateto.pad.fragment.SubscriptionPrefectureFragment;
import com.drateto.pad.fragment.TechChartFragment;
import com.drateto.pad.fragment.USListFragment;
import com.drateto.pad.fragment.VideoFragment;
import com.drateto.pad.fragment.WarrantFragment;
import com.drateto.pad.fragment.WebAuctionFragment;
import com.drateto.pad.fragment.SecurityAreaFragment2;
import com.drateto.pad.pages.AccountMessagePage;
import com.drateto.pad.pages.AuthPage;
import com.drateto.pad.pages.FloatingVideoWindow;
import com.drateto.pad.pages.FunctionMenuController;
import com.drateto.pad.pages.RotateScreenPage;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSession;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.LoggerService;
import com.drateto.pad.util.StockSoundPlayer;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.cert.CertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountHelper2;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * Main pad page. Every feature page is a fragment added to the single container mainLayout (id
 * 500), and only one is kept attached at a time; hideOthers removes the rest. Two extra fragments
 * sit on top of whichever page is current: the quote pager (cache 68), placed under the portfolio
 * height, and the message content view (cache 63). Floating function and rotate menus are anchored
 * relative to the quote pager. pageData.offsetX is the page number that getCurrentFragment,
 * sendEvent and layout all rely on.
 */
public class SysPage2Activity extends PageBase {
    /**
     * Created once by createFunctionWindow during onPageInit and left null if its init throws. Its
     * anchor points are recomputed by updateFunctionMenu each time toggleQuotePager adds or
     * removes the quote pager.
     */
    FunctionMenuController functionMenu;
    /**
     * Shares the function menu's anchor scheme. toggleQuotePager sets its orientation to 1 when it
     * adds a new pager and to 0 when it hides the pager. onLayoutChange also resets it to 0.
     */
    RotateScreenPage rotateMenu;
    /**
     * Replaced on every createVideoWindow call, so onPageRelease reaches only the window built
     * last.
     */
    FloatingVideoWindow videoWindow;
    /**
     * Built lazily by openAuthPage and reused after that. openAuthWithMessage builds its own
     * instance and never writes this field.
     */
    AuthPage authPage;
    /**
     * Built on the first showAccountMessagePage call and only refreshed on later calls.
     */
    AccountMessagePage accountMessagePage;
    /**
     * Root view and fragment container with id 500. Its onLayout places the current page, the
     * quote pager and the message content by hand.
     */
    MyLayout mainLayout;
    /**
     * Mail badge popup. It is created by the first broadcast that finds the combined stock page
     * attached, and reused afterwards.
     */
    private PopupWindow popup;
    /**
     * Scratch copy of the "msgcount" preference. The receiver reloads it from the preferences on
     * every broadcast, so the stored value is the real count, not this field.
     */
    private int msgCount = 0;
    /**
     * Inflated once in onCreate and set as the popup content on every broadcast. Its click
     * listener and count text are overwritten each time.
     */
    private View msgView;

    /**
     * Set by createOpenQuotation before handleIntent runs. It stays null if the presenter cannot
     * be built, and handleIntent and requestQuote call it directly.
     */
    PresenterListener quoteListener = null;
    
    /**
     * pageName prefixes the debug lines written by handleLoginIntent.
     */
    public SysPage2Activity() {
        pageId = 4;
        pageName = "SysPage2Activity";
        showUpdateOnCreate = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mail counter restarts at zero each time the activity is created, so the badge counts
        // only mails received during this instance. commit writes the value synchronously before
        // onCreate continues.
        final SharedPreferences prefValue = this.getSharedPreferences("Preference", 0);
        final SharedPreferences.Editor editor = prefValue.edit();
        editor.putInt("msgcount", 0).commit();
        // The badge layout is inflated with no parent, so the attach flag has no effect. The view
        // comes back unattached, ready to be the PopupWindow content.
        final LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        msgView = inflater.inflate(ResourceIds.Layout.combined_instant_message_popup_1, null, true);
    }

    // Counts received mails and shows a badge popup while the combined stock page exists
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Read, increment, write. A stored count of 2 becomes 3 and is committed at once, so
            // the next broadcast starts from 3.
            final SharedPreferences prefValue = getSharedPreferences("Preference", 0);
            msgCount = prefValue.getInt("msgcount", 0);
            msgCount++;
            final SharedPreferences.Editor editor = prefValue.edit();
            editor.putInt("msgcount", msgCount).commit();

            // The count is stored even when no fragment is attached under "CombinedStockFrag".
            // Only the popup depends on that fragment, so the badge appears only while page 103 is
            // attached.
            final FragmentBase fragment = (FragmentBase) getFragmentManager().findFragmentByTag("CombinedStockFrag");
            if (fragment != null)
            {
                // Tapping the badge dismisses it and zeroes the stored count, but only when it is
                // showing. It then opens the combined message view through a fresh transaction,
                // whatever the popup state.
                msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                            final SharedPreferences preferences = getSharedPreferences("Preference", 0);
                            final SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("msgcount", 0).commit();
                        }
                        final FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                        // Cache 71 lives in the page session of this activity. Its column is
                        // forced to 13 on every tap, the same value it gets when first built.
                        final PageCache fragData = getCombinedMsgData();
                        fragData.column = 13;
                        final CombinedMessageFragment instantMsgFragment = new CombinedMessageFragment();
                        instantMsgFragment.setFragData(fragData);
                        // The fragment is shown through the transaction with no tag, so
                        // findFragmentByTag cannot find it later.
                        instantMsgFragment.show(transaction, null);
                    }
                });

                ((TextView) msgView.findViewById(ResourceIds.Id.msg_count))
                .setText(Integer.toString(msgCount));
                // Only the screen width is used. The popup's left edge is 75 px in from the right
                // and 120 px down, so on a 1280 px wide screen it sits at x 1205 and its 70 px
                // width ends 5 px before the edge.
                final DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels;
 
                // One popup object is reused across broadcasts. Its size, content and touchability
                // are set again each time before it is shown.
                if (popup == null) {
                    popup = new PopupWindow(getActivity());
                }
                popup.setWidth(70);
                popup.setHeight(70);
                popup.setContentView(msgView);
                popup.setTouchable(true);
                // Anchored to the view with id 500, the main layout. PopupWindow needs a view from
                // this window to place itself.
                popup.showAtLocation((View) getActivity().findViewById(500), Gravity.TOP | Gravity.LEFT, width - 75, 120);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so mail broadcasts are counted only while
        // this screen is resumed.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("drateto.MAIL_RECEIVE");
        getActivity().registerReceiver(msgReceiver, filter);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered on the same activity.
        getActivity().unregisterReceiver(msgReceiver);   
    }

    /**
     * Builds the page. The content layout must exist before any fragment is added to container
     * 500. The quote listener must exist before handleIntent, which can request a quote through
     * it. handleIntent may also change pageData.offsetX (to 9 for the home grid or 8 for the
     * mailbox) before switchPage shows it. The function and rotate windows are created before any
     * page switch, because toggleQuotePager and onLayoutChange use them.
     */
    @Override
    protected void onPageInit() {
        // Global UI state is set first: the saved orientation, the sound player's target activity
        // class, and one title string shared by both style managers.
        AutoRotateScreen.restoreOrientation(this);
        StockSoundPlayer.setTargetActivity(getClass());
        UiStyleManager.getInstance().setStyleName(StringTable.getInstance().getString("CUSTOMER_TOP_TITLE"));
        ViewStyles.getInstance().setTitle(StringTable.getInstance().getString("CUSTOMER_TOP_TITLE"));
        
        final PadAppController appCore = getAppCore();
        // mainLayout is null when its construction throws, and setContentView then receives null.
        createMainLayout();
        setContentView(mainLayout);
        // PadAppController is passed as the ScreenContext for the request presenter inside
        // quoteListener.
        createOpenQuotation(appCore);

        final Intent intent = getIntent();
        // Extras of the launch intent are overwritten as they are consumed. A second handleIntent
        // on the same intent therefore does not repeat the home-grid switch, the mail routing or
        // the quote request.
        handleIntent(intent);
        
        createFunctionWindow();
        createRotateWindow();
        
        // Switch page before showing the quote pager
        switchPage(pageData.offsetX);
        
        // The pager is re-added only when cache 68 reports mode 1. addFragment leaves that mark
        // and removeFragment clears it, so the pager comes back only if it was still shown when
        // last recorded.
        showQuotePager();
        
        // Login extras are read after the page is on screen, so any dialog or auth page they open
        // appears over the chosen page.
        handleLoginIntent(intent);

        final AppConfig config = AppConfig.getInstance();
        // Push registration runs only for the phone layout while the user is authorized. Other
        // layouts never register here.
        if (config.isPhoneLayout() && appCore.isAuthorized()) {
            registerGcm();
        }

        // Paired with setForeground(false) in onPageRelease.
        MessageManager.getInstance().setForeground(true);
        
        // The logger service is started on every page init. A service that is already running just
        // receives another start request.
        final Intent service = new Intent(this, LoggerService.class);
        startService(service); 
    }
    
    void handleIntent(Intent intent) {
        final PadAppController appCore = getAppCore();
        final AppConfig config = AppConfig.getInstance();

        // Consumed extras are overwritten rather than removed. The home-grid flag becomes false,
        // so page 9 is chosen only once per intent.
        final boolean homeGrid = intent.getBooleanExtra("PageData.homeGrid", false);
        if (homeGrid) {
            pageData.offsetX = 9;
            intent.putExtra("PageData.homeGrid", false);
        }
        
        // fromNotification is false here, so handleBundleData only records the mail and sets page
        // 8. The actual switch is done afterwards by onPageInit's switchPage.
        final Bundle bundleData = intent.getBundleExtra("BundleData");
        if (bundleData != null) {
            handleBundleData(bundleData, false);
            intent.putExtra("BundleData", (Bundle) null);
        }
        
        // A stored push URL is handled only while logged in, and then cleared. When not logged in,
        // the token stays stored and stopRoutes is called. A later successful 9902 activity result
        // or the next handleIntent picks the token up.
        String pushUri = config.getPushToken();
        if (pushUri != null && !pushUri.equals("")) {
            if (appCore.isLoggedIn()) {  
                handleUrl(pushUri, true);
                config.setPushToken("");
            }
            else {
                appCore.stopRoutes();
            }
        }
        
        // Both the code and the market extras must be present, but only the code is used to build
        // the request.
        String quoteCode = intent.getStringExtra("PageData.IDCode");
        String quoteMarket = intent.getStringExtra("PageData.MarketType");
        if (quoteCode != null && quoteMarket != null) {  
            // A category of 0 or more redirects to the mailbox page and stores the category as the
            // mailbox request's stockIndex. For example, category 2 gives offsetX 8 and stockIndex
            // 2. getMailboxData always builds its cache with a request, which this assignment
            // relies on.
            final int category = intent.getIntExtra("PageData.Category", -1);
            if (category >= 0) {
                pageData.offsetX = 8;
                getMailboxData().request.stockIndex = category;
                intent.putExtra("PageData.Category", 0);
            }
            
            // The quote arrives asynchronously in PresenterListener.onResult, which shows the
            // quote pager with it.
            quoteListener.requestQuote(new RequestPresenter.RequestParams(quoteCode));
            
            // Clearing code and market stops this block from running again for the same intent.
            intent.putExtra("PageData.IDCode", (String) null);
            intent.putExtra("PageData.MarketType", (String) null);
            
        }
    }
    
    void handleLoginIntent(Intent intent) {
        final AppConfig config = AppConfig.getInstance();
        
        // Only function id 100081 is acted on. Other positive ids stay in the intent untouched.
        final int funcID = intent.getIntExtra("PageData.funcID", 0);
        if (funcID > 0) {
            if (funcID == 100081) {
                DratetoLog.logDebug(pageName + " PageData.EXTRA_FUNCID=" + funcID);
                UiHelper.showAccNotifyDialog(this, funcID, null);
                intent.putExtra("PageData.funcID", 0);
            }
        }
        
        // SKIS logins may ask to fetch the certificate together with the login message
        if (config.getAccountKey(1).toUpperCase().equals("SKIS")) {
            // Under this account key, both extras are cleared together after use, whichever branch
            // ran. The key is compared in upper case, so "skis" matches too.
            final String loginMSG = intent.getStringExtra("PageData.loginMSG");
            if (loginMSG != null && loginMSG.length() > 0) {
                final boolean refreshCert = intent.getBooleanExtra("PageData.loginGetCA", false);
                // When the certificate flag is set, a new AuthPage is built just for this message.
                // Otherwise the message goes to postDialog.
                if (refreshCert) {
                    openAuthWithMessage(loginMSG);
                } else {
                    postDialog(new MessageInfo(9, 0, loginMSG));
                }
                intent.putExtra("PageData.loginGetCA", false);
                intent.putExtra("PageData.loginMSG", "");
            }
        } else {
            // For other account keys, the login message and the checkCA flag are handled
            // independently. The shared auth page opens with dirty false when checkCA is set.
            final String loginMSG = intent.getStringExtra("PageData.loginMSG");
            if (loginMSG != null && loginMSG.length() > 0) {
                postDialog(new MessageInfo(9, 0, loginMSG));
                intent.putExtra("PageData.loginMSG", "");
            }
            
            final boolean checkCA = intent.getBooleanExtra("PageData.checkCA", false);
            if (checkCA) {
                DratetoLog.logDebug(pageName + " PageData.EXTRA_CHECKCA=" + checkCA);
                openAuthPage(false);
                intent.putExtra("PageData.checkCA", false);
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Here fromNotification is true, so handleBundleData switches to the mailbox at once,
        // refreshes an attached mailbox and removes the notification.
        final Bundle bundleData = intent.getBundleExtra("BundleData");
        if (bundleData != null) {
            handleBundleData(bundleData, true);
        }
        
        // While logged in, a data URI is handled at once with dirty false. Otherwise it is saved
        // as the push token, passed to AccountHelper2, and stopRoutes is called; the token is
        // consumed later by handleIntent or a successful 9902 result.
        final Uri urlIntent = intent.getData();
        if (urlIntent != null && !urlIntent.toString().equals("")) {
            final PadAppController appCore = getAppCore();
            final AppConfig config = AppConfig.getInstance();
            if (appCore.isLoggedIn()) {
                handleUrl(urlIntent.toString(), false);
            }
            else {
                config.setPushToken(urlIntent.toString());
                AccountHelper2.handleUri(urlIntent);
                appCore.stopRoutes();
            }
        }
    }

    /**
     * Accepts only "MailDC" bundles ("BundleType" compared ignoring case) while logged in, and
     * returns true only in that case. It points the mailbox page (8) at the mail by storing it
     * under key "mail" in the mailbox cache's request tag.
     */
    boolean handleBundleData(Bundle bundleData, boolean fromNotification)
    {
        boolean success = false;
        final PadAppController appCore = getAppCore();
        if (bundleData.getString("BundleType").equalsIgnoreCase("MailDC") && appCore.isLoggedIn()) {
            pageData.offsetX = 8;

            // Field mapping: MailSN goes to title, MailCategory to number, MailCode to author and
            // MailSubject to description. The entry is left for the mailbox page under key "mail"
            // in the request tag.
            final Hashtable mailSet = new Hashtable();
            final Record.DetailEntry mail = new Record.DetailEntry();
            mail.title = bundleData.getString("MailSN");
            mail.number = bundleData.getInt("MailCategory");
            mail.author = bundleData.getString("MailCode");
            mail.description = bundleData.getString("MailSubject");
            
            mailSet.put("mail", mail);
            getMailboxData().request.tag = mailSet;
            
            // NotificationID is used both in the log line and for removing the notification below.
            // The formatted string is only written to the debug log.
            final int mailSN = bundleData.getInt("NotificationID");
            final String push = String.format(
                    "checkOfflinePushMail%d:T=MAIL;MSG=%d@@%d@@--@@%s@@1@@0@@%s",
                    mailSN, mailSN, mail.number, mail.title, 
                    mail.description, mail.author);           
            DratetoLog.logDebug(push);

            // An attached mailbox is refreshed before the switch, because showMailbox reuses an
            // existing "Mailbox" fragment instead of recreating it.
            if (fromNotification) {
                final FragmentBase mailFragment =
                        (FragmentBase) getFragmentManager().findFragmentByTag("Mailbox");

                if (mailFragment != null) {
                    final MailboxFragment mailbox = (MailboxFragment) mailFragment;
                    mailbox.refreshMailbox();
                }
                
                switchPage(pageData.offsetX);

                final MessageManager messageMgr = MessageManager.getInstance();
                messageMgr.removeNotification(mailSN);
            }
            
            success = true;
        }
        return success;
    }

    void handleUrl(String url, boolean dirty)
    {
        getAppCore();
        final ACCInfo accInfo = ACCInfo.getInstance();
        // The URL goes to AccountHelper2 first. validateAccountStatus then reports the resulting
        // state, with dirty passed through.
        final Uri uri = Uri.parse(url);
        AccountHelper2.handleUri(uri);
        final int cbsState = AccountUtil.validateAccountStatus(dirty);
        // States above 10 open the big view with the URL parameters and clear the pending URL.
        // States 0 and 1 show one of two notice dialogs. Any other value does nothing and leaves
        // the pending URL as it was.
        if (cbsState > 10) {
            final String[] accList = accInfo.getUrlParams();
            final Request request = new Request(new Request.QueryParams(accList));
            UiHelper.showBigView(this, cbsState, request);
            accInfo.setPendingUrl("");
        }
        else if (cbsState == 0) {
            // Both notice dialogs have only an OK button, which dismisses them.
            ViewStyles.getInstance().createDialogBuilder(SysPage2Activity.this)
            .setIcon(ResourceIds.Drawable2.alert_icon)
            .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
            .setMessage(accInfo.getMessage("CBS_URL_CALL_APP_MSG"))
            .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
        }
        else if (cbsState == 1) {
            ViewStyles.getInstance().createDialogBuilder(SysPage2Activity.this)
            .setIcon(ResourceIds.Drawable2.alert_icon)
            .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
            .setMessage(accInfo.getMessage("CBS_URL_CALL_APP_MSG2"))
            .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
        }
    }
    
    public void registerGcm() {
        try {
            final Context context = this.getApplicationContext();
            // checkDevice throws UnsupportedOperationException on devices without the service, and
            // checkManifest throws IllegalStateException for a bad manifest. The catch blocks map
            // both to fixed text in pendingTarget.
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            
            // An empty registration id starts asynchronous registration with the two sender ids.
            // The subscription below is still sent, with the id read here.
            AlertConfig.pendingSource = GCMRegistrar.getRegistrationId(context);
            DratetoLog.logInfo("registrationID:" + AlertConfig.pendingSource);
            if (AlertConfig.pendingSource == null || AlertConfig.pendingSource.length() < 1) {
                GCMRegistrar.register(context, AlertConfig.primaryId, AlertConfig.secondaryId);
            }
            
            final AppConfig config = AppConfig.getInstance();
            final boolean phoneLayout = config.isPhoneLayout();
            // The type string is the layout flag followed by the push mask. A phone layout with
            // mask "10" gives "110"; a tablet layout gives "010".
            String type = "0";
            if (phoneLayout) {
                type = "1";
            }
            type += MessageManager.getInstance().buildPushMask();
            final RequestBuilder builder = RequestBuilder.getInstance();
            final String content = builder.buildRegisterRequest(AlertConfig.pendingSource, type);
            getAppCore().getNetwork().subscribeTopic(null, content, "STK", 100000);
            // pendingTarget null marks a registration attempt that raised neither exception.
            AlertConfig.pendingTarget = null;
        }
        catch (UnsupportedOperationException e) {
            AlertConfig.pendingTarget = "此裝置不支援GCM服務!"; 
        }
        catch (IllegalStateException e) {
            AlertConfig.pendingTarget = "Android_Manifest設定GCM服務有誤!";
        }
    }
    
    public void unregisterGcm()
    {
        // Sends the c2dm unregister intent to the services framework package. The PendingIntent in
        // the "app" extra identifies this application to it.
        final Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        intent.setPackage("com.google.android.gsf");
        final PendingIntent reset = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
        intent.putExtra("app", reset);
        this.startService(intent);
        
        // The type always starts with "0", whatever the layout, and the subscription is sent with
        // an empty registration id.
        final String type = "0" + MessageManager.getInstance().buildPushMask();
        final RequestBuilder builder = RequestBuilder.getInstance();
        final String content = builder.buildRegisterRequest("", type);
        getAppCore().getNetwork().subscribeTopic(null, content, "STK", 100000);
    }

    void openAuthPage(boolean dirty) {
        // One AuthPage serves every openAuthPage call; only the dirty flag differs between calls.
        if (authPage == null) {
            authPage = new AuthPage();
            authPage.setActivity(this);
            authPage.init();
        }
        authPage.authorize(dirty);
    }
    
    void openAuthWithMessage(String msg) {
        // always create
        AuthPage authPage = new AuthPage();
        // The local variable hides the field, so this instance is not kept and onPageRelease does
        // not hide it.
        authPage.setActivity(this);
        authPage.init();
        authPage.authorize(msg);
    }
    
    void showAccountMessagePage() {
        // Created once. Later calls only refresh the same page.
        if (accountMessagePage == null) {
            accountMessagePage = new AccountMessagePage();
            accountMessagePage.setActivity(this);
            accountMessagePage.init();
        }
        accountMessagePage.refresh();
    }
    
    /**
     * Shows a page by number, without changePage's checks and teardown. It runs at start-up, after
     * a notification, and on GoBack. An unlisted number does nothing and leaves
     * pageData.offsetX as it was.
     */
    void switchPage(int pageId){
        // Page numbers here must match hideOthers and getCurrentFragment. Pages 0, 1, 10, 11, 12,
        // 20, 21 and 22 go through showFragment with a page number, cache id and tag. The others
        // use a dedicated show method that does the same steps by hand.
        switch (pageId) {
        case 0:
            showFragment(0, 51, "PortfolioFrag");
            break;
        case 1:
            showFragment(1, 54, "FinanceListFrag");
            break;
        case 2:
            showWarrant();
            break;
        case 3:
            showAccountFlow(null);
            break;  
        case 4:
            showNews();
            break;
        case 5:
            showStockInfo();
            break;
        case 6:
            showSelectStock();
            break;
        case 7:
            showSetting();
            break;
        case 8:
            showMailbox();
            break;
        case 9:
            showHomeGrid();
            break;
        case 10:
            showFragment(10, 64, "FutureListFrag");
            break;
        case 11:
            showFragment(11, 65, "OptionListFrag");
            break;
        case 12:
            showFragment(12, 66, "GlobalListFrag");
            break;
        case 13:
            showSecuritiesManage();
            break;
        case 14:
            showFundInfo();
            break;
        case 15:
            showIndexList();
            break;
        case 16:
            showSmartChooseStock();
            break;
        case 17:
            showMoneyTools();
            break;
        case 18:
            showVideo();
            break;
        case 20:
            showFragment(20, 78, "HKListFrag");
            break;
        case 21:
            showFragment(21, 79, "USListFrag");
            break;
        case 22:
            showFragment(22, 80, "CNListFrag");
            break;
        // Page 23 goes through showSubscriptionPrefecture here, while changePage reaches the same
        // cache 81 through showFragment. Both routes use the tag "SubscriptionPrefectureFrag".
        case 23:
            showSubscriptionPrefecture();
            break;
        // Page 24 opens the stock dog page directly, without the declaration check that changePage
        // makes.
        case 24:
            showStockDog();
            break;
        case 25:
            showGoodIes(null, true);
            break;
        case 26:
            showCoop(null, true);
            break;
        case 27:
            showWebAuction();
            break;
        // From 50 up, page numbers and cache ids diverge: page 50 uses cache 102 and page 51 uses
        // cache 151.
        case 50:
            showSecurityArea();
            break;
        case 51:
            showESUNReport();
            break;
        case 52:
            showSNPFund();
            break;
        case 53:
            showSNPHKQuote();
            break;
        case 81:
            showCNIndex();
            break;
        case 82:
            showCNHotList();
            break;
        case 83:
            showCNCharMsg();
            break;
        case 84:
            showCNMessage();
            break;
        // Pages 100 to 103 are reached only here and through doAction; changePage has no case for
        // them.
        case 100:
            showTechChart(null);
            break;
        case 101:
            showAlertSetting(null, true);
            break;
        case 102:
            showOrderFlow(null);
            break;
        // The combined stock page is shown after the quote pager is removed, and no snapshot is
        // pushed.
        case 103:
            toggleQuotePager(false, null, true);
            showCombinedStock(null);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is always reported as handled. The current fragment may consume it through
        // onBackKey. Otherwise the activity finishes, including when no fragment is attached for
        // the current page.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final FragmentBase frag = getCurrentFragment();
            if (frag == null || !frag.onBackKey(event)) {
                finishActivity();
            }   
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    @Override
    public void sendEvent(int eventId, Object data) {
        // Events go only to the page named by pageData.offsetX. Overlays such as the quote pager
        // and message content never receive them, and with no attached page the event is dropped.
        final FragmentBase fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onEvent(eventId, data);
        }
    }

    @Override
    public void onResult(int reqNumber, Request request) {
        // Results are routed like events: only the current page receives them.
        final FragmentBase fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onResultData(reqNumber, request);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request codes 9901 and 9902 are forwarded to the current page whatever the result code.
        if (requestCode == 9901 || requestCode == 9902) {
            final FragmentBase fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResultHandled(resultCode, data);
            }
        }
        
        // A successful 9902 result also consumes a stored push token with dirty true. It then
        // replays the login extras of the returned intent, if there is one, through
        // handleLoginIntent.
        if (requestCode == 9902 && resultCode == Activity.RESULT_OK) {
            final AppConfig config = AppConfig.getInstance();
            final String token = config.getPushToken();
            if (token != null && !token.equals("")) {
                handleUrl(token, true);
                config.setPushToken("");
            }
            if (data != null) {
                handleLoginIntent(data);
            }
        }
    }
    
    void createMainLayout() {
        try {
            // Id 500 is the container id used by every transaction.add in this class and by the
            // badge popup's anchor lookup.
            mainLayout = new MyLayout(this);
            mainLayout.setId(500);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
        }
        catch (Exception e) {
            mainLayout = null;
        }
    }
    
    PageCache getPortfolioData() {
        // Lookup-or-build pattern shared by the cache getters below. The cache is looked up by id
        // in pageData; on a miss it is built and stored; on a hit only setSize is called with
        // match-parent in both directions. Those are the values toggleQuotePager replaces with the
        // portfolio height when it shrinks the current page.
        PageCache fragData = pageData.getPage(51);
        if (fragData == null) {
            // row, column and offsetY are set only on the first build. Later calls keep whatever
            // has been written into them since.
            try {
                fragData = new PageCache(51);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;
                fragData.offsetY = 100015;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getPortData", e);
            }
            pageData.putPage(51, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    PageCache getFragData() {
        // Cache 50 is not bound to any fragment. It holds the window snapshots 239, 241 and 251 in
        // its own page table, and it is built with the no-argument constructor with the id
        // assigned afterwards.
        PageCache fragData = pageData.getPage(50); 
        if (fragData == null) {
            try {
                fragData = new PageCache();
                fragData.id = 50;
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getFragData", e);
            }
            pageData.putPage(50, fragData);
        }
        return fragData;
    }
    
    // Window data is kept inside the shared fragment data
    PageSnapshot getFuncWindowData() {
        final PageCache fragData = getFragData();
        // The starting column 2 is the function menu's initial popup type. updateFunctionMenu
        // reads it back as the type to adjust.
        PageSnapshot windowData = fragData.getPage(239);
        if (windowData == null) {
            try {
                windowData = new PageSnapshot();
                windowData.id = 239;
                windowData.column = 2;
            }
            catch (Exception e) {
                windowData = null;
                DratetoLog.logDebug("getFuncWindowData", e);
            }
            fragData.putPage(239, windowData);
        }
        return windowData;
    }
        
    void createFunctionWindow() {
        // Order: activity, page state, init, then anchors. The type returned by updateFunctionMenu
        // is dropped here, because only the anchor points are needed before uiHandler first shows
        // the menu.
        final PageSnapshot windowData = getFuncWindowData();
        try {
            functionMenu = new FunctionMenuController();
            functionMenu.setActivity(this);
            functionMenu.setPageState(windowData);
            functionMenu.init();
            updateFunctionMenu();
        }
        catch (Exception e) {
            functionMenu = null;
            DratetoLog.logDebug("createFunctionWindow", e);
        }
    }
    
    /**
     * The quote pager counts as shown only when its fragment is attached and cache 68 has mode 1,
     * which addFragment sets and removeFragment clears.
     */
    int updateFunctionMenu() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentBase fragment = (FragmentBase)
                fragmentMgr.findFragmentByTag("QuotePagerFrag");
        boolean isQuoteShow = false;
        if (fragment != null) {
            final PageCache fragData = fragment.getFragData();
            if (fragData != null && fragData.getMode() == 1) {
                isQuoteShow = true;
            }
        }
        
        // type comes from the snapshot's column and is never written back here. The caller passes
        // the adjusted value to moveFunctionMenu.
        final int type = getFuncWindowData().column;
        final int width = DeviceUtils.getScreenWidth(this);
        final int height = DeviceUtils.getScreenHeight(this);
        final Resources res = getResources();
        // Worked example: a 1280 by 800 screen, a 90 px button size and a 480 px portfolio height
        // give defaultHeight 30 and heightDiff 770. The anchors are then (0,480), (1280,480),
        // (0,770) and (1280,770).
        final int defaultHeight = res.getDimensionPixelSize(
                com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_function_menu_button_size) / 3;
        final int heightDiff = height - defaultHeight;
        final int quoteHeight = getPortfolioHeight();
        // Anchors 0 and 1 lie on the line where the quote pager starts, and anchors 2 and 3 near
        // the bottom edge. Each pair runs left then right.
        final Point[] anchor = new Point[4];
        anchor[0] = new Point(0, quoteHeight);
        anchor[1] = new Point(width, quoteHeight);
        anchor[2] = new Point(0, heightDiff);
        anchor[3] = new Point(width, heightDiff);
        
        // Types 0 and 1 go with a shown pager and types 2 and 3 with a hidden one; adding or
        // subtracting 2 crosses between them. Type 3 becomes 1 once the pager shows, type 0
        // becomes 2 once it is hidden, and a type already on the matching side is kept.
        int newType = type;
        if (isQuoteShow) {
            if (type >= 2) {
                newType = type - 2;
            }
        }
        else {
            if (type < 2) {
                newType = type + 2;
            }
        }
        functionMenu.setAnchorPoints(anchor);        
        return newType;
    }
    
    void moveFunctionMenu(final int type) {
        // A hidden menu is not moved. It takes a position again when uiHandler next shows it.
        if (functionMenu != null && functionMenu.isMenuShowing()) {
            functionMenu.toPopupType(type);
        }
    }
    
    /**
     * Stored beside the function window snapshot in cache 50. Its starting column 3 is on the
     * hidden-pager side, so it turns into type 1 once the pager shows.
     */
    PageSnapshot getRotateWindowData() {
        final PageCache fragData = getFragData();
        PageSnapshot windowData = fragData.getPage(241);
        if (windowData == null) {
            try {
                windowData = new PageSnapshot(241);
                windowData.column = 3;
            }
            catch (Exception e) {
                windowData = null;
                DratetoLog.logDebug("getRotateWindowData", e);
            }
            fragData.putPage(241, windowData);
        }
        return windowData;
    }
    
    /**
     * If init throws, rotateMenu stays null. onLayoutChange, toggleQuotePager and uiHandler use it
     * without a null check.
     */
    void createRotateWindow() {
        final PageSnapshot windowData = getRotateWindowData();
        try {
            rotateMenu = new RotateScreenPage();
            rotateMenu.setActivity(this);
            rotateMenu.setPageState(windowData);
            rotateMenu.init();
            updateRotateMenu();
        }
        catch (Exception e) {
            rotateMenu = null;
            DratetoLog.logDebug("createRotateWindow", e);
        }
    }
    
    /**
     * Same computation as updateFunctionMenu, applied to the rotate snapshot's column and to
     * rotateMenu. toggleQuotePager calls both, so the two must stay in step.
     */
    int updateRotateMenu() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentBase fragment = (FragmentBase)
                fragmentMgr.findFragmentByTag("QuotePagerFrag");
        boolean isQuoteShow = false;
        if (fragment != null) {
            final PageCache fragData = fragment.getFragData();
            if (fragData != null && fragData.getMode() == 1) {
                isQuoteShow = true;
            }
        }
        
        final int type = getRotateWindowData().column;
        final int width = DeviceUtils.getScreenWidth(this);
        final int height = DeviceUtils.getScreenHeight(this);
        final Resources res = getResources();
        final int defaultHeight = res.getDimensionPixelSize(
                com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_function_menu_button_size) / 3;
        final int heightDiff = height - defaultHeight;
        final int quoteHeight = getPortfolioHeight();
        final Point[] anchor = new Point[4];
        anchor[0] = new Point(0, quoteHeight);
        anchor[1] = new Point(width, quoteHeight);
        anchor[2] = new Point(0, heightDiff);
        anchor[3] = new Point(width, heightDiff);
        
        int newType = type;
        if (isQuoteShow) {
            if (type >= 2) {
                newType = type - 2;
            }
        }
        else {
            if (type < 2) {
                newType = type + 2;
            }
        }
        rotateMenu.setAnchorPoints(anchor);        
        return newType;
    }
    
    void moveRotateMenu(final int type) {
        // Only a showing rotate menu is moved.
        if (rotateMenu != null && rotateMenu.isShowing()) {
            rotateMenu.toPopupType(type);
        }
    }
    
    void createOpenQuotation(ScreenContext context) {
        // A failure is only logged, and quoteListener stays null.
        try {
            quoteListener = new PresenterListener(context);
        }
        catch (Exception e) {
            DratetoLog.logDebug("createOpenQuotation", e);
        }
    }
    
    PageCache getQuotData(Request request, boolean hide) {
        // Cache 68 holds the pager's current stock request. A null request never clears the stored
        // one, which lets showQuoteIfReady and requestQuote reopen the pager with the last stock.
        PageCache fragData = pageData.getPage(68);
        if (fragData == null) {
            try {
                fragData = new PageCache(68);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                fragData.column = 1;
                if (request != null) {
                    fragData.request = request;
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getQuotData", e);
            }
            pageData.putPage(68, fragData);
        }
        else {
            if (request != null) {
                fragData.request = request;
            }
            // The lock flag is applied only on reuse. A freshly built cache keeps whatever lock
            // state its constructor gives it, whatever hide says.
            fragData.setLocked(hide);
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return fragData;
    }
    
    /**
     * Each call makes a new QuotePagerFrag bound to the shared cache 68. The caller must add it
     * under the tag "QuotePagerFrag", because every other lookup uses that tag.
     */
    FragmentBase createPagerFrag(Request request, boolean hide) {
        final PageCache fragData = getQuotData(request, hide);
        FragmentBase pagerFrag = null;
        try {
            pagerFrag = new QuotePagerFrag();
            pagerFrag.setFragData(fragData);
        }
        catch (Exception e) {
            pagerFrag = null;
            DratetoLog.logDebug("createPagerFrag", e);
        }
        return pagerFrag;
    }
    
    /**
     * Same shape as the portfolio cache, with its own offsetY, for page 1.
     */
    PageCache getFinListData() {
        PageCache fragData = pageData.getPage(54);
        if (fragData == null) {
            try {
                fragData = new PageCache(54);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;
                fragData.offsetY = 100004;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getFinListData", e);
            }
            pageData.putPage(54, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Only size and layout parameters are set; row, column and offsetY keep their constructor
     * values. Cache 73 backs page 15.
     */
    PageCache getIdxListData() {
        PageCache fragData = pageData.getPage(73);
        if (fragData == null) {
            try {
                fragData = new PageCache(73);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getIdxListData", e);
            }
            pageData.putPage(73, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * The create helpers share one shape: get or build the cache, make a new fragment, bind the
     * cache with setFragData, and return null if any step throws. Callers add the result to the
     * transaction themselves.
     */
    FragmentBase createIdxListFrag() {
        final PageCache fragData = getIdxListData();
        FragmentBase listFrag = null;
        try {
            listFrag = new IndexListFragment();
            listFrag.setFragData(fragData);
        }
        catch (Exception e) {
            listFrag = null;
            DratetoLog.logDebug("createIdxListFrag", e);
        }
        return listFrag;
    }
    
    PageCache getFutListData() {
        PageCache fragData = pageData.getPage(64);
        AppSettings settings;
        if (fragData == null) {
            try {
                fragData = new PageCache(64);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                
                // The MENU_I4 setting is checked only on the first build. If present, the page
                // uses column 2, its own offsetY and a request made from that setting's value;
                // otherwise it uses column 1 and no request. Later calls keep the first choice
                // even if the setting changes.
                settings = getAppCore().getSettings();
                if (settings.containsInfoKey("MENU_I4")) {
                    fragData.column = 2;
                    fragData.offsetY = 100017;
                    fragData.request = new Request(settings.getInfo("MENU_I4"));
                }
                else {
                    fragData.column = 1;
                    fragData.offsetY = 100006;
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getFutListData", e);
            }
            pageData.putPage(64, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
     
    PageCache getOptListData() {
        PageCache fragData = pageData.getPage(65);
        AppSettings settings;
        if (fragData == null) {
            try {
                fragData = new PageCache(65);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                
                // Same scheme as the futures cache, with the MENU_I5 setting choosing column 3 and
                // the request, or column 1 without it.
                settings = getAppCore().getSettings();
                if (settings.containsInfoKey("MENU_I5")) {
                    fragData.column = 3;
                    fragData.offsetY = 100018;
                    fragData.request = new Request(settings.getInfo("MENU_I5"));
                }
                else {
                    fragData.column = 1;
                    fragData.offsetY = 100007; 
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getOptListData", e);
            }
            pageData.putPage(65, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    PageCache getGlobalListData() {
        PageCache fragData = pageData.getPage(66);
        if (fragData == null) {
            try {
                fragData = new PageCache(66);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;
                fragData.offsetY = 100008;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getGlobalListData", e);
            }
            pageData.putPage(66, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Cache 78 backs page 20 under tag "HKListFrag". Caches 79 and 80 below back pages 21 and 22.
     */
    PageCache getHkListData() {
        PageCache fragData = pageData.getPage(78);
        if (fragData == null) {
            try {
                fragData = new PageCache(78);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;
                fragData.offsetY = 100184;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getHkListData", e);
            }
            pageData.putPage(78, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    PageCache getUsListData() {
        PageCache fragData = pageData.getPage(79);
        if (fragData == null) {
            try {
                fragData = new PageCache(79);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;  
                fragData.offsetY = 100190;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getUsListData", e);
            }
            pageData.putPage(79, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * createFragment binds cache 80 to a plain ListFragment, under tag "CNListFrag".
     */
    PageCache getCnListData() {
        PageCache fragData = pageData.getPage(80);
        if (fragData == null) {
            try {
                fragData = new PageCache(80);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;  
                fragData.offsetY = 100186;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCnListData", e);
            }
            pageData.putPage(80, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }

    /**
     * Caches 130 to 133 back pages 81 to 84. createFragment has no case for them, so only the
     * dedicated show methods create their fragments.
     */
    PageCache getCNIdxData() {
        PageCache fragData = pageData.getPage(130);
        if (fragData == null) {
            try {
                fragData = new PageCache(130);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2; 
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCNIdxData", e);
            }
            pageData.putPage(130, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createCNIndexFrag() {
        final PageCache fragData = getCNIdxData();
        FragmentBase frag = null;
        try {
            frag = new IndexFragment();
            frag.setFragData(fragData);
        }
        catch (Exception e) {
            frag = null;
            DratetoLog.logDebug("createCNIndexFrag", e);
        }
        return frag;
    }
    
    /**
     * Cache 131 backs page 82, the hot list.
     */
    PageCache getCNHotData() {
        PageCache fragData = pageData.getPage(131);
        if (fragData == null) {
            try {
                fragData = new PageCache(131);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                fragData.column = 1;  
                fragData.offsetY = 100189;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCNHotData", e);
            }
            pageData.putPage(131, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createCNHotListFrag() {
        final PageCache fragData = getCNHotData();
        FragmentBase frag = null;
        try {
            frag = new HotListFragment();
            frag.setFragData(fragData);
        }
        catch (Exception e) {
            frag = null;
            DratetoLog.logDebug("createCNHotListFrag", e);
        }
        return frag;
    }

    /**
     * Cache 132. Takes a copy of pageData.request only when first built; later calls keep
     * the request it already holds.
     */
    PageCache getCNCharData() {
        PageCache fragData = pageData.getPage(132);
        if (fragData == null) {
            try {
                fragData = new PageCache(132);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2; 
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCNCharData", e);
            }
            pageData.putPage(132, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createCNCharMsgFrag() {
        final PageCache fragData = getCNCharData();
        FragmentBase frag = null;
        try {
            frag = new CNCharMsgFragment();
            frag.setFragData(fragData);
        }
        catch (Exception e) {
            frag = null;
            DratetoLog.logDebug("createCNCharMsgFrag", e);
        }
        return frag;
    }
    
    /**
     * Like cache 132, this cache takes a copy of pageData.request only on its first build, so
     * later changes to pageData.request do not reach it.
     */
    PageCache getCNMsgData() {
        PageCache fragData = pageData.getPage(133);
        if (fragData == null) {
            try {
                fragData = new PageCache(133);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2; 
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCNMsgData", e);
            }
            pageData.putPage(133, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createCNMessageFrag() {
        final PageCache fragData = getCNMsgData();
        FragmentBase frag = null;
        try {
            frag = new MessageFragment();
            frag.setFragData(fragData);
        }
        catch (Exception e) {
            frag = null;
            DratetoLog.logDebug("createCNMessageFrag", e);
        }
        return frag;
    }
    
    /**
     * Cache 105 for the account flow. A request gives viewMode 1 and type 100110. Without one it
     * uses viewMode 2: when first built it copies pageData.request, but on reuse the
     * request is set to null. Reuse also unlocks the cache.
     */
    PageCache getAccData(Request request) {
        PageCache fragData = pageData.getPage(105);
        if (fragData == null) {
            try {
                fragData = new PageCache(105);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;               
                // Example: a first getAccData(r) gives row 1, column 100110 and request r. A later
                // getAccData(null) turns the same cache to row 2 with no request.
                if (request != null) {
                    fragData.row = 1;
                    fragData.column = 100110;
                    fragData.request = request;
                }
                else {
                    fragData.row = 2;
                    if (pageData.request != null) {
                        fragData.request = pageData.request.copy();
                    }
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getAccData", e);
            }
            pageData.putPage(105, fragData);
        }
        else {
            if (request != null) {
                fragData.row = 1;
                fragData.column = 100110;
                fragData.request = request;
            }
            else {
                fragData.row = 2;
                fragData.request = request;
            }
            fragData.setLocked(false);
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Only reached when no "AccountFlowFrag" is attached. showAccountFlow with an attached
     * fragment never passes its request into cache 105.
     */
    FragmentBase createAccFrag(Request request) {
        final PageCache fragData = getAccData(request);
        FragmentBase accountFlowFrag = null;
        try {
            accountFlowFrag = new AccountFlowFragment();
            accountFlowFrag.setFragData(fragData);
        }
        catch (Exception e) {
            accountFlowFrag = null;
            DratetoLog.logDebug("createAccFrag", e);
        }
        return accountFlowFrag;
    }
    
    /**
     * Cache 108 backs page 13, securities management.
     */
    PageCache getSecManageData() {
        PageCache fragData = pageData.getPage(108);
        if (fragData == null) {
            try {
                fragData = new PageCache(108);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSecManageData", e);
            }
            pageData.putPage(108, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSecManageFrag() {
        final PageCache fragData = getSecManageData();
        FragmentBase securitiesManageFragment = null;
        try {
            securitiesManageFragment = new SecuritiesManageFragment();
            securitiesManageFragment.setFragData(fragData);
        }
        catch (Exception e) {
            securitiesManageFragment = null;
            DratetoLog.logDebug("createSecManageFrag", e);
        }
        return securitiesManageFragment;
    }
    
    /**
     * Cache 55 for news. It copies pageData.request only when first built.
     */
    PageCache getNewsData() {
        PageCache fragData = pageData.getPage(55);
        if (fragData == null) {
            try {
                fragData = new PageCache(55);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getNewsData", e);
            }
            pageData.putPage(55, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createNewsFrag() {
        final PageCache fragData = getNewsData();
        FragmentBase newsFrag = null;
        try {
            newsFrag = new NewsFragment();
            newsFrag.setFragData(fragData);
        }
        catch (Exception e) {
            newsFrag = null;
            DratetoLog.logDebug("createNewsFrag", e);
        }
        return newsFrag;
    }
    
    /**
     * Cache 56 backs page 5. That page also receives event 0 whenever the quote pager is shown or
     * hidden from SetStockItem or Hide.
     */
    PageCache getStkInfoData() {
        PageCache fragData = pageData.getPage(56);
        if (fragData == null) {
            try {
                fragData = new PageCache(56);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getStkInfoData", e);
            }
            pageData.putPage(56, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createStkInfoFrag() {
        final PageCache fragData = getStkInfoData();
        FragmentBase stockInfoFrag = null;
        try {
            stockInfoFrag = new StockInfoFragment();
            stockInfoFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            stockInfoFrag = null;
            DratetoLog.logDebug("createStkInfoFrag", e);
        }
        return stockInfoFrag;
    }
    
    PageCache getSelectData() {
        PageCache fragData = pageData.getPage(57);
        if (fragData == null) {
            try {
                fragData = new PageCache(57);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 2;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSelectData", e);
            }
            pageData.putPage(57, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSelectFrag() {
        final PageCache fragData = getSelectData();
        FragmentBase stockSelectFrag = null;
        try {
            stockSelectFrag = new SelectStockFragment();
            stockSelectFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            stockSelectFrag = null;
            DratetoLog.logDebug("createSelectFrag", e);
        }
        return stockSelectFrag;
    }
    
    PageCache getSettingData() {
        PageCache fragData = pageData.getPage(58);
        if (fragData == null) {
            try {
                fragData = new PageCache(58);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSettingData", e);
            }
            pageData.putPage(58, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSettingFrag() {
        final PageCache fragData = getSettingData();
        FragmentBase settingFrag = null;
        try {
            settingFrag = new SettingFragment();
            settingFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            settingFrag = null;
            DratetoLog.logDebug("createSettingFrag", e);
        }
        return settingFrag;
    }
    
    /**
     * Unlike most caches here, the mailbox cache always gets a request, either copied or empty.
     * handleIntent writes stockIndex into it and handleBundleData writes tag into it without a
     * null check.
     */
    PageCache getMailboxData() {
        PageCache fragData = pageData.getPage(62);
        if (fragData == null) {
            try {
                fragData = new PageCache(62);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                else {
                    fragData.request = new Request();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getMailboxData", e);
            }
            pageData.putPage(62, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createMailboxFrag() {
        final PageCache fragData = getMailboxData();
        FragmentBase mailboxFrag = null;
        try {
            mailboxFrag = new MailboxFragment();
            mailboxFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            mailboxFrag = null;
            DratetoLog.logDebug("createMailboxFrag", e);
        }
        return mailboxFrag;
    }
    
    /**
     * Cache 63 for the message content view. It copies pageData.request only when first
     * built.
     */
    PageCache getMailContentData() {
        PageCache fragData = pageData.getPage(63);
        if (fragData == null) {
            try {
                fragData = new PageCache(63);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getMailContentData", e);
            }
            pageData.putPage(63, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createMailContentFrag() {
        final PageCache fragData = getMailContentData();
        FragmentBase mailContentFrag = null;
        try {
            mailContentFrag = new MessageContentFragment();
            mailContentFrag.setFragData(fragData);
        }
        catch (Exception e) {
            mailContentFrag = null;
            DratetoLog.logDebug("createMailContentFrag", e);
        }
        return mailContentFrag;
    }
    
    /**
     * A null request keeps the stored one, so createFragment(60), which passes null, shows the
     * last chart stock.
     */
    PageCache getTechData(Request request) {
        PageCache fragData = pageData.getPage(60);
        if (fragData == null) {
            try {
                fragData = new PageCache(60);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (request != null) {
                    fragData.request = request;
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getTechData", e);
            }
            pageData.putPage(60, fragData);
        }
        else {
            if (request != null) {
                fragData.request = request;
            }
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Only called when no "TechChartFrag" is attached. This is the only route by which
     * showTechChart's request reaches cache 60.
     */
    FragmentBase createTechFrag(Request request) {
        final PageCache fragData = getTechData(request);
        FragmentBase techChartFrag = null;
        try {
            techChartFrag = new TechChartFragment();
            techChartFrag.setFragData(fragData);
        } catch (Exception e) {
            techChartFrag = null;
            DratetoLog.logDebug("createTechFrag", e);
        }
        return techChartFrag;
    }
    
    PageCache getOrderData(Request request) {
        PageCache fragData = pageData.getPage(106);
        if (fragData == null) {
            try {
                fragData = new PageCache(106);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (request != null) {
                    // Whenever a request is given, the column is derived from its stock by
                    // UiHelper.mapAccountResult with the app presenter, both on the first build
                    // and on reuse.
                    fragData.column = UiHelper.mapAccountResult(getAppCore().getPresenter(), request.stock);
                    fragData.request = request;
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getOrderData", e);
            }
            pageData.putPage(106, fragData);
        }
        else {
            if (request != null) {
                fragData.column = UiHelper.mapAccountResult(getAppCore().getPresenter(), request.stock);
                fragData.request = request;
            }
            // Reuse always unlocks the cache, whatever the request.
            fragData.setLocked(false);
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createOrderFrag(Request request) {
        final PageCache fragData = getOrderData(request);
        FragmentBase orderFlowFragment = null;
        try {
            orderFlowFragment = new OrderFlowFragment();
            orderFlowFragment.setFragData(fragData);
        }
        catch (Exception e) {
            orderFlowFragment = null;
            DratetoLog.logDebug("createOrderFrag", e);
        }
        return orderFlowFragment;
    }
    
    PageCache getComStkData(Request request) {
        PageCache fragData = pageData.getPage(69);
        if (fragData == null) {
            try {
                fragData = new PageCache(69);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // On the first build the request is stored even when null. On reuse, a null
                // request keeps the previous one and the cache is unlocked.
                fragData.request = request;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getComStkData", e);
            }
            pageData.putPage(69, fragData);
        }
        else {
            if (request != null) {
                fragData.request = request;
            }
            fragData.setLocked(false);
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createComStkFrag(Request request) {
        final PageCache fragData = getComStkData(request);
        FragmentBase combinedStockFrag = null;
        try {
            combinedStockFrag = new CombinedStockFragment();
            combinedStockFrag.setFragData(fragData);
        }
        catch (Exception e) {
            combinedStockFrag = null;
            DratetoLog.logDebug("createComStkFrag", e);
        }
        return combinedStockFrag;
    }
    
    /**
     * machine controls both the lock and whether a null request clears the stock. On reuse, (null,
     * false) installs a fresh empty Request and unlocks, while (null, true) keeps the previous
     * request and locks. The lock is applied only on reuse.
     */
    PageCache getAlertSettingData(Request request, boolean machine) {
        PageCache fragData = pageData.getPage(70);
        if (fragData == null) {
            try {
                fragData = new PageCache(70);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (request != null) {
                    fragData.request = request;
                }
                else {
                    fragData.request = new Request();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getAlertSettingData", e);
            }
            pageData.putPage(70, fragData);
        }
        else {
            if (request != null) {
                fragData.request = request;
            }
            else if (!machine) {
                fragData.request = new Request();
            }
            fragData.setLocked(machine);
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createAlertSettingFrag(Request request, boolean machine) {
        final PageCache fragData = getAlertSettingData(request, machine);
        FragmentBase alertSettingFrag = null;
        try {
            alertSettingFrag = new AlertSettingFragment();
            alertSettingFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            alertSettingFrag = null;
            DratetoLog.logDebug("createAlertSettingFrag", e);
        }
        return alertSettingFrag;
    }
    
    /**
     * Cache 61 for warrants. It copies pageData.request only when first built.
     */
    PageCache getWarrantData() {
        PageCache fragData = pageData.getPage(61);
        if (fragData == null) {
            try {
                fragData = new PageCache(61);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getWarrantData", e);
            }
            pageData.putPage(61, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createWarrantFrag() {
        final PageCache fragData = getWarrantData();
        FragmentBase warrantFrag = null;
        try {
            warrantFrag = new WarrantFragment();
            warrantFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            warrantFrag = null;
            DratetoLog.logDebug("createWarrantFrag", e);
        }
        return warrantFrag;
    }
    
    PageCache getFundData() {
        PageCache fragData = pageData.getPage(109);
        if (fragData == null) {
            try {
                fragData = new PageCache(109);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getFundData", e);
            }
            pageData.putPage(109, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createFundInfoFrag() {
        final PageCache fragData = getFundData();
        FragmentBase fundInfoFrag = null;
        try {
            fundInfoFrag = new FundInfoFragment();
            fundInfoFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            fundInfoFrag = null;
            DratetoLog.logDebug("createFundInfoFrag", e);
        }
        return fundInfoFrag;
    }
    
    PageCache getSmartCSData() {
        PageCache fragData = pageData.getPage(74);
        if (fragData == null) {
            try {
                fragData = new PageCache(74);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSmartCSData", e);
            }
            pageData.putPage(74, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSmartCSFrag() {
        final PageCache fragData = getSmartCSData();
        FragmentBase smartCSFrag = null;
        try {
            smartCSFrag = new SmartChooseStockFragment();
            smartCSFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            smartCSFrag = null;
            DratetoLog.logDebug("createSmartCSFrag", e);
        }
        return smartCSFrag;
    }
    
    PageCache getMToolsData() {
        PageCache fragData = pageData.getPage(75);
        if (fragData == null) {
            try {
                fragData = new PageCache(75);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getMToolsData", e);
            }
            pageData.putPage(75, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createMToolsFrag() {
        final PageCache fragData = getMToolsData();
        FragmentBase mToolsFrag = null;
        try {
            mToolsFrag = new MoneyToolsFragment();
            mToolsFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            mToolsFrag = null;
            DratetoLog.logDebug("createMToolsFrag", e);
        }
        return mToolsFrag;
    }
    
    /**
     * Unlike the page caches, this snapshot's request is overwritten on reuse, even with null.
     */
    PageSnapshot getVideoWindowData(Request request) {
        final PageCache fragData = getFragData();
        PageSnapshot windowData = fragData.getPage(251);
        if (windowData == null) {
            try {
                windowData = new PageSnapshot();
                windowData.id = 251;
                windowData.request = request;
            }
            catch (Exception e) {
                windowData = null;
                DratetoLog.logDebug("getVideoWindowData", e);
            }
            fragData.putPage(251, windowData);
        }
        else {
            windowData.request = request;
        }
        return windowData;
    }
    
    /**
     * Builds a new FloatingVideoWindow on each call. A construction failure leaves videoWindow
     * null, and showVideoWindow then does nothing.
     */
    void createVideoWindow(Request request) {
        final PageSnapshot windowData = getVideoWindowData(request);
        try {
            videoWindow = new FloatingVideoWindow();
            videoWindow.setActivity(this);
            videoWindow.setPageState(windowData);
            videoWindow.init();
        }
        catch (Exception e) {
            videoWindow = null;
            DratetoLog.logDebug("createVideoWindow", e);
        }
    }
    
    void showVideoWindow() {
        if (videoWindow != null) {
            // The floating window attaches itself on top of mainLayout rather than going through
            // the fragment container, so hideOthers never removes it.
            videoWindow.onOverlayAdded(mainLayout);
        }
    }
    
    /**
     * Cache 76 for the video page. It copies pageData.request only when first built.
     */
    PageCache getVideoData() {
        PageCache fragData = pageData.getPage(76);
        if (fragData == null) {
            try {
                // Built with the no-argument constructor and id 76 set afterwards, as caches 82,
                // 110 and 151 are.
                fragData = new PageCache();
                fragData.id = 76;
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getVideoData", e);
            }
            pageData.putPage(76, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createVideoFrag() {
        final PageCache fragData = getVideoData();
        FragmentBase videoFrag = null;
        try {
            videoFrag = new VideoFragment();
            videoFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            videoFrag = null;
            DratetoLog.logDebug("createVideoFrag", e);
        }
        return videoFrag;
    }
    
    /**
     * Cache 150 backs page 9, the page handleIntent selects when the home-grid extra is set.
     */
    PageCache getHomeGridData() {
        PageCache fragData = pageData.getPage(150);
        if (fragData == null) {
            try {
                fragData = new PageCache(150);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getHomeGridData", e);
            }
            pageData.putPage(150, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createHomeGridFrag() {
        final PageCache fragData = getHomeGridData();
        FragmentBase homeGridFrag = null;
        try {
            homeGridFrag = new HomeGridFragment();
            homeGridFrag.setFragData(fragData);
        } 
        catch (Exception e) {
            homeGridFrag = null;
            DratetoLog.logDebug("createHomeGridFrag", e);
        }
        return homeGridFrag;
    }

    PageCache getSecAreaData() {
        PageCache fragData = pageData.getPage(102);
        if (fragData == null) {
            try {
                fragData = new PageCache(102);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }        
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSecAreaData", e);
            }
            pageData.putPage(102, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * A security area fragment returned by the application's createPageFactory is reused and given cache 102.
     * Otherwise account key "HNS" chooses SecurityAreaFragment2.
     */
    FragmentBase createSecAreaFrag() {
        final PageCache fragData = getSecAreaData();
        FragmentBase secAreaFrag = null;
        try {
            secAreaFrag = getPadApplication().createPageFactory();
            if (secAreaFrag == null) {
                final AppConfig config = AppConfig.getInstance();

                // The broker-code check that createFragment makes for cache 102 is not made here.
                // The account key is compared case-sensitively, unlike the upper-case comparison
                // in handleLoginIntent.
                if (config.getAccountKey(1).equals("HNS")) {
                    secAreaFrag = new SecurityAreaFragment2();
                }
                else {
                    secAreaFrag = new SecurityAreaFragment();
                }                
            }
            // A fragment supplied by the factory receives cache 102, just like the built-in ones.
            secAreaFrag.setFragData(fragData);
        }        
        catch (Exception e) {
            secAreaFrag = null;
            DratetoLog.logDebug("createSecAreaFrag", e);
        }
        return secAreaFrag;
    }
    
    /**
     * Cache 151. It copies pageData.request only when first built.
     */
    PageCache getESUNRepData() {
        PageCache fragData = pageData.getPage(151);
        if (fragData == null) {
            try {
                fragData = new PageCache();
                fragData.id = 151;
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getESUNRepData", e);
            }
            pageData.putPage(151, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createESUNRepFrag() {
        final PageCache fragData = getESUNRepData();
        FragmentBase esunRepFrag = null;
        try {
            esunRepFrag = new EsunReportFragment();
            esunRepFrag.setFragData(fragData);
        }
        catch (Exception e) {
            esunRepFrag = null;
            DratetoLog.logDebug("createESUNRepFrag", e);
        }
        return esunRepFrag;
    }
    
    /**
     * Cache 152 backs page 52. changePage opens that page only when TPParameters is enabled.
     */
    PageCache getSNPFundData() {
        PageCache fragData = pageData.getPage(152);
        if (fragData == null) {
            try {
                fragData = new PageCache(152);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSNPFundData", e);
            }
            pageData.putPage(152, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSNPFundFrag() {
        final PageCache fragData = getSNPFundData();
        FragmentBase moneyCNFrag = null;
        try {
            moneyCNFrag = new SnpFlowFundFragment();
            moneyCNFrag.setFragData(fragData);
        }
        catch (Exception e) {
            moneyCNFrag = null;
            DratetoLog.logDebug("createSNPFundFrag", e);
        }
        return moneyCNFrag;
    }
    
    /**
     * Cache 153 backs page 53, with the same TPParameters gate in changePage.
     */
    PageCache getSNPHKData() {
        PageCache fragData = pageData.getPage(153);
        if (fragData == null) {
            try {
                fragData = new PageCache(153);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSNPHKData", e);
            }
            pageData.putPage(153, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSNPHKFrag() {
        final PageCache fragData = getSNPHKData();
        FragmentBase snpHKFrag = null;
        try {
            snpHKFrag = new SnpHkFlowQuoteFragment();
            snpHKFrag.setFragData(fragData);
        }
        catch (Exception e) {
            snpHKFrag = null;
            DratetoLog.logDebug("createSNPHKFrag", e);
        }
        return snpHKFrag;
    }
    
    /**
     * Cache 81 backs page 23, not page 81, which uses cache 130.
     */
    PageCache getSubscriptionPrefectureData() {
        PageCache fragData = pageData.getPage(81);
        if (fragData == null) {
            try {
                fragData = new PageCache(81);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getSubscriptionPrefectureData", e);
            }
            pageData.putPage(81, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createSubscriptionPrefectureFrag() {
        final PageCache fragData = getSubscriptionPrefectureData();
        FragmentBase subscriptionPrefectureFrag = null;
        try {
            subscriptionPrefectureFrag = new SubscriptionPrefectureFragment();
            subscriptionPrefectureFrag.setFragData(fragData);
        }
        catch (Exception e) {
            subscriptionPrefectureFrag = null;
            DratetoLog.logDebug("createSubscriptionPrefectureFrag", e);
        }
        return subscriptionPrefectureFrag;
    }
    
    /**
     * Cache 83 backs page 25. A GoBack sent with index 83 is handled like a keep page and pops a
     * snapshot.
     */
    PageCache getGoodIesData() {
        PageCache fragData = pageData.getPage(83);
        if (fragData == null) {
            try {
                fragData = new PageCache(83);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getGoodIes", e);
            }
            pageData.putPage(83, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createGoodIesFrag() {
        final PageCache fragData = getGoodIesData();
        FragmentBase goodIesFrag = null;
        try {
            goodIesFrag = new GoodIesFragment();
            goodIesFrag.setFragData(fragData);
        }
        catch (Exception e) {
            goodIesFrag = null;
            DratetoLog.logDebug("createGoodIesFrag", e);
        }
        return goodIesFrag;
    }
    
    /**
     * Cache 85 backs page 26 and is treated like cache 83 on GoBack.
     */
    PageCache getCoopData() {
        PageCache fragData = pageData.getPage(85);
        if (fragData == null) {
            try {
                fragData = new PageCache(85);
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                if (pageData.request != null) {
                    fragData.request = pageData.request.copy();
                }
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("coop", e);
            }
            pageData.putPage(85, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    FragmentBase createCoopFrag() {
        final PageCache fragData = getCoopData();
        FragmentBase coopFrag = null;
        try {
            coopFrag = new CoopFragment();
            coopFrag.setFragData(fragData);
        }
        catch (Exception e) {
            coopFrag = null;
            DratetoLog.logDebug("createCoopFrag", e);
        }
        return coopFrag;
    }
    
    /**
     * pageId here is a cache id, not a page number. setPageMode(pageId, 1) marks that cache as
     * shown, the mark that removeFragment, showQuotePager and updateFunctionMenu test. With attach
     * false, the caller shows the fragment itself in the same transaction.
     */
    void addFragment(FragmentTransaction transaction, FragmentBase fragment,
            int pageId, String defTag, boolean attach) {
        transaction.add(500, fragment, defTag);
        pageData.setPageMode(pageId, 1);
        if (attach) {
            transaction.show(fragment);
        }   
    }
    
    /**
     * Removal needs three things: a fragment under the tag, a cache under the id, and mode 1 on
     * that cache. A fragment whose cache is not marked mode 1 stays attached. Removing sets mode
     * 0, so the shown mark does not outlive the fragment.
     */
    void removeFragment(FragmentManager fragmentMgr, FragmentTransaction transaction,
            int pageId, String defTag) {
        final FragmentBase fragment = (FragmentBase) fragmentMgr.findFragmentByTag(defTag);
        final PageCache fragData = pageData.getPage(pageId);
        if (fragment != null && fragData != null && fragData.getMode() == 1) {
            transaction.remove(fragment);
            fragData.setMode(0);
        }
    }

    /**
     * Each branch pairs a page number with the cache id and tag of its fragment, so the one kept
     * is the fragment for currentPage. The quote pager (68) and message content (63) are not
     * listed, so these overlays survive a page switch until toggleQuotePager or hideMessageContent
     * removes them. The removals join the caller's transaction, so the old page leaves and the new
     * one arrives in one commit.
     */
    void hideOthers(FragmentManager fragmentMgr, FragmentTransaction transaction, int currentPage) {
        if (currentPage != 9) {
            removeFragment(fragmentMgr, transaction, 150, "HomeGridFrag");
        }
        if (currentPage != 0) {
            removeFragment(fragmentMgr, transaction, 51, "PortfolioFrag");
        }
        if (currentPage != 1) {
            removeFragment(fragmentMgr, transaction, 54, "FinanceListFrag");
        }
        if (currentPage != 10) {
            removeFragment(fragmentMgr, transaction, 64, "FutureListFrag");
        }
        if (currentPage != 11) {
            removeFragment(fragmentMgr, transaction, 65, "OptionListFrag");
        }
        if (currentPage != 12) {
            removeFragment(fragmentMgr, transaction, 66, "GlobalListFrag");
        }        
        if (currentPage != 20) {
            removeFragment(fragmentMgr, transaction, 78, "HKListFrag");
        }
        if (currentPage != 21) {
            removeFragment(fragmentMgr, transaction, 79, "USListFrag");
        }
        if (currentPage != 22) {
            removeFragment(fragmentMgr, transaction, 80, "CNListFrag");
        }
        if (currentPage != 3) {
            removeFragment(fragmentMgr, transaction, 105, "AccountFlowFrag");
        }
        if (currentPage != 13) {
            removeFragment(fragmentMgr, transaction, 108, "SecuritiesManageFrag");
        }
        if (currentPage != 4) {
            removeFragment(fragmentMgr, transaction, 55, "NewsFrag");
        }
        if (currentPage != 5) {
            removeFragment(fragmentMgr, transaction, 56, "StockInfoFrag");
        }
        if (currentPage != 6) {
            removeFragment(fragmentMgr, transaction, 57, "SelectStockFrag");
        }
        if (currentPage != 7) {
            removeFragment(fragmentMgr, transaction, 58, "SettingFrag");
        }
        if (currentPage != 100) {
            removeFragment(fragmentMgr, transaction, 60, "TechChartFrag");
        }
        if (currentPage != 2) {
            removeFragment(fragmentMgr, transaction, 61, "WarrantFrag");
        }
        if (currentPage != 14) {
            removeFragment(fragmentMgr, transaction, 109, "FundInfoFrag");
        }
        if (currentPage != 15) {
            removeFragment(fragmentMgr, transaction, 73, "IndexListFrag");
        }
        if (currentPage != 16) {
            removeFragment(fragmentMgr, transaction, 74, "SmartChooseStockFrag");
        }
        if (currentPage != 17) {
            removeFragment(fragmentMgr, transaction, 75, "MoneyToolsFrag");
        }
        if (currentPage != 23) {
            removeFragment(fragmentMgr, transaction, 81, "SubscriptionPrefectureFrag");
        }
        if (currentPage != 18) {
            removeFragment(fragmentMgr, transaction, 76, "VideoFrag");
        }
        if (currentPage != 50) {
            removeFragment(fragmentMgr, transaction, 102, "SecurityAreaFrag");
        }
        if (currentPage != 51) {
            removeFragment(fragmentMgr, transaction, 151, "ESUNReportFrag");
        }
        if (currentPage != 52) {
            removeFragment(fragmentMgr, transaction, 152, "SNPFundFrag");
        }
        if (currentPage != 53) {
            removeFragment(fragmentMgr, transaction, 153, "SNPHKQuoteFrag");
        }
        if (currentPage != 8) {
            removeFragment(fragmentMgr, transaction, 62, "Mailbox");
        }
        if (currentPage != 102) {
            removeFragment(fragmentMgr, transaction, 106, "OrderFlowFrag");
        }
        if (currentPage != 103) {
            removeFragment(fragmentMgr, transaction, 69, "CombinedStockFrag");
        }
        if (currentPage != 101) {
            removeFragment(fragmentMgr, transaction, 70, "AlertSettingFrag");
        }
        // Page numbers and cache ids overlap without meaning the same thing: page 81 keeps cache
        // 130, while cache 81 belongs to page 23 above.
        if (currentPage != 81) {
            removeFragment(fragmentMgr, transaction, 130, "CNIndexFrag");
        }
        if (currentPage != 82) {
            removeFragment(fragmentMgr, transaction, 131, "CNHotListFrag");
        }
        if (currentPage != 83) {
            removeFragment(fragmentMgr, transaction, 132, "CNCharMsgFrag");
        }
        if (currentPage != 84) {
            removeFragment(fragmentMgr, transaction, 133, "CNMessageFrag");
        }
        if (currentPage != 25) {
            removeFragment(fragmentMgr, transaction, 83, "GoodIes");
        }
        if (currentPage != 26) {
            removeFragment(fragmentMgr, transaction, 85, "Coop");
        }
        if (currentPage != 24) {
            removeFragment(fragmentMgr, transaction, 82, "StockDog");
        }
        // Cache 110 has no case in createFragment; only showWebAuction creates this fragment.
        if (currentPage != 27) {
            removeFragment(fragmentMgr, transaction, 110, "Fragment_Web_Auction");
        }
    }
    
    /**
     * Re-attaches the pager after a page switch if cache 68 is still marked shown. An existing
     * pager is shown and told its state changed. A missing one is rebuilt from its cached request,
     * then added and shown at once. getQuotData(null, true) also locks the cache when it already
     * exists.
     */
    void showQuotePager() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        final PageCache quoteFragData = getQuotData(null, true);
        if (quoteFragData.getMode() == 1) {
            FragmentBase pagerFrag = (FragmentBase)
                    fragmentMgr.findFragmentByTag("QuotePagerFrag");
    
            if (pagerFrag == null) {
                pagerFrag = createPagerFrag(null, true);
                addFragment(transaction, pagerFrag, 68, "QuotePagerFrag", true);
            }
            else {
                transaction.show(pagerFrag);
                pagerFrag.onShowStateChanged(false);
            }
            transaction.commit();
            // executePendingTransactions runs the commit immediately, so the pager can be found by
            // tag as soon as this returns. Every transaction in this class ends this way.
            fragmentMgr.executePendingTransactions();
        }
    }
    
    /**
     * Generic switch for pages with no special setup. pageId is the page number, containId the
     * cache id handed to createFragment, and defTag the tag the other lookups use. offsetX is set
     * before the commit, so getCurrentFragment already names the new page while the transaction
     * executes.
     */
    void showFragment(int pageId, int containId, String defTag) {  
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, pageId);
        final FragmentBase fragment =
                getOrCreateFragment(fragmentMgr, transaction, containId, defTag);
        transaction.show(fragment);
        pageData.offsetX = pageId;
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * A fragment found under the tag is reused as it is. Otherwise createFragment builds one from
     * the cache id and it is added unshown.
     */
    FragmentBase getOrCreateFragment(FragmentManager fragmentMgr,
            FragmentTransaction transaction, int containId, String defTag) {
        FragmentBase fragment =
                (FragmentBase) fragmentMgr.findFragmentByTag(defTag);

        if (fragment == null) {
            fragment = createFragment(containId);
            addFragment(transaction, fragment, containId, defTag, false);
        }
        // AssertionError is an Error, so the catch (Exception) blocks in this class do not stop
        // it.
        if (fragment.getFragData() == null) {
            throw new AssertionError(fragment.getFragName() + " FragmentData is Null.");
        }
        return fragment;
    }

    /**
     * Keyed by cache id, not page number, and every case fetches its cache before making the
     * fragment. For an id with no case, setFragData is called on a null fragment; the exception is
     * caught, logged under "createPortFrag", and null is returned.
     */
    FragmentBase createFragment(int pageId) {
        FragmentBase fragment = null;
        PageCache fragData = null;
        try {
            switch (pageId) {
            case 51:
                fragData = getPortfolioData();
                fragment = new PortfolioFragment();
                break;
            case 54:
                fragData = getFinListData();
                fragment = new FinanceListFragment();
                break;
            case 108:
                fragData = getSecManageData();
                fragment = new SecuritiesManageFragment();
                // falls through to the news page
            case 55:
                fragData = getNewsData();
                fragment = new NewsFragment();
                break;
            case 56:
                fragData = getStkInfoData();
                fragment = new StockInfoFragment();
                break;
            case 57:
                fragData = getSelectData();
                fragment = new SelectStockFragment();
                break;
            case 58:
                fragData = getSettingData();
                fragment = new SettingFragment();
                break;
            case 60:
                fragData = getTechData(null);
                fragment = new TechChartFragment();
                break;
            case 61:
                fragData = getWarrantData();
                fragment = new WarrantFragment();
                break;
            case 62:
                fragData = getMailboxData();
                fragment = new MailboxFragment();
                break;
            case 64:
                fragData = getFutListData();
                fragment = new FutureListFragment();
                break;
            case 65:
                fragData = getOptListData();
                fragment = new OptionListFragment();
                break;
            case 66:
                fragData = getGlobalListData();
                fragment = new GlobalListFragment();
                break;
            case 69:
                fragData = getComStkData(null);
                fragment = new CombinedStockFragment();
                break;
            case 70:
                fragData = getAlertSettingData(null, false);
                fragment = new AlertSettingFragment();
                break;
            case 73:
                fragData = getIdxListData();
                fragment = new IndexListFragment();
                break;
            case 74:
                fragData = getSmartCSData();
                fragment = new SmartChooseStockFragment();
                break;
            case 75:
                fragData = getMToolsData();
                fragment = new MoneyToolsFragment();
                break;
            case 76:
                fragData = getVideoData();
                fragment = new VideoFragment();
                break;
            case 78:
                fragData = getHkListData();
                fragment = new HKListFragment();
                break;
            case 79:
                fragData = getUsListData();
                fragment = new USListFragment();
                break;
            case 80:
                fragData = getCnListData();
                fragment = new ListFragment();
                break;
            case 81:
                fragData = getSubscriptionPrefectureData();
                fragment = new SubscriptionPrefectureFragment();
                break;
            case 82:
                fragData = getStockDogData();
                fragment = new StockDogFragment();
                break;
            case 83:
                fragData = getGoodIesData();
                fragment = new GoodIesFragment();
                break;
            case 85:
                fragData = getCoopData();
                fragment = new CoopFragment();
                break;
            // For cache 102, broker code "SNP" picks SnpFundTradeFragment before the account key
            // is looked at. Otherwise key "HNS" picks SecurityAreaFragment2.
            case 102:
                fragData = getSecAreaData();
                if (ACCInfo.getInstance().getBrokerCode().equals("SNP")) {
                    fragment = new SnpFundTradeFragment();
                } else {
                    AppConfig config = AppConfig.getInstance();
                    if (config.getAccountKey(1).equals("HNS")) {
                        fragment = new SecurityAreaFragment2();
                    } else {
                        fragment = new SecurityAreaFragment();
                    }
                }
                break;
            case 105:
                fragData = getAccData(null);
                fragment = new AccountFlowFragment();
                break;
            case 106:
                fragData = getOrderData(null);
                fragment = new OrderFlowFragment();
                break;
            case 109:
                fragData = getFundData();
                fragment = new FundInfoFragment();
                break;
            case 150:
                fragData = getHomeGridData();
                fragment = new HomeGridFragment();
                break;
            case 151:
                fragData = getESUNRepData();
                fragment = new EsunReportFragment();
                break; 
            case 152:
                fragData = getSNPFundData();
                fragment = new SnpFlowFundFragment();
                break;
            case 153:
                fragData = getSNPHKData();
                fragment = new SnpHkFlowQuoteFragment();
                break;
            default:
                fragData = null;
                fragment = null;
                break;
            }
            
            fragment.setFragData(fragData);
        } 
        catch (Exception e) {
            fragment = null;
            DratetoLog.logDebug("createPortFrag", e);
        }
        return fragment;
    }
    
    /**
     * The request is used only when the fragment is created. An attached "AccountFlowFrag" keeps
     * its cache unchanged.
     */
    void showAccountFlow(Request request) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 3);
        FragmentBase accFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("AccountFlowFrag");

        if (accFrag == null) {
            accFrag = createAccFrag(request);
            addFragment(transaction, accFrag, 105, "AccountFlowFrag", false);
        }
        transaction.show(accFrag);
        pageData.offsetX = 3;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showSecuritiesManage() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 13);
        FragmentBase securitiesManageFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("SecuritiesManageFrag");
        
        if (securitiesManageFragment == null) {
            securitiesManageFragment = createSecManageFrag();
            addFragment(transaction, securitiesManageFragment, 108, "SecuritiesManageFrag", false);
        }
        transaction.show(securitiesManageFragment);
        pageData.offsetX = 13;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 24 with cache 82. An attached fragment that has no cache data is rebound to cache 82
     * before it is shown.
     */
    void showStockDog() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 24);
        FragmentBase stockDogFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("StockDog");

        if (stockDogFragment == null) {
            stockDogFragment = createStockDogListFrag();
            addFragment(transaction, stockDogFragment, 82, "StockDog", false);
        }
        
        if (stockDogFragment.getFragData() == null) {
            stockDogFragment.setFragData(getStockDogData());
        }
        transaction.show(stockDogFragment);
        pageData.offsetX = 24;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    FragmentBase createStockDogListFrag() {
        final PageCache fragData = getStockDogData();
        FragmentBase listFrag = null;
        try {
            listFrag = new StockDogFragment();
            listFrag.setFragData(fragData);
        }
        catch (Exception e) {
            listFrag = null;
            DratetoLog.logDebug("createStockDogListFrag", e);
        }
        return listFrag;
    }
    
    /**
     * Failures here are logged under the tag "getIdxListData".
     */
    PageCache getStockDogData() {
        PageCache fragData = pageData.getPage(82);
        if (fragData == null) {
            try {
                fragData = new PageCache();
                fragData.id = 82;
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getIdxListData", e);
            }
            pageData.putPage(82, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * reload runs on every visit, before the commit, on both a new and a reused fragment. The cast
     * assumes the tag "Fragment_Web_Auction" only ever holds a WebAuctionFragment.
     */
    void showWebAuction() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 27);
        FragmentBase webAuctionFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("Fragment_Web_Auction");

        if (webAuctionFragment == null) {
            webAuctionFragment = createWebAuctionFrag();
            addFragment(transaction, webAuctionFragment, 110, "Fragment_Web_Auction", false);
        }
        
        ((WebAuctionFragment) webAuctionFragment).reload();
        
        if (webAuctionFragment.getFragData() == null) {
            webAuctionFragment.setFragData(getWebAuctionData());
        }
        transaction.show(webAuctionFragment);
        pageData.offsetX = 27;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    FragmentBase createWebAuctionFrag() {
        final PageCache fragData = getWebAuctionData();
        FragmentBase webAuctionFragment = null;
        try {
            webAuctionFragment = new WebAuctionFragment();
            webAuctionFragment.setFragData(fragData);
        }
        catch (Exception e) {
            webAuctionFragment = null;
            DratetoLog.logDebug("createWebAuctionFrag", e);
        }
        return webAuctionFragment;
    }
    
    PageCache getWebAuctionData() {
        PageCache fragData = pageData.getPage(110);
        if (fragData == null) {
            try {
                fragData = new PageCache();
                fragData.id = 110;
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            }
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getWebAuctionData", e);
            }
            pageData.putPage(110, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Page 4 with cache 55. The news cache copies pageData.request only on its first build.
     */
    void showNews() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 4);
        FragmentBase newsFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("NewsFrag");
        
        if (newsFragment == null) {
            newsFragment = createNewsFrag();
            addFragment(transaction, newsFragment, 55, "NewsFrag", false);
        }
        transaction.show(newsFragment);
        pageData.offsetX = 4;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 5. It is the page that receives event 0 when the quote pager is toggled through
     * SetStockItem or Hide.
     */
    void showStockInfo() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        hideOthers(fragmentMgr, transaction, 5);
        FragmentBase stockInfoFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("StockInfoFrag");
        
        if (stockInfoFragment == null) {
            stockInfoFragment = createStkInfoFrag();
            addFragment(transaction, stockInfoFragment, 56, "StockInfoFrag", false);
        }
        transaction.show(stockInfoFragment);
        pageData.offsetX = 5;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showSelectStock() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 6);
        FragmentBase stockSelectFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("SelectStockFrag");
        
        if (stockSelectFragment == null) {
            stockSelectFragment = createSelectFrag();
            addFragment(transaction, stockSelectFragment, 57, "SelectStockFrag", false);
        }
        transaction.show(stockSelectFragment);
        pageData.offsetX = 6;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showSetting() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 7);
        FragmentBase settingFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("SettingFrag");
        
        if (settingFrag == null) {
            settingFrag = createSettingFrag();
            addFragment(transaction, settingFrag, 58, "SettingFrag", false);
        }
        transaction.show(settingFrag);
        pageData.offsetX = 7;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * A reused mailbox keeps its existing view. handleBundleData refreshes it first when a
     * notification brings a new mail.
     */
    void showMailbox() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 8);
        FragmentBase mailboxFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("Mailbox");
        
        if (mailboxFrag == null) {
            mailboxFrag = createMailboxFrag();
            addFragment(transaction, mailboxFrag, 62, "Mailbox", false);
        }
        transaction.show(mailboxFrag);
        pageData.offsetX = 8;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Opened from popups after resetQuoteState has pushed a snapshot. A GoBack from cache 60 pops
     * that snapshot and returns through switchPage.
     */
    void showTechChart(Request request) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 100);
        FragmentBase techFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("TechChartFrag");
        
        if (techFragment == null) {
            techFragment = createTechFrag(request);
            addFragment(transaction, techFragment, 60, "TechChartFrag", false);
        }
        transaction.show(techFragment);
        pageData.offsetX = 100;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
        
    /**
     * Reached after FOOrderV2.markDelayCode has processed the request. An attached "OrderFlowFrag"
     * keeps its current cache request, because createOrderFrag runs only when none is attached.
     */
    void showOrderFlow(Request request) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 102);
        FragmentBase orderFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("OrderFlowFrag");
        
        if (orderFragment == null) {
            orderFragment = createOrderFrag(request);
            addFragment(transaction, orderFragment, 106, "OrderFlowFrag", false);
        }
        transaction.show(orderFragment);    
        pageData.offsetX = 102;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * While this page's fragment is attached, mail broadcasts also show the badge popup.
     */
    void showCombinedStock(Request request) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 103);
        FragmentBase comStkFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("CombinedStockFrag");
 
        if (comStkFragment == null) {
            comStkFragment = createComStkFrag(request);
            addFragment(transaction, comStkFragment, 69, "CombinedStockFrag", false);
        }
        transaction.show(comStkFragment);
        pageData.offsetX = 103;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Both the request and machine reach cache 70 only when a new fragment is created.
     */
    void showAlertSetting(Request request, boolean machine) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 101);
        FragmentBase alertSettingFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("AlertSettingFrag");
 
        if (alertSettingFragment == null) {
            alertSettingFragment = createAlertSettingFrag(request, machine);
            addFragment(transaction, alertSettingFragment, 70, "AlertSettingFrag", false);
        }
        transaction.show(alertSettingFragment);
        pageData.offsetX = 101;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 2 with cache 61.
     */
    void showWarrant() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 2);
        FragmentBase warrantFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("WarrantFrag");
        
        if (warrantFrag == null) {
            warrantFrag = createWarrantFrag();
            addFragment(transaction, warrantFrag, 61, "WarrantFrag", false);
        }
        transaction.show(warrantFrag);
        pageData.offsetX = 2;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showFundInfo() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 14);
        FragmentBase fundInfoFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("FundInfoFrag");
                
        if (fundInfoFragment == null) {
            fundInfoFragment = createFundInfoFrag();
            addFragment(transaction, fundInfoFragment, 109, "FundInfoFrag", false);
        }
        transaction.show(fundInfoFragment);
        pageData.offsetX = 14;
  
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 9. Its grid items report back through doAction with ActType.Change and index 150.
     */
    void showHomeGrid() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();   

        hideOthers(fragmentMgr, transaction, 9);
        FragmentBase homeGridFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("HomeGridFrag");
        
        if (homeGridFragment == null) {
            homeGridFragment = createHomeGridFrag();
            addFragment(transaction, homeGridFragment, 150, "HomeGridFrag", false);
        }
        transaction.show(homeGridFragment);
        pageData.offsetX = 9;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }

    void showSecurityArea() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 50);
        FragmentBase secAreaFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("SecurityAreaFrag");
        
        if (secAreaFragment == null) {
            secAreaFragment = createSecAreaFrag();
            addFragment(transaction, secAreaFragment, 102, "SecurityAreaFrag", false);  
        }
        transaction.show(secAreaFragment);
        pageData.offsetX = 50;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 51 uses cache 151 and tag "ESUNReportFrag"; cache 51 is the portfolio of page 0.
     */
    void showESUNReport() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 51);
        FragmentBase esunRepFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("ESUNReportFrag");
       
        if (esunRepFragment == null) {
            esunRepFragment = createESUNRepFrag();
            addFragment(transaction, esunRepFragment, 151, "ESUNReportFrag", false);
        }
        transaction.show(esunRepFragment);
        pageData.offsetX = 51;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }

    /**
     * Page 52 with cache 152.
     */
    void showSNPFund() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 52);
        FragmentBase SNPFundFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("SNPFundFrag");
       
        if (SNPFundFragment == null) {
            SNPFundFragment = createSNPFundFrag();
            addFragment(transaction, SNPFundFragment, 152, "SNPFundFrag", false);
        }
        transaction.show(SNPFundFragment);
        pageData.offsetX = 52;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 53 with cache 153.
     */
    void showSNPHKQuote() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 53);
        FragmentBase SNPHKQuoteFragment = (FragmentBase)
            fragmentMgr.findFragmentByTag("SNPHKQuoteFrag");
       
        if (SNPHKQuoteFragment == null) {
            SNPHKQuoteFragment = createSNPHKFrag();
            addFragment(transaction, SNPHKQuoteFragment, 153, "SNPHKQuoteFrag", false);
        }
        transaction.show(SNPHKQuoteFragment);
        pageData.offsetX = 53;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }

    void showIndexList() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 15);
        FragmentBase idxfrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("IndexListFrag");
        
        if (idxfrag == null) {
            idxfrag = createIdxListFrag();
            addFragment(transaction, idxfrag, 73, "IndexListFrag", false);
        }
        transaction.show(idxfrag);
        pageData.offsetX = 15;
 
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showSmartChooseStock() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();           

        hideOthers(fragmentMgr, transaction, 16);
        FragmentBase smartCSFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("SmartChooseStockFrag");
        
        if (smartCSFrag == null) {
            smartCSFrag = createSmartCSFrag();
            addFragment(transaction, smartCSFrag, 74, "SmartChooseStockFrag", false);
        }
        transaction.show(smartCSFrag);
        pageData.offsetX = 16;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showMoneyTools() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();       

        hideOthers(fragmentMgr, transaction, 17);
        FragmentBase mToolsFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("MoneyToolsFrag");
        
        if (mToolsFrag == null) {
            mToolsFrag = createMToolsFrag();
            addFragment(transaction, mToolsFrag, 75, "MoneyToolsFrag", false);
        }
        transaction.show(mToolsFrag);
        pageData.offsetX = 17;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showVideo() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();       

        hideOthers(fragmentMgr, transaction, 18);
        FragmentBase videoFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("VideoFrag");
        
        if (videoFrag == null) {
            videoFrag = createVideoFrag();
            addFragment(transaction, videoFrag, 76, "VideoFrag", false);
        }
        transaction.show(videoFrag);
        pageData.offsetX = 18;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 81 with cache 130; the index fragment's cache gets no request.
     */
    void showCNIndex() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 81);
        FragmentBase indexFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("CNIndexFrag");

        if (indexFrag == null) {
            indexFrag = createCNIndexFrag();
            addFragment(transaction, indexFrag, 130, "CNIndexFrag", false);
        }
        transaction.show(indexFrag);
        pageData.offsetX = 81;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }

    void showCNHotList() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 82);
        FragmentBase hotFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("CNHotListFrag");

        if (hotFrag == null) {
            hotFrag = createCNHotListFrag();
            addFragment(transaction, hotFrag, 131, "CNHotListFrag", false);
        }
        transaction.show(hotFrag);
        pageData.offsetX = 82;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showCNCharMsg() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 83);
        FragmentBase charFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("CNCharMsgFrag");

        if (charFrag == null) {
            charFrag = createCNCharMsgFrag();
            addFragment(transaction, charFrag, 132, "CNCharMsgFrag", false);
        }
        transaction.show(charFrag);
        pageData.offsetX = 83;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }  

    void showCNMessage() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 84);
        FragmentBase comFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("CNMessageFrag");

        if (comFrag == null) {
            comFrag = createCNMessageFrag();
            addFragment(transaction, comFrag, 133, "CNMessageFrag", false);
        }
        transaction.show(comFrag);
        pageData.offsetX = 84;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }  
    
    /**
     * Page 23 with cache 81.
     */
    void showSubscriptionPrefecture() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        hideOthers(fragmentMgr, transaction, 23);
        FragmentBase subscriptionFrag = (FragmentBase)
            fragmentMgr.findFragmentByTag("SubscriptionPrefectureFrag");
      
        if (subscriptionFrag == null) {
            subscriptionFrag = createSubscriptionPrefectureFrag();
            addFragment(transaction, subscriptionFrag, 81, "SubscriptionPrefectureFrag", false);
        }
        transaction.show(subscriptionFrag);
        pageData.offsetX = 23;
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Page 25 with cache 83. Its data comes from that cache alone.
     */
    void showGoodIes(Request request, boolean machine) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 25);
        FragmentBase goodies = (FragmentBase)
            fragmentMgr.findFragmentByTag("GoodIes");

        if (goodies == null) {
            goodies = createGoodIesFrag();
            addFragment(transaction, goodies, 83, "GoodIes", false);
        }
        transaction.show(goodies);
        pageData.offsetX = 25;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    void showCoop(Request request, boolean machine) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();

        hideOthers(fragmentMgr, transaction, 26);
        FragmentBase coop = (FragmentBase)
            fragmentMgr.findFragmentByTag("Coop");

        if (coop == null) {
            coop = createCoopFrag();
            addFragment(transaction, coop, 85, "Coop", false);
        }
        transaction.show(coop);
        pageData.offsetX = 26;

        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * Each floating window or page that was created is hidden. None is cleared to null here.
     */
    @Override
    protected void onPageRelease() {
        MessageManager.getInstance().setForeground(false);
        if (functionMenu != null) {
            functionMenu.onHide();
        }
        if (rotateMenu != null) {
            rotateMenu.onHide();
        }
        if (videoWindow != null) {
            videoWindow.onHide();
        }
        if (authPage != null) {
            authPage.onHide();
        }
        if (accountMessagePage != null) {
            accountMessagePage.onHide();
        }
    }
    
    /**
     * Dispatch goes by level, then type, then index, which names the cache or window snapshot id
     * of the sender. The casts on object, paramA and paramB assume the sender passes the right
     * type. The return is true only where success is set: the keep-page GoBack, GoFinish, the
     * index 316 change and an ExecOrder without a Request all return false.
     */
    @Override
    public boolean doAction(IDoAction.ActLevel actLevel, IDoAction.ActType actType,
            int index, Object object, Object paramA, Object paramB)
    {
        boolean success = false;
        if (actLevel == IDoAction.ActLevel.Fragment) {
            if (actType == IDoAction.ActType.GoBack) {
                // Leaving a keep page: closeQuoteState pops the snapshot pushed when the page
                // opened, and switchPage then shows whatever page pageData.offsetX names after the
                // pop. Indices 83 and 85 land here, so the later list never sees them.
                if (index == 60
                        || index == 106
                        || index == 69
                        || index == 70
                        || index == 83
                        || index == 85)
                {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }

                    closeQuoteState();
                    switchPage(pageData.offsetX);
                    // showQuoteIfReady is posted, so it runs after this call returns and the page
                    // switch has committed. A sticky pager then comes back over the restored page.
                    final Handler sysHandler = new Handler();
                    sysHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            showQuoteIfReady();
                        }
                    });

                }
                else if (index != 72) {
                    // Any other GoBack sender except 72 either returns to the portfolio page with
                    // the quote pager removed, for the listed caches, or finishes the activity.
                    // For example, GoBack from news (55) shows page 0, while GoBack from the
                    // portfolio itself (51) finishes.
                    switch (index) {
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 61:
                    case 62:
                    case 64:
                    case 65:
                    case 66:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 78:
                    case 79:
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                    case 85:
                    case 102:
                    case 105:
                    case 108:
                    case 109:
                    case 110:
                    case 151:
                    case 152:
                    case 153:
                        toggleQuotePager(false, null, true);
                        showFragment(0, 51, "PortfolioFrag");
                        break;
                    default:
                        finishActivity();
                        break;
                    }
                    success = true;
                }
            }
            else if (actType == IDoAction.ActType.GoFinish) {
                // Index 63 closes the message content overlay without changing the page.
                if (index == 63) {
                    hideMessageContent();
                }
                else if (index == 107) {
                    // object must be an Integer request number. The result reaches the current
                    // page exactly as onResult would deliver it.
                    final int reqNumber = (Integer) object;
                    if (paramA != null) {
                        if (paramA instanceof Request) {
                            final Request request = (Request) paramA;
                            onResult(reqNumber, request);
                        }
                    }
                }
                else if (index == 72 ||
                        index == 58) {
                    // Login type 3 uses reauthorize; every other login type uses relogin.
                    int loginType = ACCInfo.getInstance().getLoginType();
                    if (loginType == 3) {
                        getAppCore().reauthorize(this);
                    }
                    else {
                        getAppCore().relogin(this);
                    }
                }
            }
            else if (actType == IDoAction.ActType.Popup) {
                // Popup 700 removes the quote pager and then adds or updates the message content
                // overlay with the request.
                if (index == 700) {
                    toggleQuotePager(false, null, true);
                    showOrderFlowOrMessage((Request) object);
                }
                else if (index == 68 ||
                        index == 51 ||
                        index == 54 ||
                        index == 69)
                {
                    // For senders 68, 51, 54 and 69, object picks what opens next: 2 tech chart, 3
                    // order (after FOOrderV2.markDelayCode), 4 combined stock, 5 alert setting.
                    // Nothing happens unless paramA is a Request.
                    final int funcIndex = (Integer) object;
                    if (paramA != null) {
                        if (paramA instanceof Request) {
                            // resetQuoteState runs before any page opens here. It hides the
                            // message content, remembers and removes a visible pager, and pushes
                            // the snapshot that the keep-page GoBack later pops.
                            resetQuoteState();
                            final Request request = (Request) paramA;
                            if (funcIndex == 2) {
                                showTechChart(request);
                            }
                            else if (funcIndex == 3) {
                                FOOrderV2.markDelayCode(request);
                                showOrderFlow(request);
                            }
                            else if (funcIndex == 4) {
                                showCombinedStock(request);
                            }
                            else if (funcIndex == 5) {
                                showAlertSetting(request, false);
                            }
                        }
                    }
                }
                // A Popup from a Fragment always reports success, even when neither index nor
                // paramA matched anything.
                success = true;
            }
            else if (actType == IDoAction.ActType.ExecOrder) {
                // From the quote pager (68), an order opens only when paramB is a Request, but
                // success is reported either way.
                if (index == 68) {
                    if (paramB != null) {
                        if (paramB instanceof Request) {
                            resetQuoteState();
                            final Request request = (Request) paramB;
                            FOOrderV2.markDelayCode(request);
                            showOrderFlow(request);
                        }
                    }
                    success = true;
                }
            }
            else if (actType == IDoAction.ActType.ExecAccountQuery) {
                // From the order flow (cache 106), the account flow opens with paramA as its
                // request. When the order page is current, popSnapshot follows the push that
                // resetQuoteState just made.
                if (index == 106) {
                    resetQuoteState();
                    if (pageData.offsetX == 102)
                    {
                        pageData.popSnapshot();
                    }
                    showAccountFlow((Request) paramA);
                    success = true;
                }
            }
        }
        else if (actLevel == IDoAction.ActLevel.AnotherFragment) {
            if (actType == IDoAction.ActType.SetStockItem) {
                if (index == 51 || index == 54 || index == 61 || index == 105 || index == 103
                        || index == 56 || index == 57 || index == 74 || index == 59 || index == 63
                        || index == 62 || index == 64 || index == 65 || index == 66 || index == 78
                        || index == 79 || index == 80 || index == 130 || index == 131 || index == 68
                        || index == 55)
                {
                    // Only function ids 100024, 100026 and 100157 with a Request in paramB act.
                    // The message content closes, the pager shows the stock with hide false, and
                    // the stock info page (5) also gets event 0.
                    final int funcId = (Integer) paramA;
                    if ((funcId == 100024 || funcId == 100026 || funcId == 100157)
                            && paramB != null && paramB instanceof Request) {
                        hideMessageContent();
                        toggleQuotePager(true, (Request) paramB, false);
                        if (pageData.offsetX == 5) {
                            sendEvent(0, null);
                        }
                    }
                    // Success is reported for every listed sender, whether or not the function id
                    // matched.
                    success = true;
                }
            }
            else if (actType == IDoAction.ActType.Popup) {
                if (index == 239) {
                    // Object 55 from window 239 sets the certificate retry flag. It then shows
                    // account management for a group login with more than one group, or otherwise
                    // the auth page with dirty true.
                    if ((Integer) object == 55) {
                        CertManager.retryPending = true;
                        if (ACCInfo.getInstance().isGroupLogin() && UserGroup.getInstance().getGroups().length > 1) {
                            UiHelper.showAccManageDialog(this, 100112, null);
                        }
                        else {
                            openAuthPage(true);
                        }
                    }
                }
                else if (index == 76) {
                    // A new floating video window is built for each Request and added over
                    // mainLayout.
                    if (paramB != null) {
                        if (paramB instanceof Request) {
                            createVideoWindow((Request) paramB);
                            showVideoWindow();
                        }
                    }
                }
                else {
                    // For other senders, object chooses the action. 1 requests a quote, using
                    // paramA when it is a RequestParams and otherwise the cached or default stock;
                    // 6 shows the account message page.
                    final int funcIndex = (Integer) object;
                    if (funcIndex == 1) {
                        requestQuote((paramA != null && paramA instanceof RequestPresenter.RequestParams)
                                ? (RequestPresenter.RequestParams) paramA : null);
                    }
                    else if (funcIndex == 6) {
                        showAccountMessagePage();
                    }
                }
                success = true;
            }
            else if (actType == IDoAction.ActType.Hide) {
                // Hide with object 1 removes the pager, and the stock info page gets event 0, as
                // after SetStockItem.
                final int hideIndex = (Integer) object;
                if (hideIndex == 1) {
                    toggleQuotePager(false, null, true);
                    if (pageData.offsetX == 5) {
                        sendEvent(0, null);
                    }
                }
                success = true;
            }
            else if (actType == IDoAction.ActType.Move) {
                // Index 239 moves the rotate menu and index 241 the function menu, the reverse of
                // the snapshot ids those windows use. object is the popup type.
                if (index == 239) {
                    final int type = (Integer) object;
                    moveRotateMenu(type);
                }
                else if (index == 241) {
                    final int currentType = (Integer) object;
                    moveFunctionMenu(currentType);
                }
                success = true;
            }
            else if (actType == IDoAction.ActType.ShowWindows) {
                // object becomes the message's what and paramA its obj. What 0 first shows both
                // menus; what 1 repositions them at the given view. MyLayout.onSizeChanged sends 0
                // on every size change.
                final int menuId = (Integer) object;
                uiHandler.sendMessage(uiHandler.obtainMessage(menuId, paramA));
                success = true;
            }
            else if (actType == IDoAction.ActType.Change) {
                // Home-grid items are mapped to pages. For example, item 6 opens page 4 (news) and
                // item 51 page 3 (account flow). 101 opens the alert setting after
                // resetQuoteState, since changePage has no case for it, and -1 does nothing.
                if (index == 150) {
                    final int funcIndex = mapFuncToPage((Integer) object);
                    if (funcIndex == 101) {
                        resetQuoteState();
                        showAlertSetting(null, false);
                    }
                    else if (funcIndex != -1) {
                        changePage(funcIndex, null);
                    }
                    success = true;
                }
                else if (index == 239) {
                    final int page = (Integer) object;
                    final int funcIndex = mapPageToFunc(page);
                    if (funcIndex == 101) {
                        resetQuoteState();
                        showAlertSetting(null, false);
                    } else if (funcIndex == 25) {
                        resetQuoteState();
                        showGoodIes(null, false);
                    } else if (funcIndex == 26) {
                        resetQuoteState();
                        showCoop(null, false);
                    } else if (funcIndex != -1) {
                        changePage(funcIndex, null);
                    }
                    success = true;
                }
                else if (index == 316) {
                    final int funcIndex = (Integer) object;
                    if (funcIndex == 7) {
                        changePage(13, null);
                    }
                }
            }
            else if (actType == IDoAction.ActType.ExecOrder) {
                // An ExecOrder from another fragment acts for any index, as long as paramB is a
                // Request.
                if (paramB != null) {
                    if (paramB instanceof Request) {
                        resetQuoteState();
                        final Request request = (Request) paramB;
                        FOOrderV2.markDelayCode(request);
                        showOrderFlow(request);
                        success = true;
                    }
                }
            }
            else if (actType == IDoAction.ActType.Reload) {
                // A reload from the quote pager is forwarded, with object as event data, only
                // while the portfolio page (0) is current.
                if (index == 68) {
                    if (pageData.offsetX == 0) {
                        sendEvent(0, object);
                    }
                    success = true;
                }
            }
        }
        return success;
    }
    
    // Maps function menu items to pages
    int mapPageToFunc(int function) {
        // Numbers without a case, such as 9, 21, 26 or 27, map to -1, and 32 and 51 both map to
        // page 50. The method name reads the reverse of the direction it maps.
        int page;
        switch (function) {
        case 0:
            page = 0;
            break;
        case 1:
            page = 1;
            break;
        case 2:
            page = 2;
            break;
        case 3:
            page = 3;
            break;
        case 4:
            page = 4;
            break;
        case 5:
            page = 5;
            break;
        case 6:
            page = 6;
            break;
        case 7:
            page = 7;
            break;
        case 8:
            page = 8;
            break;
        case 10:
            page = 9;
            break;
        case 11:
            page = 10;
            break;
        case 12:
            page = 11;
            break;
        case 13:
            page = 12;
            break;
        case 14:
            page = 101;
            break;
        case 15:
            page = 13;
            break;
        case 16:
            page = 14;
            break;
        case 17:
            page = 15;
            break;
        case 18:
            page = 16;
            break;
        case 19:
            page = 17;
            break;
        case 20:
            page = 18;
            break;
        case 22:
            page = 20;
            break;
        case 23:
            page = 21;
            break;
        case 24:
            page = 22;
            break;
        case 25:
            page = 23;
            break;
        case 28:
            page = 25;
            break;
        case 29:
            page = 26;
            break;
        case 30:
            page = 24;
            break;
        case 31:
            page = 27;
            break;
        case 32:
        case 51:
            page = 50;
            break;
        case 41:
            page = 81;
            break;
        case 42:
            page = 82;
            break;
        case 43:
            page = 83;
            break;
        case 44:
            page = 84;
            break;
        case 52:
            page = 51;
            break;
        case 53:
            page = 52;
            break;
        case 54:
            page = 53;
            break;
        default:
            page = -1;
            break;
        }
        return page;
    }
    
    // Maps home grid items to pages
    int mapFuncToPage(int function) {
        // Items 12 and 19 have no case and map to -1. Item 72 maps to page 71.
        int page;
        switch (function) {
        case 0:
            page = 0;
            break;
        case 1:
            page = 1;
            break;
        case 2:
            page = 10;
            break;
        case 3:
            page = 11;
            break;
        case 4:
            page = 12;
            break;
        case 5:
            page = 2;
            break;
        case 6:
            page = 4;
            break;
        case 7:
            page = 5;
            break;
        case 8:
            page = 6;
            break;
        case 9:
            page = 7;
            break;
        case 10:
            page = 8;
            break;
        case 11:
            page = 101;
            break;
        case 13:
            page = 20;
            break;
        case 14:
            page = 21;
            break;
        case 15:
            page = 22;
            break;
        case 16:
            page = 23;
            break;
        case 17:
            page = 15;
            break;
        case 18:
            page = 16;
            break;
        case 20:
            page = 17;
            break;
        case 21:
            page = 24;
            break;
        case 22:
            page = 27;
            break;
        case 51:
            page = 3;
            break;
        case 52:
            page = 50;
            break;
        case 72:
            page = 71;
            break;
        default:
            page = -1;
            break;
        }
        return page;
    }
    
    void changePage(int pageId, Request request) {
        // Nothing happens when pageId is already current. Otherwise the teardown runs before the
        // target is checked, so a page refused by its gate, or one without a case, leaves the old
        // page attached with that teardown already done.
        if (pageData.offsetX != pageId) {
            toggleQuotePager(false, null, true);
            hideMessageContent();

            // Portfolio sounds stop only when leaving page 0.
            if (pageData.offsetX == 0) {
                StockSoundPlayer.getInstance().stopAll();
            }
            onLayoutChange(false);
            // A keep page's snapshot is popped before the next page opens, matching the push made
            // when it was opened.
            if (isKeepPage(pageData.offsetX)) {
                pageData.popSnapshot();
            }
        
            switch (pageId) {
            case 0:
                showFragment(0, 51, "PortfolioFrag");
                break;
            case 1:
                showFragment(1, 54, "FinanceListFrag");
                break;
            case 2:
                showWarrant();
                break;
            case 3:
                // Pages 3, 52 and 53 need TPParameters enabled. Otherwise a message dialog is
                // posted and the current page stays.
                if (!TPParameters.getInstance().isEnabled()) {
                    postDialog(new MessageInfo(9, 0, ACCInfo.getInstance().getMessage("A_UNAVAILBLE")));
                } else {
                    showAccountFlow(null);
                }
                break;
            case 4:
                showNews();
                break;
            case 5:
                showStockInfo();
                break;
            case 6:
                showSelectStock();
                break;
            case 7:
                showSetting();
                break;
            case 8:
                showMailbox();
                break;
            case 9:
                showHomeGrid();
                break;
            case 10:
                showFragment(10, 64, "FutureListFrag");
                break;
            case 11:
                showFragment(11, 65, "OptionListFrag");
                break;
            case 12:
                showFragment(12, 66, "GlobalListFrag");
                break;
            case 13:
                showSecuritiesManage();
                break;
            case 14:
                showFundInfo();
                break;
            case 15:
                showIndexList();
                break;
            case 16:
                showSmartChooseStock();
                break;
            case 17:
                showMoneyTools();
                break;
            case 18:
                showVideo();
                break;
            case 20:
                showFragment(20, 78, "HKListFrag");
                break;
            case 21:
                showFragment(21, 79, "USListFrag");
                break;
            case 22:
                showFragment(22, 80, "CNListFrag");
                break;
            case 23:
                showFragment(23, 81, "SubscriptionPrefectureFrag");
                break;
            case 24:
                // The preference file and key are both "IsShowDeclareration". While the flag is
                // true, which is also its default, notify dialog 100210 is shown with
                // pageData.request instead of the page. Only when the flag is false does the page
                // open, and the flag is then set back to true, so the next visit shows the dialog
                // again unless something stores false first.
                final SharedPreferences isShowDeclaration = this.getSharedPreferences("IsShowDeclareration", 0);
                final boolean show = isShowDeclaration.getBoolean("IsShowDeclareration", true);
                if (show)
                {
                    UiHelper.showAccNotifyDialog(this.getActivity(), 100210, pageData.request);
                    break;
                }
                else
                {
                    final SharedPreferences.Editor editor = isShowDeclaration.edit();
                    editor.putBoolean("IsShowDeclareration", true);
                    editor.commit();
                    showStockDog();
                    break;
                }
            // Pages 25 and 26 go through showFragment here, but through showGoodIes and showCoop
            // in switchPage. Both routes use caches 83 and 85 with tags "GoodIes" and "Coop".
            case 25:
                showFragment(25, 83, "GoodIes");
                break;
            case 26:
                showFragment(26, 85, "Coop");
                break;
            case 27:
                showWebAuction();
                break;
            case 50:
                showSecurityArea();
                break;
            case 51:
                showESUNReport();
                break;
            case 52:
                if (!TPParameters.getInstance().isEnabled()) {
                    postDialog(new MessageInfo(9, 0, ACCInfo.getInstance().getMessage("A_UNAVAILBLE")));
                } else {
                    showSNPFund();
                }
                break;
            case 53:
                if (!TPParameters.getInstance().isEnabled()) {
                    postDialog(new MessageInfo(9, 0, ACCInfo.getInstance().getMessage("A_UNAVAILBLE")));
                } else {
                    showSNPHKQuote();
                }
                break;
            case 81:
                showCNIndex();
                break;
            case 82:
                showCNHotList();
                break;
            case 83:
                showCNCharMsg();
                break;
            case 84:
                showCNMessage();
                break;
            default:
                break;
            }
        }
    }    
    
    /**
     * Finds the attached fragment for pageData.offsetX using the same tags the show methods
     * use. Returns null for an unknown page or when nothing is attached under that tag.
     */
    FragmentBase getCurrentFragment() {
        final FragmentManager fragmentMgr = getFragmentManager();
        FragmentBase fragment = null;
        // Every page number here must match a show method's offsetX and tag. sendEvent, onResult,
        // onKeyDown, toggleQuotePager and MyLayout.onLayout all depend on this lookup.
        switch (pageData.offsetX) {
        case 0:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("PortfolioFrag");
            break;
        case 1:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("FinanceListFrag");
            break;
        case 2:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("WarrantFrag");
            break;
        case 3:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("AccountFlowFrag");
            break;
        case 4:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("NewsFrag");
            break;
        case 5:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("StockInfoFrag");
            break;
        case 6:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SelectStockFrag");
            break;
        case 7:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SettingFrag");
            break;
        case 8:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("Mailbox");
            break;
        case 9:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("HomeGridFrag");
            break;
        case 10:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("FutureListFrag");
            break;
        case 11:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("OptionListFrag");
            break;
        case 12:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("GlobalListFrag");
            break;
        case 13:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SecuritiesManageFrag");
            break;
        case 14:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("FundInfoFrag");
            break;
        case 15:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("IndexListFrag");
            break;
        case 16:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SmartChooseStockFrag");
            break;
        case 17:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("MoneyToolsFrag");
            break;
        case 18:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("VideoFrag");
            break;
        case 20:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("HKListFrag");
            break;
        case 21:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("USListFrag");
            break;
        case 22:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CNListFrag");
            break;
        case 23:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SubscriptionPrefectureFrag");
            break;
        case 24:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("StockDog");
            break;
        case 25:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("GoodIes");
            break;
        case 26:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("Coop");
            break;
        case 27:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("Fragment_Web_Auction");
            break;
        case 50:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SecurityAreaFrag");
            break;
        case 51:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("ESUNReportFrag");
            break;
        case 52:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SNPFundFrag");
            break;  
        case 53:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("SNPHKQuoteFrag");
            break;
        case 81:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CNIndexFrag");
            break;
        case 82:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CNHotListFrag");
            break;
        case 83:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CNCharMsgFrag");
            break;
        case 84:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CNMessageFrag");
            break;
        case 100:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("TechChartFrag");
            break;
        case 101:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("AlertSettingFrag");
            break;
        case 102:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("OrderFlowFrag");
            break;
        case 103:
            fragment = (FragmentBase) fragmentMgr.findFragmentByTag("CombinedStockFrag");
            break;
        default:
            fragment = null;
            break;
        }
        return fragment;
    }
    
    /**
     * Only the message content overlay (cache 63, tag "MessageContent") is touched. No page is
     * removed, so the overlay sits over the current page. A new overlay gets cache 63's own
     * request; the request argument reaches only an existing overlay, through onQuoteUpdate.
     */
    void showOrderFlowOrMessage(Request request) {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();
    
        FragmentBase fragment = (FragmentBase)
                fragmentMgr.findFragmentByTag("MessageContent");
        if (fragment == null) {
            fragment = createMailContentFrag();
            addFragment(transaction, fragment, 63, "MessageContent", false);
            transaction.show(fragment);
        }
        else {
            fragment.onQuoteUpdate(request);
        }
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }
    
    /**
     * The transaction is committed even when there is nothing to remove.
     */
    void hideMessageContent() {
        final FragmentManager fragmentMgr = getFragmentManager();
        final FragmentTransaction transaction = fragmentMgr.beginTransaction();        

        removeFragment(fragmentMgr, transaction, 63, "MessageContent");
        transaction.commit();
        fragmentMgr.executePendingTransactions();
    }

    /**
     * Tech chart, order flow, combined stock and alert setting are the pages opened after
     * resetQuoteState pushed a snapshot, so changePage pops one when leaving them.
     */
    boolean isKeepPage(int pageId) {
        return pageId == 100 ||
                pageId == 102 ||
                pageId == 103 ||
                pageId == 101;
    }

    /**
     * Run before a keep page opens. setQuoteSticky(true) records that a visible pager should come
     * back and removes it. pushSnapshot saves the page state for the later pop.
     * onLayoutChange(true) marks the session active and resets the rotate menu.
     */
    void resetQuoteState() {
        hideMessageContent();
        setQuoteSticky(true);
        StockSoundPlayer.getInstance().stopAll();
        // The push happens after the pager is removed, so the saved state has no pager showing.
        pageData.pushSnapshot();
        
        onLayoutChange(true);
    }

    /**
     * Counterpart of resetQuoteState on GoBack: pop the snapshot, then mark the session inactive
     * and reset the rotate menu.
     */
    void closeQuoteState() {
        pageData.popSnapshot();
        onLayoutChange(false);
    }

    /**
     * Acts only on a visible pager. The sticky flag is written into cache 68, which outlives the
     * fragment, and the pager is then removed. toggleQuotePager does not read its request or hide
     * arguments when hiding.
     */
    public void setQuoteSticky(boolean sticky) {
        final FragmentBase fragment = (FragmentBase)
                getFragmentManager().findFragmentByTag("QuotePagerFrag");
        if (fragment != null && fragment.isVisible()) {
            final PageCache fragData = fragment.getFragData();
            fragData.setSticky(sticky);
            toggleQuotePager(false, null, sticky);
        }
    }
    
    /**
     * The flag is cleared before the pager is re-added, so a second call does nothing. The pager
     * reopens with the request still kept in cache 68.
     */
    void showQuoteIfReady() {
        final PageCache quoteFragData = getQuotData(null, true);
        if (quoteFragData != null && quoteFragData.isSticky()) {
            quoteFragData.setSticky(false);
            toggleQuotePager(true, null, true);
        }
    }
    
    /**
     * Without params, the cached pager request is preferred. A stored request reopens the pager at
     * once; otherwise the default stock is requested, and the pager opens when the result arrives.
     */
    void requestQuote(RequestPresenter.RequestParams params) {
        if (params != null) {
            quoteListener.requestQuote(params);
        }
        else {
            final PageCache fragData = getQuotData(null, true);
            if (fragData != null && fragData.request != null) {
                toggleQuotePager(true, null, true);
            }
            else {
                quoteListener.requestDefault();
            }
        }
    }
    
    /**
     * visible true adds the pager, or updates an attached one with the request; false removes it.
     * Either way the commit runs at once and both floating menus are then re-anchored, because
     * their type depends on whether the pager is attached.
     */
    void toggleQuotePager(boolean visible, Request request, boolean hide) {
        FragmentBase pagerFrag;
        FragmentBase currentFrag;
        PageCache quoteFragData;
        FragmentManager fragmentMgr = getFragmentManager();
        FragmentTransaction transaction = fragmentMgr.beginTransaction();
        
        if (visible) {
            // A new pager needs the current page to have an attached fragment, because that
            // fragment's cache height is rewritten below.
            currentFrag = getCurrentFragment();
            pagerFrag = (FragmentBase) fragmentMgr.findFragmentByTag("QuotePagerFrag");
            if (pagerFrag == null) {
                pagerFrag = createPagerFrag(request, hide);
                addFragment(transaction, pagerFrag, 68, "QuotePagerFrag", false);
                // Shrink the current page to make room for the quote pager
                quoteFragData = currentFrag.getFragData();
                // Example: with a 480 px portfolio height, the page cache and its layout
                // parameters get height 480. MyLayout.onLayout then places the page above y 480
                // and the pager from 480 down.
                quoteFragData.height = getPortfolioHeight();
                quoteFragData.layoutParams.height = quoteFragData.height;
                transaction.show(pagerFrag);
                rotateMenu.updateOrientation(1);
            }
            else {
                // An attached pager only receives onQuoteUpdate. Its cache request and lock are
                // not touched, because getQuotData is not called on this path.
                pagerFrag.onQuoteUpdate(request);
            }
            pagerFrag.onShowStateChanged(false);
            
            // A stock code in the request is added to the history, even when the pager already
            // existed.
            if (request != null) {
                if (request.stock != null &&
                        request.stock.stockCode != null) {
                    GroupManager.getInstance().appendHistoryStock(request.stock.stockCode);
                }
            }
        }
        else {
            removeFragment(fragmentMgr, transaction, 68, "QuotePagerFrag");
            // The rotate menu goes to orientation 0 whenever hiding is asked, even if no pager was
            // attached.
            rotateMenu.updateOrientation(0);
        }
        
        transaction.commit();
        fragmentMgr.executePendingTransactions();
        // The anchors are recomputed after the commit, so findFragmentByTag in both update methods
        // sees the new pager state.
        moveFunctionMenu(updateFunctionMenu());
        moveRotateMenu(updateRotateMenu());
    }

    /**
     * One pixel value serves as the bottom of the page area, the top of the quote pager and the y
     * of the two upper menu anchors.
     */
    int getPortfolioHeight() {
        final Resources res = getResources();
        return res.getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_portfolio_height);
    }
        
    @Override
    public void onStatusChange(boolean network) {
        // The network flag reaches only the quote pager, and only when it is attached.
        final FragmentManager fragmentMgr = getFragmentManager();
        FragmentBase pagerFrag = (FragmentBase)
                fragmentMgr.findFragmentByTag("QuotePagerFrag");
        if (pagerFrag != null) {
            pagerFrag.onShowStateChanged(network);
        }
    }

    @Override
    public void onLayoutChange(boolean active) {
        // Every call resets the rotate menu to orientation 0, even when the pager stays attached.
        pageData.setActive(active);
        rotateMenu.updateOrientation(0);
    }
    
    /**
     * Wraps one RequestPresenter that reports back to this listener. Only onResult acts: it turns
     * the single StockData into a Request and shows the pager with it unlocked. Completion, errors
     * and multi-item results are ignored.
     */
    class PresenterListener implements RequestPresenter.RequestListener {
        private RequestPresenter presenter = null;
        
        public PresenterListener(ScreenContext context) {
            presenter = new RequestPresenter(context);
            presenter.setListener(this);
        }
        
        /**
         * Passes params straight to the presenter. The answer for a single stock comes back
         * through onResult.
         */
        public void requestQuote(RequestPresenter.RequestParams params) {
            presenter.requestWithParams(params);
        }
        
        /**
         * The default stock id stored by UiStyleManager is requested by code, and its result comes
         * back through onResult like any other quote.
         */
        public void requestDefault() {
            String securityPage = UiStyleManager.getInstance().loadDefaultStockId(SysPage2Activity.this);
            presenter.requestByCode(securityPage);
        }
        
        @Override
        public void onComplete() {
        }
        
        @Override
        public void onError(int queueId, int requestId, String message) {
        }
        
        /**
         * hide false leaves cache 68 unlocked when it already exists, unlike the locked reuse done
         * by showQuotePager and showQuoteIfReady.
         */
        @Override
        public void onResult(int queueID, int requestID, StockData data) {
            final Request request = new Request(data);
            toggleQuotePager(true, request, false);
        }

        @Override
        public void onResults(int queueID, int requestID, StockData[] datas) {
        }
        
        @Override
        public void onResultsWithExtras(int queueID, int requestID, StockData[] datas, Bundle extras) {
        }
    }
    
    /**
     * Cache 71 is taken from the page session of the activity, reached through getActivity, and
     * built full-screen with row 0 and column 13.
     */
    private PageCache getCombinedMsgData() {
        final PageBase activity = (PageBase) getActivity();
        final PageSession sessionData = activity.getPageData();
        PageCache fragData = sessionData.getPage(71);
        if (fragData == null) {
            try {
                fragData = new PageCache();
                fragData.setFullScreen(true);
                fragData.id = 71;
                fragData.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.height = LinearLayout.LayoutParams.MATCH_PARENT;
                fragData.row = 0;
                fragData.column = 13;
                fragData.layoutParams =
                        new LinearLayout.LayoutParams(fragData.width, fragData.height);
            } 
            catch (Exception e) {
                fragData = null;
                DratetoLog.logDebug("getCombinedInstantMsgData", e);
            }
            sessionData.putPage(71, fragData);
        }
        else {
            fragData.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return fragData;
    }
    
    /**
     * Defers the floating menus until a what-0 message. Before that, what-1 messages only record
     * their anchor view, which the first show uses and then forgets. After the first show,
     * accountReady stays true, and each what-1 dismisses and reshows both menus at its view or at
     * mainLayout.
     */
    private Handler uiHandler = new Handler() {
        private boolean accountReady = false;
        private View currentView = null;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {  // first show of the floating menus
                View root = mainLayout;
                if (currentView != null) {
                    root = currentView;
                    currentView = null;
                }
                
                // Example: a what-1 with view V before the first what-0 stores V. That what-0
                // shows both menus at V and clears it, so later what-0 messages use mainLayout.
                functionMenu.showAtAnchor(root);
                rotateMenu.showAt(root);
                accountReady = true;
            }
            else if (msg.what == 1) {  // refresh position
                View root = (View) msg.obj;
                // A null view means mainLayout.
                if (accountReady) {
                    if (root == null) {
                        root = mainLayout;
                    }
                    if (functionMenu.isMenuShowing()) {
                        functionMenu.dismissMenu();
                    }
                    functionMenu.showAtAnchor(root);
                    if (rotateMenu.isShowing()) {
                        rotateMenu.dismiss();
                    }
                    rotateMenu.showAt(root);
                }
                else {  // keep the anchor until the first show
                    currentView = root;
                }
            }
        }
    };

    /**
     * Root layout whose size changes trigger a menu refresh, and whose onLayout places the page,
     * the quote pager and the message content itself.
     */
    class MyLayout extends LinearLayout {
        public MyLayout(Context context) {
            super(context);
            setContentDescription("SysPage2Activity-MyLayout");
        }
    
        /**
         * The ShowWindows action passes object 0, so each size change reaches uiHandler as a
         * what-0 message. That message shows both menus at mainLayout, or at an anchor still
         * pending from before the first show.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            DratetoLog.logDebug("SysPage2Activity onSizeChanged w=" + w
                    + " h=" + h);
    
            // Refresh the floating windows
            doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.ShowWindows,
                    pageId, 0, null, null);
        }
    
        /**
         * super.onLayout is never called, so this method places only the views it lays out below.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
    
            DratetoLog.logDebug("SysPage2Activity onLayout changed=" + changed
                    + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
            
            final FragmentManager fragmentMgr = getFragmentManager();
            final int width = getWidth();
            final int height = getHeight();
            // actionHeight is the bottom of the main page: the full height, unless a shown quote
            // pager moves it up to the portfolio height.
            int actionHeight = height - 0;
            FragmentBase messageFrag = (FragmentBase) fragmentMgr
                    .findFragmentByTag("MessageContent");
            FragmentBase quoteFrag = (FragmentBase) fragmentMgr
                    .findFragmentByTag("QuotePagerFrag");
            // The message content is checked first. While it exists, the quote pager is not placed
            // here and the page keeps the full height.
            if (messageFrag != null) {
                View view = messageFrag.getView();
                if (view != null) {
                    PageCache fragData = messageFrag.getFragData();
                    // Only column 0 is placed: portrait uses the bottom third, landscape the right
                    // third below the top bar. On an 800 by 1280 portrait layout the view spans y
                    // 853 to 1280; on 1280 by 800 landscape it spans x 853 to 1280, from the
                    // top-bar height down.
                    if (fragData != null && fragData.column == 0) {
                        if (width < height) {
                            view.layout(0, actionHeight * 2 / 3, width,
                                            actionHeight);
                        } else {
                            int top = getResources()
                                    .getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.topbar_height); 
                            view.layout(width * 2 / 3, top, width, actionHeight);                         
                        }
                    }
                }
            } else if (quoteFrag != null) {
                View view = quoteFrag.getView();
                if (view != null) {
                    PageCache fragData = quoteFrag.getFragData();
                    if (fragData != null
                            && fragData.getMode() == 1) {
                        // The quote pager sits below the portfolio area
                        actionHeight = getPortfolioHeight();
                        view.layout(0, actionHeight, width, height);
                    }
                }
            }
            // Uses pageData.offsetX to choose the fragment, so currentPage must name the page
            // that is actually attached. Its view must already exist when layout runs.
            FragmentBase mainFrag = getCurrentFragment();
            if (mainFrag != null) {
                DratetoLog.logDebug("SysPage2Activity onLayout mainFrag == " + mainFrag.getTag());
                View main = mainFrag.getView();
                // The page fills the full width from the top down to actionHeight.
                main.layout(0, 0, width, actionHeight);
            }
        }
    
    }
    
}
