package com.drateto.finance.chart.indicator;

/**
 * Investment trusts' holding as a line and their net buying as bars, server chip code 02.
 */
public class Indicator302 extends ChipIndicator {
	public static String NAME = "投信";

	public Indicator302() {
		super(new int[]{AMOUNT, AMOUNT}, new String[]{"投信持股:%s張", "投信買賣超:%s張"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
