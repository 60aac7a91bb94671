/*
 * Single-period RSI parameters passed to PeriodParams as one ParamOption of type 1 with 14 given
 * twice. Its own periods, labels, limitLabels and defaultPeriods fields are not referenced
 * anywhere in this class.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.MessageLoader;

public class RsiParams extends PeriodParams {
    public int periods[] = {14};

    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT")};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_NUMBER")};

    public int defaultPeriods[] = {14};

    public RsiParams() {
        super(new ParamOption[]{
                new ParamOption(1, MessageLoader.getInstance().getMessage("VALUE_NUMBER"), 14, 14)});
    }




}
