/*
 * Holds the moving-average settings behind the parameter popup. The popup reads and edits each
 * slot through getLabel, getValueText, setValue and the selection methods. toBytes and fromBytes
 * turn the current periods and enabled flags into the stored bytes and back. resetDefaults
 * restores both arrays from their default copies, and copy gives an independent pair of arrays.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;

/**
 * Six moving-average slots, each with a period and an on/off flag; the first three are on by
 * default. Stored as six 4-byte periods followed by one int whose bit i is slot i's flag.
 */
public class MaParams extends IndicatorParams {
    public int defaultPeriods[] = {5, 10, 20, 60, 120, 240};
    public boolean defaultEnabled[] = {true, true, true, false, false, false};
    public String labels[] = {"MA1", "MA2", "MA3", "MA4", "MA5", "MA6"};

    public int periods[] = {5, 10, 20, 60, 120, 240};
    public boolean enabled[] = {true, true, true, false, false, false};
    private String typeName = "ParamMA";

    @Override
    public IndicatorParams copy() {
        // A fresh instance starts at the defaults and then takes this one's periods and flags, so
        // edits on the copy leave this one unchanged.
        MaParams params = new MaParams();
        System.arraycopy(periods, 0, params.periods, 0, periods.length);
        System.arraycopy(enabled, 0, params.enabled, 0, enabled.length);
        return params;
    }

    @Override
    public byte[] toBytes() {
        // Six periods give 6 * 4 + 4 = 28 bytes, with the flag int at offset 24.
        byte[] bytes = new byte[periods.length * 4 + 4];
        int flags = 0;
        for (int i = 0; i < periods.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, periods[i]);
            if (enabled[i]) {
                // With only the first three slots on, flags is 1 | 2 | 4 = 7.
                flags |= 1 << i;
            }
        }
        ChartPainter2.writeInt(bytes, periods.length * 4, flags);
        return bytes;
    }

    @Override
    public void fromBytes(byte[] src) {
        for (int i = 0; i < periods.length; i++) {
            periods[i] = ChartPainter2.readInt(src, i * 4);
        }
        int flags = ChartPainter2.readInt(src, periods.length * 4);
        for (int i = 0; i < enabled.length; i++) {
            // Flag bit i turns slot i on; bits beyond the slot count are ignored.
            enabled[i] = (flags & (1 << i)) != 0;
        }
    }

    @Override
    public int getValueType(int index) {
        return TYPE_INTEGER;
    }

    @Override
    public String getLabel(int index) {
        return labels[index];
    }

    @Override
    public String[] getOptions(int index) {
        return null;
    }

    @Override
    public boolean isSelectable(int index) {
        return true;
    }

    @Override
    public boolean isSelected(int index) {
        return enabled[index];
    }

    @Override
    public void setSelected(int index, boolean value) {
        enabled[index] = value;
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
        // The default arrays must be at least as long as the current ones, since the copy uses the
        // current lengths.
        System.arraycopy(defaultPeriods, 0, periods, 0, periods.length);
        System.arraycopy(defaultEnabled, 0, enabled, 0, enabled.length);
    }

    @Override
    public String getKeyPrefix() {
        return typeName;
    }
}
