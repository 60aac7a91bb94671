/*
 * Base Activity for the pad pages: it switches pages by building an intent through UiHelper and
 * finishing itself, and keeps one PageSession per pageId in the application object, loaded in
 * onCreate and saved in onStop and onDestroy. Dialog requests from any thread are posted to
 * msgHandler, which shows them on the main thread through DialogFactory or the subclass hook
 * createDialogFor. Pending message strings survive a save/restore cycle through the instance-state
 * bundle and are replayed in onResume. Each resume while logged out also starts a background
 * version lookup whose result is written to shared preferences.
 */
package com.drateto.pad.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.drateto.finance.core.ActivityHost;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.WebsiteMessageTask;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.log.FileLogger;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.FragmentBase;
import com.drateto.pad.state.PageSession;
import com.drateto.pad.util.AppSettings;
import com.drateto.pad.util.DialogFactory;
import com.drateto.pad.util.LoggerService;
import com.drateto.pad.util.UiHelper;
import com.drateto.pad.util.WakeLockManager;
import com.drateto.securities.phone.login.LoginThrottle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

/**
 * Subclasses customise it by overriding onPageInit, onPageRelease, createPageData, createDialogFor
 * and mapResultCode, all of which do nothing or return a default here.
 */
public class PageBase extends Activity implements ActivityHost, IDoAction {
    protected int pageId;
    protected String pageName;
    /**
     * Stays null until addPendingMsg or restoreMsgQueue creates it, and is then a synchronized
     * list so other threads can add to it.
     */
    protected List<String> msgQueue;
    /**
     * Set only by restoreMsgQueue and cleared by processPendingMsgs, so messages added while the
     * page is live are replayed only after a save/restore cycle.
     */
    protected boolean hasPendingMsgs;
    /**
     * Passed to enterPage in onCreate, so a subclass must change it before calling super.onCreate
     * for it to take effect.
     */
    protected boolean showUpdateOnCreate = true;
    private SharedPreferences prefs;
    protected PageSession pageData = null;
    /**
     * Read once in onCreate and only compared in UpdateChecker, so a version saved there is not
     * seen until the next onCreate.
     */
    private String lastVersion;
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=com.mtk.pad&hl=zh_TW";

    private final String updateFlagPrefName = "up_date_flag";

    // init data
    public int getPageId() {
        return pageId;
    }

    public DratetoPadApplication getPadApplication() {
        return (DratetoPadApplication) getApplication();
    }

    public PadAppController getAppCore() {
        return DratetoPadApplication.getInstance();
    }

    public void openDefaultPage(Bundle data) {
        openPage(-1, "Default", data);
    }

    public boolean openPageById(int pageId) {
        return openPage(pageId, "", null);
    }

    /**
     * A negative pageId is replaced by the configured home page. Extras are added in the order
     * dialog data, caller data, then BundleData, so a later bundle overwrites equal keys from an
     * earlier one. Returns false, leaving this page open, when UiHelper yields no intent.
     */
    public boolean openPage(int pageId, String uniqueId, Bundle data) {
        boolean open = false;
        if (pageId < 0) {
            pageId = AppSettings.getInstance().getHomePageId();
        }

        Intent intent = UiHelper.startPageActivity(this, pageId, uniqueId);
        if (intent != null) {
            Bundle dialogData = getAppCore().getDialogData();
            if (dialogData != null) {
                intent.putExtras(dialogData);
            }

            if (data != null) {
                intent.putExtras(data);
            }

            // Carrying BundleData forward lets it pass through a chain of page switches, since
            // each page finishes once it has started the next.
            Bundle preData = getIntent().getBundleExtra("BundleData");
            if (preData != null) {
                intent.putExtra("BundleData", preData);
            }

            startActivity(intent);
            finish();
            open = true;
        }

        return open;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DratetoLog.logDebug(this.pageName + " onNewIntent");
        UiHelper.logRunningTaskInfo(this);
        // A reused instance receives the new intent here instead of going through onCreate, so it
        // registers itself as the current page again.
        getAppCore().setCurrentPage(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The bundle needs an ArrayList, so the synchronized queue is copied; an empty list is
        // saved when there is no queue.
        ArrayList<String> activeQueue = new ArrayList<String>();
        if ((msgQueue != null) && !msgQueue.isEmpty()) {
            for (String string : msgQueue) {
                activeQueue.add(string);
            }
        }

        outState.putStringArrayList("ActiveMsgQueue", activeQueue);
        DratetoLog.logDebug(this.pageName + " onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreMsgQueue(savedInstanceState);
        DratetoLog.logDebug(this.pageName + " onRestoreInstanceState");
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        DratetoLog.logDebug(this.pageName + " onRetainNonConfigurationInstance");
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The subclass hook runs before super, and it receives only the orientation, not the rest
        // of the configuration.
        boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

        DratetoLog.logDebug(this.pageName + " onConfigurationChanged Orientation=" + ((isPortrait) ? "Portrait" : "Landscape"));

        onOrientationChange(isPortrait);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are opened before enterPage so that lastVersion is ready when onResume
        // starts UpdateChecker.
        prefs = getSharedPreferences(updateFlagPrefName, 0);
        lastVersion = prefs.getString("UpDateVersion", "");
        UiHelper.logRunningTaskInfo(this);
        // When enterPage returns false, neither loading nor onPageInit runs, and pageData stays
        // null until getPageData loads it.
        if (getAppCore().enterPage(this, showUpdateOnCreate)) {
            loadPageData();
            onPageInit();
        }
    }

    @Override
    protected void onDestroy() {
        // The release hook runs before the save, so state a subclass writes to pageData while
        // releasing is still stored.
        onPageRelease();
        savePageData();

        int id = getAppCore().getMode();

        // The clear runs after savePageData, so in these two modes the session just saved is
        // dropped and the next visit starts from createPageData.
        if ((id == 6) || (id == 9)) {
            // 如果換頁是設定以及報價，則清除頁面資料
            clearPageData();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DratetoLog.logDebug(this.pageName + " onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        getAppCore().setCurrentPage(this);
    }

    protected void onOrientationChange(boolean isPortrait) {

    }

    public void loadPageData() {

        // Reuses the session the application holds for this pageId, so a page reopened later sees
        // the data of its last instance.
        PageSession pageSession = getPadApplication().getSection(pageId);
        pageData = (pageSession == null) ? createPageData() : pageSession;
    }

    /**
     * Returns null if construction throws, so callers of pageData must allow for null.
     */
    protected PageSession createPageData() {
        PageSession pageData;
        try {
            pageData = new PageSession();
        } catch (Exception e) {
            DratetoLog.logDebug("createPageData", e);
            pageData = null;
        }
        return pageData;
    }

    public void savePageData() {
        getPadApplication().setSection(pageId, pageData);
    }

    public void clearPageData() {
        getPadApplication().setSection(pageId, null);
    }

    public PageSession getPageData() {
        if (pageData == null) {
            loadPageData();
        }

        return pageData;
    }

    // 頁面生命週期，繼承此class可以強制做到釋放，初始動作
    protected void onPageInit() {
    }

    protected void onPageRelease() {
    }

    public void onStatusChange(boolean isForeground) {
    }

    public void onLayoutChange(boolean isSwitch) {

    }

    public FragmentBase getDataManager() {
        return ((DratetoPadApplication) getApplication()).createPageFactory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DratetoLog.logDebug(this.pageName + " onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        DratetoLog.logDebug(this.pageName + " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here as well as in onDestroy keeps the session stored when the activity stops but
        // is never destroyed.
        savePageData();
        DratetoLog.logDebug(this.pageName + " onStop");
    }

    /**
     * Runs in the background with the store page URL as its single parameter and reports whether
     * the published version equals the installed one.
     */
    private class UpdateChecker extends AsyncTask<String, String, Boolean> {
        Context context;
        String currentVersion, latestVersion;

        public UpdateChecker(Context mContext, String version) {
            this.context = mContext;
            this.currentVersion = version;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            Boolean isLatest = false;
            HttpPost httppost = new HttpPost(url);
            HttpResponse response = null;

            AndroidHttpClient mAndroidHttpClient = AndroidHttpClient.newInstance("android");

            BufferedReader reader = null;

            try {
                response = mAndroidHttpClient.execute(httppost);

                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String responseString = "";
                String line;
                // Captures the token after the softwareVersion key, skipping punctuation; for
                // example, a line with "softwareVersion": "3.4.1" gives 3.4.1.
                Pattern pattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.\\w]+)");

                while ((line = reader.readLine()) != null) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.find()) {
                        latestVersion = matcher.group(1);
                        boolean needShowBubble = false;
                        // Only a version differing from the one stored at onCreate is saved,
                        // together with NeedShowBubble set to true; a matching version leaves both
                        // preferences untouched.
                        if (!lastVersion.equals(latestVersion)) {
                            prefs.edit().putString("UpDateVersion", latestVersion).commit();
                            needShowBubble = true;

                            prefs.edit().putBoolean("NeedShowBubble", needShowBubble).commit();
                        }
                    }

                    responseString += line;
                }

                // An exact string match decides the result: "2.10" against "2.1" counts as not
                // latest.
                if (latestVersion.compareTo(this.currentVersion) == 0) {
                    isLatest = true;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reader and client are closed on every path, including after a caught exception,
                // when the result stays false.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (mAndroidHttpClient != null) {
                        mAndroidHttpClient.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return isLatest;
        }

        @Override
        protected void onPostExecute(Boolean isLatest) {
            super.onPostExecute(isLatest);
            // A false result, including a failed lookup, turns on debug logging in the shared
            // AppConfig.
            if (!isLatest) {
                AppConfig.getInstance().setDebugLogging(true);
            }
        }
    }

    @Override
    protected void onResume() {
        FileLogger.getInstance().logReceived("onResume");
        WakeLockManager mWakeLockManager = WakeLockManager.getInstance();
        // onResume and onPause make opposite calls to the wake-lock manager, so every resume is
        // matched by a pause that restores the background state and notification.
        mWakeLockManager.onBackgroundChanged(true);
        mWakeLockManager.showNotification(false);

        super.onResume();
        if (!AppConfig.getInstance().isLoggedIn()) {
            // A new checker is started on every resume while logged out, so each return to the
            // page makes another request.
            new UpdateChecker(this, AppConfig.getInstance().getClientVersion()).execute(playStoreUrl);
        }
        // onRestoreInstanceState runs before onResume, so a queue restored there is replayed here.
        if (hasPendingMsgs) {
            processPendingMsgs();
        }
        DratetoLog.logDebug(this.pageName + " onResume");

    }

    @Override
    protected void onPause() {
        FileLogger.getInstance().logSent("onPause");
        WakeLockManager mWakeLockManager = WakeLockManager.getInstance();
        mWakeLockManager.onBackgroundChanged(false);
        mWakeLockManager.showNotification(true);

        super.onPause();

        DratetoLog.logDebug(this.pageName + " onPause");

    }

    /**
     * The handler is built in a field initializer while the activity is constructed, so messages
     * posted from any thread are handled on that thread's looper. A MessageInfo becomes a dialog,
     * and a View is shown only when what is 30; nothing is shown once the activity is finishing.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pageId = msg.what;

            if (msg.obj != null) {
                if (msg.obj instanceof MessageInfo) {
                    MessageInfo info = (MessageInfo) msg.obj;
                    if (DialogFactory.isSpecialDialog(info.id, info)) {
                        Dialog dialog = createDialog(info);
                        if (dialog != null && !isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        Bundle bundle = info.toBundle();
                        if (!isFinishing()) {
                            // The managed-dialog id comes from msg.what, which postDialog sets to
                            // info.id.
                            showDialog(pageId, bundle);
                        }
                    }
                } else if (msg.what == 30 && msg.obj instanceof View && !isFinishing()) {
                    Dialog dialog = DialogFactory.createViewDialog(PageBase.this, (View) msg.obj);
                    dialog.show();
                }

            }
        }
    };

    @Override
    public boolean doAction(ActLevel level, ActType type, int action, Object arg1, Object arg2, Object arg3) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addViewWithTag(MyView view, String tab) {
    }

    @Override
    public void addView(MyView view) {
    }

    @Override
    public void showText(String msg) {
        // The website message task runs on a new thread on each call, so this method returns at
        // once.
        new Thread(new WebsiteMessageTask(getAppCore(), msg)).start();
    }

    @Override
    public void dismissAll() {
        getAppCore().setPageId(9);
    }

    @Override
    public void openPage(String msg) {
        getAppCore().setField(19, msg);
    }

    @Override
    public void finishActivity() {
        // Posting through the handler lets this be called from a background thread.
        MessageInfo messageInfo = new MessageInfo(1, 0, null);
        postDialog(messageInfo);
    }

    @Override
    public void refresh() {
        // The logger service is stopped and the file log closed before exitApp, so the final error
        // line is written first.
        FileLogger.getInstance().logError("程式結束");
        stopService(new Intent(this, LoggerService.class));
        FileLogger.getInstance().close();
        getAppCore().exitApp();
    }

    @Override
    public void sendEvent(int action, Object arg1) {

    }

    public void onResult(int seqNo, Request request) {

    }

    /**
     * 1. 對話框
     * 
     * @param info
     *        messageInfo物件
     */
    public void showMessageDialog(MessageInfo info, int seqNo) {
        // Subclasses may remap the id through mapResultCode, which by default returns it
        // unchanged. This method calls showDialog directly, so it must run on the main thread.
        // From other threads, use postDialog.
        int resId = mapResultCode(info.id, seqNo, info.funcId);
        // The remapped id is written back into info, so the caller's object and the dialog created
        // from it carry the same id.
        info.id = resId;
        if (DialogFactory.isSpecialDialog(info.id, info)) {
            Dialog dialog = createDialog(info);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            Bundle bundle = info.toBundle();
            showDialog(info.id, bundle);
        }
    }

    /**
     * 使用於Handler在thread使用的對話框
     * 
     * @param info
     */
    @Override
    public void postDialog(MessageInfo info) {
        // The message carries the dialog id in what and the MessageInfo in obj, which is what
        // handleMessage expects.
        msgHandler.sendMessage(msgHandler.obtainMessage(info.id, info));
    }

    /**
     * The handler shows the view only when resId is 30; messages with other ids are dropped.
     */
    public void sendViewMessage(int resId, View view) {
        Message msg = new Message();
        msg.what = resId;
        msg.obj = view;
        msgHandler.sendMessage(msg);
    }

    public void showAlert(String msg, boolean showCancel) {
        // The alert always uses dialog id 23, so dismissAlert can remove it; removeDialog also
        // drops the cached instance, so the next alert is built again with new text.
        MessageInfo info = new MessageInfo(23, 0, msg);
        info.canCancel = showCancel;
        postDialog(info);
    }

    public void dismissAlert() {
        removeDialog(23);
    }

    // 1.面板產生dialog
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Args are the bundle passed to showDialog; without them only the id is known, and the
        // text is null.
        MessageInfo messageInfo = (args != null) ? new MessageInfo(args) : new MessageInfo(id, 0, null);
        if (!AppConfig.getInstance().isLoggedIn()) {
            // When logged out, building dialog 2 also clears the saved authentication flag and
            // sets loading.
            if (id == 2) {
                DratetoActivity.saveAuthenticated(false);
                getAppCore().setLoading(true);
            }
        }

        return createDialog(messageInfo);
    }

    protected Dialog createDialog(MessageInfo messageInfo) {
        Dialog dialog;
        // Ids below 10000 go to the shared factory; higher ids go to the subclass hook, which
        // returns null here, and callers check for null before showing.
        if (messageInfo.id < 10000) {
            dialog = DialogFactory.createDialog(this, messageInfo.id, messageInfo);
        } else {
            dialog = createDialogFor(messageInfo.id, messageInfo);
        }

        return dialog;
    }

    protected int mapResultCode(int resId, int seqNo, int resultCode) {
        return resId;
    }

    protected Dialog createDialogFor(int id, MessageInfo messageInfo) {
        return null;
    }

    @Override
    public void showTextWithDuration(String msg, int length) {
        UiStyleManager.showToast(this, msg, length);
    }

    @Override
    public void showPopup(int msgId, int length) {
        UiStyleManager.showToast(this, msgId, length);
    }

    @Override
    public LoginThrottle getLoginInfo() {

        return null;
    }

    @Override
    public void addPendingMsg(String msg) {
        // Null or empty messages are ignored. The list is created lazily, and the lock is taken on
        // the list itself, the same monitor the synchronized wrapper uses.
        if (!TextUtils.isEmpty(msg)) {
            if (msgQueue == null) {
                msgQueue = Collections.synchronizedList(new ArrayList<String>());
            }

            synchronized (msgQueue) {
                msgQueue.add(msg);
            }
        }
    }

    @Override
    public void removePendingMsg(String msg) {
        // List.remove(Object) drops only the first equal entry, so a duplicate added twice needs
        // two calls.
        if ((msgQueue != null) && !msgQueue.isEmpty() && !TextUtils.isEmpty(msg)) {
            synchronized (msgQueue) {
                msgQueue.remove(msg);
            }
        }
    }

    public void restoreMsgQueue(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<String> list = savedInstanceState.getStringArrayList("ActiveMsgQueue");
            if ((list != null) && !list.isEmpty()) {
                // The restored list is wrapped directly rather than copied, and an empty saved
                // list leaves the queue and the flag unchanged.
                msgQueue = Collections.synchronizedList(list);
                hasPendingMsgs = true;
            }
        }

    }

    /**
     * Requires a non-null msgQueue. That holds when it is called from onResume, because
     * hasPendingMsgs is only set together with a restored queue. The queue is copied and cleared
     * before any message is processed, so processMsg can reach addPendingMsg or removePendingMsg without
     * changing the list being iterated.
     */
    public void processPendingMsgs() {
        // Collections.copy needs a destination at least as long as the source, so a list of that
        // many nulls is built first and then overwritten.
        List<String> list = new ArrayList<String>(Arrays.asList(new String[msgQueue.size()]));
        Collections.copy(list, msgQueue);
        msgQueue.clear();

        for (String msg : list) {
            if (!TextUtils.isEmpty(msg)) {
                processMsg(msg);
            }
        }
        hasPendingMsgs = false;
    }

    private void processMsg(String msg) {
        ScreenContext appCore = getAppCore();
        // A message is a set of key=value sections separated by semicolons. For example,
        // "T=ORDER;M=filled;UNIQUEID=A1" yields values {"ORDER","filled","A1"} and type 2. A K=
        // section whose code the presenter rejects for this uniqueId drops the whole message.
        String[] sections = msg.toString().split(";");
        String uniqueId = extractUniqueId(sections);
        String[] values = new String[3];
        for (int i = 0; i < sections.length; i++) {
            // Sections are tested for T=, then M=, then K=, using indexOf anywhere in the text, so
            // a section containing both T= and M= counts as T.
            if (sections[i].indexOf("T=") > -1) {
                values[0] = sections[i].substring(sections[i].indexOf("T=") + 2);
            } else if (sections[i].indexOf("M=") > -1) {
                values[1] = sections[i].substring(sections[i].indexOf("M=") + 2);
            } else if ((sections[i].indexOf("K=") > -1) && !appCore.getPresenter().isSameCode(uniqueId, sections[i].substring(sections[i].indexOf("K=") + 2))) {
                return;
            }
        }

        values[2] = uniqueId;
        // Without a T section nothing is shown. CA maps to 1, ORDER to 2, DEAL to 3, and any other
        // text to 0.
        if (values[0] != null) {
            if (values[0].equals("CA")) {
                appCore.showOptions(msg, 1, values, uniqueId);
            } else {
                int type = 0;
                if (values[0].equals("ORDER")) {
                    type = 2;
                } else if (values[0].equals("DEAL")) {
                    type = 3;
                }

                appCore.showOptions(msg, type, values, uniqueId);
            }
        }
    }

    /**
     * Returns the text after the first UNIQUEID= found, skipping its 9 characters, or an empty
     * string when there is none or sections is null.
     */
    private String extractUniqueId(String[] sections) {
        String uniqueId = "";

        if (sections != null) {
            for (String section : sections) {
                if (section.indexOf("UNIQUEID=") > -1) {
                    uniqueId = section.substring(section.indexOf("UNIQUEID=") + 9);
                    break;
                }
            }
        }

        return uniqueId;
    }

    @Override
    public void logout() {
        // Logout is handed to the application's relogin with this page as the context.
        PadAppController application = DratetoPadApplication.getInstance();
        application.relogin(this);
    }
}
