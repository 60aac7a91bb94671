package com.drateto.finance.core.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.object.Chart2Data;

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

    @Test
    public void aPushWithoutTheVolumeKeepsTheScaledVolume() {
        StockData stock = new StockData();
        String quote = "\u00020" + "1101" + "\u00021" + "06" + "\u0002K" + "1000" + "\u0002f" + "5000" + "\u0003";
        assertTrue(ResponseParser.parseEntry(null, stock, quote.getBytes(StandardCharsets.UTF_8), false,
                INetworkHandle.RouteType.DRATETO));
        assertEquals("5.0", stock.totalVolume);

        String push = "\u0002c" + "12" + "\u0003";
        assertTrue(ResponseParser.parsePush(null, stock, push.getBytes(StandardCharsets.UTF_8),
                INetworkHandle.RouteType.DRATETO));
        assertEquals("5.0", stock.totalVolume);
    }

    @Test
    public void aChartRowWithOpenHighLowCloseAndVolumeIsReadByColumn() {
        Chart2Data chart = ResponseParser.parseChartData(null,
                "S=2330\u0002C=1\u0002D=20250530,10,12,9,11,1000");
        assertEquals(10f, chart.opens.get(0), 0f);
        assertEquals(12f, chart.highs.get(0), 0f);
        assertEquals(9f, chart.lows.get(0), 0f);
        assertEquals(11f, chart.closes.get(0), 0f);
        assertEquals(1000L, (long) chart.volumes.get(0));
    }
}
