package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

/**
 * Builds the telegrams of the trading server: text "FUN=<function>;KEY=value;...;" (the network
 * layer sends it as the TP payload). A value must hold no ';'. Times are offsets of the device
 * clock (ms) and go out as the server's "yyyyMMddHHmmss".
 * <p>
 * Certificate functions: FSCACHK, FSCAAPPLY, FSCARENEW, FSCAREG, FSUPLOAD (broker CA), CHCACHK,
 * CHCAAPPLY, CHCARENEW, CHCAREGCA (CHT CA), TWCACHK, TWCAAPPLY, TWCARENEW, TWCAREG, YTSCAAPPLY
 * (TWCA); logins W9901 (with certificate or password). The reply of each is read by
 * tpparser.CaReplyParser or the account parsers.
 * <p>
 * The compose methods build the account and order telegrams of OrderPacketFactory: the caller's
 * function part (a "FUN=...;" text) followed by the session fields.
 */
public class RequestBuilder {
    /** Prefix of the pad's keys, set by the app's request factory. */
    protected static String padPrefix = "";
    private static String packageName = "";

    public static void setPackageName(String name) {
        packageName = name == null ? "" : name;
    }

    /** "FUN=fun;" followed by "KEY=value;" of each key and value pair; a null value goes empty. */
    static String telegram(String fun, Object... keyValues) {
        StringBuilder text = new StringBuilder("FUN=").append(fun).append(';');
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            text.append(keyValues[i]).append('=').append(value == null ? "" : value).append(';');
        }
        return text.toString();
    }

    private static String time(long offset) {
        return AccountMasker.getTimestamp(offset);
    }

    // broker CA (FSCA)

    public static String buildCheck(String id, String personalId, String csr, String serial, String commonName,
            String notAfter, String tag, String info, long time) {
        return telegram("FSCACHK", "ID", id, "PID", personalId, "CSR", csr, "SN", serial, "CN", commonName,
                "NOTAFTER", notAfter, "TAG", tag, "INFO", info, "TIME", time(time));
    }

    public static String buildApply(String id, String personalId, String csr, String commonName, String password,
            String passwordHint, String extra, String birthday, String tag, String info, long time) {
        return telegram("FSCAAPPLY", "ID", id, "PID", personalId, "CSR", csr, "CN", commonName, "PWD", password,
                "PWHINT", passwordHint, "EXTRA", extra, "BIRTHDAY", birthday, "TAG", tag, "INFO", info, "TIME", time(time));
    }

    public static String buildRenew(String id, String personalId, String csr, String commonName, String password,
            String passwordHint, String birthday, String serial, String tag, String info, long time) {
        return telegram("FSCARENEW", "ID", id, "PID", personalId, "CSR", csr, "CN", commonName, "PWD", password,
                "PWHINT", passwordHint, "BIRTHDAY", birthday, "SN", serial, "TAG", tag, "INFO", info, "TIME", time(time));
    }

    public static String buildRegister(String id, String personalId, String signedData, String signature,
            String commonName, String serial, String tag, String info, long time) {
        return telegram("FSCAREG", "ID", id, "PID", personalId, "SIGN", signedData, "SIGNATURE", signature,
                "CN", commonName, "SN", serial, "TAG", tag, "INFO", info, "TIME", time(time));
    }

    public static String buildUpload(String id, String personalId, String issuer, String serial, String file,
            String signedData, String signature, String tag, String info, long time) {
        return telegram("FSUPLOAD", "ID", id, "PID", personalId, "ISSUER", issuer, "SN", serial, "FILE", file,
                "SIGN", signedData, "SIGNATURE", signature, "TAG", tag, "INFO", info, "TIME", time(time));
    }

    // CHT CA

    public static String buildCaCheck(String service, String platform, String version, String deviceId, String id,
            String password, String csr, String serial, String commonName, String endTime) {
        return telegram("CHCACHK", "SERVICE", service, "PLATFORM", platform, "VER", version, "DEVICE", deviceId,
                "ID", id, "PWD", password, "CSR", csr, "SN", serial, "CN", commonName, "ENDTIME", endTime);
    }

    public static String buildCaRegister(String service, String version, String platform, String deviceId, String id,
            String password, String commonName, String serial) {
        return telegram("CHCAREGCA", "SERVICE", service, "VER", version, "PLATFORM", platform, "DEVICE", deviceId,
                "ID", id, "PWD", password, "CN", commonName, "SN", serial);
    }

    public static String buildCaApply(String service, String version, String platform, String caPassword,
            String deviceId, String id, String password, String csr, String commonName) {
        return telegram("CHCAAPPLY", "SERVICE", service, "VER", version, "PLATFORM", platform, "CAPWD", caPassword,
                "DEVICE", deviceId, "ID", id, "PWD", password, "CSR", csr, "CN", commonName);
    }

    public static String buildCaRenew(String service, String version, String platform, String caPassword,
            String deviceId, String id, String password, String csr, String commonName, String serial, String signature) {
        return telegram("CHCARENEW", "SERVICE", service, "VER", version, "PLATFORM", platform, "CAPWD", caPassword,
                "DEVICE", deviceId, "ID", id, "PWD", password, "CSR", csr, "CN", commonName, "SN", serial,
                "SIGNATURE", signature);
    }

    // TWCA

    public static String twcaApply(String commonName, String id, String service, String productId, String version, long time) {
        return telegram("TWCAAPPLY", "CN", commonName, "ID", id, "SERVICE", service, "PRODUCT", productId,
                "VER", version, "TIME", time(time));
    }

    public static String twcaRenew(String id, String csr, String commonName, String serial, String signature,
            String service, String productId, String version, String certSerial, long time) {
        return telegram("TWCARENEW", "ID", id, "CSR", csr, "CN", commonName, "SN", serial, "SIGNATURE", signature,
                "SERVICE", service, "PRODUCT", productId, "VER", version, "CERTSN", certSerial, "TIME", time(time));
    }

    public static String buildStatusRequest(String account, String certData, String commonName, String certKey,
            String endpoint, String channel, String clientIp, String deviceId, String userCertData) {
        return telegram("TWCACHK", "ID", account, "CERT", certData, "CN", commonName, "KEY", certKey, "URL", endpoint,
                "CHANNEL", channel, "IP", clientIp, "DEVICE", deviceId, "DATA", userCertData);
    }

    /** Asks the CA for a certificate of the common name the check reply gave. */
    public static String buildRequest(String commonName, String account, String endpoint, String channel,
            String clientIp, String deviceId) {
        return telegram("TWCAAPPLY", "CN", commonName, "ID", account, "URL", endpoint, "CHANNEL", channel,
                "IP", clientIp, "DEVICE", deviceId);
    }

    /** Registers the imported certificate with the broker. */
    public static String buildTwcaRegister(String account, String endpoint, String channel, String clientIp,
            String deviceId, String userCertData) {
        return telegram("TWCAREG", "ID", account, "URL", endpoint, "CHANNEL", channel, "IP", clientIp,
                "DEVICE", deviceId, "DATA", userCertData);
    }

    /** Applies with a CSR at the YTS CA, which checks the birthday. */
    public static String buildCsrRequest(String commonName, String csr, String account, String endpoint,
            String birthday, String clientIp, String deviceId) {
        return telegram("YTSCAAPPLY", "CN", commonName, "CSR", csr, "ID", account, "URL", endpoint,
                "BIRTHDAY", birthday, "IP", clientIp, "DEVICE", deviceId);
    }

    public static String buildCsrRequest(String commonName, String csr, String account, String endpoint,
            String channel, String clientIp, String userCertData, String deviceId, String validation) {
        return telegram("TWCAAPPLY", "CN", commonName, "CSR", csr, "ID", account, "URL", endpoint,
                "CHANNEL", channel, "IP", clientIp, "DATA", userCertData, "DEVICE", deviceId, "CHECK", validation);
    }

    public static String buildSignedRequest(String account, String csr, String commonName, String serial,
            String signature, String endpoint, String channel, String clientIp, String userCertData, String deviceId) {
        return telegram("TWCARENEW", "ID", account, "CSR", csr, "CN", commonName, "SN", serial,
                "SIGNATURE", signature, "URL", endpoint, "CHANNEL", channel, "IP", clientIp, "DATA", userCertData,
                "DEVICE", deviceId);
    }

    // logins

    public static String buildCertLogin(String id, String webToken, String encryptedToken, String encryptedSerial,
            String serial, String serverInfo, String imei, long time, String authCode) {
        return telegram("W9901", "ID", id, "TOKEN", webToken, "ETOKEN", encryptedToken, "ESN", encryptedSerial,
                "SN", serial, "SERVER", serverInfo, "IMEI", imei, "TIME", time(time), "AUTH", authCode,
                "PKG", packageName);
    }

    public static String buildCertPasswordLogin(UserInfo user, String serial, String serverInfo, String imei, long time) {
        return telegram("W9901", "ID", user.getId(), "PWD", user.getPassword(), "SN", serial, "SERVER", serverInfo,
                "IMEI", imei, "TIME", time(time), "PKG", packageName);
    }
}
