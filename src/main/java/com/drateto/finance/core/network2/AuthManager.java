/*
 * Obtains authorization and server-address data for a login and feeds the addresses into the
 * network channels of the shared ScreenContext. startAuthentication uses Wi-Fi state, account key
 * and selected index to choose one of four paths: change the page, post a message carrying the
 * request URL, run an external login that later supplies a uid, or send a background request. The
 * answer comes back through parseAuthInfoBytes for tag-delimited bytes or receiveAuthInfo for a
 * delimited string. Both store key-value pairs on the screen's object, then run applyServerIp,
 * either directly or after handleAuthResponse checks the result. The static ServerIpTable stages
 * parsed addresses and makes them live at once for automatic login, or later when
 * applyIpsToNetwork runs (as CertPathStore.store does); it keeps per-channel indexes in
 * LocalStore, and failures become MessageInfo messages on the screen.
 */
package com.drateto.finance.core.network2;

import android.content.Context;
import android.util.Log;

import com.fet.csp.android.login.CSPLogin;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.SearchRecord;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * AuthManager — 網路層認證管理器。
 *
 * 向伺服器取得授權資訊、解析回應，並將取得的 Server IP 套用至 INetworkHandle 各 channel；
 * 失敗時透過 ScreenContext 發出訊息。
 */
public class AuthManager {

    /** 伺服器 IP 清單與各 channel 目前使用的索引。 */
    public static class ServerIpTable {
        /**
         * Empty until selectIp picks an entry from list type 2; an out-of-range pick resets it to
         * empty.
         */
        private String selectedIp = "";
        /**
         * Live IP lists keyed by type. Types 0 to 4 come from database rows (QUERY, PUSH, TP,
         * OSFQUERY, OSFPUSH) or the server keys S, P, p, E, e, and 5 to 16 come from the remaining
         * server keys; only 0, 1, 3 and 4 are ever pushed to network channels.
         */
        private Map<Integer,ArrayList<String>> ipLists = new HashMap<Integer,ArrayList<String>>();

        /**
         * Remembered position for each of channels 0 to 4. Written by setIndex, persisted by
         * saveIndexes and read back by loadIndexes; getValidIndex falls back to 0 when one points
         * past its list.
         */
        private int serverIndex = 0;
        private int proxyIndex = 0;
        private int handshakeIndex = 0;
        private int encryptIndex = 0;
        private int eProxyIndex = 0;

        /**
         * Staging area filled by parseServerList; its entries reach ipLists only through
         * mergePending.
         */
        private Map<Integer,ArrayList<String>> pendingLists = new HashMap<Integer,ArrayList<String>>();

        public String getSelectedIp() { return selectedIp; }

        /**
         * Empties each list but keeps its key, so countIps then returns 0 and getIps an empty
         * array for that type rather than treating it as absent.
         */
        public void clearLists() {
            for (ArrayList<String> lst : ipLists.values()) {
                if (lst != null) lst.clear();
            }
        }

        public String[] getDefaultIps() { return getIps(2); }

        /**
         * Picks from list type 2, the same list getDefaultIps returns; with list [a, b], index 1
         * gives b, while index 2 or -1 gives an empty string.
         */
        public void selectIp(int index) {
            ArrayList<String> lst = ipLists.get(2);
            if (lst != null && index >= 0 && index < lst.size()) {
                selectedIp = lst.get(index);
            } else {
                selectedIp = "";
            }
        }

        /**
         * Returns 0 for a type never filled, so callers can test the size without a null check.
         */
        public int countIps(int type) {
            return ipLists.containsKey(type) ? ipLists.get(type).size() : 0;
        }

        /**
         * toArray builds a new array, so callers changing the result do not touch the stored list.
         */
        public String[] getIps(int type) {
            return ipLists.containsKey(type) ? ipLists.get(type).toArray(new String[0]) : new String[0];
        }

        /**
         * Any index outside the array, including any index on an unknown type, yields an empty
         * string rather than null.
         */
        public String getIpAt(int type, int index) {
            String[] all = getIps(type);
            return (all != null && index >= 0 && index < all.length) ? all[index] : "";
        }

        /** 解析伺服器回傳的設定字串，彙整 IP 清單並設定相關值。 */
        public void parseServerList(ScreenContext ctrl, String str) {
            // Read only at the end, to decide whether the staged lists go live straight away.
            AppConfig cfg = AppConfig.getInstance();
            // Staging restarts on each call, so lists from an earlier response never mix with this
            // one.
            pendingLists.clear();

            // Each entry is key$value followed by @#$. For "S$x@#$HKQ$y@#$rest" the loop stages x
            // under type 0 and y under type 5, and the trailing "rest", having no terminator, is
            // dropped.
            while (str.indexOf("@#$") > -1) {
                // 以 @#$ 分割
                String sp = str.substring(0, str.indexOf("@#$"));
                str = str.substring(str.indexOf("@#$") + 3);

                // Blank segments, such as those from two adjacent separators, are skipped.
                if (sp == null || sp.trim().length() <= 0) continue;

                // 取得key與values
                String key = sp.substring(0, sp.indexOf("$"));
                // Only the first $ splits the entry, so a value may itself contain $.
                String values = sp.substring(sp.indexOf("$") + 1);

                // Keys compare case-sensitively: P and p, E and e name different types.
                if (key.equals("S")) {
                    addPending(0, values);
                } else if (key.equals("P")) {
                    addPending(1, values);
                } else if (key.equals("p")) {
                    addPending(2, values);
                } else if (key.equals("E")) {
                    addPending(3, values);
                } else if (key.equals("e")) {
                    addPending(4, values);
                } else if (key.equals("HKQ")) {
                    addPending(5, values);
                } else if (key.equals("HKP")) {
                    addPending(6, values);
                } else if (key.equals("DHKQ")) {
                    addPending(7, values);
                } else if (key.equals("DHKP")) {
                    addPending(8, values);
                } else if (key.equals("USQ")) {
                    addPending(13, values);
                } else if (key.equals("USP")) {
                    addPending(14, values);
                } else if (key.equals("DUSQ")) {
                    addPending(15, values);
                } else if (key.equals("DUSP")) {
                    addPending(16, values);
                } else if (key.equals("SSQ")) {
                    addPending(9, values);
                } else if (key.equals("SSP")) {
                    addPending(10, values);
                } else if (key.equals("DSSQ")) {
                    addPending(11, values);
                } else if (key.equals("DSSP")) {
                    addPending(12, values);
                } else if (key.equals("MHTML")) {
                    // From here on the keys stage no IPs; they push text, titles or the closeable
                    // flag to the screen, or set static configuration fields.
                    ctrl.showText(values);
                } else if (key.equals("MHTMLT")) {
                    ctrl.setSubtitle(values);
                } else if (key.equals("HHTML")) {
                    ctrl.showError(values);
                } else if (key.equals("M")) {
                    ctrl.setTitle(values);
                } else if (key.equals("MCLOSE")) {
                    // Only the exact value Y makes the screen closeable; any other value turns it
                    // off.
                    ctrl.setCloseable(values != null && values.equals("Y"));
                } else if (key.equals("CRYKEYIDX")) {
                    // These three keys write static AppConfig fields directly, so the values are
                    // visible to all code that reads those fields, not just to this table.
                    AppConfig.serverAddress = values;
                } else if (key.equals("CRYKEY")) {
                    AppConfig.backupServerAddress = values;
                } else if (key.equals("CRYFUN")) {
                    AppConfig.quoteServerAddress = values;
                } else if (key.equals("F") || key.equals("SMAP") || key.trim().equals("AALOG_ENC")) {
                    // 這些 key 不在此處理
                } else if (key.trim().equals("WVURL")) {
                    // Written into the outer class's static field, which getWebViewUrl returns;
                    // WVURL and pd are compared after trim, unlike most keys.
                    webViewUrl = values;
                } else if (key.trim().equals("pd")) {
                    AppConfig.chartServerAddress = values;
                    // An empty pd value falls back to a built-in default address, so the field is
                    // not left empty once this key appears.
                    if (AppConfig.chartServerAddress == null || AppConfig.chartServerAddress.length() == 0) {
                        AppConfig.chartServerAddress = "https://fget.example/privacy/policy.html";
                    }
                }
            }

            // For automatic login the staged lists join ipLists at once, after any database
            // entries applyServerIp loaded; otherwise they wait for applyIpsToNetwork.
            if (cfg.isAutoLogin()) {
                mergePending();
            }
        }

        /**
         * Creates the list for a type on first use and skips an address already staged for it, so
         * a repeated S entry yields one item.
         */
        private void addPending(int type, String ip) {
            if (!pendingLists.containsKey(type)) {
                ArrayList<String> lst = new ArrayList<String>();
                pendingLists.put(type, lst);
            }
            ArrayList<String> lst = pendingLists.get(type);
            if (!lst.contains(ip)) {
                lst.add(ip);
            }
        }

        /**
         * Appends without checking for duplicates, so calling it twice without clearLists in
         * between would list each staged address twice.
         */
        private void mergePending() {
            for (Map.Entry<Integer,ArrayList<String>> entry : pendingLists.entrySet()) {
                Integer t = entry.getKey();
                if (!ipLists.containsKey(t)) {
                    ArrayList<String> lst = new ArrayList<String>();
                    ipLists.put(t, lst);
                }
                ipLists.get(t).addAll(entry.getValue());
            }
        }

        /**
         * 設 IP
         */
        public void applyIpsToNetwork(ScreenContext ctrl) {
            // Clearing first keeps repeated calls from duplicating entries, and leaves only the
            // last parsed server list, not any database entries, to feed the channels.
            clearLists();
            mergePending();
            INetworkHandle nh = ctrl.getNetwork();
            // Type 2 goes to no channel; it stays available to selectIp and getDefaultIps.
            int[] ids = { 0, 1, 3, 4 };
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                ArrayList<String> lst = ipLists.get(id);
                if (lst != null) {
                    for (String ip : lst) {
                        nh.getChannel(id).addUrl(ip);
                    }
                }
            }
        }

        /**
         * Rows whose value is not one of the five known names are ignored. Known rows append their
         * extra field to the matching list with no de-duplication, which is why applyServerIp
         * calls clearLists first.
         */
        public void loadFromDatabase(Context context) {
            AppConfig cfg = AppConfig.getInstance();
            FinanceDatabaseHelper dh = new FinanceDatabaseHelper(context);
            ArrayList<GroupRecord> addSrchList = dh.queryServerIps(cfg.getAccountKey(2));

            if ((addSrchList != null) && (addSrchList.size() > 0)) {
                for (int i = 0; i < addSrchList.size(); i++) {
                    //取得單筆的群組訊息內容
                    SearchRecord single = (SearchRecord) addSrchList.get(i);
                    int type = -1;
                    if (single.getValue().equals("QUERY")) {
                        type = 0;
                    } else if (single.getValue().equals("PUSH")) {
                        type = 1;
                    } else if (single.getValue().equals("TP")) {
                        type = 2;
                    } else if (single.getValue().equals("OSFQUERY")) {
                        type = 3;
                    } else if (single.getValue().equals("OSFPUSH")) {
                        type = 4;
                    }
                    // to check if this is the data we need
                    if (type != -1) {
                        if (!ipLists.containsKey(type)) {
                            ArrayList<String> lst = new ArrayList<String>();
                            ipLists.put(type, lst);
                        }
                        ipLists.get(type).add(single.getExtra());
                    }
                }
            }

        }

        public void saveIndexes(Context context) {
            // Writes all five indexes as one string, for example S=0;P=2;p=0;E=1;e=0, under a key
            // prefixed by the account key so each account keeps its own positions.
            byte[] szBytes = PriceFormatter.getInstance().stringToBytes("S=" + serverIndex + ";" +
                                                                         "P=" + proxyIndex + ";" +
                                                                         "p=" + handshakeIndex + ";" +
                                                                         "E=" + encryptIndex + ";" +
                                                                         "e=" + eProxyIndex);
            LocalStore.putBytes(context, AppConfig.getInstance().getAccountKey(2) + "_SERVER_IP_INDEX", szBytes);
        }

        private void loadIndexes(Context context) {
            PriceFormatter sfu = PriceFormatter.getInstance();
            byte[] szBytes = LocalStore.getBytes(context, AppConfig.getInstance().getAccountKey(2) + "_SERVER_IP_INDEX");

            // Missing or empty storage resets all indexes to 0.
            if ((szBytes != null) && !sfu.bytesToString(szBytes).equals("")) {
                String szSetting = sfu.bytesToString(szBytes);

                // For S=2;P=x the loop sets serverIndex to 2, then parseInt fails on x and the
                // catch resets every index to 0, including the one already read. A pair with no =
                // fails the same way at pairs[1]; unknown keys are skipped.
                String[] tmpArray = szSetting.split("\\;");
                try {
                    for (String keyValue : tmpArray) {
                        String[] pairs = keyValue.split("\\=");
                        String key = pairs[0];
                        String value = pairs[1];

                        if (key.equals("S")) {
                            serverIndex = Integer.parseInt(value);
                        } else if (key.equals("P")) {
                            proxyIndex = Integer.parseInt(value);
                        } else if (key.equals("p")) {
                            handshakeIndex = Integer.parseInt(value);
                        } else if (key.equals("E")) {
                            encryptIndex = Integer.parseInt(value);
                        } else if (key.equals("e")) {
                            eProxyIndex = Integer.parseInt(value);
                        }

                    }
                } catch (Exception ex) {
                    serverIndex = 0;
                    proxyIndex = 0;
                    handshakeIndex = 0;
                    encryptIndex = 0;
                    eProxyIndex = 0;
                }
            } else {
                serverIndex = 0;
                proxyIndex = 0;
                handshakeIndex = 0;
                encryptIndex = 0;
                eProxyIndex = 0;
            }
        }



        /**
         * Channel ids outside 0 to 4 are ignored. No check against the list size is made here;
         * getValidIndex applies it when reading.
         */
        public void setIndex(int channelId, int newIndex) {
            switch (channelId) {
                case 0: serverIndex = newIndex; break;
                case 1: proxyIndex = newIndex; break;
                case 2: handshakeIndex = newIndex; break;
                case 3: encryptIndex = newIndex; break;
                case 4: eProxyIndex = newIndex; break;
            }
        }

        /**
         * An index past the end of its list falls back to 0: with serverIndex 3 and two type-0
         * addresses, 3 > 1, so 0 is returned. With an empty list the limit is -1, so any
         * non-negative index gives 0; unknown channel ids also give 0.
         */
        public int getValidIndex(int channelId) {
            int idx = 0;
            switch (channelId) {
                case 0: idx = serverIndex > (countIps(0)-1) ? 0 : serverIndex; break;
                case 1: idx = proxyIndex > (countIps(1)-1) ? 0 : proxyIndex; break;
                case 2: idx = handshakeIndex > (countIps(2)-1) ? 0 : handshakeIndex; break;
                case 3: idx = encryptIndex > (countIps(3)-1) ? 0 : encryptIndex; break;
                case 4: idx = eProxyIndex > (countIps(4)-1) ? 0 : eProxyIndex; break;
            }
            return idx;
        }
    }


    /**
     * Set only when the server answers command 4; nothing in this class clears it.
     */
    public static boolean skipRetry = false;
    /**
     * One table shared by every AuthManager and by CertPathStore, so its lists and indexes outlive
     * a single login attempt.
     */
    public static ServerIpTable serverIpCache = new ServerIpTable();

    /**
     * The trading server chosen at the last login that was not automatic; an automatic login
     * reuses it when the server list offers none. Storing it hands the server's addresses, held
     * back by parseServerList, to the session's channels.
     */
    public static class CertPathStore {
        /**
         * Holds whatever selectIp last chose when store ran, or an empty string if no valid
         * selection had been made.
         */
        private static String path = "";

        /**
         * Pushes the staged addresses to the session's channels first, then records the current
         * selection, so path reflects only selectIp calls made before this one.
         */
        public static void store(ScreenContext session) {
            serverIpCache.applyIpsToNetwork(session);
            path = serverIpCache.getSelectedIp();
        }

        public static String getPath() {
            return path;
        }
    }

    private PriceFormatter codec;
    /**
     * App configuration singleton, distinct from the AppSettings object of server values that
     * several methods receive as a parameter also named settings.
     */
    private AppConfig settings;
    private ScreenContext controller;
    private StringTable resources;

    /**
     * Raw text of the last response, kept so that a successful one can be cached in preferences.
     */
    public static String authInfo;
    private static String webViewUrl;

    /**
     * 建立 AuthManager，保存共享之 ScreenContext，並取得設定、編解碼器與字串資源之單例。
     */
    public AuthManager(ScreenContext controller) {
        this.controller = controller;

        this.codec = PriceFormatter.getInstance();
        this.settings = AppConfig.getInstance();
        this.resources = StringTable.getInstance();
    }

    // ==================== 啟動伺服器認證請求 ====================
    public void startAuthentication() {
        // Branch order matters. The account-key checks run only on Wi-Fi, and selected index 2
        // starts the external login with or without Wi-Fi. Every other case, including index 1 off
        // Wi-Fi, requests the server info directly.
        boolean wifiConnected = DeviceUtils.isWifiConnected(controller.getContext());

        if (true==wifiConnected && (settings.getAccountKey(2).equals("FE1") || settings.getAccountKey(2).equals("FEA"))) {
            // change pagetitle
            controller.setPageTitle(18);
        }
        else if (true==wifiConnected  && settings.getAccountKey(2).equals("TCC")) {
            // Stores the built URL on the screen context instead of sending a request from here.
            controller.putValue(20, buildUrl(null));
        }
        else if (true==wifiConnected && settings.getSelectedIndex() == 1) {
            // 中華電信：put message
            controller.setMessage(new MessageInfo(27, 0, "", buildUrl(null).toString()));
        }
        else if (settings.getSelectedIndex() == 2) {
            // 遠傳：透過 CSP 登入取得 UID
            loginWithCsp();
        }
        else {
            // normal
            requestServerInfo(null);
        }
    }

    /** 建立認證請求 URL：伺服器位址加上查詢參數。 */
    private StringBuilder buildUrl(String uid){
        // Each call asks ServerManager for a server address and appends the query, giving one full
        // request URL; callers convert it with toString.
        StringBuilder url = new StringBuilder();

        // server address
        url.append(ServerManager.getInstance().nextServer());

        // build query parameters
        url.append(buildQuery(uid));

        return url;
    }

    /** 組出認證請求的查詢字串；有 UID 時以 m= 帶入。 */
    private String buildQuery(String uid){
        // For a null uid and selected index 0 this yields
        // ?p=..&h=..&u=..&v=..&dev=pad&single=..&s=1&a=Android2. The first four values go through
        // encodeParam, while single mode and the m= values are appended unencoded.
        StringBuilder params = new StringBuilder();

        params.append("?p=").append(encodeParam(settings.getGroupAccountKey(2)));
        params.append("&h=").append(encodeParam(DeviceInfo.imei));
        params.append("&u=").append(encodeParam(settings.getAccountGroupKey()));
        params.append("&v=").append(encodeParam(settings.getFullAccountKey(2)));
        params.append("&dev=").append("pad");
        params.append("&single=" + controller.getPresenter().getSingleMode());
        params.append("&s=1");

        // A non-empty uid replaces the a= parameter entirely, so the server sees m= but no
        // platform tag.
        if (uid != null && uid.length()>0) {
            // put FET UID to request IP list
            params.append("&").append("m=").append(uid);
        }
        else {
            // Selected index 1 sends a=Android and, when a selected name exists, adds it as m=;
            // every other index sends a=Android2.
            if (settings.getSelectedIndex() == 1) {
                params.append("&").append("a=").append("Android");
            }
            else {
                params.append("&").append("a=").append("Android2");
            }

            if (settings.getSelectedIndex() == 1 && settings.getSelectedName() != null && settings.getSelectedName().length() > 0) {
                params.append("&").append("m=").append(settings.getSelectedName());
            }
        }
        return params.toString();
    }

    // ==================== 啟動 TelecomRequest 執行緒取得伺服器認證 ====================
    private void requestServerInfo(String uid) {
        // The request runs on its own thread, so this returns before any response arrives; the
        // TelecomRequest is given this manager.
        String url = buildUrl(uid).toString();
        new Thread(new TelecomRequest(controller, url, AuthManager.this)).start();
    }

    // ==================== 遠傳 CSP ====================
    private void loginWithCsp() {
        CSPLogin cspLogin = new CSPLogin(controller.getContext());
        // The listener decides the next step. True with a non-empty uid requests the server info
        // carrying that uid; false shows an error with loading set; cancel shows a closing
        // message. Any other result, such as true with an empty uid, does nothing.
        cspLogin.setRCListener(new CSPLogin.OnRCListener() {
            @Override
            public void notifyRC(String isSuccess, String uid, String acToken, String uuid, boolean isSSO) {
                if (isSuccess.equalsIgnoreCase("true") && (uid != null && uid.length() > 0)) {
                    // request new IP list
                    requestServerInfo(uid);
                }
                else if (isSuccess.equalsIgnoreCase("false")) {
                    // cannot get FET UID
                    controller.setLoading(true);
                    controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_FET_UID")));
                }
                else if (isSuccess.equalsIgnoreCase("cancel")) {
                    // user cancelled the login action
                    controller.setMessage(new MessageInfo(2, 0, "感謝您使用本系統。"));
                }
            }
        });
        // Starts the external login; its result arrives later through the listener registered
        // above.
        cspLogin.doAuthenticUser("YOUR_CSP_SERVICE_ID", "YOUR_CSP_SERVICE_KEY", "dummy", "dummy", "3", "4201306071", true);
    }

    // ==================== 處理伺服器回應 ====================

    /** 解析已回傳伺服器認證資料的 byte[]，儲存設定並分配至 channel。 */
    public void parseAuthInfoBytes(byte[] cacheBytes, int vmId) {
        // Stored before the null check, so authInfo holds the decoder's result even for an empty
        // response.
        authInfo = codec.bytesToString(cacheBytes);

        Log.i("FinanceApp", "receiveAuthInfo 3G");

        if (cacheBytes != null && cacheBytes.length > 0) {
            String tag = null;
            // index marks where the current tag name or value text starts; tag holds the last
            // opened tag name until its closing tag is seen.
            int index = 0;
            for (int i = 0; i < cacheBytes.length; i++) {
                // For <A>v</A>: the < at 0 sets index 1, the > at 2 reads tag A and sets index 3,
                // and the < at 4, followed by /, reads v from index 3 and stores A=v. The final >
                // is skipped because nothing follows it.
                if (cacheBytes[i] == 60) {// <
                    if (cacheBytes[i + 1] == 47 && tag != null) {
                        if (tag.equals("EncryptKey")) {
                            // For EncryptKey the read starts two bytes after index, so the first
                            // two characters of the value are skipped.
                            String ew = codec.readString(cacheBytes, index + 2, i - (index + 2));

                            // The search keyword becomes the last three characters of
                            // DeviceInfo.imei.
                            settings.setSearchKeyword(DeviceInfo.imei.substring(DeviceInfo.imei.length() - 3, DeviceInfo.imei.length()));

                            int[] keys = new int[3];
                            int kidx = 0;
                            // Only numbers followed by @@ are taken: 1@@2@@3@@ yields [1, 2, 3],
                            // and any text after the last @@ is discarded.
                            while (ew.indexOf("@@") > -1) {
                                keys[kidx] = Integer.parseInt(ew.substring(0, ew.indexOf("@@")));
                                kidx++;
                                ew = ew.substring(ew.indexOf("@@") + 2, ew.length());
                            }
                            settings.setSortColumns(keys);
                        }
                        else {
                            // Every other tag becomes a server value on the screen's object, read
                            // later by applyServerIp and handleAuthResponse.
                            controller.getObject().putServerValue(tag, codec.readString(cacheBytes, index, i - index));
                        }
                        tag = null;
                    }
                    else {
                        index = i + 1;
                    }
                } else if (cacheBytes[i] == 62 && i + 1 != cacheBytes.length && cacheBytes[i + 1] != 60) {// >
                    tag = codec.readString(cacheBytes, index, i - index);
                    index = i + 1;
                }
            }

            boolean success = false;

            // Selected index 0 applies the server IP directly; other indexes first check the
            // authorization result and subscriber number.
            if (settings.getSelectedIndex() == 0) {
                success = applyServerIp(controller.getObject());
            } else {
                success = handleAuthResponse(controller.getObject());
            }

            // success=true，將名單儲存在cache
            if (true == success) {
                // Only a successful response is cached, keyed by the selected index; commit writes
                // it synchronously before the page changes.
                controller.getContext().getSharedPreferences(controller.getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                        edit().putString("getServerCache_" + settings.getSelectedIndex(), authInfo).commit();

                //判斷是否自動免登入
                if (true == settings.isAutoLogin()) {
                    // Automatic login moves to page 21; otherwise this byte path goes to page 11,
                    // whereas receiveAuthInfo uses 12.
                    controller.setPageTitle(21);
                }
                else {
                    controller.setPageTitle(11);
                }
            }

        } else {
            // Null or empty input sets the loading flag and shows the auth-info error.
            controller.setLoading(true);
            controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_AUTH_INFO_ERROR")));
        }
    }

    /** 解析字串形式的伺服器授權資料並儲存設定。 */
    public void receiveAuthInfo(String cacheString, int vmId) {
        authInfo = cacheString;

        Log.i("FinanceApp", "receiveAuthInfo wifi");

        if (cacheString != null && cacheString.length() > 0) {
            // Fields split on @#%%, and each field splits into key and value on @#~; a field with
            // no value part is skipped.
            String[] field = cacheString.split("@#%%");

            for (int i = 0; i < field.length; i++) {
                String[] keyValue = field[i].split("@#~");
                if (keyValue[0].equals("EncryptKey")) {
                    String ew = keyValue[1];
                    settings.setSearchKeyword(DeviceInfo.imei.substring(DeviceInfo.imei.length() - 3, DeviceInfo.imei.length()));
                    // Here the numbers sit at positions 1 to 3 of the @@ split: x@@1@@2@@3 yields
                    // [1, 2, 3], and the part before the first @@ is unused.
                    String[] keys = ew.split("@@");
                    int[] ids = new int[3];
                    ids[0] = Integer.parseInt(keys[1]);
                    ids[1] = Integer.parseInt(keys[2]);
                    ids[2] = Integer.parseInt(keys[3]);
                    settings.setSortColumns(ids);
                }
                else {
                    if (keyValue.length > 1) {
                        controller.getObject().putServerValue(keyValue[0], keyValue[1]);
                    }
                }
            }

            boolean success = false;

            if (settings.getSelectedIndex() == 0) {
                success = applyServerIp(controller.getObject());
            } else {
                success = handleAuthResponse(controller.getObject());
            }

            // success=true，將名單儲存在cache
            if (true == success) {
                controller.getContext().getSharedPreferences(controller.getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                        edit().putString("getServerCache_" + settings.getSelectedIndex(), cacheString).commit();

                //判斷是否自動免登入
                if (true == settings.isAutoLogin()) {
                    controller.setPageTitle(21);
                }
                else {
                    controller.setPageTitle(12);
                }
            }

        } else {
            controller.setLoading(true);
            controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_AUTH_INFO_ERROR")));
        }
    }

    /**
     * 解析電信業者授權回應：成功時記錄用戶門號並設定 Server IP，
     * 否則依回應顯示對應訊息。
     */
    private boolean handleAuthResponse(AppSettings settings) {
        // The parameter holds the parsed server values, while this.settings is the app
        // configuration, which is why both appear below.
        boolean success = false;

        // A missing or non-success result fails: selected index 2 handles a server command, and
        // other indexes show the info message.
        if (!settings.containsServerKey("result") || !settings.getServerValue("result").equals("success")) {
            if (this.settings.getSelectedIndex() == 2) {
                // server may return several different commands
                handleCommandResponse(settings);
            }
            else{
                handleServerMessage(settings.getServerValue("info"));
            }
            return success;
        }

        if (true == settings.containsServerKey("subno")) {
            String subno = settings.getServerValue("subno");
            // The subscriber number gets a fixed prefix chosen by selected index 1 to 5; for index
            // 5 and subno 123, both last page and session key become TCC123. Other indexes leave
            // the last page as it was.
            this.settings.setPendingPage(subno);

            if (this.settings.getSelectedIndex() == 1) {
                this.settings.setLastPage("CHT" + subno);
                this.settings.setCustomSessionKey("CHT" + subno);
            }
            else if (this.settings.getSelectedIndex() == 2) {
                this.settings.setLastPage("FET" + subno);
                this.settings.setCustomSessionKey("FET" + subno);
            }
            else if (this.settings.getSelectedIndex() == 3) {
                this.settings.setLastPage("VIBO" + subno);
                this.settings.setCustomSessionKey("VIBO" + subno);
            }
            else if (this.settings.getSelectedIndex() == 4) {
                this.settings.setLastPage("QMA" + subno);
                this.settings.setCustomSessionKey("QMA" + subno);
            }
            else if (this.settings.getSelectedIndex() == 5) {
                this.settings.setLastPage("TCC" + subno);
                this.settings.setCustomSessionKey("TCC" + subno);
            }

            // A * or # in the last page counts as failure and shows the info message; otherwise
            // the number is saved to file uid and the server IP is applied.
            if ((this.settings.getLastPage().lastIndexOf('*') > -1) || (this.settings.getLastPage().lastIndexOf('#') > -1)) {
                handleServerMessage(settings.getServerValue("info"));
            }
            else {
                codec.writeFile(controller.getContext(), "uid", codec.stringToBytes(subno));
                success = applyServerIp(settings);
            }
        }
        else {
            // put cant get CHT uid message
            controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_CHT_UID")));
        }

        return success;
    }

    // ==================== 設定 Server IP ====================
    private boolean applyServerIp(AppSettings settings) {
        // A null ServerIP or the literal N means no addresses, which shows an error and returns
        // false; every other value returns true.
        String serverIP = settings.getServerValue("ServerIP");
        boolean success = true;

        if (serverIP != null && !serverIP.equals("N")) {

            INetworkHandle nh = controller.getNetwork();
            // Channels 0 and 1 always get the proxy; 3 and 4 get it only when the handle reports
            // ready after connect.
            nh.connect();

            // ==== HTTP proxy address ====
            if (settings.containsServerKey("ProxyIP")) {
                String proxyIP = settings.getServerValue("ProxyIP");
                nh.getChannel(0).setProxy(proxyIP);
                nh.getChannel(1).setProxy(proxyIP);

                if (nh.isReady()) {
                    nh.getChannel(3).setProxy(proxyIP);
                    nh.getChannel(4).setProxy(proxyIP);
                }
            }

            // ==== 除錯模式 ====
            if (true == settings.containsServerKey("Debug")) {
                // Debug=Y sets login type 3, the same type that automatic login sets below.
                if (true == settings.getServerValue("Debug").equals("Y")) {
                    this.settings.setLoginType(3);
                }
            }

            // Must run before the isAutoLogin test and parseServerList, because it sets the flag
            // both read. A stored N turns automatic login off; otherwise it is on only when the
            // database holds addresses for this account.
            checkManualIpMode(controller.getContext(), this.settings.getAccountKey(2));

            // 判斷是否從資料庫中取出IP名單
            if (true == this.settings.isAutoLogin()) {
                // Database addresses and saved indexes are loaded before parsing, so
                // parseServerList's merge appends the server's addresses after them.
                serverIpCache.clearLists();

                // 從資料庫查詢IP
                serverIpCache.loadFromDatabase(controller.getContext());
                serverIpCache.loadIndexes(controller.getContext());
                this.settings.setLoginType(3);
            }

            // 解析伺服器回傳的 IP 清單
            serverIpCache.parseServerList(controller, serverIP);
        }
        else {
            // 伺服器無 IP 回應
            controller.setMessage(new MessageInfo(2, 0, resources.getString("SERVER_NO_RETURN_ANY_IP")));
            success = false;
        }

        return success;
    }

    private void handleCommandResponse(AppSettings settings) {
        controller.setLoading(true);
        // Loading is set before any check, so it stays set even when the command is unknown and no
        // message is shown.
        String cmd = settings.getServerValue("command");

        DratetoLog.logDebug("command==" + cmd);

        if (cmd == null) {
            controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_AUTH_INFO_ERROR")));
            return;
        }

        // server may return several different commands
        if (cmd.equals("1")) {
            // Command 1 resolves the URL through the codec before showing it; command 2 passes the
            // URL as received.
            controller.setMessage(new MessageInfo(25, 0, settings.getServerValue("message"), codec.resolveUrl(settings.getServerValue("url"))));
        }
        else if (cmd.equals("2")) {
            // hand in URL to controller
            controller.setMessage(new MessageInfo(18, 0, settings.getServerValue("message"), settings.getServerValue("url")));
        }
        else if (cmd.equals("3")) {
            // just message
            controller.setMessage(new MessageInfo(2, 0, settings.getServerValue("message")));
        }
        else if (cmd.equals("4")) {
            // Command 4 shows no message; it sets skipRetry and changes the page.
            skipRetry = true;
            controller.setPageTitle(18);
        }
    }

    private void handleServerMessage(String serverMessage) {
        controller.setLoading(true);
        // Each slot defaults to N, so an absent key reads as not set; the order is URL,
        // no-subscription message, confirm, try, MITAKEWEB.
        String[] data = { "N", "N", "N", "N", "N" };

        if (serverMessage == null) {
            controller.setMessage(new MessageInfo(2, 0, resources.getString("CAN_NOT_GET_AUTH_INFO_ERROR")));
            return;
        }

        // Each line is KEY=value, split at the first =; keys compare case-insensitively and
        // unknown keys are ignored.
        String[] message = serverMessage.split("\n");
        for (int i = 0; i < message.length; i++) {
            String[] cache = new String[2];
            cache[0] = message[i].substring(0, message[i].indexOf("="));
            cache[1] = message[i].substring(message[i].indexOf("=") + 1);
            if (true == cache[0].equalsIgnoreCase("URL")) {
                data[0] = cache[1];
            } else if (true == cache[0].equalsIgnoreCase("MSG_NOSUB")) {
                data[1] = cache[1];
            } else if (true == cache[0].equalsIgnoreCase("CONFIRM")) {
                data[2] = cache[1];
            } else if (true == cache[0].equalsIgnoreCase("TRY")) {
                data[3] = cache[1];
            } else if (true == cache[0].equalsIgnoreCase("MITAKEWEB")) {
                data[4] = cache[1];
            }
        }

        // TRY wins over MITAKEWEB, which wins over CONFIRM. For MSG_NOSUB=hi, TRY=Y, URL=u the
        // screen gets type 25 with hi and the resolved u.
        if (true == data[3].equalsIgnoreCase("Y")) {
            data[0] = codec.resolveUrl(data[0]);
            controller.setMessage(new MessageInfo(25, 0, data[1], data[0]));
        }
        else if (data[4].equalsIgnoreCase("Y")) {
            controller.setMessage(new MessageInfo(18, 0, data[1], data[0]));
        }
        else if (true == data[2].equalsIgnoreCase("Y")) {
            // Under CONFIRM, only the CHT account key resolves the URL and uses type 24; other
            // keys pass it raw with type 18.
            if (settings.getAccountKey(2).equals("CHT")) {
                data[0] = codec.resolveUrl(data[0]);
                controller.setMessage(new MessageInfo(24, 0, data[1], data[0]));
            }
            else {
                controller.setMessage(new MessageInfo(18, 0, data[1], data[0]));
            }
        }
        else {
            // With no flag set only the message is shown, and it reads N when MSG_NOSUB was
            // absent.
            controller.setMessage(new MessageInfo(2, 0, data[1]));
        }
    }

    /**
     * Null becomes the literal N/A; other values are encoded with the single-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    private String encodeParam(String str){
        if( str == null ) return "N/A";
        return URLEncoder.encode(str);
    }

    private void checkManualIpMode(Context context, String accountGroupName) {
        // The stored mode is read under the configured account key, while the database lookup uses
        // the passed name; applyServerIp passes that same key for both.
        byte[] cache = LocalStore.getBytes(context, settings.getAccountKey(2) + "_ManualIPMode");
        if (cache != null) {
            String manualMode = codec.bytesToString(cache);
            if (manualMode != null) {
                if (manualMode.equalsIgnoreCase("N")) {
                    settings.setAutoLogin(false);
                    return;
                }
            }
        }

        // 資料庫中有 IP 名單時才啟用
        FinanceDatabaseHelper dh = new FinanceDatabaseHelper(context);
        ArrayList<GroupRecord> addSrchList = dh.queryServerIps(accountGroupName);

        if ((addSrchList != null) && (addSrchList.size() > 0))
            settings.setAutoLogin(true);
        else
            settings.setAutoLogin(false);
    }

    public void startAuthTask() {
        // Runs TelecomAuthTask on a new thread and returns at once.
        new Thread(new TelecomAuthTask(controller, this)).start();
    }

    public static String getWebViewUrl(){
        // Null until a parsed server list carries WVURL.
        return webViewUrl;
    }


}
