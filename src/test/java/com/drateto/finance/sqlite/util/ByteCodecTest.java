/*
 * Checks the byte helpers that cut reply frames: a length read from four little-endian bytes, a
 * slice of that length, and text decoded with its padding trimmed.
 */
package com.drateto.finance.sqlite.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The helpers the reply parsers cut their frames with. */
public class ByteCodecTest {

    @Test
    public void framesAreCutByTheirLittleEndianLengthAndPaddedTextIsTrimmed() {
        // The first four bytes hold the length 3, lowest byte first; the text follows at offset 4.
        byte[] frame = { 3, 0, 0, 0, 'a', 'b', 'c', 'd', 'x', ' ', 0, 0 };
        assertEquals(3, ByteCodec.readLength(frame, 0));
        assertArrayEquals(new byte[] { 'a', 'b', 'c' }, ByteCodec.slice(frame, 4, ByteCodec.readLength(frame, 0)));
        // The bytes 4, 3, 2, 1 read as 0x01020304, so the first byte is the lowest.
        assertEquals(0x01020304, ByteCodec.readLength(new byte[] { 4, 3, 2, 1 }, 0));
        // The four bytes 'x', ' ', 0, 0 decode to "x": both the trailing space and the zero bytes
        // are dropped.
        assertEquals("x", ByteCodec.decode(frame, 8, 4));
        assertEquals("", ByteCodec.decode(null));
    }
}
