/*
 * Checks how a quote request is framed. RequestBuilder's text goes into a compressed body from
 * buildRequestWithVersion, and a 16-byte header from packThreeInts is placed in front of it. Both
 * are then read back with PriceFormatter at fixed offsets.
 */
package com.drateto.finance.core.network;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A quote request as the network sends it: the builder's text in a request body behind a frame
 * header, read back the way the quote server reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFrameTest {

    @Test
    public void aQuoteRequestTravelsInAZlibBodyBehindItsTag() throws Exception {
        PriceFormatter pf = PriceFormatter.getInstance();
        String text = RequestBuilder.getInstance().buildQuoteRequest("2330");
        byte[] body = PacketBuilder.buildRequestWithVersion(text, "STK", 30000);
        // The header is a fixed 4-byte marker followed by three ints: the request id, the body
        // length and the request type.
        byte[] header = PacketBuilder.packThreeInts(7, body.length, 100000);

        assertEquals("%9(@", new String(header, 0, 4, "US-ASCII"));
        assertEquals(7, pf.readInt(header, 4));
        assertEquals(body.length, pf.readInt(header, 8));
        assertEquals(100000, pf.readInt(header, 12));

        // Body layout: a 0x30 byte, the tag length at byte 1, the raw length at 2, the deflated
        // length at 6, the tag from byte 11, then the deflated data.
        assertEquals(0x30, body[0] & 0xff);
        int tagLength = body[1];
        assertEquals("STK", pf.readString(body, 11, tagLength));
        int rawLength = pf.readInt(body, 2);
        int deflatedLength = pf.readInt(body, 6);
        // The raw length counts one byte beyond the text, and that byte does not appear in the
        // string read back.
        assertEquals(text.length() + 1, rawLength);
        assertEquals(body.length - 11 - tagLength, deflatedLength);
        byte[] raw = PacketBuilder.inflate(pf.readBytes(body, 11 + tagLength, deflatedLength), rawLength);
        assertEquals(text, pf.readString(raw, 0, raw.length));
    }
}
