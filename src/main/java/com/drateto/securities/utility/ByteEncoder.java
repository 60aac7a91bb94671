package com.drateto.securities.utility;

import android.util.Base64;

/**
 * Text form of binary data sent in telegrams (certificates, signatures, order data): base64
 * without line breaks.
 */
public class ByteEncoder {

    public String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
