package com.drateto.finance.chart.indicator;

/**
 * Investment trusts' share of the traded volume, server chip code 06.
 */
public class Indicator306 extends ChipIndicator {
	public static String NAME = "投信/成交";

	public Indicator306() {
		super(new int[]{RATIO}, new String[]{"投信成交比:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
