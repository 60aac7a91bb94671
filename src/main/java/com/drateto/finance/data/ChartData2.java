package com.drateto.finance.data;

/**
 * A day's trend data for the three-panel analysis chart (ResponseParser.parseHistory): per
 * point the time (hour, minute) and three value series of six columns, each series' extremes
 * (its highest value, the lowest, and the range of its difference column), and the trading
 * segments TradeChartView draws against.
 */
public class ChartData2 {
    public int count;
    public double[][] firstSeries;
    public double[][] secondSeries;
    public double[][] thirdSeries;
    public double firstMax, secondMax, thirdMax;
    public double refSpread, altRefSpread, unscaledRefSpread;
    public double firstDiffMax, firstDiffMin, secondDiffMax, secondDiffMin, thirdDiffMax, thirdDiffMin;

    /** segments[0] is the segment count, then one "HHMMHHMM" (start, end) per segment. */
    public String[] segments;
}
