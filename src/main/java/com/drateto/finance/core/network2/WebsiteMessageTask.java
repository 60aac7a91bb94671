/*
 * Fetches one URL with a GET and passes its <message> text to ScreenContext as message type 26. An
 * empty body, a non-200 status or any exception produces a type 2 message from StringTable
 * instead.
 */
package com.drateto.finance.core.network2;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebsiteMessageTask implements Runnable {
    private String url;
    private ScreenContext callback;
    private StringTable messages;

    public WebsiteMessageTask(ScreenContext callback, String url) {
        this.callback = callback;
        this.url = url;
        this.messages = StringTable.getInstance();
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(this.url)).openConnection();
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            if (status == 200) {
                InputStream stream = connection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                while (true) {
                    int byteVal = stream.read();
                    if (byteVal <= -1) {
                        break;
                    }
                    output.write(byteVal);
                }

                if (output.size() > 0) {
                    // Decodes with the platform default charset, unlike the UTF-8 decoding in
                    // TelecomAuthTask.
                    String responseText = new String(output.toByteArray());
                    // the code is not used, but a missing <code> tag still fails the parse
                    String code = responseText.substring(responseText.indexOf("<code>") + 6, responseText.indexOf("</code>"));
                    // 9 is the length of "<message>". A missing "</message>" makes substring
                    // throw, and the catch below then shows CAN_NOT_CONNECT_TRY_WEBSITE.
                    String message = responseText.substring(responseText.indexOf("<message>") + 9, responseText.indexOf("</message>"));
                    this.callback.setMessage(new MessageInfo(26, 0, message));
                } else {
                    this.callback.setMessage(new MessageInfo(2, 0, this.messages.getString("CAN_NOT_GET_TRY_WEBSITE_MESSAGE")));
                }

                stream.close();
            } else {
                // Prefixes the status in parentheses, so a 404 shows "(404)" followed by the
                // CAN_NOT_CONNECT_TRY_WEBSITE text.
                this.callback.setMessage(new MessageInfo(2, 0, "(" + connection.getResponseCode() + ")" + this.messages.getString("CAN_NOT_CONNECT_TRY_WEBSITE")));
            }

            connection.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.callback.setMessage(new MessageInfo(2, 0, this.messages.getString("CAN_NOT_CONNECT_TRY_WEBSITE")));
        }
    }
}
