package com.drateto.securities.accounts;

/**
 * The session values an account web page is shown with: account key, product, session key and
 * whether the page may send commands, plus the full account key, group, device and request time.
 */
public class AccountVariable {
    public final String accountKey;
    public final String productId;
    public final String sessionKey;
    public final boolean enabled;
    public String fullAccountKey;
    public String groupKey;
    public String deviceId;
    public long requestTime;

    public AccountVariable(String accountKey, String productId, String sessionKey, boolean enabled) {
        this.accountKey = accountKey;
        this.productId = productId;
        this.sessionKey = sessionKey;
        this.enabled = enabled;
    }
}
