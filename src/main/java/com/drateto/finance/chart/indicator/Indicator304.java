package com.drateto.finance.chart.indicator;

/**
 * The three institutional investors together: holding as a line and net buying as bars, server
 * chip code 04.
 */
public class Indicator304 extends ChipIndicator {
	public static String NAME = "法人合計";

	public Indicator304() {
		super(new int[]{AMOUNT, AMOUNT}, new String[]{"法人合計持股:%s張", "法人合計買賣超:%s張"});
	}

	@Override
	public String getTitle() {
		return NAME;
	}
}
