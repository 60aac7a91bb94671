package com.drateto.securities.utility;

import android.content.Context;

import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.cert.CertRecord;

/**
 * Certificate data kept outside the certificate store (the "old" form, a certificate text saved
 * under "<broker>_<account>_OLDCA"), its move into the store, and the state of a kept certificate.
 */
public class CertDataUtil {
    /** Source of a record moved in from the old form. */
    public static final String OLD_CA = "Old CA";

    private static String oldKey(String brokerId, String account) {
        return brokerId + "_" + account + "_OLDCA";
    }

    /** The certificate text of the old form, or "". */
    public static String getOldData(Context context, String brokerId, String account) {
        String data = LocalStore.getString(context, oldKey(brokerId, account));
        return data == null ? "" : data;
    }

    /** The account the old form was kept for, or "" when there is none. */
    public static String getOldCaUid(Context context, String brokerId, String account) {
        return getOldData(context, brokerId, account).length() > 0 ? account : "";
    }

    /**
     * Moves the old form into the store as the account's certificate (source "Old CA") and drops
     * it; true when there was nothing to move or the move worked.
     */
    public static boolean saveOldData(Context context, String brokerId, String account) {
        String data = getOldData(context, brokerId, account);
        if (data.length() == 0) {
            return true;
        }
        CertRecord record = CertRecord.load(context, brokerId, account, null);
        record.certificate = data;
        record.source = OLD_CA;
        if (!CertStore.save(context, record)) {
            return false;
        }
        deleteOldAccounts(context, brokerId, account);
        return true;
    }

    /** Drops the old form; true when it is gone. */
    public static boolean deleteOldAccounts(Context context, String brokerId, String account) {
        LocalStore.removeKey(context, oldKey(brokerId, account));
        return getOldData(context, brokerId, account).length() == 0;
    }

    /** "Old CA" when the kept certificate came from the old form, else its source. */
    public static String getSavedCaInfo(Context context, String brokerId, String account) {
        return CertStore.getCertSource(context, brokerId, account);
    }

    /**
     * State of the kept certificate: 1 when there is none or it has expired, 2 when it can be
     * renewed now (CertStore.checkExpiry), 0 when it is good.
     */
    public static int getCaState(Context context, String brokerId, String account) {
        if (!CertStore.hasCert(context, brokerId, account) || CertStore.isExpired(context, brokerId, account)) {
            return 1;
        }
        if (CertStore.checkExpiry(context, brokerId, account, 0).length() > 0) {
            return 2;
        }
        return 0;
    }
}
