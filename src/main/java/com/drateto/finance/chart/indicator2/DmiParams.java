/*
 * Single-period parameter set for a DMI indicator. period is the only stored setting, so getLabel,
 * getValueText and setValue ignore the index argument. toBytes and fromBytes use four bytes at
 * offset 0, and resetDefaults restores defaultPeriod, which is 14.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class DmiParams extends IndicatorParams {
    public int defaultPeriod = 14;
    public String limitLabel = MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT");
    public String label = MessageLoader.getInstance().getMessage("VALUE_CYCLE");

    public int period = 14;
    private String typeName = "ParamDMI";

    @Override
    public IndicatorParams copy() {
        DmiParams params = new DmiParams();
        // Only period is carried into the copy.
        params.period = period;
        return params;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[4];

        ChartPainter2.writeInt(bytes, 0, period);

        return bytes;
    }

    @Override
    public int getValueType(int index) {
        return 1;
    }

    @Override
    public String getLabel(int index) {
        // The index is not checked; every index returns the same label.
        return label;
    }

    @Override
    public String[] getOptions(int index) {
        return null;
    }

    @Override
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public int getParamCount() {
        return 1;
    }

    @Override
    public String getValueText(int index) {
        return String.valueOf(period);
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public void fromBytes(byte[] src) {
        period = ChartPainter2.readInt(src, 0);
    }

    @Override
    public void resetDefaults() {
        period = defaultPeriod;
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            int parsed = Integer.parseInt(value);
            // Accepts 1 to 300 inclusive; "0" or text that is not a number returns false and keeps
            // the old period.
            if (1 <= parsed && parsed <= 300) {
                period = parsed;
            } else {
                return false;
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    @Override
    public String getKeyPrefix() {
        return typeName;
    }
}
