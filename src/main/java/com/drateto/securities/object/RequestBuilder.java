package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

/**
 * Builds the telegrams of the trading server: text "FUN=<function>;KEY=value;...;" (the network
 * layer sends it as the TP payload). A value must hold no ';'. Times are offsets of the device
 * clock (ms) and go out as the server's "yyyyMMddHHmmss".
 * <p>
 * Certificate functions: FSCACHK, FSCAAPPLY, FSCARENEW, FSCAREG, FSUPLOAD (broker CA), CHCACHK,
 * CHCAAPPLY, CHCARENEW, CHCAREGCA (CHT CA), TWCACHK, TWCAAPPLY, TWCARENEW, TWCAREG, YTSCAAPPLY
 * (TWCA); logins W9900 (with certificate or password; W9901 is the reply that lists the accounts
 * of an ID to choose from, see LoginDialog). The reply of each is read by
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
        return telegram("W9900", "ID", id, "TOKEN", webToken, "ETOKEN", encryptedToken, "ESN", encryptedSerial,
                "SN", serial, "SERVER", serverInfo, "IMEI", imei, "TIME", time(time), "AUTH", authCode,
                "PKG", packageName);
    }

    public static String buildCertPasswordLogin(UserInfo user, String serial, String serverInfo, String imei, long time) {
        return telegram("W9900", "ID", user.getId(), "PWD", user.getPassword(), "SN", serial, "SERVER", serverInfo,
                "IMEI", imei, "TIME", time(time), "PKG", packageName);
    }

    // account and order telegrams of OrderPacketFactory (the session fields last)

    /** A value of an account telegram: its ';' goes as "%3B", so the value cannot end early. */
    private static String value(String text) {
        return text == null ? "" : text.replace(";", "%3B");
    }

    /**
     * "FUN=fun;" and the key and value pairs, then the session fields: VER (the app's key),
     * UCODE (the device id), TIME and PID (the account key), the names the server's command
     * templates give them. A null session value leaves its field out.
     */
    private static String account(String fun, String keyPrefix, String keySuffix, Long time, String accountKey,
            Object... keyValues) {
        StringBuilder text = new StringBuilder("FUN=").append(fun).append(';');
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object field = keyValues[i + 1];
            text.append(keyValues[i]).append('=').append(value(field == null ? null : field.toString())).append(';');
        }
        if (keyPrefix != null) {
            text.append("VER=").append(value(keyPrefix)).append(';');
        }
        if (keySuffix != null) {
            text.append("UCODE=").append(value(keySuffix)).append(';');
        }
        if (time != null) {
            text.append("TIME=").append(time(time)).append(';');
        }
        if (accountKey != null) {
            text.append("PID=").append(value(accountKey)).append(';');
        }
        return text.toString();
    }

    private static String id(UserInfo user) {
        return user == null ? "" : user.getId();
    }

    /** The first entry of a ';'-separated list, e.g. of the accounts of a multi-account login. */
    private static String head(String list) {
        return list == null ? "" : list.split(";", -1)[0];
    }

    /** The first of the named fields that the order holds, or "". */
    private static String first(OrderRequest order, String... names) {
        for (String name : names) {
            String field = order.get(name);
            if (field.length() > 0) {
                return field;
            }
        }
        return "";
    }

    /**
     * The order's account as "branch-account": what the screen put in the order (an account
     * picker's text, whose first word is the account), else the user's chosen account.
     */
    static String orderAccount(UserInfo user, OrderRequest order) {
        String account = first(order, "Account", "AccountId", "AccountNo").trim();
        if (account.length() > 0) {
            return account.split("\\s+")[0];
        }
        UserDetailInfo detail = user == null ? null : user.getSelectedAccount();
        return detail == null ? "" : detail.getBranchId() + "-" + detail.getAccount();
    }

    /**
     * The order function of the market that the screen's fields name: W3001 a stock order, W1012
     * a futures stop order (a trigger price or a commodity id), W6602 a foreign stock order (an
     * item code), W1011 any other futures or options order.
     */
    static String orderFunction(OrderRequest order) {
        if (first(order, "StockCode", "StockId").length() > 0) {
            return "W3001";
        }
        if (first(order, "TriggerPrice", "CommodityId").length() > 0) {
            return "W1012";
        }
        if (order.get("ItemCode").length() > 0) {
            return "W6602";
        }
        return "W1011";
    }

    /**
     * An order telegram: ID, AC, STKID, BS (B or S), PRICE (the screen's price code when it sets one: the
     * price, M or N a market order, #9, #1, #5 or #3 the limit-up, limit-down, reference or fixed
     * price; empty for a market order), QTY, ACT
     * (N new, M change, C cancel) and ORDNO of the order changed; then what the screens add:
     * EXCH, CREDIT, MT (the market session), TRIGGER, TIF, TPWD (trade password), CERTSN, DATA,
     * SIGN (the signed order data), and the futures and options screens' MONTH, STRIKE and CP of
     * the product in STKID, with BS2, MONTH2, STRIKE2 and CP2 of a combination's second leg, and
     * POS, the position type (倉別) as the screen maps it.
     */
    static String order(String fun, String action, UserInfo user, OrderRequest order, String keyPrefix,
            String keySuffix, Long time, String accountKey, Object... extra) {
        Object[] fields = {
                "ID", id(user),
                "AC", orderAccount(user, order),
                "STKID", first(order, "StockCode", "CommodityId", "ItemCode", "ProductCode", "StockId"),
                "BS", first(order, "Side", "BS", "Bs", "BsFlag", "BsCode", "BuySell", "Bs1", "BsType"),
                "PRICE", first(order, "PriceCode", "Price", "OrderPrice", "Price1", "PriceValue"),
                "QTY", first(order, "Quantity", "Volume", "Unit", "UnitCount", "ShareQuantity"),
                "ACT", action,
                "ORDNO", order.get("OrderNo"),
                "EXCH", first(order, "Exchange", "ExchangeCode", "MarketCode"),
                "CREDIT", order.get("CreditType"),
                "MT", order.get("MarketType"),
                "TRIGGER", order.get("TriggerPrice"),
                "TIF", first(order, "TimeInForce", "ConditionCode", "Orcn"),
                "TPWD", first(order, "TradePassword", "Password", "Tpwd"),
                "CERTSN", first(order, "CertSerial", "CertId", "CaSerial"),
                "DATA", first(order, "OrderData", "SignData", "Data", "RawData", "EncodedData"),
                "SIGN", first(order, "Signature", "Sign"),
                "MONTH", first(order, "Month1", "Month", "ContractMonth", "ContractDate"), "STRIKE", first(order, "Strike1", "StrikePrice", "OptionPrice"),
                "CP", first(order, "Cp1", "CallPut", "CallPutHint"), "BS2", order.get("Bs2"), "MONTH2", order.get("Month2"),
                "STRIKE2", order.get("Strike2"), "CP2", order.get("Cp2"), "POS", first(order, "PositionType", "KindCode") };
        Object[] all = new Object[fields.length + extra.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(extra, 0, all, fields.length, extra.length);
        return account(fun, keyPrefix, keySuffix, time, accountKey, all);
    }

    /** A new order of the market its fields name (see orderFunction). */
    protected static String composeOrderPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return order(orderFunction(item), "N", user, item, keyPrefix, keySuffix, time, accountKey);
    }

    protected static String composeDetailPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return composeOrderPacket(user, item, keyPrefix, keySuffix, time, accountKey);
    }

    protected static String composeSyncPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return composeOrderPacket(user, item, keyPrefix, keySuffix, time, accountKey);
    }

    /** A foreign stock order (W6602). */
    protected static String composeSignPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return order("W6602", "N", user, item, keyPrefix, keySuffix, time, accountKey);
    }

    /** The trial calculation of a foreign stock order (W6603), answered with a spreadsheet. */
    protected static String composeCaPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return order("W6603", "N", user, item, keyPrefix, keySuffix, time, accountKey);
    }

    /** A futures stop order (W1012). */
    protected static String composeDeletePacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return order("W1012", "N", user, item, keyPrefix, keySuffix, time, accountKey);
    }

    /** An overseas futures order (W1011 with its exchange). */
    protected static String composeStatusPacket(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return order("W1011", "N", user, item, keyPrefix, keySuffix, time, accountKey);
    }

    /** Changes a stock order (W3005, ACT M): its number, the new price; MID is the login's id. */
    protected static String composeOrderRequest(UserInfo user, OrderRequest item, String keyPrefix, String keySuffix,
            long time, String accountKey, String loginId) {
        return order("W3005", "M", user, item, keyPrefix, keySuffix, time, accountKey,
                "OPRICE", item.get("OriginalPrice"), "SEQ", item.get("OrderSeq"), "MID", loginId);
    }

    /** The margin and short-sale quota of a stock (W3007). */
    protected static String composeLevelPacket(String id, String password, String branch, String account, String code,
            String first, String second, String third, String keyPrefix, String clientId, String keySuffix, long time,
            String accountKey) {
        return account("W3007", keyPrefix, keySuffix, time, accountKey, "ID", id, "PW", password, "BID", branch,
                "AC", account, "STKID", code, "ARG1", first, "ARG2", second, "ARG3", third, "CID", clientId);
    }

    /** The warnings on a stock (WARN). */
    protected static String composeUserPacket(UserInfo user, String code, String keyPrefix, String keySuffix, long time,
            String accountKey) {
        return account("WARN", keyPrefix, keySuffix, time, accountKey, "ID", id(user), "STKID", code);
    }

    /** Downloads the user's certificate (W9905) with the certificate password. */
    protected static String composeUserPacket(UserInfo user, String password, String keyPrefix, String accountKey,
            String keySuffix, long time) {
        return account("W9905", keyPrefix, keySuffix, time, accountKey, "ID", id(user), "PW", password);
    }

    /** Downloads the user's certificate (W9905) with the password the user holds. */
    public static String buildRequest(UserInfo user, String keyPrefix, String accountKey, String keySuffix, long time) {
        return composeUserPacket(user, user == null ? "" : user.getCertPassword(), keyPrefix, accountKey, keySuffix,
                time);
    }

    /**
     * A page of the user's PDF reports of one type (WPDF; the report screen passes the type of
     * the report menu, REP_Type, and an empty account for all of the user's): START the first
     * row, COUNT the rows.
     */
    protected static String composeUserRequest(UserInfo user, String type, String account, String start, String count,
            String keyPrefix, String keySuffix, long time, String accountKey) {
        return account("WPDF", keyPrefix, keySuffix, time, accountKey, "ID", id(user), "TYPE", type, "AC", account,
                "START", start, "COUNT", count);
    }

    /** The information of a foreign item (W6600). */
    protected static String composeGroupPacket(UserInfo user, String market, String code, String keyPrefix,
            String keySuffix, long time) {
        return account("W6600", keyPrefix, keySuffix, time, null, "ID", id(user), "MARKET", market, "STKID", code);
    }

    /** The products of an overseas exchange (W6701). */
    protected static String composeGroupPacket(UserInfo user, String exchange, String keyPrefix, String keySuffix,
            long time, String accountKey) {
        return account("W6701", keyPrefix, keySuffix, time, accountKey, "ID", id(user), "EXCH", exchange);
    }

    /** The price detail of an overseas product (W6702). */
    protected static String composeUserFieldsPacket(UserInfo user, String exchange, String code, String date,
            String keyPrefix, String keySuffix, long time, String accountKey) {
        return account("W6702", keyPrefix, keySuffix, time, accountKey, "ID", id(user), "EXCH", exchange,
                "STKID", code, "DATE", date);
    }

    /** A block of a file of the server (GETFILE); FN names it. */
    public static String buildRequest(String name, String keyPrefix, String keySuffix, long time) {
        return account("GETFILE", keyPrefix, keySuffix, time, null, "FN", name);
    }

    /**
     * Downloads the user's certificate (W9905) for the login of id: CaDownloadController imports
     * the reply's PKCS#12 (its W9904 replies carry a CA password instead).
     */
    protected static String composeShortPacket(String id, String password, String version, String broker,
            String keyPrefix) {
        return account("W9905", keyPrefix, null, null, null, "ID", id, "PW", password, "BROKER", version,
                "EXTRA", broker);
    }

    /** Checks the user's TWCA certificate (TWCACHK): serial, key or name, expiry. */
    protected static String composeVersionPacket(String id, String serial, String key, String notAfter,
            String keyPrefix, String clientId, String keySuffix, long time, String check) {
        return account("TWCACHK", keyPrefix, keySuffix, time, null, "ID", id, "SN", serial, "KEY", key,
                "NOTAFTER", notAfter, "CHECK", check, "CID", clientId);
    }

    /** Registers the certificate of serial for the login of id (TWCAREGCA). */
    public static String buildRequest(String id, String keyPrefix, String clientId, String keySuffix, long time,
            String serial) {
        return account("TWCAREGCA", keyPrefix, keySuffix, time, null, "ID", id, "SN", serial, "CID", clientId);
    }

    /**
     * Logs in (W9900): ID (the user's id, or the account of a branch login), BID, AC, PW and its
     * PWTYPE, the device's key, push token and model, EXTRA, ALIAS and the last login's TOKEN.
     */
    protected static String composeFullSignedPacket(String id, String branch, String account, String password,
            String passwordType, String deviceKey, String deviceToken, String deviceModel, String keyPrefix,
            String keySuffix, long time, String accountKey, String extra, String alias, String token) {
        return account("W9900", keyPrefix, keySuffix, time, accountKey, "ID", id != null && id.length() > 0 ? id : account,
                "BID", branch, "AC", account, "PW", password, "PWTYPE", passwordType, "DEVKEY", deviceKey,
                "DEVTOKEN", deviceToken, "DEVMODEL", deviceModel, "EXTRA", extra, "ALIAS", alias, "TOKEN", token,
                "PKG", packageName);
    }

    /**
     * Logs in the ';'-separated accounts with their passwords and password types (W9900): ID and
     * PW are the first, IDS, PWS and PWTYPE all of them.
     */
    public static String buildSwitchRequest(String accounts, String passwords, String keyPrefix, String keySuffix,
            long time, String accountKey, String passwordTypes) {
        return account("W9900", keyPrefix, keySuffix, time, accountKey, "ID", head(accounts), "PW", head(passwords),
                "IDS", accounts, "PWS", passwords, "PWTYPE", passwordTypes, "PKG", packageName);
    }

    /** Logs in the ';'-separated branch accounts with their passwords (W9900), as above with BID. */
    public static String buildSwitchRequest(String branches, String accounts, String passwords, String keyPrefix,
            String keySuffix, long time, String accountKey) {
        return account("W9900", keyPrefix, keySuffix, time, accountKey, "ID", head(accounts), "PW", head(passwords),
                "BID", head(branches), "BIDS", branches, "IDS", accounts, "PWS", passwords, "PKG", packageName);
    }

    /**
     * Uploads or downloads the watch lists on the trading server (W9903), as GroupManager sends
     * them through AccountDialogHelper.buildUpDownRequest: DIR U uploads the groups in GSTKS
     * ("id:code,code@..."), DIR D asks for the stored ones, which the reply holds as its text.
     */
    protected static String composeSwitchPacket(String userAccount, String direction, String subAccount, String account,
            String id, String groups, String extra, String clientId, String keyPrefix, String keySuffix, long time) {
        return composeGroupPacket("W9903", userAccount, direction, subAccount, account, id, groups, extra, clientId,
                keyPrefix, keySuffix, time);
    }

    /** As composeSwitchPacket, as W9907: the form of the W9907 sync settings and the cloud list switch. */
    protected static String composeSyncSwitchPacket(String userAccount, String direction, String subAccount,
            String account, String id, String groups, String extra, String clientId, String keyPrefix, String keySuffix,
            long time) {
        return composeGroupPacket("W9907", userAccount, direction, subAccount, account, id, groups, extra, clientId,
                keyPrefix, keySuffix, time);
    }

    private static String composeGroupPacket(String fun, String userAccount, String direction, String subAccount,
            String account, String id, String groups, String extra, String clientId, String keyPrefix, String keySuffix,
            long time) {
        return account(fun, keyPrefix, keySuffix, time, null, "ID", id, "AC", account, "SUBAC", subAccount,
                "DIR", direction, "GSTKS", groups, "USERAC", userAccount, "EXTRA", extra, "CID", clientId);
    }

    /**
     * Changes the login password (W9902): ID, BID and AC of the login, OLDPW, NEWPW, the e-mail,
     * phone and PWFLAG of the form.
     */
    protected static String composeSignedPacket(String id, String branch, String account, String branch2,
            String lastLogin, String oldPassword, String newPassword, String keyPrefix, String keySuffix, long time,
            String accountKey, String email, String phone, String reserved, String reserved2, String passwordFlag) {
        return account("W9902", keyPrefix, keySuffix, time, accountKey, "ID", id, "BID", branch, "AC", account,
                "BID2", branch2, "LASTLOGIN", lastLogin, "OLDPW", oldPassword, "NEWPW", newPassword, "EMAIL", email,
                "PHONE", phone, "PWFLAG", passwordFlag);
    }

    /** Changes the password of the login of id with its branch and account (W9902). */
    protected static String composeKeyPacket(String oldPassword, String newPassword, String id, String branch,
            String account, String firstId, String keyPrefix, String clientId, String keySuffix, long time,
            String accountKey) {
        return account("W9902", keyPrefix, keySuffix, time, accountKey, "ID", id, "BID", branch, "AC", account,
                "OLDPW", oldPassword, "NEWPW", newPassword, "MID", firstId, "CID", clientId);
    }
}
