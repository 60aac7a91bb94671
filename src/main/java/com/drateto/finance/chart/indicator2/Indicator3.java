package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.Coordinate;

/**
 * The price layer drawn as OHLC bars: a vertical line from high to low with the open ticked to
 * the left and the close to the right, coloured as the candles of Indicator2.
 */
public class Indicator3 extends Indicator2 {
    public static String NAME = "美國線";

    @Override
    public String getTitle() {
        return NAME;
    }

    @Override
    protected void drawPrice(Canvas canvas, int i, float x1, float x2, Coordinate range, double ratio) {
        float x = (x1 + x2) / 2;
        pricePaint.setColor(priceColor(i));
        canvas.drawLine(x, toY(data.getHigh(i), range, ratio), x, toY(data.getLow(i), range, ratio), pricePaint);
        float open = toY(data.getOpen(i), range, ratio);
        float close = toY(data.getClose(i), range, ratio);
        canvas.drawLine(x1, open, x, open, pricePaint);
        canvas.drawLine(x, close, x2, close, pricePaint);
    }
}
