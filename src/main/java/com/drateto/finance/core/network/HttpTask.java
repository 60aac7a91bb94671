/*
 * Runs on a worker thread to POST a prepared byte payload to a URL and hand the decoded reply to a
 * NetworkHandle. run picks the HTTPS or plain HTTP path by the URL prefix. Both paths read the
 * body only for a 200 reply with a positive Content-Length, and parseResponse then checks a
 * four-byte marker, reads a 16-byte header and forwards the data block. Failures reach the
 * ScreenContext as a MessageInfo whose first value is 9 in mode 3 and 2 otherwise, except
 * plain-HTTP non-200 replies and empty bodies, which use 9 in every mode. A reply without the
 * marker is dropped with no message.
 */
package com.drateto.finance.core.network;

import android.util.Log;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpTask implements Runnable {
    private com.drateto.finance.core.ScreenContext controller;
    private NetworkHandle handler;
    private String url;
    /**
     * Shared singleton used to read the three header integers from the reply.
     */
    private PriceFormatter packetParser;
    /**
     * Request body, written as is to the connection; if it was never set, the write fails and is
     * reported through the catch branch.
     */
    private byte[] payload;
    /**
     * Singleton lookup for user-facing message texts by key.
     */
    private StringTable messages;

    /**
     * Only stores references and fetches the singletons; no network work happens until run.
     */
    public HttpTask(com.drateto.finance.core.ScreenContext controller,
                    String url, NetworkHandle handler) {
        this.controller = controller;
        this.handler = handler;
        this.url = url;
        packetParser = PriceFormatter.getInstance();
        messages = StringTable.getInstance();
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        // Compares the first five characters, so an "https" URL takes the HttpsURLConnection path
        // and anything else the plain HttpURLConnection path.
        if (url.substring(0, 5).equals("https")) {
            postHttps();
        } else {
            postHttp();
        }
    }

    private void postHttp() {
        HttpURLConnection connection = null;
        OutputStream outstream = null;
        InputStream instream = null;
        URL sendURL = null;

        try {
            DratetoLog.logDebug(url);

            sendURL = new URL(url);
            connection = (HttpURLConnection) sendURL.openConnection();

            // A POST with caching off and output enabled, so the payload travels in the request
            // body; the connect timeout is fixed at 5000 ms and the read timeout comes from
            // AppConfig.
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(AppConfig.getInstance().getReadTimeout());
            connection.setAllowUserInteraction(true);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // The payload is written and flushed before the response code is requested, because
            // asking for the code sends the request.
            outstream = connection.getOutputStream();
            outstream.write(payload);
            outstream.flush();

            int status = connection.getResponseCode();
            // On this path any non-200 status is reported with type 9 whatever the mode, unlike
            // the HTTPS path.
            if (status != HttpURLConnection.HTTP_OK) {
                controller.setMessage(new MessageInfo(9, 0, messages.getString("CONN_FAIL_BACK")));
            } else {
                instream = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length, so a reply of
                // unknown length is treated as no data, like an empty body.
                int nLength = connection.getContentLength();
                if (nLength > 0) {
                    byte[] b = readBody(instream, nLength);
                    parseResponse(b);
                } else {
                    controller.setMessage(new MessageInfo(9, 0, messages.getString("TP_NO_DATA")));
                }
            }
        } catch (Exception e) {
            // Any exception, from URL parsing to reading the body, lands here: mode 3 gets type 9
            // with the connection-failure text, and other modes get type 2 with the phone-network
            // text.
            DratetoLog.logDebug(messages.getString("CONN_FAIL_BACK"), e);
            if (controller.getMode() == 3) {
                controller.setMessage(new MessageInfo(9, 0, messages.getString("CONN_FAIL_BACK")));
            } else {
                controller.setMessage(new MessageInfo(2, 0, messages.getString("PHONE_NETWORK_ERROR")));
            }
        } finally {
            // Streams are closed before disconnect, and an IOException while closing is ignored.
            try {
                if (outstream != null) {
                    outstream.close();
                }
                if (instream != null) {
                    instream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException ie) {
            }
        }
    }

    /**
     * Same flow as postHttp over HttpsURLConnection; only the non-200 handling and the extra
     * logcat entry differ.
     */
    private void postHttps() {
        HttpsURLConnection connection = null;
        OutputStream outstream = null;
        InputStream instream = null;
        URL sendURL = null;

        try {
            DratetoLog.logDebug(url);

            sendURL = new URL(url);
            connection = (HttpsURLConnection) sendURL.openConnection();

            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(AppConfig.getInstance().getReadTimeout());
            connection.setAllowUserInteraction(true);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            outstream = connection.getOutputStream();
            outstream.write(payload);
            outstream.flush();

            int status = connection.getResponseCode();
            // Here the status is mode-dependent and shown raw; for example, a 404 in mode 1
            // becomes type 2 with "https code:404".
            if (status != HttpURLConnection.HTTP_OK) {
                if (controller.getMode() == 3) {
                    controller.setMessage(new MessageInfo(9, 0, "https code:" + Integer.toString(status)));
                } else {
                    controller.setMessage(new MessageInfo(2, 0, "https code:" + Integer.toString(status)));
                }
            } else {
                instream = connection.getInputStream();
                int nLength = connection.getContentLength();
                if (nLength > 0) {
                    byte[] b = readBody(instream, nLength);
                    parseResponse(b);
                } else {
                    controller.setMessage(new MessageInfo(9, 0, messages.getString("TP_NO_DATA")));
                }
            }
        } catch (Exception e) {
            DratetoLog.logDebug(messages.getString("CONN_FAIL_BACK"), e);
            // Also written to logcat with the stack trace, in addition to the app's debug log.
            Log.e("HttpsConnet", "Connect to https server failed.", e);
            if (controller.getMode() == 3) {
                controller.setMessage(new MessageInfo(9, 0, messages.getString("CONN_FAIL_BACK")));
            } else {
                controller.setMessage(new MessageInfo(2, 0, messages.getString("PHONE_NETWORK_ERROR")));
            }
        } finally {
            try {
                if (outstream != null) {
                    outstream.close();
                }
                if (instream != null) {
                    instream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads up to length bytes and stops early if the stream ends, so the result can be shorter
     * than the declared length. The starting capacity is capped at 8192, so a large declared
     * length is not allocated up front; for example, a length of 20000 is read in chunks of at
     * most 8192, 8192 and 3616.
     */
    private static byte[] readBody(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buf = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            // Never asks for more than remaining, so bytes past the declared length stay unread.
            int count = in.read(buf, 0, Math.min(buf.length, remaining));
            if (count < 0) {
                break;
            }
            out.write(buf, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    /**
     * Expects four marker bytes, then three ints at offsets 4, 8 and 12, with the second giving
     * the data length, and the data from offset 16. Replies shorter than four bytes or without the
     * marker return silently.
     */
    private void parseResponse(byte[] response) {
        if (response.length < 4 || !(response[0] == '%' && response[1] == '9' && response[2] == '('
                && response[3] == '@'))
            return;
        int[] packetHead = new int[3];
        try {
            // An exception from any of these three reads goes to the outer catch and is reported
            // as a header error.
            packetHead[0] = packetParser.readInt(response, 4);
            packetHead[1] = packetParser.readInt(response, 8); // data length
            packetHead[2] = packetParser.readInt(response, 12);
            try {
                // 4 + 4 + 4 + 4 = 16
                if (packetHead[1] < 0 || packetHead[1] > response.length - 16) {
                    // Thrown into the inner catch, so a bad length is reported as a content error
                    // rather than a header error.
                    throw new IOException("data length out of range: " + packetHead[1]);
                }
                // For example, a 100-byte reply with a declared length of 84 copies bytes 16 to
                // 99; a length of 85 would have been rejected above.
                byte[] data = new byte[packetHead[1]];
                System.arraycopy(response, 16, data, 0, packetHead[1]);
                // The full three-int header goes along with the data; the first argument is null
                // and the second is fixed at 2.
                handler.dispatchResponse(null, 2, INetworkHandle.RouteType.DRATETO, data,
                        packetHead);
            } catch (Exception e) {
                // Exceptions thrown by the handler during dispatch also land here and are reported
                // as content errors.
                controller.onResponseError(
                        messages.getStringWithArg("READ_CONTENT_PACKAGE_FAIL",
                                "帳務伺服器"), e);
                if (controller.getMode() != 3) {
                    controller.setMessage(new MessageInfo(2, 0,
                            messages.getString("NOTIFY_PACKAGE_ERROR")));
                } else {
                    controller.setMessage(new MessageInfo(9, 0,
                            messages.getString("NOTIFY_PACKAGE_ERROR")));
                }
            }
        } catch (Exception e) {
            // Header failures use their own message key but show the same mode-dependent notice as
            // content failures.
            controller.onResponseError(
                    messages.getStringWithArg("READ_HEADER_PACKAGE_FAIL",
                            "帳務伺服器"), e);
            if (controller.getMode() != 3) {
                controller.setMessage(new MessageInfo(2, 0,
                        messages.getString("NOTIFY_PACKAGE_ERROR")));
            } else {
                controller.setMessage(new MessageInfo(9, 0,
                        messages.getString("NOTIFY_PACKAGE_ERROR")));
            }
        }
    }
}
