package com.drateto.finance.chart;

/**
 * Line colours of the chart layers and the matching line icons of the parameter popup: line i of
 * an indicator is drawn in colors[i] and its parameter row shows lineIcons[i].
 */
public class ChartIcons {

	public static final int[] colors = {
			0xFFFFD800, // yellow
			0xFF00D8FF, // cyan
			0xFFFF4FD8, // magenta
			0xFFFFFFFF, // white
			0xFFFF8C00, // orange
			0xFF7CFC00  // lime
	};

	public static final int[] lineIcons = {
			AppResourceIds.DrawableResourceIds.img_ico_line1,
			AppResourceIds.DrawableResourceIds.img_ico_line2,
			AppResourceIds.DrawableResourceIds.img_ico_line3,
			AppResourceIds.DrawableResourceIds.img_ico_line4,
			AppResourceIds.DrawableResourceIds.img_ico_line5,
			AppResourceIds.DrawableResourceIds.img_ico_line6
	};
}
