package com.drateto.finance.chart.indicator;

/**
 * The institutional investors' share of the traded volume together, server chip code 08.
 */
public class Indicator308 extends ChipIndicator {
	public static String NAME = "法人/成交";

	public Indicator308() {
		super(new int[]{RATIO}, new String[]{"法人成交比:%s"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
