package com.drateto.finance.core.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.core.INetworkHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * A quote record as the quote server sends it (0x02, a field letter, the value; 0x03 ends it),
 * read into the fields the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePushTest {

    private static StockData quote(String deal) {
        String frame = "\u00020" + "2330" + "\u00021" + "01" + "\u0002g" + "100" + "\u0002h" + "110"
                + "\u0002i" + "90" + "\u0002c" + deal + "\u0003";
        StockData stock = new StockData();
        assertTrue(ResponseParser.parseEntry(null, stock, frame.getBytes(StandardCharsets.UTF_8), false,
                INetworkHandle.RouteType.DRATETO));
        return stock;
    }

    @Test
    public void theDealPriceAgainstTheReferenceGivesSignChangeAndPercent() {
        StockData up = quote("105");
        assertEquals("2330", up.stockCode);
        assertEquals("01", up.marketType);
        assertEquals("105", up.dealPrice);
        assertEquals("100", up.referencePrice);
        assertEquals("110", up.upperLimit);
        assertEquals("90", up.lowerLimit);
        assertEquals("+", up.changeSign);
        assertEquals("5", up.change);
        assertEquals("5.00%", up.changePercent);

        StockData down = quote("97.5");
        assertEquals("-", down.changeSign);
        assertEquals("2.5", down.change);
        assertEquals("2.50%", down.changePercent);

        assertEquals("*", quote("110").changeSign);
        StockData limitDown = quote("90");
        assertEquals("/", limitDown.changeSign);
        assertEquals("10", limitDown.change);
        assertEquals("=", quote("100").changeSign);

        StockData noDeal = quote("0");
        assertEquals("!", noDeal.changeSign);
        assertEquals("0", noDeal.change);
    }
}
