/*
 * Three integer settings for a KD indicator, reported by getParamCount as three entries. values
 * holds the live settings and defaultPeriods the fallbacks. resetDefaults uses defaultPeriods, and
 * so does fromBytes for any slot whose read fails. toBytes sizes its array from values.length at
 * four bytes per entry, and fromBytes reads slot by slot at the same offsets.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class KdParams extends IndicatorParams {
    /**
     * All three entries report type 1.
     */
    public int types[] = {1, 1, 1};
    public int defaultPeriods[] = {9, 3, 3};

    /**
     * limitLabels and labels have four entries while getParamCount reports three, so a caller that
     * stays below getParamCount reaches only the first three.
     */
    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),""};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_CYCLE"), MessageLoader.getInstance().getMessage("RSVT"),MessageLoader.getInstance().getMessage("KT"),MessageLoader.getInstance().getMessage("VALUE_CALCULATE")};
    public int values[] = {9,3,3};
    private String typeName = "ParamKD";
    @Override
    public IndicatorParams copy() {
        KdParams params = new KdParams();

        System.arraycopy(values, 0, params.values, 0, values.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        // With three values this is 12 bytes.
        byte[] bytes = new byte[values.length * 4];

        for (int i = 0; i < values.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, values[i]);
        }

        return bytes;
    }

    @Override
    public int getValueType(int index) {
        return types[index];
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
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public int getParamCount() {
        return 3;
    }

    @Override
    public String getValueText(int index) {
        return String.valueOf(values[index]);
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public void fromBytes(byte[] src) {
        for (int i = 0; i < values.length; i++) {
            // Each slot is read on its own. If readInt throws ArrayIndexOutOfBoundsException, for
            // example on an 8-byte array, the third slot takes its default of 3 while the first
            // two keep the values read.
            try {
            values[i] = ChartPainter2.readInt(src, i * 4);
            }catch (ArrayIndexOutOfBoundsException e){
                values[i] = defaultPeriods[i];
            }
        }
    }

    @Override
    public void resetDefaults() {
        System.arraycopy(defaultPeriods, 0, values, 0, values.length);

    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {

        try {
            int parsed = Integer.parseInt(value);
            // Accepts 1 to 300 inclusive for every index; out-of-range or non-numeric text returns
            // false.
            if (1 <= parsed && parsed <= 300) {
                values[index] = parsed;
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
