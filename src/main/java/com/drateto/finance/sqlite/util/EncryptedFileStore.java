/*
 * Stores JSON text in an app-private file and reads it back. The file name is id plus key passed
 * through CipherUtil.encryptStringRaw. On write, the content is UTF-8 bytes passed through
 * CipherUtil.encryptBytesBase64, and on read it goes through decryptBytesBase64. Both methods
 * catch every exception, so a failed write is only logged and a failed read returns null.
 */
package com.drateto.finance.sqlite.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

public class EncryptedFileStore {
	private static boolean initialized = false;
	
	public static void writeEncryptedFile(Context context, String json, String id, String key) {
		try {
			// MODE_PRIVATE replaces any existing file with the same name.
			FileOutputStream fos = context.openFileOutput(CipherUtil.encryptStringRaw(id + key), Context.MODE_PRIVATE);
			byte[] encodedBytes = toUtf8Bytes(json);
			if (encodedBytes != null) {
				encodedBytes = CipherUtil.encryptBytesBase64(encodedBytes);
				fos.write(encodedBytes);
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] readEncryptedFile(Context context, String id, String key, String oldFileSuffix) {
		String fileName;
		// oldFileSuffix must not be null; an empty one gives the same name that writeEncryptedFile
		// uses.
		if (oldFileSuffix.isEmpty()) {
			fileName = CipherUtil.encryptStringRaw(id + key);
		} else {
			fileName = CipherUtil.encryptStringRaw(id + key + oldFileSuffix);
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			FileInputStream fis = context.openFileInput(fileName);
			int count;
			byte[] targetContent = new byte[2048];
			// read returns -1 at end of file, and each chunk of up to 2048 bytes is appended as it
			// arrives.
			while ((count = fis.read(targetContent)) > -1) {
				bos.write(targetContent, 0, count);
			}

			return CipherUtil.decryptBytesBase64(bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static byte[] toUtf8Bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
	
}
