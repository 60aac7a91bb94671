package com.drateto.finance.chart.indicator;

/**
 * The server's chip data of code 13, 1 column(s) as TechParamStore lists them; what the
 * columns hold is the server's, so they carry plain labels.
 */
public class Indicator313 extends ChipIndicator {
	public static String NAME = "籌碼13";

	public Indicator313() {
		super(new int[]{RATIO}, new String[]{"數值:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
