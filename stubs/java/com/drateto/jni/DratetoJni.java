package com.drateto.jni;

/**
 * Stand-in for the app's native class (its library is not in the tree): the local-storage
 * encryption that JniBridge wraps, served by the small C library in stubs/native/app that
 * JniBridge.loadNative loads. c turns bytes into encrypted text made only of letters, digits, '-'
 * and '_' (safe in file names) and e turns that text back; g encrypts bytes into bytes of the same
 * length and it decrypts them. All four are deterministic, so encrypted values serve as lookup
 * keys. The second argument repeats the first at every call and is not used, nor is the mode.
 */
public class DratetoJni {

    public static native byte[] c(byte[] data, byte[] same);

    public static native byte[] e(byte[] text, byte[] same);

    public static native byte[] g(byte[] data, byte[] same, int mode);

    public static native byte[] it(byte[] data, byte[] same, int mode);
}
