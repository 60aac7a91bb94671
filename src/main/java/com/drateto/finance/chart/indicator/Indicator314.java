package com.drateto.finance.chart.indicator;

/**
 * The server's chip data of code 14, 1 column(s) as TechParamStore lists them; what the
 * columns hold is the server's, so they carry plain labels.
 */
public class Indicator314 extends ChipIndicator {
	public static String NAME = "籌碼14";

	public Indicator314() {
		super(new int[]{RATIO}, new String[]{"數值:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
