package com.changingtec.codec;

import android.util.Base64;

/**
 * Stand-in for the certificate SDK's Base64Utils (the SDK is not served): standard Base64
 * encoding on one line, over android.util.Base64.
 */
public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
