package com.drateto.securities.utility;

import android.content.Context;

/**
 * Readies the kept certificate before it signs an order.
 */
public class CaStorage {

    /** Moves a certificate still kept in the old form into the store (CertDataUtil.saveOldData). */
    public static void refreshCert(Context context, String brokerId, String account) {
        CertDataUtil.saveOldData(context, brokerId, account);
    }
}
