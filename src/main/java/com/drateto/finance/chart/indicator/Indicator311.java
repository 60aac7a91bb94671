package com.drateto.finance.chart.indicator;

/**
 * The server's chip data of code 11, 2 column(s) as TechParamStore lists them; what the
 * columns hold is the server's, so they carry plain labels.
 */
public class Indicator311 extends ChipIndicator {
	public static String NAME = "籌碼11";

	public Indicator311() {
		super(new int[]{AMOUNT, AMOUNT}, new String[]{"數值1:%s", "數值2:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
