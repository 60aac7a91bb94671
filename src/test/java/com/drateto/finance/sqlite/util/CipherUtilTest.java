/*
 * Checks the local-storage cipher once the native library is loaded. Text encrypted "raw" must
 * give the same file name every time and decrypt back to the original text. Bytes sent through the
 * Base64 pair must come back unchanged.
 */
package com.drateto.finance.sqlite.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.jni.JniBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local-storage encryption: file names and stored bytes, as EncryptedFileStore uses them. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Before
    public void loadNative() {
        // Every test here needs the native library, so loading it is checked before each one.
        assertTrue(JniBridge.loadNative(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rawTextBecomesTheSameFileNameAndReadsBack() {
        String name = CipherUtil.encryptStringRaw("A123456789CertKey");
        // The result contains only letters, digits, '_' and '-', so it can serve as a file name.
        assertTrue(name.matches("[A-Za-z0-9_-]+"));
        // Encrypting the same text twice gives the same name, which is what lets a stored file be
        // found again.
        assertEquals(name, CipherUtil.encryptStringRaw("A123456789CertKey"));
        assertEquals("A123456789CertKey", CipherUtil.decryptStringRaw(name));
    }

    @Test
    public void bytesReadBackThroughBase64() {
        // The zero byte, 0xff and 0x7f cover the edge values of a signed byte.
        byte[] data = { 0, 1, 2, (byte) 0xff, 0x7f, 42 };
        assertArrayEquals(data, CipherUtil.decryptBytesBase64(CipherUtil.encryptBytesBase64(data)));
    }
}
