package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

import java.text.DecimalFormat;

/**
 * The price layer of the main chart, drawn as candlesticks: red when the close is above the open,
 * green below it, white when equal, with the wick from high to low. It sets the value range to
 * the lowest low and highest high of the visible candles; overlays such as MA widen it. It
 * reports no values, so the value bar shows the first overlay's.
 */
public class Indicator2 extends ChartIndicator {
    public static String NAME = "K線";

    protected CandleSeries data;
    protected Paint pricePaint = new Paint();

    @Override
    public String getTitle() {
        return NAME;
    }

    @Override
    public int getValueCount() {
        return 0;
    }

    @Override
    public String getValueLabel(int i, Selection selection) {
        return "";
    }

    @Override
    public IndicatorParams getParams() {
        return null;
    }

    @Override
    public void setParams(IndicatorParams params) {
    }

    @Override
    public void setDecimals(int decimals) {
        this.decimals = decimals;
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        valueFormat = new DecimalFormat(pattern.toString());
    }

    @Override
    public void setData(ChartData chartData) {
        data = chartData instanceof CandleSeries ? (CandleSeries) chartData : null;
        series = data;
        dataCount = data == null ? 0 : data.getCount();
    }

    @Override
    public void updateData(ChartData chartData, int index) {
        setData(chartData);
    }

    /**
     * Top of candle i for the range.
     */
    protected double rangeHigh(int i) {
        return data.getHigh(i);
    }

    /**
     * Bottom of candle i for the range.
     */
    protected double rangeLow(int i) {
        return data.getLow(i);
    }

    @Override
    public void computeRange(ChartArea area, ChartArea valueArea, Selection selection, Coordinate range) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        if (dataCount > 0 && selection.step > 0) {
            int to = Math.min(dataCount - 1, selection.from + area.width / selection.step + 1);
            for (int i = Math.max(0, selection.from); i <= to; i++) {
                max = Math.max(max, rangeHigh(i));
                min = Math.min(min, rangeLow(i));
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        range.x = max;
        range.y = min;
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        ChartPainter.drawGrid(canvas, area, gridLines);
        if (dataCount > 0 && selection.step > 0 && range.x > range.y) {
            double ratio = (area.height - 1) / (range.x - range.y);
            int to = Math.min(dataCount - 1, selection.from + area.width / selection.step + 1);
            for (int i = Math.max(0, selection.from - 1); i <= to; i++) {
                int j = i - selection.from;
                float x1 = j * selection.step;
                float x2 = (j + 1) * selection.step - 1;
                drawPrice(canvas, i, x1, x2, range, ratio);
            }
        }
        ChartPainter.drawCursor(canvas, area, selection);
    }

    /**
     * Screen y of value, with range.x on row 0.
     */
    protected static float toY(double value, Coordinate range, double ratio) {
        return (float) ((range.x - value) * ratio);
    }

    protected int priceColor(int i) {
        double open = data.getOpen(i);
        double close = data.getClose(i);
        return close > open ? Color.RED : close < open ? Color.GREEN : Color.WHITE;
    }

    /**
     * Draws candle i into the slot from x1 to x2.
     */
    protected void drawPrice(Canvas canvas, int i, float x1, float x2, Coordinate range, double ratio) {
        float x = (x1 + x2) / 2;
        pricePaint.setColor(priceColor(i));
        canvas.drawLine(x, toY(data.getHigh(i), range, ratio), x, toY(data.getLow(i), range, ratio), pricePaint);
        float top = toY(Math.max(data.getOpen(i), data.getClose(i)), range, ratio);
        float bottom = toY(Math.min(data.getOpen(i), data.getClose(i)), range, ratio);
        // A body with no height still shows as one pixel.
        canvas.drawRect(x1, top, x2, Math.max(bottom, top + 1), pricePaint);
    }
}
