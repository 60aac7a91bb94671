/*
 * Runs the login sequence as a state machine on a Handler. goToState and goToStateWith store the
 * next state code and post a message, and handleMessage acts on whatever state is current when
 * that message arrives. Steps chain by posting the next state. Network replies reach the same
 * handler through onEvent, so states 3 and 19 set the state directly and wait for the reply
 * instead of posting. The fields state, pageLoader, loginTask and extras carry data from step to
 * step, so state 1 must run before 12, and 9 or 14 before 10.
 */
package com.drateto.pad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.finance.account.LoginDialog;
import com.drateto.finance.account.ServerIpFetcher;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.AlertConfig;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.view.AppMessageView;
import com.drateto.pad.pages.ContentPage;
import com.drateto.pad.util.SettingsLoader;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CertStore;

public class LoginController implements EventListener {

    private ContentPage pageHost = null;

    private PadAppController session = null;

    private AppMessageView pageView = null;

    private Bundle extras = null;

    /**
     * Step code that decides what handleMessage does; the message's what value is never read, only
     * its obj.
     */
    private int state = 0;

    private boolean loading = false;

    private boolean finished = false;

    /**
     * Created lazily in state 9 or 14 and reused afterwards; state 10 and getDialog depend on it.
     */
    private LoginDialog pageLoader;

    private ACCInfo accInfo;

    private AppConfig userSettings;

    /**
     * Set in state 1 and read again in state 12 for proxy, certificate path and server list, so
     * state 12 throws if state 1 never ran.
     */
    private ServerIpFetcher loginTask;

    private SharedPreferences authPrefs;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * every step runs on that thread in posting order.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Reports the state code to the view before acting, so the view sees each step,
            // including those that only post another state.
            notifyView();

            PriceFormatter formatter = PriceFormatter.getInstance();
            Context hostActivity = pageHost.getActivity();
            // The preferences are fetched on every message, so isAuthenticated and
            // isPhoneAuthenticated read the stored flags in state 15 at the moment they are
            // checked.
            authPrefs = hostActivity.getSharedPreferences("PHONE_AUTHENTICATE",
                    Context.MODE_PRIVATE);

            // Entry step: login type 3 resolves the login key locally and goes to 3 or 22; any
            // other type goes through server lookup in state 1.
            if (state == 15) {

                if (accInfo.getLoginType() == 3) {

                    // For these six account keys the stored session key is the login key; for any
                    // other key the device IMEI is saved as the custom session key and also used
                    // as the login key.
                    if (userSettings.getAccountKey(2).equals("CHT")
                            || userSettings.getAccountKey(2).equals("FEA")
                            || userSettings.getAccountKey(2).equals("FE1")
                            || userSettings.getAccountKey(2).equals("VIBO")
                            || userSettings.getAccountKey(2).equals("QMA")
                            || userSettings.getAccountKey(2).equals("TCC")) {

                        accInfo.setLoginKey(userSettings.getSessionKey(2));
                    } else {

                        userSettings.setCustomSessionKey(DeviceInfo.imei);
                        accInfo.setLoginKey(DeviceInfo.imei);
                    }

                    GroupManager.configure(session, userSettings.getDefaultSessionKey());

                    int targetState = 3;

                    // Extra verification applies only on first launch, when extra info or the
                    // device label is empty, or when the label differs (ignoring case) from
                    // session key 2.
                    if (userSettings.isFirstLaunch()
                            && (userSettings.getExtraInfo().length() == 0 ||
                            userSettings.getDeviceLabel().length() == 0 || !userSettings
                            .getDeviceLabel().equalsIgnoreCase(
                                    userSettings.getSessionKey(2)))) {

                        // The flag is written before state 22 runs, so a later login skips this
                        // branch even if verification is not completed.
                        if (!isAuthenticated() && !isPhoneAuthenticated()) {
                            targetState = 22;
                            authPrefs.edit()
                                    .putBoolean("isPhoneAuthentiCate", true)
                                    .commit();
                        }
                    }

                    goToState(targetState);
                } else {

                    goToState(1);
                }
            } else if (state == 1) {

                loginTask = new ServerIpFetcher(session,
                        AuthManager.authInfo);
                // A ready callback jumps to the state the fetcher returns and passes the mirror IP
                // along; an error shows the message and goes to 2 (reconnect) on timeout or 9
                // (login dialog) otherwise.
                loginTask
                        .fetchServerIp(6, true,
                                new ServerIpFetcher.ServerIpCallback() {
                                    @Override
                                    public void onServerIpReady(int nextState) {
                                        goToStateWith(nextState,
                                                loginTask.mirrorIp);
                                    }

                                    @Override
                                    public void onServerIpError(
                                            boolean isTimeout, String message) {
                                        int errorState = isTimeout ? 2 : 9;
                                        pageView.showErrorWithCode(message, errorState);
                                    }
                                });
            } else if (state == 6) {

                String url = null;
                int nextState = 9;
                // ESUN and CTY accounts continue to network setup in state 12; others go to the
                // login dialog in state 9.
                if (userSettings.getAccountKey(1).equals("ESUN")
                        || userSettings.getAccountKey(1).equals("CTY")) {

                    nextState = 12;
                } else {
                    nextState = 9;
                }
                url = (String) msg.obj;

                // With no URL the next step starts at once; otherwise the view shows the URL and
                // moves on with nextState itself.
                if (url == null) {
                    goToState(nextState);
                } else {
                    pageView.showInfoWithCode(url, nextState);
                }
            } else if (state == 9 || state == 14) {

                // The first visit looks up the dialog model for this view; later visits only
                // rebind it to the current view.
                if (pageLoader == null) {
                    pageLoader = (LoginDialog) session.findModel(pageView);
                } else {
                    pageLoader.setView(pageView);
                }

                pageLoader.setLoginMode(0);
                pageLoader.loadLastLogin(pageHost.getActivity());

                pageHost.navigateToMessage(new MessageInfo(1,
                        100101, null));
            } else if (state == 17) {

                pageView.hideProgress();
            } else if (state == 10) {

                // Requires pageLoader from an earlier state 9 or 14, or this throws.
                pageLoader.sendRequest();
            } else if (state == 16) {

                // The request object passed in becomes msg.obj for state 3, where its params set
                // extras.
                setLoading(true);
                GroupManager.configure(session, userSettings.getDefaultSessionKey());
                goToStateWith(3, msg.obj);
            } else if (state == 18) {

                GroupManager.configure(session, userSettings.getDefaultSessionKey());

                int targetState = 3;

                // Same first-launch test as state 15 but without the stored authentication flags,
                // so it can reach 22 on every launch that meets it.
                if (userSettings.isFirstLaunch()
                        && (userSettings.getExtraInfo().length() == 0 ||
                        userSettings.getDeviceLabel().length() == 0 || !userSettings
                        .getDeviceLabel().equalsIgnoreCase(
                                userSettings.getSessionKey(2)))) {

                    targetState = 22;

                }

                goToState(targetState);
            } else if (state == 11) {

                String msgInfo = (String) msg.obj;
                pageView.requestWithCallback(100102, new Request(msgInfo));
            } else if (state == 12) {

                try {
                    // Pauses the handler thread for 100 ms before the network is reconfigured; any
                    // interruption is ignored.
                    Thread.sleep(100);
                } catch (Exception ex) {
                }

                INetworkHandle network = session.getNetwork();
                network.setServerAddress(userSettings.getAccountKey(1));

                if (loginTask.proxyIp != null
                        && loginTask.proxyIp.length() > 0) {
                    network.getChannel(2).setProxy(
                            loginTask.proxyIp);
                }

                // A non-empty local certificate path is added as the only URL of channel 2;
                // otherwise every fetched server IP is added in list order.
                if (loginTask.localCertPath != null
                        && loginTask.localCertPath.length() > 0) {
                    network.getChannel(2).addUrl(
                            loginTask.localCertPath);
                } else {

                    for (int i = 0; i < loginTask.serverIpList.size(); i++) {
                        network.getChannel(2)
                                .addUrl(loginTask.serverIpList.get(i));
                    }
                }

                goToState(2);
            } else if (state == 2) {

                session.getNetwork().reconnectSockets(false, "Login");
            } else if (state == 22) {

                pageView.requestSilently(100166);
            } else if (state == 3) {

                // Session type is 3 for login type 4, otherwise 1 when already logged in, else 2.
                int sessionType = 2;

                if (accInfo.getLoginType() == 4) {
                    sessionType = 3;
                } else if (userSettings.isLoggedIn()) {

                    sessionType = 1;
                }

                // The instanceof test also rules out null, so msg.obj may be absent.
                if (msg.obj != null && msg.obj instanceof Request) {

                    Request requestInfo = (Request) msg.obj;

                    if (requestInfo.params != null && requestInfo.params.isActive) {

                        putBooleanExtra("PageData.checkCA", true);
                    }

                    // When params is present, title must be non-null, since its length is
                    // read.
                    if (requestInfo.params != null
                            && requestInfo.params.title.length() > 0) {

                        putStringExtra("PageData.loginMSG", requestInfo.params.title);
                    }

                    if (requestInfo.params != null && requestInfo.params.isCached) {

                        putBooleanExtra("PageData.loginGetCA", true);
                    }
                }

                userSettings.setDefaultSessionType(sessionType);
                // Set without posting: the handler then waits for the reply to the request below,
                // which onEvent delivers while the state is still 4.
                state = 4;
                Bundle channelInfo = null;
                AppSettings cfg = session.getSettings();

                if (true == cfg.containsInfoKey("NetworkTypeName")) {
                    String[] netTypeTokens = cfg.getInfo("NetworkTypeName");
                    for (int t = 0; t < netTypeTokens.length; t++) {
                        // Each token must contain '=' because parts[1] is read; for example
                        // "WIFI=W" maps key WIFI to W in the bundle.
                        String[] parts = netTypeTokens[t].split("=");
                        if (channelInfo == null) {
                            channelInfo = new Bundle();
                        }
                        channelInfo.putString(parts[0], parts[1]);
                    }
                }

                userSettings.setRouteKey(DeviceUtils.getNetworkTypeName(hostActivity,
                        channelInfo));

                String changeTime = GroupManager.getInstance()
                        .getModifyTimeText();

                // The request carries channel 0's connection name, the session type, the branch
                // code and the group change time, and this controller is the listener for the
                // reply.
                String msgBody = RequestBuilder.getInstance().buildRequest(
                        session.getNetwork().getChannel(0)
                                .getConnectName(), sessionType, accInfo.getBranchCode(),
                        changeTime);
                session.getNetwork().subscribeTopic(LoginController.this, msgBody, "STK", 100000);
            } else if (state == 4) {

                RequestPacket respData = (RequestPacket) msg.obj;

                // A non-zero error flag or status both end in an error that leads to state 2.
                if (respData.errorFlag != 0) {

                    pageView.showErrorWithCode(respData.message, 2);
                } else if (respData.status != 0) {

                    pageView.showErrorWithCode(respData.message, 2);
                } else if (respData.messageLength == 0
                        || respData.messageLength == 888) {

                    // Message length 0 or 888 means success; 507 shows accountNo as information,
                    // and any other value shows it as an error.
                    SettingsLoader.getInstance().loadLocalFlags(hostActivity);

                    GroupManager manager =
                            GroupManager.getInstance();
                    manager.setPageListener(((DratetoPadApplication) session.getContext()
                            .getApplicationContext()).createCoreConfig());

                    String loginDate = respData.groupSerial;

                    if (loginDate != null && loginDate.length() > 0) {
                        // Logged-in users get server groups applied; others get only the named
                        // selection.
                        if(AppConfig.getInstance()
                                .isLoggedIn()){
                            manager.applyServerGroups(loginDate, respData.groupStocks);

                            byte[] groupId = LocalStore
                                    .getBytes(session.getContext(),
                                            "GroupManager.LastGroupId");

                            // Group "A" is stored as the last group only when the server groups
                            // contain every default stock and no last group id is saved yet, or it
                            // decodes to an empty string.
                            if (respData.groupStocks != null
                                    && containsAllDefaultStocks(respData.groupStocks)
                                    && (groupId == null || formatter
                                    .bytesToString(groupId).equals(""))) {

                                manager.setLastGroupId("A");
                                LocalStore.putBytes(session.getContext(),
                                        "GroupManager.LastGroupId", "A".getBytes());
                            }
                        }else {
                            manager.applyGroupSelectionWithNames(loginDate,
                                    respData.groupStocks);
                        }

                    }

                    String masks = respData.stockCode;

                    // The push categories (PUSH_ITEM) that the push mask, the mailbox and the
                    // alert switch read.
                    MessageManager.loadCategories();

                    // Commas in the stock code list become CRLF before the push key is registered.
                    MessageManager
                            .getInstance()
                            .registerPushKey(
                                    masks.replaceAll(",", "\r\n"));

                    // An empty account number skips the notice step and goes to 19 on tablet
                    // layout or 23 otherwise.
                    if (respData.accountNo.equals("")) {

                        if (userSettings.isTabletLayout()) {
                            goToState(19);
                        } else {

                            goToState(23);
                        }
                    } else {

                        goToStateWith(5, respData.accountNo);
                    }

                    // goToState only posts, so these two calls still run before the next state is
                    // handled.
                    session.applyRouteConfig();
                    setFinished(true);
                } else if (respData.messageLength == 507) {

                    pageView.showInfo(respData.accountNo);
                } else {

                    pageView.showErrorWithCode(respData.accountNo, 2);
                }
            } else if (state == 5) {

                // The notice from msg.obj is shown, and its dismissal leads to 19 on tablet layout
                // or 23 otherwise.
                int nextState = 23;

                if (userSettings.isTabletLayout()) {
                    nextState = 19;
                } else {
                    nextState = 23;
                }

                String notice = (String) msg.obj;
                pageView.showErrorWithCode(notice, nextState);
            } else if (state == 19) {

                if (userSettings.isTabletLayout()) {
                    // Set directly so that the registration reply arrives through onEvent in state
                    // 20.
                    state = 20;
                    // The push mask gets prefix 1 on phone layout and 0 otherwise.
                    String prefix = userSettings.isPhoneLayout() ? "1" : "0";
                    String maskInfo = MessageManager.getInstance()
                            .buildPushMask();
                    String pushMsg = RequestBuilder.getInstance()
                            .buildRegisterRequest(AlertConfig.pendingSource,
                                    prefix + maskInfo);
                    session.getNetwork().subscribeTopic(LoginController.this, pushMsg, "STK",
                            100000);
                } else {

                    goToState(23);
                }
            } else if (state == 20) {

                MessageManager.getInstance().unregisterPush();
                goToState(23);
            } else if (state == 23) {

                // If routes were running they are restarted and the sockets reconnect; otherwise
                // the login finishes in state 7.
                if (session.stopRoutes()) {

                    session.startRoutes();
                    session.getNetwork().reconnectSockets(false, "Others");
                } else {

                    goToState(7);
                }
            } else if (state == 24) {

                goToState(7);
            } else if (state == 7) {

                session.getNetwork().subscribeTopic(null, null, null, 1999);

                if (userSettings.getFirstTemplate() == null) {
                    // When no first template is set, it is loaded from the file named by the
                    // prefixed account key plus "_telOrder", if that file exists.
                    byte[] orderTemplate = formatter.readFile(hostActivity, userSettings.getPrefixedAccountKey(2) + "_telOrder");

                    if (orderTemplate != null) {
                        userSettings.setFirstTemplate(formatter.bytesToString(orderTemplate));
                    }
                }

                byte[] logoutInterval = LocalStore.getBytes(hostActivity, "AUTO_LOGOUT");

                if (logoutInterval != null) {
                    // A stored auto-logout value must parse as a decimal integer; without one, the
                    // configured default index is written to the store instead of applied.
                    userSettings.setNetworkThreads(Integer.parseInt(formatter.bytesToString(logoutInterval)));
                } else if (session.getSettings().containsInfoKey("DEFAULT_AUTO_LOGOUT_INDEX")) {
                    CertStore.write(session.getContext(), "AUTO_LOGOUT", PriceFormatter.getInstance().stringToBytes(session.getSettings().getInfo("DEFAULT_AUTO_LOGOUT_INDEX")[0]));
                }

                session.setLoginState(3);
                accInfo.setLoggedIn(userSettings.isLoggedIn());

                if (userSettings.getSelectedIndex() != 0) {

                    session.setLoading(false);

                    if (DeviceInfo.simOperator != null) {
                        session.setTeleOperator(DeviceInfo.simOperator);
                    }
                }

                UserGroup groupInfo = UserGroup.getInstance();

                // The main page 100081 is requested only when a current user with a group key
                // exists and no LOGIN_VAR_CHECK entry is stored; otherwise the agreement page
                // 100182 or page 100002 is requested.
                if (groupInfo.getCurrentUser() == null
                        || TextUtils.isEmpty(groupInfo.getCurrentUser().getGroupKey())
                        || LocalStore.getBytes(hostActivity, "LOGIN_VAR_CHECK") != null) {

                    if (needsAgreement()) {

                        pageView.requestSilently(100182);
                    } else {

                        pageView.requestSilently(100002);
                    }
                } else {
                    // The function id is also stored in extras so the page can read it through
                    // getExtras.
                    putIntExtra("PageData.funcID", 100081);
                    pageView.requestSilently(100081);
                }
            }
        }
    };

    /**
     * Both singletons are cached here, so every step works on the same AppConfig and ACCInfo
     * instances.
     */
    public LoginController(PadAppController session, ContentPage hostPager,
                           AppMessageView messageView) {

        this.session = session;
        pageHost = hostPager;

        pageView = messageView;

        userSettings = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
    }

    /**
     * Later handler steps use the new page and view; state and the loaders are kept.
     */
    public void attach(ContentPage hostPager, AppMessageView messageView) {

        pageHost = hostPager;
        pageView = messageView;
    }

    /**
     * Returns null until any put method has been called.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Each put creates the bundle on first use, so earlier values are kept and equal keys are
     * overwritten.
     */
    public void putIntExtra(String key, int value) {

        if (extras == null) {
            extras = new Bundle();
        }

        extras.putInt(key, value);
    }

    public void putBooleanExtra(String key, boolean value) {

        if (extras == null) {
            extras = new Bundle();
        }

        extras.putBoolean(key, value);
    }

    public void putStringExtra(String key, String value) {

        if (extras == null) {
            extras = new Bundle();
        }

        extras.putString(key, value);
    }

    public void startLogin() {
        goToState(15);
    }

    /**
     * The state changes at once, but its work runs later when the handler takes the message.
     */
    public void goToState(int nextState) {
        state = nextState;
        handler.sendEmptyMessage(0);
    }

    public void goToStateWith(int nextState, Object data) {
        state = nextState;
        handler.sendMessage(handler.obtainMessage(1, data));
    }

    public int getState() {
        return state;
    }

    /**
     * The next state 9 or 14 then looks up a new dialog model.
     */
    public void releaseLoader() {
        pageLoader = null;
    }

    public Dialog getDialog() {
        return pageLoader != null ? pageLoader.buildDialog() : null;
    }

    public void setLoading(boolean state) {
        loading = state;
    }

    public void setFinished(boolean state) {
        finished = state;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFinished() {
        return finished;
    }

    private void notifyView() {

        if (pageView != null) {
            pageView.setStatusCode(state);
        }
    }

    /**
     * Returns true when any non-comment line of the account's agreement table, with at least three
     * ';' fields, has no stored value of "1".
     */
    private boolean needsAgreement() {

        boolean result = false;
        PriceFormatter formatter = PriceFormatter.getInstance();
        Context context = session.getContext();
        String prefix = "agree_" + userSettings.getAccountKey(2)
                + "_";
        // No table file means no agreement is needed.
        byte[] mapData = formatter.readFile(context, (prefix + "MapTable.txt"));

        if (mapData != null) {

            String[] lines = formatter.bytesToString(mapData).split(
                    "\r\n");

            for (int i = 0; i < lines.length; i++) {
                if (!(lines[i].startsWith("#"))) {
                    String[] fields = lines[i].split(";");

                    if (fields.length >= 3) {
                        // The flag key joins the prefix, session key 1 and the line's second
                        // field; for line "a;TERMS;b" it is prefix + sessionKey + "_TERMS".
                        byte[] flagData = LocalStore.getBytes(
                                context,
                                (prefix
                                        + userSettings.getSessionKey(1)
                                        + "_" + fields[1]));

                        if (!formatter.bytesToString(flagData).equals("1")) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Hands the response over to the handler, which processes it for the current state.
     */
    @Override
    public void onEvent(RequestPair pair) {
        // Replies are handled by whichever state is current when they arrive, usually 4 or 20.
        handler.sendMessage(handler.obtainMessage(0, pair.info));
    }

    /**
     * @return 判斷當前使用者是否授權過
     */
    private boolean isAuthenticated() {
        return authPrefs.getBoolean("isAuthentiCate", false);
    }

    private boolean containsAllDefaultStocks(String quantityData) {

        boolean result = false;
        String[] groups = quantityData.split(",");
        String[] defaults = session.getSettings().getInfo("DEFAULTGSTKS");

        if (groups != null && defaults != null) {

            int matches = 0;
            int i = 0;

            while (i < groups.length) {

                // Tokens from the first "@2" onward are not compared.
                if (groups[i].startsWith("@2")) {
                    break;
                }

                int j = 0;

                while (j < defaults.length) {

                    String symbol = groups[i];

                    // A leading "1:" is removed before comparing, so "1:2330" matches default
                    // "2330".
                    if (groups[i].startsWith("1:")) {
                        symbol = symbol.substring(2, symbol.length());
                    }

                    // Each equal pair adds one, so a symbol listed twice counts twice toward the
                    // total.
                    if (symbol.equals(defaults[j])) {
                        matches++;
                    }

                    j++;
                }

                i++;
            }

            // Example: groups "1:2330,2317,@2x" and defaults {2330, 2317} give two matches, equal
            // to the length, so the result is true.
            if (matches == defaults.length) {
                result = true;
            }
        }

        return result;
    }

    private boolean isPhoneAuthenticated() {

        return authPrefs.getBoolean("isPhoneAuthentiCate", false);
    }

}
