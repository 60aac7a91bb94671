/*
 * Computes a parabolic stop-and-reverse series from candle highs, lows and closes and draws it as
 * ticks. Whenever data or params change, recalc fills sarValues for every bar in one forward pass.
 * The pass carries the trend direction, extreme point and acceleration factor from each bar to the
 * next. Label, comparison, range and draw calls then only read the array. The bars before period -
 * 1 hold 0, the bar at period - 1 seeds the trend, and each later bar is derived from the one
 * before it.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

import java.text.DecimalFormat;

public class SarIndicator extends ChartIndicator {

    public static String title = "SAR";
    private CandleSeries data = null;
    private SarParams params;
    private DecimalFormat format = new DecimalFormat("0.00");
    private DecimalFormat intFormat = new DecimalFormat("0");
    /**
     * Fixed seed length: with 4, bars 0 to 2 stay 0 and bar 3 is the seed bar.
     */
    private int period = 4;
    Paint paint = new Paint();
    private double[] sarValues;
    /**
     * Bar count at the last recalc; it stays 0 without data, and every reader uses it as the
     * no-data guard.
     */
    private int validCount;

    public SarIndicator() {
        super();
        setParams(new SarParams());
    }

    private void recalc() {
        validCount = 0;
        if (data != null) {
            validCount = data.getCount();
            sarValues = new double[validCount];
            // Working state for each bar, kept only for this pass: acceleration factor, trend
            // flag, and the extreme point in xpoints.
            double[] acclerationFactor = new double[validCount];
            boolean[] isUpTrend = new boolean[validCount];
            double[] xpoints = new double[validCount];
            for (int i = 0; i < validCount; i++) {
                // Steady-state branch: every value comes from bar i - 1, so bars must be processed
                // in ascending order.
                if (i > period - 1) {
                    if (isUpTrend[i - 1]) {
                        // In an uptrend, a previous close below the previous SAR flips the trend
                        // to down.
                        if (data.getClose(i - 1) < sarValues[i - 1]) {
                            isUpTrend[i] = false;
                        } else {
                            isUpTrend[i] = true;
                        }
                        // On a flip the factor resets to 0.02, the new extreme starts at the
                        // previous low, and the SAR jumps to the previous bar's extreme point.
                        if (isUpTrend[i] != isUpTrend[i - 1]) { // turning
                            xpoints[i] = data.getLow(i - 1);
                            acclerationFactor[i] = 0.02;
                            sarValues[i] = xpoints[i - 1];
                        } else { // keep

                            // The extreme point tracks the highest high; the factor grows by
                            // accelerationStep when this bar makes a new high, capped at 0.2, so
                            // with a step of 0.02 it reaches 0.2 after nine rises.
                            xpoints[i] = Math.max(data.getHigh(i - 1), xpoints[i - 1]);
                            {
                                if (data.getHigh(i) > data.getHigh(i - 1)) {
                                    acclerationFactor[i] = acclerationFactor[i - 1] + params.accelerationStep;
                                    if (acclerationFactor[i] > 0.2) {
                                        acclerationFactor[i] = 0.2;
                                    }
                                } else {
                                    acclerationFactor[i] = acclerationFactor[i - 1];
                                }
                            }
                            // Moves toward the previous extreme by the previous factor: SAR 100,
                            // extreme point 110 and factor 0.04 give 100.4.
                            sarValues[i] = sarValues[i - 1]
                                    + acclerationFactor[i - 1]
                                    * (xpoints[i - 1] - sarValues[i - 1]);
                        }
                    } else {
                        // Mirror case for a downtrend: a previous close above the previous SAR
                        // flips the trend to up.
                        if (data.getClose(i - 1) > sarValues[i - 1]) {
                            isUpTrend[i] = true;
                        } else {
                            isUpTrend[i] = false;
                        }
                        if (isUpTrend[i] != isUpTrend[i - 1]) { // turning
                            xpoints[i] = data.getHigh(i - 1);
                            acclerationFactor[i] = 0.02;
                            sarValues[i] = xpoints[i - 1];
                        } else { // keep
                            // The extreme point tracks the lowest low; the factor grows on each
                            // new low, capped at 0.2.
                            xpoints[i] = Math.min(data.getLow(i - 1), xpoints[i - 1]);
                            if (data.getLow(i) < data.getLow(i - 1)) {
                                acclerationFactor[i] = acclerationFactor[i - 1] + params.accelerationStep;
                                if (acclerationFactor[i] > 0.2) {
                                    acclerationFactor[i] = 0.2;
                                }
                            } else {
                                acclerationFactor[i] = acclerationFactor[i - 1];
                            }
                            sarValues[i] = sarValues[i - 1]
                                    + acclerationFactor[i - 1]
                                    * (xpoints[i - 1] - sarValues[i - 1]);
                        }
                    }
                } else if (i == period - 1) {
                    // Seed bar: the trend is up when the close at i - 1 is at least the first
                    // close; with period 4 this compares closes 2 and 0.
                    acclerationFactor[i] = 0.02;
                    if (data.getClose(i - 1) - data.getClose(0) >= 0) {
                        isUpTrend[i] = true;
                    } else {
                        isUpTrend[i] = false;
                    }

                    // The high and low cover bars 0 to period - 2. An uptrend starts the SAR at
                    // that low with the high as its extreme point, and a downtrend does the
                    // reverse.
                    double high = data.getHigh(0), low = data.getLow(0);
                    for (int j = 1; j < period - 1; j++) {
                        high = Math.max(high, data.getHigh(j));
                        low = Math.min(low, data.getLow(j));
                    }
                    if (isUpTrend[i]) {
                        xpoints[i] = high;
                        sarValues[i] = low;
                    } else {
                        xpoints[i] = low;
                        sarValues[i] = high;
                    }
                } else {
                    // Bars before the seed have no value and read as 0.
                    sarValues[i] = 0;
                }

            }
        }
    }

    @Override
    public int getValueCount() {
        // A single row, so the row argument is unused elsewhere.
        return 1;
    }

    @Override
    public String getValueLabel(int row, Selection selection) {

        StringBuffer retBuffer = new StringBuffer();

        if (data == null || validCount <= 0) {
        } else {
            // An index of -1 means nothing is selected, so the newest bar is shown.
            int dataIndex = selection.index == -1 ? validCount - 1 : selection.index;
            double value = sarValues[dataIndex];
            retBuffer.append(format.format(value));
        }
        return retBuffer.toString();
    }

    @Override
    public int compareToPrevious(int row, Selection selection) {
        // Returns 1 if the SAR rose from the previous bar, -1 if it fell, and 0 if it is equal, at
        // bar 0, or there is no data.
        if (data == null || validCount <= 0) {
            return 0;
        } else {
            int dataIndex = selection.index == -1 ? validCount - 1 : selection.index;
            double value = sarValues[dataIndex];

            if (dataIndex > 0) {
                double valueForward = sarValues[dataIndex - 1];
                if (valueForward > value) {
                    return -1;
                } else if (valueForward < value) {
                    return 1;
                } else
                    return 0;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getLevelCount() {
        return 0;
    }

    @Override
    public IndicatorParams createParams() {
        return new SarParams();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IndicatorParams getParams() {
        return params;
    }

    @Override
    public void setParams(IndicatorParams params) {
        // The cast fails for any other params type; the params are used only through
        // accelerationStep, and recalc rebuilds the whole series.
        this.params = (SarParams) params;
        recalc();
    } 

    @Override
    public void computeRange(ChartArea area, ChartArea volumeArea, Selection selection,
            Coordinate range) {
        if (data == null || validCount <= 0) {
        } else {
            // Only the upper bound range.x is widened, over the visible bars from max(period,
            // from) to the last visible one clamped to the final bar.
            int fromIndex = Math.max(period, selection.from);
            int toIndex = Math.min(validCount - 1, selection.from + area.width / selection.step + 1);
            for (int i = fromIndex; i <= toIndex; i++) {
                range.x = Math.max(range.x, sarValues[i]);
            }
        }
    }

    @Override
    public void setDecimals(int decimals) {
        // Values 0 to 6 give that many fraction digits; any other value falls back to two.
        this.decimals = decimals;
        if (this.decimals == 0) {
            format = new DecimalFormat("0");
        } else if (this.decimals == 1) {
            format = new DecimalFormat("0.0");
        } else if (this.decimals == 2) {
            format = new DecimalFormat("0.00");
        } else if (this.decimals == 3) {
            format = new DecimalFormat("0.000");
        } else if (this.decimals == 4) {
            format = new DecimalFormat("0.0000");
        } else if (this.decimals == 5) {
            format = new DecimalFormat("0.00000");
        } else if (this.decimals == 6) {
            format = new DecimalFormat("0.000000");
        } else {
            format = new DecimalFormat("0.00");
        }
    }

    @Override
    public void updateData(ChartData chartData, int index) {
        // Any data change reruns the full pass; the index is not used.
        if (chartData instanceof CandleSeries) {
            data = (CandleSeries) chartData;
            recalc();
        }
    }

    @Override
    public void setData(ChartData chartData) {
        if (chartData instanceof CandleSeries) {
            data = (CandleSeries) chartData;
            recalc();
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        if (data == null || validCount <= 0) {
        } else {
            // Receives the whole array, including the leading zeros.
            ChartPainter.drawTicks(canvas, area.width, area.height, selection, range,
                    sarValues);
        }
    }

    @Override
    public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
    }

}
