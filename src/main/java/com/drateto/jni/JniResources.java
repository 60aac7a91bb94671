/*
 * Resource ID constants; so_name is read by JniBridge.loadNative through getString.
 */
package com.drateto.jni;

public final class JniResources {
	public static final class Strings {
		public static final int so_name = 2131099789;
		public static final int app_name = 2131099721;
	}
}
