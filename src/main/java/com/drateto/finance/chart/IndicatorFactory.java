/*
 * Maps a numeric indicator code to a new chart indicator object through one switch, and derives a
 * code's default parameter set from that object. Every call of createIndicator constructs a new
 * instance, so two calls with the same code never share state, and the factory itself holds none.
 * The supported codes form four unbroken runs: 2-4, 100-111, 201-215 and 301-328. Any other code,
 * such as 0, 5, 112 or 329, falls to the default and yields null. createParams goes through
 * createIndicator, so the two methods always agree on which codes exist.
 */
package com.drateto.finance.chart;

import com.drateto.finance.chart.indicator.ForeignHoldingIndicator;
import com.drateto.finance.chart.indicator.ForeignVolumeIndicator;
import com.drateto.finance.chart.indicator.Indicator302;
import com.drateto.finance.chart.indicator.Indicator304;
import com.drateto.finance.chart.indicator.Indicator306;
import com.drateto.finance.chart.indicator.Indicator308;
import com.drateto.finance.chart.indicator.Indicator309;
import com.drateto.finance.chart.indicator.Indicator310;
import com.drateto.finance.chart.indicator.Indicator311;
import com.drateto.finance.chart.indicator.Indicator312;
import com.drateto.finance.chart.indicator.Indicator313;
import com.drateto.finance.chart.indicator.Indicator314;
import com.drateto.finance.chart.indicator.Indicator315;
import com.drateto.finance.chart.indicator.Indicator316;
import com.drateto.finance.chart.indicator.Indicator317;
import com.drateto.finance.chart.indicator.Indicator319;
import com.drateto.finance.chart.indicator.Indicator321;
import com.drateto.finance.chart.indicator.Indicator322;
import com.drateto.finance.chart.indicator.Indicator323;
import com.drateto.finance.chart.indicator.Indicator324;
import com.drateto.finance.chart.indicator.Indicator325;
import com.drateto.finance.chart.indicator.Indicator326;
import com.drateto.finance.chart.indicator.MonthlyRevenueIndicator;
import com.drateto.finance.chart.indicator.OpenInterestIndicator;
import com.drateto.finance.chart.indicator.OptionOpenInterestIndicator;
import com.drateto.finance.chart.indicator.OptionVolumeIndicator;
import com.drateto.finance.chart.indicator.ProprietaryHoldingIndicator;
import com.drateto.finance.chart.indicator.ProprietaryVolumeIndicator;
import com.drateto.finance.chart.indicator2.AccumulationDistribution;
import com.drateto.finance.chart.indicator2.ChartGlobals;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.Indicator100;
import com.drateto.finance.chart.indicator2.Indicator102;
import com.drateto.finance.chart.indicator2.Indicator103;
import com.drateto.finance.chart.indicator2.Indicator105;
import com.drateto.finance.chart.indicator2.Indicator106;
import com.drateto.finance.chart.indicator2.Indicator108;
import com.drateto.finance.chart.indicator2.Indicator109;
import com.drateto.finance.chart.indicator2.Indicator110;
import com.drateto.finance.chart.indicator2.Indicator111;
import com.drateto.finance.chart.indicator2.Indicator2;
import com.drateto.finance.chart.indicator2.Indicator201;
import com.drateto.finance.chart.indicator2.Indicator202;
import com.drateto.finance.chart.indicator2.Indicator203;
import com.drateto.finance.chart.indicator2.Indicator205;
import com.drateto.finance.chart.indicator2.Indicator206;
import com.drateto.finance.chart.indicator2.Indicator207;
import com.drateto.finance.chart.indicator2.Indicator208;
import com.drateto.finance.chart.indicator2.Indicator209;
import com.drateto.finance.chart.indicator2.Indicator210;
import com.drateto.finance.chart.indicator2.Indicator211;
import com.drateto.finance.chart.indicator2.Indicator212;
import com.drateto.finance.chart.indicator2.Indicator213;
import com.drateto.finance.chart.indicator2.Indicator214;
import com.drateto.finance.chart.indicator2.Indicator3;
import com.drateto.finance.chart.indicator2.Indicator4;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.indicator2.MaIndicator;
import com.drateto.finance.chart.indicator2.RsiChart;
import com.drateto.finance.chart.indicator2.SarIndicator;

/**
 * Creates the indicator of a TechParamStore code. Codes 2-4 are the price layers of the main
 * chart, which go first in its layer list; 101-104 draw over the price (101 MA, 102 Bollinger
 * bands, 103 BBI, 104 SAR) and widen the range the price layer sets; the other 1xx and 2xx codes
 * are sub charts computed from candles, and 3xx are the chip charts of the server's BarSeries,
 * whose chip code is the last two digits.
 */
public class IndicatorFactory {

	/**
	 * A new indicator for code, or null for a code no indicator has.
	 */
	public static ChartIndicator createIndicator(int code) {
		// Each case returns at once, so no case falls through to the next. Adding a code means
		// adding one case here, and createParams then handles it with no further change.
		switch (code) {
		case 2: return new Indicator2();
		case 3: return new Indicator3();
		case 4: return new Indicator4();
		// Code 100 opens the 1xx run but is not one of the 101-104 overlays, so it is built among
		// the sub chart codes.
		case 100: return new Indicator100();
		case 101: return new MaIndicator();
		case 102: return new Indicator102();
		case 103: return new Indicator103();
		case 104: return new SarIndicator();
		case 105: return new Indicator105();
		case 106: return new Indicator106();
		case 107: return new AccumulationDistribution();
		case 108: return new Indicator108();
		case 109: return new Indicator109();
		case 110: return new Indicator110();
		case 111: return new Indicator111();
		case 201: return new Indicator201();
		case 202: return new Indicator202();
		case 203: return new Indicator203();
		// Codes 204 and 215 are built from classes not named after their code. The mapping is by
		// case, not by class name, so renaming a class never changes which code creates it.
		case 204: return new RsiChart();
		case 205: return new Indicator205();
		case 206: return new Indicator206();
		case 207: return new Indicator207();
		case 208: return new Indicator208();
		case 209: return new Indicator209();
		case 210: return new Indicator210();
		case 211: return new Indicator211();
		case 212: return new Indicator212();
		case 213: return new Indicator213();
		case 214: return new Indicator214();
		case 215: return new ChartGlobals();
		// The chip code is the last two digits, so 301 is chip 1 and 318 is chip 18, and these
		// cases run in chip order from 1 to 28 with none skipped.
		case 301: return new ForeignHoldingIndicator();
		case 302: return new Indicator302();
		case 303: return new ProprietaryHoldingIndicator();
		case 304: return new Indicator304();
		case 305: return new ForeignVolumeIndicator();
		case 306: return new Indicator306();
		case 307: return new ProprietaryVolumeIndicator();
		case 308: return new Indicator308();
		case 309: return new Indicator309();
		case 310: return new Indicator310();
		case 311: return new Indicator311();
		case 312: return new Indicator312();
		case 313: return new Indicator313();
		case 314: return new Indicator314();
		case 315: return new Indicator315();
		case 316: return new Indicator316();
		case 317: return new Indicator317();
		case 318: return new MonthlyRevenueIndicator();
		case 319: return new Indicator319();
		case 320: return new OpenInterestIndicator();
		case 321: return new Indicator321();
		case 322: return new Indicator322();
		case 323: return new Indicator323();
		case 324: return new Indicator324();
		case 325: return new Indicator325();
		case 326: return new Indicator326();
		case 327: return new OptionOpenInterestIndicator();
		case 328: return new OptionVolumeIndicator();
		// Null is the only signal of an unknown code, and nothing is thrown. Callers, createParams
		// among them, must test for it before using the result.
		default: return null;
		}
	}

	/**
	 * A fresh parameter set for code's indicator, or null when it has none.
	 */
	public static IndicatorParams createParams(int code) {
		// A whole indicator is built only to ask it for its parameters and is then dropped, so the
		// returned set is tied to no live indicator. An unknown code short-circuits to null
		// instead of failing on the call.
		ChartIndicator indicator = createIndicator(code);
		return indicator == null ? null : indicator.createParams();
	}
}
