package com.drateto.finance.chart;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.chart.data.CandleSeries;
import com.drateto.finance.chart.data.Frequency;
import com.drateto.finance.chart.data.IntradaySeries;

import org.junit.Test;

/**
 * The series the charts draw: how they take new points and count their indexes.
 */
public class ChartDataTest {

    private static final long MINUTE = 60 * 1000;

    @Test
    public void candlesReplaceTheLastOnlyWithoutVolumeDrop() {
        CandleSeries candles = new CandleSeries(Frequency.Day, "TEST", 2);
        candles.appendCandle(MINUTE, 10, 11, 9, 10, 100);
        candles.appendCandle(MINUTE, 10, 12, 9, 11, 150);
        assertEquals(1, candles.getCount());
        assertEquals(11, candles.getClose(0), 0);
        // A repeat with less volume is stale and ignored, as is an earlier time.
        candles.appendCandle(MINUTE, 10, 12, 9, 8, 120);
        candles.appendCandle(MINUTE / 2, 10, 12, 9, 7, 500);
        assertEquals(11, candles.getClose(0), 0);
        assertEquals("--", candles.formatClose(1));
        assertEquals(2, candles.getTimeUnit());
    }

    @Test
    public void intradayCountsSessionGapsAndFindsNearestSample() {
        IntradaySeries series = new IntradaySeries("2330", "01", "TSE");
        series.addSession(0, 134, 0, 135 * MINUTE);
        series.addSession(180, 299, 180 * MINUTE, 300 * MINUTE);
        assertEquals(300, series.getCount());
        assertEquals(255, series.getDataCount());
        series.addSample(0, 0, 10, 5);
        series.addSample(4, 4 * MINUTE, 11, 5);
        series.addSample(10, 10 * MINUTE, 12, 5);
        assertEquals(4, series.nearestIndex(6));
        // A tie goes to the higher index.
        assertEquals(10, series.nearestIndex(7));
        assertEquals(-1, series.getSpanGap());
    }
}
