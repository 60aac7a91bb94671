/*
 * Loads the native library at most once per process and hands byte arrays straight to DratetoJni
 * native entry points, returning whatever they return.
 */
package com.drateto.jni;

import android.content.Context;

public class JniBridge {
	private static boolean loaded = false;
	
	/**
	 * Builds the library name from the so_name string resource plus a fixed suffix; only an
	 * Exception yields false, while an UnsatisfiedLinkError propagates to the caller.
	 */
	public static boolean loadNative(Context context) {
		boolean ret = true;
	
		if (!loaded) {
			try {
				System.loadLibrary(context.getString(JniResources.Strings.so_name) + "-" + "1.10");
				loaded = true;
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			}
		}
		
		return ret;
	}
	
	
	public static byte[] processBytes(byte[] a, byte[] b) {
		return DratetoJni.c(a, b);
	}
	
	public static byte[] processBytesWithFlag(byte[] a, byte[] b, int flag) {
		return DratetoJni.e(a, b);
	}
	
	public static byte[] processBytesMode(byte[] a, byte[] b, int mode) {
		return DratetoJni.g(a, b, mode);
	}
	
	public static byte[] processBytesIt(byte[] objName, byte[] content, int mode) {
		return DratetoJni.it(objName, content, mode);
	}
}
