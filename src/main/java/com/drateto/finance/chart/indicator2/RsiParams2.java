/*
 * Supplies two integer periods labelled from MessageLoader messages, each starting at its default.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

/**
 * The two RSI periods RsiChart draws, 6 and 12 by default.
 */
public class RsiParams2 extends PeriodParams {
    public RsiParams2() {
        super(new ParamOption[]{
                new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), 6, 6),
                new ParamOption(TYPE_INTEGER, MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"), 12, 12)});
    }

    /**
     * A fixed prefix replaces the class-name prefix of PeriodParams, so these sets are stored
     * under ParamRSI.
     */
    @Override
    public String getKeyPrefix() {
        return "ParamRSI";
    }
}
