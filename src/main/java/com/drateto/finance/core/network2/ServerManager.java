/*
 * Picks the server URLs for the provider chosen by AppConfig's selected index and steps through
 * them on retries. loadServers builds the list and restores the last saved position from
 * LocalStore. nextServer moves round-robin and counts attempts, hasRetriesLeft bounds those
 * attempts, and saveServerIndex writes the position back under the same provider key. getHost
 * reads the current URL, so it needs a position from nextServer or from a stored index.
 * getInstance hands out one shared instance, so every caller sees the same position and retry
 * count.
 */
package com.drateto.finance.core.network2;

import android.content.Context;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;

public class ServerManager {
    private static ServerManager instance;
    /**
     * Storage keys for the saved position, indexed by the provider id 1 to 6 that loadServers and
     * saveServerIndex derive; entry 0 is used only when the selected index is outside 0 to 5.
     */
    private String[] domainKeys;
    private int serverIndex;
    private String[] serverUrls;
    private int retryCount;
    private AppConfig settings;

    public ServerManager() {
        this.domainKeys = new String[]{"ChinaDomainIndex", "InternetDomainIndex", "CHTDomainIndex", "FETDomainIndex", "VIBODomainIndex", "QMADomainIndex", "TCCDomainIndex"};
        this.serverIndex = -1;
        this.retryCount = 0;
        this.settings = AppConfig.getInstance();
    }

    public static synchronized ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }

        return instance;
    }

    public void loadServers(Context context) {
        int providerId = 0;
        String[] urlList = null;

        if (this.settings.getSelectedIndex() == 0) {
            providerId = 1;
            // Option 0 prefers an IP saved per account under the "_GETSERVER_IP" key, and falls
            // back to the two fixed hosts when none is stored or it is empty.
            byte[] ipBytes = LocalStore.getBytes(context, this.settings.getAccountKey(2) + "_GETSERVER_IP");
            String serverIp = null;
            if (ipBytes != null) {
                serverIp = LocalStore.bytesToString(ipBytes);
            }

            if (serverIp == null || serverIp.equals("")) {
                urlList = new String[]{"http://pda.quote-service.example/M/s2.asp", "http://pdasl.quote-service.example/M/s2.asp"};
            } else {
                urlList = new String[]{"http://" + serverIp + "/M/s2.asp"};
            }
        } else if (this.settings.getSelectedIndex() == 1) {
            providerId = 2;
            urlList = new String[]{"http://portal.carrier-auth.example/AndroidAuthcs3.asp"};
        } else if (this.settings.getSelectedIndex() == 2) {
            providerId = 3;
            urlList = new String[]{"http://waps.quote-service.example/partner-a/svc1/s6.asp"};
        } else if (this.settings.getSelectedIndex() == 3) {
            providerId = 4;
            urlList = new String[]{"http://waps.quote-service.example/partner-b/android/s.asp"};
        } else if (this.settings.getSelectedIndex() == 4) {
            providerId = 5;
            urlList = new String[]{"http://waps.quote-service.example/partner-c/s2.asp"};
        } else if (this.settings.getSelectedIndex() == 5) {
            providerId = 6;
            urlList = new String[]{"http://java.quote-service.example/M/s1.asp"};
        }

        byte[] indexBytes = LocalStore.getBytes(context, this.domainKeys[providerId]);
        if (indexBytes != null && indexBytes.length != 0) {
            // The stored text is the last saved position, and subtracting 1 makes the next
            // nextServer call land on that same URL: stored "1" gives 0, and nextServer then moves
            // to 1. A non-numeric stored value makes Integer.parseInt throw NumberFormatException.
            this.serverIndex = Integer.parseInt(LocalStore.bytesToString(indexBytes)) - 1;
        } else {
            this.serverIndex = -1;
        }

        this.serverUrls = urlList;
        this.retryCount = 0;
    }

    public void saveServerIndex(Context context) {
        int providerId = 0;

        if (this.settings.getSelectedIndex() == 0) {
            providerId = 1;
        } else if (this.settings.getSelectedIndex() == 1) {
            providerId = 2;
        } else if (this.settings.getSelectedIndex() == 2) {
            providerId = 3;
        } else if (this.settings.getSelectedIndex() == 3) {
            providerId = 4;
        } else if (this.settings.getSelectedIndex() == 4) {
            providerId = 5;
        } else if (this.settings.getSelectedIndex() == 5) {
            providerId = 6;
        }

        LocalStore.putBytes(context, this.domainKeys[providerId], LocalStore.toUtf8Bytes(Integer.toString(this.serverIndex)));
    }

    public boolean hasRetriesLeft() {
        // Compares with <=, so a list of two URLs allows three nextServer calls while this is
        // true: counts 0, 1 and 2 pass and 3 fails.
        return this.retryCount <= this.serverUrls.length;
    }

    public String getHost() {
        String url = this.serverUrls[this.serverIndex].replace("http://", "");
        return url.substring(0, url.indexOf("/"));
    }

    public String nextServer() {
        ++this.retryCount;
        int total = this.serverUrls.length;
        // Pre-increment, then modulo, so the index wraps round: with two URLs it goes -1 to 0, 0
        // to 1 and 1 to 0, and with one URL it always stays 0.
        this.serverIndex = ++this.serverIndex % total;
        return this.serverUrls[this.serverIndex];
    }

    /**
     * Same choice of option as loadServers, but options 1 to 5 get their GetTPServer endpoints,
     * while option 0 gets the same quote-server list. Any other index returns null, and no
     * position or retry state is touched.
     */
    public String[] fetchServerList(Context context) {
        int selectedIndex = this.settings.getSelectedIndex();
        String[] urlList = null;

        if (selectedIndex == 0) {
            byte[] ipBytes = LocalStore.getBytes(context, this.settings.getAccountKey(2) + "_GETSERVER_IP");
            String serverIp = null;
            if (ipBytes != null) {
                serverIp = LocalStore.bytesToString(ipBytes);
            }

            if (serverIp == null || serverIp.equals("")) {
                urlList = new String[]{"http://pda.quote-service.example/M/s2.asp", "http://pdasl.quote-service.example/M/s2.asp"};
            } else {
                urlList = new String[]{"http://" + serverIp + "/M/s2.asp"};
            }
        } else if (selectedIndex == 1) {
            urlList = new String[]{"http://portal.carrier-auth.example/GetTPServer2.asp"};
        } else if (selectedIndex == 2) {
            urlList = new String[]{"http://waps.quote-service.example/partner-a/svc1/GetTPServer.asp"};
        } else if (selectedIndex == 3) {
            urlList = new String[]{"http://waps.quote-service.example/partner-b/android/GetTPServer.asp"};
        } else if (selectedIndex == 5) {
            urlList = new String[]{"http://java.quote-service.example/M/GetTPServer.asp"};
        } else if (selectedIndex == 4) {
            urlList = new String[]{"http://waps.quote-service.example/partner-c/GetTPServer2.asp"};
        }

        return urlList;
    }
}
