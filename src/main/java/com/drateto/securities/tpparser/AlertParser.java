/*
 * Turns an alert reply into a Hashtable for the ParseResult's raw response. Fields are separated
 * by '|>', and each field's leading tag from 0 to 3 chooses its key: STKID, SIMPLE, HTML or ALERT.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Hashtable;

public class AlertParser extends BaseParser {
    public AlertParser() {
    }

    @Override
    public boolean parse(Context context, ParseResult parseResult, String strData) {
        // '[|]>' is the regex for the literal '|>'. The bracket keeps the pipe from meaning
        // alternation.
        String[] data = strData.split("[|]>");
        Hashtable<String, String> hash = new Hashtable();

        for(int i = 0; i < data.length; ++i) {
            if (data[i].startsWith("0")) {
                // replaceFirst removes the first '0', which is the tag itself. Fields with other
                // tags are ignored, and a repeated tag overwrites the earlier value.
                hash.put("STKID", data[i].replaceFirst("0", ""));
            } else if (data[i].startsWith("1")) {
                hash.put("SIMPLE", data[i].replaceFirst("1", ""));
            } else if (data[i].startsWith("2")) {
                hash.put("HTML", data[i].replaceFirst("2", ""));
            } else if (data[i].startsWith("3")) {
                hash.put("ALERT", data[i].replaceFirst("3", ""));
            }
        }

        parseResult.rawResponse = hash;
        // The result code is copied from code unchanged. A reply with no known tags still returns
        // true, with an empty table.
        parseResult.resultCode = parseResult.code;
        return true;
    }
}
