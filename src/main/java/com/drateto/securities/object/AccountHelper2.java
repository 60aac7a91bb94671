package com.drateto.securities.object;

import android.net.Uri;

/**
 * Keeps the parameters of a link that opened the app (an order link), so that the screens can act
 * on them once the user is logged in: SECTION (SO a stock order, FO a futures order), ID (the user
 * it is meant for) and AC (the account, branch-account) for AccountUtil.validateAccountStatus, and
 * the order's STK, QTY, UNIT, CREDIT, BS and PRICE, in that order, as the URL parameters the order
 * screen reads (StockOrderV2's stock arguments).
 */
public class AccountHelper2 {
    private static final String[] ORDER_KEYS = { "STK", "QTY", "UNIT", "CREDIT", "BS", "PRICE" };

    public static void handleUri(Uri uri) {
        ACCInfo info = ACCInfo.getInstance();
        boolean named = uri != null && uri.isHierarchical();
        info.setOriginSection(named ? value(uri, "SECTION") : "");
        info.setPreUserId(named ? value(uri, "ID") : "");
        info.setPreGroupCode(named ? value(uri, "AC") : "");
        StringBuilder values = new StringBuilder();
        for (int i = 0; named && i < ORDER_KEYS.length; i++) {
            values.append(i == 0 ? "" : "&").append(value(uri, ORDER_KEYS[i]));
        }
        info.setUrlParams(values.toString());
    }

    private static String value(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }
}
