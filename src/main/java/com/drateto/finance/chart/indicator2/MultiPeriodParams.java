/*
 * A period parameter set built entirely from four ParamOption entries passed to PeriodParams, each
 * of type 1 with the numbers 3, 6, 12 and 24, each number given twice. The class adds no behaviour
 * beyond this constructor.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

public class MultiPeriodParams extends PeriodParams {
    public MultiPeriodParams() {
        super(new IndicatorParams.ParamOption[]{
                new IndicatorParams.ParamOption(1, MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), 3, 3),
                new IndicatorParams.ParamOption(1, MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"), 6, 6),
                new IndicatorParams.ParamOption(1, MessageLoader.getInstance().getMessage("VALUE_NUMBER_3"), 12, 12),
                new IndicatorParams.ParamOption(1, MessageLoader.getInstance().getMessage("VALUE_NUMBER_4"), 24, 24)});
    }
}
