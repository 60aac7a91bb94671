/*
 * Builds the login request string by handing a fixed command code and twelve labelled values to
 * RequestBuilder.telegram; it keeps no state.
 */
package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

/**
 * The login telegram W7777 of a saved user (see RequestBuilder).
 */
public class LoginCommand {

    public static String build(String serial, String accountKey, String sessionKey, String imei, long time,
            String account, String brokerId, String brokerName, String password, String machineCert,
            String oldCert, String certKey) {
        // Labels and values alternate, and only time is converted, through
        // AccountMasker.getTimestamp.
        return RequestBuilder.telegram("W7777", "SN", serial, "AK", accountKey, "SK", sessionKey, "IMEI", imei,
                "TIME", AccountMasker.getTimestamp(time), "ID", account,
                "BROKER", brokerId, "BROKERNAME", brokerName, "PWD", password, "CERT", machineCert,
                "OLDCERT", oldCert, "KEY", certKey);
    }
}
