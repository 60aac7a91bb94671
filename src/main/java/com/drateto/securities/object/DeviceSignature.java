package com.drateto.securities.object;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.drateto.securities.utility.Encryptor;

/**
 * What an order tells the server of the device it comes from: "model;Android version;key", the
 * key being the MD5 of the device's Android id and the user's id.
 */
public class DeviceSignature {

    public static String create(Activity activity, UserInfo user) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String key = new Encryptor().encrypt((androidId == null ? "" : androidId) + (user == null ? "" : user.getId()));
        return Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + key;
    }
}
