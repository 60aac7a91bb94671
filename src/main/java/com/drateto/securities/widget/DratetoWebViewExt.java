/*
 * Runs the broker's web club pages in a web view and routes their script calls to the subclass.
 * The constructor fills the fields that a page's init data is built from and registers a chrome
 * client that passes load progress to onProgressChanged. It also registers a ClubBridge under the
 * script name "DratetoClub", and each of its methods forwards to one abstract method. Once
 * autoLoad is set, the first attach to a window loads the club URL with the channel appended. A
 * page calls ready when it can take data, and that asks the subclass to sendInitData.
 */
package com.drateto.securities.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A web view of the broker's web club pages: it knows the page's title, the account key,
 * version and device of the app, and hands the page's requests to the subclass.
 */
public abstract class DratetoWebViewExt extends DratetoWebView {
    protected final String title;
    protected final String accountKey;
    protected final String appVersion;
    protected final boolean clubMode;
    protected final String deviceId;
    private OnStockSelectedListener listener;
    /** What the page's "init" data tells of the app: organisation, product, device and system. */
    protected String org = "";
    /**
     * pid, pidDesc, hid, apName and apVersion are copied from the account key, title, device id
     * and app version in the constructor; os and osVersion describe the running system.
     */
    protected String pid;
    protected String pidDesc;
    protected String hid;
    protected String os = "Android";
    protected String osVersion = android.os.Build.VERSION.RELEASE;
    protected String apName;
    protected String apVersion;
    protected String idNo = "";
    /**
     * autoLoad asks for a load on attach, and loaded stays true after the first load so that a
     * later reattach doesn't load the page again.
     */
    private boolean autoLoad;
    private boolean loaded;

    /** Told of the stock a page picked. */
    public interface OnStockSelectedListener {
        void onStockSelected(String code);
    }

    /** What an account page's script may call ("DratetoApp"): the user id and the page bridge. */
    public static class JsInterface {
        private final Activity activity;
        private final String userId;
        private final WebBridge bridge;

        public JsInterface(Activity activity, String userId, WebBridge bridge) {
            this.activity = activity;
            this.userId = userId;
            this.bridge = bridge;
        }

        @JavascriptInterface
        public String getUserId() {
            return userId;
        }

        @JavascriptInterface
        public void close() {
            // Script calls arrive on a WebView background thread, so close is posted to the UI
            // thread, while the other methods call the bridge on the thread they were called on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bridge.close();
                }
            });
        }

        @JavascriptInterface
        public void showMessage(String title, int type, String message, String callback) {
            bridge.showMessage(title, type, message, callback);
        }

        @JavascriptInterface
        public void navigate(String target, String data) {
            bridge.navigate(target, data);
        }

        @JavascriptInterface
        public void openUrl(String url, String title) {
            bridge.openUrl(url, title);
        }
    }

    public DratetoWebViewExt(Activity activity, String title, String accountKey, String appVersion,
            boolean clubMode, String deviceId) {
        super(activity);
        this.title = title;
        this.accountKey = accountKey;
        this.appVersion = appVersion;
        this.clubMode = clubMode;
        this.deviceId = deviceId;
        pid = accountKey;
        pidDesc = title;
        hid = deviceId;
        apName = title;
        apVersion = appVersion;
        // Without a logged-in user, idNo keeps the empty string it starts with.
        com.drateto.securities.object.UserInfo user = com.drateto.securities.object.UserGroup.getInstance().getCurrentUser();
        if (user != null) {
            idNo = user.getId();
        }
        setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                DratetoWebViewExt.this.onProgressChanged(view, progress);
            }
        });
        // Every public method of ClubBridge carries @JavascriptInterface, which WebView requires
        // before a page's script can call it.
        addJavascriptInterface(new ClubBridge(), "DratetoClub");
    }

    /** What a web club page's script may call ("DratetoClub"). */
    private class ClubBridge {
        @JavascriptInterface
        public String getMode() {
            return getWebClubMode();
        }

        @JavascriptInterface
        public String getExtraData() {
            return getExtra();
        }

        @JavascriptInterface
        public void alert(String message) {
            showJsAlert(message);
        }

        @JavascriptInterface
        public void callApp(String parameter) {
            callAppFunction(parameter);
        }

        @JavascriptInterface
        public void selectStock(String code) {
            DratetoWebViewExt.this.selectStock(code);
        }

        @JavascriptInterface
        public void requestAccount(String action, String account, String callback) {
            requestAccountInfo(action, account, callback);
        }

        @JavascriptInterface
        public void showFilter(String filterName, String callbackArgs, String callback) {
            DratetoWebViewExt.this.showFilter(filterName, callbackArgs, callback);
        }

        @JavascriptInterface
        public void getProps(String name, String args, String callback) {
            DratetoWebViewExt.this.getProps(name, args, callback);
        }

        @JavascriptInterface
        public void setFilter(String name, String args, String callback) {
            DratetoWebViewExt.this.setFilter(name, args, callback);
        }

        @JavascriptInterface
        public void resetFilter(String name, String args) {
            DratetoWebViewExt.this.resetFilter(name, args);
        }

        @JavascriptInterface
        public void reload() {
            reloadPage();
        }

        @JavascriptInterface
        public void ready() {
            // The init data goes out when the page reports it is ready, not when the load starts,
            // so the page's script is there to receive it.
            sendInitData();
        }
    }

    public void setListener(OnStockSelectedListener listener) {
        this.listener = listener;
    }

    /** Hands the stock a page picked to the listener. */
    protected void selectStock(String code) {
        // With no listener set, the picked code is dropped.
        if (listener != null) {
            listener.onStockSelected(code);
        }
    }

    /** Loads the web club page (getWebClubUrl followed by getChannel) once the view is shown. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A load happens only when autoLoad is set, nothing has been loaded yet and the subclass
        // gives a URL; a null URL leaves loaded false, so the next attach tries again.
        String url = autoLoad && !loaded ? getWebClubUrl() : null;
        if (url != null) {
            loaded = true;
            String channel = getChannel();
            // The channel is appended exactly as given: URL "A" and channel "B" load "AB", and a
            // null channel loads the URL alone.
            loadUrl(channel == null ? url : url + channel);
        }
    }

    public void setOrg(String org) {
        // A null org is stored as the empty string, the value the field starts with.
        this.org = org == null ? "" : org;
    }

    /** Runs a "javascript:" URL in the page, through evaluateScript. */
    protected void loadScript(String javascript) {
        // Both methods end in loadUrl, so the string keeps its "javascript:" prefix; a subclass
        // may override evaluateScript to run scripts another way.
        evaluateScript(javascript);
    }

    protected void evaluateScript(String javascript) {
        loadUrl(javascript);
    }

    /** The channel the page was opened for. */
    public abstract String getChannel();

    /** The page shown before this one, or null; a "back" from the page then asks for a login. */
    public abstract Object getPrevious();

    public abstract String getWebClubMode();

    /**
     * A null result keeps onAttachedToWindow from loading anything.
     */
    public abstract String getWebClubUrl();

    public abstract String getExtra();

    public abstract void showJsAlert(String message);

    public abstract void showAlertMessage(String message);

    /**
     * Receives every progress report of the chrome client set up in the constructor; that client
     * doesn't read the returned boolean.
     */
    public abstract boolean onProgressChanged(WebView view, int progress);

    public abstract void callAppFunction(String parameter);

    public abstract void requestAccountInfo(String action, String account, String callback);

    public abstract void showFilter(String filterName, String callbackArgs, String callback);

    public abstract void getProps(String name, String args, String callback);

    public abstract void setFilter(String name, String args, String callback);

    public abstract void resetFilter(String name, String args);

    public abstract void reloadPage();

    /**
     * Called when the page's script calls ready through ClubBridge.
     */
    public abstract void sendInitData();
}
