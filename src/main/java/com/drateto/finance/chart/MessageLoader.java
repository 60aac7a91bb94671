/*
 * Lazily builds one shared table of messages from a UTF-8 file of CRLF-separated "key|>value"
 * lines, with lines starting "#" skipped. getInstance picks the ".cn" file when mode is 4. It
 * loads from the app's assets if appContext was set before the first call, and otherwise from a
 * class-path resource. mode and appContext changed after that first call do not affect the cached
 * instance. formatMessage looks up keys and fills the [M0] and [M1] placeholders.
 */
package com.drateto.finance.chart;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class MessageLoader {
    private static MessageLoader instance;
    public static int mode = -1;
    public static Context appContext = null;

    private Hashtable<String, String> messages;

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public static synchronized MessageLoader getInstance() {
        if (instance == null)
            if (appContext == null)
                instance = new MessageLoader();
            else
                instance = new MessageLoader(appContext);

        return instance;
    }

    private MessageLoader() {
        if (mode == 4) {
            loadResource("message.property.cn");
        } else {
            loadResource("message.property");
        }
    }
    private MessageLoader(Context context) {
        if (mode == 4) {
            loadAsset(context, "message.property.cn");
        } else {
            loadAsset(context, "message.property");
        }
    }

    public String getMessage(String key) {
        return formatMessage(key, null, null);
    }

    /**
     * Unknown keys give "" rather than null; a null argument leaves its placeholder in place.
     */
    public String formatMessage(String key, String arg0, String arg1) {
        String result;

        if (true == messages.containsKey(key)) {
            result = messages.get(key);
            if (arg0 != null)
                result = result.replace("[M0]", arg0);
            if (arg1 != null)
                result = result.replace("[M1]", arg1);
        } else
            result = "";

        return result;
    }

    public void loadAsset(Context context, String file) {
        try {
            load(context.getAssets().open(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadResource(String file) {
        // getResourceAsStream resolves the name relative to this class's package.
        load(getClass().getResourceAsStream(file));
    }

    public void load(InputStream is) {
        String source = "";

        try {
            new Build.VERSION();
            Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[8192];
            int r = 0;

            // The whole stream is read into memory in 8 KB chunks before decoding.
            while ((r = is.read(buffer)) > -1)
                os.write(buffer, 0, r);

            source = decode(os.toByteArray());
        } catch (IOException e) {
            // On a read error source stays "", so the message table ends up empty.
            Log.e("SystemMessage", "發生此錯誤可能是因為 /assets/messge.property 並未自動 copy 到最上層 /assests 內，請手動 copy");
        } finally {
            try {
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only CRLF separates entries, so a file with bare LF line ends becomes a single entry.
        String[] lines = source.split("\r\n");

        messages = new Hashtable<String, String>();

        for (int i = 0; i < lines.length; i++) {
            String[] parts;

            // Lines starting with '#' are comments; entries are "key|>value"
            if (lines[i].length() > 0 && lines[i].charAt(0) != '#') {
                // A line without exactly one "|>" stores its first piece with an empty value, e.g.
                // "a|>b|>c" stores a → "". A repeated key keeps the later value.
                parts = lines[i].split("[|]>");

                if (parts.length == 2)
                    messages.put(parts[0], parts[1]);
                else
                    messages.put(parts[0], "");
            }
        }
    }

    public String decode(byte[] buffer) {
        return decodeRange(buffer, 0, buffer.length);
    }

    /**
     * An invalid offset or length throws a RuntimeException, which is caught like a bad charset,
     * so both give "".
     */
    public String decodeRange(byte[] buffer, int offset, int length) {
        String result;

        try {
            result = new String(buffer, offset, length, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
