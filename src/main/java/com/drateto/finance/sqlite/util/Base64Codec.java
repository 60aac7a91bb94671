/*
 * Standard Base64 encoding and decoding over the 64-character alphabet with '=' padding. encodeTo
 * packs each group of three input bytes into a 24-bit value and emits four 6-bit characters, then
 * pads a one- or two-byte tail. decodeInto reverses this four characters at a time using
 * decodeChar. encodeTransformed first passes data through ByteCodec.transform and then encodes the
 * result.
 */
package com.drateto.finance.sqlite.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public class Base64Codec {
	
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static byte[] encode(byte[] data) {
		return encodeTo(data, 0, data.length, null);
	}
	
	public static byte[] encodeTo(byte[] data, int offset, int length, StringBuffer sb)
    {
    	if(sb == null){
    		// 1.5 times the input is only a starting capacity; output is 4/3 of the input rounded
    		// up, and the buffer grows as needed.
    		sb = new StringBuffer(data.length * 3 / 2);
    	}

        // end is the last index at which a full three-byte group can start. For offset 0 and
        // length 5, end is 2, so one group at index 0 is read and i becomes 3; since 3 equals 5 -
        // 2, the two-byte tail branch adds three characters and one '='.
        int end = offset + length - 3;
        int i = offset;
        while (i <= end) {
            int d = (((data[i] & 0x0ff) << 16)
                     | ((data[i + 1] & 0x0ff) << 8)
                     | (data[i + 2] & 0x0ff));

            sb.append(ALPHABET[(d >> 18) & 63]);
            sb.append(ALPHABET[(d >> 12) & 63]);
            sb.append(ALPHABET[(d >> 6) & 63]);
            sb.append(ALPHABET[d & 63]);

            i += 3;
        }

        if (i == offset + length - 2) {
            int d = ((data[i] & 0x0ff) << 16) | ((data[i + 1] & 255) << 8);

            sb.append(ALPHABET[(d >> 18) & 63]);
            sb.append(ALPHABET[(d >> 12) & 63]);
            sb.append(ALPHABET[(d >> 6) & 63]);
            sb.append("=");
        } else if (i == offset + length - 1) {
            int d = ((data[i] & 0x0ff) << 16);

            sb.append(ALPHABET[(d >> 18) & 63]);
            sb.append(ALPHABET[(d >> 12) & 63]);
            sb.append("==");
        }

		// Every appended character is ASCII, so converting with the default charset yields one
		// byte per character.
		return sb.toString().getBytes();
    }

	public static int decodeChar(char c) {
		int r = 0;
		if (c >= 'A' && c <= 'Z') {
			// Letters and digits map by range: 'a' gives 26 and '5' gives 52 + 5 = 57.
			r = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			r = 26 + (c - 'a');
		} else if (c >= '0' && c <= '9') {
			r = 52 + (c - '0');
		} else {
			switch (c) {
			// Padding counts as zero bits, so it adds nothing to the bytes the caller writes
			// before it stops.
			case '=':  r = 0; break;
			case '+':  r = 62; break;
			case '/':  r = 63; break;
			default:   throw new RuntimeException("unexpected code: " + c);
			}
		}

		return r;
	}
	
	public static byte[] encodeTransformed(byte[] data) {
		return data == null ? null : encode(ByteCodec.transform(data));
	}
	
	public static byte[] decodeToBytes(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			decodeInto(str, baos);
			return baos.toByteArray();
		}
	}
	
	public static void decodeInto(String str, ByteArrayOutputStream baos) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		
		int i = 0;
		int len = str.length();
		while (true) {
			// Characters at or below space, such as line breaks, are skipped only before a
			// four-character group, never inside one. After that, input must come in full groups
			// of four, or charAt runs past the end and throws.
			while (i < len && str.charAt(i) <= ' ') {
				i++;
			}
			if (i == len){
				break;
			}
			
			int t =     decodeChar(str.charAt(i))          << 18;
			t = t + (decodeChar(str.charAt(i + 1)) << 12);
			t = t + (decodeChar(str.charAt(i + 2)) << 6);
			t = t + (decodeChar(str.charAt(i + 3)));
			baos.write((t >> 16) & 0x0ff);
			// '=' in third place means the group held one byte, and in fourth place two bytes;
			// decoding stops at the first padded group.
			if (str.charAt(i + 2) == '=') {
				break;
			}

			baos.write((t >> 8) & 0x0ff);
			if (str.charAt(i + 3) == '=') {
				break;
			}
			
			baos.write(t & 0x0ff);
			i += 4;
		}
	}
	
}
