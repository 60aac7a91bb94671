/*
 * Wraps JniBridge native calls for strings and byte arrays. The plain string and byte methods act
 * only when StorageInfo.getInstance().enableEncrypt is set and return the input unchanged
 * otherwise, while the Raw and Base64 variants ignore that flag. On the way in, byte input is
 * Base64-encoded before the native call; on the way out, the native call runs first and the result
 * is then Base64-decoded. android.util.Base64 is used on API 8 and above, and Base64Codec below
 * that.
 */
package com.drateto.finance.sqlite.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.drateto.jni.JniBridge;

public class CipherUtil {
	
	public static final String encryptString(String text) {
		// Null or empty text is returned as is, so null stays null here, while decryptString turns
		// it into "".
		if (!TextUtils.isEmpty(text) && StorageInfo.getInstance().enableEncrypt) {
			byte[] temp = ByteCodec.encode(text);
			// The same array is passed as both arguments, and ByteCodec turns the native result
			// back into a String.
			return ByteCodec.decode(JniBridge.processBytes(temp, temp));
		}
		return text;
	}

	public static final byte[] encryptBytes(byte[] bytes) {
		if (bytes != null && bytes.length != 0 && StorageInfo.getInstance().enableEncrypt) {
			if (Build.VERSION.SDK_INT >= 8) {
				byte[] tmp = Base64.encode(bytes, Base64.DEFAULT);
				return JniBridge.processBytesMode(tmp, tmp, 0);
			} else {
				byte[] tmp = Base64Codec.encode(bytes);
				return JniBridge.processBytesMode(tmp, tmp, 0);
			}
		}
		return bytes;
	}

	public static final String decryptString(String inStr) {
		// Null and empty input both come back as "", even when the flag is off.
		if (TextUtils.isEmpty(inStr)) {
			return "";
		} else {
			if (StorageInfo.getInstance().enableEncrypt) {
				byte[] temp = ByteCodec.encode(inStr);
				return ByteCodec.decode(JniBridge.processBytesWithFlag(temp, temp, 0));
			} else {
				return inStr;
			}
		}
	}

	public static final byte[] decryptBytes(byte[] bytes) {
		if (bytes != null && bytes.length != 0 && StorageInfo.getInstance().enableEncrypt) {
			// The order mirrors encryptBytes in reverse: native call first, then Base64 decoding.
			byte[] tmp = JniBridge.processBytesIt(bytes, bytes, 0);
			if (Build.VERSION.SDK_INT >= 8) {
				return Base64.decode(tmp, Base64.DEFAULT);
			} else {
				return Base64Codec.encodeTransformed(tmp);
			}
		}
		return bytes;
	}

	public static final String encryptStringRaw(String inStr) {
		if (!TextUtils.isEmpty(inStr)) {
			byte[] temp = ByteCodec.encode(inStr);
			return ByteCodec.decode(JniBridge.processBytes(temp, temp));
		}
		return inStr;
	}

	/**
	 * Same steps as encryptBytes without the enableEncrypt check; EncryptedFileStore uses this
	 * method and decryptBytesBase64 for file contents.
	 */
	public static final byte[] encryptBytesBase64(byte[] bytes) {
		if (bytes != null && bytes.length != 0) {
			if (Build.VERSION.SDK_INT >= 8) {
				byte[] tmp = Base64.encode(bytes, Base64.DEFAULT);
				return JniBridge.processBytesMode(tmp, tmp, 0);
			} else {
				byte[] tmp = Base64Codec.encode(bytes);
				return JniBridge.processBytesMode(tmp, tmp, 0);
			}
		}
		return bytes;
	}

	public static final byte[] decryptBytesBase64(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return bytes;
		}

		byte[] tmp = JniBridge.processBytesIt(bytes, bytes, 0);

		if (Build.VERSION.SDK_INT >= 8) {
			return Base64.decode(tmp, Base64.DEFAULT);
		} else {
			return Base64Codec.encodeTransformed(tmp);
		}
	}

	public static final String decryptStringRaw(String inStr) {
		if (TextUtils.isEmpty(inStr)) {
			return "";
		} else {
			byte[] temp = ByteCodec.encode(inStr);
			return ByteCodec.decode(JniBridge.processBytesWithFlag(temp, temp, 0));
		}
	}

}
