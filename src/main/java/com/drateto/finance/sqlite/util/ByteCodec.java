package com.drateto.finance.sqlite.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte helpers for reply frames and Base64 text. Text and bytes convert with LocalStore's
 * toUtf8Bytes, bytesToString and decodeUtf8.
 */
public class ByteCodec {

	/** length bytes of data from offset, as a new array. */
	public static byte[] slice(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/**
	 * The 32-bit length field at offset, little-endian like the other integers of the app's
	 * frames.
	 */
	public static int readLength(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}

	/** The bytes that the Base64 text in data stands for; null when data holds no text. */
	public static byte[] transform(byte[] data) {
		return Base64Codec.decodeToBytes(new String(data, StandardCharsets.US_ASCII));
	}
}
