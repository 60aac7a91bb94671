package com.drateto.finance.chart;

/**
 * One rectangular region of a chart view: its outer box, its padding, and the inner box that is
 * left for drawing once padding (and, for some regions, the border) is taken off. ChartView sets
 * every field in layoutAreas; layers draw in the inner box's coordinates.
 */
public class ChartArea {
	public int left = 0;
	public int top = 0;
	public int width = 0;
	public int height = 0;

	public int paddingLeft = 0;
	public int paddingTop = 0;
	public int paddingRight = 0;
	public int paddingBottom = 0;

	public int innerLeft = 0;
	public int innerTop = 0;
	public int innerWidth = 0;
	public int innerHeight = 0;

	/**
	 * A hidden area gets no size in layoutAreas and is not drawn.
	 */
	public boolean visible = true;
}
