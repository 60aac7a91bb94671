package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

/**
 * The telegram W3099 that fetches the inventory of a cloud watch list (see RequestBuilder).
 */
public class SecuritiesCommand {

    public static String buildW3099Request(String group, String name, String id, String type, String count,
            String version, String accountKey, String productId, String imei, long time) {
        return RequestBuilder.telegram("W3099", "GROUP", group, "NAME", name, "GID", id, "TYPE", type,
                "COUNT", count, "VER", version, "AK", accountKey, "PRODUCT", productId, "IMEI", imei,
                "TIME", AccountMasker.getTimestamp(time));
    }
}
