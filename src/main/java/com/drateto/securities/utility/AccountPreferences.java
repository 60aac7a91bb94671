package com.drateto.securities.utility;

import android.content.Context;

import com.drateto.finance.core.object.LocalStore;

/**
 * Per-account order tag: a number the app puts on each order of an account, one up per order
 * sent ("<broker>_<account>_ORDERTAG").
 */
public class AccountPreferences {

    private static String key(String brokerId, String account) {
        return brokerId + "_" + account + "_ORDERTAG";
    }

    /** The tag of the next order, "1" for an account's first. */
    public static String getOrderTag(Context context, String brokerId, String account) {
        String stored = LocalStore.getString(context, key(brokerId, account));
        try {
            return String.valueOf(Integer.parseInt(stored.trim()) + 1);
        } catch (RuntimeException e) {
            return "1";
        }
    }

    /** Marks the tag of getOrderTag as used. */
    public static void updateOrderTag(Context context, String brokerId, String account) {
        LocalStore.putString(context, key(brokerId, account), getOrderTag(context, brokerId, account));
    }
}
