/*
 * Checks the native encryption reached through JniBridge, which must load before each test. Text
 * passed to processBytes must come back as letters, digits, '-' and '_' only, and encrypting the
 * same bytes again must give the same output. processBytesWithFlag with flag 0 must then restore
 * the original bytes. A second pair, processBytesMode and processBytesIt with 0, must change
 * Base64 input and then turn it back.
 */
package com.drateto.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local-storage encryption as CipherUtil calls it through JniBridge. */
@RunWith(RobolectricTestRunner.class)
public class JniBridgeTest {

    @Before
    public void loadNative() {
        // A false result fails every test here, before any native call is made.
        assertTrue(JniBridge.loadNative(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void textTurnsIntoTheSameFileNameSafeTextAndBack() {
        byte[] plain = "CAPA123456789key/憑證".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = JniBridge.processBytes(plain, plain);
        assertTrue(new String(encrypted, StandardCharsets.US_ASCII).matches("[A-Za-z0-9_-]+"));
        assertArrayEquals(encrypted, JniBridge.processBytes(plain.clone(), plain.clone()));
        assertArrayEquals(plain, JniBridge.processBytesWithFlag(encrypted, encrypted, 0));
    }

    @Test
    public void bytesTurnIntoOtherBytesAndBack() {
        byte[] base64 = Base64.encode(new byte[] { 0, 1, 2, (byte) 0xff, 42 }, Base64.DEFAULT);
        byte[] encrypted = JniBridge.processBytesMode(base64, base64, 0);
        assertFalse(Arrays.equals(base64, encrypted));
        assertArrayEquals(base64, JniBridge.processBytesIt(encrypted, encrypted, 0));
    }
}
