package com.drateto.finance.sqlite.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Text and byte helpers: UTF-8 text, slices and length fields of reply frames, Base64 text.
 */
public class ByteCodec {

	/** The UTF-8 bytes of text. */
	public static byte[] encode(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** The UTF-8 text of data, trimmed; null gives "". */
	public static String decode(byte[] data) {
		return data == null ? "" : decode(data, 0, data.length);
	}

	/**
	 * The UTF-8 text of length bytes from offset, trimmed, so the NUL and space padding of
	 * fixed-width fields is dropped.
	 */
	public static String decode(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.UTF_8).trim();
	}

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
