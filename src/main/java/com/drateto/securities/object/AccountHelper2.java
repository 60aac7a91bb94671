package com.drateto.securities.object;

import android.net.Uri;

/**
 * Keeps the parameters of a link that opened the app (e.g. an order link), so that the screens
 * can act on them once the user is logged in.
 */
public class AccountHelper2 {

    /** Stores the link's query ("a=1&b=2") as the URL parameters of ACCInfo. */
    public static void handleUri(Uri uri) {
        String query = uri == null ? null : uri.getEncodedQuery();
        ACCInfo.getInstance().setUrlParams(query == null ? "" : Uri.decode(query));
    }
}
