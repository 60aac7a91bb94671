/*
 * Runs on a worker thread to fetch authentication data with an HTTP GET and pass the bytes to an
 * AuthManager. The selected index in AppConfig picks the route: index 3 sends the request through
 * a fixed proxy with the account number as user agent and a 10-second connect timeout, and index 5
 * converts the body with PriceFormatter before parsing. On success the current server index is
 * saved through ServerManager. On failure, handleFailure either signals a retry to the controller
 * or falls back to a response cached in shared preferences.
 */
package com.drateto.finance.core.network2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TelecomRequest implements Runnable {
    private com.drateto.finance.core.ScreenContext controller;
    /**
     * Receives the parsed bytes, or the cached string when the selected index is 5.
     */
    private AuthManager callback;
    /**
     * Set to true once the cached response has been tried, so each task falls back to the cache at
     * most once.
     */
    private boolean cacheLoaded;
    private String path;

    public TelecomRequest(com.drateto.finance.core.ScreenContext controller, String path, AuthManager callback) {
        this.cacheLoaded = false;
        this.controller = controller;
        this.path = path;
        this.callback = callback;
        Log.i("Drateto", "tele path==" + path);
    }

    @Override
    public void run() {
        AppConfig accountSettings = AppConfig.getInstance();
        PriceFormatter priceFormatter = PriceFormatter.getInstance();
        StringTable stringTable = StringTable.getInstance();
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (accountSettings.getSelectedIndex() == 3) {
                // This mode goes through a fixed HTTP proxy
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpHost proxy = new HttpHost("172.24.128.36", 8080);
                // These keys are the Apache HttpClient parameter names for the default proxy, user
                // agent and connection timeout.
                httpClient.getParams().setParameter("http.route.default-proxy", proxy);
                httpClient.getParams().setParameter("http.useragent", accountSettings.getAccountNo());
                httpClient.getParams().setParameter("http.connection.timeout", new Integer(10000));
                HttpGet request = new HttpGet(path);
                try {
                    HttpResponse response = httpClient.execute(request);
                    int httpResponseCode = response.getStatusLine().getStatusCode();
                    if (httpResponseCode == 200) {
                        InputStream content = response.getEntity().getContent();
                        // Copies the body one byte at a time until read returns -1.
                        int i;
                        while ((i = content.read()) > -1)
                            outputStream.write(i);

                        content.close();
                    } else {
                        // Index 3 has its own error text with the status code as its argument; for
                        // example, a 503 reply passes "503".
                        String errorMessage = stringTable.getStringWithArg("WITH_VIBO_AUTH_ERROR", Integer.toString(httpResponseCode));
                        handleFailure(errorMessage);
                        return;
                    }
                } catch (Exception e) {
                    // Timeouts and I/O errors during this request are caught here with one generic
                    // text, so they never reach the outer catch branches.
                    String errorMessage = stringTable.getString("WITH_VIBO_AUTH_ERROR1");
                    handleFailure(errorMessage);
                    return;
                }
            } else {
                HttpGet request = new HttpGet(path);
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(request);
                int httpResponseCode = response.getStatusLine().getStatusCode();
                if (httpResponseCode == 200) {
                    InputStream content = response.getEntity().getContent();
                    int i;
                    while ((i = content.read()) > -1)
                        outputStream.write(i);

                    content.close();
                } else {
                    String errorMessage;
                    // Account key 2 decides which error text is used; both texts take the status
                    // code as their argument.
                    if (accountSettings.getAccountKey(2).equals("CHT")) {
                        errorMessage = stringTable.getStringWithArg("WITH_TELE_AUTH_EXCEPTION", Integer.toString(httpResponseCode));
                    } else {
                        errorMessage = stringTable.getStringWithArg("CAN_NOT_GET_SERVER_IP_EXIT", Integer.toString(httpResponseCode));
                    }
                    handleFailure(errorMessage);
                    return;
                }
            }

            // Process successful response
            if (accountSettings.getSelectedIndex() == 5) {
                // Index 5 converts the collected bytes before parsing; other indexes parse them as
                // received.
                byte[] data = priceFormatter.convertBytes(outputStream.toByteArray());
                callback.parseAuthInfoBytes(data, 0);
            } else {
                byte[] data = outputStream.toByteArray();
                callback.parseAuthInfoBytes(data, 0);
            }
            // Reached only after parsing succeeds, so a parse exception skips the save and goes to
            // the catch branches below.
            ServerManager.getInstance().saveServerIndex(controller.getContext());
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this branch must come first
            // for timeouts to get their own message.
            Log.e("Drateto", "TelecomAPI.run SocketTimeoutException", e);
            String errorMessage = stringTable.getString("CONNECT_TIMEOUT");
            handleFailure(errorMessage);
        } catch (IOException e) {
            Log.e("Drateto", "TelecomAPI.run IOException", e);
            String errorMessage = stringTable.getString("YOUR_NETWORK_SETTING_ERROR");
            handleFailure(errorMessage);
        } catch (Exception e) {
            // Any other exception gets the generic phone-network text.
            Log.e("Drateto", "TelecomAPI.run Exception", e);
            String errorMessage = stringTable.getString("PHONE_NETWORK_ERROR");
            handleFailure(errorMessage);
        }
    }

    // Without retries left, falls back once to the cached server response before reporting the error
    private void handleFailure(String errorMessage) {
        // With retries left, only setPageTitle(1) is called and no error is shown here.
        ServerManager serverManager = ServerManager.getInstance();
        boolean bHasRetriesLeft = serverManager.hasRetriesLeft();

        if (bHasRetriesLeft) {
            controller.setPageTitle(1);
        } else {
            Context context = controller.getContext();
            // Reads the app's default preferences file, named as the package name plus
            // "_preferences". The key depends on the selected index, so index 5 reads
            // "getServerCache_5", and a missing key gives an empty string.
            SharedPreferences prefs = context.getSharedPreferences(
                    controller.getContext().getPackageName() + "_preferences",
                    Context.MODE_PRIVATE);

            String cachedServer = prefs.getString("getServerCache_" + AppConfig.getInstance().getSelectedIndex(), "");
            if (cachedServer.length() > 0 && !cacheLoaded) {
                // Set before parsing, so a failure in the cached parse still blocks a second
                // attempt by this task.
                cacheLoaded = true;
                try {
                    if (AppConfig.getInstance().getSelectedIndex() == 5) {
                        // Index 5 passes the cached string to receiveAuthInfo as is; other indexes
                        // turn it back into bytes with stringToBytes.
                        callback.receiveAuthInfo(cachedServer, 0);
                    } else {
                        byte[] data = PriceFormatter.getInstance().stringToBytes(cachedServer);
                        callback.parseAuthInfoBytes(data, 0);
                    }
                } catch (Exception exception) {
                    // A cached response that fails to parse is reported with the original error
                    // text, not the parse error.
                    controller.setLoading(true);
                    controller.setMessage(new MessageInfo(2, 0, errorMessage));
                }
            } else {
                // Reached when there is no cached value or this task has already tried it.
                controller.setLoading(true);
                controller.setMessage(new MessageInfo(2, 0, errorMessage));
            }
        }
    }
}
