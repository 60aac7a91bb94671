/*
 * Holds three integer periods for a bias indicator, which can be edited as text and stored as
 * bytes. values holds the live settings, and periods holds the defaults that resetDefaults copies
 * back. toBytes writes each value as four bytes at offsets 0, 4 and 8, and fromBytes reads the
 * same offsets back, so both must stay in step with the length of values.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class BiasParams extends IndicatorParams {
    /**
     * Defaults only; this class never writes to them.
     */
    public int periods[] = {5, 10, 20};

    /**
     * Resolved through MessageLoader each time an instance is built.
     */
    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT")};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), MessageLoader.getInstance().getMessage("VALUE_NUMBER_2"),MessageLoader.getInstance().getMessage("VALUE_NUMBER_3")};
    public int values[] = {5,10,20};
    private String typeName = "ParamBIAS";

    @Override
    public IndicatorParams copy() {
        BiasParams params = new BiasParams();

        // Only values is carried over; every other field of the new instance keeps its initial
        // value.
        System.arraycopy(values, 0, params.values, 0, values.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        // Sized for exactly three ints, matching the three entries of values.
        byte[] bytes = new byte[12];

        for (int i = 0; i < values.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, values[i]);
        }

        return bytes;
    }

    @Override
    public int getValueType(int index) {
        // Every index reports type 1.
        return 1;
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
            values[i] = ChartPainter2.readInt(src, i * 4);
        }
    }

    @Override
    public void resetDefaults() {
        System.arraycopy(periods, 0, values, 0, values.length);
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            int parsed = Integer.parseInt(value);
            // Accepts 1 to 300 inclusive. "0" or "301" returns false and leaves values unchanged,
            // and text that is not a number fails to parse and also returns false.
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
