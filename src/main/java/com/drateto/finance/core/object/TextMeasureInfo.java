package com.drateto.finance.core.object;

/**
 * Pixel sizes of a price drawn as a whole part plus a stacked fraction (numerator over
 * denominator), filled by TextDrawUtil.measureDecimalText.
 */
public class TextMeasureInfo {
    public int mainWidth;
    public int mainHeight;
    public int mainBottom;
    public int numeratorWidth;
    public int numeratorHeight;
    public int denominatorWidth;
    public int denominatorHeight;
    public int fractionWidth;
    public int fractionHeight;
    public int totalWidth;
    public int totalHeight;

    /** Clears every size before a new measurement. */
    public void reset() {
        mainWidth = 0;
        mainHeight = 0;
        mainBottom = 0;
        numeratorWidth = 0;
        numeratorHeight = 0;
        denominatorWidth = 0;
        denominatorHeight = 0;
        fractionWidth = 0;
        fractionHeight = 0;
        totalWidth = 0;
        totalHeight = 0;
    }
}
