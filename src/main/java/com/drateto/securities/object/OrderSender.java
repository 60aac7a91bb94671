package com.drateto.securities.object;

import android.content.Context;

import com.drateto.securities.utility.AccountMasker;

import java.util.Locale;
import java.util.Map;

/**
 * Builds the order text that is signed with the user's certificate from the OrderParams an order
 * screen set in params.
 */
public class OrderSender {
    /** The values of the order being built; set by the screen before build. */
    public static OrderParams params;

    /**
     * {text to sign, order data}: "TYPE=type;BROKER=broker;TIME=yyyyMMddHHmmss;" (server time,
     * the device clock corrected by offset ms) followed by "FIELD=value;" of each value of params
     * in the order set, field names in capitals. Both texts are the same.
     */
    public static String[] build(Context context, String brokerId, String type, long offset) {
        StringBuilder data = new StringBuilder();
        data.append("TYPE=").append(type).append(';');
        data.append("BROKER=").append(brokerId).append(';');
        data.append("TIME=").append(AccountMasker.getTimestamp(offset)).append(';');
        if (params != null) {
            for (Map.Entry<String, String> field : params.getValues().entrySet()) {
                data.append(field.getKey().toUpperCase(Locale.US)).append('=').append(field.getValue()).append(';');
            }
        }
        String text = data.toString();
        return new String[] { text, text };
    }
}
