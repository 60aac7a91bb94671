/*
 * Keeps the app's shared configuration and login-session state in one lazily created singleton,
 * while server addresses and type codes live in static fields that outlive resetInstance. Most
 * members are plain fields with a getter and setter, but several setters with setting-specific
 * names write fields that differently named getters return, so check the field, not the name,
 * before wiring a new reader. Account and session keys come either from a custom value (type 2) or
 * from ACCInfo's shared instance, and the key builders prefix them with "G" or "G:" and may append
 * keySuffix. A throttle records the last trigger time for each configured key fragment;
 * setThrottleKeys and setThrottleInterval must run before checkThrottle has any effect.
 */
package com.drateto.finance.core.object;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;

import com.drateto.finance.core.helper.GroupManager;
import com.drateto.securities.object.ACCInfo;

import java.util.HashMap;
import java.util.Hashtable;

public class AppConfig {
    public static boolean debugMode;
    public static String primaryType;
    public static String serverAddress;
    public static String secondaryType;
    public static String[] marketCodes;
    public static String backupServerAddress;
    /** Quote-server and privacy-page addresses from the bootstrap reply (S and pd entries). */
    public static String quoteServerAddress;
    public static String chartServerAddress;
    /** Market hours the login reply sends for Hong Kong, the US and Shanghai/Shenzhen. */
    public static String hkTime;
    public static String usTime;
    public static String ssTime;
    /** "0" for real-time quotes. */
    public static String quoteMode = "0";
    public static String channelType;
    public static String productType;
    public static String productCode;
    private static AppConfig instance;
    /**
     * -1 means not measured yet; any other value, 0 included, is returned from then on without
     * measuring again.
     */
    private static int statusBarHeight = -1;
    private String appLabel;
    private String keySuffix;
    private String customSessionKey;
    private String loginToken;
    private String loginAccount;
    private String[] columnNames;
    private String[] headerNames;
    private boolean loggedIn;
    private int screenMode;
    private String lastPage;
    private String pendingPage;
    private int selectedIndex;
    private String selectedName;
    private boolean refreshEnabled;
    private boolean pushEnabled;
    private String newsUrl;
    private int sequenceNumber;
    private boolean autoLogin;
    private boolean landscapeMode;
    private boolean quoteEnabled;
    private boolean chartEnabled;
    private String lastFunctionId;
    private boolean debugLogging;
    private Bundle extras;
    private String[][] dataTable;
    /**
     * Created on the first putTable; it holds String[][] values that getTableByKey casts back.
     */
    private Hashtable tableCache;
    private String brokerName;
    /**
     * throttleKeys and lastTriggerTimes are parallel arrays: lastTriggerTimes[i] is the last time
     * in milliseconds that a key containing throttleKeys[i] was let through or recorded.
     */
    private String[] throttleKeys;
    private long[] lastTriggerTimes;
    /**
     * Minimum gap in milliseconds between allowed triggers of one configured key; it stays 0 until
     * setThrottleInterval runs.
     */
    private long throttleInterval;
    private HashMap<Character, String> keyMap;
    private int retryCount;
    private int maxRows;
    private int maxColumns;
    private String routeKey;
    public int connectionType;
    public boolean guestMode;
    private String userToken;
    private String accountNo;
    private String customAccountKey;
    private int loginType;
    private String sessionId;
    private String clientVersion;
    private String deviceName;
    private String nickname = "";
    private int connectTimeout = 10000;
    /**
     * Read timeout is in milliseconds, since setTimeout multiplies its seconds by 1000 before
     * storing them here.
     */
    private int readTimeout = 30000;
    public long lastRequestTime = 0;
    private int[] sortColumns = null;
    private String searchKeyword = null;
    private GroupManager.CloudListSwitch cloudListSwitch = GroupManager.CloudListSwitch.NONE;
    private boolean autoRefresh = true;
    private boolean showQuote = true;
    private boolean showChart = true;
    private boolean showNews = true;
    private int pageIndex = 0;
    private boolean cacheEnabled = true;
    private int networkThreads = 4;
    private long lastSyncTime = 0;
    private boolean syncing = false;
    private boolean dirtyFlag = false;
    private boolean offlineMode = false;
    private boolean hideBalance = false;
    /**
     * Three rows of two; the template setters and getters use only column 1 of rows 0, 1 and 2.
     */
    private String[][] templateValues = new String[3][2];
    private String userName = "";
    private String userCode = "";
    private String padPrefix = "GPAD";
    private boolean padMode = false;
    private boolean tabletLayout = false;
    private boolean phoneLayout = true;
    private int defaultSessionType = 0;
    private boolean showPrices = true;
    private String pushToken = "";
    private String protocolVersion = "2";
    private int pageStep = 1;
    private boolean showHeader = true;
    private boolean showFooter = true;
    public boolean forceUpdate = false;
    public boolean compactMode = false;
    public String[] supportedTypes = { "2" };
    public int pollIntervalMs = 3000;
    private boolean useHttps = false;
    public String channelCode = "0";

    /**
     * Null-safe; only the exact text "2" counts, so "02" or " 2" return false.
     */
    public static boolean isPrimaryTypeTwo() {
        return primaryType != null && primaryType.equals("2");
    }

    public static boolean isSecondaryTypeTwo() {
        return secondaryType != null && secondaryType.equals("2");
    }

    /**
     * Private, so instances come only from getInstance; each construction resets the static
     * marketCodes to {"SO","FO"}, replacing any list stored earlier through setMarketCodes.
     */
    private AppConfig() {
        marketCodes = new String[]{"SO", "FO"};
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; after resetInstance the
     * next call builds a new one with field defaults.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Measures once from the top of the window's visible display frame and caches it in a static
     * field for every later caller, whatever activity is passed; whatever top the first call
     * measures, 0 included, stays cached.
     */
    public static int getStatusBarHeight(Activity act) {
        if (statusBarHeight == -1) {
            Rect rect = new Rect();
            Window window = act.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        return statusBarHeight;
    }

    /**
     * Only drops the instance; static fields such as serverAddress, primaryType and quoteMode keep
     * their values, while marketCodes is reset when the next getInstance runs the constructor.
     */
    public static synchronized void resetInstance() {
        instance = null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Splits a comma-separated list, e.g. "ORDER,QUERY" gives two keys, and allocates a fresh
     * zeroed time for each, so calling it again forgets every earlier trigger time; a null
     * argument throws NullPointerException.
     */
    public void setThrottleKeys(String keysStr) {
        throttleKeys = keysStr.split(",");
        if (throttleKeys != null)
            lastTriggerTimes = new long[throttleKeys.length];
    }

    /**
     * Parses the gap as a decimal count of milliseconds; text that is not a number throws
     * NumberFormatException.
     */
    public void setThrottleInterval(String interval) {
        throttleInterval = Long.parseLong(interval);
    }

    /**
     * Returns true when the call should be held back. Only the first configured key found inside
     * key decides. With checkOnly false and a gap shorter than throttleInterval it returns true
     * without updating the time; otherwise it records now and returns false. Fresh slots hold 0,
     * so the first match passes. Example: interval 2000, "ORDER" last recorded at 10000:
     * "SEND_ORDER" at 11500 returns true, at 12500 returns false and records 12500.
     */
    public boolean checkThrottle(String key, boolean checkOnly) {
        if (key == null || throttleKeys == null) {
            return false;
        }

        for (int i = 0; i < throttleKeys.length; i++) {
            String matchKey = throttleKeys[i];
            // An empty configured key, as from "A,,B", matches every key, because indexOf of an
            // empty string is 0.
            if (key.indexOf(matchKey) > -1) {
                if (checkOnly == false && System.currentTimeMillis() - lastTriggerTimes[i] < throttleInterval)
                    return true;
                lastTriggerTimes[i] = System.currentTimeMillis();
                break;
            }
        }
        return false;
    }

    public void setKeyMap(HashMap<Character, String> map) {
        keyMap = map;
    }

    public HashMap<Character, String> getKeyMap() {
        return keyMap;
    }

    public void setFirstTemplate(String id) {
        templateValues[0][1] = id;
    }

    public String getFirstTemplate() {
        return templateValues[0][1];
    }

    public void setSecondTemplate(String id) {
        templateValues[1][1] = id;
    }

    public String getSecondTemplate() {
        return templateValues[1][1];
    }

    public void setThirdTemplate(String id) {
        templateValues[2][1] = id;
    }

    public void setHideBalance(boolean hide) {
        hideBalance = hide;
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setLastRequestTime(long time) {
        lastRequestTime = time;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setConnectionType(int type) {
        connectionType = type;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setBrokerName(String name) {
        brokerName = name;
    }

    /**
     * Returns an empty string instead of null until a name is set.
     */
    public String getBrokerName() {
        return brokerName != null ? brokerName : "";
    }

    /**
     * A repeated key replaces the earlier table; Hashtable rejects a null key or value with
     * NullPointerException.
     */
    public void putTable(String key, String[][] data) {
        if (tableCache == null) {
            tableCache = new Hashtable();
        }
        tableCache.put(key, data);
    }

    /**
     * Returns null both when nothing was ever stored and when the key is absent; once the cache
     * exists, a null key throws NullPointerException from containsKey.
     */
    public String[][] getTableByKey(String key) {
        return tableCache != null && tableCache.containsKey(key) ? (String[][]) tableCache.get(key) : null;
    }

    public void setDataTable(String[][] table) { dataTable = table; }
    public String[][] getDataTable() { return dataTable; }

    public void setLastSyncTime(long time) {
        lastSyncTime = time;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setNetworkThreads(int threads) {
        networkThreads = threads;
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setLoginAccount(String name) {
        loginAccount = name;
    }

    /**
     * Returns the value stored by setLoginAccount, not accountNo.
     */
    public String getAccountNoAlias() {
        return loginAccount;
    }

    public void setColumnNames(String[] names) {
        columnNames = names;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public void setHeaderNames(String[] names) {
        headerNames = names;
    }

    public String[] getHeaderNames() {
        return headerNames;
    }

    public void setLoginToken(String token) {
        loginToken = token;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setNewsUrl(String url) {
        newsUrl = url;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setCloudListSwitch(GroupManager.CloudListSwitch listSwitch) {
        cloudListSwitch = listSwitch;
    }

    public GroupManager.CloudListSwitch getCloudListSwitch() {
        return cloudListSwitch;
    }

    public void setShowQuote(boolean show) {
        showQuote = show;
    }

    public boolean isShowQuote() {
        return showQuote;
    }

    public void setShowChart(boolean show) {
        showChart = show;
    }

    public boolean isShowChart() {
        return showChart;
    }

    public void setShowNews(boolean show) {
        showNews = show;
    }

    public boolean isShowNews() {
        return showNews;
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    public void setSortColumns(int[] cols) {
        sortColumns = cols;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedName(String name) {
        selectedName = name;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Type 2 selects the value from setCustomAccountKey; every other type, 0, 1 and 3 alike, takes
     * ACCInfo's value.
     */
    public String getAccountKey(int type) {
        return type == 2 ? customAccountKey : ACCInfo.getInstance().getAccountKey();
    }

    public void setCustomAccountKey(String customAccountKey) {
        this.customAccountKey = customAccountKey;
    }

    /**
     * Same choice as getAccountKey: type 2 gives the value from setCustomSessionKey, any other
     * type gives ACCInfo's session key.
     */
    public String getSessionKey(int type) {
        return type == 2 ? customSessionKey : ACCInfo.getInstance().getSessionKey();
    }

    public void setCustomSessionKey(String customSessionKey) {
        this.customSessionKey = customSessionKey;
    }

    /**
     * Example: account key "A123" gives "GA123" here, while getGroupAccountKey gives "G:A123".
     */
    public String getPrefixedAccountKey(int type) {
        return "G" + getAccountKey(type);
    }

    public String getGroupAccountKey(int type) {
        return "G:" + getAccountKey(type);
    }

    public String buildGroupKey(String key) {
        return "G:" + key;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    /**
     * Built from accountNo rather than an account key; e.g. accountNo "98765" gives "G:98765", and
     * getPadGroupKey gives "G:PAD_98765".
     */
    public String getAccountGroupKey() {
        return "G:" + getAccountNo();
    }

    public String getPadGroupKey() {
        return "G:PAD_" + getAccountNo();
    }

    /**
     * Set keySuffix first: a null suffix is appended as the text "null". Example: account key
     * "A123" with suffix "_v2" gives "G:A123_v2".
     */
    public String getFullAccountKey(int type) {
        return getGroupAccountKey(type) + keySuffix;
    }

    public String buildSuffixedGroupKey(String key) {
        return buildGroupKey(key) + keySuffix;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public void setKeySuffix(String suffix) {
        keySuffix = suffix;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setPendingPage(String page) {
        pendingPage = page;
    }

    public String getLastPage() {
        return lastPage;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int mode) {
        screenMode = mode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String version) {
        clientVersion = version;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setMaxRows(int max) {
        maxRows = max;
    }

    public void setMaxColumns(int max) {
        maxColumns = max;
    }

    public void setRouteKey(String key) {
        routeKey = key;
    }

    public String getRouteKey() {
        return routeKey;
    }

    public String getPadPrefix() {
        return padPrefix;
    }

    public void setPadMode(boolean padMode) {
        this.padMode = padMode;
    }

    public boolean isPadMode() {
        return padMode;
    }

    /** The app login reply's "V=Y" (setVerified): MenuPage3's MENU_I11 item (code 51). */
    public boolean isGenius() {
        return verified;
    }

    public boolean isTabletLayout() {
        return tabletLayout;
    }

    public void setTabletLayout(boolean tabletLayout) {
        this.tabletLayout = tabletLayout;
    }

    public boolean isPhoneLayout() {
        return phoneLayout;
    }

    public void setPhoneLayout(boolean phoneLayout) {
        this.phoneLayout = phoneLayout;
    }

    public int getDefaultSessionType() {
        return defaultSessionType;
    }

    public void setDefaultSessionType(int type) {
        defaultSessionType = type;
    }

    /**
     * Increments before returning, so the first call returns 1; when the count reaches
     * Integer.MAX_VALUE it is replaced by 1, so the numbers cycle through 1 to MAX_VALUE - 1.
     */
    public int nextSequenceNumber() {
        sequenceNumber++;
        if (Integer.MAX_VALUE == sequenceNumber) {
            sequenceNumber = 1;
        }
        return sequenceNumber;
    }

    /**
     * Type 2 yields the custom session key; 1 and every other value, including the default 0,
     * yield ACCInfo's session key.
     */
    public String getDefaultSessionKey() {
        switch (defaultSessionType) {
            case 1:
                return getSessionKey(1);
            case 2:
                return getSessionKey(2);
            default:
                return getSessionKey(1);
        }
    }

    public boolean isShowPrices() {
        return showPrices;
    }

    public void setShowPrices(boolean show) {
        showPrices = show;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /** The login asks to bind the phone (the settings' OpenMobileAuthorize). */
    public boolean isFirstLaunch() {
        return mobileAuthorizeEnabled;
    }

    /**
     * Writes mobileAuthorizeEnabled, the same flag as setMobileAuthorizeEnabled, so isFirstLaunch
     * and isMobileAuthorizeEnabled always return the same value.
     */
    public void setFirstLaunch(boolean firstLaunch) {
        mobileAuthorizeEnabled = firstLaunch;
    }

    /** The bound phone number (TradeUiHelper.savePhone and loadSavedPhone). */
    public String getExtraInfo() {
        return phone != null ? phone : "";
    }

    /**
     * Writes the field setPhone also writes; getPhone returns it as stored, while getExtraInfo
     * turns null into an empty string.
     */
    public void setExtraInfo(String info) {
        phone = info;
    }

    /** The key the phone was bound under (the phone's name of savePhone). */
    public String getDeviceLabel() {
        return phoneName != null ? phoneName : "";
    }

    /**
     * Writes the field setPhoneName also writes; getPhoneName returns it as stored, while
     * getDeviceLabel turns null into an empty string.
     */
    public void setDeviceLabel(String label) {
        phoneName = label;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String version) {
        protocolVersion = version;
    }

    public int getPageStep() {
        return pageStep;
    }

    public void setPageStep(int step) {
        pageStep = step;
    }

    public boolean isLandscapeMode() {
        return landscapeMode;
    }

    public void setLandscapeMode(boolean landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

    public boolean isQuoteEnabled() {
        return quoteEnabled;
    }

    public void setQuoteEnabled(boolean enabled) {
        quoteEnabled = enabled;
    }

    public boolean isChartEnabled() {
        return chartEnabled;
    }

    public void setChartEnabled(boolean enabled) {
        chartEnabled = enabled;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean show) {
        showHeader = show;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setLastFunctionId(String id) {
        lastFunctionId = id;
    }

    public String getLastFunctionId() {
        return lastFunctionId;
    }

    public void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    // Settings from the login reply and the downloaded INFO files.
    public boolean marginTypeEnabled;
    public String[] marginTypeParams;
    public int orderMessageTimer;
    public boolean speedOrderEnabled;
    public String speedOrderMode = "0";
    public String osVersion;
    private String market = "";
    private String[] marketNames;
    private String guid;
    private String userId;
    private boolean verified;
    private String[] phones = new String[3];
    private String phone;
    private String phoneName;
    private String orderTel;
    private String serviceTel;
    private String versionCode = "0";
    private String packageName;
    private String userAgent;
    private String orderAction;
    private String saleAction;
    private String checkTelegramId;
    private String checkTelegramSecond;
    private String marketInfoNotSupported;
    private int financeInfoVersion;
    private int listCount;
    private boolean listPush;
    private boolean alertSettingEnabled;
    private boolean longClickMenuEnabled;
    private boolean mobileAuthorizeEnabled;
    private boolean newTechDiagram;
    private boolean showFraction;
    private boolean stockOrderButtons;
    private boolean ttsEnabled;
    private boolean crossExchangeEnabled;
    private HashMap<Character, String> soundMap;

    public void setMarket(String market) { this.market = market; }
    public String getMarket() { return market; }
    /**
     * Replaces the static array shared by every caller; a getInstance that builds a new instance
     * sets it back to {"SO","FO"}.
     */
    public void setMarketCodes(String[] codes) { marketCodes = codes; }
    public String[] getMarketCodes() { return marketCodes; }
    public void setMarketNames(String[] names) { marketNames = names; }
    public String[] getMarketNames() { return marketNames; }
    public void setGuid(String guid) { this.guid = guid; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setVerified(boolean verified) { this.verified = verified; }
    /** The login reply's timeout in seconds becomes the read timeout. */
    public void setTimeout(int seconds) { setReadTimeout(seconds * 1000); }
    /**
     * The three phone setters each overwrite their own slot of a fixed three-element array.
     */
    public void setFirstPhone(String phone) { phones[0] = phone; }
    public void setSecondPhone(String phone) { phones[1] = phone; }
    public void setThirdPhone(String phone) { phones[2] = phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhone() { return phone; }
    public void setPhoneName(String name) { phoneName = name; }
    public String getPhoneName() { return phoneName; }
    public void setOrderTel(String tel) { orderTel = tel; }
    public String getOrderTel() { return orderTel; }
    public void setServiceTel(String tel) { serviceTel = tel; }
    public String getServiceTel() { return serviceTel; }
    public void setVersionCode(String code) { versionCode = code; }
    public String getVersionCode() { return versionCode; }
    public void setPackageName(String name) { packageName = name; }
    public void setProductCode(String code) { productCode = code; }
    public void setUserAgent(String agent) { userAgent = agent; }
    public void setOrderAction(String action) { orderAction = action; }
    public void setSaleAction(String action) { saleAction = action; }
    public void setCheckTelegramId(String id) { checkTelegramId = id; }
    public void setCheckTelegramSecond(String second) { checkTelegramSecond = second; }
    public void setMarketInfoNotSupported(String value) { marketInfoNotSupported = value; }
    public void setFinanceInfoVersion(int version) { financeInfoVersion = version; }
    public void setListCount(int count) { listCount = count; }
    public void setListPush(boolean push) { listPush = push; }
    public void setAlertSettingEnabled(boolean enabled) { alertSettingEnabled = enabled; }
    // The list settings SettingsLoader loads are the flags SystemSetupView sets and the lists read.
    public void setFlashingNameColumn(boolean flashing) { showChart = flashing; }
    /**
     * Writes showQuote, so isShowQuote returns this setting.
     */
    public void setInOutBarShown(boolean shown) { showQuote = shown; }
    /**
     * Writes autoRefresh, so isAutoRefresh returns this setting.
     */
    public void setKBarShown(boolean shown) { autoRefresh = shown; }
    /**
     * Writes refreshEnabled, so isRefreshEnabled returns this setting.
     */
    public void setKeepScreenOn(boolean on) { refreshEnabled = on; }
    public void setLongClickSubmenuEnabled(boolean enabled) { longClickMenuEnabled = enabled; }
    public boolean isLongClickMenuEnabled() { return longClickMenuEnabled; }
    public void setMobileAuthorizeEnabled(boolean enabled) { mobileAuthorizeEnabled = enabled; }
    public boolean isMobileAuthorizeEnabled() { return mobileAuthorizeEnabled; }
    public void setNewTechDiagram(boolean enabled) { newTechDiagram = enabled; }
    /** Offline push (push messages while the app is away) is the flag isPhoneLayout reads. */
    public void setOfflinePushEnabled(boolean enabled) { phoneLayout = enabled; }
    /**
     * Writes showNews, so isShowNews returns this setting.
     */
    public void setProductStatusIconShown(boolean shown) { showNews = shown; }
    public void setShowFraction(boolean show) { showFraction = show; }
    public void setStockOrderButtons(boolean shown) { stockOrderButtons = shown; }
    public void setTtsEnabled(boolean enabled) { ttsEnabled = enabled; }
    public void setUseCrossExchange(boolean enabled) { crossExchangeEnabled = enabled; }
    public boolean isCrossExchangeEnabled() { return crossExchangeEnabled; }
    /**
     * Writes showFooter, so isShowFooter returns this setting.
     */
    public void setVideoVoiceOn(boolean on) { showFooter = on; }
    public void setSoundMap(HashMap<Character, String> map) { soundMap = map; }
    // The branch tables (the titles line and the rows under each key) are the data table and
    // the keyed tables above, under the names their loaders and pages use.
    public void setBranchMapHeader(String[][] header) { setDataTable(header); }
    public void setBranchTitles(String[][] titles) { setDataTable(titles); }
    public String[][] getBranchAreas() { return getDataTable(); }
    /**
     * Branch maps and branch data share one keyed cache, so storing the same key through either
     * method overwrites the other's table.
     */
    public void putBranchMap(String key, String[][] content) { putTable(key, content); }
    public void putBranchData(String key, String[][] content) { putTable(key, content); }
    public String[][] getBranches(String key) { return getTableByKey(key); }
    /** The server's current year. */
    public int getYear() { return Integer.parseInt(PriceFormatter.getInstance().formatDateTime(lastRequestTime).substring(0, 4)); }
}
