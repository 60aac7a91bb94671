package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;

/**
 * Integer periods described by ParamOption entries: periods holds the current values and each
 * option its label and default. Stored as one 4-byte int per period.
 */
public class PeriodParams extends IndicatorParams implements Cloneable {
    public int periods[];
    protected ParamOption options[];

    public PeriodParams(ParamOption[] options) {
        this.options = options;
        periods = new int[options.length];
        for (int i = 0; i < options.length; i++) {
            periods[i] = options[i].value;
        }
    }

    /**
     * A copy of the same class, so it keeps the same key prefix; options are shared.
     */
    @Override
    public IndicatorParams copy() {
        try {
            PeriodParams params = (PeriodParams) clone();
            params.periods = periods.clone();
            return params;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[periods.length * 4];
        for (int i = 0; i < periods.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, periods[i]);
        }
        return bytes;
    }

    @Override
    public void fromBytes(byte[] src) {
        // A shorter buffer, from a set with fewer periods, leaves the remaining periods as they
        // are.
        for (int i = 0; i < periods.length && i * 4 + 4 <= src.length; i++) {
            periods[i] = ChartPainter2.readInt(src, i * 4);
        }
    }

    @Override
    public int getValueType(int index) {
        return options[index].type;
    }

    @Override
    public String getLabel(int index) {
        return options[index].label;
    }

    @Override
    public String[] getOptions(int index) {
        return null;
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public void setSelected(int index, boolean selected) {
    }

    @Override
    public int getParamCount() {
        return periods.length;
    }

    @Override
    public String getValueText(int index) {
        return String.valueOf(periods[index]);
    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            int parsed = Integer.parseInt(value);
            // Each period must be 1..300, as in the other parameter sets.
            if (1 <= parsed && parsed <= 300) {
                periods[index] = parsed;
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void resetDefaults() {
        for (int i = 0; i < periods.length; i++) {
            periods[i] = options[i].defaultValue;
        }
    }

    /**
     * Each subclass keeps its own stored sets.
     */
    @Override
    public String getKeyPrefix() {
        return "Param" + getClass().getSimpleName();
    }
}
