/*
 * Encodes a string by XOR-ing its UTF-8 bytes with a repeating key, flipping each result's top bit
 * and returning two uppercase hex digits per byte.
 */
package com.drateto.finance.core.object;

import java.io.UnsupportedEncodingException;

public class XorHexCipher {

    /**
     * 使用 XOR 加密演算法進行字串加密，並將結果轉換為十六進位字串。
     *
     * @param key  加密金鑰字串
     * @param data 待加密的明文字串
     * @return XOR 加密後的十六進位字串結果
     * @throws UnsupportedEncodingException 當不支援 UTF-8 編碼時拋出
     */
    public static String xorEncodeHex(String key, String data) throws UnsupportedEncodingException {
        byte[] k = key.getBytes("utf-8");
        byte[] d = data.getBytes("utf-8");
        int len = d.length;
        int lenKey = k.length;
        int ii = 0;
        byte[] b = new byte[len];
        for (int i = 0; i < len; ++i) {
            // The key index wraps to restart the key. Example: key "ab", data "abc":
            // 0x61^0x61^0x80=0x80, 0x62^0x62^0x80=0x80, 0x63^0x61^0x80=0x82, giving "808082". An
            // empty key throws ArrayIndexOutOfBoundsException on non-empty data.
            b[i] = (byte) ((d[i] ^ k[ii]) ^ 0x80);
            if (++ii >= lenKey) {
                ii = 0;
            }
        }

        return toHex(b);
    }

    private static final String cEntry = "0123456789ABCDEF";
    private static final int cWidth = 4;
    private static final int cHigh = 0x0f;

    private static String toHex(byte[] pBinStr) {
        if (pBinStr == null) {
            return "";
        } else {
            StringBuffer ret = new StringBuffer(2*pBinStr.length);

            for (int i = 0; i < pBinStr.length; i += 1) {
                appendHex(ret, pBinStr[i]);
            }
            return ret.toString();
        }
    }

    private static void appendHex(StringBuffer pStrBuf, byte pB) {
        // The mask after the shift drops sign extension, so byte 0x82 (-126) gives the digits 8
        // and 2.
        pStrBuf.append(cEntry.charAt((pB >> cWidth) & cHigh)).append(cEntry.charAt(pB & cHigh));
    }
}
