package com.drateto.securities.object;

/**
 * Told of the result of an account request made for a user.
 */
public interface UserManager {
    void onResult(String token, String user, String callback);
}
