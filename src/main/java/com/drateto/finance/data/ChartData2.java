package com.drateto.finance.data;

/**
 * A day's trend data for the three-panel analysis chart (ResponseParser.parseHistory): per
 * point the time (hour, minute) and three value series of six columns, their extremes, and the
 * drawing state TradeChartView keeps (points, price range, reference price and spread, trading
 * segments).
 */
public class ChartData2 {
    public int count;
    public double[][] times;
    public double[][] firstSeries;
    public double[][] secondSeries;
    public double[][] thirdSeries;
    public double firstMax, secondMax, thirdMax;
    public double firstDiffMax, firstDiffMin, secondDiffMax, secondDiffMin, thirdDiffMax, thirdDiffMin;
    public double maxPrice, minPrice, maxVolume, minVolume, maxAmount, minAmount;
    public double maxChange, minChange, maxRate, minRate, maxRatio, minRatio;
    public double[][] prices;
    public double[][] volumes;

    /** segments[0] is the segment count, then one "HHMMHHMM" (start, end) per segment. */
    public String[] segments;
    public String[] rangeData;

    public double[][] points;
    public double priceHigh, priceLow, refPrice, refSpread;
    public double[][] altPoints;
    public double altPriceHigh, altPriceLow, altRefPrice, altRefSpread;
    public double[][] unscaledPoints;
    public double unscaledPriceHigh, unscaledPriceLow, unscaledRefPrice, unscaledRefSpread;
}
