/*
 * Tests indicators created by IndicatorFactory from numeric codes, on daily candle or bar series
 * built in memory. Each test optionally edits an IndicatorParams from createParams, applies it
 * with setParams, loads data with setData or updateData, and then checks the value-bar text from
 * getValueLabel, the trend from compareToPrevious or the vertical bounds from computeRange. Some
 * tests check the parameter objects themselves: their accepted ranges, resets, byte round trips,
 * copies and key prefixes. The helpers build series whose times grow by one day, so every row is a
 * new point. They apply parameters before any data is set.
 */
package com.drateto.finance.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.chart.data.BarSeries;
import com.drateto.finance.chart.data.CandleSeries;
import com.drateto.finance.chart.data.Frequency;
import com.drateto.finance.chart.indicator2.BiasParams;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.indicator2.MaParams;
import com.drateto.finance.chart.indicator2.SarParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The technical chart's indicators as TechParamStore and the chart get them: from
 * IndicatorFactory by code, with parameters edited as the parameter popup edits them.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    /**
     * Milliseconds per day; the L keeps this product, and the later (i + 1) * DAY, in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A default Selection shared by the label checks; the expected values show it reads the last
     * point, so tests that need an earlier point set index on a Selection of their own.
     */
    private static final Selection LAST = new Selection();

    /**
     * Candles of {open, high, low, close, volume}, one day apart.
     */
    private static CandleSeries candles(double[][] rows) {
        CandleSeries series = new CandleSeries(Frequency.Day, "TEST", 2);
        for (int i = 0; i < rows.length; i++) {
            double[] r = rows[i];
            // Times start at DAY and rise by DAY, so no candle reuses the previous time, and each
            // row becomes its own candle instead of replacing the last. The volume column is cast
            // to long, which drops any fraction.
            series.appendCandle((i + 1) * DAY, r[0], r[1], r[2], r[3], (long) r[4]);
        }
        return series;
    }

    /**
     * Candles whose open, high, low and close are all the given close.
     */
    private static CandleSeries closes(double... closes) {
        double[][] rows = new double[closes.length][];
        for (int i = 0; i < closes.length; i++) {
            // Volume is 0, so series built this way only suit indicators that read prices.
            rows[i] = new double[]{closes[i], closes[i], closes[i], closes[i], 0};
        }
        return candles(rows);
    }

    /**
     * Creates the indicator for the code and, only when strings are given, sets them by position;
     * each setValue must return true, so a value the parameter class rejects fails the test here
     * instead of leaving a default in place.
     */
    private static ChartIndicator indicator(int code, String... params) {
        ChartIndicator indicator = IndicatorFactory.createIndicator(code);
        if (params.length > 0) {
            IndicatorParams p = indicator.createParams();
            for (int i = 0; i < params.length; i++) {
                assertTrue(p.setValue(i, params[i]));
            }
            indicator.setParams(p);
        }
        return indicator;
    }

    private static String[] labels(ChartIndicator indicator, Selection selection) {
        // Sized by getValueCount, so an indicator with no value lines, such as the price layer,
        // gives an empty array.
        String[] labels = new String[indicator.getValueCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = indicator.getValueLabel(i, selection);
        }
        return labels;
    }

    @Test
    public void kdSmoothsRsvFromFifty() {
        // Three periods of 3; with only three candles the window spans all of them, so the highest
        // high is 13 and the lowest low 9.
        ChartIndicator kd = indicator(202, "3", "3", "3");
        kd.setData(candles(new double[][]{{10, 11, 9, 10, 0}, {11, 12, 10, 11, 0}, {12, 13, 11, 12, 0}}));
        // RSV = (12 - 9) * 100 / (13 - 9) = 75; K = (2 * 50 + 75) / 3; D = (2 * 50 + K) / 3.
        assertEquals("K3:58.33", kd.getValueLabel(0, LAST));
        assertEquals("D3:52.78", kd.getValueLabel(1, LAST));
        // The K line at the last point compares as 1, which goes with K rising above its starting
        // value of 50.
        assertEquals(1, kd.compareToPrevious(0, LAST));
    }

    @Test
    public void macdUsesDemandIndexAverages() {
        ChartIndicator macd = indicator(203, "2", "3", "2");
        // Parameters 2, 3 and 2 feed the fast average, the slow average and the average of DIF;
        // the closes 1, 2, 3, 5, 8 give the numbers in the comment below.
        macd.setData(closes(1, 2, 3, 5, 8));
        // fast EMA 6.7222 - slow EMA 5.75 = DIF 0.9722; its EMA 0.8426; OSC the difference.
        String[] labels = labels(macd, LAST);
        assertEquals("DIF:0.97", labels[0]);
        assertEquals("MACD:0.84", labels[1]);
        assertEquals("OSC:0.13", labels[2]);
    }

    @Test
    public void biasObvAndWilliamsFollowTheirFormulas() {
        // Only the first line is checked: its period-2 average of the last two closes is (12 + 15)
        // / 2 = 13.5.
        ChartIndicator bias = indicator(206, "2", "3", "4");
        bias.setData(closes(10, 11, 12, 15));
        // (15 - 13.5) * 100 / 13.5
        assertEquals("BIAS2:11.11", bias.getValueLabel(0, LAST));

        ChartIndicator obv = indicator(213);
        // OBV starts at 0, adds the volume when the close rises and subtracts it when it falls: 11
        // > 10 gives +200, the flat 11 adds nothing, and 9 < 11 gives 200 - 400 = -200.
        obv.setData(candles(new double[][]{{10, 10, 10, 10, 100}, {11, 11, 11, 11, 200},
                {11, 11, 11, 11, 300}, {9, 9, 9, 9, 400}}));
        assertEquals("OBV:-200", obv.getValueLabel(0, LAST));
        // An index of 1 reads the second candle, where the running total is still 200.
        Selection second = new Selection();
        second.index = 1;
        assertEquals("OBV:200", obv.getValueLabel(0, second));

        ChartIndicator williams = indicator(212, "3");
        // Over period 3 the highest high is 14 and the lowest low is 8, against the last close of
        // 11.
        williams.setData(candles(new double[][]{{10, 12, 8, 10, 0}, {10, 14, 9, 13, 0}, {12, 13, 10, 11, 0}}));
        // -100 * (14 - 11) / (14 - 8)
        assertEquals("W%R3:-50.00", williams.getValueLabel(0, LAST));
    }

    @Test
    public void rsiAndAccumulationFollowTheirFormulas() {
        // Two periods, 2 and 3; the label "2T" belongs to the first line, period 2.
        ChartIndicator rsi = indicator(204, "2", "3");
        rsi.setData(closes(10, 11, 10, 12));
        // The seed takes both changes into the third day (+1, -1), each averaged over 2; the rise
        // of 2 then gives up (0.5 + 2) / 2, down 0.5 / 2 and 100 * 1.25 / 1.5.
        assertEquals("2T:83.33", rsi.getValueLabel(0, LAST));
        // The same closes under a flat high of 20 give the same value.
        rsi.setData(candles(new double[][]{{10, 20, 9, 10, 0}, {11, 20, 9, 11, 0}, {10, 20, 9, 10, 0}, {12, 20, 9, 12, 0}}));
        assertEquals("2T:83.33", rsi.getValueLabel(0, LAST));

        ChartIndicator ad = indicator(107);
        // Codes in the 100s take no parameters here; AD keeps its created defaults.
        ad.setData(candles(new double[][]{{10, 12, 10, 12, 100}, {11, 12, 8, 11, 200}}));
        // volume x (2 x close - low - high) / (high - low), summed: 100 x 1 + 200 x 0.5
        assertEquals("AD:200.00", ad.getValueLabel(0, LAST));
    }

    @Test
    public void overlayWidensThePriceRange() {
        CandleSeries series = closes(10, 11, 12, 13, 14);
        // The area width and the window step are set to non-zero values before computeRange is
        // called; range.x receives the top of the range and range.y the bottom.
        ChartArea area = new ChartArea();
        area.width = 100;
        Selection window = new Selection();
        window.step = 10;
        Coordinate range = new Coordinate();

        // Code 2 is the price layer, so its range is the highest and lowest close shown: 14 and
        // 10.
        ChartIndicator price = IndicatorFactory.createIndicator(2);
        price.setData(series);
        price.computeRange(area, area, window, range);
        assertEquals(14, range.x, 1e-9);
        assertEquals(10, range.y, 1e-9);

        // Bollinger bands of period 5 and deviation 2 reach 12 +- 2 * sqrt(2).
        ChartIndicator bands = IndicatorFactory.createIndicator(102);
        // Only parameter 0, the period, is set; parameter 1 stays as created, and the expected
        // bounds show it to be 2. Over the closes 10 to 14 the mean is 12 and the variance is (4 +
        // 1 + 0 + 1 + 4) / 5 = 2.
        IndicatorParams p = bands.createParams();
        p.setValue(0, "5");
        bands.setParams(p);
        bands.setData(series);
        bands.computeRange(area, area, window, range);
        assertEquals(12 + 2 * Math.sqrt(2), range.x, 1e-9);
        assertEquals(12 - 2 * Math.sqrt(2), range.y, 1e-9);
        // The price layer leaves the value bar to the overlay.
        assertEquals(0, price.getValueCount());
        // The middle band is labelled as the period-5 average: (10 + 11 + 12 + 13 + 14) / 5 = 12.
        assertEquals("MA5:12.00", bands.getValueLabel(0, LAST));
    }

    @Test
    public void chipLabelsShowMissingAndLargeValues() {
        // Column 0 of each row is left empty, and the indicator reads the later columns; "--"
        // marks a missing value.
        BarSeries rows = new BarSeries(Frequency.Day, "01", 2);
        rows.appendRow(DAY, new String[]{"", "1200", "-30"});
        rows.appendRow(2 * DAY, new String[]{"", "150000000", "40"});
        rows.appendRow(3 * DAY, new String[]{"", "--", "--"});
        ChartIndicator foreign = IndicatorFactory.createIndicator(301);
        foreign.setData(rows);
        // The last row holds "--", so the label keeps its unit and shows "--" for the value.
        assertEquals("外資持股:--張", foreign.getValueLabel(0, LAST));
        Selection first = new Selection();
        first.index = 0;
        assertEquals("外資持股:1200張", foreign.getValueLabel(0, first));
        Selection second = new Selection();
        second.index = 1;
        // 150000000 is written in units of 100,000,000 with two decimals, giving 1.50, while 1200
        // is shown as it stands.
        assertEquals("外資持股:1.50億", foreign.getValueLabel(0, second));
        // Value 1 at the second row compares as a rise (1) over the first row.
        assertEquals(1, foreign.compareToPrevious(1, second));
    }

    @Test
    public void foreignHoldingUpdateReadsTheNewLastRow() {
        BarSeries rows = new BarSeries(Frequency.Day, "01", 2);
        rows.appendRow(DAY, new String[]{"", "1200", "-30"});
        rows.appendRow(2 * DAY, new String[]{"", "--", "--"});
        ChartIndicator foreign = IndicatorFactory.createIndicator(301);
        foreign.setData(rows);
        // updateData is called once on the row that is still missing, and again after setRow
        // replaces that row in place; the label must follow the second call.
        foreign.updateData(rows, 1);
        rows.setRow(1, 2 * DAY, "", "1300", "100");
        foreign.updateData(rows, 1);
        assertEquals("外資持股:1300張", foreign.getValueLabel(0, LAST));
    }

    @Test
    public void proprietaryHoldingPastTheLastRowFallsBackToZeroToOne() {
        BarSeries rows = new BarSeries(Frequency.Day, "01", 2);
        rows.appendRow(DAY, new String[]{"", "1200", "-30"});
        ChartIndicator proprietary = IndicatorFactory.createIndicator(303);
        proprietary.setData(rows);
        ChartArea area = new ChartArea();
        area.width = 100;
        Selection window = new Selection();
        window.step = 10;
        // from = 1 starts the window past the only row (index 0), so no value is visible and the
        // range falls back to 0 at the bottom and 1 at the top.
        window.from = 1;
        Coordinate range = new Coordinate();
        proprietary.computeRange(area, area, window, range);
        assertEquals(1, range.x, 1e-9);
        assertEquals(0, range.y, 1e-9);
    }

    @Test
    public void ratioUpdateTakesMissingAsZeroAndSpansTheLargestBar() {
        BarSeries rows = new BarSeries(Frequency.Day, "01", 1);
        rows.appendRow(DAY, new String[]{"", "0.4"});
        rows.appendRow(2 * DAY, new String[]{"", "-0.9"});
        rows.appendRow(3 * DAY, new String[]{"", "--"});
        ChartIndicator ratio = IndicatorFactory.createIndicator(305);
        // Only updateData is called, with no setData before it; the "--" row counts as 0.
        ratio.updateData(rows, 0);
        ChartArea area = new ChartArea();
        area.width = 100;
        Selection window = new Selection();
        window.step = 10;
        Coordinate range = new Coordinate();
        ratio.computeRange(area, area, window, range);
        // the -0.9 bar sets the half-height on both sides of zero
        assertEquals(0.9, range.x, 1e-9);
        assertEquals(-0.9, range.y, 1e-9);
    }

    @Test
    public void everyStoreCodeHasAnIndicatorWithItsOwnKeyPrefix() {
        // Every code in these inclusive ranges must give an indicator. Codes whose createParams
        // returns non-null must each have a distinct key prefix, because add returns false on a
        // repeated prefix.
        int[][] ranges = {{2, 4}, {100, 111}, {201, 215}, {301, 328}};
        Set<String> prefixes = new HashSet<String>();
        for (int[] r : ranges) {
            for (int code = r[0]; code <= r[1]; code++) {
                ChartIndicator indicator = IndicatorFactory.createIndicator(code);
                assertNotNull("code " + code, indicator);
                IndicatorParams params = IndicatorFactory.createParams(code);
                if (params != null) {
                    assertTrue("prefix of code " + code, prefixes.add(params.getKeyPrefix()));
                }
            }
        }
        // Code 1 falls outside the ranges and gives null.
        assertNull(IndicatorFactory.createIndicator(1));
    }

    @Test
    public void paramsRejectOutOfRangeValuesAndRoundTrip() {
        BiasParams bias = new BiasParams();
        // Bias periods accept 1 through 300; zero, 301 and text that is not a number are refused,
        // and the default of 5 stays.
        assertFalse(bias.setValue(0, "0"));
        assertFalse(bias.setValue(0, "301"));
        assertFalse(bias.setValue(0, "abc"));
        assertEquals("5", bias.getValueText(0));
        assertTrue(bias.setValue(0, "300"));
        // resetDefaults brings 300 back to 5.
        bias.resetDefaults();
        assertEquals("5", bias.getValueText(0));

        MaParams ma = new MaParams();
        ma.setValue(1, "13");
        ma.setSelected(0, false);
        ma.setSelected(5, true);
        MaParams loaded = new MaParams();
        // The byte form carries values and selection flags, so slot 1's 13, slot 0's off state and
        // slot 5's on state survive the round trip. A cleared slot still reports isSelectable as
        // true.
        loaded.fromBytes(ma.toBytes());
        assertEquals("13", loaded.getValueText(1));
        assertFalse(loaded.isSelected(0));
        assertTrue(loaded.isSelected(5));
        assertTrue(loaded.isSelectable(0));

        SarParams sar = new SarParams();
        // A step of 0.5 is refused while 0.03 is taken, and the value survives toBytes and
        // fromBytes exactly.
        assertFalse(sar.setValue(0, "0.5"));
        assertTrue(sar.setValue(0, "0.03"));
        SarParams sarLoaded = new SarParams();
        sarLoaded.fromBytes(sar.toBytes());
        assertEquals(0.03, sarLoaded.accelerationStep, 0);

        IndicatorParams periods = IndicatorFactory.createParams(210);
        // The copy shares the key prefix but not the values: setting 20 on the copy leaves the
        // original's first period at 12.
        IndicatorParams copy = periods.copy();
        copy.setValue(0, "20");
        assertEquals(periods.getKeyPrefix(), copy.getKeyPrefix());
        assertEquals("12", periods.getValueText(0));
    }

    @Test
    public void maLinesFollowTheEnabledSlots() {
        // Slot 1 is switched off and slot 2 gets period 2, leaving two lines: slot 0 (5T, the mean
        // of 10 to 14, which is 12) and slot 2 (2T, (13 + 14) / 2 = 13.5).
        ChartIndicator ma = IndicatorFactory.createIndicator(101);
        MaParams params = (MaParams) ma.createParams();
        params.setSelected(1, false);
        params.setValue(2, "2");
        ma.setParams(params);
        ma.setData(closes(10, 11, 12, 13, 14));
        assertEquals(2, ma.getValueCount());
        assertEquals("5T:12.00", ma.getValueLabel(0, LAST));
        assertEquals("2T:13.50", ma.getValueLabel(1, LAST));
        assertEquals(2, ma.getColorIndex(1));
    }
}
