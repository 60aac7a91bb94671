package com.drateto.finance.core.object;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * String table object. Holds the key/value strings loaded from a resource.
 */
public class StringTable {

    private Hashtable<String, String> strings;
    private static StringTable instance;

    private StringTable() {
    }

    public static synchronized StringTable getInstance() {

        if (instance == null) {
            instance = new StringTable();
        }
        return instance;

    }

    /** Load a string table from the specified resource. */
    public void loadFromResource(String resourceName) {
        PriceFormatter formatter = PriceFormatter.getInstance();

        String text = "";
        InputStream reader = getClass().getResourceAsStream(resourceName);

        int sdk = 0;
        try {
            sdk = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
        }

        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int readCount = -1;
            byte buf[] = new byte[8192];
            while ((readCount = reader.read(buf)) > -1) {
                os.write(buf, 0, readCount);
            }
            byte[] data = os.toByteArray();
            text = formatter.bytesToString(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String[] lines = text.split("\r\n");

        strings = new Hashtable<String, String>();
        String[] p;
        for (int i = 0; i < lines.length; i++) {
            // Skip empty lines and comment lines
            if (lines[i].length() == 0 || lines[i].charAt(0) == '#') {
                continue;
            }
            p = lines[i].split("[|]>");
            if (p.length == 2) {
                strings.put(p[0], p[1]);
            } else {
                strings.put(p[0], "");
            }
        }
    }

    /**
     * Return the string with the indicated identifier.
     *
     * @param identifier The identifier of the string.
     */
    public String getString(String identifier) {
        return getStringWithArgs(identifier, null, null);
    }

    /**
     * Return the string with the indicated identifier.
     *
     * @param identifier The identifier of the string.
     * @param replacement The replacement.
     */
    public String getStringWithArg(String identifier, String replacement) {
        return getStringWithArgs(identifier, replacement, null);
    }

    /**
     * Return the string with the indicated identifier.
     *
     * @param identifier The identifier.
     * @param replacement_0 The first replacement.
     * @param replacement_1 The second replacement.
     */
    public String getStringWithArgs(String identifier, String replacement_0, String replacement_1) {
        String str = "";
        if (true == strings.containsKey(identifier)) {
            str = strings.get(identifier);
            if (replacement_0 != null) {
                str = str.replace("[M0]", replacement_0);
            }
            if (replacement_1 != null) {
                str = str.replace("[M1]", replacement_1);
            }
        }
        return str;
    }

    /**
     * Add a new String into this StringTable.
     *
     * @param identifier The identifier of the string.
     * @param string The string that needs to be added.
     */
    public void putString(String identifier, String string) {
        strings.put(identifier, string);
    }
}
