/*
 * Queries the carrier's AuthCS member service with each service id in turn and then hands control
 * to an AuthManager. Each attempt sends an HTTP GET, reads the whole body and cuts the <result>
 * and <subno> texts out of it. A usable subno is stored through AppConfig.setSelectedName before
 * nextAction starts. When an id fails or yields no usable subno, the next id is tried, and after
 * the last one an AuthManager starts anyway. A non-200 reply on the last id, or any exception,
 * goes to reportError instead.
 */
package com.drateto.finance.core.network2;

import android.util.Log;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TelecomAuthTask implements Runnable {
    private AuthManager nextAction;
    private ScreenContext callback;
    private String[] serviceIds;
    private String authUrlPrefix;
    /**
     * Starts at 0 and advances once on every pass that moves on, so it stays equal to the loop
     * counter idx.
     */
    private int serviceIndex;

    public TelecomAuthTask(ScreenContext callback, AuthManager nextAction) {
        this.authUrlPrefix = "http://members.carrier-auth.example/membersvc/AuthCS?serviceId=";
        this.serviceIds = new String[]{"P007", "P008", "P011", "P014"};
        this.serviceIndex = 0;
        this.callback = callback;
        this.nextAction = nextAction;
    }

    @Override
    public void run() {
        AppConfig cfg = AppConfig.getInstance();
        PriceFormatter.getInstance();
        StringTable strings = StringTable.getInstance();

        try {
            for (int idx = 0; idx < this.serviceIds.length; idx++) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                HttpGet request = new HttpGet(this.authUrlPrefix + this.serviceIds[this.serviceIndex]);
                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);
                int status = response.getStatusLine().getStatusCode();

                if (status == 200) {
                    InputStream stream = response.getEntity().getContent();

                    while (true) {
                        int byteVal = stream.read();
                        if (byteVal <= -1) {
                            break;
                        }
                        output.write(byteVal);
                    }

                    stream.close();
                } else {
                    // A non-200 reply moves on to the next id; only on the last id is the status
                    // reported, so a 503 there shows WITH_TELE_AUTH_EXCEPTION with "503".
                    if (++this.serviceIndex < this.serviceIds.length) {
                        continue;
                    }
                    this.reportError(strings.getStringWithArg("WITH_TELE_AUTH_EXCEPTION", Integer.toString(status)));
                    return;
                }

                String responseText = this.bytesToString(output.toByteArray());
                // 8 and 7 below are the lengths of "<result>" and "<subno>", so each substring
                // starts just after its opening tag. A missing closing tag makes indexOf return
                // -1, substring throws, and the general catch reports PHONE_NETWORK_ERROR. For
                // example, "<result>success</result><subno>abc</subno>" yields "success" and
                // "abc".
                String resultCode = responseText.substring(responseText.indexOf("<result>") + 8, responseText.indexOf("</result>"));

                if (resultCode.equals("success")) {
                    String subNo = responseText.substring(responseText.indexOf("<subno>") + 7, responseText.indexOf("</subno>"));
                    // An empty subno, or one ending in "*", counts as not registered and moves on
                    // to the next id.
                    if (subNo.length() > 0 && !subNo.endsWith("*")) {
                        cfg.setSelectedName(subNo);
                        DratetoLog.logDebug("LITE subno==" + subNo);
                        this.nextAction.startAuthentication();
                        return;
                    }

                    DratetoLog.logDebug(this.serviceIds[this.serviceIndex] + " success but not reg.");
                    if (++this.serviceIndex >= this.serviceIds.length) {
                        // A fresh AuthManager on the same callback replaces the one given to the
                        // constructor.
                        this.nextAction = new AuthManager(this.callback);
                        this.nextAction.startAuthentication();
                        return;
                    }
                } else {
                    DratetoLog.logDebug(this.serviceIds[this.serviceIndex] + " chtFail not success.");
                    if (++this.serviceIndex >= this.serviceIds.length) {
                        this.nextAction.startAuthentication();
                        return;
                    }
                }
            }
        } catch (SocketTimeoutException timeout) {
            Log.e("QuoteApp", "TelecomAPI.run SocketTimeoutException", timeout);
            this.reportError(strings.getString("CONNECT_TIMEOUT"));
        } catch (IOException io) {
            Log.e("QuoteApp", "TelecomAPI.run IOException", io);
            this.reportError(strings.getString("YOUR_NETWORK_SETTING_ERROR"));
        } catch (Exception ex) {
            Log.e("QuoteApp", "TelecomAPI.run Exception", ex);
            this.reportError(strings.getString("PHONE_NETWORK_ERROR"));
        }
    }

    private void reportError(String message) {
        ServerManager mgr = ServerManager.getInstance();
        // While ServerManager still allows a retry, only setPageTitle(1) is called; once retries
        // are used up, loading is set and the message is shown.
        if (mgr.hasRetriesLeft()) {
            this.callback.setPageTitle(1);
        } else {
            this.callback.setLoading(true);
            this.callback.setMessage(new MessageInfo(2, 0, message));
        }
    }

    public String bytesToString(byte[] bytes) {
        return this.decodeString(bytes, 0, bytes.length);
    }

    /**
     * Decodes as UTF-8 and trims; on a decoding or range error it prints the stack trace and
     * returns "", so callers get a non-null string.
     */
    public String decodeString(byte[] data, int offset, int length) {
        String result = "";

        try {
            result = (new String(data, offset, length, "UTF-8")).trim();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (RuntimeException rt) {
            rt.printStackTrace();
        }

        return result;
    }
}
