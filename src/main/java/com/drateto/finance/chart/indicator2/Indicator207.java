package com.drateto.finance.chart.indicator2;

/**
 * DMI: +DI and -DI are the smoothed up and down directional moves as a percentage of the smoothed
 * true range. The first averages, at index period, are means over indexes 1..period; later ones
 * move as (old * (n - 1) + new) / n. ADX smooths DX = |+DI - -DI| * 100 / (+DI + -DI) the same
 * way and starts at 2 * period - 1.
 */
public class Indicator207 extends CandleLineIndicator {
    public static String NAME = "DMI";

    public Indicator207() {
        lineCount = 3;
        setParams(new DmiParams());
    }

    @Override
    public IndicatorParams createParams() {
        return new DmiParams();
    }

    @Override
    protected void applyParams() {
        labelFormats = new String[]{"+DI:%s", "-DI:%s", "ADX:%s"};
    }

    @Override
    protected void compute() {
        int n = ((DmiParams) params).period;
        double tr = 0, plus = 0, minus = 0, adx = 0;
        for (int i = 1; i < dataCount; i++) {
            double high = data.getHigh(i), low = data.getLow(i), prevClose = data.getClose(i - 1);
            double range = Math.max(high - low, Math.max(Math.abs(high - prevClose), Math.abs(low - prevClose)));
            double up = high - data.getHigh(i - 1);
            double down = data.getLow(i - 1) - low;
            double plusMove = up > down && up > 0 ? up : 0;
            double minusMove = down > up && down > 0 ? down : 0;
            if (i <= n) {
                tr += range / n;
                plus += plusMove / n;
                minus += minusMove / n;
            } else {
                tr = (tr * (n - 1) + range) / n;
                plus = (plus * (n - 1) + plusMove) / n;
                minus = (minus * (n - 1) + minusMove) / n;
            }
            if (i < n) {
                continue;
            }
            double pdi = tr == 0 ? 0 : plus * 100 / tr;
            double mdi = tr == 0 ? 0 : minus * 100 / tr;
            double dx = pdi + mdi == 0 ? 0 : Math.abs(pdi - mdi) * 100 / (pdi + mdi);
            values[0][i] = pdi;
            values[1][i] = mdi;
            if (i < 2 * n - 1) {
                adx += dx / n;
            } else if (i == 2 * n - 1) {
                adx += dx / n;
                values[2][i] = adx;
            } else {
                adx = (adx * (n - 1) + dx) / n;
                values[2][i] = adx;
            }
        }
        starts[0] = n;
        starts[1] = n;
        starts[2] = 2 * n - 1;
    }

    @Override
    public String getTitle() {
        return NAME;
    }
}
