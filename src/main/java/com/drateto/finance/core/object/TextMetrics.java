package com.drateto.finance.core.object;

/**
 * Width, height and line height in pixels of a measured label.
 */
public class TextMetrics {
    public int width;
    public int height;
    public int lineHeight;
}
