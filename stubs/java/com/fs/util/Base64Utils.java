package com.fs.util;

import android.util.Base64;

/**
 * Stand-in for the securities SDK's Base64Utils (the SDK is not served): standard Base64 decoding
 * over android.util.Base64, skipping line breaks.
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
