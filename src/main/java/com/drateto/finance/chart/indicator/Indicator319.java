package com.drateto.finance.chart.indicator;

/**
 * The server's chip data of code 19, 1 column(s) as TechParamStore lists them; what the
 * columns hold is the server's, so they carry plain labels.
 */
public class Indicator319 extends ChipIndicator {
	public static String NAME = "籌碼19";

	public Indicator319() {
		super(new int[]{RATIO}, new String[]{"數值:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
